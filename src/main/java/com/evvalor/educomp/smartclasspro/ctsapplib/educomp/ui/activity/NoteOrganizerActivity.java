/*
 * Edits one note passed in the launching intent and saves it to the notes table. The user can
 * re-tie the note to a chapter, topic and module picked through three cascading spinners. onCreate
 * fills the spinners from the note's own book, chapter, topic and resource ids through
 * setInitialValues, then opens in edit mode for an empty note and read-only mode otherwise. On
 * save, checkNotesContext resolves the chosen module, checkAndShowOverwriteAlert may pause for a
 * yes/no dialog, and insertOrUpdateNote writes the row and keeps the resource-key-to-row-id map in
 * step. The dialog's yes button comes back through onClick, and mOverwriteAlertShown tells which
 * dialog was answered.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.ResourcesController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.TocController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.NotesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceSet;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.SearchSpinnerAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles its own button and label clicks and the item selections of all three spinners, so
 * onClick and onItemSelected dispatch on the view id.
 */
public class NoteOrganizerActivity extends BaseMainActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {


    private static final String LOG_TAG = "NoteOrganizerActivity";
    private EditText mNoteEditText;
    /**
     * The note being edited, read from the "notes_model" extra. Saving changes it in place:
     * keyword, resource values, text and row id.
     */
    private NotesModel mNoteModel;
    /**
     * Result of checkNotesContext: either the selected spinner resource, or mNoteModel itself when
     * the chosen context matches the note, so an identity comparison means "context unchanged".
     */
    private ResourceModel mSelectedResModel;
    private TextView mTxvResName;
    /**
     * Note text at open, set to "" when the note had none. It is compared with the edit field to
     * detect unsaved text changes.
     */
    private String mPreviousNoteText;
    private EditText mkeyWordEditText;
    private Spinner mChapterSpinner, mTopicSpinner, mResNameSpinner;

    private TextView mchaptertext, mToicText, mResText;

    private SearchSpinnerAdapter mChapterSpinnerAdapter, mTopicSpinnerAdapter, mResNameSpinnerAdapter;

    /**
     * Chapters of the note's book, with a "[Chapter]" heading that has an empty id at index 0.
     */
    private ArrayList<IModel> mChapterList;
    /**
     * Topic id to resources of that topic for the current chapter, rebuilt on every chapter-level
     * load.
     */
    private HashMap<String, ResourceSet> mTopicResourceSetMap;

    private ArrayList<IModel> mTopicList, mResourcesList;

    /**
     * Indices found by setInitialValues. mTopicIndex and mResourceIndex act as pending selections
     * that are applied once and then reset to 0, because later list loads install fresh adapters.
     */
    private int mchapterIndex = 0, mTopicIndex = 0, mResourceIndex = 0;

    /**
     * Resource key to the row id of the note already stored for that resource.
     */
    private HashMap<String, Integer> mWithNotesResourceIdsMap;

