/*
 * Part of the stand-in for the packed Bangcle native library: reaches the callers' private fields,
 * methods and constructors, as the native code does.
 */
package com.bangcle.andJni;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class Reflect {

    private Reflect() {
    }

    /** Reads the field {@code name} (private ones too) of an object, or of a class for a static one. */
    static Object get(Object target, String name) {
        try {
            return field(type(target), name).get(target instanceof Class ? null : target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(type(target), name).set(target instanceof Class ? null : target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method {@code name} (private ones too) of an object, or of a class for a static one. */
    static Object call(Object target, String name, Object... args) {
        try {
            return method(type(target), name, args.length).invoke(target instanceof Class ? null : target, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the body that {@code declaring} gives the method, past the target's override (super.name(args)). */
    static Object callSuper(Object target, Class<?> declaring, String name, Object... args) {
        try {
            Class<?> caller = target.getClass();
            return MethodHandles.privateLookupIn(caller, MethodHandles.lookup())
                    .unreflectSpecial(method(declaring, name, args.length), caller)
                    .bindTo(target).invokeWithArguments(args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Creates an instance through the constructor with as many parameters as there are args. */
    static Object create(String className, Object... args) {
        try {
            for (Constructor<?> c : Class.forName(className).getDeclaredConstructors()) {
                if (c.getParameterCount() == args.length) {
                    c.setAccessible(true);
                    return c.newInstance(args);
                }
            }
            throw new IllegalArgumentException(className);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> type(Object target) {
        return target instanceof Class ? (Class<?>) target : target.getClass();
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(type.getName() + "." + name);
    }

    private static Method method(Class<?> type, String name, int count) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == count && !m.isBridge()) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new IllegalArgumentException(type.getName() + "." + name);
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new IllegalStateException(t);
    }
}
