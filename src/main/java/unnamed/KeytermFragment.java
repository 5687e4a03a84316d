/*
 * A fragment that renders HTML passed in its arguments, under a key named for a file path, inside
 * a web view with JavaScript on. onCreateView reads the HTML, server address and port, then
 * loadKeytermWebView puts a fresh web view in the container and loads the HTML with server:port/
 * as its base, so relative links in the HTML resolve against that server.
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
 * Shows the topic's key terms ("keytermData" of the topic details, HTML) with the content server as base.
 */
public class KeytermFragment extends Fragment {
	private View rootView;
	String keytermData;
	LinearLayout container;
	String serverIp,port;

	private void loadKeytermWebView() {
		try {
			CustomWebView webView = new CustomWebView(getActivity());
			container.removeAllViews();
			container.addView(webView.getLayout());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setLoadsImagesAutomatically(true);

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true keeps links in the key-term page from navigating anywhere.
					return true;
				}
			});

			webView.loadDataWithBaseURL(serverIp + ":" + port + "/", keytermData, "text/html", "UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_layout_lms, container, false);
		keytermData = getArguments().getString("TOPIC_KEYTERM_FILEPATH");
		serverIp = getArguments().getString("SERVER_IP");
		port = getArguments().getString("PORT");
		this.container = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
		loadKeytermWebView();
		return rootView;
	}
}
