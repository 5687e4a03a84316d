/*
 * Plain data holder for a user account, covering login and contact details, verification counters,
 * profile, address and school fields. It has no behavior of its own.
 */
package com.evvalor.educomp.onboarding.model;

public class UserDetails {

    public String uuid;
    public String loginId;
    public String emailId;
    public String mobileNumber;
    public String adultMobile;
    public String userType;
    /**
     * Plain int fields, not booleans; nothing here limits their range.
     */
    public int emailVerified;
    public int mobileVerified;
    public int boardChangeCount;
    public int guestLevelId;
    public String guestLevelName;
    public int classChangeCount;
    public String userInfo;
    public String otp;
    public String otpNumber;
    public String admissionNo;
    public String lastLogin;
    public int stateId;
    public int cityId;
    /**
     * Held as an int, so any leading zeros of a postal code are not kept.
     */
    public int zipCode;
    public String tacDate;
    public int updatedBy;
    public String middleName;
    public String dateOfBirth;
    public String gender;
    public String nickname;
    public String profilePicture;
    public String boardCode;
    public String inviteCode;
    public String addressLine1;
    public String addressLine2;
    public String status;
    public String createdDate;
    public String updatedDate;
    public String inviteStatus;
    public String unverifiedMobileNo;
    public String firstName;
    public String lastName;
    public String guardianCode;
    /**
     * The only boolean field; shouldInvite and isAdult, though flag-like, are Strings.
     */
    public boolean isQuizEnabled;
    public String shouldInvite;
    public String password;
    public String isAdult;


}
