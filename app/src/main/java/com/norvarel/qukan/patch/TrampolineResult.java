package com.norvarel.qukan.patch;

/** The answer of a {@link MethodTrampoline}. */
public class TrampolineResult extends PatchResult {

    public TrampolineResult(boolean handled, boolean callOriginal, Object value) {
        super(handled, callOriginal, value);
    }
}
