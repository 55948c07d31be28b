/*
 * Turns a runtime permission result into a bridge ResponseItem. For request code 100, granted
 * permissions lead straight to AlbumUtils.doOpenAlbum with code 1000, while any denial yields an
 * error item with errcode 100. A null return means there is no error to report, either because the
 * album was opened or because the request code is not handled.
 */
package com.norvarel.bridge.function.upload;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.norvarel.bridge.base.apimodel.ResponseItem;
import com.norvarel.qu.open.upload.utils.AlbumUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PermissionResultHandler {
    public static MethodTrampoline sMethodTrampoline;

    public static ResponseItem handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(5280);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1067, null,
                    new Object[]{activity, new Integer(requestCode), permissions, grantResults},
                    ResponseItem.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                ResponseItem result = (ResponseItem) trampolineResult.result;
                MethodBeat.o(5280);
                return result;
            }
        }

        ResponseItem response = null;

        // Only request code 100 is handled; any other code falls through and returns null.
        switch (requestCode) {
            case 100: {
                boolean allGranted = true;
                // Stops at the first entry that is not PERMISSION_GRANTED; an empty grantResults
                // array leaves allGranted true and still opens the album.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    AlbumUtils.doOpenAlbum(activity, 1000);
                } else {
                    // The error item uses errcode 100, the same number as the request code, with a
                    // message that camera permission was not granted.
                    response = new ResponseItem();
                    response.errcode = 100;
                    response.errmsg = "用户未授权相机权限";
                }
                break;
            }
        }
        
        MethodBeat.o(5280);
        return response;
    }
}
