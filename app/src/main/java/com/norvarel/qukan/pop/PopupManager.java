/*
 * Singleton that queues popups by priority and decides which one to display. tryShow is the entry
 * point: it drops popups whose class was recorded or that are already queued, compares a new popup
 * with the first showable queued one, then enqueues it and may show it at once. Each enqueued
 * popup carries the shared callback, which leads to showNext when the popup is done, so the queue
 * drains one popup at a time. sQueueOnly turns calls into recording class names and clearing the
 * queue, and sAutoShowDisabled keeps queuing but suppresses display.
 */
package com.norvarel.qukan.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.model.DialogShowConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理类，管理所有弹窗的展示。
 */
public class PopupManager {
    public static  MethodTrampoline sMethodTrampoline;
    /**
     * Created lazily by getInstance. That method and tryShow are both static synchronized, so they
     * lock on the class.
     */
    private static PopupManager instance;
    /**
     * 不再展示的弹窗类名集合(只存储类名，同一类型的弹窗被记录后不再入队)
     */
    private List<String> shownClassNames = new ArrayList<>();
    /**
     * 弹窗状态回调，弹窗处理完成后展示下一个
     */
    private Popup.PopupCallback callback = PopupCallbackAdapter.create(this);
    /**
     * 待展示的弹窗，按优先级排序
     */
    private List<Popup> pendingPopups = new ArrayList<>();
    /**
     * Written by loadDialogConfig from the task given to ThreadHelper and volatile so other
     * threads see the assigned object. It is null until that task has run.
     */
    private volatile DialogShowConfig dialogConfig;

    /**
     * 为true时弹窗仍然入队，但不自动展示
     */
    private static volatile boolean sAutoShowDisabled = false;
    /**
     * 为true时不再展示弹窗，只记录弹窗类名并清空队列
     */
    private static volatile boolean sQueueOnly = false;

