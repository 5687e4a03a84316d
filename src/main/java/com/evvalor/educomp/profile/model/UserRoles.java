/*
 * Describes one role a user holds at a school and makes it Parcelable so it can be passed through
 * an Android Parcel. The Parcel constructor and writeToParcel must handle the same fourteen fields
 * in the same order with matching types. CREATOR is the static hook Android uses to rebuild
 * instances and arrays from a Parcel.
 */
package com.evvalor.educomp.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRoles implements Parcelable {
    public String ayid;
    public String groupName;
    public String levelId;
    public String groupCode;
    public String groupTypeCode;
    public long uuid;
    public String profileCode;
    public String refCode;
    public String schoolRoleCode;
    public int isActive;
    public String rollNumber;
    public String schoolCode;
    public String profileName;
    public String displayName;

    /**
     * Empty constructor for direct creation; every field starts as null or zero.
     */
    public UserRoles() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. uuid is a long and isActive
     * an int, so adding, dropping or reordering a field on only one side shifts every value after
     * it.
     */
    protected UserRoles(Parcel in) {
        ayid = in.readString();
        groupName = in.readString();
        levelId = in.readString();
        groupCode = in.readString();
        groupTypeCode = in.readString();
        uuid = in.readLong();
        profileCode = in.readString();
        refCode = in.readString();
        schoolRoleCode = in.readString();
        isActive = in.readInt();
        rollNumber = in.readString();
        schoolCode = in.readString();
        profileName = in.readString();
        displayName = in.readString();
    }

    public static final Creator<UserRoles> CREATOR = new Creator<UserRoles>() {
        @Override
        public UserRoles createFromParcel(Parcel in) {
            return new UserRoles(in);
        }

        @Override
        public UserRoles[] newArray(int size) {
            return new UserRoles[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ayid);
        dest.writeString(groupName);
        dest.writeString(levelId);
        dest.writeString(groupCode);
        dest.writeString(groupTypeCode);
        dest.writeLong(uuid);
        dest.writeString(profileCode);
        dest.writeString(refCode);
        dest.writeString(schoolRoleCode);
        dest.writeInt(isActive);
        dest.writeString(rollNumber);
        dest.writeString(schoolCode);
        dest.writeString(profileName);
        dest.writeString(displayName);
    }
}
