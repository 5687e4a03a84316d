/*
 * Public string fields for one section, tied to its school, class and group by their codes.
 */
package com.evvalor.educomp.newonboarding.model;

public class Section {
	public String actionedBy;
	public String ayid;
	public String classCode;
	public String displayName;
	public String groupCode;
	public String schoolCode;
	public String sectionCode;
	public String sectionName;
}
