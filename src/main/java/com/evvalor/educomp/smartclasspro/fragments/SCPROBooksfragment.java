/*
 * Shows the books of one class in a list and opens a book's table of contents when a row is
 * tapped. newInstance puts the class id, content directory and class name into the arguments.
 * onCTSFragmentCreateView reads them back and starts a background database fetch, whose result
 * comes back through onDBResponse to fill the list adapter. Tapping a row pushes an
 * SCPRO_TOCFragment and registers this fragment as its breadcrumb callback, so returning from it
 * restores the "Books" breadcrumb.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.smartclasspro.Utils.SetSCProBreadCompOnBack;
import com.evvalor.educomp.smartclasspro.ctsadapter.CTSBooksAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBChangeListener;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDBcontroller;
import com.evvalor.educomp.smartclasspro.database.dbController.CTSDbControllerResponse;
import com.evvalor.educomp.smartclasspro.model.BooksModel;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class SCPROBooksfragment extends CTSSqlBaseFragment implements CTSDBChangeListener,SetSCProBreadCompOnBack {

    private static final String ARG_CLASS_ID = "class_id";
    private static final String ARG_DIRECTORY_PATH = "directory_path";
    private static final String ARG_CLASS_NAME = "class_name";
    private String mContentDirecotry;
    private String mClassId;
    private ArrayList<com.evvalor.educomp.smartclasspro.model.BooksModel> mBooksList;
    private SetSCProBreadCompOnBack breadCompOnBack;
    private ListView lvMain;
    private TextView messageEmptyView;
    private String mClassName;
    private CTSBooksAdapter mAdapter;
    private String mBreadcrum;

    /**
     * Puts the three values under the ARG_ keys that onCTSFragmentCreateView reads back; a
     * fragment built with the plain constructor leaves all three fields null.
     */
    public static SCPROBooksfragment newInstance(String classId,String contentDirectory,String className) {
        SCPROBooksfragment fragment = new SCPROBooksfragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLASS_ID, classId);
        args.putString(ARG_DIRECTORY_PATH, contentDirectory);
        args.putString(ARG_CLASS_NAME, className);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the fragment that pushed this one, so that onBackPressed can let it restore its own
     * breadcrumb.
     */
    public void setSCProBreadCompOnBack(SetSCProBreadCompOnBack breadCompOnBack) {
        this.breadCompOnBack = breadCompOnBack;
    }

    @Override
    public boolean onBackPressed() {
        // The parent callback runs before the base back handling and is skipped when no parent
        // registered.
        if (breadCompOnBack != null) {
            breadCompOnBack.setCallBackBreadCrumb();
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the view event once per fragment instance, not each time the view is rebuilt.
        Utils.trackEvent(mActivity,"SCPRO book list","SCPRO book list","View",new LogEventRequest());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onFragmentAttach() {

    }

    @Override
    public View onCTSFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scpro_books_fragment, container, false);
        lvMain = (ListView) view.findViewById(R.id.lvMainContent);

        if (getArguments() != null) {
            mClassId = getArguments().getString(ARG_CLASS_ID);
            mContentDirecotry = getArguments().getString(ARG_DIRECTORY_PATH);
            mClassName = getArguments().getString(ARG_CLASS_NAME);
        }

        // The preferences file is named after this class, giving "SCPROBooksfragment.header". It
        // holds the trail up to the class name, with "Books" as the next segment, and commit
        // writes it synchronously before the fetch starts.
        SharedPreferences preferences = mActivity.getSharedPreferences(this.getClass().getSimpleName() + ".header", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("currentHeaderText", "Learn / Smartclass Pro / "+mClassName);
        editor.putString("nextHeaderText", "Books");
        editor.commit();


        // Sets this class's content directory on ContentPaths before the book fetch starts.
        ContentPaths.setContentDir(mContentDirecotry);
        // event 1: load the books of the class
        new CTSDBcontroller(mActivity, this,mClassId, CTSDBConstants.DB_OPERATION_FETCH_BOOKS_LIST).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Row position i indexes mBooksList directly because the adapter is built from that same
        // list. The tapped row's board, subject and book go to the TOC fragment together with the
        // class details.
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                SCPRO_TOCFragment scpro_tocFragment = new SCPRO_TOCFragment();
                scpro_tocFragment.setDetail(mClassId,mContentDirecotry, mClassName
                        ,mBooksList.get(i).getBoardName(),mBooksList.get(i).getmSubjectId(),mBooksList.get(i).getSubjectName());
                BooksModel booksModel = mBooksList.get(i);
                scpro_tocFragment.setData(booksModel.getBookID(), booksModel.getBookName());
                scpro_tocFragment.setSCProBreadCompOnBack(SCPROBooksfragment.this);
                addCTSSqlBaseFragment(scpro_tocFragment,booksModel.getBookName());
            }
        });

        return view;
    }

    /**
     * Called after each fetch: the first call creates the adapter and binds it to lvMain, and
     * later calls pass the new list to the existing adapter. Any exception from the loader call is
     * swallowed, for example mBooksList.size() on a null list.
     */
    private void setAdapter() {
        try {
            showOrHideListLoader(false, mBooksList.size());
        } catch (Exception ignored) {
        }
        if (mAdapter == null) {
            mAdapter = new CTSBooksAdapter(mActivity, -1, mBooksList);
            // The adapter is kept even when lvMain is missing, so every later call takes the
            // notify branch instead.
            if (lvMain == null) {
                return;
            }
            lvMain.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(mBooksList);
        }
    }

    @Override
    public void onDBResponse(CTSDbControllerResponse controllerResponse) {
        int responseId = controllerResponse.getEvent();
        mActivity.hideProgress();
        // Any other event id only hides the progress indicator.
        if (responseId == CTSDBConstants.DB_OPERATION_FETCH_BOOKS_LIST) {
            mBooksList = (ArrayList<BooksModel>) controllerResponse.getResponseObject();
            setAdapter();
            // setAdapter has always created mAdapter by this point, so this no-argument refresh
            // follows the list-passing one.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Invoked by a child TOC fragment on its back press, to put "Books" back as the previous
     * breadcrumb.
     */
    @Override
    public void setCallBackBreadCrumb() {
        setPrevBreadCrump("Books");
    }

    /**
     * Always reports the back press as not handled.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }
}
