/*
 * Callback that receives the home tab model after a request delivers it.
 */
package com.norvarel.browserq.main.tab;

public interface HomeTabListener {

    /**
     * tabs 数据更新回调
     */
    void onTabsLoaded(HomeTabModel model);

}
