/*
 * Registered as an AppInitializer service. Once the app context is ready, it routes to the
 * search-detail activity URI using that context.
 */
package com.norvarel.search;

import android.content.Context;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.spi.AppInitializer;

@QkServiceDeclare(
        api = AppInitializer.class
)
public class SearchServiceImpl implements AppInitializer {

    @Override
    public void onAppContextReady(Context app) {
        Router.build("rz_browser://com.norvarel.browserq/activity/searchDetail").go(app);
    }
}
