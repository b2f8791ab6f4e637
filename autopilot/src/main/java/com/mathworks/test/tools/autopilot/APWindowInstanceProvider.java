package com.mathworks.test.tools.autopilot;

public class APWindowInstanceProvider implements APInstanceProvider

{
	/**
	 * args alternate key and value, e.g. {"name", "w1"}; keys ignore case, a repeated key keeps
	 * its last value, and name wins over title.
	 */
	public APComponent getInstance(Object args[])
	{
		APWindow[] window = null;
		String name = "";
		String title = "";
		
		// Get the arguments
		for (int i = 0; i < args.length; i += 2)
		{
			String key = (String)args[i];
			String value = (String)args[i + 1];
			if (key.equalsIgnoreCase("name"))
				name = value;
			else if (key.equalsIgnoreCase("title"))
				title = value;
		}
		
		if (name.length() > 0) 
		{
			window = AutoPilot.getWindowsByName(name);
		}
		else if (title.length() > 0)
		{
			AutoPilot.warn("Window is searched by title. Searching by name is recommended.");
			window = AutoPilot.getWindows(title);
		}
		
		if (window == null || window.length == 0)
			return null;
		
		// With several matches the first showing window wins, otherwise the first match.
		if (window.length > 1)
		{
			AutoPilot.warn("More than 1 root object was found.");
			for (int i = 0; i < window.length; i++)
				if (window[i].isShowing())
				{
					AutoPilot.warn("Setting the first showing object as root object.");
					return window[i];
				}
			AutoPilot.warn("Setting the first matched object as root object.");
		}

		return window[0];
	}
}
