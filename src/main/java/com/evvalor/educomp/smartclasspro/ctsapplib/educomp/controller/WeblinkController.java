/*
 * Loads the weblinks of one resource. It normalises the template URL to a directory and writes it
 * back into the caller's model. It then reads and parses weblinks.xml from that resource
 * directory, dropping entries with no URL. Each kept entry is stamped with the resource's fields,
 * its position, the single-weblink type, and an icon scaled to a fixed size. Failures are logged;
 * the result is null if the error came before parsing produced a model.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.graphics.Bitmap;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.WeblinkParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.UiUtils;

import java.util.ArrayList;

/**
 * WeblinkController is responsible for interacting WeblinkModel and
 * WeblinkParser to get weblink information from the XML file and converting it
 * into java object.
 * 
 */
public class WeblinkController extends BaseController {

	public WeblinkController(IScreenView screenView) {
		super(screenView);
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.LIST_OF_WEBLINKS: {
			WeblinkListModel weblinkListModel = null;
			try {

				ResourceModel resourceModel = (ResourceModel) data;
				String templateUrl = resourceModel.getTemplateURL();

				// The directory form is written back into the caller's ResourceModel, and the
				// content path below is derived from it.
				String modifiedTemplateURL = StringUtils.ensureDirectory(templateUrl);
				
				resourceModel.setTemplateURL(modifiedTemplateURL);

				String contentPathsDir = ContentPaths
						.getResourceFilesDirPath(resourceModel.getTemplateURL());
				// The file name is appended without a separator, so the directory path is relied
				// on to end with one.
				String weblinksPath = contentPathsDir + "weblinks.xml";
				byte[] weblinkListXmlByteData = getContentProvider()
						.getDecryptedData(weblinksPath);
				WeblinkParser parser = new WeblinkParser();
				weblinkListModel = ((WeblinkListModel) parser
						.serialize(weblinkListXmlByteData));
				weblinkListModel.copyValuesFrom(resourceModel);

				ArrayList<WeblinkModel> weblinksList = weblinkListModel
						.getWeblinksList();
				// count is fixed before the loop, and each removal shifts later entries down one
				// place. So the entry for a given step is at index - localIndex. With A (no URL),
				// B, C: step 0 reads position 0 (A) and removes it; step 1 reads position 0 (B);
				// step 2 reads position 1 (C).
				int count = weblinksList.size();
				int localIndex = 0;
				for (int index = 0; index < count; index++) {
					int currentIndex = index - localIndex;
					WeblinkModel weblinkModel = weblinksList.get(currentIndex);
					String url = weblinkModel.getUrl();
					if (StringUtils.isNullOrEmpty(url)) {
						weblinksList.remove(weblinkModel);
						localIndex += 1;
						continue;
					}
					weblinkModel.copyValuesFrom(resourceModel);
					// The sub-index is the position in the filtered list, so in the example above
					// B gets 0 and C gets 1.
					weblinkModel.setSubIndex(currentIndex);
					weblinkModel
							.setResourceType(ResourceType.WEB_LINK_SINGLE);

					String weblinkIconName = weblinkModel.getImage();
					// Icon names are relative to the same resource directory as weblinks.xml.
					String imagePreviewPath = contentPathsDir + weblinkIconName;

					// default_afl_thumbnail is passed to getBitmap as the fallback image.
					Bitmap icon = getBitmap(imagePreviewPath,
							R.drawable.default_afl_thumbnail);

					// Resized only when either side differs from the configured list icon size.
					if (icon.getWidth() != AppSettings.WEBLINK_LIST_ICON_WIDTH
							|| icon.getHeight() != AppSettings.WEBLINK_LIST_ICON_HEIGHT) {
						icon = UiUtils
								.resizeBitmap(
										icon,
										AppSettings.WEBLINK_LIST_ICON_WIDTH,
										AppSettings.WEBLINK_LIST_ICON_HEIGHT);
					}
					weblinkModel.setWebLinkIcon(icon);
				}
			} catch (Exception e) {
				Log.e("WeblinkController", "getData( LIST_OF_WEBLINKS )", e);
			}
			// null if an exception came before the parser returned a model; otherwise the model,
			// possibly with only some entries handled.
			return weblinkListModel;
		}
		}
		// Request ids other than LIST_OF_WEBLINKS get null.
		return null;
	}
}
