/*
 * Holds a rounded view's four corner radii as the eight-value array that Path.addRoundRect takes,
 * as an x and y pair for top-left, top-right, bottom-right and bottom-left. The array is filled
 * from styled attributes in the constructor or later by setRadii. getRadii and setRadii first
 * offer the call to the static sMethodTrampoline, and when its result is supported and not
 * default, that result replaces the body.
 */
package com.norvarel.qkui.view;

import android.content.res.TypedArray;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CornerRadii {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Starts all zero, so square corners remain when no radius attribute is set or when the
     * trampoline takes over the constructor's setRadii call.
     */
    private float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    CornerRadii(TypedArray a) {
        MethodBeat.i(8764);
        // Dimensions are cast to int, so fractions are dropped: 4.7px becomes 4.
        int radius = (int) a.getDimension(R.styleable.QkLinearLayout_view_radius, 0F);
        int radiusLT = (int) a.getDimension(R.styleable.QkLinearLayout_view_radius_LT, 0F);
        int radiusLB = (int) a.getDimension(R.styleable.QkLinearLayout_view_radius_LB, 0F);
        int radiusRT = (int) a.getDimension(R.styleable.QkLinearLayout_view_radius_RT, 0F);
        int radiusRB = (int) a.getDimension(R.styleable.QkLinearLayout_view_radius_RB, 0F);
        // A positive overall radius overrides the per-corner ones. With radius 0, LT 4 and RB 6,
        // the array becomes {4,4,0,0,6,6,0,0}.
        if (radius > 0) {
            setRadii(radius, radius, radius, radius);
        } else {
            setRadii(radiusLT, radiusRT, radiusRB, radiusLB);
        }
        MethodBeat.o(8764);
    }

    public float[] getRadii() {
        MethodBeat.i(8763);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13241, this, new Object[0], float[].class);
            if (invoke.isSupported && !invoke.isDefault) {
                float[] fArr = (float[]) invoke.value;
                MethodBeat.o(8763);
                return fArr;
            }
        }
        // Returns the field itself, so later setRadii writes show through to any caller holding
        // it.
        float[] fArr2 = this.radii;
        MethodBeat.o(8763);
        return fArr2;
    }

    public void setRadii(float lt, float rt, float rb, float lb) {
        MethodBeat.i(8765);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13243, this, new Object[]{new Float(lt), new Float(rt), new Float(rb), new Float(lb)}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8765);
                return;
            }
        }
        // Each corner value fills both its x and y slots, so corners are circular arcs, never
        // elliptical.
        radii[0] = lt;
        radii[1] = lt;
        radii[2] = rt;
        radii[3] = rt;
        radii[4] = rb;
        radii[5] = rb;
        radii[6] = lb;
        radii[7] = lb;
        MethodBeat.o(8765);
    }
}
