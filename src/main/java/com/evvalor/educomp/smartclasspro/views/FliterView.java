/*
 * A two-tab filter panel: a topic list and an expandable resource list. Each list is fetched
 * through CTSDBcontroller, with results coming back in onDBResponse, and each is shown through its
 * own adapter. Static getFilterId must run before the view is constructed, because init calls
 * makeList, which copies those static ids into the arguments for both fetches. init starts both
 * fetches. The first-time flags let only the first response of each kind fill its list, and after
 * that a tab switch just refreshes the adapter. Apply collects the checked resources and topics
 * and hands them to the FilterResources callback.
 */
package com.evvalor.educomp.smartclasspro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsadapter.ResourceFilterAdapter;
import com.evvalor.educomp.smartclasspro.ctsadapter.TopicFliterAdapter;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBChangeListener;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBcontroller;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDbControllerResponse;
import com.evvalor.educomp.smartclasspro.model.CommanFilterModel;
import com.evvalor.educomp.smartclasspro.model.CommanFilterSelected;
import com.evvalor.educomp.smartclasspro.model.TopicModel;

import java.util.ArrayList;

public class FliterView extends LinearLayout implements View.OnClickListener, CTSDBChangeListener {
    /**
     * The result is not returned here; it reaches onDBResponse through this view as the listener.
     */
    private void getGroupList(ArrayList<String> mID) {
        // DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_GROUP must match the resource case in
        // onDBResponse.
        new CTSDBcontroller(mContext, this, mID, CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_GROUP).execute();
    }

    private void getTopicList(ArrayList<String> mID) {
        // DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_TOPIC must match the topic case in
        // onDBResponse.
        new CTSDBcontroller(mContext, this, mID, CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_TOPIC).execute();
    }

    /**
     * Each flag stays true until the first response of its kind is applied. After that,
     * onDBResponse ignores further responses of that kind, and a tab click refreshes the adapter
     * instead of fetching again.
     */
    private boolean isFistTimeTopic, isFistTimeResouce;
    private TextView mResource;
    private TextView mTopic;
    private TextView mApply;
    private LayoutInflater inflator;
    private ExpandableListView mResourceListView;
    private ListView mTopicListView;
    private ResourceFilterAdapter mResourceFilterAdapter;
    private TopicFliterAdapter mTopicFliterAdapter;
    private Context mContext;
    private ArrayList<TopicModel> mTopicModel;
    private ArrayList<CommanFilterModel> mCommanFilterModel;
    /**
     * These are static, so they are shared by every instance. getFilterId writes them; makeList
     * reads them during construction, and setTopicAdapter passes mTopicId on.
     */
    private static String mBookId, mChapterId, mTopicId;
    private FilterResources mCallBack;
    /**
     * makeList fills this in init. It then serves as the query argument list for both fetches.
     */
    private ArrayList<String> argumentaList = new ArrayList<String>();


