/*
 * Backs a spinner of classes. The closed spinner uses the app's class_spinner_item layout through
 * getCustomView, and the open drop-down uses the platform's simple_spinner_dropdown_item. Both
 * show the class name at the given position, read from the same list handed to ArrayAdapter.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ClassListItemData;

import java.util.ArrayList;

public class ClassesSpinnerAdapter extends ArrayAdapter<ClassListItemData> {

    private Context context;

    private ArrayList<ClassListItemData> classesData;

    public ClassesSpinnerAdapter(Context context, int textViewResourceId, ArrayList<ClassListItemData> classesData) {
        super(context, textViewResourceId, classesData);
        this.context = context;
        this.classesData = classesData;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh view is inflated on every call.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_spinner_item, parent, false);
        TextView className = v.findViewById(R.id.class_name);
        className.setText(classesData.get(position).getClassName());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // android.R.id.text1 is the TextView inside the platform drop-down layout that receives
        // the name.
        View v = ((LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView textView = v.findViewById(android.R.id.text1);

        textView.setText(classesData.get(position).getClassName());

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Routes the closed spinner's view through the custom layout, so it can differ from the
        // drop-down rows.
        return getCustomView(position, convertView, parent);
    }
}
