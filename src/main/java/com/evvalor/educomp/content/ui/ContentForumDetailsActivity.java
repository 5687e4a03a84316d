/*
 * Shows one forum doubt post with its attachments, answers and option menu, and passes user
 * actions to ForumDetailPresenter, which reports back through the ForumDetailView and
 * CommentClickView callbacks. initialize reads the "messageCode" extra and asks the presenter for
 * the post. showDetailData then fills the header, builds the attachment thumbnails and requests
 * page 1 of answers, which arrive in showCommentsList. Further pages come from the endless scroll
 * listener and are appended to the adapter, while the verify, follow, answer-delete and feedback
 * callbacks call initialize again to reload the screen. Ban reports pass through the commentModel
 * and action fields, which are set before BanUserDialog opens and read back in onBanSubmit.
 */
package com.evvalor.educomp.content.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.AnswerListAdapter;
import com.evvalor.educomp.content.model.MenuItems;
import com.evvalor.educomp.content.presenter.ForumDetailPresenter;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.commonutilities.FileDownloadManager;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.DeepLinkResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class ContentForumDetailsActivity extends BaseActivity implements ForumDetailView, CommentClickView, View.OnClickListener, BanUserDialog.OnBanSubmitListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.moreButton)
    ImageView moreButton;
    @BindView(R.id.resolved)
    TextView resolvedTag;
    @BindView(R.id.answers_count)
    TextView answersCount;
    @BindView(R.id.posted_by_name)
    TextView postedBy;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.posted_time)
    TextView postedTime;
    @BindView(R.id.scroll_layout)
    LinearLayout scroll_layout;
    @BindView(R.id.recycler_forum)
    RecyclerView commentsRecycler;
    @BindView(R.id.answers_list_layout)
    LinearLayout commentsListLayout;
    @BindView(R.id.card_view_frame)
    FrameLayout viewDetails;

    @BindView(R.id.followers_count)
    TextView followersCount;

    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.countOfAnswers)
    TextView countOfAnswers;
    @BindView(R.id.subjectChapterLayout)
    LinearLayout subjectChapterLayout;

    @BindView(R.id.subjectChapterLayoutName)
    LinearLayout subjectChapterLayoutValues;

    @BindView(R.id.subjectName)
    TextView subjectName;

    @BindView(R.id.chapterName)
    TextView chapterName;

    /**
     * Answer targeted by the pending ban dialog; null means the ban applies to the post itself.
     */
    private CreateCommentResponse.CommentResponseData commentModel;
    /**
     * Post details from the latest showDetailData call; the follow button, the option menu and
     * getDataFromApi all read it, so they act on nothing until details have arrived.
     */
    private MessageDetails doubt;

    private ForumDetailPresenter mDetailPresenter;
    /**
     * Read again from the launching intent on every initialize call.
     */
    private String mMessageCode;
    private LinearLayoutManager llm;
    /**
     * Its resetState is called in onResume, so paging starts again from the first page after the
     * screen returns to the foreground.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    private AnswerListAdapter mCommentsAdapter;
    /**
     * Set true when the answer screen opens and false on each scroll load; while true,
     * showCommentsList replaces the adapter instead of appending to it.
     */
    private boolean forAnswer;
    /**
     * Assigned only in bindAttachmentView, where showDetailData passes this activity; toasts that
     * run before the first details arrive use this field.
     */
    private Context mContext;
    private Toolbar mToolbar;
    /**
     * Report action chosen for the pending ban dialog; onBanSubmit does nothing while it is null.
     */
    private String action;


    @Override
    protected int getContentView() {
        return R.layout.forum_doubt_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initialize, which changes the visibility of the bound answer
        // list layout.
        ButterKnife.bind(this);
        // The presenter has to exist before initialize, because initialize calls it right away.
        mDetailPresenter = new ForumDetailPresenter(this, this);
        initialize();
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("Doubt");

        setTitle("Doubt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        llm = new LinearLayoutManager(this);
        commentsRecycler.setLayoutManager(llm);

        // The page index supplied by the listener goes straight to the presenter, and clearing
        // forAnswer makes the returned page append to the list already shown.
        mScrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int pageIndex, int totalItemsCount, RecyclerView view) {
                forAnswer = false;
                mDetailPresenter.getCommentsList(mMessageCode,pageIndex);
            }
        };
        // Reads mMessageCode, which initialize has already filled in a few lines above, so the
        // order of these steps matters.
        logEventRequest.refId = mMessageCode;
        commentsRecycler.addOnScrollListener(mScrollListener);
        Utils.trackEvent(this, "Doubt Forum", "Post Detail Page", "Landing", logEventRequest);
        // Share and follow taps are both handled by this activity's onClick.
        share.setOnClickListener(this);
        follow.setOnClickListener(this);
    }

    /**
     * Status 0 reports an answer marked unverified and status 1 one marked verified; a false
     * result or any other status leaves the screen as it is.
     */
    @Override
    public void verifyResult(Boolean result,int status) {
        if(result && status == 0){
            Toast.makeText(mContext, "Answer marked as unverified", Toast.LENGTH_SHORT).show();
            initialize();
        }
        if(result && status == 1){
            Toast.makeText(mContext, "Answer marked as verified", Toast.LENGTH_SHORT).show();
            initialize();

        }

    }
    @Override
    public void followUnFollow(Boolean result,int status) {
        // The button text is updated at once; the refresh that follows may set it again from the
        // post's option list.
        if(result && status == 0){
            Toast.makeText(getApplicationContext(), "Post unfollowed successfully", Toast.LENGTH_SHORT).show();
            follow.setText("Follow");
            initialize();
        }
        if (result && status == 1){
            Toast.makeText(getApplicationContext(), "Post followed successfully", Toast.LENGTH_SHORT).show();
            follow.setText("Unfollow");
            initialize();
        }

    }

    @Override
    public void deleteResult(Boolean result) {
        // The post no longer exists, so the screen closes instead of reloading.
        if(result ){
            Toast.makeText(getApplicationContext(), "Post deleted successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void deleteCommentResult(Boolean result) {
        if(result){
            Toast.makeText(mContext, "Answer deleted successfully", Toast.LENGTH_SHORT).show();
            initialize();
        }
    }

    @Override
    public void addNewComment(CreateCommentResponse commentResponse) {
      // no implementation
    }

    /**
     * Called by BanUserDialog with the reason the user entered; which report is sent depends on
     * the commentModel and action pair left by banUser or banUserPostLevel.
     */
    @Override
    public void onBanSubmit(String reason) {
        if(commentModel != null && action != null){

            // commentModel is set only by banUser for an answer. banUserPostLevel sets action
            // and clears commentModel.
            String message_group = commentModel.message_group;
            String message_code = Integer.toString(commentModel.id);

            mDetailPresenter.hitReportService(message_group,message_code,action,reason);
        }

        // This post-level report is sent only when no answer is targeted and a message code is
        // present. It uses an empty string as the comment code, whereas
        // reportDoubt passes null there.
        else if(mMessageCode != null &&  action != null){

            mDetailPresenter.hitReportService(mMessageCode,"",action,reason);


        }

    }
    /**
     * Starts a full reload: it re-reads the post code, hides the answers and drops the adapter, so
     * the next answer page builds a new list.
     */
    public void initialize() {
        mMessageCode = getIntent().getStringExtra("messageCode");
        // The list stays hidden until showCommentsList receives at least one answer.
        commentsListLayout.setVisibility(View.INVISIBLE);
        // With a missing or empty code no request is made, and the screen keeps whatever it
        // already shows.
        if (!DisplayUtils.isEmptyOrNull(mMessageCode)) {
            mDetailPresenter.getMessageDetails(mMessageCode, false);
            if(!NetworkUtils.isConnected(getBaseContext())){
                mDetailPresenter.getMessageDetails(mMessageCode, false);
            }
        }
        mCommentsAdapter = null;
    }



    /**
     * Builds a thumbnail strip of at most two image assets and stores the post on each thumbnail
     * so onClick can open the full viewer.
     */
    public void bindAttachmentView(MessageDetails message, Context context) {

        mContext = context;
        ArrayList<Asset> messageAssets = null;

        if (message.messageAssets != null && message.messageAssets.assets != null) {
            messageAssets = message.messageAssets.assets;
        }
        // A post with no asset list, or an empty one, hides the strip completely.
        if (messageAssets == null || messageAssets.size() < 1) {
            scroll_layout.setVisibility(View.GONE);
        } else {
            scroll_layout.setVisibility(View.VISIBLE);

            // Old thumbnails are removed first, because every refresh calls this method again.
            scroll_layout.removeAllViews();
            LinearLayout gallery = new LinearLayout(mContext);
            gallery.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            gallery.setLayoutParams(layoutParams);

            // len counts every asset, not just images, so the "+N" counter includes videos and
            // other files. With four assets of which the first is a file and the rest are images,
            // the file is skipped, the second asset becomes the first thumbnail, and that
            // thumbnail shows "+3".
            int len = messageAssets.size();
            // at most two thumbnails are shown; the first one carries the "+N" counter
            for (int count = 0; count < len && gallery.getChildCount() <=1; count++) {

                // The asset url is stored relative, and a fixed base is put in front of it.
                String imagePath = "https://cdn.example/" + messageAssets.get(count).url;

                String fileType = messageAssets.get(count).fileType;

                View view = LayoutInflater.from(mContext).inflate(R.layout.forum_attachment_layout, null);

                ImageView imgView = (ImageView) view.findViewById(R.id.attachment_image);
                TextView textCount = view.findViewById(R.id.text_count);
                // Only assets whose type is "image", in any letter case, produce a thumbnail;
                // other assets still run the counter check below on a view that is never added.
                if(fileType.equalsIgnoreCase("image") ) {

                    RequestOptions requestOptions = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.ic_default_image)
                            .error(R.drawable.ic_default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext)
                            .load(imagePath)
                            .apply(requestOptions)
                            .into(imgView);

                    // The keyed tag carries the whole post so the click handler can rebuild the
                    // full asset list.
                    imgView.setTag(R.id.scroll_layout, message);
                    imgView.setOnClickListener(this);
                    // The default tag holds this thumbnail's index among the thumbnails added so
                    // far, 0 or 1. It is read before addView, so the first thumbnail gets 0.
                    // onClick maps it to the "position" extra in the viewer list.
                    imgView.setTag(gallery.getChildCount());

                    gallery.addView(view);
                }
                if(gallery.getChildCount() == 1 && len >1){
                    textCount.setVisibility(View.VISIBLE);
                    textCount.setText("+"+(len-1));
                }else{
                    textCount.setVisibility(View.GONE);
                }
            }
            scroll_layout.addView(gallery);

        }
    }


    /**
     * Requests answer page 1 only once the post is loaded and its first comment entry carries a
     * count of zero or more; showDetailData uses the same test to decide whether the answer count
     * is shown.
     */
    private void getDataFromApi() {
        if (doubt != null && doubt.comments != null && doubt.comments.size() > 0 && doubt.comments.get(0).commentCount >= 0) {
            mDetailPresenter.getCommentsList(mMessageCode,1);
        }


    }

    /**
     * Coming back from the edit or answer screen reloads the answers from page 1 with a fresh
     * adapter; if no details have loaded yet, getDataFromApi asks for nothing and showDetailData
     * requests the answers later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCommentsAdapter = null;
        mScrollListener.resetState();
        getDataFromApi();
    }

    @Override
    public void onClick(View view) {
        // The download icon's tag holds the string handed to the download manager.
        if (view.getId() == R.id.file_download_icon) {
            FileDownloadManager.getInstance().startDownload((String) view.getTag(), mContext);
            Utils.trackEvent(mContext, "Noticeboard", "Noticeboard", "Attachment Download", null);
        }
        if (view.getId() == R.id.share) {
            Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Share button clicked", null);
            mDetailPresenter.getShareDeepLink(mMessageCode);
        }
        if (view.getId() == R.id.follow) {
            Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Follow button clicked", null);
            // The current button label decides the direction: "Follow" sends a follow request and
            // any other text sends an unfollow.
            if(follow.getText().toString().equals("Follow")){
                mDetailPresenter.hitPostFollowService(doubt, true);
            }else{
                mDetailPresenter.hitPostFollowService(doubt, false);
            }

        } else if (view.getId() == R.id.gallery_asset_img || view.getId() == R.id.attachment_image) {

            MessageDetails details = (MessageDetails)view.getTag(R.id.scroll_layout);
            ArrayList<Asset> assets = details.messageAssets.assets;

            ArrayList<AttachmentFullScreenModel> attachmentFullScreenModelList = new ArrayList<>();
            // The tag index counts image thumbnails only, while the viewer list also holds videos,
            // so the index is converted here. With assets [video, image, image], the video goes in
            // at slot 0 and the first image at slot 1, so tapping the first thumbnail opens at
            // position 1.
            int imageIndex = ((Integer) view.getTag()).intValue();
            int imagesSeen = 0;
            int position = 0;
            for(Asset asset :assets) {
                if (asset.fileType.equalsIgnoreCase("image")) {
                    if (imagesSeen == imageIndex) {
                        position = attachmentFullScreenModelList.size();
                    }
                    imagesSeen++;

                    // Images and videos get the CDN base prepended, as in bindAttachmentView.
                    // Other file types are left out.
                    AttachmentFullScreenModel attachmentModel = new AttachmentFullScreenModel(asset.fileType, "https://cdn.example/" + asset.url);

                    attachmentFullScreenModelList.add(attachmentModel);
                }
                if (asset.fileType.equals("video")) {
                    AttachmentFullScreenModel attachmentModel = new AttachmentFullScreenModel(asset.fileType, "https://cdn.example/" + asset.url);

                    attachmentFullScreenModelList.add(attachmentModel);
                }
            }

            Intent intent = new Intent(mContext, AttachmentViewerActivity.class);
            // The viewer receives the position as a string, not an int.
            intent.putExtra("position", ""+position);
            intent.putParcelableArrayListExtra("asset", attachmentFullScreenModelList);
            mContext.startActivity(intent);
        }
    }

    /**
     * A null result is ignored, so the previous contents stay on screen. Otherwise this fills the
     * header, binds the attachments, starts the answer request and wires the more button.
     */
    @Override
    public void showDetailData(MessageDetails details) {
        if (details != null) {
            viewDetails.setVisibility(View.VISIBLE);
            doubt = details;
            // The follow label follows the option names "Follow" or "Unfollow"; when neither is
            // present, the label keeps its current text.
            if(doubt!=null && doubt.optionList != null && doubt.optionList.size()>0){
                Iterator<MenuItems> itr = doubt.optionList.iterator();
                while (itr.hasNext()){
                    MenuItems item = itr.next();
                    if(item.name.equals("Follow")){
                        follow.setText("Follow");
                    }else if(item.name.equals("Unfollow")){
                        follow.setText("Unfollow");
                    }
                }
            }

            if (!DisplayUtils.isEmptyOrNull(details.messageText)) {
                title.setText(details.messageText);
            }

            if (!DisplayUtils.isEmptyOrNull(details.role)) {
                String roleName = Utils.getRoleName(details.role);
                if (!DisplayUtils.isEmptyOrNull(roleName)) {
                    role.setVisibility(View.VISIBLE);
                    role.setText(roleName);
                }
            }

            if (details.postedByName != null) {
                String postedBy_name = DisplayUtils.ToString(details.postedByName.trim());
                postedBy.setText(postedBy_name);

                // Only isPremium equal to 1 shows the author name in purple; any other value shows
                // grey.
                if(details.isPremium == 1){
                    postedBy.setTextColor(getResources().getColor(R.color.color_purple));
                }else{
                    postedBy.setTextColor(getResources().getColor(R.color.grey_dark));
                }

            }
            if (!DisplayUtils.isEmptyOrNull(details.displayTime)) {
                postedTime.setText(", " + details.displayTime);
            }

            // Counts of 1 or less take the singular, so 0 is shown as "0 \n Follower".
            followersCount.setText(details.followersCount + (details.followersCount <=1 ? " \n Follower" :"\n Followers"));


            // Without a usable count on the first comment entry, both the count and the answer
            // list are hidden.
            if (details.comments != null && details.comments.size() > 0 && details.comments.get(0).commentCount >= 0) {
                answersCount.setVisibility(View.VISIBLE);
                setAnswersCount(details.comments.get(0).commentCount);
            } else {
                answersCount.setVisibility(View.GONE);
                commentsListLayout.setVisibility(View.GONE);
            }

            if (details.isResolved == 1) {
                resolvedTag.setVisibility(View.VISIBLE);
            } else {
                resolvedTag.setVisibility(View.GONE);
            }



            // Passing this activity also sets mContext, which the toasts and the attachment viewer
            // depend on.
            bindAttachmentView(details, this);
            getDataFromApi();
            // The subject and chapter rows appear only when both names are present; otherwise they
            // keep their earlier visibility.
            if(!DisplayUtils.isEmptyOrNull(details.guruChapterName) && !DisplayUtils.isEmptyOrNull(details.guruSubjectName)){

                subjectChapterLayout.setVisibility(View.VISIBLE);
                subjectChapterLayoutValues.setVisibility(View.VISIBLE);
                subjectName.setText(details.guruSubjectName);
                chapterName.setText(details.guruChapterName);

            }

            // The more button gets a listener only when the post has an option list; a tap logs
            // the event and opens the menu.
            if(details.optionList!=null){
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logEventRequest.refId = details.messageCode;
                        Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Post Options clicked", logEventRequest);
                        showPopUpMenu(view);
                    }
                });
            }


        }
    }

    /**
     * Builds the post's option menu at runtime from doubt.optionList; the menu resource is
     * inflated and then cleared at once, so none of its entries are shown.
     */
    private void showPopUpMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.forum_doubt_menu, popup.getMenu());
        popup.getMenu().clear();

        if (doubt != null && doubt.optionList != null && doubt.optionList.size() > 0) {
            Iterator<MenuItems> itr = doubt.optionList.iterator();
            while (itr.hasNext()) {
                MenuItems item = itr.next();
                // Options missing an action or a name are left out of the menu.
                if(!DisplayUtils.isEmptyOrNull(item.action) && !DisplayUtils.isEmptyOrNull(item.name)) {
                    if(item.name.equals("Follow")){
                        follow.setText("Follow");
                    }else if(item.name.equals("Unfollow")){
                        follow.setText("Unfollow");
                    }
                    MenuItem menuItem = popup.getMenu().add(item.name);
                    final String action = item.action;
                    final boolean isEnabled = item.enabled;
                    final String message = item.msg;
                    // A disabled report option stays tappable when it has a message, so the tap
                    // shows that message instead of sending a report.
                    menuItem.setEnabled(isEnabled || (message != null && (action.equals("report_abuse") || action.equals("report_spam"))));
                    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem clickedItem) {
                            logOptionItemClickEvent(doubt,action);
                            // Each tap is logged before the action runs; an action not listed here
                            // returns false, which leaves the click unhandled.
                            switch (action) {
                                case "delete":
                                    mDetailPresenter.hitPostDeleteService(doubt);
                                    return true;
                                case "follow":
                                    mDetailPresenter.hitPostFollowService(doubt,true);
                                    return true;
                                case "unfollow":
                                    mDetailPresenter.hitPostFollowService(doubt,false);
                                    return true;
                                case "edit":
                                    openDoubtEditScreen();
                                    return true;
                                case "report_spam":
                                    if(isEnabled){
                                        reportDoubt(action,null);
                                    }else if(message != null){
                                        showMessage(message);
                                    }
                                    return true;
                                case "report_abuse":
                                    if(isEnabled){
                                        reportDoubt(action,null);
                                    }else if(message != null){
                                        showMessage(message);
                                    }
                                    return true;

                                case "ban_user":
                                    banUserPostLevel(action);
                                    return true;
                                default:
                                    return false;
                            }

                        }
                    });
                }
            }

        }
        popup.show();
    }

    /**
     * Writes the post code and the chosen action into the shared log request before sending the
     * event.
     */
    private void logOptionItemClickEvent(MessageDetails model, String action) {
        logEventRequest.refId = model.messageCode;
        logEventRequest.refType = action;
        Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Post Option item clicked", logEventRequest);

    }

    /**
     * Opens the create screen in edit mode for the post; returning triggers onResume, which
     * reloads the answers.
     */
    private void openDoubtEditScreen() {
        Intent intent = new Intent(this, ForumPostCreateActivity.class);
        intent.putExtra("isSimilarDoubts", false);
        intent.putExtra("forEdit", true);
        intent.putExtra("messageCode",mMessageCode);
        startActivity(intent);
    }

    /**
     * Appends a page to the existing adapter unless none exists or an answer was just posted, in
     * which case a new adapter replaces it; each non-empty page also updates the answer count.
     */
    @Override
    public void showCommentsList(CommentListResponse.CommentListData postResponse) {

        if(postResponse!=null && postResponse.comment!=null && postResponse.comment.size()>0){
            setAnswersCount(postResponse.commentCount);
            commentsListLayout.setVisibility(View.VISIBLE);
            if (mCommentsAdapter != null && !forAnswer) {
                mCommentsAdapter.getAdapterData().addAll(postResponse.comment);
                mCommentsAdapter.notifyDataSetChanged();
            } else {
                mCommentsAdapter = new AnswerListAdapter(postResponse.comment, this,this);
                commentsRecycler.setAdapter(mCommentsAdapter);
                // Nested scrolling is turned off so the list scrolls together with the surrounding
                // layout.
                ViewCompat.setNestedScrollingEnabled(commentsRecycler, false);
            }
        }else{
            // An empty page hides the list only when nothing is shown yet, so reaching the last
            // page keeps the answers already on screen.
            if (mCommentsAdapter == null || mCommentsAdapter.getAdapterData() == null || mCommentsAdapter.getAdapterData().size() == 0) {
                commentsListLayout.setVisibility(View.GONE);
            }
        }



    }

    /**
     * The result comes back through deleteCommentResult, which reloads the screen.
     */
    @Override
    public void commentDelete(CreateCommentResponse.CommentResponseData commentModel) {
        mDetailPresenter.hitCommentDeleteService(commentModel);


    }

    /**
     * Marks the answer verified; the result returns through verifyResult with status 1.
     */
    @Override
    public void verifyComment(CreateCommentResponse.CommentResponseData commentModel) {
        mDetailPresenter.hitVerifyCommentService(commentModel,true);

    }

    /**
     * A null action logs that an answer's option menu was opened; any other action logs the chosen
     * item and records it as refType.
     */
    @Override
    public void logCommentOptionClick(CreateCommentResponse.CommentResponseData commentModel, String action) {
        if(action == null){
            logEventRequest.refId = Integer.toString(commentModel.id);
            Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Answer Options clicked", logEventRequest);
        }else{

            logEventRequest.refId = Integer.toString(commentModel.id);
            logEventRequest.refType = action;
            Utils.trackEvent(mContext, "Doubt Forum", "Post Detail Page", "Answer Option item clicked", logEventRequest);
        }


    }

    /**
     * Reports an answer, using its message group and its id as a string.
     */
    @Override
    public void reportComment(CreateCommentResponse.CommentResponseData commentModel, String action,String details) {
        String message_group = commentModel.message_group;
        String message_code = Integer.toString(commentModel.id);
        mDetailPresenter.hitReportService(message_group,message_code,action,details);
    }

    /**
     * Reports the post itself, with null in the answer code slot.
     */
    private void reportDoubt(String action,String details) {
        mDetailPresenter.hitReportService(mMessageCode,null,action,details);
    }

    /**
     * The result returns through verifyResult with status 0.
     */
    @Override
    public void unVerifyComment(CreateCommentResponse.CommentResponseData commentModel) {
        mDetailPresenter.hitVerifyCommentService(commentModel,false);
    }

    /**
     * Shows the server message, or a fallback text when the message is empty, and then reloads the
     * screen in either case.
     */
    @Override
    public void showCommentFeedback(String message) {
        if(mContext!=null){
            if(!DisplayUtils.isEmptyOrNull(message)){
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, "Action performed successfully", Toast.LENGTH_SHORT).show();
            }
        }
        initialize();

    }

    @Override
    public void showShareDeeplink(DeepLinkResponse deepLinkResponse) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, DisplayUtils.ToString(deepLinkResponse.title));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, DisplayUtils.ToString(deepLinkResponse.subject));
        // The share text is the link text followed by two spaces and the url.
        sendIntent.putExtra(Intent.EXTRA_TEXT, DisplayUtils.ToString(deepLinkResponse.text) + "  " + DisplayUtils.ToString(deepLinkResponse.url));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using ?"));
    }

    /**
     * Prepares a post-level ban: clearing commentModel sends onBanSubmit to its post-level branch.
     */
    public void banUserPostLevel(String action){

        this.commentModel = null;
        this.action = action;
        BanUserDialog dialog = new BanUserDialog();
        dialog.setBanSubmitListener(this);
        dialog.show(getFragmentManager(), "ban_user");
    }

    /**
     * Prepares an answer-level ban; the stored answer gives onBanSubmit its message group and id.
     */
    @Override
    public void banUser(CreateCommentResponse.CommentResponseData commentModel, String action)  {
        this.commentModel = commentModel;
        this.action = action;
        BanUserDialog dialog = new BanUserDialog();
        dialog.setBanSubmitListener(this);
        dialog.show(getFragmentManager(), "ban_user");


    }

    /**
     * Opens the create screen in answer-edit mode with the answer's text, assets and id, along
     * with the post code.
     */
    @Override
    public void editComment(CreateCommentResponse.CommentResponseData commentModel) {

        Intent intent = new Intent(this, ForumPostCreateActivity.class);
        intent.putExtra("isSimilarDoubts", false);
        intent.putExtra("forEdit", true);
        intent.putExtra("forAnswer", true);
        intent.putExtra("commentText",commentModel.comment);
        intent.putExtra("commentAssets", commentModel.commentAssets);
        intent.putExtra("commentID", commentModel.id);
        intent.putExtra("messageCode",mMessageCode);
        startActivity(intent);


    }

    /**
     * Opens the create screen for a new answer; forAnswer makes the next answer page replace the
     * list instead of adding to it.
     */
    @OnClick(R.id.answer_button)
    public void onAnswerPostClick() {
        Intent intent = new Intent(this, ForumPostCreateActivity.class);
        intent.putExtra("isSimilarDoubts", false);
        intent.putExtra("forAnswer", true);
        intent.putExtra("messageCode",mMessageCode);
        forAnswer = true;
        startActivity(intent);
    }

    /**
     * Empty messages are dropped, and so is every message before mContext has been set.
     */
    @Override
    public void showMessage(String message) {
        if(!DisplayUtils.isEmptyOrNull(message) && mContext!=null){
            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the count in two forms. For 3 it sets " (3)" and "3\n Answers"; for 1 it uses the
     * singular "1\n Answer".
     */
    private void setAnswersCount(int commentCount){
        String comment_count_full = " (" + commentCount +")";
        countOfAnswers.setText(comment_count_full);

        String comment_count_side = commentCount +(commentCount<=1 ? "\n Answer" : "\n Answers");
        answersCount.setText(comment_count_side);
    }
}
