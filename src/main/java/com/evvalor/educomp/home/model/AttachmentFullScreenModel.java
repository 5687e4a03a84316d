/*
 * Carries an attachment's type and URL as a Parcelable so they can pass between Android
 * components, such as in an Intent extra.
 */
package com.evvalor.educomp.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentFullScreenModel implements Parcelable {
    public String mType;
    public String mUrl;

    public AttachmentFullScreenModel(String type, String url) {
        mType = type;
        mUrl = url;
    }

    /**
     * Reads in the same order writeToParcel writes, URL first then type; if either side changed
     * order, the URL would land in mType.
     */
    protected AttachmentFullScreenModel(Parcel in) {
        mUrl = in.readString();
        mType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<AttachmentFullScreenModel> CREATOR = new Creator<AttachmentFullScreenModel>() {
        @Override
        public AttachmentFullScreenModel createFromParcel(Parcel in) {
            return new AttachmentFullScreenModel(in);
        }

        @Override
        public AttachmentFullScreenModel[] newArray(int size) {
            return new AttachmentFullScreenModel[size];
        }
    };
}
