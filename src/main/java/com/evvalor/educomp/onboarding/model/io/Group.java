/*
 * Like ChangeSectionGroup, except that the old and new group codes are lists.
 */
package com.evvalor.educomp.onboarding.model.io;

import java.util.ArrayList;

public class Group {
    public ArrayList<String> newGroupCode;
    public ArrayList<String> oldGroupCode;
    public String schoolRoleCode;
    public String uuid;
}
