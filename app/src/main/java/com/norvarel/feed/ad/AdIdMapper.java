/*
 * RxJava mapping function that turns each Long from a stream into the value
 * AdDialog.countdownValue computes for the stored adType. A set hot-patch hook that handles the
 * call supplies the result instead.
 */
package com.norvarel.feed.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Function;

public final class AdIdMapper implements Function<Long, Object> {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;
    private final int adType;

    AdIdMapper(int adType) {
        this.adType = adType;
    }

    @Override
    public Object apply(Long aLong) throws Exception {
        MethodBeat.i(5780);
        MethodTrampoline sMethodTrampoline = AdIdMapper.sMethodTrampoline;
        TrampolineResult patchResult;
        Object value;
        // The assignment inside the condition happens only when the hook is non-null; a handled
        // result without callOriginal is returned as is, otherwise countdownValue runs.
        if (sMethodTrampoline != null && (patchResult = sMethodTrampoline.invoke(1, 1488, this, new Object[]{aLong}, Object.class)).handled
                && !patchResult.callOriginal) {
            value = (Object) patchResult.result;
        } else {
            value = AdDialog.countdownValue(adType, aLong);
        }
        MethodBeat.o(5780);
        return value;
    }
}
