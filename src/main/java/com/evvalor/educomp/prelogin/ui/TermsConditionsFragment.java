/*
 * Shows terms-of-use HTML in a WebView. In onActivityCreated it sets the screen id, logs an
 * analytics event and asks PreLoginPresenter for the TERMS_OF_USE content. The HTML arrives later
 * through setStaticData. The remaining PreLoginView methods return null or do nothing.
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

/*
 * Terms and conditions screen showing the static terms content in a web view
 */
public class TermsConditionsFragment extends BaseFragment implements PreLoginView {

    @BindView(R.id.welcome_txt)
    TextView mWelcomeTxt;

    @BindView(R.id.wvLicence)
    WebView mTermsOfUse;

    private PreLoginPresenter mPreLoginPresenter;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCurrentScreen = 27;

        mTermsOfUse.setBackgroundColor(getResources().getColor(R.color.violet_dark));
        Utils.trackEvent(getActivity(), "Terms & Condition", "Terms & Condition", null, logEventRequest);
        // The presenter is created only after the views are bound, because its response is written
        // into mTermsOfUse.
        mPreLoginPresenter = new PreLoginPresenter(this, getActivity());
        mPreLoginPresenter.getTermsConditionStaticContent(Constants.TERMS_OF_USE);

        // to set the font style of text.
        mWelcomeTxt.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same event is logged again on every stop, so a single visit produces at least two
        // events.
        Utils.trackEvent(getActivity(), "Terms & Condition", "Terms & Condition", null, logEventRequest);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_terms_conditions;
    }

    @Override
    public String getMobileNumber() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public void showOTPDialog() {

    }

    @Override
    public void setStaticData(final String data) {
        // With a null base URL and a null history URL, the string is loaded as UTF-8 HTML, and
        // relative links in it have no base to resolve against.
        mTermsOfUse.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
}
