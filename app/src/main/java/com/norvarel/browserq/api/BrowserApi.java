/*
 * Declares three Retrofit GET endpoints, for home tabs, the splash ad and the super-link channel.
 * Each is answered as an RxJava Observable of a BaseResponseBean wrapping its model, and each path
 * resolves against the Retrofit base URL.
 */
package com.norvarel.browserq.api;

import com.norvarel.browserq.main.tab.HomeTabModel;
import com.norvarel.browserq.startPage.SplashAdModelV2;
import com.norvarel.browserq.superlink.SuperLinkModel;
import com.norvarel.open.common.model.BaseResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface BrowserApi {
    @GET("/v1/app/tabs")
    Observable<BaseResponseBean<HomeTabModel>> getHomeTabs();

    @GET("/v2/open_screen")
    Observable<BaseResponseBean<SplashAdModelV2>> getSplashAd();

    @GET("/v1/start/device_ch")
    Observable<BaseResponseBean<SuperLinkModel>> getSuperLinkChannel();
}
