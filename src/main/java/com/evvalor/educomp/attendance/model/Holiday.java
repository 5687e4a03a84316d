/*
 * ActiveAndroid row in the holidays table holding a section's date and status.
 */
package com.evvalor.educomp.attendance.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "holidays")
public class Holiday extends Model {
  @Column(name = "date")
  public String date;
  @Column(name = "sectioncode")
  public String sectionCode;
  @Column(name = "status")
  public String status;

  @Override
  public String toString() {
    // Renders as date, a colon, then status; null fields print as null.
    return this.date + ":" + this.status;
  }
}
