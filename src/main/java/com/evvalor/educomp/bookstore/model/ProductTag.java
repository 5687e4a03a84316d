/*
 * A Parcelable product label holding its text and background colour as strings, carried inside
 * BookStoreItem's tag list and rebuilt through CREATOR.
 */
package com.evvalor.educomp.bookstore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductTag implements Parcelable {
    public String text;
    public String bgColor;

    /**
     * Reads text before bgColor to match writeToParcel. The strings carry no type marks, so a
     * mismatch in order swaps them silently.
     */
    protected ProductTag(Parcel in) {
        text = in.readString();
        bgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(bgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductTag> CREATOR = new Creator<ProductTag>() {
        @Override
        public ProductTag createFromParcel(Parcel in) {
            return new ProductTag(in);
        }

        @Override
        public ProductTag[] newArray(int size) {
            return new ProductTag[size];
        }
    };
}
