/*
 * Reply to the activate-device call. ScproPresenter hands it unchanged to
 * ScproView.activateDevice, with class entries in class_list.
 */
package com.evvalor.educomp.smartclasspro.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.smartclasspro.model.request.ClassList;

import java.util.ArrayList;

public class ActivateDeviceResponse extends BaseResponse {

    public String diff_d;
    public String diff;
    public String key;
    public String status;
    public String message;
    public ArrayList<ClassList> class_list;
}
