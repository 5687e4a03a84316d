/*
 * Lists resources in a player playlist. Each row shows a title and a thumbnail, plus a
 * type-indicator icon when the thumbnail is the default one. The row chosen by setSelectedItem
 * gets the selected background color and a "Playing" label; every other row gets the normal
 * background with the label hidden. Rows are read directly from the public mResourceList, since
 * getItem returns null and getItemId returns 0 for every position.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ThumbnailsUtils;

import java.util.ArrayList;

public class ResourcePlayAdapter extends BaseAdapter {

  private static final int layout = R.layout.resource_play_item;
  /**
   * Holder of the row bound most recently; reassigned in every getView call.
   */
  ViewHolder holder;
  ResourcePlayUtils resourcePlayUtils;
  private LayoutInflater inflator;
  private ThumbnailsUtils mThumbnailsUtils;
  public Context mContext;
  public ArrayList<ResourceModel> mResourceList;
  /**
   * Position of the highlighted row; -1 matches no position, so nothing is highlighted until one
   * is set.
   */
  private int selectedItem = -1;

  public ResourcePlayAdapter(Context mContext, ArrayList<ResourceModel> mList) {

    this.mContext = mContext;
    // The context must be an Activity, because the thumbnail helper takes one.
    mThumbnailsUtils = new ThumbnailsUtils((Activity) mContext);
    inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.mResourceList = mList;
    resourcePlayUtils = new ResourcePlayUtils();
  }


  @Override
  public int getCount() {
    return mResourceList.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      v = inflator.inflate(R.layout.resource_play_item, null);

      holder = new ViewHolder(v);
      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();
    }
    holder.resourceTitle.setText(mResourceList.get(position).getName());
    // The description is always hidden and the Playing label reset before highlightItem decides,
    // so recycled rows lose any earlier state.
    holder.resourceDescription.setVisibility(View.GONE);
    holder.txtPlaying.setVisibility(View.INVISIBLE);
    mThumbnailsUtils.setThumbnail(holder.resourceThumbnails, mResourceList.get(position));
    // The type icon is shown only when the thumbnail is the default one, and hidden otherwise to
    // clear recycled rows.
    if (resourcePlayUtils.isThumbailIsDefaultThumbnail(mResourceList.get(position))) {
      resourcePlayUtils
          .setResourceTypeIndicatorThumbnail(holder.resourceTypeIndiactorThumbnails,
              mResourceList.get(position).getMedia(), mContext);
      holder.resourceTypeIndiactorThumbnails.setVisibility(View.VISIBLE);
    } else {
      holder.resourceTypeIndiactorThumbnails.setVisibility(View.GONE);
    }

    highlightItem(position, holder);
    return v;
  }

  private void highlightItem(int position, ViewHolder holder) {
    // Both branches set the background and the label, so a recycled row that was once highlighted
    // is fully reset.
    if (position == selectedItem) {
      holder.mainLayout.setBackgroundColor(
          mContext.getResources().getColor(R.color.play_item_selected));
      holder.txtPlaying.setVisibility(View.VISIBLE);
      holder.txtPlaying.setText("Playing");
    } else {

      holder.mainLayout.setBackgroundColor(
          mContext.getResources().getColor(R.color.play_item_bg));

      holder.txtPlaying.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Only stores the position; rows repaint when the caller notifies the adapter, so
   * setSelectedItem(2) followed by notifyDataSetChanged() highlights the third row.
   */
  public void setSelectedItem(int position) {
    selectedItem = position;
  }

  private class ViewHolder {

    public TextView resourceTitle;
    public TextView resourceDescription;
    public ImageView resourceTypeIndiactorThumbnails;
    public ImageView resourceThumbnails;
    public LinearLayout mainLayout;
    public TextView txtPlaying;


    public ViewHolder(View view) {
      resourceTitle = (TextView) view
          .findViewById(R.id.TextViewTitle);
      resourceDescription = (TextView) view
          .findViewById(R.id.resourcePlayDescription);
      resourceThumbnails = (ImageView) view
          .findViewById(R.id.resourceThumbnails);
      resourceTypeIndiactorThumbnails = (ImageView) view
          .findViewById(R.id.contentTypeIcon);
      mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
      txtPlaying=(TextView)view.findViewById(R.id.txtPlaying);

    }
  }
}
