/*
 * Callback through which a subscription-program response reaches a screen built on MasterView.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;

public interface SubsView extends MasterView {
    void productResponse(SubscriptionProgramResponse response);
}
