/*
 * Shows one topic's learning content, opened through a data URI whose query parameters carry the
 * server address, credentials, course pack, topic, language and license. onCreate reads and
 * validates those parameters, builds the topic-details address and calls initViews, which wires
 * the buttons and starts ContentFetchTask. The task's onPostExecute parses the JSON reply into the
 * per-type path fields, hides buttons whose path is "0", opens a first tab and loads a WebView
 * whose page can report a duplicate login back through WebAppInterface. Button clicks swap the
 * fragment in contentBodyLayout, and currentTab stops the tab already on screen from being
 * rebuilt. Taps outside the button bar toggle its visibility.
 */
package com.dm.eurekacontainerservice;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import unnamed.ImageFragment;
import unnamed.KeytermFragment;
import unnamed.QuizFragment;
import unnamed.SimulationFragment;
import unnamed.TextFragment;
import unnamed.VideoFragment;
import unnamed.PreferenceHelper;
import unnamed.ServerConfig;

/**
 * The activity is the click listener for all nine buttons registered in initViews, so onClick
 * dispatches on view id. All fragment switching goes through the show...Fragment methods, which
 * read the path fields that ContentFetchTask fills.
 */
public class NativeContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags under which each content fragment is added by replace. The flash and interactive tabs
     * get their own tags even though they host the same SimulationFragment class as the simulation
     * tab.
     */
    public static String VIDEO_FRAGMENT_TAG = "VIDEO_FRAGMENT";
    public static String TEXT_FRAGMENT_TAG = "TEXT_FRAGMENT";
    public static String IMAGE_FRAGMENT_TAG = "IMAGE_FRAGMENT";
    public static String QUIZ_FRAGMENT_TAG = "QUIZ_FRAGMENT";
    public static String KEYTERM_FRAGMENT_TAG = "KEYTERM_FRAGMENT";
    public static String SIMULATION_FRAGMENT_TAG = "SIMULATION_FRAGMENT";
    public static String INTERACTIVE_FRAGMENT_TAG = "INTERACTIVE_FRAGMENT";
    public static String FLASH_FRAGMENT_TAG = "FLASH_FRAGMENT";
    private String logTag = "NativeContent";
    private LinearLayout linearButtonLayout;
    private FrameLayout contentBodyLayout;
    /**
     * Data URI of the launching intent. It stays null when the activity is started without one;
     * onCreate then reads no parameters, starts no fetch and leaves only the bare layout on
     * screen.
     */
    private Uri contentUri = null;
    private Button backButton;
    private Button videoButton;
    private Button textButton;
    private Button imageButton;
    private Button quizButton;
    private Button keytermsButton;
    private Button interactionButton;
    private Button simulationFlashButton;
    private Button simulationButton;
    private View videoSeparator;
    private View textSeparator;
    private View interactiveSeparator;
    private View simulationSeparator;
    private View flashSeparator;
    private View quizSeparator;
    private View imageSeparator;
    /**
     * Launch parameters read from the URI query in onCreate. Each is null when its parameter is
     * absent, and validateInputs rejects that before any of them is put into a URL.
     */
    private String userId = null;
    private String password = null;
    private String coursepackId = null;
    private String topicId = null;
    private String licenseId = null;
    private String langId = null;
    private String serverIp = null;
    private String serverPort = null;
    /**
     * Topic-details address built in onCreate and fetched by ContentFetchTask. It stays null
     * unless the inputs pass validation.
     */
    private String contentUrl = null;
    /**
     * Per-type content paths filled from the JSON reply. The value "0" marks a type the topic
     * lacks, and its button is then hidden. Until the reply arrives they are null, except
     * keytermPath, which starts empty.
     */
    private String videoPath = null;
    private String imagePath = null;
    private String keytermPath = "";
    private String quizPath = null;
    private String simulationPath = null;
    private String flashPath = null;
    private String interactivePath = null;
    private String textPath = null;
    /**
     * Index of the tab on screen: 0 video, 1 text, 2 interactive, 3 simulation, 4 flash, 5 quiz, 6
     * image, 7 keyterm. The starting value -1 matches no tab, so the first show call builds a
     * fragment.
     */
    private int currentTab = -1;
    /**
     * Time of the last ACTION_DOWN, used by dispatchTouchEvent to tell a quick tap from a longer
     * press.
     */
    long lastTouchTime = 0;

    /**
     * Reads the whole stream as text and closes it. Line breaks are dropped, so a reply of two
     * lines {"a": and 1} becomes {"a":1}. On a read error, whatever was read so far is returned,
     * possibly an empty string.
     */
    private String readStream(InputStream is) {
        // InputStreamReader without an explicit charset decodes bytes with the platform default
        // charset.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String result = "";

        try {
            String line = null;
            while ((line = rd.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Performs a GET on urlString and returns the body text. Any exception, such as a malformed
     * URL or a connection failure, yields the string "505", which onPostExecute maps to "Unable to
     * access server.". HttpURLConnection.getInputStream also throws for HTTP error statuses, so
     * those take the same path.
     */
    private String fetchUrl(String urlString) {

        InputStream is;
        String value;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url
                    .openConnection();

            is = new BufferedInputStream(urlConnection.getInputStream());
            value = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            value = "505";
        } finally {
            // The connection is released on both success and failure; disconnect is skipped only
            // when openConnection was never reached.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return value;
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout. It registers
     * the click listeners, starts the content fetch and schedules the button bar to hide after
     * 3000 ms. Any exception is only logged, which can leave later view fields null.
     */
    private void initViews() {
        try {

            backButton = (Button) findViewById(R.id.btnBackToContent);
            videoButton = (Button) findViewById(R.id.btnVideo);
            textButton = (Button) findViewById(R.id.btnText);
            imageButton = (Button) findViewById(R.id.btnImage);
            quizButton = (Button) findViewById(R.id.btnQuiz);
            keytermsButton = (Button) findViewById(R.id.btnKeyterms);
            interactionButton = (Button) findViewById(R.id.btnInteraction);
            simulationFlashButton = (Button) findViewById(R.id.btnSimulationFlash);
            simulationButton = (Button) findViewById(R.id.btnSimulation);

            contentBodyLayout = (FrameLayout) findViewById(R.id.contentBodyLayout);

            linearButtonLayout = (LinearLayout) findViewById(R.id.LinearButtonLayout);

            //Seprater
            videoSeparator = findViewById(R.id.sepraterVideo);
            imageSeparator = findViewById(R.id.sepraterImage);
            textSeparator = findViewById(R.id.sepraterText);
            flashSeparator = findViewById(R.id.sepraterFlash);
            simulationSeparator = findViewById(R.id.sepraterSimulation);
            interactiveSeparator = findViewById(R.id.sepraterInterctive);
            quizSeparator = findViewById(R.id.sepraterQuiz);

            backButton.setOnClickListener(this);
            videoButton.setOnClickListener(this);
            imageButton.setOnClickListener(this);
            quizButton.setOnClickListener(this);
            simulationButton.setOnClickListener(this);
            simulationFlashButton.setOnClickListener(this);
            interactionButton.setOnClickListener(this);
            textButton.setOnClickListener(this);
            keytermsButton.setOnClickListener(this);

            // THREAD_POOL_EXECUTOR lets the fetch run in parallel with other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            new ContentFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // The Handler is created on the main thread, so the runnable runs there too. After
            // three seconds the bar hides, even if the fetch has made it visible in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearButtonLayout.setVisibility(View.GONE);
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the selected tab button by giving it fresh LinearLayout params of the big square size
     * with side margins. These params replace any earlier ones, so the button's parent has to be a
     * LinearLayout.
     */
    private void enlargeView(View v) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.shortcut_big_height_width),
                getResources().getDimensionPixelSize(R.dimen.shortcut_big_height_width)
        );
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.Marginset), 0, getResources().getDimensionPixelSize(R.dimen.Marginset), 0);
        v.setLayoutParams(params);
        v.requestLayout();
    }

    /**
     * Counterpart of enlargeView for unselected buttons. It uses the normal square size and the
     * same margins, so switching tabs changes only button size, never spacing.
     */
    private void shrinkView(View v) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.shortcut_height_width),
                getResources().getDimensionPixelSize(R.dimen.shortcut_height_width)
        );
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.Marginset), 0, getResources().getDimensionPixelSize(R.dimen.Marginset), 0);
        v.setLayoutParams(params);
        v.requestLayout();
    }

    private void showToast(String message) {
        Toast.makeText(NativeContentActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button finishes the activity, so the
     * user cannot continue past it. WebAppInterface calls it when the page reports a content path
     * containing 409.
     */
    private void showDuplicateLoginDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NativeContentActivity.this, R.style.AppCompatAlertDialogStyle);
            alertDialog.setMessage("User is already logged In from another Location");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the launch parameters in a fixed order and stops at the first failure, showing only
     * that message. For example, an 18-character licenseId with every other field valid fails the
     * last check and shows "Enter valid License id". Returns false if anything throws.
     */
    private boolean validateInputs() {
        boolean inputsValid = false;
        try {

            String message = null;
            // A blank value counts the same as a missing one: both null and "" fail.
            if (serverIp == null || serverIp.equals("")) {
                message = "Server ip is blank";
            } else if (serverPort == null || serverPort.equals("")) {
                message = "Server Port is blank";
            } else if (userId == null || userId.equals("")) {
                message = "UserId is blank";
            } else if (!ServerConfig.isValidUserId(userId)) {
                message = "UserId invalid";
            } else if (password == null || password.equals("")) {
                message = "Password is blank";
            } else if (password.length() < 5) {
                message = "Password is minimum 6 character.";
            } else if (coursepackId == null || coursepackId.equals("")) {
                message = "coursepackId is blank";
            } else if (topicId == null || topicId.equals("")) {
                message = "topicid is blank";
            } else if (langId == null || langId.equals("")) {
                message = "LanguageId is blank";
            } else if (licenseId == null || licenseId.equals("")) {
                message = "LicenseId is blank";
            } else if (licenseId.length() < 19) {
                message = "Enter valid License id";
            } else inputsValid = true;

            // message is set whenever inputsValid is false, because every failing branch assigns
            // it.
            if (!inputsValid) showToast(message);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return inputsValid;
    }

    /**
     * Replaces the content area with a VideoFragment for tab 0, passing the video path plus all
     * launch parameters. Selecting the tab already shown does nothing. When offline it shows a
     * toast and finishes instead, and currentTab is updated in both cases.
     */
    private void showVideoFragment() {
        if (currentTab != 0) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_VIDEO_FILEPATH", videoPath);
            bundleArguments.putString("USERID", userId);
            bundleArguments.putString("PASSWORD", password);
            bundleArguments.putString("SERVER_IP", serverIp);
            bundleArguments.putString("PORT", serverPort);
            bundleArguments.putString("LICENSEKEY", licenseId);
            bundleArguments.putString("COURSEPACK", coursepackId);
            bundleArguments.putString("TOPICID", topicId);
            bundleArguments.putString("LANGID", langId);

            Fragment newFragment = null;

            // Network state is checked on each tab switch, not only at launch, so losing
            // connectivity mid-session closes the activity on the next tab change.
            if (ServerConfig.isOnline(this)) {
                newFragment = new VideoFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }


            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                // Uses the platform android.app fragment manager, matching the
                // android.app.Fragment type that newFragment is declared with.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // replace removes whatever fragment is in contentBodyLayout, so only one content
                // fragment is attached at a time.
                ft.replace(R.id.contentBodyLayout, newFragment, VIDEO_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 0;
    }

    /**
     * Same pattern as showVideoFragment for tab 6, with the image path passed under
     * TOPIC_IMAGE_FILEPATH.
     */
    private void showImageFragment() {
        if (currentTab != 6) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_IMAGE_FILEPATH", imagePath);
            bundleArguments.putString("SERVER_IP", serverIp);
            bundleArguments.putString("PORT", serverPort);
            bundleArguments.putString("LICENSEKEY", licenseId);
            bundleArguments.putString("PASSWORD", password);
            bundleArguments.putString("USERID", userId);
            bundleArguments.putString("COURSEPACK", coursepackId);
            bundleArguments.putString("TOPICID", topicId);
            bundleArguments.putString("LANGID", langId);
            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new ImageFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, IMAGE_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 6;
    }

    /**
     * Same pattern for tab 7. keytermPath starts as an empty string, so before the reply arrives
     * this passes "" rather than null.
     */
    private void showKeytermFragment() {
        if (currentTab != 7) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("SERVER_IP", serverIp);
            bundleArguments.putString("TOPIC_KEYTERM_FILEPATH", keytermPath);
            bundleArguments.putString("PORT", serverPort);
            bundleArguments.putString("LICENSEKEY", licenseId);
            bundleArguments.putString("PASSWORD", password);
            bundleArguments.putString("USERID", userId);
            bundleArguments.putString("COURSEPACK", coursepackId);
            bundleArguments.putString("TOPICID", topicId);
            bundleArguments.putString("LANGID", langId);
            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new KeytermFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, KEYTERM_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 7;
    }

    /**
     * Tab 5 passes only the quiz path; the quiz fragment gets no server or user parameters.
     */
    private void showQuizFragment() {
        if (currentTab != 5) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_QUIZ_FILEPATH", quizPath);

            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new QuizFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, QUIZ_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 5;
    }

    /**
     * Tab 1 passes the video path as well as the text path, together with all launch parameters.
     */
    private void showTextFragment() {
        if (currentTab != 1) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_VIDEO_FILEPATH", videoPath);
            bundleArguments.putString("TOPIC_TEXT_FILEPATH", textPath);
            bundleArguments.putString("SERVER_IP", serverIp);
            bundleArguments.putString("PORT", serverPort);
            bundleArguments.putString("LICENSEKEY", licenseId);
            bundleArguments.putString("PASSWORD", password);
            bundleArguments.putString("USERID", userId);
            bundleArguments.putString("COURSEPACK", coursepackId);
            bundleArguments.putString("TOPICID", topicId);
            bundleArguments.putString("LANGID", langId);
            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new TextFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, TEXT_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 1;
    }

    /**
     * Tab 3 hosts a SimulationFragment. The three simulation-style tabs pass only a path and the
     * server address, and they use the key SERVERIP rather than the SERVER_IP used by the other
     * fragments.
     */
    private void showSimulationFragment() {
        if (currentTab != 3) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_SIMULATION_FILEPATH", simulationPath);
            bundleArguments.putString("SERVERIP", serverIp);
            bundleArguments.putString("PORT", serverPort);

            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new SimulationFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }


            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, SIMULATION_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 3;
    }

    /**
     * Tab 4 reuses SimulationFragment with flashPath under the same TOPIC_SIMULATION_FILEPATH key,
     * so the arguments look the same as for a simulation and only the fragment tag differs.
     */
    private void showFlashFragment() {
        if (currentTab != 4) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_SIMULATION_FILEPATH", flashPath);
            bundleArguments.putString("SERVERIP", serverIp);
            bundleArguments.putString("PORT", serverPort);

            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new SimulationFragment();
            } else {
                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, FLASH_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 4;
    }

    /**
     * Tab 2 is again a SimulationFragment, this time given interactivePath under the shared
     * simulation key.
     */
    private void showInteractiveFragment() {
        if (currentTab != 2) {

            Bundle bundleArguments = new Bundle();
            bundleArguments.putString("TOPIC_SIMULATION_FILEPATH", interactivePath);
            bundleArguments.putString("SERVERIP", serverIp);
            bundleArguments.putString("PORT", serverPort);

            Fragment newFragment = null;

            if (ServerConfig.isOnline(this)) {
                newFragment = new SimulationFragment();
            } else {

                showToast(getString(R.string.internet_error));
                finish();
            }

            if (newFragment != null) {
                newFragment.setArguments(bundleArguments);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.contentBodyLayout, newFragment, INTERACTIVE_FRAGMENT_TAG);
                ft.commit();
            }
        }
        currentTab = 2;
    }

    /**
     * Sees every touch before the views do, in order to toggle the button bar. It returns the
     * result of super on every path, so buttons and content still receive their touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN only records the time; the show-or-hide decision is made on
                // ACTION_UP.
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Touches can arrive before initViews has run, or after it failed early, while the
                // bar field is still null.
                if (linearButtonLayout == null) break;
                Rect outRect = new Rect();
                // get views bounds
                linearButtonLayout.getGlobalVisibleRect(outRect);

                // check to see if our current motion event occurred outside these bounds
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                    // A release outside the bar hides the bar if it is showing. If the bar is
                    // hidden, only a quick tap shows it: down at 1000 ms and up at 1150 ms gives
                    // 150 < 200 and shows the bar, while a 300 ms press leaves it hidden.
                    if (linearButtonLayout.getVisibility() == View.VISIBLE) {
                        linearButtonLayout.setVisibility(View.GONE);
                    } else if (System.currentTimeMillis() - lastTouchTime < 200) {
                        linearButtonLayout.setVisibility(View.VISIBLE);
                        // Once shown by a tap, the bar hides itself again three seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                linearButtonLayout.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each content button enlarges itself, shrinks the other seven and then switches the fragment.
     * The back button finishes without setting a result.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBackToContent) {
            finish();
        } else if (view.getId() == R.id.btnVideo) {
            enlargeView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showVideoFragment();
        } else if (view.getId() == R.id.btnImage) {

            shrinkView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            enlargeView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showImageFragment();
        } else if (view.getId() == R.id.btnQuiz) {

            shrinkView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            enlargeView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showQuizFragment();
        } else if (view.getId() == R.id.btnKeyterms) {

            shrinkView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            enlargeView(keytermsButton);
            shrinkView(interactionButton);
            showKeytermFragment();
        } else if (view.getId() == R.id.btnSimulationFlash) {

            shrinkView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            enlargeView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showFlashFragment();
        } else if (view.getId() == R.id.btnSimulation) {

            shrinkView(videoButton);
            shrinkView(textButton);
            enlargeView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showSimulationFragment();
        } else if (view.getId() == R.id.btnInteraction) {

            shrinkView(videoButton);
            shrinkView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            enlargeView(interactionButton);
            showInteractiveFragment();
        } else if (view.getId() == R.id.btnText) {

            shrinkView(videoButton);
            enlargeView(textButton);
            shrinkView(simulationButton);
            shrinkView(simulationFlashButton);
            shrinkView(quizButton);
            shrinkView(imageButton);
            shrinkView(keytermsButton);
            shrinkView(interactionButton);
            showTextFragment();
        }
    }

    /**
     * Switches the window to fullscreen before inflating the layout. Only when online and launched
     * with a data URI does it read the query parameters named by string resources. Invalid input
     * finishes the activity after validateInputs shows its toast; valid input saves the server
     * address, builds contentUrl and starts the UI through initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activiy_native_content);


        if (ServerConfig.isOnline(this)) {

            contentUri = getIntent().getData();

            if (contentUri != null) {

                //Get input parameter
                userId = contentUri.getQueryParameter(getString(R.string.contentall_Userid));
                password = contentUri.getQueryParameter(getString(R.string.contentall_pwd));
                coursepackId = contentUri.getQueryParameter(getString(R.string.service_coursepackId));
                topicId = contentUri.getQueryParameter(getString(R.string.service_topicid));
                licenseId = contentUri.getQueryParameter(getString(R.string.service_LicenseId));
                langId = contentUri.getQueryParameter(getString(R.string.service_lang_id));
                serverIp = contentUri.getQueryParameter(getString(R.string.Server));
                serverPort = contentUri.getQueryParameter(getString(R.string.Port));

                if (validateInputs()) {
                    PreferenceHelper.save(NativeContentActivity.this, "CONTENT_URL", serverIp + ":" + serverPort);

                    // The fetch address takes its port from ServerConfig.port, while CONTENT_URL
                    // and the WebView address use the port from the URI. The user id is encoded
                    // with '@' left as is, so "a b@c" becomes "a%20b@c". serverIp must include its
                    // scheme, or new URL in fetchUrl throws and the result is "505".
                    contentUrl = serverIp + ":" + ServerConfig.port + "/LicMgt/GetAllTopicDetails?coursepackName=" + Uri.encode(coursepackId) + "&topicId=" + Uri.encode(topicId) + "&langId=" + Uri.encode(langId) + "&userName=" + Uri.encode(userId, "@") + "&userPwd=" + Uri.encode(password) + "&selected_ctmID=All" + "&licenseId=" + Uri.encode(licenseId);

                    initViews();
                } else finish();

            }

        } else {
            showToast(getString(R.string.internet_error));
            finish();
        }
    }

    /**
     * Returns a status code and message to the caller in the extras StatusCode and StatusMsg, with
     * result code 101, then closes the activity.
     */
    private void finishWithResult(String statusCode, String message) {
        Intent intent = new Intent();
        intent.putExtra("StatusCode", statusCode);
        intent.putExtra("StatusMsg", message);
        setResult(101, intent);
        finish();
    }

    /**
     * Fetches the topic details off the main thread. onPreExecute shows a blocking progress
     * dialog, and doInBackground returns the body or an error code string. onPostExecute then runs
     * on the main thread, dismisses the dialog and either finishes with a status or fills the path
     * fields and builds the UI.
     */
    class ContentFetchTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return fetchUrl(contentUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // fetchUrl already turns exceptions into "505". An empty string returned here would
            // fall through to the final else and finish without a status result.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // The dialog is created in onPreExecute, which AsyncTask runs before this method,
                // so it is set here.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // The body itself is compared with these code strings. For example, a reply of
                // exactly "401" finishes with "License has expired.", and "505" also covers every
                // failure caught in fetchUrl.
                if (result.equals("505")) finishWithResult("505", "Unable to access server.");
                else if (result.equals("404")) finishWithResult("404", "Invalid user or password.");
                else if (result.equals("401")) finishWithResult("401", "License has expired.");
                else if (result.equals("500")) finishWithResult("500", "Internal server error.");
                else if (result.contains("video_Hls") && result.contains("video_Nav")) {
                    if (result != null && !result.equals("") && !result.equals("505") && !result.equals("404") && !result.equals("401") && !result.equals("500")) {
                        // Parsing throws JSONException when the body is not a JSON object, and the
                        // catch turns that into status 500.
                        JSONObject jsonObject = new JSONObject(result);
                        // The value is not kept, but getString still throws when the key is
                        // absent, so such a reply ends in the 500 result.
                        jsonObject.getString("video_Hls");
                        // Every path key is required: a missing one throws before any button is
                        // adjusted.
                        videoPath = jsonObject.getString("video_Nav");
                        textPath = jsonObject.getString("textScript");
                        imagePath = jsonObject.getString("imageUrl");
                        quizPath = jsonObject.getString("quizData");
                        keytermPath = jsonObject.getString("keytermData");
                        simulationPath = jsonObject.getString("SimulationApk");
                        interactivePath = jsonObject.getString("InteractiveApk");
                        flashPath = jsonObject.getString("FlashApk");
                        // Shows the bar so the remaining buttons can be seen. The 3000 ms hide
                        // scheduled in initViews may still fire afterwards and hide it.
                        linearButtonLayout.setVisibility(View.VISIBLE);
                        // A path of "0" marks a content type the topic lacks. Its button and
                        // separator are set to GONE, so the remaining buttons close up.
                        if (videoPath.equals("0")) {

                            videoButton.setVisibility(View.GONE);
                            videoSeparator.setVisibility(View.GONE);
                        }
                        if (imagePath.equals("0")) {
                            imageButton.setVisibility(View.GONE);
                            imageSeparator.setVisibility(View.GONE);
                        }
                        if (textPath.equals("0")) {
                            textButton.setVisibility(View.GONE);
                            textSeparator.setVisibility(View.GONE);
                        }
                        if (quizPath.equals("0")) {
                            quizButton.setVisibility(View.GONE);
                            quizSeparator.setVisibility(View.GONE);
                        }
                        if (keytermPath.equals("0")) {
                            keytermsButton.setVisibility(View.GONE);
                            imageSeparator.setVisibility(View.GONE);
                        }
                        if (simulationPath.equals("0")) {
                            simulationButton.setVisibility(View.GONE);
                            simulationSeparator.setVisibility(View.GONE);
                        }
                        if (interactivePath.equals("0")) {
                            interactionButton.setVisibility(View.GONE);
                            interactiveSeparator.setVisibility(View.GONE);
                        }
                        if (flashPath.equals("0")) {

                            simulationFlashButton.setVisibility(View.GONE);
                            flashSeparator.setVisibility(View.GONE);
                        }


                        // Picks the first tab to open in the order video, text, quiz, image,
                        // keyterm. With videoPath "0", textPath "0" and quizPath "q.json", the
                        // quiz opens. Simulation, flash and interactive are never opened here, and
                        // if all five paths are "0" no fragment is shown until a button is
                        // pressed.
                        if (!videoPath.equals("0")) {

                            enlargeView(videoButton);
                            shrinkView(textButton);
                            shrinkView(simulationButton);
                            shrinkView(simulationFlashButton);
                            shrinkView(quizButton);
                            shrinkView(imageButton);
                            shrinkView(keytermsButton);
                            shrinkView(interactionButton);
                            showVideoFragment();

                        } else if (!textPath.equals("0")) {

                            shrinkView(videoButton);
                            enlargeView(textButton);
                            shrinkView(simulationButton);
                            shrinkView(simulationFlashButton);
                            shrinkView(quizButton);
                            shrinkView(imageButton);
                            shrinkView(keytermsButton);
                            shrinkView(interactionButton);
                            showTextFragment();


                        } else if (!quizPath.equals("0")) {

                            shrinkView(videoButton);
                            shrinkView(textButton);
                            shrinkView(simulationButton);
                            shrinkView(simulationFlashButton);
                            enlargeView(quizButton);
                            shrinkView(imageButton);
                            shrinkView(keytermsButton);
                            shrinkView(interactionButton);
                            showQuizFragment();


                        } else if (!imagePath.equals("0")) {

                            shrinkView(videoButton);
                            shrinkView(textButton);
                            shrinkView(simulationButton);
                            shrinkView(simulationFlashButton);
                            shrinkView(quizButton);
                            enlargeView(imageButton);
                            shrinkView(keytermsButton);
                            shrinkView(interactionButton);
                            showImageFragment();

                        } else if (!keytermPath.equals("0")) {

                            shrinkView(videoButton);
                            shrinkView(textButton);
                            shrinkView(simulationButton);
                            shrinkView(simulationFlashButton);
                            shrinkView(quizButton);
                            shrinkView(imageButton);
                            enlargeView(keytermsButton);
                            shrinkView(interactionButton);
                            showKeytermFragment();

                        }


                        // The WebView is loaded only after a successful parse, so the
                        // duplicate-login report can arrive only for a topic whose details were
                        // fetched.
                        setupWebView();
                    }
                } else {

                    // Reached for any body lacking video_Hls or video_Nav, such as an empty string
                    // or an HTML page. The activity closes without setting a status result.
                    finish();
                }


            } catch (Exception ex) {
                ex.printStackTrace();

                // Any failure while parsing the reply or building the UI finishes with status 500.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                finishWithResult("500", "Internal server error.");
            }
        }

        /**
         * Runs on the main thread before the fetch starts. The dialog cannot be cancelled, so it
         * blocks interaction until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NativeContentActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Object that setupWebView exposes to the page's JavaScript under the name "app". Only methods
     * annotated with JavascriptInterface can be called from the page.
     */
    public class WebAppInterface {
        Context context;

        WebAppInterface(Context context1) {
            context = context1;
        }

        /**
         * The page calls this with a content path. A path containing "409" anywhere brings up the
         * duplicate-login dialog; redirectURL is not read.
         */
        @JavascriptInterface
        public void GetContentPath(String contentPath, String redirectURL) {
            if (contentPath.contains("409")) {
                showDuplicateLoginDialog();
            }
        }
    }

    /**
     * Configures the WebView with JavaScript, DOM storage and file and content access, registers
     * WebAppInterface as "app", and then loads the license view page for the current user. Errors
     * are only logged.
     */
    private void setupWebView() {
        try {
            WebView webView = findViewById(R.id.webviewTest);

            // Each of these two settings is applied only on devices at or above the version
            // checked; older devices keep the WebView default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

            webView.addJavascriptInterface(new WebAppInterface(this), "app");

            // Uses the port from the launch URI, unlike contentUrl. userId keeps '@' unescaped, as
            // in onCreate.
            String loadPath = serverIp + ":" + serverPort + "/EurekaLic/LoadAndroidAPKView?userId=" + Uri.encode(userId, "@") + "&pwd=" + Uri.encode(password) + "&LicenseId=" + Uri.encode(licenseId);

            webView.loadUrl(loadPath);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
