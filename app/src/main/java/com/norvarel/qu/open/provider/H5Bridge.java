package com.norvarel.qu.open.provider;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.EntityUtil;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.util.BridgeUtil2;
import com.norvarel.bridge.util.LocationHelper;
import com.norvarel.bridge.util.ScreenUtils;
import com.norvarel.bridge.util.SystemUtils;
import com.norvarel.compontent.ICpcCommonInterface;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.core.location.LocationInfo;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.platform.datatracker.DataTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host side of the JS bridge calls (IH5Bridge), done with what this app has: the user
 * session and login dialog, the data tracker, the router and the container's web activities,
 * the clipboard, a key-value store, the package manager, the download manager and location.
 * What the app has no part for (social login and binding, WeChat, share from pages, image upload,
 * game boards, the ad SDK's page calls) is answered with an error (ERR_UNSUPPORTED), or for plain
 * strings with "" (unknown), so the page can tell.
 */
class H5Bridge implements IH5Bridge {
    static final int ERR_NOT_LOGGED_IN = -1;
    static final int ERR_UNSUPPORTED = -2;
    static final int ERR_FAILED = -3;
    private static final String TAG = "H5Bridge";
    private static final String STORE = "qapp_h5_storage";

    private final BridgeProvider provider;

    H5Bridge(BridgeProvider provider) {
        this.provider = provider;
    }

    // ---- helpers ----

    private static ApiResponse.ErrorInfo error(int code, String message) {
        ApiResponse.ErrorInfo info = new ApiResponse.ErrorInfo();
        info.errorCode = code;
        info.errorMsg = message;
        return info;
    }

    private static String unsupportedJson(String what) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", ERR_UNSUPPORTED);
            json.put("msg", what + " is not supported");
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private Context context(HybridContext hybridContext) {
        Context context = hybridContext == null ? null : hybridContext.getContext();
        return context != null ? context : provider.getContext();
    }

    private static Activity activity(HybridContext hybridContext) {
        Activity activity = hybridContext == null ? null : hybridContext.getActivity();
        return activity != null ? activity : ActivityStack.getInstance().getTopActivity();
    }

    private static ActionBar actionBar(HybridContext hybridContext) {
        Activity activity = activity(hybridContext);
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    private SharedPreferences store() {
        return provider.getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private String appVersionName() {
        Context context = provider.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    // ---- account and user ----

    /** Logged in: success; else the login dialog is shown and the page is told it isn't yet. */
    @Override
    public void login(HybridContext context, JSONObject data, ResultCallback<ApiResponse.LoginInfo> callback) {
        ApiResponse.LoginInfo info = new ApiResponse.LoginInfo();
        if (!UserSession.isLoggedIn(activity(context), true)) {
            info.errorInfo = error(ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void logout(HybridContext context, ResultCallback<ApiResponse.LogoutInfo> callback) {
        ApiResponse.LogoutInfo info = new ApiResponse.LogoutInfo();
        LoginService service = ServiceManager.getService(LoginService.class);
        if (service != null) {
            service.logout(context(context));
        } else {
            info.errorInfo = error(ERR_FAILED, "logout failed");
        }
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void socialLogin(HybridContext context, String type, ResultCallback<ApiResponse.LoginInfo> callback) {
        ApiResponse.LoginInfo info = new ApiResponse.LoginInfo();
        info.errorInfo = error(ERR_UNSUPPORTED, "social login " + type + " is not supported");
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void bindPhone(HybridContext context, ResultCallback<ApiResponse.BindPhoneInfo> callback) {
        ApiResponse.BindPhoneInfo info = new ApiResponse.BindPhoneInfo();
        info.errorInfo = error(ERR_UNSUPPORTED, "bindPhone is not supported");
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void bindWx(HybridContext context, ResultCallback<ApiResponse.ErrInfo> callback) {
        ApiResponse.ErrInfo info = new ApiResponse.ErrInfo();
        info.errcode = ERR_UNSUPPORTED;
        info.errmsg = "bindWx is not supported";
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void getWxInfo(HybridContext context, ApiRequest.GetWxInfoItem item, ResultCallback<ApiResponse.WxInfo> callback) {
        ApiResponse.WxInfo info = new ApiResponse.WxInfo();
        info.errorInfo = error(ERR_UNSUPPORTED, "getWxInfo is not supported");
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public ApiResponse.UserInfo getUserInfo(HybridContext context) {
        ApiResponse.UserInfo info = new ApiResponse.UserInfo();
        if (!UserSession.isLoggedIn(context(context))) {
            info.errorInfo = error(ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            UserModel user = UserSession.getUserModel();
            info.memberId = user.getMemberId();
            info.userId = user.getUserId();
            info.nickname = user.getName();
            info.avatar = user.getAvatar();
            info.gender = user.getGender();
        }
        return info;
    }

    /** The user's token; "" when nobody is logged in. */
    @Override
    public void getOauthToken(HybridContext context, ResultCallback<String> callback) {
        String token = UserSession.getToken();
        if (callback != null) {
            callback.action(token == null ? "" : token);
        }
    }

    @Override
    public void getAppOAuth(HybridContext context, ResultCallback<ApiResponse.OAuthData> callback) {
        ApiResponse.OAuthData data = new ApiResponse.OAuthData();
        if (!UserSession.isLoggedIn(context(context))) {
            data.errorInfo = error(ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (callback != null) {
            callback.action(data);
        }
    }

    @Override
    public void getAppBuToken(HybridContext context, ResultCallback<ApiResponse.AppBuTokenData> callback) {
        ApiResponse.AppBuTokenData data = new ApiResponse.AppBuTokenData();
        if (!UserSession.isLoggedIn(context(context))) {
            data.errorInfo = error(ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (callback != null) {
            callback.action(data);
        }
    }

    @Override
    public void getPassportToken(HybridContext context, ResultCallback<ApiResponse.PassportTokenData> callback) {
        ApiResponse.PassportTokenData data = new ApiResponse.PassportTokenData();
        if (!UserSession.isLoggedIn(context(context))) {
            data.errorInfo = error(ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (callback != null) {
            callback.action(data);
        }
    }

    /** The app keeps no contact info for pages: nothing is changed. */
    @Override
    public void updateContactInfo(HybridContext context, ApiRequest.UpdateContactInfoItem item,
                                  ResultCallback<ApiResponse.UpdateContactData> callback) {
        if (callback != null) {
            callback.action(new ApiResponse.UpdateContactData());
        }
    }

    @Override
    public void uploadImageToServices(HybridContext context, ApiRequest.UploadImageItem item, CompletionHandler handler) {
        if (handler != null) {
            handler.complete(EntityUtil.getResp(ERR_UNSUPPORTED, "uploadImage is not supported", null));
        }
    }

    /** The app's AB switch of that name (null when there is none). */
    @Override
    public void getSwitchFeature(String key, CompletionHandler handler) {
        AbSwitchConfig config = ServiceManager.getService(AbSwitchConfig.class);
        Object feature = config == null || TextUtils.isEmpty(key) ? null : config.getFeature(key);
        if (handler != null) {
            handler.complete(EntityUtil.getResp(feature));
        }
    }

    @Override
    public void pageBack(HybridContext context, CompletionHandler handler) {
        Activity activity = activity(context);
        if (activity != null) {
            activity.onBackPressed();
        }
        if (handler != null) {
            handler.complete(activity != null ? EntityUtil.getResp() : EntityUtil.getResp(ERR_FAILED, "no page", null));
        }
    }

    // ---- tracking and share ----

    @Override
    public void track(HybridContext context, ApiRequest.TrackerData data) {
        if (data == null) {
            return;
        }
        Map<String, Object> extend = new HashMap<>();
        if (data.extend_info != null) {
            extend.putAll(data.extend_info);
        }
        putIfSet(extend, "referer", data.referer);
        putIfSet(extend, "element", data.element);
        putIfSet(extend, "refer_event_id", data.refer_event_id);
        putIfSet(extend, "protocol_version", data.protocol_version);
        putIfSet(extend, "ref_module_id", data.ref_module_id);
        DataTracker.DataTrackerRequest request = DataTracker.newEvent()
                .platform(data.platform).page(data.page).event(data.event).action(data.action)
                .module(data.module).app(data.app).extendInfo(extend);
        if (!TextUtils.isEmpty(data.topic)) {
            request.topic(data.topic);
        }
        request.track();
    }

    private static void putIfSet(Map<String, Object> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    @Override
    public void share(HybridContext context, ApiRequest.ShareItem item, ResultCallback<ApiResponse.ShareInfo> callback) {
        ApiResponse.ShareInfo info = new ApiResponse.ShareInfo();
        info.errorInfo = error(ERR_UNSUPPORTED, "share is not supported");
        if (callback != null) {
            callback.action(info);
        }
    }

    @Override
    public void qshare(HybridContext context, String data, ResultCallback<ApiResponse.ShareInfo> callback) {
        share(context, null, callback);
    }

    /** A client log line of the page, into the app's log. */
    @Override
    public void writeCulog(HybridContext context, String data) {
        if (!TextUtils.isEmpty(data)) {
            Log.i("culog", data);
        }
    }

    // ---- device and app ----

    @Override
    public ApiResponse.SystemInfo getSystemInfo(HybridContext context) {
        return BridgeUtil2.buildSystemInfo(context(context));
    }

    @Override
    public ApiResponse.AppInfo getAppInfo(HybridContext context) {
        return BridgeUtil2.buildAppInfo(context(context));
    }

    /** The bridge ships with the app, so its version is the app's. */
    @Override
    public String getNativeBridgeVersion(HybridContext context) {
        return appVersionName();
    }

    @Override
    public void getCurrentPosition(HybridContext context, ResultCallback<ApiResponse.PositionInfo> callback) {
        Activity activity = activity(context);
        if (activity == null) {
            ApiResponse.PositionInfo info = new ApiResponse.PositionInfo();
            info.errorInfo = error(ERR_FAILED, "no page");
            info.timestamp = System.currentTimeMillis();
            if (callback != null) {
                callback.action(info);
            }
            return;
        }
        LocationHelper.setLocationCallback(callback);
        LocationHelper.requestLocation(activity);
    }

    @Override
    public void openApp(HybridContext context, ApiRequest.OpenAppItem item) {
        Context ctx = context(context);
        if (item == null || TextUtils.isEmpty(item.packageName) || ctx == null) {
            return;
        }
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(item.packageName);
        if (intent == null) {
            return;
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public boolean checkAppExist(HybridContext context, String packageName) {
        return !TextUtils.isEmpty(packageName) && BridgeUtil2.isAppInstalled(context(context), packageName);
    }

    /** The app has no page-data encryption: an empty result. */
    @Override
    public void doQDataEncrypt(HybridContext context, JSONObject data, ResultCallback<ApiResponse.QEncryptData> callback) {
        if (callback != null) {
            callback.action(new ApiResponse.QEncryptData());
        }
    }

    /** Shows pages that a synchronous bridge call answers at once. */
    @Override
    public boolean syncMethodExample() {
        return true;
    }

    /** Hands item.url to the download manager; the download's id, or null when it can't start. */
    @Override
    public String downloadFile(ApiRequest.DownloadFileItem item, HybridContext context) {
        Context ctx = context(context);
        if (item == null || TextUtils.isEmpty(item.url) || ctx == null) {
            return null;
        }
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        Uri uri = Uri.parse(item.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String name = TextUtils.isEmpty(item.filePath) ? uri.getLastPathSegment() : item.filePath;
        if (!TextUtils.isEmpty(name)) {
            request.setDestinationInExternalFilesDir(ctx, null, name);
        }
        try {
            return String.valueOf(manager.enqueue(request));
        } catch (RuntimeException e) {
            Log.w(TAG, "download not started", e);
            return null;
        }
    }

    /** action "cancel" removes the download; any other action asks its state (errorCode 0: no failure). */
    @Override
    public void downloadFileAsyncControl(HybridContext context, ApiRequest.DownloadFileAsyncItem item,
                                         ResultCallback<ApiResponse.DownloadFileData> callback) {
        ApiResponse.DownloadFileData data = new ApiResponse.DownloadFileData();
        Context ctx = context(context);
        DownloadManager manager = ctx == null ? null : (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = -1L;
        try {
            id = item == null || item.downloadId == null ? -1L : Long.parseLong(item.downloadId);
        } catch (NumberFormatException ignored) {
        }
        if (manager == null || id < 0) {
            data.errorCode = ERR_FAILED;
        } else if ("cancel".equals(item.action)) {
            data.errorCode = manager.remove(id) > 0 ? 0 : ERR_FAILED;
        } else {
            data.errorCode = ERR_FAILED;
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        data.errorCode = status == DownloadManager.STATUS_FAILED ? ERR_FAILED : 0;
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (callback != null) {
            callback.action(data);
        }
    }

    @Override
    public void setClipboardData(HybridContext context, String content) {
        SystemUtils.copyToClipboard(context(context), content == null ? "" : content);
    }

    @Override
    public String getClipboardData(HybridContext context) {
        return SystemUtils.getClipboardText(context(context));
    }

    @Override
    public void setStorage(HybridContext context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            store().edit().remove(key).apply();
        } else {
            store().edit().putString(key, value).apply();
        }
    }

    @Override
    public ApiResponse.StorageData getStorage(HybridContext context, String key) {
        ApiResponse.StorageData data = new ApiResponse.StorageData();
        data.data = TextUtils.isEmpty(key) ? null : store().getString(key, null);
        return data;
    }

    /** The app counts no steps: an empty result. */
    @Override
    public void getStepCount(HybridContext context, ResultCallback<ApiResponse.StepCounterData> callback) {
        if (callback != null) {
            callback.action(new ApiResponse.StepCounterData());
        }
    }

    // ---- pages ----

    @Override
    public void openWebView(HybridContext context, ApiRequest.WebViewOptions options) {
        Activity activity = activity(context);
        if (options == null || TextUtils.isEmpty(options.url) || activity == null) {
            return;
        }
        BridgeUtil2.openWebView(activity, options);
    }

    @Override
    public void closeWebView(HybridContext context) {
        Activity activity = activity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showNavigationBar(HybridContext context) {
        ActionBar bar = actionBar(context);
        if (bar != null) {
            bar.show();
        }
    }

    @Override
    public void hideNavigationBar(HybridContext context) {
        ActionBar bar = actionBar(context);
        if (bar != null) {
            bar.hide();
        }
    }

    /** The bar takes backgroundColor; the title keeps the theme's color (foreColor is not applied). */
    @Override
    public void setNavigationBarColor(HybridContext context, int foreColor, int backgroundColor) {
        ActionBar bar = actionBar(context);
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
    }

    /** Opens item.schemeUrl through the router, with item.options as extras. */
    @Override
    public void openNativePage(HybridContext context, ApiRequest.OpenNativePageItem item,
                               ResultCallback<ApiResponse.OpenNativePageInfo> callback) {
        ApiResponse.OpenNativePageInfo info = new ApiResponse.OpenNativePageInfo();
        Activity activity = activity(context);
        boolean opened = false;
        if (item != null && !TextUtils.isEmpty(item.schemeUrl) && activity != null) {
            com.norvarel.framework.router.IRouter router = Router.build(item.schemeUrl);
            if (item.options != null) {
                for (Map.Entry<String, Object> entry : item.options.entrySet()) {
                    router.with(entry.getKey(), entry.getValue());
                }
            }
            opened = router.go(activity);
            if (!opened) {
                opened = BridgeUtil2.openScheme(activity, item.schemeUrl);
            }
        }
        if (!opened) {
            info.errorInfo = error(ERR_FAILED, "page not found");
        }
        if (callback != null) {
            callback.action(info);
        }
    }

    /** Opens item.url in the app's own web page (system WebView engine). */
    @Override
    public void openHostWebview(HybridContext context, ApiRequest.OpenHostWebViewItem item,
                                ResultCallback<ApiResponse.OpenNativePageInfo> callback) {
        ApiResponse.OpenNativePageInfo info = new ApiResponse.OpenNativePageInfo();
        Activity activity = activity(context);
        if (item == null || TextUtils.isEmpty(item.url) || activity == null) {
            info.errorInfo = error(ERR_FAILED, "no url");
        } else {
            ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
            options.url = item.url;
            options.engine = ApiRequest.WebViewOptions.ENGINE_DEFAULT;
            BridgeUtil2.openWebView(activity, options);
        }
        if (callback != null) {
            callback.action(info);
        }
    }

    // ---- games: the app has no game board ----

    @Override
    public boolean createGameBoard(HybridContext context, String url) {
        return false;
    }

    @Override
    public boolean showGameBoard(HybridContext context) {
        return false;
    }

    @Override
    public boolean hideGameBoard(HybridContext context) {
        return false;
    }

    // ---- cpc ad page calls: device facts are answered, the ad SDK's own calls are not supported ----

    @Override
    public String getWXcoin() {
        return "";
    }

    @Override
    public String isCoinVersion() {
        return "";
    }

    @Override
    public String getCpcSDKVersion() {
        return "";
    }

    /** The last known position as {"lat": ..., "lon": ...}; "" when none is known. */
    @Override
    public String getLocation() {
        LocationInfo location = LocationUtils.getLocation();
        if (location == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("lat", String.valueOf(location.latitude));
            json.put("lon", String.valueOf(location.longitude));
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    @Override
    public String getClickTime() {
        return "";
    }

    @Override
    public String getAdsExt() {
        return "";
    }

    /** No page is preloaded by the host: "0". */
    @Override
    public String isPreloadHtml(String params) {
        return "0";
    }

    /** The host preloads no pages for the ad SDK. */
    @Override
    public void preloadHtml(String params) {
    }

    @Override
    public void requestAdsObject(String params, ICpcCommonInterface.Callback callback) {
        if (callback != null) {
            callback.onSyncResult(unsupportedJson("requestAdsObject"));
        }
    }

    @Override
    public void invokeAdsMethod(String params, ICpcCommonInterface.Callback callback) {
        if (callback != null) {
            callback.onSyncResult(unsupportedJson("invokeAdsMethod"));
        }
    }

    @Override
    public void loadRewardVideoAd(String params, ICpcCommonInterface.Callback callback) {
        if (callback != null) {
            callback.onSyncResult(unsupportedJson("loadRewardVideoAd"));
        }
    }

    /** The host sends no requests for pages. */
    @Override
    public void asyncGet(String params) {
    }

    /** "1" when some app on the device opens params' url (params: a url, or JSON with "url"). */
    @Override
    public String isDeeplinkReachable(String params) {
        String url = params;
        try {
            url = new JSONObject(params).optString("url", params);
        } catch (JSONException | RuntimeException ignored) {
        }
        return !TextUtils.isEmpty(url) && SystemUtils.canHandleUri(provider.getContext(), url) ? "1" : "0";
    }

    @Override
    public String getDeviceInfo() {
        ApiResponse.SystemInfo info = BridgeUtil2.buildSystemInfo(provider.getContext());
        JSONObject json = new JSONObject();
        try {
            json.put("os", info.os);
            json.put("osVersion", info.osVersion);
            json.put("model", info.model);
            json.put("brand", info.brand);
            json.put("density", info.density);
            json.put("width", info.width);
            json.put("height", info.height);
            json.put("androidID", info.androidID);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** params: a dp value, or JSON with "dp". */
    @Override
    public String dp2px(String params) {
        String value = params;
        try {
            value = new JSONObject(params).optString("dp", params);
        } catch (JSONException | RuntimeException ignored) {
        }
        try {
            return String.valueOf(ScreenUtils.dp2px(Float.parseFloat(value)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    @Override
    public String getImsi() {
        String imsi = SystemUtils.getSubscriberId(provider.getContext());
        return imsi == null ? "" : imsi;
    }

    @Override
    public String getInstalledPkg() {
        List<String> packages = SystemUtils.getInstalledPackageNames(provider.getContext());
        return packages == null ? "[]" : new JSONArray(packages).toString();
    }
}
