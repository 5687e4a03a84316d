/*
 * Callbacks for gallery messages: edit, open an image by URL, like, send a comment, and open
 * details, optionally straight to the comment list.
 */
package com.evvalor.educomp.wall.ui;

import com.evvalor.educomp.core.model.Message;

public interface OnGalleryItemClickListener {

    void onGalleryEditClick(Message message);

    void onGalleryImageClick(String imageUrl);

    void onGalleryLikeClick(Message message);

    void onCommentSendClick(Message message, String commentText);

    void onGalleryDetailsClick(Message mMessage, boolean openCommentsList);

}
