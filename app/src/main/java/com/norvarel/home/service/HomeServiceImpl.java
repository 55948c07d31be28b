/*
 * Builds home fragments through the router. createFragment targets the news route and
 * createWebFragment the short-video route; each passes the bundle to the router and casts the
 * router's result to a support Fragment, which fails with ClassCastException if the route yields
 * anything else.
 */
package com.norvarel.home.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.spi.FragmentFactory;

@QkServiceDeclare(api = FragmentFactory.class)
public class HomeServiceImpl implements FragmentFactory {
    @Override
    public Fragment createFragment(Bundle bundle, Activity activity){
        IRouter router = Router.build("rz_browser://com.norvarel.browserq/fragment/home/news");
        router.with(bundle);
        return (Fragment) router.getFragment(activity);
    }

    @Override
    public Fragment createWebFragment(Bundle bundle, Activity activity) {
        IRouter router = Router.build("rz_browser://com.norvarel.browserq/fragment/home/short_video");
        router.with(bundle);
        return (Fragment) router.getFragment(activity);
    }
}
