/*
 * Returns one SchoolDetail under school, with the inherited error and warning.
 */
package com.evvalor.educomp.core.model.io.response;

public class SchoolDetailResponse extends BaseResponse{

    public SchoolDetail school ;

}
