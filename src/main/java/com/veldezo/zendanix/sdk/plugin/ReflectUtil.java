/*
 * Reflection helpers that read and write fields, find fields and methods up a class hierarchy, and
 * grow an array field at its front, each forcing accessibility so private members can be used.
 */
package com.veldezo.zendanix.sdk.plugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtil {


    /**
     * Only fields declared directly on clazz are found, not inherited ones; obj may be null for a
     * static field.
     */
    public static Object getFieldValue(Class clazz, Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field classLoaderField = clazz.getDeclaredField(fieldName);
        classLoaderField.setAccessible(true);
        return classLoaderField.get(obj);
    }

    public static void setFieldValue(Class clazz, Object obj, String fieldName, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);
        f.set(obj, value);
    }

    /**
     * Walks from the instance's runtime class up through each superclass and returns the first
     * declared field with that name, made accessible. Any exception at one level counts as not
     * found there, and NoSuchFieldException is thrown only after the whole chain has been checked.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (Exception e) {
                // ignore and search next
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Same search as findField, but the parameter types must match the given ones exactly.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {

            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (Exception e) {
                // ignore and search next
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Builds a new array of the original's component type with the extras first and the original
     * entries after them, then stores it back; for example original [a, b] with extras [x] becomes
     * [x, a, b]. A null original throws NullPointerException.
     */
    public static void prependToArrayField(Object instance, String fieldName, Object[] extraElements) throws IllegalAccessException, NoSuchFieldException {
        Field jlrField = findField(instance, fieldName);
        Object[] original = (Object[]) jlrField.get(instance);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        jlrField.set(instance, combined);
    }
}
