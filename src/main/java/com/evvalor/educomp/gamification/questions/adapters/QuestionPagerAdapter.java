/*
 * Builds one ViewPager page per question. Each page shows the question and up to four answer
 * options in MathView web views, each prefixed with an @font-face rule that loads a font from the
 * app's assets. Tapping an option row passes that OptionModel and an OnOptionSelected callback to
 * the host's OptionSelectionListener. When the host answers through that callback, the adapter
 * stores the chosen index on the QuestionModel, colours the row as correct or wrong and calls
 * notifyDataSetChanged. Pages are inflated in instantiateItem and removed in destroyItem, and the
 * page view itself is the key object the pager hands back.
 */
package com.evvalor.educomp.gamification.questions.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.questions.interfaces.OnOptionSelected;
import com.evvalor.educomp.gamification.questions.interfaces.OptionSelectionListener;
import com.evvalor.educomp.gamification.questions.models.options.OptionModel;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionModel;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

public class QuestionPagerAdapter extends PagerAdapter {

    /**
     * Used only in the constructor, to look up the LayoutInflater system service.
     */
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * The question list is held by reference: getCount reads its size, instantiateItem reads by
     * position, and the click callbacks write the selected option index into its elements.
     */
    private final ArrayList<QuestionModel> data;
    /**
     * Host callback that judges a tapped option and replies through the OnOptionSelected passed
     * with it; no page changes colour until it replies.
     */
    private final OptionSelectionListener optionSelectionListener;
    private LinearLayout optionView;

