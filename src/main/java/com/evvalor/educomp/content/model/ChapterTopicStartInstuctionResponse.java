/*
 * Carries practice instructions as HTML at response.instruction.practiceInstructionHTML; any level
 * is null when its key is absent.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class ChapterTopicStartInstuctionResponse extends BaseResponse {
    public Instruction response;

    public class Instruction {
        public PracticeHtml instruction;
    }

    public class PracticeHtml {
        public String practiceInstructionHTML;
    }
}
