/*
 * Answers three kinds of requests (book lists, the student record and the class list) by reading
 * XML and handing the bytes to the matching parser. getData chooses a branch by request id. Each
 * branch starts from a default result and replaces it only when parsing succeeds. Any exception is
 * logged and swallowed, so callers get an empty list or a blank StudentModel rather than an
 * exception. A request id with no branch yields null.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.StudentModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.BooksParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.ClassListParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.StudentParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.DataUtils;

import java.util.ArrayList;

/**
 * BooksController is responsible for getting book, student and class details.
 * 
 */
public class BooksController extends BaseController {

	public BooksController(IScreenView screenView) {
		super(screenView);
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.LIST_OF_BOOKS: {
			ArrayList<BookModel> bookModelList = new ArrayList<BookModel>();
			try {
				// data is turned into text with data + "", so any object can be passed, and a null
				// data becomes the text "null" inside the path.
				String bookXmlPath = ContentPaths.getBooksXmlPath(data + "");

				byte[] bookXmlByteData = getContentProvider()
						.getDecryptedData(bookXmlPath);

				// A null read leaves the empty list created above, so this branch never returns
				// null.
				if (bookXmlByteData != null) {
					BooksParser parser = new BooksParser();
					bookModelList = (ArrayList<BookModel>) parser.serialize(bookXmlByteData);
				}
			} catch (Exception ex) {
				Log.e("BooksController", "getData( LIST_OF_BOOKS )", ex);
			}
			return bookModelList;
		}

		case DataConstants.STUDENT_INFO: {
			StudentModel studentModel = new StudentModel();
			try {
				String studentInfoXmlPath = ContentPaths.getStudentInfoXmlPath();

				byte[] studentInfoXmlByteData = getContentProvider()
						.getDecryptedData(studentInfoXmlPath);
				String string = new String(studentInfoXmlByteData);

				if (studentInfoXmlByteData != null) {
					StudentParser studentParser = new StudentParser();
					// If reading or parsing throws, the catch below is reached and the blank
					// StudentModel created above is returned instead.
					studentModel = (StudentModel) studentParser.serialize(studentInfoXmlByteData);

				}

			} catch (Exception ex) {
				Log.e("BooksController", "getData( STUDENT_INFO )", ex);
			}
			return studentModel;
		}

		case DataConstants.CLASS_LIST: {
			Object class_list;
			try {
				String classListXmlPath = ContentPaths.getClassListXmlPath();

				byte[] classListXmlByteData;
				if (classListXmlPath.startsWith("http://")) {
					classListXmlByteData = getContentProvider().getDecryptedData(classListXmlPath);
				} else {
					classListXmlByteData = DataUtils.getFileData(classListXmlPath);
				}
				ClassListParser parser = new ClassListParser();
				// There is no null check here, so a failed read ends in the catch, which supplies
				// an empty list; class_list is therefore assigned on every path out of the try.
				class_list = parser.serialize(classListXmlByteData);

			} catch (Exception ex) {
				Log.e("BooksController", "getData( CLASS_LIST )", ex);
				class_list = new ArrayList<Object>();
			}
			return class_list;
		}

		// Same steps as LIST_OF_BOOKS, but the XML path comes from getBooksXmlPathMathGuru.
		case DataConstants.LIST_OF_BOOKS_MATHGURU: {
			ArrayList<BookModel> bookModelList = new ArrayList<BookModel>();
			try {
				String bookXmlPath = ContentPaths.getBooksXmlPathMathGuru(data + "");

				byte[] bookXmlByteData = getContentProvider()
						.getDecryptedData(bookXmlPath);

				if (bookXmlByteData != null) {
					BooksParser parser = new BooksParser();
					bookModelList = (ArrayList<BookModel>) parser.serialize(bookXmlByteData);
				}
			} catch (Exception ex) {
				Log.e("BooksController", "getData( LIST_OF_BOOKS )", ex);
			}
			return bookModelList;
		}
		}
		// Reached only for request ids without a case above.
		return null;
	}
}
