/*
 * Shows the resources of one chapter, received in the launching intent, as a list between a
 * collapsible table-of-contents slider and a resource-type filter column. onCreate builds a
 * RequestModel context from the chapter and the stored student details. It loads the chapter's
 * full ResourceSet through ResourcesController and splits it into per-topic sets keyed by topic
 * id. Clicking a topic swaps mCurrentResourceSet to that topic's set, clicking the chapter row
 * swaps it back, and onLoad repaints the list, filters and heading from whichever set is current.
 * The shared context travels to search, the resource viewers and the favorites and notes dialogs.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.ResourcesController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.ResourcesAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.TocExpandableAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog.DialogData;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.ResourceTypeFilter;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceListActivity extends BaseMainActivity implements OnClickListener {

	/**
	 * Per-topic resource sets keyed by topic id, built once in onCreate from the chapter's
	 * complete list.
	 */
	private HashMap<String, ResourceSet> mTopicResourceSetMap;
	/**
	 * Request context that search, resource viewers and dialogs receive; topic and chapter clicks
	 * and the search text mutate it in place.
	 */
	private RequestModel mCurrentContext;
	private ChapterModel mSelectedChapter;
	private ImageView mSliderIcon;
	private ExpandableListView mTocExpListView;
	private TextView mBookNameTxv;
	private ResourcesAdapter mResourceAdapter;
	private ListView mResourcesListView;
	private ResourceSet mChapterResourceSet;
	/**
	 * Either mChapterResourceSet or one value of mTopicResourceSetMap; onLoad and the type filters
	 * both read from it.
	 */
	private ResourceSet mCurrentResourceSet;
	/**
	 * The exact list given to the adapter, so a clicked list position indexes straight into it.
	 */
	private ArrayList<ResourceModel> mCurrentResourcesList;
	private ResourceTypeFilter mResourceTypeFilter;
	/**
	 * -1 means the whole chapter is shown; otherwise it is an index into the chapter's topics
	 * list, used by onLoad for the heading.
	 */
	private int mSelectedTopicIndex;
	private EditText mSearchKeyEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resources_list_activity);

		final RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar);

		topBar.findViewById(R.id.searchIconImg).setOnClickListener(this);
		topBar.findViewById(R.id.helpOptionTxt).setOnClickListener(this);
		topBar.findViewById(R.id.favoriteOptionTxt).setOnClickListener(this);
		topBar.findViewById(R.id.notesOptionTxt).setOnClickListener(this);
		topBar.findViewById(R.id.homeOptionTxt).setOnClickListener(this);

		mSearchKeyEdt = (EditText) topBar.findViewById(R.id.searchOptionTxt);
		mSearchKeyEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		// Pressing the keyboard's search action runs the same search as the search icon; returning
		// false for other actions leaves them to default handling.
		mSearchKeyEdt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mCurrentContext.setResNameToMatch(mSearchKeyEdt.getText()
							.toString());
					startSearchResultActivity(mCurrentContext);
					return true;
				} else {
					return false;
				}

			}
		});

		mResourceTypeFilter = new ResourceTypeFilter(this);
		mResourceTypeFilter.setOnClickListener(this);

		final TextView classNameTxv = (TextView) findViewById(R.id.className);
		classNameTxv.setText(AppSharedPreference.getStudentDetails(this).getClassName());
		
		// Sizing runs before the chapter is read because it only depends on layout backgrounds and
		// the side-bar setting.
		setResourceListLayoutWidth();

		// The "chapter_model" extra must be present, as the chapter is dereferenced on the next
		// lines.
		mSelectedChapter = getIntent().getParcelableExtra("chapter_model");
		mCurrentContext = new RequestModel();
		mCurrentContext.setClassId(AppSharedPreference.getStudentDetails(this).getClassId());
		mCurrentContext.setBookId(mSelectedChapter.getParentBookModel().getBookId());
		mCurrentContext.setChapterId(mSelectedChapter.getChapterId());
		mCurrentContext.setBookName(mSelectedChapter.getParentBookModel().getBookName());
		mCurrentContext.setChapterName(mSelectedChapter.getChapterName());

		ResourcesController	resourcesController = new ResourcesController(ResourceListActivity.this);	
		// Requests the complete resource set of the chapter
		mChapterResourceSet = (ResourceSet)resourcesController.getData(DataConstants.LIST_OF_RESOURCES, mSelectedChapter);
		mTopicResourceSetMap = resourcesController.getTopicsMap(mChapterResourceSet.getCompleteList());

		mResourcesListView = (ListView) findViewById(R.id.resources_listview);
		mResourcesListView.setEmptyView(findViewById(R.id.empty_resource));
		mResourceAdapter = new ResourcesAdapter(this);
		mResourcesListView.setAdapter(mResourceAdapter);

		mResourcesListView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int pos, long id) {
				
						// pos indexes mCurrentResourcesList, which is kept as the same list the
						// adapter shows, so the viewer opens at the tapped item.
						startResourceViewActivities(mCurrentResourcesList, pos, mCurrentContext);
					}
				});

		// Start on the whole chapter with no topic selected.
		mCurrentResourceSet = mChapterResourceSet;
		mSelectedTopicIndex = -1;
		
		// Must run before performClick below, which needs mSliderIcon.
		createSliderLayout();
	
		// Needs the adapter, list view and current set assigned above.
		onLoad();
		
		// Toggles the slider through onClick, flipping its open state and recomputing the list
		// margins.
		mSliderIcon.performClick();
		
	}

	@Override
	public void onLoad() {		
		super.onLoad();
		
		// Each reload shows the complete current set, so any type narrowing from
		// applyResourceTypeFilter is replaced here.
		mResourceTypeFilter.setFiltersVisibilities(mCurrentResourceSet);
		
		mCurrentResourcesList = mCurrentResourceSet.getCompleteList();
		mResourceAdapter.setData(mCurrentResourcesList);
		mResourceAdapter.notifyDataSetChanged();
		mResourcesListView.setSelection(0);
		
		// For chapter 3 named Motion this gives "3. Motion"; for a selected topic numbered 3.2
		// named Speed it becomes "3.2 Speed".
		String heading = mSelectedChapter.getChapterNo() + ". " + mSelectedChapter.getChapterName();
		
		if (mSelectedTopicIndex != -1) {
			// Relies on the TOC's child positions following the chapter's topics list order.
			TopicModel tempTopic = mSelectedChapter.getTopicsList().get(mSelectedTopicIndex);
			heading = tempTopic.getTopicNumber() + " " + tempTopic.getTopicName();
		}
		
		TextView headingTxv = (TextView) findViewById(R.id.heading);
		headingTxv.setText(heading);
		
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The book name in the slider acts as a back link and closes this screen.
		if (id == R.id.book_name_txv) {
			this.finish();

		} else if (id == R.id.videosLayout) {
			applyResourceTypeFilter(ResourceType.VIDEOS);
		} else if (id == R.id.synopsisLayout) {
			applyResourceTypeFilter(ResourceType.TOPIC_SYNOPSIS);
		} else if (id == R.id.weblinkLayout) {
			applyResourceTypeFilter(ResourceType.WEB_LINKS_LIST);
		} else if (id == R.id.mcqsLayout) {
			applyResourceTypeFilter(ResourceType.MCQ_TEST);


		} else if (id == R.id.helpOptionTxt) {
			showHelpVideos();
			
		
		} else if (id == R.id.searchIconImg) {
			// Search uses the current context, so a selected topic's ids and names go with the
			// typed text.
			mCurrentContext.setResNameToMatch(mSearchKeyEdt.getText().toString());
			startSearchResultActivity(mCurrentContext);

		} else if (id == R.id.favoriteOptionTxt) {
			// Both the favorites and notes dialogs receive the context and the parent book.
			DialogData dialogData = new DialogData();
			dialogData.dialogId = CustomDialog.FAVORITE_LIST_DIALOG;
			dialogData.objectOne = mCurrentContext;
			dialogData.ObjectTwo = mSelectedChapter.getParentBookModel();
			
			showDialog(dialogData);

		} else if (id == R.id.notesOptionTxt) {
			DialogData dialogData1 = new DialogData();
			dialogData1.dialogId = CustomDialog.NOTES_LIST_DIALOG;
			dialogData1.objectOne = mCurrentContext;
			dialogData1.ObjectTwo = mSelectedChapter.getParentBookModel();
			
			showDialog(dialogData1);

		} else if (id == R.id.homeOptionTxt) {
			// home does nothing on this screen

		} else if (id == R.id.sliderIcon) {
			final View slider = findViewById(R.id.sliderLayout);
			// Selected means open: closing hides the book name, the TOC and its empty view, and
			// opening shows the first two again.
			if (mSliderIcon.isSelected()) {
				mSliderIcon.setSelected(false);
				slider.setBackgroundResource(R.drawable.sidebar_close);
				mBookNameTxv.setVisibility(View.GONE);
				mTocExpListView.setVisibility(View.GONE);
				findViewById(R.id.empty).setVisibility(View.GONE);
			} else {
				mSliderIcon.setSelected(true);
				slider.setBackgroundResource(R.drawable.sidebar);
				mBookNameTxv.setVisibility(View.VISIBLE);
				mTocExpListView.setVisibility(View.VISIBLE);
			}
			
			// The list's left margin derives from the slider's background width, which the toggle
			// just changed.
			setResourceListLayoutWidth();

		}
	}

	private void applyResourceTypeFilter(int resType) {
		
		// Reapplying the filter already in force is a no-op.
		if (mResourceTypeFilter.getAppliedFilterType() == resType) {
			return;
		}
		
		// Filters the current set, so with a topic selected only that topic's resources are
		// narrowed.
		mCurrentResourcesList = mResourceTypeFilter.getFilteredList(mCurrentResourceSet, resType);
		mResourceAdapter.setData(mCurrentResourcesList);
		mResourceAdapter.notifyDataSetChanged();
		mResourcesListView.setSelection(0);
	}
	
	
	private void setResourceListLayoutWidth() {
		
		
		final View filterOptionLayout = findViewById(R.id.filterLayout);
		
		// With the side bar disabled the filter column is hidden and the list keeps its layout
		// parameters.
		if (!SalManager.IsResourceSideBarEnabled()) {
			
			filterOptionLayout.setVisibility(View.GONE);
			
		} else {
			
			// Widths come from the background drawables' minimum widths in pixels. With a slider
			// background of 60 and a filter background of 80, filterWidth is 81.0, giving margins
			// of 59 on the left and 79 on the right.
			float filterWidth = filterOptionLayout.getBackground().getMinimumWidth()+1;
			
			
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			rlp.setMargins(findViewById(R.id.sliderLayout).getBackground().getMinimumWidth()-1, 0, (int) (filterWidth-2), 0);
			// New parameters replace the old rules, so the below-top-bar rule must be added again.
			rlp.addRule(RelativeLayout.BELOW, R.id.top_bar);
			findViewById(R.id.resListLayout).setLayoutParams(rlp);
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the current list when returning, for example from a resource viewer, without
		// reloading data.
		refreshResourcesList();
	 }
	
	public void refreshResourcesList() {
		
		// The guard lets this public method be called before onCreate has built the adapter.
		if (mResourceAdapter != null)
			mResourceAdapter.notifyDataSetChanged();
	}
	
	private void createSliderLayout() {

		mSliderIcon = (ImageView) findViewById(R.id.sliderIcon);
		mSliderIcon.setOnClickListener(this);

		mBookNameTxv = (TextView) findViewById(R.id.book_name_txv);
		mBookNameTxv.setOnClickListener(this);
		mBookNameTxv.setText(mSelectedChapter.getParentBookModel().getBookName());

		mTocExpListView = (ExpandableListView) findViewById(R.id.toc_exp_listview);
		// A null group indicator removes the default expand arrow.
		mTocExpListView.setGroupIndicator(null);
		mTocExpListView.setEmptyView(findViewById(R.id.empty));
		
		final TocExpandableAdapter adapter = new TocExpandableAdapter(this);
		
		// The TOC holds a single group, the current chapter, so group index 0 is that chapter.
		final ArrayList<ChapterModel> chapterModelList = new ArrayList<ChapterModel>();
		chapterModelList.add(mSelectedChapter);
		adapter.setData(chapterModelList);
		// Highlights the chapter row (child -1) to match the initial whole-chapter view.
		adapter.setSelectorPostion(0, -1);
		
		mTocExpListView.setAdapter(adapter);
		mTocExpListView.expandGroup(0);
		mTocExpListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				ChapterModel selectedChapterModel = null;
				// The clicked topic is highlighted and written into the context even when it has
				// no resources.
				adapter.setSelectorPostion(groupPosition, childPosition);

				selectedChapterModel = chapterModelList.get(groupPosition);
				TopicModel selectedTopic = selectedChapterModel.getTopicsList().get(childPosition);
				

				mCurrentContext.setChapterName(chapterModelList.get(groupPosition).getChapterName());
				mCurrentContext.setTopicName(selectedTopic.getTopicName());
				mCurrentContext.setChapterId(chapterModelList.get(groupPosition).getChapterId());
				mCurrentContext.setTopicId(selectedTopic.getTopicId());
				
				// A topic missing from the map has no resources, so the list and heading stay as
				// they were.
				if (mTopicResourceSetMap.containsKey(selectedTopic.getTopicId())) {
					mCurrentResourceSet = mTopicResourceSetMap.get(selectedTopic.getTopicId());
					mSelectedTopicIndex = childPosition;
					onLoad();
				}
				// Returning false lets the list do its default child-click handling.
				return false;
			}
		});
		mTocExpListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Clicking the chapter row clears the topic from the context and returns to the
				// whole chapter set.
				adapter.setSelectorPostion(groupPosition, -1);
				
				
				mCurrentContext.setTopicId("");
				mCurrentContext.setTopicName("");
				mCurrentResourceSet = mChapterResourceSet;
				mSelectedTopicIndex = -1;
				onLoad();
				// Returning false lets the default collapse happen, which the collapse listener
				// below undoes.
				return false;
			}
		});

		// Re-expands on every collapse, so the topics stay visible.
		mTocExpListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				// keep the chapter group always expanded
				mTocExpListView.expandGroup(groupPosition);
			}
		});
	}
}
