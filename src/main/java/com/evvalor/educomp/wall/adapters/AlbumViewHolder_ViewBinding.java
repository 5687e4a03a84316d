/*
 * Connects each view field of an AlbumViewHolder to the matching child of its item view, using the
 * ButterKnife helpers, and clears those fields again on unbind. The superclass constructor runs
 * first and binds the shared attachment strip. This constructor then looks up every album-specific
 * view by resource id. Unbind works in reverse: it nulls this class's fields and then hands off to
 * the superclass, so the base field is cleared last. A binding can be unbound once; a second call
 * throws.
 */
package com.evvalor.educomp.wall.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AlbumViewHolder_ViewBinding extends BaseTagViewHolder_ViewBinding {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private AlbumViewHolder target;

  /**
   * Any missing or mistyped view makes construction fail, so the item layout must contain every id
   * listed here, including the base scroll_layout.
   */
  public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
    // Runs before the lookups below, so the base holder's scroll_layout is already in place when
    // the album fields are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only labels the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Field names and ids do not always match: likesCountText comes from like_txt, while the field
    // like_txt comes from like, so check the id, not the name, before editing the layout.
    target.likesCountText = Utils.findRequiredViewAsType(source, R.id.like_txt, "field 'likesCountText'", TextView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_txt, "field 'commentCountText'", TextView.class);
    target.postedByName = Utils.findRequiredViewAsType(source, R.id.posted_by_name, "field 'postedByName'", TextView.class);
    // The field edit is the edit_gallery container, and viewDetails below is the card_view view.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit_gallery, "field 'edit'", LinearLayout.class);
    target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    target.like_txt = Utils.findRequiredViewAsType(source, R.id.like, "field 'like_txt'", TextView.class);
    target.like_img = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'like_img'", ImageView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", RelativeLayout.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagIcon'", ImageView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'viewDetails'", CardView.class);
    target.featureImage = Utils.findRequiredViewAsType(source, R.id.featureImage, "field 'featureImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.roleText = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleText'", TextView.class);
    // Both profile pictures must be CircleImageView instances in the layout, or the type check
    // fails.
    target.profilePicImage = Utils.findRequiredViewAsType(source, R.id.profilepic, "field 'profilePicImage'", CircleImageView.class);
    target.selfCommentPic = Utils.findRequiredViewAsType(source, R.id.self_profile_pic, "field 'selfCommentPic'", CircleImageView.class);
    target.featureImageLayout = Utils.findRequiredViewAsType(source, R.id.featureImageLayout, "field 'featureImageLayout'", FrameLayout.class);
    // Must be a YouTubeThumbnailView in the layout, not a plain ImageView.
    target.youtubeThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_image_view, "field 'youtubeThumbnail'", YouTubeThumbnailView.class);
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_layout, "field 'youtubeLayout'", FrameLayout.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.new_comment_et, "field 'commentEt'", EditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.send_comment_btn, "field 'sendComment'", ImageView.class);
    target.previousCommentsLayout = Utils.findRequiredViewAsType(source, R.id.previous_comments_layout, "field 'previousCommentsLayout'", LinearLayout.class);
    target.selfInitials = Utils.findRequiredViewAsType(source, R.id.self_initials, "field 'selfInitials'", TextView.class);
    target.commentsMainLayout = Utils.findRequiredViewAsType(source, R.id.comments_list_layout, "field 'commentsMainLayout'", LinearLayout.class);
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_layout, "field 'addCommentLayout'", RelativeLayout.class);
    target.likesCommentParentLayout = Utils.findRequiredViewAsType(source, R.id.likes_comment_holder_layout, "field 'likesCommentParentLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.dueDateText = Utils.findRequiredViewAsType(source, R.id.due_date_text, "field 'dueDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the field can be cleared before the views are released.
    AlbumViewHolder target = this.target;
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.description = null;
    target.likesCountText = null;
    target.commentCountText = null;
    target.postedByName = null;
    target.edit = null;
    target.like_layout = null;
    target.like_txt = null;
    target.like_img = null;
    target.tagLayout = null;
    target.tagIcon = null;
    target.tagName = null;
    target.viewDetails = null;
    target.featureImage = null;
    target.name = null;
    target.roleText = null;
    target.profilePicImage = null;
    target.selfCommentPic = null;
    target.featureImageLayout = null;
    target.youtubeThumbnail = null;
    target.youtubeLayout = null;
    target.commentEt = null;
    target.sendComment = null;
    target.previousCommentsLayout = null;
    target.selfInitials = null;
    target.commentsMainLayout = null;
    target.addCommentLayout = null;
    target.likesCommentParentLayout = null;
    target.commentLayout = null;
    target.dueDateText = null;

    // Clears scroll_layout last; the superclass keeps its own target reference and makes its own
    // repeated-unbind check.
    super.unbind();
  }
}
