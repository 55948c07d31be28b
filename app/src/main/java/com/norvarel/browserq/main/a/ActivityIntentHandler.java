/*
 * Contract for handlers that act on an activity's intent bundle and return a boolean.
 */
package com.norvarel.browserq.main.a;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityIntentHandler {

    /**
     * 处理跳转信息
     */
    boolean handleIntent(Activity activity, Bundle data);

}
