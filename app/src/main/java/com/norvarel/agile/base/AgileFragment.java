/*
 * Fragment base that runs subclass hooks in a fixed order: onCreate resets the load flags,
 * optionally registers with EventBus and runs initSimpleData then initMultiData; onCreateView
 * inflates getLayoutId inside a BaseFragmentRootView; onViewCreated runs configViews. onResume,
 * onPause, hidden changes and visible hints all end in handleVisibility, which reads the shared
 * flags resumed, hidden, dataLoaded and firstLoad to decide when to load and when to report
 * invisibility. Hidden changes and visible hints are also pushed down to child fragments that are
 * AgileFragments. onDestroy unregisters from EventBus, releases the presenter and clears the
 * disposables. The lifecycle, visibility and disposable methods first consult the static
 * sMethodTrampoline, which may take over a call and return its own result.
 */
package com.norvarel.agile.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.agile.base.contract.BackHandler;
import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment that merges resume/pause, hidden changes and the user-visible hint into one
 * visibility signal. It loads data once per visible period and calls onInvisible when that period
 * ends. The content view is wrapped in a BaseFragmentRootView whose touches reach onTouch.
 */
public abstract class AgileFragment<P extends Presenter2> extends Fragment implements BaseFragmentRootView.TouchListener, BackHandler {

    /**
     * Shared by all instances; when set and it reports a call handled without pass-through, the
     * method returns at once, with the hook's result for non-void methods.
     */
    public static MethodTrampoline sMethodTrampoline;

    protected Activity activity;

    /**
     * 处理Fragment初始化的问题：
     * 1. 懒加载 【ViewPager】 hidden
     * 2. 切换到前台后刷新 【无】
     */
    boolean dataLoaded = false;
    /**
     * Last value given to setHiddenInternal; part of the isVisibleToUser test.
     */
    private boolean hidden = false;
    /**
     * True until the first load inside a visible period; passed to loadDataIfNeeded, whose default
     * calls requestData only while it is true.
     */
    protected boolean firstLoad = true;
    /**
     * True between onResume and onPause; read through isFragmentResumed by isVisibleToUser.
     */
    private boolean resumed = false;
    /**
     * Set by onDestroyView and cleared only in onCreate; passed to loadDataIfNeeded so overrides
     * can see whether the view was destroyed earlier in this instance's life.
     */
    private boolean viewDestroyed = false;

