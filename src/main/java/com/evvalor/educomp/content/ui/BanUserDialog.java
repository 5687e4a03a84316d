/*
 * Dialog that asks for a ban reason and hands the entered text to an OnBanSubmitListener when the
 * submit button is tapped. Views are bound with ButterKnife when the view is created, and the
 * submit button then routes clicks to onClick. onClick either passes on a non-blank reason and
 * dismisses, or shows a toast and keeps the dialog open.
 */
package com.evvalor.educomp.content.ui;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;

public class BanUserDialog extends DialogFragment implements View.OnClickListener {


    public interface OnBanSubmitListener {

        void onBanSubmit(String reason);
    }

    @BindView(R.id.edt_text)
    EditText titleText;
    @BindView(R.id.submit_button)
    Button submitButton;

    /**
     * Both setters below write this field. It must be set before submit is pressed with text in
     * the field, since onClick calls it without a check.
     */
    private OnBanSubmitListener banSubmitListener;

    public BanUserDialog() {
        // Required empty public constructor
    }

    public void setBanSubmitListener(OnBanSubmitListener listener) {
        this.banSubmitListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ban_user_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Clears the window background so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run before initViews, because submitButton stays null until it is bound.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    private void initViews() {
        submitButton.setOnClickListener(this);
    }

    public void setBanListener(OnBanSubmitListener listener) {
        this.banSubmitListener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit_button:
                if (getActivity() != null) {
                    // The keyboard is hidden whether or not the reason is accepted.
                    DisplayUtils.hideKeyboard(getActivity());
                }
                // Blank text keeps the dialog open and shows a prompt instead of reaching the
                // listener.
                if (!DisplayUtils.isEmptyOrNull(titleText.getText().toString())) {
                    banSubmitListener.onBanSubmit(titleText.getText().toString());
                    dismiss();
                }
                else
                {
                    Toast.makeText(getActivity(), "Please enter your reason.", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
