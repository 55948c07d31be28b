/*
 * Deferred call that hands the string fixed at construction to owner.setStatusBarColor when run.
 * An installed trampoline that handles the run first, without requesting the original body, skips
 * that call.
 */
package com.norvarel.task;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Runnable that applies the colour captured at construction through owner.setStatusBarColor. The
 * colour cannot change after the task is built.
 */
public final class TaskWebFragmentLoadTask implements Runnable {
  public static MethodTrampoline sMethodTrampoline;

  private final TaskWebFragment owner;
  private final String url;

  TaskWebFragmentLoadTask(TaskWebFragment owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void run() {
    MethodBeat.i(9039);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27254, this, new Object[0], void.class);
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(9039);
        return;
      }
    }

    // owner is held strongly until this runnable is dropped, and url is passed through unchanged,
    // null included.
    owner.setStatusBarColor(url);

    MethodBeat.o(9039);
  }
}
