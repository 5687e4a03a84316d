/*
 * Holds a title, description and image id for one selectable option.
 */
package com.evvalor.educomp.attendance.model;

public class AttendanceSelection {
  public String title;
  public String description;
  public int image;
}
