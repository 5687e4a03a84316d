/*
 * Response that lists boards, each with a numeric id, a display name and a code.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class BoardListResponse extends BaseResponse {
    public List<BoardListData> response;

    public class BoardListData {
        public int boardId;
        public String boardName;

        public String boardCode;
    }
}
