/*
 * Shows a web page's custom view fullscreen over an Activity and removes it again. showCustomView
 * wraps the view in a black FullscreenHolder on the window's decor view, sets the fullscreen
 * window flag and can force landscape. hideCustomView reverses those steps, notifies the stored
 * callback and makes the WebView visible again. customView, customViewHolder and
 * customViewCallback carry the state from one call to the other, so a hide with no show before it
 * does nothing. Every method first offers the call to its static hook.
 */
package com.norvarel.framework.x5.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class FullScreenManager {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Match-parent params are shared by the wrapped view and the holder, so both fill the decor
     * view.
     */
    private static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set while a view is shown and removed from the decor view on hide.
     */
    private FrameLayout customViewHolder;

    /**
     * A non-null value means a custom view is currently shown. Both methods check it.
     */
    private View customView;
    /**
     * The callback from the matching show, which hideCustomView calls.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public void showCustomView(Activity activity, View view, IX5WebChromeClient.CustomViewCallback customViewCallback, boolean hideOrientation) {
        MethodTrampoline sMethodTrampoline = FullScreenManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6665, this,
                    new Object[]{activity, view, customViewCallback, new Boolean(hideOrientation)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Only one custom view can be shown at a time. A second request is turned down by calling
        // its own callback, and the current view stays on screen.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        customViewHolder = new FullscreenHolder(activity);
        // A view that already has a parent is not added, because that would throw. The empty
        // holder is still shown and the view is still recorded.
        if (view != null && view.getParent() == null) {
            customViewHolder.addView(view, fullScreenParams);
        }
        content.addView(customViewHolder, fullScreenParams);
        customView = view;
        // Passing false turns fullscreen on.
        setFullscreenFlag(activity, false);

        this.customViewCallback = customViewCallback;

        if (hideOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void hideCustomView(Activity activity, WebView view, boolean shouldChangeOrientation) {
        MethodTrampoline sMethodTrampoline = FullScreenManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6666, this,
                    new Object[]{activity, view, new Boolean(shouldChangeOrientation)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        if (customView == null) {
            return;
        }
        // Passing true clears the fullscreen flag before the holder is removed.
        setFullscreenFlag(activity, true);
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        content.removeView(customViewHolder);
        customViewHolder = null;
        customView = null;

        // The stored callback runs after the state is cleared. view must be non-null, because it
        // is dereferenced on the next line.
        customViewCallback.onCustomViewHidden();
        view.setVisibility(View.VISIBLE);
        if (shouldChangeOrientation) {
            // This sets portrait outright rather than restoring the orientation that was in place
            // before showCustomView.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设置全屏标志
     *
     * @param exit true 退出全屏，false 全屏
     */
    private void setFullscreenFlag(Activity activity, boolean exit) {
        MethodTrampoline sMethodTrampoline = FullScreenManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 6667, this,
                    new Object[]{activity, new Boolean(exit)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // setFlags(bits, mask) changes only FLAG_FULLSCREEN. With exit true, bits is 0, which
        // clears the flag. With exit false, bits is FLAG_FULLSCREEN, which sets it. Other window
        // flags are left alone.
        int bits = exit ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(bits, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * A black container covering the whole window that claims every touch, so views behind the
     * fullscreen content get none.
     */
    static class FullscreenHolder extends FrameLayout {
        public static MethodTrampoline sMethodTrampoline;

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            MethodTrampoline sMethodTrampoline = FullscreenHolder.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6669, this,
                        new Object[]{evt}, boolean.class);
                if (patchResult.intercepted && !patchResult.callOriginal) {
                    return (Boolean) patchResult.result;
                }
            }
            // Returning true consumes the event, including taps that land on empty black areas.
            return true;
        }
    }

}
