/*
 * Data holder for a student's group change, with roll number, role and activation and deactivation
 * dates.
 */
package com.evvalor.educomp.onboarding.model.io;

public class ChangeStudentClassSection {
    public String uuid;
    public String deactiveDate;
    public String groupCode;
    public String schoolCode;
    public String actionedBy;
    public String rollNumber;
    public String activeDate;
    public String schoolRoleCode;
}
