/*
 * Binds the views of an AnnouncementDetailsFragment layout to the fragment's fields and later
 * clears them. The constructor looks each view up by id in source and stores it in the matching
 * field. unbind drops the fragment reference and sets each of those fields back to null. A binding
 * serves a single bind and unbind cycle, since a second unbind throws.
 */
package com.evvalor.educomp.tags.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnnouncementDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AnnouncementDetailsFragment target;

  /**
   * source must be the inflated root that contains every id below. Each lookup is required, so a
   * missing id or a view of another type makes Butter Knife's Utils throw an IllegalStateException
   * that names the field. The constructor then stops part way, with the earlier fields already
   * set.
   */
  public AnnouncementDetailsFragment_ViewBinding(AnnouncementDetailsFragment target, View source) {
    this.target = target;

    // Each quoted description names the target field and appears only in the error message of a
    // failed lookup.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description_name, "field 'mDescription'", TextView.class);
    target.mAnnouncementTime = Utils.findRequiredViewAsType(source, R.id.annoucement_time, "field 'mAnnouncementTime'", TextView.class);
    target.mParticipantNumber = Utils.findRequiredViewAsType(source, R.id.participant_count, "field 'mParticipantNumber'", TextView.class);
    target.mParticipantHeader = Utils.findRequiredViewAsType(source, R.id.participant_header, "field 'mParticipantHeader'", TextView.class);
    target.mEditMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'mEditMessage'", ImageView.class);
    // mLine is bound as a plain View with no type check, so any view with this id is accepted.
    target.mLine = Utils.findRequiredView(source, R.id.view, "field 'mLine'");
    // Two RecyclerViews are bound: recycler_view into mRecyclerView and comments_recycler into
    // commentsRecycler.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comments_recycler, "field 'commentsRecycler'", RecyclerView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.detailsHeader, "field 'mParentLayout'", LinearLayout.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    target.dueDateText = Utils.findRequiredViewAsType(source, R.id.submission_date, "field 'dueDateText'", TextView.class);
    target.mFeatureImageView = Utils.findRequiredViewAsType(source, R.id.featureImage, "field 'mFeatureImageView'", ImageView.class);
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_layout, "field 'youtubeLayout'", LinearLayout.class);
    target.mReadMore = Utils.findRequiredViewAsType(source, R.id.read_more, "field 'mReadMore'", Button.class);
    // The two audio buttons come from distinct ids, btnAudio and btnAudioForDesc.
    target.mPlayAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mPlayAudio'", ImageButton.class);
    target.mPlayAudioForDesc = Utils.findRequiredViewAsType(source, R.id.btnAudioForDesc, "field 'mPlayAudioForDesc'", ImageButton.class);
    target.attachmentsLayout = Utils.findRequiredViewAsType(source, R.id.attachement_container, "field 'attachmentsLayout'", RelativeLayout.class);
    target.commentsListLayout = Utils.findRequiredViewAsType(source, R.id.comments_list_layout, "field 'commentsListLayout'", LinearLayout.class);
    // selfProfilePic is typed as CircleImageView from the hdodenhof library, so the view at this
    // id must be that class or a subclass.
    target.selfProfilePic = Utils.findRequiredViewAsType(source, R.id.self_profile_pic, "field 'selfProfilePic'", CircleImageView.class);
    target.selfInitials = Utils.findRequiredViewAsType(source, R.id.self_initials, "field 'selfInitials'", TextView.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.send_comment_btn, "field 'sendComment'", ImageView.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.new_comment_et, "field 'commentEt'", EditText.class);
    target.newCommentLayout = Utils.findRequiredViewAsType(source, R.id.write_msg_layout, "field 'newCommentLayout'", RelativeLayout.class);
    target.likesCountText = Utils.findRequiredViewAsType(source, R.id.like_txt, "field 'likesCountText'", TextView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_txt, "field 'commentCountText'", TextView.class);
    target.like_img = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'like_img'", ImageView.class);
    target.like_txt = Utils.findRequiredViewAsType(source, R.id.like, "field 'like_txt'", TextView.class);
    target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    target.likesCommentParentLayout = Utils.findRequiredViewAsType(source, R.id.likes_comment_detail_layout, "field 'likesCommentParentLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.participantLayout = Utils.findRequiredViewAsType(source, R.id.participant_layout, "field 'participantLayout'", LinearLayout.class);
    // emptyDataView is the app's own EmptyDataView and is type-checked like the others.
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so the instance field can be cleared before the
    // fragment's view fields are.
    AnnouncementDetailsFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added to one
    // list must be added to the other, or the fragment keeps a stale view after unbind.
    target.mTitle = null;
    target.mDescription = null;
    target.mAnnouncementTime = null;
    target.mParticipantNumber = null;
    target.mParticipantHeader = null;
    target.mEditMessage = null;
    target.mLine = null;
    target.mRecyclerView = null;
    target.commentsRecycler = null;
    target.mParentLayout = null;
    target.mSubject = null;
    target.dueDateText = null;
    target.mFeatureImageView = null;
    target.youtubeLayout = null;
    target.mReadMore = null;
    target.mPlayAudio = null;
    target.mPlayAudioForDesc = null;
    target.attachmentsLayout = null;
    target.commentsListLayout = null;
    target.selfProfilePic = null;
    target.selfInitials = null;
    target.sendComment = null;
    target.commentEt = null;
    target.newCommentLayout = null;
    target.likesCountText = null;
    target.commentCountText = null;
    target.like_img = null;
    target.like_txt = null;
    target.like_layout = null;
    target.likesCommentParentLayout = null;
    target.commentLayout = null;
    target.scrollView = null;
    target.participantLayout = null;
    target.emptyDataView = null;
  }
}
