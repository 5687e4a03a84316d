/*
 * Binds the quiz activity's views to its fields by id, wires the exit view's click to
 * onQuitQuizClick, and undoes all of it on unbind. Views are looked up once, in the constructor,
 * under the given root, and a missing id leaves the field null. The exit view is kept in its own
 * field so unbind can remove the click listener, which holds a reference to the activity.
 */
package com.evvalor.educomp.gamification.questions.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.CustomViewPager;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class QuestionsQuizActivity_ViewBinding implements Unbinder {
  private QuestionsQuizActivity target;

  /**
   * This is the exit view that got the click listener. It is null when the layout has no exit_quiz
   * view and is set back to null on unbind.
   */
  private View view7f090302;

  public QuestionsQuizActivity_ViewBinding(QuestionsQuizActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public QuestionsQuizActivity_ViewBinding(final QuestionsQuizActivity target, View source) {
    this.target = target;

    View view;
    target.question_local_top = Utils.findOptionalViewAsType(source, R.id.question_local_top, "field 'question_local_top'", RelativeLayout.class);
    target.customViewPager = Utils.findOptionalViewAsType(source, R.id.questions_view_pager, "field 'customViewPager'", CustomViewPager.class);
    target.layoutLoader = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'layoutLoader'", RelativeLayout.class);
    target.activityLayout = Utils.findOptionalViewAsType(source, R.id.activity_questions_rel_layout, "field 'activityLayout'", TextView.class);
    target.fullScreenTransparent = Utils.findOptionalViewAsType(source, R.id.fullscreen_transparent, "field 'fullScreenTransparent'", Button.class);
    target.motaNinjaRelativeLayout = Utils.findOptionalViewAsType(source, R.id.mota_ninja_relativeLayout, "field 'motaNinjaRelativeLayout'", RelativeLayout.class);
    target.patlaNinjaRelativeLayout = Utils.findOptionalViewAsType(source, R.id.patla_ninja_relativeLayout, "field 'patlaNinjaRelativeLayout'", RelativeLayout.class);
    // Looked up directly because the view itself is needed for the listener. castView returns null
    // when no view has this id, so both the field and the listener are skipped.
    view = source.findViewById(R.id.exit_quiz);
    target.quitQuiz = Utils.castView(view, R.id.exit_quiz, "field 'quitQuiz'", RelativeLayout.class);
    if (view != null) {
      view7f090302 = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first, so a quick double tap quits only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onQuitQuizClick();
        }
      });
    }
    target.motaNinjaTopText = Utils.findOptionalViewAsType(source, R.id.mota_ninja_top_text, "field 'motaNinjaTopText'", TextViewPlus.class);
    target.motaNinjaBottomText = Utils.findOptionalViewAsType(source, R.id.mota_ninja_bottom_text, "field 'motaNinjaBottomText'", TextViewPlus.class);
    target.patlaNinjaTopText = Utils.findOptionalViewAsType(source, R.id.patla_ninja_top_text, "field 'patlaNinjaTopText'", TextViewPlus.class);
    target.questionNumber = Utils.findOptionalViewAsType(source, R.id.question_screen_questionno, "field 'questionNumber'", TextViewPlus.class);
    target.timer = Utils.findOptionalViewAsType(source, R.id.question_screen_time, "field 'timer'", TextViewPlus.class);
    target.points = Utils.findOptionalViewAsType(source, R.id.question_screen_points, "field 'points'", TextViewPlus.class);
    target.patlaNinjaBottomText = Utils.findOptionalViewAsType(source, R.id.patla_ninja_bottom_text, "field 'patlaNinjaBottomText'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    QuestionsQuizActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_local_top = null;
    target.customViewPager = null;
    target.layoutLoader = null;
    target.activityLayout = null;
    target.fullScreenTransparent = null;
    target.motaNinjaRelativeLayout = null;
    target.patlaNinjaRelativeLayout = null;
    target.quitQuiz = null;
    target.motaNinjaTopText = null;
    target.motaNinjaBottomText = null;
    target.patlaNinjaTopText = null;
    target.questionNumber = null;
    target.timer = null;
    target.points = null;
    target.patlaNinjaBottomText = null;

    // Removing the listener drops its reference to the activity, and the null check covers layouts
    // without an exit view.
    if (view7f090302 != null) {
      view7f090302.setOnClickListener(null);
      view7f090302 = null;
    }
  }
}
