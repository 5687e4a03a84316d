/*
 * Carries only a guardian code; the child link presenter fills it before calling
 * linkParentToStudent.
 */
package com.evvalor.educomp.newonboarding.model.request;

public class LinkStudentToParentRequest {
	public String guardianCode;

}
