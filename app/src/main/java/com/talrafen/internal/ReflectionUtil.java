package com.talrafen.internal;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object... args) {
        MethodBeat.i(15818);
        Object invokeMethodOn;
        try {
            invokeMethodOn = invokeMethodOn(clazz, null, name, toClassArray(args), args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15818);
            return null;
        }
        MethodBeat.o(15818);
        return invokeMethodOn;
    }

    public static Object invokeStaticMethodByName(String clazz, ClassLoader classLoader, String name, Object... args) {
        MethodBeat.i(15819);
        Object result;
        try {
            result = invokeStaticMethod(Class.forName(clazz, true, classLoader), name, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15819);
            return null;
        }
        MethodBeat.o(15819);
        return result;
    }

    public static void invokeStaticMethodQuietly(String clazz, ClassLoader classLoader, String name, Class[] argsType, Object[] args) {
        MethodBeat.i(15820);
        try {
            Class.forName(clazz, true, classLoader).getMethod(name, argsType).invoke(null, args);
        } catch (Exception e) {
        }
        MethodBeat.o(15820);
    }

    public static boolean hasDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        MethodBeat.i(15821);
        boolean declared;
        try {
            if (clazz.getDeclaredMethod(name, parameterTypes) != null) {
                declared = true;
                MethodBeat.o(15821);
                return declared;
            }
            declared = false;
            MethodBeat.o(15821);
            return declared;
        } catch (Exception e) {
            declared = false;
            MethodBeat.o(15821);
            return declared;
        }
    }

    public static Object getFieldValue(Class clazz, String name) {
        MethodBeat.i(15822);
        Field findField = findField(clazz, name);
        findField.setAccessible(true);
        Object value;
        try {
            value = findField.get(clazz);
        } catch (Exception e) {
            MethodBeat.o(15822);
            return null;
        }
        MethodBeat.o(15822);
        return value;
    }

    public static Field findField(Class<?> clazz, String name) {
        MethodBeat.i(15823);
        while (clazz != Object.class) {
            try {
                Field declaredField = clazz.getDeclaredField(name);
                MethodBeat.o(15823);
                return declaredField;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        MethodBeat.o(15823);
        return null;
    }

    public static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        MethodBeat.i(15824);
        Method method;
        try {
            method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            MethodBeat.o(15824);
            return method;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15824);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String name, Object... args) {
        MethodBeat.i(15825);
        Object result;
        try {
            Class<?>[] types = toClassArray(args);
            result = invokeMethodOn(target.getClass(), target, name, types, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15825);
            return null;
        }
        MethodBeat.o(15825);
        return result;
    }

    public static Class<?>[] toClassArray(Object... objArr) {
        MethodBeat.i(15826);
        try {
            Class<?>[] res = new Class[objArr.length];
            for (int i = 0; i < res.length; i++) {
                res[i] = objArr[i].getClass();
            }
            MethodBeat.o(15826);
            return res;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15826);
            return null;
        }
    }

    public static Object invokeMethodWithTypes(Object target, String name, Class<?>[] types, Object[] args) {
        MethodBeat.i(15827);
        Object result;
        try {
            result = invokeMethodOn(target.getClass(), target, name, types, args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(15827);
            return null;
        }
        MethodBeat.o(15827);
        return result;
    }

    public static Object invokeMethodOn(Class<?> cls, Object target, String methodName, Class<?>[] argTypes, Object[] args) {
        MethodBeat.i(15828);
        try {
            if (hasDeclaredMethod(cls, methodName, argTypes)) {
                Object invoke = findMethod(cls, methodName, argTypes).invoke(target, args);
                MethodBeat.o(15828);
                return invoke;
            }
            MethodBeat.o(15828);
            return null;
        } catch (Exception e) {
            MethodBeat.o(15828);
            return null;
        }
    }

    public static Object invokeMethodByClassName(String className, Object target, ClassLoader classLoader, String methodName, Class<?>[] paramTypes,
                                                 Object... params) {
        MethodBeat.i(15829);
        Object result;
        try {
            Class c = loadClassSafe(className, classLoader);
            if (c != null) {
                Method method = c.getDeclaredMethod(methodName, paramTypes);
                if (method != null) {
                    method.setAccessible(true);
                    result = method.invoke(target, params);
                    MethodBeat.o(15829);
                    return result;
                }
                MethodBeat.o(15829);
                return null;
            }
            MethodBeat.o(15829);
            return null;
        } catch (Exception t) {
            ThrowableExtension.printStackTrace(t);
        }
        MethodBeat.o(15829);
        return null;
    }

    public static Object invokeSuperMethod(String className, Object target, ClassLoader classLoader, String methodName, Class<?>[] paramTypes,
                                           Object... params) {
        MethodBeat.i(15830);
        Object result;
        try {
            Class superClazz = loadClassSafe(className, classLoader).getSuperclass();
            if (superClazz != null) {
                Method method = superClazz.getDeclaredMethod(methodName, paramTypes);
                if (method != null) {
                    method.setAccessible(true);
                    result = method.invoke(target, params);
                    MethodBeat.o(15830);
                    return result;
                }
                MethodBeat.o(15830);
                return null;
            }
            MethodBeat.o(15830);
            return null;
        } catch (Exception t) {
            ThrowableExtension.printStackTrace(t);
            MethodBeat.o(15830);
            return null;
        }
    }

    public static Class<?> loadClassSafe(String className, ClassLoader loader) {
        MethodBeat.i(15831);
        if (loader != null) {
            try {
                Class<?> klass = loader.loadClass(className);
                MethodBeat.o(15831);
                return klass;
            } catch (Exception t) {
                ThrowableExtension.printStackTrace(t);
                MethodBeat.o(15831);
                return null;
            }
        }
        MethodBeat.o(15831);
        return null;
    }

    public static Object newInstance2(String className,
                                      ClassLoader loader, Class<?>[] paramTypes,
                                      Object... params) {
        MethodBeat.i(15832);
        Object instance;
        try {
            Class<?> realClazz = loadClassSafe(className, loader);
            if (realClazz != null) {
                instance = realClazz.getDeclaredConstructor(paramTypes).newInstance(params);
                MethodBeat.o(15832);
                return instance;
            }
            MethodBeat.o(15832);
            return null;
        } catch (Exception t) {
            ThrowableExtension.printStackTrace(t);
            MethodBeat.o(15832);
            return null;
        }
    }

    public static Object getFieldValueByName(ClassLoader cl, String classname, String fieldName) {
        MethodBeat.i(15833);
        Object result;
        try {
            result = getFieldValue(Class.forName(classname, true, cl), fieldName);
            MethodBeat.o(15833);
            return result;
        } catch (Exception e) {
            Logger.info("SkyReflectionUtil", Log.getStackTraceString(e));
        }
        MethodBeat.o(15833);
        return null;
    }
}
