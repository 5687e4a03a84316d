package com.evvalor.educomp.messages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.CircleView;
import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Conversation list. Each row shows the user, their role, the last message or attachment type, its
 * time and the unread count.
 */
public class MessagesListAdapter extends RecyclerView.Adapter<MessagesListAdapter.MessagesAdapterVH> {

    private List<MessageListResponse.MessageUser> messagesList;
    private Context mContext;
    private OnClickItems mClickListener;

    public MessagesListAdapter(List<MessageListResponse.MessageUser> messagesList, Context mContext, OnClickItems mItemClickListener) {
        this.messagesList = messagesList;
        this.mContext = mContext;
        this.mClickListener = mItemClickListener;
    }

    @Override
    public MessagesAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessagesAdapterVH(LayoutInflater.from(mContext).inflate(R.layout.layout_message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagesAdapterVH holder, final int position) {

        final MessageListResponse.MessageUser messageUser = messagesList.get(position);

        holder.userName.setText(messageUser.userName);

        // roleList is a string, so contains is a substring match. isParentOf must also be
        // non-empty for the "Parent of" label.
        if (!DisplayUtils.isEmptyOrNull(messageUser.roleList) && messageUser.roleList.contains("Parent") && !DisplayUtils.isEmptyOrNull(messageUser.isParentOf)) {
            holder.userRole.setText("Parent of " + messageUser.isParentOf);
        } else {
            holder.userRole.setText(messageUser.roleList);
        }

        if(messageUser.messageDetail != null){

            // created must be "date time" separated by a space. Its date part must match the
            // getFormattedDateFromMillis format to be recognised as today or yesterday.
            if(!DisplayUtils.isEmptyOrNull(messageUser.messageDetail.created) && messageUser.messageDetail.created.split(" ")[0].equals(CalenderUtils.getFormattedDateFromMillis(System.currentTimeMillis()))){
                // A message from today shows only its time. A message from yesterday shows
                // "Yesterday". Anything older shows date and month.
                holder.msgTime.setText(CalenderUtils.getDisplayableTime(messageUser.messageDetail.created));
            } else if(!DisplayUtils.isEmptyOrNull(messageUser.messageDetail.created) && messageUser.messageDetail.created.split(" ")[0].equals(CalenderUtils.getYesterdayDateString())) {
                holder.msgTime.setText("Yesterday");
            } else {
                holder.msgTime.setText(CalenderUtils.getDisplayableDateMonth(messageUser.messageDetail.created));
            }

            if(messageUser.messageDetail.assetDetail != null && messageUser.messageDetail.assetDetail.assets != null && messageUser.messageDetail.assetDetail.assets.size() > 0){
                // Only the first asset decides the preview text and icon.
                updateAttachmentTypes(messageUser.messageDetail.assetDetail.assets.get(0), holder);
            } else {
                holder.userMsg.setText(messageUser.messageDetail.messageText);
            }
        }

        if (!DisplayUtils.isEmptyOrNull(messageUser.profilePicture)) {
            DisplayUtils.loadImageWithSvgPlaceHolder(mContext, messageUser.profilePicture,R.drawable.ic_default_user, holder.userPic);
            holder.userInitials.setVisibility(View.GONE);
        } else {
            holder.userInitials.setText(DisplayUtils.getInitialsFromName(messageUser.userName));
            holder.userInitials.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before calling the listener so that the listener can read the
                // clicked row's model from the view.
                v.setTag(messageUser);
                mClickListener.onClickRecyclerViewItem(v);
            }
        });

        // unreadMessageCount must be a decimal integer string, otherwise parseInt throws. Zero or
        // negative hides the badge.
        if(!DisplayUtils.isEmptyOrNull(messageUser.unreadMessageCount) && Integer.parseInt(messageUser.unreadMessageCount) > 0){
            holder.unReadCount.setVisibility(View.VISIBLE);
            holder.unReadCount.setTitleText(messageUser.unreadMessageCount);
            holder.userName.setTypeface(holder.userName.getTypeface(), Typeface.BOLD);
            holder.userMsg.setTypeface(holder.userMsg.getTypeface(), Typeface.BOLD);
        } else {
            holder.unReadCount.setVisibility(View.GONE);
            holder.userName.setTypeface(holder.userName.getTypeface(), Typeface.NORMAL);
            holder.userMsg.setTypeface(holder.userMsg.getTypeface(), Typeface.NORMAL);
        }
    }

    //Views  filling methods
    private void updateAttachmentTypes(MessageListResponse.Asset fileDetails, MessagesAdapterVH vh) {

        // The word icon is the default. It also covers "document" and any unknown type, which is
        // labelled "Attachment".
        int drawable = R.drawable.ic_word_svg;

        if (fileDetails.fileType.equalsIgnoreCase("image")) {
            drawable = R.drawable.ic_image_svg;
            vh.userMsg.setText("Image");
        } else if (fileDetails.fileType.equalsIgnoreCase("document")) {
            vh.userMsg.setText("Document");
        } else if (fileDetails.fileType.equalsIgnoreCase("pdf")) {
            drawable = R.drawable.ic_pdf_svg;
            vh.userMsg.setText("Document");
        } else if (fileDetails.fileType.equalsIgnoreCase("excel")) {
            drawable = R.drawable.ic_excel_svg;
            vh.userMsg.setText("Document");

        } else if (fileDetails.fileType.equalsIgnoreCase("zip")) {
            drawable = R.drawable.ic_zip_svg;
            vh.userMsg.setText("Document");
        } else
            vh.userMsg.setText("Attachment");

        vh.userMsg.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        // Padding between icon and text, in pixels.
        vh.userMsg.setCompoundDrawablePadding(25);
    }

    @Override
    public int getItemCount() {
        return messagesList != null ? messagesList.size() : 0;
    }

    class MessagesAdapterVH extends RecyclerView.ViewHolder {

        private TextView userName, userRole;
        private TextView userInitials, userMsg, msgTime;
        private CircleImageView userPic;
        private CircleView unReadCount;

        MessagesAdapterVH(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userInitials = itemView.findViewById(R.id.user_initials);
            userMsg = itemView.findViewById(R.id.user_last_msg);
            userRole = itemView.findViewById(R.id.user_role);
            msgTime = itemView.findViewById(R.id.user_msg_time);
            userPic = itemView.findViewById(R.id.user_profile_pic);
            unReadCount = itemView.findViewById(R.id.msg_count);
        }
    }

    public void clearList(){
        this.messagesList.clear();
    }

    public List<MessageListResponse.MessageUser> getAdapterData(){
        return this.messagesList;
    }

}
