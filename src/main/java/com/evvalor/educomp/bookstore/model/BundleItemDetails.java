/*
 * One bundled part of a product, with id, quantity, price, SKU and name, all as strings.
 */
package com.evvalor.educomp.bookstore.model;

public class BundleItemDetails {
    public String itemId;
    public String itemQty;
    public String itemPrice;
    public String itemsku;
    public String itemName;
}
