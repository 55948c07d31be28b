/*
 * Resolves on-disk locations for a video detail template under the app's internal files directory.
 * getTemplateZipFile builds its path from getOrCreateDir, which makes the folder if it is missing.
 * Both return null instead of throwing when the context or name is missing or the folder can't be
 * made. Each method first offers its static call, with no target object, to an optional hook, and
 * a handled result is returned in place of the method's own.
 */
package com.norvarel.qukan.content.h5template;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.download.DownloadPatches;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

public class H5TemplateFiles extends DownloadPatches {
    public static MethodTrampoline sMethodTrampoline;

    @Nullable
    public static File getTemplateZipFile(@Nullable Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(9, 19365, null, new Object[]{context}, File.class) : null;
        if (invoke != null && invoke.handled && !invoke.passThrough) {
            return (File) invoke.result;
        }

        if (context == null) {
            return null;
        }
        final String tplDir = getOrCreateDir(context, "tpl_video_detail");
        if (TextUtils.isEmpty(tplDir)) {
            return null;
        }
        // Only the File path is built here; the file itself is neither created nor checked for.
        return new File(tplDir, "template-zip.html");
    }


    @Nullable
    public static String getOrCreateDir(@Nullable Context context, @Nullable String dirname) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(9, 19366, null, new Object[]{context, dirname}, String.class) : null;
        if (invoke != null && invoke.handled && !invoke.passThrough) {
            return (String) invoke.result;
        }

        if (context == null || TextUtils.isEmpty(dirname)) {
            return null;
        }

        try {
            final File dir = new File(context.getFilesDir(), dirname);
            // mkdirs runs only when nothing exists at that path yet; if it fails, the failure is
            // logged and null is returned.
            if (dir.exists() || dir.mkdirs()) {
                return dir.getAbsolutePath();
            }
            Log.i("AbstractDownloadTask", "getTplDir: dir创建失败\n\t" + dir);
        } catch (Exception e) {
            Logger.d("AbstractDownloadTask", e);
        }
        return null;
    }
}
