/*
 * Flat String record pairing user and school fields (uuid, role, school, group) with content
 * fields (vendor, subject, chapter, topic, resource, content type). It also holds client access
 * time, duration, app version and accessing app.
 */
package com.evvalor.educomp.content.model;

public class ResourceViewData {
    public String vendorName;
    public String uuid;
    public String chapterId;
    public String chapterName;
    public String schoolCode;
    public String clientAcessDuration;
    public String groupCode;
    public String roleType;
    public String schoolName;
    public String subjectId;
    public String topicId;
    public String clientAccessTime;
    public String appVersion;
    public String classLevelId;
    public String contentType;
    public String accessingApp;
    public String ayid;
    public String vendorId;
    public String resourceId;
    public String topicName;
}
