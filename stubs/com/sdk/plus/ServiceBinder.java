// Stand-in for the "sdk.plus" wake-up SDK (com.sdk.plus), which is not on the class path.
package com.sdk.plus;

import android.os.Binder;

/** The binder EnhService hands to whoever binds it. */
public abstract class ServiceBinder extends Binder {
}
