/*
 * Callback for reaching the bottom of a scroller; showing the scroll bar fires the same callback
 * by default.
 */
package com.norvarel.qukan.widgets.scrollerview.listener;

public interface ScrollerBottomListener {
  void onBottomReached();

  /** Same as {@link #onBottomReached()}. */
  default void onScrollBarShow() {
    onBottomReached();
  }
}
