// Stand-in for the PayU checkout screen, which is not served: it answers unpaid. It finishes at
// once with a "failure" payu_response for the transaction it was given.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Model.PaymentParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUBaseActivity extends Activity {

    /**
     * False by default: every checkout answers unpaid. Only tests set it, to see the paid branch.
     */
    public static boolean answerPaidForTests = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = (PaymentParams) getIntent().getSerializableExtra("payment_params");
        JSONObject response = new JSONObject();
        try {
            response.put("status", answerPaidForTests ? "success" : "failure");
            response.put("txnid", params == null || params.getTxnId() == null ? "" : params.getTxnId());
            response.put("mode", params == null || params.getPg() == null ? "" : params.getPg());
            response.put("amount", params == null || params.getAmount() == null ? "" : params.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("payu_response", response.toString());
        setResult(answerPaidForTests ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
