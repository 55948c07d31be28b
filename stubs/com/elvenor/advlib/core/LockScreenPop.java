// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The SDK's lock-screen ads: on its first start it joins the app's lock-screen library (LockApp, kept for it), and when
// the screen goes off it opens its lock-screen page, unless the host's LockScreenAwakenAdapter setting forbids it.
package com.elvenor.advlib.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvenor.advlib.ui.LockScreenActivity;
import com.norvarel.lockpop.ActivityUtils;
import com.norvarel.lockpop.ILockReceiverFilter;
import com.norvarel.lockpop.LockApp;
import com.norvarel.lockpop.callback.LockEventCallback;

final class LockScreenPop extends LockEventCallback implements ILockReceiverFilter {

    static void init(Context context) {
        if (context instanceof Application && LockApp.sCallback == null) {
            LockScreenPop pop = new LockScreenPop();
            LockApp.init((Application) context, pop, pop);
        }
    }

    @Override
    public void handle(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !LockScreenAwakenAdapter.isRequestForbidden()) {
            ActivityUtils.retryStartActivity(context, new Intent(context, LockScreenActivity.class)
                    .putExtra("LOCK_SCREEN", "com.norvarel.lock.lockscreen"));
        }
    }

    @Override
    public void onSuccessShowScreenLock(boolean foreground) {
    }
}
