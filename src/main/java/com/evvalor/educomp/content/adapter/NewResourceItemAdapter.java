/*
 * RecyclerView adapter for a topic's resources that alternates two row layouts: even positions use
 * the left layout and odd positions the right one. onBindViewHolder fills the title, name and
 * thumbnail, a viewed flag and a targeted section. It also sends taps on the row to the
 * OnClickItems listener, with the resource model as the tapped view's tag. The list is held by
 * reference, and a null list counts as empty.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.ProgressDelayTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NewResourceItemAdapter extends RecyclerView.Adapter<NewResourceItemAdapter.ResourceAdapterVH> implements ProgressDelayTask.OnProgressCompleteListener {

    private ArrayList<TopicResourceListData> resourceList;
    private int colorCode;

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * These are the view types returned by getItemViewType. onCreateViewHolder gives the right
     * layout to any value other than LAYOUT_LEFT.
     */
    private static final int LAYOUT_LEFT = 1;
    private static final int LAYOUT_RIGHT = 2;

    private OnClickItems clickListener;
    private OnResourcePlanetClickListener planetClickListener;

    /**
     * The resource list is kept by reference, and the context argument is not stored.
     */
    public NewResourceItemAdapter(ArrayList<TopicResourceListData> resourceList, Context context, OnClickItems itemClickListener, OnResourcePlanetClickListener planetClickListener) {
        this.resourceList = resourceList;
        this.clickListener = itemClickListener;
        this.planetClickListener = planetClickListener;
    }

    @Override
    public ResourceAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_LEFT) {
            // Inflated against the parent without attaching, so RecyclerView's layout params apply
            // and RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_resource_item_adapter, parent, false);
            return new ResourceAdapterVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_item_layout_right, parent, false);
            return new ResourceAdapterVH(view);
        }
    }

    @Override
    public void onBindViewHolder(ResourceAdapterVH vh, int i) {
        TopicResourceListData resourceModel = resourceList.get(i);

        // The tag is set when the row is tapped, from the model captured at bind time, so a
        // recycled row always reports the resource it currently shows.
        vh.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(resourceModel);
                clickListener.onClickRecyclerViewItem(v);
            }
        });

        // tv_resType gets the resource title, while textTitle below gets getcName.
        vh.tv_resType.setText(DisplayUtils.ToString(resourceModel.getTitle()));

        // With no thumbnail, the drawable is cleared so a recycled row does not show the previous
        // resource's image.
        if (!DisplayUtils.isEmptyOrNull(resourceModel.getThumbNail())) {
            DisplayUtils.loadImageIntoImageView(vh.itemView.getContext(), resourceModel.getThumbNail(), vh.image);
        } else {
            vh.image.setImageDrawable(null);
        }

        if (resourceModel.isResourceViewed()) {
            vh.flag.setVisibility(View.VISIBLE);
        } else {
            vh.flag.setVisibility(View.GONE);
        }

        // The targeted section is shown or hidden on every bind so a recycled row does not keep
        // the previous state.
        if(resourceModel.isTargeted()){
            vh.hideableLayout.setVisibility(View.VISIBLE);
        } else {
            vh.hideableLayout.setVisibility(View.GONE);
        }

        vh.textTitle.setText(DisplayUtils.ToString(resourceModel.getcName()));

    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 2 and 4 get LAYOUT_LEFT, and 1 and 3 get LAYOUT_RIGHT, giving a
        // zigzag list.
        if (position % 2 == 0) {
            return LAYOUT_LEFT;
        } else {
            return LAYOUT_RIGHT;
        }
    }

    @Override
    public int getItemCount() {
        return resourceList != null ? resourceList.size() : 0;
    }

    @Override
    public void progressComplete() {
    }

    /**
     * Callback that receives a row position; the listener given to the constructor is stored in
     * planetClickListener.
     */
    public interface OnResourcePlanetClickListener {
        void onPlanetClick(int position);
    }


    public class ResourceAdapterVH extends RecyclerView.ViewHolder {

        @BindView(R.id.mainlayout)
        public RelativeLayout mainlayout;


        @BindView(R.id.textTitle)
        public TextView textTitle;

        @BindView(R.id.image)
        public ImageView image;

        @BindView(R.id.start_progress)
        public ProgressBar startProgress;

        @BindView(R.id.hidableLayout)
        public LinearLayout hideableLayout;


        @BindView(R.id.rocket)
        public ImageView rocket;

        @BindView(R.id.flag)
        public ImageView flag;


        @BindView(R.id.textview)
        public TextView tv_resType;
        @BindView(R.id.resource_icon)
        public CircleImageView resourcePlanet;

        @BindView(R.id.start_layout)
        public LinearLayout startLayout;

        @BindView(R.id.boxLayout)
        public RelativeLayout boxLayout;

        @BindView(R.id.relativeLayout)
        public RelativeLayout relativeLayout;



        /**
         * ButterKnife.bind fills the public fields through
         * NewResourceItemAdapter$ResourceAdapterVH_ViewBinding, so it must run before
         * onBindViewHolder reads them.
         */
        ResourceAdapterVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
