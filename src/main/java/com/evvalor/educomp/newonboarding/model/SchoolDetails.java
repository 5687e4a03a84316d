/*
 * Flat holder of school profile fields, all public strings, including flags such as isActive,
 * enabledBook and enabledFees that are kept as text rather than booleans. Nothing here parses or
 * checks any value, so any conversion happens wherever the fields are read.
 */
package com.evvalor.educomp.newonboarding.model;

public class SchoolDetails {
    public String actionedBy;
    public String address;
    public String ayid;
    public String ayidEndDate;
    public String ayidStartDate;
    public String board;
    public String boardName;
    public String chat;
    public String cityId;
    public String contacts;
    public String detail;
    public String email;
    public String enabledBook;
    public String enabledFees;
    public String inviteCode;
    public String isActive;
    public String logo;
    public String name;
    public String option1;
    public String option2;
    public String option3;
    public String registrationCode;
    public String role;
    public String scPro;
    public String schoolCode;
    public String schoolType;
    public String stateId;
    public String website;

}
