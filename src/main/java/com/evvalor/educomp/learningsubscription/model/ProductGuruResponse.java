/*
 * Maps a product listing reply as a tree: Sublects packages hold subject lists, subjects hold
 * products, and each product carries its pricing, program components and configurable options. The
 * nested classes are inner, not static, so each instance is tied to an enclosing
 * ProductGuruResponse. Both prices start at zero.
 */
package com.evvalor.educomp.learningsubscription.model;

import com.evvalor.educomp.bookstore.model.ConfigItems;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductGuruResponse extends BaseResponse {

	public ArrayList<Sublects> response;

	public class Sublects{

		public String type;
		public String packageId;
		public String packageType;
		public boolean isSelected = false;

		public List<SubjectList> subjects;
	}

	public class SubjectList{

		public String subjectName;
		public List<ClassList> products;
	}

	public class ClassList{

		public String name;
		public String productId;
		public String className;
		public String sku;
		public String description;
		public String percentDiscount;
		public List<programComponents> programComponents;
		public long old_price = 0;
		public long price = 0;
		public List<ConfigItems> configurable_item_options;
		public String classLevelId;

	}

	public class programComponents{

		public String title;
		public boolean isEnabled;
	}
}
