/*
 * Collects a parent's name, mobile number, email, address and state before fee payment. Name,
 * email and mobile are prefilled from the fragment's arguments, and the state spinner is filled
 * only when the presenter calls back through updateStateList. When the proceed button is tapped,
 * the presenter validates the input layouts and the spinner. If that passes, the entered values
 * are added to the argument bundle and sent as extras to MarketPlacePaymentActivity. Any edit in a
 * field clears that field's error.
 */
package com.evvalor.educomp.feepayment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlacePaymentActivity;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.commonutilities.StateSpinnerAdapter;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.presenter.ParentDetailsPresenter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class ParentDetailsFragment extends BaseFragment implements ParentDetailsView {

    @BindView(R.id.parent_name)
    EditText etParentName;

    @BindView(R.id.parent_mob_num)
    EditText etParentMob;

    @BindView(R.id.parent_email)
    EditText etParentEmail;

    @BindView(R.id.fee_address)
    EditText etAddress;

    @BindView(R.id.state_spinner)
    FlipCustomSpinner mStateSpinner;

    @BindView(R.id.til_parent_name)
    TextInputLayout tilParentName;

    @BindView(R.id.til_parent_mob)
    TextInputLayout tilParentMob;

    @BindView(R.id.til_parent_email)
    TextInputLayout tilParentEmail;

    @BindView(R.id.til_parent_address)
    TextInputLayout tilParentAddress;

    /**
     * Created in onActivityCreated and null before then, so onProceedClick depends on that
     * lifecycle step having run.
     */
    private ParentDetailsPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before getStateList and updateViews run; the spinner stays
        // empty until updateStateList delivers a list.
        mPresenter = new ParentDetailsPresenter(getActivity(), this);
        mPresenter.getStateList();
        updateViews();
    }

    private void updateViews(){
        // With no arguments the three fields stay blank. Address and state are never prefilled
        // from the arguments.
        if (getArguments() != null){
            etParentName.setText(getArguments().getString("parent_name"));
            etParentEmail.setText(getArguments().getString("parent_email"));
            etParentMob.setText(getArguments().getString("parent_mob"));
        }
        // The watchers are added after the prefill, so the prefill does not pass through them.
        // Each watcher acts on the EditText that its own layout wraps.
        applyTextChangeListener(tilParentName);
        applyTextChangeListener(tilParentMob);
        applyTextChangeListener(tilParentEmail);
        applyTextChangeListener(tilParentAddress);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_parent_details;
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick(){
        // Validation receives the layouts and the spinner, not the raw texts, and navigation
        // happens only when it returns true.
        if (mPresenter.validateFields(tilParentName, tilParentEmail, tilParentMob, tilParentAddress, mStateSpinner)){
            moveToPaymentScreen();
        }
    }

    @Override
    public void updateStateList(List<State> stateList) {
        // When the fragment is detached, getActivity is null and the delivered list is dropped.
        if (getActivity() != null) {
            StateSpinnerAdapter spinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, stateList, true);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mStateSpinner.setAdapter(spinnerAdapter);
        }
    }

    private void moveToPaymentScreen(){
        // The cast assumes every adapter item is a State; with no adapter or no selection this is
        // null and the state code sent on is an empty string.
        State state = (State) mStateSpinner.getSelectedItem();
        String stateId = state != null? state.stateId : "";
        Intent paymentIntent = new Intent(getActivity(), MarketPlacePaymentActivity.class);
        // This is the fragment's own argument bundle when it has one, so earlier values travel on
        // and the keys written below overwrite any with the same name.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString("parent_name", etParentName.getText().toString());
        args.putString("parent_email", etParentEmail.getText().toString());
        args.putString("parent_mob", etParentMob.getText().toString());
        // The address and state code are added under their own keys, next to the three prefilled
        // values.
        args.putString("address", etAddress.getText().toString());
        args.putString("state_code", stateId);
        paymentIntent.putExtras(args);
        startActivity(paymentIntent);
    }

    private void applyTextChangeListener(final TextInputLayout textInputLayout){

		textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Clearing the message and then disabling the error state also removes the space
				// the layout reserved for the error.
				textInputLayout.setError(null);
				textInputLayout.setErrorEnabled(false);
			}
		});
    }
}
