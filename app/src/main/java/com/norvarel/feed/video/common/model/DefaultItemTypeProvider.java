/*
 * MultiItemEntity whose item type is 0 unless a static MethodTrampoline intercepts getItemType and
 * supplies its own integer. An adapter that groups entries by type therefore puts every plain
 * instance under type 0.
 */
package com.norvarel.feed.video.common.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DefaultItemTypeProvider implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public int getItemType() {
        MethodBeat.i(6214);
        MethodTrampoline sMethodTrampoline = DefaultItemTypeProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1962, this, new Object[0], int.class);
            if (result.intercepted && !result.proceed) {
                // The supplied value is unboxed to int, so a null or non-Integer value here throws
                // instead of falling back to 0.
                int intValue = (Integer) result.value;
                MethodBeat.o(6214);
                return intValue;
            }
        }
        int i = 0;
        MethodBeat.o(6214);
        return i;
    }
}
