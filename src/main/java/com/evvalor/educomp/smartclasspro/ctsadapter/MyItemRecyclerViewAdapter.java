/*
 * Binds resource cards in a RecyclerView. Each card shows a title and a thumbnail, plus a
 * type-indicator icon when the thumbnail is the default one. It also shows one button per language
 * version, laid out in horizontal rows. One click listener supplied by the caller receives clicks
 * from the card, its add-to-lesson-plan button and every language button. Each clicked view
 * carries a Tags object built from the row position and a second number, so the listener can tell
 * the views apart. The context and thumbnail helper are set in onCreateViewHolder, which
 * RecyclerView runs before any bind.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.Utils.ResourcePlayUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ThumbnailsUtils;
import com.evvalor.educomp.smartclasspro.database.base.CTSDBConstants;

import java.util.ArrayList;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

  private final ArrayList<ResourceModel> resourceList;
  private Context mContext;
  private View.OnClickListener mListener;

  public MyItemRecyclerViewAdapter(View.OnClickListener listener, ArrayList<ResourceModel> list) {
    this.resourceList = list;
    this.mListener = listener;
  }

  private ThumbnailsUtils mThumbnailsUtils;

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent's context must be an Activity, because the thumbnail helper is built from it by a
    // cast.
    mContext = parent.getContext();
    mThumbnailsUtils = new ThumbnailsUtils((Activity) mContext);
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.fragment_item, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.resourceTitle.setText(resourceList.get(position).getName());
    ResourcePlayUtils resourcePlayUtils = new ResourcePlayUtils();
    mThumbnailsUtils.setThumbnail(holder.thumbNails, resourceList.get(position));
    // The type icon is shown only over default thumbnails and hidden otherwise, since a recycled
    // holder may still be showing it.
    if (resourcePlayUtils.isThumbailIsDefaultThumbnail(resourceList.get(position))) {
      resourcePlayUtils
          .setResourceTypeIndicatorThumbnail(holder.resourceTypeThumbnail,
              resourceList.get(position).getMedia(), mContext);
      holder.resourceTypeThumbnail.setVisibility(View.VISIBLE);
    } else {
      holder.resourceTypeThumbnail.setVisibility(View.GONE);
    }
    setTags(holder, position);
    if (resourceList.get(position).getLanguageListMap().size() > 0) {
      // Clears buttons left over from the previous item bound to this recycled holder.
      holder.linearLanguageButton.removeAllViews();
      resourceList.get(position).getLanguageListMap();
      ArrayList<ResourceModel> languageList = resourceList.get(position).getLanguageListMap();

      LinearLayout linearRowOfbuttonLaguage = new LinearLayout(mContext);
      linearRowOfbuttonLaguage.setLayoutParams(
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
      linearRowOfbuttonLaguage.setOrientation(LinearLayout.HORIZONTAL);

      // Index of the last language; the row it joins is always attached to the card.
      int count = languageList.size() - 1;
      int myTagCount = 0;
      // Rows break at indices divisible by 3: the row being filled is attached and a fresh one is
      // started, and the last index closes whichever row it joins. For 7 languages, index 0
      // attaches the pre-loop row while it is still empty and starts {0}. Indices 1 and 2 join it,
      // index 3 attaches {0,1,2} and starts {3}, and indices 4, 5 and 6 join that row, with 6
      // attaching {3,4,5,6}. With one language, index 0 is also the last, so it goes into the
      // pre-loop row.
      for (int index = 0; index < languageList.size(); index++) {

        TextView btn = new TextView(mContext);
        btn.setBackgroundResource(R.drawable.language_marker);
        btn.setPadding(15, 00, 00, 00);
        btn.setGravity(Gravity.CENTER);
        // The second Tags value is the language index within this resource, in the order of
        // getLanguageListMap.
        Tags mTags = new Tags(position, myTagCount);
        String btnTitle = languageList.get(index).getLanguageName();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 0, 0);
        btn.setTextSize(12);
        btn.setMinHeight(30);
        btn.setLayoutParams(params);
        btn.setText(btnTitle);
        btn.setTag(mTags);
        btn.setOnClickListener(mListener);
        myTagCount++;

        if (index == count) {
          linearRowOfbuttonLaguage.addView(btn);
          holder.linearLanguageButton.addView(linearRowOfbuttonLaguage);
        } else if (index % 3 == 0) {
          holder.linearLanguageButton.addView(linearRowOfbuttonLaguage);
          linearRowOfbuttonLaguage = new LinearLayout(mContext);
          linearRowOfbuttonLaguage.setLayoutParams(
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT));
          linearRowOfbuttonLaguage.setOrientation(LinearLayout.HORIZONTAL);

          linearRowOfbuttonLaguage.addView(btn);
        } else {
          linearRowOfbuttonLaguage.addView(btn);
        }

      }

    } else {
      // With no languages, buttons from a recycled binding must still be removed.
      holder.linearLanguageButton.removeAllViews();
    }
    setListner(holder);
  }

  /**
   * Tags the card and its add-to-lesson-plan button with the position and CTSDBConstants markers,
   * so the shared listener can tell a card click from an add click.
   */
  public void setTags(ViewHolder holder, int position) {

    holder.linearLanguageButton.setTag(new Tags(position, 67));
    holder.addToLessonPlan.setTag(new Tags(position, CTSDBConstants.TAG_FOR_ADD_TO_LESSON_PLAN));
    holder.mView.setTag(new Tags(position, CTSDBConstants.TAG_FOR_DIRECT_RESOURCE_CLICK));

  }

  /**
   * The same listener is set on every bind, so rebinding only replaces it with itself.
   */
  private void setListner(ViewHolder holder) {
    holder.mView.
        setOnClickListener(mListener);
    holder.addToLessonPlan.setOnClickListener(mListener);

  }

  @Override
  public int getItemCount() {
    return resourceList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    public final View mView;

    public final Button addToLessonPlan;
    public final ImageView thumbNails;
    public final ImageView resourceTypeThumbnail;
    public final TextView resourceTitle;
    public final LinearLayout linearLanguageButton;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      addToLessonPlan = (Button) view.findViewById(R.id.add_to_lessonPlan);
      thumbNails = (ImageView) view.findViewById(R.id.Thumbnail);
      resourceTypeThumbnail = (ImageView) view.findViewById(R.id.resourceTypeThumbNail);
      resourceTitle = (TextView) view.findViewById(R.id.resourceTitle);
      linearLanguageButton = (LinearLayout) view
          .findViewById(R.id.linearLayoutForLanguageButton);
    }

  }
}
