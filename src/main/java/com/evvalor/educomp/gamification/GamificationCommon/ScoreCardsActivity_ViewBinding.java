/*
 * Binds a ScoreCardsActivity's view fields to views in its layout and wires three buttons,
 * following ButterKnife's Unbinder contract. The constructor looks up each resource id under a
 * root view and assigns the result to the matching activity field. For the belt, level and star
 * buttons it also attaches a debounced listener that calls the matching handler on the activity.
 * unbind undoes this: it nulls every field the constructor set, removes the listeners and drops
 * its reference to the activity. It may be called once per binding; a second call throws.
 */
package com.evvalor.educomp.gamification.GamificationCommon;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class ScoreCardsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields this binding fills; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private ScoreCardsActivity target;

  /**
   * Belt button view, kept only so unbind can detach its listener; stays null when the layout
   * lacks the button.
   */
  private View beltButtonView;

  /**
   * Same role for the level button.
   */
  private View levelButtonView;

  /**
   * Same role for the star button.
   */
  private View starButtonView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * bound.
   */
  public ScoreCardsActivity_ViewBinding(ScoreCardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source; the activity's fields are assigned directly from this
   * class, so they must not be private.
   */
  public ScoreCardsActivity_ViewBinding(final ScoreCardsActivity target, View source) {
    this.target = target;

    // Reused for each of the three buttons so one reference can be both cast into the field and
    // given a listener.
    View view;
    // findOptionalViewAsType returns null for an id missing under source, so each of these fields
    // may end up null, but a view found with a different type makes binding throw.
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.resultActivity = Utils.findOptionalViewAsType(source, R.id.result_activity, "field 'resultActivity'", RelativeLayout.class);
    target.transitionStarRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_stars_rel_lay, "field 'transitionStarRelativeLayout'", RelativeLayout.class);
    target.transitionStarsHeadText = Utils.findOptionalViewAsType(source, R.id.transition_stars_heading, "field 'transitionStarsHeadText'", TextViewPlus.class);
    target.transitionBeltRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_belt_rel_lay, "field 'transitionBeltRelativeLayout'", RelativeLayout.class);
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
    // The button is fetched with plain findViewById because the raw View is needed for the
    // listener; castView passes null through, so a missing button leaves transitionBeltButton null
    // without error.
    view = source.findViewById(R.id.belt_rel_layout_button);
    target.transitionBeltButton = Utils.castView(view, R.id.belt_rel_layout_button, "field 'transitionBeltButton'", RelativeLayout.class);
    // Only a button that exists gets a listener and is remembered, which the null checks in unbind
    // rely on.
    if (view != null) {
      beltButtonView = view;
      // DebouncingOnClickListener ignores clicks until a runnable it posts to the view has run, so
      // two taps in quick succession call onTransitionBeltButtonClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTransitionBeltButtonClick();
        }
      });
    }
    target.transitionLevelRelativeLayout = Utils.findOptionalViewAsType(source, R.id.transition_level_rel_lay, "field 'transitionLevelRelativeLayout'", RelativeLayout.class);
    target.transitionLevelHeadText = Utils.findOptionalViewAsType(source, R.id.transition_level_head_text, "field 'transitionLevelHeadText'", TextViewPlus.class);
    target.transitionLevelLeftText = Utils.findOptionalViewAsType(source, R.id.transition_level_left_text, "field 'transitionLevelLeftText'", TextViewPlus.class);
    target.transitionLevelcenterText = Utils.findOptionalViewAsType(source, R.id.transition_level_center_text, "field 'transitionLevelcenterText'", TextViewPlus.class);
    target.transitionLevelRightText = Utils.findOptionalViewAsType(source, R.id.transition_level_right_text, "field 'transitionLevelRightText'", TextViewPlus.class);
    target.transitionLevelBigText = Utils.findOptionalViewAsType(source, R.id.transition_level_big_text, "field 'transitionLevelBigText'", TextViewPlus.class);
    // Unlike the belt and star buttons, the level button is cast to TextViewPlus, so the view with
    // this id must be that type.
    view = source.findViewById(R.id.transition_level_button);
    target.transitionLevelButton = Utils.castView(view, R.id.transition_level_button, "field 'transitionLevelButton'", TextViewPlus.class);
    if (view != null) {
      levelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTransitionLevelButtonClick();
        }
      });
    }
    target.transitionLevelBottomText = Utils.findOptionalViewAsType(source, R.id.level_bottom_text, "field 'transitionLevelBottomText'", TextViewPlus.class);
    target.scoreCardhead = Utils.findOptionalViewAsType(source, R.id.scorecard_head, "field 'scoreCardhead'", TextViewPlus.class);
    target.scoreCardHeadDiff = Utils.findOptionalViewAsType(source, R.id.scorecard_head_diff, "field 'scoreCardHeadDiff'", TextViewPlus.class);
    target.loaderLayout = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", RelativeLayout.class);
    // The scorecard1_* and scorecard2_* fields fill two parallel cards with the same views (name,
    // class, points, correct, wrong, bonus, time, image); scoreDifference sits among the first
    // card's lookups and is bound once.
    target.scorecard1_name = Utils.findOptionalViewAsType(source, R.id.scorecard1_name, "field 'scorecard1_name'", TextViewPlus.class);
    target.scorecard1_class = Utils.findOptionalViewAsType(source, R.id.scorecard1_class, "field 'scorecard1_class'", TextViewPlus.class);
    target.scorecard1_result_points = Utils.findOptionalViewAsType(source, R.id.scorecard1_result_points, "field 'scorecard1_result_points'", TextViewPlus.class);
    target.scorecard1_correct = Utils.findOptionalViewAsType(source, R.id.scorecard1_correct, "field 'scorecard1_correct'", TextViewPlus.class);
    target.scorecard1_wrong = Utils.findOptionalViewAsType(source, R.id.scorecard1_wrong, "field 'scorecard1_wrong'", TextViewPlus.class);
    target.scoreDifference = Utils.findOptionalViewAsType(source, R.id.scoreDifference, "field 'scoreDifference'", TextViewPlus.class);
    target.scorecard1_bonuspts = Utils.findOptionalViewAsType(source, R.id.scorecard1_bonuspts, "field 'scorecard1_bonuspts'", TextViewPlus.class);
    target.scorecard1_timetaken = Utils.findOptionalViewAsType(source, R.id.scorecard1_timetaken, "field 'scorecard1_timetaken'", TextViewPlus.class);
    target.scorecard1_imageview = Utils.findOptionalViewAsType(source, R.id.scorecard1_imageview, "field 'scorecard1_imageview'", ImageView.class);
    target.scorecard2_name = Utils.findOptionalViewAsType(source, R.id.scorecard2_name, "field 'scorecard2_name'", TextViewPlus.class);
    target.scorecard2_class = Utils.findOptionalViewAsType(source, R.id.scorecard2_class, "field 'scorecard2_class'", TextViewPlus.class);
    target.scorecard2_result_points = Utils.findOptionalViewAsType(source, R.id.scorecard2_result_points, "field 'scorecard2_result_points'", TextViewPlus.class);
    target.scorecard2_correct = Utils.findOptionalViewAsType(source, R.id.scorecard2_correct, "field 'scorecard2_correct'", TextViewPlus.class);
    target.scorecard2_wrong = Utils.findOptionalViewAsType(source, R.id.scorecard2_wrong, "field 'scorecard2_wrong'", TextViewPlus.class);
    target.scorecard2_bonuspts = Utils.findOptionalViewAsType(source, R.id.scorecard2_bonuspts, "field 'scorecard2_bonuspts'", TextViewPlus.class);
    target.scorecard2_timetaken = Utils.findOptionalViewAsType(source, R.id.scorecard2_timetaken, "field 'scorecard2_timetaken'", TextViewPlus.class);
    target.scorecard2_imageview = Utils.findOptionalViewAsType(source, R.id.scorecard2_imageview, "field 'scorecard2_imageview'", ImageView.class);
    // The star button follows the belt button's pattern: RelativeLayout cast, debounced listener
    // only when present, reference kept for unbind.
    view = source.findViewById(R.id.transition_stars_button);
    target.transitionStarButton = Utils.castView(view, R.id.transition_stars_button, "field 'transitionStarButton'", RelativeLayout.class);
    if (view != null) {
      starButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTransitionStarButtonClick();
        }
      });
    }
  }

  /**
   * Reverses the constructor: nulls each activity field it assigned, then detaches the listeners
   * from the buttons that were found.
   */
  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the lines below can still reach
    // the activity.
    ScoreCardsActivity target = this.target;
    // A null target means unbind already ran; a second call throws IllegalStateException rather
    // than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the layout's views, so any
    // later use of them fails with NullPointerException instead of reaching an old view.
    target.toolbarTitle = null;
    target.resultActivity = null;
    target.transitionStarRelativeLayout = null;
    target.transitionStarsHeadText = null;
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
    target.transitionLevelRelativeLayout = null;
    target.transitionLevelHeadText = null;
    target.transitionLevelLeftText = null;
    target.transitionLevelcenterText = null;
    target.transitionLevelRightText = null;
    target.transitionLevelBigText = null;
    target.transitionLevelButton = null;
    target.transitionLevelBottomText = null;
    target.scoreCardhead = null;
    target.scoreCardHeadDiff = null;
    target.loaderLayout = null;
    target.scorecard1_name = null;
    target.scorecard1_class = null;
    target.scorecard1_result_points = null;
    target.scorecard1_correct = null;
    target.scorecard1_wrong = null;
    target.scoreDifference = null;
    target.scorecard1_bonuspts = null;
    target.scorecard1_timetaken = null;
    target.scorecard1_imageview = null;
    target.scorecard2_name = null;
    target.scorecard2_class = null;
    target.scorecard2_result_points = null;
    target.scorecard2_correct = null;
    target.scorecard2_wrong = null;
    target.scorecard2_bonuspts = null;
    target.scorecard2_timetaken = null;
    target.scorecard2_imageview = null;
    target.transitionStarButton = null;

    // Each listener captures target, so it is removed from the view, otherwise the view would keep
    // the activity reachable; the null check skips buttons absent from the layout.
    if (beltButtonView != null) {
      beltButtonView.setOnClickListener(null);
      beltButtonView = null;
    }
    if (levelButtonView != null) {
      levelButtonView.setOnClickListener(null);
      levelButtonView = null;
    }
    if (starButtonView != null) {
      starButtonView.setOnClickListener(null);
      starButtonView = null;
    }
  }
}
