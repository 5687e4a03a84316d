/*
 * Names the address chosen for a cart, with customer and cart ids and a flag for whether the order
 * ships.
 */
package com.evvalor.educomp.bookstore.model;

@SuppressWarnings("unused")
public class SelectedAddressParams {
    public String address_id;
    public String customer_id;
    public String cart_id;
    public boolean is_shippable;
}
