/*
 * Tests verifyComponentsHaveNames on an object whose fields mix named components, a String and a
 * component left null. The first call passing shows the non-component field and the null field do
 * not cause failures. Then one name is cleared and after that duplicated, and each failure message
 * must name the field fTitle.
 */
package com.mathworks.test.toolbox.testmeas;

import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class UnitTestToolsTest
{
    static class Unit
    {
        JButton fOk = named(new JButton(), "ok");
        JLabel fTitle = named(new JLabel(), "title");
        String fNotAComponent = "ignored";
        JLabel fNotCreated;
    }

    static <T extends java.awt.Component> T named(T c, String name)
    {
        c.setName(name);
        return c;
    }

    @Test
    public void verifyComponentsHaveNamesFailsNamingTheField()
    {
        Unit unit = new Unit();
        UnitTestTools.verifyComponentsHaveNames(unit);
        unit.fTitle.setName(null);
        assertFailure(unit, "Component fTitle does not have its JComponent name set.");
        // "ok" is already the name of fOk, so this is the duplicate case.
        unit.fTitle.setName("ok");
        assertFailure(unit, "Component fTitle does not have a unique name.");
    }

    private static void assertFailure(Object unit, String message)
    {
        try {
            UnitTestTools.verifyComponentsHaveNames(unit);
        }
        catch (AssertionError e) {
            assertEquals(message, e.getMessage());
            return;
        }
        // fail sits outside the try, so its own AssertionError is not caught and compared as if it
        // were the expected failure.
        fail("passed: " + message);
    }
}
