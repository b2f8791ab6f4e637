/*
 * Exercises MJAccessor.invoke. It reaches a private instance method through a subclass and a
 * private static method by class name. It also checks the three failure paths: an unknown class
 * name throws ClassNotFoundException, an exception inside the method arrives wrapped in
 * InvocationTargetException, and arguments that match no parameters give NoSuchMethodException.
 */
package com.mathworks.test.tools;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class MJAccessorTest
{
    static class Base
    {
        private String secret(Integer n, String s)
        {
            return s + n;
        }

        private static long twice(long v)
        {
            return 2 * v;
        }

        private void fail()
        {
            throw new IllegalStateException("inside");
        }
    }

    static class Sub extends Base
    {
    }

    @Test
    public void invokeReachesHiddenAndStaticMethodsAndPassesFailuresOut() throws Exception
    {
        // Sub declares no methods, so findMethod climbs to Base. 4 is autoboxed to Integer and so
        // matches the Integer parameter.
        assertEquals("x4", MJAccessor.invoke(new Sub(), "secret", new Object[] {4, "x"}));
        // 3L arrives as a Long and is accepted for the primitive long parameter because accepts
        // compares against the boxed type. The String target makes the call static, with a null
        // instance.
        assertEquals(6L, MJAccessor.invoke(Base.class.getName(), "twice", new Object[] {3L}));
        try {
            MJAccessor.invoke("no.such.Clazz", "any", null);
            fail();
        }
        catch (ClassNotFoundException expected) {
        }
        try {
            MJAccessor.invoke(new Sub(), "fail", null);
            fail();
        }
        catch (InvocationTargetException e) {
            assertEquals("inside", e.getCause().getMessage());
        }
        try {
            // "wrong" is not an Integer, so accepts rejects the only method named secret and
            // findMethod returns null.
            MJAccessor.invoke(new Sub(), "secret", new Object[] {"wrong", "types"});
            fail();
        }
        catch (NoSuchMethodException expected) {
        }
    }
}
