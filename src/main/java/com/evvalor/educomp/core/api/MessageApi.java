/*
 * Declares the Retrofit endpoints for the message board and chats: paged message lists, message
 * details, comments and answers, deep links, and the write calls that create, edit, block, like,
 * follow, report, verify and mark messages. Several methods point at the same server path with
 * different query sets or response types, so a caller picks one by which filters it needs rather
 * than by endpoint. Each method returns an unexecuted Call, and most take a header map that adds
 * per-request headers next to any fixed no-cache header.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.core.model.io.request.CommentFeedbackRequest;
import com.evvalor.educomp.core.model.io.request.CreateMessageRequest;
import com.evvalor.educomp.core.model.io.request.DeleteMessageRequest;
import com.evvalor.educomp.core.model.io.request.FollowMessageRequest;
import com.evvalor.educomp.core.model.io.request.MarkAsReadRequest;
import com.evvalor.educomp.core.model.io.request.MessageAbuseRequest;
import com.evvalor.educomp.core.model.io.request.MessageFeedbackRequest;
import com.evvalor.educomp.core.model.io.request.UpdateCommentRequest;
import com.evvalor.educomp.core.model.io.request.VerifyCommentRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.CommentFeedbackResponse;
import com.evvalor.educomp.core.model.io.response.DeleteMessageResponse;
import com.evvalor.educomp.core.model.io.response.FollowMessageResponse;
import com.evvalor.educomp.core.model.io.response.MessageAbuseResponse;
import com.evvalor.educomp.core.model.io.response.MessageCreateResponse;
import com.evvalor.educomp.core.model.io.response.MessageDetailsResponse;
import com.evvalor.educomp.core.model.io.response.MessageFeedbackResponse;
import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.UpdateCommentResponse;
import com.evvalor.educomp.core.model.io.response.VerifyCommentResponse;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentRequest;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.DeepLinkResponse;
import com.evvalor.educomp.tags.model.LikeUnlikeRequest;
import com.evvalor.educomp.tags.model.UnlikeRequest;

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
 * Overloads are allowed because Retrofit reads each method's own annotations. Java picks the
 * overload at compile time from the argument count and types.
 */
public interface MessageApi {


    /**
     * Queries marked encoded=true are inserted verbatim, so a type string must already be
     * percent-encoded; the int page values are unaffected. Null String filters such as profileCode
     * or postedBy are left out of the URL.
     */
    @GET("message/getUserMessage")
    Call<MessageResponse> getMessageList(@Query(encoded = true, value = "type") String type,
                                         @Query(encoded = true, value = "pageNum") int pageNum,
                                         @Query(encoded = true, value = "pageSize") int pageSize,
                                         @Query("blocked") int blocked,
                                         @Query("allPosts") boolean allPosts,
                                         @Query("isGuest") boolean isGuest,
                                         @Query("profileCode") String profileCode,
                                         @Query("myDoubt") int myDoubt,
                                         @Query("postedBy") String postedBy,
                                         @Query("postForMe") int postForMe,
                                         @HeaderMap Map<String, String> headers);

    /**
     * Shares the endpoint with getMessageList and adds sortBy, chapterId and subjectId. With those
     * three set to null it sends the same queries as the eleven-argument getMessageList.
     */
    @GET("message/getUserMessage")
    Call<MessageResponse> getMessageFilterList(@Query(encoded = true, value = "type") String type,
                                               @Query(encoded = true, value = "pageNum") int pageNum,
                                               @Query(encoded = true, value = "pageSize") int pageSize,
                                               @Query("blocked") int blocked,
                                               @Query("allPosts") boolean allPosts,
                                               @Query("isGuest") boolean isGuest,
                                               @Query("profileCode") String profileCode,
                                               @Query("sortBy") String sortBy,
                                               @Query("chapterId") String chapterCode,
                                               @Query("subjectId") String subjectId,
                                               @Query("postedBy") String postedBy,
                                               @Query("myDoubt") int myDoubt,
                                               @Query("postForMe") int postForMe,
                                               @HeaderMap Map<String, String> headers);

    /**
     * This nine-argument overload swaps the profile and poster filters for the isTarget and
     * showComments flags. Both booleans are always sent.
     */
    @GET("message/getUserMessage")
    Call<MessageResponse> getMessageList(@Query(encoded = true, value = "type") String type,
                                         @Query(encoded = true, value = "pageNum") int pageNum,
                                         @Query(encoded = true, value = "pageSize") int pageSize,
                                         @Query("blocked") int blocked,
                                         @Query("allPosts") boolean allPosts,
                                         @Query("isGuest") boolean isGuest,
                                         @Query("isTarget") boolean isTarget,
                                         @Query("showComments") boolean showComments,
                                         @HeaderMap Map<String, String> headers);

