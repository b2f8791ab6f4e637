/*
 * Turns an array of key/value arguments into a wrapped component, or null.
 */
package com.mathworks.test.tools.autopilot;

public interface APInstanceProvider {
    APComponent getInstance (final Object[] vals);
}
