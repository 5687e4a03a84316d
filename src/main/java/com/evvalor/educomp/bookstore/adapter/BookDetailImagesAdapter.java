/*
 * Pages through a book's images in a ViewPager. Each page inflates a layout holding one ImageView
 * and loads that position's image URL into it. A page's view is added to the container when the
 * page is created and removed when it is destroyed. The returned view also serves as the key
 * object the pager matches views against.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.activeandroid.Cache;
import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.ImageUrlList;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class BookDetailImagesAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ImageUrlList> mResources;

    public BookDetailImagesAdapter(Context context, ArrayList<ImageUrlList> imageUrls) {
        this.mContext = context;
        this.mResources = imageUrls;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its inflated view, so a view matches a key only when they are the
        // same object. The cast assumes the page layout's root is a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater =
                LayoutInflater.from(mContext);
        View itemView =
                mLayoutInflater.inflate(R.layout.slide_image_view_pager_items, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);

        // The image loads with the library's Cache context rather than mContext, while inflation
        // uses mContext.
        DisplayUtils.loadImageIntoImageView(Cache.getContext(),mResources.get(position).url,imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here balances the addView call in instantiateItem, so each page's view
        // leaves the container when the pager drops that page.
        container.removeView((LinearLayout) object);
    }
}
