/*
 * Combines fields Gson fills from a topic's JSON with screen state set through setters: the index,
 * level code, level details, messages and transition image. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The Tag is parcelled as a nested
 * Parcelable. levelDetails is left out, so a topic read back from a parcel has it null until
 * setLevelDetails is called.
 */
package com.evvalor.educomp.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One topic of a chapter. Parcelable, so it rides in fragment arguments ("content_topic").
 * The practice levels are not parcelled: they are filled again from the level response.
 */
public class ContentTopic implements Parcelable {
    @Expose
    @SerializedName("topicId")
    private String topicId;
    @Expose
    @SerializedName("topicName")
    private String topicName;
    /**
     * Held as text, unlike the int video and non-video counts.
     */
    @Expose
    @SerializedName("resourceCount")
    private String resourceCount;
    @Expose
    @SerializedName("videoCount")
    private int videoCount;
    @Expose
    @SerializedName("nonVideoCount")
    private int nonVideoCount;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    @Expose
    @SerializedName("isCompleted")
    private boolean isCompleted;
    /**
     * Null when the JSON has no tag; the parcel code carries the null through.
     */
    @Expose
    @SerializedName("tag")
    public Tag tag;

    /**
     * Has no Gson annotations and is set through setTopicIndex.
     */
    private String topicIndex;
    /**
     * -1 until setLevelCode is called; it is parcelled, so the value survives a round trip.
     */
    private int levelCode = -1;
    private ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> levelDetails;
    public String message1;
    public String message2;
    public String transitionImage;

    public ContentTopic() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must be added to the
     * other at the same position, or every later value is read into the wrong field.
     */
    protected ContentTopic(Parcel in) {
        topicId = in.readString();
        topicName = in.readString();
        resourceCount = in.readString();
        videoCount = in.readInt();
        nonVideoCount = in.readInt();
        iconUrl = in.readString();
        // A boolean travels as 1 or 0, and only 1 reads back as true.
        isCompleted = in.readInt() == 1;
        // Tag's class loader lets the nested Tag be rebuilt; a null tag written by writeParcelable
        // reads back as null.
        tag = in.readParcelable(Tag.class.getClassLoader());
        topicIndex = in.readString();
        levelCode = in.readInt();
        message1 = in.readString();
        message2 = in.readString();
        transitionImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(resourceCount);
        dest.writeInt(videoCount);
        dest.writeInt(nonVideoCount);
        dest.writeString(iconUrl);
        dest.writeInt(isCompleted ? 1 : 0);
        dest.writeParcelable(tag, flags);
        dest.writeString(topicIndex);
        dest.writeInt(levelCode);
        dest.writeString(message1);
        dest.writeString(message2);
        dest.writeString(transitionImage);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds parcelled topics through this CREATOR, for example when fragment arguments
     * are restored.
     */
    public static final Creator<ContentTopic> CREATOR = new Creator<ContentTopic>() {
        @Override
        public ContentTopic createFromParcel(Parcel in) {
            return new ContentTopic(in);
        }

        @Override
        public ContentTopic[] newArray(int size) {
            return new ContentTopic[size];
        }
    };

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getNonVideoCount() {
        return nonVideoCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public Tag getTag() {
        return tag;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(String topicIndex) {
        this.topicIndex = topicIndex;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> getLevelDetails() {
        return levelDetails;
    }

    public void setLevelDetails(ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> levelDetails) {
        this.levelDetails = levelDetails;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public void setTransitionImage(String transitionImage) {
        this.transitionImage = transitionImage;
    }

    /**
     * The topic's tag: tagKey "free" marks a topic open without a licence.
     */
    public static class Tag implements Parcelable {
        public String tagKey;
        public String tagName;

        public Tag() {
        }

        /**
         * Reads tagKey then tagName, the order writeToParcel uses.
         */
        protected Tag(Parcel in) {
            tagKey = in.readString();
            tagName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tagKey);
            dest.writeString(tagName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets ContentTopic's parcel constructor rebuild the nested Tag.
         */
        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel in) {
                return new Tag(in);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        public String getTagKey() {
            return tagKey;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
