/*
 * Builds the answer-review pages of a ViewPager, one page per question in the supplied list. Each
 * page shows the question and its four options as rendered MathView text. It marks each option's
 * layout by comparing the stored selected index with the option's correctness flag. Pages are
 * created in instantiateItem and added to the pager's container, and the returned view doubles as
 * the page key that isViewFromObject and destroyItem rely on.
 */
package com.evvalor.educomp.gamification.results.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionModel;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class ReviewAdapter extends PagerAdapter {
    Context activity;
    ArrayList<QuestionModel> questions;
    /**
     * Reassigned from the context's system service on every instantiateItem call; nothing else
     * reads it.
     */
    LayoutInflater inflater;

    public ReviewAdapter(Context context, ArrayList<QuestionModel> questions) {
        this.activity = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // The constructor keeps the caller's list by reference, so the page count follows that
        // list's current size.
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the page is attached exactly once, by the explicit
        // addView before returning.
        View view = inflater.inflate(R.layout.question_pager_list_items, container, false);
        // position is within 0 to getCount() - 1, so it indexes the list directly.
        QuestionModel q = questions.get(position);

        MathView question_webView = view.findViewById(R.id.question_webview);
        MathView option1WebView = view.findViewById(R.id.webview_option1);
        MathView option2WebView = view.findViewById(R.id.webview_option2);
        MathView option3WebView = view.findViewById(R.id.webview_option3);
        MathView option4WebView = view.findViewById(R.id.webview_option4);

        RelativeLayout opt1_lay = view.findViewById(R.id.opt1_lay);
        RelativeLayout opt2_lay = view.findViewById(R.id.opt2_lay);
        RelativeLayout opt3_lay = view.findViewById(R.id.opt3_lay);
        RelativeLayout opt4_lay = view.findViewById(R.id.opt4_lay);

        question_webView.getSettings().setJavaScriptEnabled(true);
        // The prepended style block declares a font face loaded from the app's assets, so the
        // MathView renders the content in that font.
        question_webView.setText("<style>@font-face {    font-family: 'Agency FB';       src:url('file:///android_asset/AGENCYR.TTF');  } </style>" + q.getContent());

        // Options 0 to 3 are read unconditionally, so every question needs at least four options
        // or get throws IndexOutOfBoundsException.
        option1WebView.setText("<style>@font-face {    font-family: 'Agency FB';       src:url('file:///android_asset/AGENCYR.TTF');  } </style>" + q.getOptions().get(0).getOption());
        option1WebView.getSettings().setJavaScriptEnabled(true);

        // The selected option is stored as its index in text form, "0" to "3". A selected correct
        // option gets the correct background and a selected incorrect one gets the wrong
        // background. An unselected option gets the correct background only if it is correct,
        // otherwise it keeps its layout default. For example, with selection "2", option 0 correct
        // and option 2 incorrect, opt1 shows correct and opt3 shows wrong.
        if (q.getSelectedOption().equalsIgnoreCase("0")) {
            if (q.getOptions().get(0).getIsCorrect())
                opt1_lay.setBackgroundResource(R.drawable.correct_option_background);
            else
                opt1_lay.setBackgroundResource(R.drawable.wrong_option_background);
        } else {
            if (q.getOptions().get(0).getIsCorrect())
                opt1_lay.setBackgroundResource(R.drawable.correct_option_background);

        }

        option2WebView.getSettings().setJavaScriptEnabled(true);
        option2WebView.setText("<style>@font-face {    font-family: 'Agency FB';       src:url('file:///android_asset/AGENCYR.TTF');  } </style>" + q.getOptions().get(1).getOption());
        if (q.getSelectedOption().equalsIgnoreCase("1")) {
            if (q.getOptions().get(1).getIsCorrect())
                opt2_lay.setBackgroundResource(R.drawable.correct_option_background);
            else
                opt2_lay.setBackgroundResource(R.drawable.wrong_option_background);
        } else {
            if (q.getOptions().get(1).getIsCorrect())
                opt2_lay.setBackgroundResource(R.drawable.correct_option_background);

        }

        option3WebView.getSettings().setJavaScriptEnabled(true);
        option3WebView.setText("<style>@font-face {    font-family: 'Agency FB';       src:url('file:///android_asset/AGENCYR.TTF');  } </style>" + q.getOptions().get(2).getOption());
        if (q.getSelectedOption().equalsIgnoreCase("2")) {
            if (q.getOptions().get(2).getIsCorrect())
                opt3_lay.setBackgroundResource(R.drawable.correct_option_background);
            else
                opt3_lay.setBackgroundResource(R.drawable.wrong_option_background);
        } else {
            if (q.getOptions().get(2).getIsCorrect())
                opt3_lay.setBackgroundResource(R.drawable.correct_option_background);

        }

        option4WebView.getSettings().setJavaScriptEnabled(true);
        option4WebView.setText("<style>@font-face {    font-family: 'Agency FB';       src:url('file:///android_asset/AGENCYR.TTF');  } </style>" + q.getOptions().get(3).getOption());
        if (q.getSelectedOption().equalsIgnoreCase("3")) {
            if (q.getOptions().get(3).getIsCorrect())
                opt4_lay.setBackgroundResource(R.drawable.correct_option_background);
            else
                opt4_lay.setBackgroundResource(R.drawable.wrong_option_background);
        } else {
            if (q.getOptions().get(3).getIsCorrect())
                opt4_lay.setBackgroundResource(R.drawable.correct_option_background);

        }

        // The pager expects the page inside the container; destroyItem undoes this.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the same view instantiateItem returned and added.
        container.removeView((View) object);
    }
}
