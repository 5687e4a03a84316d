/*
 * Models one posted message with its text, author, tags, targets, attached asset sets, comment
 * groups, table-of-contents labels and counters, and makes it Parcelable. writeToParcel and the
 * Parcel constructor walk the same fixed sequence of fields, nesting AssetSet, Target and
 * CommentsParentClass through their own CREATORs, so the two methods must change together.
 * getTagType and getTagName both derive their answer from the type string, one mapping it to a
 * numeric code and the other stripping its first character.
 */
package com.evvalor.educomp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class Message implements Parcelable {

    public String messageCode;
    public String schoolCode;
    public String schoolAyid;
    public String messageText;
    public String postedByUuid;
    public String postedByName;
    public int likedCount;
    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean selfLiked;
    public String blocked;
    public String[] tags;
    public ArrayList<Target> target;
    public String type;
    public List<CommentsParentClass> comments;
    public AssetSet messageAssets;
    public AssetSet messageFeatureAssets;
    public String title;
    public String tocSubjectCode;
    public String tocBookCode;
    public String tocChapterCode;
    public String tocTopicCode;
    public String tocSubjectName;
    public String tocBookName;
    public String tocClassName;
    public String tocClassLevel;
    public String tocChapterName;
    public String tocTopicName;
    public String buttonText;
    public String featureAttachmentLink;
    public String featureAttachmentType;
    public String eventEndDate;
    public boolean likeSetting;
    /**
     * isPremium and isResolved are ints, not booleans, and any value round-trips through writeInt.
     */
    public int isPremium;
    public int isResolved;
    public int followCount;
    public int commentCount;

    public String updated;

    public String created;

    public int totalFollower;

    public String role;

    public String messageAttachmentSetId;

    public String displayTime;


    /**
     * Reads in a fixed order that differs from declaration order; for example messageText comes
     * before schoolAyid, and role and postedByName follow postedByUuid, then the two guru names.
     */
    protected Message(Parcel in) {
        schoolCode = in.readString();
        messageText = in.readString();
        schoolAyid = in.readString();
        messageCode = in.readString();
        postedByUuid = in.readString();

        role = in.readString();
        postedByName = in.readString();

        guruChapterName = in.readString();
        guruSubjectName = in.readString();

        messageAttachmentSetId = in.readString();

        created = in.readString();
        updated = in.readString();
        blocked = in.readString();
        likedCount = in.readInt();
        tags = in.createStringArray();
        target = in.createTypedArrayList(Target.CREATOR);
        // Any non-zero byte reads as true.
        selfLiked = in.readByte() != 0;
        // Each nested AssetSet is read with AssetSet's class loader; a null written by
        // writeParcelable comes back as null.
        messageAssets = in.readParcelable(AssetSet.class.getClassLoader());
        messageFeatureAssets = in.readParcelable(AssetSet.class.getClassLoader());
        title = in.readString();
        tocSubjectCode = in.readString();
        tocBookCode = in.readString();
        tocChapterCode = in.readString();
        tocTopicCode = in.readString();
        tocSubjectName = in.readString();
        tocBookName = in.readString();
        // tocClassLevel is read before tocClassName, the reverse of their declaration order,
        // matching the write side.
        tocClassLevel = in.readString();
        tocClassName = in.readString();
        tocChapterName = in.readString();
        tocTopicName = in.readString();
        eventEndDate = in.readString();
        type = in.readString();

        featureAttachmentType = in.readString();
        featureAttachmentLink = in.readString();
        // Groups are rebuilt with CommentsParentClass.CREATOR, so each group's own read order
        // applies inside this stream.
        comments = in.createTypedArrayList(CommentsParentClass.CREATOR);
        buttonText = in.readString();
        likeSetting = in.readByte() != 0;

        isResolved = in.readInt();
        followCount = in.readInt();
        commentCount = in.readInt();
        displayTime = in.readString();
        // isPremium is the last value in the stream; fields appended after it on both sides leave
        // every earlier position unchanged.
        isPremium=in.readInt();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Builds a message in code; every field starts at its Java default.
     */
    public Message() {

    }

    /**
     * Declared after the constructors but parcelled near the start, chapter name before subject
     * name.
     */
    public String guruSubjectName;
    public String guruChapterName;

    // Write order must match the read order of the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolCode);
        dest.writeString(messageText);
        dest.writeString(schoolAyid);

        dest.writeString(messageCode);
        dest.writeString(postedByUuid);
        dest.writeString(role);
        dest.writeString(postedByName);

        dest.writeString(guruChapterName);
        dest.writeString(guruSubjectName);

        dest.writeString(messageAttachmentSetId);

        dest.writeString(created);

        dest.writeString(updated);
        dest.writeString(blocked);
        dest.writeInt(likedCount);
        dest.writeStringArray(tags);
        dest.writeTypedList(target);
        dest.writeByte((byte) (selfLiked ? 1 : 0));
        // The flags argument is passed on to the nested AssetSet writes.
        dest.writeParcelable(messageAssets, flags);
        dest.writeParcelable(messageFeatureAssets, flags);
        dest.writeString(title);
        dest.writeString(tocSubjectCode);
        dest.writeString(tocBookCode);
        dest.writeString(tocChapterCode);
        dest.writeString(tocTopicCode);
        dest.writeString(tocSubjectName);
        dest.writeString(tocBookName);
        dest.writeString(tocClassLevel);
        dest.writeString(tocClassName);
        dest.writeString(tocChapterName);
        dest.writeString(tocTopicName);
        dest.writeString(eventEndDate);
        dest.writeString(type);

        dest.writeString(featureAttachmentType);
        dest.writeString(featureAttachmentLink);
        dest.writeTypedList(comments);
        dest.writeString(buttonText);
        dest.writeByte((byte) (likeSetting ? 1 : 0));

        dest.writeInt(isResolved);
        dest.writeInt(followCount);
        dest.writeInt(commentCount);
        dest.writeString(displayTime);
        dest.writeInt(isPremium);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps the type string to a code: "#album" gives 1, "#announcement" 2, "#homework" 3,
     * "#fliplearn" 4, "#birthday" 5 and "#flipSchool" 6. Matching is exact and case-sensitive, so
     * "#Homework" falls through to -1.
     */
    public int getTagType() {
        switch (DisplayUtils.ToString(type)) {
            case "#album": {
                return 1;
            }
            case "#announcement": {
                return 2;
            }
            case "#homework": {
                return 3;
            }
            case "#fliplearn": {
                return 4;
            }
            // The numbers follow the values, not the order of cases: this case returns 6 and the
            // next one returns 5.
            case "#flipSchool": {
                return 6;
            }
            case "#birthday": {
                return 5;
            }
        }

        return -1;
    }

    /**
     * Returns the type without its first character, or an empty string when type is null; for
     * "#homework" the substring from index 1 gives "homework".
     */
    public String getTagName() {
        if (type==null) return "";
        return DisplayUtils.ToString(type).substring(1);
    }


}