    /**
     * Released in onDestroy when non-null.
     */
    protected P presenter;

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 695, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Resets the visibility state at each onCreate, so the next visible period counts as a
        // first load.
        dataLoaded = false;
        hidden = false;
        firstLoad = true;
        viewDestroyed = false;
        // getArguments returns null when no arguments were set, so initSimpleData must accept
        // null; initMultiData runs here, before any view exists.
        initSimpleData(getArguments());
        initMultiData();
        logLifecycle("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 696, this, new Object[]{inflater, container, savedInstanceState},
                    View.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (View) patchResult.result;
            }
        }
        // attachToRoot is false because the inflated view goes into the wrapper below, not into
        // the container.
        contentView = inflater.inflate(getLayoutId(), container, false);
        logLifecycle("onCreateView");

        // The wrapper, not contentView, is returned as the root, so every touch passes through
        // onTouch first.
        BaseFragmentRootView frameLayout = new BaseFragmentRootView(getActivity());
        frameLayout.setTouchListener(this);
        frameLayout.addView(contentView);
        return frameLayout;
    }

    /**
     * The inflated layout, not the root returned to the framework; the root is the wrapping
     * BaseFragmentRootView.
     */
    protected View contentView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 697, this, new Object[]{view, savedInstanceState}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // The view passed in is the wrapper; configViews runs once both it and contentView exist.
        configViews();
        logLifecycle("onViewCreated");
    }

    private boolean isFragmentResumed(){
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 698, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        return resumed;
    }
    @Override
    public void onDestroyView() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 699, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onDestroyView();
        viewDestroyed = true;
        logLifecycle("onDestroyView");
    }

    @Override
    public void onResume() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 700, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onResume();
        // Set before handleVisibility so that isVisibleToUser already sees the fragment as resumed
        // and a first load can start.
        resumed = true;
        handleVisibility(true);
        logLifecycle("onResume");

    }

    @Override
    public void onPause() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 701, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onPause();
        // Cleared before handleVisibility so that isVisibleToUser returns false and onInvisible
        // can fire.
        resumed = false;
        handleVisibility(false);
        logLifecycle("onPause");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 702, this, new Object[]{new Boolean(hidden)},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        // Goes through setHiddenInternal so the change also reaches child AgileFragments.
        setHiddenInternal(hidden);
        logLifecycle("onHiddenChanged");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 703, this, new Object[]{new Boolean(isVisibleToUser)},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Called after super so that getUserVisibleHint already returns the new value when
        // isVisibleToUser is checked.
        dispatchUserVisibleHint(isVisibleToUser);
        logLifecycle("setUserVisibleHint");
    }
    @Override
    public boolean onBack() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 705, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        //覆盖这个方法来设定 Fragment 自己的事件处理："return true" 自己来消费事件
        return false;
    }
    /**
     * Updates this fragment's own visibility first, then recurses into child AgileFragments;
     * children do not get setUserVisibleHint, so their own hint, resumed and hidden flags still
     * decide through isVisibleToUser whether they load.
     */
    private void dispatchUserVisibleHint(boolean isVisible) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 704, this, new Object[]{new Boolean(isVisible)},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        handleVisibility(isVisible);
        // getChildFragmentManager throws when the fragment is not attached, so the walk over
        // children stops here.
        if (!isAdded())
            return;
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments == null)
            return;

        for (Fragment child : childFragments) {
            if (child instanceof AgileFragment) {
                ((AgileFragment) child).dispatchUserVisibleHint(isVisible);
            }
        }
    }
    /**
     * Stores the flag, signals visibility as its negation, then overwrites the hidden flag of each
     * child AgileFragment with the same value.
     */
    public void setHiddenInternal(boolean hidden) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 706, this, new Object[]{new Boolean(hidden)},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        this.hidden = hidden;
        handleVisibility(!hidden);
        if (!isAdded()) {
            return;
        }

        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null && childFragments.size() > 0) {
            for (Fragment child : childFragments) {
                if (child instanceof AgileFragment) {
                    ((AgileFragment) child).setHiddenInternal(hidden);
                }
            }
        }
    }

    /**
     * Turns a visibility signal into loads and invisibility reports. Example for a ViewPager page:
     * onResume sends true, but the hint is false, so nothing loads; setUserVisibleHint(true) then
     * calls loadDataIfNeeded(true, false), which calls requestData and sets dataLoaded. Swiping
     * away sends false, onInvisible runs and dataLoaded resets; swiping back calls
     * loadDataIfNeeded(false, ...), which by default does not request again.
     */
    private void handleVisibility(boolean isVisible) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 707, this, new Object[]{new Boolean(isVisible)},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Repeated visible signals inside one visible period are ignored, so an onResume after the
        // hint does not load twice.
        if (dataLoaded && isVisible) { //当前Fragment已加载过数据
            return;
        }

        // 处理dataLoaded
        if (dataLoaded && !isVisible) {
            // A false signal ends the period only if the combined state agrees; a child reached by
            // its parent's signal whose own hint, resumed and hidden flags still read visible
            // keeps its period.
            if (!isVisibleToUser()) {
                onInvisible();
                dataLoaded = false;
            }
        } else {    // 若当前Fragment尚未加载过数据
            if (!isVisible) { //若当前Fragment不可见
                return;
            }

            // A true signal alone does not load; resumed, hint and not hidden must all hold, as
            // for an off-screen page that is resumed but has a false hint.
            if (isVisibleToUser()) {
                loadDataIfNeeded(firstLoad, viewDestroyed);
                dataLoaded = true;  //可见状态，表明当前已加载完毕，如果在loadDataIfNeeded中进行异步task的话，另说
                firstLoad = false;
            }
        }
    }
    public boolean isVisibleToUser() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 708, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        // Each of the three conditions can change on its own, which is why every entry point
        // rechecks them all.
        return isFragmentResumed() && getUserVisibleHint() && hidden == false;
    }

    /**
     * The default fetches only on the first load; an override can refresh on later visible periods
     * or after the view was rebuilt.
     */
    public void loadDataIfNeeded(boolean firstLoad, boolean viewDestroyed) {//第一次显示时传递true,后面再次显示时传递false
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 709, this,
                    new Object[]{new Boolean(firstLoad), new Boolean(viewDestroyed)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (firstLoad) {
            requestData();
        }
    }
    /**
     * The default does nothing; it is called once at the end of each visible period that started a
     * load.
     */
    public void onInvisible() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 710, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        //当Fragment不可见的时候调用，外面可以根据需要覆盖
    }

    /**
     * Created on the first addDisposable call, so clearDisposables checks for null.
     */
    private CompositeDisposable disposables;

    public void addDisposable(Disposable d) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 711, this, new Object[]{d}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void clearDisposables() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 712, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 713, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.release();
        }
        clearDisposables();
        // Dropped after clearing; a later addDisposable creates a new container.
        disposables = null;
        logLifecycle("onDestroy");
    }

    protected void logLifecycle(String event) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 714, this, new Object[]{event}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        Log.i("fragmentLife", "fragment " + event);
    }

    @Override
    public void onTouch(MotionEvent ev) {
        MethodTrampoline sMethodTrampoline = AgileFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 715, this, new Object[]{ev}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
    }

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

    /**
     * Called from onViewCreated, after contentView is inflated.
     */
    public void configViews() {
    }

    /**
     * Called in onCreate right after initSimpleData, before any view exists.
     */
    public void initMultiData() {
    }

    public void initPresenter() {
    }

    /**
     * Called by the default loadDataIfNeeded on the first load of the fragment.
     */
    public void requestData() {
    }
}
