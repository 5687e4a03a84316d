/*
 * Binds SettingFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's field and, for the five clickable rows, attaches a debouncing
 * listener that calls the matching click method. unbind undoes all of this so the fragment and the
 * views stop referring to each other.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what marks the bindings as cleared.
   */
  private SettingFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners attached to them.
   */
  private View notificationView;
  private View diagnosticView;
  private View addAccountView;
  private View logoutView;
  private View cacheLayoutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error, and castView throws if the view is not of the expected
    // class.
    view = Utils.findRequiredView(source, R.id.notification, "field 'mNotifications' and method 'onNotificationClick'");
    target.mNotifications = Utils.castView(view, R.id.notification, "field 'mNotifications'", TextView.class);
    notificationView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // finished being handled, so a double tap will not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnostic, "field 'mDiagnostic' and method 'onDiagnosticClick'");
    target.mDiagnostic = Utils.castView(view, R.id.diagnostic, "field 'mDiagnostic'", TextView.class);
    diagnosticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagnosticClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_account, "field 'mAddAccount' and method 'onAddAccountClick'");
    target.mAddAccount = Utils.castView(view, R.id.add_account, "field 'mAddAccount'", TextView.class);
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onLogoutClick'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // These three views have no click handler, so a lookup combined with a cast is enough and no
    // view reference is kept.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.cacheClear = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'cacheClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache_layout, "field 'cacheLayout' and method 'onClearCacheClick'");
    target.cacheLayout = Utils.castView(view, R.id.cache_layout, "field 'cacheLayout'", RelativeLayout.class);
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind a second time fails fast here instead of nulling fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifications = null;
    target.mDiagnostic = null;
    target.mAddAccount = null;
    target.mLogout = null;
    target.mVersion = null;
    target.cacheSize = null;
    target.cacheClear = null;
    target.cacheLayout = null;

    // Each anonymous listener captures target, so removing it keeps the views from holding the
    // fragment after unbind.
    notificationView.setOnClickListener(null);
    notificationView = null;
    diagnosticView.setOnClickListener(null);
    diagnosticView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
  }
}
