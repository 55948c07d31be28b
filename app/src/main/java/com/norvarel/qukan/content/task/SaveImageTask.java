/*
 * Loads an image from a URL or URI string on a background thread, saves it as a JPEG in a save
 * directory, and on the main thread reports the outcome with a toast. After a successful save it
 * also broadcasts a media scan request for the new file. The Context is held through a
 * SoftReference and checked in both steps. doInBackground returns null when the Context is gone,
 * "" when loading or saving fails, and otherwise the saved path.
 */
package com.norvarel.qukan.content.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.FileUtils;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qkui.toast.QkToast;

import java.lang.ref.SoftReference;

public class SaveImageTask extends RxAsyncTask<String, Void, String>{
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A soft reference does not keep the Context alive, and it can be cleared under memory
     * pressure. Both steps then stop without doing anything.
     */
    private SoftReference<Context> contextRef;

    public SaveImageTask(Context context) {
        this.contextRef = new SoftReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 20967, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.fallback) {
                return;
            }
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(132, 20968, this, new Object[]{params}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // A null result does not reach onPostExecute, because the base class emits it through
        // RxJava, where a null item becomes an error.
        if (contextRef.get() == null) {
            return null;
        }

        Bitmap bmp = null;
        if (params[0].startsWith("http")) {
            bmp = ImageLoader.with(contextRef.get()).load(params[0]).getBitmap();
        } else {
            bmp = ImageLoader.with(contextRef.get()).load(Uri.parse(params[0])).getBitmap();
        }
        if (bmp == null) {
            return "";
        }
        // The file name is the current time in whole seconds, so 1234567 ms gives "1234.jpg", and
        // two saves within the same second get the same name.
        String path = FileUtils.saveBitmap(AppPrefKeys.saveDir, (System.currentTimeMillis() / 1000) + ".jpg", bmp);
        return path == null ? "" : path;
    }

    @Override
    protected void onPostExecute(String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 20969, this, new Object[]{s}, Void.TYPE);
            if (result.intercepted && !result.fallback) {
                return;
            }
        }
        // The base method only consults the base hook, so it adds no behaviour before the toast.
        super.onPostExecute(s);
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // An empty result covers both a failed load and a failed save. The message reads "save
        // failed".
        if (TextUtils.isEmpty(s)) {
            MsgUtils.showToast(context, "保存失败", MsgUtils.Type.ERROR);
        } else {
            QkToast.show(context, "已保存到" + s);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s));
            context.sendBroadcast(intent);
        }
    }

}
