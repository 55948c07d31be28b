/*
 * Registered as the singleton HomeTabService; setTabId overwrites one int field, so only the
 * latest tab id is kept.
 */
package com.norvarel.open.common.spi.impl;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.spi.HomeTabService;

@QkServiceDeclare(api = HomeTabService.class, singleton = true)
public class HomeTabServiceImpl implements HomeTabService {

    private int tabId;

    @Override
    public void setTabId(int tab) {
        this.tabId = tab;
    }
}
