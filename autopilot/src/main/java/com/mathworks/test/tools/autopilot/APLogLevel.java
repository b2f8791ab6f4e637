package com.mathworks.test.tools.autopilot;

import java.util.logging.Level;

/**
 * Represents the custom logging levels used inside AutoPilot. They are "ECHO_EVAL"
 * and "AP_ROBOT".  The "ECHO_EVAL" logs all the statements sent to MATLAB's
 * Command Window with the "APCommander" utility, and "AP_ROBOT" logs every AutoPilot
 * API invoked on the <code>APRobot</code> object.
 */
public class APLogLevel extends Level {
    /**
     * Logging level (INFO=800, SEVERE=1000) for logging all the statements sent to
     * MATLAB's Command Window with the "APCommander" utility.
     */
    public static final Level ECHO_EVAL = new APLogLevel( "ECHO_EVAL", 880 );

    /**
     * Logging level (INFO=800, SEVERE=1000) for logging every AutoPilot API
     * invoked on the <code>APRobot</code> object.
     */
    public static final Level ROBOT = new APLogLevel( "AP_ROBOT", 820 );

    /**
     * The constructor is private, so ECHO_EVAL (880) and ROBOT (820) are the only instances. Both
     * lie between INFO (800) and WARNING (900), so they are logged whenever INFO is enabled.
     */
    private APLogLevel(String name, int value) {
        super(name, value);
    }
}
