/*
 * Bundles a school code with a list of Section entries, both held in private fields.
 */
package com.evvalor.educomp.newonboarding.model.request;

import com.evvalor.educomp.newonboarding.model.Section;

import java.util.ArrayList;

public class AddBulkSectionsRequest {

	private ArrayList<Section> sections;
	private String schoolCode;

}
