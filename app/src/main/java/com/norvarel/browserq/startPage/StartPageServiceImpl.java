/*
 * Chooses which fragment a start activity shows, based on whether a user token is stored, and can
 * start a WeChat login instead. createActivityFragment returns the splash fragment when a token
 * exists and the guide fragment when none exists. When no token exists and the review block switch
 * is on, it returns null after starting WeChat login. loginWeChat either reports a missing WeChat
 * app or passes a callback to LoginManager. On success the callback saves the user and posts a
 * LoginEvent. On failure it shows a message, may report the failure, and posts an event through
 * clearLoginState. Every method except onSuccess is traced and may be replaced through
 * sMethodTrampoline.
 */
package com.norvarel.browserq.startPage;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.LoginInfo;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.ActivityFragmentProvider;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@QkServiceDeclare(api = ActivityFragmentProvider.class, singleton = true)
public class StartPageServiceImpl implements ActivityFragmentProvider {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Fragment createActivityFragment(Activity context) {
        MethodBeat.i(5708);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1441, this, new Object[]{context}, Fragment.class);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                Fragment ret = (Fragment) trampolineResult.result;
                MethodBeat.o(5708);
                return ret;
            }
        }
        // TextUtils.isEmpty treats a null token and an empty token alike as logged out. A token of
        // "" takes the guide or WeChat branch, while any non-empty token skips straight to the
        // splash route.
        if (TextUtils.isEmpty(UserSession.getUserToken())) {
            if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                // No fragment is produced on this branch. The caller receives null, and the login
                // outcome arrives later through the callback rather than through the return value.
                loginWeChat(context);
                MethodBeat.o(5708);
                return null;
            }
            // Router resolves the guide route for this activity. The cast assumes the route yields
            // a support-library Fragment.
            Fragment fragment = (Fragment) Router.build("rz_browser://com.norvarel.browserq/fragment/home/guide").getFragment(context);
            MethodBeat.o(5708);
            return fragment;
        }
        Fragment fragment = (Fragment) Router.build("rz_browser://com.norvarel.browserq/fragment/splash").getFragment(context);
        MethodBeat.o(5708);
        return fragment;
    }

    private void loginWeChat(final Context context) {
        MethodBeat.i(5709);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1442, this, new Object[]{context}, Void.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                MethodBeat.o(5709);
                return;
            }
        }
        // The third argument true asks the WeChat SDK to check the app signature when it is used.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        //判断是否安装微信
        if (!api.isWXAppInstalled()) {
            // With WeChat absent, no login is attempted. The user sees a toast, clearLoginState
            // posts its event, and the failure is reported with the page name from
            // getReportPageName.
            ToastUtils2.showToast(ResourceUtils.getString2(R.string.no_install_wx));
            clearLoginState();
            reportLoginFailure("没有安装微信");
        } else {
            // The call returns before login finishes, and the callback methods run later. context
            // is final so those callbacks can show messages and save the user against it.
            LoginManager.getInstance().loginByWeChat(context, "页面来源", new LoginCallback() {

                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onSuccess(Object loginResult) {
                    MethodBeat.i(5718);
                    // This method has no trampoline check of its own. It casts the raw result to
                    // LoginResult and delegates, so patching takes effect in handleLoginResult.
                    handleLoginResult((LoginResult) loginResult);
                    MethodBeat.o(5718);
                }

                public void handleLoginResult(LoginResult<LoginInfo> loginResult) {
                    MethodBeat.i(5715);
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1446, this, new Object[]{loginResult}, Void.TYPE);
                        boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                        if (handled) {
                            MethodBeat.o(5715);
                            return;
                        }
                    }
                    // Builds a UserModel with login type 1 and status 0, copying the token, member
                    // id and avatar. The nickname fills both the nickname and the display name.
                    LoginInfo loginModel = loginResult.data;
                    UserModel userModel = new UserModel();
                    userModel.setLoginType(1);
                    userModel.setStatus(0);
                    userModel.setToken(loginModel.getToken());
                    userModel.setMemberId(loginModel.getMemberId());
                    userModel.setNickname(loginModel.getUserInfo().getNickname());
                    userModel.setDisplayName(loginModel.getUserInfo().getNickname());
                    userModel.setAvatar(loginModel.getUserInfo().getAvatar());
                    // The user is saved to the login UI config, then to UserSession, and only then
                    // is the LoginEvent posted. Because the event comes last, a listener that
                    // reads UserSession finds the new model.
                    LoginUiConfig.getInstance().saveUser(context, userModel);
                    UserSession.saveUserModel(userModel);
                    EventBus.getDefault().post(new LoginEvent(1));
                    MethodBeat.o(5715);
                }

                @Override
                public void onFailed(Throwable e) {
                    MethodBeat.i(5716);
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1447, this, new Object[]{e}, Void.TYPE);
                        boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                        if (handled) {
                            MethodBeat.o(5716);
                            return;
                        }
                    }
                    // Only LoginErrorException gets a message. Code 1004 shows the cancel message
                    // without reporting, and any other code shows the failure message and reports
                    // it. Other throwables show nothing and are not reported, but every path still
                    // reaches clearLoginState.
                    if (e instanceof LoginErrorException) {
                        if (((LoginErrorException) e).errorCode == 1004) {
                            MsgUtils.showMessage(context, "你已取消微信登录，请重新登录", MsgUtils.Type.WARNING);
                        } else {
                            MsgUtils.showMessage(context, "微信登录失败，请稍候重试", MsgUtils.Type.WARNING);
                            reportLoginFailure("微信登录失败");
                        }
                    }
                    clearLoginState();
                    MethodBeat.o(5716);
                }

                @Override
                public void onCancel() {
                    MethodBeat.i(5717);
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1448, this, new Object[0], Void.TYPE);
                        boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
                        if (handled) {
                            MethodBeat.o(5717);
                            return;
                        }
                    }
                    MethodBeat.o(5717);
                }
            });
        }
        MethodBeat.o(5709);
    }

    /**
     * 上报登录失败事件
     */
    private void reportLoginFailure(String errorMsg) {
        MethodBeat.i(5710);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1443, this, new Object[]{errorMsg}, Void.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                MethodBeat.o(5710);
                return;
            }
        }
        // The error text goes under the key "content". It is sent with the fixed page name and "0"
        // as the other arguments to trackNetworkRequest.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", errorMsg);
        DataReporter.trackNetworkRequest(getReportPageName(), "0", params);
        MethodBeat.o(5710);
    }

    private void clearLoginState() {
        MethodBeat.i(5711);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1444, this, new Object[0], Void.TYPE);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                MethodBeat.o(5711);
                return;
            }
        }
        // The only effect is posting this event. Any clearing is left to whatever handles it, and
        // this class changes no state of its own.
        EventPoster.postSimpleEvent();
        MethodBeat.o(5711);
    }

    /**
     * 获取上报的页面类型
     */
    private String getReportPageName() {
        MethodBeat.i(5712);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1445, this, new Object[0], String.class);
            boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
            if (handled) {
                String ret = (String) trampolineResult.result;
                MethodBeat.o(5712);
                return ret;
            }
        }
        // The page name is a fixed value. Only a trampoline patch can return anything else.
        String result = "red_guide_login";
        MethodBeat.o(5712);
        return result;

    }

}
