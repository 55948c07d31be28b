/*
 * Supplies a fragment for a given activity, with the same signature as ActivityFragmentFactory.
 */
package com.norvarel.open.common.spi;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface ActivityFragmentProvider {

    Fragment createActivityFragment(Activity activity);
}
