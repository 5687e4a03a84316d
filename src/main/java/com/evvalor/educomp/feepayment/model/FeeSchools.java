/*
 * Describes one school from the GetSchoolsResponse list, with every field a String.
 * FeePaymentPresenter keeps only schools whose enabledFees equals "1" and sorts them by name
 * ignoring case, so both fields must be non-null.
 */
package com.evvalor.educomp.feepayment.model;

public class FeeSchools {
    public String schoolCode;
    public String name;
    public String schoolErpCode;
    public String address;
    public String email;
    public String website;
    public String detail;
    public String contacts;
    public String logo;
    public String board;
    public String boardName;
    public String registrationCode;
    public String cityId;
    public String stateId;
    public String ayid;
    public String ayidStartDate;
    public String ayidEndDate;
    public String enabledFees;
    public String actionedBy;
    public String status;
    public String isActive;
}
