/*
 * Public string fields for one invite code entry; InviteOtherResponse carries a list of these.
 */
package com.evvalor.educomp.newonboarding.model;

public class InviteCodes {
	public String actionedBy;
	public String created;
	public String downloadLink;
	public String inviteCode;
	public String message;
	public String role;
	public String school;
	public String updated;
}
