/*
 * A fragment that shows one image in a web view. onCreateView reads the image path, server address
 * and port from the fragment arguments and finds the container in the inflated layout before it
 * calls loadImageWebView, so those fields are set before the web view is built. A path starting
 * with "http" loads as it is. Any other path is joined to the server and port.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

/**
 * Shows the topic's image ("imageUrl" of the topic details) from the content server.
 */
public class ImageFragment extends Fragment {
	private View rootView;
	String imagePath;
	LinearLayout container;
	String serverIp,port;

	private void loadImageWebView() {
		try {
			CustomWebView webView = new CustomWebView(getActivity());
			// Drops whatever the inflated layout already holds, so the new web view is the
			// container's only child.
			container.removeAllViews();
			container.addView(webView.getLayout());
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true stops the web view from following links, so tapping a link in
					// the image page loads nothing.
					return true;
				}
			});

			// an image url may come absolute or relative to the content server
			if (imagePath.startsWith("http"))
				webView.loadUrl(imagePath);
			else
				webView.loadUrl(serverIp + ":" + port + "/" + imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_layout_lms, container, false);
		// If an argument key is missing, getString returns null; a null path makes startsWith
		// throw, and the catch only prints the trace.
		imagePath = getArguments().getString("TOPIC_IMAGE_FILEPATH");
		serverIp = getArguments().getString("SERVER_IP");
		port = getArguments().getString("PORT");
		this.container = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
		loadImageWebView();
		return rootView;
	}
}
