package com.evvalor.educomp.smartclasspro.ctsapplib.common.controller;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;

/** 
 * The IController interface defines the common behavior of controllers
*/

public interface IController {
	/**
	 * What type and params mean is left to each implementation.
	 */
	Object getData(int type, Object params);
	IScreenView getScreenView();
}
