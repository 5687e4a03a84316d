/*
 * Describes, as Retrofit annotations, the HTTP calls the store screens make: product listings,
 * details and filters, category and class lists, cart contents and quantities, delivery addresses
 * and pincode lookups, payment and fee hashes, coupons, orders, receipts and onboarding tickets.
 * No method runs anything by itself. A Retrofit instance built elsewhere creates the
 * implementation, and each method returns an unexecuted Call that the caller must execute or
 * enqueue; the response body is converted into the named type. The cart calls all take a cart
 * identifier string that the caller places in the URL path, and request objects are sent as bodies
 * through that instance's converter.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.bookstore.model.io.AddNewAddressResponse;
import com.evvalor.educomp.bookstore.model.io.AddressListResponse;
import com.evvalor.educomp.bookstore.model.io.BookStoreDetailResponse;
import com.evvalor.educomp.bookstore.model.io.BookStoreListingResponse;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.io.CartResponse;
import com.evvalor.educomp.bookstore.model.io.GetAllStatesResponse;
import com.evvalor.educomp.bookstore.model.io.PinCodeStatusResponse;
import com.evvalor.educomp.bookstore.model.io.SelectedAddressResponse;
import com.evvalor.educomp.bookstore.model.io.StateCityResponse;
import com.evvalor.educomp.bookstore.model.io.UpdateContactResponse;
import com.evvalor.educomp.bookstore.model.requestio.AddAddressRequest;
import com.evvalor.educomp.bookstore.model.requestio.BookStorePaymentRequest;
import com.evvalor.educomp.bookstore.model.requestio.SelectedAddressRequest;
import com.evvalor.educomp.bookstore.model.requestio.UpdateContactRequest;
import com.evvalor.educomp.core.model.PaymentModeListRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.io.request.GetHashFromServerRequest;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentHashResponse;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentResponse;
import com.evvalor.educomp.feepayment.model.io.response.GstStateResponse;
import com.evvalor.educomp.filters.model.GetClassResponse;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;
import com.evvalor.educomp.learn.model.CouponsListingResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.learningsubscription.model.io.request.AddToCartRequest;
import com.evvalor.educomp.learningsubscription.model.io.request.AuthenticateCouponRequest;
import com.evvalor.educomp.learningsubscription.model.io.response.AddToCartResponse;
import com.evvalor.educomp.learningsubscription.model.io.response.AuthenticateCouponResponse;
import com.evvalor.educomp.myorders.model.OrdersListResponse;
import com.evvalor.educomp.onboarding.model.io.request.SchoolOnboardingRequest;
import com.evvalor.educomp.onboarding.model.io.response.SchoolOnboardingResponse;
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash resolve against the host root of the Retrofit base URL and drop
 * any path the base URL carries. Paths without one are appended to the base URL's path, so the two
 * styles below can reach different prefixes on the same host.
 */
public interface MarketPlaceApi {

    /**
     * Interface fields are implicitly public, static and final, so both strings are compile-time
     * constants that any class can read through the interface name; none of the request methods
     * here uses them.
     */
    String commonImageBasePath = "https://cdn.marketplace.example/";
    String commonImageUrl = "http://www.library.illinois.edu/news/images/PosterWeb250.jpg";

    /**
     * Primitive int and boolean queries are always sent, even when zero or false, while Retrofit
     * drops a String query whose value is null. For example, offset 0, limit 20, category 5 and a
     * null searchText produce start=0&end=20&cat=5 with no q parameter. The header map adds
     * per-call headers next to the fixed no-cache header.
     */
    @GET("/rest/api/v2/getProductList")
    @Headers({"Cache-Control: no-cache"})
    Call<BookStoreListingResponse> getMarketPlaceNewProductList(@Query("start") int offset,
                                                                @Query("end") int limit,
                                                                @Query("cat") int category,
                                                                @Query("q") String searchText,
                                                                @Query("school") int schoolId,
                                                                @Query("class") int classNum,
                                                                @Query("orderby") String sortOrder,
                                                                @Query("returnTemplateTexts") boolean isTemplateTextRequired,
                                                                @Query("classLevelId") String class_level_id,
                                                                @Query("boardCode") String boardcode,
                                                                @Query("digitalContentType") String digitalcontentType,
                                                                @Query("numberOfYears") String numberofyears,
                                                                @HeaderMap Map<String, String> headers);


    /**
     * Builds exactly the same request as getMarketPlaceNewProductList, with the same path, queries
     * and headers; only the Java method name differs.
     */
    @GET("/rest/api/v2/getProductList")
    @Headers({"Cache-Control: no-cache"})
    Call<BookStoreListingResponse> getMarketPlaceNewProductListForVmc(@Query("start") int offset,
                                                                      @Query("end") int limit,
                                                                      @Query("cat") int category,
                                                                      @Query("q") String searchText,
                                                                      @Query("school") int schoolId,
                                                                      @Query("class") int classNum,
                                                                      @Query("orderby") String sortOrder,
                                                                      @Query("returnTemplateTexts") boolean isTemplateTextRequired,
                                                                      @Query("classLevelId") String class_level_id,
                                                                      @Query("boardCode") String boardcode,
                                                                      @Query("digitalContentType") String digitalcontentType,
                                                                      @Query("numberOfYears") String numberofyears,
                                                                      @HeaderMap Map<String, String> headers);


