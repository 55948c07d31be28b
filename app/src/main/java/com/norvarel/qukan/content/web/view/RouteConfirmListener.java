package com.norvarel.qukan.content.web.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.norvarel.framework.router.Router;

/**
 * The button of the alert a page shows before an in-app route: opens the route from the
 * alert's context, then closes the alert.
 */
public final class RouteConfirmListener implements DialogInterface.OnClickListener {

    /** The URL rewriter of the web view that asked for the route. */
    private final Object owner;
    private final String route;

    RouteConfirmListener(Object owner, String route) {
        this.owner = owner;
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog instanceof Dialog) {
            Router.build(route).go(((Dialog) dialog).getContext());
        }
        dialog.dismiss();
    }
}
