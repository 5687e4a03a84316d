/*
 * Shows the tutor products of one category as a list and lets the user pick one before moving on
 * to the purchase screen. When the activity is created, the presenter is asked for products using
 * the "category_id" argument. It replies through updateSessionData, which installs a TutorAdapter
 * with this fragment as the click handler. Each row click stores that row's tag in selectedItem.
 * The proceed button sends selectedItem under "selected_item" to a new TutorPurchaseFragment.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreData;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.tutorsubscription.adapter.TutorAdapter;
import com.evvalor.educomp.tutorsubscription.presenter.TutorSessionPresenter;
import com.evvalor.educomp.util.DisplayUtils;

public class TutorFragment extends BaseFragment implements TutorSessionListView, OnClickItems {

    @BindView(R.id.selection_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.proceed_btn)
    Button mProceedBtn;
    @BindView(R.id.tutor_description_header)
    WebView descHeader;
    private TutorSessionPresenter tutorPresenter;
    /**
     * Stays null until a row is clicked, and is replaced by each later click; onProceedBtnClick
     * refuses to continue while it is null.
     */
    private BookStoreItem selectedItem;

    @Override
    public int getFragmentLayout() {
        return R.layout.tutor_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tutorPresenter = new TutorSessionPresenter(this, getActivity());
        // Without arguments there is no category to load, so the host activity is finished; the
        // RecyclerView setup below still runs in both branches.
        if (getArguments() != null) {

            tutorPresenter.getProducts(getArguments().getInt("category_id"));
        } else {
            getActivity().finish();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);

    }

    @OnClick(R.id.proceed_btn)
    protected void onProceedBtnClick() {
        if (selectedItem != null) {
            TutorPurchaseFragment frag = new TutorPurchaseFragment();
            Bundle bundle = new Bundle();
            // The key must match the one TutorPurchaseFragment reads in its onActivityCreated.
            bundle.putParcelable("selected_item", selectedItem);
            frag.setArguments(bundle);
            addFragmentToStack(frag);
        } else {
            showMessage(getActivity().getString(R.string.select_one_category));
        }

    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // Relies on the clicked view's tag holding a BookStoreItem; any other tag type throws
        // ClassCastException here.
        selectedItem = (BookStoreItem) view.getTag();
    }

    @Override
    public void updateSessionData(BookStoreData data, BookStoreListingResponse.TemplateTextData templateTextData) {
        // The header WebView keeps whatever it had unless the template text is present and
        // non-empty; a null base URL is passed with the HTML.
        if (templateTextData != null && !DisplayUtils.isEmptyOrNull(templateTextData.tutorProductTopText)) {
            descHeader.loadDataWithBaseURL(null, templateTextData.tutorProductTopText, "text/html", "utf-8", null);
        }
        // A null or empty list leaves any earlier adapter in place and only shows an error
        // message.
        if (data != null && data.listItem != null && data.listItem.size() > 0) {
            mRecyclerView.setAdapter(new TutorAdapter(getActivity(), data.listItem, this));
        } else {
            showMessage(getActivity().getString(R.string.some_problem_occured));
        }
    }
}
