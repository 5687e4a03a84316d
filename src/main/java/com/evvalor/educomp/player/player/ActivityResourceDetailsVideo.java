/*
 * Plays the video for a learning resource from one of three sources: a URI passed in the intent,
 * clip paths read from the inherited JSON response, or, in offline mode or for a TextBook SD card,
 * clip files listed by FilesListController and resolved through the content provider. onCreate
 * picks the source. playVideo sets the video and shows a loading dialog, and onPrepared hides it
 * and starts playback. The inherited currentPlayingIndex selects a clip within the resource and
 * moves with the in-clip Prev/Next buttons. currentPLayItemIndex selects a resource in
 * pResourcesList, and the resource buttons hand a neighbouring resource to Utilsplay. baseUrl is
 * shared state whose meaning depends on the mode: the server base online, and the current clip's
 * playable location offline.
 */
package com.evvalor.educomp.player.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.player.model.Utilsplay;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.util.BaseUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.TypeCastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResourceDetailsVideo extends ActivityResourceDetailsBase implements MediaPlayer.OnPreparedListener {

	private VideoView videoView = null;
	private View nextPrevContainer;

	/**
	 * Online clip paths in JSON order, each relative to baseUrl unless baseUrl is empty, and
	 * indexed by the inherited currentPlayingIndex.
	 */
	private ArrayList<String> arrVideoPath = new ArrayList<String>();

	private ImageView btnPrev;
	private ImageView btnNext;

	/**
	 * Sibling resources taken from the intent in offline mode; currentPLayItemIndex is a position
	 * in this list, not in a clip list.
	 */
	private ArrayList<ResourceModel> pResourcesList;


	private MediaController mc = null;
	private ImageView btnFullScreen;
	private RequestModel curretRequestModel;
	private ResourceModel curretResourcetModel;
	private int currentPLayItemIndex;
	/**
	 * Online it holds the server base from the JSON. Offline it holds the playable location of the
	 * current clip, set by setCurrentFileDescriptor and left null when resolving fails, which
	 * makes playVideo close the screen.
	 */
	private String baseUrl;
	/**
	 * Offline clip list for the current resource; it stays null until displayCurrentResource
	 * succeeds, and setNextPrevBtnVisibility then hides both clip buttons.
	 */
	private FilesListModel mVideoModel;
	private boolean isOffline;

	/**
	 * Attached to the loading dialog in playVideo, so cancelling while the video buffers leaves
	 * the screen instead of staying on an empty player.
	 */
	private DialogInterface.OnCancelListener onProgressCancel = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(final DialogInterface dialog) {
			hideProgress();
			finish();
		}
	};
	private String mResourceType;
	/**
	 * Current layout mode, flipped by the full-screen button and reset to false on any
	 * configuration change.
	 */
	private boolean isFullScreen = false;
	private Button btnPlayNextResource;
	private Button btnPlayPrevResource;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cts_detail_video);
		DisplayUtils.setScreenConfiguration(this, true);
		DisplayUtils.fullScreen(this, true);
		// init must run first, because both branches below touch the views and listeners it binds.
		init();
		final String loadedUri = getIntent().getStringExtra("URI");

		if (loadedUri != null) {
			btnNext.setVisibility(View.GONE);
			btnPrev.setVisibility(View.GONE);
			btnPlayNextResource.setVisibility(View.GONE);
			btnPlayPrevResource.setVisibility(View.GONE);

			playVideoOnWall(Uri.parse(loadedUri));
			// Replaces the completion listener set in init, so a finished URI video keeps every
			// navigation button hidden instead of showing the clip controls.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(final MediaPlayer mp) {
					btnNext.setVisibility(View.GONE);
					btnPrev.setVisibility(View.GONE);
					btnPlayNextResource.setVisibility(View.GONE);
					btnPlayPrevResource.setVisibility(View.GONE);
				}
			});

		} else {
			isOffline = ((FliplearnApp) getApplication()).isOffLineModeEnabled();

			final SharedPreferences sprefs = getSharedPreferences("MenuClick", Context.MODE_PRIVATE);
			final String doctype = sprefs.getString("ClickOn", "");

			// For TextBook menu clicks, an Educomp SD card also forces offline playback; this can
			// only switch offline on, never off.
			if (doctype.equals("TextBook")) {
				final BaseUtils baseinstance = BaseUtils.getInstance();
				final boolean educompSdCard = baseinstance.isEducompSdCard();
				if (!isOffline) {
					isOffline = educompSdCard;
				}
			}

			if (isOffline) {
				currentPlayingIndex = 0;
				curretRequestModel = getIntent().getParcelableExtra("request_model");
				pResourcesList = getIntent().getParcelableArrayListExtra("resources_list");
				currentPLayItemIndex = getIntent().getIntExtra("resource_index", 0);
				curretResourcetModel = getIntent().getParcelableExtra("resource_model");
				// Resource buttons follow the item position: with 3 resources, index 2 shows only
				// Prev, index 0 only Next, and index 1 both.
				if (currentPLayItemIndex == pResourcesList.size() - 1) {
					btnPlayNextResource.setVisibility(View.GONE);
					btnPlayPrevResource.setVisibility(View.VISIBLE);

				} else if (currentPLayItemIndex == 0) {
					btnPlayNextResource.setVisibility(View.VISIBLE);
					btnPlayPrevResource.setVisibility(View.GONE);

				} else {
					btnPlayNextResource.setVisibility(View.VISIBLE);
					btnPlayPrevResource.setVisibility(View.VISIBLE);

				}
				// Loads the clip list and resolves baseUrl for the current clip before playVideo
				// reads it below.
				displayCurrentResource();
			} else {
				parseData();

			}
			// Whatever the offline branch chose above, both resource buttons end up hidden here on
			// either path.
			btnPlayNextResource.setVisibility(View.GONE);

			btnPlayPrevResource.setVisibility(View.GONE);

			playVideo();
			setNextPrevBtnVisibility();
			setVideoViewParams(isFullScreen);
		}
	}

	private void init() {
		videoView = (VideoView) findViewById(R.id.videoView);
		nextPrevContainer = findViewById(R.id.nextPrevContainer);
		btnPrev = (ImageView) findViewById(R.id.btnPrev);
		btnNext = (ImageView) findViewById(R.id.btnNext);
		btnPlayPrevResource = (Button) findViewById(R.id.bvPrev);
		btnPlayPrevResource.setOnClickListener(onClick);
		btnFullScreen = (ImageView) findViewById(R.id.btnFullScreen);
		btnPlayNextResource = (Button) findViewById(R.id.bvNext);
		btnPlayNextResource.setTag(BTN_NEXT_RESOURCE);
		btnPlayPrevResource.setTag(BTN_Prev_RESOURCE);
		btnNext.setTag(BTN_NEXT);
		btnPrev.setTag(BTN_PREV);
		btnFullScreen.setTag(BTN_FULL);
		btnPlayNextResource.setOnClickListener(onClick);
		btnNext.setOnClickListener(onClick);
		btnPrev.setOnClickListener(onClick);
		btnFullScreen.setOnClickListener(onClick);
		videoView.setOnClickListener(null);
		// The guard keeps one controller per activity; the prepared and completion callbacks are
		// wired before any video source is set, so they fire for the first clip.
		if (mc == null) {
			mc = new MediaController(this);
			videoView.setMediaController(mc);
			videoView.setOnPreparedListener(this);
			videoView.setOnCompletionListener(onCompleteListener);

			mc.show();
		}
		// Tapping the surrounding layout toggles the clip buttons and the media controller
		// together.
		final View parent = findViewById(R.id.parent);
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (nextPrevContainer.getVisibility() == View.VISIBLE) {
					nextPrevContainer.setVisibility(View.GONE);
					mc.hide();
				} else {
					nextPrevContainer.setVisibility(View.VISIBLE);
					mc.show();
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(final MediaPlayer mp, final int what, final int extra) {
				hideProgress();
				// Returning false leaves VideoView's own error handling in place once the loading
				// dialog is dismissed.
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Online mode plays only when the index lies inside arrVideoPath. Offline mode always tries,
	 * using the baseUrl already resolved by setCurrentFileDescriptor. The loading dialog stays up
	 * until onPrepared or onError hides it.
	 */
	private void playVideo() {
		if (isOffline || currentPlayingIndex < arrVideoPath.size()) {
			// Releases the previous clip before the new source is set.
			videoView.stopPlayback();
			if (isOffline) {
				if (baseUrl != null) {
					videoView.setVideoPath(baseUrl);
				} else {
					Toast.makeText(this, "Content is not available.", Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				String playVideopath = null;
				// An empty base means the JSON paths are used as they are; otherwise the two are
				// joined, so base "base" and path "clip.mp4" give "base/clip.mp4".
				if (baseUrl != null && baseUrl.isEmpty()) {
					playVideopath = arrVideoPath.get(currentPlayingIndex);
				} else {
					playVideopath = baseUrl + "/" + arrVideoPath.get(currentPlayingIndex);
				}

				videoView.setVideoURI(Uri.parse(playVideopath));
			}
			showProgress("", true, onProgressCancel);
		}
	}

	/**
	 * Direct URI playback: a null path closes the screen, and no loading dialog is kept for this
	 * route.
	 */
	private void playVideoOnWall(final Uri videoPath) {
		if (videoPath != null) {
			videoView.setVideoURI(videoPath);
		} else {
			finish();
		}
		hideProgress();
	}

	/**
	 * Tags set on the buttons in init and read back by onClick to tell them apart.
	 */
	private static final int BTN_NEXT = 1;
	private static final int BTN_PREV = 2;
	private static final int BTN_FULL = 3;
	private static final int BTN_NEXT_RESOURCE = 4;
	private static final int BTN_Prev_RESOURCE = 5;

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			final int tag = TypeCastUtils.objToInt(v.getTag());
			switch (tag) {

			case BTN_NEXT:
				onNextClick();
				break;
			case BTN_PREV:
				onPrevClick();
				break;

			case BTN_FULL:
				toggleFullScreen();
				break;
			case BTN_NEXT_RESOURCE:
				// Moves to the neighbouring resource, hands it to Utilsplay with the whole list
				// and the new position, then finishes so only the new screen remains. The new
				// position is not bounds-checked here, so a resource must exist there.
				currentPLayItemIndex = currentPLayItemIndex + 1;
				final ResourceModel nextResourceModel = pResourcesList.get(currentPLayItemIndex);
				Utilsplay.getInstance(ActivityResourceDetailsVideo.this).startResourceViewActivities(pResourcesList, nextResourceModel, curretRequestModel,
						currentPLayItemIndex);
				finish();
				break;
			case BTN_Prev_RESOURCE:
				currentPLayItemIndex = currentPLayItemIndex - 1;
				final ResourceModel prevResourceModel = pResourcesList.get(currentPLayItemIndex);
				Utilsplay.getInstance(ActivityResourceDetailsVideo.this).startResourceViewActivities(pResourcesList, prevResourceModel, curretRequestModel,
						currentPLayItemIndex);
				finish();
				break;
			default:
				break;
			}
		}
	};
	private View.OnTouchListener onVideoTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (nextPrevContainer.getVisibility() == View.VISIBLE) {
					nextPrevContainer.setVisibility(View.GONE);
					mc.hide();
				} else {
					nextPrevContainer.setVisibility(View.VISIBLE);
					mc.show();
				}
			}
			return false;
		}
	};
	/**
	 * When a clip ends, the clip buttons reappear so the user can move on; playback does not
	 * advance on its own.
	 */
	private MediaPlayer.OnCompletionListener onCompleteListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(final MediaPlayer mp) {
			nextPrevContainer.setVisibility(View.VISIBLE);
			setNextPrevBtnVisibility();
		}
	};

	private void toggleFullScreen() {
		setVideoFullScreen(!isFullScreen);
	}

	private void setVideoFullScreen(final boolean fullScreen) {
		isFullScreen = fullScreen;
		setVideoViewParams(isFullScreen);
	}

	/**
	 * Width and height always match the parent. Full screen also pins all four edges, and passing
	 * 0 removes those rules again.
	 */
	private void setVideoViewParams(final boolean isFullScreen) {
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (isFullScreen) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		}
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns centering on in
		// both modes.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		videoView.setLayoutParams(params);

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change, such as a rotation, drops back to the non-full-screen layout.
		setVideoFullScreen(false);
	}

	/**
	 * The index moves first. displayCurrentResource then reloads the clip list, clamps the index
	 * and resolves baseUrl, so playVideo and the button update see the corrected position.
	 */
	private void onNextClick() {
		currentPlayingIndex++;
		displayCurrentResource();
		playVideo();
		setNextPrevBtnVisibility();
	}

	private void onPrevClick() {
		currentPlayingIndex--;

		displayCurrentResource();
		playVideo();
		setNextPrevBtnVisibility();
	}

	/**
	 * size holds the last valid index, not the count. With 3 clips size is 2: index 0 shows only
	 * Next, 1 shows both, and 2 or more shows only Prev. A single clip, or a missing offline
	 * model, hides both.
	 */
	private void setNextPrevBtnVisibility() {
		int size = 0;
		if (isOffline) {
			if (mVideoModel == null) {
				size = 0;
			} else {
				size = mVideoModel.getClipNamesList().size() - 1;
			}

		} else {
			size = arrVideoPath.size() - 1;
		}

		if (size == 0) {
			btnNext.setVisibility(View.GONE);
			btnPrev.setVisibility(View.GONE);
		} else if (currentPlayingIndex >= size) {
			btnNext.setVisibility(View.GONE);
			btnPrev.setVisibility(View.VISIBLE);
		} else if (currentPlayingIndex == 0) {
			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.GONE);
		} else {
			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills baseUrl and arrVideoPath from the inherited response; a missing key or malformed JSON
	 * shows a toast and closes the screen.
	 */
	private void parseData() {
		try {
			final JSONObject response = new JSONObject(responseStrJson);

			final JSONObject data = response.getJSONObject("data");

			baseUrl = data.getString("BaseResouceUrl");
			final JSONObject screenObj = data.getJSONObject("Screens");

			final JSONArray videoScreensArray = screenObj.getJSONArray("VideoScreens");

			for (int i = 0; i < videoScreensArray.length(); i++) {
				final JSONObject object = videoScreensArray.getJSONObject(i);
				arrVideoPath.add(object.getString("ScreenFile"));
			}

		} catch (final JSONException e) {
			e.printStackTrace();
			Toast.makeText(ActivityResourceDetailsVideo.this, getString(R.string.toast_data_not_available),
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		hideProgress();
		nextPrevContainer.setVisibility(View.GONE);
		videoView.start();
	}

	/**
	 * Asks FilesListController for the file list of the resource the base class reports as
	 * current; any failure shows a toast and closes the screen.
	 */
	private void displayCurrentResource() {
		try {
			final ResourceModel resourceModel = getCurrentResourceModel();

			final FilesListController ctrl = new FilesListController(this);
			mVideoModel = (FilesListModel) ctrl.getData(DataConstants.FILE_NAMES_LIST, resourceModel);

			setCurrentFileDescriptor();

		} catch (final Exception e) {
			Toast.makeText(ActivityResourceDetailsVideo.this, getString(R.string.toast_data_not_available),
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Clamps the index into the clip list, so with 2 clips -1 becomes 0 and 5 becomes 1. It then
	 * resolves directory plus "/" plus name through the content provider into baseUrl. An empty
	 * list, or any throwable, leaves baseUrl null.
	 */
	private void setCurrentFileDescriptor() {
		try {
			final ArrayList<String> clipNamesList = mVideoModel.getClipNamesList();

			if (currentPlayingIndex < 0) {
				currentPlayingIndex = 0;
			} else {
				if (currentPlayingIndex >= clipNamesList.size()) {
					currentPlayingIndex = clipNamesList.size() - 1;
				}
			}

			final String fileName = clipNamesList.get(currentPlayingIndex);
			final String fileIdName = mVideoModel.getClipDirPath() + "/" + fileName;
			baseUrl = getContentProvider().getPlayableContent(fileIdName);

		} catch (final Throwable e) {
			e.printStackTrace();
			baseUrl = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

}
