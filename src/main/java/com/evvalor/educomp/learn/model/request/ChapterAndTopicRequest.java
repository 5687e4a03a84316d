/*
 * Base request plus a book id and a level id.
 */
package com.evvalor.educomp.learn.model.request;

public class ChapterAndTopicRequest extends SmartClassBaseRequest {

	public String bookId;
	public String levelId;
}
