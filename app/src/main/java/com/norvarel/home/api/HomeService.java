/*
 * Retrofit interface for the home screen's endpoints. Each method maps to a path resolved against
 * the Retrofit base URL and returns an Observable of BaseResponseBean wrapping the model for that
 * feature. The GET calls take no arguments.
 */
package com.norvarel.home.api;

import com.norvarel.home.model.AdTimerModel;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.red_rain.RedRainModel;
import com.norvarel.home.shortVideo.model.HomeTopData;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.MedalInfoModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The three reward claims send their input in different ways: claimAdReward puts reward_code in
 * the query string of its POST, claimTimeAward sends a form-encoded field map, and
 * claimRedRainReward sends a RequestBody built by the caller as the raw body.
 */
public interface HomeService {

    /**
     * 首页顶部导航数据
     */
    @GET("v2/homepage/navs")
    Observable<BaseResponseBean<HomeTopData>> getHomeNavs();

    /**
     * 获取信息流广告奖励信息
     */
    @GET("v1/feed/adv_info")
    Observable<BaseResponseBean<AdTimerModel>> getAdTimerInfo();

    /**
     * 领取信息流广告奖励
     */
    @POST("v1/feed/adv_reward")
    Observable<BaseResponseBean<AdTimerModel>> claimAdReward(@Query("reward_code") String rewardCode);

    /**
     * 获取勋章信息
     */
    @GET("v1/medal/info")
    Observable<BaseResponseBean<MedalInfoModel>> getMedalInfo();

    /**
     * 获取时段奖励信息
     */
    @GET("v1/time_interval/info")
    Observable<BaseResponseBean<TimeAwardInfoModel>> getTimeAwardInfo();

    /**
     * 时段领取奖励
     */
    @FormUrlEncoded
    @POST("v1/time_interval/reward")
    Observable<BaseResponseBean<TimeAwardInfoModel>> claimTimeAward(@FieldMap Map<String, Object> params);

    /**
     * 领取红包雨奖励
     */
    @POST("v1/red_envelope_rain/reward")
    Observable<BaseResponseBean<RedRainModel>> claimRedRainReward(@Body RequestBody body);
}
