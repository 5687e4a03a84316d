/*
 * Binds the forum-details activity's fields to views looked up by resource id under a root view,
 * and wires the answer button's clicks to the activity's onAnswerPostClick. The constructor does
 * every lookup at once. It keeps the activity and the answer button so that unbind can later null
 * each bound field and detach the listener. unbind may be called only once per binding; a second
 * call throws.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentForumDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ContentForumDetailsActivity target;

  /**
   * Answer button, held only so unbind can remove its click listener.
   */
  private View view7f0905ad;

  /**
   * Uses the activity window's decor view as the search root, so every id must exist somewhere in
   * the activity's whole view tree.
   */
  @UiThread
  public ContentForumDetailsActivity_ViewBinding(ContentForumDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentForumDetailsActivity_ViewBinding(final ContentForumDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class; the quoted text names the field in that error message.
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.card_view_frame, "field 'viewDetails'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.postedBy = Utils.findRequiredViewAsType(source, R.id.posted_by_name, "field 'postedBy'", TextView.class);
    target.postedTime = Utils.findRequiredViewAsType(source, R.id.posted_time, "field 'postedTime'", TextView.class);
    target.answersCount = Utils.findRequiredViewAsType(source, R.id.answers_count, "field 'answersCount'", TextView.class);
    target.followersCount = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'followersCount'", TextView.class);
    target.commentsListLayout = Utils.findRequiredViewAsType(source, R.id.answers_list_layout, "field 'commentsListLayout'", LinearLayout.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_forum, "field 'commentsRecycler'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    target.resolvedTag = Utils.findRequiredViewAsType(source, R.id.resolved, "field 'resolvedTag'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.subjectChapterLayout = Utils.findRequiredViewAsType(source, R.id.subjectChapterLayout, "field 'subjectChapterLayout'", LinearLayout.class);
    target.subjectChapterLayoutValues = Utils.findRequiredViewAsType(source, R.id.subjectChapterLayoutName, "field 'subjectChapterLayoutValues'", LinearLayout.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subjectName, "field 'subjectName'", TextView.class);
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapterName, "field 'chapterName'", TextView.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", LinearLayout.class);
    target.countOfAnswers = Utils.findRequiredViewAsType(source, R.id.countOfAnswers, "field 'countOfAnswers'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", ImageView.class);
    // The answer button is fetched as a plain View because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.answer_button, "method 'onAnswerPostClick'");
    view7f0905ad = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not call
    // onAnswerPostClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerPostClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentForumDetailsActivity target = this.target;
    // Guards against a second unbind: target is nulled just below, so the first call succeeds and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views once they are
    // released.
    target.viewDetails = null;
    target.title = null;
    target.role = null;
    target.share = null;
    target.postedBy = null;
    target.postedTime = null;
    target.answersCount = null;
    target.followersCount = null;
    target.commentsListLayout = null;
    target.commentsRecycler = null;
    target.emptyDataView = null;
    target.resolvedTag = null;
    target.follow = null;
    target.subjectChapterLayout = null;
    target.subjectChapterLayoutValues = null;
    target.subjectName = null;
    target.chapterName = null;
    target.scroll_layout = null;
    target.countOfAnswers = null;
    target.moreButton = null;

    // The anonymous listener captures the activity, so removing it from the button breaks that
    // reference before the field is cleared.
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
  }
}
