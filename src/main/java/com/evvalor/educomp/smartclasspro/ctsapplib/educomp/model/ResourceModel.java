/*
 * Holds one learning resource and its many descriptive fields, and moves it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the base class state
 * first, then every own field in one fixed order, so the two must change together. Three flags
 * exist twice, once as a boolean and once as a String. The boolean setters and the String
 * overloads of setAddToFavourite, setUsed and setExternal write different fields and never touch
 * each other. copyValuesFrom copies only the core fields and the icon, and the icon and
 * lesson-plan group fields are never parcelled.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

import java.util.ArrayList;

public class ResourceModel extends BaseDataModel implements Parcelable {

    private String resourceId;
    private String name;
    private String type;
    private int resourceType;   //1:Topic Synopsis, 2:Videos, 3:Diagram Maker, 4:Weblinks, 5:MCQ Tests
    private String classId;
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
    private String otherLanguagesResources;
    private String categoryCodes;
    private int sortOrder;
    private int resourceCtr;
    private boolean addToFavourite;
    private boolean isUsed;
    private boolean isExternal;
    /**
     * String forms of the three flags and of the resource type, filled through the String setter
     * overloads and setResourceTypeChapterResourceModel. They are parcelled but kept apart from
     * the boolean and int fields, so setting one form leaves the other at its old value.
     */
    private String chapterResourceModelAddToFavourite;
    private String chapterResourceModelIsUsed;
    private String chapterResourceModelIsExternal;
    private String chapterResourceModelresourceType;

    /**
     * The fields from here to languageListMap, plus actualResourceType, travel through the parcel
     * but are not copied by copyValuesFrom.
     */
    private String tempId;
    private String primaryResourceId;
    private String languageCode;
    private String languageName;
    /**
     * Separate from templateURL above: each has its own accessors and its own slot in the parcel,
     * so setting one leaves the other unchanged.
     */
    private String templateUrl;
    private String thumbNails;
    private String modificationDate;
    private String isUsedForLanguge;
    /**
     * Nested ResourceModel entries, parcelled as a list whose elements are ResourceModel
     * parcelables themselves.
     */
    private ArrayList<ResourceModel> languageListMap;

    private String actualResourceType;


    public ResourceModel() {
    }

    /**
     * Rebuilds a model from a parcel written by writeToParcel. super(in) must run first because
     * the base class wrote its state before these fields. Every read below must stay at the same
     * position as its write, or every later field is read from the wrong bytes.
     */
    public ResourceModel(Parcel in) {
        super(in);
        resourceId = in.readString();
        name = in.readString();
        type = in.readString();
        resourceType = in.readInt();
        classId = in.readString();
        parentBookId = in.readString();
        parentChapterId = in.readString();
        parentTopicId = in.readString();
        thumbnail = in.readString();
        path = in.readString();
        category = in.readString();
        voice = in.readString();
        media = in.readString();
        elementType = in.readString();
        templateURL = in.readString();
        status = in.readString();
        favItemType = in.readString();
        otherLanguagesResources = in.readString();
        categoryCodes = in.readString();
        sortOrder = in.readInt();
        resourceCtr = in.readInt();
        // Booleans travel as single bytes; only the byte 1 reads as true, and any other value
        // reads as false.
        addToFavourite = in.readByte() == 1;
        isUsed = in.readByte() == 1;
        isExternal = in.readByte() == 1;

        chapterResourceModelAddToFavourite = in.readString();
        chapterResourceModelIsUsed = in.readString();
        chapterResourceModelIsExternal = in.readString();
        chapterResourceModelresourceType = in.readString();
        tempId = in.readString();
        primaryResourceId = in.readString();
        languageCode = in.readString();
        languageName = in.readString();
        templateUrl = in.readString();
        thumbNails = in.readString();
        modificationDate = in.readString();
        isUsedForLanguge = in.readString();
        // Reading with this class's loader lets the nested ResourceModel parcelables be recreated;
        // a null list written by writeList comes back as null, not as an empty list.
        languageListMap=in.readArrayList(ResourceModel.class.getClassLoader());

        actualResourceType = in.readString();
    }

    public String getActualResourceType() {
        return actualResourceType;
    }

    public void setActualResourceType(String actualResourceType) {
        this.actualResourceType = actualResourceType;
    }

    /**
     * Android looks up this static CREATOR to unparcel the class; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ResourceModel> CREATOR = new Creator<ResourceModel>() {
        @Override
        public ResourceModel createFromParcel(Parcel in) {
            return new ResourceModel(in);
        }

        @Override
        public ResourceModel[] newArray(int size) {
            return new ResourceModel[size];
        }
    };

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

    public int getResourceCtr() {
        return resourceCtr;
    }

    public void setResourceCtr(int resourceCtr) {
        this.resourceCtr = resourceCtr;
    }

    public boolean isAddToFavourite() {
        return addToFavourite;
    }

    public void setAddToFavourite(boolean addToFavourite) {
        this.addToFavourite = addToFavourite;
    }

    /**
     * This String overload stores into chapterResourceModelAddToFavourite, which
     * isAddToFavouriteChapterResourceModel reads back; the boolean addToFavourite keeps its value.
     * A primitive boolean cannot be null, so a call with a null literal resolves to this overload.
     */
    public void setAddToFavourite(String chapterResourceModelAddToFavourite) {
        this.chapterResourceModelAddToFavourite = chapterResourceModelAddToFavourite;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    /**
     * Writes chapterResourceModelIsUsed, which isUsedChapterResourceModel reads back. It touches
     * neither isUsed nor isUsedForLanguge, which setIsUsed(String) writes.
     */
    public void setUsed(String chapterResourceModelIsUsed) {
        this.chapterResourceModelIsUsed = chapterResourceModelIsUsed;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    /**
     * Writes only chapterResourceModelIsExternal, which isExternalChapterResourceModel reads back;
     * the boolean isExternal is untouched.
     */
    public void setExternal(String chapterResourceModelIsExternal) {
        this.chapterResourceModelIsExternal = chapterResourceModelIsExternal;
    }

    /**
     * The icon field is declared further down. copyValuesFrom copies it, but it is not written to
     * the parcel, so a model rebuilt from a parcel has a null icon.
     */
    public Bitmap getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(Bitmap resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    /**
     * Returns the raw String set by setExternal(String), possibly null, not the boolean
     * isExternal.
     */
    public String isExternalChapterResourceModel() {
        return chapterResourceModelIsExternal;
    }

    public String isUsedChapterResourceModel() {
        return chapterResourceModelIsUsed;
    }

    public String isAddToFavouriteChapterResourceModel() {
        return chapterResourceModelAddToFavourite;
    }

    public ArrayList<ResourceModel> getLanguageListMap() {
        return languageListMap;
    }

    public void setLanguageListMap(ArrayList<ResourceModel> languageListMap) {
        this.languageListMap = languageListMap;
    }

    /**
     * Sets the String form of the resource type; the int resourceType, which ResourceSet sorts by,
     * is unaffected.
     */
    public void setResourceTypeChapterResourceModel(String chapterResourceModelresourceType) {
        this.chapterResourceModelresourceType = chapterResourceModelresourceType;
    }

    /**
     * Overwrites this model's core fields and icon with those of the given model by plain
     * assignment, so both then share the same String and Bitmap references. The base class state,
     * the String flag forms, the language fields, tempId, actualResourceType and the lesson-plan
     * group fields keep their current values. A null argument throws NullPointerException on the
     * first access.
     */
    public void copyValuesFrom(ResourceModel resourceModel) {
        this.resourceId = resourceModel.resourceId;
        this.name = resourceModel.name;
        this.type = resourceModel.type;
        this.resourceType = resourceModel.resourceType;
        this.classId = resourceModel.classId;
        this.parentBookId = resourceModel.parentBookId;
        this.parentChapterId = resourceModel.parentChapterId;
        this.parentTopicId = resourceModel.parentTopicId;
        this.thumbnail = resourceModel.thumbnail;
        this.path = resourceModel.path;
        this.category = resourceModel.category;
        this.voice = resourceModel.voice;
        this.media = resourceModel.media;
        this.elementType = resourceModel.elementType;
        this.templateURL = resourceModel.templateURL;
        this.status = resourceModel.status;
        this.favItemType = resourceModel.favItemType;
        this.otherLanguagesResources = resourceModel.otherLanguagesResources;
        this.categoryCodes = resourceModel.categoryCodes;
        this.sortOrder = resourceModel.sortOrder;
        this.resourceCtr = resourceModel.resourceCtr;
        this.addToFavourite = resourceModel.addToFavourite;
        this.isUsed = resourceModel.isUsed;
        this.isExternal = resourceModel.isExternal;
        this.resourceIcon = resourceModel.resourceIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(resourceId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(resourceType);
        dest.writeString(classId);
        dest.writeString(parentBookId);
        dest.writeString(parentChapterId);
        dest.writeString(parentTopicId);
        dest.writeString(thumbnail);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeString(voice);
        dest.writeString(media);
        dest.writeString(elementType);
        dest.writeString(templateURL);
        dest.writeString(status);
        dest.writeString(favItemType);
        dest.writeString(otherLanguagesResources);
        dest.writeString(categoryCodes);
        dest.writeInt(sortOrder);
        dest.writeInt(resourceCtr);
        // Encodes each boolean as 1 or 0 in one byte, matching the == 1 test on read.
        dest.writeByte((byte) (addToFavourite ? 1 : 0));
        dest.writeByte((byte) (isUsed ? 1 : 0));
        dest.writeByte((byte) (isExternal ? 1 : 0));
        dest.writeString(chapterResourceModelAddToFavourite);
        dest.writeString(chapterResourceModelIsUsed);
        dest.writeString(chapterResourceModelIsExternal);
        dest.writeString(chapterResourceModelresourceType);
        dest.writeString(tempId);
        dest.writeString(primaryResourceId);
        dest.writeString(languageCode);
        dest.writeString(languageName);
        dest.writeString(templateUrl);
        dest.writeString(thumbNails);
        dest.writeString(modificationDate);
        dest.writeString(isUsedForLanguge);
        // writeList accepts null and writes each nested model with its class name and its own
        // writeToParcel.
        dest.writeList(languageListMap);
        dest.writeString(actualResourceType);

    }

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Kept only in memory: neither written to nor read from the parcel.
     */
    private Bitmap resourceIcon;

    /**
     * Group number read by ResourceSet.addLessonPlanGroupNames, where the values 1 to 4 each
     * choose a heading. It defaults to 0 and, like the group name, is neither parcelled nor copied
     * by copyValuesFrom.
     */
    private int lessonPlanGroupID;
    private String lessonPlanGroupName;

    public int getLessonPlanGroupID() {
        return lessonPlanGroupID;
    }

    public void setLessonPlanGroupID(int lessonPlanGroupID) {
        this.lessonPlanGroupID = lessonPlanGroupID;
    }

    public String getLessonPlanGroupName() {
        return lessonPlanGroupName;
    }

    public void setLessonPlanGroupName(String lessonPlanGroupName) {
        this.lessonPlanGroupName = lessonPlanGroupName;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getPrimaryResourceId() {
        return primaryResourceId;
    }

    public void setPrimaryResourceId(String primaryResourceId) {
        this.primaryResourceId = primaryResourceId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getThumbNails() {
        return thumbNails;
    }

    public void setThumbNails(String thumbNails) {
        this.thumbNails = thumbNails;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getIsUsedForLanguge() {
        return isUsedForLanguge;
    }

    /**
     * Writes isUsedForLanguge, which getIsUsedForLanguge reads. setUsed(String) writes
     * chapterResourceModelIsUsed and setUsed(boolean) writes isUsed, so this setter changes
     * neither of those.
     */
    public void setIsUsed(String isUsedForLanguge) {
        this.isUsedForLanguge = isUsedForLanguge;
    }
}
