/*
 * Lets a screen or web view take a status bar color string and a flag for intercepting back
 * presses.
 */
package com.norvarel.open.common.web;

public interface StatusBarHost {

    void setStatusColor(String statusColor);

    void setInterceptBack(boolean isInterceptBack);

}
