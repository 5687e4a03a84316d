/*
 * Contract between the fee payment screen and the code that loads its data: each method hands the
 * screen one server result or a message to show, and the screen decides how to render it. It
 * extends MasterView and reuses response types from the bookstore and onboarding packages.
 */
package com.evvalor.educomp.feepayment.ui;

import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.feepayment.model.FeeSchools;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetFeeBySectionCodeResponse;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;

import java.util.List;

public interface FeePaymentView extends MasterView {
  void updateUI(GetAccountDetailResponse getAccountDetailResponse);
  void updateStateList(List<State> states);
  void handleGenerateHashResponse(BookStorePaymentResponse bookStorePaymentResponse);
  void showErrorMessage(String message);
  void handleClassSectionSubjectResponse(GetClassesBySchoolCodeResponse responseModel);
  void updateFee(GetFeeBySectionCodeResponse response);
  void showSchoolSpinner(List<FeeSchools> schools);
  void showGuestUserDetails();
}
