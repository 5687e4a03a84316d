/*
 * Drives a RecyclerView whose rows are RowType objects. Each row reports its own view type,
 * HomeViewHolderFactory builds a holder for that type, and the row then binds itself into that
 * holder. removeTile drops a row by its view type and animates the removal.
 */
package com.evvalor.educomp.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.home.adapter.HomeViewHolderFactory.RowType;

import java.util.List;

public class FlipLearnHomeAdapter extends RecyclerView.Adapter {
    private List<HomeViewHolderFactory.RowType> dataSet;


    public FlipLearnHomeAdapter(List<HomeViewHolderFactory.RowType> dataSet){
        this.dataSet = dataSet;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HomeViewHolderFactory.create(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        dataSet.get(position).onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }




    /**
     * Returns the first row whose view type matches, or null. If two rows share a type, only the
     * earlier one is ever found.
     */
    public RowType getRowTypeObject(int viewType){
        for (RowType data: dataSet) {
            if(data.getViewType() == viewType)
                return data;
        }
        return null;
    }

    public void removeTile(int viewType){
        RowType rowType = getRowTypeObject(viewType);
        if(rowType != null && dataSet != null && dataSet.contains(rowType)) {
            // The index is read before removal because indexOf would give -1 afterwards. For
            // example, with rows of types [1, 2, 3], removeTile(2) removes index 1 and notifies
            // position 1.
            int index = dataSet.indexOf(rowType);
            dataSet.remove(rowType);
            notifyItemRemoved(index);
        }

    }

}
