/*
 * Reads a view's vertical scroll extent and offset by calling View's protected
 * computeVerticalScrollExtent and computeVerticalScrollOffset through reflection. findMethod looks
 * for the named method on the view's own class, then on each superclass in turn, and makes the
 * first match accessible. Each method first offers its call to sMethodTrampoline and returns the
 * hook's value when it is intercepted without callOriginal.
 */
package com.norvarel.qukan.widgets.scrollerview;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Method;

/**
 * 计算滚动尺寸
 */
public class ScrollMetrics {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 返回滚动尺寸
     */
    public static int computeScrollExtent(View target) throws Exception {
        MethodTrampoline trampoline = ScrollMetrics.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 27020, null, new Object[]{target}, int.class);
            if (result.intercepted && !result.callOriginal) {
                return (Integer) result.returnValue;
            }
        }
        // Reflection failures, including an exception thrown inside the called method and wrapped
        // by invoke, reach the caller through throws Exception.
        return (int) findMethod(target.getClass(), "computeVerticalScrollExtent").invoke(target);
    }

    /**
     * 返回偏移
     */
    public static int computeScrollOffset(View target) throws Exception {
        MethodTrampoline trampoline = ScrollMetrics.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 27021, null, new Object[]{target}, int.class);
            if (result.intercepted && !result.callOriginal) {
                return (Integer) result.returnValue;
            }
        }
        // A null view reads as offset 0.
        if (target == null) return 0;
        return (int) findMethod(target.getClass(), "computeVerticalScrollOffset").invoke(target);
    }

    /**
     * 找到method
     */
    private static Method findMethod(Class clazz, String methodName, Class<?>... parameterTypes) {
        MethodTrampoline trampoline = ScrollMetrics.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(138, 27022, null,
                    new Object[]{clazz, methodName, parameterTypes}, Method.class);
            if (result.intercepted && !result.callOriginal) {
                return (Method) result.returnValue;
            }
        }
        Method method = null;
        try {
            // getDeclaredMethod sees only this exact class, so for a custom view that does not
            // override the method the lookup misses here and the search climbs until View, where
            // both methods are declared.
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            // not declared here, look in the superclass
        }
        if (method == null) {
            if (clazz.getSuperclass() != null) {
                return findMethod(clazz.getSuperclass(), methodName, parameterTypes);
            }
        } else {
            // Lifts the protected access check so invoke can call the method.
            method.setAccessible(true);
        }
        return method;
    }
}
