/*
 * Shows a yes/no confirmation dialog with a close cross, built from the
 * change_guardian_code_dialog layout. onAttach keeps the context. onCreateView inflates the
 * layout, removes the title and the window background, and binds the three buttons through
 * ButterKnife. onClick closes the dialog for the no button and the cross.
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

public class ChangeGuardianCodeDialog extends DialogFragment implements View.OnClickListener {

    public final static String TAG = "PARENT_DELINK_DIALOG";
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
        // getDialog() already exists while onCreateView runs. The title feature must be requested
        // before the dialog's content view is set, and DialogFragment sets that content only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The @BindView fields stay null until this bind call, so it must come before the
        // listeners are attached.
        ButterKnife.bind(this, view);
        mYes.setOnClickListener(ChangeGuardianCodeDialog.this);
        mNo.setOnClickListener(ChangeGuardianCodeDialog.this);
        mCross.setOnClickListener(ChangeGuardianCodeDialog.this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {

        } else if (v.getId() == R.id.btn_no) {
            // The no button and the cross both just close the dialog.
            dismiss();
        } else if (v.getId() == R.id.cross) {
            dismiss();
        }
    }
}
