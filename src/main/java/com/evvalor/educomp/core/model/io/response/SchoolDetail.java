/*
 * School profile returned inside SchoolDetailResponse, with an optional SmsDetails, that can be
 * flattened into an Android Parcel. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor reads them back in that same order; because a Parcel stores no field names,
 * the two lists must stay in step.
 */
package com.evvalor.educomp.core.model.io.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolDetail implements Parcelable {
    public String contacts;
    public int editProfile;
    public String schoolCode;
    public String name;
    public String email;
    public String boardName;
    public String board;
    public String website;
    public String ayidEndDate;
    public String ayidStartDate;
    public String logo;
    public String ayid;
    public String sessionYear;
    public SmsDetails details;
    public String ncertEbookStatus;

    /**
     * No-argument constructor for building an instance field by field, outside the Parcel path.
     */
    public SchoolDetail() {
    }

    /**
     * The read order follows writeToParcel, not declaration order: ten strings from name to
     * boardName, then ayid, sessionYear, ncertEbookStatus, the editProfile int, and details last.
     */
    protected SchoolDetail(Parcel in) {
        name = in.readString();
        email = in.readString();
        contacts = in.readString();
        board = in.readString();
        schoolCode = in.readString();
        website = in.readString();
        ayidEndDate = in.readString();
        ayidStartDate = in.readString();
        logo = in.readString();
        boardName = in.readString();

        ayid = in.readString();
        sessionYear = in.readString();
        ncertEbookStatus = in.readString();
        editProfile = in.readInt();
        // Uses the SmsDetails class loader to find its CREATOR; a null written by writeParcelable
        // comes back as null.
        details = in.readParcelable(SmsDetails.class.getClassLoader());
    }

    public static final Creator<SchoolDetail> CREATOR = new Creator<SchoolDetail>() {
        @Override
        public SchoolDetail createFromParcel(Parcel in) {
            return new SchoolDetail(in);
        }

        @Override
        public SchoolDetail[] newArray(int size) {
            return new SchoolDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(contacts);
        dest.writeString(board);
        dest.writeString(schoolCode);
        dest.writeString(website);
        dest.writeString(ayidEndDate);
        dest.writeString(ayidStartDate);
        dest.writeString(logo);
        dest.writeString(boardName);

        dest.writeString(ayid);
        dest.writeString(sessionYear);
        dest.writeString(ncertEbookStatus);
        dest.writeInt(editProfile);
        // Writes the class name of details and then its data, or a null marker when details is
        // null.
        dest.writeParcelable(details, flags);
    }
}
