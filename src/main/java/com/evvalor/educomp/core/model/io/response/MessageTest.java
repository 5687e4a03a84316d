/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh instance that holds no data.
 */
package com.evvalor.educomp.core.model.io.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageTest implements Parcelable {
    public static final Creator<MessageTest> CREATOR = new Creator<MessageTest>() {
        @Override
        public MessageTest createFromParcel(Parcel in) {
            return new MessageTest(in);
        }

        @Override
        public MessageTest[] newArray(int size) {
            return new MessageTest[size];
        }
    };

    protected MessageTest(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
