/*
 * Callbacks a presenter uses to drive school selection: fill the school list, show the identifier
 * field with its label, and hand over fetched fee details.
 */
package com.evvalor.educomp.feepayment.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.feepayment.model.FeeSchools;
import com.evvalor.educomp.feepayment.model.io.response.FeeDetailsResponse;

import java.util.List;

public interface SchoolSelectionView extends MasterView {

    void setSchoolsList(List<FeeSchools> schoolsList);

    void showIdentifier(String identifierName);

    void updateFeeDetail(FeeDetailsResponse.FeeDetailResult feeDetailResult);
}
