/*
 * An RxJava Action that calls the fragment's reset when run, after first offering the call to the
 * static hook. MethodBeat entry and exit calls wrap it.
 */
package com.norvarel.home;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Action;

public final class SearchTabReloadAction implements Action {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Held for the action's whole lifetime, so the fragment stays reachable for as long as the
     * action does.
     */
    private final SearchTabFragment fragment;

    SearchTabReloadAction(SearchTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MethodBeat.i(7250);
        MethodTrampoline sMethodTrampoline = SearchTabReloadAction.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6730, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(7250);
                return;
            }
        }
        // reset runs on whichever thread the Rx chain calls the action from.
        fragment.reset();
        MethodBeat.o(7250);
    }
}
