/*
 * Stores resource entries in a search table and reads them back as ResourceModel objects.
 * setContentValues turns a model into column values. The two insertData overloads write those
 * values through the inherited mWritableDatabase. getSelectedData opens its own read-only
 * connection to ContentPaths.getSearchDBPath() on each call, maps each row to a ResourceModel and
 * closes the connection again. Every model it builds is stamped with the class id captured when
 * the table object was created.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchTable extends BaseTable {
	public static final String SEARCH_TABLE = "search_table";
	/**
	 * Read once in the constructor from the stored student details, so every model from
	 * getSelectedData carries the class id current at construction time.
	 */
	private String mClassId;
	/**
	 * Column names here must match the keys used in setContentValues and getSelectedData. p_key is
	 * filled by SQLite and is never set by this class.
	 */
	public static final String CREATE_SEACRH_TABLE = "create table "
			+ SEARCH_TABLE + " ( " + "p_key" + " integer primary key "
			+ "autoincrement, resource_id text, resource_label text, "
			+ "resource_type integer," + " template_url text, "
			+ "thumbnail_path text, sort_order integer," + " book_id text," + " chapter_id text," + " topic_id text  )";

	public SearchTable(Activity actx) {
		super(actx);
		mTableName = SEARCH_TABLE;
		mClassId = AppSharedPreference.getStudentDetails(actx).getClassId();
	}

	/**
	 * The argument must be a ResourceModel, or the cast throws ClassCastException. resource_type
	 * is stored as the integer that ResourceType.getResourceType gives for the element type
	 * string, not as the string itself.
	 */
	protected ContentValues setContentValues(IModel mData) {
		ResourceModel mainModel = (ResourceModel) mData;

		ContentValues mValues = new ContentValues();
		mValues.put("book_id", mainModel.getParentBookId());
		mValues.put("chapter_id", mainModel.getParentChapterId());
		mValues.put("topic_id", mainModel.getParentTopicId());
		mValues.put("resource_id", mainModel.getResourceId());
		mValues.put("resource_type",
				ResourceType.getResourceType(mainModel.getElementType()));
		mValues.put("resource_label", mainModel.getName());
		mValues.put("template_url", mainModel.getTemplateURL());
		mValues.put("thumbnail_path", mainModel.getThumbnail());
		mValues.put("sort_order", mainModel.getSortOrder());
		return mValues;
	}

	/**
	 * Returns 1 only when SQLite reports a new row id above 0. It returns 0 for null input, a
	 * failed insert (insert gives -1) or any exception, which is logged.
	 */
	public int insertData(IModel mData) {

		if (mData == null) {
			return 0;
		}
		try {
			long lRowId = mWritableDatabase.insert(mTableName, null,
					setContentValues(mData));
			if (lRowId > 0) {
				return 1;
			}
		} catch (Exception ex) {
			Log.e(mTableName, "" + ex);
		}
		return 0;
	}

	/**
	 * Returns false for a null or empty list. Each insert result is ANDed into isSuccess, so the
	 * loop goes on past a failed row. No transaction wraps the loop, so rows already inserted stay
	 * when a later row fails or an exception ends it.
	 */
	public boolean insertData(ArrayList<IModel> mModelList) {

		boolean isSuccess = true;
		try {
			if (mModelList == null || mModelList.size() == 0) {
				return false;
			}
			for (IModel model : mModelList) {
				isSuccess &= (mWritableDatabase.insert(mTableName, null, setContentValues(model)) > 0);
			}
		} catch (Exception ex) {
			Log.e(mTableName, "" + ex);
		}
		return isSuccess;
	}

	public boolean updateData(IModel mData) {
		return false;
	}

	/**
	 * With mQuery true, sSelection must be a complete SQL statement, because " order by
	 * sort_order" is appended to it. With mQuery false it is only a WHERE clause for search_table.
	 * Both forms return rows sorted by sort_order. An empty list comes back if the database cannot
	 * be opened.
	 */
	protected ArrayList<IModel> getSelectedData(String sSelection,
			String[] sSelectionArgs, boolean mQuery) {
		Cursor mCursor = null;
		ArrayList<IModel> mModelList = new ArrayList<IModel>();
		SQLiteDatabase mReadableSearchDB = null;
		try {
			// Opened read-only and without localized collators. A missing file raises
			// SQLiteException, which leaves mReadableSearchDB null for the check below.
			mReadableSearchDB = SQLiteDatabase.openDatabase(
					ContentPaths.getSearchDBPath(), null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			Log.e(SEARCH_TABLE, "database does't exist yet: " + e);
		}
		if (mReadableSearchDB == null) {
			Log.e(SEARCH_TABLE, "database does't exist yet: ");
			return mModelList;
		}
		try {

			if (mQuery) {
				mCursor = mReadableSearchDB.rawQuery(sSelection
						+ " order by sort_order", sSelectionArgs);
			} else {
				mCursor = mReadableSearchDB.query(SEARCH_TABLE, null, sSelection,
						sSelectionArgs, null, null, "sort_order");
			}

			// Each row becomes a new ResourceModel. The fixed columns are read by name, so a raw
			// query must select all of them.
			while (mCursor.moveToNext()) {
				final ResourceModel model = new ResourceModel();
				model.setDbId(mCursor.getInt(mCursor.getColumnIndex("p_key")));
				model.setResourceId(mCursor.getString(mCursor
						.getColumnIndex("resource_id")));
				model.setName(mCursor.getString(mCursor
						.getColumnIndex("resource_label")));
				model.setResourceType(mCursor.getInt(mCursor
						.getColumnIndex("resource_type")));
				model.setTemplateURL(mCursor.getString(mCursor
						.getColumnIndex("template_url")));
				model.setThumbnail(mCursor.getString(mCursor
						.getColumnIndex("thumbnail_path")));
				model.setSortOrder(mCursor.getInt(mCursor
						.getColumnIndex("sort_order")));
				model.setParentBookId(mCursor.getString(mCursor
						.getColumnIndex("book_id")));
				model.setParentChapterId(mCursor.getString(mCursor
						.getColumnIndex("chapter_id")));
				model.setParentTopicId(mCursor.getString(mCursor
						.getColumnIndex("topic_id")));
				// voice and category are optional: getColumnIndex returns -1 when the query did
				// not select them, and the setter is then skipped.
				final int nv = mCursor.getColumnIndex("voice");
				if (nv >= 0)
					model.setVoice(mCursor.getString(nv));

				final int nc = mCursor.getColumnIndex("category");
				if (nc >= 0)
					model.setCategory(mCursor.getString(nc));

				model.setClassId(mClassId);

				mModelList.add(model);
			}

		} catch (Exception ex) {
			Log.e(SEARCH_TABLE, "" + ex);
		} finally {
			// The cursor and the per-call connection are closed whether mapping succeeded or
			// threw, so no connection outlives the call.
			closeCursor(mCursor);
			if (mReadableSearchDB.isOpen())
				mReadableSearchDB.close();
		}
		return mModelList;
	}
}
