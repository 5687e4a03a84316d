/*
 * Carries a message to be created, with its text, tags, targets, attached assets and
 * table-of-contents codes and names, and is Parcelable so it can pass between Android components.
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. A Parcel stores no field names, so the
 * two methods must stay in lockstep; any shift would misread every later value. The public
 * no-argument constructor leaves every field at its default for callers to fill in.
 */
package com.evvalor.educomp.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.io.Tag;

import java.util.ArrayList;

public class LearnMessageCreate implements Parcelable {

    public String schoolCode;
    public String messageText;
    public String schoolAyid;
    public String messageCode;
    public String postedByUuid;
    public String messageAttachmentSetId;
    public String created;
    public String updated;
    public String blocked;
    public String likedCount;
    public ArrayList<Tag> tags;
    public ArrayList<Target> target;
    public AssetSet messageAssets;
    public String title;
    public int tocSubjectCode;
    public int tocBookCode;
    public int tocChapterCode;
    public String tocTopicCode;
    public String tocSubjectName;
    public String tocBookName;
    public String tocChapterName;
    public String tocTopicName;
    public String eventStartTime;
    public String eventEndTime;
    public String assetSetCode;



    public LearnMessageCreate() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. When adding a field, insert the
     * read and the write at the same position in both methods.
     */
    protected LearnMessageCreate(Parcel in) {
        schoolCode = in.readString();
        messageText = in.readString();
        schoolAyid = in.readString();
        messageCode = in.readString();
        postedByUuid = in.readString();
        messageAttachmentSetId = in.readString();
        created = in.readString();
        updated = in.readString();
        blocked = in.readString();
        likedCount = in.readString();
        // createTypedArrayList rebuilds each element through the given CREATOR and returns null
        // when a null list was written.
        tags = in.createTypedArrayList(Tag.CREATOR);
        target = in.createTypedArrayList(Target.CREATOR);
        // The AssetSet class loader lets readParcelable resolve the class name that
        // writeParcelable stored. A null messageAssets comes back as null.
        messageAssets = in.readParcelable(AssetSet.class.getClassLoader());
        title = in.readString();
        // These three codes travel as ints while tocTopicCode travels as a String, so each read
        // call must keep matching the type of its write call.
        tocSubjectCode = in.readInt();
        tocBookCode = in.readInt();
        tocChapterCode = in.readInt();
        tocTopicCode = in.readString();
        tocSubjectName = in.readString();
        tocBookName = in.readString();
        tocChapterName = in.readString();
        tocTopicName = in.readString();
        eventStartTime = in.readString();
        eventEndTime = in.readString();
        assetSetCode = in.readString();
    }

    public static final Creator<LearnMessageCreate> CREATOR = new Creator<LearnMessageCreate>() {
        @Override
        public LearnMessageCreate createFromParcel(Parcel in) {
            return new LearnMessageCreate(in);
        }

        @Override
        public LearnMessageCreate[] newArray(int size) {
            return new LearnMessageCreate[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schoolCode);
        dest.writeString(messageText);
        dest.writeString(schoolAyid);
        dest.writeString(messageCode);
        dest.writeString(postedByUuid);
        dest.writeString(messageAttachmentSetId);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(blocked);
        dest.writeString(likedCount);
        dest.writeTypedList(tags);
        dest.writeTypedList(target);
        dest.writeParcelable(messageAssets, flags);
        dest.writeString(title);
        dest.writeInt(tocSubjectCode);
        dest.writeInt(tocBookCode);
        dest.writeInt(tocChapterCode);
        dest.writeString(tocTopicCode);
        dest.writeString(tocSubjectName);
        dest.writeString(tocBookName);
        dest.writeString(tocChapterName);
        dest.writeString(tocTopicName);
        dest.writeString(eventStartTime);
        dest.writeString(eventEndTime);
        dest.writeString(assetSetCode);
    }
}
