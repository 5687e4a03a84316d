/*
 * Shows popular videos as tiles in a RecyclerView, each with a thumbnail and a white title.
 * Tapping the thumbnail stores the video in the view's tag and passes the view to the listener
 * given at construction, so that listener reads the tapped item from getTag().
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class HomePopularVideosAdapter extends RecyclerView.Adapter<HomePopularVideosAdapter.PopularVideosVH> {

    /**
     * May be null; getItemCount then reports zero.
     */
    private ArrayList<PopularVideosResponse.PopularVideos> popularVideos;
    private Context mContext;
    private View.OnClickListener clickListener;

    public HomePopularVideosAdapter(ArrayList<PopularVideosResponse.PopularVideos> popularVideos, Context context,
                                    View.OnClickListener onClickListener)
    {
        this.popularVideos = popularVideos;
        this.mContext = context;
        this.clickListener = onClickListener;

    }

    @Override
    public PopularVideosVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_home_wall_item, viewGroup,
                false);
        return new PopularVideosVH(v);
    }

    @Override
    public void onBindViewHolder( final PopularVideosVH holder, int position) {

        final PopularVideosResponse.PopularVideos popularVideo = popularVideos.get(position);

        // With no thumbnail URL a default drawable is set, which also replaces the previous item's
        // image on a reused holder.
        if(!DisplayUtils.isEmptyOrNull(popularVideo.thumbNail))
            DisplayUtils.loadImageIntoImageViewFitCenter(holder.itemView.getContext(), popularVideo.thumbNail,
                    holder.featureImage);
        else
            holder.featureImage.setImageResource(R.drawable.ic_default_image);

        // Only the thumbnail takes clicks; taps elsewhere on the tile are not passed on.
        holder.featureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(popularVideo);
                clickListener.onClick(view);
            }
        });

        // Visibility and colour are set on every bind, so a reused holder always shows its title
        // whatever state it was left in.
        holder.titleLayout.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        // The colour is resolved through the adapter's context resources.
        holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.title.setText(popularVideo.title);
    }

    @Override
    public int getItemCount() {
        return popularVideos != null ? popularVideos.size() : 0;
    }

    public class PopularVideosVH extends RecyclerView.ViewHolder {
        ImageView featureImage;
        RelativeLayout titleLayout;
        TextView title;

        public PopularVideosVH(View view) {
            super(view);
            featureImage = view.findViewById(R.id.featureImage);
            titleLayout = view.findViewById(R.id.popular_videos_layout);
            title = view.findViewById(R.id.video_title1);
        }
    }
}
