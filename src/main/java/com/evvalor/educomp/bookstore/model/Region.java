/*
 * The Parcelable region of a customer address, with code, name and id, all as strings.
 * CustomerAddresses writes it through writeParcelable, and on read the Parcel locates this CREATOR
 * by class name.
 */
package com.evvalor.educomp.bookstore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {
    public String region_code;
    public String region;
    public String region_id;

    /**
     * The order region_code, region, region_id must match writeToParcel exactly, since all three
     * are plain strings and a mismatch shows no error.
     */
    protected Region(Parcel in) {
        region_code = in.readString();
        region = in.readString();
        region_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region_code);
        dest.writeString(region);
        dest.writeString(region_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
