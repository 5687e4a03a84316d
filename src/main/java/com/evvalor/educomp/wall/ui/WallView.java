package com.evvalor.educomp.wall.ui;

import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.tags.model.CommentListResponse;

/**
 * Wall screen callbacks: a page of posts, a reload after a delete, the school's SMS/email settings
 * and the first comment of one post.
 */
public interface WallView extends MasterView {

    void showWallData(MessageResponse response);

    void refreshData();

    void showSchoolDetail(SchoolDetailResponse response);

    void showCommentsList(CommentListResponse commentListResponse);
}
