/*
 * Models a list of message users: response holds a total unread count and users, each user has a
 * messageDetail, and that may point to an assetDetail with its assets. Every nested field carries
 * Gson @SerializedName and @Expose, and the names equal the field names, so renaming a field still
 * reads the same key.
 */
package com.evvalor.educomp.core.model.io.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse extends BaseResponse {

    public ListResponse response;

    /**
     * Each nested class is non-static, so Java code needs a MessageListResponse instance to
     * construct one.
     */
    public class AssetDetail {

        @SerializedName("assetsSetCode")
        @Expose
        public String assetsSetCode;
        @SerializedName("assets")
        @Expose
        public List<Asset> assets = null;

    }
    public class Asset {

        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("mimeType")
        @Expose
        public String mimeType;
        @SerializedName("fileType")
        @Expose
        public String fileType;
        @SerializedName("systemFilename")
        @Expose
        public String systemFilename;
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * Boxed Integer, so a missing id stays null rather than becoming 0.
         */
        @SerializedName("id")
        @Expose
        public Integer id;

    }
    public class ListResponse {

        @SerializedName("unreadMessageUserTotalCount")
        @Expose
        public int unreadMessageUserTotalCount;
        @SerializedName("users")
        @Expose
        public List<MessageUser> users = null;

    }
    public class MessageUser {

        @SerializedName("roleList")
        @Expose
        public String roleList;
        @SerializedName("uuid")
        @Expose
        public String uuid;
        @SerializedName("userName")
        @Expose
        public String userName;
        @SerializedName("roleActive")
        @Expose
        public String roleActive;
        @SerializedName("isParentOf")
        @Expose
        public String isParentOf;
        @SerializedName("profilePicture")
        @Expose
        public String profilePicture;
        @SerializedName("unreadMessageCount")
        @Expose
        public String unreadMessageCount;
        @SerializedName("messageDetail")
        @Expose
        public MessageDetail messageDetail;

    }
    public class MessageDetail
    {

        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("messageText")
        @Expose
        public String messageText;
        @SerializedName("messageCode")
        @Expose
        public String messageCode;
        @SerializedName("updated")
        @Expose
        public String updated;
        @SerializedName("assetDetail")
        @Expose
        public AssetDetail assetDetail;

    }
}
