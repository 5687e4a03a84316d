/*
 * Wraps one LinkSubjectMaster under the field schoolSubjectMasterUuid.
 */
package com.evvalor.educomp.newonboarding.model.request;

import com.evvalor.educomp.newonboarding.model.LinkSubjectMaster;

public class LinkUuidToSubjectRequest {

	public LinkSubjectMaster schoolSubjectMasterUuid;
}
