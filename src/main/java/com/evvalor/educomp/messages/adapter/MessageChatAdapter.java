/*
 * Feeds a RecyclerView chat screen from a map of date keys to message lists. The map is flattened
 * into one list where each key's messages are followed by a synthetic header message carrying the
 * key, and each row is bound either as a date header or as a chat bubble. updateMessagesMap merges
 * incoming pages into the map, at the front or back, then rebuilds the flat list and refreshes
 * every row. Bubbles of the logged-in user align right, others left with name and picture or
 * initials. Image thumbnails open a full-screen viewer and document icons start a download, both
 * through the adapter's shared onClick.
 */
package com.evvalor.educomp.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FileDownloadManager;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.util.CalenderUtils;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Its iteration order decides row order; clearList and front insertion of a new key replace it
     * with a synchronized LinkedHashMap.
     */
    private Map<String, List<Message>> messagesMap;
    /**
     * Flat rows derived from messagesMap by createMessagesList; the RecyclerView's positions index
     * into this list, so it must be rebuilt whenever the map changes.
     */
    private List<Message> messagesList;
    /**
     * Picture shown beside every message not posted by the logged-in user; when null or empty, the
     * poster's initials are shown instead.
     */
    private String targetUserPic;
    private Context mContext;
    private static final int TYPE_HEADER = 0;  // View type of a date header row
    private static final int TYPE_ITEM = 1;    // View type of a chat message row

    public MessageChatAdapter(Map<String, List<Message>> messagesMap, Context context) {
        this.messagesMap = messagesMap;
        // Builds messagesList right away so item counts and positions are valid before any
        // binding.
        createMessagesList(messagesMap);
        this.mContext = context;
    }

    /**
     * Only rows bound afterwards use the new picture; this does not trigger a refresh by itself.
     */
    public void setTargetProfilePic(String targetUserPic){
        this.targetUserPic = targetUserPic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_date_header, parent, false);
            return new DateViewHolder(itemView);
        }

        if (viewType == TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_item, parent,false);
            return new MessagesAdapterVH(view);
        }

        // Reached only for a view type that getItemViewType never returns.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The same list entry serves both row types: for a header it is the synthetic message
        // whose text is the date key.
        Message message = messagesList.get(position);
        if (holder instanceof MessagesAdapterVH) {

            MessagesAdapterVH messagesAdapterVH  = (MessagesAdapterVH) holder;

            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous message's state; a message with only attachments hides the text view.
            if(!DisplayUtils.isEmptyOrNull(message.messageText)){
                messagesAdapterVH.messageText.setVisibility(View.VISIBLE);
                messagesAdapterVH.messageText.setText(message.messageText);
            } else {
                messagesAdapterVH.messageText.setVisibility(View.GONE);
            }

            messagesAdapterVH.msgTime.setText(CalenderUtils.getDisplayableTime(message.created));

            // Ownership is decided by comparing the poster's uuid with the logged-in user's uuid;
            // own bubbles drop the poster details and are pinned to the right edge.
            if(message.postedByUuid.equals(UserAgent.getInstance().getLoggedInUser().uuid)){

                messagesAdapterVH.postedByDetailLayout.setVisibility(View.GONE);
                messagesAdapterVH.chatCard.setBackgroundResource(R.color.chat_item_color);

                // Fresh params replace whatever alignment a recycled holder had, so a left rule
                // never lingers on a right-aligned bubble, and vice versa below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                messagesAdapterVH.chatCardLayout.setLayoutParams(params);

            } else {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                messagesAdapterVH.chatCardLayout.setLayoutParams(params);

                messagesAdapterVH.postedByDetailLayout.setVisibility(View.VISIBLE);
                messagesAdapterVH.postedByName.setText(message.postedByName);
                messagesAdapterVH.chatCard.setBackgroundResource(R.color.white);

                // The same target picture is used for every other poster; without it the poster's
                // initials stand in for the image.
                if (!DisplayUtils.isEmptyOrNull(targetUserPic)) {
                    DisplayUtils.loadImageWithSvgPlaceHolder(mContext, targetUserPic,R.drawable.ic_default_user, messagesAdapterVH.postedByPic);
                    messagesAdapterVH.postedByInitials.setVisibility(View.GONE);
                } else {
                    messagesAdapterVH.postedByInitials.setText(DisplayUtils.getInitialsFromName(message.postedByName));
                    messagesAdapterVH.postedByInitials.setVisibility(View.VISIBLE);
                }
            }

            if(message.messageAssets != null){
                messagesAdapterVH.assetsContainer.setVisibility(View.VISIBLE);
                bindAttachmentView(message, mContext, messagesAdapterVH);
            }  else {
                messagesAdapterVH.assetsContainer.setVisibility(View.GONE);
            }

        } else if(holder instanceof DateViewHolder){

            DateViewHolder dateViewHolder  = (DateViewHolder) holder;
            // The header's text is the map key, so it is compared with today's and yesterday's
            // date strings as CalenderUtils formats them; a key equal to today's formatted date
            // shows Today, anything else is reformatted for display.
            if(!DisplayUtils.isEmptyOrNull(message.messageText) && message.messageText.equals(CalenderUtils.getFormattedDateFromMillis(System.currentTimeMillis()))){
                dateViewHolder.dateText.setText("Today");
            } else if(!DisplayUtils.isEmptyOrNull(message.messageText) && message.messageText.equals(CalenderUtils.getYesterdayDateString())){
                dateViewHolder.dateText.setText("Yesterday");
            } else {
                dateViewHolder.dateText.setText(CalenderUtils.changeDateFormat(message.messageText));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been built.
        return messagesList != null ? messagesList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Synthetic rows made by createMessagesList carry type_date, compared ignoring case; every
        // other message is a chat item.
        if (messagesList.get(position).type.equalsIgnoreCase("type_date")) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.header_id);
        }
    }

    class MessagesAdapterVH extends RecyclerView.ViewHolder {

        private TextView messageText, postedByName, msgTime, postedByInitials;
        private RelativeLayout chatCard, chatCardLayout, postedByDetailLayout;
        private CircleImageView postedByPic;
        private LinearLayout assetsContainer;

        MessagesAdapterVH(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.message_text);
            postedByName = itemView.findViewById(R.id.posted_by_name);
            msgTime = itemView.findViewById(R.id.msg_time);
            postedByInitials = itemView.findViewById(R.id.user_initials);
            chatCard = itemView.findViewById(R.id.chat_layout);
            chatCardLayout = itemView.findViewById(R.id.chat_card);
            postedByDetailLayout = itemView.findViewById(R.id.posted_by_layout);
            assetsContainer = itemView.findViewById(R.id.assets_container);
            postedByPic = itemView.findViewById(R.id.user_profile_pic);
        }
    }

    public void clearList(){
        // Replaces the map instead of clearing it, so the previous map object is not modified;
        // later updates merge into the new empty one.
        messagesMap = Collections.synchronizedMap(new LinkedHashMap<String, List<Message>>());
        messagesList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live flat list including header rows, not a copy; changes made through it bypass
     * messagesMap.
     */
    public List<Message> getAdapterData(){
        return messagesList;
    }

    /**
     * Merges pages keyed by date: for an existing key the new messages are prepended or appended
     * to that key's list; a new key goes to the end of the map, or with isAddOnTop to its front.
     * For example, map {A, B} plus {C} on top gives {C, A, B}. Null input changes nothing and does
     * not refresh.
     */
    public void updateMessagesMap(Map<String, List<Message>> messages, boolean isAddOnTop){

        if(messages != null){

            for(Map.Entry<String, List<Message>> entry : messages.entrySet()){

                String key = entry.getKey();
                List<Message> values = entry.getValue();

                if(messagesMap.containsKey(key)){
                  if(isAddOnTop){
                      // Mutates the list already stored under the key, so that list must accept
                      // insertion.
                      messagesMap.get(key).addAll(0, values);
                  } else {
                      messagesMap.get(key).addAll(values);
                  }
                } else {

                    if(isAddOnTop){
                        Map<String, List<Message>> tempMap = Collections.synchronizedMap(new LinkedHashMap<String, List<Message>>());
                        // Putting the new key first and then the old entries keeps the old order
                        // after it, since LinkedHashMap only appends new keys.
                        tempMap.put(key,values);
                        tempMap.putAll(messagesMap);
                        messagesMap  = tempMap;
                    } else {
                        messagesMap.put(key, values);
                    }
                }
            }

            // The whole flat list is rebuilt and all rows refreshed, even if only one key changed.
            createMessagesList(messagesMap);
        }
    }

    /**
     * Each key's messages are added first and its header after them, so map {D1: [m1, m2]} yields
     * rows m1, m2, header D1; a key with an empty list still yields a header.
     */
    private void createMessagesList(Map<String, List<Message>> messages){

        List<Message> messageObjectList = new ArrayList<>();

        if(messages != null){

            for(Map.Entry<String, List<Message>> entry : messages.entrySet()){

                String key = entry.getKey();
                List<Message> values = entry.getValue();

                messageObjectList.addAll(values);

                //create date object
                Message message = new Message();
                message.type = "type_date";
                message.messageText = key;
                messageObjectList.add(message);
            }
        }

        // Assigned as a new list, so a list obtained earlier from getAdapterData no longer
        // reflects the adapter.
        this.messagesList = messageObjectList;

        notifyDataSetChanged();
    }

    /**
     * Rebuilds a bubble's attachment area: one vertical block of image thumbnails first, then one
     * row per recognised document type, each with a download icon.
     */
    private void bindAttachmentView(Message galleryDetail, Context context, MessagesAdapterVH holder) {

        String assetUrl, assetType;
        ArrayList<Asset> assets = galleryDetail.messageAssets.assets;

        if (assets != null && assets.size() >= 1) {
            //attachments exists
            holder.assetsContainer.setVisibility(View.VISIBLE);
            // Holders are recycled, so views from the previous message are removed before this
            // message's are added.
            holder.assetsContainer.removeAllViews();
            LinearLayout imagesLay = new LinearLayout(context);
            imagesLay.setOrientation(LinearLayout.VERTICAL);

            //Setting images
            for (int i = 0; i < assets.size(); i++) {
                // Asset urls are relative and get the same fixed base prefix here, in the second
                // loop and in onClick.
                assetUrl = "https://cdn.example/" + assets.get(i).url;
                assetType = assets.get(i).fileType;
                View view = LayoutInflater.from(context).inflate(R.layout.gallery_images_item_layout, null);
                ImageView galleryAssetImage = view.findViewById(R.id.gallery_asset_img);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (assetType.equalsIgnoreCase("image")) {
                    DisplayUtils.loadImageWithSvgPlaceHolder(context, assetUrl, R.drawable.ic_default_image, galleryAssetImage);
                    // Each thumbnail carries two tags: the keyed one holds the whole message for
                    // the viewer, the plain one the thumbnail's index among images, read before
                    // addView so the first image gets 0.
                    galleryAssetImage.setTag(R.id.assets_container, galleryDetail);
                    galleryAssetImage.setOnClickListener(this);
                    galleryAssetImage.setTag(imagesLay.getChildCount());
                    imagesLay.addView(view);
                }
                // Sizes are in pixels; these params are set on non-image views too, though those
                // are never added.
                layoutParams.width = 700;
                layoutParams.height = 550;
                layoutParams.bottomMargin = 25;
                view.setLayoutParams(layoutParams);

            }
            holder.assetsContainer.addView(imagesLay);

            for (int i = 0; i < assets.size(); i++) {
                assetUrl = "https://cdn.example/" + assets.get(i).url;
                assetType = assets.get(i).fileType;
                View rootView = LayoutInflater.from(context).inflate(R.layout.layout_wall_doc, null);
                TextView fileName = rootView.findViewById(R.id.file_name);
                ImageView downIcon = rootView.findViewById(R.id.file_download_icon);
                ImageView fileIcon = rootView.findViewById(R.id.file_type_icon);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = 700;
                layoutParams.bottomMargin = 20;
                rootView.setLayoutParams(layoutParams);
                fileName.setText(assets.get(i).systemFilename);
                // Only pdf, document, excel and zip rows are added; other types, such as images,
                // get no row here even though their download icon is still wired.
                if (assetType.equalsIgnoreCase("pdf")) {
                    fileIcon.setImageResource(R.drawable.ic_pdf_svg);
                    holder.assetsContainer.addView(rootView);
                } else if (assetType.equalsIgnoreCase("document")) {
                    fileIcon.setImageResource(R.drawable.ic_word_svg);
                    holder.assetsContainer.addView(rootView);
                } else if (assetType.equalsIgnoreCase("excel")) {
                    fileIcon.setImageResource(R.drawable.ic_excel_svg);
                    holder.assetsContainer.addView(rootView);
                } else if (assetType.equalsIgnoreCase("zip")) {
                    fileIcon.setImageResource(R.drawable.ic_zip_svg);
                    holder.assetsContainer.addView(rootView);
                }
                downIcon.setOnClickListener(this);
                // The full URL stored on the icon is what onClick hands to the download manager.
                downIcon.setTag(assetUrl);
            }
        } else holder.assetsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all rows, so the clicked view's id decides the action and its tags
        // supply the data.
        if (view.getId() == R.id.file_download_icon) {
            FileDownloadManager.getInstance().startDownload((String) view.getTag(), mContext);
        } else if (view.getId() == R.id.gallery_asset_img) {
            Message gallery = (Message) view.getTag(R.id.assets_container);
            ArrayList<Asset> assets = gallery.messageAssets.assets;
            ArrayList<AttachmentFullScreenModel> assetArrayList = new ArrayList<>();
            // The tag counts only images, but the viewer list also holds videos, so the index is
            // remapped: assets [video, image, image] with the second thumbnail clicked (tag 1) put
            // the video at 0 and the images at 1 and 2, giving position 2.
            int imageIndex = (Integer) view.getTag();
            int position = imageIndex;
            int imagesSeen = 0;
            for (Asset asset : assets) {
                if (asset.fileType.equalsIgnoreCase("image")) {
                    if (imagesSeen++ == imageIndex) position = assetArrayList.size();
                    assetArrayList.add(new AttachmentFullScreenModel(asset.fileType, "https://cdn.example/" + asset.url));
                }
                // Videos match only the exact lowercase type, while images match ignoring case.
                if (asset.fileType.equals("video"))
                    assetArrayList.add(new AttachmentFullScreenModel(asset.fileType, "https://cdn.example/" + asset.url));
            }
            Intent intent = new Intent(mContext, AttachmentViewerActivity.class);
            // The position travels as a string extra.
            intent.putExtra("position", position + "");
            intent.putExtra("gallery", gallery);
            intent.putParcelableArrayListExtra("asset", assetArrayList);
            mContext.startActivity(intent);
        }
    }
}
