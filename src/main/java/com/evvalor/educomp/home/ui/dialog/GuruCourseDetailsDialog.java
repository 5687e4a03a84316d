/*
 * Shows course details in a dialog whose window background is transparent, so only the inflated
 * layout is visible. After inflation, ButterKnife fills the annotated view fields, and initViews
 * attaches the click handler. The only handled click is the submit button, which hides the soft
 * keyboard when an activity is attached and then dismisses the dialog.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;

public class GuruCourseDetailsDialog extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.startDate)
    TextView startDate;

    @BindView(R.id.duration)
    TextView duration;

    @BindView(R.id.facultyName)
    TextView facultyName;

    @BindView(R.id.facultyDetails)
    TextView facultyDetails;

    @BindView(R.id.facultyImage)
    ImageView facultyImage;

    @BindView(R.id.submit_button)
    Button submitButton;

    @BindView(R.id.liveClassTitle)
    TextView classTitle;

    /**
     * Both setSubmitListener and setListener write this one field, so whichever is called last
     * wins.
     */
    private OnSubmitListener submitListener;

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.home_display_course_details_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // getDialog() must be non-null here, so this fragment has to be shown as a dialog rather
        // than added as a plain fragment.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Binding has to come before initViews, because initViews dereferences submitButton.
        ButterKnife.bind(this, layout);

        initViews();
        return layout;
    }

    private void initViews() {

        submitButton.setOnClickListener(this);
    }

    public void setListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.submit_button:
                // getActivity() returns null once the fragment is detached, so the keyboard is
                // hidden only while an activity exists; the dismiss still happens either way.
                if (getActivity() != null) {
                    DisplayUtils.hideKeyboard(getActivity());
                }
                this.dismiss();
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }


    /**
     * Callback that receives a class name when a submission is reported.
     */
    public interface OnSubmitListener {

        void onSubmit(String className);
    }

}
