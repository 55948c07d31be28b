/*
 * Callback given the new value whenever an observable's visibility changes.
 */
package com.norvarel.qukan.content.visible;

/**
 * 可视状态 监听接口
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
