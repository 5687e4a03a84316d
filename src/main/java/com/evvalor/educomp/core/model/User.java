/*
 * Holds a person's account, contact, school and session details as public mutable fields, and lets
 * Android move them between components by flattening them into a Parcel. writeToParcel writes
 * every field in a fixed sequence, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. The two methods share no markers, so position alone
 * decides which value lands in which field. Only firstName has a getter and setter; every other
 * field is read and set directly.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.feepayment.model.School;

import java.util.ArrayList;

public class User implements Parcelable {
    public String parentCountryCode;
    public String mobilePrefix;
    public String parentMobilePrefix;
    public String parentPhone;
    public String loginId;
    public String password;
    public String firstName;
    public String middleName;
    public String lastName;
    public String lastLogin;
    public String inviteCode;
    public String gender;
    public String nickname;
    public String emailId;
    public String mobileNumber;
    public String profilePicture;
    public String dateOfBirth;
    public String emailVerified;
    public int mobileVerified;
    public String addressLine1;
    public String cityId;
    public String stateId;
    public String zipCode;
    public String createdDate;
    public String updatedDate;
    public String uuid;
    public String shouldInvite;
    public String updatedBy;
    public String status;
    public String isGuest;
    public String country;
    public String schoolName;
    public String isAdult;
    public String rollNumber;
    public String userType;
    public String adultMobile;
    public String otpNumber;
    public String adultUuid;
    public String otp;
    public String guardianCode;
    public String schoolRoleCode;
    public String admissionNo;
    public String profileCode;
    public String guestLevelId;
    public String guestLevelName;
    public String boardCode;
    public String countryCode;
    /**
     * Defaults to the string "false" only for objects built with the no-argument constructor; the
     * Parcel constructor overwrites it with whatever string was written, null included.
     */
    public String isQuizEnabled = "false";
    public String classLevelId;
    public String groupCode;
    public String verifyFor;
    /**
     * Travels last in the parcel as a generic list, so its elements go through Parcel's per-value
     * encoding rather than a typed list.
     */
    public ArrayList<School> school;
    public String token;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public User() {
    }

    /**
     * Rebuilds a user from a parcel produced by writeToParcel. Parcel reads are positional, so
     * each read must sit at exactly the slot of its matching write; one shifted read fills every
     * later field with its neighbour's value.
     */
    protected User(Parcel in) {

        parentCountryCode = in.readString();
        mobilePrefix = in.readString();
        parentMobilePrefix = in.readString();
        parentPhone = in.readString();
        loginId = in.readString();
        password = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        lastLogin = in.readString();
        inviteCode = in.readString();
        gender = in.readString();
        nickname = in.readString();
        emailId = in.readString();
        mobileNumber = in.readString();
        profilePicture = in.readString();
        dateOfBirth = in.readString();
        emailVerified = in.readString();
        // The only int in the sequence, read at the slot where writeToParcel uses writeInt;
        // changing its type means changing both sides.
        mobileVerified = in.readInt();
        addressLine1 = in.readString();
        cityId = in.readString();
        stateId = in.readString();
        zipCode = in.readString();
        createdDate = in.readString();
        updatedDate = in.readString();
        uuid = in.readString();
        shouldInvite = in.readString();
        updatedBy = in.readString();
        status = in.readString();
        isGuest = in.readString();
        country = in.readString();
        schoolName = in.readString();
        isAdult = in.readString();
        rollNumber = in.readString();
        userType = in.readString();
        adultMobile = in.readString();
        otpNumber = in.readString();
        adultUuid = in.readString();
        otp = in.readString();
        guardianCode = in.readString();
        schoolRoleCode = in.readString();
        admissionNo = in.readString();
        profileCode = in.readString();
        guestLevelId = in.readString();
        guestLevelName = in.readString();
        boardCode = in.readString();
        countryCode = in.readString();
        isQuizEnabled = in.readString();
        classLevelId = in.readString();
        groupCode = in.readString();
        verifyFor = in.readString();
        token = in.readString();
        // School's class loader lets the list's elements be resolved as that class when they are
        // unmarshalled; this read is last because writeList is the final write.
        school = in.readArrayList(School.class.getClassLoader());
    }

    /**
     * Returns 0 because no field carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them. A new field left out of
     * both methods is lost on a parcel round trip, and one added to only one side shifts every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentCountryCode);
        dest.writeString(mobilePrefix);
        dest.writeString(parentMobilePrefix);
        dest.writeString(parentPhone);
        dest.writeString(loginId);
        dest.writeString(password);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(lastLogin);
        dest.writeString(inviteCode);
        dest.writeString(gender);
        dest.writeString(nickname);
        dest.writeString(emailId);
        dest.writeString(mobileNumber);
        dest.writeString(profilePicture);
        dest.writeString(dateOfBirth);
        dest.writeString(emailVerified);
        dest.writeInt(mobileVerified);
        dest.writeString(addressLine1);
        dest.writeString(cityId);
        dest.writeString(stateId);
        dest.writeString(zipCode);
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        dest.writeString(uuid);
        dest.writeString(shouldInvite);
        dest.writeString(updatedBy);
        dest.writeString(status);
        dest.writeString(isGuest);
        dest.writeString(country);
        dest.writeString(schoolName);
        dest.writeString(isAdult);
        dest.writeString(rollNumber);
        dest.writeString(userType);
        dest.writeString(adultMobile);
        dest.writeString(otpNumber);
        dest.writeString(adultUuid);
        dest.writeString(otp);
        dest.writeString(guardianCode);
        dest.writeString(schoolRoleCode);
        dest.writeString(admissionNo);
        dest.writeString(profileCode);
        dest.writeString(guestLevelId);
        dest.writeString(guestLevelName);
        dest.writeString(boardCode);
        dest.writeString(countryCode);
        dest.writeString(isQuizEnabled);
        dest.writeString(classLevelId);
        dest.writeString(groupCode);
        dest.writeString(verifyFor);
        dest.writeString(token);
        // Pairs with readArrayList in the constructor; a null school list is written as null and
        // read back as null.
        dest.writeList(school);
    }

    /**
     * Android looks up this static field to rebuild User instances; createFromParcel just
     * delegates to the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        // Gives the framework an array of nulls of the requested size, to fill when it unparcels
        // arrays of users.
        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
