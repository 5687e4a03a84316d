/*
 * Extends the parent resource record with a start time, end time, duration, upload status and
 * screen label for one log entry, and carries them across Android parcels after the parent's own
 * data. A new instance stamps both times with the current clock and defaults the rest. Reading and
 * writing a parcel both handle the parent's data first and then these five fields, in the same
 * order.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogsModel extends ResourceModel implements Parcelable
{
    private long startTime;
    private long endTime;
    /**
     * Kept as an int, unlike the long millisecond timestamps, and set independently; nothing here
     * computes it from startTime and endTime.
     */
    private int duration;
    private int uploadStatus;
    private String logScreen;

    /**
     * default constrouctor
     */
    public LogsModel()
    {
        super();
        // Both times come from separate clock reads, so endTime can be a millisecond or so later
        // than startTime even before any setter runs.
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        duration = 0;
        uploadStatus = 0;

        // Default screen label, used until the caller sets one.
        logScreen = "Resource";
    }

    /**
     * parameterized constructor
     *
     * @param in
     */
    public LogsModel(Parcel in)
    {
        // The parent must read its own fields first, because writeToParcel writes the parent's
        // data before this class's fields.
        super(in);
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readInt();

        uploadStatus = in.readInt();

        logScreen = in.readString();
    }

    /**
     * Parcelable creator needs to be implemented by every parcelable class
     */
    public static final Creator<LogsModel> CREATOR = new Creator<LogsModel>()
    {
        @Override
        public LogsModel createFromParcel(Parcel in)
        {
            return new LogsModel(in);
        }

        @Override
        public LogsModel[] newArray(int size)
        {
            return new LogsModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parent data goes first so the Parcel constructor's super(in) reads it at the right
        // position.
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(duration);

        dest.writeInt(uploadStatus);

        dest.writeString(logScreen);
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getUploadStatus()
    {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus)
    {
        this.uploadStatus = uploadStatus;
    }

    public String getLogScreen()
    {
        return logScreen;
    }

    public void setLogScreen(String logScreen)
    {
        this.logScreen = logScreen;
    }
}
