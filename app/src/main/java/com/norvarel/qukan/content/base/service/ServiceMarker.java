/*
 * Declares an empty interface used as the return type of getTabFragment.
 */
package com.norvarel.qukan.content.base.service;

public interface ServiceMarker {
}
