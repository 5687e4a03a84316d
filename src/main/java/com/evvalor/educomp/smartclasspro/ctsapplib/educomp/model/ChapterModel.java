/*
 * Holds one chapter: its ids, name, number, lock flag, topic list and optional parent book, and
 * passes them between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. The topic list and the parent book are written with a
 * flag first, so null and empty stay distinct. className and isDemo are not parcelled and come
 * back as null and false after a round trip.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.BaseDataModel;

import java.util.ArrayList;

public class ChapterModel extends BaseDataModel implements Parcelable {

	private String chapterId;
	private String chapterNo;
	private String parentBookId;
	private String chapterName;
	private String className;
	private boolean isDemo;
	public static final byte CHAPTER_LOCKED = 1;
	public static final byte CHAPTER_UNLOCKED = 0;
	/**
	 * Holds CHAPTER_LOCKED or CHAPTER_UNLOCKED and starts unlocked.
	 */
	private byte islocked = CHAPTER_UNLOCKED;

	private BookModel parentBookModel;
	private ArrayList<TopicModel> topicsList;

	public ChapterModel() {
		super();
	}

	/**
	 * Reads the base-class fields first, then the fields in writeToParcel order. A topic count of
	 * -1 restores a null list, not an empty one. A presence byte of 1 means a BookModel follows.
	 */
	public ChapterModel(Parcel pParcel) {
		super(pParcel);
		chapterId = pParcel.readString();
		chapterName = pParcel.readString();
		chapterNo = pParcel.readString();
		int iTopicsListSize = pParcel.readInt();
		if (iTopicsListSize == -1) {
			topicsList = null;
		} else {
			topicsList = new ArrayList<TopicModel>();
			for (int nCtr = 0; nCtr < iTopicsListSize; nCtr++) {
				topicsList.add(new TopicModel(pParcel));
			}
		}
		parentBookId = pParcel.readString();
		islocked = pParcel.readByte();
		if (pParcel.readByte() == 1) {
			parentBookModel = new BookModel(pParcel);
		}
	}

	/**
	 * "" + turns a null id, name, number or parent book id into the text "null". The topic list
	 * and parent book are shared with the source, not copied, and className and isDemo are not
	 * carried over.
	 */
	public ChapterModel(ChapterModel chapterModel) {
		this.chapterId = "" + chapterModel.getChapterId();
		this.chapterName = "" + chapterModel.getChapterName();
		this.chapterNo = "" + chapterModel.getChapterNo();
		this.topicsList = chapterModel.getTopicsList();
		this.parentBookId = "" + chapterModel.getParentBookId();
		this.parentBookModel = chapterModel.getParentBookModel();
		this.islocked = chapterModel.getIslocked();
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String pClassName) {
		className = pClassName;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String pChapterId) {
		chapterId = pChapterId;
	}

	public String getChapterNo() {
		return chapterNo;
	}

	public void setChapterNo(String pChapterNo) {
		chapterNo = pChapterNo;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String pChapterName) {
		chapterName = pChapterName;
	}

	public boolean getChapterDemo() {
		return isDemo;
	}

	/**
	 * Only the exact strings "false" and "true" change the flag; any other value leaves it
	 * unchanged, and null throws NullPointerException.
	 */
	public void setChapterDemo(String isDemo) {
		if (isDemo.equals("false")) {
			this.isDemo = false;
		} else if (isDemo.equals("true")) {
			this.isDemo = true;
		}
	}

	public ArrayList<TopicModel> getTopicsList() {
		return topicsList;
	}

	public void setTopicsList(ArrayList<TopicModel> pTopicsList) {
		topicsList = pTopicsList;
	}

	public String getParentBookId() {
		return parentBookId;
	}

	public void setParentBookId(String pParentBookId) {
		parentBookId = pParentBookId;
	}

	public BookModel getParentBookModel() {
		return parentBookModel;
	}

	public void setParentBookModel(BookModel pParentBookModel) {
		parentBookModel = pParentBookModel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ChapterModel> CREATOR = new Parcelable.Creator<ChapterModel>() {
		public ChapterModel createFromParcel(Parcel in) {
			return new ChapterModel(in);
		}

		public ChapterModel[] newArray(int size) {
			return new ChapterModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(chapterId);
		dest.writeString(chapterName);
		dest.writeString(chapterNo);
		// -1 marks a null list so the reader can tell it apart from a list with 0 topics.
		if (topicsList == null) {
			dest.writeInt(-1);
		} else {
			int iTopicsListSize = topicsList.size();
			dest.writeInt(iTopicsListSize);
			for (int nCtr = 0; nCtr < iTopicsListSize; nCtr++) {
				topicsList.get(nCtr).writeToParcel(dest, flags);
			}
		}
		dest.writeString(parentBookId);
		dest.writeByte(islocked);
		// The presence byte tells the reader whether to build a BookModel from the bytes that
		// follow.
		if (parentBookModel != null) {
			dest.writeByte((byte) 1);
			parentBookModel.writeToParcel(dest, flags);
		} else {
			dest.writeByte((byte) 0);
		}
	}

	public byte getIslocked() {
		return islocked;
	}

	public void setIslocked(byte islocked) {
		this.islocked = islocked;
	}

}
