/*
 * Declares Retrofit POST endpoints under Scpro/ for device activation and update, pro-status
 * checks, system preferences and diagnostic orders. Each call sends one request object as the
 * body, serialized by the converter the Retrofit instance uses, and reads back a typed response;
 * every request carries Cache-Control: no-cache.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.diagnostic.model.DiagnosePostRequest;
import com.evvalor.educomp.diagnostic.model.DiagnosticDispalyRequest;
import com.evvalor.educomp.diagnostic.model.SCProOrderDetail;
import com.evvalor.educomp.smartclasspro.model.request.GetSystemPreferenceRequest;
import com.evvalor.educomp.smartclasspro.model.request.IsScproUserRrequest;
import com.evvalor.educomp.smartclasspro.model.request.ScproActivateDeviceRequest;
import com.evvalor.educomp.smartclasspro.model.response.ActivateDeviceResponse;
import com.evvalor.educomp.smartclasspro.model.response.ScProUserResponse;
import com.evvalor.educomp.smartclasspro.model.response.SystemPrefrenceResponse;
import com.evvalor.educomp.smartclasspro.model.response.UpdateDeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SmartClassApi {

    /**
     * This call and updateDevice send the same ScproActivateDeviceRequest; only the path decides
     * which server operation runs.
     */
    @Headers("Cache-Control: no-cache")
    @POST("Scpro/getScproActivateDevice")
    Call<ActivateDeviceResponse> activatedevice(@Body ScproActivateDeviceRequest scproActivateDeviceRequest);

    @Headers("Cache-Control: no-cache")
    @POST("Scpro/isPro")
    Call<ScProUserResponse> isPro(@Body IsScproUserRrequest isScproUserRrequest);

    @Headers("Cache-Control: no-cache")
    @POST("Scpro/updateScproActivateDevice")
    Call<UpdateDeviceResponse> updateDevice(@Body ScproActivateDeviceRequest scproActivateDeviceRequest);

    @Headers("Cache-Control: no-cache")
    @POST("Scpro/getSystemPreference")
    Call<SystemPrefrenceResponse> getSystemPreference(@Body GetSystemPreferenceRequest getSystemPreferenceRequest);

    /**
     * The diagnostic save reuses UpdateDeviceResponse as its result, so callers read its outcome
     * through the same model as a device update.
     */
    @Headers("Cache-Control: no-cache")
    @POST("Scpro/saveDiagnosticOrder")
    Call<UpdateDeviceResponse> saveDiagnostic(@Body DiagnosePostRequest diagnostic);

    @Headers("Cache-Control: no-cache")
    @POST("Scpro/getScproOrders")
    Call<SCProOrderDetail> getDiagnosticInformation(@Body DiagnosticDispalyRequest diagnosticDisplayRequest);


}
