/*
 * Checks through reflection that each field declared on the given object's class holding a
 * JComponent has a non-null Swing name that no earlier such field shares, reporting failures
 * through MJTest assertions.
 */
package com.mathworks.test.toolbox.testmeas;

import com.mathworks.test.tools.MJTest;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Helper functions to perform tests on units.
 */
public class UnitTestTools
{
    
    static public void verifyComponentsHaveNames(final Object unit)
    {
        final Class<?> unitClass = unit.getClass();
        // getDeclaredFields skips superclass fields, so components held in inherited fields go
        // unchecked.
        final Field[] componentFields = unitClass.getDeclaredFields();
        final Vector<String> componentNames = new Vector<String>();
        
        for (Field f : componentFields) {
            boolean wasAccessible = f.isAccessible();
            f.setAccessible(true);
            try {
                // A field whose value is null fails instanceof and is skipped.
                if (f.get(unit) instanceof JComponent) {
                    JComponent c = (JComponent)f.get(unit);
                    MJTest.assertNotNull("Component " + f.getName() +
                                         " does not have its JComponent name set.",
                                         c.getName());
                    MJTest.assertFalse("Component " + f.getName() +
                                       " does not have a unique name.",
                                       componentNames.contains(c.getName()));
                    // The name is recorded only after both checks pass.
                    componentNames.add(c.getName());
                }
            }
            catch(IllegalAccessException e) {
                MJTest.assertTrue("Unexpected exception " + e.toString(),false);
            }
            // Puts back the access flag read before the lookup.
            f.setAccessible(wasAccessible);
        }
    }
}
