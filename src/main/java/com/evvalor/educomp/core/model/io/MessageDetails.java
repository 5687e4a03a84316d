/*
 * Carries a posted message and flattens it into an Android Parcel: its text, author, timestamps,
 * curriculum location, event times, likes, comments, tags, targets and attached asset sets.
 * writeToParcel and the protected Parcel constructor walk the fields in one shared sequence that
 * differs from the declaration order. For example, created is sent right after
 * messageAttachmentSetId, and title after the two asset sets. That sequence in the two methods,
 * not the field list, is the contract. Nested lists and asset sets are delegated to their own
 * Parcelable code.
 */
package com.evvalor.educomp.core.model.io;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.content.model.MenuItems;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.CommentsParentClass;
import com.evvalor.educomp.core.model.io.response.SubjectDetail;

import java.util.ArrayList;
import java.util.List;

public class MessageDetails implements Parcelable {
    public String schoolCode;
    public String messageText;
    public String schoolAyid;
    public String messageCode;
    public String postedByUuid;
    public String postedByName;
    public String messageAttachmentSetId;
    public String title;
    public String created;
    public String updated;
    public String guruSubjectName;
    public String guruChapterName;
    /**
     * The explicit 0 matches Java's int default; a parcelled copy takes whatever int was written
     * instead.
     */
    public int blocked = 0;
    public String role;
    public int likedCount;
    public ArrayList<MenuItems> optionList;
    public ArrayList<Tag> tags;
    public ArrayList<Target> target;
    public AssetSet messageAssets;
    public AssetSet messageFeatureAssets;
    public List<CommentsParentClass> comments;

    public String tocSubjectCode;
    public String tocBookCode;
    public String tocChapterCode;
    public String tocTopicCode;
    public String tocSubjectName;
    public String tocBookName;
    public String tocClassLevel;
    public String tocClassName;
    public String tocChapterName;
    public String tocTopicName;
    public String eventStartTime;
    public String eventEndTime;
    public String assetSetCode;
    public int sendsms;
    public String type;
    public String link;
    public String featureAttachmentType;
    public String featureAttachmentLink;
    public ArrayList<SubjectDetail> subjects;
    public boolean selfLike;
    public String buttonText;
    public boolean likeSetting;
    public int followersCount;
    public int isResolved;
    public int isPremium;
    public String displayTime;
    public int guruSubjectId;
    public int guruChapterId;

    /**
     * Leaves every field at its default: blocked at 0, booleans false, and all lists and asset
     * sets null until assigned.
     */
    public MessageDetails() {
    }

    /**
     * Must read in exactly writeToParcel's sequence, not declaration order; a single misplaced
     * read misaligns every value after it.
     */
    protected MessageDetails(Parcel in) {
        schoolCode = in.readString();
        messageText = in.readString();
        schoolAyid = in.readString();
        messageCode = in.readString();
        postedByUuid = in.readString();
        postedByName = in.readString();
        messageAttachmentSetId = in.readString();
        created = in.readString();
        guruChapterName = in.readString();
        guruSubjectName = in.readString();
        role = in.readString();
        updated = in.readString();
        blocked = in.readInt();
        likedCount = in.readInt();
        // createTypedArrayList builds elements through each type's CREATOR, pairing with
        // writeTypedList; a list written as null comes back as null, not empty.
        optionList = in.createTypedArrayList(MenuItems.CREATOR);
        tags = in.createTypedArrayList(Tag.CREATOR);
        target = in.createTypedArrayList(Target.CREATOR);
        // readParcelable needs AssetSet's class loader to resolve the class name that
        // writeParcelable stored; a null asset set round-trips as null.
        messageAssets = in.readParcelable(AssetSet.class.getClassLoader());
        messageFeatureAssets = in.readParcelable(AssetSet.class.getClassLoader());
        title = in.readString();
        tocSubjectCode = in.readString();
        tocBookCode = in.readString();
        tocChapterCode = in.readString();
        tocTopicCode = in.readString();
        tocSubjectName = in.readString();
        tocBookName = in.readString();
        tocClassLevel = in.readString();
        tocClassName = in.readString();
        tocChapterName = in.readString();
        tocTopicName = in.readString();
        eventStartTime = in.readString();
        eventEndTime = in.readString();
        assetSetCode = in.readString();
        sendsms = in.readInt();
        type = in.readString();
        link = in.readString();
        featureAttachmentType = in.readString();
        featureAttachmentLink = in.readString();
        subjects = in.createTypedArrayList(SubjectDetail.CREATOR);
        // Decodes the byte flag: a liked message writes 1, and since 1 != 0 it reads back true;
        // any nonzero byte counts as true.
        selfLike = in.readByte() != 0;
        buttonText = in.readString();
        // The List-typed comments field receives the ArrayList built here from
        // CommentsParentClass.CREATOR.
        comments = in.createTypedArrayList(CommentsParentClass.CREATOR);
        likeSetting = in.readByte() != 0;
        followersCount = in.readInt();
        isResolved = in.readInt();
        isPremium = in.readInt();
        displayTime = in.readString();
        guruSubjectId = in.readInt();
        guruChapterId = in.readInt();
    }

    /**
     * Returns 0 because no field carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on only to the two nested asset-set writes; every other field is written
     * without them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolCode);
        dest.writeString(messageText);
        dest.writeString(schoolAyid);
        dest.writeString(messageCode);
        dest.writeString(postedByUuid);
        dest.writeString(postedByName);
        dest.writeString(messageAttachmentSetId);
        dest.writeString(created);
        dest.writeString(guruChapterName);
        dest.writeString(guruSubjectName);
        dest.writeString(role);
        dest.writeString(updated);
        dest.writeInt(blocked);
        dest.writeInt(likedCount);
        dest.writeTypedList(optionList);
        dest.writeTypedList(tags);
        dest.writeTypedList(target);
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
        dest.writeString(eventStartTime);
        dest.writeString(eventEndTime);
        dest.writeString(assetSetCode);
        dest.writeInt(sendsms);
        dest.writeString(type);
        dest.writeString(link);
        dest.writeString(featureAttachmentType);
        dest.writeString(featureAttachmentLink);
        dest.writeTypedList(subjects);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the nonzero test in
        // the constructor.
        dest.writeByte((byte) (selfLike ? 1 : 0));
        dest.writeString(buttonText);
        dest.writeTypedList(comments);
        dest.writeByte((byte) (likeSetting ? 1 : 0));
        dest.writeInt(followersCount);
        dest.writeInt(isResolved);
        dest.writeInt(isPremium);
        dest.writeString(displayTime);
        // These are the last two slots; a field appended after them must also be read after
        // guruChapterId in the constructor.
        dest.writeInt(guruSubjectId);
        dest.writeInt(guruChapterId);
    }

    /**
     * Android looks up this static field to rebuild instances; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<MessageDetails> CREATOR = new Creator<MessageDetails>() {
        @Override
        public MessageDetails createFromParcel(Parcel in) {
            return new MessageDetails(in);
        }

        // Returns an array of nulls of the requested size, for the framework to fill when it
        // unparcels arrays of messages.
        @Override
        public MessageDetails[] newArray(int size) {
            return new MessageDetails[size];
        }
    };
}
