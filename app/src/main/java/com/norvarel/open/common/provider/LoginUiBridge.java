/*
 * Implements LoginService to connect the login UI to account storage, web views, toasts and the
 * event bus. Each method except resetLoginState first consults the static MethodTrampoline and
 * returns early when it intercepts without proceeding. login finishes the calling Activity and
 * asks LoginManager to log in with the stored user's token. On success it copies binding, nickname
 * and avatar fields onto the stored user, saves that user through AccountManager and UserSession,
 * and posts LoginEvent(1). logout clears the user and posts LoginEvent(2).
 */
package com.norvarel.open.common.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.util.BridgeUtil2;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.greenrobot.eventbus.EventBus;

@QkServiceDeclare(api = LoginService.class,singleton = true)
public class LoginUiBridge implements LoginService {
    private static final String TAG = "LoginUiBridge";
    /**
     * Hook for the outer methods of this class. The anonymous callback inside login has its own
     * separate sMethodTrampoline field.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void prepare(Context context) {
        // The local shadows the static field, so one read serves both the null check and the
        // invoke.
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // When nothing intercepts, this method does nothing further.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9042, this, new Object[]{context}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    @Override
    public void openDocument(Context context, int id, String url) {
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9036, this, new Object[]{context, id, url}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Maps the document id to a URL. Ids 2, 3 and 4 set an empty URL, ids 1 and 5 set a fixed
        // page, and any other id keeps the url argument. For example, id 7 with url "x" opens "x",
        // while id 3 opens nothing.
        switch (id) {
            case 2:
                url = "";
                break;
            case 3:
                url = "";
                break;
            case 4:
                url = "";
                break;
            case 1:
                url = "https://docs.example/browser/agreement.html";
                break;
            case 5:
                url = "https://docs.example/browser/privacy.html";
                break;
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one skips the web view.
        if (!TextUtils.isEmpty(url)) {
            ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
            options.url = url;
            BridgeUtil2.openWebView(context, options);
        }
    }

    @Override
    public void showCustomerService(Context context) {
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9037, this, new Object[]{context}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Only a toast is shown; no other screen is opened here.
        GoldToast.showToast("客服");
    }

    @Override
    public void saveUser(Context context, UserModel currentUser) {
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9038, this, new Object[]{context, currentUser}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // login's success path calls this with the merged user, before it also saves that user
        // through UserSession.
        AccountManager.saveUser(currentUser);
    }

    @Override
    public UserModel getCurrentUser() {
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9039, this, new Object[0], UserModel.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (UserModel) patchResult.result;
            }
        }
        // login relies on this returning a non-null user, because it reads the token from that
        // user and later merges the server fields into it.
        return AccountManager.getUser();
    }

    @Override
    public void login(final Context context, String phone, String code) {
        MethodTrampoline outerTrampoline = sMethodTrampoline;
        if (outerTrampoline != null) {
            TrampolineResult patchResult = outerTrampoline.invoke(1, 9040, this, new Object[]{context, phone, code}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // A context that is not an Activity skips the finish, and the login request is still sent.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        // The token comes from the currently stored user. The phone and code arguments are passed
        // only to the hook, not to loginByToken.
        LoginManager.getInstance().loginByToken(context, getCurrentUser().getToken(), new LoginCallback<LoginResult<UserModel>>() {
            // Hook for the callback methods, independent of LoginUiBridge.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(LoginResult<UserModel> loginResult) {
                // onSuccess has no hook check of its own; the check runs inside applyLoginResult.
                applyLoginResult(loginResult);
            }

            // Copies the refreshed account fields onto the stored user and announces the login
            private void applyLoginResult(LoginResult<UserModel> loginResult) {
                MethodTrampoline callbackTrampoline = sMethodTrampoline;
                if (callbackTrampoline != null) {
                    TrampolineResult patchResult = callbackTrampoline.invoke(1, 9043, this, new Object[]{loginResult}, void.class);
                    if (patchResult.intercepted && !patchResult.proceed) {
                        return;
                    }
                }
                // The fields of loginResult.data overwrite fields on the stored user object
                // instead of replacing that object. Fields not copied below, including the token
                // read earlier, keep their stored values.
                UserModel loginUser = loginResult.data;
                UserModel currentUser = getCurrentUser();
                // The boolean bound flags are stored as ints. For example, isWechatBound()
                // returning true becomes setWechatBound(1), and false becomes 0.
                currentUser.setWechatBound(loginUser.isWechatBound() ? 1 : 0);
                currentUser.setPhoneBound(loginUser.isPhoneBound() ? 1 : 0);
                currentUser.setWechatNickname(loginUser.getWechatNickname());
                currentUser.setNickname(loginUser.getNickname());
                currentUser.setWechatAvatar(loginUser.getWechatAvatar());
                currentUser.setAvatar(loginUser.getAvatar());
                // The user is saved to both AccountManager and UserSession before the event is
                // posted, so anything reacting to the LoginEvent can read the updated user.
                saveUser(context, currentUser);
                UserSession.saveUserModel(currentUser);

                // Posted with 1 after a successful token login; logout posts 2.
                EventBus.getDefault().post(new LoginEvent(1));
            }

            @Override
            public void onFailed(Throwable e) {
                MethodTrampoline callbackTrampoline = sMethodTrampoline;
                if (callbackTrampoline != null) {
                    TrampolineResult patchResult = callbackTrampoline.invoke(1, 9044, this, new Object[]{e}, void.class);
                    if (patchResult.intercepted && !patchResult.proceed) {
                        return;
                    }
                }
                // A failure is only logged. The stored user is left unchanged and no event is
                // posted.
                Logger.log(TAG, "onFailed");
            }

            @Override
            public void onCancel() {
                MethodTrampoline callbackTrampoline = sMethodTrampoline;
                if (callbackTrampoline != null) {
                    TrampolineResult patchResult = callbackTrampoline.invoke(1, 9045, this, new Object[0], void.class);
                    if (patchResult.intercepted && !patchResult.proceed) {
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void logout(Context context) {
        MethodTrampoline sMethodTrampoline = LoginUiBridge.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9041, this, new Object[]{context}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The user is cleared before the event is posted, so subscribers see the logged-out state
        // when they handle it.
        AccountManager.clearUser();
        EventBus.getDefault().post(new LoginEvent(2));
    }

    @Override
    public void resetLoginState(Context context) {
        // Clears the user without a hook check and without posting a LoginEvent, unlike logout.
        AccountManager.clearUser();
    }
}
