/*
 * Binder that finds the dashboard fragment's WebView, loader and empty-data view by id in the
 * given root view and assigns them to its fields; unbind clears them again. findRequiredViewAsType
 * throws IllegalStateException when a view is missing or of the wrong type, so construction fails
 * before any field is left half-bound.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentNewWebDashBoard_ViewBinding implements Unbinder {
    private ContentNewWebDashBoard target;

    public ContentNewWebDashBoard_ViewBinding(ContentNewWebDashBoard target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'loader'", FrameLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
    }

    @Override
    public void unbind() {
        ContentNewWebDashBoard target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.loader = null;
        target.noDataView = null;
    }
}
