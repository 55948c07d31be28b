/*
 * Presenter that turns timer data requests and progress reports into calls on a TimerRewardLoader,
 * and routes loaded data back to the attached view. The constructor builds the loader with a
 * callback, so requestReward and submitTimer can be used right away. Their results come back
 * through that callback, which drops them when no view is attached. Each method first offers the
 * call to its class's static trampoline, and returns early when the trampoline intercepts without
 * proceeding.
 */
package com.norvarel.feed.video.timer.manager;

import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerPresenter extends BasePresenter<TimerContract.View2> implements TimerContract.Presenter2 {
    public static MethodTrampoline sMethodTrampoline;
    private TimerRewardLoader loader;

    /**
     * The callback is an anonymous inner class, so it calls isViewAttached and getView on this
     * presenter. It has its own static trampoline, separate from the presenter's.
     */
    public TimerPresenter() {
        MethodBeat.i(6950);
        loader = new TimerRewardLoader(new TimerDataCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onDataLoaded(TimerMoreDataBean dataBean) {
                MethodBeat.i(6954);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2753, this, new Object[]{dataBean},
                            void.class);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        MethodBeat.o(6954);
                        return;
                    }
                }
                // Data that arrives after the view has detached is dropped rather than delivered.
                if (!isViewAttached()) {
                    MethodBeat.o(6954);
                    return;
                }
                TimerContract.View2 view = getView();
                if (view != null) {
                    // The source tag is always passed as an empty string, whatever from was given
                    // to requestReward.
                    view.updateTimerDataModel(dataBean, "");
                }
                MethodBeat.o(6954);
            }
        });
        MethodBeat.o(6950);
    }

    /**
     * The reward loader is made in the constructor, so there is nothing left to set up here.
     */
    public void initLoader() {
    }

    /**
     * Asks the loader to fetch timer data. The result reaches the view through the constructor's
     * callback, not through a return value.
     */
    public void requestReward(String from) {
        MethodBeat.i(6951);
        MethodTrampoline trampoline = TimerPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2750, this, new Object[]{from}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6951);
                return;
            }
        }
        if (loader != null) {
            loader.requestTimerData(from);
        }
        MethodBeat.o(6951);
    }

    public void submitTimer(TimerMoreDataBean.Timer timer, String from) {
        MethodBeat.i(6952);
        MethodTrampoline trampoline = TimerPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2751, this, new Object[]{timer, from},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6952);
                return;
            }
        }
        // A null timer sends nothing; otherwise only its round id and lap id are reported, with
        // from passed along.
        if (timer != null && loader != null) {
            loader.reportProgress(timer.getRoundId(), timer.getLapId(), from);

        }
        MethodBeat.o(6952);
    }

    /**
     * Runs only the trampoline check and the MethodBeat pair.
     */
    @Override
    public void onDestroy() {
        MethodBeat.i(6953);
        MethodTrampoline trampoline = TimerPresenter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2752, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(6953);
                return;
            }
        }
        MethodBeat.o(6953);
    }
}
