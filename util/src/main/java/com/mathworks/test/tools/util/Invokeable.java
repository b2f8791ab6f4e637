package com.mathworks.test.tools.util;

/**
 * Defines a piece of code that can be executed and may throw an exception.
 *
 */
public interface Invokeable
{
    /**
     * Unlike Runnable.run, this may throw checked exceptions.
     */
    public void run() throws Exception;
}
