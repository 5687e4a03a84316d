/*
 * One level, with its id, its name and the subjects listed under it.
 */
package com.evvalor.educomp.learn.model;

import java.util.ArrayList;

public class SmartClassLevel {

	public ArrayList<SmartClassSubject> subjects;
	public String level_id;
	public String level_name;
}
