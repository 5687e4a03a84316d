/*
 * Serves two requests. SEACRH_RESULTS queries SearchTable once with the whole phrase, then once
 * for each word left after stop-word removal, merges all rows, and removes duplicates.
 * SAVE_SEACRH_XML reads and decrypts the search XML and parses it into the list of all resources.
 * Errors are logged, and an empty list is returned instead.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.SearchTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.ResourceParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;

import java.util.ArrayList;

/**
 * SearchController is responsible for getting search results from SearchTable
 * and for reading the resources of the search XML file.
 * 
 */
public class SearchController extends BaseController {

	public SearchController(IScreenView screenView) {
		super(screenView);

	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.SEACRH_RESULTS: {
			ArrayList<ResourceModel> searchResults = new ArrayList<ResourceModel>();
			try {
				// The screen view must be a BaseMainActivity; otherwise the cast throws, the catch
				// logs it, and an empty list is returned.
				SearchTable searchTable = new SearchTable(
						(BaseMainActivity) getScreenView());
				RequestModel requestModel = (RequestModel) data;
				// The whole phrase is queried first, so its rows come before any rows from single
				// words in the merged list.
				searchResults.addAll((ArrayList) searchTable.getSelectedData(requestModel));
				// Remove Stop Words
				String searchString = requestModel.getResNameToMatch();
				// Splits on single spaces: "the solar system" gives "the", "solar", "system"
				// before stop words are removed. Each remaining term is trimmed before it is
				// queried.
				String[] searchStringArray = searchString.split(" ");
				ArrayList<String> filteredSearchStringArray = ProjectUtils
						.removeStopWords(searchStringArray);
				for (String searchTerm : filteredSearchStringArray) {
					// This changes the caller's RequestModel; after the loop it holds the last
					// term, not the original phrase.
					requestModel.setResNameToMatch(searchTerm.trim());
					searchResults.addAll((ArrayList) searchTable
							.getSelectedData(requestModel));
				}

				// The same resource can come back from several queries, so duplicates are removed
				// once, after all queries.
				removeDuplicateResources(searchResults);
			} catch (Exception ex) {
				Log.e("SearchController", "getData( SEACRH_RESULTS )", ex);
			}
			return searchResults;
		}
		case DataConstants.SAVE_SEACRH_XML: {
			ArrayList<ResourceModel> allResourcesList = new ArrayList<ResourceModel>();
			try {
				String searchXmlPath = ContentPaths.getSearchXmlPath();

				byte[] searchXmlByteData = getContentProvider()
						.getDecryptedData(searchXmlPath);
				ResourceParser resourceParser = new ResourceParser();

				allResourcesList = (ArrayList<ResourceModel>) resourceParser
						.serialize(searchXmlByteData);

			} catch (Exception ex) {
				Log.e("SearchController", "getData( SAVE_SEACRH_XML )", ex);
			}
			// Empty list if the read or parse failed.
			return allResourcesList;
		}
		}
		// Request ids without a case get null.
		return null;
	}
}
