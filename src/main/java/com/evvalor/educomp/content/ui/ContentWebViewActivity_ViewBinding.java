/*
 * A ButterKnife view binder for ContentWebViewActivity. The constructor looks up three required
 * views by id and writes them into the activity's fields, and unbind clears them again. A binder
 * can be unbound only once.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentWebViewActivity_ViewBinding implements Unbinder {
  private ContentWebViewActivity target;

  public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target) {
    // The single-argument form binds against the whole window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'loader'", FrameLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
  }

  @Override
  public void unbind() {
    ContentWebViewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loader = null;
    target.noDataView = null;
  }
}
