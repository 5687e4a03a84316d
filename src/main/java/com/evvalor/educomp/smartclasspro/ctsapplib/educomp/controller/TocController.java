/*
 * Loads the chapters of a book. It builds the table-of-contents path from the stored student's
 * class id and the book's id, then decrypts and parses that XML into ChapterModels. It links each
 * chapter back to its book, and the ResourcesController getData overloads later read the book id
 * from that link.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.StudentModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.TocParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;

import java.util.ArrayList;

/**
 * TocController is responsible for interacting ChapterModel and TocParser to
 * get table of contents information from the XML file and converting it into
 * java object.
 * 
 */
public class TocController extends BaseController {

	public TocController(IScreenView screenView) {
		super(screenView);
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.LIST_OF_CHAPTERS: {
			ArrayList<ChapterModel> chapterList = new ArrayList<ChapterModel>();
			try {
				// data must be a BookModel; any other type throws, the catch logs it, and an empty
				// list is returned.
				BookModel bookModel = ((BookModel) data);

				Context context = getScreenView().getContext();
				// The class id comes from the student details kept in shared preferences, not from
				// the book.
				StudentModel studentModel = AppSharedPreference
						.getStudentDetails(context);
				String buildTOCPath = ContentPaths.getBookIdXmlPath(
						studentModel.getClassId(), bookModel.getBookId());
			
				byte[] tocXmlByeteData;
				tocXmlByeteData = getContentProvider().getDecryptedData(
						buildTOCPath);

				TocParser tocParser = new TocParser();
				// A null read returns null rather than the empty list, so callers must handle both
				// null and an empty list.
				if(tocXmlByeteData == null)
					return null;
				chapterList = (ArrayList<ChapterModel>) tocParser
						.serialize(tocXmlByeteData);
				// Sets the back-reference that ResourcesController needs through
				// getParentBookModel().
				for (ChapterModel chapterModel : chapterList) {
					chapterModel.setParentBookModel(bookModel);
				}
			} catch (Exception ex) {
				Log.e("TocController", "getData( LIST_OF_CHAPTERS )", ex);
			}
			return chapterList;
		}
		default:
			// Request ids other than LIST_OF_CHAPTERS get null.
			return null;
		}
	}
}
