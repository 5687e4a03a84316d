/*
 * Shows the fee summary for one student and moves the user on to parent details. The arguments
 * bundle is the only data source. updateViews reads names, fee components, late fee and total from
 * it when the activity is created, and onProceedClick hands the same bundle to
 * ParentDetailsFragment. The change link goes back through the activity, which also resets the
 * toolbar title.
 */
package com.evvalor.educomp.feepayment.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.model.io.response.FeeDetailsResponse;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class ConfirmFeeDetailsFragment extends BaseFragment {

    /**
     * Keys of the argument bundle. updateViews reads seven of them, and the whole bundle,
     * including the other keys, is forwarded to ParentDetailsFragment.
     */
    public static final String KEY_SCHOOL_CODE = "school_code";
    public static final String KEY_SCHOOL_NAME = "school_name";
    public static final String KEY_IDENTIFIER_CODE = "identifier_code";
    public static final String KEY_IDENTIFIER_NAME = "identifier_name";
    public static final String KEY_STUDENT_NAME = "student_name";
    public static final String KEY_LATE_FEE = "late_fee";
    public static final String KEY_TOTAL_PAYABLE = "total_payable";
    public static final String KEY_FEE_DETAILS = "fee_details";
    public static final String KEY_STATE_CODE = "state_code";
    public static final String KEY_PARENT_NAME = "parent_name";
    public static final String KEY_PARENT_MOB = "parent_mob";
    public static final String KEY_PARENT_EMAIL = "parent_email";
    public static final String KEY_ADDRESS = "address";


    @BindView(R.id.unique_identifier)
    TextView uniqueIdentifier;
    @BindView(R.id.identifier_number)
    TextView uniqueCode;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.school_name)
    TextView schoolName;
    @BindView(R.id.fees_list_layout)
    LinearLayout feesListLayout;
    @BindView(R.id.total_payable_fee)
    TextView totalPayable;

    /**
     * An empty public constructor is needed because the framework recreates fragments by
     * reflection, so data must arrive through arguments.
     */
    public ConfirmFeeDetailsFragment(){}

    @Override
    public int getFragmentLayout() {
        return R.layout.layout_confirm_fee_details;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utils.trackEvent(getActivity(),"Fee Payment","Fee Payment","School Fee", logEventRequest);
        updateViews();
    }

    private void updateViews() {
        Bundle bundle=getArguments();
        // Without arguments, every view keeps its layout text and no fee rows are added.
        if (bundle!=null){
            uniqueIdentifier.setText(bundle.getString(KEY_IDENTIFIER_NAME)+":");
            uniqueCode.setText(bundle.getString(KEY_IDENTIFIER_CODE));
            studentName.setText(bundle.getString(KEY_STUDENT_NAME));
            schoolName.setText(bundle.getString(KEY_SCHOOL_NAME));
            ArrayList<FeeDetailsResponse.FeeComponent> component=bundle.getParcelableArrayList(KEY_FEE_DETAILS);
            if (component!=null){
                for (int i=0;i<component.size();i++){
                    FeeDetailsResponse.FeeComponent feeComponent=component.get(i);
                    // Only positive amounts get a row. For example, components Tuition 5000 and
                    // Lab 0 produce a single Tuition row, formatted with the inr string.
                    if (feeComponent.headValue>0){
                        RelativeLayout row=(RelativeLayout) (getActivity().getLayoutInflater().inflate(R.layout.cart_item_row_layout,null));
                        ((TextView)row.findViewById(R.id.item_count)).setText(feeComponent.headName);
                        ((TextView)row.findViewById(R.id.item_name)).setText(getActivity().getResources().getString(R.string.inr,feeComponent.headValue));
                        feesListLayout.addView(row);
                    }

                }

            }
            // getDouble returns 0 for a missing key, so a late fee row appears only when a
            // positive amount was stored.
            if (bundle.getDouble(KEY_LATE_FEE)>0) {
                RelativeLayout row = (RelativeLayout) (getActivity().getLayoutInflater().inflate(R.layout.cart_item_row_layout, null));
                ((TextView) row.findViewById(R.id.item_count)).setText("Late Fee");
                ((TextView) row.findViewById(R.id.item_name)).setText(getActivity().getResources().getString(R.string.inr, bundle.getDouble(KEY_LATE_FEE)));
                feesListLayout.addView(row);
            }
            // The total comes straight from the bundle; it is not computed from the rows added
            // above.
            totalPayable.setText(getActivity().getResources().getString(R.string.inr,bundle.getDouble(KEY_TOTAL_PAYABLE)));
        }
    }

    @OnClick(R.id.change_text)
    public void onChangeTextClick(){
        // Going back through the activity lets FeePaymentActivity's onBackPressed also update the
        // toolbar title.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick(){
        // The same argument bundle is reused, so the next step sees every key this screen
        // received.
        ParentDetailsFragment fragment=new ParentDetailsFragment();
        if (getArguments()!=null){
            fragment.setArguments(getArguments());
        }
        addFragmentToStack(fragment);
    }
}
