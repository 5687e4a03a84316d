/*
 * Holds one school role of a user and carries it between Android components as a Parcelable. Most
 * string fields start as empty strings and editProfile as 1, but an object rebuilt from a parcel
 * takes whatever the parcel held. Nested roles are written as a typed list and rebuilt with the
 * same CREATOR, so a role can carry its own list of roles.
 */
package com.evvalor.educomp.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserRole implements Parcelable {

    public String schoolCode = "";
    public String groupName = "";
    public String groupCode = "";
    public String groupTypeCode = "";
    public String uuid = "";
    public String profileCode = "";
    public String schoolRoleCode = "";
    public String ayid = "";
    public String roleActive = "";
    public String groupActive = "";
    public String groupUserActive = "";
    public String baseProfile = "";
    public String refCode = "";
    public String profileName = "";
    public String schoolName = "";
    public String refProfileCode = "";
    public String rollNumber = "";
    public String displayName = "";
    /**
     * Stays null unless set; writeTypedList records a null list and createTypedArrayList reads it
     * back as null.
     */
    public List<UserRole> roles = null;
    public String board = "";
    public String boardName = "";
    public String flipEdgeDocButtonStatus;
    public int editProfile = 1;
    public String roleCode = "";
    public int classLevelId;
    public String quiz;
    public int scPro;
    public String studentProfileName;

    public UserRole() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; both methods must change
     * together, since parcel values carry no names and one moved line shifts every later field.
     */
    protected UserRole(Parcel in) {
        schoolCode = in.readString();
        groupName = in.readString();
        groupCode = in.readString();
        groupTypeCode = in.readString();
        uuid = in.readString();
        profileCode = in.readString();
        schoolRoleCode = in.readString();
        ayid = in.readString();
        roleActive = in.readString();
        groupActive = in.readString();
        groupUserActive = in.readString();
        baseProfile = in.readString();
        refCode = in.readString();
        profileName = in.readString();
        schoolName = in.readString();
        refProfileCode = in.readString();
        rollNumber = in.readString();
        displayName = in.readString();
        roles = in.createTypedArrayList(UserRole.CREATOR);
        classLevelId = in.readInt();
        quiz = in.readString();
        scPro = in.readInt();
        studentProfileName = in.readString();
        board = in.readString();
        boardName = in.readString();
        editProfile = in.readInt();
        roleCode = in.readString();
    }

    /**
     * Used by Android to rebuild roles from a parcel, and by the constructor to rebuild the nested
     * roles list.
     */
    public static final Creator<UserRole> CREATOR = new Creator<UserRole>() {
        @Override
        public UserRole createFromParcel(Parcel in) {
            return new UserRole(in);
        }

        @Override
        public UserRole[] newArray(int size) {
            return new UserRole[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolCode);
        dest.writeString(groupName);
        dest.writeString(groupCode);
        dest.writeString(groupTypeCode);
        dest.writeString(uuid);
        dest.writeString(profileCode);
        dest.writeString(schoolRoleCode);
        dest.writeString(ayid);
        dest.writeString(roleActive);
        dest.writeString(groupActive);
        dest.writeString(groupUserActive);
        dest.writeString(baseProfile);
        dest.writeString(refCode);
        dest.writeString(profileName);
        dest.writeString(schoolName);
        dest.writeString(refProfileCode);
        dest.writeString(rollNumber);
        dest.writeString(displayName);
        dest.writeTypedList(roles);
        dest.writeInt(classLevelId);
        dest.writeString(quiz);
        dest.writeInt(scPro);
        dest.writeString(studentProfileName);
        dest.writeString(board);
        dest.writeString(boardName);
        dest.writeInt(editProfile);
        dest.writeString(roleCode);
    }
}
