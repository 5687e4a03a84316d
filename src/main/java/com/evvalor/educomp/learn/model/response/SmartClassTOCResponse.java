/*
 * Table-of-contents reply: data wraps one more level, and the chapter list sits under the
 * BookChapterList key.
 */
package com.evvalor.educomp.learn.model.response;

import com.evvalor.educomp.learn.model.SmartClassChapter;

import java.util.ArrayList;

public class SmartClassTOCResponse extends SmartClassBaseResponse {
	public Data data;

	public class Data  {
		public ArrayList<SmartClassChapter> BookChapterList;
	}
}
