/*
 * Serves as the base for feed items: it binds NewsItemModel data to an item view, finds the page
 * context the view lives in, and reports visibility changes. The constructor reads label fields
 * from the enclosing fragment's arguments or the activity's intent extras, then hands the item to
 * VisibilityLifecycleManager, AttachStateTracker and ViewGroupItemRegistry. bindItem records the
 * data and position and calls the subclass's onBind, skipping a repeat bind of the same object at
 * the same position inside the provider's minimum notify time. AttachStateTracker drives
 * setItemVisible, which calls onShown or onHidden and then the registered VisibilityCallbacks.
 * onItemCreated installs the page provider in the delegating wrapper and retries the page lookup
 * when no fragment was found.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFeedItem extends ViewFeedItem {

    /**
     * Same interception as in AttachStateTracker: when set and its result is intercepted without
     * callOriginal, a method returns the trampoline's result instead of running its body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Pixel values converted once, at class load, from the dp amounts in their names.
     */
    protected static final int DP_2 = ScreenUtil.dp2px(2);
    protected static final int DP_3 = ScreenUtil.dp2px(3);
    protected static final int DP_4 = ScreenUtil.dp2px(4);
    protected static final int DP_6 = ScreenUtil.dp2px(6);
    protected static final int DP_8 = ScreenUtil.dp2px(8);
    protected static final int DP_12 = ScreenUtil.dp2px(12);
    protected static final int DP_15 = ScreenUtil.dp2px(15);
    protected static final int DP_30 = ScreenUtil.dp2px(30);
    protected static final int DP_34 = ScreenUtil.dp2px(34);
    protected static final int DP_38 = ScreenUtil.dp2px(38);

    private final int tplId;

    /**
     * Created in the constructor, so never null here; onItemCreated sets its delegate later.
     */
    private final DelegatingPageProvider<NewsItemModel> pageProvider;

    private String labelName; // 入口标签名称
    private int labelCid; // 入口标签cid
    private int labelType; // 标签c_type
    private int containerCid; // 所在容器的cid
    private WeakReference<Fragment> fragmentRef; // 当前item所在的fragment
    private WeakReference<Activity> activityRef; // 当前item所在的activity
    /**
     * Scratch map filled and emptied within findSupportFragment, so between calls it holds no
     * views or fragments.
     */
    private Map<View, Fragment> fragmentMap; // 查找fragment时使用的view到fragment的映射

    // NewsItemModel的内容
    private NewsItemModel itemData; // 要绑定的数据
    /**
     * Unlike itemData, set only after onBind returns; with boundPositionLast and boundTime it
     * decides whether bindItem may skip a repeat.
     */
    private NewsItemModel boundData; // 绑定的数据
    private int boundPosition; // 位置
    private int boundPositionLast; // 上次绑定位置
    /**
     * elapsedRealtime of the last bind, or 0 when the minimum notify time was not positive.
     */
    private long boundTime; // 上次绑定时间

    // 可见性回调
    private CompositeListener listenerRegistry;

    private boolean attached;

    public BaseFeedItem(ViewGroup parent, View itemView, int tplId) {
        super(itemView);
        this.tplId = tplId;

        this.pageProvider = new DelegatingPageProvider<>();
        this.fragmentMap = new HashMap<>();
        // Must exist before AttachStateTracker.register below: with no RecyclerView above the
        // parent, register calls setItemVisible at once, which notifies this registry and calls
        // onShown or onHidden, possibly before a subclass constructor has run its own body.
        this.listenerRegistry = new CompositeListener();

        // getVideoView() returns false unless the trampoline says otherwise, so by default the
        // clock is not read and the timing log is skipped.
        long time = getVideoView() ? SystemClock.elapsedRealtime() : 0;
        // Resolves the page context from the parent the item is created in; onItemCreated retries
        // from the item view when no fragment turns up.
        findPageLabel(parent);
        if (getVideoView()) {
            Log.i("RvBaseFeedItem", getTplId() + "|onCreateItem: findPageLabel=" + (SystemClock.elapsedRealtime() - time));
        }
        registerLifecycle();
        AttachStateTracker.register(this, parent);
        ViewGroupItemRegistry.register(this, parent);
    }

    /**
     * Registers this item with the VisibilityLifecycleManager singleton; addAttachListener and
     * removeAttachListener work on that same registration.
     */
    private void registerLifecycle() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17753, this, new Object[]{}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        VisibilityLifecycleManager manager = VisibilityLifecycleManager.getInstance();
        manager.register(this);
    }

    /**
     * These listeners live in the lifecycle manager keyed by this item, apart from the
     * VisibilityCallbacks kept in listenerRegistry.
     */
    public void addAttachListener(LifecycleListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17754, this, new Object[]{listener}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        VisibilityLifecycleManager manager = VisibilityLifecycleManager.getInstance();
        manager.addListener(this, listener);
    }

    public void removeAttachListener(LifecycleListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17755, this, new Object[]{listener}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        VisibilityLifecycleManager manager = VisibilityLifecycleManager.getInstance();
        manager.removeListener(this, listener);
    }

    @Override
    public final int getTplId() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x11, 17756, this, new Object[]{}, Integer.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (int)tpRet.result;
            }
        }
        return tplId;
    }

    /**
     * The cast to T is unchecked: asking for the wrong view type fails with ClassCastException
     * where the result is assigned, and an id not found gives null.
     */
    public final <T extends View> T findView(@IdRes int id) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x11, 17757, this, new Object[]{id}, View.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (T) tpRet.result;
            }
        }
        return getItemView().findViewById(id);
    }

    @Override
    public View getItemView() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17758, this, new Object[]{}, View.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (View) tpRet.result;
            }
        }
        return itemView;
    }

    /**
     * Returns the wrapper, present from construction, while getPageProviderValue returns its
     * delegate, the provider that onItemCreated passes to setDelegate.
     */
    public IPageProvider<NewsItemModel> getPageProvider() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17759, this, new Object[]{}, IPageProvider.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (IPageProvider<NewsItemModel>) tpRet.result;
            }
        }
        return pageProvider;
    }

    public IPageProvider<NewsItemModel> getPageProviderValue() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17760, this, new Object[]{}, IPageProvider.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (IPageProvider<NewsItemModel>) tpRet.result;
            }
        }
        return pageProvider.getDelegate();
    }

    public int getLabelCid() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17761, this, new Object[]{}, Integer.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (int) tpRet.result;
            }
        }
        return labelCid;
    }

    public int getLabelType() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17762, this, new Object[]{}, Integer.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (int) tpRet.result;
            }
        }
        return labelType;
    }

    public String getLabelName() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17763, this, new Object[]{}, String.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (String) tpRet.result;
            }
        }
        return labelName;
    }

    public int getContainerCid() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17764, this, new Object[]{}, Integer.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (int) tpRet.result;
            }
        }
        return containerCid;
    }

    /**
     * Null when findPageLabel found no fragment or the fragment has been collected; getActivity
     * behaves the same for the activity.
     */
    public Fragment getFragment() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17766, this, new Object[]{}, Fragment.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Fragment) tpRet.result;
            }
        }
        if (null == fragmentRef) {
            return null;
        }
        return fragmentRef.get();
    }

    public Activity getActivity() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17767, this, new Object[]{}, Activity.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Activity) tpRet.result;
            }
        }
        if (null == activityRef) {
            return null;
        }
        return activityRef.get();
    }

    public Context getContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17768, this, new Object[]{}, Context.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Context) tpRet.result;
            }
        }
        return getItemView().getContext();
    }

    /**
     * Callbacks added here are notified by setItemVisible after onShown or onHidden.
     */
    public void addItemCallback(VisibilityCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17769, this, new Object[]{callback}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        listenerRegistry.addCallback(callback);
    }

    public void removeItemCallback(VisibilityCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17770, this, new Object[]{callback}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        listenerRegistry.removeCallback(callback);
    }

    /**
     * 在Container创建完毕时回调
     *
     * @param baseProvider
     */
    @Override
    @CallSuper
    public void onItemCreated(IPageProvider baseProvider) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17771, this, new Object[]{baseProvider}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // Overrides must call this (CallSuper) so the delegate is set. When no fragment was found,
        // the lookup runs again from the item view; labels and activity are overwritten only if an
        // activity is found, and fragmentRef only if a fragment is.
        pageProvider.setDelegate(baseProvider);
        if (getFragment() == null) {
            View itemView = getItemView();
            if (itemView instanceof ViewGroup) {
                findPageLabel((ViewGroup) itemView);
            }
        }
    }

    /**
     * 页面标签赋值
     *
     * @param viewGroup
     */
    private void findPageLabel(ViewGroup viewGroup) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17772, this, new Object[]{viewGroup}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // findActivity returns only a FragmentActivity or null, so the cast below holds whenever
        // the SupportActivity check passes.
        Activity activity = findActivity(viewGroup);
        if (activity instanceof SupportActivity) {
            Fragment fragment = findSupportFragment(viewGroup, (FragmentActivity) activity);

            Bundle arguments = null;

            // Fragment arguments win over the activity's intent extras. When neither yields a
            // bundle the label fields keep their earlier values; a missing key reads as 0 or an
            // empty name.
            if (fragment != null) {
                arguments = fragment.getArguments();
            } else {
                arguments = activity.getIntent().getExtras();
            }

            if (null != arguments) {
                labelCid = arguments.getInt("field_label_cid", 0);
                labelType = arguments.getInt("field_label_c_type", 0);
                containerCid = arguments.getInt("field_label_container_cid", 0);
                labelName = arguments.getString("field_label_name", "");
            }
            // fragmentRef is replaced only when a fragment is found, so a later call that finds
            // none keeps the earlier fragment.
            activityRef = new WeakReference<>(activity);
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }
        if (getVideoView()) {
            Log.i("RvBaseFeedItem", "createItem: labelCid=" + labelCid + " | containerCid=" + containerCid);
        }
    }

    /**
     * Tries the view's context chain first; without a FragmentActivity there, it retries once from
     * the root view, whose own root is itself, so the recursion ends there with null.
     */
    @SuppressWarnings("unchecked")
    private Activity findActivity(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17774, this, new Object[]{view}, Activity.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Activity) tpRet.result;
            }
        }
        if (view == null) {
            return null;
        }

        Activity activity = findActivityFromContext(view.getContext());
        if (activity instanceof FragmentActivity) {
            return activity;
        }

        View rootView = view.getRootView();

        if (rootView != view) {
            return findActivity(rootView);
        }

        return null;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears; a
     * non-wrapper context that is not an Activity ends with null.
     */
    private Activity findActivityFromContext(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17775, this, new Object[]{context}, Activity.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Activity) tpRet.result;
            }
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return findActivityFromContext(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Maps each fragment's root view, nested child fragments included, then walks up from the
     * given view and returns the first fragment whose root view is the view or an ancestor.
     * Example: item view, then a LinearLayout, then fragment root F: the first two miss and F's
     * fragment is returned. The walk stops before android.R.id.content, which is never checked, or
     * when a parent is not a View. Any Throwable is swallowed and gives null; finally clears the
     * map on every exit, the early return included.
     */
    private Fragment findSupportFragment(View view, FragmentActivity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17776, this, new Object[]{view, activity}, Fragment.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (Fragment) tpRet.result;
            }
        }
        if (view == null || activity == null) {
            return null;
        }
        fragmentMap.clear();
        Fragment fragment = null;
        try {
            collectFragments(activity.getSupportFragmentManager().getFragments(), fragmentMap);
            View content = activity.findViewById(android.R.id.content);
            while (!view.equals(content)) {
                fragment = fragmentMap.get(view);
                if (fragment != null) {
                    return fragment;
                }

                if (view.getParent() instanceof View) {
                    view = (View) view.getParent();
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            if (getVideoView()) {
                Log.e("RvBaseFeedItem", "findSupportFragment: ", e);
            }
        } finally {
            fragmentMap.clear(); // 用完了，清除干净
        }
        return fragment;
    }

    /**
     * Recurses depth-first through each fragment's child manager; a fragment whose view is null is
     * skipped together with all its children.
     */
    private static void collectFragments(@Nullable Collection<android.support.v4.app.Fragment> fragments, @NonNull Map<View, android.support.v4.app.Fragment> fragmentCollector) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x0a, 17777, null, new Object[]{fragments, fragmentCollector}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        if (fragments == null) {
            return;
        }

        for (android.support.v4.app.Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                fragmentCollector.put(fragment.getView(), fragment);
                collectFragments(fragment.getChildFragmentManager().getFragments(), fragmentCollector);
            }
        }
    }

    public final void bindItem(NewsItemModel item, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x11, 17778, this, new Object[]{item, position}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // The debounce window is compared against elapsedRealtime differences, so it is in
        // milliseconds.
        long minNotifyTime = pageProvider == null ? 0 : pageProvider.getMinNotifyTime();

        // A bind is skipped only when shouldRebind() is true, the window is positive, the same
        // object (by ==, not equals) comes at the same position, and the window has not passed.
        // Example: window 500, last bind at 10000; a call at 10300 returns here, one at 10600
        // binds again.
        if (shouldRebind() && minNotifyTime > 0
                && item == boundData && position == boundPositionLast
                && SystemClock.elapsedRealtime() - boundTime <= minNotifyTime) {
            return;
        }

        long time = getVideoView() ? SystemClock.elapsedRealtime() : 0;

        // itemData and boundPosition change before onBind, so getItemData and getBoundPosition
        // already give the new values inside it; a null item skips attachEntranceData but still
        // reaches onBind.
        this.itemData = item;
        this.boundPosition = position;
        if (itemData != null) {
            attachEntranceData(itemData.url, itemData.getCid());
        }
        // An exception from onBind is printed and swallowed, so the bookkeeping below still
        // records the item as bound.
        try {
            onBind(itemData, position);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (getVideoView()) {
            Log.i("RvBaseFeedItem", getTplId() + "|bindData: use time:" + (SystemClock.elapsedRealtime() - time));
        }

        boundData = item;
        boundPositionLast = position;
        // With no positive window boundTime stays 0; the skip check needs a positive window
        // anyway.
        boundTime = minNotifyTime > 0 ? SystemClock.elapsedRealtime() : 0;
    }

    public final NewsItemModel getItemData() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x11, 17781, this, new Object[]{}, NewsItemModel.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (NewsItemModel) tpRet.result;
            }
        }
        return itemData;
    }

    @Override
    public int getBoundPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17782, this, new Object[]{}, Integer.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (int) tpRet.result;
            }
        }
        return boundPosition;
    }

    /**
     * 绑定数据
     *
     * @param model    数据
     * @param position 位置
     */
    protected abstract void onBind(NewsItemModel model, int position);

    /**
     * 是否允许跳过短时间内的重复绑定。
     * <p>
     * 如果为{@code true}，则绑定的是同一条数据且时间较短的话，不重新绑定；
     * 如果为{@code false}，则总是重新绑定
     *
     * @return 是否允许跳过重复绑定
     */
    protected boolean shouldRebind() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x04, 17780, this, new Object[]{}, Boolean.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (boolean) tpRet.result;
            }
        }
        return true;
    }

    /**
     * 当View显示时调用。
     */
    protected void onShown() {
        // Does nothing by default; setItemVisible calls it before notifying the callbacks.
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x04, 17784, this, new Object[]{}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
    }

    /**
     * 当View隐藏时调用。
     */
    protected void onHidden() {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x04, 17785, this, new Object[]{}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
    }

    public final void setItemVisible(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x11, 17783, this, new Object[]{visible}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // There is no comparison with the previous state: repeating the same value calls onShown
        // or onHidden and the callbacks again. The subclass hook runs before listenerRegistry.
        attached = visible;
        if (visible) {
            onShown();
        } else {
            onHidden();
        }
        listenerRegistry.onVisibilityChanged(visible);
    }

    @Override
    public void attachEntranceData(String url, String cid) {
        super.attachEntranceData(url, cid);
    }

    @Override
    public View getBaseView() {
        return super.getBaseView();
    }

    /**
     * Returns the data last passed to bindItem, even when onBind threw.
     */
    @Override
    public Object getData() {
        return getItemData();
    }

    /**
     * Data that is not a NewsItemModel fails the cast with ClassCastException; null passes through
     * to bindItem.
     */
    @Override
    public void bindData(Object data, int position) {
        bindItem((NewsItemModel) data, position);
    }

    /**
     * Returns false unless intercepted, which keeps every timing and diagnostic log guarded by it
     * in this class switched off.
     */
    private boolean getVideoView(){
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x02, 17773, this, new Object[]{}, Boolean.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (boolean) tpRet.result;
            }
        }
        return false;
    }

}
