/*
 * Builds the rows of a language picker from ResourceLanguages entries, showing each language name
 * with a tick beside the one whose code equals the code given to the constructor. getItem returns
 * null and getItemId returns 0, so callers must look entries up in the list by position.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.TopicResourceListData;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    String selectedLanguageCode;
    ArrayList<TopicResourceListData.ResourceLanguages> list;

    public LanguageAdapter(Context applicationContext,  ArrayList<TopicResourceListData.ResourceLanguages> list,String selectedLanguageCode) {
        this.context = applicationContext;
        this.selectedLanguageCode = selectedLanguageCode;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return list!=null?list.size():0 ;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater comes from the parent's context on every call, and a fresh row is inflated
        // each time, ignoring the passed view.
        inflter = LayoutInflater.from(viewGroup.getContext());
        view = inflter.inflate(R.layout.lang_spnr_item, null);
        TextView names = (TextView) view.findViewById(R.id.text);
        names.setText(list.get(i).getLangName());
        // equals is called on the row's code, so a null selected code simply shows no tick.
        // INVISIBLE keeps the tick's space, so names line up across rows.
        if(list.get(i).getLangCode().equals(selectedLanguageCode)){
            view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.tick).setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
