/*
 * Builds and caches the single Account service the app uses. It is a dynamic proxy over the
 * Account interface whose AccountInvocationHandler sends main-process calls to AccountManager and
 * other-process calls to AccountProviderClient. The module also reports its name and version to
 * the module framework.
 */
package com.norvarel.qukan.lib.account;

import com.norvarel.framework.core.model.Module;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Proxy;

public class AccountModule implements Module {
    private static Account service;
    public static MethodTrampoline sMethodTrampoline;

    public static synchronized Account getAccountService() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(41, 21968, null, new Object[0], Account.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.Account) __result__.result;
            }
        }
        // The proxy is created lazily under the class lock. Building it calls
        // AccountManager.getInstance, which also runs the legacy-user migration when called in the
        // main process.
        if (service == null) {
            AccountInvocationHandler handler = new AccountInvocationHandler(
                    AccountProviderClient.getInstance(),
                    AccountManager.getInstance());
            // The proxy implements only Account, so only methods declared on that interface pass
            // through the handler.
            service = (Account) Proxy.newProxyInstance(handler.getClass().getClassLoader(), new Class[]{Account.class}, handler);
        }
        return service;
    }

    @Override
    public int moduleVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21969, this, new Object[0], int.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (int) __result__.result;
            }
        }
        return 1;
    }

    @Override
    public String moduleName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21970, this, new Object[0], String.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (java.lang.String) __result__.result;
            }
        }
        return "account_module";
    }
}
