/*
 * Shared base for the app's fragments: it inflates the layout a subclass names, binds its views,
 * and ties lifecycle callbacks to usage logging, analytics and network-state notices. onCreate
 * records an "Enter" event. onStop and addFragmentToStack send an "Exit" event through
 * Utils.trackEvent and then clear the global tracking feature and screen. The fragment listens to
 * NetworkChangeReceiver only between onResume and onPause, passing each change to onNetworkUpdate.
 * Subclasses can override getElementTarget and getPageNameForCoachMarks so that createCoachMark
 * shows coach marks one at a time, each chained from the previous mark's click handler.
 */
package com.evvalor.educomp.core.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.NetworkChangeReceiver;
import com.evvalor.educomp.core.SendReportToGoogle;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.CoachMarksManager;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.util.TrackingUtils;
import com.evvalor.educomp.util.Utils;
import com.github.amlcurran.showcaseview.targets.Target;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Observable;
import java.util.Observer;

/**
 * Base class for fragments used in project
 */

public abstract class BaseFragment extends Fragment implements Observer {

    /**
     * Log tag taken from the runtime class, so messages name the concrete subclass rather than
     * this base class.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Host activity, set in onAttach only when it is a BaseActivity; while it is null, showMessage
     * and setTitle do nothing.
     */
    public BaseActivity mActivity;
    public SendReportToGoogle mSendReportToGoogle = new SendReportToGoogle();
    /**
     * Screen id handed to the analytics reporter in onResume; it stays 0 unless a subclass assigns
     * it.
     */
    protected int mCurrentScreen;
    protected String mEndTime;
    protected String PAGE_NAME_FOR_COACH_MARKS = "";
    /**
     * One request object per fragment, reused for the Enter event and every later Exit event; its
     * fields are overwritten before each send.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();
    /**
     * Optional progress overlay found by id in the inflated layout; it is null when the layout
     * does not contain that id.
     */
    private FrameLayout mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records entry when the fragment is created; accessTime and accessStartTime get the same
        // timestamp.
        logEventRequest.UserActivity = "Enter";
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        Log.e("BaseActivityData", "OnCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayout(), container, false);

        try {
            // Binding failures are only printed, so a subclass with broken bindings still gets its
            // view, but with unbound fields.
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLoader = (FrameLayout) view.findViewById(R.id.loader_progress_layout);
        return view;
    }

    public abstract int getFragmentLayout();

    public void showLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "Progress Bar not added in layout of : " + this.getClass().getSimpleName());
        }
    }


    public void hideLoader() {
        // isShown is true only when the overlay and all its ancestors are visible, so hiding a
        // loader that is already hidden does nothing.
        if (mLoader != null && mLoader.isShown()) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        if (mActivity != null) {
            mActivity.showSnackBar(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("BaseActivityData", "OnAttach");
        // Any other context leaves mActivity unchanged, which is null on first attach.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public void setTitle(String mTitle) {
        if (mActivity != null) {
            if (mActivity instanceof ToolBarActivity)
                ((ToolBarActivity) mActivity).setTitle(mTitle);
        }
    }

    public void addFragmentToStack(BaseFragment baseFragment) {
        // getFragmentManager returns null when the fragment is not attached; in that case neither
        // the Exit event nor the transaction happens.
        if (getFragmentManager() != null) {
            logEventRequest.UserActivity = "Exit";
            logEventRequest.accessTime = Utils.getCurrentDateTime1();
            logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
            // Sends Exit for the current screen before the new fragment covers it, then clears the
            // global feature and screen so the next screen sets its own values.
            Utils.trackEvent(getActivity(), TrackingUtils.GlobalTrackingFeature, TrackingUtils.GlobalTrackingScreen, "View", logEventRequest);
            TrackingUtils.GlobalTrackingFeature = "";
            TrackingUtils.GlobalTrackingScreen = "";

            Log.e("BaseActivityData", "OnAddFragStack");
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Setting custom animation
            fragmentTransaction.setCustomAnimations(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right,
                    R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
            // add keeps this fragment under the new one, and addToBackStack lets Back pop the new
            // one off. commitAllowingStateLoss allows committing after state is saved, but the
            // transaction can be lost if the activity is restored.
            fragmentTransaction.add(R.id.activity_container, baseFragment, "");
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void addFragment(BaseFragment baseFragment) {
        Log.e("BaseActivityData", "OnAddFrag");
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right,
                    R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
            // Unlike addFragmentToStack, replace removes the current fragment, nothing goes on the
            // back stack, and no Exit event is sent.
            fragmentTransaction.replace(R.id.activity_container, baseFragment, "");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("BaseActivityData", "OnDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("BaseActivityData", "OnResume");

        /** Marking Screen View */
        mSendReportToGoogle = SendReportToGoogle.getInstanceReport();
        // The field is replaced by the shared reporter instance before the screen in
        // mCurrentScreen is reported.
        mSendReportToGoogle.OnIntializetActivity(mCurrentScreen, getActivity());
        // Registered here and removed in onPause, so network changes reach onNetworkUpdate only
        // while the fragment is resumed.
        NetworkChangeReceiver.getObservable().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("BaseActivityData", "OnPause");
        NetworkChangeReceiver.getObservable().deleteObserver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("BaseActivityData", "OnStart");
        // Paired with reportActivityStop in onStop; both calls pass the host activity.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("BaseActivityData", "OnStop");
        logEventRequest.UserActivity = "Exit";
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        // Same Exit logging as addFragmentToStack, so leaving by any path that stops the fragment
        // is recorded.
        Utils.trackEvent(getActivity(), TrackingUtils.GlobalTrackingFeature, TrackingUtils.GlobalTrackingScreen, "View", logEventRequest);
        TrackingUtils.GlobalTrackingFeature = "";
        TrackingUtils.GlobalTrackingScreen = "";

        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());


    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be null or a Boolean. Null or false leads to onNetworkUpdate(false), and true
        // leads to onNetworkUpdate(true).
        if (data != null && (Boolean) data) {
            onNetworkUpdate(true);
        } else {
            onNetworkUpdate(false);
        }
    }

    /**
     * Empty hook that subclasses override to react to connectivity changes.
     */
    public void onNetworkUpdate(boolean isConnected) {

    }

    public void createCoachMark() {
        // Picks the first entry for this page that meets three conditions: it has not been shown;
        // its role list contains "guest" when no role is set, or the user's school role code
        // otherwise; and getElementTarget returns a target for it. Example: with A already shown,
        // B for another role and C matching, C is displayed. Clicking C marks it shown and calls
        // createCoachMark again, which now skips A, B and C.
        if (CoachMarksManager.getInstance().checkForCoachMarksForPage(getPageNameForCoachMarks())) {
            UserRole mUserRole = UserAgent.getInstance().getUserRole();
            for (final CoachMarksResponse.CtaList ctaList : CoachMarksManager.getInstance().getCTAListForPage(getPageNameForCoachMarks())) {
                if (!CoachMarksManager.getInstance().isCoachMarkShown(ctaList.id)) {
                    if ((ctaList.role.contains("guest") && mUserRole == null) ||
                            (mUserRole != null && ctaList.role.contains(mUserRole.schoolRoleCode))) {
                        final Target target = getElementTarget(ctaList);
                        if (target != null) {
                            // The Handler is bound to the calling thread's looper, and the
                            // showcase is built 1000 ms later on that thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CoachMarksManager.getInstance().createShowCaseView(getActivity(), target, ctaList.coachMarkTitle, ctaList.coachMarkDescription, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CoachMarksManager.getInstance().setCoachMarkShown(ctaList.id, true);
                                            CoachMarksManager.getInstance().hideShowCaseView();
                                            createCoachMark();
                                        }
                                    });
                                }
                            }, 1000);
                            // Stops after scheduling one mark so only one showcase is open; the
                            // next one is scheduled from its click handler.
                            break;
                        }
                    }
                }
            }
        }
    }

    public Target getElementTarget(CoachMarksResponse.CtaList ctaList) {
        // Returning null makes createCoachMark skip every entry, so no coach marks appear unless a
        // subclass maps entries to targets.
        return null;
    }

    /**
     * Method to return the page name for coach marks
     */
    public String getPageNameForCoachMarks() {
        return "";
    }
}
