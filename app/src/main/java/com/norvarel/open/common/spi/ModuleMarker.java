/*
 * Declares no members and serves only as a type that classes can implement.
 */
package com.norvarel.open.common.spi;

public interface ModuleMarker {
}
