/*
 * Thin wrappers over Java reflection that look up classes, fields and methods and create, invoke
 * or assign through them. Most helpers catch the checked reflection exceptions, print or log them,
 * and return null or false, so callers check the result; setField is the one that turns failure
 * into a thrown ReflectException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;

public class ReflectUtil {

    public static class ReflectException extends Exception {
        public ReflectException(String decode) {
            super(decode);
        }
    }

    /**
     * Returns null when the class cannot be found, after logging the exception text.
     */
    public static Class classForName(String className) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString());
        }
        return clazz;
    }

    /**
     * Uses the no-argument constructor; access or instantiation failures print a stack trace and
     * return null.
     */
    public static Object createInstance(Class clazz) {
        if (null != clazz) {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Object invokeMethod(Object obj, Method method, boolean forceAccess, Object... params) {
        // A null target skips the call, so static methods cannot be invoked here; a null result
        // means failure, a void method, or a method that returned null.
        if (obj != null && method != null) {
            try {
                if (forceAccess && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(obj, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... params) {
        // This overload always forces access, so private methods can be called.
        return invokeMethod(obj, method, true, params);
    }

    public static Field findField(Class<?> clazz, String fieldName) {
        return findField(clazz, fieldName, true);
    }

    public static Field findField(Class<?> clazz, String fieldName, boolean publicField) {
        Field field = null;
        if (clazz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                // getField sees only public fields, inherited ones included, while
                // getDeclaredField sees any field declared on this exact class; a missing field
                // yields null.
                field = publicField ? clazz.getField(fieldName) : clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    public static Method findMethod(Class<?> clazz, String methodName, boolean publicMethod, Class<?>... parameterTypes) {
        Method method = null;
        if (clazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                // The same public-versus-declared rule as findField applies; parameter types must
                // match exactly or null is returned.
                method = publicMethod ? clazz.getMethod(methodName, parameterTypes) : clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        return findMethod(clazz, methodName, true, parameterTypes);
    }

    public static boolean setField(Class<?> clazz, String fieldName, Object obj, boolean publicField, Object value) throws ReflectException {
        Field field = findField(clazz, fieldName, publicField);
        if (field == null) {
            throw new ReflectException(StringDecoder2.decode(new byte[]{}, 44));
        }
        // Access is forced only for non-public lookups, since getField already returns public
        // fields.
        if (!setFieldValue(field, obj, !publicField, value)) {
            throw new ReflectException(StringDecoder2.decode(new byte[]{}, 79));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object obj, Object value) {
        return setFieldValue(field, obj, true, value);
    }

    public static boolean setFieldValue(Field field, Object obj, boolean forceAccess, Object value) {
        // A null object returns false, so static fields cannot be set here; a value of the wrong
        // type throws IllegalArgumentException, which is not caught.
        if (field != null && obj != null) {
            try {
                if (forceAccess && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(obj, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
