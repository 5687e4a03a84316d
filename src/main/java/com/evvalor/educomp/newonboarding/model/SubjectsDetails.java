/*
 * Public string fields for one subject detail entry, nested in the list inside Subjects.
 */
package com.evvalor.educomp.newonboarding.model;

public class SubjectsDetails {

	public String flipMasterSubjectCode;
	public String subjectName;
	public String actionBy;
	public String created;
	public String updated;
	public String active;
	public String displayName;

}
