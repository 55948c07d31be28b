/*
 * Base activity that logs lifecycle callbacks, adds drag-to-go-back through the Slidr library,
 * makes the status bar translucent or tinted, and works around orientation on Android 8.0
 * translucent windows. Every method records entry with MethodBeat.i and exit with MethodBeat.o on
 * each of its return paths, and first offers the call to the shared static sMethodTrampoline,
 * which can answer in place of the body. onCreate checks translucency and may clear the manifest
 * orientation before super.onCreate, then sets up swipe-back. onContentChanged, which runs
 * whenever the content view changes, applies the status bar mode and color. Subclasses steer both
 * features by overriding the protected hooks, whose defaults are true for every boolean, LEFT for
 * the position and a light-mode color.
 */
package com.norvarel.feed.video.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.StatusBarUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {
    /**
     * Distance threshold given to both Slidr configurations below.
     */
    public static final float DISTANCE_THRESHOLD_FOR_NOT_SIDE = 0.5f;

    public final boolean EDGE = false;
    public static final float DISTANCE_THRESHOLD = 0.35f;
    /**
     * Shared by every instance. While it is null, each method runs its own body. When it is set
     * and the returned result is intercepted without callOriginal, the method returns the value
     * that result carries, cast to its own return type, and skips the body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Passed as the Slidr listener when swipe-back is attached during onCreate, so a subclass must
     * assign it before initSwipeBack runs, for example in a field initializer; if it is never
     * assigned, null is passed.
     */
    protected SlidrListener swipeConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(6158);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1862, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6158);
                return;
            }
        }
        FeedLogger.log("onCreate", this);
        // The SDK check comes first, so the reflective translucency test only runs on API 26
        // exactly, and the orientation is cleared only when the theme is also translucent or
        // floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) { // 在 Android 8.0 中修复屏幕方向。
            // This runs before super.onCreate. The true or false outcome is only logged, and a
            // false result does not stop creation.
            FeedLogger.log("onCreate fixOrientation when Oreo, result = " + unlockScreenOrientation(), this);
        }

        super.onCreate(savedInstanceState);
        // Swipe-back is attached after super.onCreate and reads swipeConfig and the hooks only at
        // this point, so later changes to them do not reconfigure it.
        initSwipeBack();
        MethodBeat.o(6158);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        MethodBeat.i(6159);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 1863, this, new Object[]{Integer.valueOf(requestedOrientation)}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6159);
                return;
            }
        }
        // The condition matches onCreate: on API 26 with a translucent window the requested
        // orientation is dropped and only logged. Other versions and opaque windows pass the
        // request through to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) { // 不要在 Android 8.0 上调用setRequestedOrientation。
            FeedLogger.log("avoid calling setRequestedOrientation when Oreo.", this);
        } else { // 其他情况下，调用父类方法。
            super.setRequestedOrientation(requestedOrientation);
        }
        MethodBeat.o(6159);
    }

    /**
     * Reads the theme's Window attributes through the internal styleable array and asks the hidden
     * static ActivityInfo.isTranslucentOrFloating whether they describe a translucent or floating
     * window. Any reflection failure, such as a missing class, field or method, is printed and
     * yields false, so callers treat the window as opaque.
     */
    private boolean isWindowTranslucent() {
        MethodBeat.i(6160);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 1864, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6160);
                return booleanValue;
            }
        }
        boolean translucent = false;
        try {
            Field field = Class.forName("com.android.internal.R$styleable").getField("Window");
            int[] iArr = (int[]) field.get(null);
            TypedArray obtainStyledAttributes = obtainStyledAttributes(iArr);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
                method.setAccessible(true);
                // The receiver is null because the invoked method is static.
                Boolean valueOf = (Boolean) method.invoke(null, new Object[]{obtainStyledAttributes});
                method.setAccessible(false);
                translucent = valueOf.booleanValue();
            } finally {
                // Recycling in finally releases the TypedArray even when the reflective call
                // throws.
                obtainStyledAttributes.recycle();
            }
        } catch (Exception e) {
            Exception exception = e;
            ThrowableExtension.printStackTrace(exception);
        }
        MethodBeat.o(6160);
        return translucent;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to -1, the unspecified orientation, so the
     * fixed orientation from the manifest no longer applies to this activity. Returns true on
     * success and false after printing any reflection failure.
     */
    private boolean unlockScreenOrientation() {
        MethodBeat.i(6161);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 1865, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6161);
                return booleanValue;
            }
        }
        try {
            Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
            declaredField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) declaredField.get(this);
            activityInfo.screenOrientation = -1;
            declaredField.setAccessible(false);
            MethodBeat.o(6161);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(6161);
            return false;
        }
    }

    /**
     * Defaults to true; a subclass returning false makes initSwipeBack attach nothing.
     */
    protected boolean isSwipeBackEnabled() {
        MethodBeat.i(6162);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1866, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6162);
                return booleanValue;
            }
        }
        MethodBeat.o(6162);
        return true;
    }

    /**
     * Read only when the status bar is not translucent, because the translucent path always uses
     * LEFT.
     */
    protected SlidrPosition getSwipeBackPosition() {
        MethodBeat.i(6163);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1867, this, new Object[0], SlidrPosition.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                SlidrPosition position = (SlidrPosition) invoke.result;
                MethodBeat.o(6163);
                return position;
            }
        }
        MethodBeat.o(6163);
        return SlidrPosition.LEFT;
    }

    /**
     * Defaults to true. It picks the swipe-back variant in initSwipeBack and decides whether
     * onContentChanged touches the status bar at all.
     */
    protected boolean isStatusBarTranslucent() {
        MethodBeat.i(6164);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1868, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6164);
                return booleanValue;
            }
        }
        MethodBeat.o(6164);
        return true;
    }

    /**
     * Passed to StatusBarUtils as the light-mode flag, and it also picks the default tint in
     * getStatusBarColor.
     */
    protected boolean isStatusBarLightMode() {
        MethodBeat.i(6165);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1869, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6165);
                return booleanValue;
            }
        }
        MethodBeat.o(6165);
        return true;
    }

    /**
     * Consulted only when the status bar is translucent.
     */
    protected boolean shouldTintStatusBar() {
        MethodBeat.i(6166);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1870, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6166);
                return booleanValue;
            }
        }
        MethodBeat.o(6166);
        return true;
    }

    protected int getStatusBarColor() {
        MethodBeat.i(6167);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1871, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(6167);
                return intValue;
            }
        }
        // -1 is 0xFFFFFFFF, opaque white, and MEASURED_STATE_MASK is 0xFF000000, opaque black.
        // With the defaults, light mode is true, so the tint is white.
        int color = isStatusBarLightMode() ? -1 : ViewCompat.MEASURED_STATE_MASK;
        MethodBeat.o(6167);
        return color;
    }

    protected void initSwipeBack() {
        MethodBeat.i(6168);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1872, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6168);
                return;
            }
        }
        if (!isSwipeBackEnabled()) { // 关闭手势返回。
            MethodBeat.o(6168);
            return;
        }

        // With the default translucent status bar the color-free variant runs, so
        // getSwipeBackPosition and primary_dark are ignored on that path.
        if (isStatusBarTranslucent()) { // 透明状态栏。
            initSwipeBackWithoutColor();
        } else { // 非透明状态栏。
            // 滑动返回配置。
            int primary = getResources().getColor(R.color.primary);
            int primaryDark = getResources().getColor(R.color.primary_dark);
            // The scrim behind the sliding page fades from 0.8 to 0 alpha. A velocity threshold of
            // 5 and a distance threshold of 0.5 set when a drag completes, and edge(false) lets
            // the drag start anywhere rather than only at the screen edge.
            SlidrConfig config = new SlidrConfig.Builder()
                    .primaryColor(primary)
                    .secondaryColor(primaryDark)
                    .scrimColor(ViewCompat.MEASURED_STATE_MASK)
                    .position(getSwipeBackPosition())
                    .scrimStartAlpha(0.8f)
                    .scrimEndAlpha(0.0f)
                    .velocityThreshold(5.0f)
                    .distanceThreshold(DISTANCE_THRESHOLD_FOR_NOT_SIDE)
                    .edge(false)
                    .listener(swipeConfig)
                    .build();
            // 绑定滑动返回。
            Slidr.attach(this, config);
        }
        MethodBeat.o(6168);
    }

    /**
     * Uses the same settings as the opaque path, but with no secondary color and the position
     * fixed at LEFT, whatever getSwipeBackPosition returns.
     */
    protected void initSwipeBackWithoutColor() {
        MethodBeat.i(6169);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1873, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6169);
                return;
            }
        }
        int primary = getResources().getColor(R.color.primary);
        // 滑动返回配置。
        SlidrConfig config = new SlidrConfig.Builder()
                .primaryColor(primary)
                .scrimColor(ViewCompat.MEASURED_STATE_MASK)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0.0f)
                .velocityThreshold(5.0f)
                .distanceThreshold(DISTANCE_THRESHOLD_FOR_NOT_SIDE)
                .edge(false)
                .listener(swipeConfig)
                .build();
        // 绑定滑动返回。
        Slidr.attach(this, config);
        MethodBeat.o(6169);
    }

    @Override
    public void onContentChanged() {
        MethodBeat.i(6170);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 1874, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6170);
                return;
            }
        }
        // This runs after super on every content change, so each setContentView reapplies the
        // status bar mode and tint.
        super.onContentChanged();

        if (isStatusBarTranslucent()) {
            // 设置透明状态栏和状态栏颜色。
            StatusBarUtils.setStatusBarMode(this, true, isStatusBarLightMode());
            // With the defaults, translucent and light mode are both true, so the bar is made
            // translucent in light mode and tinted with getStatusBarColor's -1, which is white.
            if (shouldTintStatusBar()) {
                StatusBarUtils.setContentStatusBarColor(this, getStatusBarColor());
            }
        }
        MethodBeat.o(6170);
    }

    /**
     * Each lifecycle override below calls super first and then logs the callback name together
     * with this activity.
     */
    @Override
    protected void onPause() {
        MethodBeat.i(6171);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1875, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6171);
                return;
            }
        }
        super.onPause();
        FeedLogger.log("onPause", this);
        MethodBeat.o(6171);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(6172);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1876, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6172);
                return;
            }
        }
        super.onResume();
        FeedLogger.log("onResume", this);
        MethodBeat.o(6172);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(6173);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1877, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6173);
                return;
            }
        }
        super.onStart();
        FeedLogger.log("onStart", this);
        MethodBeat.o(6173);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(6174);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1878, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6174);
                return;
            }
        }
        super.onStop();
        FeedLogger.log("onStop", this);
        MethodBeat.o(6174);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(6175);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 1879, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6175);
                return;
            }
        }
        super.onDestroy();
        FeedLogger.log("onDestroy", this);
        MethodBeat.o(6175);
    }

    /**
     * Click handler that receives the clicked view, ignores it and finishes the activity.
     */
    public void onBack(View v) {
        MethodBeat.i(6176);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 1881, this, new Object[]{v}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                MethodBeat.o(6176);
                return;
            }
        }
        finish();
        MethodBeat.o(6176);
    }

    /**
     * Unlike the other methods, this one has no trampoline check and no i/o pair. super runs
     * first, then MethodBeat.at records the focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
