/*
 * Binds three views of a TaskFragment layout into the fragment's fields and later clears them. The
 * constructor looks each view up by id in source and assigns it straight into target, so those
 * fields must be reachable from this class in the same package. unbind nulls them again and drops
 * its reference to target. Only unbind consults the trampoline; the constructor always runs its
 * lookups.
 */
package com.norvarel.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.open.common.view.MultipleStatusView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    MethodBeat.i(8999);
    this.target = target;

    // Butterknife's required lookups throw IllegalStateException naming the quoted field when the
    // id is absent, so a broken layout fails here at bind time.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBar'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_task, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.task_state, "field 'stateView'", MultipleStatusView.class);
    MethodBeat.o(8999);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(9000);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27217, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(9000);
        return;
      }
    }
    TaskFragment target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(9000);
      throw illegalStateException;
    }
    // Clearing target before the fields is what makes any later unbind reach the exception above.
    this.target = null;

    target.statusBar = null;
    target.refreshLayout = null;
    target.stateView = null;

    MethodBeat.o(9000);
  }
}
