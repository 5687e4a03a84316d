/*
 * A callback that takes an int event type, such as LIST_ITEM_REMOVED, and an untyped event object.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

public interface EventListener {

	static final int LIST_ITEM_REMOVED = 0;

	void onEvent(int eventType, Object eventObj);
}
