/*
 * Static lookup point for shared services: the default HTTP request client, the data source and
 * the account service. Each accessor first lets the static trampoline supply the object when it
 * handles the call without passing through, and otherwise forwards to the matching factory or
 * module. The class keeps no state of its own in these paths, so which instance callers get
 * depends on those factories.
 */
package com.norvarel.qukan.lib;

import android.content.Context;

import com.norvarel.framework.http.napi.AbstractHttpClient;
import com.norvarel.framework.http.napi.PreparedRequest;
import com.norvarel.qukan.lib.account.Account;
import com.norvarel.qukan.lib.account.AccountModule;
import com.norvarel.qukan.lib.datasource.DataSource2;
import com.norvarel.qukan.lib.datasource.DataSourceFactory;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    /**
     * Checked by the three accessors; getInstance reaches it through getAccountService.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final Map<String, com.norvarel.framework.core.model.Module> modules = new ConcurrentHashMap<>();

    public static PreparedRequest createHttpApi() {
        // Hot-patch hook: a patched implementation may take over this call
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21955, null, new Object[0], PreparedRequest.class);
            if (result.handled && !result.passThrough) {
                return (PreparedRequest) result.result;
            }
        }
        // Returns the framework's default prepared-request client rather than building a new one.
        return AbstractHttpClient.getDefault();
    }

    public static DataSource2 getDataSource(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21958, null, new Object[]{context}, DataSource2.class);
            if (result.handled && !result.passThrough) {
                return (DataSource2) result.result;
            }
        }
        // The context is passed straight to DataSourceFactory, which decides what instance is
        // returned.
        return DataSourceFactory.getInstance(context);
    }

    public static Account getAccountService() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21959, null, new Object[0], Account.class);
            if (result.handled && !result.passThrough) {
                return (Account) result.result;
            }
        }
        return AccountModule.getAccountService();
    }

    /** Same as {@link #getAccountService()}. */
    public static Account getInstance() {
        // Since it delegates, a trampoline result for getAccountService also decides what this
        // returns.
        return getAccountService();
    }
}
