/*
 * A response holding the new-doubt count as a string, plus a message; the forum row shows its
 * badge unless the count is "0".
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class NewDoubtsResponse extends BaseResponse {

    public newDoubtsClass response;

    public class newDoubtsClass {
        public String newDoubts;

        public String message;

    }
}
