/*
 * Reacts to the end of an offline package download. On success it logs, then, if the package
 * manager is enabled, unzips the downloaded package and reloads the package list, stopping at the
 * first step that returns false. Failures only log the status message, and progress events do
 * nothing past the trampoline check. Each callback first consults the shared static trampoline,
 * which can end the call before its own body runs.
 */
package com.norvarel.framework.web.offline;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.http.callback.RequestCallback;
import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class OfflinePackageDownloadCallback extends RequestCallback {
    /**
     * Static, so one trampoline is shared by every instance; each method copies it into a local so
     * the null check and the invoke see the same object.
     */
    public static MethodTrampoline sMethodTrampoline;
    final HPackageManager packageManager;

    OfflinePackageDownloadCallback(HPackageManager packageManager) {
        super();
        this.packageManager = packageManager;
    }

    @Override
    public void onSuccess(Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6163, this, new Object[]{data}, Void.TYPE);
            // Only an intercepted result without pass-through ends the method; any other result
            // falls through to the normal body.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        AppLog.log("h5 offline package has download!");
        if (!packageManager.isEnabled()) return;
        // Unzipping comes before loading the list, so the list is reloaded only from a package
        // that was unpacked successfully.
        if (!packageManager.unzipDownloadedPackage()) return;
        if (!packageManager.loadPackageList()) return;
    }

    @Override
    public void onFailed(APIStatus event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6164, this, new Object[]{event}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        AppLog.log(event.msg);
    }

    @Override
    public void onProgress(ProgressUpdateEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6162, this, new Object[]{event}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
    }
}
