/*
 * Shows caller content in a bottom sheet inside a window that fills the screen. Every
 * setContentView overload routes through createContentLayout, which wraps the content in a
 * coordinator layout, sizes the sheet from the screen height and attaches a
 * BaseBottomSheetBehavior kept in peekBehavior. The cancelable field is the shared switch read by
 * the behavior's hideable flag, the outside-tap listener and the accessibility delegate. Reaching
 * the hidden state, an allowed outside tap or an accessibility dismiss all end in cancel(). Apart
 * from the constructor and consumeTouchEvent, each method first offers the call to a trampoline
 * and skips its own body when that reports it handled without fall-through.
 */
package com.norvarel.feed.video.comment.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvarel.feed.video.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 底部弹出的全屏对话框
 */
public class CommentBottomSheetDialog extends AppCompatDialog {
    /**
     * This field is shared by the outer class's methods, including the static resolveThemeResId;
     * the anonymous callback, click listener and accessibility delegate each declare their own
     * field instead.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Null until createContentLayout runs, which replaces it on every setContentView;
     * setCancelable and onStart skip it while null.
     */
    private BaseBottomSheetBehavior<FrameLayout> peekBehavior;
    /**
     * Package-private and read by the anonymous listeners at event time, so later changes take
     * effect without rebuilding the layout; defaults to true.
     */
    boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Set once the outside-tap setting is known, either from an explicit setCanceledOnTouchOutside
     * call or from the theme lookup in shouldCloseOnTouchOutside, so the theme is read at most
     * once and never replaces an explicit value.
     */
    private boolean touchOutsideResolved;
    /**
     * Chooses which navigation-bar branch onCreate takes; starts false.
     */
    private boolean lightNavigationBar = false;
    /**
     * Registered on each new behavior in createContentLayout; only the hidden-state transition
     * acts, and onSlide does nothing beyond its trampoline check.
     */
    private BaseBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BaseBottomSheetBehavior.BottomSheetCallback() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            MethodBeat.i(6156);
            MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
            if (sMethodTrampoline1 != null) {
                TrampolineResult result = sMethodTrampoline1.invoke(1, 1860, this, new Object[]{bottomSheet, newState}, void.class);
                if (result.handled && !result.fallThrough) {
                    MethodBeat.o(6156);
                    return;
                }
            }
            // 5: 隐藏状态
            if (newState == 5) {
                // Cancelling here means a hidden sheet also closes the dialog and fires its cancel
                // listener; other states are ignored.
                cancel();
            }
            MethodBeat.o(6156);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            MethodBeat.i(6157);
            MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
            if (sMethodTrampoline1 != null) {
                TrampolineResult result = sMethodTrampoline1.invoke(1, 1861, this, new Object[]{bottomSheet, slideOffset}, void.class);
                if (result.handled && !result.fallThrough) {
                    MethodBeat.o(6157);
                    return;
                }
            }
            MethodBeat.o(6157);
        }
    };

    /**
     * resolveThemeResId must be static because it runs inside the super call before the instance
     * exists; a theme of 0 picks the bottom-sheet theme. The no-title feature is requested here
     * because window features must be requested before any content is set.
     */
    public CommentBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, resolveThemeResId(context, theme));
        MethodBeat.i(6137);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        MethodBeat.o(6137);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        MethodBeat.i(6138);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1844, this, new Object[]{layoutResId}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6138);
                return;
            }
        }
        // The layout id is inflated inside createContentLayout, so the window only ever receives
        // the wrapping container.
        super.setContentView(createContentLayout(layoutResId, null, null));
        MethodBeat.o(6138);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(6139);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1845, this, new Object[]{savedInstanceState}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6139);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            // Navigation bar colour can only be set from Lollipop (API 21) on, so older devices
            // keep the theme defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (lightNavigationBar) {
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));//底部导航栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(Integer.MIN_VALUE);
                }
            }
            // Match-parent in both directions lets the coordinator span the screen, which the
            // sheet height computed in createContentLayout assumes.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        MethodBeat.o(6139);
    }

    @Override
    public void setContentView(View view) {
        MethodBeat.i(6140);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1846, this, new Object[]{view}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6140);
                return;
            }
        }
        // Passing 0 as the layout id keeps createContentLayout from inflating anything; the given
        // view is used as is.
        super.setContentView(createContentLayout(0, view, null));
        MethodBeat.o(6140);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        MethodBeat.i(6141);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1847, this, new Object[]{view, params}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6141);
                return;
            }
        }
        // The caller's params are applied when the view is added to the sheet, not to the wrapping
        // container.
        super.setContentView(createContentLayout(0, view, params));
        MethodBeat.o(6141);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        MethodBeat.i(6142);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1848, this, new Object[]{cancelable}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6142);
                return;
            }
        }
        super.setCancelable(cancelable);
        // Only a real change touches the behavior; when peekBehavior is still null,
        // createContentLayout later applies the stored value through setHideable.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (peekBehavior != null) {
                peekBehavior.setHideable(cancelable);
            }
        }
        MethodBeat.o(6142);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(6143);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1849, this, new Object[0], void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6143);
                return;
            }
        }
        super.onStart();
        // This runs on every show, so the sheet returns to the collapsed state even though
        // createContentLayout set it expanded.
        if (peekBehavior != null) {
            // 4: 收起状态
            peekBehavior.setState(4);
        }
        MethodBeat.o(6143);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        MethodBeat.i(6144);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1850, this, new Object[]{cancel}, void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6144);
                return;
            }
        }
        super.setCanceledOnTouchOutside(cancel);
        // Enabling outside cancel also makes the dialog cancelable, since the outside-tap listener
        // checks cancelable first; marking the value resolved stops the theme attribute from
        // replacing it later.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        touchOutsideResolved = true;
        MethodBeat.o(6144);
    }

    @Override
    public void dismiss() {
        MethodBeat.i(6145);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1851, this, new Object[0], void.class);
            if (result.handled && !result.fallThrough) {
                MethodBeat.o(6145);
                return;
            }
        }
        super.dismiss();
        MethodBeat.o(6145);
    }

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private View createContentLayout(int layoutResID, View view, ViewGroup.LayoutParams params) {
        MethodBeat.i(6146);
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(2, 1852, this, new Object[]{layoutResID, view, params}, View.class);
            if (result.handled && !result.fallThrough) {
                View patched = (View) result.value;
                MethodBeat.o(6146);
                return patched;
            }
        }

        // Inflated with no parent because the container itself becomes the window content through
        // super.setContentView.
        FrameLayout container = (FrameLayout) View.inflate(getContext(), R.layout.feed_base_view_bottom_sheet_dialog,
                null);
        CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
        // A layout id is inflated only when no view was supplied; the coordinator serves as parent
        // for layout params, with attach false since the view is added to the sheet below.
        if (layoutResID != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResID, coordinator, false);
        }
        FrameLayout bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // Sheet height is the screen height minus the status bar, e.g. 2400 - 80 = 2320 px;
        // getPeekHeight is called again below for the peek height.
        layoutParams.height = getPeekHeight() - ScreenUtil.getStatusBarHeight(getContext());
        bottomSheet.setLayoutParams(layoutParams);
        // A fresh behavior is taken from the new sheet each time, so settings applied to an
        // earlier one do not carry over; hideable is copied from cancelable here for that reason.
        peekBehavior = BaseBottomSheetBehavior.from(bottomSheet);
        peekBehavior.setBottomSheetCallback(bottomSheetCallback);
        peekBehavior.setHideable(cancelable);
        // 3: 展开状态
        peekBehavior.setState(3);
        // Peek height is the full screen height, which exceeds the sheet height by the status bar
        // height (2400 vs 2320 in the example above).
        peekBehavior.setPeekHeight(getPeekHeight());
        // Without params the view keeps its own layout params, such as those generated by the
        // inflation above.
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onClick(View view) {
                MethodBeat.i(6153);
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult result = sMethodTrampoline1.invoke(1, 1857, this, new Object[]{view}, void.class);
                    if (result.handled && !result.fallThrough) {
                        MethodBeat.o(6153);
                        return;
                    }
                }
                // All three must hold: the dialog is cancelable, still showing, and outside taps
                // are allowed, the last possibly read lazily from the theme.
                if (cancelable && isShowing() && shouldCloseOnTouchOutside()) {
                    cancel();
                }
                MethodBeat.o(6153);
            }
        });
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                MethodBeat.i(6154);
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult result = sMethodTrampoline1.invoke(1, 1858, this, new Object[]{host, info}, void.class);
                    if (result.handled && !result.fallThrough) {
                        MethodBeat.o(6154);
                        return;
                    }
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Dismiss is advertised to accessibility services only while the dialog is
                // cancelable, matching the check in performAccessibilityAction.
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
                MethodBeat.o(6154);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                MethodBeat.i(6155);
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult result = sMethodTrampoline1.invoke(1, 1859, this, new Object[]{host, action, args}, boolean.class);
                    if (result.handled && !result.fallThrough) {
                        boolean b = (boolean) result.value;
                        MethodBeat.o(6155);
                        return b;
                    }
                }

                // A dismiss request cancels rather than dismisses, so cancel listeners run; when
                // not cancelable it falls to the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    MethodBeat.o(6155);
                    return true;
                }
                boolean performAccessibilityAction = super.performAccessibilityAction(host, action, args);
                MethodBeat.o(6155);
                return performAccessibilityAction;
            }
        });
        // The sheet reports every touch as handled, so touches on it stay with the sheet instead
        // of reaching the views beneath.
        bottomSheet.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        MethodBeat.o(6146);
        // Returns the outer container rather than the coordinator, so the caller installs the
        // whole wrapper as window content.
        return container;
    }

    private boolean shouldCloseOnTouchOutside() {
        MethodBeat.i(6147);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1853, this, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) {
                boolean b = (boolean) result.value;
                MethodBeat.o(6147);
                return b;
            }
        }

        // The theme's windowCloseOnTouchOutside is read only on the first call without an explicit
        // setting, defaulting to true when the attribute is absent; recycle returns the TypedArray
        // for reuse.
        if (!touchOutsideResolved) {
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            touchOutsideResolved = true;
        }
        boolean b = canceledOnTouchOutside;
        MethodBeat.o(6147);
        return b;
    }

    private static int resolveThemeResId(Context context, int resId) {
        MethodBeat.i(6148);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 1854, null, new Object[]{context, resId}, int.class);
            if (result.handled && !result.fallThrough) {
                int i = (int) result.value;
                MethodBeat.o(6148);
                return i;
            }
        }

        // Only 0 is resolved: the current theme's bottomSheetDialogTheme attribute wins, otherwise
        // the light design bottom-sheet style is used; any non-zero id passes through unchanged.
        if (resId == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                resId = outValue.resourceId;
            } else {
                resId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        MethodBeat.o(6148);
        return resId;
    }

    private int getPeekHeight() {
        MethodBeat.i(6149);
        MethodTrampoline sMethodTrampoline = CommentBottomSheetDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1855, this, new Object[0], int.class);
            if (result.handled && !result.fallThrough) {
                int i = (int) result.value;
                MethodBeat.o(6149);
                return i;
            }
        }
        // This is the full screen height, used both as peek height and, minus the status bar, as
        // the sheet height.
        int peekHeight = ScreenUtil.getScreenHeight(getContext());
        MethodBeat.o(6149);
        return peekHeight;
    }

    // 消费底部弹层上的触摸事件，避免穿透到下层
    static final boolean consumeTouchEvent(View view, MotionEvent event) {
        // Ignores both arguments and has no trampoline check, so ConsumeTouchListener always
        // returns true unless its own trampoline answers first.
        return true;
    }

}
