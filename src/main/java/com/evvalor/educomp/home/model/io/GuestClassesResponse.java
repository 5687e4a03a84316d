/*
 * Response listing class levels, which GuestPresenter passes to the guest view's class list.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class GuestClassesResponse extends BaseResponse {

    public List<com.evvalor.educomp.onboarding.model.Class> classLevel;

}
