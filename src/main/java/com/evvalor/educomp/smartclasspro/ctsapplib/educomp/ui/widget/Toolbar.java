/*
 * Builds and manages a toolbar view for resource players. The constructor inflates one layout and
 * caches its child views, setPosition attaches the root to a RelativeLayout parent while hidden,
 * and setControls shows, hides or rearranges controls for each resource type. setOnClickListener
 * forwards clicks to one caller listener, first restarting or cancelling the auto-hide timer
 * unless the stored control type is MCQ_SINGLE or WEB_LINKS_LIST. show, showAlways, remove and
 * toggle switch the root between VISIBLE and INVISIBLE, sharing one Handler and Runnable that hide
 * it after AppSettings.TOOL_BAR_AUTO_REMOVE_MILLIS. onFling and updateSubResourceNavigations drive
 * the previous/next buttons and the position label.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;

/**
 * Wrapper class that represents a video player toolbar.
 * 
 */
public class Toolbar {
	/**
	 * Constant that represents the default toolbar position.
	 */
	public static final int DEFAULT_POSITION = 0;

	/**
	 * Constant that represents the toolbar position at bottom right corner.
	 */
	public static final int BOTTOM_RIGHT_CORNER = 1;

	private BaseMainActivity mOwnerActivity;
	/**
	 * Last type passed to setControls. The click wrappers built in setOnClickListener read it at
	 * click time, so a later setControls call changes their behaviour without registering the
	 * listeners again.
	 */
	private int controlType = 0;
	private View mToolbarRootView;
	private Button mFullScreenBtn;
	private Button mPlayPauseBtn;
	private Button mHomeBtn, mFavoriteBtn, mNotesBtn;
	/**
	 * Read once in the constructor. When true, the favourite and notes buttons and their dividers
	 * start out GONE.
	 */
	private boolean mIsOfflineModeEnabled;
	private SeekBar mVideoSeekBar;
	/**
	 * Created in the constructor, so it posts to the Looper of the thread that built the toolbar.
	 * show schedules mToolbarRemover on it, and show, showAlways and remove all cancel it.
	 */
	private Handler mToolbarHandler;
	private Runnable mToolbarRemover;
	private TextView mClipDetailsTxv;
	/**
	 * Layout whose RelativeLayout params are changed by setControls: MCQ_SINGLE pins it to the
	 * parent's right edge and ANSWER_SHEET removes that rule.
	 */
	public LinearLayout mmainLayout;
	private TextView mCheckAnswerTxv, mAnswerSheetTxv;
	private Button mPrevResBtn, mNextResBtn, mPrevSubResBtn, mNextSubResBtn;
	/**
	 * Container of the position label. The ANSWER_SHEET case empties it and re-adds only
	 * mClipDetailsTxv.
	 */
	private LinearLayout navigationPanel;
	private ImageView mPlayHomeDvdr, mHomeFavDvdr, mFavNoteDvdr,
			mNoteSkbarDvdr, mCheckAnswerPrevDivider, mnextClosedivider;

	public ImageView getmCheckAnswerPrevDivider() {
		return mCheckAnswerPrevDivider;
	}

	public void setmCheckAnswerPrevDivider(ImageView mCheckAnswerPrevDivider) {
		this.mCheckAnswerPrevDivider = mCheckAnswerPrevDivider;
	}

	public ImageView getMnextClosedivider() {
		return mnextClosedivider;
	}

	public void setMnextClosedivider(ImageView mnextClosedivider) {
		this.mnextClosedivider = mnextClosedivider;
	}

	public Button getmPrevSubResBtn() {
		return mPrevSubResBtn;
	}

	public void setmPrevSubResBtn(Button mPrevSubResBtn) {
		this.mPrevSubResBtn = mPrevSubResBtn;
	}

	public Button getmNextSubResBtn() {
		return mNextSubResBtn;
	}

	public void setmNextSubResBtn(Button mNextSubResBtn) {
		this.mNextSubResBtn = mNextSubResBtn;
	}

