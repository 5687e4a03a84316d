/*
 * Binds the countdown activity's three text views to its fields by view id and clears them again
 * on unbind. Each lookup is optional, so a missing id leaves that field null instead of throwing.
 */
package com.evvalor.educomp.gamification.questions.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class BeforeQuestionsTimerActivity_ViewBinding implements Unbinder {
  private BeforeQuestionsTimerActivity target;

  public BeforeQuestionsTimerActivity_ViewBinding(BeforeQuestionsTimerActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BeforeQuestionsTimerActivity_ViewBinding(BeforeQuestionsTimerActivity target,
      View source) {
    this.target = target;

    target.secondsText = Utils.findOptionalViewAsType(source, R.id.seconds_text, "field 'secondsText'", TextViewPlus.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.before_question_bubble_text, "field 'text'", TextViewPlus.class);
    target.timer = Utils.findOptionalViewAsType(source, R.id.first_page_time, "field 'timer'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    BeforeQuestionsTimerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondsText = null;
    target.text = null;
    target.timer = null;
  }
}
