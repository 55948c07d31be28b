/*
 * A HashMap cache of View constructors that only keeps and hands out constructors whose declaring
 * class came from the same ClassLoader as LayoutInflater. put and get both run verifyClassLoader
 * on the constructor: a failed check makes put skip storing and makes get report a miss. When
 * sMethodTrampoline is set, a call it reports as handled and not passed through returns its value
 * instead.
 */
package com.norvarel.qukan.plugin.framework.compatibility;

import android.view.LayoutInflater;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 只保存和返回由LayoutInflater所在ClassLoader加载的View构造器，其它ClassLoader加载的一律丢弃
 */
public class InflaterSysCacheConstructorMap extends HashMap<Object, Constructor<? extends View>> {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * 与系统的LayoutInflater使用同一个ClassLoader
     */
    private static final ClassLoader BOOT_CLASS_LOADER = LayoutInflater.class.getClassLoader();

    private final boolean verifyClassLoader(Constructor<? extends View> constructor) {
        MethodTrampoline sMethodTrampoline = InflaterSysCacheConstructorMap.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(18, 23345, this, new Object[]{constructor}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        // Compared by identity, so a class from a plugin loader fails even when a class of the
        // same name exists in LayoutInflater's loader.
        final ClassLoader cl = constructor.getDeclaringClass().getClassLoader();
        return cl == BOOT_CLASS_LOADER;
    }

    @Override
    public Constructor<? extends View> put(Object key, Constructor<? extends View> value) {
        MethodTrampoline sMethodTrampoline = InflaterSysCacheConstructorMap.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23346, this, new Object[]{key, value}, Constructor.class);
            if (result.handled && !result.passThrough) {
                return (Constructor<? extends View>) result.value;
            }
        }
        // A null or rejected value returns null without touching the map, so any constructor
        // already stored under this key stays in place.
        if (value != null && verifyClassLoader(value)) {
            return super.put(key, value);
        }
        return null;
    }

    @Override
    public Constructor<? extends View> get(Object key) {
        MethodTrampoline sMethodTrampoline = InflaterSysCacheConstructorMap.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23347, this, new Object[]{key}, Constructor.class);
            if (result.handled && !result.passThrough) {
                return (Constructor<? extends View>) result.value;
            }
        }
        final Constructor<? extends View> constructor = super.get(key);
        // The check is repeated on read, so a constructor that fails it yields null just like a
        // missing key.
        if (constructor != null && verifyClassLoader(constructor)) {
            return constructor;
        }
        return null;
    }
}
