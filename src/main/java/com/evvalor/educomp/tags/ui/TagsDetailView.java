/*
 * Callbacks the tag detail screen implements to show a message's details and its comment list
 * data, and to append a newly created comment from its response.
 */
package com.evvalor.educomp.tags.ui;

import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentResponse;

public interface TagsDetailView extends MasterView {

    void showDetailData(MessageDetails details);

    void showCommentsList(CommentListResponse.CommentListData data);

    void addNewComment(CreateCommentResponse response);
}
