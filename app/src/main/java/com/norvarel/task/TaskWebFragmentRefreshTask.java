package com.norvarel.task;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable that calls configWebView on the web fragment it holds. The fragment is referenced
 * strongly until the runnable is dropped.
 */
public final class TaskWebFragmentRefreshTask implements Runnable {
  public static MethodTrampoline sMethodTrampoline;

  private final TaskWebFragment fragment;

  TaskWebFragmentRefreshTask(TaskWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    MethodBeat.i(9032);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27248, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(9032);
        return;
      }
    }

    fragment.configWebView();

    MethodBeat.o(9032);
  }
}
