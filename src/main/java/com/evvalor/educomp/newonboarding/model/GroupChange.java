/*
 * Public string fields describing one group membership change; AddUserToGroupByGroupCodeRequest
 * wraps one of these as its group.
 */
package com.evvalor.educomp.newonboarding.model;

public class GroupChange {

    public String actionedBy;
    public String activeDate;
    public String deactiveDate;
    public String groupCode;
    public String schoolRoleCode;
    public String uuid;

}
