/*
 * Shows the privacy policy in a WebView. On activity creation it asks PreLoginPresenter for the
 * static content keyed by Constants.PRIVACY_POLICY, and setStaticData renders the returned string
 * as HTML. The other PreLoginView methods are empty or return null, because this screen takes no
 * input.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.prelogin.presenter.PreLoginPresenter;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class PrivacyPolicyFragment extends BaseFragment implements PreLoginView {

    @BindView(R.id.wvLicence)
    WebView mPrivacyPolicy;

    @BindView(R.id.welcome_txt)
    TextView mWelcome;
    private PreLoginPresenter mPreLoginPresenter;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_terms_conditions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 28;
        mPrivacyPolicy.setBackgroundColor(getResources().getColor(R.color.violet_dark));
        Utils.trackEvent(getActivity(), "Privacy Policy", "Privacy Policy", null, logEventRequest);
        mPreLoginPresenter = new PreLoginPresenter(this, getActivity());
        mPreLoginPresenter.getTermsConditionStaticContent(Constants.PRIVACY_POLICY);
        mWelcome.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    @Override
    public void showOTPDialog() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the same labels as onActivityCreated, so each visit records one event on arrival
        // and one on stop that cannot be told apart.
        Utils.trackEvent(getActivity(), "Privacy Policy", "Privacy Policy", null, logEventRequest);
    }

    @Override
    public void setStaticData(String response) {
        // With a null base URL the page loads against about:blank, so relative links and images in
        // the response do not resolve against any server.
        mPrivacyPolicy.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
    }

    @Override
    public String getMobileNumber() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }
}
