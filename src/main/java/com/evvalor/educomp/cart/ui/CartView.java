/*
 * Screen actions CartPresenter calls: render a cart, show the empty state, or redraw the current
 * rows.
 */
package com.evvalor.educomp.cart.ui;

import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.core.ui.MasterView;

public interface CartView extends MasterView {
    void showEmptyCartView();

    void showCartItems(CartData cartData);

    void notifyAdapter();
}
