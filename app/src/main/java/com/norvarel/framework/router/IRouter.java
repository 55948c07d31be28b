package com.norvarel.framework.router;

import android.content.Context;
import android.os.Bundle;

/** A route being built: its arguments, then where to open it. See {@link Router#build(String)}. */
public interface IRouter {
    IRouter with(Bundle bundle);

    IRouter with(String key, Object value);

    IRouter requestCode(int requestCode);

    /** Opens the activity of the route from a context (an Activity, or any context). */
    boolean go(Context context);

    /** Opens the activity of the route from a support fragment (results come back to it). */
    boolean go(android.support.v4.app.Fragment fragment);

    /** Creates the fragment of the route with the arguments given; null if the route has none. */
    Object getFragment(Object context);
}
