/*
 * Shows the book store products for the category id in the fragment arguments as a two-column grid
 * that loads more pages while the user scrolls. BookStoreListPresenter fetches each page with the
 * current school and class filters. It calls back showStoreList, showMessage and the loader
 * methods, and every page is appended to one adapter. Pull-to-refresh and a new filter choice both
 * clear the list, reset paging and fetch page 0 again. The filter button opens
 * FiltersMainActivity, and its result replaces the school and class ids.
 */
package com.evvalor.educomp.bookstore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.adapter.BookStoreListAdapter;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.presenter.BookStoreListPresenter;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.commonutilities.SpacesItemDecorator;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.filters.ui.FiltersMainActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.ui.EndlessRecyclerBottomScrollListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class BookStoreFragment extends BaseFragment implements OnClickItems, BookStoreListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Screen label sent with the tracking events on creation and on stop.
     */
    public static final String SCREEN_NAME = "Book Store Listing";
    @BindView(R.id.recycler_view_book_store)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_store)
    SwipeRefreshLayout mStoreRefresh;
    @BindView(R.id.no_record_found)
    TextView noDataText;
    @BindView(R.id.filter_fab)
    FloatingActionButton filterFab;
    /**
     * Identifies the filter screen's result in onActivityResult.
     */
    public static final int FILTER_REQUEST_CODE = 1001;
    /**
     * These extra keys are used both to send the current filters to the filter screen and to read
     * the chosen ones back.
     */
    public static final String EXTRA_FILTER_SCHOOL_KEY = "school_id";
    public static final String EXTRA_FILTER_CLASS_KEY = "class_id";
    /**
     * Argument key for the category id, which is read again for every page request, refreshes
     * included.
     */
    private static final String CATEGORY_ID_KEY = "category_id";
    private BookStoreListAdapter rcAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private BookStoreListPresenter mStorePresenter;
    /**
     * Passed as the search text with every listing request; nothing in this class changes it.
     */
    private String searchString = "";
    /**
     * School and class filters; both stay 0 until a filter result arrives.
     */
    private int schoolId;
    private int classId;


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        mCurrentScreen = 52;
        // Views are set up before the presenter exists, which works because the scroll callback
        // only touches the presenter later, when a page is needed.
        initViews();
        mStorePresenter = new BookStoreListPresenter(getActivity(), this);

        // Without arguments there is no category to list, so the screen reports a problem and
        // closes its activity instead of loading.
        if (getArguments() != null) {
            mStorePresenter.getStoreListing(0, searchString, schoolId, classId,
                    getArguments().getInt(CATEGORY_ID_KEY));
        } else {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.some_problem_occured));
            getActivity().finish();
        }
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, "", null);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_book_store;
    }

    private void initViews() {
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecorator(2, 2, false));
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Requests the next page as the user nears the bottom. The filter button follows the
        // bottom-layout show and hide callbacks. The listener's pages count from 1 after its
        // first page, the store's from 0, so the next store page is page - 1.
        mScrollListener = new EndlessRecyclerBottomScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mStorePresenter.getStoreListing(page - 1, searchString, schoolId, classId,
                        getArguments().getInt(CATEGORY_ID_KEY));
            }

            @Override
            public void showBottomLayout() {
                filterFab.show();
            }

            @Override
            public void hideBottomLayout() {
                filterFab.hide();
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
        mStoreRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mStoreRefresh.setOnRefreshListener(this);

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterOptionSelected();
            }
        });
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // Grid items carry their product code as an Integer tag; a missing or non-Integer tag
        // would make this cast throw.
        int id = (int) view.getTag();
        BookStoreItemDetailFragment detailFragment = new BookStoreItemDetailFragment();
        // The code must be set before the fragment is added, because the detail screen requests
        // the product as soon as its activity is created.
        detailFragment.setProductCode(id);
        addFragmentToStack(detailFragment);
    }

    @Override
    public void showStoreList(ArrayList<BookStoreItem> resultList) {

        // The first batch becomes the adapter's list, and later batches are appended to that same
        // list. After pages of 10 and 10 items, the grid holds 20.
        if (rcAdapter == null) {
            rcAdapter = new BookStoreListAdapter(resultList, this, getActivity());
            recyclerView.setAdapter(rcAdapter);

        } else {
            rcAdapter.getAdapterData().addAll(resultList);
            rcAdapter.notifyDataSetChanged();
        }
        // The empty-state text follows the total held by the adapter, not the size of this batch.
        if (rcAdapter.getAdapterData().size() > 0) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // On an error or notice, the empty-state text is shown only while nothing is listed, so
        // pages already loaded stay visible.
        if (rcAdapter == null || rcAdapter.getAdapterData().size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
        super.showMessage(message);
    }

    @Override
    public void showLoader() {
        // The swipe-refresh spinner doubles as the loading indicator for every request, paging
        // included.
        mStoreRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        mStoreRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The adapter is kept and only emptied, so the next showStoreList appends into it.
        // Resetting the scroll listener lets paging start again from the beginning.
        if (rcAdapter != null) {
            rcAdapter.clearList();
        }
        mScrollListener.resetState();
        mStorePresenter.getStoreListing(0, searchString, schoolId, classId,
                getArguments().getInt(CATEGORY_ID_KEY));
    }

    public void refreshDataByFilters(int schoolId, int classId) {
        // Stores the new filters before refreshing, so the refresh and all later page loads use
        // them.
        this.schoolId = schoolId;
        this.classId = classId;
        onRefresh();
    }

    private void onFilterOptionSelected() {
        Intent intent = new Intent(getActivity(), FiltersMainActivity.class);
        // The current filters go to the filter screen so it can start from them.
        intent.putExtra(EXTRA_FILTER_SCHOOL_KEY, schoolId);
        intent.putExtra(EXTRA_FILTER_CLASS_KEY, classId);
        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful filter result that carries data is handled. A missing extra falls back
        // to 0, the same value used before any filter is chosen.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            schoolId = data.getIntExtra(EXTRA_FILTER_SCHOOL_KEY, 0);
            classId = data.getIntExtra(EXTRA_FILTER_CLASS_KEY, 0);
            refreshDataByFilters(schoolId, classId);
        } else {
            // All other results go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // logEventRequest is inherited from BaseFragment and is sent with the stop event.
        Utils.trackEvent(getActivity(), SCREEN_NAME, SCREEN_NAME, "", logEventRequest);
    }

}
