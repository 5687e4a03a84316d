/*
 * Shows a dialog with a text field and a search button and reports the entered text to a listener.
 * Text can be preset through setSearchText either before or after the view exists; initViews
 * copies any stored text into the field on creation. Pressing search with non-empty text notifies
 * the listener with forSearch true and then dismisses. Every dismissal, including that one,
 * notifies again with forSearch false, so a successful search produces two calls, true then false.
 */
package com.evvalor.educomp.content.ui;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

public class ForumSearchByTextDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; each use is null-checked, so without a listener results are simply dropped.
     */
    private OnSearchListener searchListener;
    /**
     * Stored so text given before onCreateView can still reach the field once it is bound.
     */
    private String searchText;

    @BindView(R.id.edt_text)
    EditText titleText;
    @BindView(R.id.search_button)
    Button searchButton;

    public ForumSearchByTextDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_forum_search, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must come before initViews, which reads titleText and searchButton.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        searchButton.setOnClickListener(this);
        // Empty or null stored text is skipped, so the field keeps whatever the layout gives it.
        if (!DisplayUtils.isEmptyOrNull(searchText)) {
            titleText.setText(searchText);
        }
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        // titleText is null until binding; in that case the text is only stored and initViews
        // applies it later.
        if (titleText != null) {
            titleText.setText(searchText);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_button) {
            if (getActivity() != null) {
                DisplayUtils.hideKeyboard(getActivity());
            }
            // Empty input shows a toast and leaves the dialog open, so no listener call happens.
            if (!DisplayUtils.isEmptyOrNull(titleText.getText().toString())) {
                Utils.trackEvent(getActivity(), "Doubt Forum", "Search by text", "Search", null);
                if (searchListener != null) {
                    searchListener.onSearch(titleText.getText().toString(), true);
                }
                dismiss();
            } else {
                Toast.makeText(getActivity(), "Please enter your doubt.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (searchListener != null) {
            // Sends the current field text with forSearch false so the listener can tell closing
            // apart from searching.
            searchListener.onSearch(titleText.getText().toString(), false);
        }
        Utils.trackEvent(getActivity(), "Doubt Forum", "Search by text", "Dismiss", null);
        super.onDismiss(dialog);
    }

    public interface OnSearchListener {
        void onSearch(String text, boolean forSearch);
    }
}