    public QuestionPagerAdapter(Activity activity, ArrayList<QuestionModel> data, OptionSelectionListener optionSelectionListener) {
        this.activity = activity;
        this.data = data;
        this.optionSelectionListener = optionSelectionListener;
        // The inflater is fetched once from the Activity and reused for every page.
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per question, so an empty list gives no pages.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key, so an identity
        // comparison is enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View view = layoutInflater.inflate(R.layout.question_pager_list_items, container, false);
        // The model is captured as final so the click and response callbacks below can read its
        // options and record the selection.
        final QuestionModel questionModel = data.get(position);

        final MathView questionWebView = (MathView) view.findViewById(R.id.question_webview);

        final MathView webViewOption1 = (MathView) view.findViewById(R.id.webview_option1);
        final MathView webViewOption2 = (MathView) view.findViewById(R.id.webview_option2);
        final MathView webViewOption3 = (MathView) view.findViewById(R.id.webview_option3);
        final MathView webViewOption4 = (MathView) view.findViewById(R.id.webview_option4);

        final RelativeLayout option1LinLay = (RelativeLayout) view.findViewById(R.id.opt1_lay);
        final RelativeLayout option2LinLay = (RelativeLayout) view.findViewById(R.id.opt2_lay);
        final RelativeLayout option3LinLay = (RelativeLayout) view.findViewById(R.id.opt3_lay);
        final RelativeLayout option4LinLay = (RelativeLayout) view.findViewById(R.id.opt4_lay);

        final TextViewPlus option1Text = (TextViewPlus) view.findViewById(R.id.opt1_tv);
        final TextViewPlus option2Text = (TextViewPlus) view.findViewById(R.id.opt2_tv);
        final TextViewPlus option3Text = (TextViewPlus) view.findViewById(R.id.opt3_tv);
        final TextViewPlus option4Text = (TextViewPlus) view.findViewById(R.id.opt4_tv);

        //Regarding question enable js and replace the font
        questionWebView.getSettings().setJavaScriptEnabled(true);

        // LOAD_CACHE_ELSE_NETWORK makes the question view use a cached copy of a resource when one
        // exists, even an expired one, and go to the network only otherwise.
        questionWebView.getSettings().setAppCacheEnabled(true);
        questionWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        questionWebView.getSettings().setDomStorageEnabled(true);

        // The style block is placed before the question's HTML so the content can use the asset
        // font under the family name declared in it; the question content follows unchanged.
        String text = "<style>@font-face {" +
                "    font-family: " + "'Agency FB';" +
                "       src:url(" + "'file:///android_asset/AGENCYR.TTF');" +
                "  } </style>" + questionModel.getContent();
        // The view is made fully opaque whenever loading progress is reported, and it is also set
        // opaque directly below, so it is visible whether or not progress events arrive.
        questionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                questionWebView.setAlpha(1f);
            }
        });
        if (questionModel != null) {
            questionWebView.setAlpha(1f);
            questionWebView.setText(text);
        }

        // Every option view gets JavaScript enabled, but its text is set only when the list has a
        // non-null element at that index. For example, with three options the check size() > 3
        // fails, so the fourth view gets no content.
        webViewOption1.getSettings().setJavaScriptEnabled(true);
        if (questionModel.getOptions() != null && questionModel.getOptions().size() > 0 && questionModel.getOptions().get(0) != null) {
            // Uses the same font prefix as the question, followed by the option's HTML.
            String optionText1 = "<style>@font-face {" +
                    "    font-family: " + "'Agency FB';" +
                    "       src:url(" + "'file:///android_asset/AGENCYR.TTF');" +
                    "  } </style>" + questionModel.getOptions().get(0).getOption();
            webViewOption1.setText(optionText1);
        }


        webViewOption2.getSettings().setJavaScriptEnabled(true);
        if (questionModel.getOptions() != null && questionModel.getOptions().size() > 1 && questionModel.getOptions().get(1) != null) {
            String optionText2 = "<style>@font-face {" +
                    "    font-family: " + "'Agency FB';" +
                    "       src:url(" + "'file:///android_asset/AGENCYR.TTF');" +
                    "  } </style>" + questionModel.getOptions().get(1).getOption();
            webViewOption2.setText(optionText2);
        }

        webViewOption3.getSettings().setJavaScriptEnabled(true);
        if (questionModel.getOptions() != null && questionModel.getOptions().size() > 2 && questionModel.getOptions().get(2) != null) {
            String optionText3 = "<style>@font-face {" +
                    "    font-family: " + "'Agency FB';" +
                    "       src:url(" + "'file:///android_asset/AGENCYR.TTF');" +
                    "  } </style>" + questionModel.getOptions().get(2).getOption();
            webViewOption3.setText(optionText3);
        }

        webViewOption4.getSettings().setJavaScriptEnabled(true);
        if (questionModel.getOptions() != null && questionModel.getOptions().size() > 3 && questionModel.getOptions().get(3) != null) {
            String optionText4 = "<style>@font-face {" +
                    "    font-family: " + "'Agency FB';" +
                    "       src:url(" + "'file:///android_asset/AGENCYR.TTF');" +
                    "  } </style>" + questionModel.getOptions().get(3).getOption();

            webViewOption4.setText(optionText4);
        }


        // Tapping the first row sends option 0 to the listener, and the guard skips the call when
        // the list is null or empty. The background changes only when the listener calls
        // onResponse back, not on the tap itself.
        option1LinLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionModel.getOptions() != null && questionModel.getOptions().size() > 0) {
                    optionSelectionListener.onOptionSelection(questionModel.getOptions().get(0), new OnOptionSelected() {
                        @Override
                        public void onResponse(boolean isCorrect) {
                            // The selected index is stored as a string, from "0" to "3", matching
                            // the row that was tapped.
                            questionModel.setSelectedOption("0");
                            // Only the tapped row is recoloured; the other rows keep whatever
                            // background they already had.
                            if (isCorrect)
                                option1LinLay.setBackgroundResource(R.drawable.correct_option_background);
                            else
                                option1LinLay.setBackgroundResource(R.drawable.wrong_option_background);

                            // PagerAdapter's default getItemPosition returns POSITION_UNCHANGED,
                            // so this refreshes the pager without rebuilding existing pages, and
                            // the background just set stays on screen.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // Same flow as the first row, for option index 1, guarded by size() > 1.
        option2LinLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionModel.getOptions() != null && questionModel.getOptions().size() > 1) {
                    optionSelectionListener.onOptionSelection(questionModel.getOptions().get(1), new OnOptionSelected() {
                        @Override
                        public void onResponse(boolean isCorrect) {
                            questionModel.setSelectedOption("1");
                            if (isCorrect)
                                option2LinLay.setBackgroundResource(R.drawable.correct_option_background);
                            else
                                option2LinLay.setBackgroundResource(R.drawable.wrong_option_background);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // Same flow for option index 2, guarded by size() > 2.
        option3LinLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionModel.getOptions() != null && questionModel.getOptions().size() > 2) {
                    optionSelectionListener.onOptionSelection(questionModel.getOptions().get(2), new OnOptionSelected() {
                        @Override
                        public void onResponse(boolean isCorrect) {
                            questionModel.setSelectedOption("2");
                            if (isCorrect)
                                option3LinLay.setBackgroundResource(R.drawable.correct_option_background);
                            else
                                option3LinLay.setBackgroundResource(R.drawable.wrong_option_background);

                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // Same flow for option index 3, guarded by size() > 3.
        option4LinLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionModel.getOptions() != null && questionModel.getOptions().size() > 3) {
                    optionSelectionListener.onOptionSelection(questionModel.getOptions().get(3), new OnOptionSelected() {
                        @Override
                        public void onResponse(boolean isCorrect) {
                            questionModel.setSelectedOption("3");
                            if (isCorrect)
                                option4LinLay.setBackgroundResource(R.drawable.correct_option_background);
                            else
                                option4LinLay.setBackgroundResource(R.drawable.wrong_option_background);

                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });


        // The page is added to the container before it is returned, because the returned object is
        // the key the pager later matches in isViewFromObject and passes to destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view itself, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
