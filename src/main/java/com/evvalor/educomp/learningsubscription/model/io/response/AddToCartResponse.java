/*
 * Reply to an add-to-cart call. The top-level status and cart totals describe the whole cart,
 * while data holds one entry per requested item with its own nested status, error and item
 * details. The presenter reads the totals on success and each entry's error on failure.
 */
package com.evvalor.educomp.learningsubscription.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class AddToCartResponse extends BaseResponse {

    public List<CartData> data;
    public boolean status;

    public class CartData {

        public String uuid;
        public String skuCode;
        public Response response;


    }

    public class Response extends BaseResponse {
        public boolean status;
        public Data data;
    }

    public class Data {
        public int qty;
        public String product_type;
        public String sku;
        public int item_id;
        public String name;
        public String quote_id;
        public float price;
    }

    public int total_cart_qty;
    public long cart_id;
    public long customer_id;
}
