/*
 * Holds a parent (item) position and a child position, set in the constructor and read through
 * getters.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

public class Tags {
	int itemPosition;
	int childPosition;

	public Tags(int parent, int child) {
		this.itemPosition = parent;
		this.childPosition = child;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}
}
