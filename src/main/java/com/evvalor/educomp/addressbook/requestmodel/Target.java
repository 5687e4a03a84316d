/*
 * Parcelable holder of four strings (targetId, type, targetName and role), so selected share
 * targets can travel inside Intent extras. CREATOR rebuilds single instances and arrays from a
 * Parcel.
 */
package com.evvalor.educomp.addressbook.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Target implements Parcelable {

    public String targetId;
    public String type;
    public String targetName;
    public String role;

    public Target() {
    }

    /**
     * Parcel data is read by position, so this order must match writeToParcel exactly; otherwise
     * fields come back swapped.
     */
    public Target(Parcel in) {
        targetId = in.readString();
        type = in.readString();
        targetName = in.readString();
        role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(type);
        dest.writeString(targetName);
        dest.writeString(role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel in) {
            return new Target(in);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };
}
