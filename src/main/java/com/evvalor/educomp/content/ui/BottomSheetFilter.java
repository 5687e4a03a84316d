/*
 * A full-screen dialog that lets the user pick one sort option and filter by subjects and their
 * chapters, then hands those choices to an OnApplyFilterListener. onCreateView asks
 * FilterPresenter for the sort and filter options, and the result arrives in showSortFilterData.
 * That method indexes the options, restores earlier choices and opens the sort tab. Tapping a
 * subject loads its chapters, either from the presenter or from the chaptersMap cache. The live
 * selection state is kept on the model objects' isSelected, isChecked and allSelected flags, which
 * the adapters show; on Apply, findSelectedItems gathers those flags into the three selection
 * fields. Call setFilteredData before the data arrives so earlier choices can be restored.
 */
package com.evvalor.educomp.content.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.ChapterDetailAdapter;
import com.evvalor.educomp.content.adapter.FilterSortAdapter;
import com.evvalor.educomp.content.adapter.SortAdapter;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.FilterSortResponse;
import com.evvalor.educomp.content.model.FilterView;
import com.evvalor.educomp.content.presenter.FilterPresenter;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FilterView lets the presenter push loader state, options and chapters back into this dialog, and
 * the two adapter interfaces report subject taps and the all-chapters-checked state.
 */
