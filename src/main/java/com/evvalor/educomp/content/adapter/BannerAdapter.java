/*
 * Supplies ViewPager pages for sale banners. Each page shows one banner image and opens that
 * banner's URL in an outside viewer when tapped. The page view itself serves as the pager's key
 * object, which is why isViewFromObject compares by identity and destroyItem removes the same
 * object.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<DynamicHomeResponse.SaleBannerItem> bannerData;

    public BannerAdapter(Context context, List<DynamicHomeResponse.SaleBannerItem> bannerData) {
        this.context = context;
        this.bannerData = bannerData;
    }

    @Override
    public int getCount() {
        // A null banner list yields zero pages.
        return  bannerData != null ? bannerData.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The image loads with the container's context, not the stored one.
        DisplayUtils.loadImageIntoImageViewFitCenter(container.getContext(),bannerData.get(position).image,  imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners without a URL do nothing when tapped. The position is captured per page,
                // so a tap always refers to the banner the page was built for.
                if(context != null && !DisplayUtils.isEmptyOrNull(bannerData.get(position).url)) {
                    context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.get(position).url)));
                }
            }
        });

        // The page must be added to the container here, because the pager only receives the
        // returned key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is cast to RelativeLayout, so the banner_item root must be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
