/*
 * Shows a book's table of contents and routes the student from it to chapter resources, search,
 * favorites, notes and help. The launching intent must carry a "book_model" parcelable. onCreate
 * builds a RequestModel from that book and the stored student details, and the same model is
 * reused by the search path and the favorites and notes dialogs. Chapters load once through
 * TocController into an always-expanded list. A click on a group or child opens
 * ResourceListActivity only when a license is available or the click is in the first group;
 * otherwise it shows the activation prompt.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.utils.AndroidUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.BooksController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.TocController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.TocExpandableAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.UiUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;

import java.util.ArrayList;

public class TocActivity extends BaseMainActivity implements View.OnClickListener {

    private EditText mSearchKeyEdt;
    private BookModel mBookModel;
    private RequestModel mCurrentContext;
    private Activity mactivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toc_activity_new);
        mactivity = this;
        RelativeLayout layout = findViewById(R.id.top_bar);
        // The top bar's buttons all share this activity's onClick, which tells them apart by view
        // id.
        layout.findViewById(R.id.searchIconImg).setOnClickListener(this);
        layout.findViewById(R.id.helpOptionTxt).setOnClickListener(this);
        layout.findViewById(R.id.favoriteOptionTxt).setOnClickListener(this);
        layout.findViewById(R.id.notesOptionTxt).setOnClickListener(this);
        layout.findViewById(R.id.homeOptionTxt).setOnClickListener(this);

        mSearchKeyEdt = layout.findViewById(R.id.searchOptionTxt);
        // Setting the IME action to search makes the keyboard show a search key, and the listener
        // below reacts to exactly that action id.
        mSearchKeyEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchKeyEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action id leaves that action to the default editor
                // handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // pressed search.
                    mCurrentContext.setResNameToMatch(mSearchKeyEdt.getText().toString());
                    startSearchResultActivity(mCurrentContext);
                    handled = true;
                }
                return handled;
            }
        });

        // Everything below reads mBookModel directly, so the launching intent must supply this
        // extra.
        mBookModel = getIntent().getParcelableExtra("book_model");

        // One request context for the whole screen: class id from the saved student details, book
        // id and name from the intent. Search fills in the name to match before each use.
        mCurrentContext = new RequestModel();
        mCurrentContext.setClassId(AppSharedPreference.getStudentDetails(this).getClassId());
        mCurrentContext.setBookId(mBookModel.getBookId());
        mCurrentContext.setBookName(mBookModel.getBookName());

        TextView tv = (TextView) findViewById(R.id.toc_book_name_txv);
        tv.setText(mBookModel.getBookName());
        tv = (TextView) findViewById(R.id.class_name_txv);
        tv.setText(AppSharedPreference.getStudentDetails(this).getClassName());

        BooksController controller = new BooksController(this);
        Bitmap bookIcon = controller.getBitmap(ContentPaths.getBookIconPath(mBookModel.getBookId()), R.drawable.default_book_icon);
        // The icon is resized only when either side differs from the configured size. A bitmap
        // that already matches skips the scaling step.
        if (bookIcon.getWidth() != AppSettings.BOOK_ICON_WIDTH || bookIcon.getHeight() != AppSettings.BOOK_ICON_HEIGHT) {
            bookIcon = UiUtils.resizeBitmap(bookIcon, AppSettings.BOOK_ICON_WIDTH, AppSettings.BOOK_ICON_HEIGHT);
        }

        ImageView img = findViewById(R.id.bookIcon);
        img.setImageBitmap(UiUtils.createReflectedImages(this, bookIcon));

        TocController tocController = new TocController(this);
        final ArrayList<ChapterModel> _chapterList;
        // The cast assumes the controller returns an ArrayList of chapters for the
        // LIST_OF_CHAPTERS request.
        _chapterList = (ArrayList<ChapterModel>) tocController.getData(DataConstants.LIST_OF_CHAPTERS, mBookModel);

        final ExpandableListView _tocExpListView = (ExpandableListView) findViewById(R.id.toc_exp_listview);
        // The "empty" view is shown instead of the list when the adapter holds no chapters.
        _tocExpListView.setEmptyView(findViewById(R.id.empty));
        _tocExpListView.setGroupIndicator(null);
        final TocExpandableAdapter _adapter = new TocExpandableAdapter(this);
        _adapter.setData(_chapterList);
        _tocExpListView.setAdapter(_adapter);

        // Every chapter is expanded up front. Together with the collapse listener below, this
        // keeps all topics visible at all times.
        for (int i = 0; i < _chapterList.size(); i++) {
            _tocExpListView.expandGroup(i);
        }

        _tocExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The first chapter (group 0) opens without a license, and every later one needs
                // one. For example, a click in group 2 without a license shows the activation
                // prompt and a toast instead of navigating.
                if (((SalManager.IsLicenseAvailable())) || (groupPosition <= 0)) {
                    // The adapter records the clicked position so it can mark the selected row
                    // before the next screen opens.
                    _adapter.setSelectorPostion(groupPosition, childPosition);
                    switchToResourceListActivity(_chapterList.get(groupPosition));
                } else {
                    launchApp();
                    showToast(getString(R.string.msg_activation), Toast.LENGTH_LONG);
                }
                // Returning false lets the list continue its default click handling after
                // navigation.
                return false;
            }
        });

        _tocExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (((SalManager.IsLicenseAvailable())) || (groupPosition <= 0)) {
                    // Passing -1 as the child marks the chapter header itself as the selection.
                    _adapter.setSelectorPostion(groupPosition, -1);
                    switchToResourceListActivity(_chapterList.get(groupPosition));
                } else {
                    showToast(getString(R.string.msg_activation), Toast.LENGTH_LONG);
                    launchApp();
                }
                // Returning false lets the list toggle the group as usual. A resulting collapse is
                // undone at once by the collapse listener.
                return false;
            }
        });

        // Groups always stay expanded.
        _tocExpListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                _tocExpListView.expandGroup(groupPosition);
            }
        });

    }

    /**
     * Builds a modal prompt that cannot be dismissed by tapping outside it. "Activate" hands off
     * to the activation app, and "Cancel" just closes the dialog.
     */
    private void launchApp() {
        new AlertDialog.Builder(this).setMessage(mactivity.getString(R.string.msg_activation))
                .setCancelable(false).setPositiveButton("Activate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtils.startActivationApp(mactivity);
            }
        }).setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Passes the chapter parcelable under "chapter_model" for the resource list screen to read.
     */
    private void switchToResourceListActivity(ChapterModel chapter) {
        Intent intent = new Intent(this, ResourceListActivity.class);
        intent.putExtra("chapter_model", chapter);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the favorites and notes branches build dialog data. Both pass the shared request
        // context and the book so the dialog can scope its list to this book.
        CustomDialog.DialogData data = null;
        int idd = v.getId();
        if (idd == R.id.helpOptionTxt) {
            showHelpVideos();
        } else if (idd == R.id.searchIconImg) {
            // Same path as the keyboard search action: store the typed text in the context, then
            // open the results screen.
            mCurrentContext.setResNameToMatch(mSearchKeyEdt.getText().toString());
            startSearchResultActivity(mCurrentContext);
        } else if (idd == R.id.favoriteOptionTxt) {
            data = new CustomDialog.DialogData();
            data.dialogId = CustomDialog.FAVORITE_LIST_DIALOG;
            data.objectOne = mCurrentContext;
            data.ObjectTwo = mBookModel;
            showDialog(data);
        } else if (idd == R.id.notesOptionTxt) {
            data = new CustomDialog.DialogData();
            data.dialogId = CustomDialog.NOTES_LIST_DIALOG;
            data.objectOne = mCurrentContext;
            data.ObjectTwo = mBookModel;
            showDialog(data);
        }
    }
}
