/*
 * Parcelable holder for a single screen file reference, written and read as one string through
 * CREATOR.
 */
package com.evvalor.educomp.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoScreen implements Parcelable {

    public String ScreenFile;

    /**
     * The only constructor is protected and takes a Parcel. Outside the package and subclasses,
     * instances therefore come through CREATOR.
     */
    protected VideoScreen(Parcel in) {
        ScreenFile = in.readString();
    }

    public static final Creator<VideoScreen> CREATOR = new Creator<VideoScreen>() {
        @Override
        public VideoScreen createFromParcel(Parcel in) {
            return new VideoScreen(in);
        }

        @Override
        public VideoScreen[] newArray(int size) {
            return new VideoScreen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ScreenFile);
    }
}
