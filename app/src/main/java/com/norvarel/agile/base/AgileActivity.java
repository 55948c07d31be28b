/*
 * Base activity that runs a fixed setup order for its subclasses: onCreate passes the intent
 * extras to initSimpleData, sets the layout from getLayoutId, registers with the default EventBus
 * when useEventBus returns true, then calls configViews. Only the first onResume runs
 * initMultiData, initPresenter and requestData. RxJava disposables are gathered in a lazily
 * created CompositeDisposable and cleared in onDestroy, which also unregisters from EventBus and
 * releases the presenter. The lifecycle and disposable methods first consult the static
 * sMethodTrampoline, which can take over a call and skip the rest of its body.
 */
package com.norvarel.agile.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.norvarel.agile.base.contract.DisposableOwner;
import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class AgileActivity<P extends Presenter2> extends AppCompatActivity implements DisposableOwner {

    @Nullable protected P presenter;    //如果你需要使用到这个presenter，请自行在initPresenter()中进行初始化
    /**
     * Created on the first addDispose call, so it is null until then; removeDispose and unDispose
     * check for null instead of creating it.
     */
    private CompositeDisposable disposables;
    /**
     * Stays true only until the first onResume, so the one-time loading there runs once per
     * instance even though onResume repeats after every pause.
     */
    private boolean firstResume = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When the static hook is set and reports the call handled without pass-through, the
        // method returns at once and skips even super.onCreate; the same check opens the other
        // hooked methods.
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 689, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so values read from the extras are in place when getLayoutId
        // and configViews are called; the bundle is null when the intent carries no extras.
        initSimpleData(getIntent().getExtras());
        setContentView(getLayoutId());
        if (useEventBus()) {
            // EventBus throws when the same subscriber registers twice, so this check keeps a
            // repeated registration attempt from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        // Called after setContentView, so the views of the layout already exist.
        configViews();
    }

    @Override
    protected void onResume() {
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 690, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onResume();
        // Later resumes skip this block, so returning to the page does not reload; requestData
        // runs last and can rely on whatever initPresenter set up.
        if (firstResume) {
            firstResume = false;
            initMultiData();
            initPresenter();
            requestData();
        }
    }


    public void addDispose(Disposable d) {
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 691, this, new Object[]{d}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // A CompositeDisposable that has already been disposed would dispose d at once, but
        // clear() in unDispose leaves it usable.
        disposables.add(d);
    }

    public void removeDispose(Disposable d) {
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 692, this, new Object[]{d}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (disposables != null) {
            disposables.remove(d);
        }
    }

    @Override
    protected void onDestroy() {
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 693, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onDestroy();
        // clear disposes every tracked subscription but keeps the container, so later addDispose
        // calls still work.
        unDispose();
        // Unregisters whenever registered, regardless of what useEventBus returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.release();
            disposables = null;
        }
    }

    public void unDispose() {
        MethodTrampoline sMethodTrampoline = AgileActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 694, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (disposables != null) {
            disposables.clear();// TODO: 注意线程安全问题  可以改成同步锁处理
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    /**
     * Shared by all instances; while null, each hooked method runs its normal body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /** The page's layout. */
    public abstract int getLayoutId();

    /** Whether the page subscribes to EventBus while it lives. */
    public boolean useEventBus() {
        // Returns false, so a subclass must override it to receive events.
        return false;
    }

    /** Reads what the page was opened with (before the layout is set). */
    public void initSimpleData(Bundle bundle) {
    }

    public void configViews() {
    }

    public void initMultiData() {
    }

    public void initPresenter() {
    }

    public void requestData() {
    }
}
