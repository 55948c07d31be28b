/*
 * Implements account operations for the main process by handing reads and writes to the
 * LocalAccountStore singleton. It also moves a user saved under older key-value keys into that
 * store. getInstance creates the singleton lazily and, on each call made in the main process, runs
 * migrateLegacyUser. Once the legacy keys are gone, that check returns early. Each method except
 * the constructor first offers the call to the installed trampoline, whose handled result is
 * returned instead of running the body.
 */
package com.norvarel.qukan.lib.account;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.kv.KvStoreDelegate;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class AccountManager implements Account {
    private static AccountManager instance;
    public static MethodTrampoline sMethodTrampoline;
    private List<Object> observers = new ArrayList<>();

    AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(41, 21988, null, new Object[0], AccountManager.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.AccountManager) __result__.result;
            }
        }
        if (instance == null) {
            instance = new AccountManager();
        }
        Application application = App.get();
        if (application != null) {
            if (ProcessNameUtils.isMainProcess(application)) {
                // This runs on every getInstance call in the main process, not only the first.
                // After migration the empty id or token check makes it return early.
                migrateLegacyUser(application, instance);
            }
        }
        return instance;
    }

    public static void migrateLegacyUser(Context context, AccountManager manager) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(9, 21989, null, new Object[]{context, manager}, void.class);
            if (__result__.handled && !__result__.callOriginal) {
                return;
            }
        }
        // With no context there is no key-value store to read, so there is nothing to migrate.
        if (context == null) return;
        KvStoreDelegate kvStoreDelegate = ServiceLocator.getDataSource(context).getKvStore();

        // old user info
        String userId = kvStoreDelegate.getString("key_user_id", "");
        String userToken = kvStoreDelegate.getString("key_user_token", "");

        String old = kvStoreDelegate.getString("key_user_json", "");
        UserModel userModel = null;
        // The legacy JSON key is removed as soon as it parses, even if the id or token check below
        // then stops the migration. A JsonSyntaxException leaves that key in place and userModel
        // null, so a fresh UserModel is built instead.
        try {
            if (!TextUtils.isEmpty(old)) {
                userModel = new Gson().fromJson(old, UserModel.class);
                kvStoreDelegate.remove("key_user_json");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Both id and token are required. For example, id "42" with an empty token returns here
        // and leaves both keys stored for a later getInstance call.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            return;
        }
        if (userModel == null) {
            userModel = new UserModel();
        }
        // The id and token from the separate keys overwrite whatever the legacy JSON held.
        userModel.setUserId(userId);
        userModel.setToken(userToken);

        // Removing these keys makes later migration attempts stop at the empty check above.
        kvStoreDelegate.remove("key_user_id");
        kvStoreDelegate.remove("key_user_token");

        manager.saveUser(context, userModel);
    }

    @Override
    public UserModel getUser(@NonNull Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21992, this, new Object[]{context}, UserModel.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.model.UserModel) __result__.result;
            }
        }
        // A null context returns the shared UserModel.EMPTY instead of reaching the store.
        if (context == null) {
            return UserModel.EMPTY;
        }

        Context requiredContext = requireNonNull(context,
                "context shouldn't be null");

        return LocalAccountStore.getInstance().getUser(requiredContext);
    }

    @Override
    public String getMemberId(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21993, this, new Object[]{context}, String.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (java.lang.String) __result__.result;
            }
        }
        UserModel user = getUser(context);
        // A null user maps to "0". Otherwise the member id comes from whatever getUser returned,
        // including UserModel.EMPTY when the context is null.
        return user == null ? "0" : user.getMemberId();
    }

    /**
     * LocalAccountStore both caches and persists the model. A null context is ignored without any
     * log.
     */
    public void saveUser(@NonNull Context context, UserModel userModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21994, this, new Object[]{context, userModel}, void.class);
            if (__result__.handled && !__result__.callOriginal) {
                return;
            }
        }
        if (context == null) {
            return;
        }
        Context requiredContext = requireNonNull(context, "context shouldn't be null");
        LocalAccountStore.getInstance().saveUser(requiredContext, userModel);
    }

    /**
     * Throws NullPointerException with the given message when obj is null; otherwise returns obj
     * unchanged.
     */
    private static <T> T requireNonNull(T obj, String message) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(10, 22008, null, new Object[]{obj, message}, Object.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (T) __result__.result;
            }
        }
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
