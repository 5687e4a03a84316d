/*
 * Carries one class's codes, names, level and ordering as public strings, with no behaviour of its
 * own.
 */
package com.evvalor.educomp.newonboarding.model;

public class Class {
	public String actionedBy;
	public String ayid;
	public String className;
	public String classCode;
	public String displayName;
	public String levelId;
	public String orderBy;
	public String schoolCode;
}
