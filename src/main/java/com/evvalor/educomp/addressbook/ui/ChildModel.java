package com.evvalor.educomp.addressbook.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.addressbook.model.ParentsChildrenData;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

/**
 * Holds one person shown under an address-book group, along with optional parent links and roles.
 * It can be passed in a Parcel, but only uuid, the three name parts, role, profile picture,
 * parents and roles go into the Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order, because the Parcel is read back in sequence.
 */
public class ChildModel implements Parcelable {

    public String parentChildName;
    public ParentsChildrenData children;
    public boolean childSelectionState;
    public String uuid;
    public String firstName;
    public String lastName;
    public String middleName;
    public String role = "";
    public String profilePicture;
    public ArrayList<ChildModel> parents = new ArrayList<>();
    public ArrayList<UserRole> roles;

    public ChildModel() {}

    protected ChildModel(Parcel in) {
        uuid = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        role = in.readString();
        profilePicture = in.readString();
        // The nested parents are rebuilt through this same CREATOR, so each parent's own parents
        // are read recursively.
        parents = in.createTypedArrayList(ChildModel.CREATOR);
        roles = in.createTypedArrayList(UserRole.CREATOR);
    }

    public static final Creator<ChildModel> CREATOR = new Creator<ChildModel>() {
        @Override
        public ChildModel createFromParcel(Parcel in) {
            return new ChildModel(in);
        }

        @Override
        public ChildModel[] newArray(int size) {
            return new ChildModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(role);
        dest.writeString(profilePicture);
        dest.writeTypedList(parents);
        dest.writeTypedList(roles);
    }
}
