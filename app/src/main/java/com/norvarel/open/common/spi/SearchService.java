package com.norvarel.open.common.spi;

import android.content.Context;

/**
 * Opens the search screen; the same service as AppInitializer (SearchServiceImpl), which opens
 * search once the context is ready.
 */
public interface SearchService extends AppInitializer {
    default void openSearch(Context context) {
        onAppContextReady(context);
    }
}
