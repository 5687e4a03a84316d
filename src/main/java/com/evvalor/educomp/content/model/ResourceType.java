/*
 * Gson model for a resource's access flags, all kept as Strings. The defaults are enabled "false",
 * productType "prime" and buyNow "false", while productId starts null. When Gson builds the object
 * through the implicit no-argument constructor, any key missing from the JSON keeps its default.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceType {
    @Expose
    @SerializedName("enabled")
    private String enabled;
    @Expose
    @SerializedName("productId")
    private String productId;
    @Expose
    @SerializedName("productType")
    private String productType = "prime";
    @Expose
    @SerializedName("buyNow")

    private String buyNow = "false";

    {
        // Runs during construction along with the field initializers, giving enabled the same
        // "false" default as buyNow.
        enabled = "false";
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }


    public String getBuyNow() {
        return buyNow;
    }

    public void setBuyNow(String buyNow) {
        this.buyNow = buyNow;
    }
}
