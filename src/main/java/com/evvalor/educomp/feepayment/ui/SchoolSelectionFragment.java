/*
 * Runs school selection for fee payment. The presenter loads schools into a drop-down, and picking
 * one shows its name; for an active school it then asks the presenter for the identifier label,
 * which arrives through showIdentifier. The proceed button's label serves as the screen's mode.
 * With "Proceed" it validates and requests fee details, which updateFeeDetail hands to
 * ConfirmFeeDetailsFragment; with any other label it goes back. Editing the school text resets the
 * selection, the identifier field and the messages. The selectedSchoolCode field is the state
 * these steps share.
 */
package com.evvalor.educomp.feepayment.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.adapter.SchoolSelectionAdapter;
import com.evvalor.educomp.feepayment.model.FeeSchools;
import com.evvalor.educomp.feepayment.model.io.response.FeeDetailsResponse;
import com.evvalor.educomp.feepayment.presenter.SchoolSelectionPresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class SchoolSelectionFragment extends BaseFragment  implements SchoolSelectionView {

	@BindView(R.id.schools_til)
	TextInputLayout tilSchools;

	@BindView(R.id.schools_auto_complete)
	AutoCompleteTextView schoolsSelectionView;

	@BindView(R.id.unique_identifier)
	EditText uniqueIdentifier;

	@BindView(R.id.identifier_til)
	TextInputLayout identifierTil;

	@BindView(R.id.school_view_layout)
	NotificationLayout schoolNameLayout;

	@BindView(R.id.error_layout)
	NotificationLayout errorLayout;

	@BindView(R.id.btn_proceed)
	Button proceedBtn;

	private SchoolSelectionPresenter mPresenter;

	private SchoolSelectionAdapter schoolsAdapter;

	/**
	 * An empty string means no school is chosen. Only an item click sets it, and any change to the
	 * school text clears it.
	 */
	private String selectedSchoolCode = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPresenter = new SchoolSelectionPresenter(getActivity(), this);
		mPresenter.getSchools();
		schoolsSelectionView.setThreshold(0);
		schoolsSelectionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DisplayUtils.hideKeyboard(getActivity());
				tilSchools.setError(null);
				// The position refers to the adapter's current filtered items; clicks can only
				// happen once setSchoolsList has installed the adapter.
				FeeSchools schools = schoolsAdapter.getItem(position);
				if (schools != null){
					// This setText fires the school text watcher, which runs hideIdentifierData
					// and clears the code and the name layout. The lines below must therefore come
					// after it, or the selection would be lost at once.
					schoolsSelectionView.setText(schools.name);
					selectedSchoolCode = schools.schoolCode;
					schoolNameLayout.setVisibility(View.VISIBLE);
					schoolNameLayout.setMainText(schools.name);
					// The status match ignores case, so "Active" passes; a null or empty status
					// takes the inactive branch.
					if (!DisplayUtils.isEmptyOrNull(schools.status) && schools.status.equalsIgnoreCase("active")){
						proceedBtn.setText("Proceed");
						mPresenter.getIdentifier(selectedSchoolCode);
					} else {
						errorLayout.setVisibility(View.VISIBLE);
						errorLayout.setMainText("Currently Online Fee Payment is not active for this school.");
						// With this label, the next proceed tap goes back instead of validating.
						proceedBtn.setText("Go To Home");
					}
				}
			}
		});
		schoolsSelectionView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change resets the screen, including the setText made by an item click;
				// typing one letter after a pick drops the chosen school.
				hideIdentifierData();
				if (getActivity() != null && s != null) {
					// An emptied box reopens the full list. The guards keep the popup from opening
					// once the fragment is detached or its activity is finishing.
					if (s.toString().length() == 0 && isAdded() && !getActivity().isFinishing()) {
						(schoolsSelectionView).showDropDown();
					}
				}
			}
		});

		schoolsSelectionView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				schoolsSelectionView.showDropDown();
				schoolsSelectionView.requestFocus();
				// Returning false lets the view go on to handle the touch normally, so the cursor
				// and text editing still work.
				return false;
			}
		});

		uniqueIdentifier.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing an identifier restores the "Proceed" label and hides the error, so the
				// user can retry after showMessage switched the label.
				if (isAdded()) {
					proceedBtn.setText("Proceed");
					errorLayout.setVisibility(View.GONE);
				}
			}
		});

		Utils.trackEvent(getActivity(),"Fee Payment","Fee Payment","Landing", logEventRequest);
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_school_selection;
	}

	@OnClick(R.id.btn_proceed)
	public void onProceedClick(){
		DisplayUtils.hideKeyboard(getActivity());
		// The label decides the action: "Proceed" in any letter case validates, and anything else
		// goes back.
		if (proceedBtn.getText().toString().equalsIgnoreCase("Proceed")) {
			// Errors from an earlier attempt are cleared first, so only this attempt's failures
			// are shown.
			mPresenter.clearErrors(tilSchools, identifierTil);
			errorLayout.setVisibility(View.GONE);

			if (mPresenter.validateFields(tilSchools, selectedSchoolCode, identifierTil)) {
				// The identifier is sent trimmed, together with the code of the selected school.
				mPresenter.getFeeDetails(selectedSchoolCode, DisplayUtils.getTrimmedText(uniqueIdentifier));
			}
		}else {
			getActivity().onBackPressed();
		}
	}

	@Override
	public void setSchoolsList(List<FeeSchools> schools) {
		// A null or empty list, or a detached fragment, goes to showMessage, which also switches
		// the button to "Go To Home".
		if (schools != null && schools.size() > 0 && getActivity() != null){
			schoolsAdapter = new SchoolSelectionAdapter(getActivity(),
					android.R.layout.simple_spinner_dropdown_item, schools);
			schoolsSelectionView.setAdapter(schoolsAdapter);
			// The list opens straight away, so the user sees every school without typing.
			schoolsSelectionView.showDropDown();
			schoolsSelectionView.requestFocus();
		}else {
			showMessage("No Schools found");
		}
	}

	@Override
	public void showIdentifier(String identifierName) {
		identifierTil.setVisibility(View.VISIBLE);
		uniqueIdentifier.setVisibility(View.VISIBLE);
		uniqueIdentifier.requestFocus();
		// The field's hint becomes the identifier name the presenter supplies for the chosen
		// school.
		identifierTil.setHint(identifierName);
	}

	@Override
	public void updateFeeDetail(FeeDetailsResponse.FeeDetailResult feeDetailResult) {
		ConfirmFeeDetailsFragment feeDetailsFragment = new ConfirmFeeDetailsFragment();
		// The school code comes from this fragment's selection, not from the response. The fee
		// detail list must be an ArrayList of Parcelable items for putParcelableArrayList.
		Bundle args = new Bundle();
		args.putString("identifier_name", feeDetailResult.identifierName);
		args.putString("identifier_code", feeDetailResult.uniqueCode);
		args.putString("student_name", feeDetailResult.studentName);
		args.putString("school_name", feeDetailResult.schoolName);
		args.putString("parent_name", feeDetailResult.parentName);
		args.putString("parent_email", feeDetailResult.parentEmail);
		args.putString("parent_mob", feeDetailResult.parentMobile);
		args.putParcelableArrayList("fee_details", feeDetailResult.feeDetail);
		args.putDouble("total_payable", feeDetailResult.totalPayable);
		args.putDouble("late_fee", feeDetailResult.proposedLateFee);
		args.putString("school_code", selectedSchoolCode);
		feeDetailsFragment.setArguments(args);
		addFragmentToStack(feeDetailsFragment);
	}

	private void hideIdentifierData() {
		identifierTil.setVisibility(View.GONE);
		uniqueIdentifier.setVisibility(View.GONE);
		identifierTil.getEditText().setText("");
		identifierTil.setError(null);
		// Clearing the code means validation fails until a school is picked again.
		selectedSchoolCode = "";
		schoolNameLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		proceedBtn.setText("Proceed");
	}

	@Override
	public void showMessage(String message) {
		errorLayout.setVisibility(View.VISIBLE);
		errorLayout.setMainText(message);
		// Changing the label makes the next proceed tap go back, because onProceedClick checks it.
		proceedBtn.setText("Go To Home");
	}

}
