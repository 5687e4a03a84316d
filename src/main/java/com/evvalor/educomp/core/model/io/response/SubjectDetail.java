/*
 * Parcelable pair of a subject code and a subject name; the Parcel constructor reads the two
 * strings in the order writeToParcel writes them, code first.
 */
package com.evvalor.educomp.core.model.io.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectDetail implements Parcelable {
    public String  subjectCode;
    public String  subjectName;

    /**
     * The no-argument constructor leaves both fields null for the caller to set.
     */
    public SubjectDetail() {

    }

    public SubjectDetail(Parcel in) {
        subjectCode = in.readString();
        subjectName = in.readString();
    }

    public static final Creator<SubjectDetail> CREATOR = new Creator<SubjectDetail>() {
        @Override
        public SubjectDetail createFromParcel(Parcel in) {
            return new SubjectDetail(in);
        }

        @Override
        public SubjectDetail[] newArray(int size) {
            // Returns an array of nulls of the given size, which Parcel fills when it rebuilds a
            // typed array.
            return new SubjectDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectCode);
        dest.writeString(subjectName);
    }
}
