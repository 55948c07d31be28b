package com.norvarel.qukan.plugin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes fields and calls methods by name, hidden ones included:
 * {@code Reflector.with(obj).field("mX").get()}. Failures throw ReflectedException; {@link Fluent} is the
 * same, {@link QuietReflector} returns null instead.
 */
public class Reflector {
    /** A reflective access failed. */
    public static class ReflectedException extends RuntimeException {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    protected final Object target;
    protected final Class<?> type;
    protected Field field;
    protected Method method;

    protected Reflector(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    public static Reflector with(Object target) {
        return new Reflector(target, target.getClass());
    }

    public static Reflector on(Class<?> type) {
        return new Reflector(null, type);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    public Reflector field(String name) {
        try {
            field = findField(type, name);
        } catch (Exception e) {
            throw new ReflectedException("no field " + name + " in " + type, e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        try {
            return (T) field.get(target);
        } catch (Exception e) {
            throw new ReflectedException("can't read " + field, e);
        }
    }

    public Reflector set(Object value) {
        try {
            field.set(target, value);
        } catch (Exception e) {
            throw new ReflectedException("can't write " + field, e);
        }
        return this;
    }

    public Reflector method(String name, Class<?>... parameterTypes) {
        try {
            method = findMethod(type, name, parameterTypes);
        } catch (Exception e) {
            throw new ReflectedException("no method " + name + " in " + type, e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T call(Object... args) {
        try {
            return (T) method.invoke(target, args);
        } catch (Exception e) {
            throw new ReflectedException("can't call " + method, e);
        }
    }

    /** The same, in the fluent form. */
    public static class Fluent extends Reflector {
        protected Fluent(Object target, Class<?> type) {
            super(target, type);
        }

        public static Fluent with(Object target) {
            return new Fluent(target, target.getClass());
        }

        @Override
        public Fluent field(String name) {
            super.field(name);
            return this;
        }

        @Override
        public Fluent set(Object value) {
            super.set(value);
            return this;
        }

        @Override
        public Fluent method(String name, Class<?>... parameterTypes) {
            super.method(name, parameterTypes);
            return this;
        }
    }

    /** Never throws: a failed access gives null (and changes nothing). */
    public static class QuietReflector extends Reflector {
        private boolean failed;

        protected QuietReflector(Object target, Class<?> type) {
            super(target, type);
        }

        public static QuietReflector with(Object target) {
            QuietReflector reflector = new QuietReflector(target, target == null ? null : target.getClass());
            reflector.failed = target == null;
            return reflector;
        }

        @Override
        public QuietReflector field(String name) {
            if (!failed) {
                try {
                    super.field(name);
                } catch (RuntimeException e) {
                    failed = true;
                }
            }
            return this;
        }

        @Override
        public <T> T get() {
            if (failed) {
                return null;
            }
            try {
                return super.get();
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public QuietReflector set(Object value) {
            if (!failed) {
                try {
                    super.set(value);
                } catch (RuntimeException ignore) {
                    // left unchanged
                }
            }
            return this;
        }

        @Override
        public QuietReflector method(String name, Class<?>... parameterTypes) {
            if (!failed) {
                try {
                    super.method(name, parameterTypes);
                } catch (RuntimeException e) {
                    failed = true;
                }
            }
            return this;
        }

        @Override
        public <T> T call(Object... args) {
            if (failed) {
                return null;
            }
            try {
                return super.call(args);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
