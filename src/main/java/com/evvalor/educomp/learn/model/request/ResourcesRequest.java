/*
 * Base request plus level, book, chapter and topic ids.
 */
package com.evvalor.educomp.learn.model.request;

public class ResourcesRequest extends SmartClassBaseRequest {

	public String levelId;
	public String bookId;
	public String chapterId;
	public String topicId;
}
