/*
 * Holds ayid, parentUuid and schoolCode; the child link presenter fills the first and last from
 * the current user role.
 */
package com.evvalor.educomp.newonboarding.model.request;

public class UnLinkParentRequest {
	public String ayid;
	public String parentUuid;
	public String schoolCode;

}
