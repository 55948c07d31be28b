/*
 * Receives a deep link or push intent, reports it for analytics, and then either routes it now or
 * stores it for later, finishing itself on every normal path. In onCreate the stored destination
 * under DeepLinkRouter.destinationKey is cleared first. The push value is taken from the
 * "deep_link_push" extra, or from the intent's data string if that extra is empty. Push clicks are
 * reported once and tagged with has_report. If no BaseActivity is in ActivityStack, the value is
 * stored and the main screen is opened. Otherwise the value is stored when login is needed, and
 * routed when the user is logged in.
 */
package com.norvarel.browserq.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.CommonConstants;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlParamUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.deeplink.DeepLinkRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.List;

public class DepthLinkActivity extends Activity {

    /**
     * Optional override hook shared by this class's methods, which each offer their call to it
     * first.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(5379);
        TrampolineResult trampolineResult;
        // The trampoline sees the call first. Only a result that is handled and not skipped ends
        // the method early, and MethodBeat.o is called with the same id as MethodBeat.i before any
        // return.
        if (DepthLinkActivity.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(4, 1172, this, new Object[]{savedInstanceState}, void.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                MethodBeat.o(5379);
                return;
            }
        }
        Log.i("xxq", "DepthLinkActivity: ");
        // Clearing the value first means the logged-in branch, which routes without storing,
        // leaves no destination from an earlier link behind.
        SpUtils.putString(DeepLinkRouter.destinationKey, ""); //清除depth link的值
        if (this.getIntent() != null) {
            // The flag is set before super.onCreate because Activity.onCreate dispatches the
            // application's lifecycle callbacks, and they can then already see it.
            this.getIntent().putExtra("is_not_add_activity_list", true);
        }
        super.onCreate(savedInstanceState);

        String dataString = null;
        if (getIntent() != null && getIntent().getData() != null) {
            dataString = getIntent().getData().toString();
        }
        // This is a plain substring test on the whole URI, so "from" anywhere in it, such as in a
        // host or value, triggers the report.
        if (dataString != null && !TextUtils.isEmpty(dataString) &&
                dataString.contains("from")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("deep_link_string", dataString);
            // The page name comes from getCurrentPageName, which is "activity_deep_link" unless
            // the trampoline supplies another.
            DataReporter.trackMapEventByPage(getCurrentPageName(), params);
        }

        if (getIntent() != null && getIntent().hasExtra(CommonConstants.desktopShortcutKey)) {
            DataReporter.trackPairEvent("desktop_short_cut",
                    getIntent().getStringExtra(CommonConstants.desktopShortcutKey));
        }

        Bundle bundle = new Bundle();
        String deepLinkPush = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getString returns null when the key is absent, and the TextUtils.isEmpty
            // check below treats that the same as "".
            deepLinkPush = getIntent().getExtras().getString("deep_link_push");
            Log.i("DepthLinkActivity", "推送的值 : "  + deepLinkPush);
        }
        if (TextUtils.isEmpty(deepLinkPush)) {
            deepLinkPush = getIntent().getDataString();
        }
        if (deepLinkPush != null && !TextUtils.isEmpty(deepLinkPush)
                && deepLinkPush.contains(
                "push_id") && !deepLinkPush.contains("has_report")) {
            // The URI is parsed before the merge, so push_id and push_channel are read from the
            // string as it arrived.
            Uri uri = Uri.parse(deepLinkPush);

            HashMap<String, String> params = new HashMap<>();
            params.put("has_report", "1");
            deepLinkPush = UrlParamUtils.mergeQueryParams(deepLinkPush, params);
            // getQueryParameter returns null for a missing parameter, so the event map can carry a
            // null push_channel.
            String pushId = uri.getQueryParameter("push_id");
            String pushChannel = uri.getQueryParameter("push_channel");

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("push_id", pushId);
            hashMap.put("push_channel", pushChannel);
            Log.i("DepthLinkActivity" , "push_id: " + pushId + " pushChannel  " + pushChannel);
            DataReporter.trackCustomEvent("push", "click_push", "click", hashMap);

        }

        // DepthLinkActivity extends Activity and not BaseActivity, so it never counts itself as an
        // open app screen here.
        List<Activity> activityList = ActivityStack.getInstance().getActivities();

        boolean isOpen = false;
        if (activityList != null && activityList.size() > 0) {
            for (Activity ac : activityList) {
                if (ac instanceof BaseActivity) {
                    isOpen = true;
                    break;
                }
            }
        }
        // With no BaseActivity open, the value is stored before the main screen is built through
        // Router.
        if (!isOpen) {
            SpUtils.putString(DeepLinkRouter.destinationKey, deepLinkPush);
            Router.build("rz_browser" + "://com.norvarel.browserq/activity/main")
                    .with(bundle)
                    .go(this);
        } else if (getIntent().getData() != null && "1".equals(
                getIntent().getData().getQueryParameter("need_login"))
                && !UserSession.isLoggedIn(this)) {
            SpUtils.putString(DeepLinkRouter.destinationKey, deepLinkPush);
        } else {
            // Any Throwable from the login check or from routing is caught and printed, so
            // finish() below still runs.
            try {
                if (!UserSession.isLoggedIn(this, true)) {
                    SpUtils.putString(DeepLinkRouter.destinationKey, deepLinkPush);
                } else {
                    // Routes the push value chosen above.
                    DeepLinkRouter.route(this, deepLinkPush);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The activity closes right after dispatching, on every path that reaches this line.
        finish();
        MethodBeat.o(5379);
    }

    @NonNull
    public String getCurrentPageName() {
        MethodBeat.i(5380);
        TrampolineResult trampolineResult;
        if (DepthLinkActivity.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 1173, this, new Object[0], String.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                String returnValue = (String) trampolineResult.value;
                MethodBeat.o(5380);
                return returnValue;
            }
        }
        MethodBeat.o(5380);
        // Fixed page name, used as the page for the "from" link report.
        return "activity_deep_link";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // MethodBeat receives each focus change after the framework has handled it.
        MethodBeat.at(this, hasFocus);

    }
}