    /**
     * mInsertOrUpdateCalled blocks a second write while one has succeeded. mOverwriteAlertShown
     * records that the open dialog is the overwrite alert rather than the save-on-close prompt.
     */
    private boolean mInsertOrUpdateCalled = false, mOverwriteAlertShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_organizer_activity);

        findViewById(R.id.notes_save_btn).setOnClickListener(this);
        findViewById(R.id.notes_close_btn).setOnClickListener(this);
        findViewById(R.id.notes_delete_btn).setOnClickListener(this);
        findViewById(R.id.notes_edit_btn).setOnClickListener(this);

        // The extra must be present, since the lines below dereference the note without a check.
        mNoteModel = (NotesModel) getIntent().getParcelableExtra("notes_model");

        ((TextView) findViewById(R.id.resource_type_txv)).setText("Notes:");
        mTxvResName = (TextView) findViewById(R.id.resource_name_txv);
        mTxvResName.setVisibility(View.VISIBLE);
        mTxvResName.setText(mNoteModel.getName());
        mkeyWordEditText = (EditText) findViewById(R.id.edt_note_keywords);
        mkeyWordEditText.setText(mNoteModel.getKeyword());
        setBreadCrumbsTrail(new RequestModel());

        mChapterSpinner = (Spinner) findViewById(R.id.chapterSpinner);
        mTopicSpinner = (Spinner) findViewById(R.id.topicSpinner);
        mResNameSpinner = (Spinner) findViewById(R.id.resNameSpinner);
        mchaptertext = (TextView) findViewById(R.id.chapterSel);
        mchaptertext.setOnClickListener(this);
        mToicText = (TextView) findViewById(R.id.topicSel);
        mToicText.setOnClickListener(this);
        mResText = (TextView) findViewById(R.id.resSel);
        mResText.setOnClickListener(this);

        mChapterSpinnerAdapter = new SearchSpinnerAdapter(this);
        mTopicSpinnerAdapter = new SearchSpinnerAdapter(this);
        mResNameSpinnerAdapter = new SearchSpinnerAdapter(this);

        mChapterSpinner.setOnItemSelectedListener(this);
        mTopicSpinner.setOnItemSelectedListener(this);
        mResNameSpinner.setOnItemSelectedListener(this);

        // Runs after the adapters and listeners exist, because it installs adapters and sets
        // spinner selections.
        setInitialValues();

        mNoteEditText = (EditText) findViewById(R.id.notesOrg_edit_text);
        mPreviousNoteText = mNoteModel.getNoteText();
        mNoteEditText.setText(mPreviousNoteText);

        // An empty note has nothing to delete or edit, so those buttons are dimmed and the screen
        // opens editable.
        if (StringUtils.isNullOrEmpty(mPreviousNoteText)) {
            mPreviousNoteText = "";
            findViewById(R.id.notes_delete_btn).setEnabled(false);
            findViewById(R.id.notes_delete_btn).setAlpha(0.5f);
            findViewById(R.id.notes_edit_btn).setEnabled(false);
            findViewById(R.id.notes_edit_btn).setAlpha(0.5f);
            setScreenMode(true);
        } else {
            setScreenMode(false);
        }

        mWithNotesResourceIdsMap = getWithNotesResourceIdsMap();

    }

    /**
     * Read-only mode leaves the note field enabled but sets TYPE_NULL so it takes no typing, and
     * moves focus to the keywords label so the field does not hold it.
     */
    private void setScreenMode(boolean isEditMode) {
        findViewById(R.id.notes_save_btn).setEnabled(isEditMode);
        findViewById(R.id.notes_save_btn).setAlpha(isEditMode ? 1.0f : 0.5f);
        mchaptertext.setEnabled(isEditMode);
        mToicText.setEnabled(isEditMode);
        mResText.setEnabled(isEditMode);
        mkeyWordEditText.setEnabled(isEditMode);

        if (isEditMode) {
            mNoteEditText.requestFocus();
            mNoteEditText.setEnabled(true);
            mNoteEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mNoteEditText.setSingleLine(false);
        } else {
            mNoteEditText.setTextColor(Color.BLACK);
            mkeyWordEditText.setTextColor(Color.BLACK);
            findViewById(R.id.txv_label_keywords).requestFocus();
            mNoteEditText.setInputType(InputType.TYPE_NULL);
            mNoteEditText.setSingleLine(false);
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Read once, so every branch below sees the same text, with null treated as "".
        String noteText = mNoteEditText.getText() == null ? "" : mNoteEditText.getText().toString();

        int viewId = clickedView.getId();
        if (viewId == R.id.notes_edit_btn) {
            setScreenMode(true);
            // Puts the cursor after the existing text.
            mNoteEditText.setSelection(noteText.length());
            showVirturalKeyboard();

        } else if (viewId == R.id.notes_save_btn) {
            if (noteText.trim().length() == 0) {
                showToast(getString(R.string.toast_enter_note_to_save), Toast.LENGTH_LONG);
            } else {
                mSelectedResModel = checkNotesContext();
                boolean isKeywordChanged = checkKeywordChanges();

                // Nothing to save when the context is the note itself, the keyword is unchanged
                // and the text is unchanged. A null context means checkNotesContext has already
                // shown a toast, so nothing happens.
                if (mSelectedResModel == mNoteModel && isKeywordChanged == false && mPreviousNoteText.equals(noteText)) {
                    showToast(getString(R.string.toast_no_change_to_save), Toast.LENGTH_LONG);
                } else if (mSelectedResModel != null) {
                    // When the alert appears, saving waits for the dialog's yes button.
                    mOverwriteAlertShown = checkAndShowOverwriteAlert();
                    if (mOverwriteAlertShown) {
                        return;
                    }

                    insertOrUpdateNote(noteText);
                }
            }

        } else if (viewId == R.id.notes_delete_btn) {
            // The screen closes only if deleteNote reports success.
            if (deleteNote(mNoteModel)) {
                finish();
            }

        } else if (viewId == R.id.notes_close_btn) {
            // Only a nonblank, changed text triggers the prompt; keyword or context changes alone
            // close without asking.
            if (noteText.trim().length() != 0 && !mPreviousNoteText.equals(noteText)) {
                CustomDialog.DialogData mDialog = new CustomDialog.DialogData();
                mDialog.dialogId = CustomDialog.YES_NO_DIALOG;
                mDialog.objectOne = "Notes";
                mDialog.ObjectTwo = getString(R.string.dialog_save_confirm_msg);
                showDialog(mDialog);

            } else {
                finish();
            }

        } else if (viewId == R.id.dialog_yes_ok_btn) {
            // Yes on the overwrite alert saves straight away with the context already chosen. Yes
            // on the close prompt runs the same context and overwrite checks as Save but skips the
            // no-change test, and a second alert shown here leads back to the first branch.
            if (mOverwriteAlertShown) {
                insertOrUpdateNote(noteText);

            } else {
                mSelectedResModel = checkNotesContext();
                checkKeywordChanges();
                if (mSelectedResModel != null) {
                    mOverwriteAlertShown = checkAndShowOverwriteAlert();
                    if (mOverwriteAlertShown) {
                        return;
                    }

                    insertOrUpdateNote(noteText);
                }
            }

        } else if (viewId == R.id.dialog_no_btn) {
            // No on either dialog, including the overwrite alert, discards the edits and closes
            // the screen.
            showToast(getString(R.string.toast_changes_not_saved), Toast.LENGTH_LONG);
            finish();

        } else if (viewId == R.id.chapterSel) {
            // Each label opens its spinner; the labels are disabled in read-only mode.
            mChapterSpinner.performClick();
        } else if (viewId == R.id.topicSel) {
            mTopicSpinner.performClick();
        } else if (viewId == R.id.resSel) {
            mResNameSpinner.performClick();
        }
    }

    /**
     * Treats a null keyword on either side as "". Example: model keyword null and empty field
     * gives unchanged. A change is written into mNoteModel at once, so a second call returns
     * false.
     */
    private boolean checkKeywordChanges() {
        String oldKeyword = mNoteModel.getKeyword() == null ? "" : mNoteModel.getKeyword();
        String newKeyword = mkeyWordEditText.getText() == null ? "" : mkeyWordEditText.getText().toString();

        boolean isKeywordChanged = !(oldKeyword.equals(newKeyword));
        if (isKeywordChanged) {
            mNoteModel.setKeyword(newKeyword);
        }

        return isKeywordChanged;
    }

    /**
     * Returns true when it has shown the dialog, and the caller must then stop.
     */
    private boolean checkAndShowOverwriteAlert() {

        // Any note, tied to a resource or not, replaces the note the chosen resource already has,
        // unless that note is this one.
        String resKey = ProjectUtils.getResourceKey(mSelectedResModel);
        // A key holding this note's own row id needs no alert; any other stored id for the chosen
        // resource does.
        if (mWithNotesResourceIdsMap.containsKey(resKey) && mWithNotesResourceIdsMap.get(resKey) != mNoteModel.getDbId()) {
            CustomDialog.DialogData mDialog = new CustomDialog.DialogData();

            mDialog.dialogId = CustomDialog.YES_NO_DIALOG;
            mDialog.objectOne = "Notes";
            mDialog.ObjectTwo = "Note is already available if continue than you will lost the previous details.";
            showDialog(mDialog);

            return true;

        }

        return false;
    }

    /**
     * The guard is cleared only on failure, so a failed write can be retried while a successful
     * one cannot repeat.
     */
    private void insertOrUpdateNote(String noteText) {

        if (mInsertOrUpdateCalled) {
            return;
        }
        mInsertOrUpdateCalled = true;

        // Captured before copyValuesFrom replaces the resource fields.
        String oldResKey = ProjectUtils.getResourceKey(mNoteModel);

        if (mSelectedResModel != mNoteModel) {
            mNoteModel.copyValuesFrom(mSelectedResModel);
        }

        String newResKey = ProjectUtils.getResourceKey(mNoteModel);
        // When the target resource already has a note, this note takes over that row id. Example:
        // note row 5 moved to a resource holding row 9 becomes id 9 and updates row 9, and the
        // later branch deletes row 5.
        if (mWithNotesResourceIdsMap.containsKey(newResKey)) {
            mNoteModel.setDbId(mWithNotesResourceIdsMap.get(newResKey));
        }

        mNoteModel.setNoteText(noteText);
        // The keyword is re-read from the field, not from checkKeywordChanges.
        mNoteModel.setKeyword(mkeyWordEditText.getText().toString());

        boolean isInsertedOrUpdated = false;
        NotesTable notesTable = new NotesTable(this);

        // Row id 0 means no stored row yet; insertData returns -1 on failure.
        if (mNoteModel.getDbId() == 0) {
            int dbId = notesTable.insertData(mNoteModel);
            if (dbId != -1) {
                isInsertedOrUpdated = true;
                mNoteModel.setDbId(dbId);

                // Records the new row so later overwrite checks see it.
                mWithNotesResourceIdsMap.put(newResKey, dbId);
            }

        } else {
            isInsertedOrUpdated = notesTable.updateData(mNoteModel);
            // Keeps the key-to-id map in step when an existing note moves to another resource. A
            // note moved onto another note's resource took over that note's row above, so its own
            // old row goes.
            if (isInsertedOrUpdated && !oldResKey.equals(newResKey)) {
                Integer notesDbId = mWithNotesResourceIdsMap.get(oldResKey);
                if (notesDbId != null) {
                    mWithNotesResourceIdsMap.remove(oldResKey);
                    mWithNotesResourceIdsMap.put(newResKey, mNoteModel.getDbId());
                    if (notesDbId != mNoteModel.getDbId()) {
                        notesTable.deleteData(notesDbId);
                    }
                }
            }
        }

        // Success closes the screen; failure keeps it open for another try.
        if (isInsertedOrUpdated) {
            showToast(getString(R.string.toast_note_saved), Toast.LENGTH_LONG);
            finish();
        } else {
            showToast(getString(R.string.toast_please_try_again), Toast.LENGTH_LONG);
            mInsertOrUpdateCalled = false;
        }
    }

    /**
     * Returns null after a toast when the chapter, topic or module is still its heading (empty
     * id). Returns the selected resource when the chapter id, topic id, resource id or resource
     * type differs from the note, and otherwise returns mNoteModel. The topic id is compared whole
     * here, so a note topic field like "6011,6012," counts as changed even when topic 6011 is
     * selected.
     */
    private ResourceModel checkNotesContext() {
        TopicModel selTopic = null;
        // Each spinner has at least its heading row, so these selections are present.
        ResourceModel selRes = (ResourceModel) mResNameSpinner.getSelectedItem();
        ChapterModel selChapter = (ChapterModel) mChapterSpinner.getSelectedItem();

        String selectedChapterId = selChapter.getChapterId();
        if (StringUtils.isNullOrEmpty(selectedChapterId)) {
            showToast("Please select chapter, topic and module for this note.", Toast.LENGTH_LONG);
            return null;
        }

        selTopic = (TopicModel) mTopicSpinner.getSelectedItem();
        String selectedTopicId = selTopic.getTopicId();
        if (StringUtils.isNullOrEmpty(selectedTopicId)) {
            showToast("Please select topic and module for this note.", Toast.LENGTH_LONG);
            return null;
        }

        if (StringUtils.isNullOrEmpty(selRes.getResourceId())) {
            showToast("Please select module for this note.", Toast.LENGTH_LONG);
            return null;
        }

        if (!selectedChapterId.equals(mNoteModel.getParentChapterId())) {
            return selRes;
        }
        if (!selectedTopicId.equals(mNoteModel.getParentTopicId())) {
            return selRes;
        }
        if (!selRes.getResourceId().equals(mNoteModel.getResourceId())) {
            return selRes;
        }
        if (selRes.getResourceType() != mNoteModel.getResourceType()) {
            return selRes;
        }

        return mNoteModel;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Log.i(LOG_TAG, "Item Selected: " + position);
        int parentId = parent.getId();
        // A chapter choice rebuilds the topic list and reloads the chapter's resources, leaving
        // only the module heading until a topic is chosen.
        if (parentId == R.id.chapterSpinner) {
            ChapterModel chapterModel = (ChapterModel) mChapterList.get(position);
            mchaptertext.setText(chapterModel.getChapterName());
            updateTopics(chapterModel);
            updateResourceNames(chapterModel);

        } else if (parentId == R.id.topicSpinner) {
            TopicModel topicModel = (TopicModel) mTopicList.get(position);
            mToicText.setText(topicModel.getTopicName());
            updateResourceNames(topicModel);

            // Re-applies the topic found by setInitialValues once, so it survives the topic
            // adapter being replaced by the chapter selection event; then it is cleared.
            if (mTopicIndex != 0) {
                mTopicSpinner.setSelection(mTopicIndex);
                mTopicIndex = 0;
            }
        } else if (parentId == R.id.resNameSpinner) {
            ResourceModel model = (ResourceModel) mResourcesList.get(position);
            mResText.setText(model.getName());

            // The heading row clears the resource-name label.
            if (StringUtils.isNullOrEmpty(model.getResourceId())) {
                mTxvResName.setText("");
            } else {
                mTxvResName.setText(model.getName());
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Loops start at 1 to skip the heading rows. Topics and resources are loaded here directly
     * instead of waiting for selection events.
     */
    private void setInitialValues() {

        BookModel bookModel = new BookModel();
        bookModel.setBookId(mNoteModel.getParentBookId());
        updateChapters(bookModel);

        String chapterId = mNoteModel.getParentChapterId();
        ChapterModel chapterModel = new ChapterModel();

        if (!StringUtils.isNullOrEmpty(chapterId)) {
            for (int i = 1; i < mChapterList.size(); i++) {
                chapterModel = (ChapterModel) mChapterList.get(i);

                if (chapterId.equals(chapterModel.getChapterId())) {
                    mchapterIndex = i;
                    break;
                }
            }
        }

        mChapterSpinner.setSelection(mchapterIndex);

        // Loads topics and resources for the chapter that the loop above stopped on.
        updateTopics(chapterModel);
        updateResourceNames(chapterModel);

        TopicModel topicModel = null;
        String topicId = mNoteModel.getParentTopicId();
        mTopicIndex = 0;
        if (!StringUtils.isNullOrEmpty(topicId)) {
            for (int i = 1; i < mTopicList.size(); i++) {
                topicModel = (TopicModel) mTopicList.get(i);
                // A resource tagged to several topics stores their ids comma-separated, e.g.
                // "6011,6012,"; a topic matches when its id is one of them, whole.
                if (StringUtils.containsId(topicId, topicModel.getTopicId())) {
                    mTopicIndex = i;
                    break;
                }
            }
        }
        // Stays at 0, the heading, when the note has no topic or no topic matched.
        mTopicSpinner.setSelection(mTopicIndex);

        // Narrows the modules to the matched topic's resources.
        if (topicModel != null) {
            updateResourceNames(topicModel);
        }

        String resId = mNoteModel.getResourceId();
        mResourceIndex = 0;
        if (!StringUtils.isNullOrEmpty(resId)) {
            // The found index also stays pending for updateResourceNames, which re-applies it
            // after the list is replaced.
            for (int i = 1; i < mResourcesList.size(); i++) {
                ResourceModel resModel = (ResourceModel) mResourcesList.get(i);
                if (resId.equals(resModel.getResourceId())) {
                    mResourceIndex = i;
                    break;
                }
            }
        }
        mResNameSpinner.setSelection(mResourceIndex);

    }

    /**
     * An empty book id leaves only the "[Chapter]" heading.
     */
    private void updateChapters(BookModel bookModel) {

        mChapterList = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(bookModel.getBookId())) {
            TocController controller = new TocController(this);
            mChapterList = (ArrayList) controller.getData(DataConstants.LIST_OF_CHAPTERS, bookModel);
        }

        ChapterModel headingChapterModel = new ChapterModel();
        headingChapterModel.setChapterId("");
        headingChapterModel.setChapterName("[Chapter]");

        mChapterList.add(0, headingChapterModel);

        Log.i(LOG_TAG, "Chapters: " + mChapterList.size());
        mChapterSpinnerAdapter.setData(mChapterList);
        mChapterSpinner.setAdapter(mChapterSpinnerAdapter);
    }

    private void updateTopics(ChapterModel chapterModel) {

        mTopicList = new ArrayList<>();

        // A copy, so the heading added below stays out of the chapter's own topics, whose first
        // topic ResourcesController reads the chapter's file name from.
        if (!StringUtils.isNullOrEmpty(chapterModel.getChapterId())) {
            mTopicList = new ArrayList<IModel>(chapterModel.getTopicsList());
        }

        TopicModel headingTopicModel = new TopicModel();
        headingTopicModel.setTopicId("");
        headingTopicModel.setTopicName("[Topic]");

        // The heading is added only when the first entry is not already one, compared by name and
        // ignoring case.
        if (mTopicList.size() > 0) {
            TopicModel tempTopic = (TopicModel) mTopicList.get(0);
            if (!tempTopic.getTopicName().equalsIgnoreCase("[Topic]")) {
                mTopicList.add(0, headingTopicModel);
            }
        } else {
            mTopicList.add(0, headingTopicModel);
        }

        Log.i("NotesActivity", "Topics: " + mTopicList.size());
        mTopicSpinnerAdapter.setData(mTopicList);
        mTopicSpinner.setAdapter(mTopicSpinnerAdapter);
    }

    /**
     * Loads every resource of the chapter and groups it by topic id; the module list is reset to
     * just its heading.
     */
    private void updateResourceNames(ChapterModel chapterModel) {

        mTopicResourceSetMap = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(chapterModel.getChapterId())) {
            ResourcesController controller = new ResourcesController(this);
            ResourceSet resourceSet = (ResourceSet) controller.getData(DataConstants.LIST_OF_RESOURCES, chapterModel);
            mTopicResourceSetMap = controller.getTopicsMap(resourceSet.getCompleteList());
        }

        mResourcesList = new ArrayList<>();

        updateResourceNames();
    }

    /**
     * A topic with no group in the map, such as the heading with id "", leaves only the module
     * heading.
     */
    private void updateResourceNames(TopicModel topicModel) {

        mResourcesList = new ArrayList<>();
        if (mTopicResourceSetMap != null) {
            ResourceSet filteredSet = mTopicResourceSetMap.get(topicModel.getTopicId());
            if (filteredSet != null) {
                mResourcesList = (ArrayList) filteredSet.getCompleteListWithoutLessonHeadings();
            }
        }
        updateResourceNames();

    }

    /**
     * Adds the "[Module]" heading once, checked by name, and installs a new adapter for the list.
     */
    private void updateResourceNames() {
        ResourceModel headingResourceModel = new ResourceModel();
        headingResourceModel.setResourceId("");
        headingResourceModel.setName("[Module]");

        if (mResourcesList.size() > 0) {
            ResourceModel tempRes = (ResourceModel) mResourcesList.get(0);
            if (!tempRes.getName().equalsIgnoreCase("[Module]")) {
                mResourcesList.add(0, headingResourceModel);
            }
        } else {
            mResourcesList.add(0, headingResourceModel);
        }

        mResNameSpinnerAdapter.setData(mResourcesList);
        mResNameSpinner.setAdapter(mResNameSpinnerAdapter);

        // Restore the pending initial module selection once the list is large enough
        if (mResourceIndex != 0 && mResourcesList.size() > mResourceIndex) {
            mResNameSpinner.setSelection(mResourceIndex);
            mResourceIndex = 0;
        }
    }

}
