/*
 * Connects the fragment's bound view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id in the source view, and each lookup requires a view of the
 * named type. The string passed to each lookup names the field for the failure message. unbind
 * sets every bound field to null and drops the target, so views are not held after the fragment's
 * view is gone.
 */
package com.evvalor.educomp.gamification.dashboard.performancesubject.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerformanceSubjectFragment_ViewBinding implements Unbinder {
  private PerformanceSubjectFragment target;

  /**
   * Every lookup is required, so a layout missing one of these ids, or holding a different view
   * type, fails here instead of leaving the field null.
   */
  public PerformanceSubjectFragment_ViewBinding(PerformanceSubjectFragment target, View source) {
    this.target = target;

    target.profilePointsEarned = Utils.findRequiredViewAsType(source, R.id.profile_points_earned, "field 'profilePointsEarned'", TextViewPlus.class);
    target.profileStarsEarned = Utils.findRequiredViewAsType(source, R.id.profile_starts_earned, "field 'profileStarsEarned'", TextViewPlus.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextViewPlus.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.to_set_toolbar_background_color, "field 'toolbar'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loader'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PerformanceSubjectFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePointsEarned = null;
    target.profileStarsEarned = null;
    target.profileName = null;
    target.toolbarTitle = null;
    target.profileImage = null;
    target.toolbar = null;
    target.loader = null;
    target.mViewPager = null;
    target.tabLayout = null;
  }
}
