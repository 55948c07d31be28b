/*
 * Hosts another fragment inside a full-size FrameLayout that it creates itself, and forwards
 * arguments, the visibility hint and the hidden state to that child. The child comes from the
 * router path stored in the arguments. onCreateView builds the container with a fixed id and
 * caches the child FragmentManager. onViewCreated then reuses any fragment already sitting in that
 * container, or builds one through makeRealFragment and commits it synchronously. mPluginFragment
 * links the steps: setArguments, setUserVisibleHint and onHiddenChanged reach the child only once
 * it is set. Each method first offers the call to sMethodTrampoline when one is set.
 */
package com.norvarel.qukan.content.base;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.feed.news.R;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.plugin.framework.runtime.fragment.PluginV4Fragment;

@Keep
public class FragmentWrapper extends PluginV4Fragment {

  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  /**
   * Bundle key that getRouterPath reads to find the route of the fragment to host.
   */
  public static String ROUTER_PATH = "router_path";

  private static final String TAG = "FragmentWrapper";
  /**
   * The same id is used for the container view, the findFragmentById lookup and the replace call;
   * all three must match for an existing child to be found again.
   */
  private              int    id   = R.id.qk_video_view_id;

  /**
   * Cached in onCreateView and null before it; while it is null, onHiddenChanged does not touch
   * the child.
   */
  private FragmentManager childFragmentManager;
  @Nullable
  private Fragment mPluginFragment;

  @Override
  public void setArguments(@Nullable Bundle args) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16974, this, new Object[] { args}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    super.setArguments(args);
    setArgumentsToChild(args);
    // Adds _fm_commit_now=true only when the key is absent, so a value the caller put there is
    // left alone; the flag is written into the same Bundle object that was just passed to super
    // and to the child.
    if (args != null && !args.containsKey("_fm_commit_now")) {
      args.putBoolean("_fm_commit_now", true);
    }
  }

  private void setArgumentsToChild(Bundle args) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(2, 16975, this, new Object[] { args}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    // Before the child exists this does nothing; onViewCreated calls it again right after the
    // child is made.
    if (mPluginFragment != null) {
      if (args == null) {
        // A null Bundle is replaced by an empty one so the child's earlier arguments can still be
        // carried over.
        args = new Bundle();
      }
      Bundle preArgs = mPluginFragment.getArguments();
      // putAll overwrites matching keys, so on a clash the child's old value wins: args
      // {router_path: "/a"} merged with preArgs {router_path: "/b"} gives "/b". The identity check
      // avoids copying a Bundle into itself.
      if (preArgs != null && args != preArgs) {
        args.putAll(preArgs);
      }
      mPluginFragment.setArguments(args);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16976, this, new Object[] { inflater, container, savedInstanceState}, View.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (View) localTrampolineResult.result;
      }
    }
    // Cached here for onHiddenChanged.
    childFragmentManager = getChildFragmentManager();
    FrameLayout frameLayout = new FrameLayout(inflater.getContext());
    frameLayout.setId(id);
    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return frameLayout;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16977, this, new Object[] { view, savedInstanceState}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    try {
      FragmentManager fm = getChildFragmentManager();
      // A non-null result means the child manager already holds a fragment in this container, for
      // example one restored from saved state, so it is reused instead of being built a second
      // time.
      Fragment pluginFragment = fm.findFragmentById(id);
      if (pluginFragment == null) {
        mPluginFragment = makeRealFragment();
        if (mPluginFragment != null) {
          // Pushes the wrapper's own arguments into the new child before it is committed.
          setArgumentsToChild(getArguments());
          // Only a false hint is copied here; a true hint leaves the child at its own default.
          if (!getUserVisibleHint()) {
            mPluginFragment.setUserVisibleHint(false);
          }
          // commitNow runs the replace synchronously, so the child is attached when onViewCreated
          // returns.
          getChildFragmentManager().beginTransaction().replace(id, mPluginFragment).commitNow();
        }
      } else {
        mPluginFragment = pluginFragment;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Subclasses can override this to supply the child another way; with no router path it returns
   * null, and onViewCreated then adds nothing.
   */
  protected Fragment makeRealFragment() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(4, 16978, this, new Object[0], Fragment.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (Fragment) localTrampolineResult.result;
      }
    }
    String mRouterPath = getRouterPath();
    if (TextUtils.isEmpty(mRouterPath)) {
      return null;
    }
    // The router's result is cast to Fragment, so a route that does not resolve to a Fragment
    // throws here and is caught in onViewCreated.
    return (Fragment) Router.build(mRouterPath).getFragment(getContext());
  }

  protected String getRouterPath() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(4, 16979, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    Bundle args = getArguments();
    return args != null ? args.getString(ROUTER_PATH) : null;
  }

  /**
   * Hints that arrive before the child exists are not lost: onViewCreated reads getUserVisibleHint
   * when it creates the child.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16980, this, new Object[] { isVisibleToUser}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    super.setUserVisibleHint(isVisibleToUser);
    if (mPluginFragment != null) {
      mPluginFragment.setUserVisibleHint(isVisibleToUser);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16981, this, new Object[] { hidden}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    super.onHiddenChanged(hidden);
    // Needs both the child and the cached manager. commitNowAllowingStateLoss applies the hide or
    // show at once, even after the state has been saved.
    if (mPluginFragment != null && childFragmentManager != null) {
      FragmentTransaction trans = childFragmentManager.beginTransaction();
      if (hidden) {
        trans.hide(mPluginFragment);
      } else {
        trans.show(mPluginFragment);
      }
      trans.commitNowAllowingStateLoss();
    }
  }

  @Keep
  public Fragment getRealFragment() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16982, this, new Object[0], Fragment.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (Fragment) localTrampolineResult.result;
      }
    }
    // When the child is the plugin runtime's FragmentWrapper, a different class with the same
    // simple name, the fragment inside it is returned. Otherwise the child itself is returned,
    // which is null before onViewCreated.
    if(mPluginFragment instanceof com.norvarel.qukan.plugin.framework.runtime.fragment.FragmentWrapper){
      return ((com.norvarel.qukan.plugin.framework.runtime.fragment.FragmentWrapper) mPluginFragment).getPluginFragment();
    }
    return mPluginFragment;
  }
}
