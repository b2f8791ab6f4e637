/*
 * Test configuration: setup does nothing, tearDown calls Log.exiting only when not headless, and
 * exit ends the JVM with the given status.
 */
package com.mathworks.test.tools.util;

import com.mathworks.test.tools.Configuration;
import com.mathworks.util.Log;

import java.awt.GraphicsEnvironment;

public class TestConfiguration implements Configuration
{
    public void setup()
    {
    }

    public void tearDown()
    {
        if (!GraphicsEnvironment.isHeadless()) {
            Log.exiting();
        }
    }

    public void exit(int status)
    {
        System.exit(status);
    }
}
