/*
 * Request body for adding items to the marketplace cart. Each Item names the user uuid, product
 * SKU and id, quantity, coupon, options and school details. The list starts empty.
 */
package com.evvalor.educomp.learningsubscription.model.io.request;

import com.evvalor.educomp.bookstore.model.ConfigItems;
import com.evvalor.educomp.core.model.io.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class AddToCartRequest extends BaseRequest {

	public List<Item> items = new ArrayList<Item>();

	public static class Item {
		public String uuid;
		public String skuCode;
		public int id;
		public int count;
		public String schoolName;
		public String couponCode;
		public String parentName;
		public String className;
		public String roleCode;
		public String admissionNumber;
		public List<ConfigItems> configurable_item_options;
	}
}
