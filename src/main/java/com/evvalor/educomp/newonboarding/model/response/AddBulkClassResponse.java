/*
 * Adds a list of the model's Class entries to BaseResponse; unlike the model's fields, this one is
 * package-private.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class AddBulkClassResponse extends BaseResponse {
    ArrayList<com.evvalor.educomp.newonboarding.model.Class> classes;
}
