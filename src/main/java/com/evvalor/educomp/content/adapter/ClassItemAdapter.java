/*
 * Lists classes as text rows. Tapping a row's text stores that row's ClassListItemData in the view
 * tag and passes the view to the OnClickItems listener. The adapter shares its list with the
 * caller: getClassList returns the same reference, setClassList swaps it, and clearList empties it
 * in place. None of these calls notifies the adapter, so the caller has to refresh it. Holders get
 * their TextView from the ButterKnife binding and then set the typeface.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class ClassItemAdapter extends RecyclerView.Adapter<ClassItemAdapter.ClassAdapterVH>{

    ArrayList<ClassListItemData> classList;

    Context mContext;

    private OnClickItems clickListener;

    public ClassItemAdapter(ArrayList<ClassListItemData> classList, Context context, OnClickItems clickListener){

        this.classList = classList;

        this.mContext = context;

        this.clickListener = clickListener;

    }

    public ArrayList<ClassListItemData> getClassList(){

        return classList;

    }

    public void setClassList(ArrayList<ClassListItemData> links){

        this.classList = links;

    }

    public void clearList() {

        // Clearing in place also empties the list the caller passed in, because both hold the same
        // reference. It throws NullPointerException if setClassList was given null.
        this.classList.clear();

    }

    @Override

    public ClassAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View v = inflater.inflate(R.layout.layout_contents_list_item, parent,false);

        return new ClassAdapterVH(v);

    }

    @Override

    public void onBindViewHolder(ClassAdapterVH holder, final int position) {

        final ClassListItemData classData = classList.get(position);

        holder.txt_class_type.setText(classData.getClassName());

        // The listener is attached to the TextView rather than itemView, so only taps on the text
        // register. clickListener is used without a null check, so a listener must be supplied.
        holder.txt_class_type.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                view.setTag(classData);

                clickListener.onClickRecyclerViewItem(view);

            }

        });

    }

    @Override

    public int getItemCount() {

        // Unlike the other adapters here, this size call is not null-guarded, so classList has to
        // be non-null whenever the list lays out.
        return classList.size();

    }

    public class ClassAdapterVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content_class_model)

        TextView txt_class_type;

        public ClassAdapterVH(View itemView) {

            super(itemView);

            // bind has to run first, because it assigns the txt_class_type that setTypeFace uses.
            ButterKnife.bind(this, itemView);

            setTypeFace();

        }

        private void setTypeFace() {

            txt_class_type.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);

        }

    }

}
