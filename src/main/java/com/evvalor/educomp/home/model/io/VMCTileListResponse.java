/*
 * Response wrapping a list of tiles under response.itemList. Every tile field is a string,
 * including sort order and show flag, so any numeric or boolean meaning has to be parsed by
 * whoever reads them.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class VMCTileListResponse extends BaseResponse {
    public VMCTileList response;

    public class VMCTileList {
        public List<VMCTile> itemList;
    }
    public class VMCTile{
        public String sortOrder;
        public String icon;
        public String itemBg;
        public String actionSource;
        public String actionUrl;
        public String actionBehaviour;
        public String showBlock;
        public String title;
        public String item;
        public String subTitle;
        public String message;
        public String errorMessageForEmptyData;
        public String blockType;

    }
}
