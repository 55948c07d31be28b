package com.norvarel.open.averse;

import com.norvarel.open.averse.data.PermissionItem;

import java.util.ArrayList;

/**
 * Supplies the switch, mode, risk items and style that RiskAverseBase forwards.
 */
public interface RiskAverseProvider {

    /**
     * 开关信号
     * @return true 开启，false 关闭
     */
    boolean isEnabled();

    /**
     * 拦截模式
     * @return true 拦截，false 不拦截
     */
    boolean isStrictMode();

    /**
     * 提供具体权限
     */
    ArrayList<PermissionItem> getRiskItems();

    /**
     * 对话框样式
     */
    RiskAverseStyle getStyle();
}