	/**
	 * Visibility changes here accumulate. Nothing is reset before the switch, so each case touches
	 * only the views it names, and changes from an earlier call stay as they were. A type with no
	 * case only records controlType. The ANSWER_SHEET case also needs setPosition to have run
	 * first, because the root is inflated without a parent and has no layout params until then.
	 */
	public void setControls(int controlType) {
		this.controlType = controlType;
		switch (controlType) {
		case ResourceType.TOPIC_SYNOPSIS:
			// Level Chooser
			mHomeBtn.setVisibility(View.INVISIBLE);
			mPlayHomeDvdr.setVisibility(View.INVISIBLE);

			break;

		// Help videos get the video controls below with favourite and notes also hidden. The
		// missing break lets control continue into the VIDEOS case.
		case ResourceType.HELP_VIDEOS:
			mFavoriteBtn.setVisibility(View.INVISIBLE);
			mNotesBtn.setVisibility(View.INVISIBLE);
			// falls through to the video controls
		case ResourceType.VIDEOS:
		case ResourceType.DIAGRAM_MAKER:
			mFullScreenBtn.setVisibility(View.VISIBLE);
			mToolbarRootView.findViewById(R.id.res_toolbar_full_screen_play_dvdr)
					.setVisibility(View.VISIBLE);

			mHomeBtn.setVisibility(View.INVISIBLE);

			mPlayPauseBtn.setVisibility(View.VISIBLE);
			mVideoSeekBar.setVisibility(View.VISIBLE);
			mToolbarRootView.findViewById(R.id.res_toolbar_volume_layout).setVisibility(
					View.VISIBLE);
			break;

		// Simulation
		case ResourceType.WEB_LINKS_LIST:

			mPlayPauseBtn.setVisibility(View.GONE);
			mPlayHomeDvdr.setVisibility(View.GONE);

			mHomeBtn.setVisibility(View.GONE);
			mHomeFavDvdr.setVisibility(View.GONE);

			mFavoriteBtn.setVisibility(View.GONE);
			mFavNoteDvdr.setVisibility(View.GONE);

			mNotesBtn.setVisibility(View.GONE);
			mNoteSkbarDvdr.setVisibility(View.GONE);

			// The disclaimer reuses the check-answer text view. removeTextView then makes it
			// visible, hides the answer-sheet text and its divider, and halves the seek-bar area
			// width.
			mCheckAnswerTxv.setText(R.string.res_disclaimer);

			removeTextView(mCheckAnswerTxv, mAnswerSheetTxv);
			break;

		// Factsheet
		case ResourceType.MCQ_TEST:
			mHomeBtn.setVisibility(View.INVISIBLE);
			mPlayHomeDvdr.setVisibility(View.INVISIBLE);

			break;

		// Question Set
		case ResourceType.MCQ_SINGLE:

			mHomeBtn.setVisibility(View.INVISIBLE);

			// Shows the answer-check area while hiding almost every other control, so the
			// check-answer text made visible by removeTextView below becomes the main action.
			mToolbarRootView.findViewById(R.id.res_toolbar_answer_check_layout).setVisibility(
					View.VISIBLE);
			mAnswerSheetTxv.setVisibility(View.GONE);

			mFavoriteBtn.setVisibility(View.GONE);
			mFavNoteDvdr.setVisibility(View.GONE);

			mNotesBtn.setVisibility(View.GONE);

			mPlayPauseBtn.setVisibility(View.GONE);
			mPlayHomeDvdr.setVisibility(View.GONE);

			mNoteSkbarDvdr.setVisibility(View.GONE);

			mPrevResBtn.setVisibility(View.GONE);

			mNextResBtn.setVisibility(View.GONE);
			mCheckAnswerPrevDivider.setVisibility(View.GONE);
			mnextClosedivider.setVisibility(View.GONE);

			// The cast requires mmainLayout's parent in the inflated layout to be a
			// RelativeLayout, otherwise a ClassCastException is thrown. The added rule pins the
			// layout to the parent's right edge.
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mmainLayout
					.getLayoutParams();
			layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mmainLayout.setLayoutParams(layout);
			removeTextView(mCheckAnswerTxv, mAnswerSheetTxv);
			break;
		case ResourceType.ANSWER_SHEET:
			mAnswerSheetTxv.setVisibility(View.VISIBLE);
			mFavNoteDvdr.setVisibility(View.VISIBLE);
			mPlayPauseBtn.setVisibility(View.INVISIBLE);
			mPlayHomeDvdr.setVisibility(View.VISIBLE);
			mNoteSkbarDvdr.setVisibility(View.VISIBLE);
			mCheckAnswerPrevDivider.setVisibility(View.VISIBLE);
			mnextClosedivider.setVisibility(View.VISIBLE);
			// Clearing the panel first keeps addView from throwing for a child that still has a
			// parent, provided mClipDetailsTxv's current parent is this panel. Afterwards the
			// panel holds only that label.
			navigationPanel.removeAllViews();
			navigationPanel.addView(mClipDetailsTxv);
			mHomeBtn.setVisibility(View.INVISIBLE);
			mFavoriteBtn.setVisibility(View.INVISIBLE);
			mNotesBtn.setVisibility(View.INVISIBLE);
			mToolbarRootView.findViewById(R.id.res_toolbar_answer_check_layout).setVisibility(
					View.INVISIBLE);
			mPrevSubResBtn.setVisibility(View.INVISIBLE);
			mNextSubResBtn.setVisibility(View.INVISIBLE);
			mClipDetailsTxv.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mmainLayout
					.getLayoutParams();
			// A rule value of 0 removes ALIGN_PARENT_RIGHT, undoing what the MCQ_SINGLE case adds.
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			mmainLayout.setLayoutParams(param);
			RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mToolbarRootView
					.getLayoutParams();
			// 50 dp is converted to pixels with the screen density, so density 2.0 gives a 100 px
			// bottom margin, the same margin DEFAULT_POSITION uses in setPosition.
			param1.setMargins(0, 0, 0, (int) (50 * mOwnerActivity.getResources()
					.getDisplayMetrics().density));
			mToolbarRootView.setLayoutParams(param1);
			// Restores the full seek-bar area width that removeTextView halves.
			setSeekbarLayoutWidth(true);
			break;
		}
	}

