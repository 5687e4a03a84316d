/*
 * Shows messages as notice-board cards in a RecyclerView. Each card has a post-type label, the
 * title and, when the message carries assets, a thumbnail of the first asset plus a "+N" count of
 * the others. A tap sends the message to an OnGalleryItemClickListener. Each holder records the
 * left margins its layout had when inflated. Binding can then give the first card its own margin
 * and put the recorded margin back at every other position.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.wall.ui.OnGalleryItemClickListener;

import java.util.ArrayList;

public class HomeNoticeBoardAdapter extends RecyclerView.Adapter<HomeNoticeBoardAdapter.NoticeBoardAdapterVH> {
    Context mContext;
    /**
     * May be null; getItemCount then returns zero.
     */
    ArrayList<Message> messageList;
    private OnGalleryItemClickListener clickListener;

    public HomeNoticeBoardAdapter(ArrayList<Message> messageList, Context mContext, OnGalleryItemClickListener onGalleryItemClickListener) {
        this.messageList = messageList;
        this.mContext = mContext;
        this.clickListener = onGalleryItemClickListener;

    }

    @Override
    public NoticeBoardAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.layout_home_noticeboard_item, parent, false);

        return new NoticeBoardAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(NoticeBoardAdapterVH holder, int position) {
        final Message message = messageList.get(position);
        holder.postType.setText(DisplayUtils.getPostTypeName(message.type));

        // LayoutParams margins are in pixels, so the first card is indented by 45 px whatever the
        // screen density. Every other position gets the margin saved in the holder, which undoes
        // the indent when a holder first bound at position 0 is reused further down the list.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.postType.getLayoutParams();
        params.leftMargin = position == 0 ? 45 : holder.postTypeLeftMargin;
        holder.postType.setLayoutParams(params);

        RelativeLayout.LayoutParams cardViewparams = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
        cardViewparams.leftMargin = position == 0 ? 45 : holder.cardViewLeftMargin;
        holder.cardView.setLayoutParams(cardViewparams);

        holder.postTitle.setText(message.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument passed here is always false.
                clickListener.onGalleryDetailsClick(message, false);
            }
        });

        // Assets are read only when both messageAssets and its list exist; a message missing
        // either is shown as text only.
        ArrayList<Asset> assets = null;

        if(message.messageAssets != null && message.messageAssets.assets != null)
            assets = message.messageAssets.assets;

        if (assets != null && assets.size() >= 1) {
            holder.attachmentImage.setVisibility(View.VISIBLE);
            // With an attachment the title is held to one line; without one it may use up to 100
            // lines.
            holder.postTitle.setMaxLines(1);

            if (assets.size() > 1) {
                holder.attachmentCount.setVisibility(View.VISIBLE);
                // Counts the assets after the first: three assets show "+2", and a single asset
                // hides the count.
                holder.attachmentCount.setText("+" + (assets.size() - 1));
            } else {
                holder.attachmentCount.setVisibility(View.GONE);
            }

            // Only the first asset is shown; its url is appended to a fixed base address to form
            // the image location.
            String fullImageUrl = "https://assets-cdn.example/" + assets.get(0).url;

            String type = assets.get(0).fileType;

            // The file type is compared ignoring case. Images are loaded from the URL; pdf,
            // document, excel and zip get a bundled icon, with zip sharing the document icon. A
            // type matching none of these sets no drawable, so the view keeps what it last showed.
            if (type.equalsIgnoreCase("image")) {
                DisplayUtils.loadImageIntoImageViewFitCenter(holder.itemView.getContext(), fullImageUrl,
                        holder.attachmentImage);
            } else if (type.equalsIgnoreCase("pdf")) {
                holder.attachmentImage.setImageResource(R.drawable.ic_pdf_svg);
            } else if (type.equalsIgnoreCase("document")) {
                holder.attachmentImage.setImageResource(R.drawable.ic_word_svg);
            } else if (type.equalsIgnoreCase("excel")) {
                holder.attachmentImage.setImageResource(R.drawable.ic_excel_svg);
            } else if (type.equalsIgnoreCase("zip")) {
                holder.attachmentImage.setImageResource(R.drawable.ic_word_svg);
            }

        } else {
            // Both views are hidden here because a reused holder may have last shown a message
            // with attachments.
            holder.attachmentImage.setVisibility(View.GONE);
            holder.attachmentCount.setVisibility(View.GONE);
            holder.postTitle.setMaxLines(100);
        }
    }

    @Override
    public int getItemCount() {
        return messageList != null ? messageList.size() : 0;
    }

    public class NoticeBoardAdapterVH extends RecyclerView.ViewHolder {
        TextView postTitle;
        TextView postType;
        TextView attachmentCount;
        ImageView attachmentImage;
        CardView cardView;
        int postTypeLeftMargin;
        int cardViewLeftMargin;

        public NoticeBoardAdapterVH(View view) {
            super(view);
            postTitle = view.findViewById(R.id.post_title);
            postType = view.findViewById(R.id.post_type);
            attachmentCount = view.findViewById(R.id.attachment_count);
            attachmentImage = view.findViewById(R.id.attachment_image);
            cardView = view.findViewById(R.id.card_view);
            // Read once, straight after inflation and before any bind changes them. These are the
            // values onBindViewHolder puts back for positions other than 0.
            postTypeLeftMargin = ((RelativeLayout.LayoutParams) postType.getLayoutParams()).leftMargin;
            cardViewLeftMargin = ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin;
        }
    }
}
