/*
 * Lists the learning resources for a book, chapter and topic and plays them in
 * SCPROResourcePlayActivity. The user can switch between lesson-plan and classic views or narrow
 * the list with a side-drawer filter. onFragmentAttach pulls ids and names from the arguments
 * bundle, and onCTSFragmentCreateView wires the views and starts the first fetch in lesson-plan
 * mode. Every fetch goes through getResourceList to the database controller, whose answer reaches
 * onDBResponse and replaces list. Clicks on tagged views are dispatched in onClick by their Tags
 * child position, and this fragment is also handed to MyItemRecyclerViewAdapter as its click
 * listener.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity;
import com.evvalor.educomp.smartclasspro.Utils.SetSCProBreadCompOnBack;
import com.evvalor.educomp.smartclasspro.ctsadapter.MyItemRecyclerViewAdapter;
import com.evvalor.educomp.smartclasspro.ctsadapter.Tags;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBChangeListener;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBcontroller;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDbControllerResponse;
import com.evvalor.educomp.smartclasspro.model.CommanFilterSelected;
import com.evvalor.educomp.smartclasspro.model.TopicModel;
import com.evvalor.educomp.smartclasspro.views.FliterView;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class SCPROResourceFragment extends CTSSqlBaseFragment implements View.OnClickListener, FliterView.FilterResources, CTSDBChangeListener {


    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private View mView;
    private DrawerLayout drawer;
    private ImageView mImageView;
    private FliterView filterView;
    View.OnClickListener listener;
    private TextView lessonPlanView, classicView,txtLable;
    /**
     * Resources from the latest fetch; every play branch sends this list to the player.
     */
    private ArrayList<ResourceModel> list;
    /**
     * Current view mode, true for lesson plan and false for classic, passed as the last fetch
     * argument.
     */
    private boolean isLessonPlanView;
    private SetSCProBreadCompOnBack breadCompOnBack;
    private ArrayList<TopicModel> mTopicModel;
    private ImageView playAll;
    /**
     * Set by the view-mode buttons so that the next getResourceList resets the topic ids;
     * getResourceList clears the flag again.
     */
    private boolean isLPOrCLassicClicke = false;
    private ArrayList<String> argumentaList = new ArrayList<>();
    private String topicID,mTopicName,mChapterName;
    private String mBoardName,mSubjectName,mSubjectID;
    private String mBookName;
    private String mClassName;

    private String bookId=null;
    private String chapterId=null;
    /**
     * Topic ids sent to the fetch. It starts as the argument topic alone, or empty, is replaced by
     * the filter's list in filterResourceData, and becomes null when a view-mode switch finds no
     * topic id.
     */
    private ArrayList<String> mTopicId=null;

    public static SCPROResourceFragment newInstance(int columnCount) {
        SCPROResourceFragment fragment = new SCPROResourceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered by the fragment that opened this one; onBackPressed calls it before the base back
     * handling.
     */
    public void setSCProBreadCompOnBack(SetSCProBreadCompOnBack breadCompOnBack) {
        this.breadCompOnBack = breadCompOnBack;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }


    }


    @Override
    public void onFragmentAttach() {
        // Each key is read without a default, so a missing key leaves its field null. A non-empty
        // topic id becomes the single entry of mTopicId; otherwise that list stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {

            mTopicId=new ArrayList<>();
            topicID = bundle.getString("TOPIC_ID");
            if(!StringUtils.isNullOrEmpty(topicID)){
                mTopicId.add(topicID);
            }
            mTopicName=bundle.getString("TOPIC_NAME");

            chapterId = bundle.getString("CHAPTER_ID");
            bookId = bundle.getString("BOOK_ID");
            mBookName=bundle.getString("BOOK_NAME");
            mClassName=bundle.getString("CLASS_NAME");
            mChapterName=bundle.getString("CHAPTER_NAME");
            mBoardName=bundle.getString("BOARD_NAME");
            mSubjectName=bundle.getString("SUBJECT_NAME");
            mSubjectID= bundle.getString("SUBJECT_ID");
        }

        // Runs even when there is no bundle, in which case all three ids passed are null.
        FliterView.getFilterId(bookId,chapterId,topicID);
    }

    @Override
    public boolean onBackPressed() {
        if (breadCompOnBack != null) {
            breadCompOnBack.setCallBackBreadCrumb();
        }
        return super.onBackPressed();
    }

    @Override
    public View onCTSFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_item_list, container, false);

        drawer = (DrawerLayout) mView.findViewById(R.id.drawer_layout);

        // init must run before setListner, which attaches listeners to the views that init looks
        // up.
        init();
        // Stored so that each MyItemRecyclerViewAdapter built in onDBResponse receives this
        // fragment as its listener.
        listener = this;

        setListner();

        isLessonPlanView = true;
        recyclerView = (RecyclerView) mView.findViewById(R.id.list);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("clickedon", "listItem");

            }
        });
        // First load: lesson-plan mode, no filter selection, and topic ids from the arguments.
        getResourceList(null, isLessonPlanView);

        return mView;
    }

    public void init() {
        mImageView = (ImageView) mView.findViewById(R.id.navigateFilterIcon);
        filterView = (FliterView) mView.findViewById(R.id.filterView);
        playAll = (ImageView) mView.findViewById(R.id.playAll);
        list = new ArrayList<>();
        lessonPlanView = (TextView) mView.findViewById(R.id.lessonPlan_view);
        classicView = (TextView) mView.findViewById(R.id.classic_view);
        txtLable = (TextView) mView.findViewById(R.id.txtLable);
        // Play all starts visible; onDBResponse hides it when a fetch returns nothing.
        playAll.setVisibility(View.VISIBLE);
    }

    /**
     * Each control gets a Tags whose child position is one of the TAG_FOR constants, which onClick
     * switches on; the item position is 0 for all of them. The filter view receives this fragment
     * as the target of filterResourceData.
     */
    public void setListner() {
        mImageView.setOnClickListener(this);
        mImageView.setTag(new Tags(0, CTSDBConstants.TAG_FOR_FILTER_CLICK));
        playAll.setTag(new Tags(0, CTSDBConstants.TAG_FOR_PLAY_ALL_CLICK));
        playAll.setOnClickListener(this);
        lessonPlanView.setOnClickListener(this);
        lessonPlanView.setTag(new Tags(0, CTSDBConstants.TAG_FOR_lESSON_PLAN_VIEW_CLICK));
        classicView.setOnClickListener(this);
        classicView.setTag(new Tags(0, CTSDBConstants.TAG_FOR_CLASSIC_VIEW_CLICK));
        filterView.setFilterListner(this, mTopicModel);

    }

    @Override
    public void onClick(View view) {

        view.getId();

        // Every view routed here must carry a Tags tag, or the cast fails. Branches are tested in
        // order, and a child position matching none of the constants falls through to the final
        // branch.
        Tags tag = (Tags) view.getTag();
        if (tag.getChildPosition() == CTSDBConstants.TAG_FOR_FILTER_CLICK) {
            // Opens the filter drawer from the end edge; choosing a navigation item only closes it
            // again.
            drawer.openDrawer(android.view.Gravity.END);
            NavigationView navigationView = (NavigationView) mView.findViewById(R.id.nav_right_view);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    item.getItemId();
                    drawer.closeDrawer(android.view.Gravity.END);
                    return true;
                }
            });

        } else if (tag.getChildPosition() == CTSDBConstants.TAG_FOR_ADD_TO_LESSON_PLAN) {

        } else if (tag.getChildPosition() == CTSDBConstants.TAG_FOR_DIRECT_RESOURCE_CLICK) {
            // Plays the whole list from the tapped item: its item position goes as a string in
            // positionRequestToPlay (position 3 is sent as "3"), while resource_index stays 0.
            Intent i = new Intent(getContext(), SCPROResourcePlayActivity.class);

            RequestModel mRequestModel = new RequestModel();
            mRequestModel.setBookId(bookId);
            mRequestModel.setBookName(mBookName);
            mRequestModel.setChapterId(chapterId);
            mRequestModel.setChapterName(mChapterName);
            mRequestModel.setTopicId(topicID);
            mRequestModel.setTopicName(mTopicName);
            mRequestModel.setClassId("");
            i.putExtra("isLanguageClick", "false");

            i.putExtra("resources_list", list);
            i.putExtra("request_model", mRequestModel);
            i.putExtra("resource_index", 0);
            i.putExtra("positionRequestToPlay", tag.getItemPosition() + "");
            startActivity(i);
        } else if (tag.getChildPosition() == CTSDBConstants.TAG_FOR_PLAY_ALL_CLICK) {
            Log.d("", "");
             // Starts at position "0" only when the last fetch returned at least one resource; an
             // empty or null list gives a toast instead.
             if(list!=null && list.size()>0) {
                 Intent i = new Intent(getContext(), SCPROResourcePlayActivity.class);

                 RequestModel mRequestModel = new RequestModel();
                 mRequestModel.setBookId(bookId);
                 mRequestModel.setBookName(mBookName);
                 mRequestModel.setChapterId(chapterId);
                 mRequestModel.setChapterName(mChapterName);
                 mRequestModel.setTopicId(topicID);
                 mRequestModel.setTopicName(mTopicName);
                 mRequestModel.setClassId("");
                 i.putExtra("isLanguageClick", "false");
                 i.putExtra("resources_list", list);
                 i.putExtra("request_model", mRequestModel);
                 i.putExtra("resource_index", 0);
                 i.putExtra("positionRequestToPlay", "0");
                 startActivity(i);
             }else {
                 Toast.makeText(mActivity,"No resource available to play.",Toast.LENGTH_LONG).show();
             }
        }else if(tag.getChildPosition()==CTSDBConstants.TAG_FOR_CLASSIC_VIEW_CLICK){
            Utils.trackEvent(mActivity,"SCPRO classic view","SCPRO classic view","View",new LogEventRequest());
            // The flag, together with the filter reset and the null selection sent by
            // getResourceList, means a view-mode switch drops any drawer filter.
            isLPOrCLassicClicke = true;
            FliterView.getFilterId(bookId,chapterId,topicID);
            filterView.init();
            // Highlights the classic button and greys the lesson-plan one; the next branch does
            // the reverse.
            classicView.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_text_view_border));
            lessonPlanView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));

            classicView.setTextColor(Color.WHITE);
            lessonPlanView.setTextColor(Color.GRAY);

            // The progress indicator is shown here and again inside getResourceList; onDBResponse
            // hides it.
            mActivity.showProgress("wait", false);
            isLessonPlanView=false;
            getResourceList(null, isLessonPlanView);
            Log.d("","");
        }else if(tag.getChildPosition()==CTSDBConstants.TAG_FOR_lESSON_PLAN_VIEW_CLICK){
            Utils.trackEvent(mActivity,"SCPRO lesson plan view","SCPRO lesson plan view","View",new LogEventRequest());
            isLPOrCLassicClicke = true;
            FliterView.getFilterId(bookId,chapterId,topicID);
            filterView.init();
            classicView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_border));
            lessonPlanView.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_text_view_border));

            classicView.setTextColor(Color.GRAY);
            lessonPlanView.setTextColor(Color.WHITE);
            mActivity.showProgress("wait", false);

            isLessonPlanView=true;
            getResourceList(null, isLessonPlanView);
        }else {
            Log.d("","");
            // Handles any other child position like a direct resource click, but sends
            // isLanguageClick as "true" and also passes the raw child position as childPosition.
            Intent i=new Intent(getContext(),SCPROResourcePlayActivity.class);
            RequestModel mRequestModel=new RequestModel();
            mRequestModel.setBookId(bookId);
            mRequestModel.setBookName(mBookName);
            mRequestModel.setChapterId(chapterId);
            mRequestModel.setChapterName(mChapterName);
            mRequestModel.setTopicId(topicID);
            mRequestModel.setTopicName(mTopicName);
            mRequestModel.setClassId("");
            i.putExtra("resources_list",list);
            i.putExtra("request_model",mRequestModel);
            i.putExtra("resource_index",0);
            i.putExtra("isLanguageClick", "true");
            i.putExtra("childPosition",tag.getChildPosition()+"");
            i.putExtra("positionRequestToPlay",tag.getItemPosition()+"");
            startActivity(i);
        }
    }

    /**
     * Builds the positional arguments the controller reads: book id, chapter id, topic id list,
     * filter selection (null for none) and the view-mode flag. For example, after a classic click
     * with ids B1, C1 and T1 it sends [B1, C1, [T1], null, false].
     */
    private void getResourceList(ArrayList<CommanFilterSelected> selected, boolean isLessonPlanView) {
        mActivity.showProgress("", true);
        ArrayList<Object> arguments = new ArrayList<Object>();
        arguments.add(bookId);
        arguments.add(chapterId);

        // On a view-mode switch the topics reset to this fragment's own topic, or to null when it
        // has none. clear empties the existing list object in place, which is the list
        // filterResourceData last received if a filter was applied.
        if(isLPOrCLassicClicke) {
            if (!StringUtils.isNullOrEmpty(topicID)) {
                mTopicId.clear();
                mTopicId.add(topicID);
            } else {
                mTopicId = null;
            }
        }

        arguments.add(mTopicId);
        arguments.add(selected);
        arguments.add(isLessonPlanView);
        // event 3: load the resources for the book, chapter and topics
        new CTSDBcontroller(getActivity(), this, arguments, CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_LIST).execute();

        // Cleared only after the arguments are built, so later filter fetches keep the topic ids
        // the filter supplied.
        isLPOrCLassicClicke = false;
    }

    RecyclerView recyclerView;

    @Override
    public void filterResourceData(ArrayList<CommanFilterSelected> selectedData,ArrayList<String> mTopicId) {
        this. mTopicId=mTopicId;

        getResourceList(selectedData, isLessonPlanView);
        drawer.closeDrawers();

    }

    @Override
    public void onDBResponse(CTSDbControllerResponse controllerResponse) {

        int responseID = controllerResponse.getEvent();

        // Only the resource-list event is handled; other responses leave the progress indicator as
        // it is.
        if (responseID == CTSDBConstants.DB_OPERATION_FETCH_RESOURCE_LIST) {
            mActivity.hideProgress();
            // Empties the previous list object, which the current adapter was built from, before
            // the reference is replaced.
            if (list != null) {
                list.clear();
            }
            list = (ArrayList<ResourceModel>) controllerResponse.getResponseObject();
            // A non-empty result gets a new adapter with this fragment as listener. An empty or
            // null result shows the label in place of the list and hides play all.
            if (list != null && list.size() >= 1) {
                txtLable.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                playAll.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new MyItemRecyclerViewAdapter(listener, list));
            }else {
                txtLable.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                playAll.setVisibility(View.GONE);
            }
            mActivity.hideProgress();
        }
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
