/*
 * Request for the diagnostic information fetch; it adds only the school code to the base fields.
 */
package com.evvalor.educomp.diagnostic.model;

public class DiagnosticDispalyRequest extends DiagnosticBaseRequest {
   public String school_code;
}
