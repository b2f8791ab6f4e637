package com.mathworks.test.tools;

import java.io.File;

import org.junit.Assert;

/**
 * Static assertions for test helpers, and the root folder that test data such as declaration files
 * are read from.
 */
public class MJTest
{
    /**
     * System property naming the test root folder; without it the working directory is used.
     */
    public static final String TEST_ROOT_PROPERTY = "mjtest.root";

    protected MJTest()
    {
    }

    public static void assertTrue(String message, boolean condition)
    {
        Assert.assertTrue(message, condition);
    }

    public static void assertFalse(String message, boolean condition)
    {
        Assert.assertFalse(message, condition);
    }

    public static void assertNotNull(String message, Object object)
    {
        Assert.assertNotNull(message, object);
    }

    public static String getTestMLRoot()
    {
        return System.getProperty(TEST_ROOT_PROPERTY, new File("").getAbsolutePath());
    }
}
