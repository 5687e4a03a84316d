/*
 * BaseResponse plus a boolean status that the child link presenter passes to its view's unLink.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class UnLinkResponse extends BaseResponse {
	public boolean status;

}
