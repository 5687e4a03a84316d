/*
 * Shows a multiple-choice test one question at a time, then as an answer sheet that stacks every
 * question. displayCurrentResource loads the resource and its question list. It also writes the
 * question images into private storage and builds only the first question holder. After a fixed
 * delay it shows that question and adds the page strip. Page taps and toolbar clicks move
 * mCurrentMcqIndex and call displayCurrentMcq, which builds missing holders on demand. Moving past
 * the last question, or pressing the answer sheet button, builds every remaining holder, stacks
 * all views and calls checkAnswer on each. State is shared through mMcqHoldersArray and static
 * McqsHelper calls.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.FilesListController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.MCQController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.FilesListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.MCQModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.McqTestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomPagination;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.McqsHelper;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.RateTextCircularProgressBar;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StorageUtils;

import java.util.ArrayList;

public class McqTestActivity extends BaseResourceViewActivity implements View.OnClickListener {

	// TEST MODELS
	McqTestModel mcqTestModel;

	/**
	 * Set at the start of displayCurrentResource; its resource id keys the question fetch and
	 * every holder that is built.
	 */
	ResourceModel mcqTypeResModel;

	/**
	 * Questions in display order; entry i pairs with mMcqHoldersArray[i] and is shown as question
	 * number i + 1.
	 */
	ArrayList<MCQModel> mcqModelsList;

	private McqsHelper	mMcqsHelper;

	// Question holders; an entry stays null until its question is built
	private McqsHelper.McqHolder[]		mMcqHoldersArray;

	private LinearLayout	mMcqsParentLayout;

	/**
	 * Zero-based index of the question on screen; pagination pages are one-based, so tapping page
	 * 3 sets index 2.
	 */
	private int				mCurrentMcqIndex;

	/**
	 * Stays null until the delayed load runnable calls addNavigationPanel.
	 */
	private CustomPagination mPagination;
	View testLoaderLayout;
	RateTextCircularProgressBar bar;
	/**
	 * Runs the delayed first display; onBackPressed clears its queue.
	 */
	final Handler handler = new Handler();
	/**
	 * Set true by the delayed load runnable just before the first displayCurrentMcq, so that call
	 * leaves the loader visible; every displayCurrentMcq call resets it to false.
	 */
	public boolean isFirstTime = false;
	MCQModel mcqModel = null;
	View mcqRootView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mcq_activity);
			((ImageView) findViewById(R.id.resource_type_img)).setImageResource(R.drawable.mcq_header_icon);
			((TextView) findViewById(R.id.resource_type_txv)).setText(getResources().getString(R.string.res_mcq));
			setBreadCrumbsTrail((RequestModel) getIntent().getParcelableExtra("request_model"));
			// Touches on the scroll view are forwarded to the activity's own touch handling.
			// Returning false still lets the scroll view consume them and scroll.
			findViewById(R.id.scroll).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					McqTestActivity.this.onTouchEvent(event);
					return false;
				}});
			// The same false argument is passed at the start of every click; true is passed only
			// when the final answer sheet is being built.
			McqsHelper.LoadAll(false);
			getToolbar().setControls(ResourceType.MCQ_SINGLE);
			getToolbar().setPosition(Toolbar.BOTTOM_RIGHT_CORNER, (RelativeLayout) findViewById(R.id.activity_root_relative));
			mMcqsHelper = new McqsHelper(this);
			mMcqsParentLayout = (LinearLayout) findViewById(R.id.mcqQuesAnswerLayout);
			testLoaderLayout = (FrameLayout) findViewById(R.id.mcq_test_loader_layout);
			McqsHelper.setBar(bar,testLoaderLayout);
			
			// Any exception during setup, including one thrown from displayCurrentResource, shows
			// a toast and closes the activity.
			displayCurrentResource();
		} catch (Exception e) {
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			e.printStackTrace();
			McqTestActivity.this.finish();
		}
	}

	/**
	 * Replaces the toolbar navigation panel's content with a page strip of up to five visible page
	 * buttons. It reuses the toolbar's prev/next buttons, so their clicks reach onClick through
	 * this listener.
	 */
	private void addNavigationPanel(int totalPages) {
			getToolbar().getNavigationPanel().removeAllViews();

			mPagination = new CustomPagination(this);
			mPagination.setPreviousButton(getToolbar().getmPrevSubResBtn());
			mPagination.setNextButton(getToolbar().getmNextSubResBtn());
			mPagination.setMaxPageToShow(5);
			mPagination.setTotalPages(totalPages);
			mPagination.addPages();
			mPagination.setClickListener(this);
			mPagination.setPageClicklistener(new CustomPagination.PageClickListener() {

				@Override
				public void ClickOnPage(int pageNo) {
					mCurrentMcqIndex = pageNo - 1;
					displayCurrentMcq();
				}
			});

			getToolbar().getNavigationPanel().addView(mPagination, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

	}

	@Override
	protected void displayCurrentResource() {
		try {
			// To get rid of gestures while loading
			GestureDetector gestureDetector = getGestureDetector();
			// The detector is cleared while loading and is handed to McqsHelper further down
			// rather than restored on the activity here.
			setGestureDetector(null);
			mcqTypeResModel = getCurrentResourceModel();
			((TextView) findViewById(R.id.quizNumber)).setText("Loading Question-Set ...");
			// Get temp files path for current controller model
			FilesListController filesListController = new FilesListController(this);
			FilesListModel filesListModel = (FilesListModel) filesListController.getData(DataConstants.FILE_NAMES_LIST, mcqTypeResModel);
			// Perform temp files creation for current controller model
			ContentProvider contentProvider = getContentProvider();
			/*
			 * Don't create temp files for online mode
			 */
			if (filesListModel != null && filesListModel.getClipNamesList() != null && !AppSettings.LocationType.equalsIgnoreCase("web")) {
				for (String tempFile : filesListModel.getClipNamesList()) {
					try {
						/*
						 * Replace backward slashes with forward ones to
						 * create temp files
						 */
						tempFile = tempFile.replace("\\", "/");
						// Each image is decrypted from clip dir path + name and written under its
						// own relative path. A failure is logged and skipped, so the remaining
						// images are still written.
						StorageUtils.createAppPrivateDirForMCQImages(this, tempFile, contentProvider.getDecryptedData(filesListModel.getClipDirPath() + tempFile));
					} catch (Exception createTempFileException) {
						Log.e("McqTestActivity", "Temp file creation: " + tempFile + createTempFileException);
					}
				}						
			}
			// MCQController returns the full question set for this resource id; a null result
			// throws on the next line and ends in the catch below.
			mcqTestModel = (McqTestModel) new MCQController(this).getData(DataConstants.LIST_OF_MCQ, mcqTypeResModel.getResourceId());
			mcqModelsList = mcqTestModel.getMcqModelList();
			mMcqsHelper.setTestModelListSize(mcqModelsList.size());
			// Strips one leading '/' from every answer entry and from options A to D, e.g.
			// "/img/q1.png" becomes "img/q1.png". Null option texts are skipped. An empty
			// answer-list entry throws at charAt(0) and ends in the catch below.
			for (int i = 0; i < mcqModelsList.size(); i++) {
				ArrayList<String> mcqAnswerList = mcqModelsList.get(i).getAnswerList();
				for (int j = 0; j < mcqAnswerList.size(); j++) {
					String answer = mcqAnswerList.get(j);
					if (answer.charAt(0) == '/') {
						answer = answer.replaceFirst("/", "");
						mcqAnswerList.set(j, answer);
						Log.d("", "" + answer);
					}
				}
				String answerAText = mcqModelsList.get(i).getAnswerAText();
				if (answerAText != null && answerAText.charAt(0) == '/') {
					answerAText = answerAText.replaceFirst("/", "");
					mcqModelsList.get(i).setAnswerAText(answerAText);
				}

				String answerBText = mcqModelsList.get(i).getAnswerBText();
				if (answerBText != null && answerBText.charAt(0) == '/') {
					answerBText = answerBText.replaceFirst("/", "");
					mcqModelsList.get(i).setAnswerBText(answerBText);
				}

				String answerCText = mcqModelsList.get(i).getAnswerCText();
				if (answerCText != null && answerCText.charAt(0) == '/') {
					answerCText = answerCText.replaceFirst("/", "");
					mcqModelsList.get(i).setAnswerCText(answerCText);
				}

				String answerDText = mcqModelsList.get(i).getAnswerDText();
				if (answerDText != null && answerDText.charAt(0) == '/') {
					answerDText = answerDText.replaceFirst("/", "");
					mcqModelsList.get(i).setAnswerDText(answerDText);
				}
			}
			mMcqsHelper.ResID = mcqTypeResModel.getResourceId();
			// One slot per question, all starting null; the loop also leaves mcqModel pointing at
			// the last question.
			mMcqHoldersArray = new McqsHelper.McqHolder[mcqModelsList.size()];
			for (int i = 0; i < mMcqHoldersArray.length; i++)
			{
				mcqModel = mcqModelsList.get(i);
				mMcqHoldersArray[i] = null;
			}	
			// The loop bound of 1 builds only question 1 up front, and the rest are built when
			// first shown. An empty question list throws at get(0), which closes the activity.
			int questionNumber = 1;
			MCQModel model = mcqModelsList.get(0);
			for (int i = 0; i <1; i++)
			{
				model = mcqModelsList.get(i);
				mMcqsHelper.setCurrentMcqQuestion(i);
				mMcqHoldersArray[i] = mMcqsHelper.new McqHolder(model, questionNumber, mcqTypeResModel.getResourceId());
				// Two-answer questions pass (5, 6) to the helper; every other answer count passes
				// (9, 12).
				if(model.getAnswerList().size() == 2)
				{	
					mMcqsHelper.setConstants(5, 6);
				}
				else
					mMcqsHelper.setConstants(9, 12);
				// Added invisible so the view sits in the layout behind the loader until the
				// delayed display shows it.
				View mcqView = mMcqHoldersArray[i].getRootView();
				mcqView.setVisibility(View.INVISIBLE);
				mMcqsParentLayout.addView(mcqView);
				questionNumber++;
			}
			testLoaderLayout.setVisibility(View.VISIBLE);
			// Returning true consumes every touch on the loader, so controls underneath get no
			// input while it is visible.
			testLoaderLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				return true;
				}
				});
			Animation progressAnimation = AnimationUtils.loadAnimation(McqTestActivity.this, R.anim.progress_animation);
			((ImageView) findViewById(R.id.rotating_imageview)).setAnimation(progressAnimation);
			McqsHelper.setGestureDetector(gestureDetector);
			McqsHelper.setToolBar(getToolbar());
			// After MCQ_TEST_LOAD_TIME_MILLIS the title replaces the loading text and question 1
			// is displayed. The page strip is then built with one page per question.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					((TextView) findViewById(R.id.quizNumber)).setText(mcqTypeResModel.getName());
					mCurrentMcqIndex = 0;
					isFirstTime = true;
					displayCurrentMcq();
					addNavigationPanel(mMcqHoldersArray.length);
				}
			}, AppSettings.MCQ_TEST_LOAD_TIME_MILLIS);

			
		} catch (Exception e) {
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			e.printStackTrace();
			McqTestActivity.this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first; the branches below act only on toolbar ids.
		super.onClick(view);
		View mcqView;
		int id = view.getId();
		McqsHelper.LoadAll(false);
		if (id == R.id.res_toolbar_home_btn) {
			/*
			 * Moving to first Mcq
			 */
			mCurrentMcqIndex = 0;
			// Resets to the first question and moves the page strip to page 1.
			mPagination.setToPage(1);
		} else if (id == R.id.res_toolbar_prev_clip_btn) {
			// Previous on the first question does nothing.
			if (mCurrentMcqIndex == 0) {
				return;
			}
			mCurrentMcqIndex--;
			displayCurrentMcq();
		}

		else if (id == R.id.res_toolbar_next_clip_btn) {
			// Next on the last question turns the screen into the answer sheet instead of
			// advancing. Holders never visited are built here, and displayAnswerSheet stays true
			// only if none were missing. Only in that case is the loader hidden here. Example:
			// with 10 questions and questions 1 to 4 visited, 6 are built, count is 6 and the
			// loader stays up.
			if (mCurrentMcqIndex == mMcqHoldersArray.length - 1) {
				if(testLoaderLayout != null)
				{	
					testLoaderLayout.setVisibility(View.VISIBLE);
					McqsHelper.setCount(0);
					McqsHelper.LoadAll(true);
				}
				mMcqsParentLayout.removeAllViews();
				boolean displayAnswerSheet = true;
				int count = 0;
				for (int i = 0, j = mMcqHoldersArray.length; i < j; i++) {
					if(isNull(mMcqHoldersArray[i]))
					{
						count = count + 1;
						mcqModel = mcqModelsList.get(i);
						mMcqsHelper.setCurrentMcqQuestion(i);
						mMcqHoldersArray[i] = mMcqsHelper.new McqHolder(mcqModel, i + 1, mcqTypeResModel.getResourceId());
						mcqRootView = mMcqHoldersArray[i].getRootView();
						mcqRootView.setVisibility(View.INVISIBLE);
						displayAnswerSheet = false;
					}	
					mcqView = mMcqHoldersArray[i].getRootView();
					mcqView.setVisibility(View.VISIBLE);
					((View) mcqView.findViewById(R.id.dividerImg)).setVisibility(i == j - 1 ? View.GONE : View.VISIBLE);
					mMcqsParentLayout.addView(mcqView);
					mMcqHoldersArray[i].checkAnswer();
				}
				if(displayAnswerSheet == true)
				{
					testLoaderLayout.setVisibility(View.GONE);
					getToolbar().showAlways();
				}
				// Passes the number of holders built in this pass, which is 0 when all were
				// already built.
				mMcqsHelper.setQuestionStillLoadedSize(count);
				getToolbar().remove();
				getToolbar().setControls(ResourceType.ANSWER_SHEET);
				// The answer-sheet controls replace the question controls, and resource navigation
				// is refreshed for the current position.
				getToolbar().updateResourceNavigations(getCurrentResourceIndex(), getBaseResourcesList().size());
				View answerSheetTag = findViewById(R.id.answerSheetTag);
				answerSheetTag.setVisibility(View.VISIBLE);
				// requestFocus only succeeds on focusable views, so focusability is enabled before
				// focus is requested.
				answerSheetTag.setFocusable(true);
				answerSheetTag.setFocusableInTouchMode(true);
				answerSheetTag.requestFocus();
				return;
			}
			mCurrentMcqIndex++;
			// Resource navigation is refreshed on every forward step.
			getToolbar().updateResourceNavigations(getCurrentResourceIndex(), getBaseResourcesList().size());
			displayCurrentMcq();
		} else if (id == R.id.res_toolbar_answer_sheet_txv) {
			mMcqsParentLayout.removeAllViews();
			for (int i = 0, j = mMcqHoldersArray.length; i < j; i++) {
				if(isNull(mMcqHoldersArray[i]))
				{	
					mcqModel = mcqModelsList.get(i);
					mMcqsHelper.setCurrentMcqQuestion(i);
					mMcqHoldersArray[i] = mMcqsHelper.new McqHolder(mcqModel, i + 1, mcqTypeResModel.getResourceId());
					mcqRootView = mMcqHoldersArray[i].getRootView();
					mcqRootView.setVisibility(View.INVISIBLE);
				}	
				mcqView = mMcqHoldersArray[i].getRootView();
				((View) mcqView.findViewById(R.id.dividerImg)).setVisibility(i == j - 1 ? View.GONE : View.VISIBLE);
				mMcqsParentLayout.addView(mcqView);
				mMcqsParentLayout.requestLayout();
				mMcqHoldersArray[i].checkAnswer();
			}
			findViewById(R.id.answerSheetTag).setVisibility(View.VISIBLE);
			getToolbar().remove();
			getToolbar().setControls(ResourceType.ANSWER_SHEET);
		} else if (id == R.id.res_toolbar_disclaimer_and_check_answer_txv) {
			// Checks only the question on screen; its holder is already built because it is being
			// displayed.
			mMcqHoldersArray[mCurrentMcqIndex].checkAnswer();
		}

	}

	/**
	 * Shows the loader and resets the helper count, then swaps the current question's view into
	 * the parent layout. An existing holder is reused; a missing one is built first. This method
	 * hides the loader only for a reused holder outside the first display.
	 */
	private void displayCurrentMcq() {
		try {
			if(testLoaderLayout != null)
			{
				testLoaderLayout.setVisibility(View.VISIBLE);
				McqsHelper.setCount(0);
			}
			if(!isNull(mMcqHoldersArray[mCurrentMcqIndex]))
			{
				if(isFirstTime == false)
				{
					testLoaderLayout.setVisibility(View.GONE);
				}
				isFirstTime = false;
				mMcqsParentLayout.removeAllViews();

				mMcqsParentLayout.removeAllViewsInLayout();
				mMcqsParentLayout.refreshDrawableState();
				mMcqsParentLayout.requestLayout();

				View mcqView = mMcqHoldersArray[mCurrentMcqIndex].getRootView();
				mcqView.setVisibility(View.VISIBLE);
				mMcqsParentLayout.addView(mcqView);
			}
			else
			{
				isFirstTime = false;
				mcqModel = mcqModelsList.get(mCurrentMcqIndex);
				mMcqsHelper.setCurrentMcqQuestion(mCurrentMcqIndex);
				mMcqHoldersArray[mCurrentMcqIndex] = mMcqsHelper.new McqHolder(mcqModel, mCurrentMcqIndex + 1, mcqTypeResModel.getResourceId());
				mcqRootView = mMcqHoldersArray[mCurrentMcqIndex].getRootView();
				mcqRootView.setVisibility(View.INVISIBLE);
				mMcqsParentLayout.addView(mcqRootView);
				mMcqsParentLayout.removeAllViews();
				mMcqsParentLayout.removeAllViewsInLayout();
				mMcqsParentLayout.refreshDrawableState();
				mMcqsParentLayout.requestLayout();

				View mcqView = mMcqHoldersArray[mCurrentMcqIndex].getRootView();
				mcqView.setVisibility(View.VISIBLE);
				mMcqsParentLayout.addView(mcqView);
			}
			// The home button is hidden on the first question, where it would have no effect.
			getToolbar().getHomeBtn().setVisibility(mCurrentMcqIndex == 0 ? View.INVISIBLE : View.VISIBLE);
		} catch (Exception e) {
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			e.printStackTrace();
			McqTestActivity.this.finish();
		}
	}

	@Override
	protected void purgeCurrentResource() {
		// Deletes the app-private files, which include the decrypted question images written in
		// displayCurrentResource.
		StorageUtils.deleteApplicationPrivateFile(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removing pending callbacks keeps the delayed first display from running after the
		// activity closes.
		handler.removeCallbacksAndMessages(null);
		McqTestActivity.this.finish();
	}
	//Generic function to get status of holder
	public boolean isNull(McqsHelper.McqHolder element) {
		if (element == null)
			return true;
		else 
			return false;
	}
}
