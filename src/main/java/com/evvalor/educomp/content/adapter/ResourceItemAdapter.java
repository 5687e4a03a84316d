/*
 * Shows TopicResourceListData rows in a RecyclerView. Each row gets a title, a type label, a
 * circular thumbnail, a play or document icon and up to four language tags. The list, context and
 * click listener come from the constructor and are kept by reference. setColorCode sets an
 * optional tint for the thumbnail border and circle background. The view holder gets most fields
 * from ButterKnife plus one manual lookup. Row clicks go to the OnClickItems listener, with the
 * row's model set as the clicked view's tag.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ResourceItemAdapter extends RecyclerView.Adapter<ResourceItemAdapter.ResourceAdapterVH> {
    private ArrayList<TopicResourceListData> resourceList;
    private Context mContext;
    private OnClickItems clickListener;
    /**
     * Zero means no tint. A new value only reaches rows when they are next bound.
     */
    private int colorCode;

    public ResourceItemAdapter(ArrayList<TopicResourceListData> resourceList, Context mContext, OnClickItems clickListener) {
        this.resourceList = resourceList;
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public ResourceAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceAdapterVH(LayoutInflater.from(mContext).inflate(R.layout.layout_resource_item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ResourceAdapterVH holder, int position) {
        final TopicResourceListData resourceModel = resourceList.get(position);
        holder.tv_res_title.setText(resourceModel.getTitle());
        holder.tv_resType.setText(resourceModel.getcName());
        // Clearing the drawable when there is no thumbnail stops a recycled holder from showing
        // the previous row's image.
        if (resourceModel.getThumbNail() != null) {
            DisplayUtils.loadImageIntoImageView(mContext, resourceModel.getThumbNail(), holder.im_view_jw);
        } else {
            holder.im_view_jw.setImageDrawable(null);
        }
        // Only an isMedia string equal to "true", in any letter case, picks the play icon. Null,
        // empty or any other text gets the document icon.
        if(!DisplayUtils.isEmptyOrNull(resourceModel.getIsMedia())&&resourceModel.getIsMedia().equalsIgnoreCase("true")){
            holder.contentIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.prime_play));
        }
        else {
            holder.contentIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.prime_document));
        }
        // A fresh listener is set on every bind, so the closure holds this row's model. Tagging
        // the clicked view with it lets the listener tell which resource was picked.
        holder.ll_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(resourceModel);
                clickListener.onClickRecyclerViewItem(view);
            }
        });
        if (colorCode != 0) {
            holder.im_view_jw.setBorderColor(colorCode);
            holder.im_view_jw.setCircleBackgroundColor(colorCode);
        }
        // The plain view background is set to white on every bind, apart from the circle
        // background tint above.
        holder.im_view_jw.setBackgroundColor(Color.parseColor("#ffffff"));

        // Holders are recycled, so the old tags must be removed first; otherwise tags from earlier
        // rows would pile up.
        holder.languagesLayout.removeAllViews();
        if(resourceModel.getResourceLanguages()!=null && resourceModel.getResourceLanguages().size()>0) {
            // Show at most four entries; the fourth becomes a "+N more" label when there are more
            for(int langCtr=0;langCtr<resourceModel.getResourceLanguages().size();langCtr++) {
                if(langCtr>3) break;
                TextView languageText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_language_text, null);
                languageText.setText(resourceModel.getResourceLanguages().get(langCtr).langName);
                // With 6 languages the first three names are shown and the fourth slot reads "+3
                // more" (6 - 3). With exactly 4, the fourth name is shown as is.
                if(langCtr==3 && resourceModel.getResourceLanguages().size()>4){
                    languageText.setText("+"+(resourceModel.getResourceLanguages().size()-3)+" more");
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins in LayoutParams are pixels, so this gap changes with screen density.
                ll.rightMargin = 15;
                holder.languagesLayout.addView(languageText,ll);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return resourceList != null ? resourceList.size() : 0;
    }

    class ResourceAdapterVH extends RecyclerView.ViewHolder {
        @BindView(R.id.rowThirdText)
        TextView tv_res_title;
        @BindView(R.id.resource_type)
        TextView tv_resType;
        @BindView(R.id.resource_icon)
        CircleImageView im_view_jw;
        @BindView(R.id.content_image)
        ImageView contentIcon;
        @BindView(R.id.languages_layout)
        LinearLayout languagesLayout;
        /**
         * This field is not bound by ButterKnife; it is found by hand in the constructor and is
         * the view that receives row clicks.
         */
        LinearLayout ll_resource;

        ResourceAdapterVH(View itemView) {
            super(itemView);
            // bind must run before setTypeFace, which uses the bound text views.
            ButterKnife.bind(this, itemView);
            ll_resource = itemView.findViewById(R.id.ll_resource);
            setTypeFace();
        }

        private void setTypeFace() {
            tv_res_title.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            tv_resType.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        }
    }
}
