/*
 * List of identifiers, each with an id, a display name and a mutable selected flag.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class IdentifierResponse extends BaseResponse {
    public ArrayList<IdentifierResult> identifier;

    public static class IdentifierResult {
        public String id;
        public String name;
        public boolean selected;
    }
}