	/**
	 * @return the mHomeBtn
	 */
	public Button getmHomeBtn() {
		return mHomeBtn;
	}

	/**
	 * @return the mMainLayout
	 */
	public LinearLayout getMmainLayout() {
		return mmainLayout;
	}

	/**
	 * @param mMainLayout the mMainLayout to set
	 */
	public void setMmainLayout(LinearLayout mMainLayout) {
		this.mmainLayout = mMainLayout;
	}

	/**
	 * @return the mClipDetailsTxv
	 */
	public TextView getmClipDetailsTxv() {
		return mClipDetailsTxv;
	}

	/**
	 * @param mClipDetailsTxv the mClipDetailsTxv to set
	 */
	public void setmClipDetailsTxv(TextView mClipDetailsTxv) {
		this.mClipDetailsTxv = mClipDetailsTxv;
	}

	/**
	 * @return the mPrevResBtn
	 */
	public Button getmPrevResBtn() {
		return mPrevResBtn;
	}

	/**
	 * @param mPrevResBtn the mPrevResBtn to set
	 */
	public void setmPrevResBtn(Button mPrevResBtn) {
		this.mPrevResBtn = mPrevResBtn;
	}

	/**
	 * @return the mNextResBtn
	 */
	public Button getmNextResBtn() {
		return mNextResBtn;
	}

	/**
	 * @param mNextResBtn the mNextResBtn to set
	 */
	public void setmNextResBtn(Button mNextResBtn) {
		this.mNextResBtn = mNextResBtn;
	}

