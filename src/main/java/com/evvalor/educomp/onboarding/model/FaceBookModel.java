/*
 * Parcelable holder for profile data from a social login (email, names, birth date, access token,
 * gender, location and picture) plus a flag marking a Gmail login. Getters and setters wrap
 * private fields. The Parcel constructor and writeToParcel move the eight strings and then the
 * flag in one fixed order, so a field added to one side must be added at the same position on the
 * other.
 */
package com.evvalor.educomp.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBookModel implements Parcelable {
    private String mEmailId;
    private String mFirstName;
    private String mLastName;
    private String mDateOfBirth;
    private String mAccessToken;
    private String mGeder;
    private String mLocation;
    private String mProfilePic;
    /**
     * Set through setGmailLogin and read through isGmainLogin; it is the only non-string field in
     * the parcel.
     */
    private boolean isGmailLogin;

    public String getEmailId() {
        return mEmailId;
    }

    public void setEmailId(String mEmailId) {
        this.mEmailId = mEmailId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFristName) {
        this.mFirstName = mFristName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public void setDateOfBirth(String mDateOfBirth) {
        this.mDateOfBirth = mDateOfBirth;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getGeder() {
        return mGeder;
    }

    public void setGeder(String mGeder) {
        this.mGeder = mGeder;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(String mProfilePic) {
        this.mProfilePic = mProfilePic;
    }

    public void setGmailLogin(boolean isGmailLogin) {
        this.isGmailLogin = isGmailLogin;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, then the flag byte; any
     * nonzero byte counts as true.
     */
    public FaceBookModel(Parcel parcel) {
        this.mEmailId = parcel.readString();
        this.mFirstName = parcel.readString();
        this.mLastName = parcel.readString();
        this.mDateOfBirth = parcel.readString();
        this.mAccessToken = parcel.readString();
        this.mGeder = parcel.readString();
        this.mLocation = parcel.readString();
        this.mProfilePic = parcel.readString();
        this.isGmailLogin = parcel.readByte() != 0;
    }

    /**
     * No-arg constructor for filling fields through the setters.
     */
    public FaceBookModel() {
        super();
    }

    public boolean isGmainLogin() {
        return isGmailLogin;
    }

    /**
     * Factory Android looks up by the name CREATOR when unparcelling.
     */
    public static final Creator<FaceBookModel> CREATOR = new Creator<FaceBookModel>() {
        @Override
        public FaceBookModel createFromParcel(Parcel source) {
            return new FaceBookModel(source);
        }

        @Override
        public FaceBookModel[] newArray(int size) {
            return new FaceBookModel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.mEmailId);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mDateOfBirth);
        dest.writeString(this.mAccessToken);
        dest.writeString(this.mGeder);
        dest.writeString(this.mLocation);
        dest.writeString(this.mProfilePic);
        // Stored as one byte, with true written as 1 and false as 0, which matches the nonzero
        // test in the Parcel constructor.
        dest.writeByte((byte) (isGmailLogin ? 1 : 0));
    }
}
