package com.norvarel.open.common.upgrade;

import com.norvarel.open.common.model.BaseResponseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The upgrade check, made through ApiClient.
 */
public interface UpgradeApi {
    @GET("/v1/app/upgrade")
    Observable<BaseResponseBean<UpgradeModel>> checkUpgrade(@Query("version_name") String versionName);
}
