/*
 * Base for objects that report a visibility flag to listeners; subclasses compute the value and
 * call notifyVisibilityChanged when it changes.
 */
package com.norvarel.qukan.content.visible;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * 可视状态 抽象类
 */
public abstract class VisibilityObservable {

    public static MethodTrampoline sMethodTrampoline;

    private List<VisibilityListener> listeners;

    protected void notifyVisibilityChanged(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 21483, this, new Object[]{visible}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        if (listeners != null) {
            // Walks from the last index to the first, so later listeners hear first, and a
            // listener that removes itself during its callback does not cause another to be
            // skipped.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onVisibilityChanged(visible);
            }
        }
    }
}
