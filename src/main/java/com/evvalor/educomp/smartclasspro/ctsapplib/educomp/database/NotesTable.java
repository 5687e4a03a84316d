/*
 * Keeps user notes tied to resources in notes_table, mapping rows to and from NotesModel. Every
 * write stamps noteTime with the current clock, and reads sort by noteTime descending, so the most
 * recently inserted or updated note comes first. The note text and keyword columns are the ones
 * BaseTable's text filters search. getNotesResourcesMap indexes notes by resource key.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.NotesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesTable extends BaseTable {

	public NotesTable(Activity mContext) {
		super(mContext);
		mTableName = NOTES_TABLE;
	}

	public static final String NOTES_TABLE = "notes_table";
	/**
	 * noteTime and keyword are written as literals here and in setContentValues; keyword has the
	 * same name as CN_NOTES_KEYWORD, which BaseTable's keyword filter uses. The helper's upgrade
	 * steps also add the keyword, voice and category columns to older files.
	 */
	public static final String CREATE_NOTES_TABLE = "create table "+NOTES_TABLE+"(" +
            CN_PRIMARY_KEY + " integer primary key , "+
            CN_RESOURCE_ID+" text not null, "+
            CN_RESOURCE_LABEL+" text not null, "+ 
            CN_CLASS_ID+" text not null, "+
            CN_BOOK_ID+" text not null, "+
            CN_CHAPTER_ID+" text not null, "+
            CN_TOPIC_ID+" text not null, "+
            CN_RESOURCE_TYPE+" integer, "+
            CN_TEMPLATE_URL+" text not null, "+
            CN_THUMBNAIL_PATH+" text, "+
            CN_SORT_ORDER+" integer, "+
            "noteTime"+" integer , "+ 
            "keyword"+" text , "+ 
            CN_NOTES_TEXT+" text not null, "+
            CN_VOICE+" text null, "+
            CN_CATEGORY+" text null"+
            " )";
	
	@Override
	protected ContentValues setContentValues(IModel mDataModel) {
		// The cast needs a NotesModel; any other model throws, and insertData and updateData catch
		// this and report failure.
		NotesModel mNote = (NotesModel) mDataModel;
		ContentValues noteValues = new ContentValues();
		noteValues.put(CN_PRIMARY_KEY, mNote.getDbId());
		noteValues.put(CN_RESOURCE_ID, mNote.getResourceId());
		noteValues.put(CN_RESOURCE_LABEL, mNote.getName());
		noteValues.put(CN_CLASS_ID, mNote.getClassId());
		noteValues.put(CN_BOOK_ID, mNote.getParentBookId());
		noteValues.put(CN_CHAPTER_ID, mNote.getParentChapterId());
		noteValues.put(CN_TOPIC_ID, mNote.getParentTopicId());
		noteValues.put(CN_RESOURCE_TYPE, mNote.getResourceType());
		noteValues.put(CN_TEMPLATE_URL, mNote.getTemplateURL());
		noteValues.put(CN_THUMBNAIL_PATH, mNote.getThumbnail());
		noteValues.put(CN_SORT_ORDER, mNote.getSortOrder());
		// Overwritten on every call, so an update also moves the note to the top of the noteTime
		// order.
		noteValues.put("noteTime", System.currentTimeMillis());
		noteValues.put(CN_NOTES_TEXT, mNote.getNoteText());
		noteValues.put("keyword", mNote.getKeyword());
		noteValues.put(CN_VOICE, mNote.getVoice());
		noteValues.put(CN_CATEGORY, mNote.getCategory());
		
		return noteValues;
	}
	
	@Override
    public boolean updateData(IModel mDataModel)
    {
        boolean return_val = false;
        try
        {
            ContentValues values = setContentValues(mDataModel);
            // Matches by the model's db id; returns true when at least one row changed.
            int mRow = mWritableDatabase.update(mTableName, values, CN_PRIMARY_KEY + "=" + mDataModel.getDbId(), null);
            if (mRow > 0) {
                return_val = true;
            }
        }
        catch (Exception e)
        {
            Log.e(mTableName, "" + e);
        }
        return return_val;
    }

	private static final String NOTES_SORT_CLAUSE = "noteTime desc";
	
	@Override
	protected ArrayList<IModel> getSelectedData(String selection,
			String[] selectionArgs, boolean mRaw) {
		
		ArrayList<IModel> mDataList=new ArrayList<IModel>();
		Cursor cur = null;
		try {
			// The raw form receives a full SELECT that ends with the closing parenthesis of the
			// text-filter group, so only the ordering is appended; both forms sort by noteTime.
			if(mRaw) {
				String query = selection+" order by noteTime desc";
				cur = mWritableDatabase.rawQuery(query, selectionArgs);
			}else {
				cur= mWritableDatabase.query(NOTES_TABLE, null, selection, selectionArgs, null, null, NOTES_SORT_CLAUSE);
			}
			
			while(cur.moveToNext()) {
				NotesModel mNote = new NotesModel();
				mNote.setDbId(cur.getInt(cur.getColumnIndex(CN_PRIMARY_KEY)));
				mNote.setResourceId(cur.getString(cur.getColumnIndex(CN_RESOURCE_ID)));
				mNote.setName(cur.getString(cur.getColumnIndex(CN_RESOURCE_LABEL)));
				mNote.setClassId(cur.getString(cur.getColumnIndex(CN_CLASS_ID)));
				mNote.setParentBookId(cur.getString(cur.getColumnIndex(CN_BOOK_ID)));
				mNote.setParentChapterId(cur.getString(cur.getColumnIndex(CN_CHAPTER_ID)));
				mNote.setParentTopicId(cur.getString(cur.getColumnIndex(CN_TOPIC_ID)));
				mNote.setResourceType(cur.getInt(cur.getColumnIndex(CN_RESOURCE_TYPE)));
				mNote.setTemplateURL(cur.getString(cur.getColumnIndex(CN_TEMPLATE_URL)));
				mNote.setThumbnail(cur.getString(cur.getColumnIndex(CN_THUMBNAIL_PATH)));
				mNote.setSortOrder(cur.getInt(cur.getColumnIndex(CN_SORT_ORDER)));
				mNote.setKeyword(cur.getString(cur.getColumnIndex("keyword")));
				mNote.setNoteText(cur.getString(cur.getColumnIndex(CN_NOTES_TEXT)));
			    // Voice and category are read only when the cursor has those columns.
			    int mVoiceInd = cur.getColumnIndex(CN_VOICE);
			    if(mVoiceInd >= 0) {
			        mNote.setVoice(cur.getString(mVoiceInd));
			    }
				int mCategoryInd = cur.getColumnIndex(CN_CATEGORY);
			    if(mCategoryInd >= 0) {
				mNote.setCategory(cur.getString(mCategoryInd));
			    }
				mDataList.add(mNote);
			}
			
		} catch (Exception e) {
			// Rows mapped before an error are still returned.
			Log.e(NOTES_TABLE, ""+e);
		} finally {
			closeCursor(cur);
		}
		
		return mDataList;
	}
	
	/*		CAUTION: This method queries the database; call it off the main UI thread.		*/
	public HashMap<String, Integer> getNotesResourcesMap() {
		HashMap<String,Integer> mNotesResHashMap=new HashMap<String, Integer>();
		
		try {
			// Notes arrive newest noteTime first, so when two notes share a resource key the later
			// put wins and the map holds the id of the one written least recently.
			ArrayList<IModel> notesList = getAllData();
			for(IModel mDataModel:notesList) {
				NotesModel mRes = (NotesModel) mDataModel;
				mNotesResHashMap.put(ProjectUtils.getResourceKey(mRes), mRes.getDbId());
			}
			
		} catch (Exception e) {
			Log.e(NOTES_TABLE, ""+e);
		}
		
		return mNotesResHashMap;
	}
}
