/*
 * Supplies task fragments through the FragmentRouter interface by asking the app's router for them
 * rather than constructing them. Both methods pack task_url and home_tab_id into a Bundle and
 * attach it to a router request for a fixed rz_browser path. Each casts whatever the router builds
 * for the given activity to a support Fragment. The two methods differ only in the path, task or
 * task_web. An installed trampoline that handles the call without asking for the original supplies
 * the returned fragment instead.
 */
package com.norvarel.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.spi.FragmentRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

@QkServiceDeclare(api = FragmentRouter.class, singleton = false)
public class TaskServiceImpl implements FragmentRouter, Serializable {
  public static MethodTrampoline sMethodTrampoline;

  @Override
  public Fragment getFragment(Activity activity, @NonNull String task_url, int homeTabId) {
    MethodBeat.i(9002);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      // The int is boxed so it fits the Object argument array handed to the trampoline, and the
      // result is cast back to Fragment.
      TrampolineResult invoke = methodTrampoline.invoke(1, 27219, this, new Object[]{activity, task_url, new Integer(homeTabId)}, Fragment.class);
      if (invoke.handled && !invoke.callOriginal) {
        Fragment fragment = (Fragment) invoke.result;
        MethodBeat.o(9002);
        return fragment;
      }
    }
    Bundle bundle = new Bundle();
    bundle.putString("task_url", task_url);
    bundle.putInt("home_tab_id", homeTabId);

    IRouter iRouter = Router.build("rz_browser://com.norvarel.browserq/fragment/home/task");
    iRouter.with(bundle);
    // The cast throws ClassCastException if the route resolves to something other than a support
    // Fragment, while a null from the router passes through and is returned as is.
    Fragment fragment2 = (Fragment) iRouter.getFragment(activity);
    MethodBeat.o(9002);
    return fragment2;
  }

  @Override
  public Fragment getWebFragment(Activity activity, @NonNull String task_url, int homeTabId) {
    MethodBeat.i(9003);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27220, this, new Object[]{activity, task_url, new Integer(homeTabId)}, Fragment.class);
      if (invoke.handled && !invoke.callOriginal) {
        Fragment fragment = (Fragment) invoke.result;
        MethodBeat.o(9003);
        return fragment;
      }
    }
    Bundle bundle = new Bundle();
    bundle.putString("task_url", task_url);
    bundle.putInt("home_tab_id", homeTabId);

    IRouter iRouter = Router.build("rz_browser://com.norvarel.browserq/fragment/home/task_web");
    iRouter.with(bundle);
    Fragment fragment2 = (Fragment) iRouter.getFragment(activity);
    MethodBeat.o(9003);
    return fragment2;
  }
}