    /**
     * Both filters are Strings, so passing null for either leaves that parameter out of the query.
     */
    @GET("rest/api/v2/guru/programFilters")
    Call<SubscriptionProgramResponse> getProgramFilters(@Query("classLevelId") String classLevelId, @Query("catId") String catId);

    /**
     * Any of the four codes may be null to leave that filter out of the request.
     */
    @GET("rest/api/v2/guru/products")
    Call<ProductGuruResponse> getproducts(@Query("classLevelId") String classLevelId, @Query("catId") String catId, @Query("contentTypeCode") String contentTypeCode, @Query("programDurationCode") String programDurationCode);


    /**
     * attributeList travels as one query value; Retrofit percent-encodes it, so separators inside
     * it reach the server as part of the value.
     */
    @GET("rest/api/v1/getProductFilters")
    Call<GuruDialogResponse> getProductFilters(@Query("categoryCode") String categoryCode, @Query("attributeList") String attributeList);


    /**
     * The relative path includes its own marketplace prefix, so the final URL depends on the base
     * URL it is joined to.
     */
    @GET("marketplace/rest/api/v1/getProductDetail")
    @Headers({"Cache-Control: no-cache"})
    Call<BookStoreDetailResponse> getMarketPlaceProductDetail(@Query("productId") int productId);


    /**
     * The v1 listing takes the same paging, search and sort parameters as the v2 calls but has no
     * class level, board, content type or duration filters.
     */
    @GET("/rest/api/v1/getProductList")
    @Headers({"Cache-Control: no-cache"})
    Call<BookStoreListingResponse> getMarketPlaceProductList(@Query("start") int offset,
                                                             @Query("end") int limit,
                                                             @Query("cat") int category,
                                                             @Query("q") String searchText,
                                                             @Query("school") int schoolId,
                                                             @Query("class") int classNum,
                                                             @Query("orderby") String sortOrder,
                                                             @Query("returnTemplateTexts") boolean isTemplateTextRequired,
                                                             @HeaderMap Map<String, String> headers);

    /**
     * The no-cache request header makes an HTTP cache revalidate with the server rather than hand
     * back a stored list.
     */
    @GET("rest/api/v1/getGstStateList")
    @Headers({"Cache-Control: no-cache"})
    Call<GstStateResponse> getGstStateList();


    /**
     * Takes no arguments, so every call fetches the full school class list.
     */
    @GET("rest/api/v1/getSchoolClassList")
    @Headers({"Cache-Control: no-cache"})
    Call<GetSchoolClassResponse> getSchoolClassList();

    /**
     * The request object is serialized into the POST body, and the payment modes come back in the
     * typed response.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/getPgList")
    Call<PaymentModeListResponse> getPaymentModeList(@Body PaymentModeListRequest requestBody);
    /**
     * product_id is always sent, while a null sku is dropped from the query.
     */
    @GET("rest/api/v1/getSuggestedPromoCodes")
    Call<CouponsListingResponse> getCouponsList(@Query("product_id") int product_id, @Query("sku") String sku);

    /**
     * Sends the order's payment details and receives the hash data in a BookStorePaymentResponse.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/payment/order/hash")
    Call<BookStorePaymentResponse> generateHash(@Body BookStorePaymentRequest requestBody);

    /**
     * Shares its request type with getHashForFee and getHashFromServer, so one filled request
     * object can be sent to any of the three endpoints.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/calculateFeePgCharges")
    Call<FeePaymentResponse> getPgChargesForFee(@Body GetHashFromServerRequest requestBody);

    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/placeFeeOrder")
    Call<FeePaymentHashResponse> getHashForFee(@Body GetHashFromServerRequest requestBody);

    /**
     * The quoteId argument fills the cartId segment; Retrofit percent-encodes path values, so
     * special characters cannot add path segments.
     */
    @Headers({"Cache-Control: no-cache"})
    @PUT("rest/api/v1/cart/resetCart/{cartId}")
    Call<BaseResponse> resetCart(@Path("cartId") String quoteId);

    /**
     * Returns the same response type as generateHash but takes the fee request type.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/payment/hash")
    Call<BookStorePaymentResponse> getHashFromServer(@Body GetHashFromServerRequest requestBody);

    /*User Details in Cart*/
    @GET("rest/V1/customers/{customerId}")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<AddressListResponse> getAddressList(@Path("customerId") String customerId);

    /**
     * The quote id fills the path; the Authorization header is fixed in the annotation and is not
     * taken from the caller.
     */
    @GET("rest/api/v1/cart/getCart/{quote_id}")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<CartResponse> getCartItemsDetail(@Path("quote_id") String quote_id);

    /**
     * All three values sit in the path. For example, cart "abc", item 12 and quantity 3 give
     * marketplace/rest/api/v1/cart/updateCartQty/abc/12/3, and the reply carries the whole cart.
     */
    @POST("marketplace/rest/api/v1/cart/updateCartQty/{cartid}/{item}/{qty}")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<CartResponse> updateCartQuantity(@Path("cartid") String cartid, @Path("item") int item, @Path("qty") int qty);

