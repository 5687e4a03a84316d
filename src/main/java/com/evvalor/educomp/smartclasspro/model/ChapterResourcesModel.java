/*
 * Describes one resource attached to a chapter as a mutable bean. It holds its parent book,
 * chapter and topic ids, display and path details, category data, flags, counters and per-language
 * entries. Several flag-like values are held as strings: isExternal, isUsed and addToFavourite.
 * Their is-prefixed getters return String rather than boolean, so callers must compare text and
 * handle null when a value was never set. No setter checks input or updates another field, and int
 * fields default to 0.
 */
package com.evvalor.educomp.smartclasspro.model;

import android.graphics.Bitmap;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.LanguageModel;

import java.util.HashMap;

public class ChapterResourcesModel {
    private String resourceId;
    private String name;
    /**
     * The text type and the numeric resourceType are stored independently; setting one does not
     * change the other.
     */
    private String type;
    private int resourceType;
    private String classId;
    /**
     * The three parent ids are plain strings with no link to each other. A resource may carry a
     * chapter id without a topic id, since any of them can stay null.
     */
    private String parentBookId;
    private String parentChapterId;
    private String parentTopicId;
    private String thumbnail;
    private String path;
    private String category;
    private String voice;
    private String media;
    private String elementType;
    private String templateURL;
    private String status;
    private String favItemType;
    /**
     * A string form of other-language data, kept apart from languageListMap. Neither is filled
     * from the other here.
     */
    private String otherLanguagesResources;
    private String categoryCodes;
    /**
     * Holds text, not a boolean, even though the getter is named isExternal.
     */
    private String isExternal;
    private String isUsed;
    private String addToFavourite;
    /**
     * A plain counter defaulting to 0; nothing here increments it.
     */
    private int resourceCtr;
    /**
     * Holds an ordering key only; this class does no sorting.
     */
    private int sortOrder;
    /**
     * The group name is a string while the group id below is an int, and the two are set
     * separately.
     */
    private String lessonPlanGroupName;
    private int lessonPlanGroupID;
    /**
     * An in-memory icon stored next to the thumbnail string, not decoded from it.
     */
    private Bitmap resourceIcon;
    /**
     * Keyed by String. The setter keeps the caller's map reference, so later changes to that map
     * show through the getter.
     */
    private HashMap<String, LanguageModel> languageListMap;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getParentBookId() {
        return parentBookId;
    }

    public void setParentBookId(String parentBookId) {
        this.parentBookId = parentBookId;
    }

    public String getParentChapterId() {
        return parentChapterId;
    }

    public void setParentChapterId(String parentChapterId) {
        this.parentChapterId = parentChapterId;
    }

    public String getParentTopicId() {
        return parentTopicId;
    }

    public void setParentTopicId(String parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public void setTemplateURL(String templateURL) {
        this.templateURL = templateURL;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFavItemType() {
        return favItemType;
    }

    public void setFavItemType(String favItemType) {
        this.favItemType = favItemType;
    }

    public String getOtherLanguagesResources() {
        return otherLanguagesResources;
    }

    public void setOtherLanguagesResources(String otherLanguagesResources) {
        this.otherLanguagesResources = otherLanguagesResources;
    }

    public String getCategoryCodes() {
        return categoryCodes;
    }

    public void setCategoryCodes(String categoryCodes) {
        this.categoryCodes = categoryCodes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLessonPlanGroupName() {
        return lessonPlanGroupName;
    }

    public void setLessonPlanGroupName(String lessonPlanGroupName) {
        this.lessonPlanGroupName = lessonPlanGroupName;
    }

    public int getLessonPlanGroupID() {
        return lessonPlanGroupID;
    }

    public void setLessonPlanGroupID(int lessonPlanGroupID) {
        this.lessonPlanGroupID = lessonPlanGroupID;
    }

    public Bitmap getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(Bitmap resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    /**
     * Returns the stored string as is, null if never set, rather than a boolean.
     */
    public String isExternal() {
        return isExternal;
    }

    /**
     * Assigns without this because the parameter name differs from the field.
     */
    public void setExternal(String external) {
        isExternal = external;
    }

    public String isUsed() {
        return isUsed;
    }

    public void setUsed(String used) {
        isUsed = used;
    }

    /**
     * Returns the stored string, not a boolean, despite the is prefix.
     */
    public String isAddToFavourite() {
        return addToFavourite;
    }

    public void setAddToFavourite(String addToFavourite) {
        this.addToFavourite = addToFavourite;
    }

    public int getResourceCtr() {
        return resourceCtr;
    }

    public void setResourceCtr(int resourceCtr) {
        this.resourceCtr = resourceCtr;
    }

    public HashMap<String, LanguageModel> getLanguageListMap() {
        return languageListMap;
    }

    public void setLanguageListMap(HashMap<String, LanguageModel> languageListMap) {
        this.languageListMap = languageListMap;
    }
}
