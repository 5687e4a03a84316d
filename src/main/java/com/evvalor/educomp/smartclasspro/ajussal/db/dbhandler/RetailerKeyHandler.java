/*
 * Stores named single values in a SQLite table: the identifier column names a value,
 * identifierValue holds it, and a creation date sits alongside. insert adds a row. Each getter
 * looks up one fixed identifier string and returns the first matching row as a RetailerKeys, or
 * null when none exists. The delete methods remove every row carrying a given identifier. Every
 * method opens the helper's writable database and closes it before returning.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvalor.educomp.smartclasspro.ajussal.db.dao.RetailerKeys;

public class RetailerKeyHandler extends SQLiteOpenHelper {

    private static final String TABLE_RETAILERKEY = "retailerKeys";
    // Retailer keys table column names
    private static final String ID = "id";
    /**
     * The value column is named identifierValue in SQL but is read and written through the
     * retailerKey property of RetailerKeys.
     */
    private static final String RETAILERKEY = "identifierValue";
    private static final String DATE = "createdDate";
    private static final String IDENTIFIER = "identifier";


    /**
     * The factory argument is not used; passing null tells SQLiteOpenHelper to use its default
     * cursors.
     */
    public RetailerKeyHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Uses the same id-as-rowid layout as the file migration table. identifier is the lookup
        // key for every query and delete here, but the schema does not make it unique.
        String CREATE_RETAILERKEY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RETAILERKEY + "("
                + ID + " INTEGER PRIMARY KEY ," + RETAILERKEY + " varchar(50), " + DATE + " varchar(30)," + IDENTIFIER + " varchar(15)" + ")";
        db.execSQL(CREATE_RETAILERKEY_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only creates the table if it is absent, so existing rows survive an upgrade unchanged.
        onCreate(sqLiteDatabase);
    }


    /**
     * Always adds a new row and never replaces one, so storing an identifier twice leaves two
     * rows. A getter then reads whichever row the query returns first, since no ordering is given.
     */
    public void insert(RetailerKeys retailerKeys) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DATE, retailerKeys.getCreatedDate()); // DATE
        values.put(RETAILERKEY, retailerKeys.getRetailerKey()); // VALUE
        values.put(IDENTIFIER, retailerKeys.getIdentifier()); // IDENTIFIER
        db.insert(TABLE_RETAILERKEY, null, values);
        db.close();
    }

    /**
     * Looks up identifier "retailer_key". On a match the returned object carries id, value and
     * date, but its identifier is left unset. With no match the result is null, so callers must
     * check before use.
     */
    public RetailerKeys getRetailerKey() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"retailer_key"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Indexes 0 to 2 follow the projection order id, identifierValue, createdDate; only
            // the first row is read.
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Same lookup for "server_date", returning null when absent.
     */
    public RetailerKeys getServerDate() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"server_date"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Same lookup for "random_number", returning null when absent.
     */
    public RetailerKeys getRetailerRandomNumber() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"random_number"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Same lookup for "client_code", returning null when absent.
     */
    public RetailerKeys getClientChallengeCode() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"client_code"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Same lookup for "sw_file_key", returning null when absent.
     */
    public RetailerKeys getSWFileKeyFromDb() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"sw_file_key"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Deletes every row with identifier "retailer_key"; it does nothing when none exist.
     */
    public void deleteRetailKey() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RETAILERKEY, IDENTIFIER + " = ?", new String[]{"retailer_key"});
        db.close();
    }

    /**
     * Deletes every row with identifier "server_date".
     */
    public void deleteServerDate() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RETAILERKEY, IDENTIFIER + " = ?", new String[]{"server_date"});
        db.close();
    }
    /**
     * Deletes every row with identifier "random_number".
     */
    public void deleteRandomNumber() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RETAILERKEY, IDENTIFIER + " = ?", new String[]{"random_number"});
        db.close();
    }
    /**
     * Deletes every row with identifier "client_code".
     */
    public void deleteClientCode() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RETAILERKEY, IDENTIFIER + " = ?", new String[]{"client_code"});
        db.close();
    }

    /**
     * Same lookup for "migration_fully_done"; null means no row with that identifier is present.
     */
    public RetailerKeys getMigrationFullyDoneEntry() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"migration_fully_done"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

    /**
     * Same lookup for "isDeviceRooted"; the stored value comes back as text in the retailerKey
     * field, or the result is null when absent.
     */
    public RetailerKeys getIsRootedFlag() {
        RetailerKeys retailerKeys = new RetailerKeys();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_RETAILERKEY,
                new String[]{ID, RETAILERKEY, DATE, IDENTIFIER}, IDENTIFIER + "=?",
                new String[]{"isDeviceRooted"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            retailerKeys.setId(Integer.parseInt(cursor.getString(0)));
            retailerKeys.setRetailerKey(cursor.getString(1));
            retailerKeys.setCreatedDate(cursor.getString(2));
        } else {

            retailerKeys = null;
        }

        cursor.close();
        db.close();
        return retailerKeys;
    }

}
