/*
 * The common response fields plus a status string and a list of StateData entries.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.bookstore.model.StateData;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GetStatesResponse extends BaseResponse {
    public String status;
    public ArrayList<StateData> data;
}
