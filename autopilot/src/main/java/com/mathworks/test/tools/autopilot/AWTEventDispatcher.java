package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWCheckboxMenuItem;
import com.mathworks.mwt.MWMenuItem;

import java.awt.AWTEvent;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;

/**
 * This class has various utilities for sending Events.  When APRobot's isAutoWaitForIdle() is set, it posts the
 * events at the EventQueue and waits until they are processed; otherwise the events are only queued at the
 * EventQueue and not waited for.
 */
public class AWTEventDispatcher 
{
	// This custom Runnable wrapper for an AWTEvent has an isDone() method
	// which tells the thread that queued the AWTEvent that the EventQueue
	// has run it (e.g. its run() method was called).
	private static class AWTDispatchEvent implements Runnable
	{
		/**
		 * fDone is written on the event thread and polled by the posting thread.
		 */
		AWTEvent	fEvent;
		volatile boolean	fDone;
		
		public AWTDispatchEvent(AWTEvent aEvent)
		{
			fEvent	= aEvent;
			fDone	= false;
		}
		
		public void run()
		{		
			fDone = true;
			
			// We've marked ourself as done, so dispatch the event now.
			dispatchEvent(fEvent);
		}
		
		public boolean isDone()
		{
			return fDone;
		}
	}
	
	/**
	 * 0 prints nothing, 1 prints the event, 2 also prints its source; other values print nothing.
	 */
	private static int	sVerbosityLevel = 0;
	
	public static void setVerbose(int newLevel)
	{
		sVerbosityLevel = newLevel;
	}
	
	private static void spew(AWTEvent aEvent)
	{
		switch (sVerbosityLevel)
		{
			case 2:
				System.out.println("AWTEventDispatcher: " + aEvent.toString());
				System.out.println("                    " + aEvent.getSource().toString());
				break;
				
			case 1:
				System.out.println("AWTEventDispatcher: " + aEvent.toString());
				break;
		}
	}
	/**
     * Description: Dispatch an AWT Event to the EventQueue, waiting for it if APRobot auto-waits for idle
     */
    public static void dispatchAWTEvent(AWTEvent e)
    {	
        // Chooses between blocking until the event runs and queueing it without waiting.
        if ( (APRobot.getInstance()).isAutoWaitForIdle() )
           postAWTEventAndWait(e);
        else
           postAWTEvent(e);
    }

    private static void postAWTEventAndWait(AWTEvent event)
    {
    	spew(event);


    	// If we're running on the EventThread then just dispatch it 
    	// immediately.  Otherwise, queue the event and wait for it
    	// to be processed.
    	if (EventQueue.isDispatchThread())
    	{
    		// On the event thread, queueing and then waiting would block the very thread that must
    		// run the event, so it is dispatched directly.
    		dispatchEvent(event);
		}
		else
		{
	    	AWTDispatchEvent doit = new AWTDispatchEvent(event);
	    	
	    	// Push our event onto the EventQueue and wait for it
	    	// to be processed.
	    	EventQueue.invokeLater(doit);

	     	// Wait a limited time for the Runnable to finish.
	    	long start = System.currentTimeMillis();
	    	// After 15 seconds the method returns without error, whether or not the event has run.
	    	long stop  = start + 15000;	    // Timeout in 15 seconds
	    	
	    	
	    	// Wait until we timeout or the Runnable completes in another thread
	 		try
	    	{
		        // Polls every 125 ms until the runnable has started or the deadline passes.
		        while (!doit.isDone() && System.currentTimeMillis() <= stop)  
		        {
					if (sVerbosityLevel > 0)
	    	 			System.out.println("AWTEventDispatcher: Sleeping");
						
						// Sleep 125 milliseconds (about little over an 8th of a sec)
		    			Thread.sleep(125);	

		    			// Let the Thread that invokeLater()'d the Runnable get some CPU
		   				AutoPilot.safeWait();
				}
		  	}
		  	catch (Exception e) 
		  	{
		  		// An interrupted sleep ends the wait early; it is only logged.
		  		e.printStackTrace(System.err);	
			} 	
		}
    }

    private static void postAWTEvent(AWTEvent event)
    {
	    spew(event);

	    try
		{
			// Push our event onto the EventQueue without waiting
			// for it to be processed.
			EventQueue.invokeLater(new AWTDispatchEvent(event));
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace(System.err);	
		}
    }

    /**
     * Dispatch the event based on the source of the event.
     */
    private static void dispatchEvent(java.awt.AWTEvent evt)
    {
     	// Events that are not ComponentEvent, ActionEvent or ItemEvent are silently dropped.
     	Object source = evt.getSource();

		// If an event is a ComponentEvent (e.g. HierarchyEvent, ComponentEvent, 
		// InputEvent), then it's source will be a Component.
		// An ActionEvent can be dispatched to AWT/MWT MenuItems 
    	// or AWT/MWT Components.
		if (evt instanceof ComponentEvent)
		{
			// A ComponentEvent whose source is not a Component fails on this cast.
			Component	comp = (Component)source;	
			comp.dispatchEvent(evt);
	    }
	    else if (evt instanceof ActionEvent) 
	    {
			// AWT and MWT menu items are checked before the Component fallback.
			if (source instanceof MenuItem)
			{	    	
				MenuItem mi = (MenuItem)source;
				mi.dispatchEvent(evt);
	    	}
	    	else if (source instanceof MWMenuItem)
			{	    	
				MWMenuItem mi = (MWMenuItem)source;
				mi.dispatchEvent(evt);
	    	}
			else if (source instanceof Component)
			{
				Component	comp = (Component)source;	
				comp.dispatchEvent(evt);
			}
	    }
	    else if (evt instanceof ItemEvent) 
	    {
			// For ItemEvent, Component sources are checked first, then the menu item types.
			if (source instanceof Component)
			{ 
				Component	comp = (Component)source;	
				comp.dispatchEvent(evt);
			}
	    	else if (source instanceof CheckboxMenuItem)
			{	    	
				CheckboxMenuItem mi = (CheckboxMenuItem)source;
				mi.dispatchEvent(evt);
	    	}
	    	else if (source instanceof MWCheckboxMenuItem)
			{	    	
				MWMenuItem mi = (MWMenuItem)source;
				mi.dispatchEvent(evt);
	    	}
	    }
	}
}
