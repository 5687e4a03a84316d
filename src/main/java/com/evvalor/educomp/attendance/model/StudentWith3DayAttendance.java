/*
 * ActiveAndroid row in the attendance table holding one student's three attendance codes for a
 * date and section, plus a synced flag and roll number.
 */
package com.evvalor.educomp.attendance.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "attendance")
public class StudentWith3DayAttendance extends Model {
  @Column(name = "date")
  public String date;
  @Column(name = "name")
  public String name;
  @Column(name = "uuid")
  public String uuid;
  @Column(name = "sectioncode")
  public String sectionCode;
  @Column(name = "attendance1")
  public String attendance1 = "U";
  @Column(name = "attendance2")
  public String attendance2 = "U";
  @Column(name = "attendance3")
  public String attendance3 = "P";
  @Column(name = "synced")
  public boolean synced;
  @Column(name = "rollnumber")
  public int rollNumber;

  @Override
  public String toString() {
    // Shows only the third code.
    return this.date + ":" + this.name + ":" + this.attendance3;
  }
}
