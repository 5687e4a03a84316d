/*
 * Declares two view callbacks: one receives cart data to display, the other receives the bookstore
 * payment response for a placed order.
 */
package com.evvalor.educomp.bookstore.ui;

import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.core.ui.MasterView;

public interface FinalReviewView extends MasterView {
    void showCartItems(CartData cartData);

    void updateOrderStatus(BookStorePaymentResponse response);
}
