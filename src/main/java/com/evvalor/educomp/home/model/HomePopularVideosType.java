/*
 * Fills one horizontal row of popular videos on the home list and routes taps on its items.
 * setVideosData stores the list, and onBindViewHolder builds a new horizontal adapter over it on
 * each bind, handing it the click listener from getOnClickListener. The listener reads the tapped
 * item from the view's tag and opens it in one of three ways, by its cType and isMedia fields. The
 * row is hidden while no list has been set or the list is empty.
 */
package com.evvalor.educomp.home.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentFJWPlayer;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.home.adapter.HomePopularVideosAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class HomePopularVideosType implements HomeViewHolderFactory.RowType {

    /**
     * Shared by setVideosData and onBindViewHolder; it stays null until set, and a null list hides
     * the row.
     */
    private ArrayList<PopularVideosResponse.PopularVideos> popularVideos;
    private Context context;

    public HomePopularVideosType(Context context) {
        this.context = context;
    }


    /**
     * Each tap needs the clicked view's tag to hold a PopularVideos item, because the tag is cast
     * without a check.
     */
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                PopularVideosResponse.PopularVideos item = (PopularVideosResponse.PopularVideos) v.getTag();

                String cType = item.cType;
                // Matches "3d" in any case, so "3D" also takes this branch, while a null or empty
                // cType falls through; the early return means this path logs only its own event
                // and skips the "Clicked" event below.
                if (!DisplayUtils.isEmptyOrNull(cType) && cType.equalsIgnoreCase("3d")) {
                    Utils.trackEvent(context, "Popular_videos", "Student_Home"
                            , "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(item.cdnPath));
                    context.startActivity(intent);
                    return;
                }

                // Any non-null isMedia value picks the player, whatever it holds; only null sends
                // the item to the browser activity.
                if (item.isMedia != null) {
                    Intent mIntent = new Intent(context, ContentFJWPlayer.class);
                    mIntent.putExtra("cdn_path", item.cdnPath);
                    mIntent.putExtra("resourceId", item.resourceId);
                    mIntent.putExtra("resourceName", item.resourceName);
                    mIntent.putExtra("contentType", item.type);
                    mIntent.putExtra("isMedia", item.isMedia);
                    mIntent.putExtra("isDemo", "no");
                    mIntent.putExtra("content_name", DisplayUtils.ToString(item.title));
                    context.startActivity(mIntent);
                } else {

                    Intent intent = new Intent(context, ContentBrowserViewAcivity.class);
                    intent.putExtra("cdn_path", item.cdnPath);
                    intent.putExtra("contentType", item.type);
                    intent.putExtra("content_name", item.title);
                    intent.putExtra("isDemo", "no");
                    context.startActivity(intent);
                }

                // Both the player and browser paths reach this point, so both log the "Clicked"
                // event with the item's resourceId.
                LogEventRequest routingRequest = new LogEventRequest();
                routingRequest.resourceId = item.resourceId;
                Utils.trackEvent(context, "Popular_videos", "Student_Home"
                        , "Clicked", routingRequest);
            }
        };
    }

    public void setVideosData(ArrayList<PopularVideosResponse.PopularVideos> popularVideos) {
        this.popularVideos = popularVideos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolderFactory.HomeItemViewHolder viewHolder = (HomeViewHolderFactory.HomeItemViewHolder) holder;
        viewHolder.homeItemRecycler.setNestedScrollingEnabled(false);
        // A new layout manager and adapter on each bind make the nested list show whatever
        // popularVideos holds at that moment.
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        viewHolder.homeItemRecycler.setLayoutManager(layoutManager);
        HomePopularVideosAdapter homePopularVideosAdapter = new HomePopularVideosAdapter(popularVideos, holder.itemView.getContext(),getOnClickListener());
        viewHolder.homeItemRecycler.setAdapter(homePopularVideosAdapter);

        viewHolder.itemMoreText.setVisibility(View.GONE);
        viewHolder.itemTypeText.setText("Popular Videos");
        // For example, a list of 0 items or a list never set gives GONE, and 1 or more items gives
        // VISIBLE.
        if (popularVideos != null && popularVideos.size() > 0)
            viewHolder.itemParentLayout.setVisibility(View.VISIBLE);
        else
            viewHolder.itemParentLayout.setVisibility(View.GONE);
    }

    @Override
    public int getViewType() {
        return POPULAR_VIDEOS_ROW_TYPE;
    }
}
