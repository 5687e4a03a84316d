/*
 * Stores resources marked as favourites in favorite_table, mapping between rows and ResourceModel
 * or WeblinkModel objects. Web links keep their title in the label column and also store a sub
 * index, and the resource type read back from each row decides which model class is built. Rows
 * come back highest key first, and getFavoriteResourcesMap indexes them by resource key for
 * lookups. Favourites are only inserted and deleted; updateData changes nothing.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteTable extends BaseTable {

    public FavoriteTable(Activity mContext) {
        super(mContext);
        mTableName = FAVORITE_TABLE;
    }

    public static final String FAVORITE_TABLE = "favorite_table";
    /**
     * Board name and language are NOT NULL here, while thumbnail, sub index, voice and category
     * may be null.
     */
    public static final String CREATE_FAVORITE_TABLE = "create table " + FAVORITE_TABLE +
            " ( " +
            CN_PRIMARY_KEY + " integer primary key, " +
            CN_RESOURCE_ID + " text not null, " +
            CN_RESOURCE_LABEL + " text not null, " +
            CN_LANGUAGE + " text not null, " +
            CN_BOARD_NAME + " text not null, " +
            CN_CLASS_ID + " text not null, " +
            CN_BOOK_ID + " text not null, " +
            CN_CHAPTER_ID + " text not null, " +
            CN_TOPIC_ID + " text not null, " +
            CN_RESOURCE_TYPE + " integer, " +
            CN_TEMPLATE_URL + " text not null, " +
            CN_THUMBNAIL_PATH + " text, " +
            CN_SORT_ORDER + " integer, " +
            CN_SUB_INDEX + " integer, " +
            CN_VOICE + " text null, " +
            CN_CATEGORY + " text null " +
            " )";

    @Override
    protected ContentValues setContentValues(IModel mDataModel) {
        // The cast needs a ResourceModel, and the WEB_LINK_SINGLE type needs a WeblinkModel. A
        // mismatch throws ClassCastException, which insertData catches and reports as -1.
        ResourceModel mResource = (ResourceModel) mDataModel;
        ContentValues mFavoriteValues = new ContentValues();

        // Board name and language are not taken from the model, but the table declares them NOT
        // NULL, so empty strings are written.
        mFavoriteValues.put(CN_BOARD_NAME, "");
        mFavoriteValues.put(CN_LANGUAGE, "");

        // insertData sets this db id just before it calls this method.
        mFavoriteValues.put(CN_PRIMARY_KEY, mResource.getDbId());
        mFavoriteValues.put(CN_CLASS_ID, mResource.getClassId());
        mFavoriteValues.put(CN_BOOK_ID, mResource.getParentBookId());
        mFavoriteValues.put(CN_CHAPTER_ID, mResource.getParentChapterId());
        mFavoriteValues.put(CN_TOPIC_ID, mResource.getParentTopicId());
        mFavoriteValues.put(CN_RESOURCE_ID, mResource.getResourceId());
        mFavoriteValues.put(CN_RESOURCE_TYPE, mResource.getResourceType());
        mFavoriteValues.put(CN_TEMPLATE_URL, mResource.getTemplateURL());
        mFavoriteValues.put(CN_THUMBNAIL_PATH, mResource.getThumbnail());
        mFavoriteValues.put(CN_SORT_ORDER, mResource.getSortOrder());
        // Resource type 6 is stored as a web link
        if (mResource.getResourceType() != ResourceType.WEB_LINK_SINGLE) {
            // Sub index is written only for web links; other rows leave it NULL.
            mFavoriteValues.put(CN_RESOURCE_LABEL, mResource.getName());
        } else {
            mFavoriteValues.put(CN_RESOURCE_LABEL, ((WeblinkModel) mResource).getTitle());
            mFavoriteValues.put(CN_SUB_INDEX, ((WeblinkModel) mResource).getSubIndex());
        }
        mFavoriteValues.put(CN_VOICE, mResource.getVoice());
        mFavoriteValues.put(CN_CATEGORY, mResource.getCategory());

        return mFavoriteValues;
    }

    /**
     * Highest key first; with insertData's max-plus-one keys, the most recently inserted favourite
     * comes first.
     */
    private static final String SORT_CLAUSE = CN_PRIMARY_KEY + " DESC";

    @Override
    protected ArrayList<IModel> getSelectedData(String selection,
                                                String[] selectionArgs, boolean mRaw) {
        ArrayList<IModel> mDataList = new ArrayList<IModel>();
        Cursor cur = null;
        try {
            // The raw form receives a full SELECT that ends with the closing parenthesis of the
            // text-filter group, so only the ORDER BY is appended.
            if (mRaw) {
                String query = selection + " order by " + CN_PRIMARY_KEY + " DESC";
                cur = mWritableDatabase.rawQuery(query, selectionArgs);
            } else {
                cur = mWritableDatabase.query(FAVORITE_TABLE, null, selection, selectionArgs, null, null, SORT_CLAUSE);
            }

            while (cur.moveToNext()) {
                // The type column picks the model class, as in setContentValues: web links get
                // their title and sub index, other rows their name, all from the same label
                // column.
                int mResourceType = cur.getInt(cur.getColumnIndex(CN_RESOURCE_TYPE));
                ResourceModel mRes;
                if (mResourceType != ResourceType.WEB_LINK_SINGLE) {
                    mRes = new ResourceModel();
                    mRes.setName(cur.getString(cur.getColumnIndex(CN_RESOURCE_LABEL)));
                } else {
                    mRes = new WeblinkModel();
                    ((WeblinkModel) mRes).setSubIndex(cur.getInt(cur.getColumnIndex(CN_SUB_INDEX)));
                    ((WeblinkModel) mRes).setTitle(cur.getString(cur.getColumnIndex(CN_RESOURCE_LABEL)));
                }
                mRes.setResourceType(mResourceType);
                mRes.setDbId(cur.getInt(cur.getColumnIndex(CN_PRIMARY_KEY)));
                mRes.setClassId(cur.getString(cur.getColumnIndex(CN_CLASS_ID)));
                mRes.setParentBookId(cur.getString(cur.getColumnIndex(CN_BOOK_ID)));
                mRes.setParentChapterId(cur.getString(cur.getColumnIndex(CN_CHAPTER_ID)));
                mRes.setParentTopicId(cur.getString(cur.getColumnIndex(CN_TOPIC_ID)));
                mRes.setResourceId(cur.getString(cur.getColumnIndex(CN_RESOURCE_ID)));
                mRes.setTemplateURL(cur.getString(cur.getColumnIndex(CN_TEMPLATE_URL)));
                mRes.setThumbnail(cur.getString(cur.getColumnIndex(CN_THUMBNAIL_PATH)));
                mRes.setSortOrder(cur.getInt(cur.getColumnIndex(CN_SORT_ORDER)));
                // Voice and category are set only when the cursor has those columns; otherwise the
                // model values stay unset.
                int mVoiceInd = cur.getColumnIndex(CN_VOICE);
			    if(mVoiceInd >= 0) {
			        mRes.setVoice(cur.getString(mVoiceInd));
			    }
                int mCategoryInd = cur.getColumnIndex(CN_CATEGORY);
			    if(mCategoryInd >= 0) {
			        mRes.setCategory(cur.getString(mCategoryInd));
			    }
                mDataList.add(mRes);
            }

        } catch (Exception e) {
            // Rows mapped before a failure are still returned.
            Log.e(FAVORITE_TABLE, "" + e);
        } finally {
            closeCursor(cur);
        }

        return mDataList;
    }

    /**
     * Maps each favourite's resource key from ProjectUtils to its db id. Rows arrive highest key
     * first, so when two favourites share a key the later put wins and the map holds the older
     * row's id. An error keeps the entries added so far.
     */
    public HashMap<String, Integer> getFavoriteResourcesMap() {
        HashMap<String, Integer> mFavResHashMap = new HashMap<String, Integer>();

        try {
            ArrayList<IModel> favList = getAllData();
            for (IModel mDataModel : favList) {
                ResourceModel mRes = (ResourceModel) mDataModel;
                mFavResHashMap.put(ProjectUtils.getResourceKey(mRes), mRes.getDbId());
            }

        } catch (Exception e) {
            Log.e(FAVORITE_TABLE, "" + e);
        }

        return mFavResHashMap;
    }

    /**
     * Always returns false and writes nothing.
     */
    @Override
    public boolean updateData(IModel mDataModel) {
        boolean return_val = false;
        // Favorites are never updated in place.
        return return_val;
    }

}
