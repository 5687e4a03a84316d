/*
 * Shows a text topic as a server-rendered page. onCreateView copies the server, login and topic
 * values from the fragment arguments into fields and finds the container. loadContentWebView then
 * fills that container with a web view that loads the content page for content id 021.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

/**
 *
 * A simple {@link Fragment} subclass.
 */
public class TextFragment extends Fragment {
	private View rootView;
	String videoPath;
	LinearLayout container;
	String serverIp,port,licenseKey,password,userId,coursepack,topicId,langId;
	private Context context;

	/**
	 * Replaces whatever the container holds with a new web view, enables scripts, DOM storage and
	 * file and content access, and loads the page. The query joins userId, password, course pack,
	 * topic, license and language, each URI-encoded (userId keeps @ unencoded). Failures are
	 * printed and swallowed.
	 */
	private void loadContentWebView() {
		try {			
			CustomWebView webView = new CustomWebView(getActivity());
			container.removeAllViews();
			container.addView(webView.getLayout());  
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.getSettings().setAllowFileAccessFromFileURLs(true); 
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            	webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
			}
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setAllowContentAccess(true);

			// Returning true from shouldOverrideUrlLoading stops the web view from following links
			// inside the page; onPageFinished only calls the parent.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return true;
				}
			});
			
 		    webView.loadUrl(serverIp+":"+port+"/EurekaLic" + "/LoadContentView?userId="+Uri.encode(userId, "@")+"&&pwd="+Uri.encode(password)+"&&coursepackId="+Uri.encode(coursepack)+"&&topicid="+Uri.encode(topicId)+"&&selected_ctmID=021&LicenseId=" + Uri.encode(licenseKey)+"&lang_id="+Uri.encode(langId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_layout_lms, container, false);
		getArguments().getString("TOPIC_TEXT_FILEPATH");
		videoPath = getArguments().getString("TOPIC_VIDEO_FILEPATH");
		serverIp = getArguments().getString("SERVER_IP");
		port = getArguments().getString("PORT");
		licenseKey = getArguments().getString("LICENSEKEY");
		password = getArguments().getString("PASSWORD");
		userId = getArguments().getString("USERID");
		coursepack = getArguments().getString("COURSEPACK");
		topicId = getArguments().getString("TOPICID");
		langId = getArguments().getString("LANGID");
		context = getActivity();   
		// The container must be found before loadContentWebView runs, because that method adds the
		// web view to it.
		this.container = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
		loadContentWebView();
		return rootView;
	}
}
