/*
 * Response that extends BaseResponse with a list of onboarding Class models and an edit flag.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetClassesBySchoolCodeResponse extends BaseResponse {

    /**
     * The type is fully qualified so it does not clash with java.lang.Class, which is always
     * imported implicitly.
     */
    @SerializedName("classes")
    public List<com.evvalor.educomp.onboarding.model.Class> classes;
    public boolean editFlag;

}
