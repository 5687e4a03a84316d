/*
 * Binds the fragment's loader, list and empty-message views into its fields and clears them again
 * on unbind. The lookups are optional, so a layout without one of these ids leaves that field null
 * instead of failing at bind time.
 */
package com.evvalor.educomp.gamification.challange.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class ChallengeListFragment_ViewBinding implements Unbinder {
  private ChallengeListFragment target;

  public ChallengeListFragment_ViewBinding(ChallengeListFragment target, View source) {
    this.target = target;

    target.loaderLayout = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.challenge_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noFriendsLeft = Utils.findOptionalViewAsType(source, R.id.noFriendsLeft, "field 'noFriendsLeft'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ChallengeListFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderLayout = null;
    target.recyclerView = null;
    target.noFriendsLeft = null;
  }
}
