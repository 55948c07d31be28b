/*
 * Declares two Retrofit calls: fetching timer info with query parameters and reporting it as a
 * form-encoded POST.
 */
package com.norvarel.timer.model;

import com.norvarel.open.common.model.BaseResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TimerService {

    @GET("v1/readtimer/info")
    Observable<BaseResponseBean<TimerInfoModel>> fetchTimerInfo(@QueryMap Map<String, Object> params);

    /**
     * The leading slash resolves this path from the host root, unlike the relative info path.
     */
    @FormUrlEncoded
    @POST("/v1/readtimer/report")
    Observable<BaseResponseBean<TimerReportModel>> reportTimer(@FieldMap Map<String, Object> params);

}
