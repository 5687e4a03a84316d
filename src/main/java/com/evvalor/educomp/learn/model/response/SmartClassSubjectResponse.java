/*
 * Reply whose data is a list of SmartClassLevel entries, next to the shared status fields.
 */
package com.evvalor.educomp.learn.model.response;

import com.evvalor.educomp.learn.model.SmartClassLevel;

import java.util.ArrayList;

public class SmartClassSubjectResponse extends SmartClassBaseResponse {
	public ArrayList<SmartClassLevel> data;
}