    /**
     * The class lock makes concurrent first calls build only one manager, so the constructor
     * queues its config-load task once.
     */
    public synchronized static PopupManager getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(41, 23976, null, new Object[0], PopupManager.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (PopupManager) patchResult.result;
            }
        }
        if (instance == null) {
            instance = new PopupManager();
        }

        return instance;
    }

    @SuppressLint("CheckResult")
    private PopupManager() {
        // The config is not read here. A ConfigLoadTask handed to ThreadHelper.execute reads it,
        // so dialogConfig remains null until that task runs.
        ThreadHelper.getInstance().execute(ConfigLoadTask.create(this));
    }

    final void loadDialogConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4098, 23990, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Reads the stored JSON string under key_dialog_show_config, with an empty string as the
        // default when nothing is stored, and parses it into DialogShowConfig.
        dialogConfig = JSONUtils.fromJson(
                (String) PreferenceUtil.getValue(App.get(), "key_dialog_show_config", ""),
                DialogShowConfig.class);
    }

    /** Same as {@link #tryShow(Activity, Popup)}. */
    public static void show(@Nullable Activity activity, Popup popup) {
        tryShow(activity, popup);
    }

    public synchronized static void tryShow(@Nullable Activity activity, Popup popup) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(41, 23978, null, new Object[] {activity, popup}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // The checks run in a fixed order: null activity, queue-only mode, recorded class name,
        // already queued. Only a popup that passes all four is compared, enqueued and possibly
        // shown.
        if (activity == null) {
            return;
        }

        PopupManager popupManager = getInstance();

        // In queue-only mode the popup is never queued or shown. Its class and every queued
        // popup's class are recorded and the queue is emptied. shownClassNames only grows in this
        // class, so from then on such a class is refused by the next check.
        if (sQueueOnly) {
            popupManager.recordDismissed(popup);
            return;
        }

        // Matching is by canonical class name, so one recorded popup blocks every later instance
        // of its class.
        if (!popupManager.shownClassNames.isEmpty() && popupManager.shownClassNames.contains(popup.getClass().getCanonicalName())) {
            return;
        }

        // The duplicate guard uses List.contains, which relies on Popup's equals. Submitting a
        // popup that is already queued changes nothing.
        if (popupManager.pendingPopups.contains(popup)) {
            return;
        }
        // The target is resolved per call from the activity, so the same popup may be able to show
        // on one screen and not on another.
        PopupTargets.TargetProvider targetProvider = resolveTarget(activity);
        boolean canShow = popup.canShow(targetProvider);

        // findAvailable scans from the head, so top is the highest-priority queued popup that can
        // show on this target and is not showing yet.
        final Popup top = popupManager.findAvailable(targetProvider);
        if (!popupManager.pendingPopups.isEmpty() && top != null) {
            // 有待显示的弹窗并且是可以显示的，比较优先级，按照规则处理
            int compareResult = popupManager.comparePriority(top, popup);
            // comparePriority returns the new popup's compareWith(top). Only 1 and 2 enqueue. Any
            // other result leaves the popup out of the queue and unshown, but onResult still
            // receives that result.
            switch (compareResult) {
                case 1: // 之前的弹窗显示，当前弹窗不显示，入队处理
                    popupManager.enqueue(popup);
                    break;
                case 2: // 新的弹窗显示，当前弹出如果可以显示则直接显示，入队处理
                    popupManager.enqueue(popup);
                    // top was chosen because it is not showing, so the new popup appears first
                    // while top keeps waiting in the queue.
                    if (canShow && !sAutoShowDisabled) {
                        popup.show(activity);
                    }
                    break;
            }
            popup.onResult(compareResult);

            return;
        }

        // No showable competitor exists here. The popup is queued and shown now if its target
        // allows and auto show is on. A popup that cannot show yet waits for a later showNext.
        popupManager.enqueue(popup);

        if (canShow && !sAutoShowDisabled) {
            popup.show(activity);
        }
    }

    /**
     * 记录弹窗及队列中所有弹窗的类名，并清空待展示队列
     */
    private void recordDismissed(Popup dismissedPopup) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 23979, this, new Object[] {dismissedPopup}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        PopupManager popupManager = getInstance();

        // showNext passes null, in which case only the queued popups' classes are recorded.
        if (dismissedPopup != null) {
            popupManager.shownClassNames.add(dismissedPopup.getClass().getCanonicalName());
        }
        // Every queued popup's class is recorded before the list is cleared, so nothing that was
        // waiting can pass tryShow's class check again.
        if (popupManager.pendingPopups != null && !popupManager.pendingPopups.isEmpty()) {
            for (Popup pop : popupManager.pendingPopups) {
                popupManager.shownClassNames.add(pop.getClass().getCanonicalName());
            }
            popupManager.pendingPopups.clear();
        }
    }

    @NonNull
    private static PopupTargets.TargetProvider resolveTarget(Activity activity) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(10, 23981, null, new Object[] {activity}, PopupTargets.TargetProvider.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (PopupTargets.TargetProvider) patchResult.result;
            }
        }
        // The fallback is the global provider, whose key is "global". The activity replaces it
        // only when it implements TargetProvider itself.
        PopupTargets.TargetProvider targetProvider = new PopupTargets.GlobalTargetProvider();
        if (activity instanceof PopupTargets.TargetProvider) {
            targetProvider = (PopupTargets.TargetProvider) activity;
        }
        return targetProvider;
    }

    @Nullable
    public Popup findAvailable(PopupTargets.TargetProvider targetProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 23982, this, new Object[] {targetProvider}, Popup.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Popup) patchResult.result;
            }
        }
        // The first hit is the highest-priority popup that can show on this target and is not
        // already showing. The method returns null when none qualifies or the queue is empty.
        for (int i = 0; i < pendingPopups.size(); i++) {
            Popup popupInfo = pendingPopups.get(i);
            if (popupInfo.canShow(targetProvider) && !popupInfo.isShown()) {
                return popupInfo;
            }
        }
        return null;
    }

    /**
     * Attaches the shared callback first, so the popup reports back to showNext, and then inserts
     * it by descending priority.
     */
    private void enqueue(Popup popupInfo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 23983, this, new Object[] {popupInfo}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // 监听状态
        popupInfo.attach(callback);

        // Walks from the tail and inserts behind the first entry met whose priority is not lower.
        // Priorities [10, 3] plus a new 7 give [10, 7, 3]; when every entry is lower, or the queue
        // is empty, the popup goes to the head.
        boolean find = false;
        // 根据优先级插入到队列
        for (int i = pendingPopups.size() - 1; i >= 0; i--) {
            // Null entries met while walking back are removed. Removal happens at i and the loop
            // then moves to i-1, so no element is skipped.
            if (pendingPopups.get(i) == null) {
                // 过滤待显示队列中为null的数据
                pendingPopups.remove(i);
            } else if (pendingPopups.get(i).getPriority() - popupInfo.getPriority() >= 0) {
                // Inserting at i+1 keeps equal priorities in arrival order: a new 5 lands behind
                // an existing 5.
                pendingPopups.add(i + 1, popupInfo);
                find = true;
                break;
            }
        }
        if (!find) {
            pendingPopups.add(0, popupInfo);
        }
    }

    /**
     * Detaches the shared callback and removes the popup. For a popup that is not queued, the list
     * stays unchanged.
     */
    public void remove(Popup popupInfo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 23984, this, new Object[] {popupInfo}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        popupInfo.detach(callback);
        pendingPopups.remove(popupInfo);
    }

    /**
     * Returns the first available popup only if it is an instance of clazz, and then detaches it
     * and removes it from the queue. When findAvailable gives null, isInstance is false and the
     * result is null.
     */
    public Popup takePopup(Activity activity, Class clazz) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 23985, this, new Object[] {activity, clazz}, Popup.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Popup) patchResult.result;
            }
        }
        Popup popupInfo = findAvailable(resolveTarget(activity));
        if (clazz.isInstance(popupInfo)) {
            remove(popupInfo);
            return popupInfo;
        }
        return null;
    }

    /**
     * tryShow reads 1 as keeping the previous popup in front and 2 as showing the new one at once.
     */
    private int comparePriority(Popup popupPrevious, Popup popupNew) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 23986, this, new Object[] {popupPrevious, popupNew}, int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.result;
            }
        }
        return popupNew.compareWith(popupPrevious);
    }

    /**
     * 展示队列中的下一个弹窗
     *
     * @param nextPopup 已处理完的弹窗，会从队列中移除
     */
    final void showNext(Activity activity, Popup nextPopup) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4098, 23989, this, new Object[] {activity, nextPopup}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // In queue-only mode the finished popup is not removed one by one. Instead the whole
        // queue, including that popup if it is still queued, has its classes recorded and is
        // cleared.
        if (sQueueOnly) {
            recordDismissed(null);
            return;
        }

        // Removal comes first, so the loop below never picks the finished popup again.
        remove(nextPopup);

        if (pendingPopups == null || pendingPopups.isEmpty()) {
            return;
        }

        // A missing or finishing activity stops here after the removal, so the remaining popups
        // stay queued.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PopupTargets.TargetProvider targetProvider = resolveTarget(activity);

        // 找出队列中第一个可以显示的弹窗(优先级最高)执行显示动作
        for (int i = 0; i < pendingPopups.size(); i++) {
            Popup popupInfo = pendingPopups.get(i);
            if (!popupInfo.canShow(targetProvider) || popupInfo.isShown()) {
                continue;
            }
            // canShow && 非自动展示
            if (sAutoShowDisabled) {
                // With auto show disabled, the candidate stays queued and nothing is shown.
                return;
            }
            // At most one popup is shown per call. The next one waits for this popup's own
            // callback.
            popupInfo.show(activity);
            return;
        }
    }
}
