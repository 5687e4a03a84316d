/*
 * Request fields for adding a user under a school role code, with who performed the action.
 */
package com.evvalor.educomp.home.model;

public class AddUserBySchoolAndRoleRequest {
    public String uuid;
    public String schoolRoleCode;
    public String actionedBy;
}
