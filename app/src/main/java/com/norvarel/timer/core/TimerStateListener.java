package com.norvarel.timer.core;

/**
 * 定时器view的一些状态监听接口
 *
 */

public interface TimerStateListener {
    /**
     * 定时器view 切换可见状态
     * @param visible true 可见 false 不可见
     */
    void onVisibilityChanged(boolean visible, boolean isAni);

    /**
     * 主动展示出时
     */
    void onShow();

    /**
     * 主动隐藏时
     */
    void onHide();

    /**
     * 消失
     */
    void onDismissed();


    /**
     * Takes no arguments, unlike onVisibilityChanged, which also passes isAni.
     */
    void onRefresh();

}
