/*
 * Carries the fields of a single chapter resource and passes them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * That order is 19 strings, sortOrder, resourceCtr, addToFavourite, isUsed, isExternal,
 * lessonPlanGroupID, lessonPlanGroupName and then the serialized language map. resourceType is
 * kept as a raw string and turned into an int only when read. resourceIcon is not parcelled, so a
 * bitmap set on the sender is null after the round trip.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;

import java.util.HashMap;

public class ChapterResourcesModel implements Parcelable {

	private String resourceId;
	private String name;
	private String type;
	private String resourceType;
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
	private String lessonPlanGroupName;
	private int lessonPlanGroupID;
	/**
	 * In memory only: writeToParcel skips it.
	 */
	private Bitmap resourceIcon;
	private String isExternal;
	private String isUsed;
	private String addToFavourite;
	private int resourceCtr;
	/**
	 * Written with writeSerializable, so every LanguageModel value must be Serializable or writing
	 * the parcel fails.
	 */
	private HashMap<String, LanguageModel> languageListMap;


	public ChapterResourcesModel() {
		super();
	}

	/**
	 * Any field added to writeToParcel must also be read here at the same position, or all later
	 * reads are shifted and get the wrong values.
	 */
	public ChapterResourcesModel(Parcel pParcel) {
		resourceId = pParcel.readString();
		name = pParcel.readString();
		type = pParcel.readString();
		resourceType = pParcel.readString();
		classId = pParcel.readString();
		parentBookId = pParcel.readString();
		parentChapterId = pParcel.readString();
		parentTopicId = pParcel.readString();
		thumbnail = pParcel.readString();
		path = pParcel.readString();
		category = pParcel.readString();
		voice = pParcel.readString();
		media = pParcel.readString();
		elementType = pParcel.readString();
		templateURL = pParcel.readString();
		status = pParcel.readString();
		favItemType = pParcel.readString();
		otherLanguagesResources = pParcel.readString();
		categoryCodes = pParcel.readString();
		sortOrder = pParcel.readInt();
		resourceCtr = pParcel.readInt();
		addToFavourite = pParcel.readString();
		isUsed = pParcel.readString();
		isExternal = pParcel.readString();
		lessonPlanGroupID = pParcel.readInt();
		lessonPlanGroupName = pParcel.readString();
		// The cast is unchecked and relies on writeToParcel having written this same map type.
		languageListMap = (HashMap<String, LanguageModel>) pParcel.readSerializable();

	}


	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String pResourceId) {
		this.resourceId = pResourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		name = pName;
	}

	public String getType() {
		return type;
	}

	public void setType(String pType) {
		type = pType;
	}

	/**
	 * Converts the stored string through ResourceType.getResourceType on every call. The getter
	 * returns an int while the matching setter takes a String.
	 */
	public int getResourceType() {
		return ResourceType.getResourceType(resourceType);
	}

	/**
	 * Stores the raw type string; only getResourceType converts it.
	 */
	public void setResourceTypeChapterResourceModel(String pResourceType) {
		resourceType = pResourceType;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String pClassId) {
		classId = pClassId;
	}

	public String getParentBookId() {
		return parentBookId;
	}

	public void setParentBookId(String pParentBookId) {
		parentBookId = pParentBookId;
	}

	public String getParentChapterId() {
		return parentChapterId;
	}

	public void setParentChapterId(String pParentChapterId) {
		parentChapterId = pParentChapterId;
	}

	public String getParentTopicId() {
		return parentTopicId;
	}

	public void setParentTopicId(String iParentTopicId) {
		parentTopicId = iParentTopicId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String pThumbnail) {
		thumbnail = pThumbnail;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String pPath) {
		path = pPath;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String pCategory) {
		category = pCategory;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String pVoice) {
		voice = pVoice;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String pMedia) {
		media = pMedia;
	}

	public String getElementType() {
		return elementType;
	}

	public void setElementType(String pElementType) {
		elementType = pElementType;
	}

	public String getTemplateURL() {
		return templateURL;
	}

	public void setTemplateURL(String pTemplateURL) {
		templateURL = pTemplateURL;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String sStatus) {
		status = sStatus;
	}

	public String getFavItemType() {
		return favItemType;
	}

	public void setFavItemType(String sFavItemType) {
		favItemType = sFavItemType;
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

	public void setCategoryCodes(String pCategoryCodes) {
		categoryCodes = pCategoryCodes;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int pSortOrder) {
		sortOrder = pSortOrder;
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
	 * Returns the stored string as it is, not a boolean.
	 */
	public String isExternalChapterResourceModel() {
		return isExternal;
	}

	public void setExternal(String isExternal) {
		this.isExternal = isExternal;
	}

	/**
	 * Returns the stored string as it is, not a boolean.
	 */
	public String isUsedChapterResourceModel() {
		return isUsed;
	}

	public void setUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	/**
	 * Returns the stored string as it is, not a boolean.
	 */
	public String isAddToFavouriteChapterResourceModel() {
		return addToFavourite;
	}

	public void setAddToFavourite(String sAddToFavourite) {
		addToFavourite = sAddToFavourite;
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

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here defines the parcel layout read by the Parcel constructor; change both
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resourceId);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(resourceType);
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
		dest.writeString(addToFavourite);
		dest.writeString(isUsed);
		dest.writeString(isExternal);
		dest.writeInt(lessonPlanGroupID);
		dest.writeString(lessonPlanGroupName);
		dest.writeSerializable(languageListMap);
	}

	public static final Parcelable.Creator<ChapterResourcesModel> CREATOR = new Parcelable.Creator<ChapterResourcesModel>() {
		public ChapterResourcesModel createFromParcel(Parcel in) {
			return new ChapterResourcesModel(in);
		}

		public ChapterResourcesModel[] newArray(int size) {
			return new ChapterResourcesModel[size];
		}
	};
}
