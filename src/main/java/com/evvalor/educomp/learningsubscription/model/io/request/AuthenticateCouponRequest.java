/*
 * Request body for checking a coupon, with the coupon, user uuid and product SKU and id nested
 * under params.
 */
package com.evvalor.educomp.learningsubscription.model.io.request;

import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class AuthenticateCouponRequest extends BaseRequest {


	public Param params = new Param();

	public static class Param{
		public String couponCode;
		public String uuid;
		public String skuCode;
		public int id;
	}
}
