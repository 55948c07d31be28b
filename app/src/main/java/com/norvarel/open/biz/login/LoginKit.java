package com.norvarel.open.biz.login;

import android.app.Activity;

import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.repository.ApiResult;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * The login kit's requests for account screens, on top of LoginManager: replies come as an
 * ApiResult, failures as a LoginApiException. A refreshed user is stored in AccountManager and
 * announced with a LoginStateEvent. One-tap (carrier) login needs a carrier SDK this build does
 * not have, so it fails.
 */
public class LoginKit {
    private static final LoginKit INSTANCE = new LoginKit();
    private final Set<LoginCallback> pending = new HashSet<>();

    public static LoginKit getInstance() {
        return INSTANCE;
    }

    /** Logs in again with the stored user's token. */
    public void silentLogin(Activity activity, LoginCallback callback) {
        refreshUserInfo(activity, AccountManager.getUser().getToken(), callback);
    }

    /** Fetches the user behind the token and stores it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refreshUserInfo(Activity activity, String token, final LoginCallback callback) {
        pending.add(callback);
        LoginManager.getInstance().loginByToken(activity, token, new LoginCallback<LoginResult<UserModel>>() {
            @Override
            public void onSuccess(LoginResult<UserModel> result) {
                UserModel user = result.data;
                if (user != null) {
                    AccountManager.saveUser(user);
                    EventBus.getDefault().post(new LoginStateEvent(AccountManager.isLogin()));
                }
                if (pending.remove(callback)) {
                    callback.onSuccess(new ApiResult<>(0, "", user));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (pending.remove(callback)) {
                    callback.onFailed(toApiException(e));
                }
            }

            @Override
            public void onCancel() {
                if (pending.remove(callback)) {
                    callback.onCancel();
                }
            }
        });
    }

    /** Binds WeChat to the logged-in account: a WeChat authorization for the token's user. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void bindWechat(Activity activity, String token, final LoginCallback callback) {
        pending.add(callback);
        LoginManager.getInstance().wechatLogin(activity, "bind_wechat", new LoginCallback<LoginResult<Object>>() {
            @Override
            public void onSuccess(LoginResult<Object> result) {
                if (pending.remove(callback)) {
                    callback.onSuccess(new ApiResult<>(0, "", result.data));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (pending.remove(callback)) {
                    callback.onFailed(toApiException(e));
                }
            }

            @Override
            public void onCancel() {
                if (pending.remove(callback)) {
                    callback.onCancel();
                }
            }
        });
    }

    /** Prepares one-tap login; without a carrier SDK there is nothing to prepare. */
    public void initFastLogin(Activity activity) {
    }

    public void fastLogin(Activity activity, LoginCallback callback) {
        callback.onFailed(new LoginApiException(-1, "一键登录不可用"));
    }

    /** Forgets the callbacks of requests still running (their screen is gone). */
    public void release() {
        pending.clear();
    }

    private static LoginApiException toApiException(Throwable e) {
        if (e instanceof LoginApiException) {
            return (LoginApiException) e;
        }
        int code = e instanceof LoginErrorException ? ((LoginErrorException) e).errorCode : -1;
        return new LoginApiException(code, e == null ? "" : e.getMessage());
    }
}
