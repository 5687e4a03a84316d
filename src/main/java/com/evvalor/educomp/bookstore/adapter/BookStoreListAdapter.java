/*
 * Binds book store items into rows showing an image, title, description and price, and passes row
 * clicks to an OnClickItems listener. Each item's id is stored as its row view's tag, so the
 * listener can tell which item was clicked from the view alone. clearList and getAdapterData let
 * the caller empty or read the same list the adapter renders.
 */
package com.evvalor.educomp.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class BookStoreListAdapter extends
        RecyclerView.Adapter<BookStoreListAdapter.BookStoreListVH> {
    private Context context;
    private ArrayList<BookStoreItem> mDataSet;
    private OnClickItems mClickListener;

    public BookStoreListAdapter(ArrayList<BookStoreItem> mDataSet,
                                OnClickItems mClickListener,Context context) {
      this.context=context;
        this.mDataSet = mDataSet;
        this.mClickListener = mClickListener;
    }

    @Override
    public BookStoreListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_store_items, parent, false);
        return new BookStoreListVH(view);
    }

    @Override
    public void onBindViewHolder(BookStoreListVH holder, int position) {
        BookStoreItem item = mDataSet.get(position);
        String imgPath= item.images;

        // Items with no image path fall back to a fixed placeholder image. Otherwise the path is
        // treated as relative and prefixed with a fixed image host base.
        if(imgPath==null){
            imgPath="http://www.library.illinois.edu/news/images/PosterWeb250.jpg";
        }else {
            imgPath = "https://images.example/"+imgPath;
        }
        DisplayUtils.loadImageIntoImageView(context,imgPath,holder.itemImage);
        holder.itemTitle.setText(item.title);
        holder.itemDescription.setText(item.description);
        // The price is formatted through the inr string resource, which takes the price as its
        // argument.
        holder.itemPrice.setText(context.getString(R.string.inr, item.price));
        holder.itemView.setTag(item.id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClickRecyclerViewItem(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataSet != null ? mDataSet.size() : 0;
    }

    public class BookStoreListVH extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private TextView itemTitle;
        private TextView itemDescription;
        private TextView itemPrice;

        public BookStoreListVH(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
            itemTitle = (TextView) view.findViewById(R.id.item_title);
            itemDescription = (TextView) view.findViewById(R.id.item_description);
            itemPrice = (TextView) view.findViewById(R.id.item_price);
        }
    }

    public void clearList(){
        // Empties the adapter's own list in place, which is the list object the caller passed in,
        // and then redraws every row.
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public ArrayList<BookStoreItem> getAdapterData() {
       // Returns the live list rather than a copy, so changes made to it appear after the next
       // notify call.
       return mDataSet;
    }
}
