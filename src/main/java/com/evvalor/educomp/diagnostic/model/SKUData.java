/*
 * Holds one SKU code, used both in order replies and in the saved diagnostic.
 */
package com.evvalor.educomp.diagnostic.model;

public class SKUData {
    public String sku_code;
}
