/*
 * Carries a message code, a uuid and an int follow flag, and is Parcelable with the fields written
 * and read in that same order.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowMessage implements Parcelable {

    public String messageCode;

    public String uuid;

    /**
     * An int written with writeInt, so any value round-trips unchanged rather than being narrowed
     * to a boolean.
     */
    public int isFollow;

    protected FollowMessage(Parcel in) {
        messageCode = in.readString();
        uuid = in.readString();
        isFollow = in.readInt();
    }

    public static final Creator<FollowMessage> CREATOR = new Creator<FollowMessage>() {
        @Override
        public FollowMessage createFromParcel(Parcel in) {
            return new FollowMessage(in);
        }

        @Override
        public FollowMessage[] newArray(int size) {
            return new FollowMessage[size];
        }
    };

    /**
     * No-argument constructor for filling the fields in code.
     */
    public FollowMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageCode);
        dest.writeString(uuid);
        dest.writeInt(isFollow);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
