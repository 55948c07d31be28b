/*
 * Holds process-wide guest state as a lazily built singleton with a default navigation tab list,
 * and looks up the current user's id. getUserId goes through ServiceLocator's account data source
 * and turns a null context or a missing user model into an empty string.
 */
package com.norvarel.qukan.guest;

import android.content.Context;

import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class GuestManager {

    public String userId = "";

    public List<String> navigationTabs;

    /**
     * Starts the tab list with red_dot_navigation and then my, in that order.
     */
    public GuestManager() {
        navigationTabs = new ArrayList<>();
        navigationTabs.add("red_dot_navigation");
        navigationTabs.add("my");
    }

    /**
     * The holder class is loaded on the first getInstance call, so INSTANCE is created lazily and
     * only once, under the JVM's class initialization lock.
     */
    private static class SingletonHolder {
        public static final GuestManager INSTANCE = new GuestManager();
    }

    public static GuestManager getInstance() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21741, null, new Object[0], GuestManager.class);
            if (invoke.patched && !invoke.passThrough) {
                return (GuestManager) invoke.result;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    public String getUserId(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21746, this, new Object[]{context}, String.class);
            if (invoke.patched && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        if (context == null) {
            return "";
        }
        UserModel model = ServiceLocator.getAccountService().getDataSource(context);
        if (model == null) {
            return "";
        }
        return model.getUserId();
    }

    public static MethodTrampoline sMethodTrampoline;

}
