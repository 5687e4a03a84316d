/*
 * Declares what an address-entry screen must offer its presenter. It shows state lists and
 * state-city lookups, reports the chosen state by id and by name, and shows mobile validation
 * results and gateway charges. It also updates the saved address list and moves on to the payment,
 * checkout or PayU screens.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.io.GetAllStatesResponse;
import com.evvalor.educomp.bookstore.model.io.StateCityResponse;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import java.util.ArrayList;

public interface AddAddressView extends MasterView {

    void updateStateList(GetAllStatesResponse response);

    void setStateCityData(StateCityResponse.StateCityData stateCityData);

    int getSelectedState();

    void showSuccess(String string);

    void setInternationalMobile(MobileValidationResponse response);

    void showPaymentScreen();

    String getSelectedStateName();

    void updateGatewayCharges(BookStorePaymentResponse response);

    void openCheckoutScreen();

    /**
     * Receives the gateway configuration, hashes and payment parameters together, so the
     * implementation has all three when it starts the PayU checkout.
     */
    void launchPayUScreen(PayuConfig payuConfig, PayuHashes payuHashes, PaymentParams mPaymentParams);

    void updateAddressList(ArrayList<CustomerAddresses> listAddress);
}
