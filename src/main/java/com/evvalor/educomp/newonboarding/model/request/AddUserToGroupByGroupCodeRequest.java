/*
 * Wraps a single GroupChange under the field name group.
 */
package com.evvalor.educomp.newonboarding.model.request;

import com.evvalor.educomp.newonboarding.model.GroupChange;

public class AddUserToGroupByGroupCodeRequest {
	public GroupChange group;

}
