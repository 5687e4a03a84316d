/*
 * Shows one post (homework, album, announcement, or a #fliplearn/#flipSchool item) and lets the
 * user like it, read and add comments, expand the participant list, watch a YouTube feature video
 * and hear the title or description read aloud. Data comes in through TagsDetailPresenter, which
 * calls back the TagsDetailView methods. showDetailData hands over the post, setAdapter fills the
 * views and may request page 1 of the comments, showCommentsList appends each page, and
 * addNewComment puts a posted comment first. mMessageModel is the state shared by the click
 * handlers, the like toggle and the YouTube callback, so it must be set before they run. Editing
 * happens in another activity and returns through onActivityResult, which either closes the screen
 * after a delete or reloads the post.
 */
package com.evvalor.educomp.tags.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.AssetSet;
import com.evvalor.educomp.core.model.CommentsParentClass;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachementDetailFragment;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.adapter.AnnouncementDetailsAdapter;
import com.evvalor.educomp.tags.adapter.CommentsListAdapter;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.presenter.TagsDetailPresenter;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the presenter's view, as the click handler for the edit, participant, like and audio
 * controls, and as the YouTube init listener. All three roles read and write the same fields
 * below.
 */
public class AnnouncementDetailsFragment extends BaseFragment implements TagsDetailView, View.OnClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Request code for the edit screen. onActivityResult acts only on results that carry it.
     */
    private static final int EDIT_ANNOUNCEMENT = 121;
    @BindView(R.id.featureImage)
    ImageView mFeatureImageView;
    @BindView(R.id.self_profile_pic)
    CircleImageView selfProfilePic;
    @BindView(R.id.self_initials)
    TextView selfInitials;
    @BindView(R.id.title_name)
    TextView mTitle;
    @BindView(R.id.description_name)
    TextView mDescription;
    @BindView(R.id.edit_message)
    ImageView mEditMessage;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.attachement_container)
    RelativeLayout attachmentsLayout;
    @BindView(R.id.view)
    View mLine;
    @BindView(R.id.read_more)
    Button mReadMore;
    @BindView(R.id.participant_header)
    TextView mParticipantHeader;
    @BindView(R.id.participant_layout)
    LinearLayout participantLayout;
    @BindView(R.id.subject)
    TextView mSubject;
    @BindView(R.id.submission_date)
    TextView dueDateText;
    @BindView(R.id.annoucement_time)
    TextView mAnnouncementTime;
    @BindView(R.id.participant_count)
    TextView mParticipantNumber;
    @BindView(R.id.detailsHeader)
    LinearLayout mParentLayout;
    @BindView(R.id.youtube_layout)
    LinearLayout youtubeLayout;
    @BindView(R.id.like_img)
    ImageView like_img;
    @BindView(R.id.like)
    TextView like_txt;
    @BindView(R.id.btnAudio)
    ImageButton mPlayAudio;
    @BindView(R.id.btnAudioForDesc)
    ImageButton mPlayAudioForDesc;
    @BindView(R.id.like_layout)
    LinearLayout like_layout;
    @BindView(R.id.likes_comment_detail_layout)
    LinearLayout likesCommentParentLayout;

    /*Comments Layout*/
    @BindView(R.id.comments_list_layout)
    LinearLayout commentsListLayout;
    @BindView(R.id.comments_recycler)
    RecyclerView commentsRecycler;
    @BindView(R.id.comment_count_txt)
    TextView commentCountText;
    @BindView(R.id.like_txt)
    TextView likesCountText;
    @BindView(R.id.write_msg_layout)
    RelativeLayout newCommentLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.new_comment_et)
    EditText commentEt;
    @BindView(R.id.send_comment_btn)
    ImageView sendComment;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Created in init and shared by both audio buttons. onPause stops speech and onDestroyView
     * shuts the engine down.
     */
    TextToSpeech textToSpeech;
    /**
     * Key of the post, read from the "messageCode" argument. Every presenter call for details,
     * comments and edits passes it.
     */
    private String mMessageCode;
    private CommentsListAdapter mCommentsAdapter;
    private AnnouncementDetailsAdapter mAnnouncementDetailsAdapter;
    /**
     * Starts as an empty MessageDetails in init, so its type stays empty until showDetailData
     * replaces it. onNetworkUpdate and showMessage use that empty type to tell that nothing has
     * loaded yet.
     */
    private MessageDetails mMessageModel;
    private TagsDetailPresenter mDetailPresenter;
    private LinearLayoutManager llm;
    /**
     * Pages the comment loading. setAdapter resets it when it clears the list for a reload.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * True while the participant list is expanded. When it is set, setAdapter calls
     * showParticipant again, so the list follows each reload.
     */
    private boolean isParticipantVisible = false;
    /**
     * Feature image address and type. setAdapter writes them and the feature image click listener
     * reads them later, so a tap uses the values from the latest load.
     */
    private String url = null;
    private String fileType = null;
    /**
     * Attachment list fragment added by setAdapter. It is kept so onActivityResult can remove it
     * before a reload adds a new one.
     */
    private AttachementDetailFragment mAttachmentDetailFragment;
    private YouTubePlayerFragment playerFragment;
    /**
     * Set only by onInitializationSuccess and cleared on failure. setAdapter cues the video at
     * once only when it is non-null.
     */
    private YouTubePlayer mPlayer;
    private Boolean onInitializationComplete = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.announcement_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 60;
        init();
    }

    @Override
    public void onPause() {
        // Stops any speech in progress when the screen leaves the foreground. The engine is kept
        // for the audio buttons when the screen returns, and released with the view.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the engine created in init, as the counterpart of the stop in onPause.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The YouTube player is a platform (android.app) fragment, so it lives in the activity's
        // platform FragmentManager, not in the support manager that setAdapter uses for
        // attachments.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        // Looks the player up by tag first, so one already attached under "youtubeFragment" is
        // reused rather than added a second time.
        playerFragment = (YouTubePlayerFragment) fragmentManager.findFragmentByTag("youtubeFragment");
        if (playerFragment == null) {
            playerFragment = new YouTubePlayerFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.youtube_layout, playerFragment, "youtubeFragment");
            fragmentTransaction.commit();
            // Runs the add at once so playerFragment is attached before setAdapter calls
            // initialize on it.
            fragmentManager.executePendingTransactions();
        }
        // Sets the leading icons of the meta rows. VectorDrawableCompat inflates the vector
        // resources.
        mSubject.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_wall_subject, null), null, null, null);
        dueDateText.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_wall_calendar, null), null, null, null);
        mAnnouncementTime.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_wall_time, null), null, null, null);
        mParticipantNumber.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(), R.drawable.ic_wall_user, null), null, null, null);
    }

    @Override
    public void onNetworkUpdate(boolean isNetworkBack) {
        super.onNetworkUpdate(isNetworkBack);
        // Reloads only when the network comes back and no post has loaded yet, which is the case
        // while the model from init has no type. A screen that already shows a post is left as it
        // is.
        if (isNetworkBack && (mMessageModel == null || DisplayUtils.isEmptyOrNull(mMessageModel.type))) {
            getDataFromApi();
        }

    }

    /**
     * Wires the listeners, creates the presenter and the scroll listener, and starts
     * text-to-speech. It must run before any presenter callback, because those use
     * mDetailPresenter, mScrollListener and the views set up here.
     */
    private void init() {
        mEditMessage.setOnClickListener(this);
        mParticipantHeader.setOnClickListener(this);
        mMessageModel = new MessageDetails();
        mMessageCode = getArguments().getString("messageCode");
        mDetailPresenter = new TagsDetailPresenter(getActivity(), this);
        // Requests the details here only when the device reports no connection. The call passes
        // false for the participant flag, whereas showParticipant passes true.
        if (!NetworkUtils.isConnected(getActivity())) {
            mDetailPresenter.getMessageDetails(mMessageCode, false);
        }
        llm = new LinearLayoutManager(getActivity());
        commentsRecycler.setLayoutManager(llm);
        // Asks the presenter for each further page. The listener is attached to the recycler only
        // in showCommentsList, once a page with comments has arrived.
        mScrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                mDetailPresenter.getCommentsList(mMessageCode, page);
            }
        };
        // Tapping the comment prompt moves focus to the input and opens the keyboard.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEt.requestFocus();
                DisplayUtils.showKeyboard(getActivity());
            }
        });
        // Retry action of the empty view that showMessage shows.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromApi();
            }
        });
        // The engine is created with the application context. The UK locale is set only when init
        // reports a status other than ERROR; on error the engine keeps its default language.
        textToSpeech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        mPlayAudio.setOnClickListener(this);
        mPlayAudioForDesc.setOnClickListener(this);
    }


    /**
     * Hides the empty view before retrying. showMessage shows it again if the request fails before
     * a post has loaded.
     */
    private void getDataFromApi() {
        emptyDataView.setVisibility(View.GONE);
        mDetailPresenter.getMessageDetails(mMessageCode, false);
    }

    /**
     * Fills the screen from one loaded post and runs again on each reload, so most blocks set
     * their views to both VISIBLE and GONE instead of relying on layout defaults. details.type is
     * dereferenced with no null check, so the post must carry a type.
     */
    private void setAdapter(final MessageDetails details) {
        mParentLayout.setVisibility(View.VISIBLE);
        youtubeLayout.setVisibility(View.GONE);
        // Tags the shared log request with this post before any tracking call below. The click and
        // playback listeners set later reuse it.
        logEventRequest.refId = mMessageCode;
        logEventRequest.refType = details.type;
        // Only these three types log a details event here. Other types, such as #fliplearn, log
        // none.
        if (details.type.equalsIgnoreCase("#homework")) {
            Utils.trackEvent(getActivity(), "Homework Details", "Homework Details", "Homework", logEventRequest);
        } else if (details.type.equalsIgnoreCase("#album")) {
            Utils.trackEvent(getActivity(), "Album Details", "Album Details", "Album", logEventRequest);
        } else if (details.type.equalsIgnoreCase("#announcement")) {
            Utils.trackEvent(getActivity(), "Announcement Details", "Announcement Details", "Announcement", logEventRequest);
        }
        // The due date shows only for homework that has an end time. CalenderUtils formats it into
        // the homework_due_date string.
        if (details.type.equalsIgnoreCase("#homework") && !DisplayUtils.isEmptyOrNull(details.eventEndTime)) {
            dueDateText.setText(getActivity().getString(R.string.homework_due_date, CalenderUtils.getDisplayableDateMonthWithTime(details.eventEndTime)));
            dueDateText.setVisibility(View.VISIBLE);
        } else {
            dueDateText.setVisibility(View.GONE);
        }
        // Only the first subject in the list is shown.
        if (details.type.equalsIgnoreCase("#homework") && details.subjects != null && details.subjects.size() > 0) {
            mSubject.setVisibility(View.VISIBLE);
            mSubject.setText(details.subjects.get(0).subjectName);
        } else {
            mSubject.setVisibility(View.GONE);
        }
        mTitle.setText(details.title);
        if (!DisplayUtils.isEmptyOrNull(details.messageText)) {
            mDescription.setVisibility(View.VISIBLE);
            // messageText is HTML and is rendered with Html.fromHtml, so its tags become styling
            // in the view.
            mDescription.setText(Html.fromHtml(details.messageText));
        } else {
            mDescription.setVisibility(View.GONE);
            // With no description, its audio button is hidden as well.
            mPlayAudioForDesc.setVisibility(View.GONE);
        }
        mAnnouncementTime.setText(CalenderUtils.getDisplayableDateTime(details.created));

        // For these two types the poster name row is hidden.
        if (details.type.equalsIgnoreCase("#fliplearn") || details.type.equalsIgnoreCase("#flipSchool")) {
            mParticipantNumber.setVisibility(View.GONE);
        } else {
            mParticipantNumber.setVisibility(View.VISIBLE);
            mParticipantNumber.setText(details.postedByName);
        }
        mLine.setVisibility(View.VISIBLE);
        // The edit button appears only when the logged-in role's uuid equals the poster's uuid.
        // postedByUuid must be non-null for this check.
        if (UserAgent.getInstance().getUserRole() != null && details.postedByUuid.equals(UserAgent.getInstance().getUserRole().uuid)) {
            mEditMessage.setVisibility(View.VISIBLE);
        }
        AssetSet set = details.messageAssets;
        //flipLearn
        if (details.type.equalsIgnoreCase("#fliplearn") || details.type.equalsIgnoreCase("#flipSchool")) {
            if (details.messageFeatureAssets != null && details.messageFeatureAssets.assets != null) {
                ArrayList<Asset> assetList = details.messageFeatureAssets.assets;
                mFeatureImageView.setVisibility(View.VISIBLE);
                url = "https://media-cdn.example/" + assetList.get(0).url;
                fileType = assetList.get(0).fileType;

                // Uses fitCenter, with the default image as both placeholder and error image. All
                // resolutions are cached on disk and the load runs at high priority.
                RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                Glide.with(getActivity()).load(url).apply(requestOptions).into(mFeatureImageView);
            }
            // Opens the full-screen viewer with a one-item list. The position is passed as the
            // string "0", not as an int.
            mFeatureImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<AttachmentFullScreenModel> models = new ArrayList<>();
                    models.add(new AttachmentFullScreenModel(fileType, url));
                    Intent intent = new Intent(getActivity(), AttachmentViewerActivity.class);
                    intent.putExtra("position", "0");
                    intent.putParcelableArrayListExtra("asset", models);
                    getActivity().startActivity(intent);
                    Utils.trackEvent(getActivity(), "Announcement Details", "Announcement Details", "Photo", logEventRequest);
                }
            });
            // These types never show the participant section.
            participantLayout.setVisibility(View.GONE);
            mParticipantHeader.setVisibility(View.GONE);
            // Read more shows only when there is a link. Its label is replaced only when
            // buttonText is non-empty; otherwise the layout's text stays.
            if (!DisplayUtils.isEmptyOrNull(details.link)) {
                mReadMore.setVisibility(View.VISIBLE);
                if (!DisplayUtils.isEmptyOrNull(details.buttonText)) {
                    mReadMore.setText(details.buttonText);
                }
                mReadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the link to whatever app handles ACTION_VIEW for it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(details.link));
                        startActivity(browserIntent);
                        Utils.trackEvent(getActivity(), "Announcement Details", "Announcement Details", "Read More", logEventRequest);
                    }
                });
            } else {
                mReadMore.setVisibility(View.GONE);
            }
        }
        // A non-null asset set shows the container even when its asset list is null; in that case
        // no fragment is added.
        if (set != null) {
            attachmentsLayout.setVisibility(View.VISIBLE);
            ArrayList<Asset> assets = set.assets;
            if (assets != null) {
                mAttachmentDetailFragment = new AttachementDetailFragment();
                mAttachmentDetailFragment.setAssets(assets);
                // Attachments use the support FragmentManager. commitAllowingStateLoss lets the
                // add go through even after the state has been saved, in which case the add is not
                // kept in the saved state.
                androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.attachement_container, mAttachmentDetailFragment, "");
                transaction.commitAllowingStateLoss();
            }
        } else {
            attachmentsLayout.setVisibility(View.GONE);

        }
        // Only when the feature type is "youtubevideo" (any case) with a non-empty link. The video
        // is cued once the player is initialized (onInitializationSuccess), at once if it already is.
        if (!DisplayUtils.isEmptyOrNull(details.featureAttachmentType) && details.featureAttachmentType.equalsIgnoreCase
                ("youtubevideo") && !DisplayUtils.isEmptyOrNull(details.featureAttachmentLink)) {
            try {
                if (playerFragment != null) {
                    playerFragment.initialize(NetworkManager.YOUTUBE_KEY, this);
                }
            } catch (IllegalStateException ex) {
            }

            youtubeLayout.setVisibility(View.VISIBLE);
            if (mPlayer != null)
                mPlayer.cueVideo(details.featureAttachmentLink);
        } else {
            youtubeLayout.setVisibility(View.GONE);
        }

        // Keeps an expanded participant list in step with the reloaded post.
        if (isParticipantVisible) {
            showParticipant();
        }

        // showDetailData assigns mMessageModel just before calling this method, so this is the
        // same object as details. Comments are fetched only when the first entry reports a count
        // above zero. On a reload the comments shown so far give way to page 1 and the pages
        // after it.
        if (mMessageModel.comments != null && mMessageModel.comments.size() > 0 && mMessageModel.comments.get(0).commentCount > 0) {
            if (mCommentsAdapter != null) {
                mCommentsAdapter.getAdapterData().clear();
                mCommentsAdapter.notifyDataSetChanged();
                mScrollListener.resetState();
            }
            mDetailPresenter.getCommentsList(mMessageCode, 1);
        }

        // Runs before handleAddCommentLayout. setLikeCommentLayout may hide the comment layouts,
        // and handleAddCommentLayout then sets them again from the same comment setting.
        setLikeCommentLayout(details);

        // Shows the logged-in user's picture, or initials taken from the first name, beside the
        // comment input.
        DisplayUtils.setUserPicOrInitials(UserAgent.getInstance().getLoggedInUser().profilePicture, UserAgent.getInstance().getLoggedInUser()
                .firstName, selfProfilePic, selfInitials, getActivity());
        handleAddCommentLayout(details);

    }

    /**
     * Applies the first comments entry's commentSetting. can_view_edit shows the list and the
     * input, can_view shows only the list, and none shows neither; a missing setting is treated
     * like none. Any other value leaves the three layouts as they were. Each call also adds a new
     * TextWatcher to commentEt and replaces the send listener.
     */
    private void handleAddCommentLayout(final MessageDetails details) {
        if (details.comments != null && details.comments.size() > 0 && !DisplayUtils.isEmptyOrNull(details.comments.get(0).commentSetting)) {
            switch (details.comments.get(0).commentSetting) {
                case "can_view_edit":
                    newCommentLayout.setVisibility(View.VISIBLE);
                    commentsListLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    // The like control is centred when the input row is shown and start-aligned
                    // otherwise.
                    like_layout.setGravity(Gravity.CENTER);
                    // When the screen was opened with comment_click true, the input gets focus and
                    // the keyboard opens, and only in this can_view_edit case.
                    if (getArguments().getBoolean("comment_click", false)) {
                        commentEt.requestFocus();
                        DisplayUtils.showKeyboard(getActivity());
                    }
                    break;
                case "can_view":
                    newCommentLayout.setVisibility(View.GONE);
                    commentsListLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                    like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case "none":
                    newCommentLayout.setVisibility(View.GONE);
                    commentsListLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
            }
        } else {
            newCommentLayout.setVisibility(View.GONE);
            commentsListLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is visible only while the input holds text that DisplayUtils
                // does not treat as empty.
                if (s != null && !DisplayUtils.isEmptyOrNull(s.toString())) {
                    sendComment.setVisibility(View.VISIBLE);
                } else {
                    sendComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sends the trimmed input for the details object captured by this call, so after a reload
        // it uses the newer post.
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.trackEvent(getActivity(), "Fliplearn_wall", "DETAIL", "Comment posted", logEventRequest);
                mDetailPresenter.hitCreateCommentApi(details, DisplayUtils.getTrimmedText(commentEt));
            }
        });
    }

    /**
     * Draws the like state and the like and comment count labels from details. The like toggle in
     * onClick also calls it after each local change.
     */
    private void setLikeCommentLayout(final MessageDetails details) {
        if (details.selfLike) {
            like_img.setImageResource(R.drawable.ic_like);
            like_txt.setText(getResources().getString(R.string.liked_text));
            like_txt.setTextColor(getResources().getColor(R.color.red));
        } else {
            like_img.setImageResource(R.drawable.ic_unlike);
            like_txt.setText(getResources().getString(R.string.like_text));
            like_txt.setTextColor(getResources().getColor(R.color.grey_extra_dark));
        }
        // Builds, for example, "1 Like" or "3 Likes". A " | " is appended only for a single like
        // when commentCountText already holds text. With more likes no separator is added here,
        // and the comment label supplies its own leading " | " when there are likes.
        if (details.likedCount > 0) {
            likesCountText.setVisibility(View.VISIBLE);
            likesCountText.setText(details.likedCount + (details.likedCount == 1 ? " Like" : " Likes") + ((details.likedCount == 1 && commentCountText.getText
                    ().length() > 0) ? " | " : ""));
        } else {
            likesCountText.setVisibility(View.GONE);
        }
        // When likeSetting is false, the like control is hidden entirely.
        if (details.likeSetting) {
            like_layout.setVisibility(View.VISIBLE);
        } else {
            like_layout.setVisibility(View.GONE);
        }

        // With likes off and commentSetting none, the whole like and comment area is hidden.
        if (!details.likeSetting && (details.comments != null && details.comments.size() > 0) && !DisplayUtils.isEmptyOrNull(details.comments.get(0).commentSetting) && details.comments.get(0).commentSetting
                .equals("none")) {
            newCommentLayout.setVisibility(View.GONE);
            commentsListLayout.setVisibility(View.GONE);
            likesCommentParentLayout.setVisibility(View.GONE);
        }

        like_layout.setOnClickListener(this);
        // Example: likedCount 2 and commentCount 1 give " | 1 Comment", and likedCount 0 and
        // commentCount 5 give "5 Comments". With no comments the label keeps its previous text.
        if ((details.comments != null && details.comments.size() > 0) && details.comments.get(0).commentCount > 0) {
            StringBuilder values = new StringBuilder();
            if (details.likedCount > 0) {
                values.append(" | ");
            }
            values.append(details.comments.get(0).commentCount + (details.comments.get(0).commentCount == 1 ? " Comment" : " Comments"));
            commentCountText.setText(values.toString());
        }

    }

    @Override
    public void showDetailData(MessageDetails model) {
        // Stores the model before the guard, so later clicks see it even if the views were not
        // filled. setAdapter runs only while the fragment is attached and its activity is not
        // finishing.
        mMessageModel = model;
        if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
            setAdapter(mMessageModel);
        }
    }

    @Override
    public void showCommentsList(CommentListResponse.CommentListData model) {
        // Each page that has comments is appended to the adapter, and the first such page creates
        // the adapter. Nested scrolling is turned off so the list moves with the outer
        // NestedScrollView. The scroll listener is added again on every such page.
        if (model != null && model.commentCount > 0) {
            commentsListLayout.setVisibility(View.VISIBLE);
            commentCountText.setVisibility(View.VISIBLE);
            commentsRecycler.addOnScrollListener(mScrollListener);
            if (mCommentsAdapter == null) {
                mCommentsAdapter = new CommentsListAdapter(model.comment);
                ViewCompat.setNestedScrollingEnabled(commentsRecycler, false);
                commentsRecycler.setAdapter(mCommentsAdapter);
            } else {
                mCommentsAdapter.getAdapterData().addAll(model.comment);
                mCommentsAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page hides the section only when nothing is shown yet, so a final empty
            // page keeps the earlier comments.
            if (mCommentsAdapter == null || mCommentsAdapter.getAdapterData() == null || mCommentsAdapter.getAdapterData().size() == 0) {
                commentCountText.setVisibility(View.GONE);
                commentsListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no targets loaded, it asks for the details again with the participant flag true. The
     * answer comes back through showDetailData, and because isParticipantVisible is set here,
     * setAdapter then calls this method again to build the list. The adapter is created once and
     * afterwards only notified.
     */
    public void showParticipant() {
        if (mMessageModel.target == null || mMessageModel.target.size() == 0) {
            mDetailPresenter.getMessageDetails(mMessageCode, true);
        } else {
            if (mAnnouncementDetailsAdapter == null) {
                mAnnouncementDetailsAdapter = new AnnouncementDetailsAdapter(mMessageModel.target);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecyclerView.setAdapter(mAnnouncementDetailsAdapter);
            } else {
                mAnnouncementDetailsAdapter.notifyDataSetChanged();
            }
        }
        isParticipantVisible = true;
    }

    @Override
    public void addNewComment(CreateCommentResponse model) {
        // Fills in the author fields from the logged-in user, because the list shows them, and
        // then places the comment first.
        if (model.comment != null) {
            model.comment.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
            model.comment.firstName = UserAgent.getInstance().getLoggedInUser().firstName;
            model.comment.profileImg = UserAgent.getInstance().getLoggedInUser().profilePicture;
            commentEt.setText("");
            // Example: a stored count of 4 becomes 5, and with likes present the label reads " | 5
            // Comments". total stays 0 when the model has no comments entry.
            int total = 0;
            if (mCommentsAdapter != null) {
                mCommentsAdapter.getAdapterData().add(0, model.comment);
                mCommentsAdapter.notifyDataSetChanged();
            } else {
                ArrayList<CreateCommentResponse.CommentResponseData> adapterData = new ArrayList<>();
                adapterData.add(model.comment);
                mCommentsAdapter = new CommentsListAdapter(adapterData);
                ViewCompat.setNestedScrollingEnabled(commentsRecycler, false);
                commentsRecycler.setAdapter(mCommentsAdapter);
            }
            if (mMessageModel != null && mMessageModel.comments != null && mMessageModel.comments.size() > 0) {
                CommentsParentClass commentsParent = mMessageModel.comments.get(0);
                total = commentsParent.commentCount + 1;
                commentsParent.commentCount = total;
            }
            StringBuilder values = new StringBuilder();
            if (mMessageModel != null && mMessageModel.likedCount > 0) {
                values.append(" | ");
            }
            values.append(total + (total == 1 ? " Comment" : " Comments"));
            commentCountText.setText(values.toString());
            commentCountText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit_message:
                // Opens TagsCommonActivity in edit mode with the current model and code. Its
                // result arrives in onActivityResult under EDIT_ANNOUNCEMENT.
                Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT);
                bundle.putParcelable("message", mMessageModel);
                bundle.putString("messageCode", mMessageCode);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_ANNOUNCEMENT);
                break;

            case R.id.participant_header:
                // Toggles the participant list. Expanding it also loads or refreshes it through
                // showParticipant, which sets the flag; collapsing clears the flag here.
                if (!isParticipantVisible) {
                    mParticipantHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse_arrow, 0);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    showParticipant();
                } else {
                    mParticipantHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_arrow, 0);
                    mRecyclerView.setVisibility(View.GONE);
                    isParticipantVisible = false;
                }
                break;

            case R.id.like_layout:
                // Optimistic toggle: the model's flag and count change and the labels redraw at
                // once, while the presenter sends the like or unlike request.
                if (mMessageModel.selfLike) {
                    mMessageModel.selfLike = false;
                    mMessageModel.likedCount--;
                    mDetailPresenter.hitGalleryUnLikeService(mMessageModel);
                } else {
                    mMessageModel.selfLike = true;
                    mMessageModel.likedCount++;
                    mDetailPresenter.hitGalleryLikeService(mMessageModel);
                }
                setLikeCommentLayout(mMessageModel);
                break;

            case R.id.btnAudio:
                if (!DisplayUtils.isEmptyOrNull(mTitle.getText().toString())) {
                    String speechText = mTitle.getText().toString();
                    if (textToSpeech != null) {
                        // QUEUE_FLUSH drops any speech in progress, so tapping either button
                        // restarts with the new text.
                        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;

            case R.id.btnAudioForDesc:
                if (!DisplayUtils.isEmptyOrNull(mDescription.getText().toString())) {
                    String speechText = mDescription.getText().toString();
                    if (textToSpeech != null) {
                        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_ANNOUNCEMENT && resultCode == Activity.RESULT_OK) {
            // When the edit screen reports a delete, the post goes back to this activity's caller
            // with delete_post true and the screen closes.
            if (data != null && data.getBooleanExtra("delete_post", false)) {
                Intent deleteIntent = new Intent();
                deleteIntent.putExtra("message", mMessageModel);
                deleteIntent.putExtra("delete_post", true);
                getActivity().setResult(Activity.RESULT_OK, deleteIntent);
                getActivity().onBackPressed();
            } else {
                // Removes the old attachment fragment first, because setAdapter adds a new one
                // during the reload.
                if (mAttachmentDetailFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(mAttachmentDetailFragment).commit();
                }
                if (mDetailPresenter != null) {
                    mDetailPresenter.getMessageDetails(mMessageCode, false);
                }
            }
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // mMessageModel was set before setAdapter called initialize, so its link is available
        // here. cueVideo loads the video without starting playback.
        mPlayer = player;
        onInitializationComplete = true;
        mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        mPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        mPlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        mPlayer.cueVideo(mMessageModel.featureAttachmentLink);
        // Only the start of playback is tracked; the other callbacks do nothing.
        mPlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                Utils.trackEvent(getActivity(), "Fliplearn Details", "Fliplearn Details", "Youtube video", logEventRequest);
            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onBuffering(boolean b) {

            }

            @Override
            public void onSeekTo(int i) {

            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Clearing the player makes setAdapter skip the immediate cue on later loads.
        onInitializationComplete = true;
        mPlayer = null;
    }

    @Override
    public void showMessage(String msg) {

        // Before any post has loaded, the error fills the empty view instead of going to the base
        // class. A message containing "network" selects the connection text and anything else
        // selects the generic text. msg must be non-null here.
        if (mMessageModel == null || DisplayUtils.isEmptyOrNull(mMessageModel.type)) {
            emptyDataView.setVisibility(View.VISIBLE);
            if (msg.contains("network")) {
                emptyDataView.setSubText("Check your internet connection and try again.");
                emptyDataView.setMainText("Weak internet connection");
            } else {
                emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                emptyDataView.setMainText("Content could not be fetched");
            }
        } else {
            super.showMessage(msg);
        }
    }
}
