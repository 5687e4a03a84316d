/*
 * Drives the learning subscription purchase screen. It loads the user's account view and fetches
 * marketplace products, then expands each product into per-person rows and filters those rows by
 * license status. It also handles coupon checks, coupon lists and add-to-cart. Each request is
 * enqueued with this object as its callback, and handleResponse routes replies by response type.
 * The listing reply builds rows from whatever account view is stored at that moment, so the
 * account view request must finish first for self products to get one row per student.
 */
package com.evvalor.educomp.learningsubscription.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;
import com.evvalor.educomp.learningsubscription.model.io.request.AddToCartRequest;
import com.evvalor.educomp.learningsubscription.model.io.request.AuthenticateCouponRequest;
import com.evvalor.educomp.learningsubscription.model.io.response.AddToCartResponse;
import com.evvalor.educomp.learningsubscription.model.io.response.AuthenticateCouponResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionLearnView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.profile.model.UserProfileAccountView;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.profile.model.UserRoles;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class SubscriptionLearnPresenter extends NetworkHandler {

    private SubscriptionLearnView mSubscriptionLearnView;
    private Context mContext;
    private String mCouponCode;
    private UserProfileAccountView mUserAccountResponse;
    /**
     * Rows built by the last listing reply, kept so the license reply can filter them.
     */
    private List<MergedResponse> mergedResponseList;
    private UserProfileResponse accountDetailResponse;
    /**
     * Template texts from the last listing reply; they are sent to the view with each row list,
     * along with hasChild and bannerImageUrl.
     */
    private BookStoreListingResponse.TemplateTextData textData;
    /**
     * Program id of the last getProducts call; the license check reads it, so getProducts must run
     * before the listing reply arrives.
     */
    private int categoryId;
    /**
     * Only ever set to true, so once an account with a student role has been seen it stays true
     * for later listings.
     */
    private boolean hasChild;
    private String bannerImageUrl;

    public SubscriptionLearnPresenter(SubscriptionLearnView learnView, Context context) {
        super(context, learnView);
        mContext = context;
        mSubscriptionLearnView = learnView;
    }

    public void getUserAccountView(){
        mSubscriptionLearnView.showLoader();
        HashMap<String, String> params = new HashMap<>();
        // Unlike getProducts, this reads the user role without a null check, so a role must be set
        // before calling.
        params.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        NetworkManager.getPostLoginApi().getUserAccountProfileView(params).enqueue(this);
    }

    public void getProducts(int programId, String classLevel, String boardCode, String productId, String durationId) {

        // Stored before the request so the later license check sees the same program id.
        categoryId = programId;
        mSubscriptionLearnView.showLoader();
        HashMap<String, String> params = new HashMap<>();
        // The profileCode header is sent only when a role is set.
        if(UserAgent.getInstance().getUserRole() != null) {
            params.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        }

        // vmc

        if(programId == 47){
            // Program id 47 goes to the ForVmc endpoint with the same arguments; any other id uses
            // the general product list endpoint.
            NetworkManager.getMarketPlaceApi().getMarketPlaceNewProductListForVmc(0, 100, programId, "",
                    0, 0, "consume_type", true, classLevel, boardCode, productId, durationId, params).enqueue(this);

        }else{
            NetworkManager.getMarketPlaceApi().getMarketPlaceNewProductList(0, 100, programId, "",
                    0, 0, "consume_type", true, classLevel, boardCode, productId, durationId, params).enqueue(this);
        }

    }

    public void authenticateCoupon(String couponCode, String uuid, String skuCode, int id) {
        // Kept so the reply and the error path can pass the same code back to the view; a second
        // call before the first reply overwrites it.
        mCouponCode = couponCode;
        mSubscriptionLearnView.showLoader();
        AuthenticateCouponRequest request = new AuthenticateCouponRequest();
        request.params.couponCode = couponCode;
        request.params.uuid = uuid;
        request.params.skuCode = skuCode;
        request.params.id = id;
        NetworkManager.getMarketPlaceApi().authenticateCoupon(request).enqueue(this);
    }

    public void getCouponsList(int page, String consumeType) {
        // No loader is shown for this request.
        NetworkManager.getMarketPlaceApi().getCouponsList(page, consumeType).enqueue(this);
    }

    public void addItemToCart(BookStoreItem storeItem, UserRoles userRoles, String couponCode){

        AddToCartRequest addToCartRequest = new AddToCartRequest();
        List<AddToCartRequest.Item> itemList = new ArrayList<AddToCartRequest.Item>();

        AddToCartRequest.Item item = new AddToCartRequest.Item();
        // The role's uuid is sent in its string form.
        item.uuid = String.valueOf(userRoles.uuid);
        item.skuCode = storeItem.sku;
        item.id = storeItem.id;
        item.configurable_item_options = storeItem.configurable_item_options;
        item.count = 1;  // set default
        // Quantity is one, and the school, parent and admission fields are blank with a fixed
        // class name; only the SKU, id, options, coupon and role code vary per call.
        item.schoolName = "";
        item.couponCode = couponCode;
        item.className = "Class 1";
        item.parentName = "";
        item.roleCode = userRoles.schoolRoleCode;
        item.admissionNumber = "";

        itemList.add(item);
        addToCartRequest.items = itemList;

        mSubscriptionLearnView.showLoader();
        HashMap<String, String> headers = new HashMap<>();

        // With a role set, the profile code, role uuid and school code go as headers; without one,
        // only the logged-in user's uuid is sent.
        if (UserAgent.getInstance().getUserRole() != null) {
            headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            headers.put("uuid", UserAgent.getInstance().getUserRole().uuid);
            headers.put("schoolCode", UserAgent.getInstance().getUserRole().schoolCode);
        } else {
            headers.put("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
        }

        NetworkManager.getMarketPlaceApi().addCart(addToCartRequest,headers).enqueue(this);
    }

    private void checkForUsersLicense(List<MergedResponse> mergedResponses){

        // pipe-separated list of user uuids
        String commaSeparated = "";
        for(MergedResponse mergedResponse : mergedResponses){
            // Example: uuids 11 and 12 build "11|12|", and the substring below drops the last pipe
            // to give "11|12".
            commaSeparated = commaSeparated + mergedResponse.userRole.uuid +"|";
        }
        // An empty row list skips the license request and shows the empty list straight away.
        if(commaSeparated.length() > 0){
            commaSeparated = commaSeparated.substring(0, commaSeparated.length() -1);

            mSubscriptionLearnView.showLoader();

            // The license reply is routed by type to handleLicenseData, which filters
            // mergedResponseList.
            if(categoryId == 47){ // Vmc
                NetworkManager.getPostLoginApi().checkLicense(commaSeparated, "prime").enqueue(this);
            }else{
                NetworkManager.getPostLoginApi().checkLicense(commaSeparated, "prime").enqueue(this);
            }
        }else{
            // no need to check license
            mSubscriptionLearnView.setMergedListData(mergedResponses, textData, hasChild, bannerImageUrl);
        }
    }

     /**
      * Turns listing items into rows: a self item yields one row per student role in the account
      * view, and any other item yields one row for the logged-in user. Example: items [self,
      * donate] with roles [STU, STU, PAR] give three rows, two for the students and one named
      * after the donate item's title.
      */
     private void handleListingResponse(List<BookStoreItem> items){
         List<MergedResponse> mergedResponses = new ArrayList<MergedResponse>();

         List<UserRoles> rolesList = null;

         if(mUserAccountResponse != null){

             // Only the first school's roles are used; get(0) throws if the account view has no
             // schools.
             rolesList = mUserAccountResponse.school.get(0).roles;

             if(rolesList != null && rolesList.size() > 0){
                 for(UserRoles role : rolesList){
                     if(role.schoolRoleCode.equalsIgnoreCase("STU")) {
                         hasChild = true;
                         break;
                     }
                 }
             }
         }

         for(BookStoreItem item : items){

             // A self item falls to the else branch when no account view has arrived, giving one
             // row for the logged-in user instead of per-student rows.
             if(item.consume_type.equalsIgnoreCase("self") && rolesList != null){
                 // one entry per student role
                 for(UserRoles role : rolesList){
                     if(role.schoolRoleCode.equalsIgnoreCase("STU")){
                         MergedResponse mergedResponse = new MergedResponse();

                             // The role object itself is stored, not a copy, so the profile name
                             // set below is written onto the role held in the account view.
                             mergedResponse.userRole = role;

                             if(accountDetailResponse != null) {
                                 if(accountDetailResponse.userDetails != null && accountDetailResponse.userDetails.size() > 0) {
                                     // Every student row takes the first name of the first user
                                     // detail entry.
                                     mergedResponse.userRole.profileName = accountDetailResponse.userDetails.get(0).firstName;
                                 }
                             }
                             mergedResponse.userRole.uuid = role.uuid;
                             mergedResponse.storeItem = item;
                         mergedResponses.add(mergedResponse);

                     }
                 }
             }else{
                 // other than self consume type
                 MergedResponse mergedResponse = new MergedResponse();
                 mergedResponse.storeItem = item;
                 // The logged-in user's uuid is a string here and is parsed to a long; a
                 // non-numeric value throws NumberFormatException.
                 mergedResponse.userRole.uuid = Long.valueOf(UserAgent.getInstance().getLoggedInUser().uuid);

                 if(item.consume_type.equalsIgnoreCase("donate")){
                     mergedResponse.userRole.profileName = item.title;  // donate title
                 }else {
                     // A parent's row shows the logged-in user's first name; any other role, or no
                     // role, shows "Yourself".
                     if(UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")){
                         mergedResponse.userRole.profileName = UserAgent.getInstance().getLoggedInUser().firstName;
                     }else {
                         mergedResponse.userRole.profileName = "Yourself";
                     }
                 }

                     mergedResponses.add(mergedResponse);
             }
         }

         // Saved before the license request so handleLicenseData can filter the same rows.
         mergedResponseList = mergedResponses;
         checkForUsersLicense(mergedResponses);
     }

    /**
     * On success, stores the cart count, cart id and customer id in shared preferences as strings
     * and tells the view. On failure, reports each failed item's error through handleError, or a
     * generic message when no per-item data came back.
     */
    private void handleCartResponse(Request request, BaseResponse baseResponse){
        AddToCartResponse addToCartResponse = (AddToCartResponse) baseResponse;
        if (addToCartResponse.status) {
            PreferenceUtils.addToSharedPreferences("cartitemcount",
                    String.valueOf(addToCartResponse.total_cart_qty));
            PreferenceUtils.addToSharedPreferences("cart",
                    String.valueOf(addToCartResponse.cart_id));
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid",
                    String.valueOf(addToCartResponse.customer_id));

            mSubscriptionLearnView.updateCartResponse();

        }
        else {
            if (addToCartResponse.data != null && addToCartResponse.data.size()>0){
                for (AddToCartResponse.CartData cartData : addToCartResponse.data){
                    if (cartData.response != null && !cartData.response.status){
                        if (cartData.response.error != null){
                            // Each failing item with an error raises its own message, so several
                            // failures show several messages; items with no nested response, a
                            // true status or no error are skipped silently.
                            handleError(request, cartData.response.error);
                        }
                    }
                }
            } else {
                mSubscriptionLearnView.showMessage(mContext.getString(R.string.some_problem_occured));
            }
        }
    }

    /**
     * Keeps a row when a license record with its uuid reports a false status, or when its item is
     * a donate item. Example: rows for uuids 11 and 12 with records {11, true} and {12, false}
     * keep only the row for 12.
     */
    private void handleLicenseData( List<CheckLicenseResponse.LicenseData> licenseData){
        List<MergedResponse> mergedResponses = new ArrayList<MergedResponse>();

        // With no license records, every row built from the listing is shown unfiltered.
        if(licenseData == null || licenseData.size() == 0){
            // no license so no need to check for valid
            mSubscriptionLearnView.setMergedListData(mergedResponseList, textData, hasChild, bannerImageUrl);
            return;
        }

        for(MergedResponse mergedResponse : mergedResponseList) {

            for(CheckLicenseResponse.LicenseData data : licenseData) {
                // Each break stops at the first match, so a row is added at most once; rows
                // matching neither test are dropped. The donate test sits inside the record loop,
                // so a donate row is kept at the first record, which always exists past the empty
                // check above.
                if(mergedResponse.userRole.uuid == Long.valueOf(data.uuid).longValue() && !data.status) {
                    mergedResponses.add(mergedResponse);
                    break;
                }
                if(mergedResponse.storeItem.consume_type.equalsIgnoreCase("donate")){
                    mergedResponses.add(mergedResponse);
                    break;
                }
            }
        }
        mSubscriptionLearnView.setMergedListData(mergedResponses, textData, hasChild, bannerImageUrl);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        // The base handler sees the reply first; this method then routes by response type and
        // returns false only for types it does not handle.
        super.handleResponse(request, baseResponse);
        if (baseResponse instanceof UserProfileResponse) {
            mSubscriptionLearnView.hideLoader();
            accountDetailResponse = (UserProfileResponse) baseResponse;
            mUserAccountResponse = accountDetailResponse.userAccountView;
            mSubscriptionLearnView.updateAccountDetailData();

        }else if (baseResponse instanceof BookStoreListingResponse) {
            mSubscriptionLearnView.hideLoader();
            BookStoreListingResponse listingResponse = (BookStoreListingResponse) baseResponse;
            // Template texts and banner URL are saved before the rows are built, since both go to
            // the view with the rows later.
            textData = listingResponse.returnTemplateTexts;
            bannerImageUrl = DisplayUtils.ToString(listingResponse.result.imageUrl);

            handleListingResponse(listingResponse.result.listItem);

        }else if (baseResponse instanceof AuthenticateCouponResponse) {
            mSubscriptionLearnView.hideLoader();
            AuthenticateCouponResponse authenticateCouponResponse = (AuthenticateCouponResponse) baseResponse;
            mSubscriptionLearnView.updateDiscount(authenticateCouponResponse, mCouponCode);

        }else if (baseResponse instanceof AddToCartResponse) {

                handleCartResponse(request, baseResponse);


        }else if (baseResponse instanceof CouponsListingResponse) {
            mSubscriptionLearnView.hideLoader();
            CouponsListingResponse couponsListingResponse = (CouponsListingResponse) baseResponse;
            // An empty or missing coupon list leaves the view unchanged apart from hiding the
            // loader.
            if (couponsListingResponse.response != null && couponsListingResponse.response.size()>0) {
                mSubscriptionLearnView.showCouponsList(couponsListingResponse.response);
            }
        }else if (baseResponse instanceof CheckLicenseResponse) {
            mSubscriptionLearnView.hideLoader();
            handleLicenseData(((CheckLicenseResponse) baseResponse).response);
        }

        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The view check guards only the view calls; true is returned either way.
        super.handleError(request, error);
        if (mSubscriptionLearnView != null){
            mSubscriptionLearnView.hideLoader();
            mSubscriptionLearnView.showMessage(error.errorMessage);

            // Failures whose request URL contains authenticateCoupon also mark the code stored by
            // authenticateCoupon as invalid.
            if (request.url().toString().contains("authenticateCoupon")){
                mSubscriptionLearnView.invalidCoupon(mCouponCode);
            }
        }
        return true;
    }
}
