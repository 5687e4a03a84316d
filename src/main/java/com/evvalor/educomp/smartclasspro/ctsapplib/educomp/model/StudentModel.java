/*
 * A plain holder of the student's name, class, board and SKU code, filled and read through setters
 * and getters with no checks.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

/**
 * The student details read from studentinfo.xml and kept in the app's preferences.
 */
public class StudentModel {
	private String firstName;
	private String lastName;
	private String className;
	/**
	 * Stored as text here, unlike BookModel, where classId is an int, so comparing the two needs a
	 * conversion.
	 */
	private String classId;
	private String boardName;
	private String skuCode;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
}
