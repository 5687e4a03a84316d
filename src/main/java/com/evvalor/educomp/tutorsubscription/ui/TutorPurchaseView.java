/*
 * View contract for the purchase screen: MasterView plus a cart-result callback.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface TutorPurchaseView extends MasterView {
    void updateCartResponse();
}
