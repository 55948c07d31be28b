/*
 * Retrofit service declarations for the start-up, reward, task-center treasure box, red-envelope
 * rain and return-tips endpoints. Each method returns an Observable of BaseResponseBean wrapping
 * that endpoint's model, and with Retrofit's RxJava adapter the request runs only when the
 * Observable is subscribed. Paths begin with "/", so Retrofit resolves them from the host root of
 * the base URL, not below any path the base URL has.
 */
package com.norvarel.open.common.api;

import com.norvarel.open.common.model.ActRewardInfoModel;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.RedRainListModel;
import com.norvarel.open.common.start.model.BlacklistModel;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.common.start.model.ExitRewardModel;
import com.norvarel.open.common.start.model.InterceptQuitModel;
import com.norvarel.open.common.treasurebox.TaskCenterTreasureBoxCompleteModel;
import com.norvarel.open.common.treasurebox.TaskCenterTreasureBoxModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {
    @GET("/v1/start/x5_disable")
    Observable<BaseResponseBean<BlacklistModel>> getX5Blacklist();

    @GET("/v1/cold_start")
    Observable<BaseResponseBean<ColdStartModel>> getColdStartInfo();

    /**
     * Both values travel as query parameters although this is a POST, and no request body is sent.
     */
    @POST("/v1/inspire_video/exit_reward")
    Observable<BaseResponseBean<ExitRewardModel>> exitInspireVideoReward(@Query("type_id") int typeId, @Query("coins") int coins);

    @GET("/v1/act_reward/info")
    Observable<BaseResponseBean<ActRewardInfoModel>> getActRewardInfo(@Query("type_id") String typeId);

    @POST("/v1/act/reward")
    Observable<BaseResponseBean<ActRewardInfoModel>> claimActReward(@Query("type_id") String typeId);

    @GET("/v1/taskCenter/treasureBoxComplete")
    Observable<BaseResponseBean<TaskCenterTreasureBoxCompleteModel>> getTreasureBoxComplete(@Query("taskKey") String taskKey);

    @GET("/v1/taskCenter/treasureBoxInfo")
    Observable<BaseResponseBean<TaskCenterTreasureBoxModel>> getTreasureBoxInfo();

    /**
     * A GET, yet it returns the same completion model as getTreasureBoxComplete.
     */
    @GET("/v1/taskCenter/openTreasureBox")
    Observable<BaseResponseBean<TaskCenterTreasureBoxCompleteModel>> openTreasureBox();

    @GET("/v1/red_envelope_rain/info")
    Observable<BaseResponseBean<RedRainListModel>> getRedRainInfo();

    @GET("/newWallet/returntips")
    Observable<BaseResponseBean<InterceptQuitModel>> getInterceptQuitInfo();
}
