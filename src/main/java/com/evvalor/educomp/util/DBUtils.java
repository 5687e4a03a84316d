/*
 * Wraps ActiveAndroid's Select, Delete and Update builders in static helpers for sections,
 * holidays, attendance rows and log rows. Attendance rows are picked by section code and date
 * together, so a whole section-day is read, marked unsynced or deleted at once. Each call runs its
 * query immediately on the calling thread.
 */
package com.evvalor.educomp.util;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.evvalor.educomp.attendance.model.Holiday;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;

import java.util.List;

public class DBUtils {

  /**
   * Each ? is bound to the argument, so this returns only the sections whose classteacheruuid
   * equals it.
   */
  public static List<Section> getSectionList(String classTeacherId) {
    return new Select().from(Section.class)
        .where("classteacheruuid = ?", classTeacherId)
        .execute();
  }

  public static List<Holiday> getAllHolidays() {
    return new Select()
        .from(Holiday.class)
        .execute();
  }

  // orderby and orderadd are appended as the column and direction of the ORDER BY clause
  public static List<StudentWith3DayAttendance> getAllAttendance(String classCode, String date
      , String orderby, String orderadd) {
    // For example, orderby "name" with orderadd "ASC" builds "name ASC", the same order getAll
    // uses.
    return new Select()
        .from(StudentWith3DayAttendance.class)
        .where("sectioncode = ? and date = ?", classCode, date)
        .orderBy(orderby + " " + orderadd)
        .execute();
  }

  /**
   * There is no where clause, so every Section row is removed.
   */
  public static void deleteSections() {
    new Delete().from(Section.class)
        .execute();
  }

  public static void deleteAttendanceBySectionCodeAndDate(String classcode, String date) {
    new Delete().from(StudentWith3DayAttendance.class)
        .where("sectioncode = ? and date = ?", classcode, date)
        .execute();
  }

  /**
   * Only the argument's sectionCode and date are read, and the result is that section-day's rows
   * sorted by name.
   */
  public static List<StudentWith3DayAttendance> getAll(StudentWith3DayAttendance attendance) {
    return new Select()
        .from(StudentWith3DayAttendance.class)
        .where("sectioncode = ? and date = ?", attendance.sectionCode, attendance.date)
        .orderBy("name ASC")
        .execute();
  }

  /**
   * Writes the text 'false' into synced for every row of that section-day, not for a single
   * student.
   */
  public static void updateSyncStatusToFalse(String sectionCode, String date) {
    new Update(StudentWith3DayAttendance.class).set("synced = 'false'").where("sectioncode = ? and date = ?", sectionCode, date).execute();
  }

  public static List<ScproLogsTable> getLogs(String uuid) {
    return new Select()
            .from(ScproLogsTable.class)
            .where("uuid = ?", uuid)
            .execute();
  }

  public static List<ScproLogsTable> deleteLogs(String uuid) {
    return new Delete()
            .from(ScproLogsTable.class)
            .where("uuid = ?", uuid)
            .execute();

  }

}
