/*
 * Looks up each required view of a SubjectsQuizActivity by layout id, casts it and stores it in
 * the matching activity field. It also attaches debounced click handlers to the notification,
 * history-notification and progress buttons, and each handler calls the matching activity method.
 * The constructor must run after the activity's layout is in place. unbind() then clears every
 * field and listener, and it can succeed only once per binding.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubjectsQuizActivity_ViewBinding implements Unbinder {
  private SubjectsQuizActivity target;

  /**
   * These three fields keep the clickable views so unbind() can detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View notificationButtonView;

  private View historyNotificationButtonView;

  private View progressButtonView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the first required lookup fails.
   */
  public SubjectsQuizActivity_ViewBinding(SubjectsQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type. A failure
   * partway leaves the earlier fields assigned and the later ones unset. The quoted descriptions
   * only serve to name the field or method in that error message.
   */
  public SubjectsQuizActivity_ViewBinding(final SubjectsQuizActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.select_subject_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.profilePointsEarned = Utils.findRequiredViewAsType(source, R.id.profile_points_earned, "field 'profilePointsEarned'", TextViewPlus.class);
    target.profileStarsEarned = Utils.findRequiredViewAsType(source, R.id.profile_starts_earned, "field 'profileStarsEarned'", TextViewPlus.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextViewPlus.class);
    target.bottomLineText = Utils.findRequiredViewAsType(source, R.id.bottom_line_text, "field 'bottomLineText'", TextViewPlus.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notificationCount'", TextViewPlus.class);
    target.currentbelt = Utils.findRequiredViewAsType(source, R.id.currentBelt, "field 'currentbelt'", ImageView.class);
    target.nextbelt = Utils.findRequiredViewAsType(source, R.id.nextBelt, "field 'nextbelt'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageView.class);
    // Finding the view and casting it are separate steps because the same view backs both a field
    // and a click method, and the lookup error must name both.
    view = Utils.findRequiredView(source, R.id.notification_button, "field 'notificationButton' and method 'onNotificationButtonClick'");
    target.notificationButton = Utils.castView(view, R.id.notification_button, "field 'notificationButton'", ImageView.class);
    notificationButtonView = view;
    // The anonymous listener captures the final target, so the activity stays reachable from this
    // view until unbind() clears the listener. Rapid repeat clicks are suppressed by the
    // debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationButtonClick();
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.txtNextBelt = Utils.findRequiredViewAsType(source, R.id.next_belt_text, "field 'txtNextBelt'", TextView.class);
    target.txtCurentBelt = Utils.findRequiredViewAsType(source, R.id.curr_belt_text, "field 'txtCurentBelt'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.history_notification_button, "field 'historyNotificationButton' and method 'onHistoryNotificationButtonClick'");
    target.historyNotificationButton = Utils.castView(view, R.id.history_notification_button, "field 'historyNotificationButton'", ImageView.class);
    historyNotificationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryNotificationButtonClick();
      }
    });
    target.historyNotificationCount = Utils.findRequiredViewAsType(source, R.id.history_notification_count, "field 'historyNotificationCount'", TextViewPlus.class);
    view = Utils.findRequiredView(source, R.id.progress_button, "field 'progressButton' and method 'onProgressButtonClick'");
    target.progressButton = Utils.castView(view, R.id.progress_button, "field 'progressButton'", ImageView.class);
    progressButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressButtonClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    SubjectsQuizActivity target = this.target;
    // A second unbind() call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field resets marks the binding as spent even if a later step
    // throws.
    this.target = null;

    target.recyclerView = null;
    target.profilePointsEarned = null;
    target.profileStarsEarned = null;
    target.profileName = null;
    target.bottomLineText = null;
    target.notificationCount = null;
    target.currentbelt = null;
    target.nextbelt = null;
    target.nextBtn = null;
    target.notificationButton = null;
    target.profileImage = null;
    target.txtNextBelt = null;
    target.txtCurentBelt = null;
    target.loader = null;
    target.historyNotificationButton = null;
    target.historyNotificationCount = null;
    target.progressButton = null;
    target.toolbarTitle = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    notificationButtonView.setOnClickListener(null);
    notificationButtonView = null;
    historyNotificationButtonView.setOnClickListener(null);
    historyNotificationButtonView = null;
    progressButtonView.setOnClickListener(null);
    progressButtonView = null;
  }
}
