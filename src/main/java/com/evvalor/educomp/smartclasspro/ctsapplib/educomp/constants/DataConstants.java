/*
 * Shared constants: int codes 1 to 13 naming which list or data set to load, string keys naming
 * models and lists, a close delay, and three video display modes numbered 0 to 2.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants;

public class DataConstants
{
	/**
	 * The request codes are plain ints with no enum behind them, so a new code must not reuse a
	 * value from 1 to 13.
	 */
	public static final int LIST_OF_BOOKS = 1;
	
	public static final int LIST_OF_CHAPTERS = 2;

	public static final int LIST_OF_RESOURCES = 3;

	public static final int LIST_OF_WEBLINKS = 4;

	public static final int LIST_OF_MCQ = 5;
	
	public static final int FETCH_TOPIC_SYNOPSIS = 6;

	public static final int VIDEO_CLIP_NAMES = 7;
	
	public static final int SEACRH_RESULTS = 8;
	
	public static final int STUDENT_INFO = 9;
	
	public static final int SAVE_SEACRH_XML =10;
	
	public static final int FILE_NAMES_LIST =11;
	
	public static final int CLASS_LIST =12;
	
	public static final int LIST_OF_BOOKS_MATHGURU =13;

	public static final int app_close_time = 10000; // 10 sec.
	
	/**
	 * Each key only has to match between the code that stores a value and the code that reads it.
	 * Editing the string breaks that pairing wherever one side spells the key out instead of using
	 * the constant.
	 */
	public static final String GET_APP_CLOSE_MESSAGE = "close_message";

	public static final String EXTRA_CLASS_LIST = "extra_class_list";
	
	public static final String EXTRA_SELECTED_CLASS = "extra_selected_class";

	public static final String BOOK_MODEL = "book_model";

	public static final String CHAPTER_MODEL = "chapter_model";

	public static final String RESOURCES_LIST = "resources_list";

	public static final String WEBLINK_LIST_MODEL = "weblink_model";

	public static final String RESOURCE_MODEL = "resource_model";
	
	public static final String RESOURCE_INDEX = "resource_index";
	
	public static final String REQUEST_MODEL = "request_model";

	public static final String MCQ_LIST = "mcq_list";

	public static final String NOTES_MODEL = "notes_model";
	
	public static final String NOTES_OR_FAV = "notes_or_fav";

	public static final String SUB_INDEX = "sub_index";
	
	public static final int VIDEO_FULL_SCREEN = 0;
	
	public static final int VIDEO_SCALE =1;
	
	public static final int VIDEO_ACTUAL_SIZE = 2;
}
