package com.evvalor.educomp.prelogin.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

/**
 * Reply of the marketplace product filters for the guru programme: its category and the product
 * types and durations offered.
 */
public class GuruDialogResponse extends BaseResponse {

    public Guru guru;

    public class Guru {
        public String categoryId;
        public List<data> productType;
        public List<data> duration;
    }

    public class data {
        public String id;
        public String name;
    }
}
