/*
 * Runnable that RedRainServiceImpl.reset hands to ThreadHelper.post; running it stores the
 * service's total time as the left time, unless sMethodTrampoline intercepts.
 */
package com.norvarel.browserq.spi;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class RedRainSaveTask implements Runnable {

  public static MethodTrampoline sMethodTrampoline;

  /**
   * Captured at creation; saveLeftTime reads its totalTime when the task runs, not when it is
   * posted.
   */
  private final RedRainServiceImpl service;

  RedRainSaveTask(RedRainServiceImpl service) {
    this.service = service;
  }

  @Override
  public void run() {
    MethodBeat.i(5565);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult patched = trampoline.invoke(1, 1340, this, new Object[0], void.class);
      if (patched.intercepted && !patched.passThrough) {
        MethodBeat.o(5565);
        return;
      }
    }
    service.saveLeftTime();
    MethodBeat.o(5565);
  }
}
