/*
 * Base for the app's activities. It inflates the layout a subclass picks through getContentView
 * and keeps a connectivity receiver registered from onCreate to onDestroy. It also logs Enter and
 * Exit tracking events and offers loader, progress dialog, snackbar, fragment and coach mark
 * helpers. Network changes reach update through NetworkChangeReceiver's shared Observable, but
 * only while the activity is resumed, and are passed on to onNetworkUpdate for subclasses to
 * override. Coach marks depend on getPageNameForCoachMarks and getElementTarget, which subclasses
 * override.
 */
package com.evvalor.educomp.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.evvalor.educomp.R;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.core.NetworkChangeReceiver;
import com.evvalor.educomp.core.SendReportToGoogle;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.CoachMarksManager;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.messages.ui.MessagesActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.TrackingUtils;
import com.evvalor.educomp.util.Utils;
import com.github.amlcurran.showcaseview.targets.Target;
import com.google.android.material.snackbar.Snackbar;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivity extends AppCompatActivity implements Observer {
    /**
     * Static, so both buttons are shared by every activity instance, and the last assignment wins.
     */
    public static Button askDoubtButton;
    public static TextView sortAndFilterButton;
    /**
     * Uses the runtime class, so log lines name the concrete subclass.
     */
    private final String TAG = this.getClass().getName();
    protected int mCurrentScreen;

    private ProgressDialog pdDialog;

    private FrameLayout mLoader;

    /**
     * Replaced in onResume by the instance returned from getInstanceReport.
     */
    public SendReportToGoogle mSendReportToGoogle = new SendReportToGoogle();

    /**
     * One request object is reused for Enter, Exit and coach mark events, and each event
     * overwrites its fields.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();
    private NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before findViewById and before any subclass binds views
        // after calling super.onCreate.
        setContentView(getContentView());
        // Stays null when the layout has no loader_progress_layout; showLoader then only logs an
        // error.
        mLoader = findViewById(R.id.loader_progress_layout);

        // Both timestamps are taken at entry and marked "Enter"; onStop later overwrites them with
        // "Exit" values.
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        logEventRequest.UserActivity = "Enter";

        // initialize object
        if (networkReceiver == null) {
            // Created once per activity, registered here and unregistered in onDestroy, so the
            // registration lasts for the activity's whole lifetime.
            networkReceiver = new NetworkChangeReceiver();
        }

        // Register the network state broadcast receiver
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSendReportToGoogle = SendReportToGoogle.getInstanceReport();

        // Added here and removed in onPause, so only resumed activities hear network changes.
        // java.util.Observable does not add an observer that is already present.
        NetworkChangeReceiver.getObservable().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        NetworkChangeReceiver.getObservable().deleteObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Sent on every stop, including when another activity covers this one.
        logEventRequest.UserActivity = "Exit";
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();

        Utils.trackEvent(this, TrackingUtils.GlobalTrackingFeature, TrackingUtils.GlobalTrackingScreen, "View", logEventRequest);

        // Cleared after sending, so the next screen must set its own feature and screen names
        // before it stops.
        TrackingUtils.GlobalTrackingFeature = "";
        TrackingUtils.GlobalTrackingScreen = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before the activity goes away so the dialog window is not left attached to a
        // destroyed activity.
        if (pdDialog != null) {
            pdDialog.dismiss();
            pdDialog = null;
        }

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null argument is treated as offline.
        onNetworkUpdate(arg != null ? (Boolean) arg : false);
    }

    /**
     * Does nothing by default; subclasses override it to react to connectivity changes.
     */
    public void onNetworkUpdate(boolean isOnline) {
    }

    /**
     * Default layout; subclasses override this to supply their own.
     */
    protected int getContentView() {
        return R.layout.activity_base;
    }

    public void showLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "Progress Bar not added in layout of : " + this.getClass().getSimpleName());
        }
    }

    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the snackbar to the content root and shows its text in white on at most two lines.
     */
    public void showSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView
                .findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setMaxLines(2);
        snackbar.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 is handled here and not passed to super; every other code gets the
        // default handling.
        switch (requestCode) {
            case 1:

                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }

    public String getStringVal(int resourceId) {
        return getResources().getString(resourceId);
    }

    public void showProgress(int pMsgId, boolean pCancelable) {
        showProgress(getStringVal(pMsgId), pCancelable);
    }

    public void showProgress(String pMsg, boolean pCancelable) {
        showProgress(pMsg, pCancelable, null);
    }

    /**
     * The dialog is built once and then reused: on later calls only the cancelable flag changes,
     * so the message and cancel listener from the first call stay. Any exception while building or
     * showing it is ignored.
     */
    protected void showProgress(String pMsg, boolean pCancelable, DialogInterface.OnCancelListener pListener) {
        try {
            if (pdDialog == null) {
                pdDialog = new ProgressDialog(this);
                pdDialog.setCancelable(pCancelable);
                pdDialog.setOnCancelListener(pListener);
                pdDialog.setCanceledOnTouchOutside(false);
                pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pdDialog.setMessage(pMsg);
                pdDialog.show();
                // Called after show so the custom progress layout replaces the content the dialog
                // sets up when first shown.
                pdDialog.setContentView(R.layout.progress_view);
            } else {
                pdDialog.setCancelable(pCancelable);
                pdDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    public void hideProgress() {
        if (pdDialog != null && pdDialog.isShowing()) {
            // hide keeps the dialog for reuse; it is dismissed only in onDestroy.
            pdDialog.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and the cart and message items open their screens; other items fall
        // through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_cart:
                startActivity(new Intent(this, CartActivity.class));
                return true;
            case R.id.action_message:
                startActivity(new Intent(this, MessagesActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With more than one back-stack entry, the keyboard is hidden and the top fragment popped
        // at once; otherwise default back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            DisplayUtils.hideKeyboard(this);
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds the fragment on top of the container with slide animations and an empty tag, and
     * records it on the back stack so back can remove it.
     */
    public void addFragmentToStack(BaseFragment pFragmentToAttach) {
        FragmentTransaction ft;
        if (getSupportFragmentManager() != null) {
            ft = getSupportFragmentManager().beginTransaction();
        } else {
            return;
        }
        ft.setCustomAnimations(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right,
                R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
        ft.add(R.id.activity_container, pFragmentToAttach, "");
        ft.addToBackStack("");
        // Allows committing after state is saved, at the risk of losing this transaction if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows at most one coach mark per call. It picks the first unshown mark for this page whose
     * role matches and whose target is not null. A mark matches a guest (null role) when its role
     * contains "guest", and otherwise when it contains the user's schoolRoleCode. The mark appears
     * after 1000 ms, and tapping it records it as shown, hides it and calls this method again, so
     * marks chain one after another.
     */
    public void createCoachMark(final Activity mContext) {
        if (CoachMarksManager.getInstance().checkForCoachMarksForPage(getPageNameForCoachMarks())) {

            UserRole userRole = UserAgent.getInstance().getUserRole();

            for (CoachMarksResponse.CtaList ctaList : CoachMarksManager.getInstance().getCTAListForPage(getPageNameForCoachMarks())) {
                if (!CoachMarksManager.getInstance().isCoachMarkShown(ctaList.id)) {

                    final Target target;
                    if ((ctaList.role.contains("guest") && userRole == null) || (userRole != null && ctaList.role.contains(userRole.schoolRoleCode))) {
                        target = getElementTarget(ctaList);

                        // A mark with no on-screen target is skipped, and the loop tries the next
                        // one.
                        if (target == null) continue;

                        // The Handler binds to the calling thread's looper and waits 1000 ms
                        // before showing the mark.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CoachMarksManager.getInstance().createShowCaseView(
                                        mContext,
                                        target,
                                        ctaList.coachMarkTitle,
                                        ctaList.coachMarkDescription, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                logEventRequest.refId = ctaList.coachMarkTitle;
                                                Utils.trackEvent(BaseActivity.this, "Doubt Forum", "Home Screen", "Coachmark GotIt clicked", logEventRequest);
                                                CoachMarksManager.getInstance().setCoachMarkShown(ctaList.id, true);
                                                CoachMarksManager.getInstance().hideShowCaseView();
                                                createCoachMark(mContext);
                                            }
                                        }
                                );
                            }
                        }, 1000);
                        // Stops after scheduling one mark so two showcase views are never queued
                        // together.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the container's content without adding a back-stack entry. commit throws if the
     * activity state has already been saved.
     */
    public void addFragment(BaseFragment fragment) {
        FragmentTransaction detailStartTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && detailStartTransaction != null) {
            detailStartTransaction.replace(getContainerViewId(), fragment, "");
        }
        detailStartTransaction.commit();
    }

    /**
     * Subclasses can override this to place fragments in another container.
     */
    public int getContainerViewId() {
        return R.id.activity_container;
    }

    /**
     * The default returns null, so createCoachMark skips every mark unless a subclass maps the
     * mark to a view.
     */
    public Target getElementTarget(CoachMarksResponse.CtaList ctaList) {
        return null;
    }

    /**
     * Subclasses return the page key used to look up this screen's coach marks.
     */
    public String getPageNameForCoachMarks() {
        return "";
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

}
