/*
 * Base API callback that handles one error code before subclasses see it: code 10100 triggers a
 * login again through UserSession, and any other ApiException goes to the subclass's handleError.
 */
package com.norvarel.open.common.api;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.api.ApiCallback;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class ErrorCallback<T> extends ApiCallback<T> {
    // Set by the hot-patch runtime; when present it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onError(ApiException e) {
        MethodTrampoline trampoline = ErrorCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 8725, this, new Object[]{e}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // For 10100 handleError is never called, so subclasses cannot react to it; autoLogin runs
        // before the isLoggedIn call.
        if (e.mErrCode == 10100) {
            UserSession.autoLogin();
            UserSession.isLoggedIn(App.get(), true);
        } else {
            handleError(e);
        }
    }

    public abstract void handleError(ApiException e);
}
