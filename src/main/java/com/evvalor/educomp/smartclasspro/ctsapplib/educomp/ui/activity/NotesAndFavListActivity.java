/*
 * Lists the notes or favorites saved for one book, picked by the "notes_or_fav" intent extra, next
 * to a collapsible side panel that shows the book's table of contents cut down to the chapters and
 * topics that have saved items. mBaseTable is the single data source. onLoad queries it with
 * mCurrentContext, which the contents click listeners narrow to a chapter or topic, and
 * updateTocForFavAndNotes queries it again at book level to rebuild the panel. Loaded items go
 * into mCurrentResourceSet, from which the type filter derives mCurrentResourcesList, and
 * refreshList pushes that list to the adapter and the heading. onCreate must call
 * createSliderLayout before clicking the slider icon, because the click handler uses the views and
 * adapter it sets up.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.TocController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.BaseTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.FavoriteTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.ResourcesAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.TocExpandableAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.ResourceTypeFilter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.util.ArrayList;

/**
 * This class is used to display Notes and Favorites List
 */
public class NotesAndFavListActivity extends BaseMainActivity implements
		View.OnClickListener {
	/**
	 * Book whose items are listed, read from the "book_model" extra; its id and name seed
	 * mCurrentContext and the panel title.
	 */
	private BookModel mBookModel;
	private ImageView mSliderIcon;
	private TextView mBookNameTxv;
	/**
	 * Query scope for mBaseTable. Class and book are set once in onCreate, and chapter and topic
	 * are set by contents clicks. It is also passed to startResourceViewActivities when an item is
	 * opened.
	 */
	private RequestModel mCurrentContext;
	private ExpandableListView mTocExpListView;
	/**
	 * mCompleteChapterList holds every chapter from TocController; mCurrentChapterList is the
	 * trimmed list the contents adapter shows, and group positions from clicks index into it.
	 */
	private ArrayList<ChapterModel> mCurrentChapterList,
			mCompleteChapterList;
	private TocExpandableAdapter mTocAdapter;
	private ResourceTypeFilter mResourceTypeFilter;
	/**
	 * Filter type saved in onPause and replayed in onResume; it is 0 until the first pause.
	 */
	private int mLastAppliedResourceTypeFilter;
	private ResourcesAdapter mResourceAdapter;
	private BaseTable mBaseTable;
	/**
	 * List the adapter currently shows; item click positions index into it, and it is replaced on
	 * every load or filter change.
	 */
	private ArrayList<ResourceModel> mCurrentResourcesList;
	private ResourceSet mCurrentResourceSet;
	private ListView mResourcesListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes_fav_list_activity);
		mBookModel = getIntent().getParcelableExtra(
				"book_model");
		// Notes is the default when the extra is absent; any other value is treated as favorites.
		int comingFromNotesOrFav = CustomDialog.NOTES_LIST_DIALOG;
		comingFromNotesOrFav = getIntent().getIntExtra(
				"notes_or_fav", comingFromNotesOrFav);
		if (comingFromNotesOrFav == CustomDialog.NOTES_LIST_DIALOG) {
			((ImageView) findViewById(R.id.iconImg))
					.setImageResource(R.drawable.top_bar_notes_icon);
			((TextView) findViewById(R.id.resNameTxt)).setText(""
					+ getResources().getString(R.string.navigation_notes));
			((TextView) findViewById(R.id.empty_resource)).setText(getResources()
					.getString(R.string.notes_empty));
			mBaseTable = new NotesTable(this);
		} else {
			((ImageView) findViewById(R.id.iconImg))
					.setImageResource(R.drawable.top_bar_favorites_icon);
			((TextView) findViewById(R.id.resNameTxt)).setText(""
					+ getResources().getString(R.string.navigation_favorite));
			((TextView) findViewById(R.id.empty_resource)).setText(getResources()
					.getString(R.string.favorite_empty));
			mBaseTable = new FavoriteTable(this);
		}
		((TextView) findViewById(R.id.className))
				.setText(AppSharedPreference.getStudentDetails(this)
						.getClassName());
		mCurrentContext = new RequestModel();
		mCurrentContext.setClassId(AppSharedPreference.getStudentDetails(this)
				.getClassId());
		mCurrentContext.setBookId(mBookModel.getBookId());
		mCurrentContext.setBookName(mBookModel.getBookName());
		mResourceTypeFilter = new ResourceTypeFilter(this);
		mResourceTypeFilter.setOnClickListener(this);
		mResourceAdapter = new ResourcesAdapter(this);
		mResourceAdapter.setTypeOfList(comingFromNotesOrFav);
		mResourcesListView = (ListView) findViewById(R.id.resources_listview);
		mResourcesListView.setEmptyView(findViewById(R.id.empty_resource));
		mResourcesListView.setAdapter(mResourceAdapter);
		// The position matches mCurrentResourcesList because refreshList hands that same list to
		// the adapter.
		mResourcesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startResourceViewActivities(mCurrentResourcesList, position,
						mCurrentContext);
			}
		});
		// Sets the list margins from the current drawable widths, or hides the filter panel when
		// the sidebar is disabled.
		setResourceListLayoutWidth();
		mCurrentResourceSet = new ResourceSet();
		createSliderLayout();
		// Toggles the panel through onClick; if the icon starts unselected, this opens it and
		// refreshes the contents adapter.
		mSliderIcon.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the context still holds only class and book, so the whole book's
		// items load.
		onLoad();
		updateTocForFavAndNotes();
		// Replays on the fresh set the filter that was active before the pause.
		mResourceTypeFilter.performClick(mLastAppliedResourceTypeFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLastAppliedResourceTypeFilter = mResourceTypeFilter
				.getAppliedFilterType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoad() {
		super.onLoad();
		setBreadCrumbsTrail(mCurrentContext);
		// The table returns a generic list, cast here to resource models.
		mCurrentResourcesList = (ArrayList<ResourceModel>) (ArrayList<?>) mBaseTable
				.getSelectedData(mCurrentContext);
		mCurrentResourceSet.setCompleteList(mCurrentResourcesList);
		mResourceTypeFilter.setFiltersVisibilities(mCurrentResourceSet);
		refreshList();
	}

	private void refreshList() {
		// Only counts above one use the plural string, so 0 and 1 both get result_found; 3 items
		// gives "3 " plus results_found.
		int results_found = mCurrentResourcesList.size() > 1 ? R.string.results_found
				: R.string.result_found;
		((TextView) findViewById(R.id.heading)).setText(mCurrentResourcesList
				.size() + " " + getString(results_found));
		mResourceAdapter.setData(mCurrentResourcesList);
		mResourceAdapter.notifyDataSetChanged();
		// Scrolls back to the top after each data change.
		mResourcesListView.setSelection(0);
	}

	/**
	 * @param resourceModel
	 *            updates the resource set after the removal of recent deleted
	 *            item
	 */
	public void updateResourceSet(ResourceModel resourceModel) {
		// Removes the item, matched by equals, from the set's complete list, then has the set
		// update its lists.
		mCurrentResourceSet.getCompleteList().remove(resourceModel);
		mCurrentResourceSet.updateResourceLists();
		int filter = mResourceTypeFilter.getAppliedFilterType();
		mResourceTypeFilter.setFiltersVisibilities(mCurrentResourceSet);
		// A filter type of 0 is taken as no filter, so only a nonzero type is run again on the
		// updated set.
		if (filter != 0) {
			mResourceTypeFilter.getFilteredList(mCurrentResourceSet, filter);
			if (mCurrentResourcesList.size() == 0) {
				mResourceTypeFilter.setFiltersVisibilities(mCurrentResourceSet);
			}
		}
		refreshList();
		// Rebuilds the contents so a chapter or topic whose last saved item was removed drops out.
		updateTocForFavAndNotes();
	}

    @Override
	public void onClick(View view) {
		int id = view.getId();
        // Each filter layout id maps to one ResourceType.
        if (id == R.id.videosLayout) {
            applyResourceTypeFilter(ResourceType.VIDEOS);
        } else if (id == R.id.synopsisLayout) {
            applyResourceTypeFilter(ResourceType.TOPIC_SYNOPSIS);
        } else if (id == R.id.weblinkLayout) {
            applyResourceTypeFilter(ResourceType.WEB_LINKS_LIST);
        } else if (id == R.id.mcqsLayout) {
            applyResourceTypeFilter(ResourceType.MCQ_TEST);
        } else if (id == R.id.sliderIcon) {
            View slider = findViewById(R.id.sliderLayout);
            // The icon's selected state records whether the panel is open.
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
                findViewById(R.id.empty).setVisibility(View.VISIBLE);
                mTocAdapter.notifyDataSetChanged();
            }
            // Runs after the background change because the left margin is read from the slider
            // layout's new drawable width.
            setResourceListLayoutWidth();
        }
	}

	private void applyResourceTypeFilter(int selectedType) {
		// Choosing the filter already applied does nothing, which keeps the list's scroll
		// position.
		if (mResourceTypeFilter.getAppliedFilterType() == selectedType)
			return;
		mCurrentResourcesList = mResourceTypeFilter.getFilteredList(
				mCurrentResourceSet, selectedType);
		refreshList();
	}

	private void setResourceListLayoutWidth() {
		View view = findViewById(R.id.filterLayout);
		if (!SalManager.IsResourceSideBarEnabled()) {
			view.setVisibility(View.GONE);
		} else {
			// The right margin works out to the filter drawable's width minus one, and the left
			// margin to the slider drawable's width minus one: widths of 60 and 80 give margins of
			// 59 and 79.
			float minimum = (view.getBackground().getMinimumWidth() + 1);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(
					findViewById(R.id.sliderLayout).getBackground()
							.getMinimumWidth() - 1, 0, (int) (minimum - 2), 0);
			// The new params replace the old ones entirely, so the rule keeping the list below the
			// top bar is added again here.
			layoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
			findViewById(R.id.resListLayout).setLayoutParams(layoutParams);
		}
	}

	@SuppressWarnings("unchecked")
	private void createSliderLayout() {
		mSliderIcon = (ImageView) findViewById(R.id.sliderIcon);
		mSliderIcon.setOnClickListener(this);
		mBookNameTxv = (TextView) findViewById(R.id.book_name_txv);
		mBookNameTxv.setText(mBookModel.getBookName());
		mCompleteChapterList = (ArrayList<ChapterModel>) (ArrayList<?>) new TocController(
				this).getData(DataConstants.LIST_OF_CHAPTERS, mBookModel);
		mTocExpListView = (ExpandableListView) findViewById(R.id.toc_exp_listview);
		mTocAdapter = new TocExpandableAdapter(this);
		mTocExpListView.setAdapter(mTocAdapter);
		mTocExpListView.setGroupIndicator(null);
		mTocExpListView.setEmptyView(findViewById(R.id.empty));
		mTocExpListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
                        // Marks the chosen topic, then narrows the context to its chapter and
                        // topic and reloads the list; returning false leaves the default click
                        // handling in place.
                        mTocAdapter.setSelectorPostion(groupPosition,
                                childPosition);
						mCurrentContext.setChapterId(mCurrentChapterList.get(
								groupPosition).getChapterId());
						mCurrentContext.setChapterName(mCurrentChapterList
								.get(groupPosition).getChapterName());
						TopicModel child = mCurrentChapterList.get(
								groupPosition).getTopicsList().get(childPosition);
						mCurrentContext.setTopicId(child.getTopicId());
						mCurrentContext.setTopicName(child.getTopicName());
						onLoad();
						return false;
					}
				});
		mTocExpListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
                        // A child index of -1 marks the whole chapter. The topic is cleared to
                        // empty strings so the query spans every topic in it.
                        mTocAdapter.setSelectorPostion(groupPosition,
                                -1);
						mCurrentContext.setBookName(mBookModel.getBookName());
						mCurrentContext.setChapterId(mCurrentChapterList.get(
								groupPosition).getChapterId());
						mCurrentContext.setChapterName(mCurrentChapterList
								.get(groupPosition).getChapterName());
						mCurrentContext.setTopicId("");
						mCurrentContext.setTopicName("");
						onLoad();
						return false;
					}
				});
		mTocExpListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						// Each collapse is undone at once, so groups always stay expanded.
						mTocExpListView.expandGroup(groupPosition);
					}
				});
	}

	@SuppressWarnings("unchecked")
	private void updateTocForFavAndNotes() {
		// Uses only class and book, so the panel reflects the whole book whatever chapter or topic
		// is selected.
		RequestModel requestModel = new RequestModel();
		requestModel.setClassId(mCurrentContext.getClassId());
		requestModel.setBookId(mCurrentContext.getBookId());
		ArrayList<ResourceModel> response = (ArrayList<ResourceModel>) (ArrayList<?>) mBaseTable
				.getSelectedData(requestModel);
		// Stays empty when there are no saved items or chapters, and the panel then shows its
		// empty view.
		ArrayList<ChapterModel> mVisibleChapterList = new ArrayList<>();
		if (response != null && !response.isEmpty()) {
			if (mCompleteChapterList != null && !mCompleteChapterList.isEmpty()) {
				for (ChapterModel chapterModel : mCompleteChapterList) {
					// Chapters with no topics can hold no matching topic, so they are skipped.
					if (chapterModel != null
							&& chapterModel.getTopicsList() != null
							&& !chapterModel.getTopicsList().isEmpty()) {
						// setTopicsList on this copy leaves the chapter object in
						// mCompleteChapterList unchanged.
						ChapterModel toBeAddedChapter = new ChapterModel(
								chapterModel);
						ArrayList<TopicModel> completeTopicList = chapterModel
								.getTopicsList();
						ArrayList<TopicModel> toBeAddedTopicList = new ArrayList<>();
						for (TopicModel topicModel : completeTopicList) {
							if (topicModel == null) {
								continue;
							}
							// A topic is kept when any item has the same chapter id, ignoring
							// case, and a parent topic id that StringUtils.containsId matches
							// against it, which covers items tagged to several topics. For
							// example, topics T1, T2 and T3 with items only under T2 yield the
							// chapter with just T2.
							for (ResourceModel resourceModel : response) {
								if (resourceModel != null
										&& resourceModel.getParentChapterId()
												.equalsIgnoreCase(
														toBeAddedChapter
																.getChapterId())
										&& StringUtils.containsId(resourceModel.getParentTopicId(),
												topicModel.getTopicId()) // for multitagged
										&& !toBeAddedTopicList
												.contains(topicModel)) {
									toBeAddedTopicList.add(topicModel);
									// One match is enough to keep the topic, so the scan moves on
									// to the next topic.
									break;
								}
							}
						}
						// Chapters left with no matching topic are not shown.
						if (toBeAddedTopicList.size() != 0) {
							toBeAddedChapter.setTopicsList(toBeAddedTopicList);
							mVisibleChapterList.add(toBeAddedChapter);
						}
					}
				}
			}
		}
		mTocAdapter.setData(mVisibleChapterList);
		mTocAdapter.notifyDataSetChanged();
		// The adapter and the click listeners now share this same list, so group positions line
		// up.
		mCurrentChapterList = mVisibleChapterList;
		// Every visible chapter starts expanded, in line with the collapse listener.
		for (int index = 0; index < mCurrentChapterList.size(); index++) {
			mTocExpListView.expandGroup(index);
		}
	}
}
