/*
 * Builds the fragment to show for a given activity.
 */
package com.norvarel.open.common.spi;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface ActivityFragmentFactory {

    Fragment createActivityFragment(Activity activity);
}
