/*
 * Serializable answer option. Its string fields start as empty strings and its correctness flag
 * starts as false, so an option whose setters were never called returns "" rather than null. The
 * adapter passes instances as they are to the selection listener and renders the option text as
 * HTML.
 */
package com.evvalor.educomp.gamification.questions.models.options;

import java.io.Serializable;

public class OptionModel implements Serializable {

	private String option = "";
	private String sortOrder = "";
	private boolean isCorrect = false;
	private String optionId = "";

	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public boolean getIsCorrect() {
		return isCorrect;
	}
	public void setIsCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}
	public String getOptionid() {
		return optionId;
	}
	public void setOptionid(String optionid) {
		this.optionId = optionid;
	}
}
