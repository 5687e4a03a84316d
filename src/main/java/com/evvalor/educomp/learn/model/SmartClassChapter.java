/*
 * Chapter entry that Gson maps from JSON through SerializedName keys. The chapter's topics are
 * reached through a nested wrapper object rather than a direct list.
 */
package com.evvalor.educomp.learn.model;

import com.evvalor.educomp.learn.model.response.SmartClassTopic;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SmartClassChapter {

	@SerializedName("EnableChapter")
	public boolean enableChapter;
	@SerializedName("ChapterName")
	public String ChapterName;
	@SerializedName("ChapterNameWithNumber")
	public String chapterNameWithNumber;
	@SerializedName("ChapterId")
	public String chapterId;
	@SerializedName("Indicator")
	public int indicator;
	@SerializedName("ItemCount")
	public int itemCount;
	@SerializedName("ChapterNo")
	public int chapterNo;
	@SerializedName("BookID")
	public int bookId;
	@SerializedName("IsDemo")
	public boolean isDemo;
	/**
	 * chapterCount arrives as a String, while itemCount and chapterNo are ints.
	 */
	@SerializedName("ChapterCount")
	public String chapterCount;
	@SerializedName("FontUsed")
	public String fontUsed;
	/**
	 * The BookChapters key holds an object, not an array; the actual topic list sits under that
	 * object's BookTopicList key.
	 */
	@SerializedName("BookChapters")
	public SmartClassTopicList topicsList;


	public class SmartClassTopicList{
		@SerializedName("BookTopicList")
		public ArrayList<SmartClassTopic> topics;
	}
}
