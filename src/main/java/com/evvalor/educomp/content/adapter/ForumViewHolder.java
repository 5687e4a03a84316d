/*
 * Shows one forum question as a card: follower and answer counts, a resolved marker, the question
 * text, the poster's role and name, the posting time and up to two image thumbnails.
 * onBindGalleryViewHolder fills the text views and calls bindAttachmentView, which rebuilds the
 * thumbnail strip on every bind so a recycled card keeps no old images. Tapping the card opens
 * ContentForumDetailsActivity with the message code. Tapping a thumbnail goes to this holder as
 * its click listener, with the Message and the thumbnail's index stored as view tags.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.ContentForumDetailsActivity;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.adapters.BaseTagViewHolder;

import java.util.ArrayList;

public class ForumViewHolder extends BaseTagViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.answers_count)
    TextView ansCountText;
    @BindView(R.id.followers_count)
    TextView followerCountText;
    @BindView(R.id.posted_by_name)
    TextView postedByName;
    @BindView(R.id.posted_time)
    TextView postedTime;
    @BindView(R.id.card_view)
    FrameLayout viewDetails;
    @BindView(R.id.resolved)
    TextView resolvedTag;
    @BindView(R.id.resolved_header)
    View resolvedHeader;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.scroll_layout)
    LinearLayout scroll_layout;



    protected LogEventRequest logEventRequest = new LogEventRequest();

    /**
     * Starts as the item view's context and is replaced by whatever context bindAttachmentView
     * receives; it is used for inflating, image loading, colours and starting the details screen.
     */
    private Context mContext;
    private OnClickItems itemClickListener;


    /**
     * ButterKnife.bind must run before any bind method touches the annotated fields, which are
     * null until then.
     */
    public ForumViewHolder(View view, OnClickItems itemClickListener1) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        itemClickListener = itemClickListener1;
    }

    public void onBindGalleryViewHolder(final Message message) {

        // The plural is used only when the count exceeds one, so 0 gives "0 Follower", 1 gives "1
        // Follower" and 5 gives "5 Followers".
        followerCountText.setText(message.followCount + (message.followCount > 1 ? " Followers" : " Follower"));
        // The answer count is read from the first comment's commentCount, not from the list size,
        // and the label is hidden when there are no comments; 1 gives "1 Answer", 3 gives "3
        // Answers".
        if (message.comments != null && message.comments.size() > 0 && message.comments.get(0).commentCount >= 0) {
            ansCountText.setVisibility(View.VISIBLE);
            String answerCountString = message.comments.get(0).commentCount + (message.comments.get(0).commentCount > 1 ? " Answers" : " Answer");
            ansCountText.setText(answerCountString);
        } else {
            ansCountText.setVisibility(View.GONE);
        }

        // Only the value 1 counts as resolved, and any other value hides both header and tag, so a
        // recycled card loses a previous resolved state.
        if (message.isResolved == 1) {
                    resolvedHeader.setVisibility(View.VISIBLE);
            resolvedTag.setVisibility(View.VISIBLE);
        } else {
            resolvedHeader.setVisibility(View.GONE);
            resolvedTag.setVisibility(View.GONE);
        }
        bindAttachmentView(message, mContext);
        if (!DisplayUtils.isEmptyOrNull(message.messageText)) {
            title.setVisibility(View.VISIBLE);
            title.setText(message.messageText);
        } else {
            title.setVisibility(View.GONE);
        }

        // The role is hidden first and shown only when Utils.getRoleName maps the code to a
        // non-empty name, so an unmapped code leaves no blank label.
        role.setVisibility(View.GONE);
        if (!DisplayUtils.isEmptyOrNull(message.role)) {
            String roleName=Utils.getRoleName(message.role);
            if(!DisplayUtils.isEmptyOrNull(roleName)) {
                    role.setVisibility(View.VISIBLE);
                   role.setText(roleName);
            }
        }

        if(message!=null) {
            // postedByName must be non-null here because it is trimmed before
            // DisplayUtils.ToString sees it.
            String name = DisplayUtils.ToString(message.postedByName.trim());
            postedByName.setText(name);
        }

        // An isPremium of 1 colours the name purple, and every other value resets it to dark grey,
        // which recycled rows need.
        if(message.isPremium==1)
            postedByName.setTextColor(mContext.getResources().getColor(R.color.color_purple));
        else
            postedByName.setTextColor(mContext.getResources().getColor(R.color.grey_dark));

        // The time gets a leading ", " separator; an empty or null displayTime clears the text so
        // no earlier time stays on a reused card.
        if (!DisplayUtils.isEmptyOrNull(message.displayTime)) {
            postedTime.setText(", " + message.displayTime);
        } else {
            postedTime.setText("");
        }

        // A new listener is set on each bind and captures this message, so the details screen
        // opens for the message currently shown.
        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ContentForumDetailsActivity.class);
                i.putExtra("messageCode", message.messageCode);
                mContext.startActivity(i);
            }
        });


    }


    /**
     * Takes the assets from messageAssets when both levels are present and draws at most two image
     * thumbnails in a horizontal row inside scroll_layout. Any attachment count above one is shown
     * as a "+N" badge. Without assets, the strip is hidden.
     */
    @Override
    public void bindAttachmentView(Message message, Context mContext) {
        this.mContext = mContext;
        ArrayList<Asset> assets = null;
        if (message.messageAssets != null && message.messageAssets.assets != null)
            assets = message.messageAssets.assets;

        if(assets!=null && assets.size()>=1){
            scroll_layout.setVisibility(View.VISIBLE);
            // Holders are reused, so earlier thumbnails must be removed or they would pile up on
            // each bind.
            scroll_layout.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // At most two attachments are shown; the second gets a "+N" overlay for the rest
            for (int i = 0; i < assets.size() && linearLayout.getChildCount() <= 1; i++) {
                // The asset's url is a relative path appended to the fixed base address.
                String url = "https://assets.example/" + assets.get(i).url;
                String assetType = assets.get(i).fileType;
                View view = LayoutInflater.from(mContext).inflate(R.layout.forum_attachment_layout, null);
                ImageView mImage = (ImageView) view.findViewById(R.id.attachment_image);
                TextView countText=(TextView)view.findViewById(R.id.text_count);
                // Only assets whose fileType is "image" in any case become thumbnails. Other types
                // are inflated but never added, though they still advance i, and fileType must be
                // non-null.
                if (assetType.equalsIgnoreCase("image")) {
                    // Thumbnails are centre-cropped, use the default image as placeholder and on
                    // error, are cached on disk in every form and load at high priority.
                    RequestOptions requestOptions =new RequestOptions().centerCrop()
                            .placeholder(R.drawable.ic_default_image)
                            .error(R.drawable.ic_default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    Glide.with(mContext).load(url).apply(requestOptions).into(mImage);
            // The keyed tag carries the Message for the click handler. The plain tag is the child
            // count read before addView, so it equals the thumbnail's position in the row, 0 or 1.
            mImage.setTag(R.id.scroll_layout, message);
            mImage.setOnClickListener(ForumViewHolder.this);
            mImage.setTag(linearLayout.getChildCount());
            linearLayout.addView(view);

            }
                // This check runs after addView, so it sees a count of 1 right after the first
                // thumbnail is added. With 5 image assets, the first thumbnail shows "+4", and the
                // second, added when the count becomes 2, hides its badge.
                if (linearLayout.getChildCount() == 1 && assets.size()>1) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText("+"+(assets.size()-1));
                } else countText.setVisibility(View.GONE);
            }
            scroll_layout.addView(linearLayout);
        }else{
              // Old thumbnails are left in the hidden strip until the next bind with assets clears
              // them.
              scroll_layout.setVisibility(View.GONE);
        }
    }
}
