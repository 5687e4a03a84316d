/*
 * Order detail payload holding the contract expiry, a SKU list for each order, and totals kept as
 * strings.
 */
package com.evvalor.educomp.diagnostic.model;

import java.util.ArrayList;

public class OrderDetail {
    public String contractExpiry;
    public ArrayList<OrderData> orders_data;
    public String sum_contentETEC,active_devices;
}
