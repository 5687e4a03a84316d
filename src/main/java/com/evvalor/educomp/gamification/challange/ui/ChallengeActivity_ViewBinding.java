/*
 * Connects ChallengeActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring on unbind. The one-argument constructor uses the window's decor
 * view as root. Every lookup allows the view to be missing: a field can end up null, and a click
 * listener is attached only to a view that exists, which is then kept so that unbind can detach
 * it. unbind can run once; it nulls the target's fields and then removes the listeners.
 */
package com.evvalor.educomp.gamification.challange.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.google.android.material.tabs.TabLayout;

public class ChallengeActivity_ViewBinding implements Unbinder {
  private ChallengeActivity target;

  /**
   * These hold the views that were given click listeners, so that unbind can remove exactly those.
   */
  private View viewSearchEt;
  private View viewSearchBack;
  private View viewSearchCross;
  private View viewSendChallenge;

  public ChallengeActivity_ViewBinding(ChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChallengeActivity_ViewBinding(final ChallengeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.loaderLayout = Utils.findOptionalViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", RelativeLayout.class);
    // Looked up directly rather than through findOptionalViewAsType, because the same view object
    // also receives the click listener below.
    view = source.findViewById(R.id.search_et);
    target.mSearchEt = Utils.castView(view, R.id.search_et, "field 'mSearchEt'", EditText.class);
    if (view != null) {
      viewSearchEt = view;
      // The debouncing listener filters rapid repeat clicks before calling the activity's handler;
      // the same applies to the other three clickable views.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onmSearchEtClick();
        }
      });
    }
    view = source.findViewById(R.id.challenge_search_back);
    target.searchBack = Utils.castView(view, R.id.challenge_search_back, "field 'searchBack'", ImageView.class);
    if (view != null) {
      viewSearchBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchBackClick();
        }
      });
    }
    view = source.findViewById(R.id.challenge_search_cross);
    target.searchCross = Utils.castView(view, R.id.challenge_search_cross, "field 'searchCross'", ImageView.class);
    if (view != null) {
      viewSearchCross = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchCrossClick();
        }
      });
    }
    // Views not found under the root leave these fields null.
    target.searchIcon = Utils.findOptionalViewAsType(source, R.id.challenge_search, "field 'searchIcon'", ImageView.class);
    target.searchRecyclerView = Utils.findOptionalViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.customViewPager = Utils.findOptionalViewAsType(source, R.id.challenge_viewPager, "field 'customViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = source.findViewById(R.id.sendChallenge);
    target.sendChallenge = Utils.castView(view, R.id.sendChallenge, "field 'sendChallenge'", TextViewPlus.class);
    if (view != null) {
      viewSendChallenge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendChallengeClick();
        }
      });
    }
    target.bg_alertDialog = Utils.findOptionalViewAsType(source, R.id.bg_alertdialog, "field 'bg_alertDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    ChallengeActivity target = this.target;
    // A second call throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.toolbarTitle = null;
    target.loaderLayout = null;
    target.mSearchEt = null;
    target.searchBack = null;
    target.searchCross = null;
    target.searchIcon = null;
    target.searchRecyclerView = null;
    target.customViewPager = null;
    target.mTabLayout = null;
    target.sendChallenge = null;
    target.bg_alertDialog = null;

    // Detaching the listeners means these views can no longer call back into the activity.
    if (viewSearchEt != null) {
      viewSearchEt.setOnClickListener(null);
      viewSearchEt = null;
    }
    if (viewSearchBack != null) {
      viewSearchBack.setOnClickListener(null);
      viewSearchBack = null;
    }
    if (viewSearchCross != null) {
      viewSearchCross.setOnClickListener(null);
      viewSearchCross = null;
    }
    if (viewSendChallenge != null) {
      viewSendChallenge.setOnClickListener(null);
      viewSendChallenge = null;
    }
  }
}
