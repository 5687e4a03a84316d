/*
 * Shows the customer's saved delivery addresses and lets the user pick one and go on to pay, or
 * add or edit an address. onActivityCreated builds the presenter and, when a non-empty marketplace
 * customer id is stored, asks it for the list; the list comes back through updateAddressList,
 * which rebuilds the adapter and clears the selection. Adapter rows report taps through onClick
 * with the row position in the view tag, and selectedPosition is shared state read by both the
 * choose button and openCheckoutScreen. Adding and editing both start DeliveryDetailsActivity with
 * request code 203, and a matching result code reloads the list.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.adapter.AddressListAdapter;
import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.bookstore.presenter.AddressListPresenter;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class MarketPlaceAddressListFragment extends BaseFragment implements View.OnClickListener,
        AddressListView {

    /**
     * Screen and event names handed to Utils.trackEvent; the screen name goes with every event
     * logged here.
     */
    public static final String SCREEN_NAME="Address Listing";
    public static final String CHOOSE_EVENT="Choose Address";
    public static final String ADD_NEW_EVENT="Add Address";
    public static final String EDIT_EVENT="Edit Address";


    @BindView(R.id.recycler_view_address_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.choose_address)
    Button mChooseAddress;

    private AddressListAdapter mBsAddressListAdapter;
    private ArrayList<CustomerAddresses> mCustomerAddressesResponse;
    private AddressListPresenter mPresenter;
    /**
     * -1 means no address is chosen. It indexes mCustomerAddressesResponse, so it is reset
     * whenever that list is replaced.
     */
    private int selectedPosition = -1;
    private String customerId;
    private boolean isShippable;

    @OnClick(R.id.add_new_address)
    public void onAddNewAddressClick() {
        Utils.trackEvent(getActivity(),null,SCREEN_NAME,ADD_NEW_EVENT,null);
        Intent intent = new Intent(getActivity(), DeliveryDetailsActivity.class);
        intent.putExtra("is_shippable", isShippable);
        // The list holds the total as the cart shows it ("Rs. 250.0"); the new-address screen puts
        // R.string.inr_ before the "amount" it is handed, so it is handed what follows that.
        intent.putExtra("amount", DisplayUtils.ToString(getArguments().getString(MarketPlaceAddressActivity.KEY_AMOUNT)).replaceFirst("^" + java.util.regex.Pattern.quote(getString(R.string.inr_)), ""));
        // The edit path uses the same request code 203, and onActivityResult checks only the
        // result code, so both paths reload the list the same way.
        startActivityForResult(intent, 203);
    }

    private void onAddressSelected(int position) {
        selectedPosition = position;
    }

    /**
     * itemPosition comes from the tapped view's tag and indexes the list that was last handed to
     * the adapter.
     */
    private void onEditAddressClick(int itemPosition) {
        CustomerAddresses customerAddresses = mCustomerAddressesResponse.get(itemPosition);

        LogEventRequest logEventRequest=new LogEventRequest();
        logEventRequest.refId=customerAddresses.id;
        Utils.trackEvent(getActivity(),null,SCREEN_NAME,EDIT_EVENT,logEventRequest);

        Intent intent = new Intent(getActivity(), DeliveryDetailsActivity.class);
        Bundle addressBundle = new Bundle();
        // Copies the nested region name into state before parcelling, so the edit screen receives
        // the region through state.
        customerAddresses.state = customerAddresses.region.region;
        addressBundle.putParcelable(EXTRA_ADDRESS_BUNDLE_KEY, customerAddresses);
        intent.putExtras(addressBundle);
        startActivityForResult(intent, 203);
    }

    public static final String EXTRA_ADDRESS_BUNDLE_KEY = "add_address";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 56;
        mPresenter = new AddressListPresenter(getActivity(), this);
        initViews();
        mRecyclerView.setNestedScrollingEnabled(false);
        customerId = PreferenceUtils.getFromSharedPreferences("marketplacecustomerid");
        // With no stored customer id no request is made, the list stays null and the choose button
        // stays as the layout sets it.
        if (customerId != null && !customerId.equals(""))
            mPresenter.hitAddressListApi(customerId);

        // An empty event name logs the screen itself rather than an action on it.
        Utils.trackEvent(getActivity(),null,SCREEN_NAME,"",null);
    }

    public void initViews() {
        // Read from the host activity's intent, not from the fragment arguments; it defaults to
        // false when the extra is absent.
        isShippable = getActivity().getIntent().getBooleanExtra("is_shippable", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mChooseAddress.setOnClickListener(this);
        // The button label is only set when arguments exist; "amount_pay" is formatted into the
        // proceed_to_pay string.
        if (getArguments() != null && getActivity() != null)
            mChooseAddress.setText(getActivity().getString(R.string.
                    proceed_to_pay, getArguments().getString("amount_pay")));
    }


    @Override
    public void updateAddressList(ArrayList<CustomerAddresses> response) {
        mCustomerAddressesResponse = response;
        // Old positions would point into the previous list, so the selection is cleared along with
        // the new data.
        selectedPosition = -1;
        mBsAddressListAdapter = new AddressListAdapter(mCustomerAddressesResponse, getActivity(), this);
        mRecyclerView.setAdapter(mBsAddressListAdapter);

        // With an empty list the user is sent straight to the add screen, and the returning result
        // reloads this list.
        if (mCustomerAddressesResponse.size() > 0)
            mChooseAddress.setVisibility(View.VISIBLE);
        else
            //Directly Go to Save Address Page if No Address is present
            onAddNewAddressClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_address:
                mSendReportToGoogle.trackGAEvent(getActivity(),
                        "Purchase Flow", "Click", "Pay Now - Address page");
                // Without a selection the address call is never made, so openCheckoutScreen can
                // rely on selectedPosition being valid.
                if (selectedPosition != -1)
                    mPresenter.hitSelectedAddressApi(mCustomerAddressesResponse.get(selectedPosition).id, customerId, isShippable);
                else
                    DisplayUtils.showSnackBar(getView(), "Select delivery address");
                break;
            case R.id.select_address:
                // The adapter must tag these views with an Integer position, since the tag is cast
                // to int here.
                onAddressSelected((int) v.getTag());
                break;

            case R.id.edit_address_text:
                onEditAddressClick((int) v.getTag());
                break;
        }

    }


    @Override
    public void openCheckoutScreen() {
        // Uses the selection made before the choose button was tapped, so the address logged and
        // passed on is the chosen one.
        CustomerAddresses customerAddresses = mCustomerAddressesResponse.get(selectedPosition);
        LogEventRequest logEventRequest=new LogEventRequest();
        logEventRequest.refId=customerAddresses.id;
        Utils.trackEvent(getActivity(),null,SCREEN_NAME,CHOOSE_EVENT,logEventRequest);

        Intent intent = new Intent(getActivity(), MarketPlaceFinalReviewActivity.class);
        // First name and email are kept in shared preferences under these keys as well as being
        // passed in the intent.
        PreferenceUtils.addToSharedPreferences("addedAddressFirstName", customerAddresses.firstname);
        PreferenceUtils.addToSharedPreferences("addedAddressEmail", customerAddresses.email);
        // The name is the first and last name joined by one space, e.g. "First" and "Last" give
        // "First Last".
        intent.putExtra(MarketPlaceFinalReviewActivity.customerName, customerAddresses.firstname + " " + customerAddresses.lastname);
        intent.putExtra(MarketPlaceFinalReviewActivity.customerAddress, Utils.getCustomerAddress(customerAddresses));
        intent.putExtra(MarketPlaceFinalReviewActivity.customerNumber, customerAddresses.telephone);
        startActivity(intent);
        // Finishing the host activity removes the address list from the back stack once the review
        // screen opens.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MarketPlaceAddAddressFragment.RESULT_CODE reloads; any other result leaves the list
        // as it is.
        if (MarketPlaceAddAddressFragment.RESULT_CODE == resultCode) {
            if (mBsAddressListAdapter != null) {
                mBsAddressListAdapter.notifyDataSetChanged();
            }
            // The reload goes through updateAddressList, which replaces the adapter and clears the
            // selection.
            if (mPresenter != null)
                mPresenter.hitAddressListApi(customerId);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.book_store_address_list;
    }
}
