/*
 * Shows a video topic through a web view. When a video path is given, onCreateView reads the
 * server, login and topic arguments, hides the layout's VideoView and loads the server content
 * page for content id 011v into a container. The hidden VideoView is still what pauseVideo,
 * resumeVideo and the lifecycle callbacks act on. onPause records whether it was playing and its
 * position, and onResume seeks back to that position before starting it again.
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
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dm.eurekacontainerservice.R;
import com.dm.eurekacontainerservice.util.CustomWebView;

/**
 * 
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {
	private VideoView videoView;
	private String videoPath;
	private View rootView;
	private Context context;
	private LinearLayout container;
	/**
	 * Playback position in milliseconds, captured in onPause; it is used only when wasPlaying is
	 * set.
	 */
	int savedPosition;
	boolean wasPlaying = false;
	String serverIp,port,licenseKey,password,userId,coursepack,topicId,langId;

	/**
	 * Same page load as the text view, but with id 011v, scripts allowed to open windows and, on
	 * Android 4.2+, media allowed to start without a user tap.
	 */
	private void loadWebView() {
		try {			
			CustomWebView webView = new CustomWebView(getActivity());
			container.removeAllViews();
			container.addView(webView.getLayout());  
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setAllowContentAccess(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            	webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			webView.loadUrl(serverIp+":"+port+"/EurekaLic" + "/LoadContentView?userId="+Uri.encode(userId, "@")+"&&pwd="+Uri.encode(password)+"&&coursepackId="+Uri.encode(coursepack)+"&&topicid="+Uri.encode(topicId)+"&&selected_ctmID=011v&LicenseId=" + Uri.encode(licenseKey)+"&lang_id="+Uri.encode(langId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the VideoView whenever one exists; it stays null when no video path was given, and
	 * any exception is only printed.
	 */
	public void pauseVideo() {

		try {
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
				} else {
					videoView.pause();
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Starts the VideoView if it exists and is not already playing, without checking whether it
	 * was playing before the pause.
	 */
	public void resumeVideo() {
		try {
			if (videoView != null) {
				if (!videoView.isPlaying()) {
					videoView.start();
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try{
			super.onActivityCreated(savedInstanceState);
			context = getActivity();   
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_layout_lms, container, false);
		context = getActivity();   
		videoPath = getArguments().getString("TOPIC_VIDEO_FILEPATH");
		userId  = getArguments().getString("USERID");
		password = getArguments().getString("PASSWORD");
		serverIp = getArguments().getString("SERVER_IP");
		port = getArguments().getString("PORT");
		licenseKey = getArguments().getString("LICENSEKEY");
		coursepack = getArguments().getString("COURSEPACK");
		topicId = getArguments().getString("TOPICID");
		langId = getArguments().getString("LANGID");
		// With an empty video path nothing is set up, so videoView and container stay null and
		// pauseVideo and resumeVideo do nothing.
		if(!videoPath.equals("")){
			videoView = (VideoView) rootView.findViewById(R.id.videoView);
			videoView.setMediaController(new MediaController(context));
			videoView.setVisibility(View.GONE);
			this.container = (LinearLayout) rootView.findViewById(R.id.LinearVideo);
			loadWebView();
		}
		return rootView;
	}

	@Override
    public void onPause() {
        super.onPause();
		// Store video position before pausing
		if (videoView != null && videoView.isPlaying()){
            wasPlaying = true;
			savedPosition = videoView.getCurrentPosition();
        }
        pauseVideo();
    }

	@Override
    public void onResume() {
        super.onResume();
        if (wasPlaying)
        {
            wasPlaying = false;
			videoView.seekTo(savedPosition);
        }
        resumeVideo();
    }
}
