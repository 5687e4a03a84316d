/*
 * Defines the callbacks a payment presenter uses to push results into the payment screen. These
 * cover the available payment modes, the fee details, the gateway charges for a store order, and
 * the point at which to open the PayU checkout with its config, hashes and parameters.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.core.api.PaymentModeListResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentResponse;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

public interface PaymentView extends MasterView {
    void updatePaymentModeList(PaymentModeListResponse.Result data);

    void updateFeePaymentDetails(FeePaymentResponse.FeeDetailsResponse data);

    void launchPayUScreen(PayuConfig payuConfig, PayuHashes payuHashes, PaymentParams mPaymentParams);

    void updateGatewayCharges(BookStorePaymentResponse data);
}
