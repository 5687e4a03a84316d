/*
 * Shows one book store product, whose code is set with setProductCode before the fragment is
 * attached. Once its activity is created, it asks BookStoreItemDetailPresenter for the product.
 * updateUIFromDetailApi then fills in the text, an image pager with dot indicators, the bundle
 * list and the minimum quantity. The buy-now and add-to-cart buttons both send the product's sku
 * and the chosen quantity to the presenter. updateCartResponse then rebuilds the options menu and,
 * for buy now only, opens CartActivity, while the pin code button sends the typed code to the
 * presenter for checking.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.adapter.BookDetailBundleAdapter;
import com.evvalor.educomp.bookstore.adapter.BookDetailImagesAdapter;
import com.evvalor.educomp.bookstore.model.BookStoreItemDetails;
import com.evvalor.educomp.bookstore.model.ImageUrlList;
import com.evvalor.educomp.bookstore.presenter.BookStoreItemDetailPresenter;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class BookStoreItemDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener, QuantityCounterView.OnQuantityCounterChangeListener, BookItemDetailView {
    /**
     * Screen label for the creation and button tracking events; onStop uses a different label.
     */
    public static final String SCREEN_NAME = "Book Store Detail";
    private static final String ADD_CART_EVENT = "Add to cart";
    private static final String CHECK_PIN_EVENT = "Check Pincode";

    @BindView(R.id.slide_image_view_pager)
    ViewPager intro_images;
    @BindView(R.id.viewPagerCountDots)
    LinearLayout pager_indicator;
    @BindView(R.id.recycler_view_item_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.sku_code)
    TextView mSkuCode;
    @BindView(R.id.book_title)
    TextView mBookTitle;
    @BindView(R.id.book_price)
    TextView mBookPrice;
    @BindView(R.id.book_description)
    TextView mBookDescription;
    @BindView(R.id.activity_book_store_details)
    LinearLayout mMainLayout;
    @BindView(R.id.buy_buttons_layout)
    LinearLayout buyButtonLayout;
    @BindView(R.id.item_quantity)
    QuantityCounterView quantityCounter;
    @BindView(R.id.pin_code_text)
    EditText mPincodeText;
    @BindView(R.id.buy_now)
    Button buyNow;
    @BindView(R.id.add_item_to_cart)
    Button addItemToCart;

    /**
     * One dot image per pager page, kept so that onPageSelected can repaint them.
     */
    private int dotsCount;
    private ImageView[] dots;
    private BookDetailImagesAdapter mAdapter;
    /**
     * Set through setProductCode and read when the activity is created, to fetch the product.
     */
    private int mProductCode;
    private BookStoreItemDetailPresenter detailPresenter;
    /**
     * Sku of the loaded product, which is null until the details arrive; both cart buttons send
     * it.
     */
    private String productSku;
    /**
     * Quantity sent to the cart. It starts at 1, becomes the product's minimum sale quantity if it
     * has one, and then follows the counter.
     */
    private int mSelectedQuantity = 1;
    /**
     * Set by whichever cart button was pressed, and read when the cart response returns to decide
     * whether to open the cart.
     */
    private boolean isBuyNow;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Needed for onCreateOptionsMenu to run, which is where the filter and search items are
        // hidden.
        setHasOptionsMenu(true);
        mCurrentScreen = 54;
        initViews();
        detailPresenter = new BookStoreItemDetailPresenter(getActivity(), this);
        detailPresenter.getProductDetails(mProductCode);
        // The view event carries the product code as its reference id.
        LogEventRequest logEvent = new LogEventRequest();
        logEvent.refId = String.valueOf(mProductCode);
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, "", logEvent);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.book_store_item_details;
    }

    private void initViews() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick(R.id.check_pin_code_status)
    public void onPinCodeCheckClick(View view) {
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, CHECK_PIN_EVENT, null);
        // The typed text is sent as it stands, including when it is empty.
        detailPresenter.checkPinCode(mPincodeText.getText().toString());
    }

    @OnClick(R.id.buy_now)
    public void onBuyNowClick(View view) {
        // The flag is set before the request, so updateCartResponse knows to open the cart when
        // the request completes. Unlike add to cart, this button sends no tracking event.
        isBuyNow = true;
        detailPresenter.addItemToCart(productSku, mSelectedQuantity);
    }

    @OnClick(R.id.add_item_to_cart)
    public void onAddToCartClick(View view) {
        isBuyNow = false;
        LogEventRequest logEvent = new LogEventRequest();
        logEvent.refId = productSku;
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, ADD_CART_EVENT, logEvent);
        detailPresenter.addItemToCart(productSku, mSelectedQuantity);
    }

    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        // Builds one unselected dot per page in the indicator row, then marks the first as
        // selected. updateUIFromDetailApi always gives the adapter at least one image before
        // calling this, because dots[0] must exist.
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circular_dot_unselected_item));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels, 4 on the left and 4 on the right.
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.circular_dot_selected_item));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Clears every dot, then highlights the page just selected. With three images and page 2
        // selected, only dots[2] shows as selected.
        for (int j = 0; j < dotsCount; j++) {
            dots[j].setImageDrawable(getResources().getDrawable(R.drawable.circular_dot_unselected_item));
        }

        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circular_dot_selected_item));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void updateUIFromDetailApi(BookStoreItemDetails bookStoreItemDetails) {

        // The content and the buy buttons are revealed only once the details have arrived.
        mMainLayout.setVisibility(View.VISIBLE);
        buyButtonLayout.setVisibility(View.VISIBLE);

        productSku = bookStoreItemDetails.sku;
        // A non-empty minimum sale quantity such as "5" sets both the starting quantity and the
        // counter's floor to 5. A non-numeric value would throw NumberFormatException.
        if (!DisplayUtils.isEmptyOrNull(bookStoreItemDetails.minSaleQuantity)) {
            mSelectedQuantity = Integer.parseInt(bookStoreItemDetails.minSaleQuantity);
            quantityCounter.setMin(mSelectedQuantity);
        }

        mSkuCode.setText(getActivity().getString(R.string.fliplearn_sku_code, bookStoreItemDetails.sku));
        mBookTitle.setText(bookStoreItemDetails.title);
        mBookPrice.setText(getActivity().getString(R.string.inr, bookStoreItemDetails.price));

        mBookDescription.setText(bookStoreItemDetails.shortDiscription);

        // If there are no images, a single placeholder image is inserted, so the pager always has
        // a page and the indicator has a first dot.
        if(bookStoreItemDetails.imageList == null || bookStoreItemDetails.imageList.isEmpty()) {
            bookStoreItemDetails.imageList  = new ArrayList<>();
            ImageUrlList obj = new ImageUrlList();
            obj.url = "http://www.library.illinois.edu/news/images/PosterWeb250.jpg";
            bookStoreItemDetails.imageList.add(obj);
        }
        mAdapter = new BookDetailImagesAdapter(getContext(), bookStoreItemDetails.imageList);
        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(0);
        // This fragment receives page changes so it can move the selected dot.
        intro_images.addOnPageChangeListener(this);
        setUiPageViewController();

        // The bundle list gets an adapter only when the product has bundle details.
        if (bookStoreItemDetails.bundleDetails != null) {
            BookDetailBundleAdapter bundleAdapter = new BookDetailBundleAdapter(bookStoreItemDetails.bundleDetails);
            mRecyclerView.setAdapter(bundleAdapter);
        }
        // The counter listener is attached last, after the counter's minimum has been set.
        quantityCounter.setOnQuantityCounterChangeListener(this);
    }

    @Override
    public void updateCartResponse() {
        // Makes the activity rebuild its options menu, which runs onCreateOptionsMenu again.
        getActivity().supportInvalidateOptionsMenu();
        if (isBuyNow) {
            Intent intent = new Intent(getActivity(), CartActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Must be called before the fragment is attached, as BookStoreFragment does, because the value
     * is read in onActivityCreated.
     */
    public void setProductCode(int id) {
        mProductCode = id;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the filter and search items in the options menu and leaves any other items
        // visible.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_filter ||
                    item.getItemId() == R.id.action_search) {
                item.setVisible(false);
            }

        }
    }

    @Override
    public void onAddQuantity(View view, int count) {
        // count is the counter's new value, and it replaces the quantity sent with the next cart
        // request.
        mSelectedQuantity = count;
    }

    @Override
    public void onSubtractQuantity(View view, int count) {
        mSelectedQuantity = count;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop event is tracked under its own label rather than SCREEN_NAME, together with the
        // inherited logEventRequest.
        Utils.trackEvent(getActivity(), "Book Details", "Book Details", "", logEventRequest);
    }
}
