/*
 * Holds the detail view of one product as parsed by Gson. The keys productName, is_in_stock and
 * min_sale_qty map to renamed fields, item_Details fills the bundle parts, and image_Details fills
 * the image list. Unlike BookStoreItem, stock and minimum quantity are strings here.
 */
package com.evvalor.educomp.bookstore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookStoreItemDetails {
    @SerializedName("productName")
    public String title;
    @SerializedName("is_in_stock")
    public String isInStock;
    @SerializedName("min_sale_qty")
    public String minSaleQuantity;

    public float price;
    public String discription;
    public String shortDiscription;
    public String images;
    public String quantity;
    public String productid;
    public String type;
    public String sku;

    @SerializedName("item_Details")
    public ArrayList<BundleItemDetails> bundleDetails;

    @SerializedName("image_Details")
    public ArrayList<ImageUrlList> imageList;
}
