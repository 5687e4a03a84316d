/*
 * Lets the user pick a product and a duration from two spinners and submits both choices through
 * GuruPresenter. When the view is created, the presenter is built with this dialog as its view,
 * and the product list is requested. setProductList then fills both spinners from one
 * GuruDialogResponse and records its category id. Selecting a spinner row stores the id of that
 * entry. The proceed button asks the presenter to validate, sends the product, duration and
 * category ids, and then dismisses the dialog. showLoader, hideLoader, getSelectedSectionPos and
 * showMessage implement the GuruClassView side of this exchange.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.home.adapter.GuruDurationSpinnerAdapter;
import com.evvalor.educomp.home.adapter.GuruProductSpinnerAdapter;
import com.evvalor.educomp.home.presenter.GuruPresenter;
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;
import com.evvalor.educomp.prelogin.ui.GuruClassView;
import com.evvalor.educomp.util.DisplayUtils;

public class GuruDialog extends DialogFragment implements GuruClassView, View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static String TAG = GuruDialog.class.getName();
    public static String FRAGMENT_TYPE = "type";

    @BindView(R.id.spinnerClass)
    FlipCustomSpinner mSpinnerProduct;

    @BindView(R.id.spinnerBoard)
    FlipCustomSpinner mSpinnerDuration;

    @BindView(R.id.proceed_btn)
    Button mProceedBtn;


    @BindView(R.id.loader_progress_layout)
    FrameLayout progressBar;

    private GuruPresenter guruPresenter;

    /**
     * Guru block from the latest product-list response. It is null until setProductList runs, and
     * onItemSelected indexes its productType and duration lists by spinner position.
     */
    private GuruDialogResponse.Guru classes;


    /**
     * Both selection ids stay null until a non-zero position is chosen on the matching spinner.
     * The category id comes from the response, not from the user.
     */
    private String mSelectedProductId, mSelectedDurationId, mGuru_category;

    @BindView(R.id.cross)
    ImageButton mCrossBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //Dialog popup setting
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation style is set on the dialog's window, so every time this dialog is shown it
        // uses DialogAnimation.
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.guru_class_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // getDialog() must be non-null here, so the fragment has to be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ButterKnife.bind(this, layout);


        initViews();
        return layout;
    }


    private void initViews() {

        // Created after ButterKnife.bind, so the views exist before the presenter can call back
        // into showLoader or setProductList.
        guruPresenter = new GuruPresenter(this, getActivity());

        // The list request is started before the spinner listeners are attached; its result comes
        // back through setProductList.
        guruPresenter.getProductList();
        mProceedBtn.setOnClickListener(this);
        mCrossBtn.setOnClickListener(this);

        mSpinnerProduct.setOnItemSelectedListener(this);
        mSpinnerDuration.setOnItemSelectedListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.proceed_btn:

                // If validation fails, nothing is sent and the dialog stays open.
                if (guruPresenter.validateFields()) {
                    guruPresenter.updateGuruDetail(DisplayUtils.ToString(mSelectedProductId), DisplayUtils.ToString(mSelectedDurationId), DisplayUtils.ToString(mGuru_category));
                    // The dialog is dismissed right after updateGuruDetail is called, without
                    // waiting for any result from it.
                    this.dismiss();

                }
                break;
            case R.id.cross:
                this.dismiss();
                break;


        }
    }


    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setProductList(GuruDialogResponse guruClass) {
        // The response can arrive after the dialog is closed; returning here keeps a null activity
        // out of the adapter constructors.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        classes = guruClass.guru;
        this.mGuru_category = guruClass.guru.categoryId;
        // Both adapters wrap lists taken directly from the response, so spinner position i is list
        // index i, and onItemSelected relies on that.
        GuruProductSpinnerAdapter productSpinnerAdapter = new GuruProductSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item, classes.productType, true);
        productSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerProduct.setAdapter(productSpinnerAdapter);

        GuruDurationSpinnerAdapter durationSpinnerAdapter = new GuruDurationSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item, classes.duration, true);
        durationSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDuration.setAdapter(durationSpinnerAdapter);

    }

    @Override
    public int getSelectedSectionPos() {

        // Position 0 is treated as no choice. The product spinner is checked first, so only one
        // message is shown. For example, product at 2 and duration at 0 shows the duration message
        // and returns 0; with both non-zero the result is -1.
        if (mSpinnerProduct.getSelectedItemPosition() == 0) {
            showMessage(getString(R.string.select_guru_product));
            return 0;
        }

        if (mSpinnerDuration.getSelectedItemPosition() == 0) {
            showMessage(getString(R.string.select_guru_duration));
            return 0;
        }
        return -1;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= 0) {
            FlipCustomSpinner spinner = (FlipCustomSpinner) adapterView;
            // Both spinners share this listener, so the adapter type tells them apart.
            if (spinner.getAdapter() instanceof GuruProductSpinnerAdapter) {
                // Product spinner item selected
                if (mSpinnerProduct.getSelectedItemPosition() != 0) {
                    // Spinner position i picks productType entry i. For example, choosing position
                    // 2 stores productType.get(2).id, and position 0 never stores an id.
                    mSelectedProductId = classes.productType.get(i).id;
                }

            } else if (spinner.getAdapter() instanceof GuruDurationSpinnerAdapter) {
                // Duration spinner item selected
                if (mSpinnerDuration.getSelectedItemPosition() != 0) {
                    mSelectedDurationId = classes.duration.get(i).id;
                }
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showMessage(String message) {
        // The snackbar is anchored to this fragment's root view.
        DisplayUtils.showSnackBar(getView(), message);
    }
}
