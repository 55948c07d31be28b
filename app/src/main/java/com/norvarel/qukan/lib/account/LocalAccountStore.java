/*
 * Keeps the current user for this process in two places: a JSON copy in the key-value store under
 * one key, and an in-memory cachedUser that readers use after the first load. getUser takes the
 * read lock and, on a cache miss, a monitor so that only one thread parses the stored JSON.
 * saveUser takes the write lock, so a writer excludes readers and other writers. Sensitive data is
 * held decrypted in the cache and encrypted in the stored JSON through CryptoUtils. saveUser calls
 * getUser through fillUid while holding the write lock, which ReentrantReadWriteLock permits
 * because the holder of the write lock may also take the read lock.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarel.framework.core.security.CryptoUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.datasource.kv.KvStoreDelegate;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocalAccountStore {
    private static LocalAccountStore instance;
    public static MethodTrampoline sMethodTrampoline;
    private static final Map<Class<?>, Class<?>> boxedTypes = new HashMap<>();
    private final Object lock = new Object();
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
    /**
     * The field is volatile so the unlocked null check in getUser sees a value published by
     * another thread. Null means not loaded yet.
     */
    private volatile UserModel cachedUser;

    static {
        boxedTypes.put(Boolean.TYPE, Boolean.class);
        boxedTypes.put(Byte.TYPE, Byte.class);
        boxedTypes.put(Character.TYPE, Character.class);
        boxedTypes.put(Double.TYPE, Double.class);
        boxedTypes.put(Float.TYPE, Float.class);
        boxedTypes.put(Integer.TYPE, Integer.class);
        boxedTypes.put(Long.TYPE, Long.class);
        boxedTypes.put(Short.TYPE, Short.class);
        boxedTypes.put(Void.TYPE, Void.class);
    }

    LocalAccountStore() {
    }

    public static synchronized LocalAccountStore getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(41, 22036, null, new Object[0], LocalAccountStore.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.LocalAccountStore) __result__.result;
            }
        }
        if (instance == null) {
            instance = new LocalAccountStore();
        }
        return instance;
    }

    public UserModel getUser(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22037, this, new Object[]{context}, UserModel.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.model.UserModel) __result__.result;
            }
        }
        this.readLock.lock();

        // This is the result returned for a missing context or when no JSON is stored.
        UserModel userModel = UserModel.EMPTY;

        try {
            if (!this.hasContext(context)) {
                return userModel;
            }
            // Double-checked loading: the outer test skips the monitor once the cache is filled,
            // and the inner test stops two readers from both parsing.
            if (cachedUser == null) {
                synchronized (lock) {
                    if (cachedUser == null) {
                        KvStoreDelegate delegate = ServiceLocator.getDataSource(context).getKvStore();
                        String jsonStr = delegate.getString("key_account_lib_user", "");
                        // Empty stored JSON leaves cachedUser null and returns UserModel.EMPTY, so
                        // the next call reads the store again.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            userModel = new Gson().fromJson(jsonStr, UserModel.class);
                            if (userModel != null) {
                                try {
                                    // The decrypted value replaces the field in the model that is
                                    // about to be cached, so later cache hits skip decryption.
                                    String pencil = CryptoUtils.decrypt("KEY_PLACEHOLDER_", userModel.getSensitiveData());
                                    userModel.setSensitiveData(pencil);
                                } catch (Throwable e) {
                                    // keep the stored value when it cannot be decrypted
                                }
                            }
                            cachedUser = userModel;
                        }
                        // The return happens inside the try, so the finally block still releases
                        // the read lock.
                        return userModel;
                    } else {
                        userModel = cachedUser;
                    }
                }
            } else {
                userModel = cachedUser;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            this.readLock.unlock();
        }
        return userModel;
    }

    public void saveUser(Context context, UserModel userModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22038, this, new Object[]{context, userModel}, void.class);
            if (__result__.handled && !__result__.callOriginal) {
                return;
            }
        }
        // The lock is exclusive, so no reader can see cachedUser while it is being replaced and
        // persisted.
        this.writeLock.lock();
        try {
            if (!this.hasContext(context)) {
                return;
            }
            if (userModel != null) {
                // This runs before the copy below, so both the cache and the stored JSON receive
                // the filled-in token.
                fillUid(context, userModel);
            }
            // The JSON round trip copies the model before encryption, so the cache keeps the
            // plaintext sensitive data while the caller's userModel object is encrypted in place
            // next.
            UserModel model = JSONUtils.fromJson(JSONUtils.toJson(userModel), UserModel.class);
            cachedUser = model;
            if (userModel != null) {
                try {
                    String pencil = CryptoUtils.encrypt("KEY_PLACEHOLDER_", userModel.getSensitiveData());
                    userModel.setSensitiveData(pencil);
                } catch (Throwable e) {
                    // store the value unencrypted when encryption fails
                }
            }
            // A null user is stored as an empty string, which getUser treats as no stored user.
            String jsonStr = userModel != null ? new Gson().toJson(userModel) : "";
            ServiceLocator.getDataSource(context).getKvStore().putString("key_account_lib_user", jsonStr);
        } finally {
            this.writeLock.unlock();
        }
    }

    private void fillUid(Context context, UserModel userModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(2, 22039, this, new Object[]{context, userModel}, void.class);
            if (__result__.handled && !__result__.callOriginal) {
                return;
            }
        }
        // Reads the current user from the cache or the store. An incoming model with an empty
        // token takes the stored token; for example, saving with token "" keeps an existing token
        // "abc".
        UserModel user = this.getUser(context);
        if (TextUtils.isEmpty(userModel.getToken())) {
            userModel.setToken(user.getToken());
        }
    }

    private boolean hasContext(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(2, 22042, this, new Object[]{context}, boolean.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (boolean) __result__.result;
            }
        }
        // A null context is logged with a stack trace, and the caller returns without touching
        // storage.
        if (context == null) {
            Log.e("InnerAccountLocal", "setUid: context == null", new RuntimeException());
            return false;
        } else {
            return true;
        }
    }
}
