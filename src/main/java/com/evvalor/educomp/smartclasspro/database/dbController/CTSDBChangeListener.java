/*
 * Callback that receives the result of a finished database task.
 */
package com.evvalor.educomp.smartclasspro.database.dbController;

public interface CTSDBChangeListener {

	void onDBResponse(CTSDbControllerResponse response);
	
}
