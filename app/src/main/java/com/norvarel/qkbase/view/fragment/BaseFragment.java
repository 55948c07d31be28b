/*
 * Abstract fragment base that turns lifecycle, hidden-state and user-visible-hint events into one
 * visibility flag, calls loadData lazily, and keeps subclass extras in the arguments bundle across
 * view recreation. Every method first consults the static sMethodTrampoline and returns early,
 * with the trampoline's result where one is returned, when that result is supported and does not
 * ask for the original body. Lifecycle callbacks funnel into setRefreshing, which notifies
 * visibilityListener only when visibility changes. They also funnel into tryLazyLoad, which needs
 * both the created activity and the user-visible hint. The inflated contentView is kept and reused
 * when the view is recreated, and onDestroy cancels tracked requests and unregisters from
 * EventBus.
 */
package com.norvarel.qkbase.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.framework.runtime.fragment.PluginV4Fragment;
import com.norvarel.qukan.utils.http.RequestHolder;
import com.norvarel.qukan.utils.http.RequestTracker;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * Base fragment for all fragment.
 */
public abstract class BaseFragment extends PluginV4Fragment implements View.OnAttachStateChangeListener, RequestHolder  {

    /**
     * Static hook consulted at the start of every method below; while it is null, each method
     * simply runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holds the requests bound to this fragment so that cancelRequests can cancel them together.
     */
    private final RequestTracker requestManager = new RequestTracker();

    /**
     * Extras read from, and written back to, the arguments under the key field_extras; null when
     * nothing was stored or collected.
     */
    Bundle savedExtras;

    /**
     * Last Activity this fragment was attached to; it is handed to the debug leak watcher in
     * onDestroy.
     */
    protected Activity hostActivity;

    /**
     * These variables indicate the visibility of the fragment.
     */
    private boolean started = false;

    /**
     * Last visibility computed by setRefreshing; the listener is told only when a new computation
     * differs from it.
     */
    private boolean visible = false;

    /**
     * When null, setRefreshing still updates visible but notifies no one.
     */
    private FragmentVisibilityListener visibilityListener;
    /*
    * view
    * */
    public View contentView;

    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set only after loadData has run, and nothing in this class clears it, so loadData runs at
     * most once per instance.
     */
    private boolean dataLoaded;
    /**
     * Required by tryLazyLoad, so a user-visible hint delivered before onActivityCreated only
     * takes effect there.
     */
    private boolean activityCreated;

    /**
     * Cancels every request held by requestManager; onDestroy calls it, and subclasses may call it
     * earlier.
     */
    public final void cancelRequests() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(17, 12566, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        requestManager.cancelAll();
    }

