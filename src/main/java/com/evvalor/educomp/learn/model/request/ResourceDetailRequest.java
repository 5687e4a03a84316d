/*
 * Base request plus level, resource id, ctype and element type strings.
 */
package com.evvalor.educomp.learn.model.request;

public class ResourceDetailRequest extends SmartClassBaseRequest {

	public String levelId;
	public String resourceId;
	public String ctype;
	public String elementType;
}
