/*
 * Central app settings: fixed timings in milliseconds, icon sizes and pixel margins, popup list
 * sizes and mode codes, plus a few mutable statics such as LocationUrl that SdCardPaths reads at
 * run time.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants;

public class AppSettings
{

	public static final long TOOL_BAR_AUTO_REMOVE_MILLIS = 5000;


	public static final long TAB_IDENTIFIER_DISPLAY_MILLIS = 3000;

	public static final long TAB_IDENTIFIER_HIDDEN_MILLIS = 10000;


	public static final int BOOK_ICON_WIDTH = 100;

	public static final int BOOK_ICON_HEIGHT = 130;

	public static final int WEBLINK_LIST_ICON_WIDTH = 230;

	public static final int WEBLINK_LIST_ICON_HEIGHT = 170;

	public static final int RESOURCE_LIST_ICON_WIDTH = 114;

	public static final int RESOURCE_LIST_ICON_HEIGHT = 100;

	public static final int TOOL_BAR_MARGIN_BOTTOM_PX = 50;

	/**
	 * Stacked on the toolbar margin: 50 + 90 gives 140 px, so changing TOOL_BAR_MARGIN_BOTTOM_PX
	 * moves this margin too.
	 */
	public static final int TOAST_MARGIN_BOTTOM_PX = TOOL_BAR_MARGIN_BOTTOM_PX + 90;

	public static final int FAVORITE_POPUP_LIST_SIZE = 6;

	public static String StopWordsStr = "the,of.and;";

	public static final int NOTES_POPUP_LIST_SIZE = 6;

	/**
	 * Equal to MODE_TABLET (2).
	 */
	public static final int APP_MODE = 2;

	public static final int MODE_EMULATOR = 1;

	public static final int MODE_TABLET = 2;

	public static final int SPLASH_TIME = 2000;

	public static boolean isOpenApp = false;

	public static String LocationType = "local";

	public static final int TAB_IDENTIFIER_MARGIN_L_R_T_PX = 20;

	/**
	 * Also derived from the toolbar margin: 50 + 200 gives 250 px.
	 */
	public static final int TAB_IDENTIFIER_MARGIN_BOTTOM_PX = TOOL_BAR_MARGIN_BOTTOM_PX + 200;

	/**
	 * In web data mode SdCardPaths.getSdCardPath returns this string as the base that every
	 * ContentPaths getter appends to.
	 */
	public static String LocationUrl ="http://192.168.3.19:9017/Class7";
	public static String SalProvider = "com.evvalor.educomp.smartclasspro.ctssal.security.impl.ContentProviderImpl";
	public static final int MCQ_TEST_LOAD_TIME_MILLIS = 100;
}
