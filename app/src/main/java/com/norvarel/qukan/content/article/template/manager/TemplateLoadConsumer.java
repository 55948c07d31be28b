/*
 * RxJava success callback that casts each emitted value to TemplateResult and passes it, with the
 * PerfTracker captured at construction, to the owning WebTplManager's onTemplateLoaded.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.article.template.PerfTracker;

public final class TemplateLoadConsumer implements io.reactivex.functions.Consumer {
  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  private final WebTplManager owner;
  private final PerfTracker   template;

  TemplateLoadConsumer(WebTplManager owner, PerfTracker template) {
    this.owner = owner;
    this.template = template;
  }

  @Override
  public void accept(Object value) throws Exception {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16919, this, new Object[] { value}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    // The cast throws ClassCastException if the stream emits anything other than a TemplateResult,
    // and that exception leaves accept through its throws Exception clause.
    owner.onTemplateLoaded(template, (TemplateResult) value);
  }
}