    /**
     * The only getUserMessage variant with a fixed no-cache header, and the only one that filters
     * by targets.
     */
    @GET("message/getUserMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageResponse> getMessageChatList(@Query(encoded = true, value = "type") String type,
                                             @Query(encoded = true, value = "pageNum") int pageNum,
                                             @Query(encoded = true, value = "pageSize") int pageSize,
                                             @Query("blocked") int blocked,
                                             @Query("allPosts") boolean allPosts,
                                             @Query("postedBy") String postedBy,
                                             @Query("targets") String targets,
                                             @HeaderMap Map<String, String> headers);

    /**
     * assetsSetCode and text are encoded=true and are not escaped by Retrofit, so free text must
     * be percent-encoded first. For example, passing a&b unencoded would split into text=a plus a
     * separate b parameter.
     */
    @GET("message/getSimilarMessage")
    Call<MessageResponse> getSimilarDoubts(@Query(encoded = true, value = "type") String type,
                                         @Query(encoded = true, value = "pageNum") int pageNum,
                                         @Query(encoded = true, value = "pageSize") int pageSize,
                                         @Query("blocked") int blocked,
                                         @Query("allPosts") boolean allPosts,
                                         @Query("isGuest") boolean isGuest,
                                         @Query("isTarget") boolean isTarget,
                                         @Query("showComments") boolean showComments,
                                         @Query(encoded = true,value = "assetsSetCode") String assetSetCode,
                                         @Query(encoded = true,value = "text") String text,
                                         @HeaderMap Map<String, String> headers);

    /**
     * The message code fills the path segment and is percent-encoded; getMessageDetails sends the
     * same request but reads a different response type.
     */
    @GET("message/getMessageDetails/{mMessageId}")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageResponse> getMessageDetail(@Path("mMessageId") String messageCode,
                                           @Query("targetReturn") boolean isTargetReturn,
                                           @Query("isGuest") boolean isGuest,
                                           @HeaderMap Map<String, String> headers);


    /**
     * Both queries are dropped when null, so a null eventType asks for a link by message code
     * alone.
     */
    @GET("getDeepLink")
    @Headers({"Cache-Control: no-cache"})
    Call<DeepLinkResponse> getDeepLink(@Query("messageCode") String messageCode,
                                       @Query("eventType") String eventType,
                                       @HeaderMap Map<String, String> headers);

    /**
     * Unlike getAnswersList, this sends no header map, so only the fixed no-cache header goes out.
     */
    @GET("message/getCommentsByMessageCode")
    @Headers({"Cache-Control: no-cache"})
    Call<CommentListResponse> getCommentsList(@Query("messageCode") String messageCode,
                                              @Query(encoded = true, value = "pageNum") int pageNum,
                                              @Query(encoded = true, value = "pageSize") int pageSize,
                                              @Query("isGuest") boolean isGuest);

    /**
     * Same endpoint and queries as getCommentsList, plus per-call headers from the map.
     */
    @GET("message/getCommentsByMessageCode")
    @Headers({"Cache-Control: no-cache"})
    Call<CommentListResponse> getAnswersList(@Query("messageCode") String messageCode,
                                             @Query(encoded = true, value = "pageNum") int pageNum,
                                             @Query(encoded = true, value = "pageSize") int pageSize,
                                             @Query("isGuest") boolean isGuest,
                                             @HeaderMap Map<String, String> headers);

    /**
     * The fullest variant of the user message query: it adds the unResolved int, which is always
     * sent, next to the sort, chapter and subject filters.
     */
    @GET("message/getUserMessage")
    Call<MessageResponse> getUnresolvedMessageList(@Query(encoded = true, value = "type") String type,
                                                   @Query(encoded = true, value = "pageNum") int pageNum,
                                                   @Query(encoded = true, value = "pageSize") int pageSize,
                                                   @Query("blocked") int blocked,
                                                   @Query("allPosts") boolean allPosts,
                                                   @Query("isGuest") boolean isGuest,
                                                   @Query("profileCode") String profileCode,
                                                   @Query("myDoubt") int myDoubt,
                                                   @Query("postedBy") String postedBy,
                                                   @Query("postForMe") int postForMe,
                                                   @Query("unResolved") int unResolved,
                                                   @Query("sortBy") String sortBy,
                                                   @Query("chapterId") String chapterCode,
                                                   @Query("subjectId") String subjectId,
                                                   @HeaderMap Map<String, String> headers);

