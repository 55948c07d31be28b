/*
 * Callback consulted when a page closes, answering with a boolean result.
 */
package com.norvarel.framework.web.bridge.basic;

public interface ClosePageListener {

    boolean onClose();
}
