/*
 * Custom view that shows a two-part breadcrumb: a previous path and a selected segment prefixed
 * with " / ". Its text comes from two XML attributes or from init. getHeaderText joins both parts,
 * so a caller can pass the result as the next screen's previous path.
 */
package com.evvalor.educomp.smartclasspro.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

public class CTSBreadCrump extends RelativeLayout{



    private TextView tvPrevious;
    private TextView tvSelected;
    private HorizontalScrollView breadScroll;

    public CTSBreadCrump(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Binds the correct XML to this custom control
        inflater.inflate(R.layout.bread_crump, this);
        tvPrevious=(TextView)findViewById(R.id.tvBreadCrumpPrevious);
        tvSelected=(TextView)findViewById(R.id.tvBreadCrumpSelected);
        breadScroll=(HorizontalScrollView)findViewById(R.id.breadScroll);

        if (attrs != null) {
            // Styleable index 0 is read as the previous text and index 1 as the current text.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CTSBreadCrump, 0, 0);
            String previousTxt=a.getString(0);
            String currentTxt=a.getString(1);
            a.recycle();
            init(previousTxt,currentTxt);
        }

    }

    public void setPrevText(String prev) {
        tvPrevious.setText(prev);
    }

    public void init(String prev, String current) {
        tvPrevious.setText(prev);
        String currentText=" / "+current;
        // Collapses a doubled separator: a current value of "/ Math" first becomes " / / Math",
        // then " / Math".
        currentText=currentText.replace("/ /", "/");
        tvSelected.setText(currentText);
        // Posted so the scroll runs after layout; it moves the scroll view to this view's right
        // edge so the end of the path is visible.
        breadScroll.post(new Runnable() {
            @Override
            public void run() {
                breadScroll.scrollTo(getRight(), 0);
            }
        });
    }

    public String getHeaderText() {
        return tvPrevious.getText().toString()+tvSelected.getText().toString();
    }

    public void setSelectedText(String selected){
        selected=" / "+selected;
        selected=selected.replace("/ /", "/");
        tvSelected.setText(selected);
    }

    /**
     * Replaces target only inside the selected segment; the previous text is not changed.
     */
    public void setPrevText(String target, String replaceWith) {

        String currentHeader=tvSelected.getText().toString();
        currentHeader=currentHeader.replace(target, replaceWith);
        tvSelected.setText(currentHeader);
    }

}
