/*
 * Loads one MCQ test for a folder name. It reads and decrypts the test XML and parses it into an
 * McqTestModel. It then attaches decrypted image bytes to each question that names an image file.
 * Failures are logged, not thrown.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.MCQModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.McqTestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.MCQParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;

import java.util.ArrayList;

/**
 * MCQController is responsible for interacting MCQModel and MCQParser to get
 * content MCQ from the XML file and converting it into java object.
 * 
 */
public class MCQController extends BaseController {

	private static final String TAG = "MCQController";

	public MCQController(IScreenView uiInterface) {
		super(uiInterface);
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {

		case DataConstants.LIST_OF_MCQ: {

			McqTestModel mcqTest = new McqTestModel();
			try {

				// The folder name names both the directory and the XML file: folder "T1" gives
				// getMcqFilesDirPath("T1") + "T1.xml". No separator is added between them, so the
				// directory path is relied on to end with one.
				String mcqFolderName = (data + "");

				String mcqFilesDirPath = ContentPaths
						.getMcqFilesDirPath(mcqFolderName);
				// get the question from the XML file.

				String mcqXmlPath = mcqFilesDirPath + (mcqFolderName + ".xml");
				byte[] mcqXmlByteData = getContentProvider().getDecryptedData(
						mcqXmlPath);

				MCQParser parser = new MCQParser();
				// If the read or parse throws, mcqTest stays the empty McqTestModel created above,
				// and that is returned.
				mcqTest = (McqTestModel) parser.serialize(mcqXmlByteData);

				ArrayList<MCQModel> mcqModelList = mcqTest.getMcqModelList();
				for (int index = 0; index < mcqModelList.size(); index++) {
					MCQModel mcqModel = mcqModelList.get(index);

					// case: Question Image
					String qImageVal = mcqModel.getQImagePath();
					if (!StringUtils.isNullOrEmpty(qImageVal)) {
						// Question image paths are relative to the same MCQ directory as the XML.
						String fileName = mcqFilesDirPath + qImageVal;

						byte[] qImageData;
						// A separate try for each image means a missing image only leaves that
						// question without image data, and the loop goes on to the next question.
						try {
							qImageData = getContentProvider()
									.getDecryptedData(fileName);

							mcqModel.setQImageData(qImageData);
						} catch (Exception e) {
							Log.e(TAG, "Q-Image: " + fileName, e);
						}
					}

				}
			} catch (Exception e) {
				Log.e(TAG, "getData(LIST_OF_MCQ) " + data, e);
			}
			return mcqTest;
		}
		// Any request other than LIST_OF_MCQ gets null.
		default:
			return null;
		}

	}
}
