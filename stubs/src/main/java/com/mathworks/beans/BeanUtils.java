/*
 * Stand-in for the host's com.mathworks.beans.BeanUtils, written from this project's callers:
 * looks up a bean property by name.
 */
package com.mathworks.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BeanUtils
{
    private BeanUtils()
    {
    }

    /**
     * The property of the class whose name equals the given one, ignoring case.
     * @throws IntrospectionException when the class has no such property
     */
    public static PropertyDescriptor property(Class<?> cls, String name) throws IntrospectionException
    {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
            if (pd.getName().equalsIgnoreCase(name)) {
                return pd;
            }
        }
        throw new IntrospectionException("No property " + name + " in " + cls.getName());
    }
}
