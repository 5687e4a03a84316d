/*
 * Records resource-view log entries in logs_table, one row per model, with start time, end time,
 * duration and an upload status. setContentValues stamps the end time with the current clock on
 * every insert and update. So updateData rewrites the row's fields and also moves its end time to
 * now. The helper's upgrade also runs CREATE_LOG_TABLE for files below version 3.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.app.Activity;
import android.content.ContentValues;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.LogsModel;

import java.util.ArrayList;

public class LogsTable extends BaseTable
{
    public static final String LOGS_TABLE        = "logs_table";

    private static final String LOG_SCREEN       = "screen";

    private static final String LOG_START_TIME   = "startTime";

    private static final String LOG_END_TIME     = "endTime";

    private static final String LOG_DURATION     = "duration";

    private static final String LOG_UPLOAD_STATUS = "upload_status";

    /**
     * Unlike the notes and favourites tables, class, book, chapter and topic ids may be null here.
     */
    public static final String CREATE_LOG_TABLE = "create table " + LOGS_TABLE
                                                        + "(" + CN_PRIMARY_KEY + " integer primary key , "
                                                        + LOG_SCREEN + " text not null, "
                                                        + CN_RESOURCE_ID + " text not null, "
                                                        + CN_RESOURCE_LABEL + " text not null, "
                                                        + CN_CLASS_ID + " text, "
                                                        + CN_BOOK_ID + " text, "
                                                        + CN_CHAPTER_ID + " text, "
                                                        + CN_TOPIC_ID + " text, "
                                                        + CN_RESOURCE_TYPE + " integer, "
                                                        + LOG_START_TIME + " integer , "
                                                        + LOG_END_TIME + " integer , "
                                                        + LOG_DURATION + " integer,  "
                                                        + LOG_UPLOAD_STATUS + " integer "
                                                        + " )";

    public LogsTable(Activity mContext) {
        super(mContext);
        mTableName = LOGS_TABLE;
    }

    @Override
    public boolean updateData(IModel mDataModel)
    {
        boolean return_val = false;
        try
        {
            ContentValues values = setContentValues(mDataModel);
            // The row is chosen by the model's db id, and every column is rewritten, including the
            // key with its same value. Returns true when at least one row changed; errors are
            // logged and give false.
            int mRow = mWritableDatabase.update(LOGS_TABLE, values, CN_PRIMARY_KEY + "=" + mDataModel.getDbId(), null);
            if (mRow > 0) {
                return_val = true;
            }
        }
        catch (Exception e)
        {
            Log.e(LOGS_TABLE, "" + e);
        }
        return return_val;
    }

    @Override
    protected ArrayList<IModel> getSelectedData(String selection, String[] selectionArgs, boolean mRaw) {
        return null;
    }

    @Override
    protected ContentValues setContentValues(IModel mDataModel) {
        // The cast needs a LogsModel; any other model throws, and insertData and updateData catch
        // this and report failure.
        LogsModel mLog = (LogsModel) mDataModel;
        ContentValues mLogsValues = new ContentValues();
        mLogsValues.put(CN_PRIMARY_KEY, mLog.getDbId());
        mLogsValues.put(LOG_SCREEN, mLog.getLogScreen());
        mLogsValues.put(CN_RESOURCE_ID, mLog.getResourceId());
        mLogsValues.put(CN_RESOURCE_LABEL, mLog.getName());
        mLogsValues.put(CN_CLASS_ID, mLog.getClassId());
        mLogsValues.put(CN_BOOK_ID, mLog.getParentBookId());
        mLogsValues.put(CN_CHAPTER_ID, mLog.getParentChapterId());
        mLogsValues.put(CN_TOPIC_ID, mLog.getParentTopicId());
        mLogsValues.put(CN_RESOURCE_TYPE, mLog.getResourceType());

        // Start time and duration are copied from the model; duration is not derived from the two
        // times.
        mLogsValues.put(LOG_START_TIME, mLog.getStartTime());
        // End time is always the current clock in milliseconds, whatever the model holds.
        mLogsValues.put(LOG_END_TIME, System.currentTimeMillis());
        mLogsValues.put(LOG_DURATION, mLog.getDuration());

        mLogsValues.put(LOG_UPLOAD_STATUS, mLog.getUploadStatus());

        return mLogsValues;
    }
}
