/*
 * Shows search results for a request passed in the intent and lets the user narrow the search by
 * book, chapter, topic and keyword. Three spinners cascade: choosing a book reloads the chapter
 * list, and choosing a chapter reloads the topic list. Each list begins with a placeholder entry
 * whose id is empty, meaning "no filter". The spinners and the search field all write into the
 * shared mCurrentRequestModel. onLoad then runs it through SearchController and shows the result.
 * A side filter then narrows that result by resource type without running the query again.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.BooksController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.SearchController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.TocController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.ResourcesAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.SearchSpinnerAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.ResourceTypeFilter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.util.ArrayList;

/**
 * 
 * Contains all resources(Search Result)
 *
 */
public class SearchResultActivity extends BaseMainActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private TextView mBookSpinnerTxt;
	private TextView mChapterSpinnerTxt;
	private TextView mTopicSpinnerTxt;
	private Spinner mBookSpinner;
	private Spinner mChapterSpinner;
	private Spinner mTopicSpinner;
	private TextView mHideOrMoreOptionTxt;
	private ImageView mSliderIcon;
	private EditText mSearchKeyEdt;
	/**
	 * Rows shown in the list right now; after a type filter is applied this is only a subset of
	 * the last query's result.
	 */
	private ArrayList<ResourceModel> mCurrentResourcesList;
	private SearchSpinnerAdapter mBookSpinnerAdapter;
	private SearchSpinnerAdapter mChapterSpinnerAdapter;
	private SearchSpinnerAdapter mTopicSpinnerAdapter;
	private ArrayList<IModel> mBookList;
	private ArrayList<IModel> mChapterList;
	private ArrayList<IModel> mTopicList;
	private ImageView mSearchHeaaderImg;
	/**
	 * Request that the next search will send; the spinner callbacks, the search field and the
	 * more/hide toggle all change or replace it.
	 */
	private RequestModel mCurrentRequestModel;
	/**
	 * Request kept aside while the more-options panel is hidden, so showing the panel again brings
	 * back the book, chapter and topic choices.
	 */
	private RequestModel mPreviousRequestModel;
	private ResourcesAdapter mResourceAdapter;
	/**
	 * Holds the complete result of the last query, so type filters always work from the full list
	 * rather than an already filtered one.
	 */
	private ResourceSet mCurrentResourceSet;
	private ResourceTypeFilter mResourceTypeFilter;
	private ListView mResourceListView;
	/**
	 * Set just before the code selects the initial book, so the first book callback keeps the
	 * chapter list already built for the incoming request instead of rebuilding it.
	 */
	private boolean mInitialBookSelectedByCode;
	/**
	 * Does the same for the chapter spinner, so the topic list built for the incoming chapter is
	 * kept.
	 */
	private boolean mInitialChapterSelectedByCode;
	private SearchController mSearchController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity_new);
		mSearchHeaaderImg = (ImageView) findViewById(R.id.iconImg);
		mSearchHeaaderImg.setFocusable(true);
		mSearchHeaaderImg.setFocusableInTouchMode(true);
		mSearchHeaaderImg.setImageResource(R.drawable.search_screen_icon);

		TextView headerTxtView = (TextView) findViewById(R.id.resNameTxt);
		headerTxtView.setText(getResources().getString(R.string.search_list_search_button_tag));

		TextView className = (TextView) findViewById(R.id.className);
		className.setText(AppSharedPreference.getStudentDetails(this).getClassName());
		mSearchKeyEdt = (EditText) findViewById(R.id.searchOptionTxt);
		mSearchKeyEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchKeyEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					return true;
				}
				return false;
			}
		});
		mBookSpinner = (Spinner) findViewById(R.id.bookSpinner);
		mTopicSpinner = (Spinner) findViewById(R.id.topicSpinner);
		mChapterSpinner = (Spinner) findViewById(R.id.chapterSpinner);
		mHideOrMoreOptionTxt = (TextView) findViewById(R.id.hideMoreTxt);
		mSliderIcon = (ImageView) findViewById(R.id.sliderIcon);
		mBookSpinnerTxt = (TextView) findViewById(R.id.bookSelected);
		mChapterSpinnerTxt = (TextView) findViewById(R.id.chapterSelected);
		mTopicSpinnerTxt = (TextView) findViewById(R.id.topicSelected);
		mResourceTypeFilter = new ResourceTypeFilter(this);

		mResourceAdapter = new ResourcesAdapter(this);
		mCurrentResourceSet = new ResourceSet();
		// initialize controllers
		mSearchController = new SearchController(this);
		mBookSpinnerAdapter = new SearchSpinnerAdapter(this);
		mChapterSpinnerAdapter = new SearchSpinnerAdapter(this);
		mTopicSpinnerAdapter = new SearchSpinnerAdapter(this);
		mResourceListView = (ListView) findViewById(R.id.resources_listview);
		mResourceListView.setEmptyView(findViewById(R.id.empty_resource));
		mResourceListView.setAdapter(mResourceAdapter);
		mResourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position can index mCurrentResourcesList directly because refreshList gives
				// this same list to the adapter.
				startResourceViewActivities(mCurrentResourcesList, position, mCurrentRequestModel);
			}
		});

		setSearchListLayoutWidth();

		// The controller result is cast without checks; the list must accept additions, because a
		// placeholder is inserted at index 0.
		mBookList = (ArrayList) new BooksController(this).getData(
				DataConstants.LIST_OF_BOOKS, AppSharedPreference.getStudentDetails(this).getClassId());

		// To populate a fake book to display [Book] in the Dropdown
		BookModel fakeBookModel = new BookModel();
		// An empty book id makes updateChapters skip the chapter query and makes onItemSelected
		// send an empty book name.
		fakeBookModel.setBookId("");
		fakeBookModel.setBookName("[Book]");
		mBookList.add(0, fakeBookModel);
		mBookSpinnerAdapter.setData(mBookList);
		mBookSpinner.setAdapter(mBookSpinnerAdapter);

		mChapterSpinner.setAdapter(mChapterSpinnerAdapter);
		mTopicSpinner.setAdapter(mTopicSpinnerAdapter);
		mBookSpinnerTxt.setOnClickListener(this);
		mChapterSpinnerTxt.setOnClickListener(this);
		mTopicSpinnerTxt.setOnClickListener(this);
		mSliderIcon.setOnClickListener(this);
		mHideOrMoreOptionTxt.setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		mResourceTypeFilter.setOnClickListener(this);

		// request model passed in with the intent
		mCurrentRequestModel = getIntent().getParcelableExtra("request_model");
		// The class id is cleared on the incoming request; at this point mCurrentRequestModel and
		// mPreviousRequestModel point to the same object.
		mCurrentRequestModel.setClassId("");
		mPreviousRequestModel = mCurrentRequestModel;

		// The spinner positions are set before the listeners are attached, and the flags set there
		// hold back the cascading reloads for the first callbacks. onLoad then runs the first
		// search with the request as received.
		setInitialValuesOnSlider();
		mBookSpinner.setOnItemSelectedListener(this);
		mChapterSpinner.setOnItemSelectedListener(this);
		mTopicSpinner.setOnItemSelectedListener(this);
		onLoad();
	}

	@Override
	protected void onResume() {
		// The adapter is refreshed before super.onResume so the rows are redrawn when the screen
		// comes back from a resource viewer.
		if (mResourceAdapter != null) {
			mResourceAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onLoad() {

		super.onLoad();
		Log.i("SearchResultActivity", mCurrentRequestModel + "");
		setBreadCrumbsTrail(mCurrentRequestModel);
		// The first breadcrumb divider is shown only when the request names a book.
		findViewById(R.id.dividerfirst).setVisibility(
				StringUtils.isNullOrEmpty(mCurrentRequestModel.getBookId()) ? View.INVISIBLE : View.VISIBLE);
		// The result replaces the displayed list, and refreshList(true) stores it as the new
		// complete set for filtering.
		mCurrentResourcesList = (ArrayList) mSearchController.getData(
				DataConstants.SEACRH_RESULTS, mCurrentRequestModel);
		refreshList(true);

	}

	/**
	 * @param shouldRefilter whether the complete result set and filter visibilities are reset
	 */
	public void refreshList(boolean shouldRefilter) {
		// Only a fresh query resets the complete set and the filter visibilities. A filtered call
		// must skip this, or the subset would replace the full list and later filters could never
		// restore the hidden rows.
		if (shouldRefilter) {
			mCurrentResourceSet.setCompleteList(mCurrentResourcesList);
			mResourceTypeFilter.setFiltersVisibilities(mCurrentResourceSet);
		}
		// Only a count above one uses the plural string, so 0 and 1 both get the singular; 3
		// results show as "3 " followed by the plural text.
		int result_found = mCurrentResourcesList.size() > 1 ? R.string.results_found : R.string.result_found;
		((TextView) findViewById(R.id.searchCount)).setText(mCurrentResourcesList.size() + " "
				+ (getString(result_found)));
		mResourceAdapter.setData(mCurrentResourcesList);
		mResourceAdapter.notifyDataSetChanged();
		// Scrolls back to the first row so a new or filtered list never opens partway down.
		mResourceListView.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.videosLayout) {
			applyResourceTypeFilter(ResourceType.VIDEOS);
		} else if (id == R.id.synopsisLayout) {
			applyResourceTypeFilter(ResourceType.TOPIC_SYNOPSIS);
		} else if (id == R.id.weblinkLayout) {
			applyResourceTypeFilter(ResourceType.WEB_LINKS_LIST);
		} else if (id == R.id.mcqsLayout) {
			applyResourceTypeFilter(ResourceType.MCQ_TEST);
		} else if (id == R.id.bookSelected) {
			mBookSpinner.performClick();
		} else if (id == R.id.chapterSelected) {
			mChapterSpinner.performClick();
		} else if (id == R.id.topicSelected) {
			mTopicSpinner.performClick();
		} else if (id == R.id.searchBtn) {
			performSearch();
		} else if (id == R.id.hideMoreTxt) {

			// Hiding the options saves the current request and swaps in a blank one, so searches
			// run with no book, chapter or topic. Showing them puts the saved request back.
			if (mHideOrMoreOptionTxt.isSelected()) {
				mHideOrMoreOptionTxt.setSelected(false);
				mHideOrMoreOptionTxt.setText(R.string.search_list_more_opt_tag);
				findViewById(R.id.moreOptionlayout).setVisibility(View.GONE);
				mPreviousRequestModel = mCurrentRequestModel;
				mCurrentRequestModel = new RequestModel();
			} else {
				mHideOrMoreOptionTxt.setSelected(true);
				findViewById(R.id.moreOptionlayout).setVisibility(View.VISIBLE);
				mHideOrMoreOptionTxt.setText(R.string.search_list_hide_opt_tag);
				mCurrentRequestModel = mPreviousRequestModel;
			}

		} else if (id == R.id.sliderIcon) {

			// The slider toggles the search options panel and its background. The list margins
			// depend on the sidebar, so they are recomputed after either change.
			if (mSliderIcon.isSelected()) {
				mSliderIcon.setSelected(false);
				findViewById(R.id.searchOptionsFullLayout).setVisibility(View.GONE);
				findViewById(R.id.sliderLayout).setBackgroundResource(R.drawable.sidebar_close);
			} else {
				mSliderIcon.setSelected(true);
				findViewById(R.id.searchOptionsFullLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.sliderLayout).setBackgroundResource(R.drawable.sidebar);
				mSearchHeaaderImg.requestFocus();
			}
			setSearchListLayoutWidth();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();

		// For Books Spinner
		if (viewId == R.id.bookSpinner) {
			// Position indexes mBookList because that same list is the adapter data; index 0 is
			// the placeholder.
			BookModel bookModel = (BookModel) mBookList.get(position);
			mBookSpinnerTxt.setText(bookModel.getBookName());
			// A new book starts a new request, which drops the chapter, topic and keyword set
			// before; performSearch sets the keyword again from the field.
			mCurrentRequestModel = new RequestModel();
			mCurrentRequestModel.setBookId(bookModel.getBookId());

			if (StringUtils.isNullOrEmpty(bookModel.getBookId()))
				mCurrentRequestModel.setBookName("");
			else
				mCurrentRequestModel.setBookName(bookModel.getBookName());
			// A user's choice rebuilds the chapter list; the first code-driven selection keeps the
			// list already made in setInitialValuesOnSlider. The flag is cleared after either
			// case.
			if (!mInitialBookSelectedByCode) {
				updateChapters(bookModel);
			}
			mInitialBookSelectedByCode = false;
		} else if (viewId == R.id.chapterSpinner) { // For Chapter Dropdown
			// Unlike a book choice, a chapter choice changes the current request in place, so the
			// book id stays.
			ChapterModel chapterModel = (ChapterModel) mChapterList.get(position);

			mChapterSpinnerTxt.setText(chapterModel.getChapterName());
			mCurrentRequestModel.setChapterId(chapterModel.getChapterId());
			if (StringUtils.isNullOrEmpty(chapterModel.getChapterId()))
				mCurrentRequestModel.setChapterName("");
			else
				mCurrentRequestModel.setChapterName(chapterModel.getChapterName());

			// As with books, only a selection made by the user replaces the topic list.
			if (!mInitialChapterSelectedByCode) {
				updateTopics(chapterModel);
			}
			mInitialChapterSelectedByCode = false;
		} else if (viewId == R.id.topicSpinner) { // For Topic Dropdown

			// Topic is the last level, so it only records the id and name, with an empty name for
			// the placeholder.
			TopicModel topicModel = (TopicModel) mTopicList.get(position);
			mTopicSpinnerTxt.setText(topicModel.getTopicName());
			mCurrentRequestModel.setTopicId(topicModel.getTopicId());
			if (StringUtils.isNullOrEmpty(topicModel.getTopicId()))
				mCurrentRequestModel.setTopicName("");
			else
				mCurrentRequestModel.setTopicName(topicModel.getTopicName());
		}
	}

	/**
	 * When the chosen type is already applied, the list is left as it is. Otherwise the subset is
	 * taken from the complete set, and refreshList(false) keeps that set whole.
	 */
	private void applyResourceTypeFilter(int typeFilter) {
		// nothing to do if this filter is already applied
		if (mResourceTypeFilter.getAppliedFilterType() == typeFilter)
			return;
		mCurrentResourcesList = mResourceTypeFilter.getFilteredList(mCurrentResourceSet, typeFilter);
		refreshList(false);
	}

	private void setSearchListLayoutWidth() {
		View colpsableFilterLayouot = findViewById(R.id.filterLayout);
		// With the sidebar turned off the filter panel is removed and the list keeps its layout
		// parameters. Otherwise the list's side margins follow the minimum widths of the two
		// sidebar backgrounds.
		if (!SalManager.IsResourceSideBarEnabled()) {
			colpsableFilterLayouot.setVisibility(View.GONE);
		} else {
			// The right margin works out to the filter background's minimum width minus one: a
			// width of 40 gives 40 + 1 - 2 = 39 pixels. The left margin is the slider background's
			// width minus one.
			float listViewMarginRightToadd = colpsableFilterLayouot.getBackground().getMinimumWidth() + 1;
			RelativeLayout.LayoutParams listLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			listLayoutParam.setMargins(findViewById(R.id.sliderLayout).getBackground().getMinimumWidth() - 1, 0,
					(int) (listViewMarginRightToadd - 2), 0);
			// New layout parameters replace the old ones entirely, so the rule that keeps the list
			// below the top bar has to be added again here.
			listLayoutParam.addRule(RelativeLayout.BELOW, R.id.top_bar);
			findViewById(R.id.resListLayout).setLayoutParams(listLayoutParam);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void setInitialValuesOnSlider() {
		// Puts the incoming request's values into the controls: keyword text, then the book,
		// chapter and topic positions, each found by matching ids.
		mSearchKeyEdt.setText(mCurrentRequestModel.getResNameToMatch());
		String _bookId = mCurrentRequestModel.getBookId();
		BookModel selectedBkModel = new BookModel();
		// Position 0 (the placeholder) stays selected when the id is empty or no entry matches; an
		// unmatched book also gives an empty model, so the chapter list holds only its
		// placeholder.
		int position = 0;
		if (!StringUtils.isNullOrEmpty(_bookId)) {
			for (int index = 0; index < mBookList.size(); index++) {
				BookModel bookModel = (BookModel) mBookList.get(index);
				if (_bookId.equals(bookModel.getBookId())) {
					selectedBkModel = bookModel;
					position = index;
					break;
				}
			}
		}
		mInitialBookSelectedByCode = true;
		mBookSpinner.setSelection(position);
		// The chapter list has to be built before the chapter id can be looked up in it, and the
		// same goes for the topic list below.
		updateChapters(selectedBkModel);

		String _chapterId = mCurrentRequestModel.getChapterId();
		position = 0;
		ChapterModel selectedChModel = new ChapterModel();
		if (!StringUtils.isNullOrEmpty(_chapterId)) {
			for (int index = 0; index < mChapterList.size(); index++) {
				ChapterModel chapterModel = (ChapterModel) mChapterList.get(index);
				if (_chapterId.equals(chapterModel.getChapterId())) {
					selectedChModel = chapterModel;
					position = index;
					break;
				}
			}
		}
		mInitialChapterSelectedByCode = true;
		mChapterSpinner.setSelection(position);
		updateTopics(selectedChModel);

		String _topicId = mCurrentRequestModel.getTopicId();
		position = 0;
		if (!StringUtils.isNullOrEmpty(_topicId)) {
			for (int index = 0; index < mTopicList.size(); index++) {
				TopicModel topicModel = (TopicModel) mTopicList.get(index);
				if (_topicId.equals(topicModel.getTopicId())) {
					position = index;
					break;
				}
			}
		}
		mTopicSpinner.setSelection(position);

		// Sends a click to the slider through the normal onClick path, toggling the options panel
		// and recomputing the list width. The more-options panel is then forced open.
		mSliderIcon.performClick();
		mSearchHeaaderImg.requestFocus();
		findViewById(R.id.moreOptionlayout).setVisibility(View.VISIBLE);
		mHideOrMoreOptionTxt.setSelected(true);
		mHideOrMoreOptionTxt.setText(R.string.search_list_hide_opt_tag);
	}

	private void updateChapters(BookModel selectBookModel) {
		// A fresh list is built each time, so an earlier book's chapters never remain. Without a
		// book id only the placeholder is added.
		mChapterList = new ArrayList<IModel>();
		if (!StringUtils.isNullOrEmpty(selectBookModel.getBookId())) {
			mChapterList = (ArrayList) new TocController(this).getData(
					DataConstants.LIST_OF_CHAPTERS, selectBookModel);
		}
		ChapterModel fakeChModel = new ChapterModel();
		fakeChModel.setChapterId("");
		fakeChModel.setChapterName("[Chapter]");
		mChapterList.add(0, fakeChModel);
		mChapterSpinnerAdapter.setData(mChapterList);
		// Setting the adapter again resets the chapter spinner, which makes it send a new
		// selection callback for the new list.
		mChapterSpinner.setAdapter(mChapterSpinnerAdapter);
	}

	private void updateTopics(ChapterModel selectedChModel) {
		mTopicList = new ArrayList<IModel>();
		if (!StringUtils.isNullOrEmpty(selectedChModel.getChapterId())) {
			// The chapter's topics are copied into a new list before the placeholder is inserted,
			// so the chapter model's own topic list is not changed.
			mTopicList = new ArrayList<IModel>((ArrayList) selectedChModel.getTopicsList());
		}

		TopicModel fakeTpModel = new TopicModel();
		fakeTpModel.setTopicId("");
		fakeTpModel.setTopicName("[Topic]");
		mTopicList.add(0, fakeTpModel);

		mTopicSpinnerAdapter.setData(mTopicList);
		mTopicSpinner.setAdapter(mTopicSpinnerAdapter);
	}

	private void performSearch() {
		// Appending an empty string turns the field's text into a String; the trimmed key must not
		// be empty, or a toast is shown and no query runs.
		String _searchKey = mSearchKeyEdt.getText() + "";
		_searchKey = _searchKey.trim();
		if (_searchKey.equals("")) {
			showToast(getString(R.string.toast_enter_text_to_search), Toast.LENGTH_LONG);
			return;
		}
		// The keyword is stored on whatever request is current, so the book, chapter and topic
		// filters apply only while the more-options panel is showing.
		mCurrentRequestModel.setResNameToMatch(_searchKey);
		onLoad();
	}

}
