package com.mathworks.test.tools.autopilot;

/**
 * This is a common interface for test script components.
 * 
 */
public interface APScriptInterface {
    /**
     * Runs the script with the list of parameters defined in the APDeclaration class.
     * 
     * @param toRun The parameter list.
     */
    public void run(APDeclaration toRun);
}
