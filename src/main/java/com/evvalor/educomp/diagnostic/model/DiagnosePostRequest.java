/*
 * Save request that adds the school code and the nested diagnostic report to the common device
 * fields.
 */
package com.evvalor.educomp.diagnostic.model;

public class DiagnosePostRequest extends DiagnosticBaseRequest {
    public String school_code;
    public DiagnosticRequest data;
}
