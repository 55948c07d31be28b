/*
 * Gives PlayerConfig a download URL for a zip archive, an MD5 string and an enabled flag. Each
 * value can be replaced through the static MethodTrampoline when the hook intercepts without
 * proceeding; otherwise a fixed default is returned.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.qbase.player.PlayerConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = PlayerConfig.class,singleton = true)
public class VideoPlayerProvider implements PlayerConfig {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getDownloadUrl() {
        MethodTrampoline sMethodTrampoline = VideoPlayerProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9087, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // The archive name is fixed inside this URL, so pointing at a different archive means
        // changing this default or intercepting the call.
        return "https://static.example/zip/qkmLibs_v2020031812.zip";
    }

    @Override
    public String getDownloadMd5() {
        MethodTrampoline sMethodTrampoline = VideoPlayerProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9088, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // This is 32 hex characters, the length of an MD5 digest, and it is returned alongside the
        // archive URL above.
        return "20b47f683e8d03f1567417608fbe93e5";
    }

    @Override
    public boolean isEnabled() {
        MethodTrampoline sMethodTrampoline = VideoPlayerProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9089, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // The player stays enabled unless the hook intercepts and returns false.
        return true;
    }
}
