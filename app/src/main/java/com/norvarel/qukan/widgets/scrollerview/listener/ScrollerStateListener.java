/*
 * Callbacks for a scroller reaching the top, scrolling, and changes to its enabled state.
 */
package com.norvarel.qukan.widgets.scrollerview.listener;

public interface ScrollerStateListener {
  void onTopReached();
  void onScrolled(int i);
  void onEnabledChanged(boolean b);
}
