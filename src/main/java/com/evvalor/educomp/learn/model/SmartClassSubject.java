/*
 * One subject, with its board, level and display fields plus the books under it. status and
 * is_assign are kept as Strings.
 */
package com.evvalor.educomp.learn.model;

import java.util.ArrayList;

public class SmartClassSubject {

	public String board_name;
	public String DispName;
	public String board_id;
	public String status;
	public String is_assign;
	public String level_id;
	public String id;
	public String Name;
	public String level_name;
	public ArrayList<SmartClassBook> books;
	public String SubjectIcon;
}
