/*
 * A Parcelable holder for the fields of a push notification or deep link, moved between Android
 * components as one object. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, and that order is not the order the fields are declared in. Two fields
 * also carry Gson key names, so JSON with those keys fills them. Every String field defaults to
 * null except branchIoClick, and both boolean flags default to false.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FcmNotificationResponse implements Parcelable {

    public String messageCode = null;
    public String eventDate = null;
    public String eventType = null;
    // Item Id
    public String eventItemId = null;
    public String baseProfileCode = null;
    public String uuid = null;
    public String messageTitle = null;
    public String attachment = null;
    public String link = null;
    public String description = null;

    public String sectionCode = null;
    public String imageURL = null;
    /**
     * Gson reads and writes this field under the JSON key "~feature" rather than under its Java
     * name.
     */
    @Expose
    @SerializedName("~feature")
    public String utm_medium = null;
    /**
     * This is a String, not a boolean, and it starts as "false", so code that compares it as text
     * sees "false" even when no JSON or parcel has set it.
     */
    @Expose
    @SerializedName("+clicked_branch_link")
    public String branchIoClick = "false";
    public String cdnPath = null;
    public String isDemo = null;
    public String isMedia = null;
    public String contentName = null;
    public String colorCode = null;
    public String classLevelId = null;
    public String classId = null;
    public String className = null;
    public String subjectId = null;
    public String subjectName = null;
    public String topicId = null;
    public String topicName = null;
    public String chapterId = null;
    public String chapterName = null;
    public String resourceId = null;
    public String resourceName = null;
    public String contentType = null;
    public String productType = null;
    public String product_id = null;
    public String duration_id = null;
    public String notificationId = null;
    public String quizChallengeId = null;
    public String catId = null;
    public String skuId = null;
    public String messageText = null;
    public String targetScreen = null;
    public String coupon_code = null;
    /**
     * This flag and isPopularVideo are the only non-String fields, so the parcel stores each as a
     * single byte rather than a string.
     */
    public boolean isPracticeMode = false;

    public boolean isPopularVideo = false;
    public String packageName = null;
    public String contentTypeCode = null;
    public String programDurationCode = null;
    public String packageId = null;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading strictly in the order
     * it wrote. For example, eventItemId comes after description and utm_medium after coupon_code.
     * Any field added, removed or moved must change both methods at the same position, or each
     * later value lands in the wrong field.
     */
    protected FcmNotificationResponse(Parcel in) {
        messageCode = in.readString();
        eventDate = in.readString();
        eventType = in.readString();
        baseProfileCode = in.readString();
        uuid = in.readString();
        messageTitle = in.readString();
        attachment = in.readString();
        link = in.readString();
        description = in.readString();
        eventItemId = in.readString();
        sectionCode = in.readString();
        imageURL = in.readString();
        branchIoClick = in.readString();
        cdnPath = in.readString();
        isDemo = in.readString();
        isMedia = in.readString();
        contentName = in.readString();
        colorCode = in.readString();
        classLevelId = in.readString();
        classId = in.readString();
        className = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        resourceId = in.readString();
        resourceName = in.readString();
        contentType = in.readString();
        productType = in.readString();
        product_id = in.readString();
        duration_id = in.readString();
        notificationId = in.readString();
        quizChallengeId = in.readString();
        catId = in.readString();
        skuId = in.readString();
        messageText = in.readString();
        targetScreen = in.readString();
        coupon_code = in.readString();
        utm_medium = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        isPracticeMode = in.readByte() != 0;
        isPopularVideo = in.readByte() != 0;
        packageName = in.readString();
        contentTypeCode = in.readString();
        programDurationCode = in.readString();
        packageId = in.readString();
    }

    /**
     * Gives an instance whose fields keep the defaults declared above, for code that fills the
     * fields directly or through Gson.
     */
    public FcmNotificationResponse() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances, one at a time through the
     * Parcel constructor or as arrays for typed array reads.
     */
    public static final Creator<FcmNotificationResponse> CREATOR = new Creator<FcmNotificationResponse>() {
        @Override
        public FcmNotificationResponse createFromParcel(Parcel in) {
            return new FcmNotificationResponse(in);
        }

        @Override
        public FcmNotificationResponse[] newArray(int size) {
            return new FcmNotificationResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(messageCode);
        parcel.writeString(eventDate);
        parcel.writeString(eventType);
        parcel.writeString(baseProfileCode);
        parcel.writeString(uuid);
        parcel.writeString(messageTitle);
        parcel.writeString(attachment);
        parcel.writeString(link);
        parcel.writeString(description);
        parcel.writeString(eventItemId);
        parcel.writeString(sectionCode);
        parcel.writeString(imageURL);
        parcel.writeString(branchIoClick);
        parcel.writeString(cdnPath);
        parcel.writeString(isDemo);
        parcel.writeString(isMedia);
        parcel.writeString(contentName);
        parcel.writeString(colorCode);
        parcel.writeString(classLevelId);
        parcel.writeString(classId);
        parcel.writeString(className);
        parcel.writeString(subjectId);
        parcel.writeString(subjectName);
        parcel.writeString(topicId);
        parcel.writeString(topicName);
        parcel.writeString(chapterId);
        parcel.writeString(chapterName);
        parcel.writeString(resourceId);
        parcel.writeString(resourceName);
        parcel.writeString(contentType);
        parcel.writeString(productType);
        parcel.writeString(product_id);
        parcel.writeString(duration_id);
        parcel.writeString(notificationId);
        parcel.writeString(quizChallengeId);
        parcel.writeString(catId);
        parcel.writeString(skuId);
        parcel.writeString(messageText);
        parcel.writeString(targetScreen);
        parcel.writeString(coupon_code);
        parcel.writeString(utm_medium);
        // Booleans go in as 1 for true and 0 for false, each one byte.
        parcel.writeByte((byte) (isPracticeMode ? 1 : 0));
        parcel.writeByte((byte) (isPopularVideo ? 1 : 0));
        parcel.writeString(packageName);
        parcel.writeString(contentTypeCode);
        parcel.writeString(programDurationCode);
        parcel.writeString(packageId);
    }

    /**
     * Builds a readable summary of the six package and deep-link fields. Because plain string
     * concatenation is used, a field that is null shows as the text "null" instead of throwing.
     */
    public String getDeepLinkData() {
        return "DeepLinkData [couponCode=" + coupon_code +
                ", programDurationCode=" + programDurationCode +
                ", subjectName=" + subjectName +
                ", classLevelID=" + classLevelId +
                ", packageID=" + packageId +
                ", contentTypeCode=" + contentTypeCode +
                "]";
    }
}
