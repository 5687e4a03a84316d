/*
 * Response carrying subscription entries in two lists of the same item type, result and services,
 * plus a list of tiles and a nullable status flag.
 */
package com.evvalor.educomp.learn.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class SubscriptionResponse extends BaseResponse {

    public List<SubscriptionResult> result = null;

    /**
     * This is a boxed Boolean, so it stays null when unset, which is distinct from false.
     */
    public Boolean status;

    public List<SubscriptionResult> services = null;

    public List<SubscriptionResultTile> tiles = null;

    public static class SubscriptionResult {
        public int id;
        public String name;
        public String description;
        public String displayName;
        public int cat_code;
        public String image;
        public String flipEdgeDocButtonStatus;
        public boolean isSubscription;
        public String vendorUrl;
        public boolean isShopping;

    }

    /**
     * Tile entries keep id and cat_code as Strings, whereas SubscriptionResult holds them as ints.
     */
    public static class SubscriptionResultTile {
        public String id;
        public String name;
        public String description;
        public String displayName;
        public String cat_code;
        public String image;
        public String vendorUrl;
        public boolean isShopping;
    }
}
