/*
 * Turns raw sensor degrees into one of three orientation codes and notifies a callback only when
 * the code differs from the one last reported. The last code is kept in lastOrientation, so
 * repeated readings inside one sector cause no callback.
 */
package com.norvarel.qukan.content.base.utils;

import android.content.Context;
import android.view.OrientationEventListener;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ScreenOrientationListener extends OrientationEventListener {
    public static MethodTrampoline sMethodTrampoline;

    private int orientation;

    private int lastOrientation;
    private OnOrientationChangedListener callback;

    @Override
    public void onOrientationChanged(int orientati) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17109, this, new Object[]{new Integer(orientati)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // -1 is OrientationEventListener's value for an unknown orientation, such as a device
        // lying flat; it is ignored rather than mapped.
        if (orientati == -1) return;
        // 传感器角度映射为屏幕方向：8 反向横屏，0 横屏，1 竖屏
        if (orientati > 45 && orientati <= 180) {
            orientation = 8;
        } else if (orientati > 180 && orientati < 315) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        // lastOrientation starts at 0, so a first reading between 181 and 314 produces no
        // callback.
        if (orientation == lastOrientation) return;
        lastOrientation = orientation;
        if (callback != null) {
            callback.onOrientationChanged(orientation);
        }
    }



    protected ScreenOrientationListener(Context context) {
        super(context);
    }

    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }
}
