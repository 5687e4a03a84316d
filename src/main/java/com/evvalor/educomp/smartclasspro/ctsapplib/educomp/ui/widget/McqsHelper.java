/*
 * Builds the views for multiple-choice questions. Each McqHolder inflates a question layout, wraps
 * the question text and each answer option in a shared HTML template, writes them as small private
 * HTML files, and loads those files into WebViews after a short delay. When question or option
 * HTML holds an image source, its folder is decrypted and the paths are rewritten to a shared
 * temporary directory. Static setters hold the loader view, toolbar, counters and temp folder
 * shared by every instance, and these must be set before answer pages finish loading. Selecting an
 * option clears the others, and checkAnswer then marks every option right or wrong.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.MCQModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.DataUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StorageUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.DecryptionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class McqsHelper {

    public String ResID;
    private final String TAG = "McqsHelper";
    private BaseMainActivity mActivity;
    private LayoutInflater mInflater;
    private Bitmap mUncheckedBmp;
    private Bitmap mCheckedRightBmp;
    private Bitmap mCheckedWrongBmp;
    private Bitmap mRightAnswerBmp;
    private Bitmap mWrongAnswerBmp;
    private Handler mHandler;
    private String mTemplateFileStr;
    /**
     * Shared across all helper instances and incremented once for every answer WebView that
     * finishes loading; in load-all mode it is compared with testModelListSize * mMultiplyValue to
     * decide when to hide the loader.
     */
    private static int totalNumberOfLoadingWebView;
    static RateTextCircularProgressBar bar;
    private static int numberOfQuestionsLoaded;
    int testModelListSize;
    private int currentMcqQuestion;
    private int questionStillLoadedSize;
    /**
     * mCountValue is the finished-page threshold used when not in load-all mode, and
     * mMultiplyValue is the number of answer pages expected per question in load-all mode; both
     * are set through setConstants.
     */
    int mCountValue;
    int mMultiplyValue;
    public static int count1;
    /**
     * Incremented after each finished answer page in both modes; the non-load-all rule compares it
     * with mCountValue, so it is reset through setCount before a new batch.
     */
    public static int count;
    public static int countanswer;
    static View testLoaderLauout;
    static Toolbar toolBar;

    DecryptionUtil decrUtil = new DecryptionUtil();
    /**
     * Temporary directory made by setDecryptUtilsDirectory; image directories found in question
     * and answer HTML are replaced with this path, so it must be created before any holder builds
     * its views.
     */
    static  File  decryptedFolderTempFilePath ;
    static GestureDetector gestureDetector;
    /**
     * Selects which rule the answer page-finished callback uses to hide the loader: an exact total
     * of loaded pages, or a running count threshold.
     */
    private static boolean isLoadAll = false;

    public static void setTestLoaderLauout(View testLoaderLauout) {
        McqsHelper.testLoaderLauout = testLoaderLauout;
    }

    public static void setBar(RateTextCircularProgressBar bar,View testLoaderLauout) {
        McqsHelper.bar = bar;
        McqsHelper.testLoaderLauout = testLoaderLauout;
    }
    public static void setGestureDetector(GestureDetector gestureDetector) {
        McqsHelper.gestureDetector=gestureDetector;

    }
    public static void setToolBar(Toolbar toolBar)
    {
        McqsHelper.toolBar=toolBar;
    }


    public static void setFirstNumberOfQuestionIndex(int firstNumberOfQuestionIndex) {
        McqsHelper.numberOfQuestionsLoaded = firstNumberOfQuestionIndex;
    }

    public static void setCount(int count1) {
        McqsHelper.count = count1;
    }

    public static void setTotalNumberOfLoadingWebView(int totalNumberOfLoadingWebView) {
        McqsHelper.totalNumberOfLoadingWebView = totalNumberOfLoadingWebView;
    }

    public static void LoadAll(boolean loadAll){
        isLoadAll=loadAll;
    }

    /**
     * If creating the directory throws IOException, the stack trace is printed and the previous
     * static value stays in place.
     */
    public static void setDecryptUtilsDirectory() {
        try {
            decryptedFolderTempFilePath= DecryptionUtil.createTempDirectory();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    /**
     * Reads the HTML template once per helper and rewrites it. On any failure it falls back to an
     * empty page. It also decodes the five checkbox and status bitmaps once, so every answer row
     * shares them.
     */
    public McqsHelper(BaseMainActivity activity) {
        this.mActivity = activity;
        mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHandler = new Handler();

        try {
            String dir = ContentPaths.getSharedDataDir();
            byte[] templateFleData = DataUtils.getFileData(ContentPaths.getMathJaxTemplatePath());
            mTemplateFileStr = new String(templateFleData);
            mTemplateFileStr = mTemplateFileStr.replace("mcq.css",
                    "TopicSynopsis.css");
            mTemplateFileStr = mTemplateFileStr.replaceAll("SHARED_DATA",
                    "file://" + dir);
        } catch (Exception e) {
            mTemplateFileStr = "<html><body></body></html>";
        }

        Resources resources = mActivity.getResources();
        mUncheckedBmp = BitmapFactory.decodeResource(resources,
                R.drawable.chkbx_unchecked);
        mCheckedRightBmp = BitmapFactory.decodeResource(resources,
                R.drawable.chkbx_checked_right);
        mCheckedWrongBmp = BitmapFactory.decodeResource(resources,
                R.drawable.chkbx_checked_wrong);
        mRightAnswerBmp = BitmapFactory.decodeResource(resources,
                R.drawable.ans_status_right);
        mWrongAnswerBmp = BitmapFactory.decodeResource(resources,
                R.drawable.ans_status_wrong);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setProperties(WebView webView, int fontSize) {
        webView.setLongClickable(false);
        webView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                mActivity.onTouchEvent(motionEvent);
                return true;
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(CommonWebViewClient.getInstance());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(fontSize);


    }

    /**
     * Keeps the template up to its closing body tag, appends the MCQ HTML and closes the body and
     * html tags again. Each "face" becomes "class", and the font name becomes a CSS class name, so
     * font faces map onto stylesheet classes. If the template has no body tag, substring throws
     * and the raw MCQ HTML is returned unchanged.
     */
    private String embedWithMathJaxPath(String mcqHtml) {
        try {
            int index = mTemplateFileStr.indexOf("</body>");
            String template = mTemplateFileStr.substring(0, index);

            String body = mcqHtml.replace("face", "class");
            body = body.replace("Kruti Dev 010",
                    "font_class_kruti_dev_010");

            Log.e("embedInHtmlWithMathJax", "embedInHtmlWithMathJax" + mcqHtml);
            String html = template + body + "</body></html>";
            Log.e("embedInHtmlWithMathJax", "embedInHtmlWithMathJax" + mcqHtml);
            return html;
        } catch (Exception e) {
            Log.e(TAG, "embedInHtmlWithMathJax: " + mcqHtml);
            e.printStackTrace();
            return mcqHtml;
        }
    }

    private String createMathJaxEmbededHtmlFile(String text, String htmlFileName) {
        try {
            StringBuilder htmlData = new StringBuilder(
                    embedWithMathJaxPath(text));
            String questionFilePath = StorageUtils.createApplicationPrivateFile(
                    mActivity, htmlFileName, htmlData.toString().getBytes());
            return "file://" + questionFilePath;
        } catch (Exception e) {
            return "";
        }
    }

     public void setTestModelListSize(int testModelListSize) {
        this.testModelListSize = testModelListSize;
    }

    public void setCurrentMcqQuestion(int currentMcqQuestion) {

        this.currentMcqQuestion = currentMcqQuestion;
    }

    public void setQuestionStillLoadedSize(int questionStillLoadedSize) {
        this.questionStillLoadedSize = questionStillLoadedSize;
    }

    public void setConstants(int countValue, int multiplyValue) {
        this.mCountValue=countValue;
        this.mMultiplyValue=multiplyValue;
    }

    /**
     * One holder per question; it owns the question WebView and one AnswerHolder per option, and
     * its root view is built lazily on first request.
     */
    public class McqHolder {

        private LinearLayout mMcqRootView;
        private MCQModel mMcqModel;
        private AnswerHolder[] mAnswerHoldersArray;
        /**
         * Stays -1 when the single-argument constructor is used, which gives the question file the
         * name question-1.html.
         */
        private int mIndexOfQuestionSerailNo = -1;
        private String mQuestionHtmlFile;
        private WebView mQuestionWebView;
        private String resourceID;

        public McqHolder(MCQModel mcq) {
            mMcqModel = mcq;
        }

        public McqHolder(MCQModel mcq, int indexOfQuestionSerailNo, String resourceID) {
            mMcqModel = mcq;
            mIndexOfQuestionSerailNo = indexOfQuestionSerailNo;
            this.resourceID = resourceID;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public LinearLayout getRootView() {
            if (mMcqRootView != null)
                return mMcqRootView;

            mMcqRootView = (LinearLayout) mInflater.inflate(
                    R.layout.mcq_outer_layout, null);

            StringBuilder questionBuilder = new StringBuilder();
            // For example, sequence number 3 and text "What is 2+2?" give a bold coloured line
            // reading "Q3. What is 2+2?".
            questionBuilder.append(
                    "<b><font color='#266b01'><span>Q</span>").append(
                    mMcqModel.getSeqNo()).append(". ")
                    .append(mMcqModel.getQText()).append("</font></b>");

            String questionImageLocationFolder = "";
            String mobileSpecificPath = "";
            String reducedSrc="";
            String reducedSrcDirectory = "";
            String mcqQuestionString = questionBuilder.toString();

            // Only the first double-quoted src value is examined. For src="img/q1/a.png",
            // reducedSrc is "img/q1/a.png" and reducedSrcDirectory is "img/q1". The folder
            // base+"img/q1/level" is decrypted, then every "img/q1" in the HTML is replaced with
            // the temp directory path, so the page points at the decrypted copy.
            if (mcqQuestionString.toLowerCase().contains("src=")) {
                questionImageLocationFolder = ContentPaths.getMcqFilesDirPath(resourceID);
                String sorceString = mcqQuestionString.split("src=\"")[1];
                reducedSrc = sorceString.split("\"")[0];
                reducedSrcDirectory = reducedSrc.substring(0, reducedSrc.lastIndexOf("/"));
                mobileSpecificPath = questionImageLocationFolder + reducedSrc;
                File inputImage = new File(mobileSpecificPath);
                File folderContainer = new File(inputImage.getParent());
                if (folderContainer.isDirectory()) {
                    decrUtil.decryptFolder((questionImageLocationFolder + reducedSrcDirectory + "/level"), "MCQ");
                }
                if(mcqQuestionString.toLowerCase().contains(reducedSrcDirectory.toLowerCase())){
                    mcqQuestionString = mcqQuestionString.replaceAll(reducedSrcDirectory, decryptedFolderTempFilePath+"");
                }
            }

            // The file name depends only on the serial index, so building another holder with the
            // same index overwrites this file.
            mQuestionHtmlFile = createMathJaxEmbededHtmlFile(mcqQuestionString, "question" + mIndexOfQuestionSerailNo + ".html");

            mQuestionWebView = (WebView) mMcqRootView.findViewById(R.id.quesTxt);
            setProperties(mQuestionWebView, 25);
            // Kept hidden until the delayed runnable loads the page, so no empty WebView flashes
            // while the layout is still being attached.
            mQuestionWebView.setVisibility(View.GONE);

            // Posted 90 ms later on the handler's thread; after loading, the shared
            // CommonWebViewClient is replaced by a client with an empty onPageFinished.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mQuestionWebView.loadUrl(mQuestionHtmlFile);
                    mQuestionWebView.reload();
                    mQuestionWebView.setVisibility(View.VISIBLE);
                    mQuestionWebView.refreshDrawableState();
                    mQuestionWebView.reload();
                    mQuestionWebView.requestLayout();

                    mQuestionWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                        }
                    });

                }
            }, 90);

            mQuestionWebView.reload();
            mQuestionWebView.requestLayout();
            Bitmap questionImage = null;
            // The question image is optional. Throwable is caught so that a corrupt or oversized
            // image, including an out-of-memory error, only leaves the image hidden instead of
            // failing the whole question.
            if (mMcqModel.getQImageData() != null
                    && mMcqModel.getQImageData().length != 0) {
                try {
                    questionImage = BitmapFactory.decodeByteArray(
                            mMcqModel.getQImageData(), 0,
                            mMcqModel.getQImageData().length);
                } catch (Throwable t) {
                    Log.e(TAG,
                            "Q-Image missed for Q#:" + mMcqModel.getSNo(), t);
                }
                if (questionImage != null) {
                    ImageView questionImageView = (ImageView) mMcqRootView
                            .findViewById(R.id.img_question_image);
                    questionImageView.setVisibility(View.VISIBLE);

                    DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
                    // Images wider than half the screen are scaled to half the screen width,
                    // keeping their aspect ratio. On a 1080 px wide screen an 800x600 image
                    // becomes 540x405, since 540*600/800 = 405.
                    if (questionImage.getWidth() > displayMetrics.widthPixels / 2) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) questionImageView
                                .getLayoutParams();
                        params.width = displayMetrics.widthPixels / 2;
                        params.height = params.width
                                * questionImage.getHeight() / questionImage
                                .getWidth();

                        Log.i(TAG, "Q-" + mMcqModel.getSNo()
                                + " Image resized to " + params.width + "x"
                                + params.height + " from "
                                + questionImage.getWidth() + "x"
                                + questionImage.getHeight());

                        questionImageView.setLayoutParams(params);
                        questionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    questionImageView.setImageBitmap(questionImage);
                }
            }

            LinearLayout answersContainer = (LinearLayout) mMcqRootView
                    .findViewById(R.id.anwsersLayout);

            ArrayList<String> list = mMcqModel.getAnswerList();
            // Answer serial numbers are 1-based, so option index 0 becomes serial 1; this matches
            // the value that getCorrectAnswerCode is compared with.
            mAnswerHoldersArray = new AnswerHolder[list.size()];

            for (int index = 0; index < list.size(); index++) {
                AnswerHolder answerHolder = new AnswerHolder(index + 1);
                answersContainer.refreshDrawableState();
                answersContainer.addView(answerHolder.getAnswerView());
                answersContainer.refreshDrawableState();
                answersContainer.requestLayout();
                mAnswerHoldersArray[index] = answerHolder;
            }
            return mMcqRootView;
        }

        /**
         * Works like a radio group: each option sets its selected state by comparing its own
         * serial with the chosen one, so at most one stays selected.
         */
        public void onAnswerSelectionChanged(int currentSerialNo) {
            for (AnswerHolder answerHolder : mAnswerHoldersArray)
                answerHolder.onSelectionChanged(currentSerialNo);
        }

        /**
         * Marks every option of this question, and each option also disables its checkbox so the
         * answer cannot change afterwards.
         */
        public void checkAnswer() {
            for (AnswerHolder answerHolder : mAnswerHoldersArray)
                answerHolder.onCheckAnswer();
        }

        public int getInitialValues() {
        return 0;
        }

        @SuppressLint("SetJavaScriptEnabled")
        private class AnswerHolder {
            private int mSerialNo;
            private boolean mIsSelected;
            private boolean mIsCorrect;
            private ImageView mCheckBoxImg;
            private ImageView mAnswerStatusImg;
            private String mAnswerHtmlFile;
            private WebView mAnswerWebView;

            public AnswerHolder(int answerSerialNo) {
                mSerialNo = answerSerialNo;
                // Correctness is fixed when the holder is constructed, by comparing the 1-based
                // serial with the model's correct answer code.
                mIsCorrect = (mSerialNo == mMcqModel.getCorrectAnswerCode());
            }

            public LinearLayout getAnswerView() {
                StringBuilder answerStringBuilder = new StringBuilder();
                String questionFolderPath = "";
                String mobileSpecificPath = "";
                String reducedSrc="";
                String reducedSrcDirectory = "";
                // For example, question index 4 and option 2 produce the file "4-2.html", so each
                // option of each question gets its own file.
                String filename = mIndexOfQuestionSerailNo+"-"+mSerialNo+ ".html";
                // Taken when the view is built. With 10 questions and mMultiplyValue 4, the
                // load-all target is 40 finished answer pages.
                int totalNumberOfTimesWebViewLoad = testModelListSize * mMultiplyValue;
                String answer = mMcqModel.getAnswerList().get(mSerialNo - 1);

                // The same image handling as for the question: the first src directory is
                // decrypted and then rewritten to the shared temp directory path.
                if (answer.toLowerCase().contains("src=")) {
                    questionFolderPath = ContentPaths.getMcqFilesDirPath(resourceID);
                    String sorceString=answer.split("src=\"")[1];
                    reducedSrc=sorceString.split("\"")[0];
                    reducedSrcDirectory = reducedSrc.substring(0,reducedSrc.lastIndexOf("/"));
                    mobileSpecificPath = questionFolderPath + reducedSrc;
                    File inputImage = new File(mobileSpecificPath);
                    File folderContainer = new File(inputImage.getParent());
                    if(folderContainer.isDirectory()){
                        decrUtil.decryptFolder((questionFolderPath + reducedSrcDirectory + "/level"),"MCQ");
                    }
                    if(answer.toLowerCase().contains(reducedSrcDirectory.toLowerCase())){
                        answer= answer.replaceAll(reducedSrcDirectory, decryptedFolderTempFilePath+"");
                    }
                }

                answerStringBuilder.append(
                        "<b><font color='#000000'>").append(answer)
                        .append("</font></b>");

                mAnswerHtmlFile = createMathJaxEmbededHtmlFile(
                        answerStringBuilder.toString(), filename);
                LinearLayout answerView = (LinearLayout) mInflater.inflate(
                        R.layout.mcq_answer_layout, null);
                answerView.refreshDrawableState();
                mAnswerWebView = (WebView) answerView.findViewById(R.id.optionTxt);
                setProperties(mAnswerWebView, 20);
                mAnswerWebView.setVisibility(View.GONE);

                // Posted 100 ms later; the page-finished client is installed only after loadUrl
                // has been called inside this runnable.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mAnswerWebView.loadUrl(mAnswerHtmlFile);
                        mAnswerWebView.reload();
                        mAnswerWebView.setVisibility(View.VISIBLE);
                        mAnswerWebView.refreshDrawableState();
                        mAnswerWebView.reload();
                        mAnswerWebView.requestLayout();

                        /** Count loaded answers and hide the loader once enough have loaded */
                        mAnswerWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // In load-all mode the loader is hidden only when the shared total
                                // equals the target exactly, for example on the 40th page.
                                // Otherwise it is hidden on any finish once count has reached
                                // mCountValue; because count grows after the check, a threshold of
                                // 3 hides it on the fourth finished page. Both branches read the
                                // static loader view and toolbar, so those must be set.
                                totalNumberOfLoadingWebView++;
                                if(isLoadAll){
                                    if(totalNumberOfLoadingWebView==totalNumberOfTimesWebViewLoad){
                                        testLoaderLauout.setVisibility(View.GONE);
                                        toolBar.showAlways();
                                    }
                                    count++;
                                }else {
                                    if (count >= mCountValue) {
                                        testLoaderLauout.setVisibility(View.GONE);
                                        toolBar.showAlways();
                                    }
                                    count++;
                                }
                                Log.d("count" + totalNumberOfTimesWebViewLoad, "count " + totalNumberOfLoadingWebView);
                            }
                        });



                    }


                }, 100);

                mAnswerWebView.reload();
                mAnswerWebView.requestLayout();

                mAnswerStatusImg = (ImageView) answerView.findViewById(R.id.answerStatusImg);
                mCheckBoxImg = (ImageView) answerView.findViewById(R.id.checkBoxImg);
                // A tap on an option that is already selected is ignored; any other tap tells the
                // holder to reselect, which updates every option's checkbox.
                mCheckBoxImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mIsSelected)
                            return;
                        onAnswerSelectionChanged(mSerialNo);
                    }
                });
                return answerView;
            }

            public void onSelectionChanged(int currentSelectedSerialNo) {
                // Only the selected option shows the checked bitmap; every other option resets to
                // the unchecked image.
                mIsSelected = (mSerialNo == currentSelectedSerialNo);
                mCheckBoxImg
                        .setImageBitmap(mIsSelected ? mCheckedRightBmp
                                : mUncheckedBmp);
            }

            /**
             * A selected option shows a right or wrong check and status icon. An unselected
             * correct option still shows the right check and status icon, so the correct answer is
             * revealed even when it was not chosen. Unselected wrong options keep the unchecked
             * box with no status.
             */
            public void onCheckAnswer() {
                mCheckBoxImg.setClickable(false);
                if (mIsSelected) {
                    mCheckBoxImg
                            .setImageBitmap(mIsCorrect ? mCheckedRightBmp
                                    : mCheckedWrongBmp);
                    mAnswerStatusImg.setVisibility(View.VISIBLE);
                    mAnswerStatusImg
                            .setImageBitmap(mIsCorrect ? mRightAnswerBmp
                                    : mWrongAnswerBmp);
                } else {
                    mCheckBoxImg.setImageBitmap(mIsCorrect ? mCheckedRightBmp
                            : mUncheckedBmp);
                    mAnswerStatusImg
                            .setVisibility(mIsCorrect ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

}
