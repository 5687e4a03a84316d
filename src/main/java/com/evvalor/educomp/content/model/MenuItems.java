/*
 * Menu entry with a name, action, enabled flag, type and message that can travel in a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (name, action, enabled,
 * type, msg), or values land in the wrong fields.
 */
package com.evvalor.educomp.content.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuItems implements Parcelable {

    public String name;
    public String action;
    public boolean enabled;
    public String type;
    public String msg;


    public MenuItems() {
    }

    public MenuItems(Parcel in) {
        name = in.readString();
        action = in.readString();
        // The flag travels as one byte, written as 1 or 0 and read back as true for any non-zero
        // byte.
        enabled = in.readByte() != 0;
        type = in.readString();
        msg = in.readString();
    }

    public static final Creator<MenuItems> CREATOR = new Creator<MenuItems>() {
        @Override
        public MenuItems createFromParcel(Parcel in) {
            return new MenuItems(in);
        }

        @Override
        public MenuItems[] newArray(int size) {
            return new MenuItems[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(action);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(type);
        parcel.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
