package com.norvarel.open.biz.login.repository;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.model.LoginInfo;
import com.norvarel.open.common.model.BaseResponseBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Login requests of LoginManager, made through ApiClient.
 */
public interface LoginApi {
    @FormUrlEncoded
    @POST("/v1/member/wx_login")
    Observable<BaseResponseBean<LoginInfo>> wechatLogin(@Field("code") String code, @Field("source") String source);

    @FormUrlEncoded
    @POST("/v1/member/token_login")
    Observable<BaseResponseBean<UserModel>> tokenLogin(@Field("token") String token);
}
