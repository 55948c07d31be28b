/*
 * Keeps one lazily created launcher that opens the system content picker for any file type from an
 * Activity. It stores the caller's ValueCallback in fileChooserCallback so that whatever handles
 * the activity result under requestCode can reply to it. Each method first offers the call to the
 * static hook and returns early when the hook takes over without asking for the normal body.
 */
package com.norvarel.framework.x5.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.sdk.ValueCallback;

public class FileChooserLauncher {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The caller's result handler has to match this value to recognise the picker's reply.
     */
    public final int requestCode = 1632;

    /**
     * Each open overwrites this field, so only the most recent caller's callback is kept.
     */
    public ValueCallback fileChooserCallback;

    private static FileChooserLauncher instance;

    public static FileChooserLauncher getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6687, null, new Object[0], FileChooserLauncher.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (FileChooserLauncher) patchResult.result;
            }
        }
        // The instance is built on the first call and the same one is returned afterwards.
        if (instance == null) {
            instance = new FileChooserLauncher();
        }
        return instance;
    }

    private FileChooserLauncher() {
    }

    public void openFileChooser(Context context, ValueCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6688, this, new Object[]{context, callback}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        this.fileChooserCallback = callback;
        // The cast requires an Activity. Any other Context throws ClassCastException here, before
        // the try block can catch anything.
        Activity activity = (Activity) context;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "浏览"), requestCode);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ToastUtils2.showToast("无法打开,请联系客服");
        }
    }
}
