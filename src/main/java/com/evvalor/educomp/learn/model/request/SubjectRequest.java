/*
 * Base request plus a list of level ids, where the sibling requests each take a single levelId
 * string.
 */
package com.evvalor.educomp.learn.model.request;

import java.util.ArrayList;

public class SubjectRequest extends SmartClassBaseRequest {

	public ArrayList<String> levelId;
}
