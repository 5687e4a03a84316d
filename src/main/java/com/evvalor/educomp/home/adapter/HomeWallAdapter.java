/*
 * Shows a list of Message items as wall cards, each with an optional cued YouTube video and a
 * feature image loaded through Glide. onCreateViewHolder inflates a row and, when the context is a
 * HomeScreen, registers the row's player view as an observer of that screen's lifecycle.
 * onBindViewHolder decides for each message whether the video is shown and which image is loaded.
 * Clicks on the video view and on the row both go to the shared OnGalleryItemClickListener. The
 * holder remembers the requested video id, so a video asked for before the player is ready is cued
 * in onReady.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.wall.ui.OnGalleryItemClickListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

public class HomeWallAdapter extends RecyclerView.Adapter<HomeWallAdapter.WallAdapterVH> {
    private OnGalleryItemClickListener clickListener;
    ArrayList<Message> messageList;
    Context mContext;

    public HomeWallAdapter(ArrayList<Message> messageList, Context context, OnGalleryItemClickListener clickListener) {
        this.messageList = messageList;
        this.mContext = context;
        this.clickListener = clickListener;
    }

    @Override
    public HomeWallAdapter.WallAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_wall_item, parent, false);
        YouTubePlayerView youTubePlayerView = view.findViewById(R.id.youtube_player_view);
        // Only a HomeScreen context ties the player view to a lifecycle; with any other context
        // the view is not registered as an observer.
        if (mContext != null && mContext instanceof HomeScreen) {
            ((HomeScreen) mContext).getLifecycle().addObserver(youTubePlayerView);
        }
        return new WallAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(HomeWallAdapter.WallAdapterVH holder, int position) {
        Message message = messageList.get(position);
        // The video is shown only when the type matches "youtubevideo" ignoring case and the link
        // is non-empty, so a type "YouTubeVideo" with link "abc" cues "abc". The link is used
        // directly as the video id.
        if (!DisplayUtils.isEmptyOrNull(message.featureAttachmentType) && message.featureAttachmentType.equalsIgnoreCase("youtubevideo") && !DisplayUtils.isEmptyOrNull(message.featureAttachmentLink)) {
            holder.youTubePlayerView.setVisibility(View.VISIBLE);
            holder.youTubePlayerView.setOnClickListener(v -> clickListener.onGalleryDetailsClick(message, false));
            holder.cueVideo(message.featureAttachmentLink);
        } else {
            // Holders are recycled, so the view must be hidden again here or a row could keep a
            // video from an earlier message.
            holder.youTubePlayerView.setVisibility(View.GONE);
        }
        if (message.messageFeatureAssets != null && message.messageFeatureAssets.assets != null && !message.messageFeatureAssets.assets.isEmpty()) {
            // Only the first asset is used, and its url is appended to a fixed CDN prefix.
            String img_url = "https://cdn.example/" + message.messageFeatureAssets.assets.get(0).url;
            // The default image is used both while loading and when the load fails; the image is
            // cached on disk and loaded with high priority.
            RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            Glide.with(mContext).load(img_url).apply(requestOptions).into(holder.featureImage);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // message's image cannot arrive later and replace the default.
            Glide.with(mContext).clear(holder.featureImage);
            holder.featureImage.setImageResource(R.drawable.ic_default_image);
        }

        // The message is set as the clicked view's tag before the listener is called with it and
        // false.
        holder.itemView.setOnClickListener(v -> {
            v.setTag(message);
            clickListener.onGalleryDetailsClick(message, false);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList != null ? messageList.size() : 0;
    }

    public class WallAdapterVH extends RecyclerView.ViewHolder {
        /**
         * The last id asked for; onReady cues it if the player was not ready at request time.
         */
        private String currentVideoId;
        /**
         * Null until the player reports onReady.
         */
        private YouTubePlayer youTubePlayer;
        ImageView featureImage;
        YouTubePlayerView youTubePlayerView;

        public WallAdapterVH(View itemView) {
            super(itemView);
            featureImage = itemView.findViewById(R.id.featureImage);
            youTubePlayerView = itemView.findViewById(R.id.youtube_player_view);

            // Once the player is ready, cue the video that was requested before it was available.
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    WallAdapterVH.this.youTubePlayer = youTubePlayer;
                    if(!DisplayUtils.isEmptyOrNull(currentVideoId)) {
                        WallAdapterVH.this.youTubePlayer.cueVideo(currentVideoId, 0);
                    }
                }

            });
        }

        /**
         * The id is stored first, so a request made before the player is ready is not lost. Once
         * the player exists, the id is cued straight away at 0 seconds.
         */
        private void cueVideo(String videoId) {
            this.currentVideoId = videoId;

            if (youTubePlayer == null) {
                return;
            }

            youTubePlayer.cueVideo(videoId, 0);
        }


    }
}
