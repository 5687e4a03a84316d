/*
 * Feeds a list of wall messages to a RecyclerView, creating the same album-style holder for every
 * row and binding each message into it. During binding, a message whose comments are still null
 * triggers a request through the commentSingle callback. The adapter holds the list passed in by
 * reference, so clearList and getAdapterData act on the caller's list.
 */
package com.evvalor.educomp.wall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.wall.ui.OnGalleryItemClickListener;

import java.util.ArrayList;

/**
 * Adapter for gallery list.
 */
public class WallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MESSAGE_TYPE_ALL = 0;
    public static final int MESSAGE_TYPE_ALBUM = 1;
    public static final int MESSAGE_TYPE_ANNOUNCEMENT = 2;
    public static final int MESSAGE_TYPE_HOMEWORK = 3;
    public static final int MESSAGE_TYPE_FLIPLEARN = 4;
    public static final int MESSAGE_TYPE_BIRTHDAY = 5;
    public static final int MESSAGE_TYPE_FLIP_SCHOOL = 6;

    private ArrayList<Message> messageList;
    private OnGalleryItemClickListener mGalleryClickListener;
    private boolean showTags;
    /**
     * Supplied in the constructor and called from onBindViewHolder.
     */
    commentSingle commentSingle;

    public WallAdapter(ArrayList<Message> messages, Context context, commentSingle commentSingle) {
        messageList = messages;
        this.commentSingle = commentSingle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses gallery_list_row and an AlbumViewHolder. The click
        // listener is passed in at creation, so setOnGalleryClickListener must be called before
        // holders are created.
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_row, parent, false), mGalleryClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Message item = messageList.get(position);
        ((AlbumViewHolder) holder).onBindGalleryViewHolder(item, showTags, position);
        // Fires on every bind of a message whose comments are still null, asking for one comment,
        // until the caller sets comments.
        if (messageList.get(position).comments == null)
            commentSingle.commentApi(item.messageCode, 1);

    }

    @Override
    public int getItemViewType(int position) {
        Message item = messageList.get(position);
        // A value of -1 means no tag type, and then the default type 0 from RecyclerView is used.
        if (item.getTagType() != -1) {//if its tag, return tag type of message
            return item.getTagType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList != null ? messageList.size() : 0;
    }

    public void setOnGalleryClickListener(OnGalleryItemClickListener listener) {
        this.mGalleryClickListener = listener;
    }

    public void setShowTags(boolean showFlipTags) {
        this.showTags = showFlipTags;
    }

    public void clearList() {
        this.messageList.clear();
    }

    public ArrayList<Message> getAdapterData() {
        return this.messageList;
    }

    public interface commentSingle {
        public void commentApi(String messageid, int limit);
    }

}
