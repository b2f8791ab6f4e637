/*
 * Wraps an AWT Window as an APComponent so tests can close, raise and query it and reach its
 * menus. Menu lookups all start from getMenuBar, which checks for an MWFrame, an AWT Frame or a
 * JFrame menu bar in that order and wraps the first one found through AutoPilot.createAPComponent.
 * getMenuItem follows a path one level at a time, while getMenuItemByName searches every top menu
 * breadth-first by each item's "Name" property.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JFrame;

public class APWindow extends APComponent implements APMenuContainer
{

	protected APWindow(Window window)
	{
		super(window);
	}


	// WINDOW methods
	public void close()
	{
		// Window actions such as close and toFront use fEventTarget, while the state queries below
		// read fComp.
		fRobot.closeWindow((Window)fEventTarget);

	}


	public void toFront()
	{
		// Raises the window through AutoPilot.invokeAndWait before the robot activates it.
		AutoPilot.invokeAndWait((Window)fEventTarget, "toFront");
		fRobot.activateWindow((Window)fEventTarget);
	}

	public APComponent getFocusOwner()
	{
		Component focusOwner = ((Window)fComp).getFocusOwner();
		return focusOwner != null ? AutoPilot.createAPComponent(focusOwner) : null;
	}
	
	public boolean isFocused()
	{
		return ((Window)fComp).isFocused();
	}

	public boolean isShowing()
	{
		return ((Window)fComp).isShowing();
	}
	
	public String getTitle()
	{
		String title = "";
		try {
			// If get throws IllegalArgumentException, the title stays the empty string instead of
			// propagating the error.
			title = (String)get("Title");
		}
		catch (IllegalArgumentException e) 
		{
			//return empty String
		}
		return title;
	}
	
	/**
	* @param items the complete path to the menu item you are trying to reach
	*/
	public APMenuItem getMenuItem(String[] items)
	{
		// A path needs a top menu and at least one child, so null or single-entry paths return
		// null.
		if ((items != null) && (items.length >= 2))
		{
			APMenuBar menuBar = getMenuBar();
			if (menuBar != null)
			{
				String topMenuString = items[0];
				String firstChildString = items[1];
				APMenu[] topMenu = menuBar.getMenu(topMenuString);
				if (topMenu.length > 0)
				{
					// Only the first match is followed at each level: for {"File","Export","PNG"},
					// "PNG" is looked up inside the first "Export" item, and null is returned if
					// that item is not an APMenu.
					APMenuItem[] curItem = topMenu[0].getMenuItem(firstChildString);
		
					for (int i = 2; i < items.length; i++)
					{
						if ((curItem != null) && (curItem.length > 0) && (curItem[0] instanceof APMenu))
						{
							String nextItemString = items[i];
							curItem = ((APMenu)curItem[0]).getMenuItem(nextItemString);
						}
						else return null;
					}
					return (curItem.length > 0) ? curItem[0]: null;
				}
			}
		}
		return null;
	}

	public APMenuItem getMenuItem(String a, String b)
	{
		return this.getMenuItem( new String[] {a, b});
	}

	public APMenuItem getMenuItem(String a, String b, String c)
	{
		return this.getMenuItem( new String[] {a, b, c});
	}	
	
	public APMenuItem getMenuItemByName(String name)
	{
		APMenuBar menubar = getMenuBar();
		if (menubar == null)
			return null;
			
		APMenu[] topMenu = menubar.getMenu();
		
		for (int i = 0; i < topMenu.length; i++)
		{		
			// Each top menu gets its own queue, so its whole subtree is searched level by level
			// before the next top menu is tried.
			Vector searchQueue = new Vector();
			
			searchQueue.addElement(topMenu[i]);
			
			while (searchQueue.size() > 0)
			{
				APMenu curMenu = (APMenu)searchQueue.elementAt(0);
				searchQueue.removeElementAt(0);
				APMenuItem[] menuItems = curMenu.getMenuItem();
				
				for (int j = 0; j < menuItems.length; j++)
				{
					APMenuItem curItem = menuItems[j];
					if (curItem != null)
					{
						String menuItemName = (String)curItem.get("Name");
						// A matching item is returned at once, even if it is a submenu; only
						// non-matching APMenu items are queued for deeper search.
						if ( (menuItemName != null) && (menuItemName.equals(name)) )
							return curItem;
						else if (curItem instanceof APMenu)
							searchQueue.addElement(curItem);
					}
				}
		
			}
		}
		return null;
	}
	
	public APMenuBar getMenuBar()
	{
		Object menuBar = null;
		
		// An MWFrame's own menu bar wins; the Frame and JFrame checks run only while nothing has
		// been found yet.
		if (fComp instanceof MWFrame)
			menuBar = ((MWFrame)fComp).getMWMenuBar();
		
		if ((menuBar == null) && (fComp instanceof Frame))
			menuBar = ((Frame)fComp).getMenuBar();
		
		if ( (menuBar == null) && (fComp instanceof JFrame) )
			menuBar =((JFrame) fComp).getJMenuBar();
		
		
		return (menuBar != null) ? (APMenuBar)AutoPilot.createAPComponent(menuBar): null;
	}
}
