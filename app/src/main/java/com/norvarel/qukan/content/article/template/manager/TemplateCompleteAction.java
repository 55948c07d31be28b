package com.norvarel.qukan.content.article.template.manager;

/**
 * Holds only the owner. Running run() resets it, as the completion step next to the load and error
 * consumers.
 */
public final class TemplateCompleteAction implements io.reactivex.functions.Action {
  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  private final WebTplManager owner;

  TemplateCompleteAction(WebTplManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16921, this, new Object[0], void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    owner.reset();
  }
}
