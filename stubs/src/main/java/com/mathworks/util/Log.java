/*
 * Stand-in for the host's com.mathworks.util.Log, written from this project's callers: the host's
 * log, told when a test run ends.
 */
package com.mathworks.util;

public class Log
{
    private Log()
    {
    }

    public static void exiting()
    {
        System.out.flush();
        System.err.flush();
    }
}
