/*
 * Empty reply type for diary creation; unlike the other diary replies, it does not extend
 * BaseResponse.
 */
package com.evvalor.educomp.diary.model.io;

public class CreateDiaryResponse {

    public CreateDiaryResponse() {
    }
}
