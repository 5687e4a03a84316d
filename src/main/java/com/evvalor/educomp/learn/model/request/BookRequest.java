/*
 * Base request plus a subject id and a level id.
 */
package com.evvalor.educomp.learn.model.request;

public class BookRequest extends SmartClassBaseRequest {

	public String subjectId;
	public String levelId;
}