    /**
     * Unlike the quantity update, this returns only a BaseResponse, so the caller must fetch the
     * cart again to see the new contents.
     */
    @POST("rest/api/v1/cart/deleteByItemid/{cartid}/{itemid}")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<BaseResponse> deleteByItemId(@Path("cartid") String cartid, @Path("itemid") String itemid);


    /**
     * The country segment is fixed in the path, so the call takes no arguments and always asks for
     * the same country's states.
     */
    @GET("rest/V1/directory/countries/IN")
    @Headers({"Content-Type: application/json"})
    Call<GetAllStatesResponse> getStates();


    /**
     * Adding and editing an address share the same request and response types, and differ only in
     * the endpoint.
     */
    @POST("rest/api/v1/customer/addAddress")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<AddNewAddressResponse> doAddNewAddress(@Body AddAddressRequest requestBody);

    /*Submit Contact Details*/
    @POST("rest/api/v1/updateUserContactDetails")
    @Headers({"Cache-Control: no-cache"})
    Call<UpdateContactResponse> updateContactDetails(@Body UpdateContactRequest requestBody);


    /**
     * Sends the full address request, the same body type that doDelete...
     */
    @POST("rest/api/v1/customer/editAddress")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<AddNewAddressResponse> doEditAddress(@Body AddAddressRequest requestBody);

    /**
     * Sends the address the user picked so the server can attach it to the cart.
     */
    @POST("rest/api/v1/customer/addAddressToCart")
    @Headers({"Cache-Control: no-cache"})
    Call<SelectedAddressResponse> addAddressToCart(@Body SelectedAddressRequest requestBody);


    /**
     * The argument named mSchoolId fills the uuid segment. Page and limit are also path segments,
     * so page 2 with limit 10 ends in /2/10.
     */
    @GET("rest/api/v1/cart/getOrders/{uuid}/{page}/{limit}")
    @Headers({"Authorization:Bearer YOUR_API_TOKEN"})
    Call<OrdersListResponse> getOrdersList(@Path("uuid") String mSchoolId, @Path("page") int page, @Path("limit") int limit);

    /**
     * The transaction id goes into the path, and the result is read as a plain BaseResponse.
     */
    @GET("rest/api/v1/getReceiptByOrderId/{txnId}")
    @Headers({"Cache-Control: no-cache"})
    Call<BaseResponse> getOrderReceipt(@Path("txnId") String txnId);

    /**
     * Returns the state and city for a pincode; getPinCodeStatus queries a different path for the
     * same kind of input.
     */
    @GET("rest/api/v1/getPincodeStateCity/{pincode}")
    @Headers({"Cache-Control: no-cache"})
    Call<StateCityResponse> getStateCityFromPinCode(@Path("pincode") String pincode);

    /**
     * Answers with a PinCodeStatusResponse for the pincode, not with a state and city.
     */
    @GET("rest/api/v1/pincode/{pinCode}")
    @Headers({"Cache-Control: no-cache"})
    Call<PinCodeStatusResponse> getPinCodeStatus(@Path("pinCode") String pincode);

    /**
     * The fixed requestcode header is sent together with whatever headers the caller puts in the
     * map. Both int queries are always sent, even when zero.
     */
    @GET("rest/api/v1/getCategoryList/{role}")
    @Headers({"requestcode:vmc"})
    Call<SubscriptionResponse> getCategoryList(@Path("role") String role, @Query("class_level_id") int class_level_id, @Query("doubt_forum") int doubt_forum, @HeaderMap Map<String, String> headers);

    /**
     * Same endpoint and queries as getCategoryList but with no header map, so only the fixed
     * requestcode header goes out.
     */
    @GET("rest/api/v1/getCategoryList/{role}")
    @Headers({"requestcode:vmc"})
    Call<SubscriptionResponse> getCategoryListForGuest(@Path("role") String role, @Query("class_level_id") int class_level_id, @Query("doubt_forum") int doubt_forum);

    /**
     * The school id is an int path segment, so a zero id is still sent as /0.
     */
    @GET("rest/api/v1/getClassList/{schoolId}")
    @Headers({"Cache-Control: no-cache"})
    Call<GetClassResponse> getClassList(@Path("schoolId") int schoolId);

    //Redeem Coupons
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v2/authenticateCoupon")
    Call<AuthenticateCouponResponse> authenticateCoupon(@Body AuthenticateCouponRequest body);


    /**
     * The request is sent as the POST body, and the map supplies the per-call headers.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v2/cart/addToCart")
    Call<AddToCartResponse> addCart(@Body AddToCartRequest addToCartRequest, @HeaderMap Map<String, String> headers);

    /**
     * Posts the onboarding request to the ticket endpoint and reads the reply as a
     * SchoolOnboardingResponse.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("rest/api/v1/createTicket")
    Call<SchoolOnboardingResponse> schoolOnBordingRequest(@Body SchoolOnboardingRequest requestBody);


}
