/*
 * Contract a dialog uses to report that the user refused or confirmed.
 */
package com.norvarel.open.averse.callback;

public interface AverseCallback {
    /**
     * 用户拒绝或关闭弹框
     */
    void onRefuse();

    /**
     * 用户点击，确认了弹框操作
     */
    void onClick(int code);
}
