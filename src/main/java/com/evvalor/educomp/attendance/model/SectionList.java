/*
 * Section record that Android can pass between components as a Parcel; the constructor reads the
 * eleven strings back in exactly the order writeToParcel writes them.
 */
package com.evvalor.educomp.attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SectionList implements Parcelable {
  public String profileName;
  public String displayName;
  public String sectionName;
  public String sectionCode;
  public String groupCode;
  public String classCode;
  public String classLevelId;
  public String classTeacherUuid;
  public String actionedBy;
  public String teacher;
  public String user;

  /**
   * Field order here must match writeToParcel one for one; adding, dropping or reordering a field
   * on one side only shifts every later value into the wrong field.
   */
  protected SectionList(Parcel in) {
    profileName = in.readString();
    displayName = in.readString();
    sectionName = in.readString();
    sectionCode = in.readString();
    groupCode = in.readString();
    classCode = in.readString();
    classLevelId = in.readString();
    classTeacherUuid = in.readString();
    actionedBy = in.readString();
    teacher = in.readString();
    user = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(profileName);
    dest.writeString(displayName);
    dest.writeString(sectionName);
    dest.writeString(sectionCode);
    dest.writeString(groupCode);
    dest.writeString(classCode);
    dest.writeString(classLevelId);
    dest.writeString(classTeacherUuid);
    dest.writeString(actionedBy);
    dest.writeString(teacher);
    dest.writeString(user);
  }

  @Override
  public int describeContents() {
    // Zero, as the parcel holds only strings and no file descriptors.
    return 0;
  }

  /**
   * Android uses CREATOR to rebuild single instances and arrays; it calls the protected
   * constructor.
   */
  public static final Creator<SectionList> CREATOR = new Creator<SectionList>() {
    @Override
    public SectionList createFromParcel(Parcel in) {
      return new SectionList(in);
    }

    @Override
    public SectionList[] newArray(int size) {
      return new SectionList[size];
    }
  };
}
