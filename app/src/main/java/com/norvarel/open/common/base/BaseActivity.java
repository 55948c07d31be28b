/*
 * Abstract activity base that configures the status bar on creation, tracks whether the activity
 * is visible, reports page show and leave events, and dismisses registered dialogs when destroyed.
 * onCreate applies the StatusBarConfig returned by the overridable getStatusBarConfig. onResume
 * and onPause flip activityShow and, when shouldReportPage allows, report the subclass's
 * getCurrentPageName. Dialogs passed to addDialog after onCreate are dismissed in onDestroy. Every
 * method first offers its call to sMethodTrampoline, which can take over the call and skip the
 * body.
 */
package com.norvarel.open.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

import com.norvarel.agile.base.AgileActivity;
import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.StatusBarConfig;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基础Activity, 封装一些常用的操作, 如: StatusBar, 是否使用eventbus,
 * <p>
 * 应用页面无需做页面统计，父类BaseActivity统一做了，使用 onResume， onPause不要埋点页面切入切出
 */
public abstract class BaseActivity<P extends Presenter2> extends AgileActivity<P> {
    /**
     * When set, each method passes its own id, this and its arguments to this handler. A handled
     * result that does not ask for the original ends the method, returning the handler's value
     * where there is one.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Assigned to this in onCreate, so it is null before that call.
     */
    protected Context hostContext;

    /**
     * Set true in onCreate and onResume, and false in onPause.
     */
    protected boolean activityShow;

    /**
     * Created in onCreate. Before that it is null, and addDialog drops anything passed to it.
     */
    private List<Dialog> dialogs;

    /**
     * Does not call super, so neither this class nor the framework default writes anything into
     * outState. The annotation silences the lint warning about the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8762, this, new Object[]{outState}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void finish() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8776, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Hides any open soft keyboard before the window goes away.
        KeyboardUtils.hideSoftInput(this.getWindow().getDecorView());
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8761, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // super.onCreate runs first so the window exists before the status bar is styled.
        super.onCreate(savedInstanceState);
        hostContext = this;
        // 状态栏配置
        StatusBarConfig statusBarConfig = getStatusBarConfig();
        // Nothing is changed when the config is disabled.
        if (statusBarConfig.enabled) {
            // 初始化状态栏
            StatusBarUtil.setupStatusBar(this);
            StatusBarUtil.setStyle(this, statusBarConfig.immersive);
            // applyDarkByMode takes precedence. applyDarkByStyle is only consulted when it is
            // false.
            if (statusBarConfig.applyDarkByMode) {
                StatusBarUtil.setMode(this, true);
                StatusBarUtil.setMode(this, statusBarConfig.darkStyle);
            } else if (statusBarConfig.applyDarkByStyle) {
                StatusBarUtil.setStyle(this, statusBarConfig.darkStyle);
            }
        }
        setActivityShow(true);
        // From this point addDialog can store dialogs.
        dialogs = new ArrayList<>();
    }

    @Override
    public boolean useEventBus() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8774, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        // Default is false. Subclasses override this to opt in.
        return false;
    }

    public StatusBarConfig getStatusBarConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8763, this, new Object[0], StatusBarConfig.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (StatusBarConfig) patchResult.value;
            }
        }

        // Default config from the builder's own values. Subclasses override this to change how
        // onCreate styles the bar.
        return (new StatusBarConfig.StatusBarConfigBuilder()).build();
    }

    @Override
    protected void onResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8764, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onResume();
        setActivityShow(true);
        // The same check runs in onPause, so show and leave reports stay paired for a page.
        // Default is true.
        if (shouldReportPage()) {
            DataReporter.trackPageShow(getCurrentPageName());
        }
    }

    protected boolean shouldReportPage() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8765, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        return true;
    }

    /**
     * Used as the page identifier in both the show and the leave report, so it must not be null.
     */
    @NonNull
    public abstract String getCurrentPageName();

    @Override
    protected void onPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8766, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onPause();
        setActivityShow(false);
        if (shouldReportPage()) {
            DataReporter.trackPageLeave(getCurrentPageName());
        }
    }

    @Override
    protected void onDestroy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8767, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onDestroy();
        // Any exception is printed and swallowed. Because the loop sits inside the try, dialogs
        // after a failing one are not dismissed.
        try {
            if (dialogs != null && dialogs.size() > 0) {
                Iterator iterator = dialogs.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    Dialog dialog = (Dialog) iterator.next();
                    // Null entries are skipped. A dialog added twice is dismissed twice.
                    if (dialog != null) {
                        if (dialog instanceof CommonDialog) {
                            ((CommonDialog) dialog).dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean getActivityShow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8770, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        // Returns the last value set by the lifecycle callbacks or by a caller of setActivityShow.
        return this.activityShow;
    }

    public void setActivityShow(boolean activityShow) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8771, this, new Object[]{Boolean.valueOf(activityShow)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        this.activityShow = activityShow;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8773, this, new Object[]{item}, Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        // The action bar home/up item closes the activity and consumes the event. Other items go
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The View-taking signature lets layouts bind it through android:onClick. It simply finishes
     * the activity.
     */
    public void onBack(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8775, this, new Object[]{view}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        this.finish();
    }

    public void addDialog(Dialog dialog) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8778, this, new Object[]{dialog}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Null dialogs and calls made before onCreate are ignored. Duplicates are kept.
        if (this.dialogs != null && dialog != null) {
            this.dialogs.add(dialog);
        }
    }

}
