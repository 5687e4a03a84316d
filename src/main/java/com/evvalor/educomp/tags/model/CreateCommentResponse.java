/*
 * Response to creating a comment, carrying the new comment record plus message codes. Both it and
 * the nested CommentResponseData are Parcelable so they can travel in Android Bundles or Intents.
 * Each class reads fields in its Parcel constructor in exactly the order writeToParcel writes
 * them. Any field added to either class has to be written and read at the same position in both
 * methods, or later fields decode out of place.
 */
package com.evvalor.educomp.tags.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.content.model.MenuItems;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class CreateCommentResponse extends BaseResponse implements
        Parcelable {

    public CommentResponseData comment;
    public String messageCode;
    public String requestMessageCode;

    public CreateCommentResponse() {
    }

    /**
     * Reads the nested record first and then the two codes, matching writeToParcel.
     */
    protected CreateCommentResponse(Parcel in) {
        // The nested class's loader lets Android find CommentResponseData's CREATOR when
        // unparcelling.
        comment = in.readParcelable(CommentResponseData.class.getClassLoader());
        messageCode = in.readString();
        requestMessageCode = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild instances, and newArray supports typed array reads.
     */
    public static final Creator<CreateCommentResponse> CREATOR = new Creator<CreateCommentResponse>() {
        @Override
        public CreateCommentResponse createFromParcel(Parcel in) {
            return new CreateCommentResponse(in);
        }

        @Override
        public CreateCommentResponse[] newArray(int size) {
            return new CreateCommentResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(comment, flags);
        dest.writeString(messageCode);
        dest.writeString(requestMessageCode);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }


    /**
     * One comment as returned by the server. It is shared with CommentListResponse and bound into
     * rows by CommentsListAdapter.
     */
    public static class CommentResponseData implements Parcelable {
        public String firstName;
        public String profileImg;
        public int isPremium;
        public String role;

        /**
         * Written and read with the long Parcel methods, so it keeps 64 bits.
         */
        public long _version_;
        public String type;
        public String message_group;
        public String displayTime;
        public int is_verified;

        public String last_indexed_time_on;
        public String updated;

        public int id;
        public String comment;
        public String created;

        public String messageCode;
        /**
         * A String here, unlike the int commentCount in CommentListResponse.
         */
        public String commentCount;
        public String commentSetting;
        public String requestMessageCode;
        public String uuid;
        public AssetSet commentAssets;
        public ArrayList<MenuItems> optionList;

        public CommentResponseData() {

        }

        /**
         * The sequence is id, uuid, comment, group, name, image, time, the two flags, then
         * created, role and the rest, matching writeToParcel field by field.
         */
        protected CommentResponseData(Parcel in) {
            id = in.readInt();
            uuid = in.readString();
            comment = in.readString();
            message_group = in.readString();
            firstName = in.readString();
            profileImg = in.readString();
            displayTime = in.readString();
            is_verified = in.readInt();
            isPremium = in.readInt();
            created = in.readString();
            role = in.readString();
            last_indexed_time_on = in.readString();
            updated = in.readString();
            commentSetting = in.readString();
            commentCount = in.readString();
            type = in.readString();
            _version_ = in.readLong();
            requestMessageCode = in.readString();
            messageCode = in.readString();
            // Paired with writeTypedList, so a null list is written as a marker and read back as
            // null.
            optionList = in.createTypedArrayList(MenuItems.CREATOR);
            // AssetSet's loader is needed to resolve its CREATOR. A null value written by
            // writeParcelable reads back as null.
            commentAssets = in.readParcelable(AssetSet.class.getClassLoader());
        }

        public static final Creator<CommentResponseData> CREATOR = new Creator<CommentResponseData>() {
            @Override
            public CommentResponseData createFromParcel(Parcel in) {
                return new CommentResponseData(in);
            }

            @Override
            public CommentResponseData[] newArray(int size) {
                return new CommentResponseData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        // Write order must match the read order of the Parcel constructor
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(uuid);
            dest.writeString(comment);
            dest.writeString(message_group);
            dest.writeString(firstName);
            dest.writeString(profileImg);
            dest.writeString(displayTime);

            dest.writeInt(is_verified);
            dest.writeInt(isPremium);
            dest.writeString(created);
            dest.writeString(role);

            dest.writeString(last_indexed_time_on);
            dest.writeString(updated);
            dest.writeString(commentSetting);
            dest.writeString(commentCount);
            dest.writeString(type);

            dest.writeLong(_version_);
            dest.writeString(requestMessageCode);
            dest.writeString(messageCode);
            // MenuItems must be Parcelable for writeTypedList, and createTypedArrayList uses
            // MenuItems.CREATOR on read.
            dest.writeTypedList(optionList);
            dest.writeParcelable(commentAssets, flags);

        }
    }
}
