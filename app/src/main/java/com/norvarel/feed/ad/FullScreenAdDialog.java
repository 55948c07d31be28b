/*
 * Base Dialog that draws edge to edge over the status bar and hides the navigation bar in
 * immersive mode. The constructor sets up the window layout through initWindow, and show wraps the
 * platform show so the window is added non-focusable, gets its immersive flags, then becomes
 * focusable again. Subclasses can override applyImmersiveFlags to change the hiding step.
 */
package com.norvarel.feed.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class FullScreenAdDialog extends Dialog {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;

    public FullScreenAdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs in the constructor, after Dialog has created the window, so getWindow is available
        // before any subclass code.
        initWindow();
    }

    private void initWindow() {
        MethodTrampoline sMethodTrampoline = FullScreenAdDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 1516, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // On Lollipop and later the content is laid out under a status bar drawn fully transparent
        // (color 0); FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect. Older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void show() {
        MethodTrampoline sMethodTrampoline = FullScreenAdDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1517, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Order matters: the window is made non-focusable before super.show adds it and made
        // focusable again only after the immersive flags are set, so it takes focus with the bars
        // already hidden.
        setupFullScreenFlags(getWindow());
        super.show();
        applyImmersiveFlags();
        clearFullScreenFlags(getWindow());
    }

    private void setupFullScreenFlags(final Window window) {
        MethodTrampoline sMethodTrampoline = FullScreenAdDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 1518, this, new Object[]{window}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Passing the flag as both value and mask sets only FLAG_NOT_FOCUSABLE and leaves other
        // window flags alone.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void clearFullScreenFlags(final Window window) {
        MethodTrampoline sMethodTrampoline = FullScreenAdDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 1519, this, new Object[]{window}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Without this the dialog would stay non-focusable and receive no key input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    protected void applyImmersiveFlags() {
        MethodTrampoline sMethodTrampoline = FullScreenAdDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 1520, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // API levels 12 to 18 get the raw visibility value 8; on KitKat and later the
        // hide-navigation and sticky-immersive flags are ORed into the existing visibility,
        // keeping the layout flags from initWindow. Level 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
