package com.mathworks.test.tools.autopilot;

/**
 * One step of a dialog script: the method of the component declared under key, called with args.
 */
public class APAction {
    public final String key;
    public final String method;
    public final Object[] args;

    public APAction(String key, String method, Object[] args) {
        this.key = key;
        this.method = method;
        this.args = args;
    }
}
