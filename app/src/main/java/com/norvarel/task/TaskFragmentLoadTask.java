package com.norvarel.task;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable that passes the colour fixed at construction to owner.applyStatusColor. A later change to the url
 * does not reach a task already created.
 */
public final class TaskFragmentLoadTask implements Runnable {
  public static MethodTrampoline sMethodTrampoline;

  private final TaskFragment owner;
  private final String url;

  TaskFragmentLoadTask(TaskFragment owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void run() {
    MethodBeat.i(8998);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27216, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(8998);
        return;
      }
    }

    owner.applyStatusColor(url);

    MethodBeat.o(8998);
  }
}
