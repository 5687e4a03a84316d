/*
 * Holds a group's type code and code, as listed in SearchGroupResponse.
 */
package com.evvalor.educomp.attendance.model;

public class Groups {
    public String groupTypeCode;
    public String groupCode;
}
