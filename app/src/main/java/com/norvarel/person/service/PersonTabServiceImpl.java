package com.norvarel.person.service;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.spi.ActivityFragmentFactory;
import com.norvarel.open.common.start.ReviewBlockSwitch;

/**
 * The main screen's "my" tab: the full user centre, or the pure one while the review block is on.
 */
@QkServiceDeclare(api = ActivityFragmentFactory.class, singleton = true)
public class PersonTabServiceImpl implements ActivityFragmentFactory {

    @Override
    public Fragment createActivityFragment(Activity activity) {
        String route = ReviewBlockSwitch.getInstance().isReviewBlocked()
                ? "rz_browser://com.norvarel.browserq/fragment/home/my_pure"
                : "rz_browser://com.norvarel.browserq/fragment/home/my";
        return (Fragment) Router.build(route).getFragment(activity);
    }
}
