/*
 * Keeps the state of a timed red-rain feature shown on a main tab: whether it is on, a count, its
 * total time and a separate tab-visibility flag. setRedRainState switches it on or off and sets
 * the total. getTabModel combines the total with a left time persisted through SpUtils, and
 * setDelay and reset write that persisted value. isEnabled and getTabModel also require a
 * logged-in user. The annotation declares this class as the singleton RedRainController, so
 * callers share one instance's fields.
 */
package com.norvarel.browserq.spi;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.common.model.RedRainTabModel;
import com.norvarel.open.common.spi.RedRainController;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * description : 红包雨方法类的实现
 */
@QkServiceDeclare(api = RedRainController.class, singleton = true)
public class RedRainServiceImpl implements RedRainController {

    public static MethodTrampoline sMethodTrampoline;

    private long totalTime;//包雨时间总时长
    private boolean enabled = false;//红包雨是否可用
    private int redRainCount = 0;// 红包雨包数
    /**
     * Tab visibility flag, written by setEnabled and read by isShowing.
     */
    private boolean tabVisible = false;

    private void initTotalTime() {
        MethodBeat.i(5556);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(2, 1332, this, new Object[0], void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5556);
                return;
            }
        }
        // The development environment gets the shorter total of 40, against 300 elsewhere.
        totalTime = (EnvUtils.isDevEnv() ? 40 : 300);
        MethodBeat.o(5556);
    }


    @Override
    public RedRainController setRedRainState(boolean enable, int count) {
        MethodBeat.i(5557);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1333, this,
                    new Object[]{new Boolean(enable), new Integer(count)}, RedRainController.class);
            if (patched.intercepted && !patched.passThrough) {
                RedRainController controller = (RedRainController) patched.result;
                MethodBeat.o(5557);
                return controller;
            }
        }
        this.enabled = enable;
        // Disabling zeroes totalTime, so a later reset stores 0 as the left time; enabling
        // restores the environment default. Example: setRedRainState(true, 3) outside dev gives
        // totalTime 300 and count 3; setRedRainState(false, 3) gives totalTime 0 while count stays
        // 3.
        if (!enable) {
            totalTime = 0;
        } else {
            initTotalTime();
        }
        redRainCount = count;
        MethodBeat.o(5557);
        // Returns this so calls can be chained, as setDelay and reset also allow.
        return this;
    }

    @Override
    public boolean isEnabled() {
        MethodBeat.i(5558);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1334, this, new Object[0], boolean.class);
            if (patched.intercepted && !patched.passThrough) {
                boolean value = (Boolean) patched.result;
                MethodBeat.o(5558);
                return value;
            }
        }
        // All three must hold: a logged-in user, enabled set by setRedRainState, and a count above
        // zero; enable true with count 0 still yields false.
        boolean value = UserSession.isLoggedIn(App.get(), false) && enabled && redRainCount > 0;
        MethodBeat.o(5558);
        return value;
    }

    @Override
    public RedRainTabModel getTabModel() {
        MethodBeat.i(5559);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1335, this, new Object[0], RedRainTabModel.class);
            if (patched.intercepted && !patched.passThrough) {
                RedRainTabModel patchedModel = (RedRainTabModel) patched.result;
                MethodBeat.o(5559);
                return patchedModel;
            }
        }
        // A new model is built on each call, and logged-out users get 0 for both times.
        RedRainTabModel model = new RedRainTabModel();
        if (UserSession.isLoggedIn(App.get(), false)) {
            // The stored left time defaults to totalTime when nothing is saved, and both longs are
            // narrowed to int. Example: enabled with totalTime 300 and nothing saved gives allTime
            // 300 and leftTime 300; after setDelay(120) leftTime becomes 120; when disabled both
            // are 0 whatever is stored.
            long time = SpUtils.getLong("key_main_tab_red_rain_left_time", totalTime);
            model.allTime = (int) (enabled ? totalTime : 0);
            model.leftTime = (int) (enabled ? time : 0);
        } else {
            model.allTime = 0;
            model.leftTime = 0;
        }
        MethodBeat.o(5559);
        return model;
    }

    @Override
    public RedRainController setDelay(long delay) {
        MethodBeat.i(5560);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1336, this, new Object[]{new Long(delay)}, RedRainController.class);
            if (patched.intercepted && !patched.passThrough) {
                RedRainController controller = (RedRainController) patched.result;
                MethodBeat.o(5560);
                return controller;
            }
        }
        // The delay is written under the left-time key, so the next getTabModel reports it as
        // leftTime while the feature is enabled.
        SpUtils.putLong("key_main_tab_red_rain_left_time", delay);
        MethodBeat.o(5560);
        return this;
    }

    @Override
    public RedRainController reset() {
        MethodBeat.i(5561);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1337, this, new Object[0], RedRainController.class);
            if (patched.intercepted && !patched.passThrough) {
                RedRainController controller = (RedRainController) patched.result;
                MethodBeat.o(5561);
                return controller;
            }
        }
        // Restoring the stored left time to totalTime is deferred to RedRainSaveTask through
        // ThreadHelper.post rather than done inline.
        ThreadHelper.post(new RedRainSaveTask(this));
        MethodBeat.o(5561);
        return this;
    }


    /**
     * Invoked by RedRainSaveTask; if the feature was last disabled, totalTime is 0 and 0 is
     * stored.
     */
    final void saveLeftTime() {
        MethodBeat.i(5564);
        SpUtils.putLong("key_main_tab_red_rain_left_time", totalTime);
        MethodBeat.o(5564);
    }


    @Override
    public void setEnabled(boolean enable) {
        MethodBeat.i(5562);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1338, this, new Object[]{new Boolean(enable)}, void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5562);
                return;
            }
        }
        // Only the visibility flag changes; enabled, redRainCount and totalTime are untouched, so
        // isEnabled is unaffected.
        this.tabVisible = enable;
        MethodBeat.o(5562);
    }

    @Override
    public boolean isShowing() {
        MethodBeat.i(5563);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1339, this, new Object[0], boolean.class);
            if (patched.intercepted && !patched.passThrough) {
                boolean value = (Boolean) patched.result;
                MethodBeat.o(5563);
                return value;
            }
        }
        boolean value = this.tabVisible;
        MethodBeat.o(5563);
        return value;
    }
}
