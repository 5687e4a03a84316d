/*
 * Plain holder for a code and a name, with no behaviour.
 */
package com.evvalor.educomp.core.model;

public class ChildPg {

    public String pgCode;
    public String pgName;
}
