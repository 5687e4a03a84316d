/*
 * Adapts a list of BookData to a spinner by showing each book's name. The closed spinner uses the
 * app's book_spinner_item layout, and the open dropdown uses the platform's simple dropdown row.
 * The same list is passed to ArrayAdapter and kept here, so positions match in both.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.BookData;

import java.util.ArrayList;

public class BooksSpinnerAdapter extends ArrayAdapter<BookData> {

    private Context context;
    private ArrayList<BookData> bookData;

    public BooksSpinnerAdapter(Context context, int resource, ArrayList<BookData> objects) {
        super(context, resource, objects);

        this.context = context;
        bookData =objects;
    }

    /**
     * Inflates a fresh book_spinner_item row on every call and ignores convertView. The label is
     * the name of the book at this position.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_spinner_item, parent, false);
        TextView label=(TextView)row.findViewById(R.id.book_name);
        label.setText(bookData.get(position).getBookName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dropdown uses the platform row with its android.R.id.text1 label instead of the
        // custom layout.
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label =(TextView)row.findViewById(android.R.id.text1);
        label.setText(bookData.get(position).getBookName());
        return row;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner view shares the custom layout.
        return getCustomView(position, convertView, parent);
    }

}
