/*
 * Turns a ResourceModel into a FilesListModel that names the clip files of that resource. It
 * normalises the template URL, picks a local directory and an index file name by resource type,
 * then reads, decrypts and parses that index into file names. The chosen directory is also kept in
 * a static field that every instance shares and getActualPath reads, so whichever getData call ran
 * last decides its value.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.FilesListXmlParser;

import java.util.ArrayList;

/**
 * FilesListController is responsible for interacting FilesListModel and
 * FilesListXmlParser to get content XML files list, from the XML file and
 * converting it into java object.
 * 
 */
public class FilesListController extends BaseController {

	/**
	 * Directory chosen by the most recent getData call; static, so shared by every instance of
	 * this controller.
	 */
	static String paths;

	public FilesListController(IScreenView uiInterface) {
		super(uiInterface);
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.FILE_NAMES_LIST: {
			FilesListModel filesListModel = null;
			try {
				// data must be a ResourceModel; any other type throws ClassCastException, which
				// the catch logs, and the method then returns null.
				ResourceModel resourceModel = ((ResourceModel) data);

				String templateURL = resourceModel.getTemplateURL();
				// Template paths are kept absolute.
				if (!templateURL.startsWith("/")) {
					templateURL = "/" + templateURL;
				}
				String localSourcePath;
				// Help videos use the template URL itself as the directory; every other type
				// resolves it under the resource files directory.
				if (resourceModel.getResourceType() == ResourceType.HELP_VIDEOS) {
					localSourcePath = templateURL;
				} else {
					localSourcePath = ContentPaths.getResourceFilesDirPath(templateURL);
				}
				// For MCQ tests the resource id replaces the template URL and names the MCQ
				// directory, overriding the choice just made.
				if (resourceModel.getResourceType() == ResourceType.MCQ_TEST) {
					templateURL = resourceModel.getResourceId();
					localSourcePath = ContentPaths.getMcqFilesDirPath(templateURL);
				}
				// localSourcePath was taken before this replacement, so the directory keeps any
				// "flv=" text while the URL written back into the caller's model gets "/mg/"
				// instead; for example "/a?flv=b" becomes "/a?/mg/b".
				templateURL = templateURL.replace("flv=", "/mg/");
				resourceModel.setTemplateURL(templateURL);

				String contentFileName = "start.xml";
				if ((resourceModel.getResourceType() == ResourceType.TOPIC_SYNOPSIS)
						|| (resourceModel.getResourceType() == ResourceType.MCQ_TEST) || (resourceModel
						.getResourceType() == ResourceType.RES_AFL)|| (resourceModel
						.getResourceType() == ResourceType.RES_WKS) || (resourceModel
						.getResourceType() == ResourceType.RES_TI) || (resourceModel
						.getResourceType() == ResourceType.RES_RAP) || (resourceModel
						.getResourceType() == ResourceType.RES_CM)) {
					contentFileName = "fileslist.xml";
				}

				// These types, and any resource whose type string equals "phet" ignoring case, get
				// a model holding only the directory before the index is read. They still get a
				// non-null result when the index is missing, empty or fails to parse. MCQ_TEST is
				// not in this list.
				if ((resourceModel.getResourceType() == ResourceType.TOPIC_SYNOPSIS)
						|| (resourceModel.getResourceType() == ResourceType.RES_AFL) || (resourceModel
						.getResourceType() == ResourceType.RES_WKS)
						|| (resourceModel.getResourceType() == ResourceType.RES_TI)
						|| (resourceModel.getResourceType() == ResourceType.RES_RAP) || (resourceModel
						.getResourceType() == ResourceType.RES_CM)||(resourceModel.getType() != null&&resourceModel.getType().equalsIgnoreCase("phet"))) {
					filesListModel = new FilesListModel();
					filesListModel.setClipDirPath(localSourcePath);					
				}
				// Recorded before the read, so getActualPath reflects this directory even when the
				// read below throws.
				setActualPath(localSourcePath);
				// For example directory "/res/abc" with a topic synopsis gives
				// "/res/abc/fileslist.xml".
				String contentFileNameStart = localSourcePath + "/"
						+ contentFileName;

				byte[] xmlByeteData = getContentProvider().getDecryptedData(
						contentFileNameStart);

				ArrayList<String> availableFilesList = null;

				FilesListXmlParser parser = new FilesListXmlParser();
				availableFilesList = (ArrayList<String>) parser
						.serialize(xmlByeteData);

				// Only a non-empty file list produces a full model. It replaces any directory-only
				// model made above and also copies the resource's own fields.
				if ((availableFilesList != null)
						&& (availableFilesList.size() != 0)) {
					filesListModel = new FilesListModel();
					filesListModel.setClipDirPath(localSourcePath);
					setActualPath(localSourcePath);

					filesListModel.setClipNamesList(availableFilesList);
					filesListModel.copyValuesFrom(resourceModel);
				}
			} catch (Exception ex) {
				Log.e("FilesListController", "getData( FILE_NAMES_LIST )", ex);
			}

			// null when the type got no early model and the index was missing, empty or
			// unreadable.
			return filesListModel;
		}

		}

		return null;

	}

	/**
	 * Returns the last directory set by getData or setActualPath, or null if neither has run.
	 */
	public static String getActualPath() {
		return paths;
	}

	public static void setActualPath(String path) {
		FilesListController.paths = path;
	}

}
