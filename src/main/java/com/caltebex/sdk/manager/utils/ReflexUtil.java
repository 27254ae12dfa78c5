/*
 * Thin wrappers over Java reflection. getMethod finds only public methods, inherited ones
 * included. An exception thrown inside the called method surfaces as InvocationTargetException,
 * and for a static method obj is ignored.
 */
package com.caltebex.sdk.manager.utils;

/**
 * 反射工具类
 */
public class ReflexUtil {

    /**
     * Calls the public one-argument method of clazz named methodName on obj.
     */
    public static Object methodInvoke(Class<?> clazz, Object obj, String methodName, Class<?> paramType, Object param) throws Exception {
        return clazz.getMethod(methodName, paramType).invoke(obj, param);
    }

    /**
     * Calls the public no-argument method of clazz named methodName on obj.
     */
    public static Object methodInvoke(Class<?> clazz, Object obj, String methodName) throws Exception {
        return clazz.getMethod(methodName).invoke(obj);
    }
}
