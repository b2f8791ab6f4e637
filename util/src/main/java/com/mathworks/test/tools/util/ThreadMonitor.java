package com.mathworks.test.tools.util;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

import javax.management.MBeanServerConnection;

/**
 * Prints thread dumps and monitor deadlocks, either for this JVM or for a JVM reached through an
 * MBean server connection.
 */
public class ThreadMonitor {

	/**
	 * The standard <code>{@link ThreadMXBean}</code> instance to facilitate JVM thread monitoring.
	 */
    private ThreadMXBean tmbean;
    
    /**
     * Monitors the threads of the JVM reachable through the given connection.
     */
	public ThreadMonitor(MBeanServerConnection mbs) throws IOException {
		// The proxy forwards each ThreadMXBean call over mbs.
		tmbean = ManagementFactory.newPlatformMXBeanProxy(mbs, ManagementFactory.THREAD_MXBEAN_NAME, ThreadMXBean.class);
	}

	/**
	 * Monitors the threads of the current JVM.
	 */
	public ThreadMonitor() {
		tmbean = ManagementFactory.getThreadMXBean();
        
	}

	/**
	 * This method prints all thread information to console.
	 */
    public void dumpThreadInfo() {
    	
        log("Full Java thread dump");
        
        long[] threadIds = tmbean.getAllThreadIds();
        // Integer.MAX_VALUE requests the full stack of every thread.
        ThreadInfo[] threadInfos = tmbean.getThreadInfo(threadIds, Integer.MAX_VALUE);
        
        for (ThreadInfo info : threadInfos) {
            // A thread that ended after its id was read has a null entry, which is skipped.
            if (info != null) {
                printThreadInfo(info);
            }
        }
        
    }
    
    /**
     * Indentation used for nested output lines
     */
    private static String INDENT = "    ";

    /**
     * Prints in a nice formatted manner the provided <code>ThreadInfo</code> object.
     * @param threadInfo <code>ThreadInfo</code> object to print to console.
     */
    private void printThreadInfo(ThreadInfo threadInfo) {
    	
        // Produces a header such as: "main" Id=1 in RUNNABLE (running in native).
        StringBuilder sb = new StringBuilder("\"" + threadInfo.getThreadName() + "\"" +
                                            " Id=" + threadInfo.getThreadId() + " in " +
                                            threadInfo.getThreadState());
        if (threadInfo.getLockName() != null) {
            sb.append(" on lock=" + threadInfo.getLockName());
        }
        if (threadInfo.isSuspended()) {
            sb.append(" (suspended)");
        }
        if (threadInfo.isInNative()) {
            sb.append(" (running in native)");
        }
        log(sb.toString());
        // A lock owner is reported only when the thread is blocked on, or waiting for, a lock held
        // by another thread.
        if (threadInfo.getLockOwnerName() != null) {
            log(INDENT + " owned by " + threadInfo.getLockOwnerName() +
            " Id=" + threadInfo.getLockOwnerId());
        }

        StackTraceElement[] stackTrace = threadInfo.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            log(INDENT + "at " + stackTraceElement.toString());
        }
        log("");
    }
    
    /**
     * Searches for deadlocks in the JVM.  If any deadlocks are detected, then the corresponding
     * stack traces are printed out to the console.
     * @return <code>true</code> if any deadlocks were detected in the JVM.
     */
    public boolean findDeadlock() {
    	
		// Detect if the threads are in deadlock.
		long[] deadlockedIds = tmbean.findMonitorDeadlockedThreads();
		// findMonitorDeadlockedThreads returns null, not an empty array, when no threads are
		// deadlocked. It covers object monitors only, not ownable synchronizers.
		if (deadlockedIds == null) {
			return false;
		}
		
		log("Deadlock found :-");
		// Requests the same full-depth stacks as dumpThreadInfo.
		ThreadInfo[] deadlockedThreads = tmbean.getThreadInfo(deadlockedIds, Integer.MAX_VALUE);
		for (ThreadInfo deadlockedThread : deadlockedThreads) {
			printThreadInfo(deadlockedThread);
		}
		
		return true;
    }
    
    /**
     * Writes a line to standard output.
     */
    private void log(String message) {
    	System.out.println(message);
    }

}