public class BottomSheetFilter extends DialogFragment implements FilterView, FilterSortAdapter.OnSubjectFilterSelection,
        ChapterDetailAdapter.OnChaptersSelectedListener, View.OnClickListener {
    private FilterSortAdapter filterSortAdapter;
    private RecyclerView recyclerView;
    private TextView sortText;
    private TextView filtertext;
    private TextView clearbtn;
    private TextView subject_text;
    private ImageView cancel;
    private Button submitButton;
    private FilterPresenter mPresenter;
    private RecyclerView recyclerViewDetail;
    private SortAdapter sortAdapter;
    private CheckBox selectAll;
    /**
     * Holds at most one entry, under the key "sort", so the other methods treat a non-empty map as
     * "sort options are loaded".
     */
    private Map<String, List<FilterSortResponse.Sorting>> sortMap = new HashMap<>();
    /**
     * Keyed by subject code; the values are the same DataList objects the subject list adapter was
     * built from, so flags set here appear after notifyDataSetChanged.
     */
    private Map<String, FilterSortResponse.DataList> subjectsMap = new HashMap<>();
    /**
     * Chapter list per subject code, stored only the first time a subject loads so later visits
     * keep the user's isChecked flags.
     */
    private Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> chaptersMap = new HashMap<>();
    /**
     * Chapters chosen at the last Apply, keyed by subject code; setFilteredData may swap in the
     * caller's own map object, which Apply and Clear then change in place.
     */
    private Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> selectedChaptersMap = new HashMap<>();
    /**
     * Ids (DataList.id, not codes) of subjects that have at least one checked chapter; this may
     * also be the caller's own list object.
     */
    private ArrayList<Integer> selectedSubjects = new ArrayList<>();
    private ChapterDetailAdapter chapterDetailAdapter;
    private LinearLayout layout_filter;
    private RelativeLayout chaptersHeaderLayout;
    /**
     * Subject code of the subject whose chapters are open; showChapterData and the select-all box
     * both act on it.
     */
    private String subjectKey;
    private FrameLayout loaderLayout;
    /**
     * Key of the chosen Sorting; it is set to "" by Clear, so no option then matches it.
     */
    private String selectedSortBy;
    private View sort_bar;
    /**
     * Apply calls this listener directly, so it has to be set before the dialog can be submitted.
     */
    private OnApplyFilterListener applyFilterListener;

    public void setOnApplyListener(OnApplyFilterListener applyFilterListener) {
        this.applyFilterListener = applyFilterListener;
    }

    /**
     * A null argument leaves the empty default in place. The stored values are read when the
     * options and chapters load, which is why this call must come first.
     */
    public void setFilteredData(String selectedSortBy,
                                Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> chapterSubjectSelected,
                                ArrayList<Integer> selectedSubjects) {
        this.selectedSortBy = selectedSortBy;
        if (chapterSubjectSelected != null) {
            this.selectedChaptersMap = chapterSubjectSelected;
        }
        if (selectedSubjects != null) {
            this.selectedSubjects = selectedSubjects;
        }
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Runs on each start and logs the landing event every time.
     */
    @Override
    public void onStart() {
        super.onStart();
        Utils.trackEvent(getActivity(),"Doubt Forum","Sort filter","Landing",null);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretching the window to match the parent makes the dialog fill the screen
                // instead of wrapping its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Only binds views and starts the options request; the lists are filled later in
     * showSortFilterData.
     */
    @Override
    public View onCreateView(LayoutInflater inflaterRoot, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterRoot.inflate(R.layout.filter_bottom_sheet, container, false);
        mPresenter = new FilterPresenter(getActivity(), this);
        recyclerView = (RecyclerView) view.findViewById(R.id.filterSortList);
        recyclerViewDetail = (RecyclerView) view.findViewById(R.id.detailList);
        sortText = (TextView) view.findViewById(R.id.sort);
        filtertext = (TextView) view.findViewById(R.id.filter);
        clearbtn = (TextView) view.findViewById(R.id.clearbtn);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        submitButton = (Button) view.findViewById(R.id.ask_doubt);
        layout_filter = (LinearLayout) view.findViewById(R.id.layout_filter);
        chaptersHeaderLayout = (RelativeLayout) view.findViewById(R.id.chapter_text_layout);
        subject_text = (TextView) view.findViewById(R.id.subject_text);
        sort_bar = view.findViewById(R.id.sort_bar);
        loaderLayout = (FrameLayout) view.findViewById(R.id.loader_progress_layout);
        selectAll = (CheckBox) view.findViewById(R.id.select_all);
        // Uses a click listener rather than a checked-change listener, so setChecked calls from
        // code (onSubjectSelected, onAllChaptersSelected) do not rewrite the chapter flags.
        selectAll.setOnClickListener(selectListener);
        // The response comes back through showSortFilterData, which ends by opening the sort tab.
        mPresenter.getDoubtForumSortFilter();
        layout_filter.setBackgroundColor(Color.parseColor("#f2e9ff"));
        sortText.setOnClickListener(this);
        clearbtn.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Highlights the sort tab, hides the chapter header and shows the sort options in the
            // shared detail pane.
            case R.id.sort:
                if (getActivity() != null && getActivity().getResources() != null) {
                    sortText.setBackgroundColor(getResources().getColor(R.color.white));
                    layout_filter.setBackgroundColor(getResources().getColor(R.color.light_purple));
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.light_purple));
                    filtertext.setBackgroundColor(getResources().getColor(R.color.light_purple));
                    subject_text.setBackgroundColor(getResources().getColor(R.color.light_purple));
                    chaptersHeaderLayout.setVisibility(View.GONE);
                }
                if (sortMap.get("sort") != null) {
                    // Created once over the list in sortMap; later taps only refresh it, because
                    // the flags change on that same list.
                    if (sortAdapter == null) {
                        sortAdapter = new SortAdapter(sortMap.get("sort"));
                    } else {
                        sortAdapter.notifyDataSetChanged();
                    }
                    if (filterSortAdapter != null) {
                        filterSortAdapter.updateData();
                    }
                    // The detail pane is shared by the sort options and the chapters, so its
                    // layout manager and adapter are set again on each switch.
                    recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerViewDetail.setAdapter(sortAdapter);
                }
                // Refreshes the sort bar and the subject ticks from the current flags.
                checkForSelectedFilters();
                break;

            case R.id.clearbtn:
                // Resets every flag and the stored selections. The programmatic click on the sort
                // tab then returns the pane to the sort options and refreshes the indicators.
                clearAllSelections();
                if(sortAdapter!=null) {
                    sortAdapter.updateData();
                }
                sortText.performClick();
                Utils.trackEvent(getActivity(),"Doubt Forum","Sort filter","Clear All",null);
                break;

            case R.id.cancel:
                // Closes without calling the listener, so nothing changed since the last Apply is
                // reported.
                Utils.trackEvent(getActivity(),"Doubt Forum","Sort filter","Close",null);
                dismiss();
                break;

            case R.id.ask_doubt:
                // Must run first: it turns the current flags into selectedSortBy,
                // selectedChaptersMap and selectedSubjects, which are what the listener receives.
                findSelectedItems();
                applyFilterListener.callBackFilter(selectedSortBy, selectedChaptersMap, selectedSubjects);
                Utils.trackEvent(getActivity(),"Doubt Forum","Sort filter","Apply",null);
                dismiss();
        }
    }

    @Override
    public void showLoader() {
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSortFilterData(FilterSortResponse response) {
        // Only the first filter group is read; its data list becomes the subject list and is
        // indexed by subject code.
        if (response != null && response.response != null) {
            if (response.response.sort != null) {
                sortMap.put("sort", response.response.sort);
            }
            if (response.response.filter != null) {
                for (FilterSortResponse.DataList dtaList : response.response.filter.get(0).data.response) {
                    subjectsMap.put(dtaList.subjectCode, dtaList);
                }
                // The subject adapter is built only once, from the same DataList objects stored in
                // subjectsMap.
                if (filterSortAdapter == null) {
                    filterSortAdapter = new FilterSortAdapter(response.response.filter.get(0).data.response, this, getActivity());
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(filterSortAdapter);
            }
        }
        // At first load chaptersMap is still empty, so this restores only the sort and subject
        // flags; chapters are restored later, per subject, in showChapterData.
        updatePreSelectedFilters();
        // Opening the sort tab after the restore lets the sort bar reflect the restored choice.
        sortText.performClick();
    }

    @Override
    public void showChapterData(ChapterSubjectResponse response) {
        // The response is stored under subjectKey, which onSubjectSelected set before the request.
        // A subject already cached keeps its list and ignores the new response.
        if (chaptersMap.get(subjectKey) == null) {
            chaptersMap.put(subjectKey, response.response);
            // Restores earlier choices for this subject before the adapter shows the list.
            restorePreSelectedChapters(subjectKey);
        }
        // One chapter adapter is reused across subjects by swapping its list.
        if (chapterDetailAdapter == null) {
            chapterDetailAdapter = new ChapterDetailAdapter(chaptersMap.get(subjectKey));
            chapterDetailAdapter.setChaptersSelectedListener(this);
        } else {
            chapterDetailAdapter.updateChapterList(chaptersMap.get(subjectKey));
            chapterDetailAdapter.notifyDataSetChanged();
        }
        chaptersHeaderLayout.setVisibility(View.VISIBLE);
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewDetail.setAdapter(chapterDetailAdapter);

    }

    /**
     * A cached subject is shown at once with no request; an uncached one is fetched by its id, and
     * showChapterData shows it.
     */
    @Override
    public void onSubjectSelected(FilterSortResponse.DataList dataList) {
        subjectKey = dataList.subjectCode;
        if (chaptersMap.get(dataList.subjectCode) == null) {
            mPresenter.getChaptersFromSubjectId(dataList.id);
        } else {
            if (chapterDetailAdapter == null) {
                chapterDetailAdapter = new ChapterDetailAdapter(chaptersMap.get(dataList.subjectCode));
                chapterDetailAdapter.setChaptersSelectedListener(this);
            } else {
                chapterDetailAdapter.updateChapterList(chaptersMap.get(dataList.subjectCode));
                chapterDetailAdapter.notifyDataSetChanged();

            }
            chaptersHeaderLayout.setVisibility(View.VISIBLE);
            recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewDetail.setAdapter(chapterDetailAdapter);
        }
        // Matches the select-all box to this subject's stored flag; setChecked does not fire the
        // click listener.
        if(subjectsMap.get(subjectKey)!=null) {
            selectAll.setChecked(subjectsMap.get(subjectKey).allSelected);
        }
        // Moves the highlight from the sort tab to the filter side.
        if (getActivity() != null) {
            sortText.setBackgroundColor(getResources().getColor(R.color.light_purple));
            filtertext.setBackgroundColor(getResources().getColor(R.color.white));
            layout_filter.setBackgroundColor(getResources().getColor(R.color.white));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            subject_text.setBackgroundColor(getResources().getColor(R.color.white));
        }
        checkForSelectedFilters();
    }

    /**
     * The chapter adapter reports whether all chapters are checked, and this copies that into the
     * box and into the current subject's allSelected flag.
     */
    @Override
    public void onAllChaptersSelected(boolean selectAll) {
        this.selectAll.setChecked(selectAll);
        if (subjectsMap.get(subjectKey) != null) {
            subjectsMap.get(subjectKey).allSelected = selectAll;
        }
    }

    /**
     * Matches on id because the newly loaded chapter objects are not the ones saved at the last
     * Apply. Example: saved ids 3 and 7 against a loaded list of 1 to 9 checks only those two.
     */
    private void restorePreSelectedChapters(String key) {
        List<ChapterSubjectResponse.ChaptersSubjectResponse> chapters = chaptersMap.get(key);
        List<ChapterSubjectResponse.ChaptersSubjectResponse> selected =
                selectedChaptersMap != null ? selectedChaptersMap.get(key) : null;
        if (chapters == null || selected == null) {
            return;
        }
        for (ChapterSubjectResponse.ChaptersSubjectResponse selectedChapter : selected) {
            for (ChapterSubjectResponse.ChaptersSubjectResponse chapter : chapters) {
                if (selectedChapter.id.equals(chapter.id)) {
                    chapter.isChecked = true;
                }
            }
        }
    }

    /**
     * The first Sorting with isSelected set wins; if none is set, selectedSortBy keeps its earlier
     * value. Only subjects in chaptersMap are rebuilt, so saved entries for subjects never opened
     * here stay unchanged.
     */
    private void findSelectedItems() {
        if (sortMap.get("sort") != null) {
            for (FilterSortResponse.Sorting sorting : sortMap.get("sort")) {
                if (sorting.isSelected) {
                    selectedSortBy = sorting.key;
                    break;
                }
            }
        }
        if (chaptersMap != null && chaptersMap.size() > 0) {
            for (String key : chaptersMap.keySet()) {
                List<ChapterSubjectResponse.ChaptersSubjectResponse> selectedList = new ArrayList<>();
                boolean isItemSelected = false;
                for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(key)) {
                    if (chaptersSubjectResponse.isChecked) {
                        isItemSelected = true;
                        selectedList.add(chaptersSubjectResponse);
                    }
                }
                // Example: a subject with 2 of its 5 chapters checked has its id added once and
                // its 2-item list stored under its code; with 0 checked, both its id and its entry
                // are removed.
                if (isItemSelected && subjectsMap.get(key) != null && !selectedSubjects.contains(subjectsMap.get(key).id)) {
                    selectedSubjects.add(subjectsMap.get(key).id);
                } else if (!isItemSelected && subjectsMap.get(key) != null && selectedSubjects.contains(subjectsMap.get(key).id)) {
                    // The cast to Integer selects remove(Object), which removes by value, instead
                    // of remove(int), which would remove by index.
                    selectedSubjects.remove((Integer) subjectsMap.get(key).id);
                }
                if (selectedList.size() > 0) {
                    selectedChaptersMap.put(key, selectedList);
                } else {
                    selectedChaptersMap.remove(key);
                }
            }
        }

    }


    /**
     * Turns the saved choices back into flags: a sort key is matched by equals, chapters by id,
     * and subjects by int id against selectedSubjects. It only ever sets flags to true and never
     * clears them.
     */
    private void updatePreSelectedFilters() {
        if (sortMap.size() > 0) {
            for (FilterSortResponse.Sorting sorting : sortMap.get("sort")) {
                if (sorting.key.equals(selectedSortBy))
                    sorting.isSelected = true;
            }
        }
        if (chaptersMap != null && chaptersMap.size() > 0) {
            if (selectedChaptersMap != null && selectedChaptersMap.size() > 0) {
                for (String key : chaptersMap.keySet()) {
                    if (selectedChaptersMap.containsKey(key)) {
                        for (ChapterSubjectResponse.ChaptersSubjectResponse selectedChapter : selectedChaptersMap.get(key)) {
                            for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(key)) {
                                if (selectedChapter.id.equals(chaptersSubjectResponse.id))
                                    chaptersSubjectResponse.isChecked = true;
                            }
                        }
                    }
                }
            }
        }
        if (selectedSubjects != null && selectedSubjects.size() > 0) {
            if (subjectsMap != null && subjectsMap.size() > 0) {
                for (String key : subjectsMap.keySet()) {
                    for (int subjectId : selectedSubjects) {
                        if (subjectsMap.get(key).id == subjectId) {
                            subjectsMap.get(key).isSelected = true;
                        }
                    }
                }
            }
        }
        notifyAdapters();
    }

    /**
     * For the sort bar, each unselected option hides it until a selected one shows it and stops
     * the loop, so the bar is visible only if some option is selected. Each loaded subject's tick
     * is then recomputed from its chapters' flags.
     */
    private void checkForSelectedFilters() {
        if (sortMap.size() > 0) {
            for (FilterSortResponse.Sorting sorting : sortMap.get("sort")) {
                if (sorting.isSelected) {
                    sort_bar.setVisibility(View.VISIBLE);
                    break;
                } else {
                    sort_bar.setVisibility(View.GONE);
                }
            }
        }
        if (chaptersMap != null && chaptersMap.size() > 0) {
            for (String key : chaptersMap.keySet()) {
                boolean isItemSelected = false;
                for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(key)) {
                    if (chaptersSubjectResponse.isChecked) {
                        isItemSelected = true;
                        break;
                    }

                }
                if (subjectsMap.containsKey(key)) {
                    subjectsMap.get(key).isSelected = isItemSelected;
                }
            }
            if (filterSortAdapter != null) {
                filterSortAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets every flag in all three maps and empties both selection collections in place, so a
     * caller's shared list and map are emptied too.
     */
    private void clearAllSelections() {
        if (sortMap.size() > 0) {
            for (FilterSortResponse.Sorting sorting : sortMap.get("sort")) {
                sorting.isSelected = false;
            }
        }
        if (chaptersMap != null && chaptersMap.size() > 0) {
            for (String key : chaptersMap.keySet()) {
                for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(key)) {
                    chaptersSubjectResponse.isChecked = false;
                }
            }
        }
        if (subjectsMap != null && subjectsMap.size() > 0) {
            for (String key : subjectsMap.keySet()) {
                subjectsMap.get(key).isSelected = false;
                subjectsMap.get(key).allSelected = false;
            }
        }
        selectedSubjects.clear();
        selectedChaptersMap.clear();
        selectedSortBy = "";
        notifyAdapters();

    }

    /**
     * Each adapter is refreshed only if it exists, because the sort and chapter adapters are
     * created lazily.
     */
    private void notifyAdapters() {
        if (chapterDetailAdapter != null) {
            chapterDetailAdapter.notifyDataSetChanged();
        }
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
        if (filterSortAdapter != null) {
            filterSortAdapter.notifyDataSetChanged();
        }
    }

    private CompoundButton.OnCheckedChangeListener onSelectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (chapterDetailAdapter != null) {
                if (chaptersMap.get(subjectKey) != null) {
                    for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(subjectKey)) {
                        chaptersSubjectResponse.isChecked = isChecked;
                    }
                }
                chapterDetailAdapter.updateChapterList(chaptersMap.get(subjectKey));
                if(subjectsMap.get(subjectKey)!=null) {
                    subjectsMap.get(subjectKey).allSelected = isChecked;
                }
            }
        }
    };

    /**
     * By the time this runs the click has already toggled the box, so isChecked is the new state,
     * and it is copied onto every chapter of the open subject. Nothing happens until a chapter
     * adapter exists.
     */
    private View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (chapterDetailAdapter != null) {
                if (chaptersMap.get(subjectKey) != null) {
                    for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : chaptersMap.get(subjectKey)) {
                        chaptersSubjectResponse.isChecked = selectAll.isChecked();
                    }
                }
                chapterDetailAdapter.updateChapterList(chaptersMap.get(subjectKey));
                if(subjectsMap.get(subjectKey)!=null) {
                    subjectsMap.get(subjectKey).allSelected = selectAll.isChecked();
                }
            }
        }
    };

}