    /**
     * Same request as getMessageDetail, but the body is converted into a MessageDetailsResponse
     * instead of a MessageResponse.
     */
    @GET("message/getMessageDetails/{mMessageId}")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageDetailsResponse> getMessageDetails(@Path("mMessageId") String messageCode,
                                                   @Query("targetReturn") boolean isTargetReturn,
                                                   @Query("isGuest") boolean isGuest,
                                                   @HeaderMap Map<String, String> headers);

    /**
     * This overload sends the comment with only the fixed header; the one below adds per-call
     * headers.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("message/createComment")
    Call<CreateCommentResponse> createComment(@Body CreateCommentRequest request);

    /**
     * The order of annotated parameters does not matter to Retrofit; the header map and body are
     * matched by annotation, not position.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("message/createComment")
    Call<CreateCommentResponse> createComment(@HeaderMap Map<String, String> headers, @Body CreateCommentRequest request);


    /**
     * Despite its method name, this sends a PUT to the blockMessage path with the delete request
     * as its body.
     */
    @PUT("message/blockMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<DeleteMessageResponse> deleteMessage(@HeaderMap Map<String, String> headers, @Body DeleteMessageRequest request);

    /**
     * Liking is a POST with a LikeUnlikeRequest, and it sends no header map.
     */
    @POST("message/likeMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<BaseResponse> likeMessage(@Body
                                           LikeUnlikeRequest likeUnlikeRequest);

    /**
     * Unliking uses PUT and a separate UnlikeRequest type, not the like request.
     */
    @PUT("message/unlikeMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<BaseResponse> unlikeMessage(@Body
                                             UnlikeRequest unlikeRequest);


    /**
     * Creating and editing share the request and response types; only the method and path differ,
     * POST here and PUT for edit.
     */
    @POST("message/createMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageCreateResponse> createMessage(@HeaderMap Map<String, String> headers, @Body
            CreateMessageRequest createMessageRequest);


    /**
     * Sends the same body type as createMessage, so an edit carries the full message request.
     */
    @PUT("message/updateMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageCreateResponse> editMessage(@HeaderMap Map<String, String> headers, @Body
            CreateMessageRequest createMessageRequest);

    /**
     * The body is declared before the header map, which is fine because Retrofit matches
     * parameters by annotation.
     */
    @PUT("message/markMessageAsRead")
    @Headers({"Cache-Control: no-cache"})
    Call<BaseResponse> markChatAsRead(@Body MarkAsReadRequest body, @HeaderMap Map<String, String> headers);

    /**
     * Only paging values and headers are sent; both page values go in verbatim because of
     * encoded=true.
     */
    @GET("message/getOneToOneMessageList")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageListResponse> getOneToOneMessageList(@Query(encoded = true, value = "pageNum") int pageNum,
                                                     @Query(encoded = true, value = "pageSize") int pageSize,
                                                     @HeaderMap Map<String, String> headers);

    /**
     * The parameter is named header but is still a map of many headers.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("message/messageFeedback")
    Call<MessageFeedbackResponse> messageFeedback(@HeaderMap Map<String, String> header, @Body MessageFeedbackRequest body);

    /**
     * Combines a feedType query, per-call headers and a MessageAbuseRequest body in one POST; a
     * null feedType is left out.
     */
    @POST("message/markMsgAbusive")
    @Headers({"Cache-Control: no-cache"})
    Call<MessageAbuseResponse> markMessageAsAbusive(@Query("feedType") String feedType, @HeaderMap Map<String, String> headers, @Body MessageAbuseRequest messageAbuseRequest);

    /**
     * Following is a PUT whose body carries the follow request.
     */
    @PUT("message/followMessage")
    @Headers({"Cache-Control: no-cache"})
    Call<FollowMessageResponse> followMessage(@HeaderMap Map<String, String> headers, @Body FollowMessageRequest followMessageRequest);

    /**
     * The report is posted as a CommentFeedbackRequest and answered with a
     * CommentFeedbackResponse.
     */
    @POST("message/commentFeedback")
    @Headers({"Cache-Control: no-cache"})
    Call<CommentFeedbackResponse> reportComment(@HeaderMap Map<String, String> headers,@Body CommentFeedbackRequest commentFeedbackRequest);

    /**
     * Named verifyMessage, but it sends a VerifyCommentRequest to the verifyComment path.
     */
    @PUT("message/verifyComment")
    @Headers({"Cache-Control: no-cache"})
    Call<VerifyCommentResponse> verifyMessage(@HeaderMap Map<String, String> headers,@Body VerifyCommentRequest requestBody);

    /**
     * Comment updates use POST here, while message edits use PUT.
     */
    @POST("message/updateComment")
    @Headers({"Cache-Control: no-cache"})
    Call<UpdateCommentResponse> updateComment(@HeaderMap Map<String, String> headers, @Body UpdateCommentRequest request);

}
