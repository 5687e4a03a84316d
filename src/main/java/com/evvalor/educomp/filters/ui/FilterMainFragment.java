/*
 * Lets the user pick a school and a class for the book store filter, then returns the choice to
 * the calling activity as the school_id and class_id extras. A left list holds the filter
 * categories. A right list shows the values of the chosen category by swapping between a school
 * adapter and a class adapter. On start the fragment reads any earlier selection from the launch
 * intent and asks FilterPresenter for schools and classes; the presenter answers through the
 * FilterView callbacks. Choosing the class category after picking a school requests that school's
 * classes. An id of 0 means no selection throughout.
 */
package com.evvalor.educomp.filters.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.filters.adapters.ClassFilterRecyclerAdapter;
import com.evvalor.educomp.filters.adapters.FilterRecyclerAdapter;
import com.evvalor.educomp.filters.adapters.SchoolFilterRecyclerAdapter;
import com.evvalor.educomp.filters.model.FilterClass;
import com.evvalor.educomp.filters.model.FilterSchool;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;
import com.evvalor.educomp.filters.model.MainFilterModel;
import com.evvalor.educomp.filters.presenter.FilterPresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.SimpleDividerItemDecoration;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class FilterMainFragment extends BaseFragment implements View.OnClickListener, FilterView {

    /**
     * Screen and event labels passed to Utils.trackEvent when the screen opens, when filters are
     * applied and when they are cleared.
     */
    public static final String SCREEN_NAME = "Book Store Filter";
    public static final String APPLY_EVENT_NAME = "Apply Filter";
    public static final String CLEAR_EVENT_NAME = "Clear Filter";
    private FilterPresenter mFilterPresenter;

    @BindView(R.id.filters_list_recycler_view)
    RecyclerView mMainFiltersRecycler;
    @BindView(R.id.filter_value_recycler_view)
    RecyclerView mFilterValueRecycler;
    @BindView(R.id.applyFilterButton)
    Button filterButton;
    @BindView(R.id.clearFilterButton)
    Button clearButton;
    @BindView(R.id.filterDetailProgressBar)
    ProgressBar mProgressBar;

    private FilterRecyclerAdapter filtersAdapter;
    private SchoolFilterRecyclerAdapter schoolValueAdapter;
    private ClassFilterRecyclerAdapter classValueAdapter;
    /**
     * schoolId and classId hold the current selection, where 0 means none. lastSelectedSchool is
     * the school whose classes were last requested, and it starts at 0 so that the first class
     * request always happens.
     */
    private int schoolId, classId, lastSelectedSchool;

    private ArrayList<MainFilterModel> filterModels = new ArrayList<>();
    private ArrayList<FilterSchool> schoolListModels = new ArrayList<>();
    private ArrayList<FilterClass> classListModels = new ArrayList<>();

    /**
     * initViews runs before the presenter exists so that the adapters are in place when the
     * presenter's callbacks arrive; the launch extras seed the selection that those callbacks
     * later try to keep.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Missing extras default to 0, so with no earlier filter both ids start unselected.
        if (getActivity().getIntent() != null) {
            schoolId = getActivity().getIntent().getIntExtra("school_id", 0);
            classId = getActivity().getIntent().getIntExtra("class_id", 0);
        }
        mFilterPresenter = new FilterPresenter(this, getActivity());
        hitFiltersApi();
        Utils.trackEvent(getActivity(), "", SCREEN_NAME, "", null);
    }

    private void initViews() {
        filterButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        mMainFiltersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainFiltersRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mFilterValueRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFilterValueRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // filtersAdapter gets the filterModels list itself, which is why updateClassValueAdapter
        // can add rows to that list and then only call notifyDataSetChanged.
        filtersAdapter = new FilterRecyclerAdapter(getActivity(), R.layout.filters_main_list_item_row, filterModels);
        mMainFiltersRecycler.setAdapter(filtersAdapter);

        filtersAdapter.setOnItemClickListener(new FilterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                filterItemListClicked(position);
                // filterItemListClicked runs first, so the value list has already switched
                // adapters when the category row is marked selected.
                filtersAdapter.setItemSelected(position);
            }
        });

        // Both value adapters share mFilterValueRecycler, and only one is attached at a time; the
        // school adapter is shown first because the School category is the one selected on load.
        schoolValueAdapter = new SchoolFilterRecyclerAdapter(getActivity(), R.layout.filter_list_val_item_layout, schoolListModels);
        classValueAdapter = new ClassFilterRecyclerAdapter(getActivity(), R.layout.filter_list_val_item_layout, classListModels);
        mFilterValueRecycler.setAdapter(schoolValueAdapter);

        schoolValueAdapter.setOnItemClickListener(new SchoolFilterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a value only records its id and highlights it; nothing is sent back
                // until the Apply button is pressed.
                schoolId = schoolListModels.get(position).getSchoolid();
                schoolValueAdapter.setItemSelected(position);
            }
        });

        classValueAdapter.setOnItemClickListener(new ClassFilterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                classId = classListModels.get(position).getClassid();
                classValueAdapter.setItemSelected(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyFilterButton:
                onApplyFiltersClick();
                break;
            case R.id.clearFilterButton:
                onClearAllFilterClick();
                break;
        }
    }

    /**
     * Finishes with RESULT_OK and 0 for both ids, the same value this screen reads from the launch
     * intent as no selection, so the caller receives a cleared filter.
     */
    private void onClearAllFilterClick() {
        Utils.trackEvent(getActivity(), SCREEN_NAME, SCREEN_NAME, CLEAR_EVENT_NAME, null);
        Intent data = new Intent();
        data.putExtra("school_id", 0);
        data.putExtra("class_id", 0);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().onBackPressed();
    }

    private void onApplyFiltersClick() {
        Utils.trackEvent(getActivity(), SCREEN_NAME, SCREEN_NAME, APPLY_EVENT_NAME, null);
        // With neither a school nor a class chosen, a snackbar asks for a category and the screen
        // stays open.
        if (schoolId == 0 && classId == 0) {
            DisplayUtils.showSnackBar(mMainFiltersRecycler, getActivity().getString(R.string.select_one_category));
        } else {
            Intent data = new Intent();
            data.putExtra("school_id", schoolId);
            data.putExtra("class_id", classId);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().onBackPressed();
        }
    }

    /**
     * Row 0 shows the school values and row 1 shows the class values, matching the order in which
     * updateClassValueAdapter adds School and Class.
     */
    private void filterItemListClicked(int position) {
        if (position == 0) {
            mFilterValueRecycler.setAdapter(schoolValueAdapter);
            schoolValueAdapter.setData(schoolListModels);
        } else if (position == 1) {
            mFilterValueRecycler.setAdapter(classValueAdapter);
            // Classes are fetched again only when a school is chosen and it differs from the last
            // one fetched, or when nothing is cached. For example, with schoolId 5 and
            // lastSelectedSchool 0 a request is sent and lastSelectedSchool becomes 5; tapping
            // Class again with school 5 and classes loaded reuses the cached list.
            if (schoolId != 0 && (schoolId != lastSelectedSchool || classListModels.isEmpty())) {
                lastSelectedSchool = schoolId;
                // The old list is swapped for an empty one first, so the previous school's classes
                // are not shown while the request is pending.
                classListModels = new ArrayList<>();
                classValueAdapter.setData(classListModels);
                hitClassListApi(schoolId);
            } else
                classValueAdapter.setData(classListModels);
        }
    }

    private void hitFiltersApi() {
        mFilterPresenter.schoolClassFilter();
    }

    private void hitClassListApi(int schoolid) {
        mFilterPresenter.getClassList(schoolid);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_filters;
    }

    /**
     * Null or empty results are ignored, which leaves the empty list set by filterItemListClicked.
     */
    @Override
    public void updateClassAdapter(ArrayList<FilterClass> classList) {
        if (classList != null && classList.size() > 0) {
            classListModels = classList;
            classValueAdapter.setData(classListModels);
            // The class matching the current classId is selected, otherwise the first one. For
            // example, if classId is 12 and the new school has no class 12, index stays 0 and
            // classId becomes the first class's id.
            int index = 0;
            for (FilterClass classModel : classListModels) {
                if(classModel.getClassid() == classId) {
                    index = classListModels.indexOf(classModel);
                    break;
                }
            }
            classValueAdapter.setItemSelected(index);
            classId = classListModels.get(index).getClassid();
        }
    }

    /**
     * Builds the category rows from the combined response. It adds School and Class only for
     * non-empty lists, then restores the school selection from schoolId. A null result leaves
     * everything unchanged.
     */
    @Override
    public void updateClassValueAdapter(GetSchoolClassResponse response) {
        if (response.getResult() == null) {
            return;
        }
        ArrayList<FilterSchool> schoolList = response.getResult().getSchools();
        if (schoolList != null && schoolList.size() > 0) {
            schoolListModels = schoolList;
            MainFilterModel schoolFilterModel = new MainFilterModel();
            schoolFilterModel.setTitle("School");
            // Rows are appended to filterModels, which the category adapter already holds.
            filterModels.add(schoolFilterModel);
        }

        ArrayList<FilterClass> classModels = response.getResult().getClazzes();
        if (classModels != null && classModels.size() > 0) {
            classListModels = classModels;
            MainFilterModel classFilterModel = new MainFilterModel();
            classFilterModel.setTitle("Class");
            filterModels.add(classFilterModel);
        }
        // Row 0 is marked as selected to match the school adapter, which initViews attached to the
        // value list.
        filtersAdapter.setItemSelected(0);
        filtersAdapter.notifyDataSetChanged();

        schoolValueAdapter.setData(schoolListModels);
        // This uses the same rule as updateClassAdapter: the school whose id equals schoolId is
        // selected, and otherwise the first school at index 0.
        int index = 0;
        for (FilterSchool schoolM : schoolListModels) {
            if(schoolM.getSchoolid() == schoolId) {
                index = schoolListModels.indexOf(schoolM);
                break;
            }
        }
        schoolValueAdapter.setItemSelected(index);
        // This guard keeps get(0) from running on an empty list. When schools exist, schoolId
        // always ends up as a real school's id, so applying after load never hits the both-zero
        // snackbar.
        if (!schoolListModels.isEmpty()) {
            schoolId = schoolListModels.get(index).getSchoolid();
        }
        // classId is not matched against these classes here. The selection is settled later by
        // updateClassAdapter, once the Class category is opened and lastSelectedSchool differs.
        classValueAdapter.setData(classListModels);
    }
}
