/*
 * Reply whose data lists Resources groups, each carrying its resource sets.
 */
package com.evvalor.educomp.learn.model.response;

import java.util.ArrayList;

public class SmartClassResourcesResponse extends SmartClassBaseResponse {
	public ArrayList<Resources> data;
}
