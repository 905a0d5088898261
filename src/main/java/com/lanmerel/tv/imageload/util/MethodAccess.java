/*
 * Calls the first public method, inherited ones included, whose name and argument count match.
 * Parameter types are not compared, so when overloads have the same count, whichever one
 * getMethods lists first is called.
 */
package com.lanmerel.tv.imageload.util;

import java.lang.reflect.Method;

/**
 * 反射调用: 在 clazz 上按名字和参数个数找到方法并调用; target 为 null 时调用静态方法.
 */
public final class MethodAccess {

    private MethodAccess() {
    }

    public static Object invoke(Class<?> clazz, String name, Object target, Object... args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }
}
