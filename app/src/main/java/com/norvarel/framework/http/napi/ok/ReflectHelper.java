package com.norvarel.framework.http.napi.ok;

import java.lang.reflect.Field;

/** Reads a (possibly private) field of an object: {@code ReflectHelper.of(obj).field("x").get()}. */
public final class ReflectHelper {
    private final Object target;
    private Field field;

    private ReflectHelper(Object target) {
        this.target = target;
    }

    public static ReflectHelper of(Object target) {
        return new ReflectHelper(target);
    }

    /** Finds the field on the object's class or a superclass. */
    public ReflectHelper field(String name) throws NoSuchFieldException {
        Class<?> c = target == null ? null : target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                field = f;
                return this;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object get() throws IllegalAccessException {
        return field == null ? null : field.get(target);
    }
}
