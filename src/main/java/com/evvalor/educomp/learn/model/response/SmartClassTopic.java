/*
 * Maps one topic entry from a JSON reply through Gson. Each SerializedName gives the capitalised
 * key in the reply that fills the field below it.
 */
package com.evvalor.educomp.learn.model.response;

import com.google.gson.annotations.SerializedName;

public class SmartClassTopic{

	@SerializedName("FontUsed")
	public String fontUsed;

	@SerializedName("TopicNumbering")
	public String topicNumbering;

	@SerializedName("BookID")
	public int bookId;

	@SerializedName("TopicId")
	public int TopicId;

	/**
	 * ChapTopicId arrives as a string while TopicId is an int, so the two keys are not directly
	 * comparable.
	 */
	@SerializedName("ChapTopicId")
	public String chapTopicId;

	@SerializedName("Indicator")
	public int indicator;

	@SerializedName("TopicName")
	public String topicName;

	@SerializedName("TopicNameWithNumber")
	public String topicNameWithNumber;

	@SerializedName("IsLatest")
	public boolean isLatest;

	@SerializedName("ItemCount")
	public int itemCount;

	/**
	 * Kept as the raw string from the reply; no date parsing happens in this class.
	 */
	@SerializedName("CreateDate")
	public String CreateDate;

}
