/*
 * Empty response type that adds no fields to the base response.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class HomeResponse extends BaseResponse {

    /*dummy calss*/

}
