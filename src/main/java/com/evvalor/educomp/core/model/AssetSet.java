/*
 * Groups assets under one set code and parcels them as the code followed by a typed list rebuilt
 * with Asset.CREATOR.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AssetSet implements Parcelable {
    public String assetsSetCode;
    public ArrayList<Asset> assets;

    protected AssetSet(Parcel in) {
        assetsSetCode = in.readString();
        // A null list is written as a count of -1 and read back as null, so an unset list stays
        // null rather than becoming empty.
        assets = in.createTypedArrayList(Asset.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetsSetCode);
        dest.writeTypedList(assets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssetSet> CREATOR = new  Creator<AssetSet>() {
        @Override
        public AssetSet createFromParcel(Parcel in) {
            return new AssetSet(in);
        }

        @Override
        public AssetSet[] newArray(int size) {
            return new AssetSet[size];
        }
    };
}
