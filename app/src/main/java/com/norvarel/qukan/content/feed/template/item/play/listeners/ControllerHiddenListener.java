/*
 * Forwards hidden-state changes from one BaseVideoController to a HiddenChangeController, together
 * with the controller it was built with. A static hook, when set, can take the call first and skip
 * the forwarding.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;

public final class ControllerHiddenListener implements BaseVideoController.OnHiddenChangeListener {
    /**
     * When non-null, this hook gets the call first; forwarding is skipped only when the result is
     * intercepted and callOriginal is false.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final HiddenChangeController owner;
    private final BaseVideoController controller;

    ControllerHiddenListener(HiddenChangeController owner, BaseVideoController controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18456, this, new Object[]{new Boolean(hidden)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // The owner clears this listener from the controller and binds again only when hidden is
        // true.
        owner.onHiddenChange(controller, hidden);
    }
}
