/*
 * Reply that carries a single diary message.
 */
package com.evvalor.educomp.diary.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.diary.model.Message;

public class DiaryDetailResponse extends BaseResponse {
    public Message message;
}
