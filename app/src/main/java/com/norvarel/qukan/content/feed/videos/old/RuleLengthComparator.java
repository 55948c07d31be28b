/*
 * Sorts video rule entries by ascending minimum length through VideoReadReward.compareByMinLength,
 * using one shared instance that the rule matcher passes to Collections.sort. When
 * sMethodTrampoline is set and reports an interception without proceeding, its integer result is
 * returned instead.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.content.model.VideoRuleConfigModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Comparator;

public final class RuleLengthComparator
        implements Comparator {
    public static MethodTrampoline sMethodTrampoline;
    static final Comparator INSTANCE = new RuleLengthComparator();

    private RuleLengthComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        MethodTrampoline trampoline = RuleLengthComparator.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 19191, this, new Object[]{a, b}, int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // Both arguments are cast, so anything other than an ItemEntity throws ClassCastException.
        return VideoReadReward.compareByMinLength((VideoRuleConfigModel.ItemEntity) a,
                (VideoRuleConfigModel.ItemEntity) b);
    }
}
