/*
 * Binds one home row that lists messages horizontally, either as wall posts or as school
 * notice-board items. The constructor's type works both as the view type and as the mode switch,
 * choosing the adapter, header text, "more" screen and analytics labels. setWallData must run
 * before binding, and a null list hides the row. Tapping a message opens TagsCommonActivity with a
 * detail fragment picked from the message's tag type, plus its comment and like settings.
 */
package com.evvalor.educomp.home.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.home.adapter.HomeNoticeBoardAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.home.adapter.HomeWallAdapter;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.ui.OnGalleryItemClickListener;

import java.util.ArrayList;

public class HomeNoticeBoardType implements HomeViewHolderFactory.RowType{
    private ArrayList<Message> messageList;
    LogEventRequest logEventRequest=new LogEventRequest();

    private Context context;
    /**
     * Any value other than WALL_ROW_TYPE is handled as the notice board.
     */
    private int type;
    public HomeNoticeBoardType(Context context, int type) {
        this.context = context;
        this.type=type;
    }

    @Override
    public int getViewType() {
        return type;
    }

    /**
     * Message item click listener
     * @return listener that opens the clicked message's details
     */
    public OnGalleryItemClickListener getOnClickListener() {
        return galleryItemClickListener;
    }

    /**
     * One listener instance is shared by every item in both modes; only the details click does
     * anything.
     */
    private OnGalleryItemClickListener galleryItemClickListener= new OnGalleryItemClickListener() {
        @Override
        public void onGalleryImageClick(String imagePath) {
        }

        @Override
        public void onGalleryDetailsClick(Message message, boolean isCommentClick) {

            String messageCode=message.messageCode;
            // A message with no code is ignored: no screen opens and nothing is tracked.
            if(messageCode!=null) {
                Intent intent = new Intent(context, TagsCommonActivity.class);
                Bundle bundle = new Bundle();
                // Tag types 1, 4, 5 and 6 open the album detail, 2 the announcement, and 3 the
                // homework; any other value adds no fragment_type extra.
                switch (message.getTagType()) {
                    case 1:
                        bundle.putInt("fragment_type",TagsCommonActivity.TYPE_ALBUM_DETAIL);
                        break;
                    case 2:
                        bundle.putInt("fragment_type",TagsCommonActivity.TYPE_ANNOUNCEMENT_DETAIL);
                        break;
                    case 3:
                        bundle.putInt("fragment_type",TagsCommonActivity.TYPE_HOMEWORK_DETAIL);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        bundle.putInt("fragment_type",TagsCommonActivity.TYPE_ALBUM_DETAIL);
                        break;
                }
                bundle.putString("messageCode", messageCode);
                bundle.putString("message_type", message.type);
                // Comment settings come from the first comment entry only; a null or empty list
                // gives "" and a count of 0.
                bundle.putString("comment_setting",(message.comments!=null&&message.comments.size()>0)?message.comments.get(0).commentSetting:"");
                bundle.putInt("comment_count",(message.comments!=null&&message.comments.size()>0)?message.comments.get(0).commentCount:0);
                bundle.putBoolean("comment_click", isCommentClick);
                bundle.putBoolean("like_setting", message.likeSetting);
                intent.putExtras(bundle);
                context.startActivity(intent);

                if (type == WALL_ROW_TYPE) {
                    // refId is set on the shared request object and stays set, so later header
                    // "More_Clicked" events carry the last clicked message code.
                    logEventRequest.refId = message.messageCode;
                    Utils.trackEvent(context, "Fliplearn_wall", "Student_Home",
                            "Post_Clicked", logEventRequest);
                } else {
                    logEventRequest.refId = message.messageCode;
                    Utils.trackEvent(context, "School_Noticeboard", "Student_Home",
                            "Clicked", logEventRequest);
                }
            }
        }

        @Override
        public void onGalleryEditClick(Message message) {

        }

        @Override
        public void onGalleryLikeClick(Message message) {
        }

        @Override
        public void onCommentSendClick(Message message, String comment) {

        }
    };

    public void setWallData(ArrayList<Message> messageList) {
        this.messageList = messageList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final HomeViewHolderFactory.HomeItemViewHolder holder = (HomeViewHolderFactory.HomeItemViewHolder) h;
        holder.homeItemRecycler.setNestedScrollingEnabled(false);

        // A new horizontal layout manager is attached on every bind.
        LinearLayoutManager layoutManager=new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.homeItemRecycler.setLayoutManager(layoutManager);
        holder.itemMoreText.setVisibility(View.VISIBLE);

        // An empty but non-null list still shows the row, with an empty list inside it.
        if(this.messageList!=null){
            holder.itemParentLayout.setVisibility(View.VISIBLE);
            if(type==WALL_ROW_TYPE){
                HomeWallAdapter adapter=new HomeWallAdapter(messageList,context,getOnClickListener() );
                holder.homeItemRecycler.setAdapter(adapter);
                holder.itemTypeText.setText("Fliplearn Wall");
                // The header opens the full wall list; the notice-board branch below opens the
                // notice-board screen instead.
                holder.itemTypeHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.trackEvent(context, "Fliplearn_wall", "Student_Home",
                                "More_Clicked", logEventRequest);
                        Intent intent = new Intent(context, TagsCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_FLIPLEARN_WALL);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else {
                HomeNoticeBoardAdapter adapter=new HomeNoticeBoardAdapter(messageList,context,getOnClickListener() );
                holder.homeItemRecycler.setAdapter(adapter);
                holder.itemTypeText.setText("School Notice Board");
                holder.itemTypeHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.trackEvent(context, "School_Noticeboard", "Student_Home",
                                "More_Clicked", logEventRequest);
                        Intent intent = new Intent(context, TagsCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_NOTICEBOARD);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

        } else{
            holder.itemParentLayout.setVisibility(View.GONE);
        }
    }
}
