package com.evvalor.educomp.home.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;

import java.util.ArrayList;

/**
 * Shows a post's attachments full screen, one page each, opening at the page the extra
 * "position" (a number as a String) names. "asset" is the ArrayList of AttachmentFullScreenModel;
 * "gallery", when given, is the post (a Message), whose title is shown above the pages.
 */
public class AttachmentViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<AttachmentFullScreenModel> assets = getIntent().getParcelableArrayListExtra("asset");
        String position = getIntent().getStringExtra("position");
        Message gallery = getIntent().getParcelableExtra("gallery");

        TextView title = findViewById(R.id.attachment_viewer_title);
        if (gallery != null && gallery.title != null) {
            title.setText(gallery.title);
        } else {
            title.setVisibility(View.GONE);
        }

        ViewPager pager = findViewById(R.id.attachment_viewer_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return assets == null ? 0 : assets.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // As the thumbnails: the attachment's place shows while it loads, and where it can't be loaded.
                RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image);
                Glide.with(image).load(assets.get(index).mUrl).apply(options).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        if (position != null) {
            pager.setCurrentItem(Integer.parseInt(position));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_attachment_viewer;
    }
}
