/*
 * Callback that receives a Context once the application context is ready.
 */
package com.norvarel.open.common.spi;

import android.content.Context;

public interface AppInitializer {

    void onAppContextReady(Context context);
}
