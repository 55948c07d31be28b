/*
 * Forwards clicks on the fallback image to whatever View.OnClickListener the fragment holds in its
 * clickListener field at click time, so a listener assigned after this object is created is still
 * used. Construction goes through create, and both create and onClick defer to sMethodTrampoline
 * when it is set and intercepts without requesting the original.
 */
package com.norvarel.qukan.ad.adservice;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * @Description: 将兜底图片的点击转发给 PhotoViewAdFragment 的监听器
 */

public final class FragmentClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PhotoViewAdFragment fragment;

    private FragmentClickListener(PhotoViewAdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PhotoViewAdFragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15660, null, new Object[]{fragment}, View.OnClickListener.class);
            if (result.intercepted && !result.callOriginal) {
                return (View.OnClickListener) result.returnValue;
            }
        }
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15659, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // A null listener turns the click into a no-op.
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(v);
        }
    }
}
