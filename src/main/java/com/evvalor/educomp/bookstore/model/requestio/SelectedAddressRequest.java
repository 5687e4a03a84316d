/*
 * Wraps the address, cart and customer ids that both presenters send to addAddressToCart.
 */
package com.evvalor.educomp.bookstore.model.requestio;

import com.evvalor.educomp.bookstore.model.SelectedAddressParams;

public class SelectedAddressRequest {
    public SelectedAddressParams params;
}
