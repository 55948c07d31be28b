/*
 * Orders reading-reward rules by ascending videoLengthMin for the sort in applyRule, through one
 * shared instance behind a private constructor. compare casts both arguments to
 * VideoRuleConfigModel.ItemEntity and defers to AutoPlayController.compareRuleLength, unless the
 * static trampoline intercepts the call.
 */
package com.norvarel.qukan.content.videodetail.listener;

import com.norvarel.qukan.content.model.VideoRuleConfigModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Comparator;

/**
 * @description 视频阅读奖励规则按最短时长由短到长排序
 */
public final class VideoLengthComparator implements Comparator
{

    public static MethodTrampoline sMethodTrampoline;
    static final Comparator BY_VIDEO_LENGTH = new VideoLengthComparator();

    private VideoLengthComparator()
    {
    }

    @Override
    public int compare(Object first, Object second)
    {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 21387, this, new Object[]{first, second}, Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (Integer) invoke.result;
            }
        }
        // Any other element type throws ClassCastException here.
        return AutoPlayController.compareRuleLength((VideoRuleConfigModel.ItemEntity) first, (VideoRuleConfigModel.ItemEntity) second);
    }
}
