/*
 * Declares one Retrofit POST that sends a log event body and reads back the base response; its
 * path has no leading slash, so it resolves under the base URL's path.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogEventApi {

    @Headers("Cache-Control: no-cache")
    @POST("index.php/Logs/accessLogs")
    Call<BaseResponse> logEvent(@Body LogEventRequest data);

}
