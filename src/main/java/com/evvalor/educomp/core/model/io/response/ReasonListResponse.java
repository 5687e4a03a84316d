package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.io.Reason;

import java.util.ArrayList;

public class ReasonListResponse extends BaseResponse {
    public ArrayList<Reason> list;

}
