/*
 * Parcelable holder for a resource's list of video screens.
 */
package com.evvalor.educomp.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The "Screens" part of a resource detail: its video screens.
 */
public class Screen implements Parcelable {

    public ArrayList<VideoScreen> VideoScreens;

    /**
     * Reads the list back with VideoScreen's creator, in the same order that writeToParcel wrote
     * it. A null list written by writeTypedList comes back as null.
     */
    protected Screen(Parcel in) {
        VideoScreens = in.createTypedArrayList(VideoScreen.CREATOR);
    }

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel in) {
            return new Screen(in);
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(VideoScreens);
    }
}
