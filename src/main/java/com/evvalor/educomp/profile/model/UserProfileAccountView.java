/*
 * Holds a user's account profile as public fields: names, login and contact details, verification
 * flags, address, timestamps and a list of schools, each carrying its own roles and subjects. It
 * is carried inside UserProfileResponse and has no logic of its own.
 */
package com.evvalor.educomp.profile.model;

import java.util.ArrayList;

public class UserProfileAccountView {
    public String firstName;
    public String middleName;
    public String lastName;
    public String loginId;
    public String mobilePrefix;
    public String mobileNumber;
    public int mobileVerified;
    public int emailVerified;
    public String status;
    public String uuid;
    public String dateOfBirth;
    public String gender;
    public String emailId;
    public String nickname;
    public String profilePicture;
    public String addressLine1;
    public String addressLine2;
    public String stateId;
    public String cityId;
    public String zipCode;
    public String createdDate;
    public String updatedDate;
    public ArrayList<School> school;
    public String parentPhone;
    public String parentMobilePrefix;

    public class preferenceSetData {
        public String title;
        public int template_code;
    }
}
