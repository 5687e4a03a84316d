/*
 * Section of a class, usable both as an ActiveAndroid table row and as a Parcelable. Only
 * sectionName, sectionCode and classTeacherUuid carry @Column, so only those are stored in the
 * section table. The other fields, including the nested subjects, exist only in memory or in a
 * parcel. isSelected and isSuccessReturned are flags kept alongside the data fields: isSelected
 * starts false and isSuccessReturned starts true.
 */
package com.evvalor.educomp.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "section")
public class Section extends Model implements Parcelable {

    public String displayName;
    @Column(name = "sectionname")
    public String sectionName;
    /**
     * Stored as a long, while Subject keeps its sectionCode as a String.
     */
    @Column(name = "sectioncode")
    public long sectionCode;
    public String groupCode;
    public int orderNumber;
    public String classCode;
    @Column(name = "classteacheruuid")
    public String classTeacherUuid;
    public String actionedBy;
    /**
     * Parcelled through Subject.CREATOR; a null list stays null after a round trip.
     */
    public List<Subject> subject = null;
    public String count;
    public boolean isSelected=false;
    public boolean isSuccessReturned = true;
    public String mClassName;

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    public Section() {

    }

    /**
     * Must mirror writeToParcel field for field. After count come the isSelected byte, then
     * mClassName, then the isSuccessReturned byte, and each byte is read as true when nonzero.
     */
    public Section(Parcel parcel) {
        displayName = parcel.readString();
        sectionName = parcel.readString();
        sectionCode = parcel.readLong();
        groupCode = parcel.readString();
        orderNumber = parcel.readInt();
        classCode = parcel.readString();
        classTeacherUuid = parcel.readString();
        actionedBy = parcel.readString();
        subject = parcel.createTypedArrayList(Subject.CREATOR);
        count = parcel.readString();
        isSelected = parcel.readByte() != 0;
        mClassName = parcel.readString();
        isSuccessReturned = parcel.readByte() != 0;
    }

    /**
     * Neither parcelled nor a column, so its entries survive only in this instance.
     */
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(sectionName);
        dest.writeLong(sectionCode);
        dest.writeString(groupCode);
        dest.writeInt(orderNumber);
        dest.writeString(classCode);
        dest.writeString(classTeacherUuid);
        dest.writeString(actionedBy);
        dest.writeTypedList(subject);
        dest.writeString(count);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(mClassName);
        dest.writeByte((byte)(isSuccessReturned?1:0));
    }
}
