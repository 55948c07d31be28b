package com.norvarel.bridge.base;

import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.compontent.ICpcCommonInterface;
import com.norvarel.framework.core.callback.ResultCallback;

import org.json.JSONObject;

/**
 * What the host app does for the bridge api handlers; supplied by IBridgeProvider.getH5bridge().
 */
public interface IH5Bridge {

    // account and user
    void login(HybridContext context, JSONObject data, ResultCallback<ApiResponse.LoginInfo> callback);

    void logout(HybridContext context, ResultCallback<ApiResponse.LogoutInfo> callback);

    void socialLogin(HybridContext context, String type, ResultCallback<ApiResponse.LoginInfo> callback);

    void bindPhone(HybridContext context, ResultCallback<ApiResponse.BindPhoneInfo> callback);

    void bindWx(HybridContext context, ResultCallback<ApiResponse.ErrInfo> callback);

    void getWxInfo(HybridContext context, ApiRequest.GetWxInfoItem item, ResultCallback<ApiResponse.WxInfo> callback);

    ApiResponse.UserInfo getUserInfo(HybridContext context);

    void getOauthToken(HybridContext context, ResultCallback<String> callback);

    void getAppOAuth(HybridContext context, ResultCallback<ApiResponse.OAuthData> callback);

    void getAppBuToken(HybridContext context, ResultCallback<ApiResponse.AppBuTokenData> callback);

    void getPassportToken(HybridContext context, ResultCallback<ApiResponse.PassportTokenData> callback);

    void updateContactInfo(HybridContext context, ApiRequest.UpdateContactInfoItem item,
                           ResultCallback<ApiResponse.UpdateContactData> callback);

    void uploadImageToServices(HybridContext context, ApiRequest.UploadImageItem item, CompletionHandler handler);

    void getSwitchFeature(String key, CompletionHandler handler);

    void pageBack(HybridContext context, CompletionHandler handler);

    // tracking and share
    void track(HybridContext context, ApiRequest.TrackerData data);

    void share(HybridContext context, ApiRequest.ShareItem item, ResultCallback<ApiResponse.ShareInfo> callback);

    void qshare(HybridContext context, String data, ResultCallback<ApiResponse.ShareInfo> callback);

    void writeCulog(HybridContext context, String data);

    // device and app
    ApiResponse.SystemInfo getSystemInfo(HybridContext context);

    ApiResponse.AppInfo getAppInfo(HybridContext context);

    String getNativeBridgeVersion(HybridContext context);

    void getCurrentPosition(HybridContext context, ResultCallback<ApiResponse.PositionInfo> callback);

    void openApp(HybridContext context, ApiRequest.OpenAppItem item);

    boolean checkAppExist(HybridContext context, String packageName);

    void doQDataEncrypt(HybridContext context, JSONObject data, ResultCallback<ApiResponse.QEncryptData> callback);

    boolean syncMethodExample();

    String downloadFile(ApiRequest.DownloadFileItem item, HybridContext context);

    void downloadFileAsyncControl(HybridContext context, ApiRequest.DownloadFileAsyncItem item,
                                  ResultCallback<ApiResponse.DownloadFileData> callback);

    void setClipboardData(HybridContext context, String content);

    String getClipboardData(HybridContext context);

    void setStorage(HybridContext context, String key, String value);

    ApiResponse.StorageData getStorage(HybridContext context, String key);

    void getStepCount(HybridContext context, ResultCallback<ApiResponse.StepCounterData> callback);

    // pages
    void openWebView(HybridContext context, ApiRequest.WebViewOptions options);

    void closeWebView(HybridContext context);

    void showNavigationBar(HybridContext context);

    void hideNavigationBar(HybridContext context);

    void setNavigationBarColor(HybridContext context, int foreColor, int backgroundColor);

    void openNativePage(HybridContext context, ApiRequest.OpenNativePageItem item,
                        ResultCallback<ApiResponse.OpenNativePageInfo> callback);

    void openHostWebview(HybridContext context, ApiRequest.OpenHostWebViewItem item,
                         ResultCallback<ApiResponse.OpenNativePageInfo> callback);

    // games
    boolean createGameBoard(HybridContext context, String url);

    boolean showGameBoard(HybridContext context);

    boolean hideGameBoard(HybridContext context);

    // cpc ads
    String getWXcoin();

    String isCoinVersion();

    String getCpcSDKVersion();

    String getLocation();

    String getClickTime();

    String getAdsExt();

    String isPreloadHtml(String params);

    void preloadHtml(String params);

    void requestAdsObject(String params, ICpcCommonInterface.Callback callback);

    void invokeAdsMethod(String params, ICpcCommonInterface.Callback callback);

    void loadRewardVideoAd(String params, ICpcCommonInterface.Callback callback);

    void asyncGet(String params);

    String isDeeplinkReachable(String params);

    String getDeviceInfo();

    String dp2px(String params);

    String getImsi();

    String getInstalledPkg();
}
