/*
 * Adds no fields, so callers see only what BaseResponse carries.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class LinkUuidToSchoolSubjectMasterResponse extends BaseResponse {

}
