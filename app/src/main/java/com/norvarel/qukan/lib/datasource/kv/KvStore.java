/*
 * Keeps key-value pairs in a multi-process MMKV instance chosen by name and, when mmkvOnly is
 * false, keeps a SharedPreferences file of the same name in step with it. In that mode each put,
 * get and remove reads the switch_sp_to_mmkv flag from the qk_app MMKV. When the flag is true, the
 * SharedPreferences data is imported into MMKV once, the call goes to MMKV, and writes are copied
 * back to SharedPreferences on one background thread. When it is false, SharedPreferences is used
 * directly and the migration marker is cleared. Each public method first offers the call to
 * sMethodTrampoline and returns its result instead when the call is intercepted without
 * pass-through.
 */
package com.norvarel.qukan.lib.datasource.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 MMKV 的键值存储，非纯 MMKV 模式下与 SharedPreferences 互相迁移和备份。
 */
public  class KvStore {

    /**
     * Static and shared by all instances; while it is null, every method runs its own body
     * directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created by the first getInstance call; later calls return it whatever context or name they
     * pass.
     */
    private static KvStore instance;
    private MMKV mmkv;
    /**
     * Holds the switch_sp_to_mmkv flag that picks MMKV or SharedPreferences for each call; created
     * only when mmkvOnly is false at construction.
     */
    private MMKV qkAppMmkv;
    private SharedPreferences sharedPrefs;//sp backup sp
    /**
     * Holds the qk_apphas_sp2mmkv migration marker and the switch_setbackup flag that turns
     * backups off; created only when mmkvOnly is false at construction.
     */
    private MMKV settingsMmkv;
    /**
     * Guards the second needsMigration check so that only one thread imports SharedPreferences at
     * a time.
     */
    private Object lock = new Object();


    // 为 true 时只读写 MMKV，不使用 SharedPreferences
    public static boolean mmkvOnly =true;


    /**
     * The other-mode fields are created only if mmkvOnly is false here, and the non-MMKV branches
     * use them, so mmkvOnly must keep the value it had at construction for as long as this
     * instance is used.
     */
    private KvStore(Context context, String name) {

        if (!mmkvOnly) {
            this.qkAppMmkv = MMKV.mmkvWithID("qk_app", MMKV.MULTI_PROCESS_MODE);
        }
        this.mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        if (!mmkvOnly) {
            this.sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.settingsMmkv = MMKV.mmkvWithID("qtt_mmkv_settings", MMKV.MULTI_PROCESS_MODE);
        }
    }

