/*
 * Builds a ResourceSet for a chapter. Each getData overload follows the same pipeline: decrypt the
 * chapter XML, parse it into resources, and remove duplicates. It then stamps each resource with
 * class, book and chapter ids and a type derived from its element type. Finally it sorts by sort
 * order and groups by lesson-plan group name. The overloads differ only in where the ids come
 * from: plain strings, the stored student details, or a class id argument. getTopicsMap regroups
 * an existing resource list by topic id. Every getData logs failures and returns the set as built
 * so far, so callers get an empty ResourceSet rather than an exception.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.controller.BaseController;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.StudentModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser.ResourceParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * ResourcesController is responsible for interacting ResourceModel and
 * ResourceParser to get content resources list, from the XML file and
 * converting it into java object.
 * 
 */
public class ResourcesController extends BaseController {

	public ResourcesController(IScreenView screenView) {
		super(screenView);
	}

	/**
	 * chapterId both selects the chapter XML and is stamped as each resource's parent chapter;
	 * bookId and classId are stamped unchanged.
	 */
	public Object getData(String chapterId, String bookId, String classId) {
		ResourceSet resourceSet = new ResourceSet();
		try {
			String resourceXmlPath = ContentPaths
					.getChapterIdXmlPath(chapterId);

			byte[] resourceXmlByteData = getContentProvider()
					.getDecryptedData(resourceXmlPath);

			ArrayList<ResourceModel> resourceList = new ArrayList<ResourceModel>();
			ResourceParser resourceParser = new ResourceParser();
			resourceList = ((ArrayList<ResourceModel>) resourceParser
					.serialize(resourceXmlByteData));

			// Duplicates are removed before the count is taken, so the loop covers exactly the
			// list that is sorted and grouped.
			removeDuplicateResources(resourceList);
			int count = resourceList.size();
			Context context = getScreenView().getContext();
			for (int index = 0; index < count; index++) {
				ResourceModel resource = resourceList.get(index);
				resource.setClassId(classId);
				resource.setParentBookId(bookId);
				resource.setParentChapterId(chapterId);
				// The resource type is derived from the element type text parsed from the XML.
				resource.setResourceType(ResourceType
						.getResourceType(resource.getElementType()));
			}

			// Sorting resource list based on sort order
			Collections.sort(resourceList, new Comparator<ResourceModel>() {
				// Orders ascending by sort order by comparing rather than subtracting, so large
				// values cannot overflow. Collections.sort is stable, so resources with equal
				// orders keep their parsed order; orders 3, 1, 3 become 1, 3, 3 with the two 3s
				// unchanged relative to each other.
				public int compare(ResourceModel resource1,
						ResourceModel resource2) {
					return (resource1.getSortOrder() < resource2.getSortOrder()) ? -1
							: ((resource1.getSortOrder() == resource2
									.getSortOrder()) ? 0 : 1);
				}
			});

			// Constructing the groups list for resources based on
			// lessonPlanGroupName attribute into ResourceSet.
			resourceSet.addLessonPlanGroupNames(resourceList);
			// Done after grouping, so both the groups and the complete list see the same sorted
			// order.
			resourceSet.setCompleteList(resourceList);
		} catch (Exception ex) {
			// The set returned below is the empty or partly filled one, never null.
			Log.e("ResourcesController", "getData( LIST_OF_RESOURCES )", ex);
		}
		return resourceSet;
	}

	@Override
	public Object getData(int requestId, Object data) {
		switch (requestId) {
		case DataConstants.LIST_OF_RESOURCES: {
			ResourceSet resourceSet = new ResourceSet();
			try {
				ChapterModel chapterModel = ((ChapterModel) data);
				ArrayList<TopicModel> topicsList = chapterModel
						.getTopicsList();
				String bookXmlFileName = topicsList.get(0)
						.getParentChapterId();
				String resourceXmlPath = ContentPaths
						.getChapterIdXmlPath(bookXmlFileName);
				byte[] resourceXmlByteData = getContentProvider()
						.getDecryptedData(resourceXmlPath);

				ArrayList<ResourceModel> resourceList = new ArrayList<ResourceModel>();
				ResourceParser resourceParser = new ResourceParser();
				resourceList = ((ArrayList<ResourceModel>) resourceParser
						.serialize(resourceXmlByteData));

				removeDuplicateResources(resourceList);
				int count = resourceList.size();
				Context context = getScreenView().getContext();
				for (int index = 0; index < count; index++) {
					ResourceModel resource = resourceList.get(index);
					// The student details are read from shared preferences on every pass, and each
					// resource takes the stored student's class id.
					StudentModel studentModel = AppSharedPreference
							.getStudentDetails(context);
					resource.setClassId(studentModel
							.getClassId());
					// Needs the chapter's parent book model to be set, as TocController does for
					// each chapter it loads; otherwise the NullPointerException ends in the catch.
					resource.setParentBookId(chapterModel.getParentBookModel()
							.getBookId());
					resource.setParentChapterId(chapterModel.getChapterId());
					resource.setResourceType(ResourceType
							.getResourceType(resource.getElementType()));
				}
				// Sorting resource list based on sort order
				Collections.sort(resourceList, new Comparator<ResourceModel>() {
					public int compare(ResourceModel resource1,
							ResourceModel resource2) {
						// Same ascending, stable ordering by sort order as in the string-based
						// getData.
						return (resource1.getSortOrder() < resource2
								.getSortOrder()) ? -1
								: ((resource1.getSortOrder() == resource2
										.getSortOrder()) ? 0 : 1);
					}
				});

				// Constructing the groups list for resources based on
				// lessonPlanGroupName attribute into ResourceSet.
				resourceSet.addLessonPlanGroupNames(resourceList);
				resourceSet.setCompleteList(resourceList);
			} catch (Exception ex) {
				Log.e("ResourcesController", "getData( LIST_OF_RESOURCES )",
						ex);
			}
			return resourceSet;
		}
		default:
			// Request ids other than LIST_OF_RESOURCES get null.
			return null;
		}
	}

