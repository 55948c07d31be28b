/*
 * Declares Retrofit endpoints for the personal center. Each one returns an RxJava Observable that
 * emits the server's BaseResponseBean wrapper around a model type.
 */
package com.norvarel.person;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.person.model.PersonPureInfoModel;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PersonApi {
    // 获取个人中心数据 v1
    @GET("/v1/user_center/index")
    io.reactivex.Observable<BaseResponseBean<PersonInfoModel>> getUserCenterInfo();

    // 获取广告图
    @GET("/v1/gamecenter/banner")
    io.reactivex.Observable<BaseResponseBean<GameModel>> getGameBanner();

    /**
     * This POST sends no parameters or body, and its response is parsed into the same GameModel
     * type as the banner call.
     */
    @POST("/newWallet/withdraw/downloadReport")
    io.reactivex.Observable<BaseResponseBean<GameModel>> reportWithdrawDownload();

    @GET("/v1/user_center/pure")
    io.reactivex.Observable<BaseResponseBean<PersonPureInfoModel>> getPureInfo();
}
