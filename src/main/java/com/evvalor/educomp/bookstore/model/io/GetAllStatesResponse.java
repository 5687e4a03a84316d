/*
 * The common response fields, an id, and the available regions, each with a string code, a numeric
 * id and a name.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class GetAllStatesResponse extends BaseResponse {

    public String id;

    /**
     * Starts out null explicitly and stays null until a value is assigned.
     */
    public List<item> available_regions = null;

    public static class item {
        public String code;
        public int id;
        public String name;
    }
}
