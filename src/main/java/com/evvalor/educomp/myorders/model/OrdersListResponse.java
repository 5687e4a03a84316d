package com.evvalor.educomp.myorders.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

/**
 * One page of the user's store orders (MarketPlaceApi.getOrdersList); orders stays null when the
 * key is missing.
 */
public class OrdersListResponse extends BaseResponse {
    public ArrayList<Order> orders;
    public int totalCount;

    public static class Order {
        public String orderId;
        public String orderDate;
        public String status;
        public String grandTotal;
        public ArrayList<OrderItem> items;
    }

    public static class OrderItem {
        public String name;
        public int quantity;
    }
}
