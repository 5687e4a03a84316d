/*
 * Plain holder pairing an id string with a name string.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

public class CommonSkUDataModel {

	String id;
	String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
