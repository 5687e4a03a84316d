/*
 * Bundles a comment list with a count and a setting string and makes them Parcelable.
 * writeToParcel emits the list, the int count and the setting in that order, and the Parcel
 * constructor consumes them in the same order.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.tags.model.CreateCommentResponse;

import java.util.List;

public class CommentsParentClass implements Parcelable {
    public String type;
    public List<CreateCommentResponse.CommentResponseData> comment;
    /**
     * Held apart from the list and never computed from comment.size().
     */
    public int commentCount;
    public String commentSetting;

    /**
     * Must read exactly what writeToParcel writes; a new field has to go in at the same position
     * on both sides.
     */
    protected CommentsParentClass(Parcel in) {
        comment = in.createTypedArrayList(CreateCommentResponse.CommentResponseData.CREATOR);
        commentCount = in.readInt();
        commentSetting = in.readString();
    }

    public CommentsParentClass() {
    }

    public static final Creator<CommentsParentClass> CREATOR = new Creator<CommentsParentClass>() {
        @Override
        public CommentsParentClass createFromParcel(Parcel in) {
            return new CommentsParentClass(in);
        }

        @Override
        public CommentsParentClass[] newArray(int size) {
            return new CommentsParentClass[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(comment);
        dest.writeInt(commentCount);
        dest.writeString(commentSetting);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
