/*
 * Binds one wall post, given as a Message, into an album card. The card shows a feature image or a
 * birthday card, a YouTube thumbnail, like and comment counts, a tag badge, a title, description
 * and author block, an edit button, the earlier comments and a box for a new comment.
 * onBindGalleryViewHolder does all the view work and sets click handlers that pass user actions to
 * the OnGalleryItemClickListener given to the constructor. The like and send handlers call
 * onBindGalleryViewHolder again so the card is redrawn from the same Message. Comment data is only
 * ever read from the first element of gallery.comments.
 */
package com.evvalor.educomp.wall.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.ui.OnGalleryItemClickListener;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most visibility decisions are made in both directions, shown or hidden, so when the holder is
 * bound to another post the views do not keep the previous post's state.
 */
public class AlbumViewHolder extends BaseTagViewHolder {

    /**
     * Taken from itemView in the constructor; used for resources, Glide requests, layout inflation
     * and event tracking.
     */
    private Context mContext;
    /**
     * Receives every user action from the card; the handlers call it without a null check, so it
     * must be non-null.
     */
    private OnGalleryItemClickListener itemClickListener;

    @BindView(R.id.posted_by_name)
    TextView postedByName;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.edit_gallery)
    LinearLayout edit;

    @BindView(R.id.featureImage)
    ImageView featureImage;

    @BindView(R.id.featureImageLayout)
    FrameLayout featureImageLayout;

    @BindView(R.id.youtube_layout)
    FrameLayout youtubeLayout;

    @BindView(R.id.video_thumbnail_image_view)
    YouTubeThumbnailView youtubeThumbnail;

    @BindView(R.id.like_layout)
    LinearLayout like_layout;

    @BindView(R.id.like)
    TextView like_txt;

    @BindView(R.id.like_img)
    ImageView like_img;

    @BindView(R.id.due_date_text)
    TextView dueDateText;

    @BindView(R.id.card_view)
    CardView viewDetails;

    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;

    @BindView(R.id.role)
    TextView roleText;

    @BindView(R.id.like_txt)
    TextView likesCountText;

    @BindView(R.id.profilepic)
    CircleImageView profilePicImage;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.comment_count_txt)
    TextView commentCountText;

    @BindView(R.id.comments_list_layout)
    LinearLayout commentsMainLayout;

    @BindView(R.id.previous_comments_layout)
    LinearLayout previousCommentsLayout;

    @BindView(R.id.send_comment_btn)
    ImageView sendComment;

    @BindView(R.id.self_profile_pic)
    CircleImageView selfCommentPic;

    @BindView(R.id.self_initials)
    TextView selfInitials;

    @BindView(R.id.new_comment_et)
    EditText commentEt;

    @BindView(R.id.add_comment_layout)
    RelativeLayout addCommentLayout;

    @BindView(R.id.likes_comment_holder_layout)
    LinearLayout likesCommentParentLayout;

    @BindView(R.id.tag_icon)
    ImageView tagIcon;

    @BindView(R.id.tag_layout)
    RelativeLayout tagLayout;

    @BindView(R.id.tag_name)
    TextView tagName;

    /**
     * One request object is shared by every trackEvent call this holder makes.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();
    /**
     * True while no YouTube thumbnail initialization is pending. It is cleared before initialize
     * and set back in both initialization callbacks. A bind that happens while it is false hides
     * the YouTube layout.
     */
    private boolean readyForLoadingYoutubeThumbnail = true;
    private String wallType = "home_wall";

    public AlbumViewHolder(View itemView, OnGalleryItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = itemView.getContext();
        this.itemClickListener = clickListener;
    }

    /**
     * showTag controls the tag badge, and pos is only passed on to the re-bind calls made from the
     * like and send handlers.
     */
    public void onBindGalleryViewHolder(Message gallery, final boolean showTag, final int pos) {

        // Hidden up front; the YouTube block further down shows it again only when its conditions
        // hold.
        youtubeLayout.setVisibility(View.GONE);
        // The image branch needs at least one feature asset and a type other than #birthday
        // (compared case-insensitively); only the first asset is displayed.
        if (gallery.messageFeatureAssets != null && gallery.messageFeatureAssets.assets.size() > 0 && !DisplayUtils.ToString(gallery.type).equalsIgnoreCase("#birthday")) {
            featureImageLayout.setVisibility(View.VISIBLE);
            featureImage.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            roleText.setVisibility(View.GONE);
            profilePicImage.setVisibility(View.GONE);
            // The asset's url is treated as a path and appended to this fixed base.
            final String BASE_UPLOAD_URL = "https://cdn.example/";
            String url = BASE_UPLOAD_URL + gallery.messageFeatureAssets.assets.get(0).url;
            final String fileType = gallery.messageFeatureAssets.assets.get(0).fileType;

            // The placeholder and the error image are both the default image, so a failed load
            // still fills the frame; all cache strategies let later binds reuse the file.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .fitCenter();

            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(featureImage);

            // Opens the details screen with false as the second argument; the comment icon handler
            // passes true instead.
            featureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onGalleryDetailsClick(gallery, false);
                }
            });
        } else if (DisplayUtils.ToString(gallery.type).equalsIgnoreCase("#birthday")) {
            setBirthdayData(gallery);
        } else {

            // Neither an asset nor a birthday post, so the whole feature area collapses.
            featureImage.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            roleText.setVisibility(View.GONE);
            profilePicImage.setVisibility(View.GONE);
            featureImageLayout.setVisibility(View.GONE);
        }

        // Icon, label and colour all follow selfLiked, so one flag fully decides the like button's
        // look.
        if (gallery.selfLiked) {
            like_img.setImageResource(R.drawable.ic_like);
            like_txt.setText(mContext.getResources().getString(R.string.liked_text));
            like_txt.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            like_img.setImageResource(R.drawable.ic_unlike);
            like_txt.setText(mContext.getResources().getString(R.string.like_text));
            like_txt.setTextColor(mContext.getResources().getColor(R.color.grey_extra_dark));
        }

        if (gallery.likeSetting) {
            like_layout.setVisibility(View.VISIBLE);
        } else {
            like_layout.setVisibility(View.GONE);
        }

        // Singular or plural label, for example likedCount 1 gives "1 Like" and 3 gives "3 Likes";
        // 0 hides the text.
        if (gallery.likedCount > 0) {
            likesCountText.setVisibility(View.VISIBLE);
            likesCountText.setText(gallery.likedCount + (gallery.likedCount == 1 ? " Like" : " Likes"));
        } else {
            likesCountText.setVisibility(View.GONE);
        }

        // The count comes from the first comments entry. The " | " separator is added only when
        // the likes text is also shown; for example likedCount 2 and commentCount 1 give " | 1
        // Comment".
        if (gallery.comments != null && gallery.comments.size() > 0 && gallery.comments.get(0).commentCount > 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText((gallery.likedCount > 0 ? " | " : "") + gallery.comments.get(0).commentCount + (gallery.comments.get(0).commentCount == 1 ? " Comment" : " Comments"));
        } else {
            commentCountText.setVisibility(View.GONE);
        }

        // Shown only for tag type 3 with an end date. A subject name S is written as "S, " before
        // the formatted due-date string; without a subject only the date string is used.
        if (gallery.getTagType() == 3 && !DisplayUtils.isEmptyOrNull(gallery.eventEndDate)) {
            String eventEndDate = mContext.getString(R.string.homework_due_date, CalenderUtils.getDisplayableDateMonthWithTime(gallery.eventEndDate));
            String subject = "";
            if (!DisplayUtils.isEmptyOrNull(gallery.tocSubjectName)) {
                subject = gallery.tocSubjectName + ", ";
            }
            dueDateText.setVisibility(View.VISIBLE);
            dueDateText.setText(subject + eventEndDate);

        } else {
            dueDateText.setVisibility(View.GONE);
        }

        // Attachment rendering is handed to the inherited bindAttachmentView.
        bindAttachmentView(gallery, mContext);

        // The listener runs first and the card is redrawn right after. The redraw only shows a
        // change if the listener updated selfLiked and likedCount on this same Message object.
        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onGalleryLikeClick(gallery);
                onBindGalleryViewHolder(gallery, showTag, pos);
            }
        });

        // A tap on the card records a tracking event and opens details without the comment flag.
        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.trackEvent(mContext, "Fliplearn_wall", "Fliplearn Wall", "Likes/comments click", logEventRequest);
                itemClickListener.onGalleryDetailsClick(gallery, false);
            }
        });

        // The comment icon opens the same details screen with true as the second argument.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.trackEvent(mContext, "Fliplearn_wall", "Fliplearn Wall", "Comment icon click", logEventRequest);
                itemClickListener.onGalleryDetailsClick(gallery, true);
            }
        });

        // Tag type 6 gets a fixed label; every other type uses getTagName, upper-cased.
        if (showTag) {
            tagLayout.setVisibility(View.VISIBLE);
            if (gallery.getTagType() == 6) {
                tagName.setText("fliplearn".toUpperCase());
            } else {
                tagName.setText(gallery.getTagName().toUpperCase());
            }

            // Tag type 5 still gets a drawable set, but its icon is hidden; types 4 and 6 share
            // one icon and all other types use the album icon.
            if (gallery.getTagType() == 5) {
                tagIcon.setVisibility(View.GONE);
                tagIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cake_icon));
                tagLayout.setBackgroundColor(mContext.getResources().getColor(R.color.birthday_tag_color));
            } else if (gallery.getTagType() == 4 || gallery.getTagType() == 6) {
                tagIcon.setVisibility(View.VISIBLE);
                tagIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fliplearn_icon));
                tagLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_tag_color));
            } else {
                tagIcon.setVisibility(View.VISIBLE);
                tagIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_album));
                tagLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_tag_color));
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // Header per tag type. Type 5 hides all of the text, and types 4 and 6 hide only time and
        // author. The edit button is left untouched in the 4/6 branch; the block further down
        // decides it for every post.
        if (gallery.getTagType() == 5) {
            title.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            postedByName.setVisibility(View.GONE);
        } else if (gallery.getTagType() == 4 || gallery.getTagType() == 6) {
            time.setVisibility(View.GONE);
            postedByName.setVisibility(View.GONE);

            title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            title.setText(gallery.title);
            // messageText may contain markup, so it is rendered through Html.fromHtml rather than
            // set as plain text.
            description.setText(Html.fromHtml(gallery.messageText));
        } else {

            title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            postedByName.setVisibility(View.VISIBLE);

            title.setText(gallery.title);
            description.setText(Html.fromHtml(gallery.messageText));
            time.setText(CalenderUtils.getDisplayableDateMonthWithTime(gallery.created));

            // An empty author name is written as blank so a previous post's name does not remain.
            if (!DisplayUtils.isEmptyOrNull(gallery.postedByName)) {
                postedByName.setText(gallery.postedByName);
            } else {
                postedByName.setText("");
            }
        }

        // This overrides the description visibility set above: an empty messageText hides it
        // whatever the tag type.
        if (!DisplayUtils.isEmptyOrNull(gallery.messageText)) {
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // The two type strings checked here never show edit. Otherwise edit shows only for the
        // logged-in user's own post, and only when the role code is neither STU nor PAR.
        if (DisplayUtils.ToString(gallery.type).equalsIgnoreCase("#fliplearn") || DisplayUtils.ToString(gallery.type).equalsIgnoreCase("#flipSchool")) {
            edit.setVisibility(View.GONE);
        } else {
            // The null checks come before the fields they guard, so the logged-in user is checked
            // before its uuid is read and the role is checked before schoolRoleCode.
            if (UserAgent.getInstance().getLoggedInUser() != null
                    && gallery.postedByUuid.equalsIgnoreCase(UserAgent.getInstance().getLoggedInUser().uuid)
                    && UserAgent.getInstance().getUserRole() != null
                    && !UserAgent.getInstance().getUserRole().schoolRoleCode.equals("STU")
                    && !UserAgent.getInstance().getUserRole().schoolRoleCode.equals("PAR")) {
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onGalleryEditClick(gallery);
                    }
                });
            } else {
                edit.setVisibility(View.GONE);
            }
        }

        // Needs the ready flag, an attachment type of "youtubevideo" (compared case-insensitively)
        // and a non-empty link; otherwise the layout stays hidden.
        if (readyForLoadingYoutubeThumbnail && !DisplayUtils.isEmptyOrNull(gallery.featureAttachmentType)
                && gallery.featureAttachmentType.equalsIgnoreCase("youtubevideo")
                && !DisplayUtils.isEmptyOrNull(gallery.featureAttachmentLink)) {
            //stop multiple loads of the youtube thumbnail
            readyForLoadingYoutubeThumbnail = false;

            youtubeLayout.setVisibility(View.VISIBLE);
            // A tap passes the raw featureAttachmentLink to onGalleryImageClick.
            youtubeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onGalleryImageClick(gallery.featureAttachmentLink);
                }
            });

            // Initialization is asynchronous, so the loader is only available inside the success
            // callback below.
            youtubeThumbnail.initialize(NetworkManager.YOUTUBE_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    // featureAttachmentLink is handed to the loader as the video to fetch a
                    // thumbnail for.
                    youTubeThumbnailLoader.setVideo(gallery.featureAttachmentLink);
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            // The loader is released once the thumbnail has been drawn. After
                            // that the view keeps the image and no further loads use this loader.
                            youTubeThumbnailLoader.release();
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            // The loader is released on error as well, so it is let go in both
                            // outcomes.
                            Log.e("", "Youtube Thumbnail Error");
                            youTubeThumbnailLoader.release();
                        }
                    });
                    //allow loading the next youtube thumbnail
                    readyForLoadingYoutubeThumbnail = true;
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    // On failure the layout and its tap handler stay visible, but no thumbnail is
                    // drawn.
                    Log.e("", "Youtube Initialization Failure");
                    //allow loading the next youtube thumbnail
                    readyForLoadingYoutubeThumbnail = true;
                }
            });
        } else {
            youtubeLayout.setVisibility(View.GONE);
        }

        // The whole likes and comments area is hidden only when likes are disabled and the first
        // comment setting is "none"; every other case shows it.
        if (!gallery.likeSetting && gallery.comments != null && gallery.comments.size() > 0 && "none".equals(gallery.comments.get(0).commentSetting)) {
            commentsMainLayout.setVisibility(View.GONE);
            likesCommentParentLayout.setVisibility(View.GONE);
        } else {
            commentsMainLayout.setVisibility(View.VISIBLE);
            likesCommentParentLayout.setVisibility(View.VISIBLE);
        }

        // In "none" the comment UI is hidden and the like button moves to the start. "can_view"
        // hides the input and the icon but keeps the old comments. "can_view_edit" shows
        // everything and centres the like button. Any other value leaves the state set above.
        if (gallery.comments != null && gallery.comments.size() > 0 && !DisplayUtils.isEmptyOrNull(gallery.comments.get(0).commentSetting)) {
            switch (gallery.comments.get(0).commentSetting) {
                case "none":
                    commentsMainLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case "can_view":
                    addCommentLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    previousCommentsLayout.setVisibility(View.VISIBLE);
                    break;
                case "can_view_edit":
                    addCommentLayout.setVisibility(View.VISIBLE);
                    commentsMainLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    like_layout.setGravity(Gravity.CENTER);
                    previousCommentsLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // With no comments entry or an empty setting, the list and the icon are hidden and the
            // like button moves to the start.
            commentsMainLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            like_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // The send button shows only while the box holds text that DisplayUtils.isEmptyOrNull does
        // not treat as empty.
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence != null && !DisplayUtils.isEmptyOrNull(charSequence.toString())) {
                    sendComment.setVisibility(View.VISIBLE);
                } else {
                    sendComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sends the trimmed text to the listener, then adds a local copy at once, marked "just
        // now", to the first comments entry. It also raises the count and redraws, so the new
        // comment appears without waiting for a response. It relies on gallery.comments having a
        // first element.
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.trackEvent(mContext, "Fliplearn_wall", "Fliplearn Wall", "Comment posted", logEventRequest);
                itemClickListener.onCommentSendClick(gallery, DisplayUtils.getTrimmedText(commentEt));

                // This one-element list is used only when the first entry has no comment list yet.
                List<CreateCommentResponse.CommentResponseData> data = new ArrayList<>();

                CreateCommentResponse.CommentResponseData cData = new CreateCommentResponse.CommentResponseData();
                cData.comment = DisplayUtils.getTrimmedText(commentEt);
                cData.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
                cData.firstName = UserAgent.getInstance().getLoggedInUser().firstName;
                cData.profileImg = UserAgent.getInstance().getLoggedInUser().profilePicture;
                cData.displayTime = "just now";
                data.add(cData);

                // A null list is replaced by the new single-item list; otherwise the comment is
                // appended to the end.
                if (gallery.comments.get(0).comment == null) {
                    gallery.comments.get(0).comment = data;
                } else {
                    gallery.comments.get(0).comment.add(cData);
                }

                gallery.comments.get(0).commentCount += 1;
                // Clearing the box fires onTextChanged with empty text, which hides the send
                // button again.
                commentEt.setText("");
                onBindGalleryViewHolder(gallery, showTag, pos);
            }
        });

        // The user's own picture, or their initials, next to the input; this is skipped when
        // nobody is logged in.
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            DisplayUtils.setUserPicOrInitials(UserAgent.getInstance().getLoggedInUser().profilePicture,
                    UserAgent.getInstance().getLoggedInUser().firstName,
                    selfCommentPic,
                    selfInitials,
                    mContext);
        }

        // Either rebuilds the old-comment rows or clears them, so rows from a previous post never
        // remain.
        if (gallery.comments != null && gallery.comments.size() > 0 && gallery.comments.get(0) != null && gallery.comments.get(0).comment != null) {
            attachCommentsLayout(gallery);
        } else {
            previousCommentsLayout.removeAllViews();
        }
    }

    /**
     * Clears the container and then inflates one row per comment, in list order. The divider is
     * hidden only on the last row; for example with 3 comments rows 0 and 1 show it and row 2
     * hides it.
     */
    private void attachCommentsLayout(Message gallery) {
        previousCommentsLayout.removeAllViews();
        View view;
        for (int i = 0; i < gallery.comments.get(0).comment.size(); i++) {
            // Inflated with a null parent; the row is attached by addView at the end of the loop.
            view = LayoutInflater.from(mContext).inflate(R.layout.wall_comment_layout, null);
            ((TextView) view.findViewById(R.id.comment_text)).setText(gallery.comments.get(0).comment.get(i).comment);
            ((TextView) view.findViewById(R.id.user_title)).setText(gallery.comments.get(0).comment.get(i).firstName);
            ((TextView) view.findViewById(R.id.comment_time)).setText(gallery.comments.get(0).comment.get(i).displayTime);
            // Shows the commenter's picture, or their initials when there is no picture.
            DisplayUtils.setUserPicOrInitials(gallery.comments.get(0).comment.get(i).profileImg,
                    gallery.comments.get(0).comment.get(i).firstName,
                    (CircleImageView) view.findViewById(R.id.user_profile_pic),
                    (TextView) view.findViewById(R.id.user_initials),
                    mContext);
            if (i == gallery.comments.get(0).comment.size() - 1) {
                view.findViewById(R.id.comment_line).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.comment_line).setVisibility(View.VISIBLE);
            }
            previousCommentsLayout.addView(view);
        }
    }

    /**
     * Parses messageText as a JSON object. getString throws if any of the five keys is missing,
     * and then the exception is only printed and the views keep their earlier state. An empty
     * picture gives the birthday_page2 background with no avatar; otherwise it gives
     * birthday_page1 with the avatar loaded by Glide.
     */
    public void setBirthdayData(Message gallery) {
        // The type is checked again, so a direct call with any other type does nothing.
        if (DisplayUtils.ToString(gallery.type).equalsIgnoreCase("#birthday")) {
            String firstName, midddleName, lastName, role, profilePicture;
            if (!DisplayUtils.isEmptyOrNull(gallery.messageText)) {
                try {
                    JSONObject jsonObject = new JSONObject(gallery.messageText);
                    firstName = jsonObject.getString("firstName");
                    midddleName = jsonObject.getString("middleName");
                    lastName = jsonObject.getString("lastName");
                    role = jsonObject.getString("role");
                    profilePicture = jsonObject.getString("profilePicture");

                    featureImageLayout.setVisibility(View.VISIBLE);
                    name.setVisibility(View.VISIBLE);
                    roleText.setVisibility(View.VISIBLE);
                    featureImage.setVisibility(View.VISIBLE);
                    // The click handler is cleared so a tap on the birthday image does not open
                    // details through a handler set for another post.
                    featureImage.setOnClickListener(null);

                    // The three name parts are joined by Utils.getUserFullName.
                    name.setText(Utils.getUserFullName(firstName, midddleName, lastName));
                    roleText.setText(role);
                    if (DisplayUtils.isEmptyOrNull(profilePicture)) {
                        featureImage.setImageResource(R.drawable.birthday_page2);
                        profilePicImage.setVisibility(View.GONE);
                    } else {
                        profilePicImage.setVisibility(View.VISIBLE);
                        featureImage.setImageResource(R.drawable.birthday_page1);
                        RequestOptions options = new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.ic_default_image)
                                .error(R.drawable.ic_default_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .fitCenter();

                        Glide.with(mContext)
                                .load(profilePicture)
                                .apply(options)
                                .into(profilePicImage);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A birthday post with no messageText gets no feature area at all.
                featureImageLayout.setVisibility(View.GONE);
            }
        }
    }


}
