package com.evvalor.educomp.smartclasspro.database.dbController;

/**
 * The result of one CTSDBcontroller run: the event code that was asked for and the query's result
 * (null when the query failed).
 */
public class CTSDbControllerResponse {

	private int event;
	private Object responseObject;

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public Object getResponseObject() {
		return responseObject;
	}

	public void setResponseObject(Object responseObject) {
		this.responseObject = responseObject;
	}
}
