/*
 * Builds one of several dialogs chosen by the dialogId in a DialogData, which travels in the
 * fragment arguments so it survives re-creation. onCreate reads that data and picks a style, and
 * onCreateView inflates the matching layout and wires its listeners. The layouts are a searchable
 * notes or favorites list, a disclaimer, and a yes/no or OK message. For the list dialogs,
 * onResume and searches go through refreshList, which queries a notes or favorites table with the
 * RequestModel and feeds the adapter. Yes, OK and No clicks are passed to the host activity when
 * it implements View.OnClickListener, and every button path ends by dismissing the dialog.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.BaseTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.FavoriteTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.NotesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NoteOrganizerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NotesAndFavListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.ResourceListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.NotesFavDialogListAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;

import java.util.ArrayList;

/**
 * Generic Custom Dialog Fragment
 * Pass one of the below integers as dialog id in the DialogData given to the constructor.
 * Clicks on the dialog buttons are delegated to onClick() of the host activity.
 */

public class CustomDialog extends DialogFragment {
    public static final String NOTES_LIST_DIALOG_TAG = "notes_list_dialog_tag";
    public static final String FAVORITES_LIST_DIALOG_TAG = "favorites_list_dialog_tag";
    public static final String DISCLAIMER_DIALOG_TAG = "disclaimer_dialog_tag";
    public static final String MULTIPLE_NOTES_DIALOG_TAG = "multiple_notes_dialog_tag";
    public static final String YES_NO_DIALOG_TAG = "yes_no_dialog_tag";
    public static final String OK_DIALOG_TAG = "ok_dialog_tag";
    /**
     * Values for DialogData.dialogId; PROGRESS_DIALOG has no case in onCreate or onCreateView, so
     * it keeps the default style and gets a null view.
     */
    public static final int NOTES_LIST_DIALOG = 1;
    public static final int DISCLAIMER_DIALOG = 2;
    public static final int PROGRESS_DIALOG = 3;
    public static final int FAVORITE_LIST_DIALOG = 4;
    public static final int MULTIPLE_NOTES_DIALOG = 5;
    public static final int YES_NO_DIALOG = 6;
    public static final int OK_DIALOG = 7;

    /**
     * Set in onCreateView to a FavoriteTable or a NotesTable according to the dialog id;
     * refreshList queries whichever one was chosen.
     */
    private BaseTable mNotesOrFavoriteTable;
    /**
     * Latest query result, handed to the adapter in the same step, so a clicked list position
     * indexes the same items the user sees.
     */
    private ArrayList<IModel> mCurrentListOnDialog;
    /**
     * Taken from DialogData.objectOne; performSearch writes the search text into its match fields
     * and refreshList clears them again when not searching.
     */
    private RequestModel mRequestModel;
    /**
     * True once a search has run; refreshList then keeps the match text. Only onCreateView sets it
     * back to false.
     */
    private boolean mShowingSearchResults;
    private NotesFavDialogListAdapter mNotesFavAdapter;
    private TextView mViewAll;
    private CustomTextViewSemiBold addNote;

    private static final String DIALOG_DATA = "dialog_data";
    private DialogData mDialogData;

    /**
     * The system re-creates a shown dialog with this constructor (after the screen turns, or the
     * app's process is restored); onCreate reads its data back from the arguments.
     */
    public CustomDialog() {
    }

