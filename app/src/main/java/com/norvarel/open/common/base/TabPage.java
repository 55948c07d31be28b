package com.norvarel.open.common.base;

/**
 * A page of the main tabs: told when its tab is tapped again while shown.
 */
public interface TabPage {
    default void onTabReselected() {
    }
}
