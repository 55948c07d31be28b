package com.norvarel.open.qbase.qapp;

/**
 * What the app gives the web container (QApp) at start.
 */
public interface QAppProvider {
    /** JSON with the app's id, name and version, handed to pages. */
    String getBusinessParams();

    /** A page address that replaces the container's default one; "" for none. */
    String getCustomUrl();

    /** The business API host pages call; "" for the default. */
    String getBusinessApi();
}
