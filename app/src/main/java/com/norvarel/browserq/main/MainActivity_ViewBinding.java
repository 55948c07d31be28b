/*
 * Binds MainActivity's layout views into its fields, routes two of them to MainActivity.onClick,
 * and undoes all of it on unbind. The constructor looks each view up in the source view. It also
 * keeps the task image and red-rain frame views locally, so unbind can detach their click
 * listeners. unbind clears the target link first, nulls every bound field and listener, and
 * refuses to run a second time. Only unbind and the two click handlers consult their static
 * sMethodTrampoline; the constructor does not.
 */
package com.norvarel.browserq.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.browserq.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class MainActivity_ViewBinding implements Unbinder {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Non-null between construction and unbind; null marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Kept so that unbind can remove the listeners that hold a reference to the activity.
     */
    private View mainTabTaskImgView;
    private View flRedRainView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        MethodBeat.i(5524);
        this.target = target;

        // Required lookups throw when an id is missing from the source, and the quoted description
        // names the field in that error.
        target.flHomeContent = Utils.findRequiredViewAsType(source, R.id.fl_home_content, "field 'flHomeContent'", FrameLayout.class);
        target.mainBottomDivider = Utils.findRequiredView(source, R.id.main_bottom_divider, "field 'mainBottomDivider'");
        target.mainBottomLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'mainBottomLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.main_tab_task_img, "field 'mainTabTaskImg' and method 'onClick'");
        // castView checks that the view already found is a NetworkImageView, and it throws
        // otherwise, naming the field.
        target.mainTabTaskImg = Utils.castView(view, R.id.main_tab_task_img, "field 'mainTabTaskImg'", NetworkImageView.class);
        mainTabTaskImgView = view;
        // Debounced so that a burst of clicks reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(5526);
                if (sMethodTrampoline != null) {
                    TrampolineResult tr = sMethodTrampoline.invoke(1, 1310, this, new Object[]{v}, void.class);
                    if (tr.intercepted && !tr.callOriginal) {
                        MethodBeat.o(5526);
                        return;
                    }
                }
                // Both bound views share target.onClick, and the clicked view is passed through as
                // v.
                target.onClick(v);
                MethodBeat.o(5526);
            }
        });
        target.startContent = Utils.findRequiredViewAsType(source, R.id.fl_start_content, "field 'startContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_red_rain, "field 'flRedRain' and method 'onClick'");
        target.flRedRain = Utils.castView(view, R.id.fl_red_rain, "field 'flRedRain'", FrameLayout.class);
        flRedRainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View v) {
                MethodBeat.i(5527);
                if (sMethodTrampoline != null) {
                    TrampolineResult tr = sMethodTrampoline.invoke(1, 1311, this, new Object[]{v}, void.class);
                    if (tr.intercepted && !tr.callOriginal) {
                        MethodBeat.o(5527);
                        return;
                    }
                }
                target.onClick(v);
                MethodBeat.o(5527);
            }
        });
        target.imgMainRedRain = Utils.findRequiredViewAsType(source, R.id.img_main_red_rain, "field 'imgMainRedRain'", LottieAnimationView.class);
        target.tvRedRainTime = Utils.findRequiredViewAsType(source, R.id.tv_red_rain_time, "field 'tvRedRainTime'", QkTextView.class);
        target.imgOpenRedRain = Utils.findRequiredViewAsType(source, R.id.img_open_red_rain, "field 'imgOpenRedRain'", NetworkImageView.class);
        MethodBeat.o(5524);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(5525);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1309, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5525);
                return;
            }
        }
        // Read into a local before the field is cleared, so the fields below can still be nulled.
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind throws; MethodBeat.o runs first so the i and o calls stay paired.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(5525);
            throw e;
        }
        this.target = null;

        target.flHomeContent = null;
        target.mainBottomDivider = null;
        target.mainBottomLayout = null;
        target.mainTabTaskImg = null;
        target.startContent = null;
        target.flRedRain = null;
        target.imgMainRedRain = null;
        target.tvRedRainTime = null;
        target.imgOpenRedRain = null;

        // Removing the listeners drops their hold on the activity through the captured target.
        mainTabTaskImgView.setOnClickListener(null);
        mainTabTaskImgView = null;
        flRedRainView.setOnClickListener(null);
        flRedRainView = null;

        MethodBeat.o(5525);
    }
}
