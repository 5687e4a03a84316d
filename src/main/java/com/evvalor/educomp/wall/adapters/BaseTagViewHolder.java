/*
 * Lays out the attachments of a wall message inside the holder's scroll_layout and reacts to taps
 * on them. bindAttachmentView makes two passes over the message's asset list. The first pass
 * builds a horizontal row of up to three image or video tiles, and the second builds a vertical
 * list of up to four document entries with download buttons. Each tile carries the message and its
 * row index as tags, and onClick reads them back to open the full-screen viewer; a download button
 * instead carries a URL tag, which onClick uses to start a download. The context stored during
 * binding is the one onClick later uses for downloads.
 */
package com.evvalor.educomp.wall.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FileDownloadManager;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.util.VideoThumbLoader;

import java.util.ArrayList;

/**
 * Base view holder for wall items; binds the attachment strip of a message.
 */
public class BaseTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.scroll_layout)
    LinearLayout scroll_layout;
    /**
     * Replaced on each bindAttachmentView call; onClick uses it for downloads and event tracking.
     */
    private Context mContext;
    /**
     * One loader per holder, reused for video thumbnails across binds.
     */
    private VideoThumbLoader mVideoThumbLoader;

    public BaseTagViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mVideoThumbLoader = new VideoThumbLoader();
    }

    /**
     * A message with no asset container, no asset list or an empty list hides the strip and adds
     * nothing.
     */
    public void bindAttachmentView(Message post, Context context) {
        this.mContext = context;
        ArrayList<Asset> mediaList = (post.messageAssets != null && post.messageAssets.assets != null) ? post.messageAssets.assets : null;
        if (mediaList != null && mediaList.size() >= 1) {
            scroll_layout.setVisibility(View.VISIBLE);
            // Holders are recycled, so tiles from the previous message are removed before the new
            // ones are added.
            scroll_layout.removeAllViews();
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                    LinearLayout.LayoutParams.MATCH_PARENT // height
            );
            row.setLayoutParams(rowParam);

            /****** Create Document layout with the help of linear layout and add views on it *******/
            LinearLayout row1 = new LinearLayout(mContext);
            row1.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rowParam1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                    LinearLayout.LayoutParams.MATCH_PARENT // height
            );
            row1.setLayoutParams(rowParam1);

            // Both passes walk the full list but stop early once their container is full.
            int n = mediaList.size();
            for (int i = 0; i < n; i++) {
                // Stops at three tiles; with five images, for example, indices 0, 1 and 2 become
                // tiles and the loop exits when i is 3.
                if (row.getChildCount() > 2) {
                    break;
                }
                // The asset url is a path appended to the media host.
                String s1 = "https://media-cdn.example/" + mediaList.get(i).url;
                String filetype  = DisplayUtils.ToString(mediaList.get(i).fileType);
                View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_images_item_layout, null);
                ImageView feedImage = (ImageView) view.findViewById(R.id.gallery_asset_img);
                TextView count = (TextView) view.findViewById(R.id.asset_count);
                ImageView playVideo = (ImageView) view.findViewById(R.id.play_video_btn);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                        LinearLayout.LayoutParams.MATCH_PARENT // height
                );
                imageLayoutParams.weight = 1;
                // Fixed height in pixels; weight 1 splits the row width evenly among the tiles.
                imageLayoutParams.height = 400;

                // Assets of any other type create no tile, and the loop moves on to the next
                // asset.
                if (filetype.equalsIgnoreCase("image")) {
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.ic_default_image)
                            .error(R.drawable.ic_default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop();
                    Glide.with(mContext).load(s1).apply(options).into(feedImage);
                    playVideo.setVisibility(View.GONE);
                    feedImage.setTag(R.id.scroll_layout, post);
                    feedImage.setOnClickListener(this);
                    // Index among the tiles, which onClick reads as the viewer start position. It
                    // matches the index in the viewer list because both keep only image and video
                    // assets, in list order.
                    feedImage.setTag(row.getChildCount());
                    row.addView(view);

                } else if (filetype.equalsIgnoreCase("video")) {
                    feedImage.setTag(s1);
                    feedImage.setImageResource(R.drawable.ic_type_image_icon);
                    // The placeholder icon shows until the thumbnail loader fills the image.
                    mVideoThumbLoader.showThumbByAsynctack(s1, feedImage);
                    playVideo.setVisibility(View.VISIBLE);
                    feedImage.setTag(R.id.scroll_layout, post);
                    feedImage.setOnClickListener(this);
                    feedImage.setTag(row.getChildCount());
                    row.addView(view);
                }
                // The overlay appears only on the third tile and only when there are more than
                // three assets; with five assets it reads "+3", which is 5 minus 2.
                if (row.getChildCount() == 3 && mediaList.size() > 3) {
                    count.setVisibility(View.VISIBLE);
                    count.setText("+" + (mediaList.size() - 2));
                } else {
                    count.setVisibility(View.GONE);
                }
                // Every tile except the third one and the last asset gets a 15 pixel gap on its
                // right.
                if (row.getChildCount() != 3) {
                    if (i != mediaList.size() - 1) {
                        imageLayoutParams.rightMargin = 15;
                    }
                }
                view.setLayoutParams(imageLayoutParams);

            }
            scroll_layout.addView(row);
            for (int i = 0; i < n; i++) {
                // Stops after four document entries.
                if (row1.getChildCount() > 3) {
                    break;
                }
                String s1 = "https://media-cdn.example/" + mediaList.get(i).url;
                String filetype  = DisplayUtils.ToString(mediaList.get(i).fileType);
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wall_doc, null);

                TextView fileName = (TextView) view.findViewById(R.id.file_name);
                ImageView downloadFileIcon = (ImageView) view.findViewById(R.id.file_download_icon);
                ImageView feedImage = (ImageView) view.findViewById(R.id.file_type_icon);

                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                        LinearLayout.LayoutParams.MATCH_PARENT // height
                );
                imageLayoutParams.weight = 1;
                imageLayoutParams.topMargin = 20;
                view.setLayoutParams(imageLayoutParams);
                // Shows systemFilename, not the url.
                fileName.setText(mediaList.get(i).systemFilename);

                // The type match ignores case; assets of any other type, including images and
                // videos, are not added to this list.
                if (filetype.equalsIgnoreCase("pdf")) {
                    feedImage.setImageResource(R.drawable.ic_pdf_svg);
                    row1.addView(view);

                } else if (filetype.equalsIgnoreCase("document")) {
                    feedImage.setImageResource(R.drawable.ic_word_svg);
                    row1.addView(view);

                } else if (filetype.equalsIgnoreCase("excel")) {
                    feedImage.setImageResource(R.drawable.ic_excel_svg);
                    row1.addView(view);

                }else if (filetype.equalsIgnoreCase("zip")) {
                    feedImage.setImageResource(R.drawable.ic_word_svg);
                    row1.addView(view);

                }

                // The tag holds the full media URL that onClick passes to the download manager.
                downloadFileIcon.setOnClickListener(this);
                downloadFileIcon.setTag(s1);

            }
            scroll_layout.addView(row1);

        } else {
            scroll_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Download buttons carry a URL tag, while image tiles carry the message and an index, so
        // the view id decides which tags are read.
        if (view.getId() == R.id.file_download_icon) {
            FileDownloadManager.getInstance().startDownload(((String) view.getTag()), mContext);

            Utils.trackEvent(mContext, "Noticeboard", "Noticeboard", "Attachment Download", null);
        } else if (view.getId() == R.id.gallery_asset_img || view.getId() == R.id.attachment_image) {

            // Tag stored under the scroll_layout key during binding.
            Message item = (Message) view.getTag(R.id.scroll_layout);
            ArrayList<Asset> mediaAsset =item.messageAssets.assets;
            ArrayList<AttachmentFullScreenModel> listItems = new ArrayList<>();
            for (Asset asset : mediaAsset) {
                // These checks ignore case, as binding does. Image and video URLs get the
                // host in front.
                if ("image".equalsIgnoreCase(asset.fileType) || "video".equalsIgnoreCase(asset.fileType)) {
                    listItems.add(new AttachmentFullScreenModel(asset.fileType, "https://media-cdn.example/" + asset.url));
                }
            }
            // The viewer receives the filtered image and video list and the tapped tile index,
            // sent as a string.
            Intent mIntent = new Intent(view.getContext(), AttachmentViewerActivity.class);
            mIntent.putExtra("position", "" + (int) view.getTag());
            mIntent.putParcelableArrayListExtra("asset", listItems);
            view.getContext().startActivity(mIntent);

        }
    }



}
