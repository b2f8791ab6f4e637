package com.mathworks.test.tools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods that are not reachable by ordinary code: private and package methods declared
 * anywhere in the target's class chain, or static methods of a class given by name.
 */
public class MJAccessor
{
    private MJAccessor()
    {
    }

    /**
     * @param target the object whose method is called, or the name of a class whose static method
     *            is called
     * @param method the method name
     * @param args the arguments, matched to the parameters by their runtime types; null means none
     * @return the method's result, null for a void method
     * @throws ClassNotFoundException if the class named by a String target cannot be loaded
     * @throws InvocationTargetException if the method itself throws
     * @throws NoSuchMethodException if no method of that name accepts the arguments
     */
    public static Object invoke(Object target, String method, Object[] args) throws Exception
    {
        if (args == null) {
            args = new Object[0];
        }
        Class<?> cls;
        Object instance;
        if (target instanceof String) {
            cls = Class.forName((String) target);
            instance = null;
        }
        else {
            cls = target.getClass();
            instance = target;
        }
        Method m = findMethod(cls, method, args);
        if (m == null) {
            throw new NoSuchMethodException(cls.getName() + "." + method);
        }
        m.setAccessible(true);
        return m.invoke(instance, args);
    }

    /**
     * The first method of the given name, searching from the class up its superclasses, whose
     * parameters accept the arguments.
     */
    public static Method findMethod(Class<?> cls, String name, Object[] args)
    {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args)
    {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive)
    {
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0)
                .getClass();
    }
}
