/*
 * Reply to getAccountDetails; FeePaymentPresenter passes it whole to the view's updateUI when
 * error is null.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.UserAccountView;
import com.evvalor.educomp.onboarding.model.UserDetails;

import java.util.ArrayList;

public class GetAccountDetailResponse extends BaseResponse {
    public UserAccountView userAccountView;
    public ArrayList<UserDetails> userDetails;
}
