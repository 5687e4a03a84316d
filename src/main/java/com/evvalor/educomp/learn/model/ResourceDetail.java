/*
 * Parcelable holder for a resource's base URL, its screen data and two TS-typed parts named TS and
 * MCQ. Its only constructor is protected and takes a Parcel, so callers outside the package and
 * subclasses obtain instances through CREATOR.
 */
package com.evvalor.educomp.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.learn.model.response.TS;

public class ResourceDetail implements Parcelable {

    public String BaseResouceUrl;
    public Screen Screens;
    public TS TS;
    public TS MCQ;

    /**
     * Reads the base URL, then Screens, TS and MCQ, in the same order writeToParcel writes them.
     */
    protected ResourceDetail(Parcel in) {
        BaseResouceUrl = in.readString();
        Screens = in.readParcelable(Screen.class.getClassLoader());
        TS = in.readParcelable(TS.class.getClassLoader());
        // MCQ is declared as TS, so TS's class loader is used for it as well.
        MCQ = in.readParcelable(TS.class.getClassLoader());
    }

    public static final Creator<ResourceDetail> CREATOR = new Creator<ResourceDetail>() {
        @Override
        public ResourceDetail createFromParcel(Parcel in) {
            return new ResourceDetail(in);
        }

        @Override
        public ResourceDetail[] newArray(int size) {
            return new ResourceDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BaseResouceUrl);
        dest.writeParcelable(Screens, flags);
        dest.writeParcelable(TS, flags);
        dest.writeParcelable(MCQ, flags);
    }
}
