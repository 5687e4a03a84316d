/*
 * Reply whose data is a list of SmartClassBook entries, next to the shared status fields.
 */
package com.evvalor.educomp.learn.model.response;

import com.evvalor.educomp.learn.model.SmartClassBook;

import java.util.ArrayList;

public class SmartClassBookResponse extends SmartClassBaseResponse {
	public ArrayList<SmartClassBook> data;
}
