package com.norvarel.qukan.ad.ads;

import org.json.JSONObject;

/***
 *
 * 广告回调接口
 *
 */
public interface AdCallback {
    /***
     *
     * 广告请求成功
     *
     * @param adData 接口返回的数据
     */
    void onSuccess(JSONObject adData);

    /**
     * 广告请求失败
     *
     * @param error 错误信息
     */
    void onFailure(String error);
}
