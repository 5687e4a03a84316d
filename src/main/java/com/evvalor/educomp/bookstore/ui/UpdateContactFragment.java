/*
 * Collects the buyer's email and mobile number before the final order review. On start it
 * pre-fills both fields from the logged-in user and from saved preferences. The continue button
 * trims the input and asks UpdateContactPresenter to validate it, then to submit it.
 * showNextScreen, reached through UpdateContactView, saves the values and opens
 * MarketPlaceFinalReviewActivity.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.presenter.UpdateContactPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

public class UpdateContactFragment extends BaseFragment implements UpdateContactView {

    @BindView(R.id.email_address)
    EditText etEmail;
    @BindView(R.id.mobile_no)
    EditText etMobile;
    private UpdateContactPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getActivity().getString(R.string.update_contact_title));
        // The presenter is created here, so onContinueClick depends on onActivityCreated having
        // run first.
        mPresenter = new UpdateContactPresenter(getActivity(), this);

        // With no logged-in user, both fields stay empty.
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            User userData = UserAgent.getInstance().getLoggedInUser();
            // The priorities differ between the two fields. A saved email wins over the account
            // email, but for the mobile number the account value wins and the saved one is only a
            // fallback.
            if (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("addedAddressEmail"))) {
                etEmail.setText(PreferenceUtils.getFromSharedPreferences("addedAddressEmail"));
            } else {
                etEmail.setText(userData.emailId);
            }

            if (!DisplayUtils.isEmptyOrNull(userData.mobileNumber)) {
                etMobile.setText(userData.mobileNumber);
            } else {
                etMobile.setText(PreferenceUtils.getFromSharedPreferences("mobilenumber"));
            }
        }

    }

    @OnClick(R.id.continue_payment)
    public void onContinueClick(View view) {
        DisplayUtils.hideKeyboard(getActivity());
        String emailAddress = DisplayUtils.getTrimmedText(etEmail);
        String mobileNumber = DisplayUtils.getTrimmedText(etMobile);
        // The contact details are sent for update only when validation passes.
        if (mPresenter.validateFields(emailAddress, mobileNumber)) {
            mPresenter.updateContactDetails(emailAddress, mobileNumber);
        }
    }

    @Override
    public void showNextScreen() {
        // Saved under the same keys that onActivityCreated reads, so the next visit pre-fills
        // these values.
        PreferenceUtils.addToSharedPreferences("addedAddressEmail", DisplayUtils.getTrimmedText(etEmail));
        PreferenceUtils.addToSharedPreferences("mobilenumber", DisplayUtils.getTrimmedText(etMobile));
        Intent mIntent = new Intent(getActivity(), MarketPlaceFinalReviewActivity.class);
        // The email address is passed under the "customerName" key.
        mIntent.putExtra("customerName", DisplayUtils.getTrimmedText(etEmail));
        mIntent.putExtra("customerNumber", DisplayUtils.getTrimmedText(etMobile));
        startActivity(mIntent);
        // Finishing removes this screen from the back stack, so going back from the review screen
        // does not return here.
        getActivity().finish();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.update_contact_layout;
    }
}
