/*
 * Gives each SQLite table class shared insert, delete, count and filtered-select logic over one
 * writable database, and leaves row mapping to subclasses. A subclass sets mTableName in its
 * constructor and supplies setContentValues, which turns a model into column values, and
 * getSelectedData, which runs a query and builds models. insertData sets the new key to the
 * current maximum plus one before inserting. The RequestModel overload of getSelectedData turns
 * the request's non-empty fields into a parameterized WHERE clause. Failures are logged and
 * reported as -1, false, 0 or an empty result rather than thrown.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.database.IDbService;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;

import java.util.ArrayList;

public abstract class BaseTable implements IDbService {

	/**
	 * Each subclass constructor sets this after super returns, so it is null while this
	 * constructor runs.
	 */
	protected String mTableName;
	protected SQLiteDatabase mWritableDatabase;
	/**
	 * Column names shared by the subclass tables; each subclass's CREATE statement decides which
	 * of them it actually has.
	 */
	protected static final String CN_PRIMARY_KEY = "p_key";
	protected static final String CN_RESOURCE_ID = "resource_id";
	protected static final String CN_RESOURCE_LABEL = "resource_label";
	protected static final String CN_BOARD_NAME = "board_name";
	protected static final String CN_LANGUAGE = "language";
	protected static final String CN_CLASS_ID = "class_id";
	protected static final String CN_BOOK_ID = "book_id";
	protected static final String CN_CHAPTER_ID = "chapter_id";
	protected static final String CN_TOPIC_ID = "topic_id";
	protected static final String CN_RESOURCE_TYPE = "resource_type";
	protected static final String CN_TEMPLATE_URL = "template_url";
	protected static final String CN_THUMBNAIL_PATH = "thumbnail_path";
	protected static final String CN_SORT_ORDER = "sort_order";
	protected static final String CN_CATEGORY = "category";
	protected static final String CN_SUB_INDEX = "sub_index";
	protected static final String CN_VOICE= "voice";
	protected static final String CN_NOTES_TEXT = "noteText";
	protected static final String CN_NOTES_KEYWORD = "keyword";

	/**
	 * LIKE wildcards that getSelectedData escapes with ESCAPE_CHAR in search text, so a search for
	 * "50%" matches a literal percent sign instead of any text.
	 */
	protected static final char[] ESCAPABLES = { '%', '_' };
	protected static final char ESCAPE_CHAR = '/';

	/**
	 * The database handle comes from the application object, so every table instance shares one
	 * connection and none of them opens or closes it.
	 */
	public BaseTable(Activity mContext) {
		mWritableDatabase = ((FliplearnApp)mContext.getApplication()).getWritableDbInstance();
	}
	
	/**
	 * Keys are assigned here, not by SQLite: with a current maximum of 7 the model gets db id 8
	 * before the insert, and 8 is returned on success. The model's db id is overwritten even when
	 * the insert then fails.
	 */
	public int insertData(IModel mDataModel) {
		try {
			int mMaxId = getMaxPrimaryKey();
			// -1 means the maximum could not be read, so no insert is attempted.
			if (mMaxId == -1) {
				return mMaxId;
			}
			Log.e(mTableName, "" + mMaxId);
			mMaxId += 1;
			mDataModel.setDbId(mMaxId);
			long mResult = mWritableDatabase.insert(mTableName, null,
					setContentValues(mDataModel));

			// insert returns the new row id or -1, so any non-positive result is reported as
			// failure.
			return (mResult <= 0) ? -1 : mMaxId;

		} catch (Exception e) {
			Log.e(mTableName, "" + e);
		}

		return -1;
	}

	/**
	 * Deletes by primary key only; returns true when at least one row matched.
	 */
	public boolean deleteData(int mDataModelId) {
		boolean return_val = false;
		try {
			int mRow = mWritableDatabase.delete(mTableName,
					CN_PRIMARY_KEY + " = " + mDataModelId, null);
			if (mRow > 0) {
				return_val = true;
			}
		} catch (Exception e) {
			Log.e(mTableName, "" + e);
		}

		return return_val;
	}

	public ArrayList<IModel> getAllData() {
		return getSelectedData(null, null, false);
	}

	/**
	 * Runs SELECT MAX over the key column; the aggregate yields one row even for an empty table,
	 * where MAX is NULL. Returns -1 only when the query fails or yields no row.
	 */
	private int getMaxPrimaryKey() {

		Cursor cur = null;
		int mMaxId = -1;
		try {
			String mSelectQuery = "SELECT MAX( " + CN_PRIMARY_KEY
					+ ") AS max_id FROM " + mTableName;
			cur = mWritableDatabase.rawQuery(mSelectQuery, null);

			if (cur != null && cur.moveToNext()) {
				mMaxId = cur.getInt(cur.getColumnIndex("max_id"));
			}

		} catch (Exception e) {
			Log.e(mTableName, "" + e);
		} finally {
			closeCursor(cur);
		}
		return mMaxId;
	}

	protected abstract ContentValues setContentValues(IModel mDataModel);

	protected abstract ArrayList<IModel> getSelectedData(String selection,
			String[] selectionArgs, boolean mRaw);

	/**
	 * Each non-empty request field adds one ANDed condition, in a fixed order, and appends its
	 * value to the argument list in the same order, so placeholders and values stay aligned. A db
	 * id of 0 adds no key condition. For example, db id 5 and class id "c1" give "p_key = ? and
	 * class_id = ?" with arguments 5 and c1.
	 */
	public ArrayList<IModel> getSelectedData(RequestModel mRequest) {

		ArrayList<String> mWhereClauseMutableArrayList = new ArrayList<String>();

		String selection = "";
		if (0 != mRequest.getDbId()) {
			selection += CN_PRIMARY_KEY + " = ?";
			mWhereClauseMutableArrayList.add(mRequest.getDbId() + "");
		}

		if (!StringUtils.isNullOrEmpty(mRequest.getClassId())) {
			if (!StringUtils.isNullOrEmpty(selection)) {
				selection += " and ";
			}
			selection += CN_CLASS_ID + " = ?";
			mWhereClauseMutableArrayList.add(mRequest.getClassId());
		}

		if (!StringUtils.isNullOrEmpty(mRequest.getBookId())) {
			if (!StringUtils.isNullOrEmpty(selection)) {
				selection += " and ";
			}
			selection += CN_BOOK_ID + " = ?";
			mWhereClauseMutableArrayList.add(mRequest.getBookId());
		}

		if (!StringUtils.isNullOrEmpty(mRequest.getChapterId())) {
			if (!StringUtils.isNullOrEmpty(selection)) {
				selection += " and ";
			}
			selection += CN_CHAPTER_ID + " = ?";
			mWhereClauseMutableArrayList.add(mRequest.getChapterId());
		}

		if (!StringUtils.isNullOrEmpty(mRequest.getTopicId())) {
			if (!StringUtils.isNullOrEmpty(selection)) {
				selection += " and ";
			}
			// Topic id is matched as a substring with % on both sides, and unlike the text filters
			// its value is not escaped.
			selection += CN_TOPIC_ID + " like ?";
			mWhereClauseMutableArrayList.add("%" + mRequest.getTopicId() + "%");
		}

		boolean mHasName = !StringUtils.isNullOrEmpty(mRequest
				.getResNameToMatch());
		boolean mHasNoteText = !StringUtils.isNullOrEmpty(mRequest
				.getNoteTextToMatch());
		boolean mHasKeyword = !StringUtils.isNullOrEmpty(mRequest
				.getNoteKeywordsToMatch());
		// The three text filters are ORed inside one parenthesised group that is ANDed with the id
		// conditions. The group opens here and closes only in the raw query built at the end.
		if (mHasName || mHasNoteText || mHasKeyword) {
			if (!StringUtils.isNullOrEmpty(selection)) {
				selection += " and ";
			}
			selection += " ( ";
		}
		if (mHasName) {
			selection += CN_RESOURCE_LABEL + " like ? escape '"
					+ ESCAPE_CHAR + "'";
			mWhereClauseMutableArrayList.add("%"
					+ StringUtils.getEscapedString(
							mRequest.getResNameToMatch(), ESCAPABLES,
							ESCAPE_CHAR) + "%");
		}
		if (mHasNoteText) {
			// " or " is added only after an earlier text filter, so the group never starts with an
			// operator.
			if (mHasName) {
				selection += " or ";
			}
			selection += CN_NOTES_TEXT + " like ? escape '"
					+ ESCAPE_CHAR + "'";
			mWhereClauseMutableArrayList.add("%"
					+ StringUtils.getEscapedString(
							mRequest.getNoteTextToMatch(), ESCAPABLES,
							ESCAPE_CHAR) + "%");
		}
		if (mHasKeyword) {
			if (mHasName || mHasNoteText) {
				selection += " or ";
			}
			selection += CN_NOTES_KEYWORD + " like ? escape '"
					+ ESCAPE_CHAR + "'";
			mWhereClauseMutableArrayList.add("%"
					+ StringUtils.getEscapedString(
							mRequest.getNoteKeywordsToMatch(),
							ESCAPABLES, ESCAPE_CHAR) + "%");
		}

		// With no field set, the selection stays empty and the argument array has length zero.
		String[] mWhereClauseArgsArray = new String[mWhereClauseMutableArrayList
				.size()];
		mWhereClauseMutableArrayList.toArray(mWhereClauseArgsArray);

		Log.i(mTableName, "Selection: " + selection);
		int argCount = mWhereClauseArgsArray.length;
		String argsText = "";
		for (int index = 0; index < argCount; index++) {
			argsText += mWhereClauseArgsArray[index] + ", ";
		}
		Log.i(mTableName, "Selection-Args: " + argsText);

		// Text matching needs a raw query so the LIKE ... ESCAPE group can be closed
		return (mHasName || mHasNoteText || mHasKeyword) ? getSelectedData(
				"select * from " + mTableName + " where " + selection + " ) ",
				mWhereClauseArgsArray, true) : getSelectedData(selection,
				mWhereClauseArgsArray, false);

	}

	/**
	 * A WHERE of "1" matches every row, so delete returns the number of rows removed; 0 is also
	 * returned on failure.
	 */
	public int deleteAll() {
		try {
			return mWritableDatabase.delete(mTableName, "1", null);
		} catch (Exception e) {
			Log.e(mTableName, "" + e);
		}
		return 0;
	}

	/**
	 * A null or empty class id counts every row; otherwise only rows with that class id are
	 * counted. Returns 0 on failure.
	 */
	public int getCount(String aClassId) {
		String mSelectQuery = "select count(*) as rowsCount  from "+mTableName;
		String[] mSelectArgs = null;
		if(!StringUtils.isNullOrEmpty(aClassId)) {
			mSelectQuery += " where " + CN_CLASS_ID + " = ?";
			mSelectArgs = new String[] { aClassId };
		}
		Cursor mCursor = null;
		int mCount = 0;
		try {
			mCursor = mWritableDatabase.rawQuery(mSelectQuery, mSelectArgs);
			if(mCursor.moveToNext()) {
				mCount = mCursor.getInt(mCursor.getColumnIndex("rowsCount"));
			}
		} catch (Exception e) {
			Log.e(mTableName, "" + e);
		} finally {
			closeCursor(mCursor);
		}
		return mCount;
	}
	
	/**
	 * Closes the provided cursor if it is not null and not closed already.
	 * 
	 * @param cursor
	 */
	protected final void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
