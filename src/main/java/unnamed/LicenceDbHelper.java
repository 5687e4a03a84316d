/*
 * Stores course-pack licences and user profiles in a local SQLite database called dm_epub.db. The
 * database has two tables, licence_detail and profile_detail, which onCreate builds. saveLicence
 * first tries to update a licence row matched by course pack and inserts one only when nothing
 * matched. Other callers read licences back as LicenceDetail lists or raw cursors. Most methods
 * catch and print any exception and then return a default (-1, null or false), so a failure is
 * easy to miss.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LicenceDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Each method overwrites this with its own getWritableDatabase or getReadableDatabase result,
	 * and no method here closes it.
	 */
	private SQLiteDatabase database;
	/**
	 * parent_id is never given a value by the insert methods; as the table's INTEGER primary key,
	 * SQLite fills it in from the rowid.
	 */
	private String createLicenceTable = "CREATE TABLE licence_detail ( `coursepack` TEXT, `device_id` TEXT, `date_time` TEXT, `licence_id` TEXT, `exp_date_time` TEXT, `ex_sdcard_id` TEXT, `standard_name` TEXT, `lastlaunchdate` TEXT, `parent_id` INTEGER, `is_expiry` INTEGER, `totaldays` TEXT, PRIMARY KEY(`parent_id`) )";
	private String createProfileTable = "CREATE TABLE profile_detail ( `first_name` TEXT, `last_name` TEXT, `display_name` TEXT, `email_id` TEXT, `password` TEXT, `contant_number` TEXT, `security_question` TEXT, `answer` TEXT, `licenceId` TEXT, `usertype` TEXT, `birth_date` TEXT )";

	public LicenceDbHelper(Context context) {
		// The database is at version 1 and onUpgrade does nothing, so a schema change made by
		// raising this number would leave existing tables untouched.
		super(context, "dm_epub.db", null, 1);	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createLicenceTable);
		db.execSQL(createProfileTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the new row id, or -1 if the insert fails or throws.
	 */
	public long insertLicence(String coursepack, String date_time,
			String licenceId, String exp_date_time, String ex_sdcardId,
			String standard_name, String device_id, String lastLaunchDate,
			int is_expiry, String totaldays) {
		long id = -1;
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("coursepack", coursepack);
			values.put("device_id", device_id);
			values.put("date_time", date_time);
			values.put("licence_id", licenceId);
			values.put("exp_date_time", exp_date_time);
			values.put("ex_sdcard_id", ex_sdcardId);
			values.put("standard_name", standard_name);
			values.put("lastlaunchdate",lastLaunchDate);
			values.put("is_expiry", is_expiry);
			values.put("totaldays", totaldays);

			id = database.insert("licence_detail", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The result has two meanings: the number of rows updated when one or more rows match, or the
	 * new row id from insertLicence when none match. For example, if two rows share the course
	 * pack, it returns 2 and only their expiry and totaldays change; the other arguments are used
	 * only for a fresh insert.
	 */
	public long saveLicence(String coursepack, String date_time,
			String licenceId, String exp_date_time, String ex_sdcardId,
			String standard_name, String device_id, String lastLaunchDate,
			int is_expiry, String totaldays) {
		long id = -1;
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("exp_date_time", exp_date_time);
			values.put("totaldays", totaldays);
			id = database.update("licence_detail", values, "coursepack = ?",
					new String[] { coursepack });
			// No row for this course pack yet: insert a new licence
			if (id == 0)
				id = insertLicence(coursepack, date_time, licenceId,
						exp_date_time, ex_sdcardId, standard_name, device_id,
						lastLaunchDate, is_expiry, totaldays);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Reads the licence_id from whichever row SQLite returns first, so it is only meaningful when
	 * one licence is stored; it returns null when the table is empty.
	 */
	public String getLicenceId() {
		database = this.getWritableDatabase();
		String licenceId = null;
		try {
			Cursor cursor = database.rawQuery(
					"Select * from licence_detail", null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				licenceId = cursor.getString(cursor.getColumnIndex("licence_id"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return licenceId;
	}
	/**
	 * Rewrites every column except coursepack and licence_id on rows matching the course pack; if
	 * none match, nothing is written and no error is reported.
	 */
	public void updateLicence(String coursepack, String date_time,
			String licenceId, String exp_date_time, String ex_sdcardId,
			String standard_name, String device_id, String lastLaunchDate,
			int is_expiry, String totaldays) {
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("device_id", device_id);
			values.put("date_time", date_time);
			values.put("exp_date_time", exp_date_time);
			values.put("ex_sdcard_id", ex_sdcardId);
			values.put("standard_name", standard_name);
			values.put("lastlaunchdate",lastLaunchDate);
			values.put("is_expiry", is_expiry);
			values.put("totaldays", totaldays);
			database.update("licence_detail", values, "coursepack = ?",
					new String[] { coursepack });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateExpiry(String coursepack, int is_expiry) {
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("is_expiry", is_expiry);
			database.update("licence_detail", values, "coursepack = ?",
					new String[] { coursepack });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The licenceId and usertype columns are not set, so they stay null in the new profile row.
	 */
	public void insertProfile(ProfileDetail pdetail) {
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("first_name", pdetail.getFirstName());
			values.put("last_name",pdetail.getLastName());
			values.put("display_name", pdetail.getDisplayName());
			values.put("email_id", pdetail.getEmailId());
			values.put("password", pdetail.getPassword());
			values.put("contant_number", pdetail.getMobileNo());
			values.put("security_question", pdetail.getSecurityQuestion());
			values.put("answer", pdetail.getSecurityAnswer());
			values.put("birth_date", pdetail.getBirthday());
			database.insert("profile_detail", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cursor comes back already on its first row, or null if the query threw; the caller owns
	 * it and must close it.
	 */
	public Cursor rawQuery(String query) {
		Cursor cursor = null;
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}


	public Cursor queryCursor(String selectQuery){
		Cursor cursor = null;
		try {
			database = this.getWritableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			// The cursor is left before the first row, so callers can loop with while
			// (cursor.moveToNext()).
			cursor.moveToPosition(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Selects rows with is_expiry = 0 and returns null rather than an empty list when there are
	 * none. The date_time, lastlaunchdate and is_expiry columns are not read into the
	 * LicenceDetail objects.
	 */
	public ArrayList<LicenceDetail> getUnexpiredLicences(){
        ArrayList<LicenceDetail> licences = null;
		LicenceDetail licenceDetail = null;
		database= this.getWritableDatabase();
		try{
			Cursor licenceCursor = database.rawQuery("select * from licence_detail where is_expiry = 0",null);
			if(licenceCursor != null && licenceCursor.getCount() > 0){
				licenceCursor.moveToFirst();
				licences = new ArrayList<LicenceDetail>();
          		do{
					licenceDetail = new LicenceDetail();
					licenceDetail.setLicenceId(licenceCursor.getString(licenceCursor.getColumnIndex("licence_id")));
					licenceDetail.setCoursePack(licenceCursor.getString(licenceCursor.getColumnIndex("coursepack")));
					licenceDetail.setDeviceId(licenceCursor.getString(licenceCursor.getColumnIndex("device_id")));
					licenceDetail.setExpDateTime(licenceCursor.getString(licenceCursor.getColumnIndex("exp_date_time")));
					licenceDetail.setExSdCardId(licenceCursor.getString(licenceCursor.getColumnIndex("ex_sdcard_id")));
					licenceDetail.setStandardName(licenceCursor.getString(licenceCursor.getColumnIndex("standard_name")));
                    licenceDetail.setTotalDays(licenceCursor.getString(licenceCursor.getColumnIndex("totaldays")));
					licences.add(licenceDetail);
				}while(licenceCursor.moveToNext());

			}
			licenceCursor.close();
		}catch(Exception e){ e.printStackTrace();	}
		return licences;
	}
    public Date getLastLaunchDate()
    {
        Date d = null;
        try {
            database = this.getWritableDatabase();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
             // This placeholder is returned when the table has no rows, or when parsing the stored
             // value throws.
             d = sdf.parse("00-00-0000");
            Cursor cur = database.rawQuery("SELECT lastlaunchdate FROM licence_detail", null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    // Only the first row's lastlaunchdate is used, and it must be in dd-MM-yyyy
                    // form.
                    d = sdf.parse(cur.getString(0));
                }
            }
            cur.close();
            // Asks SQLite to free memory it does not need; the result is unaffected.
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
    /**
     * Returns true only if execSQL completed without throwing. getWritableDatabase is called
     * outside the try, so a failure to open the database propagates to the caller instead of
     * returning false.
     */
    public boolean executeSql(String sql)
	{
		boolean done;
		this.database = getWritableDatabase();

		try
		{
			this.database.execSQL(sql);
			done = true;
			return done;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			done = false;
		}
      return done;
	}
}
