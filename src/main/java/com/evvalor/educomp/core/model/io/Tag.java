package com.evvalor.educomp.core.model.io;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a post, e.g. "#announcement"; sent in the tags list of a create request.
 */
public class Tag implements Parcelable {
    public String tags;

    public Tag() {
    }

    protected Tag(Parcel in) {
        tags = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
