/*
 * Common fields shared by the smart-class replies (status, message, product type, code and uuid),
 * added on top of BaseResponse.
 */
package com.evvalor.educomp.learn.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SmartClassBaseResponse extends BaseResponse {
	public String status;
	public String message;
	public String productType;
	public String fliplearnCode;
	public String uuid;
}