	private Button mCloseBtn;
	private VerticalSeekBar mVolumeSeekBar;

	/**
	 * Constructor
	 * 
	 * @param pContext Activity context
	 */
	public Toolbar(BaseMainActivity pContext) {
		mOwnerActivity = pContext;
		mIsOfflineModeEnabled = ((FliplearnApp) pContext.getApplication())
				.isOffLineModeEnabled();
		LayoutInflater aLayoutInflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root has no layout params until setPosition assigns
		// them.
		mToolbarRootView = aLayoutInflater
				.inflate(R.layout.common_resource_toolbar, null);
		mmainLayout = (LinearLayout) mToolbarRootView
				.findViewById(R.id.res_toolbar_main_layout);
		mFullScreenBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_full_screen_btn);
		mPlayPauseBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_play_pause_btn);
		mHomeBtn = (Button) mToolbarRootView.findViewById(R.id.res_toolbar_home_btn);
		mFavoriteBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_favorite_btn);
		mNotesBtn = (Button) mToolbarRootView.findViewById(R.id.res_toolbar_notes_btn);
		mVideoSeekBar = (SeekBar) mToolbarRootView
				.findViewById(R.id.res_toolbar_video_seekbar);
		mAnswerSheetTxv = (TextView) mToolbarRootView
				.findViewById(R.id.res_toolbar_answer_sheet_txv);
		mCheckAnswerTxv = (TextView) mToolbarRootView
				.findViewById(R.id.res_toolbar_disclaimer_and_check_answer_txv);
		mPrevResBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_prev_resource_btn);
		mNextResBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_next_resource_btn);
		mPrevSubResBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_prev_clip_btn);
		mNextSubResBtn = (Button) mToolbarRootView
				.findViewById(R.id.res_toolbar_next_clip_btn);
		mClipDetailsTxv = (TextView) mToolbarRootView
				.findViewById(R.id.res_toolbar_clips_txv);
		navigationPanel = (LinearLayout) mToolbarRootView
				.findViewById(R.id.navigatorlayout);

		mPlayHomeDvdr = (ImageView) mToolbarRootView
				.findViewById(R.id.res_toolbar_play_home_dvdr);
		mHomeFavDvdr = (ImageView) mToolbarRootView
				.findViewById(R.id.res_toolbar_home_fav_dvdr);
		mFavNoteDvdr = (ImageView) mToolbarRootView
				.findViewById(R.id.res_toolbar_fav_note_dvdr);
		mNoteSkbarDvdr = (ImageView) mToolbarRootView
				.findViewById(R.id.res_toolbar_note_skbar_dvdr);
		mCheckAnswerPrevDivider = (ImageView) mToolbarRootView
				.findViewById(R.id.prev_check_answer_divider);
		mnextClosedivider = (ImageView) mToolbarRootView
				.findViewById(R.id.next_close_divider);

		// Hide for offline mode
		if (mIsOfflineModeEnabled) {
			mFavoriteBtn.setVisibility(View.GONE);
			mFavNoteDvdr.setVisibility(View.GONE);
			mNotesBtn.setVisibility(View.GONE);
			mNoteSkbarDvdr.setVisibility(View.GONE);
		}

		// Sizes the position label to fit " 99 of 99 " at the view's own text size. The +1 covers
		// the fraction dropped by the int cast, so a measured 87.4 px becomes 88.
		final Paint aPaint = new Paint();
		aPaint.setTextSize(mClipDetailsTxv.getTextSize());
		ViewGroup.LayoutParams aLayoutParams = mClipDetailsTxv.getLayoutParams();
		aLayoutParams.width = (int) aPaint.measureText(" 99 of 99 ") + 1;

		mClipDetailsTxv.setLayoutParams(aLayoutParams);

		// Starts with the full-width seek-bar area; setControls may halve it through
		// removeTextView.
		setSeekbarLayoutWidth(true);
		mCloseBtn = (Button) mToolbarRootView.findViewById(R.id.res_toolbar_close_btn);
		mVolumeSeekBar = (VerticalSeekBar) mToolbarRootView
				.findViewById(R.id.res_toolbar_volume_seekbar);

		mToolbarHandler = new Handler();
		// A single shared Runnable, so removeCallbacks in show, showAlways and remove can cancel
		// exactly the pending auto-hide.
		mToolbarRemover = new Runnable() {
			@Override
			public void run() {
				remove();
			}
		};
	}

	/**
	 * @return the controlType
	 */
	public int getControlType() {
		return controlType;
	}

	/**
	 * Leaves only the first text view in the answer-check area. It makes the first VISIBLE and the
	 * second GONE, hides the divider between them, shows the answer-check layout and halves the
	 * seek-bar area width.
	 */
	private void removeTextView(TextView aCheckAnswerTxv, TextView aAnswerSheetTxv) {
		aCheckAnswerTxv.setVisibility(View.VISIBLE);
		aAnswerSheetTxv.setVisibility(View.GONE);
		mToolbarRootView.findViewById(R.id.res_toolbar_ans_sheet_check_ans_dvdr)
				.setVisibility(View.GONE);
		mToolbarRootView.findViewById(R.id.res_toolbar_answer_check_layout)
				.setVisibility(View.VISIBLE);
		setSeekbarLayoutWidth(false);
	}

	/**
	 * Width is in raw pixels, chosen from the screen width in pixels: above 1024 it is 320,
	 * otherwise 240, and it is halved when withCheckAnswerOption is false. A 1280 px screen with
	 * false gives 160; an 800 px screen with true gives 240. A width of exactly 1024 counts as the
	 * smaller screen.
	 */
	private void setSeekbarLayoutWidth(boolean withCheckAnswerOption) {
		View aSeekbarLayout = mToolbarRootView
				.findViewById(R.id.res_toolbar_seekbar_layout);
		final int aScreenWidth = mOwnerActivity.getResources().getDisplayMetrics().widthPixels;

		final int aWidth;
		if (aScreenWidth > 1024) {
			aWidth = 320;
		} else {
			aWidth = 240;
		}
		ViewGroup.LayoutParams aLayoutParams = aSeekbarLayout.getLayoutParams();
		aLayoutParams.width = withCheckAnswerOption ? aWidth : aWidth / 2;
		aSeekbarLayout.setLayoutParams(aLayoutParams);
	}

	/**
	 * Add a toolbar to specified parent view.
	 * 
	 * @param pToolBarPosition Toolbar position taken as input
	 * @param pParent Parent view
	 */
	public void setPosition(int pToolBarPosition, RelativeLayout pParent) {
		// Every position fills the parent's width and aligns to its bottom. A value other than the
		// two constants keeps just that, with no margins. The root is added to pParent here, so a
		// second call makes addView throw because the view already has a parent.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		int aMinHeight = 50;

		switch (pToolBarPosition) {
		case DEFAULT_POSITION:
			// 50 dp as pixels, so density 1.5 gives a 75 px bottom margin.
			rParams.setMargins(0, 0, 0, (int) (aMinHeight * mOwnerActivity
					.getResources().getDisplayMetrics().density));
			break;
		case BOTTOM_RIGHT_CORNER:
			rParams.addRule(RelativeLayout.ALIGN_BOTTOM);
			rParams.addRule(RelativeLayout.ALIGN_RIGHT);
			rParams.setMargins(0, 0, 5, 5);
			break;
		}

		mToolbarRootView.setLayoutParams(rParams);
		pParent.addView(mToolbarRootView);
		// Added hidden; show, showAlways or toggle must be called to reveal it.
		mToolbarRootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets particular click listener to all the toolbar objects.
	 * 
	 * @param pClickListener OnClickListener object
	 */
	public void setOnClickListener(final View.OnClickListener pClickListener) {
		// Home and close reach the caller's listener directly and never change toolbar visibility.
		mHomeBtn.setOnClickListener(pClickListener);
		mCloseBtn.setOnClickListener(pClickListener);

		// For any type other than MCQ_SINGLE or WEB_LINKS_LIST, a click on these controls reveals
		// the toolbar and restarts its auto-hide timer before the caller's listener runs. For
		// those two types, visibility is left alone.
		View.OnClickListener aShowOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Intercept the on click event if current control is closable
				// ie. Question set or simulation
				if (!((getControlType() == ResourceType.MCQ_SINGLE) || (getControlType() == ResourceType.WEB_LINKS_LIST))) {
					show();
				}
				pClickListener.onClick(v);
			}
		};
		mFullScreenBtn.setOnClickListener(aShowOnClickListener);
		mPlayPauseBtn.setOnClickListener(aShowOnClickListener);
		mFavoriteBtn.setOnClickListener(aShowOnClickListener);
		mNotesBtn.setOnClickListener(aShowOnClickListener);
		mAnswerSheetTxv.setOnClickListener(aShowOnClickListener);
		mCheckAnswerTxv.setOnClickListener(aShowOnClickListener);

		// Navigation clicks hide the toolbar and cancel its pending auto-hide before forwarding.
		// The exceptions are MCQ_SINGLE and WEB_LINKS_LIST, where the toolbar stays as it is.
		View.OnClickListener aShowAlwaysOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!((getControlType() == ResourceType.MCQ_SINGLE) || (getControlType() == ResourceType.WEB_LINKS_LIST))) {
					remove();
				}
				pClickListener.onClick(v);
			}
		};

		mPrevResBtn.setOnClickListener(aShowAlwaysOnClick);
		mNextResBtn.setOnClickListener(aShowAlwaysOnClick);
		mPrevSubResBtn.setOnClickListener(aShowAlwaysOnClick);
		mNextSubResBtn.setOnClickListener(aShowAlwaysOnClick);

	}

	/**
	 * Toggles toolbar visibility.
	 */
	public void toggle() {
		// Only INVISIBLE counts as hidden, so a VISIBLE root, the only other state this class sets
		// on it, gets hidden.
		if (mToolbarRootView.getVisibility() == View.INVISIBLE) {
			show();
		} else {
			remove();
		}
	}

	/**
	 * Make toolbar visible.
	 */
	public void show() {
		// Cancelling first makes repeated calls restart the timer rather than stack it, so the
		// toolbar hides TOOL_BAR_AUTO_REMOVE_MILLIS after the last call.
		mToolbarHandler.removeCallbacks(mToolbarRemover, null);
		mToolbarRootView.setVisibility(View.VISIBLE);
		mToolbarRootView.requestLayout();
		mToolbarHandler.postDelayed(mToolbarRemover, AppSettings.TOOL_BAR_AUTO_REMOVE_MILLIS);
	}

	/**
	 * Make toolbar visible always until user asks to be invisible.
	 */
	public void showAlways() {
		// Cancels any pending auto-hide and schedules none. The toolbar therefore stays until
		// remove or toggle runs, or until a later show starts a new timer.
		mToolbarHandler.removeCallbacks(mToolbarRemover, null);
		mToolbarRootView.setVisibility(View.VISIBLE);
		mToolbarRootView.requestLayout();
	}

	/**
	 * Remove toolbar from visible area.
	 */
	public void remove() {
		// Also cancels the pending auto-hide so a stale timer cannot fire later. As INVISIBLE, the
		// view stays attached and keeps its layout space.
		mToolbarHandler.removeCallbacks(mToolbarRemover, null);
		mToolbarRootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Whenever fling detects, we act upon the user intension.
	 * 
	 * @param pIsRightFling True for right fling and false for left fling
	 * @return true if a navigation button was clicked
	 */
	public boolean onFling(boolean pIsRightFling) {

		// In each direction, the sub-resource button wins over the resource button. performClick
		// goes through the listeners set by setOnClickListener, so the toolbar is hidden as it
		// would be for a tap. Returns false when neither button for the direction is VISIBLE, for
		// example a left fling on the first of three clips while the previous-resource button is
		// hidden.
		if (pIsRightFling) {
			if (mNextSubResBtn.getVisibility() == View.VISIBLE) {
				mNextSubResBtn.performClick();
				return true;
			} else if (mNextResBtn.getVisibility() == View.VISIBLE) {
				mNextResBtn.performClick();
				return true;
			}
		} else {
			if (mPrevSubResBtn.getVisibility() == View.VISIBLE) {
				mPrevSubResBtn.performClick();
				return true;
			} else if (mPrevResBtn.getVisibility() == View.VISIBLE) {
				mPrevResBtn.performClick();
				return true;
			}
		}

		return false;
	}

	/**
	 * Update toolbar interface according to current review position and
	 * available contents..
	 * 
	 * @param pCurrentPosition Current position in the review
	 * @param pTotalCount Total review contents
	 */
	public void updateSubResourceNavigations(int pCurrentPosition, int pTotalCount) {

		// pCurrentPosition is zero-based. With pTotalCount 3, position 0 shows only next, 2 only
		// previous and 1 both, giving the labels "1 of 3", "3 of 3" and "2 of 3". A position
		// outside the range, such as 5 of 3, falls to the last branch and shows both. With a total
		// of 0 or 1, both buttons are hidden but the label is still set, for example "1 of 1".
		if (pTotalCount > 1) {
			if (pCurrentPosition == 0) {
				mPrevSubResBtn.setVisibility(View.INVISIBLE);
				mNextSubResBtn.setVisibility(View.VISIBLE);
			} else if (pCurrentPosition == pTotalCount - 1) {
				mPrevSubResBtn.setVisibility(View.VISIBLE);
				mNextSubResBtn.setVisibility(View.INVISIBLE);
			} else {
				mPrevSubResBtn.setVisibility(View.VISIBLE);
				mNextSubResBtn.setVisibility(View.VISIBLE);
			}
		} else {
			mPrevSubResBtn.setVisibility(View.INVISIBLE);
			mNextSubResBtn.setVisibility(View.INVISIBLE);
		}

		mClipDetailsTxv.setText((pCurrentPosition + 1) + " of " + pTotalCount);
	}

	public LinearLayout getNavigationPanel() {
		return navigationPanel;
	}

	/**
	 * Replaces the panel that the ANSWER_SHEET case of setControls empties and refills.
	 */
	public void setNavigationPanel(LinearLayout navigationPanel) {
		this.navigationPanel = navigationPanel;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mFullScreenBtn
	 */
	public Button getFullScreenBtn() {
		return mFullScreenBtn;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mPlayPauseBtn
	 */
	public Button getPlayPauseBtn() {
		return mPlayPauseBtn;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mVideoSeekBar
	 */
	public SeekBar getVideoSeekBar() {
		return mVideoSeekBar;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mAnswerSheetTxv
	 */
	public TextView getAnswerSheetTxv() {
		return mAnswerSheetTxv;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mVolumeSeekBar
	 */
	public VerticalSeekBar getVolumeSeekBar() {
		return mVolumeSeekBar;
	}

	/**
	 * <p>
	 * Getter method
	 * </p>
	 * .
	 * 
	 * @return the mHomeBtn
	 */
	public Button getHomeBtn() {
		return mHomeBtn;
	}

	/**
	 * <p>
	 * Setter method
	 * </p>
	 * .
	 * 
	 * @param pHomeBtn the mHomeBtn to set
	 */
	public void setHomeBtn(Button pHomeBtn) {
		mHomeBtn = pHomeBtn;
	}

	/**
	 * Resource navigation buttons are left unchanged; this method has no
	 * effect.
	 * 
	 * @param pCurrentPosition Current position in the review
	 * @param pTotalCount Total review contents
	 */
	public void updateResourceNavigations(int pCurrentPosition, int pTotalCount) {
	}
}
