/*
 * Lets a user create or edit a homework, album or announcement post, with the kind read from the
 * "fragment_type" argument and a "messageCode" argument marking an existing post to load. Form
 * input is gathered here and handed to TagsCreateEditPresenter, which answers through the view
 * callbacks: loadMessageDetailData fills the form, handleSubjectResponse fills the homework
 * subject spinner, and showSuccessToast closes the screen after a save. The model, recipient list
 * and chosen subject are fields shared by these callbacks, the picker and address book results,
 * and the post and delete actions.
 */
package com.evvalor.educomp.tags.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.addressbook.ui.AddressBookActivity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.commonutilities.GridViewAdapter;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;
import com.evvalor.educomp.core.commonutilities.attachment.AttachmentPickerDialog;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.response.GetSectionSubjectResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.DatePickerFragment;
import com.evvalor.educomp.home.ui.UploadAttachmentFragment;
import com.evvalor.educomp.tags.adapter.SubjectSpinnerAdapter;
import com.evvalor.educomp.tags.presenter.TagsCreateEditPresenter;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.FileUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class TagsCreateEditFragment extends BaseFragment implements TagsCreateEditView {
    /**
     * Defaults to create-announcement when no argument overrides it in initViews; every per-kind
     * branch below switches on this value.
     */
    private int mFragmentType = TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT;
    /**
     * Child fragment that holds the attachment list and upload queue; looked up in initViews, and
     * both validation and posting read its count and queue.
     */
    private UploadAttachmentFragment mUploadAttachmentFragment;
    private TagsCreateEditPresenter mTagsPresenter;
    @BindView(R.id.sms_radio_group)
    RadioGroup smsRadioGroup;
    @BindView(R.id.title)
    EditText mTitle;
    @BindView(R.id.chapter)
    EditText mChapter;
    @BindView(R.id.description)
    EditText mDescription;
    @BindView(R.id.submission_date)
    TextView mSubmissionDate;
    @BindView(R.id.post)
    Button mPostButton;
    @BindView(R.id.share_with)
    ScrollableGridView mShareWithScroller;
    @BindView(R.id.add_attachment_layout)
    LinearLayout addAttachmentLayout;
    @BindView(R.id.sms_radio_group_layout)
    LinearLayout smsLayout;
    @BindView(R.id.add_more)
    TextView mAddMore;
    @BindView(R.id.attachment_show_container)
    LinearLayout attachmentsContainer;
    private SubjectSpinnerAdapter mSubjectAdapter;
    @BindView(R.id.communicationText)
    TextView communicationText;
    @BindView(R.id.subject_spinner)
    FlipCustomSpinner mSubjectSpinner;
    @BindView(R.id.chapter_til)
    TextInputLayout chapterTIL;
    @BindView(R.id.submission_date_layout)
    LinearLayout subDateLayout;
    @BindView(R.id.share_with_layout)
    LinearLayout mShareWithLayout;
    /**
     * Starts as an empty model in initViews and is replaced by the fetched post in
     * loadMessageDetailData; it is the object passed to the presenter on post and put into the
     * delete result.
     */
    private MessageDetails mMessageModel;
    /**
     * Filled by handleSubjectResponse; updateSpinners searches it, so before subjects arrive that
     * search finds nothing.
     */
    private List<GetSectionSubjectResponse.MasterSubject> subjectsList = new ArrayList<>();
    /**
     * Set only by the spinner listener; null until a subject is picked or preselected, and passed
     * as is to the presenter.
     */
    private String mSubjectId;
    private String mSubjectName;
    /**
     * Recipients chosen in the address book or loaded from the post; validation refuses to post
     * while it is null or empty.
     */
    private ArrayList<Target> mTargetList;
    /**
     * Becomes false once a post is loaded and is passed to GridViewAdapter along with the
     * recipients.
     */
    private boolean IsCreate = true;
    /**
     * Hashtag for the post kind, set in initViews and sent with the create or edit request.
     */
    private String mtag;
    public static final String CREATE_EVENT_NAME="Create Post";
    public static final String DELETE_EVENT_NAME="Delete Post";


    @Override
    public int getFragmentLayout() {
        return R.layout.create_edit_tags_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the delete item can be shown.
        setHasOptionsMenu(true);
        // Created before initViews because initViews may ask it for post details and subjects
        // straight away.
        mTagsPresenter = new TagsCreateEditPresenter(this,getActivity());
        initViews();
    }

    void initViews() {
        mUploadAttachmentFragment = (UploadAttachmentFragment) getChildFragmentManager()
                .findFragmentById(R.id.attachment_show_fragment);
        // Defaults are in place before the presenter is asked for details, so later callbacks find
        // a list and model to replace.
        mTargetList = new ArrayList<>();
        mMessageModel = new MessageDetails();
        // SMS visibility is set before the per-kind setup so initAnnouncementViews can hide it
        // again for edits.
        initCommunionViews();
        if (getArguments() != null) {
            mFragmentType = getArguments().getInt("fragment_type", TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT);
            // A messageCode argument marks edit mode: the presenter fetches that post and hands it
            // back through loadMessageDetailData.
            if (!DisplayUtils.isEmptyOrNull(getArguments().getString("messageCode"))) {
                mTagsPresenter.getTagsDetails(getArguments().getString("messageCode"));
            }
        }
        // Create and edit of the same kind share a hashtag, view setup and landing analytics
        // event; a type matching no case leaves mtag null.
        switch (mFragmentType) {
            case TagsCommonActivity.TYPE_CREATE_HOMEWORK:
            case TagsCommonActivity.TYPE_EDIT_HOMEWORK:
                mtag = "#homework";
                initHomeworkViews();
                Utils.trackEvent(getActivity(),"Create Homework",
                        "Create Homework","Landing",logEventRequest);
                break;
            case TagsCommonActivity.TYPE_CREATE_ALBUM:
            case TagsCommonActivity.TYPE_EDIT_ALBUM:
                mtag = "#album";
                initAlbumViews();
                Utils.trackEvent(getActivity(),"Create Album",
                        "Create Album","Landing",logEventRequest);
                break;
            case TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT:
            case TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT:
                mtag = "#announcement";
                initAnnouncementViews();
                Utils.trackEvent(getActivity(),"Create Announcement",
                        "Create Announcement","Landing",logEventRequest);
                break;
        }
    }


    void initCommunionViews() {
        // The "is_sms_enable" preference picks one of three states: NONE hides the SMS choice,
        // NON_APP shows it with the non-app wording, and any other value shows it with the default
        // wording.
        if (PreferenceUtils.getFromSharedPreferences("is_sms_enable").equalsIgnoreCase(Constants.NONE)) {
            smsLayout.setVisibility(View.GONE);
        } else if (PreferenceUtils.getFromSharedPreferences("is_sms_enable").equalsIgnoreCase(Constants.NON_APP)) {
            smsLayout.setVisibility(View.VISIBLE);
            communicationText.setText(getString(R.string.send_sms_email_nonApp));
        } else {
            smsLayout.setVisibility(View.VISIBLE);
            communicationText.setText(getString(R.string.send_sms_email));
        }
    }

    private void initAlbumViews() {
        // Each kind starts with "no" checked, so a post sends smsPrefer 0 unless the user changes
        // it.
        smsRadioGroup.check(R.id.sms_no_rb);
    }

    private void initAnnouncementViews() {
        smsRadioGroup.check(R.id.sms_no_rb);
        // An existing announcement cannot change its SMS choice here, so the group is hidden while
        // editing.
        if(mFragmentType==TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT){
            smsLayout.setVisibility(View.GONE);
        }
    }

    private void initHomeworkViews() {
        mSubjectSpinner.setVisibility(View.VISIBLE);
        subDateLayout.setVisibility(View.VISIBLE);
        mShareWithLayout.setVisibility(View.VISIBLE);
        smsRadioGroup.check(R.id.sms_no_rb);
        // Copies the chosen subject's code and display name into the fields the post request
        // reads.
        mSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != -1) {
                    GetSectionSubjectResponse.MasterSubject subject = (GetSectionSubjectResponse.MasterSubject) mSubjectSpinner.getSelectedItem();
                    mSubjectId = subject.schoolMasterSubjectCode;
                    mSubjectName = subject.displayName;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // An existing homework keeps its subject; the spinner is still filled so the saved subject
        // can be shown.
        if(mFragmentType==TagsCommonActivity.TYPE_EDIT_HOMEWORK){
            mSubjectSpinner.setEnabled(false);
        }
        // The reply arrives through handleSubjectResponse, which builds the spinner adapter.
        mTagsPresenter.getSectionSubjects();
    }

    /**
     * Preselects the loaded post's subject; mMessageModel is the same object as messageDetails
     * here because loadMessageDetailData assigns it just before calling. If subjects have not
     * arrived yet the list is empty and createSubjectSpinnerAdapter makes the selection later, so
     * either reply order ends with the subject selected. A match at list index 2 selects spinner
     * position 3.
     */
    private void updateSpinners(MessageDetails messageDetails) {
        if (messageDetails != null && messageDetails.subjects != null) {
            for (GetSectionSubjectResponse.MasterSubject temp : subjectsList) {
                if (temp.schoolMasterSubjectCode
                        .equals(mMessageModel.subjects.get(0).subjectCode)) {
                    // The spinner's first position is not a subject, hence the offset
                    mSubjectSpinner.setSelection(subjectsList.indexOf(temp)+1);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1900 is the request code given to the attachment picker in onAddAttachmentClick.
        if (requestCode == 1900 && data != null) {
            ArrayList<Uri> galleryArray = data.getParcelableArrayListExtra("gallery_array");
            Utils.mFragmentType=mFragmentType;
            // A multi-pick result carries a "gallery_array" list; otherwise the single picked item
            // comes in data.getData().
            if (galleryArray != null) {
                for (final Uri uri : galleryArray) {
                    // Each URI is resolved to a file path on the main thread's looper after 200
                    // ms; all are posted with the same delay, so they run back to back rather than
                    // spaced apart. A path that cannot be resolved shows a format message instead
                    // of adding the item.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String intentData = FileUtils.getGalleryIntentResultPath(getActivity(), uri);
                            if (!DisplayUtils.isEmptyOrNull(intentData)) {
                                Uri mUri = Uri.parse(intentData);
                                mUploadAttachmentFragment.addAttachment(mUri);
                            } else {
                                showMessage("This attachment format is not supported");
                            }
                        }
                    }, 200);

                }
            } else {
                String intentData = FileUtils.getGalleryIntentResultPath(getActivity(), data.getData());
                if (!DisplayUtils.isEmptyOrNull(intentData)) {
                    Uri mUri = Uri.parse(intentData);
                    mUploadAttachmentFragment.addAttachment(mUri);
                } else {
                    showMessage("This attachment format is not supported");
                }
            }
            // These run at once, before the delayed items are added.
            mPostButton.requestFocus();
            attachmentsContainer.setVisibility(View.VISIBLE);
        } else if (data != null && resultCode == 100) {
            mTargetList = data.getExtras().getParcelableArrayList("SHARED_DATA");
            mShareWithScroller.setAdapter(new GridViewAdapter(getActivity(), mTargetList, IsCreate));
            mShareWithScroller.setExpanded(true);
        }
    }

    /**
     * Builds the request only after validateData passes; pending attachment deletions are
     * completed first. The save result comes back through showSuccessToast.
     */
    @OnClick(R.id.post)
    public void onCreateEditClick() {
        if (validateData()) {
            if (mUploadAttachmentFragment != null) {
                mUploadAttachmentFragment.completeDeleteAttachments();
            }
            // The yes button maps to 1; any other state, including none checked, maps to 0.
            int smsPrefer = smsRadioGroup.getCheckedRadioButtonId() == R.id.sms_yes_rb ? 1 : 0;
            String submissionDate = "";
            boolean isHomeworkOrHWUpdate = mFragmentType == TagsCommonActivity.TYPE_CREATE_HOMEWORK || mFragmentType == TagsCommonActivity.TYPE_EDIT_HOMEWORK;
            if (isHomeworkOrHWUpdate) {
                // validateData has already rejected a missing tag for homework; other kinds send
                // an empty date.
                submissionDate = mSubmissionDate.getTag().toString();
            }
            mTagsPresenter.createAndHitTagRequest(mMessageModel, getText(mTitle), getText(mDescription), mSubjectId, mSubjectName, smsPrefer, mtag, submissionDate, mTargetList, isHomeworkOrHWUpdate);
            // Analytics label the action Create or Edit by post kind.
            switch (mFragmentType) {
                case TagsCommonActivity.TYPE_CREATE_HOMEWORK:
                    Utils.trackEvent(getActivity(),"Create Homework",
                            "Create Homework","Create",logEventRequest);
                    break;
                case TagsCommonActivity.TYPE_EDIT_HOMEWORK:
                    Utils.trackEvent(getActivity(),"Create Homework",
                            "Create Homework","Edit",logEventRequest);
                    break;
                case TagsCommonActivity.TYPE_CREATE_ALBUM:
                    Utils.trackEvent(getActivity(),"Create Album",
                            "Create Album","Create",logEventRequest);
                    break;
                case TagsCommonActivity.TYPE_EDIT_ALBUM:
                    Utils.trackEvent(getActivity(),"Create Album",
                            "Create Album","Edit",logEventRequest);
                    break;
                case TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT:
                    Utils.trackEvent(getActivity(),"Create Announcement",
                            "Create Announcement","Create",logEventRequest);
                    break;
                case TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT:
                    Utils.trackEvent(getActivity(),"Create Announcement",
                            "Create Announcement","Edit",logEventRequest);
                    break;
            }
        }
    }

    /**
     * Opens the address book with the current recipients under request code 100; its reply is
     * handled in onActivityResult.
     */
    @OnClick(R.id.share_with_layout)
    public void onShareWithClick() {
        Intent addressBookIntent = new Intent(getActivity(), AddressBookActivity.class);
        addressBookIntent.putParcelableArrayListExtra("SHARED_DATA", mTargetList);
        startActivityForResult(addressBookIntent, 100);
    }

    @OnClick(R.id.add_attachment_layout)
    public void onAddAttachmentClick() {
        DisplayUtils.hideKeyboard(getActivity());
        // The picker opens only below the attachment limit and is capped to the free slots: if the
        // limit were 5 with 2 attached, at most 3 more could be picked.
        if (mUploadAttachmentFragment != null && mUploadAttachmentFragment.getAttachmentCount() < Constants.MAX_ATTACHMENT_COUNT) {
            AttachmentPickerDialog pickerDialog = new AttachmentPickerDialog();
            // Albums hide the document tile in the picker.
            if (mFragmentType == TagsCommonActivity.TYPE_CREATE_ALBUM || mFragmentType == TagsCommonActivity.TYPE_EDIT_ALBUM) {
                pickerDialog.setShowDocTile(false);
            }
            pickerDialog.setMaxCount(Constants.MAX_ATTACHMENT_COUNT - mUploadAttachmentFragment.getAttachmentCount());
            // Setting this fragment as target with code 1900 routes the picker's result to
            // onActivityResult.
            pickerDialog.setTargetFragment(this, 1900);
            pickerDialog.show(getFragmentManager(), "");
        } else {
            // Also shown when the child attachment fragment was not found.
            DisplayUtils.showToast(getActivity(), getActivity().getString(R.string.already_item_selected, String.valueOf(Constants.MAX_ATTACHMENT_COUNT)));
        }
    }

    /**
     * Opens a date picker preset from the shown date; the chosen date is shown as year-MM-dd and
     * stored in the view's tag with 23:59:59 appended, and validation and posting read the tag
     * rather than the text.
     */
    @OnClick(R.id.submission_date_layout)
    public void onSubmissionDateClick() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setIsFromEvent(true);
        datePickerFragment.updateDate(mSubmissionDate.getText().toString());
        datePickerFragment.setListener(new DatePickerFragment.DatePickerListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                // The listener's month is shifted up by one, then month and day are zero-padded to
                // two digits: month 8 becomes "09" and day 5 becomes "05".
                month = month + 1;
                String monthStr = "";
                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = String.valueOf(month);
                }
                String dayStr = "";
                if (dayOfMonth < 10) {
                    dayStr = "0" + dayOfMonth;
                } else {
                    dayStr = "" + dayOfMonth;
                }
                mSubmissionDate.setText(year + "-" + monthStr + "-" + dayStr);
                // The tag holds the end of the selected day, used as the submission deadline
                mSubmissionDate.setTag(year + "-" + monthStr + "-" + dayStr + " 23:59:59");
            }
        });
        datePickerFragment.show(getFragmentManager(), "");
    }

    /**
     * Checks run in order and only the first failure is reported, as a title field error or a
     * snackbar. Title and recipients are required for all kinds, subject and submission date for
     * homework, at least one attachment for albums, and no upload may still be queued. Returns
     * true only when every check passes.
     */
    private boolean validateData() {
        boolean result = false;
        if (getText(mTitle).isEmpty()) {
            mTitle.setError(getString(R.string.error_title_blank));
        } else if (mTargetList == null || mTargetList.isEmpty()) {
            DisplayUtils.showSnackBar(getView(), getString(R.string.error_add_share_with_blank));
        } else if ((mFragmentType == TagsCommonActivity.TYPE_CREATE_HOMEWORK || mFragmentType == TagsCommonActivity.TYPE_EDIT_HOMEWORK) && (mSubjectSpinner.getSelectedItemPosition() == 0)) {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.subject_blank));
        } else if ((mFragmentType == TagsCommonActivity.TYPE_CREATE_HOMEWORK || mFragmentType == TagsCommonActivity.TYPE_EDIT_HOMEWORK) && DisplayUtils.isEmptyOrNull((String) mSubmissionDate.getTag())) {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.select_submission_date));
        } else if ((mFragmentType == TagsCommonActivity.TYPE_CREATE_ALBUM || mFragmentType == TagsCommonActivity.TYPE_EDIT_ALBUM) && mUploadAttachmentFragment.getAttachmentCount() == 0) {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.atleast_one_attachment));
        } else if (!mUploadAttachmentFragment.getQueue().isEmpty()) {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.wait_for_uploading));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Trimmed, so text of only spaces counts as empty in validation.
     */
    private String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void handleSubjectResponse(GetSectionSubjectResponse response) {
        // For homework this reply hides the loader, since loadMessageDetailData leaves it shown
        // for that kind.
        hideLoader();
        subjectsList = response.subjects;
        setClassSubjectAdapter(subjectsList);
    }

    /**
     * Fills the form from a fetched post and switches to edit mode; the options menu is rebuilt so
     * the delete item reflects the loaded author.
     */
    @Override
    public void loadMessageDetailData(MessageDetails messageDetails) {
        // Homework also waits on the subject list, so its loader is hidden in
        // handleSubjectResponse instead.
        if (mFragmentType != TagsCommonActivity.TYPE_CREATE_HOMEWORK && mFragmentType != TagsCommonActivity.TYPE_EDIT_HOMEWORK) {
            hideLoader();
        }

        if (getActivity() != null) getActivity().invalidateOptionsMenu();
        if (messageDetails != null) {
            this.mMessageModel = messageDetails;
            IsCreate = false;
            mAddMore.setVisibility(View.GONE);
            mTitle.setText(messageDetails.title);
            mDescription.setText(Html.fromHtml(messageDetails.messageText));
            mChapter.setText(messageDetails.tocChapterName);
            if (!DisplayUtils.isEmptyOrNull(messageDetails.eventEndTime)) {
                // Only the part before the first space is kept, and the tag gets 23:59:59 to match
                // the format the date picker stores.
                String date = messageDetails.eventEndTime.split(" ")[0];
                mSubmissionDate.setText(date);
                mSubmissionDate.setTag(date + " 23:59:59");
            }
            // Replaces the list built in initViews; a null or empty list opens the delete prompt
            // with isEditable false instead of showing the grid.
            mTargetList = this.mMessageModel.target;
            if (mTargetList != null && mTargetList.size() > 0) {
                mShareWithScroller.setAdapter(new GridViewAdapter(getActivity(), mTargetList, IsCreate));
                mShareWithScroller.setExpanded(true);
            } else {
                onDelete(false);
            }
            // Existing assets are added as already uploaded under the post's asset set code.
            if (this.mMessageModel.messageAssets != null && this.mMessageModel.messageAssets.assets != null) {
                ArrayList<Asset> assetList = this.mMessageModel.messageAssets.assets;
                for (int i = 0; i < assetList.size(); i++) {
                    mUploadAttachmentFragment.addUploadedAttachment(assetList.get(i), this.mMessageModel.messageAssets.assetsSetCode);
                }
                attachmentsContainer.setVisibility(View.VISIBLE);
            }
            updateSpinners(mMessageModel);
            mPostButton.setText("Done");
        }
    }

    /**
     * Picks the message and analytics labels by post kind: create kinds use action Create, edit
     * kinds keep the Update default, and an unmatched kind shows an empty message with an empty
     * action. It then returns RESULT_OK and finishes the activity.
     */
    @Override
    public void showSuccessToast() {
        if (getActivity() != null) {
            String message = "";
            String event="";
            String action="Update";
            String eventName="";
            switch (mFragmentType) {
                case TagsCommonActivity.TYPE_CREATE_HOMEWORK:
                    message = getActivity().getString(R.string.homework_created);
                    event="Homework";
                    eventName="Create Homework";
                    action="Create";
                    break;
                case TagsCommonActivity.TYPE_EDIT_HOMEWORK:
                    message = getActivity().getString(R.string.homework_updated);
                    event="Homework";
                    eventName="Edit Homework";
                    break;
                case TagsCommonActivity.TYPE_CREATE_ALBUM:
                    message = getActivity().getString(R.string.album_created);
                    event="Album";
                    action="Create";
                    eventName="Create Album";
                    break;
                case TagsCommonActivity.TYPE_EDIT_ALBUM:
                    message = getActivity().getString(R.string.album_updated);
                    event="Album";
                    eventName="Edit Album";
                    break;
                case TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT:
                    message = getActivity().getString(R.string.announcement_created);
                    event="Announcement";
                    action="Create";
                    eventName="Create Announcement";
                    break;
                case TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT:
                    message = getActivity().getString(R.string.announcement_updated);
                    event="Announcement";
                    eventName="Edit Announcement";
                    break;
                default:
                    action="";
                    break;

            }
            DisplayUtils.showToast(getActivity(), message);
            getActivity().setResult(Activity.RESULT_OK);
            Utils.trackEvent(getActivity(),event,eventName,action,null);
            getActivity().finish();
        }
    }

    /**
     * A null or empty subject list shows the not-a-subject-teacher message and leaves the screen.
     * The adapter is built once, and later lists are pushed into it.
     */
    private void setClassSubjectAdapter(List<GetSectionSubjectResponse.MasterSubject> list) {
        if (null != list && list.size() > 0) {
            if (mSubjectAdapter == null) {
                createSubjectSpinnerAdapter(list);
            } else {
                mSubjectAdapter.notifyDataSetChanged(list);
            }
        } else {
            DisplayUtils.showToast(getActivity(), getActivity().getString(R.string.not_subj_teacher));
            getActivity().onBackPressed();
        }
    }

    private void createSubjectSpinnerAdapter(List<GetSectionSubjectResponse.MasterSubject> list) {
        if (getActivity() != null) {
            mSubjectAdapter = new SubjectSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, list);
            mSubjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSubjectSpinner.setAdapter(mSubjectAdapter);
            // Same preselection as updateSpinners, for when the post loaded before the subjects;
            // the +1 skips the non-subject first position.
            if (mMessageModel != null && mMessageModel.subjects != null && list != null) {
                for (GetSectionSubjectResponse.MasterSubject temp : list) {
                    if (temp.schoolMasterSubjectCode
                            .equals(mMessageModel.subjects.get(0).subjectCode)) {
                        mSubjectSpinner.setSelection(list.indexOf(temp)+1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Delete shows only for a model with a message code whose postedByUuid equals the current
     * user's uuid; loadMessageDetailData invalidates the menu so this runs again after loading.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_tags_edit_layout, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_delete) {
                if (mMessageModel != null && !DisplayUtils.isEmptyOrNull(mMessageModel.messageCode)
                        && mMessageModel.postedByUuid.equals(UserAgent.getInstance().getUserRole().uuid)) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            onDelete(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation before deleting. With isEditable true it comes from the menu and can
     * be cancelled; with false it comes from a post without recipients, cannot be dismissed by
     * tapping outside, and answering No also leaves the screen. Two delete events are logged when
     * the dialog opens, titled from the action bar when there is one.
     */
    private void onDelete(final boolean isEditable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Utils.trackEvent(getActivity(),DELETE_EVENT_NAME,actionBar!=null?actionBar.getTitle().toString():"",DELETE_EVENT_NAME,null);
            Utils.trackEvent(getActivity(),null,actionBar!=null?actionBar.getTitle().toString():"",DELETE_EVENT_NAME,null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (isEditable) {
                builder.setMessage(getActivity().getString(R.string.post_delete_message));
            } else {
                builder.setMessage(getActivity().getString(R.string.not_editable_delete));
                builder.setCancelable(false);
            }
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The result carries the post and a "delete_post" flag and is set before
                    // leaving, so the calling screen receives it.
                    Intent intent = new Intent();
                    intent.putExtra("message", mMessageModel);
                    intent.putExtra("delete_post", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    getActivity().onBackPressed();
                    // The delete request uses a fresh model holding only the messageCode from the
                    // arguments.
                    MessageDetails messageDetails = new MessageDetails();
                    messageDetails.messageCode = getArguments().getString("messageCode");
                    mTagsPresenter.hitPostDeleteService(messageDetails);
                    // Delete analytics are labelled by post kind, create and edit alike.
                    switch (mFragmentType){
                        case TagsCommonActivity.TYPE_CREATE_HOMEWORK:
                        case TagsCommonActivity.TYPE_EDIT_HOMEWORK:
                            Utils.trackEvent(getActivity(),"Create Homework",
                                    "Create Homework","Delete",logEventRequest);
                            break;
                         case TagsCommonActivity.TYPE_CREATE_ALBUM:
                         case TagsCommonActivity.TYPE_EDIT_ALBUM:
                             Utils.trackEvent(getActivity(),"Create Album",
                                     "Create Album","Delete",logEventRequest);
                         break;
                        case TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT:
                        case TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT:
                            Utils.trackEvent(getActivity(),"Create Announcement",
                                    "Create Announcement","Delete",logEventRequest);
                            break;
                    }

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A post without recipients cannot stay open, so declining the delete still
                    // leaves the screen.
                    if (!isEditable)
                        getActivity().onBackPressed();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            DisplayUtils.hideKeyboard(getActivity());
        }
    }

}
