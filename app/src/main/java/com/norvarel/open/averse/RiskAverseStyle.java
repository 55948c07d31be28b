/*
 * Holds the permission dialog's look: a color resource, a drawable resource and where the close
 * icon goes. This class offers only getters. Unless assigned, both resource ids stay 0 and the
 * close icon defaults to BOTTOM.
 */
package com.norvarel.open.averse;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class RiskAverseStyle {
    /**
     * 权限对话框样式
     */
    @ColorRes
    private int colorRes;
    @DrawableRes
    private int drawableRes;

    public enum CloseLayoutMode {
        /**
         * 将关闭图标放在顶部
         */
        TOP,
        /**
         * 将关闭图标放在底部
         */
        BOTTOM
    }

    /**
     * 权限对话框关闭图标显示模式
     */
    private CloseLayoutMode closeLayout = CloseLayoutMode.BOTTOM;

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    public CloseLayoutMode getCloseLayout() {
        return closeLayout;
    }
}
