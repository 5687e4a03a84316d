/*
 * Public-field holder pairing a code and a name with a list of ChildPg entries.
 */
package com.evvalor.educomp.core.model;

import java.util.List;

public class PgList {
    public String pgCode;
    public String pgName;
    public List<ChildPg> childPg;
}
