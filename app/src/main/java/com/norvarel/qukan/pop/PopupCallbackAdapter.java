/*
 * Forwards each popup's ready callback to PopupManager.showNext, which removes the finished popup
 * and shows the next showable one. PopupManager builds one instance through create and attaches it
 * to every popup it enqueues, so all queued popups share this callback. Both methods first offer
 * the call to sMethodTrampoline, and a handled, non-passThrough result replaces the forwarding.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 每个弹窗有设置个回调，实现{@link PopupManager#showNext(Activity, Popup)}。
 */
public final class PopupCallbackAdapter implements Popup.PopupCallback {
    public static  MethodTrampoline sMethodTrampoline;
    private final PopupManager manager;

    private PopupCallbackAdapter(PopupManager manager) {
        this.manager = manager;
    }

    public static Popup.PopupCallback create(PopupManager manager) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 23993, null, new Object[] {manager}, Popup.PopupCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Popup.PopupCallback) patchResult.result;
            }
        }
        return new PopupCallbackAdapter(manager);
    }

    @Override
    public void onPopupReady(Activity activity, Popup popup) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 23992, this, new Object[] {activity, popup}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The popup passed in is the one that just finished. Outside queue-only mode, showNext
        // removes it before it picks a successor.
        manager.showNext(activity, popup);
    }
}
