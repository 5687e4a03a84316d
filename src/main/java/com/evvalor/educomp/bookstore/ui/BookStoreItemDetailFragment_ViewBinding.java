/*
 * Connects BookStoreItemDetailFragment's view fields and click handlers to its layout. The
 * constructor looks up each id in the source view, checks the view's type and assigns it, failing
 * with the quoted description if a required view is missing. The buy-now, add-to-cart and
 * pin-check views also get debouncing click listeners that forward to the fragment's handler
 * methods. These views are kept so unbind can detach those listeners. unbind clears every field,
 * removes the listeners and may be called only once.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;

public class BookStoreItemDetailFragment_ViewBinding implements Unbinder {
  private BookStoreItemDetailFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on them.
   */
  private View buyNowClickable;
  private View addToCartClickable;
  private View pinCodeCheckClickable;

  public BookStoreItemDetailFragment_ViewBinding(final BookStoreItemDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.intro_images = Utils.findRequiredViewAsType(source, R.id.slide_image_view_pager, "field 'intro_images'", ViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.viewPagerCountDots, "field 'pager_indicator'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_item_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mSkuCode = Utils.findRequiredViewAsType(source, R.id.sku_code, "field 'mSkuCode'", TextView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mBookTitle'", TextView.class);
    target.mBookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'mBookPrice'", TextView.class);
    target.mBookDescription = Utils.findRequiredViewAsType(source, R.id.book_description, "field 'mBookDescription'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_store_details, "field 'mMainLayout'", LinearLayout.class);
    target.buyButtonLayout = Utils.findRequiredViewAsType(source, R.id.buy_buttons_layout, "field 'buyButtonLayout'", LinearLayout.class);
    target.quantityCounter = Utils.findRequiredViewAsType(source, R.id.item_quantity, "field 'quantityCounter'", QuantityCounterView.class);
    target.mPincodeText = Utils.findRequiredViewAsType(source, R.id.pin_code_text, "field 'mPincodeText'", EditText.class);
    // The buy-now button is both a field and a click target, so it is looked up once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onBuyNowClick'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", Button.class);
    buyNowClickable = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, then
    // forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_to_cart, "field 'addItemToCart' and method 'onAddToCartClick'");
    target.addItemToCart = Utils.castView(view, R.id.add_item_to_cart, "field 'addItemToCart'", Button.class);
    addToCartClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClick(p0);
      }
    });
    // The pin check view has no field in the fragment; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.check_pin_code_status, "method 'onPinCodeCheckClick'");
    pinCodeCheckClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinCodeCheckClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookStoreItemDetailFragment target = this.target;
    // A second unbind call throws; the target is dropped first so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro_images = null;
    target.pager_indicator = null;
    target.mRecyclerView = null;
    target.mSkuCode = null;
    target.mBookTitle = null;
    target.mBookPrice = null;
    target.mBookDescription = null;
    target.mMainLayout = null;
    target.buyButtonLayout = null;
    target.quantityCounter = null;
    target.mPincodeText = null;
    target.buyNow = null;
    target.addItemToCart = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through
    // their handlers.
    buyNowClickable.setOnClickListener(null);
    buyNowClickable = null;
    addToCartClickable.setOnClickListener(null);
    addToCartClickable = null;
    pinCodeCheckClickable.setOnClickListener(null);
    pinCodeCheckClickable = null;
  }
}
