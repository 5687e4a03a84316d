/*
 * Contract through which the subscription listing presenter pushes results back to its screen:
 * account details, the merged product list with its template text and banner, and coupon, discount
 * and cart outcomes. It extends MasterView, so implementers must also supply that interface's
 * members.
 */
package com.evvalor.educomp.learningsubscription.ui;

import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;
import com.evvalor.educomp.learningsubscription.model.io.response.AuthenticateCouponResponse;

import java.util.List;

public interface SubscriptionLearnView extends MasterView
{
    void updateAccountDetailData();
    void setMergedListData(List<MergedResponse > data, BookStoreListingResponse.TemplateTextData templateTextData,boolean isLinkStudent,
                               String templateImage);
    void invalidCoupon(String couponCode);
    void updateCartResponse();
    void updateDiscount(AuthenticateCouponResponse response, String couponCode);
    void showCouponsList(List<CouponsListingResponse.CouponItem> data);
}
