/*
 * Parcelable subject within a section, carrying teacher, timestamp and selection data. The Parcel
 * constructor reads eight strings, the subjectCode long and two flag bytes in the same order
 * writeToParcel writes them. Section parcels its subject list through this CREATOR, so both
 * methods must change together to keep Section's parcels readable.
 */
package com.evvalor.educomp.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Subject implements Parcelable {

    public String sectionCode;
    public String groupCode;
    public String name;
    public String subjectTeacherUuid;
    /**
     * Kept as a String, not a boolean, and parcelled as a string.
     */
    public String isOptional;
    public String actionedBy;
    public String created;
    public String updated;
    public long subjectCode;
    public boolean isSelected;
    /**
     * Starts true for new objects; the Parcel constructor overwrites it with the stored byte.
     */
    public boolean isSuccessReturn = true;


    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public Subject() {

    }

    protected Subject(Parcel in) {
        sectionCode = in.readString();
        groupCode = in.readString();
        name = in.readString();
        subjectTeacherUuid = in.readString();
        isOptional = in.readString();
        actionedBy = in.readString();
        created = in.readString();
        updated = in.readString();
        subjectCode = in.readLong();
        isSelected = in.readByte() != 0;
        isSuccessReturn = in.readByte() != 0;
    }

    /**
     * Left out of writeToParcel, so it is empty after unparcelling.
     */
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionCode);
        dest.writeString(groupCode);
        dest.writeString(name);
        dest.writeString(subjectTeacherUuid);
        dest.writeString(isOptional);
        dest.writeString(actionedBy);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeLong(subjectCode);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isSuccessReturn ? 1 : 0));
    }
}
