/*
 * Runs one local database query off the main thread, chosen by an event code, and hands the result
 * to a listener. A caller builds the task with the event code and its arguments, then executes it.
 * doInBackground builds a CTSDBParser on the stored context, casts the arguments to what that
 * event expects and stores the result in a response already tagged with the event. onPostExecute
 * then passes that response to the listener on the main thread, whether or not the query
 * succeeded.
 */
package com.evvalor.educomp.smartclasspro.database.dbController;

import android.content.Context;
import android.os.AsyncTask;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBParser;
import com.evvalor.educomp.smartclasspro.model.BooksModel;
import com.evvalor.educomp.smartclasspro.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.model.CommanFilterModel;
import com.evvalor.educomp.smartclasspro.model.CommanFilterSelected;
import com.evvalor.educomp.smartclasspro.model.TopicModel;

import java.util.ArrayList;

public class CTSDBcontroller extends AsyncTask<Void, Void, Void> {

	private CTSDBChangeListener listener;
	private Context mContext;
	/**
	 * Created in each constructor with its event already set, so a listener can tell which query
	 * answered even when the result is null.
	 */
	private CTSDbControllerResponse response;
	private int mEvent;
	private Object mDataObject;
	private Object mSecondObject;
	private String mExtraParam2;
	private String mExtraParam1;
	private Object mDataObject1;
	private int typeConstant;
	
	/**
	 * The type of arguments depends on the event: a String id for the book list and the table of
	 * contents, and a list for the other events.
	 */
	public CTSDBcontroller(Context context,CTSDBChangeListener listener,Object arguments,int type) {
		this.mContext=context;
		this.mEvent=type;
		this.listener = listener;
		response=new CTSDbControllerResponse();
		response.setEvent(type);
		this.mDataObject=arguments;
	}
	
	/**
	 * Same as the other constructor, plus a second argument kept in mDataObject1.
	 */
	public CTSDBcontroller(Context context,CTSDBChangeListener listener,Object arguments,Object arguments1,int type) {
		this.mContext=context;
		this.mEvent=type;
		this.listener = listener;
		response=new CTSDbControllerResponse();
		response.setEvent(type);
		this.mDataObject=arguments;
		this.mDataObject1 = arguments1;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {

			// An event code with no case here leaves the response object as the constructor left
			// it, and the listener is still called.
			switch (mEvent) {
			case CTSDBConstants.DB_OPERATION_FETCH_BOOKS_LIST: {
				CTSDBParser parser = new CTSDBParser(mContext);
				// mDataObject must be the class id String; any other type throws a
				// ClassCastException, which the catch below turns into a null result.
				String class_id=(String)mDataObject;
				ArrayList<BooksModel> booksList = parser.getBookList(class_id,"");
				response.setResponseObject(booksList);
			}
				break;
			case CTSDBConstants.DB_OPERATION_FETCH_BOOKS_TOC: {
				CTSDBParser parser = new CTSDBParser(mContext);
				String book_id=(String)mDataObject;
				ArrayList<ChapterModel> tocList = parser.getToc(book_id,"");
				response.setResponseObject(tocList);
			}
				break;
			case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_LIST: {
				// Expects [bookId, chapterId, topicIds, filterSelection, showTopicResourceOnly] in
				// that order. A null list queries with all nulls and false.
				ArrayList<Object> object = (ArrayList<Object>) mDataObject;
				String book_id = null;
				String chapter_id = null;
				ArrayList<String> topic_ids = null;
				ArrayList<CommanFilterSelected> filter_selection = null;
				boolean show_topic_resource_only = false;
				if (object != null) {
					book_id = (String) object.get(0);
					chapter_id = (String) object.get(1);
					topic_ids = (ArrayList<String>) object.get(2);
					filter_selection = (ArrayList<CommanFilterSelected>) object.get(3);
					show_topic_resource_only = (Boolean) object.get(4);
				} 
				// all_books is always the opposite of show_topic_resource_only; for example, false
				// in the list gives the parser (false, true).
				boolean all_books=true;
				if(show_topic_resource_only){
					all_books=false;
				}
				CTSDBParser parser = new CTSDBParser(mContext);
				ArrayList<ResourceModel> resources_list = parser.getResourcesList(book_id, chapter_id, topic_ids, filter_selection, show_topic_resource_only,all_books);
				response.setResponseObject(resources_list);
			}
				break;
			case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_LIST_ON_ACTIVITY: {
				ArrayList<Object> object = (ArrayList<Object>) mDataObject;
				String book_id = null;
				String chapter_id = null;
				ArrayList<String> topic_ids = null;
				ArrayList<CommanFilterSelected> filter_selection = null;
				if (object != null) {
					book_id = (String) object.get(0);
					chapter_id = (String) object.get(1);
					topic_ids = (ArrayList<String>) object.get(2);
					filter_selection = (ArrayList<CommanFilterSelected>) object.get(3);
				}
				CTSDBParser parser = new CTSDBParser(mContext);
				// Unlike the case above, the flags are fixed at true and false, and only the first
				// four entries of the list are read.
				ArrayList<ResourceModel> resources_list = parser.getResourcesList(book_id, chapter_id, topic_ids, filter_selection, true, false);
				response.setResponseObject(resources_list);
			}
				break;
			case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_TOPIC:{
				ArrayList<Object> arguments=(ArrayList<Object>) mDataObject;
				CTSDBParser parser = new CTSDBParser(mContext);
				// Expects [bookId, chapterId].
				String bookId = (String)arguments.get(0);
				String chapterId=(String)arguments.get(1);
				ArrayList<TopicModel> topcsList =  parser.getTopcsList(bookId,chapterId);
				response.setResponseObject(topcsList);
			}
			break;
			case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_GROUP:{
				ArrayList<Object> arguments=(ArrayList<Object>) mDataObject;
				CTSDBParser parser = new CTSDBParser(mContext);
				// Only index 1 of the list is read, and it is passed as the table of contents id;
				// index 0 is ignored.
				String tocId = (String)arguments.get(1);
				ArrayList<CommanFilterModel> groupFilter = parser.getGroupFilter(tocId);
				response.setResponseObject(groupFilter);
			}
			break;
			}

		}catch (Exception e){
			// Any failure, including a bad cast or a short argument list, gives a null result
			// instead of a crash, and the listener is still called.
			response.setResponseObject(null);
		}

		return null;
	}





	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the main thread after doInBackground, so the listener can update views directly.
		listener.onDBResponse(response);
	}

}
