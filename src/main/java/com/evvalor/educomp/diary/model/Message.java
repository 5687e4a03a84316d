/*
 * Diary message detail with school identifiers, an attachment set, timestamps and the linked
 * event.
 */
package com.evvalor.educomp.diary.model;

import com.evvalor.educomp.core.model.AssetSet;

public class Message {
    public String schoolCode;
    public String schoolAyid;
    public String messageAttachmentSetId;
    public AssetSet assetsSet;
    public String created;
    public String updated;
    public Event messageEventId;

}
