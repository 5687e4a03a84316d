/*
 * Reply to a coupon check, carrying a status string and the discount.
 */
package com.evvalor.educomp.learningsubscription.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class AuthenticateCouponResponse extends BaseResponse {
	public String status;
	public float discount;
}
