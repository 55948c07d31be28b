/*
 * Retrofit call that POSTs coins as a query parameter to the reward path; the Observable emits the
 * response wrapped in BaseResponseBean.
 */
package com.norvarel.task;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.RedRainListModel;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedRainApi {

    @POST("/v1/red_envelope_rain/reward2")
    Observable<BaseResponseBean<RedRainListModel>> requestRedRainReward(@Query("coins") String coins);

}
