/*
 * Collects a school code on an onboarding screen and hands the check to a SchoolCodePresenter. The
 * presenter reads the code back through getSchoolCode and reports problems through
 * setSchoolCodeError or showMessage. initViews, run from onActivityCreated, creates that presenter
 * and wires the Next, login and help taps. The add-account flag must be set before then, because
 * the presenter receives it only once, at construction. On each resume, the existing-user row is
 * shown only when no user is logged in.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.presenter.SchoolCodePresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class SchoolCodeFragment extends BaseFragment implements View.OnClickListener, SchoolCodeView {

    @BindView(R.id.school_code)
    EditText mSchoolCode;

    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.login_btn)
    TextView mLoginBtn;

    @BindView(R.id.text_input_layout)
    TextInputLayout mTextInputLayout;

    @BindView(R.id.existing_user_lay)
    LinearLayout mExistingUserLay;

    @BindView(R.id.tv_what)
    TextView tvWhat;

    private SchoolCodePresenter mPresenter;
    /**
     * Passed to the presenter in initViews, so a later call to setIsAddAccount does not reach a
     * presenter that already exists.
     */
    private boolean isAddAccount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.school_code_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume rather than once, so the row follows the current login state
        // each time the screen comes back.
        if (UserAgent.getInstance().getLoggedInUser() != null) {
            mExistingUserLay.setVisibility(View.GONE);
        } else {
            mExistingUserLay.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mPresenter = new SchoolCodePresenter(this, mActivity, isAddAccount, null);
        mNext.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        tvWhat.setOnClickListener(this);
        mSchoolCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                                          final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Clears a shown error as soon as the field holds at least one character; emptying
                // the field leaves any error in place.
                if (editable.toString().length() > 0) {
                    mTextInputLayout.setError(null);
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {
        setSchoolCodeError(message);
    }

    @Override
    public void onClick(final View view) {
        DisplayUtils.hideKeyboard(mActivity);
        // The error is cleared first, so only the result of this validation or verification stays
        // visible; verification is skipped when validateFields fails.
        if (view.getId() == R.id.next) {
            mTextInputLayout.setError(null);
            if (mPresenter.validateFields()) {
                mPresenter.verifySchoolCode();
            }
        } else if (view.getId() == R.id.login_btn) {
            // Goes back to the previous screen rather than opening a separate login screen.
            mActivity.onBackPressed();
        } else if (view.getId() == R.id.tv_what) {
            Utils.showAlertMessage("Every school on Schoolnest has a school code. Get this code from your school to join Schoolnest.", mActivity);
        }
    }

    @Override
    public String getSchoolCode() {
        return mSchoolCode.getText().toString();
    }

    @Override
    public void setSchoolCodeError(final String msg) {
        mTextInputLayout.setError(msg);
    }

    public void setIsAddAccount(boolean isAddAccount) {
        this.isAddAccount = isAddAccount;
    }
}
