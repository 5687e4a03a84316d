/*
 * Form for posting a doubt or an answer, or for editing one, backed by ForumPostPresenter. The
 * argument flags forAnswer and forEdit pick one of four modes: edit an answer from the fields
 * passed in, post a new answer to messageCode, edit a doubt whose details are fetched by
 * messageCode, or post a new doubt. Doubts need a subject and a chapter: the subject list is
 * fetched first, and each subject selection fetches its chapters. Images come back from
 * ForumCameraActivity as removable attachment rows, and deletions of saved assets are queued until
 * submit. Once the presenter reports success, a success overlay is shown and the screen navigates
 * away after two seconds.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.ChapterSubjectSpinnerAdapter;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.ForumPostView;
import com.evvalor.educomp.content.presenter.ForumPostPresenter;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.commonutilities.ScalingUtilities;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumPostFragment extends BaseFragment implements ForumPostView, ChapterSubjectSpinnerAdapter.onSelectedItem{
    @BindView(R.id.edt_text)
    EditText edt_text;
    @BindView(R.id.addAttachment)
    TextView addAttachment;
    @BindView(R.id.attachement_container)
    LinearLayout attachmentLayout;
    @BindView(R.id.success_layout)
    RelativeLayout successLayout;
    @BindView(R.id.post_submit_text)
    TextView mPostSubmit;
    @BindView(R.id.subjectSpinner)
    FlipCustomSpinner mSubjectSpinner;
    @BindView(R.id.chapterSpinner)
    FlipCustomSpinner mChapterSpinner;
    @BindView(R.id.til_text)
    TextInputLayout tilText;
    @BindView(R.id.subject_chapter_layout)
    LinearLayout subjectChapterLayout;

    private ForumPostPresenter mPresenter;
    /**
     * Read from arguments in init; together they choose the submit path, the texts and whether the
     * subject and chapter pickers are shown.
     */
    private boolean forAnswer,forEdit;
    /**
     * assetCode is the asset set sent with a post; it starts from arguments and is overwritten by
     * every camera result and, when an answer is edited, by the comment's own set code.
     */
    private String assetCode,messageCode,commentText;
    private int commentID;
    /**
     * Already saved assets of the answer being edited; null when the argument is absent.
     */
    private AssetSet commentAssets;
    /**
     * Set only by showDetailData in doubt-edit mode; while it is null, submit takes the new-doubt
     * call with an empty message code.
     */
    private MessageDetails doubtDetail;
    /**
     * Null until the presenter delivers them; spinner positions run one ahead of these list
     * indexes because position 0 is a header entry.
     */
    private List<ChapterSubjectResponse.ChaptersSubjectResponse> chapterList,subjectList;
    /**
     * Ids of saved attachments the user removed; the server deletes them only when an edit is
     * submitted.
     */
    private ArrayList<String> assetDeleteList;

    @Override
    public int getFragmentLayout() {
        return R.layout.forum_post_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before init because init may call the presenter straight away.
        mPresenter = new ForumPostPresenter(this,getActivity());
        // Must exist before init, since the remove buttons on rows for saved assets add their ids
        // to this list.
        assetDeleteList=new ArrayList<>();
        init();

    }

    private void init(){
        if(getArguments() != null){
            forAnswer = getArguments().getBoolean("forAnswer");
            forEdit = getArguments().getBoolean("forEdit");
            assetCode =getArguments().getString("asset_set_code");
            messageCode=getArguments().getString("messageCode");
            commentText=getArguments().getString("commentText");
            // getInt yields 0 when "commentID" is absent.
            commentID=getArguments().getInt("commentID");
            if(getArguments().getParcelable("commentAssets")!=null){
                commentAssets=getArguments().getParcelable("commentAssets");
            }else {
                commentAssets=null;
            }
            // An image already uploaded before this form opened is shown as a row whose cross
            // button deletes it on the server at once.
            if(getArguments().getParcelable("uri_upload") != null) {
                addImageToLayout((Uri) getArguments().getParcelable("uri_upload"),getArguments().getString("asset_id"));
            }
            if(!DisplayUtils.isEmptyOrNull(getArguments().getString("search_text"))){
               edt_text.setText(getArguments().getString("search_text"));
            }
        }
        hitLogEvents();
        // When an answer is edited, everything comes from arguments and nothing is fetched; when a
        // doubt is edited, its details arrive later in showDetailData; otherwise the form starts
        // empty.
        if (forEdit && forAnswer) {
            if (!DisplayUtils.isEmptyOrNull(commentText)) {
                edt_text.setText(commentText);
            }
            if (commentAssets != null && commentAssets.assets != null && commentAssets.assets.size() > 0) {
                for (Asset asset : commentAssets.assets) {
                    // Only assets of file type "image" get a row; other types are not shown.
                    if (!DisplayUtils.isEmptyOrNull(asset.fileType) && asset.fileType.equals("image")) {
                        addImageToLayout(asset.url, asset.id);
                    }
                }
            }
            mPostSubmit.setText("Update");
        } else if (forEdit && !DisplayUtils.isEmptyOrNull(messageCode)) {
            mPresenter.getMessageDetails(messageCode);
            mPostSubmit.setText("Update");
        } else {
            mPostSubmit.setText("Post");
        }
        // Answers carry no subject or chapter, so the subject list is fetched only for doubts, and
        // chapters follow from a subject selection.
        if(forAnswer){
            subjectChapterLayout.setVisibility(View.GONE);
            tilText.setHint("Explain your answer");
        }else {
            subjectChapterLayout.setVisibility(View.VISIBLE);
            tilText.setHint("Ask your doubt");
            mPresenter.getGuruSubjectList(true);
        }

        // Selections made in code by updatePreSelectedSubject also reach this listener, which then
        // loads the chapters for the preselected subject.
        mSubjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner hands over the list index, -1 for its header entry
                if(position >= 0){
                mPresenter.getGuruChapterListBySubjectId(true,subjectList.get(position).id);
                }
                // The event is tracked on every selection, including the header entry.
                Utils.trackEvent(getActivity(), "Doubt Forum", "Post your doubt", "Subject", logEventRequest);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showDetailData(MessageDetails doubtDetail) {
        // Details are ignored unless the form is in edit mode.
        if(doubtDetail != null && forEdit){
            this.doubtDetail=doubtDetail;
            if(!DisplayUtils.isEmptyOrNull(doubtDetail.messageText)){
                edt_text.setText(doubtDetail.messageText);
            }
            // Subject preselection is tried both here and in showSubjectData, because either
            // response may arrive first; the first attempt does nothing while subjectList is still
            // null.
            if(!DisplayUtils.isEmptyOrNull(this.doubtDetail.guruSubjectName)){
                updatePreSelectedSubject();
            }

            if(doubtDetail.messageAssets != null && doubtDetail.messageAssets.assets != null && doubtDetail.messageAssets.assets.size()>0) {
                for (Asset asset:doubtDetail.messageAssets.assets) {
                    if (!DisplayUtils.isEmptyOrNull(asset.fileType) && asset.fileType.equals("image")) {
                        addImageToLayout(asset.url, asset.id);
                    }
                }
            }
        }
    }

    @OnClick(R.id.addAttachment)
    public void onAddImage() {
        if(forAnswer) {
            logEventRequest.refId=messageCode;
            Utils.trackEvent(getActivity(), "Doubt Forum", "Post your answer", "Add image clicked", logEventRequest);
        }else {
            Utils.trackEvent(getActivity(), "Doubt Forum", "Post your doubt", "Add image clicked", logEventRequest);
        }
        // No more than eight attachment rows are allowed; at eight, the limit is reported instead
        // of opening the camera.
        if(attachmentLayout != null && attachmentLayout.getChildCount() < 8){
        Intent intent = new Intent(getActivity(),ForumCameraActivity.class);
        intent.putExtra("show_search_text",false);
        intent.putExtra("extra_image",true);
        // The camera screen gets the asset set that new images should join: the comment's set when
        // an answer is edited, the current assetCode for a new post, or the doubt's own set when a
        // doubt is edited.
        if(forEdit && forAnswer){
            if(commentAssets != null){
                intent.putExtra("asset_set_code",commentAssets.assetsSetCode);
            }
        }else if(!forEdit && !DisplayUtils.isEmptyOrNull(assetCode)){
            intent.putExtra("asset_set_code",assetCode);
        }else if(forEdit && doubtDetail != null && !DisplayUtils.isEmptyOrNull(doubtDetail.assetSetCode)){
            intent.putExtra("asset_set_code",doubtDetail.assetSetCode);
        }
        // The result returns to onActivityResult under request code 1010.
        startActivityForResult(intent,1010);
        }else {
            showMessage(getString(R.string.already_item_selected, "8"));
        }
}

    @OnClick(R.id.post_cancel_text)
    public void onPostCancelClick(){
        if(getActivity() != null && isAdded()){
            // Opens the forum list screen without finishing the activity that hosts this form.
            getActivity().startActivity(new Intent(getContext(),ContentFourmActivity.class));
        }
    }

    @OnClick(R.id.post_submit_text)
    public void onPostTextClick(){
        // Nothing is sent or tracked unless checkForMandateFields passes.
        if(getActivity() != null && isAdded() && checkForMandateFields()) {
            // When an answer is edited, the removed saved assets are deleted before the update
            // call, and the comment's set code replaces assetCode whenever it has one.
            if(forAnswer &&  forEdit){
                commentText=DisplayUtils.ToString(edt_text.getText());
                if (commentAssets!=null && commentAssets.assetsSetCode!=null){
                    assetCode=commentAssets.assetsSetCode;
                }
                deleteAssetsIfAny();
                mPresenter.hitCommentUpdateService(commentText,commentID,assetCode);
                return;
            } else if(forAnswer && !DisplayUtils.isEmptyOrNull(messageCode)){
                mPresenter.hitPostAnswer(messageCode,DisplayUtils.ToString(edt_text.getText()),assetCode);
                return;
            } else {
                // Both spinners must be past the header entry; for example, spinner position 3
                // maps to list index 2.
                if (chapterList != null && chapterList.size() > 0 && subjectList != null && subjectList.size() > 0  && mSubjectSpinner.getSelectedItemPosition()>0 && mChapterSpinner.getSelectedItemPosition()>0) {
                    String chapterID = DisplayUtils.ToString(chapterList.get(mChapterSpinner.getSelectedItemPosition() - 1).id);
                    String subjectID = DisplayUtils.ToString(subjectList.get(mSubjectSpinner.getSelectedItemPosition() - 1).id);
                    if(forEdit && doubtDetail !=null){
                        deleteAssetsIfAny();
                        // An edited doubt keeps its own asset set and falls back to the latest
                        // uploaded set code only when it has none.
                        mPresenter.createNewMessage(DisplayUtils.ToString(edt_text.getText()),chapterID,subjectID,DisplayUtils.isEmptyOrNull(doubtDetail.assetSetCode) ? assetCode : doubtDetail.assetSetCode,doubtDetail.messageCode);
                    }else{
                        mPresenter.createNewMessage(DisplayUtils.ToString(edt_text.getText()),chapterID,subjectID,assetCode,"");
                    }
                }
            }
            // Both answer branches return early, so this tracking runs only after the doubt
            // branch; forAnswer can be true here only when messageCode was empty.
            if(forAnswer){
                logEventRequest.refId=messageCode;
                Utils.trackEvent(getActivity(), "Doubt Forum", "Post your answer", "Post_Clicked" , logEventRequest);
            }else {
                Utils.trackEvent(getActivity(), "Doubt Forum", "Post your doubt", "Post_Clicked" , logEventRequest);
            }
        }
    }

    private void deleteAssetsIfAny(){
        // One delete call is made per queued id without waiting for replies, and the list is
        // cleared so that a second submit does not repeat them.
        if(assetDeleteList.size()>0){
            for(String assetId : assetDeleteList){
                mPresenter.hitDeleteAttachmentApi(assetId);
            }
            assetDeleteList.clear();
        }
    }
    private boolean checkForMandateFields(){
        // Passes when there is non-blank text or at least one attachment row; doubts also need
        // both spinners past the header. For example, blank text with no rows shows "Please add
        // title or attachment." and returns false.
        if(!(DisplayUtils.isEmptyOrNull(edt_text.getText().toString().trim())) || attachmentLayout.getChildCount() > 0){
            if(!forAnswer){
               if(mSubjectSpinner.getSelectedItemPosition()>0 && mChapterSpinner.getSelectedItemPosition()>0){
                   return true;
               }else {
                   showMessage("Please select subject and chapter.");
                   return false;
               }
            }
            return true;
        }else {
            showMessage("Please add title or attachment.");
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A result without an image uri is reported as unsupported.
        if(requestCode == 1010 && resultCode== Activity.RESULT_OK){
            if(data != null && data.getParcelableExtra("uri_upload") != null){
                // Every image result replaces assetCode with the returned set code, which is null
                // when the extra is missing.
                assetCode = data.getStringExtra("asset_set_code");
                addImageToLayout((Uri) data.getParcelableExtra("uri_upload"),data.getStringExtra("asset_id"));
            }else {
                showMessage("This attachment format is not supported");
            }
        }
    }

    /**
     * Row for an image uploaded in this session: the row is tagged with its asset id, and the
     * cross holds the row so its listener can remove that exact row.
     */
    private void addImageToLayout(Uri imageUri,String assetID){
        if(imageUri != null){
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_attachment_layout,null);
            ImageView image = layout.findViewById(R.id.attachment_image);
            final ImageView cross = layout.findViewById(R.id.delete_image);
            layout.setTag(assetID);
            cross.setVisibility(View.VISIBLE);
            cross.setTag(layout);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // New uploads are deleted on the server as soon as they are removed,
                        // unlike saved assets, whose deletion waits for submit.
                        mPresenter.hitDeleteAttachmentApi((String) layout.getTag());
                        attachmentLayout.removeView((View) cross.getTag());
                }
            });
            // The bitmap is decoded from the uri's path component, sized to the image view's
            // maximum width and height.
            image.setImageBitmap(ScalingUtilities.decodeResource(imageUri.getPath(),image.getMaxWidth(),image.getMaxHeight(),ScalingUtilities.ScalingLogic.CROP));
            attachmentLayout.addView(layout);
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Row for an asset already saved on the server; removing it only queues its id, so leaving the
     * form without submitting keeps the asset.
     */
    private void addImageToLayout(String url,String assetID){
        if(!DisplayUtils.isEmptyOrNull(url)){
            final View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_attachment_layout,null);
            ImageView image = layout.findViewById(R.id.attachment_image);
            final ImageView cross = layout.findViewById(R.id.delete_image);
            layout.setTag(assetID);
            cross.setVisibility(View.VISIBLE);
            cross.setTag(layout);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    assetDeleteList.add((String) layout.getTag());
                    attachmentLayout.removeView((View) cross.getTag());
                }
            });
            DisplayUtils.loadImageIntoImageView(getActivity(),url, image);
            attachmentLayout.addView(layout);
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the mode each time the fragment resumes.
        if(forAnswer){
            setTitle("Answer");
        }else {
            setTitle("Doubt");
        }
    }

    @Override
    public void showChapterData(ChapterSubjectResponse response) {
        // The list is stored even when the fragment is detached, while the spinner is only filled
        // when it is attached.
        chapterList = response.response;
        if(getActivity() != null && isAdded()) {
            ChapterSubjectSpinnerAdapter adapter = new ChapterSubjectSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, chapterList,true,this);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mChapterSpinner.setAdapter(adapter);
            // The chapter is preselected only when a doubt is edited and its details are already
            // loaded.
            if(forEdit && doubtDetail != null && !DisplayUtils.isEmptyOrNull(doubtDetail.guruChapterName)) {
                updatePreSelectedChapter();
            }
        }
    }

    @Override
    public void showSubjectData(ChapterSubjectResponse response) {
        subjectList = response.response;
        if(getActivity() != null && isAdded()) {
            ChapterSubjectSpinnerAdapter adapter = new ChapterSubjectSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, subjectList,true,this);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSubjectSpinner.setAdapter(adapter);
            if(forEdit && doubtDetail != null && !DisplayUtils.isEmptyOrNull(doubtDetail.guruSubjectName)) {
                updatePreSelectedSubject();
            }
        }
    }
    private void updatePreSelectedSubject(){
        // The first entry whose id matches the doubt's subject id, ignoring case, is selected one
        // position further on to skip the header; a match at index 0 selects position 1.
        if (subjectList != null && subjectList.size() >0){
            for(ChapterSubjectResponse.ChaptersSubjectResponse response : subjectList){
                if(response.id.equalsIgnoreCase(String.valueOf(doubtDetail.guruSubjectId))){
                    mSubjectSpinner.setSelection(subjectList.indexOf(response)+1);
                    break;
                }
            }
        }
    }
    private void updatePreSelectedChapter(){
        // Same matching as for subjects, using the doubt's chapter id against chapterList.
        if (chapterList != null && chapterList.size() >0){
            for(ChapterSubjectResponse.ChaptersSubjectResponse response : chapterList){
                if(response.id.equalsIgnoreCase(String.valueOf(doubtDetail.guruChapterId))){
                    mChapterSpinner.setSelection(chapterList.indexOf(response)+1);
                    break;
                }
            }
        }
    }

    @Override
    public void onSelection(int position) {

    }


    @Override
    public void onPostCreated() {
        // The success overlay is shown at once, and navigation happens 2000 ms later: to the
        // detail screen of messageCode when there is one, otherwise to the forum list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, so navigation only happens
                // while an activity is still attached.
                if(getActivity() != null) {
                    if(!DisplayUtils.isEmptyOrNull(messageCode)){
                        Intent intent = new Intent(getContext(), ContentForumDetailsActivity.class);
                        intent.putExtra("messageCode", messageCode);
                        getContext().startActivity(intent);
                    }else {
                        getActivity().startActivity(new Intent(getContext(), ContentFourmActivity.class));
                    }
                }
            }
        },2000);
        this.successLayout.setVisibility(View.VISIBLE);
        LottieAnimationView animationView = (LottieAnimationView) successLayout.findViewById(R.id.success_tick_animation);
        animationView.playAnimation();
        // The texts are chosen by mode; an edited doubt gets the same texts as a new doubt.
        if(forAnswer && forEdit) {
            ((TextView) successLayout.findViewById(R.id.success_text)).setText("Answer Updated");
            ((TextView) successLayout.findViewById(R.id.post_created_text)).setText("");
        }else if(forAnswer){
            ((TextView) successLayout.findViewById(R.id.success_text)).setText("Answer Posted");
            ((TextView) successLayout.findViewById(R.id.post_created_text)).setText("");
        }else {
            ((TextView) successLayout.findViewById(R.id.post_created_text)).setText("Doubt Posted");
            ((TextView) successLayout.findViewById(R.id.success_text)).setText("Your doubt will be cleared \n within 24 hours");
        }
    }

    /**
     * hit Log Events
     */
    private void hitLogEvents() {
        // Called from init after the arguments are read, so forAnswer already reflects the mode.
        if(forAnswer) {
            Utils.trackEvent(getActivity(), "Doubt Forum", "Post your answer", "Landing", logEventRequest);
        }else {
            Utils.trackEvent(getActivity(), "Doubt Forum", "Post your doubt", "Landing", logEventRequest);
        }
    }
}