	/**
	 * Gets the resource set with group name.
	 * 
	 * @param requestId
	 *            the id of the request
	 * @param data
	 *            the input value of the request
	 * @param classId
	 *            the particular class id
	 * @param bookId
	 *            the particular book id
	 * @return the data {@link ResourceSet}
	 */
	public Object getData(int requestId, Object data, String classId,
			String bookId) {
		// Same as the two-argument getData, except the class id comes from the argument; the book
		// id is still read from the chapter's parent book model.
		switch (requestId) {
		case DataConstants.LIST_OF_RESOURCES: {
			ResourceSet resourceSet = new ResourceSet();
			try {

				ChapterModel chapterModel = ((ChapterModel) data);
				ArrayList<TopicModel> topicsList = chapterModel
						.getTopicsList();
				// As above, the first topic decides which chapter XML is read, so an empty topic
				// list ends in the catch with an empty set.
				String chapterId = topicsList.get(0)
						.getParentChapterId();

				String contentFileName = ContentPaths
						.getChapterIdXmlPath(chapterId);

				byte[] contentByteData = getContentProvider()
						.getDecryptedData(contentFileName);

				ArrayList<ResourceModel> resourceList = new ArrayList<ResourceModel>();
				ResourceParser resourceParser = new ResourceParser();
				resourceList = ((ArrayList<ResourceModel>) resourceParser
						.serialize(contentByteData));

				removeDuplicateResources(resourceList);
				int count = resourceList.size();
				Context context = getScreenView().getContext();
				for (int index = 0; index < count; index++) {
					ResourceModel resource = resourceList.get(index);
					resource
							.setClassId(classId);
					resource.setParentBookId(chapterModel.getParentBookModel()
							.getBookId());
					resource.setParentChapterId(chapterModel.getChapterId());
					resource.setResourceType(ResourceType
							.getResourceType(resource.getElementType()));
				}
				// Sorting resource list based on sort order
				Collections.sort(resourceList, new Comparator<ResourceModel>() {
					public int compare(ResourceModel resource1,
							ResourceModel resource2) {
						// Same ascending, stable ordering by sort order as the other overloads.
						return (resource1.getSortOrder() < resource2
								.getSortOrder()) ? -1
								: ((resource1.getSortOrder() == resource2
										.getSortOrder()) ? 0 : 1);
					}
				});

				// Constructing the groups list for resources based on
				// lessonPlanGroupName attribute into ResourceSet.
				resourceSet.addLessonPlanGroupNames(resourceList);
				resourceSet.setCompleteList(resourceList);
			} catch (Exception ex) {
				Log.e("ResourcesController", "getData( LIST_OF_RESOURCES )",
						ex);
			}
			return resourceSet;
		}
		default:
			// Request ids other than LIST_OF_RESOURCES get null.
			return null;
		}
	}

	/**
	 * Resources with a null or empty parent topic id are skipped. Otherwise the id is split on
	 * commas and the resource is added to the set of each id, so "t1,t2" puts it in both sets. Ids
	 * are not trimmed, so "t1, t2" creates a key " t2". A resource listed twice in the input is
	 * added twice.
	 */
	public HashMap<String, ResourceSet> getTopicsMap(
			final ArrayList<ResourceModel> allResourceList) {
		HashMap<String, ResourceSet> topicMap = new HashMap<String, ResourceSet>();
		for (ResourceModel resource : allResourceList) {
			String parentTopicIds = resource.getParentTopicId();
			if (StringUtils.isNullOrEmpty(parentTopicIds)) {
				continue;
			}
			String[] topicIdArray = parentTopicIds.split(",");
			for (String id : topicIdArray) {
				ResourceSet resourceSet = null;
				List<ResourceModel> completeResourceList = null;
				// The first time an id is seen, a new set is created and registered. Either way
				// the resource is appended to the list returned by getCompleteList, so that list
				// must be the set's own mutable list.
				if (!topicMap.containsKey(id)) {
					resourceSet = new ResourceSet();
					completeResourceList = resourceSet.getCompleteList();
					topicMap.put(id, resourceSet);
				} else {
					resourceSet = topicMap.get(id);
					completeResourceList = resourceSet.getCompleteList();
				}
				completeResourceList.add(resource);
			}
		}

		// Runs only after every resource has been placed, so each set refreshes its derived lists
		// and builds its groups once, from its full list.
		Collection<ResourceSet> resourceSetValues = topicMap.values();

		for (ResourceSet resourceSet : resourceSetValues) {
			resourceSet.updateResourceLists();

			resourceSet.addLessonPlanGroupNames(resourceSet.getCompleteList());
		}

		return topicMap;
	}
}
