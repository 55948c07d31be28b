package com.norvarel.qukan.risk;

import java.util.ArrayList;

/**
 * Supplies the switches and the managed permission list that RiskAverseBase reads through on every
 * query.
 */
public interface RiskDataProvider {
    /**
     * 获取权限管控是否启用
     *
     * @return true 启用，false 不启用
     */
    boolean isPermissionEnable();

    /**
     * 获取应用统计数据上报是否可用
     *
     * @return true 可用，false 不可用
     */
    boolean isDataTrackerEnable();

    /**
     * 获取管理权限列表
     *
     * @return 权限列表
     */
    ArrayList<PermissionModel> getPermissions();

    /**
     * 获取隐私协议url
     *
     * @return url
     */
    String getPrivacyUrl();

    /**
     * 是否检测隐私协议
     *
     * @return 是否检测
     */
    boolean isPrivacyEnable();

    /**
     * 是否进行青少年检测
     *
     * @return 是否检测
     */
    boolean isTeenagerEnable();
}
