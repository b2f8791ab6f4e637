package com.mathworks.test.tools;

/**
 * Lifecycle hooks that a test harness calls around a test run.
 */
public interface Configuration
{
    void setup();

    void tearDown();

    void exit(int status);
}
