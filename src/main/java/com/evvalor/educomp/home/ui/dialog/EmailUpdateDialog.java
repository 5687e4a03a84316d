/*
 * Asks the user for an email address in a dialog that outside touches do not close. Submit checks
 * the text: a non-empty, well-formed address clears the field error, goes to the listener, stores
 * the current date under email_update_date, logs an event and dismisses the dialog. An invalid
 * address shows an error instead. Later also stores the date and logs a different event before
 * dismissing, so both ways out record when the prompt was handled. Tapping the field clears its
 * focus and any error shown.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class EmailUpdateDialog extends DialogFragment implements View.OnClickListener {

    private OnSubmitListener submitListener;

    @BindView(R.id.btnSubmit)
    Button submitButton;

    @BindView(R.id.btnLater)
    Button laterButton;

    @BindView(R.id.emailId)
    EditText emailID;

    @BindView(R.id.email_id_til)
    TextInputLayout emailTil;

    /**
     * Does the same thing as setListener; one of them must be called before Submit can succeed.
     */
    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.popup_update_email, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ButterKnife.bind(this, v);
        initViews();
        getDialog().setCanceledOnTouchOutside(false);
        return v;
    }


    private void initViews() {

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        emailID.setOnClickListener(this);

    }

    public void setListener(OnSubmitListener submitListener) {

        this.submitListener = submitListener;

    }

    /**
     * Passing null text with false hides the error; passing a message with true shows it under the
     * field.
     */
    public void showError(TextInputLayout textInputLayout, String errorText, boolean errorEnabled) {
        textInputLayout.setError(errorText);
        textInputLayout.setErrorEnabled(errorEnabled);
    }

    /**
     * Uses commitAllowingStateLoss and swallows IllegalStateException, so a late call leaves the
     * dialog unshown without throwing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // The empty check runs before the format check, so blank input goes straight to the
            // error branch.
            if (!DisplayUtils.isEmptyOrNull(emailID.getText().toString()) && Utils.isValidEmailMail(emailID.getText().toString())) {
                showError(emailTil, null, false);
                // The listener is called before the date is stored and the dialog is dismissed.
                submitListener.onSubmit(DisplayUtils.ToString(emailID.getText()));

                PreferenceUtils.addToSharedPreferences("email_update_date", Utils.getCurrentDate());
                Utils.trackEvent(getActivity(), "prime_guru_setemail", "Home Screen", "set_email", null);
                dismiss();

            } else {
                showError(emailTil, getActivity().getString(R.string.error_invalid_email), true);
            }
        } else if (v.getId() == R.id.btnLater) {
            // Stores the same date key as Submit, so declining and submitting look the same to
            // anything that reads email_update_date.
            PreferenceUtils.addToSharedPreferences("email_update_date", Utils.getCurrentDate());
            Utils.trackEvent(getActivity(), "Student_Home", "Home Screen", "dismiss_email_popup", null);
            dismiss();

        } else if (v.getId() == R.id.emailId) {
            emailID.clearFocus();
            showError(emailTil, null, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnSubmitListener {
        void onSubmit(String email);
    }

}
