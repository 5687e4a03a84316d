/*
 * Declares the Retrofit endpoints for learning content: search, boards, classes, subjects,
 * chapters and topics, resource views and URLs, and reading and saving a user's recent books,
 * recommended and last-played topics, and completed resources, plus practice quiz status and
 * scores. Each method returns an unexecuted Call, and the methods share no state. A path that
 * starts with a slash replaces the base URL's own path, while a path such as quiz/... is appended
 * to it, so the two styles reach different places when the base URL has a path. Several pairs of
 * methods hit one endpoint and differ only in the query key they send.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.content.model.AssesmentUserScoreResponse;
import com.evvalor.educomp.content.model.BoardListResponse;
import com.evvalor.educomp.content.model.BookChapterTopicResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartInstuctionResponse;
import com.evvalor.educomp.content.model.CompletedTopicResponse;
import com.evvalor.educomp.content.model.ContentChapterDemoResponse;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentClassListResponse;
import com.evvalor.educomp.content.model.ContentResourceCdnResponse;
import com.evvalor.educomp.content.model.ContentResourceListResponse;
import com.evvalor.educomp.content.model.ContentResourceViewEyeResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.LastPlayedTopicRequest;
import com.evvalor.educomp.content.model.LastPlayedTopicResponse;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.model.RecentBookRequest;
import com.evvalor.educomp.content.model.RecommendedBookResponse;
import com.evvalor.educomp.content.model.RecommendedTopicRequest;
import com.evvalor.educomp.content.model.RecommendedTopicResponse;
import com.evvalor.educomp.content.model.ResourceVendorResponse;
import com.evvalor.educomp.content.model.ResourceViewData;
import com.evvalor.educomp.content.model.ResourceViewResponse;
import com.evvalor.educomp.content.model.SearchChapterAutoSuggestionResponse;
import com.evvalor.educomp.content.model.SearchChapterResponse;
import com.evvalor.educomp.content.model.SearchHistoryResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.CompletedTopicsModel;
import com.evvalor.educomp.home.model.GetCompletedResourcesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContentBaseApi {

    /**
     * Sends the fixed header 3dSupport with the value 1. Each of the four filters is a query
     * parameter, and a null one is omitted from the URL.
     */
    @GET("/v1/content/suggest")
    @Headers("3dSupport:1")
    Call<SearchChapterAutoSuggestionResponse> getAutoSuggestResult(
            @Query("boardCode") String boardCode,
            @Query("classLevelId") String classLevelId,
            @Query("subjectCode") String subjectCode,
            @Query("searchKey") String searchKey
    );

    /**
     * Takes the same filters as the suggestion call plus ncertEbookEnable, which is passed as a
     * string rather than a boolean.
     */
    @GET("/v1/content/result")
    @Headers("3dSupport:1")
    Call<SearchChapterResponse> getSearchResult(
            @Query("boardCode") String boardCode,
            @Query("classLevelId") String classLevelId,
            @Query("subjectCode") String subjectCode,
            @Query("searchKey") String searchKey,
            @Query("ncertEbookEnable") String ncertEbookEnable
    );

    @GET("/v1/content/history")
    Call<SearchHistoryResponse> getSearchHistory(
            @Query("boardCode") String boardCode,
            @Query("classLevelId") String classLevelId,
            @Query("subjectCode") String subjectCode
    );

    /**
     * chapterList is a boolean, so Retrofit writes it into the query as true or false;
     * classLevelId is sent under the key classId.
     */
    @GET("/v2/subject")
    Call<ContentSubjectListResponse> getContentSubjectList(
            @Query("classId") String classLevelId,
            @Query("boardCode") String boardCode,
            @Query("chapterList") boolean chapterList
    );
    /**
     * Takes the same parameters as getContentSubjectList; only the version segment of the path
     * differs.
     */
    @GET("/v3/subject")
    Call<ContentSubjectListResponse> getNewSubjectList(
            @Query("classId") String classLevelId,
            @Query("boardCode") String boardCode,
            @Query("chapterList") boolean chapterList
    );

    @GET("/v1/chapter")
    Call<ContentChapterListResponse> getContentChapterList(
            @Query("subjectId") String subjectId,
            @Query("getCount") String getCount
    );

    /**
     * isTopicList is sent under the query key topicList and rendered as true or false.
     */
    @GET("/v1/booksChapters")
    @Headers("3dSupport:1")
    Call<BookChapterTopicResponse> getBookChapters(
            @Query("subjectId") String subjectId,
            @Query("ncertEbookEnable") String ncertEbookEnable,
            @Query("topicList") boolean isTopicList

    );

    /**
     * Returns the same response type as getContentChapterList, but it is keyed by chapterId and
     * sends the 3dSupport header.
     */
    @GET("/v1/chapterTopics")
    @Headers("3dSupport:1")
    Call<ContentChapterListResponse> getBookChapterTopics(
            @Query("chapterId") String chapterId,
            @Query("ncertEbookEnable") String ncertEbookEnable
    );

    /* chapter demo list */
    @GET("/subjectResource")
    @Headers("3dSupport:1")
    Call<ContentChapterDemoResponse> getContentChapterDemoList(
            @Query("subjectId") String chapterId
    );

    /**
     * Takes seven query parameters, and any passed as null is dropped, so the server sees only the
     * filters the caller supplied.
     */
    @GET("/v1/topic")
    @Headers("3dSupport:1")
    Call<ContentResourceListResponse> getContentResourceList(
            @Query("boardCode") String boardCode,
            @Query("topicId") String topicId,
            @Query("classLevelId") String classLevelId,
            @Query("tagKey") String tagKey,
            @Query("ncertEbookEnable") String ncertEbookEnable,
            @Query("schoolCode") String schoolCode,
            @Query("subjectName") String subjectName

    );

    /**
     * resourceKey is sent under the query key resourceId; the POST below uses the same path.
     */
    @GET("/resource/view")
    Call<ContentResourceViewEyeResponse> getContentResourceEyeList(
            @Query("resourceId") String resourceKey,
            @Query("uuid") String uuid
    );


    /**
     * Shares the /resource/view path with the GET above, but posts a ResourceViewData body instead
     * of sending query parameters.
     */
    @POST("/resource/view")
    Call<ResourceViewResponse> getContentResourceViewApi(
            @Body ResourceViewData view
    );

    /**
     * vendorDetailId is sent under the short key id.
     */
    @GET("/vendor")
    Call<ResourceVendorResponse> getContentResourceVendorList(
            @Query("id") String vendorDetailId
    );

    @GET("/resource/url")
    @Headers({"3dSupport:1", "Cache-Control: no-cache"})
    Call<ContentResourceCdnResponse> getContentResourceCndList(
            @Query("resourceId") String resourceId,
            @Query("product") String product,
            @Query("classLevelId") String classLevelId,
            @Query("tagKey") String tagKey,
            @Query("ncertEbookEnable") String isEnableNcertEbook
    );

    /**
     * popular is an int and is written into the query as decimal text; boardCode is sent under the
     * key board, not boardCode.
     */
    @GET("/v2/subjectResource")
    Call<PopularVideosResponse> getPopularVideosData(
            @Query("classId") String classId,
            @Query("board") String boardCode,
            @Query("popular") int popular
    );

    /**
     * The no-cache request header tells caches along the way to check with the server before
     * answering, so this user-specific result is not served stale.
     */
    @GET("/getUserRecentBook")
    @Headers("Cache-Control: no-cache")
    Call<RecommendedBookResponse> getRecommendedBook(
            @Query("subjectId") String subjectId,
            @Query("boardCode") String boardCode,
            @Query("uuid") String uuid);

    @GET("/getUserRecommendedTopic")
    @Headers("Cache-Control: no-cache")
    Call<RecommendedTopicResponse> getRecommendedTopic(
            @Query("subjectId") String subjectId,
            @Query("bookId") String bookId,
            @Query("boardCode") String boardCode,
            @Query("uuid") String uuid);

    /**
     * The path has no leading slash, so it resolves under the base URL's path, unlike the
     * endpoints that start with a slash.
     */
    @GET("quiz/getLastPlayedTopicByUser")
    @Headers("Cache-Control: no-cache")
    Call<LastPlayedTopicResponse> getLastPlayedTopic(
            @Query("uuid") String uuid,
            @Query("classCode") String classCode,
            @Query("subjectCode") String subjectCode
    );

    /**
     * Each save call posts a request model as the body and reads back only the base response
     * fields.
     */
    @Headers("Cache-Control: no-cache")
    @POST("/saveUserResourceCompleteView")
    Call<BaseResponse> saveUserResourceCompleteView(@Body CompletedTopicsModel completedTopicsModel);

    @Headers("Cache-Control: no-cache")
    @POST("/saveUserRecentBook")
    Call<BaseResponse> saveViewedBooks(@Body RecentBookRequest recentBookRequest);

    @Headers("Cache-Control: no-cache")
    @POST("/insertUpdateUserRecommendedTopic")
    Call<BaseResponse> saveRecommendedTopic(@Body RecommendedTopicRequest recommendedTopicRequest);

    @Headers("Cache-Control: no-cache")
    @POST("quiz/setLastPlayedTopicByUser")
    Call<BaseResponse> saveLastPlayedTopic(@Body LastPlayedTopicRequest lastPlayedTopicRequest);

    @GET("/v1/classNextPrevious")
    Call<ContentClassListResponse> getNextPreviousClass(
            @Query("classLevelId") String classLevelId,
            @Query("boardCode") String boardCode
    );

    /**
     * Takes no parameters, so every call builds the same request.
     */
    @GET("quiz/getAssessmentInstruction")
    Call<ChapterTopicStartInstuctionResponse> getAssessmentInstruction();

    @GET("quiz/getLastAssessmentUserScore")
    @Headers("Cache-Control: no-cache")
    Call<AssesmentUserScoreResponse> getLastAssessmentUserScore(
            @Query("uuid") String uuid,
            @Query("topicCode") String topicCode,
            @Query("attemptId") String attemptId
    );

    @GET("/getCompletedResources")
    @Headers("Cache-Control: no-cache")
    Call<GetCompletedResourcesResponse> getCompletedResources(@Query("uuid") String uuid, @Query("topicId") String topicId);

    /**
     * Shares /getUserCompletedTopics with getCompletedTopicsFromTopics; this method filters by
     * chapterId and the other by topicId.
     */
    @GET("/getUserCompletedTopics")
    @Headers("Cache-Control: no-cache")
    Call<CompletedTopicResponse> getCompletedTopics(@Query("chapterId") String chapterId, @Query("uuid") String uuid);

    @GET("/getUserCompletedTopics")
    @Headers("Cache-Control: no-cache")
    Call<CompletedTopicResponse> getCompletedTopicsFromTopics(@Query("topicId") String topicId, @Query("uuid") String uuid);


    /**
     * classList is a boolean written into the query as true or false.
     */
    @GET("/v1/board")
    Call<BoardListResponse>
    getBoardsList(
            @Query("classList") boolean classList
    );

    /**
     * getPracticeStatus and getPracticeStatusByClass call the same endpoint; one filters by
     * subjectCode and the other by classCode.
     */
    @GET("quiz/getQuizAssessmentStatus")
    @Headers("Cache-Control: no-cache")
    Call<PracticeStatusResponse> getPracticeStatus(
            @Query("subjectCode") String subjectCode
    );

    @GET("quiz/getQuizAssessmentStatus")
    @Headers("Cache-Control: no-cache")
    Call<PracticeStatusResponse> getPracticeStatusByClass(
            @Query("classCode") String classCode
    );

    /**
     * Shares its endpoint with getPracticeTopicLevelsForTopic, which sends topicCode in place of
     * chapterCode.
     */
    @GET("quiz/getUserAssessmentsTopicWise")
    @Headers("Cache-Control: no-cache")
    Call<PracticeTopicLevelResponse> getPracticeTopicLevels(
            @Query("uuid") String uuid,
            @Query("chapterCode") String chapterCode
    );

    @GET("quiz/getUserAssessmentsTopicWise")
    @Headers("Cache-Control: no-cache")
    Call<PracticeTopicLevelResponse> getPracticeTopicLevelsForTopic(
            @Query("uuid") String uuid,
            @Query("topicCode") String topicCode
    );

    @GET("/v1/class")
    Call<ContentClassListResponse> getContentClassList(
            @Query("boardCode") String boardCode
    );

    /**
     * Takes the same parameters as getBookChapters but calls a different path.
     */
    @GET("/v1/assessmentBooksChapters")
    @Headers("3dSupport:1")
    Call<BookChapterTopicResponse> getBookChaptersForPractice(
            @Query("subjectId") String subjectId,
            @Query("ncertEbookEnable") String ncertEbookEnable,
            @Query("topicList") boolean isTopicList
    );


    /**
     * Unlike the other quiz paths, this one starts with a slash, so it resolves against the host
     * root rather than under the base URL's path.
     */
    @GET("/quiz/subject")
    Call<ContentSubjectListResponse> getNewSubjectListForPractice(
            @Query("classId") String classLevelId,
            @Query("boardCode") String boardCode,
            @Query("chapterList") boolean chapterList
    );
}
