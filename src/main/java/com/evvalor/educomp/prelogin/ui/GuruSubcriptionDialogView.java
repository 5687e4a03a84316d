/*
 * View contract through which a SubscriptionProgramResponse is delivered to a subscription dialog.
 */
package com.evvalor.educomp.prelogin.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;

public interface GuruSubcriptionDialogView extends MasterView {
    void productResponse(SubscriptionProgramResponse body);
}