    @Override
    public void onAttach(Activity activity) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12567, this, new Object[]{activity}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onAttach(activity);
        // A null activity leaves any earlier hostActivity in place.
        if (activity != null) {
            hostActivity = activity;
        }
        // Before onStart, started is false, so this computation yields not visible.
        setRefreshing(true);
    }

    @Override
    public void onAttach(Context context) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12568, this, new Object[]{context}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onAttach(context);
        // A context that is not an Activity leaves hostActivity unchanged.
        if (context instanceof Activity){
            hostActivity = (Activity) context;
        }
        setRefreshing(true);
    }

    @Override
    public void onDetach() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12569, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onDetach();
        setRefreshing(false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12570, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Stored extras in the arguments mean the fragment is being rebuilt, so they go to
        // onRestoreExtras and onFreshStart is skipped; missing arguments or no stored bundle count
        // as a fresh start.
        if (!onFeedRefreshed()) {
            onFreshStart();
        }

        // Set before tryLazyLoad so that a hint already delivered by setUserVisibleHint triggers
        // loadData right here.
        activityCreated = true;
        tryLazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12571, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (View) patchResult.result;
            }
        }
        int layoutId = getLayoutId();
        // Zero is not a valid layout resource, so it fails fast instead of inflating nothing.
        if (layoutId == 0) {
            throw new IllegalArgumentException("setContentViewLayoutId() returned 0, which is not allowed");
        }
        // Only the first inflation calls initViews; later calls return the same view tree, so its
        // state survives onDestroyView.
        if (contentView == null) {
            contentView = inflater.inflate(layoutId, container, false);
            initViews();
        } else {
            // A View can have only one parent and adding it again would throw, so it is detached
            // from the container it was left in.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12572, this, new Object[]{view, savedInstanceState}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // Attach and detach events of the view now feed setRefreshing; the listener removes itself
        // on detach, so it is registered again only by the next onViewCreated.
        if (view != null) {
            view.addOnAttachStateChangeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12573, this, new Object[]{isVisibleToUser}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Example: started, shown and not hidden, and the hint goes from false to true, so visible
        // becomes true and the listener receives true.
        setRefreshing(isVisibleToUser);

        // If the hint arrives before onActivityCreated, this does nothing, and onActivityCreated
        // retries.
        tryLazyLoad();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12574, this, new Object[]{v}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        setRefreshing(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12575, this, new Object[]{v}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        if (v != null) {
            v.removeOnAttachStateChangeListener(this);
        }
        setRefreshing(false);
    }

    private void tryLazyLoad() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12576, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        // The flag is set only after loadData returns, so if loadData throws, a later call tries
        // again.
        if (getUserVisibleHint() && activityCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }


    /**
     * Called on the UI thread, at most once, the first time the hint is true after
     * onActivityCreated.
     */
    @UiThread
    protected abstract void loadData();

    /**
     * Layout inflated by onCreateView; returning 0 throws there.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Hook run from onActivityCreated when no stored extras were found; it does nothing by
     * default.
     */
    protected void onFreshStart() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12577, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12578, this, new Object[]{outState}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onSaveInstanceState(outState);
        // Extras go into the arguments bundle, which the framework keeps with the fragment when it
        // is recreated.
        persistExtras();
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12579, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onDestroyView();
        // Extras are saved before the subscriptions are dropped; when no view exists, the last
        // held extras are written instead.
        persistExtras();
        clearDisposables();
    }

    @Override
    public void onDestroy() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12580, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onDestroy();
        // Requests are cancelled first, then the debug leak watcher receives hostActivity, then
        // EventBus unregistration happens only if this fragment is registered.
        cancelRequests();
        setupLeakWatcher();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        System.gc();
    }

    private void persistExtras() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12581, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        // Fresh extras are collected only while a view exists; otherwise the last savedExtras,
        // possibly those restored in onActivityCreated, are written back unchanged.
        if (getView() != null) {
            savedExtras = collectExtras();
        }
        if (savedExtras != null) {
            Bundle arguments = getArguments();
            // Without arguments there is nowhere to keep them, so the extras stay only in the
            // field.
            if (arguments == null) {
                return;
            }
            // Same key that onFeedRefreshed reads when the fragment is rebuilt.
            arguments.putBundle("field_extras", savedExtras);
        }
    }

    private boolean onFeedRefreshed() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12582, this, new Object[0], boolean.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        // The bundle is kept in savedExtras so that persistExtras can write it back even when no
        // view exists.
        savedExtras = arguments.getBundle("field_extras");
        if (null != savedExtras) {
            isActive();
            return true;
        }
        return false;
    }

    /**
     * Forwards savedExtras to onRestoreExtras; onFeedRefreshed calls it only after finding a
     * non-null bundle.
     */
    private void isActive() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12583, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        if (null != savedExtras) {
            onRestoreExtras(savedExtras);
        }
    }


    /**
     * Hook that receives the bundle filled earlier by onSaveExtras; it runs before activityCreated
     * is set and before loadData, and does nothing by default.
     */
    protected void onRestoreExtras(Bundle extras) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12584, this, new Object[]{extras}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Hook that fills the empty bundle made by collectExtras; what it puts there comes back
     * through onRestoreExtras on rebuild. It does nothing by default.
     */
    protected void onSaveExtras(Bundle extras) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12586, this, new Object[]{extras}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
    }


    /**
     * A new bundle is built on every call, so anything onSaveExtras leaves out is dropped from the
     * next stored copy.
     */
    private Bundle collectExtras() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12585, this, new Object[0], Bundle.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (Bundle) patchResult.result;
            }
        }
        Bundle extras = new Bundle();
        onSaveExtras(extras);
        return extras;
    }

    /**
     * Called on the UI thread right after the first inflation of contentView, not on later
     * onCreateView calls.
     */
    @UiThread
    protected abstract void initViews();

    @Override
    public void onStart() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12587, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onStart();
        // Set before recomputing, because visibility requires started.
        this.started = true;
        setRefreshing(true);
    }

    @Override
    public void onResume() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12588, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onResume();
        // If nothing changed since onStart, the recomputation makes no callback.
        setRefreshing(true);

    }

    @Override
    public void onPause() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12589, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        // Visibility is left as is here; it drops to false in onStop.
        super.onPause();
    }

    @Override
    public void onStop() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12590, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onStop();
        // Clearing started forces the next computation to false, so a visible fragment reports
        // false here.
        this.started = false;
        setRefreshing(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12591, this, new Object[]{hidden}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        setRefreshing(!hidden);
    }

    /**
     * Visibility depends only on started, isVisible() and getUserVisibleHint(), so callers passing
     * true or false get the same result for the same state.
     */
    private void setRefreshing(boolean start) {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12592, this, new Object[]{start}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        boolean prevVisible = visible;
        // Example: with started true and isVisible() true but the hint false, the result is false;
        // if visible was true, the listener receives false.
        boolean isFragmentVisible = this.started
                && super.isVisible()
                && getUserVisibleHint();
        // 可见性发生变化
        if (isFragmentVisible != prevVisible) {
            visible = isFragmentVisible;

            // callback
            if (visibilityListener != null) {
                // This fires only on an actual change, so repeated calls from onStart, onResume
                // and attach events do not repeat it.
                visibilityListener.onVisibilityChanged(this, visible);
            }
        }
    }



    private void setupLeakWatcher() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12596, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        // Only in debug builds, it looks up the class by name and calls its static
        // setRefWatcherObject with hostActivity; any failure, including a missing class, is
        // printed and ignored.
        if (AppConfig2.isDebug()) {
            try {
                Class<?> clazz = Class.forName("com.norvarel.qukan.qkquality.app.QualityApplication");
                Method setter = clazz.getMethod("setRefWatcherObject", Context.class);
                setter.invoke(null, hostActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * CompositeDisposable.clear disposes the held subscriptions but leaves the container usable; a
     * null container means there is nothing to clear.
     */
    public void clearDisposables() {
        MethodTrampoline sMethodTrampoline = BaseFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12598, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        if (disposables != null) {
            disposables.clear();
        }
    }
}
