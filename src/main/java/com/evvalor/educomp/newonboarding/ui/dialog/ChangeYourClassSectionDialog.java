/*
 * Presents a confirmation dialog with yes, no and close controls. The context is captured in
 * onAttach. onCreateView inflates the view, drops the title bar and the opaque window background,
 * and binds the buttons through ButterKnife. onClick dismisses the dialog for the no button and
 * the cross.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;

public class ChangeYourClassSectionDialog extends DialogFragment implements View.OnClickListener {

    public final static String TAG = "CHANGE_CLASS_SECTION_DIALOG";
    private Context mContext;
    @BindView(R.id.btn_yes)
    Button mYes;
    @BindView(R.id.btn_no)
    Button mNo;
    @BindView(R.id.cross)
    ImageButton mCross;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.change_guardian_code_dialog, container, false);
        // The dialog object already exists inside onCreateView. DialogFragment sets its content
        // only after this method returns, so the no-title feature can still be requested here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Clearing the window background means only the inflated layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Until this bind runs, mYes, mNo and mCross are null, so the setOnClickListener calls
        // must come after it.
        ButterKnife.bind(this, view);
        mYes.setOnClickListener(ChangeYourClassSectionDialog.this);
        mNo.setOnClickListener(ChangeYourClassSectionDialog.this);
        mCross.setOnClickListener(ChangeYourClassSectionDialog.this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_yes) {

        } else if (view.getId() == R.id.btn_no) {
            // No and the cross share the same behaviour: the dialog simply closes.
            dismiss();
        } else if (view.getId() == R.id.cross) {
            dismiss();
        }
    }
}
