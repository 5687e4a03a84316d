/*
 * A Parcelable pair of option id and option value, carried inside BookStoreItem's configurable
 * option list and rebuilt through CREATOR.
 */
package com.evvalor.educomp.bookstore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigItems implements Parcelable {

    public String option_id;
    public String option_value;

    /**
     * Reads option_id and then option_value, the same order writeToParcel writes them. Because
     * both are plain strings, a swapped order on one side silently swaps the two values instead of
     * failing.
     */
    protected ConfigItems(Parcel in) {
        option_id = in.readString();
        option_value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option_id);
        dest.writeString(option_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigItems> CREATOR = new Creator<ConfigItems>() {
        @Override
        public ConfigItems createFromParcel(Parcel in) {
            return new ConfigItems(in);
        }

        @Override
        public ConfigItems[] newArray(int size) {
            return new ConfigItems[size];
        }
    };
}
