/*
 * Shows a book's table of contents as an expandable list of chapters and their topics, and opens a
 * resource screen when a chapter or topic is chosen. The host must call setData and setDetail
 * before the view is created. onCTSFragmentCreateView uses the stored book id and content
 * directory to start an asynchronous database fetch. onDBResponse stores the returned chapter list
 * and binds it through setAdapter to a TOCAdapter, which is also handed this fragment. A topic tap
 * or a chapter view click builds an argument bundle from the stored class, board, subject and book
 * fields, then pushes an SCPROResourceFragment with this fragment registered for its breadcrumb
 * callback.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.smartclasspro.Utils.SetSCProBreadCompOnBack;
import com.evvalor.educomp.smartclasspro.ctsadapter.TOCAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBChangeListener;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBcontroller;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDbControllerResponse;
import com.evvalor.educomp.smartclasspro.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.model.TopicModel;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class SCPRO_TOCFragment extends CTSSqlBaseFragment implements CTSDBChangeListener, View.OnClickListener, SetSCProBreadCompOnBack {
    private TOCAdapter tocAdapter;
    /**
     * Null until the table-of-contents response arrives. Each list group maps to the same index
     * here, so groupPosition and the clicked view's tag both index into this list.
     */
    private ArrayList<ChapterModel> arrChapterList;
    private String mbookId;
    private String mBookName;
    private View mainView;
    private ExpandableListView lvMain;
    private TextView txtLable;
    private String mClassId;
    private String mClassName;
    private String mBoardName;
    private String mSubjectId;
    private String mSubjectName;
    /**
     * Filled by setDetail and applied to ContentPaths each time the view is created, before the
     * fetch starts.
     */
    private String mContentDirecotry;
    /**
     * Set by the screen that opened this one, and notified first whenever back is pressed here.
     */
    private SetSCProBreadCompOnBack breadCompOnBack;


    public void setSCProBreadCompOnBack(SetSCProBreadCompOnBack breadCompOnBack) {
        this.breadCompOnBack = breadCompOnBack;
    }

    @Override
    public boolean onBackPressed() {
        // Without a registered parent callback, back handling goes straight to the base class.
        if (breadCompOnBack != null) {
            breadCompOnBack.setCallBackBreadCrumb();
        }
        return super.onBackPressed();
    }

    @Override
    public View onCTSFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run after inflation because it looks up both views inside mainView.
        mainView = inflater.inflate(R.layout.fragment_toc_smartclass_pro, container, false);
        init();
        mActivity.showProgress("", true);
        // If setDetail was not called first, this passes null.
        ContentPaths.setContentDir(mContentDirecotry);
        // DB_OPERATION_FETCH_BOOKS_TOC is checked again in onDBResponse; change both together.
        // The progress shown above stays up until that response arrives.
        new CTSDBcontroller(mActivity, this, mbookId, CTSDBConstants.DB_OPERATION_FETCH_BOOKS_TOC).execute();
        return mainView;
    }

    private void init() {
        // Logs a view event every time the view is built, including on re-creation.
        Utils.trackEvent(mActivity, "SCPRP chapter topic", "SCPRP chapter topic", "View", new LogEventRequest());
        lvMain = (ExpandableListView) mainView.findViewById(R.id.lvMainContent);
        txtLable = (TextView) mainView.findViewById(R.id.txtLable);
        lvMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // On a topic tap, the group and child positions select the ChapterModel and one of
                // its TopicModels, so the list must already be loaded. This bundle adds TOPIC_ID
                // and TOPIC_NAME, which onClick does not send.
                replacePrevBreadCrump("> Chapters", "");
                SCPROResourceFragment chapterFragment = new SCPROResourceFragment();
                chapterFragment.setSCProBreadCompOnBack(SCPRO_TOCFragment.this);
                Bundle bundle = new Bundle();
                bundle.putString("CLASS_ID", mClassId);
                bundle.putString("BOOK_NAME", mBookName);
                bundle.putString("CHAPTER_NAME", arrChapterList.get(groupPosition).getChapterName());
                bundle.putString("BOOK_ID", mbookId);
                bundle.putString("BOARD_NAME", mBoardName);
                bundle.putString("CLASS_NAME", mClassName);
                bundle.putString("SUBJECT_ID", mSubjectId);
                bundle.putString("SUBJECT_NAME", mSubjectName);
                bundle.putString("BOOK_ID", mbookId);
                bundle.putString("CHAPTER_ID", arrChapterList.get(groupPosition).getChapterId());
                bundle.putString("TOPIC_ID", arrChapterList.get(groupPosition).getTopicsData().get(childPosition).getTopicID());
                bundle.putString("TOPIC_NAME", arrChapterList.get(groupPosition).getTopicsData().get(childPosition).getTopicName());
                chapterFragment.setArguments(bundle);
                // The chapter name labels the new fragment entry. Returning false reports the
                // click as not consumed to ExpandableListView.
                addCTSSqlBaseFragment(chapterFragment, arrChapterList.get(groupPosition).getChapterName());
                return false;
            }
        });

        lvMain.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // The count comes from tocAdapter, which setAdapter assigns before any group can
                // be expanded.
                final int len = tocAdapter.getGroupCount();
                // collapse all groups other than group which is being expanded
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        lvMain.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Must be called before the view is created, because mbookId is the key for the fetch and is
     * also sent as BOOK_ID in every bundle.
     */
    public void setData(String bookID, String bookName) {
        mbookId = bookID;
        mBookName = bookName;
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onFragmentAttach() {

    }

    /**
     * Shows txtLable as the empty-state message when there is no list yet or no list view. The
     * adapter is created only on the first call with data. Example: with 3 chapters, lvMain
     * becomes visible, txtLable is hidden and group 0 is expanded. With 0 chapters, lvMain turns
     * INVISIBLE (it keeps its space) and txtLable is shown.
     */
    private void setAdapter() {
        if (arrChapterList == null) {
            txtLable.setVisibility(View.VISIBLE);
            return;
        } else if (lvMain == null) {
            txtLable.setVisibility(View.VISIBLE);
            return;
        } else {
            if (tocAdapter == null) {
                tocAdapter = new TOCAdapter(mActivity, arrChapterList, this);
                lvMain.setAdapter(tocAdapter);
                lvMain.expandGroup(0);
            }
        }
        // This size check runs only when both the list and lvMain are non-null; the earlier
        // branches return first otherwise.
        if (arrChapterList.size() == 0) {
            lvMain.setVisibility(View.INVISIBLE);
            txtLable.setVisibility(View.VISIBLE);
        } else {
            lvMain.setVisibility(View.VISIBLE);
            txtLable.setVisibility(View.GONE);
            lvMain.setAdapter(tocAdapter);
            lvMain.expandGroup(0);
        }
    }

    @Override
    public void onClick(View v) {

        // The clicked view's tag must hold an Integer chapter position into arrChapterList. The
        // unboxing cast throws if the tag is null or not an Integer.
        int pos = (Integer) v.getTag();
        replacePrevBreadCrump("> Chapters", "");
        // Expanding this group triggers the expand listener, so every other group collapses before
        // the resource screen opens.
        lvMain.expandGroup(pos);
        SCPROResourceFragment chapterFragment = new SCPROResourceFragment();
        chapterFragment.setSCProBreadCompOnBack(this);
        Bundle bundle = new Bundle();

        bundle.putString("CLASS_ID", mClassId);
        bundle.putString("CLASS_NAME", mClassName);
        bundle.putString("BOOK_NAME", mBookName);
        bundle.putString("CHAPTER_NAME", arrChapterList.get(pos).getChapterName());

        bundle.putString("BOOK_ID", mbookId);
        bundle.putString("BOARD_NAME", mBoardName);
        bundle.putString("SUBJECT_ID", mSubjectId);
        bundle.putString("SUBJECT_NAME", mSubjectName);
        bundle.putString("BOOK_ID", mbookId);
        bundle.putString("CHAPTER_ID", arrChapterList.get(pos).getChapterId());

        chapterFragment.setArguments(bundle);
        addCTSSqlBaseFragment(chapterFragment, arrChapterList.get(pos).getChapterName());
    }

    @Override
    public void onDBResponse(CTSDbControllerResponse dbControllerResponse) {
        int requestId = dbControllerResponse.getEvent();
        // The progress indicator is hidden for every event, but only DB_OPERATION_FETCH_BOOKS_TOC
        // loads chapters.
        mActivity.hideProgress();
        if (requestId == CTSDBConstants.DB_OPERATION_FETCH_BOOKS_TOC) {
            // This is an unchecked cast; the controller must return an ArrayList of ChapterModel
            // for DB_OPERATION_FETCH_BOOKS_TOC.
            arrChapterList = (ArrayList<ChapterModel>) dbControllerResponse.getResponseObject();
            // A null response object reaches setAdapter, which then only shows the empty-state
            // label.
            setAdapter();
        }
    }

    /**
     * Stores context that is copied into every bundle. contentDirecotry takes effect only when the
     * view is next created.
     */
    public void setDetail(String classID, String contentDirecotry, String klassName, String boardName, String subjectID, String subjectName) {
        mClassId = classID;
        mContentDirecotry = contentDirecotry;
        mClassName = klassName;
        mBoardName = boardName;
        mSubjectId = subjectID;
        mSubjectName = subjectName;
    }

    /**
     * This fragment registers itself with each SCPROResourceFragment it opens, but the callback
     * does nothing here.
     */
    @Override
    public void setCallBackBreadCrumb() {
    }
}
