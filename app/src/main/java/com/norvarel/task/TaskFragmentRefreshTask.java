package com.norvarel.task;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable that calls configWebView on the fragment it was built with. It keeps a strong reference
 * to that fragment for as long as it lives.
 */
public final class TaskFragmentRefreshTask implements Runnable {
  public static MethodTrampoline sMethodTrampoline;

  private final TaskFragment fragment;

  TaskFragmentRefreshTask(TaskFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    MethodBeat.i(8991);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27210, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(8991);
        return;
      }
    }

    fragment.configWebView();

    MethodBeat.o(8991);
  }
}
