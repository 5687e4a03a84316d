/*
 * Response listing chapters, each with an id, a name, chapter and subject codes and an icon.
 * isChecked starts false unless the JSON sets it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class ChapterSubjectResponse extends BaseResponse {
    public List<ChaptersSubjectResponse> response;

    public static class ChaptersSubjectResponse {
        public String id;
        public String name;
        public String chapterCode;
        public String subjectCode;
        public String icon;
        public boolean isChecked=false;
    }
}
