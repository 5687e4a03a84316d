/*
 * Callbacks through which a presenter delivers the guru product response and the subscription
 * program response to a screen; extends MasterView.
 */
package com.evvalor.educomp.learningsubscription.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;

public interface SubscriptionView extends MasterView
{
    void productResponse(ProductGuruResponse response);
    void subscriptionsResponse(SubscriptionProgramResponse response);
}
