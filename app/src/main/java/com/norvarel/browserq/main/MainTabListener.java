/*
 * Receives the loaded HomeTabModel through HomeTabListener and passes it to
 * MainActivity.applyHomeTabModel, unless its static sMethodTrampoline intercepts.
 */
package com.norvarel.browserq.main;

import com.norvarel.browserq.main.tab.HomeTabListener;
import com.norvarel.browserq.main.tab.HomeTabModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainTabListener implements HomeTabListener {

    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    /**
     * Only the activity passed in at construction ever receives the models.
     */
    MainTabListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onTabsLoaded(HomeTabModel model) {
        MethodBeat.i(5493);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1282, this, new Object[]{model}, void.class);
            // When the call is intercepted without the original, the model never reaches the
            // activity, and MethodBeat.o still closes the pair.
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5493);
                return;
            }
        }
        activity.applyHomeTabModel(model);
        MethodBeat.o(5493);
    }
}
