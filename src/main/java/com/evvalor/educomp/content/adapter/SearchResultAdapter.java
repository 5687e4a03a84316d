/*
 * Shows search results in a RecyclerView, one SearchChapterData per row. Each row gets a title,
 * topic and chapter names, cname text, a circular thumbnail, a play or document icon and up to
 * four language tags. Bind stores the model as the row's tag. The holder's click handler passes
 * the row view to the listener's onClickRecyclerViewItemResult, so the listener reads the tag.
 * setColorCode gives an optional tint for the thumbnail border and circle background, used when
 * rows are bound.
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

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.SearchChapterData;
import com.evvalor.educomp.content.ui.OnClickSearchChapter;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getName();
    private Context context;
    private OnClickSearchChapter mListener;
    private List<SearchChapterData> mSearchData;
    /**
     * Zero leaves the thumbnail untinted.
     */
    private int colorCode;

    public SearchResultAdapter(ArrayList<SearchChapterData> mSearchData, Context context, OnClickSearchChapter mListener) {
        this.mSearchData = mSearchData;
        this.context = context;
        this.mListener = mListener;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_chapter_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SearchChapterData result = mSearchData.get(position);
        // The click listener reads this tag back to find the tapped result.
        holder.itemView.setTag(result);
        holder.title.setText(result.title);
        holder.topic_name.setText(result.topicName);
        holder.chapter_name.setText(result.chapterName);
        // A null or empty cname clears the text view.
        if(!DisplayUtils.isEmptyOrNull(result.cname))
            holder.cName.setText(result.cname);
        else
            holder.cName.setText("");
        // The thumbnail is handed over without a null check, so a missing value is left to
        // DisplayUtils.
        DisplayUtils.loadImageIntoImageView(context, result.thumbnail, holder.topic_img);
        // Only a mediaType of "mp4", in any letter case, picks the play icon. Null, empty or any
        // other type gets the document icon.
        if(!DisplayUtils.isEmptyOrNull(result.mediaType)&&result.mediaType.equalsIgnoreCase("mp4")){
            holder.contentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.prime_play));
        }
        else {
            holder.contentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.prime_document));
        }
        // Tinting happens only when a color was set, so a holder tinted earlier keeps its colors
        // if colorCode is zero.
        if (colorCode != 0) {
            holder.topic_img.setBorderColor(colorCode);
            holder.topic_img.setCircleBackgroundColor(colorCode);
        }
        holder.topic_img.setBackgroundColor(Color.parseColor("#ffffff"));
        // When the language list is null, the bind ends here, after the languages layout is
        // cleared.
        holder.languagesLayout.removeAllViews();
        if(mSearchData.get(position).getResourceLanguages()==null) return;

        if(result.getResourceLanguages()!=null && result.getResourceLanguages().size()>0) {
            // Show at most four entries; the fourth becomes a "+N more" label when there are more
            for(int langCtr=0;langCtr<result.getResourceLanguages().size();langCtr++) {
                if(langCtr>3) break;
                TextView languageText = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_language_text, null);
                languageText.setText(result.getResourceLanguages().get(langCtr).langName);
                // With 5 languages the fourth slot reads "+2 more" (5 - 3), standing for the
                // fourth and fifth. With exactly 4, all four names show.
                if(langCtr==3 && result.getResourceLanguages().size()>4){
                    languageText.setText("+"+(result.getResourceLanguages().size()-3)+" more");
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // This margin is in pixels, not density-independent units.
                ll.rightMargin = 15;
                holder.languagesLayout.addView(languageText,ll);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mSearchData != null ? mSearchData.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * chapterText and topicText are only looked up to set their typeface. Bind never changes
         * their text.
         */
        public TextView title, chapter_name, topic_name, cName,chapterText,topicText;
        public CircleImageView topic_img;
        public ImageView contentIcon;
        public LinearLayout languagesLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            chapter_name = view.findViewById(R.id.chapter_name);
            chapterText= view.findViewById(R.id.chapter_text);
            topicText= view.findViewById(R.id.topic_text);
            topic_name = view.findViewById(R.id.topic_name);
            cName = view.findViewById(R.id.cname);
            topic_img = view.findViewById(R.id.topic_img);
            contentIcon = view.findViewById(R.id.content_image);
            languagesLayout = view.findViewById(R.id.languages_layout);
            // The holder is its own click listener, set once. The tapped result comes from the
            // row's tag at click time.
            view.setOnClickListener(this);
            // setTypeFace must come after all the lookups, since it uses every text view found
            // above.
            setTypeFace();
        }
        private void setTypeFace() {
            title.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            chapter_name.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            topic_name.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            cName.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            chapterText.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            topicText.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        }
        @Override
        public void onClick(View v) {
            mListener.onClickRecyclerViewItemResult(v);

        }
    }
}