    /**
     * Storing the data as a Parcelable argument lets the no-argument constructor's instance read
     * it back in onCreate.
     */
    public CustomDialog(DialogData dialogData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(DIALOG_DATA, dialogData);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and hold a DialogData; otherwise reading dialogId throws a
        // NullPointerException.
        mDialogData = getArguments().getParcelable(DIALOG_DATA);

        // List and yes/no dialogs use Theme_Dialog_60, disclaimer and OK dialogs use
        // Theme_Dialog_20, and any other id keeps the default style.
        switch (mDialogData.dialogId) {
            case NOTES_LIST_DIALOG:
            case MULTIPLE_NOTES_DIALOG:
            case YES_NO_DIALOG:
                setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_60);
                break;
            case DISCLAIMER_DIALOG:
                setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_20);
                break;
            case FAVORITE_LIST_DIALOG:
                setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_60);
                break;
            case OK_DIALOG:
                setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_20);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Any exception while building a view, such as a ClassCastException on a wrongly typed
        // DialogData object, is logged and replaced by an empty View.
        try {
            switch (mDialogData.dialogId) {
                case NOTES_LIST_DIALOG:
                case FAVORITE_LIST_DIALOG:
                    view = inflater.inflate(R.layout.notes_fav_list_dialog, container, false);
                    // A tap on the full-screen root dismisses the dialog.
                    view.findViewById(R.id.dialog_root_layout).setOnClickListener(mDialogRemover);
                    View dialogRect = view.findViewById(R.id.dialog_area_layout);
                    dialogRect.setOnClickListener(mFakeListener);//this is so that inner area doesn't take click, which itself acts as a trap for root layout click

                    //Show the "close dialog" icon in different places for different dialogs
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogRect.getLayoutParams();
                    // Margins in LayoutParams are pixels: 180 px for favorites, 60 px for notes.
                    if (mDialogData.dialogId == FAVORITE_LIST_DIALOG) {
                        params.rightMargin = 180;
                    } else if (mDialogData.dialogId == NOTES_LIST_DIALOG) {
                        params.rightMargin = 60;
                        //Show the add new note option at the bottom of this dialog.
                        (view.findViewById(R.id.list_dialog_btn_divider)).setVisibility(View.VISIBLE);
                        addNote = (CustomTextViewSemiBold) view.findViewById(R.id.list_dialog_add_new_txv);
                        addNote.setVisibility(View.VISIBLE);
                    }
                    dialogRect.setLayoutParams(params);

                    //Set the focus somewhere else so that it doesn't show up the keypad
                    view.findViewById(R.id.dividerImg).requestFocus();

                    //Set On click on "View All"
                    mViewAll = (TextView) view.findViewById(R.id.list_dialog_view_all_txv);
                    mViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the BookModel from ObjectTwo and the dialog id, so the list
                            // activity knows which book and which list to show. This runs on
                            // click, outside the try block, so a non-BookModel ObjectTwo is not
                            // caught there.
                            Intent intent = new Intent(getActivity(), NotesAndFavListActivity.class);
                            intent.putExtra("book_model", (BookModel) mDialogData.ObjectTwo);
                            intent.putExtra("notes_or_fav", mDialogData.dialogId);
                            startActivity(intent);
                            removeDialog();
                        }
                    });

                    //Notes and Favorites List
                    ListView notesList = (ListView) view.findViewById(R.id.notes_fav_listview);
                    TextView emptyTxv = (TextView) view.findViewById(R.id.empty);
                    // The list shows emptyTxv whenever the adapter holds no items; its text is set
                    // below for each list type.
                    notesList.setEmptyView(emptyTxv);

                    EventListener eventListener = new EventListener() {
                        @Override
                        public void onEvent(int eventHandlerId, Object data) {
                            // Any item removal reported by the adapter makes View All visible.
                            if (eventHandlerId == EventListener.LIST_ITEM_REMOVED) {
                                checkViewAllVisibility();
                            }
                        }
                    };
                    mNotesFavAdapter = new NotesFavDialogListAdapter(getActivity(), eventListener, mDialogData.dialogId);
                    notesList.setAdapter(mNotesFavAdapter);

                    final EditText searchTxt = (EditText) view.findViewById(R.id.searchKeyTxt);
                    searchTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the search key on the keyboard starts a search; returning false
                            // for other actions leaves them to the default handling.
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                performSearch(searchTxt.getText().toString());
                                return true;
                            }
                            return false;
                        }
                    });

                    (view.findViewById(R.id.searchicon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            performSearch(searchTxt.getText().toString());
                        }
                    });

                    if (mDialogData.dialogId == FAVORITE_LIST_DIALOG) {
                        emptyTxv.setText(getString(R.string.favorite_empty));

                        notesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Copies the whole current list as ResourceModels, so every
                                // favorite item must be a ResourceModel. The clicked position is
                                // passed together with the full list.
                                ArrayList<ResourceModel> resources = new ArrayList<ResourceModel>();
                                for (IModel model : mCurrentListOnDialog) {
                                    resources.add((ResourceModel) model);
                                }
                                ((BaseMainActivity) getActivity()).startResourceViewActivities(resources, position, mRequestModel);
                                removeDialog();
                            }
                        });

                        mNotesOrFavoriteTable = new FavoriteTable(getActivity());
                    } else if (mDialogData.dialogId == NOTES_LIST_DIALOG) {
                        emptyTxv.setText(getString(R.string.notes_empty));
                        notesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //If it is the NOTES list, create & start the NoteOrganizerActivity
                                NotesModel notesModel = (NotesModel) mCurrentListOnDialog.get(position);
                                Intent intent = new Intent(getActivity(), NoteOrganizerActivity.class);
                                intent.putExtra("notes_model", notesModel);
                                getActivity().startActivity(intent);
                                removeDialog();
                            }
                        });

                        addNote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //If it is the NOTES list, create & start the NoteOrganizerActivity
                                Intent intent = new Intent(getActivity(), NoteOrganizerActivity.class);
                                // An empty note is tied to the book from ObjectTwo, so the
                                // organizer opens a new note for that book.
                                NotesModel notesModel = new NotesModel();
                                notesModel.setParentBookId(((BookModel) mDialogData.ObjectTwo).getBookId());
                                intent.putExtra("notes_model", notesModel);
                                getActivity().startActivity(intent);
                                removeDialog();
                            }
                        });

                        mNotesOrFavoriteTable = new NotesTable(getActivity());
                    }
                    // For list dialogs, objectOne must be a RequestModel. The search flag is reset
                    // so that the first refresh in onResume lists everything again.
                    mRequestModel = (RequestModel) mDialogData.objectOne;
                    mShowingSearchResults = false;
                    break;
                case DISCLAIMER_DIALOG:
                    view = inflater.inflate(R.layout.disclaimer_dialog, container, false);
                    // A missing message shows as empty text; a non-String value throws here and
                    // ends in the catch below.
                    String disclaimerMsg = mDialogData.ObjectTwo != null ? (String) mDialogData.ObjectTwo : "";

                    ((TextView) view.findViewById(R.id.disclaimer_message)).setText(disclaimerMsg);
                    view.findViewById(R.id.disclaimer_ok).setOnClickListener(mDialogRemover);

                    break;
                case YES_NO_DIALOG:
                case OK_DIALOG:
                    view = inflater.inflate(R.layout.yes_no_ok_dialog, container, false);
                    view.findViewById(R.id.dialog_root_layout).setOnClickListener(mDialogRemover);
                    dialogRect = view.findViewById(R.id.dialog_area_layout);
                    dialogRect.setOnClickListener(mFakeListener);//this is so that inner area doesn't take click, which itself acts as a trap for root layout click

                    (view.findViewById(R.id.dialog_header_cross_img)).setOnClickListener(mDialogRemover);
                    // Title falls back to "Educomp" when objectOne is null; the message falls back
                    // to empty text.
                    String dialogTitle = mDialogData.objectOne != null ? (String) mDialogData.objectOne : "Educomp";
                    ((TextView) view.findViewById(R.id.dialog_title_txv)).setText(dialogTitle);
                    String dialogMsg = mDialogData.ObjectTwo != null ? (String) mDialogData.ObjectTwo : "";

                    TextView msgTxv = (TextView) view.findViewById(R.id.dialog_message_txv);
                    msgTxv.setText(dialogMsg);
                    int width = 0;
                    LinearLayout.LayoutParams defaultParam = (LinearLayout.LayoutParams) dialogRect.getLayoutParams();
                    (view.findViewById(R.id.dialog_yes_ok_btn)).setOnClickListener(mClickDelegate);
                    if (mDialogData.dialogId == YES_NO_DIALOG) {
                        (view.findViewById(R.id.dialog_no_btn)).setOnClickListener(mClickDelegate);
                        // Yes/no width is the screen width divided by 4.5 and truncated, e.g. 1920
                        // px gives 426 px; the OK dialog uses a fixed 450 px instead.
                        int screenSize = getResources().getDisplayMetrics().widthPixels;
                        width = (int) (screenSize / 4.5);
                        defaultParam.width = width;
                    } else if (mDialogData.dialogId == OK_DIALOG) {
                        defaultParam.width = 450;
                        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msgTxv.getLayoutParams();
                        msgTxv.setLayoutParams(msgParams);
                        // The dimension is read already converted to pixels, so the size is
                        // applied in COMPLEX_UNIT_PX to avoid scaling it twice.
                        msgTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.disclaimer_msg_text_size));

                        //Bottom padding is required to center the OK button
                        (view.findViewById(R.id.dialog_buttons_layout)).setPadding(0, 0, 0, 5);
                        ((TextView) view.findViewById(R.id.dialog_yes_ok_btn)).setText(getString(R.string.dialog_ok_button));
                        // Hiding No leaves the shared yes/ok button, relabelled OK, as the only
                        // button.
                        view.findViewById(R.id.dialog_no_btn).setVisibility(View.GONE);
                    }
                    dialogRect.setLayoutParams(defaultParam);
                    break;
                default:
                    // Ids without a layout here, such as PROGRESS_DIALOG, return no content view.
                    view = null;
            }
        } catch (Exception ex) {
            Log.e("CustomDialog", ex + "");
            view = new View(getActivity());
        }
        return view;
    }

    /**
     * Performs search according to the text provided.
     * Also sets the "mShowingSearchResults" to true.
     *
     * @param text Text to search.
     */
    private void performSearch(String text) {
        // Null or empty text only shows a toast; the list, the RequestModel and the search flag
        // are left as they were.
        if (StringUtils.isNullOrEmpty(text)) {
            ((BaseMainActivity) getActivity()).showToast(getActivity().getString(R.string.toast_enter_text_to_search), Toast.LENGTH_LONG);
            return;

        }
        // The resource name is always matched; the notes dialog also matches note text and
        // keywords with the same string.
        mRequestModel.setResNameToMatch(text);
        if (mDialogData.dialogId == NOTES_LIST_DIALOG) {
            mRequestModel.setNoteTextToMatch(text);
            mRequestModel.setNoteKeywordsToMatch(text);
        }
        mShowingSearchResults = true;
        refreshList();
    }

    /**
     * Refresh the search list by re-querying the database.
     */
    private void refreshList() {
        // Resets the match fields to empty strings so an earlier search does not carry over into a
        // normal refresh.
        if (!mShowingSearchResults) {
            mRequestModel.setResNameToMatch("");
            mRequestModel.setNoteTextToMatch("");
            mRequestModel.setNoteKeywordsToMatch("");
        }
        // Re-queries the table, then replaces the adapter data and notifies it, so the list and
        // mCurrentListOnDialog stay in step.
        mCurrentListOnDialog = mNotesOrFavoriteTable.getSelectedData(mRequestModel);
        mNotesFavAdapter.setData(mCurrentListOnDialog);
        mNotesFavAdapter.notifyDataSetChanged();

        // After a normal refresh View All is shown; search results leave its visibility unchanged.
        if (!mShowingSearchResults) {
            checkViewAllVisibility();
        }
    }

    /**
     * Always makes View All visible; it runs after a non-search refresh and when the adapter
     * reports a removed item.
     */
    private void checkViewAllVisibility() {
        mViewAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // The list dialogs query on every resume, including the first one after onCreateView,
        // which is where the list is first filled. A ResourceListActivity host also refreshes its
        // own list.
        if (mDialogData.dialogId == FAVORITE_LIST_DIALOG || mDialogData.dialogId == NOTES_LIST_DIALOG) {
            refreshList();
            if (getActivity() instanceof ResourceListActivity) {
                ((ResourceListActivity) getActivity()).refreshResourcesList();
            }
        }
        super.onResume();
    }

    /**
     * Shared by the root layout, the disclaimer OK button and the header cross; each of them just
     * dismisses.
     */
    private View.OnClickListener mDialogRemover = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            removeDialog();
        }
    };

    /**
     * Consumes clicks on the inner dialog area so they never reach the root layout's dismiss
     * listener.
     */
    private View.OnClickListener mFakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * The host receives the clicked button view and can tell Yes/OK from No by its id. The dialog
     * is dismissed whether or not the host implements the listener.
     */
    private View.OnClickListener mClickDelegate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getActivity() instanceof View.OnClickListener) {
                ((View.OnClickListener) getActivity()).onClick(view);
            }
            removeDialog();
        }
    };

    private void removeDialog() {
        dismiss();
    }

    /**
     * Data for Custom dialog. Create this object and pass it to custom dialog
     */
    public static class DialogData implements Parcelable {
        /**
         * dialogId selects the dialog. List dialogs take a RequestModel in objectOne and a
         * BookModel in ObjectTwo. The disclaimer takes its message in ObjectTwo. Yes/no and OK
         * dialogs take the title in objectOne and the message in ObjectTwo.
         */
        public int dialogId;
        public Object objectOne;
        public Object ObjectTwo;

        public DialogData() {
        }

        /**
         * The read order must mirror writeToParcel: the int first, then objectOne, then ObjectTwo.
         */
        private DialogData(Parcel in) {
            dialogId = in.readInt();
            // DialogData's class loader is used to rebuild Parcelable or Serializable values read
            // back from the parcel.
            objectOne = in.readValue(DialogData.class.getClassLoader());
            ObjectTwo = in.readValue(DialogData.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dialogId);
            // writeValue accepts only types Parcel can marshal, such as String, Parcelable or
            // Serializable; any other object throws a RuntimeException here.
            dest.writeValue(objectOne);
            dest.writeValue(ObjectTwo);
        }

        public static final Creator<DialogData> CREATOR = new Creator<DialogData>() {
            @Override
            public DialogData createFromParcel(Parcel in) {
                return new DialogData(in);
            }

            @Override
            public DialogData[] newArray(int size) {
                return new DialogData[size];
            }
        };
    }
}
