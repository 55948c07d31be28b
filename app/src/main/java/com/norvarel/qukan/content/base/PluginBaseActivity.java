/*
 * Base activity whose final onCreate and onDestroy hand off to the overridable onCreateSuper and
 * onDestroySuper. Each is guarded by a per-thread marker, so a nested call on the same thread goes
 * straight to BaseActivity's version. The marker is set before the outer call and removed in a
 * finally block, so it is cleared even when the lifecycle code throws. checkIsPlugin tells whether
 * an object's class was loaded by the same class loader as the PluginManager instance's class.
 * Every method first offers the call to sMethodTrampoline when one is set.
 */
package com.norvarel.qukan.content.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;

import com.norvarel.framework.annotation.Route;
import com.norvarel.qkbase.view.activity.BaseActivity;
import com.norvarel.qukan.plugin.PluginManager;

@Keep
public abstract class PluginBaseActivity extends BaseActivity {

  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  // 防止onCreate重入
  private ThreadLocal<Object> onCreateTl    = new ThreadLocal<>();
  /**
   * Same per-thread guard as onCreateTl, applied to onDestroy.
   */
  private ThreadLocal<Object> onDestroyTl   = new ThreadLocal<>();
  private boolean             finishedSelf;

  @CallSuper
  protected void onCreateSuper(Bundle savedInstanceState) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(4, 16991, this, new Object[] { savedInstanceState}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  final protected void onCreate(Bundle savedInstanceState) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(20, 16992, this, new Object[] { savedInstanceState}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    // 重入时直接调用父类的onCreate
    if (onCreateTl.get() != null) {
      super.onCreate(savedInstanceState);
      return;
    }
    try {
      // Any non-null value works as the marker, since only the null check is read. A nested
      // onCreate on this thread now calls super.onCreate directly instead of running onCreateSuper
      // again.
      onCreateTl.set(getClass());
      onCreateSuper(savedInstanceState);
    } finally {
      // Removing the marker in finally means a later, separate onCreate on the same thread goes
      // through onCreateSuper again.
      onCreateTl.remove();
    }
  }

  // 判断对象是否由插件框架的类加载器加载
  public static boolean checkIsPlugin(Object object) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(9, 16993, null, new Object[] { object}, boolean.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (Boolean) localTrampolineResult.result;
      }
    }
    // A null object, or a class with no ClassLoader (bootstrap), always gives false.
    ClassLoader classLoader = object == null ? null : object.getClass().getClassLoader();
    ClassLoader pmClass = PluginManager.getInstance().getClass().getClassLoader();
    // The class loaders are compared by identity, so a parent or child loader of the
    // PluginManager's loader also gives false.
    return classLoader != null && classLoader == pmClass;
  }

  @CallSuper
  protected void onDestroySuper() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(4, 16994, this, new Object[0], void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    super.onDestroy();
  }

  @Override
  protected final void onDestroy() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(20, 16995, this, new Object[0], void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    if (onDestroyTl.get() != null) {
      super.onDestroy();
      return;
    }
    try {
      onDestroyTl.set(getClass());
      // When false, the overridable onDestroySuper runs. When true, BaseActivity's superOnDestroy
      // is called directly and subclass onDestroySuper code is skipped.
      if (!finishedSelf){
        onDestroySuper();
      } else {
        super.superOnDestroy();
      }
    } finally {
      onDestroyTl.remove();
    }
  }

  private String getRouterPath() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(2, 16997, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    Class clazz = getClass();
    Route route = (Route) clazz.getAnnotation(Route.class);
    if (route != null && route.value().length > 0) {
      return route.value()[0];
    }
    return null;
  }

  private void reportBugly() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(2, 16996, this, new Object[0], void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
  }

  /**
   * Checked exception that carries only a message.
   */
  public static class CanBeIgnoredWarning extends Exception {

    public CanBeIgnoredWarning(String msg) {
      super(msg);
    }
  }

}
