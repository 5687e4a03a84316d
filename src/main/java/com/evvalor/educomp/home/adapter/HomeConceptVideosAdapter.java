/*
 * Fills a RecyclerView with LiveClassesResponse.LiveClass cards, each showing a fit-centred image
 * from bg and two text lines. The title view is filled from coursename and the course-name view
 * from title. Taps go to one shared listener passed in by the caller, which gets the tapped item
 * through the view's tag.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.LiveClassesResponse;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class HomeConceptVideosAdapter extends RecyclerView.Adapter<HomeConceptVideosAdapter.ConceptVideosVH>{
    private Context mContext;
    private List<LiveClassesResponse.LiveClass> videos;
    private View.OnClickListener clickListener;


    public HomeConceptVideosAdapter(List<LiveClassesResponse.LiveClass> videos,Context context,View.OnClickListener clickListener){
        this.videos = videos;
        this.mContext = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ConceptVideosVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_home_concept_videos,parent,false);
        return new ConceptVideosVH(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ConceptVideosVH vh, int position) {

        final LiveClassesResponse.LiveClass popularVideo = videos.get(position);

        // The image loads only when bg is non-empty. Otherwise the image view is cleared.
        if(!DisplayUtils.isEmptyOrNull(popularVideo.bg)){
            DisplayUtils.loadImageIntoImageViewFitCenter(vh.itemView.getContext(),popularVideo.bg,vh.featureImage);
        } else {
            vh.featureImage.setImageDrawable(null);
        }

        // A new listener is attached on each bind and captures this position's item. A reused
        // holder therefore reports the item it now shows rather than the one it first held.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(popularVideo);
                clickListener.onClick(view);
            }
        });

        // Made visible on every bind, and nothing in this adapter hides it.
        vh.titleLayout.setVisibility(View.VISIBLE);
        vh.title.setText(popularVideo.coursename);
        vh.courseName.setText(popularVideo.title);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if(videos != null)
            return videos.size();
        else
            return 0;
    }

    /**
     * Holds the image, the title container and two text views, all looked up once from
     * layout_home_concept_videos.
     */
    public class ConceptVideosVH extends RecyclerView.ViewHolder{
        ImageView featureImage;
        RelativeLayout titleLayout;
        TextView title,courseName;
        public ConceptVideosVH(@NonNull View itemView) {
            super(itemView);
            featureImage = itemView.findViewById(R.id.featureImage);
            titleLayout = itemView.findViewById(R.id.popular_videos_layout);
            title = itemView.findViewById(R.id.video_title);
            courseName = itemView.findViewById(R.id.video_course_name);
        }
    }
}
