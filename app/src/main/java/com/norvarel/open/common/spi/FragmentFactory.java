/*
 * Creates fragments from a Bundle and an activity, either a regular fragment or a web fragment.
 */
package com.norvarel.open.common.spi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FragmentFactory {

    Fragment createFragment(Bundle bundle, Activity baseActivity);

    Fragment createWebFragment(Bundle bundle, Activity baseActivity);

}
