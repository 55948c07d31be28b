/*
 * RxJava error callback that hands a template failure back to the owning WebTplManager through
 * onTemplateError, together with the key and PerfTracker captured at construction.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.PerfTracker;

public final class TemplateErrorConsumer implements io.reactivex.functions.Consumer {
  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  private final WebTplManager owner;
  private final String key;
  private final PerfTracker   template;

  TemplateErrorConsumer(WebTplManager owner, String key, PerfTracker template) {
    this.owner = owner;
    this.key = key;
    this.template = template;
  }

  @Override
  public void accept(Object value) throws Exception {
    // When sMethodTrampoline is set, it sees the call first, and the body runs only if the
    // trampoline does not report an intercepted, non-pass-through result.
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16920, this, new Object[] { value}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    owner.onTemplateError(key, template, (Throwable) value);
  }
}
