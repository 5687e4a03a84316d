/*
 * Holds one cart reply: totals, the shipping flag, cart and customer ids, the item list and
 * cart-level tax.
 */
package com.evvalor.educomp.cart.model;

import java.util.ArrayList;

public class CartData {

    public float total_amount;
    public int total_cart_qty;
    public float total_discount;
    public float total_shipping_charge;
    public float cart_value;
    public boolean is_shippable;
    public TaxDetails taxDetails;
    public String cart_id;
    public String customer_id;
    /**
     * Handed unchanged to CartItemAdapter as its rows.
     */
    public ArrayList<CartItem> list;

    public class TaxDetails {
        // This class represents tax details of the cart
        public float taxValue;
        public String taxLabel;
    }
}
