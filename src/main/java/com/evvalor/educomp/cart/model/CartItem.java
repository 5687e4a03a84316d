/*
 * Holds one cart row as received: prices, quantity, ids, display text and an optional tax entry
 * that is shown only when non-null.
 */
package com.evvalor.educomp.cart.model;

public class CartItem {

    public float subtotal;
    public float price;
    public float discount;
    public String product_type;
    /**
     * Used as a String for removal and parsed to int for quantity updates, so it must be decimal
     * digits.
     */
    public String item_id;
    public String name;
    public boolean updateQuantity;
    public String imgUrl;
    public String sku;
    public String quote_id;
    public int qty;
    public TaxDetails taxDetails;

    public class TaxDetails {
        // This class represents tax details of the cart item
        public float taxValue;
        public String taxLabel;
    }
}
