/*
 * Describes one attached file, with names, title, path, size, URL and type all held as strings,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes the ten
 * fields and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Asset implements Parcelable {
    public String id;
    public String originalFilename;
    public String systemFilename;
    public String title;
    public String description;

    public String path;
    public String size;
    public String url;

    public String actionedBy;
    public String fileType;

    /**
     * Reads must follow the exact order of writeToParcel; since every field is a string, swapping
     * two lines would not fail but would silently put values in the wrong fields.
     */
    protected Asset(Parcel in) {
        id = in.readString();
        originalFilename = in.readString();
        systemFilename = in.readString();
        title = in.readString();
        description = in.readString();
        path = in.readString();
        size = in.readString();
        url = in.readString();
        actionedBy = in.readString();
        fileType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(originalFilename);
        dest.writeString(systemFilename);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeString(url);
        dest.writeString(actionedBy);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
