/*
 * Binds the same three ids as the TaskFragment binding, status_bar_view, refresh_task and
 * task_state, into a TaskWebFragment's fields and clears them on unbind. The constructor writes
 * straight into target without consulting the trampoline. unbind may be short-circuited by the
 * trampoline, and otherwise nulls the fields and drops target.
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

public class TaskWebFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private TaskWebFragment target;

  @UiThread
  public TaskWebFragment_ViewBinding(TaskWebFragment target, View source) {
    MethodBeat.i(9040);
    this.target = target;

    // A missing id or a view of the wrong class makes these Butterknife lookups throw
    // IllegalStateException naming the quoted field, so layout mistakes surface at bind time.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBar'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_task, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.task_state, "field 'stateView'", MultipleStatusView.class);
    MethodBeat.o(9040);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(9041);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27255, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(9041);
        return;
      }
    }
    TaskWebFragment target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(9041);
      throw illegalStateException;
    }
    // Nulling target here is what turns a second unbind into the exception above.
    this.target = null;

    target.statusBar = null;
    target.refreshLayout = null;
    target.stateView = null;

    MethodBeat.o(9041);
  }
}
