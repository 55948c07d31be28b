/*
 * A Runnable that captures a fragment and a list position when it is built, and when run asks the
 * fragment to update the item at that position.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class FragmentPositionRunnable implements Runnable {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;
    private final int position;

    FragmentPositionRunnable(NewsTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            // An empty argument array is passed because run takes no parameters. The captured
            // position stays in the fields, which the trampoline can reach through this.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16500, this, new Object[0], Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        fragment.updateItemAt(position);
    }
}