    public static KvStore getInstance(Context context, String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(9, 22484, null, new Object[]{context, name}, KvStore.class);
            if (__result.intercepted && !__result.passThrough) {
                return (KvStore) __result.result;
            }
        }
        // Locking on the class makes the null check and the creation one step, so two concurrent
        // first calls still build a single instance.
        synchronized (KvStore.class) {
            if (instance == null) {
                instance = new KvStore(context, name);
            }
        }
        return instance;
    }

    /**
     * Copies a value to SharedPreferences off the caller's thread. It does nothing in MMKV-only
     * mode or when switch_setbackup is true. The executor has one thread, so copies are written in
     * the order they were submitted.
     */
    public final void backupAsync(final String key, Object value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22485, this, new Object[]{key, value}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if(mmkvOnly){
            return;
        }
        if (settingsMmkv.getBoolean("switch_setbackup", false)) {
            return;
        }
        ExecutorHolder.executor.execute(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult __result = sMethodTrampoline.invoke(1, 22503, this, new Object[0], Void.TYPE);
                    if (__result.intercepted && !__result.passThrough) {
                        return;
                    }
                }
                // putToPrefs skips the write if the captured key or value is null.
                putToPrefs(key, value);
            }
        });
    }

    /**
     * Chooses the SharedPreferences setter by the simple name of the value's runtime class. A
     * value of any other class matches no branch, so apply commits an empty edit.
     */
    public final void putToPrefs(String key, Object value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22486, this, new Object[]{key, value}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if(mmkvOnly){
            return;
        }
        if (value == null || key == null) return;
        String simpleName = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        if (String.class.getSimpleName().equals(simpleName)) {
            editor.putString(key, (String) value);
        } else if (Integer.class.getSimpleName().equals(simpleName)) {
            editor.putInt(key, (Integer) value);
        } else if (Boolean.class.getSimpleName().equals(simpleName)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (Float.class.getSimpleName().equals(simpleName)) {
            editor.putFloat(key, (Float) value);
        } else if (Double.class.getSimpleName().equals(simpleName)) {
            // SharedPreferences has no double setter, so the value goes through its string form:
            // 2.5 becomes "2.5" and then 2.5f, and digits beyond float precision are lost.
            editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
        } else if (Long.class.getSimpleName().equals(simpleName)) {
            editor.putLong(key, (Long) value);
        }
        editor.apply(); // 另起线程进行写入
    }

    /**
     * The unlocked needsMigration call avoids the lock once migration is recorded. The check
     * repeated inside the lock stops a second thread from importing again after the first one
     * finishes.
     */
    public final void migrateSpToMmkv() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22487, this, new Object[0], Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if(mmkvOnly){
            return;
        }
        if (needsMigration()) {
            synchronized (lock) {
                if (needsMigration()) {
                    mmkv.importFromSharedPreferences(sharedPrefs);//把原有sharedPrefs数据转换
                    // Records the import in the settings MMKV, which needsMigration reads. The
                    // SharedPreferences branches of the put, get and remove methods reset it to
                    // false, so the next call on the MMKV path imports again.
                    settingsMmkv.putBoolean("qk_apphas_sp2mmkv", true);
                }
            }
        }
    }

    /**
     * Migration is needed only when neither qk_apphas_sp2mmkv in the settings MMKV nor has_sp2mmkv
     * in this store's MMKV is true. For example, false and false gives true, while either one
     * being true gives false.
     */
    public final boolean needsMigration() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22488, this, new Object[0], Boolean.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return ((Boolean) __result.result).booleanValue();
            }
        }
        if(mmkvOnly){
            return false;
        }
        boolean hasSp2MmkvInAll = settingsMmkv.getBoolean("qk_apphas_sp2mmkv", false);
        boolean hasSp2MmkvInId = mmkv.getBoolean("has_sp2mmkv", false);
        return !(hasSp2MmkvInAll || hasSp2MmkvInId);
    }

    public final void putLong(String key, long value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22493, this, new Object[]{key, new Long(value)}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if (mmkvOnly) {
            mmkv.putLong(key, value);
        } else {
            // The import runs before the put, so an older SharedPreferences value for the same key
            // cannot overwrite the new one in MMKV.
            if (qkAppMmkv.getBoolean("switch_sp_to_mmkv", false)) {
                migrateSpToMmkv();
                mmkv.putLong(key, value);
                // The long is boxed to Long here, which putToPrefs maps back to putLong.
                backupAsync(key, value);
            } else {
                // Writing only to SharedPreferences leaves MMKV behind, so the marker is cleared
                // to force a fresh import the next time the switch is on.
                settingsMmkv.putBoolean("qk_apphas_sp2mmkv", false);
                sharedPrefs.edit().putLong(key, value).apply();
            }
        }
    }

    public final void putString(String key, final String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22497, this, new Object[]{key, value}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if (mmkvOnly) {
            mmkv.putString(key, value);
        } else {
            // Same routing as putLong.
            if (qkAppMmkv.getBoolean("switch_sp_to_mmkv", false)) {
                migrateSpToMmkv();
                mmkv.putString(key, value);
                backupAsync(key, value);
            } else {
                settingsMmkv.putBoolean("qk_apphas_sp2mmkv", false);
                sharedPrefs.edit().putString(key, value).apply();
            }
        }

    }

    /**
     * Reads from whichever store the switch selects. On the SharedPreferences path, even a read
     * clears the migration marker.
     */
    public final String getString(String key, String defValue) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22498, this, new Object[]{key, defValue}, String.class);
            if (__result.intercepted && !__result.passThrough) {
                return (String) __result.result;
            }
        }
        if (mmkvOnly) {
            return  mmkv.getString(key, defValue);
        } else {
            if (qkAppMmkv.getBoolean("switch_sp_to_mmkv", false)) {
                migrateSpToMmkv();
                return  mmkv.getString(key, defValue);
            } else {
                settingsMmkv.putBoolean("qk_apphas_sp2mmkv", false);
                return sharedPrefs.getString(key, defValue);
            }
        }

    }

    /**
     * With the switch on, the key leaves MMKV at once and leaves SharedPreferences later on the
     * backup thread, unless switch_setbackup is true, in which case the SharedPreferences entry
     * stays. With the switch off, the key is removed from both stores immediately.
     */
    public final void remove(final String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(17, 22501, this, new Object[]{key}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
        if(TextUtils.isEmpty(key)){
            return;
        }
        if (mmkvOnly) {
            mmkv.remove(key);
        } else {
          if (qkAppMmkv.getBoolean("switch_sp_to_mmkv", false)) {
                migrateSpToMmkv();
                mmkv.remove(key);

                if (settingsMmkv.getBoolean("switch_setbackup", false)) {
                    return;
                }
                ExecutorHolder.executor.execute(new Runnable() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        if (sMethodTrampoline != null) {
                            TrampolineResult __result = sMethodTrampoline.invoke(1, 22505, this, new Object[0], Void.TYPE);
                            if (__result.intercepted && !__result.passThrough) {
                                return;
                            }
                        }
                        // Runs on the same single thread as backupAsync, so a removal queued after
                        // a backup of the same key is applied after that backup.
                        SharedPreferences.Editor editor2 = sharedPrefs.edit();
                        editor2.remove(key);
                        editor2.apply();
                    }
                });
            } else {
                settingsMmkv.putBoolean("qk_apphas_sp2mmkv",false);
                mmkv.remove(key);
                sharedPrefs.edit().remove(key).apply();
            }

        }

    }


    /**
     * Holds the one-thread executor shared by backups and removals. As a nested holder class, it
     * is initialised only on first use.
     */
    private static class ExecutorHolder {
        public static MethodTrampoline sMethodTrampoline;
        private final static ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
