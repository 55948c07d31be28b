/*
 * Holds a rectangle as four public double bounds. AreaCalculator reads left and right as x and
 * bottom and top as y, with bottom as the lower y.
 */
package cn.com.pridevel.mobile.tracking.viewability.origin.area;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 由 left、bottom、right、top 四个坐标表示的矩形。
 */

public class Rect2 {

    public double left;
    public double bottom;
    public double right;
    public double top;

    public Rect2() {
    }

    @Override
    public String toString() {
        MethodBeat.i(225);
        String rrString = "(" + left + "," + bottom + "," + right + "," + top + ")";
        MethodBeat.o(225);
        return rrString;
    }
}
