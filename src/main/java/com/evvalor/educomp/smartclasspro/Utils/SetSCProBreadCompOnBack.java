package com.evvalor.educomp.smartclasspro.Utils;

/**
 * Implemented by the SmartClass Pro screens that show the breadcrumb; called when the user steps back
 * so the screen can set its breadcrumb again.
 */
public interface SetSCProBreadCompOnBack {
    void setCallBackBreadCrumb();
}
