/*
 * Entry screen that waits two seconds and then routes the user. A first run goes to the carousel,
 * a stored login goes to a home screen or to logout, and anyone else goes to login. Separately,
 * onStart starts a Branch session that records deep-link clicks, and onCreate requests a Firebase
 * instance token that is saved to device preferences. Routing runs from a Handler posted in
 * onCreate, independent of the Branch and Firebase callbacks, and every routing branch finishes
 * this activity.
 */
package com.evvalor.educomp.prelogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.CarouselActivity;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the key resource into a static field on NetworkManager before anything else in
        // onCreate runs.
        NetworkManager.YOUTUBE_KEY = getResources().getString(R.string.youtube_key);
        handleSplashLogic();
        FirebaseInitialiasation();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(final JSONObject referringParams, final BranchError error) {

                try {

                    // Reads the click flag from Branch's latest referring params rather than from
                    // referringParams. getBoolean throws JSONException when the key is absent; the
                    // catch absorbs it, so nothing is stored in that case.
                    if (error == null && Branch.getInstance().getLatestReferringParams().getBoolean("+clicked_branch_link")) {
                        // Only a true value is written, and this code never clears the flag.
                        PreferenceUtils.addToDeviceSharedPreferences("has_deeplink", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // Init Branch io
        Branch.getInstance().initSession(branchReferralInitListener, getIntent().getData(), this);

    }

    @Override
    public void onNewIntent(final Intent intent) {

        // Replacing the intent means a later onStart passes this intent's data to initSession
        // instead of the launch intent's data.
        this.setIntent(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    private void handleSplashLogic() {
        // Posts the routing to this thread's looper after 2000 ms. The Runnable holds this
        // activity until it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // On first launch the carousel is marked as shown right away, so later launches go
                // straight to the login check.
                if (!PreferenceUtils.isCarouselShown(SplashActivity.this)) { //show carousel only once.

                    startActivity(new Intent(SplashActivity.this, CarouselActivity.class));
                    PreferenceUtils.setCarouselShown(SplashActivity.this, true);
                    finish();
                } else {
                    if (UserAgent.getInstance().getHasLoggedIn()) {
                        UserRole role = UserAgent.getInstance().getUserRole();
                        if (role != null) {
                            // A school-group role whose school role is PAR or STU is logged out
                            // instead of being sent home. The comparisons ignore case, so "par"
                            // also matches.
                            if (role.groupTypeCode.equalsIgnoreCase("SCHG") &&
                                    (role.schoolRoleCode.equalsIgnoreCase("PAR")||role.schoolRoleCode.equalsIgnoreCase("STU"))) {
                                UserAgent.getInstance().logout(SplashActivity.this);
                            } else {
                                startActivity(DisplayUtils.getNewHomeIntent(SplashActivity.this));
                            }

                        } else {
                            // A stored login with no role opens HomeScreen directly, not the
                            // intent built by DisplayUtils.
                            startActivity(new Intent(SplashActivity.this, HomeScreen.class));
                        }


                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                    // Reached by both the logged-in and logged-out branches, so the splash closes
                    // after routing in either case.
                    finish();
                }
            }
        }, 2000);
    }

    public void FirebaseInitialiasation() {

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The token request is asynchronous. On failure only a warning is logged and no token is
        // written, so any previously stored fcm_token stays.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        PreferenceUtils.addToDeviceSharedPreferences("fcm_token", token);

                    }
                });
    }

}
