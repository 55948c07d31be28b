/*
 * A lifecycle callback that also reports an int page command through setCurrentPageCmd.
 */
package com.norvarel.qkbase.view.activity.page;

import com.norvarel.qukan.lifecycle.LifecycleCallback;

public interface PageCommandProvider extends LifecycleCallback {

    int setCurrentPageCmd();
}
