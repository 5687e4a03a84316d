/*
 * Holds a user's profile fields and the list of School links carried by GetAccountDetailResponse,
 * which the presenter hands whole to the view's updateUI. cityId and stateId are nullable
 * Integers.
 */
package com.evvalor.educomp.feepayment.model;

import java.util.List;

public class UserAccountView {
    public String uuid;
    public String loginId;
    public String firstName;
    public String middleName;
    public String lastName;
    public String nickname;
    public String emailId;
    public String mobileNumber;
    public String emailVerified;
    public String mobileVerified;
    public String dateOfBirth;
    public String gender;
    public String profilePicture;
    public String createdDate;
    public String updatedDate;
    public String addressLine1;
    public String addressLine2;
    public Integer cityId;
    public Integer stateId;
    public String zipCode;
    public List<School> school = null;
}
