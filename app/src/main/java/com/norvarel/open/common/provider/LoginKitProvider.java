/*
 * Supplies the login kit's configuration values, such as app ids, the debug flag, a host, a
 * notification channel and native library names, by implementing LoginKitConfig on top of
 * BaseLoginKitProvider. Every getter first offers the call to the shared static MethodTrampoline
 * and returns its value when it intercepts without proceeding. Otherwise the getter returns a
 * built-in default, and several of those defaults are empty strings. The class keeps no instance
 * state, so its getters can be called in any order and any number of times.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.biz.login.provider.LoginKitConfig;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.BaseLoginKitProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Registered with singleton = true against the LoginKitConfig api. The class has no per-instance
 * fields, so sharing one instance changes no result.
 */
@QkServiceDeclare(api = LoginKitConfig.class, singleton = true)
public class LoginKitProvider extends BaseLoginKitProvider {
    /**
     * Shared hook for all getters below. While it is null, each getter returns its default
     * directly. Being public and static, it can be assigned from outside the class at any moment.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getAppId() {
        // The field is read once into a local, so the null check and the invoke use the same
        // object even if the static field is reassigned between them.
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The arguments are the leading constant 1, a number specific to this method, the
            // receiver, an empty argument array because the getter takes no parameters, and the
            // expected return type.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9025, this, new Object[0], String.class);
            // Only a result that is intercepted and does not ask to proceed replaces the default.
            // A result that is intercepted with proceed set, or one that is not intercepted, falls
            // through to the code below.
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "Q7l.browser_q7";
    }

    @Override
    public boolean isDebug() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9034, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                // The boxed result is cast to Boolean and unboxed into the primitive return type.
                return (Boolean) patchResult.result;
            }
        }
        // Unlike the other getters, the fallback here is not a constant but whatever
        // BaseApplication.isDebug() reports at call time.
        return BaseApplication.isDebug();
    }

    @Override
    public String getSpecialConfig() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9026, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // The default is an empty string, not null. The same holds for getMemberInfoUrl,
        // getQdsHost, getNotificationChannel and both library-name getters, so callers get a
        // non-null value that they may need to test for emptiness.
        return "";
    }

    @Override
    public String getWeChatAppId() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9027, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getMemberInfoUrl() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9028, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "";
    }


    @Override
    public String getApplicationId() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9033, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // This default is a package-style identifier, unlike the value returned by getAppId.
        return "com.norvarel.open.common";
    }

    @Override
    public String getQdsHost() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9029, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "";
    }

    @Override
    public String getNotificationChannel() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9030, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "";
    }

    @Override
    public String getEncryptJsNativeLibraryName() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9031, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "";
    }

    @Override
    public String getEncryptLibraryName() {
        MethodTrampoline sMethodTrampoline = LoginKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9032, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "";
    }
}
