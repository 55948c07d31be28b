/*
 * Small reflection helpers that read an object's field by name, or create an instance of a class
 * and call one of its no-argument methods. Each method first asks sMethodTrampoline and returns
 * its value when the result is handled and not skipped. invokeMethodByClassName loads the class by
 * name and delegates to invokeMethod.
 */
package com.norvarel.framework.core.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object getFieldValue(Object o, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3627, null, new Object[]{o, fieldName}, Object.class);
            if (result.handled && !result.skipped) {
                return result.value;
            }
        }
        // o must be non-null. Only fields declared on the object's exact class are found, not
        // inherited ones. A missing field or an access failure is thrown to the caller, unlike the
        // other methods here.
        Field declaredField = o.getClass().getDeclaredField(fieldName);
        if (declaredField != null) {
            // Makes private fields readable as well.
            declaredField.setAccessible(true);
            return declaredField.get(o);
        }
        return null;
    }

    public static Object invokeMethodByClassName(String className, String methodName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3628, null, new Object[]{className, methodName}, Object.class);
            if (result.handled && !result.skipped) {
                return result.value;
            }
        }
        try {
            // Any failure, including an unknown class name, returns null.
            Class className2 = Class.forName(className);
            return invokeMethod(className2, methodName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public static Object invokeMethod(Class cls, String methodName) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3629, null, new Object[]{cls, methodName}, Object.class);
            if (result.handled && !result.skipped) {
                return result.value;
            }
        }
        try {
            // cls needs a declared no-argument method and a usable no-argument constructor. A new
            // instance is made on every call, and a void method returns null.
            Method declaredMethod = cls.getDeclaredMethod(methodName);
            Object classInstance = cls.newInstance();
            return declaredMethod.invoke(classInstance);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public static MethodTrampoline sMethodTrampoline;
}
