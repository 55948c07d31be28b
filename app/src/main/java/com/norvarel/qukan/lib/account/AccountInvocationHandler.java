/*
 * Routes calls made on the Account proxy to one of two implementations, chosen by the process that
 * owns the first argument, a Context. Calls from the main process go to mainService and calls from
 * any other process go to childService. A call whose first argument is not a Context throws in
 * debug builds; in release builds it logs and falls back to mainService.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.util.Log;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AccountInvocationHandler implements InvocationHandler {
    public static MethodTrampoline sMethodTrampoline;
    private Account mainService;
    private Account childService;

    AccountInvocationHandler(Account childService, Account mainService) {
        this.childService = childService;
        this.mainService = mainService;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // When a trampoline is installed and reports the call handled without asking for the
            // original, its result replaces all of the dispatch below.
            final TrampolineResult __result__ = trampoline.invoke(1, 22028, this, new Object[]{proxy, method, args}, Object.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (java.lang.Object) __result__.result;
            }
        }
        if (args != null && args.length > 0 && args[0] instanceof Context) {
            Context context = (Context) args[0];
            if (ProcessNameUtils.isMainProcess(context)) {
                AppLog.log("procxxx", "method:" + method.getName() + "invoke: in main");
                return method.invoke(mainService, args);
            }
            AppLog.log("procxxx", "method:" + method.getName() + "invoke: in child process");
            return method.invoke(childService, args);
        }
        String message;
        // A null first argument gets its own message, so a missing context can be told apart from
        // a method whose first parameter is not a Context. An empty or null args array takes the
        // second message.
        if (args != null && args.length > 0 && args[0] == null) {
            message = "context param shouldn't be null";
        } else {
            message = "Account access method must make context as first param!!!";
        }
        if (AppConfig2.isDebug()) {
            throw new RuntimeException(message);
        } else {
            Log.e("accOperation", message);
            // Release builds keep working by sending the call to the main-process implementation
            // with the arguments unchanged.
            return method.invoke(mainService, args);
        }
    }
}
