/*
 * Connects AppUrlSettingActivity's nine EditText fields and its save button to views looked up by
 * id, and undoes that connection. The constructor searches a source view, which is the window's
 * decor view by default, casting each match to EditText. It gives the save button a click listener
 * that calls onSaveUrlsClick. unbind nulls the fields, removes the listener and may run only once
 * per binding.
 */
package com.evvalor.educomp.core.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class AppUrlSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private AppUrlSettingActivity target;

  /**
   * The save button is kept so unbind can detach its click listener.
   */
  private View view7f0906c0;

  @UiThread
  public AppUrlSettingActivity_ViewBinding(AppUrlSettingActivity target) {
    // The decor view is searched, so the ids can sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUrlSettingActivity_ViewBinding(final AppUrlSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText; the description string names the
    // field in that error.
    target.etBaseUrlApi = Utils.findRequiredViewAsType(source, R.id.base_url_api, "field 'etBaseUrlApi'", EditText.class);
    target.etBaseUrlAssets = Utils.findRequiredViewAsType(source, R.id.base_url_assets, "field 'etBaseUrlAssets'", EditText.class);
    target.etBaseUrlMarketPlace = Utils.findRequiredViewAsType(source, R.id.base_url_marketplace, "field 'etBaseUrlMarketPlace'", EditText.class);
    target.etBaseUrlSmartClass = Utils.findRequiredViewAsType(source, R.id.base_url_smartclass, "field 'etBaseUrlSmartClass'", EditText.class);
    target.etBaseUrlScPro = Utils.findRequiredViewAsType(source, R.id.base_url_sc_pro, "field 'etBaseUrlScPro'", EditText.class);
    target.etBaseUrlImages = Utils.findRequiredViewAsType(source, R.id.base_url_images, "field 'etBaseUrlImages'", EditText.class);
    target.etBaseUrlLogs = Utils.findRequiredViewAsType(source, R.id.base_url_logging, "field 'etBaseUrlLogs'", EditText.class);
    target.etBaseUrlContent = Utils.findRequiredViewAsType(source, R.id.base_url_content, "field 'etBaseUrlContent'", EditText.class);
    target.etBaseUrlQuiz = Utils.findRequiredViewAsType(source, R.id.base_url_quiz, "field 'etBaseUrlQuiz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_urls, "method 'onSaveUrlsClick'");
    view7f0906c0 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveUrlsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUrlSettingActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBaseUrlApi = null;
    target.etBaseUrlAssets = null;
    target.etBaseUrlMarketPlace = null;
    target.etBaseUrlSmartClass = null;
    target.etBaseUrlScPro = null;
    target.etBaseUrlImages = null;
    target.etBaseUrlLogs = null;
    target.etBaseUrlContent = null;
    target.etBaseUrlQuiz = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // button.
    view7f0906c0.setOnClickListener(null);
    view7f0906c0 = null;
  }
}
