/*
 * Book entry whose fields Gson fills from the JSON keys named in each SerializedName annotation.
 * This lets the camel-case Java field names differ from the capitalized keys.
 */
package com.evvalor.educomp.learn.model;

import com.google.gson.annotations.SerializedName;

public class SmartClassBook{
	@SerializedName("BoardID")
	public String boardId;
	@SerializedName("BoardName")
	public String boardName;
	@SerializedName("SubjectName")
	public String subjectName;
	/**
	 * The boolean fields stay false when their key is absent from the JSON.
	 */
	@SerializedName("IsUniversal")
	public boolean isUniversal;
	@SerializedName("BookCoverImage")
	public String bookCoverImage;
	@SerializedName("BookDisplayName")
	public String bookDisplayName;
	@SerializedName("Year")
	public String year;
	@SerializedName("ShowYear")
	public boolean showYear;
	@SerializedName("BookName")
	public String bookName;
	@SerializedName("SubjectID")
	public String subjectId;
	@SerializedName("BookID")
	public String bookId;
	@SerializedName("Id")
	public String id;

}
