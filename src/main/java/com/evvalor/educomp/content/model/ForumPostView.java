/*
 * Callbacks a forum-posting screen receives: a notice that a post was created, message details to
 * show, and subject and chapter lists to pick from.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.MasterView;

public interface ForumPostView extends MasterView {
    void onPostCreated();

    void showDetailData(MessageDetails messageDetails);

    void showSubjectData(ChapterSubjectResponse chapterSubjectResponse);

    void showChapterData(ChapterSubjectResponse chapterSubjectResponse);
}
