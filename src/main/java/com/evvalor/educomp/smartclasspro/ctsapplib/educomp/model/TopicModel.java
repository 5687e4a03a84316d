/*
 * Holds a topic's id, name, number and the ids of the chapter and book it belongs to, and passes
 * them as a Parcel. The Parcel constructor and writeToParcel handle the same five strings after
 * the base data, and CREATOR sends unparcelling to that constructor.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

/**
 * A topic of a chapter. The parcel layout is the BaseDataModel data followed by the fields below in
 * order.
 */
public class TopicModel extends BaseDataModel implements Parcelable {
	private String topicId;
	private String topicName;
	/**
	 * Held as text, so a plain string comparison would put "10" before "2".
	 */
	private String topicNumber;
	/**
	 * These ids link the topic back to its chapter and book. Nothing here checks that they match.
	 */
	private String parentChapterId;
	private String parentBookId;

	public TopicModel() {
		super();
	}

	/**
	 * Reads in exactly the order writeToParcel writes.
	 */
	public TopicModel(Parcel pParcel) {
		// The base data must be read before this class's fields, in the same order they were
		// written.
		super(pParcel);
		topicId = pParcel.readString();
		topicName = pParcel.readString();
		topicNumber = pParcel.readString();
		parentChapterId = pParcel.readString();
		parentBookId = pParcel.readString();
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicNumber() {
		return topicNumber;
	}

	public void setTopicNumber(String topicNumber) {
		this.topicNumber = topicNumber;
	}

	public String getParentChapterId() {
		return parentChapterId;
	}

	public void setParentChapterId(String parentChapterId) {
		this.parentChapterId = parentChapterId;
	}

	public String getParentBookId() {
		return parentBookId;
	}

	public void setParentBookId(String parentBookId) {
		this.parentBookId = parentBookId;
	}

	/**
	 * Parcel uses this field to rebuild TopicModel objects and arrays of them.
	 */
	public static final Parcelable.Creator<TopicModel> CREATOR = new Parcelable.Creator<TopicModel>() {
		public TopicModel createFromParcel(Parcel in) {
			return new TopicModel(in);
		}

		public TopicModel[] newArray(int size) {
			return new TopicModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay first. Adding a field here means adding the matching read, at the same
		// position, in the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(topicId);
		dest.writeString(topicName);
		dest.writeString(topicNumber);
		dest.writeString(parentChapterId);
		dest.writeString(parentBookId);
	}
}
