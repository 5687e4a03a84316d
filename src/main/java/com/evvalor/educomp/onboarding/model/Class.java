/*
 * Parcelable model of a school class with its level and nested sections, so a class and all its
 * sections can travel between Android components in one parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The sections list is handled by
 * Section.CREATOR, so each Section's own read and write order must also agree.
 */
package com.evvalor.educomp.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Class implements Parcelable {

    public String ayid;
    public String schoolCode;
    public String levelId;
    public int levelOrder;
    public String className;
    public String classCode;
    public String orderBy;
    public String actionedBy;
    public String created;
    public String updated;
    public String levelName;
    public List<Section> section = null;

    /**
     * Android looks up this factory by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<Class> CREATOR = new Creator<Class>() {
        @Override
        public Class createFromParcel(Parcel source) {
            return new Class(source);
        }

        @Override
        public Class[] newArray(int size) {
            return new Class[size];
        }
    };

    public Class() {

    }

    protected Class(Parcel parcel) {
        ayid = parcel.readString();
        schoolCode = parcel.readString();
        levelId = parcel.readString();
        levelOrder = parcel.readInt();
        className = parcel.readString();
        classCode = parcel.readString();
        orderBy = parcel.readString();
        actionedBy = parcel.readString();
        created = parcel.readString();
        updated = parcel.readString();
        levelName = parcel.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        section = parcel.createTypedArrayList(Section.CREATOR);

    }

    /**
     * Not written to the parcel, so entries here are lost after a parcel round trip.
     */
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ayid);
        dest.writeString(schoolCode);
        dest.writeString(levelId);
        dest.writeInt(levelOrder);
        dest.writeString(className);
        dest.writeString(classCode);
        dest.writeString(orderBy);
        dest.writeString(actionedBy);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(levelName);
        dest.writeTypedList(section);
    }
}
