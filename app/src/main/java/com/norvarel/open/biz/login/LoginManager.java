package com.norvarel.open.biz.login;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.biz.login.provider.LoginKitConfig;
import com.norvarel.open.biz.login.repository.LoginApi;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.common.api.ApiClient;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Logs the user in. WeChat login asks WeChat for an authorization code (the answer comes back
 * through LoginWXEntryActivity) and trades it at the server for a LoginInfo; a token login
 * refreshes the user behind a stored token. Every request ends in exactly one callback call,
 * on the main thread.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private Application application;
    private LoginCallback pendingWechatCallback;
    private String pendingSource;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    private String getWeChatAppId() {
        LoginKitConfig config = ServiceManager.getService(LoginKitConfig.class);
        return config == null ? "" : config.getWeChatAppId();
    }

    /**
     * Starts a WeChat login. onSuccess gets a LoginResult whose data is a LoginInfo (also a
     * LoginData); onFailed gets a LoginErrorException 1002 when WeChat is missing, 1004 when the
     * user cancels.
     */
    @SuppressWarnings("rawtypes")
    public synchronized void wechatLogin(Context context, String source, LoginCallback callback) {
        String appId = getWeChatAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            callback.onFailed(new LoginErrorException(LoginErrorException.WX_NOT_INSTALLED, "WeChat is not installed"));
            return;
        }
        api.registerApp(appId);
        pendingWechatCallback = callback;
        pendingSource = source;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            pendingWechatCallback = null;
            callback.onFailed(new LoginErrorException(LoginErrorException.WX_AUTH_DENIED, "WeChat request failed"));
        }
    }

    @SuppressWarnings("rawtypes")
    public void login(Context context, String source, LoginCallback callback) {
        wechatLogin(context, source, callback);
    }

    @SuppressWarnings("rawtypes")
    public void wxLogin(Context context, String source, LoginCallback callback) {
        wechatLogin(context, source, callback);
    }

    @SuppressWarnings("rawtypes")
    public void loginByWeChat(Context context, String source, LoginCallback callback) {
        wechatLogin(context, source, callback);
    }

    /** WeChat's answer to the authorization request of wechatLogin. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onWechatResponse(BaseResp resp) {
        final LoginCallback callback;
        final String source;
        synchronized (this) {
            callback = pendingWechatCallback;
            source = pendingSource;
            pendingWechatCallback = null;
        }
        if (callback == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                ApiClient.getInstance().getService(LoginApi.class).wechatLogin(code, source == null ? "" : source)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> answer(callback, bean),
                                (Consumer<Throwable>) callback::onFailed);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onFailed(new LoginErrorException(LoginErrorException.WX_CANCELLED, "cancelled"));
                break;
            default:
                callback.onFailed(new LoginErrorException(LoginErrorException.WX_AUTH_DENIED,
                        TextUtils.isEmpty(resp.errStr) ? "WeChat error " + resp.errCode : resp.errStr));
                break;
        }
    }

    /** A server answer: its data on success, a LoginErrorException with the server's code otherwise. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void answer(LoginCallback callback, BaseResponseBean bean) {
        if (bean.code != 0 || bean.data == null) {
            callback.onFailed(new LoginErrorException(bean.code, bean.message));
        } else {
            callback.onSuccess(new LoginResult<>(bean.data));
        }
    }

    /** Logs in again with a stored token; onSuccess gets a LoginResult of the fresh UserModel. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loginByToken(Context context, String token, final LoginCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onFailed(new LoginErrorException(-1, "no token"));
            return;
        }
        ApiClient.getInstance().getService(LoginApi.class).tokenLogin(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> answer(callback, bean),
                        (Consumer<Throwable>) callback::onFailed);
    }
}
