/*
 * Connects ResultsQuizActivity's fields to views in its layout and sends clicks on seven of those
 * views to the activity's handlers, using Butter Knife. The constructor first lets the superclass
 * binding run, then looks up each view by id in the source hierarchy and stores it in a field of
 * the target. A view that is absent leaves its field null. For each clickable view it keeps a
 * private reference so that unbind can later remove the listener. unbind clears the activity's
 * fields and those listeners, then hands over to the superclass, and it can succeed only once per
 * binding.
 */
package com.evvalor.educomp.gamification.results.results.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

/**
 * Extends ReviewQuizActivity_ViewBinding, so the superclass constructor and unbind run around the
 * work done here.
 */
public class ResultsQuizActivity_ViewBinding extends ReviewQuizActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private ResultsQuizActivity target;

  /**
   * Each of the seven view7f... fields keeps the clickable view found for one handler, or stays
   * null if the layout lacks it. unbind needs these references to remove the listeners, because it
   * clears the target's own fields first.
   */
  private View view7f090682;

  private View view7f090684;

  private View view7f09068a;

  private View view7f090687;

  private View view7f090885;

  private View view7f090114;

  private View view7f090892;

  /**
   * This constructor binds against the window's decor view, so the lookups search the activity's
   * whole window.
   */
  public ResultsQuizActivity_ViewBinding(ResultsQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultsQuizActivity_ViewBinding(final ResultsQuizActivity target, View source) {
    // The superclass binding runs before any field here is assigned, and it works on the same
    // source view.
    super(target, source);

    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of failing when the id is not in the layout.
    // Every field bound this way may therefore be null, and the activity has to check it before
    // use.
    target.resultActivityLayout = Utils.findOptionalViewAsType(source, R.id.result_activity_inc, "field 'resultActivityLayout'", RelativeLayout.class);
    target.reviewActivityLayout = Utils.findOptionalViewAsType(source, R.id.review_activity_inc, "field 'reviewActivityLayout'", RelativeLayout.class);
    target.loader = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'loader'", RelativeLayout.class);
    target.bonusRelLayout = Utils.findOptionalViewAsType(source, R.id.bonus_up_lay, "field 'bonusRelLayout'", RelativeLayout.class);
    target.resultPoints = Utils.findOptionalViewAsType(source, R.id.result_points, "field 'resultPoints'", TextViewPlus.class);
    target.resultBonusPoints = Utils.findOptionalViewAsType(source, R.id.result_bonusPoints, "field 'resultBonusPoints'", TextViewPlus.class);
    target.resultCorrectAnswer = Utils.findOptionalViewAsType(source, R.id.result_correctAnswers, "field 'resultCorrectAnswer'", TextViewPlus.class);
    target.resultWrongAnswer = Utils.findOptionalViewAsType(source, R.id.result_wrongAnswer, "field 'resultWrongAnswer'", TextViewPlus.class);
    target.resultTimeTaken = Utils.findOptionalViewAsType(source, R.id.time_taken, "field 'resultTimeTaken'", TextViewPlus.class);
    target.speedBonusPoints = Utils.findOptionalViewAsType(source, R.id.speed_bonus_points, "field 'speedBonusPoints'", TextViewPlus.class);
    // Clickable views are found directly, so one reference can both fill the target field and
    // receive a listener. castView passes a null through, but a view of another type makes the
    // cast fail.
    view = source.findViewById(R.id.result_challenge);
    target.resultChallenge = Utils.castView(view, R.id.result_challenge, "field 'resultChallenge'", LinearLayout.class);
    // The listener and the kept reference are set only when the view exists, which is what makes
    // this click binding optional.
    if (view != null) {
      view7f090682 = view;
      // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
      // handled, so a quick double tap does not call the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The anonymous listener captures the final target, which is why unbind has to remove it
          // to let go of the activity.
          target.onresultChallengeClick();
        }
      });
    }
    target.streakBonusPoints = Utils.findOptionalViewAsType(source, R.id.streak_bonus_points, "field 'streakBonusPoints'", TextViewPlus.class);
    view = source.findViewById(R.id.result_home);
    target.resultHome = Utils.castView(view, R.id.result_home, "field 'resultHome'", LinearLayout.class);
    if (view != null) {
      view7f090684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onresultHomeClick();
        }
      });
    }
    view = source.findViewById(R.id.result_review);
    target.resultReview = Utils.castView(view, R.id.result_review, "field 'resultReview'", LinearLayout.class);
    if (view != null) {
      view7f09068a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onresultReviewClick();
        }
      });
    }
    view = source.findViewById(R.id.result_nextQuiz);
    target.resultNextQuiz = Utils.castView(view, R.id.result_nextQuiz, "field 'resultNextQuiz'", LinearLayout.class);
    if (view != null) {
      view7f090687 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onresultNextQuizClick();
        }
      });
    }
    target.transitionLevelRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_level_rel_lay, "field 'transitionLevelRelativeLayout'", RelativeLayout.class);
    target.transitionLevelHeadText = Utils.findOptionalViewAsType(source, R.id.transition_level_head_text, "field 'transitionLevelHeadText'", TextViewPlus.class);
    target.transitionLevelLeftText = Utils.findOptionalViewAsType(source, R.id.transition_level_left_text, "field 'transitionLevelLeftText'", TextViewPlus.class);
    target.transitionLevelcenterText = Utils.findOptionalViewAsType(source, R.id.transition_level_center_text, "field 'transitionLevelcenterText'", TextViewPlus.class);
    target.transitionLevelRightText = Utils.findOptionalViewAsType(source, R.id.transition_level_right_text, "field 'transitionLevelRightText'", TextViewPlus.class);
    target.transitionLevelBigText = Utils.findOptionalViewAsType(source, R.id.transition_level_big_text, "field 'transitionLevelBigText'", TextViewPlus.class);
    view = source.findViewById(R.id.transition_level_button);
    // Unlike the other click targets, this one is cast to TextViewPlus, so the view with this id
    // must be of that type or the cast fails.
    target.transitionLevelButton = Utils.castView(view, R.id.transition_level_button, "field 'transitionLevelButton'", TextViewPlus.class);
    if (view != null) {
      view7f090885 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.ontransitionLevelButtonClick();
        }
      });
    }
    target.transitionStarsHeadText = Utils.findOptionalViewAsType(source, R.id.transition_stars_heading, "field 'transitionStarsHeadText'", TextViewPlus.class);
    target.transitionLevelBottomText = Utils.findOptionalViewAsType(source, R.id.level_bottom_text, "field 'transitionLevelBottomText'", TextViewPlus.class);
    target.transitionStarRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_stars_rel_lay, "field 'transitionStarRelativeLayout'", RelativeLayout.class);
    target.transitionBeltRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_belt_rel_lay, "field 'transitionBeltRelativeLayout'", RelativeLayout.class);
    // The eight belt images are bound one by one, and each stays null if its id is missing from
    // the layout.
    target.transitionBigBeltImage = Utils.findOptionalViewAsType(source, R.id.belt_layout_big_belt_image, "field 'transitionBigBeltImage'", ImageView.class);
    target.transitionYellowBelt = Utils.findOptionalViewAsType(source, R.id.unlock_yellow_belt, "field 'transitionYellowBelt'", ImageView.class);
    target.transitionGreenBelt = Utils.findOptionalViewAsType(source, R.id.unlock_green_belt, "field 'transitionGreenBelt'", ImageView.class);
    target.transitionOrangeBelt = Utils.findOptionalViewAsType(source, R.id.unlock_orange_belt, "field 'transitionOrangeBelt'", ImageView.class);
    target.transitionBlueBelt = Utils.findOptionalViewAsType(source, R.id.unlock_blue_belt, "field 'transitionBlueBelt'", ImageView.class);
    target.transitionPurpleBelt = Utils.findOptionalViewAsType(source, R.id.unlock_purple_belt, "field 'transitionPurpleBelt'", ImageView.class);
    target.transitionBrownBelt = Utils.findOptionalViewAsType(source, R.id.unlock_brown_belt, "field 'transitionBrownBelt'", ImageView.class);
    target.transitionRedBelt = Utils.findOptionalViewAsType(source, R.id.unlock_red_belt, "field 'transitionRedBelt'", ImageView.class);
    target.transitionBlackBelt = Utils.findOptionalViewAsType(source, R.id.unlock_black_belt, "field 'transitionBlackBelt'", ImageView.class);
    target.transtionBeltHeadText = Utils.findOptionalViewAsType(source, R.id.belt_layout_head_text, "field 'transtionBeltHeadText'", TextViewPlus.class);
    target.transtionBeltBottomText = Utils.findOptionalViewAsType(source, R.id.belt_layout_bottom_text, "field 'transtionBeltBottomText'", TextViewPlus.class);
    view = source.findViewById(R.id.belt_rel_layout_button);
    target.transitionBeltButton = Utils.castView(view, R.id.belt_rel_layout_button, "field 'transitionBeltButton'", RelativeLayout.class);
    if (view != null) {
      view7f090114 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.ontransitionBeltButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.transition_stars_button);
    target.transitionStarButton = Utils.castView(view, R.id.transition_stars_button, "field 'transitionStarButton'", RelativeLayout.class);
    if (view != null) {
      view7f090892 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.ontransitionStarButtonClick();
        }
      });
    }
  }

  /**
   * Releases everything this binding attached, in a fixed order: first the target's fields, then
   * the click listeners, then the superclass's bindings.
   */
  @Override
  public void unbind() {
    ResultsQuizActivity target = this.target;
    // A second call finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the other steps, so the guard above trips on any later call
    // even if a step below throws.
    this.target = null;

    // Nulling these fields lets the activity drop its view references. Any later use of them in
    // the activity sees null.
    target.resultActivityLayout = null;
    target.reviewActivityLayout = null;
    target.loader = null;
    target.bonusRelLayout = null;
    target.resultPoints = null;
    target.resultBonusPoints = null;
    target.resultCorrectAnswer = null;
    target.resultWrongAnswer = null;
    target.resultTimeTaken = null;
    target.speedBonusPoints = null;
    target.resultChallenge = null;
    target.streakBonusPoints = null;
    target.resultHome = null;
    target.resultReview = null;
    target.resultNextQuiz = null;
    target.transitionLevelRelativeLayout = null;
    target.transitionLevelHeadText = null;
    target.transitionLevelLeftText = null;
    target.transitionLevelcenterText = null;
    target.transitionLevelRightText = null;
    target.transitionLevelBigText = null;
    target.transitionLevelButton = null;
    target.transitionStarsHeadText = null;
    target.transitionLevelBottomText = null;
    target.transitionStarRelativeLayout = null;
    target.transitionBeltRelativeLayout = null;
    target.transitionBigBeltImage = null;
    target.transitionYellowBelt = null;
    target.transitionGreenBelt = null;
    target.transitionOrangeBelt = null;
    target.transitionBlueBelt = null;
    target.transitionPurpleBelt = null;
    target.transitionBrownBelt = null;
    target.transitionRedBelt = null;
    target.transitionBlackBelt = null;
    target.transtionBeltHeadText = null;
    target.transtionBeltBottomText = null;
    target.transitionBeltButton = null;
    target.transitionStarButton = null;

    // Each kept view loses its listener, so it no longer holds the listener and, through it, the
    // activity. The null check covers views that were absent at bind time.
    if (view7f090682 != null) {
      view7f090682.setOnClickListener(null);
      view7f090682 = null;
    }
    if (view7f090684 != null) {
      view7f090684.setOnClickListener(null);
      view7f090684 = null;
    }
    if (view7f09068a != null) {
      view7f09068a.setOnClickListener(null);
      view7f09068a = null;
    }
    if (view7f090687 != null) {
      view7f090687.setOnClickListener(null);
      view7f090687 = null;
    }
    if (view7f090885 != null) {
      view7f090885.setOnClickListener(null);
      view7f090885 = null;
    }
    if (view7f090114 != null) {
      view7f090114.setOnClickListener(null);
      view7f090114 = null;
    }
    if (view7f090892 != null) {
      view7f090892.setOnClickListener(null);
      view7f090892 = null;
    }

    // The superclass is unbound last, after this class has released its own state.
    super.unbind();
  }
}
