/*
 * A single refresh method for anything whose content can be reloaded.
 */
package com.norvarel.open.common.spi;

public interface Refreshable {

    void refresh();
}
