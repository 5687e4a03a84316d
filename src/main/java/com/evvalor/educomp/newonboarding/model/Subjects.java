/*
 * One school master subject with string fields, two boolean selection flags and a list of
 * SubjectsDetails entries; SchoolMasterSubjectListResponse returns a list of these.
 */
package com.evvalor.educomp.newonboarding.model;

import java.util.List;

public class Subjects {

	public String actionedBy;
	public String created;
	public String active;
	public String displayName;
	public String updated;
	public String schoolMasterSubjectCode;
	public boolean isSelected;
	public boolean isAlreadySelected;
	public List<SubjectsDetails> flipMasterSubjectDetails;

}
