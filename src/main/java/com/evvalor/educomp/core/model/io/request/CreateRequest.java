/*
 * Carries the fields of a new message: its text and title, the school code and ayid, the toc book,
 * class, topic, chapter and subject codes and names, delivery flags, targets, attachments,
 * subjects and tags. It has no logic, and callers set each public field directly.
 */
package com.evvalor.educomp.core.model.io.request;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.io.Tag;

import java.util.ArrayList;

public class CreateRequest {
    public String messageText;
    public String schoolCode;
    public String schoolAyid;
    public String title;
    public String tocBookCode;
    public String tocBookName;
    public String tocClassName;
    public String tocTopicCode;
    public String tocTopicName;
    public String tocChapterCode;
    public String tocChapterName;
    public String tocSubjectCode;
    public String tocSubjectName;
    public String tocClassLevel;
    public String type;
    /**
     * sendEmail and sendsms are int flags, so a caller that leaves them unset sends 0.
     */
    public int sendEmail;
    public int sendsms;
    public ArrayList<Target> target;
    /**
     * Explicitly set to 0, the same value an int field gets by default.
     */
    public int blocked=0;
    public String messageAttachmentSetId;
    public AssetSet messageAssets;
    public String messageCode;
    public String postedByUuid;
    public String likedCount;
    public String created;
    public String updated;
    public String eventStartTime;
    public String eventEndTime;
    public String guruSubjectId;
    public String guruChapterId;
    public String assetSetCode;
    public String[]subjects;
    public ArrayList<Tag> tags;

}
