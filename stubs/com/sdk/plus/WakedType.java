// Stand-in for the "sdk.plus" wake-up SDK (com.sdk.plus), which is not on the class path.
package com.sdk.plus;

/** How the app was woken: by starting EnhActivity, binding or starting EnhService, or another way. */
public enum WakedType {
    FROM_ACTIVITY,
    FORM_BIND_SERVICE,
    FROM_START_SERVICE,
    FROM_OTHERS
}
