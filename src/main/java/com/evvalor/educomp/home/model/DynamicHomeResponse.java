/*
 * Home screen data from the server: a list of entries, each pairing a preference-set number with
 * home content. That content holds banners, header texts for students and guests, and a list of
 * item blocks with display text, icon, background, action details and an empty-data message.
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class DynamicHomeResponse extends BaseResponse {

    public List<DynamicResponse> response;

    public class DynamicResponse {
        public int preferenceSet;

        public HomeItems homeList;
    }

    public class HomeItems {
        public String bannerImage;
        public String bannerIcon;
        /**
         * Sale banners and sale popups share the SaleBannerItem shape of image, title and URL.
         */
        public List<SaleBannerItem> saleBanner;
        public List<SaleBannerItem> salePopup;
        public List<HomeItemList> itemList;
        public String headerTextForStudent;
        public String headerTextForGuest;
    }

    public class HomeItemList {
        public String item;
        public String blockType;
        public String icon;
        public String title;
        public String subTitle;
        public String actionUrl;
        public String actionSource;
        public String message;
        public String actionBehaviour;
        public String errorMessageForEmptyData;
        public String itemBg;

    }


    public class SaleBannerItem {
        public String image;
        public String title;
        public String url;
    }
}
