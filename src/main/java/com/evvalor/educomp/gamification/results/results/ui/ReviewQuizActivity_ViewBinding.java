/*
 * Binds the review screen's views into a ReviewQuizActivity, wires its next and previous buttons,
 * and undoes both in unbind. The constructors look up each view by id under a root view, store it
 * in the activity's fields, and attach debounced click listeners that call onNextClick and
 * onPrevClick. The two clicked views are kept in fields so unbind can detach their listeners.
 * unbind works only once, since a second call throws.
 */
package com.evvalor.educomp.gamification.results.results.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.CustomViewPager;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class ReviewQuizActivity_ViewBinding implements Unbinder {
  private ReviewQuizActivity target;

  /**
   * Holds the next button only so unbind can remove its listener; stays null when the layout has
   * no such view.
   */
  private View view7f090695;

  /**
   * Holds the previous button for the same reason; null when the view is absent.
   */
  private View view7f090698;

  public ReviewQuizActivity_ViewBinding(ReviewQuizActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewQuizActivity_ViewBinding(final ReviewQuizActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null instead of failing when the layout lacks that id.
    target.review_previous_layout = Utils.findOptionalViewAsType(source, R.id.review_previous_layout, "field 'review_previous_layout'", LinearLayout.class);
    target.review_next_layout = Utils.findOptionalViewAsType(source, R.id.review_next_layout, "field 'review_next_layout'", LinearLayout.class);
    target.reviewViewPager = Utils.findOptionalViewAsType(source, R.id.review_viewPager, "field 'reviewViewPager'", CustomViewPager.class);
    target.pageIndicatorLayout = Utils.findOptionalViewAsType(source, R.id.review_pageIndicatorLayout, "field 'pageIndicatorLayout'", LinearLayout.class);
    view = source.findViewById(R.id.review_next);
    target.next = Utils.castView(view, R.id.review_next, "field 'next'", ImageView.class);
    // The listener and the stored reference are set only when the id was found.
    if (view != null) {
      view7f090695 = view;
      // Debouncing suppresses rapid repeated clicks before they reach onNextClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNextClick();
        }
      });
    }
    view = source.findViewById(R.id.review_prev);
    target.prev = Utils.castView(view, R.id.review_prev, "field 'prev'", ImageView.class);
    if (view != null) {
      view7f090698 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPrevClick();
        }
      });
    }
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.questionText = Utils.findOptionalViewAsType(source, R.id.question_text_id, "field 'questionText'", TextViewPlus.class);
    target.ReviewQuizActivityLay = Utils.findOptionalViewAsType(source, R.id.review_activity_lay, "field 'ReviewQuizActivityLay'", RelativeLayout.class);
    target.loaderLayout = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReviewQuizActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are released.
    this.target = null;

    target.review_previous_layout = null;
    target.review_next_layout = null;
    target.reviewViewPager = null;
    target.pageIndicatorLayout = null;
    target.next = null;
    target.prev = null;
    target.toolbarTitle = null;
    target.questionText = null;
    target.ReviewQuizActivityLay = null;
    target.loaderLayout = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // activity.
    if (view7f090695 != null) {
      view7f090695.setOnClickListener(null);
      view7f090695 = null;
    }
    if (view7f090698 != null) {
      view7f090698.setOnClickListener(null);
      view7f090698 = null;
    }
  }
}
