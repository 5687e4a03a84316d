/*
 * Keeps a SQLite table of file migration records, each holding a file path, a status string and a
 * creation date, and reports on it by status. Rows are added through insert on a database the
 * caller supplies. They are then read back as counts or lists filtered on the status texts '1',
 * '0' and '-1', changed by id through update, and removed in bulk by status or all at once. Every
 * query, update and delete method opens the helper's writable database itself and closes it before
 * returning; insert does not.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.db.dao.FileMigration;

import java.util.ArrayList;
import java.util.List;

public class FileMigrationHandler extends SQLiteOpenHelper {

    /**
     * The count and delete-by-status queries spell the table name out in their SQL text, so
     * renaming this constant alone would not change them.
     */
    private static final String TABLE_FILEMIGRATIONS = "filemigrations";
    // File migrations table column names
    private static final String ID = "id";
    private static final String STATUS = "status";
    private static final String DATE = "createdDate";
    private static final String FILEPATH = "filePath";

    // Shared between insert calls and cleared after each one
    private static final ContentValues values = new ContentValues();


    /**
     * Passes name, factory and version straight to SQLiteOpenHelper, which creates or opens the
     * database file only when a database is first requested.
     */
    public FileMigrationHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and gets a fresh value when an
        // insert leaves it out, as insert does; the varchar columns get text affinity, and SQLite
        // does not enforce their lengths.
        String CREATE_FILEMIGRATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FILEMIGRATIONS + "("
                + ID + " INTEGER PRIMARY KEY ," + FILEPATH + " varchar(500), " + STATUS + " varchar(10), " + DATE + " varchar(30) " + ")";
        db.execSQL(CREATE_FILEMIGRATION_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Reuses the create statement; IF NOT EXISTS makes this do nothing when the table is
        // present, so an upgrade keeps the existing rows and columns as they are.
        onCreate(sqLiteDatabase);
    }


    /**
     * Writes one row into the caller's database and leaves it open for the caller to manage.
     * Whatever getStatus returns is stored, and the counts and lists below only see the row when
     * that status reads as '1', '0' or '-1'.
     */
    public void insert(FileMigration fileMigration, SQLiteDatabase db) {
        values.put(DATE, fileMigration.getDate()); // DATE
        values.put(STATUS, fileMigration.getStatus()); // STATUS
        values.put(FILEPATH, fileMigration.getFilePath());
        db.insert(TABLE_FILEMIGRATIONS, null, values);
        values.clear();
    }

    /**
     * Counts every row regardless of status. Any exception from opening, querying or parsing is
     * rethrown as SecurityException with the same message and cause, and the finally block closes
     * the cursor and database on both paths.
     */
    public int getTotalMigrationCount() throws SecurityException {

        int totalRecordsSize;

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            cursor = db.rawQuery("Select count(*) from filemigrations", null);

            // count(*) yields one row even for an empty table, so this branch normally runs and
            // reads 0; the value arrives as text and is parsed, so "12" gives 12.
            if (cursor.moveToFirst()) {


                totalRecordsSize = Integer.parseInt(cursor.getString(0));
            } else {
                totalRecordsSize = 0;

            }
        } catch (Exception exception) {

            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return totalRecordsSize;
    }

    /**
     * Same pattern as the total count, limited to rows whose status is the text '1'.
     */
    public int getSuccessMigrationCount() throws SecurityException {

        int successCount = 0;

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            cursor = db.rawQuery("Select count(*) from filemigrations WHERE status= '1'", null);

            if (cursor.moveToFirst()) {

                successCount = Integer.parseInt(cursor.getString(0));
            } else {
                successCount = 0;

            }
        } catch (Exception exception) {

            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return successCount;

    }

    /**
     * Counts rows with status '0', giving 0 when none match.
     */
    public int getFailedMigrationCount() throws SecurityException {

        int failureCount = 0;

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            cursor = db.rawQuery("Select count(*) from filemigrations WHERE status= '0'", null);

            if (cursor.moveToFirst()) {

                failureCount = Integer.parseInt(cursor.getString(0));
            } else {
                failureCount = 0;

            }
        } catch (Exception exception) {

            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return failureCount;

    }

    /**
     * Counts rows with status '-1', with the same error wrapping and closing as the other counts.
     */
    public int getInvalidFileMigrationCount() throws SecurityException {

        int invalidCount = 0;

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            cursor = db.rawQuery("Select count(*) from filemigrations WHERE status= '-1'", null);

            if (cursor.moveToFirst()) {

                invalidCount = Integer.parseInt(cursor.getString(0));
            } else {
                invalidCount = 0;

            }
        } catch (Exception exception) {

            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return invalidCount;

    }

    /**
     * Overwrites all four columns of the row whose id equals the object's id, writing the same id
     * back. If no row has that id, nothing changes. It opens and closes its own database, unlike
     * insert.
     */
    public void update(FileMigration fileMigration) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, fileMigration.getId());
        contentValues.put(DATE, fileMigration.getDate()); // DATE
        contentValues.put(STATUS, fileMigration.getStatus()); // STATUS
        contentValues.put(FILEPATH, fileMigration.getFilePath());
        writableDatabase.update(TABLE_FILEMIGRATIONS, contentValues, ID + " = ?", new String[]{String.valueOf(fileMigration.getId())});
        writableDatabase.close();

    }

    /**
     * Builds one FileMigration per row with status "0" and returns an empty list, not null, when
     * none match. Indexes 0 to 3 follow the projection order id, filePath, status, createdDate, so
     * reordering that array would shift every getter below.
     */
    public List<FileMigration> getFailedFiles() {

        List<FileMigration> filemigrations = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_FILEMIGRATIONS,
                new String[]{ID, FILEPATH, STATUS, DATE}, STATUS + "=?",
                new String[]{String.valueOf(0)}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                FileMigration fileMigration = new FileMigration();
                // id comes back as text and is parsed to int, so "7" becomes 7.
                fileMigration.setId(Integer.parseInt(cursor.getString(0)));
                fileMigration.setFilePath(cursor.getString(1));
                fileMigration.setStatus(cursor.getString(2));
                fileMigration.setDate(cursor.getString(3));
                filemigrations.add(fileMigration);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return filemigrations;
    }

    /**
     * Same mapping as getFailedFiles, for rows with status "1".
     */
    public List<FileMigration> getSuccessFiles() {

        List<FileMigration> filemigrations = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_FILEMIGRATIONS,
                new String[]{ID, FILEPATH, STATUS, DATE}, STATUS + "=?",
                new String[]{String.valueOf(1)}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                FileMigration fileMigration = new FileMigration();
                fileMigration.setId(Integer.parseInt(cursor.getString(0)));
                fileMigration.setFilePath(cursor.getString(1));
                fileMigration.setStatus(cursor.getString(2));
                fileMigration.setDate(cursor.getString(3));
                filemigrations.add(fileMigration);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return filemigrations;
    }

    /**
     * Same mapping for status "-1"; String.valueOf(-1) binds the text "-1".
     */
    public List<FileMigration> getInvalidFiles() {

        List<FileMigration> filemigrations = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_FILEMIGRATIONS,
                new String[]{ID, FILEPATH, STATUS, DATE}, STATUS + "=?",
                new String[]{String.valueOf(-1)}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                FileMigration fileMigration = new FileMigration();
                fileMigration.setId(Integer.parseInt(cursor.getString(0)));
                fileMigration.setFilePath(cursor.getString(1));
                fileMigration.setStatus(cursor.getString(2));
                fileMigration.setDate(cursor.getString(3));
                filemigrations.add(fileMigration);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return filemigrations;
    }

    /**
     * Returns only the file paths of status "1" rows, in the order the query yields them. All four
     * columns are projected, but only index 1 is read.
     */
    public List<String> getSuccessFileNames() {

        List<String> filemigrations = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_FILEMIGRATIONS,
                new String[]{ID, FILEPATH, STATUS, DATE}, STATUS + "=?",
                new String[]{String.valueOf(1)}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {

                filemigrations.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return filemigrations;
    }

    /**
     * Removes every row by passing the statement to rawQuery and logs the row count of the
     * returned cursor under the table name as tag. Any failure is rethrown as SecurityException,
     * and the database is closed either way.
     */
    public void deleteAllFileMigrations() throws SecurityException {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            Cursor c = db.rawQuery("DELETE FROM " + TABLE_FILEMIGRATIONS, null);
            Log.i(TABLE_FILEMIGRATIONS, c.getCount() + "<--");
            c.close();
        } catch (Exception exception) {
            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes only rows with status '0', with the same logging and error handling as
     * deleteAllFileMigrations.
     */
    public void deleteFailureMigrations() throws SecurityException {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            Cursor c = db.rawQuery("DELETE FROM " + TABLE_FILEMIGRATIONS + " WHERE status= '0'", null);
            Log.i(TABLE_FILEMIGRATIONS, c.getCount() + "<--");
            c.close();
        } catch (Exception exception) {
            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes only rows with status '-1', in the same way.
     */
    public void deleteInvalidFileMigrations() throws SecurityException {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            Cursor c = db.rawQuery("DELETE FROM " + TABLE_FILEMIGRATIONS + " WHERE status= '-1'", null);
            Log.i(TABLE_FILEMIGRATIONS, c.getCount() + "<--");
            c.close();
        } catch (Exception exception) {
            throw new SecurityException(exception.getMessage(), exception);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
