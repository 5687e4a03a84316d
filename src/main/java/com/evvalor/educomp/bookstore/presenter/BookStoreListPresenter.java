/*
 * Loads pages of book store products for the listing screen and hands each list to
 * BookStoreListView. getStoreListing shows the loader and enqueues the request with this object as
 * the callback. Replies come back through handleResponse, which hides the loader and shows the
 * list, or through handleError, which hides it and shows a generic message.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.bookstore.ui.BookStoreListView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class BookStoreListPresenter extends NetworkHandler {
    /**
     * The page size, sent as the limit on every listing request.
     */
    private static final int ITEM_COUNT = 30;
    private BookStoreListView storeView;
    private Context mContext;

    public BookStoreListPresenter(Context mContext, BookStoreListView bookStoreListView) {
        super(mContext, bookStoreListView);
        this.mContext = mContext;
        this.storeView = bookStoreListView;
    }

    /**
     * offset, search text, school, class and category are passed through unchanged; "consume_type"
     * and false are fixed for every call.
     */
    public void getStoreListing(int offset, String searchText, int schoolId, int classId, int categoryId) {
        storeView.showLoader();
        // Each call asks for at most ITEM_COUNT items starting at the given offset, with an empty
        // header map.
        NetworkManager.getMarketPlaceApi().getMarketPlaceProductList(offset,
                ITEM_COUNT, categoryId, searchText, schoolId, classId, "consume_type", false, new java.util.HashMap<String, String>()).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Only a BookStoreListingResponse is acted on, and its result.listItem goes straight to
        // showStoreList.
        if (response instanceof BookStoreListingResponse) {
            if (storeView != null) {
                BookStoreListingResponse listingResponse = (BookStoreListingResponse) response;
                storeView.hideLoader();
                storeView.showStoreList(listingResponse.result.listItem);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        // Any error shows a fixed generic message instead of the server's text. Both the view and
        // the context must be present for anything to be shown.
        if (storeView != null && mContext != null) {
            storeView.hideLoader();
            storeView.showMessage(mContext.getString(R.string.some_problem_occured));
        }
        return true;
    }
}
