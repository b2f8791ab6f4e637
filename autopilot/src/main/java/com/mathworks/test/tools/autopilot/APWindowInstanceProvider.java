/*
 * Picks the root APWindow from alternating key/value arguments, looking windows up by name or,
 * failing that, by title. When several windows match, the first showing one is preferred, else the
 * first match.
 */
package com.mathworks.test.tools.autopilot;

public class APWindowInstanceProvider implements APInstanceProvider

{
	public APComponent getInstance(Object args[])
	{
		APWindow[] windows = null;
		String name = "";
		String title = "";
		
		// Get the arguments
		for (int i = 0; i < args.length; i += 2)
		{
			// Keys match case-insensitively and unknown keys are ignored; an odd-length array
			// fails on the missing value.
			String key = (String)args[i];
			String value = (String)args[i + 1];
			if (key.equalsIgnoreCase("name"))
				name = value;
			else if (key.equalsIgnoreCase("title"))
				title = value;
		}
		
		// Name takes precedence over title; with neither given, windows stays null and null is
		// returned.
		if (name.length() > 0) 
		{
			windows = AutoPilot.getWindowsByName(name);
		}
		else if (title.length() > 0)
		{
			AutoPilot.warn("Window is searched by title. Searching by name is recommended.");
			windows = AutoPilot.getWindows(title);
		}
		
		if (windows == null || windows.length == 0)
			return null;
		
		// For example, with three matches where only the second is showing, the second is
		// returned.
		if (windows.length > 1)
		{
			AutoPilot.warn("More than 1 root object was found.");
			for (int i = 0; i < windows.length; i++)
				if (windows[i].isShowing())
				{
					AutoPilot.warn("Setting the first showing object as root object.");
					return windows[i];
				}
			AutoPilot.warn("Setting the first matched object as root object.");
		}

		return windows[0];
	}
}
