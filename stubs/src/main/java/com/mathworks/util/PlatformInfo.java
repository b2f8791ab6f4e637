/*
 * Stand-in for the host's com.mathworks.util.PlatformInfo, written from this project's callers:
 * the platform from the os.name system property and the Java version.
 */
package com.mathworks.util;

public class PlatformInfo
{
    // When set, the system property platforminfo.os.name replaces os.name, so a run acts as another platform.
    public static final String OS_NAME_PROPERTY = "platforminfo.os.name";

    private PlatformInfo()
    {
    }

    private static String osName()
    {
        return System.getProperty(OS_NAME_PROPERTY, System.getProperty("os.name", "")).toLowerCase();
    }

    public static boolean isWindows()
    {
        return osName().startsWith("windows");
    }

    public static boolean isLinux()
    {
        return osName().startsWith("linux");
    }

    /**
     * The Java version as one number: 7 for "1.7", 17 for "17".
     */
    public static int getVersion()
    {
        String v = System.getProperty("java.specification.version", "0");
        if (v.startsWith("1.")) {
            v = v.substring(2);
        }
        int dot = v.indexOf('.');
        return Integer.parseInt(dot < 0 ? v : v.substring(0, dot));
    }
}
