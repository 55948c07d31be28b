/*
 * Abstract base activity that runs a fixed startup sequence and ties each instance to the default
 * EventBus. onCreate calls the superclass, sets the layout when getLayoutId is positive, sets
 * mContext, registers with the bus, and then runs initView, initData and initListener in that
 * order. finish releases resources and then unregisters. BaseEvent posts arrive on the main thread
 * in onBaseEvent, which forwards them to handleBaseEvent. Every method first checks
 * sMethodTrampoline and skips its own body when that call reports a patch without pass-through.
 */
package com.norvarel.framework.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.model.BaseEvent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    /**
     * True only when onCreate did the registering itself. unregisterEventBus reads it so that it
     * leaves alone a subscriber registered elsewhere.
     */
    private boolean isEventBusRegistered;
    /**
     * EventBus.getDefault returns the process-wide bus, so all activities share one bus.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Assigned in onCreate just before registration and the init hooks, so subclasses must not
     * read it before onCreate runs.
     */
    protected Context mContext;

    public static MethodTrampoline sMethodTrampoline;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3161, this, new Object[]{savedInstanceState}, void.class);
            if (result.hasPatch && !result.passThrough) {
                // A patched onCreate returns before super.onCreate, setContentView, registration
                // and the init hooks.
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice here. A value of 0 or below skips setContentView and leaves
        // the content to the subclass.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        mContext = BaseAppCompatActivity.this;
        // EventBus throws when the same subscriber registers twice, so this check covers a
        // subclass that registered itself first. Registration is accepted because onBaseEvent
        // below carries @Subscribe.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
        // The hooks run only after the content view, mContext and bus registration are in place,
        // and always in this order.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3162, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3163, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        super.onStop();
    }

    @Override
    public void finish() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3164, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        super.finish();
        // releaseResources runs while the activity is still registered, and the bus registration
        // is dropped only afterwards.
        releaseResources();
        unregisterEventBus();
    }

    @Override
    protected void onDestroy() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3165, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3166, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        super.onLowMemory();
        // In addition to the framework callback, the low-memory signal is forwarded to the object
        // returned by App.get().
        App.get().onLowMemory();
    }

    /**
     * 获取布局id。
     * 由子类实现。
     *
     * @return 返回0表示无布局文件。否则返回布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 为试图控件设置数据
     */
    protected void initView() {
        // Apart from the trampoline check, the body is empty. Subclasses override it to bind
        // views, which runs after setContentView.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3167, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3168, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
    }

    /**
     * 初始化监听器
     */
    protected void initListener() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3169, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
    }

    /**
     * 处理eventbus传递过来的数据
     * @param event is passed EventBus
     */
    protected void handleBaseEvent(BaseEvent event) {
        // Does nothing by default. Subclasses override it to react to each BaseEvent that
        // onBaseEvent delivers.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3170, this, new Object[]{event}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
    }

    /**
     * 释放资源。
     * 子类可以重写
     */
    protected void releaseResources() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 3171, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
    }

    private void unregisterEventBus() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 3174, this, new Object[0], void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        // Skips unregistering when onCreate found this instance already registered and did not
        // register it itself.
        if (!isEventBusRegistered)
            return;
        eventBus.unregister(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread, so handleBaseEvent overrides may
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 3175, this, new Object[]{event}, void.class);
            if (result.hasPatch && !result.passThrough) {
                return;
            }
        }
        handleBaseEvent(event);
        switch (event.type) {

        }
    }
}
