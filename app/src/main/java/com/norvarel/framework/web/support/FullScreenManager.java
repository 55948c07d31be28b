/*
 * Shows a custom view handed over with a WebChromeClient callback full screen. It places the view
 * in a black holder added over the activity's decor view, hides the status bar and can force
 * landscape. exitFullScreen undoes those steps. The two public methods share customView,
 * holderView and customViewCallback. A non-null customView marks full screen as active: a second
 * enter is refused, and an exit without a prior enter does nothing.
 */
package com.norvarel.framework.web.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FullScreenManager {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A null view passed to enterFullScreen leaves this null, so a later exitFullScreen returns at
     * once.
     */
    private View customView;
    private FrameLayout holderView;
    /**
     * Saved on enter so that exit can report the view as hidden through onCustomViewHidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One static MATCH_PARENT params object is reused for both the view in the holder and the
     * holder in the decor.
     */
    private static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * 进入全屏模式
     */
    public void enterFullScreen(Activity activity, View view, WebChromeClient.CustomViewCallback callback, boolean landscape) {
        MethodTrampoline trampoline = FullScreenManager.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6211, this,
                    new Object[]{activity, view, callback, new Boolean(landscape)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // When full screen is already active, the new request is turned down by calling its
        // callback's onCustomViewHidden at once, and the current view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The cast assumes the decor view is a FrameLayout; any other type throws
        // ClassCastException.
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        holderView = new FullscreenHolder(activity);
        if (view != null) {
            // A view that already has a parent is not added, because addView would throw
            // IllegalStateException, yet it is still recorded as customView.
            if (view.getParent() == null) {
                holderView.addView(view, fullscreenParams);
            }
        }
        decor.addView(holderView, fullscreenParams);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN, which hides the status bar.
        setFullScreenFlag(activity, false);
        customViewCallback = callback;
        // When landscape is false, the orientation is left as it was.
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 退出全屏模式
     *
     * @param reverse  是否竖屏
     */
    public void exitFullScreen(Activity activity, WebView webView, boolean reverse) {
        MethodTrampoline trampoline = FullScreenManager.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6212, this,
                    new Object[]{activity, webView, new Boolean(reverse)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Not in full screen, so nothing happens, including no change to webView's visibility.
        if (customView == null) {
            return;
        }
        // The status bar is restored before the holder is taken off the decor.
        setFullScreenFlag(activity, true);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(holderView);
        holderView = null;
        customView = null;
        // The callback is notified after the holder is detached and the state is cleared. After
        // that, webView is made visible whatever its visibility was before.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        // When reverse is false, the orientation stays as it is, for example landscape if enter
        // forced it.
        if (reverse) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置全屏标志位
     *
     * @param showStatusBar 状态栏显示与否
     */
    private void setFullScreenFlag(Activity activity, boolean showStatusBar) {
        MethodTrampoline trampoline = FullScreenManager.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6213, this,
                    new Object[]{activity, new Boolean(showStatusBar)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // setFlags(flags, mask) changes only the bits in the mask. With the mask FLAG_FULLSCREEN,
        // a value of 0 clears that bit and the flag itself sets it, leaving other window flags
        // unchanged.
        activity.getWindow().setFlags(showStatusBar ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black container placed over the page while full screen is active.
     */
    static class FullscreenHolder extends FrameLayout {
        // Hot-patch hook; when it handles a call, its result replaces the method body.
        public static MethodTrampoline sMethodTrampoline;

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            MethodTrampoline trampoline = FullscreenHolder.sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 6214, this, new Object[]{evt}, boolean.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (Boolean) patchResult.value;
                }
            }
            // Every touch the custom view does not consume stops here, so views under the holder
            // never receive it.
            return true;
        }
    }
}
