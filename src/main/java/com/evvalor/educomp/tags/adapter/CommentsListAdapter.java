/*
 * Binds comment records into RecyclerView rows, each showing the commenter's first name, the
 * comment text, its display time and a profile picture or initials. The list is the caller's own
 * ArrayList, used without copying, and getAdapterData hands that same list back. This lets the
 * caller add or remove comments and then notify the adapter.
 */
package com.evvalor.educomp.tags.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentsListAdapter extends
        RecyclerView.Adapter<CommentsListAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<CreateCommentResponse.CommentResponseData> commentList;

    public CommentsListAdapter(ArrayList<CreateCommentResponse.CommentResponseData> commentResponseData) {
        commentList = commentResponseData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wall_comment_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CreateCommentResponse.CommentResponseData data = commentList.get(position);
        holder.userTitle.setText(data.firstName);
        holder.userComment.setText(data.comment);
        // Raises the line cap on each bind so that long comments show in full, whatever limit the
        // layout sets.
        holder.userComment.setMaxLines(200);
        holder.commentTime.setText(data.displayTime);

        // Gives DisplayUtils the image URL, the first name and both views, and it decides what the
        // row shows.
        DisplayUtils.setUserPicOrInitials(data.profileImg, data.firstName, holder.userPic,
                holder.userInitials,
                holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        return commentList != null ? commentList.size() : 0;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the rows once the adapter
     * is notified.
     */
    public ArrayList<CreateCommentResponse.CommentResponseData> getAdapterData() {
        return commentList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does not repeat findViewById
         * calls.
         */
        public TextView userTitle, userComment, userInitials, commentTime;
        public CircleImageView userPic;

        public MyViewHolder(View view) {
            super(view);
            userInitials = (TextView) view.findViewById(R.id.user_initials);
            userTitle = (TextView) view.findViewById(R.id.user_title);
            userComment = (TextView) view.findViewById(R.id.comment_text);
            commentTime = (TextView) view.findViewById(R.id.comment_time);
            userPic = (CircleImageView) view.findViewById(R.id.user_profile_pic);
        }
    }

}
