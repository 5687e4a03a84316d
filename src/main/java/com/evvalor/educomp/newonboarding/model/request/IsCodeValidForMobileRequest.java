/*
 * Extends BaseRequest with mobile number, code and country code, each empty by default, and
 * verifyFor preset to Mobile.
 */
package com.evvalor.educomp.newonboarding.model.request;

import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class IsCodeValidForMobileRequest extends BaseRequest {
	public String mobileNo = "";
	public String verifyCode = "";
	public String verifyFor = "Mobile";
	public String countryCode = "";
}
