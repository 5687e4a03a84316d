/*
 * Bundles a school code with a list of the model's Class entries, named in full because plain
 * Class here means java.lang.Class.
 */
package com.evvalor.educomp.newonboarding.model.request;

import java.util.ArrayList;

public class AddBulkClassRequest {
	public String schoolCode;
	public ArrayList<com.evvalor.educomp.newonboarding.model.Class> classes;
}
