/*
 * Shared delete-button listener for LiveCardHolder. After the trampoline check it calls
 * LiveCardHolder.findActivity, whose body is empty, so a tap has no effect.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 底部栏删除按钮的点击处理，不做任何操作
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A single shared instance; the private constructor prevents others from being created.
     */
    static final View.OnClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {}

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18129, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        LiveCardHolder.findActivity(v);
    }
}
