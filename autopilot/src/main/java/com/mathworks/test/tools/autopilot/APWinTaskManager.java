package com.mathworks.test.tools.autopilot;

/**
 * <b> EXPERIMENTAL </b> <br>
 * See {@link AutoPilot} and {@link APRobot} for more details.<br>
 * This class represents Windows Task Manager and exposes common methods applicable to the window.
 * 
 */

public class APWinTaskManager extends APNativeWindow
{
    private static final String TASK_MANAGER_NAME = "Windows Task Manager";
    private static APWinTaskManager sInstance = null;

    private APWinTaskManager() {
        super(TASK_MANAGER_NAME);
    }

    /**
     * Created on the first call, and the same instance is returned to every later caller.
     */
    public static APWinTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new APWinTaskManager();
        }
        return sInstance;
    }
}
