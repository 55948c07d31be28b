package com.norvarel.open.qbase;

import android.app.Application;

/**
 * Base of the app's Application. The build runs without multidex, so this adds nothing to
 * Application itself.
 */
public class MultiDexApplication extends Application {
}
