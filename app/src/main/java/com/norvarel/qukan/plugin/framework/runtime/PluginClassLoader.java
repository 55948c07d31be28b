/*
 * A dex class loader for plugin code whose findClass tries its own dex path first and then falls
 * back to parentLoader. When PluginFeature reports support, framework and plugin-framework classes
 * are kept on the parent side. getPackageName returns the stored package name. When
 * sMethodTrampoline is set, a call it reports as handled and not passed through returns its value
 * instead.
 */
package com.norvarel.qukan.plugin.framework.runtime;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginFeature;

import dalvik.system.BaseDexClassLoader;

/**
 * 插件ClassLoader类
 */
public class PluginClassLoader extends BaseDexClassLoader {
    public static MethodTrampoline sMethodTrampoline;

    private String packageName;
    private ClassLoader parentLoader;

    protected PluginClassLoader() {
        super(null, null, null);
    }

    @Override
    protected Class<?> findClass(final String name) throws ClassNotFoundException {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(4, 23351, this, new Object[]{name}, Class.class);
            if (result.handled && !result.passThrough) {
                return (Class<?>) result.value;
            }
        }
        //启用时android.与插件框架自身的类不在本加载器中查找，直接交给parentLoader
        Class<?> clsz = null;
        // When the feature is on, names under "android." and "com.norvarel.qukan.plugin" are never
        // looked up here, so the parent's copies are always used. When it is off, every name is
        // tried here first.
        if (PluginFeature.isSupported()) {
            // The prefix has no trailing dot, so a name such as com.norvarel.qukan.plugins.Foo
            // also matches and is sent to the parent.
            if (name.startsWith("android.")
                    || name.startsWith("com.norvarel.qukan.plugin")) {
            } else {
                // Only Exception is caught. A ClassNotFoundException here just leaves clsz null
                // and moves on to the parent, while an Error still propagates.
                try {
                    clsz = super.findClass(name);
                } catch (Exception e) {
                }
            }
        } else {
            try {
                clsz = super.findClass(name);
            } catch (Exception e) {
            }
        }
        if (clsz == null) {
            // If the parent cannot find the class either, its ClassNotFoundException propagates
            // out of this method.
            clsz = parentLoader.loadClass(name);
        }
        if (clsz == null) {
            throw new ClassNotFoundException("can't find class " + name);
        }
        return clsz;
    }

    public String getPackageName() {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult result = sMethodTrampoline1.invoke(1, 23352, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return packageName;
    }
}
