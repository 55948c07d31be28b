/*
 * Runnable that BottomView posts to its image view; when run, it calls refreshImage on the view it
 * was created with, unless sMethodTrampoline intercepts the call first.
 */
package com.norvarel.browserq.main.view;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class BottomViewImageRefresher implements Runnable {

  public static MethodTrampoline sMethodTrampoline;

  /**
   * Held until the task runs, so the posted task keeps the view reachable.
   */
  private final BottomView view;

  BottomViewImageRefresher(BottomView view) {
    this.view = view;
  }

  @Override
  public void run() {
    MethodBeat.i(5553);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult patched = trampoline.invoke(1, 1330, this, new Object[0], void.class);
      if (patched.intercepted && !patched.passThrough) {
        MethodBeat.o(5553);
        return;
      }
    }
    view.refreshImage();
    MethodBeat.o(5553);
  }
}