    /**
     * The layout is inflated into this view before init, because init finds the child views by id.
     */
    public FliterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflator = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflator.inflate(R.layout.filter_view, this);
        init();
    }

    /**
     * Sums the natural height of every row, measured with unspecified specs, plus one divider
     * between each pair of rows. It fixes the list to that height so every row shows without
     * scrolling. Example: three 40 px rows with a 2 px divider give 120 + 2 * 2 = 124 px.
     */
    public static void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Returns false and changes nothing when no adapter is set. Otherwise it sums the heights of
     * all group rows, plus the child rows of the groups that are currently expanded. It sets that
     * total, plus dividers, as the list's fixed height and returns true.
     */
    public static boolean setListViewHeightBasedOnItems(ExpandableListView listView) {

        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getGroupCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {

                View groupItem = listAdapter.getGroupView(itemPos, listView.isGroupExpanded(itemPos), null,
                        listView);

                int widthSpec = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY);

                int numberOfDetailViews = listAdapter.getChildrenCount(itemPos);

                if (listView.isGroupExpanded(itemPos)) {

                    for (int detailPos = 0; detailPos < numberOfDetailViews; detailPos++) {
                        View detailItem;

                        // Only the final child is built with isLastChild true, so the adapter can
                        // draw it differently.
                        if (detailPos == numberOfDetailViews - 1) {
                            detailItem = listAdapter.getChildView(itemPos, detailPos, true, null, listView);
                        } else {
                            detailItem = listAdapter.getChildView(itemPos, detailPos, false, null, listView);
                        }

                        // A height spec of 0 is UNSPECIFIED, so each row is measured at its
                        // natural height for the list's current width.
                        detailItem.measure(widthSpec, 0);

                        // Get detail view measured height.
                        int detailItemHeight = detailItem.getMeasuredHeight();

                        totalItemsHeight += detailItemHeight;

                    }

                }

                groupItem.measure(widthSpec, 0);

                totalItemsHeight += groupItem.getMeasuredHeight();

            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;
        } else {
            return false;
        }

    }

    /**
     * This is static, so it affects only instances constructed afterwards. A null mTId leaves the
     * topic out of the query arguments.
     */
    public static void getFilterId(String mBId, String mCId, String mTId) {
        mBookId = mBId;
        mChapterId = mCId;
        mTopicId = mTId;
    }

    /**
     * The callback must be set before Apply is pressed. mTopic replaces the list that
     * getSelectedTopic reads, but a first topic response that arrives later replaces it again.
     */
    public void setFilterListner(FilterResources mCallBack, ArrayList<TopicModel> mTopic) {
        this.mCallBack = mCallBack;
        this.mTopicModel = mTopic;
    }

    /**
     * The flags are set true first so that the first responses are accepted. makeList runs before
     * any fetch so the ids are in argumentaList. The adapters are cleared so that the first set
     * call creates them. The topic tab is shown by default: setTopicViewFilter starts the topic
     * fetch, and getGroupList then starts the resource fetch, so both lists load up front.
     */
    public void init() {

        isFistTimeTopic = true;
        isFistTimeResouce = true;
        makeList();
        mResourceFilterAdapter = null;
        mTopicFliterAdapter = null;
        mTopicModel = new ArrayList<>();
        mCommanFilterModel = new ArrayList<>();
        mTopicListView = (ListView) findViewById(R.id.topicList);
        mResourceListView = (ExpandableListView) findViewById(R.id.resouceList);
        mTopic = (TextView) findViewById(R.id.topic_view);
        mTopic.setOnClickListener(this);
        mResource = (TextView) findViewById(R.id.resource_view);
        mResource.setOnClickListener(this);
        mResourceListView.setVisibility(View.GONE);
        mTopicListView.setVisibility(View.VISIBLE);
        mApply = (TextView) findViewById(R.id.apply);
        mApply.setOnClickListener(this);
        // Returning false leaves the list's default expand and collapse handling in place on a
        // group click.
        mResourceListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        setTopicViewFilter();
        getGroupList(argumentaList);
    }

    /**
     * Highlights the resource tab. Before the first resource response arrives, it fetches again;
     * any duplicate response is dropped in onDBResponse. After that response, it only refreshes
     * the adapter.
     */
    private void setResourceFilter() {
        mTopic.setBackgroundResource(R.color.filter_button_background_inactive);
        mResource.setBackgroundResource(R.color.filter_button_backgroud_active);
        mTopic.setTextColor(getResources().getColor(R.color.list_row_default_bg));
        mResource.setTextColor(getResources().getColor(R.color.black));
        if (isFistTimeResouce) {
            getGroupList(argumentaList);
        } else {
            setResourceAdapter();
        }
    }

    /**
     * Highlights the topic tab. It fetches until the first topic response is applied, and after
     * that it only refreshes the adapter.
     */
    private void setTopicViewFilter() {
        mTopic.setBackgroundResource(R.color.filter_button_backgroud_active);
        mResource.setBackgroundResource(R.color.filter_button_background_inactive);
        mTopic.setTextColor(getResources().getColor(R.color.black));
        mResource.setTextColor(getResources().getColor(R.color.list_row_default_bg));
        if (isFistTimeTopic) {
            getTopicList(argumentaList);
        } else {
            setTopicAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_view:
                mTopicListView.setVisibility(View.VISIBLE);
                mResourceListView.setVisibility(View.GONE);
                setTopicViewFilter();
                break;
            case R.id.resource_view:
                mTopicListView.setVisibility(View.GONE);
                mResourceListView.setVisibility(View.VISIBLE);
                setResourceFilter();
                break;
            case R.id.apply:
                // If no response has arrived yet, both source lists are the empty lists made in
                // init, so the callback receives empty selections.
                ArrayList<CommanFilterSelected> selectedResources = getSelectedResouce(mCommanFilterModel);
                ArrayList<String> selectedTopicIds = getSelectedTopic();
                // mCallBack must be set through setFilterListner first.
                mCallBack.filterResourceData(selectedResources, selectedTopicIds);
                break;
            default:
                break;


        }
    }

    /**
     * The casts assume each response object is an ArrayList of the matching model type.
     */
    @Override
    public void onDBResponse(CTSDbControllerResponse response) {
        // The events match those passed in getTopicList and getGroupList.
        switch (response.getEvent()) {
            // topic list fetched
            case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_TOPIC:
                // A repeat response, for example one from a second fetch on a tab click, is
                // dropped so the list and adapter are not replaced.
                if (!isFistTimeTopic) break;
                mTopicModel = (ArrayList<TopicModel>) response.getResponseObject();
                setTopicAdapter();
                isFistTimeTopic = false;
                break;
            // resource group list fetched
            case CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_GROUP:
                if (!isFistTimeResouce) break;
                mCommanFilterModel = (ArrayList<CommanFilterModel>) response.getResponseObject();
                setResourceAdapter();
                isFistTimeResouce = false;
                break;
            default:
                break;

        }
    }

    // interface to get Callbacks
    public interface FilterResources {
        /**
         * Called on Apply with the checked resources grouped under their headers and the ids of
         * the checked topics.
         */
        void filterResourceData(
                ArrayList<CommanFilterSelected> mFilterResources,
                ArrayList<String> mTopicIdSelect);
    }

    /**
     * Adds the ids in the order book, chapter, then topic. Book and chapter are added even when
     * null; the topic only when it is non-null. For example, "B1", "C2" and null give ["B1",
     * "C2"].
     */
    void makeList() {
        argumentaList.add(mBookId);
        argumentaList.add(mChapterId);
        if (mTopicId != null) {
            argumentaList.add(mTopicId);
        }
    }

    /**
     * For each header, gathers its checked sub-items into a new entry that carries the header's
     * name and id. Headers with nothing checked are left out. Example: header A with x checked and
     * y unchecked, and header B with nothing checked, gives [A with type [x]].
     */
    private ArrayList<CommanFilterSelected> getSelectedResouce(
            ArrayList<CommanFilterModel> mModel) {
        ArrayList<CommanFilterSelected> mSubList = null;
        ArrayList<CommanFilterSelected> mParent = new
                ArrayList<CommanFilterSelected>();

        for (int i = 0; i < mModel.size(); i++) {
            mSubList = new ArrayList<CommanFilterSelected>();
            CommanFilterSelected mMFilterSelected = null;
            for (int j = 0; j < mModel.get(i).getType().size(); j++) {

                CommanFilterSelected mSelected = new CommanFilterSelected();

                // This local shadows the field of the same name and holds one sub-item, not the
                // whole list.
                CommanFilterModel mCommanFilterModel = mModel.get(i).getType().get(j);
                if (mCommanFilterModel.getChecked()) {
                    mSelected.setSubheader(mCommanFilterModel.getSubheader());
                    mSelected.setId(mCommanFilterModel.getId());
                    mSubList.add(mSelected);
                    mMFilterSelected = new CommanFilterSelected();
                    mMFilterSelected.setHeader(mModel.get(i).getHeader());
                    mMFilterSelected.setId(mModel.get(i).getId());
                }
            }
            if (mMFilterSelected != null) {
                mMFilterSelected.setType(mSubList);
                mParent.add(mMFilterSelected);
            }
        }
        return mParent;
    }

    /**
     * Returns the ids of the checked topics in list order, or an empty list when none are checked.
     */
    private ArrayList<String> getSelectedTopic() {
        ArrayList<String> mTopic = new ArrayList<String>();
        for (int i = 0; i < mTopicModel.size(); i++) {
            if (mTopicModel.get(i).isChecked()) {
                mTopic.add(mTopicModel.get(i).getTopicID());
            }
        }
        return mTopic;
    }

    /**
     * The first call builds the adapter over the current list; later calls only notify it, so it
     * keeps the list it was built with. The first group is expanded whenever the list is
     * non-empty.
     */
    void setResourceAdapter() {
        if (mResourceFilterAdapter != null) {
            mResourceFilterAdapter.notifyDataSetChanged();
        } else {
            mResourceFilterAdapter = new ResourceFilterAdapter(mContext, mCommanFilterModel);
            mResourceListView.setAdapter(mResourceFilterAdapter);
        }
        if (mCommanFilterModel != null && mCommanFilterModel.size() > 0) {
            mResourceListView.expandGroup(0);
        }
    }

    /**
     * The first call builds the adapter with the current topics and the static mTopicId; later
     * calls only notify it.
     */
    void setTopicAdapter() {
        if (mTopicFliterAdapter != null) {
            mTopicFliterAdapter.notifyDataSetChanged();
        } else {
            mTopicFliterAdapter = new TopicFliterAdapter(mContext, R.layout.topic_item, mTopicModel, mTopicId);
            mTopicListView.setAdapter(mTopicFliterAdapter);
        }
    }
}
