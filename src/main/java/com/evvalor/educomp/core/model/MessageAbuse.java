/*
 * Mutable record of public fields about a reported message: who reported it, a reason id, an
 * action, admin comments, an integer status and string timestamps.
 */
package com.evvalor.educomp.core.model;

public class MessageAbuse {
    public int id;
    public String schoolCode;
    public String reportedBy;
    public String feedType;
    public String reasonId;
    public String ayid;
    public String messageCode;
    public String action;
    public String description;
    public String adminComments;
    public String commentId;
    public int status;
    public String created;
    public String updated;
    public String successMsg;
}
