/*
 * Row type for a home list that binds a banner strip. The owner builds it with a view-type id and
 * passes banner items and an optional header through setBannerData. On bind, the holder is cast to
 * BannerHolder, and the title is shown or hidden by DisplayUtils.isEmptyOrNull(header). A new
 * BannerAdapter is then set on the holder's view pager.
 */
package com.evvalor.educomp.content.model;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.content.adapter.BannerAdapter;
import com.evvalor.educomp.home.adapter.HomeViewHolderFactory;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

/**
 * Home Banner View type
 */
public class HomeBannerType implements HomeViewHolderFactory.RowType {
    private Context context;
    private int type;
    private List<DynamicHomeResponse.SaleBannerItem> bannerData;
    private String header;

    public HomeBannerType(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setBannerData(List<DynamicHomeResponse.SaleBannerItem> bannerDataList, String text) {
        bannerData = bannerDataList;
        header = text;
    }

    @Override
    public int getViewType() {
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolderFactory.BannerHolder bannerHolder = (HomeViewHolderFactory.BannerHolder) holder;
        if (!DisplayUtils.isEmptyOrNull(header)) {
            bannerHolder.bannerTitle.setVisibility(View.VISIBLE);
            bannerHolder.bannerTitle.setText(header);
        } else {
            bannerHolder.bannerTitle.setVisibility(View.GONE);
        }

        // A fresh adapter on each bind means a recycled holder always pages the current
        // bannerData. That list is null if setBannerData was never called.
        BannerAdapter adapter = new BannerAdapter(bannerHolder.itemView.getContext(), bannerData);
        bannerHolder.viewPager.setAdapter(adapter);
    }

}
