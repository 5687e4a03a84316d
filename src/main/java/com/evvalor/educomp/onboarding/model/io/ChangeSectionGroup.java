/*
 * Data holder naming a user's old and new group codes and school role.
 */
package com.evvalor.educomp.onboarding.model.io;

public class ChangeSectionGroup {
    public String newGroupCode;
    public String oldGroupCode;
    public String schoolRoleCode;
    public String uuid;
}
