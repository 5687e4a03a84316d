/*
 * Wraps a list of comment response items so it can pass between Android components; the list is
 * the only state and is parcelled as a typed list using the item type's CREATOR.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.tags.model.CreateCommentResponse;

import java.util.List;

public class CommentClass implements Parcelable {
    public List<CreateCommentResponse.CommentResponseData> comment;

    protected CommentClass(Parcel in) {
        comment = in.createTypedArrayList(CreateCommentResponse.CommentResponseData.CREATOR);
    }

    /**
     * No-argument constructor for building an instance in code; comment stays null until assigned.
     */
    public CommentClass() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentClass> CREATOR = new Creator<CommentClass>() {
        @Override
        public CommentClass createFromParcel(Parcel in) {
            return new CommentClass(in);
        }

        @Override
        public CommentClass[] newArray(int size) {
            return new CommentClass[size];
        }
    };


}
