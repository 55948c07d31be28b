package com.norvarel.qukan.patch.utils;

import java.lang.reflect.Field;

/** Reflection helpers for fields that a class or one of its superclasses declares. */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The accessible field of that name, searched from the object's class up through its superclasses. */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }

    /** Sets the field that the class declares on the instance. */
    public static void setField(Class<?> owner, Object instance, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(instance, value);
    }
}
