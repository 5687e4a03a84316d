/*
 * Shows a list of Message items, each drawn by a ForumViewHolder built from the forum_list_row
 * layout. The gallery click listener is handed to each holder when it is created.
 * setOnGalleryClickListener therefore has to be called before rows are created, because holders
 * made earlier keep the value they got, null by default. clearList empties the shared list without
 * notifying the adapter.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.diary.model.OnClickItems;

import java.util.ArrayList;

public class ForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Message> messageList;

    private OnClickItems mGalleryClickListener;

    public ForumAdapter(ArrayList<Message> messageList, Context context) {

        this.messageList = messageList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is not used here, so every message uses the same layout whatever its tag type.
        return new ForumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_list_row, parent, false), mGalleryClickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Message bean = messageList.get(position);

        ((ForumViewHolder) holder).onBindGalleryViewHolder(bean);

    }

    @Override

    public int getItemViewType(int position) {

        Message bean = messageList.get(position);

        // A tagType of -1 falls back to the default type, 0. Other tag types become separate view
        // types, so holders are reused only among messages of the same tag type.
        return (bean.getTagType() != -1) ? bean.getTagType() : super.getItemViewType(position);

    }

    @Override

    public int getItemCount() {

        return (messageList != null) ? messageList.size() :0;

    }

    public void setOnGalleryClickListener(OnClickItems listener) {

        this.mGalleryClickListener = listener;

    }


    public void clearList(){
        // Empties the caller's list in place and does not notify the adapter.
        messageList.clear();
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what is shown.
     */
    public ArrayList<Message> getAdapterData() {

        return messageList;

    }

}
