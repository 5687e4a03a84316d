/*
 * Gives a WebView a FrameLayout that wraps it and fills its parent, so the layout, not the bare
 * view, is what a screen adds.
 */
package com.dm.eurekacontainerservice.util;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView that brings its own full-size layout, added to the screens' containers.
 */
public class CustomWebView extends WebView {

	private FrameLayout layout;

	public CustomWebView(Context context) {
		super(context);
	}

	public FrameLayout getLayout() {
		// Built on the first call only; later calls return the same layout, so the view is never
		// added to it twice.
		if (layout == null) {
			layout = new FrameLayout(getContext());
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			layout.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		return layout;
	}
}
