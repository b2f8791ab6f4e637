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
        PropertyDescriptor found = null;
        for (PropertyDescriptor pd : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
            if (pd.getName().equalsIgnoreCase(name)) {
                found = pd;
                if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
                    return pd;
                }
            }
        }
        // Some properties, such as a component's Location, Size and Bounds, come back from the
        // Introspector without a read or write method, or not at all; a descriptor by name has both.
        try {
            return new PropertyDescriptor(name, cls);
        } catch (IntrospectionException e) {
            if (found != null) {
                return found;
            }
        }
        throw new IntrospectionException("No property " + name + " in " + cls.getName());
    }
}
