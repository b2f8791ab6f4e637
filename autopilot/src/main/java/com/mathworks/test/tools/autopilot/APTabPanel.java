package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWTab;
import com.mathworks.mwt.MWTabPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;

import javax.swing.JTabbedPane;

/**
 * This class defines an automation interface for the {@link com.mathworks.mwt.MWTabPanel} 
 * component.
 * <p>
 * The tab panel contains a set of tabs and their content.
 * A set of <code>select</code> methods have been defined to select one tab.
 */
public class APTabPanel extends APComponent {

	/** Constant indicating the tab panel is empty
	 */	
	public static final int NO_PANEL = -1;

	/**
	 * Set by the constructors; getInstance returns null for any other component type.
	 */
	TabPanelImpl fTabPanel = null;
	
	APTabPanel(MWTabPanel tabPanel) {
		super(tabPanel);
		fTabPanel = TabPanelImpl.getInstance(tabPanel);
	}
	
	APTabPanel(JTabbedPane tabbedPane) {
	    super(tabbedPane);    
	    fTabPanel = TabPanelImpl.getInstance(tabbedPane);
	}
	
	// Uses the first contained MWTab as event target, if there is one.
	protected Component getEventTarget() {
		// Falls back to the panel itself when it holds no MWTab.
		Component target = (Component)fComp;
		Component[] mwtTabs = AutoPilot.findComponent((Container)fComp, "com.mathworks.mwt.MWTab", null);
		if (mwtTabs != null && mwtTabs.length > 0) {
			target = mwtTabs[0];
		}
		return target;
	}

	/**
	 * Gets the panel with the index <code>index</code>.
	 * 
	 * @param index The index of the panel
	 */
	public APComponent getPanel(int index) {
		if (index < 0 || index >= getPanelCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getPanelCount());
		}
		return AutoPilot.createAPComponent(fTabPanel.getPanel(index));
	}

	/**
	 * Gets the panel with the name <code>name</code>.
	 * 
	 * @param name The name of the panel
	 */
	public APComponent getPanel(String name) {
		// For a Swing pane, an unknown name becomes index -1, which getComponentAt rejects.
		return AutoPilot.createAPComponent(fTabPanel.getPanel(name));
	}
	
	/**
	 * Gets the index of the panel with the name <code>panelName</code>.
	 * 
	 * @param panelName The name of the panel
	 */
	public int getPanelIndex(String panelName) {
		// -1 when no tab has this name. With duplicate names, the first match wins.
		return fTabPanel.getPanelIndex(panelName);
	}

	/**
	 * Gets the name of the panel with the index <code>index</code>.
	 * 
	 * @param index The index of the panel
	 */
	public String getPanelName(int index) {
		if (index < 0 || index >= getPanelCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getPanelCount());
		}
		return fTabPanel.getPanelName(index);
	}
	
	/**
	 *  Returns the index of the tab panel currently in focus, or NO_PANEL
	 *  if there are no tabs in the tabbed panel.
	 */	
	public int getSelectedIndex() {
		// NO_PANEL equals JTabbedPane's -1 for no selection.
		return fTabPanel.getSelectedIndex();
	}

	public APComponent getSelectedPanel() {
		return AutoPilot.createAPComponent(fTabPanel.getSelectedPanel());
	}

	public String[] getPanelNames() {
		String names[] = new String[getPanelCount()];
		for (int i=0; i < names.length; i++) {
			names[i] = getPanelName(i);
		}
		return names;
	}
	
	public int getPanelCount() {
		return fTabPanel.getPanelCount();
	}
	
	/**
	 * Selects the tab panel with the index <code>index</code>.
	 * 
	 * @param index The index of the panel to that will get the focus
	 */
	public void select(final int index) {
		if (index < 0 || index >= getPanelCount()) {
			throw new IndexOutOfBoundsException(index < 0 ? index+" < 0" : index+" >= "+getPanelCount());
		}
		Point p = getTabLocation(index);

		// If the computed location is not on a tab, select the tab programmatically
		// and compute the location again.
		if (fComp instanceof JTabbedPane) {
			final JTabbedPane tp = (JTabbedPane)fComp;
			// A point not on any tab means the tab is outside the painted strip. Selecting it in
			// code brings it into view, and the location is then computed again.
			if (tp.getUI().tabForCoordinate(tp, p.x, p.y) < 0) {
				try {
					AutoPilot.invokeAndWait(new Runnable() {
						public void run() {
							tp.setSelectedIndex(index);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			    // Lets the relayout after the selection finish before the bounds are read again.
			    fRobot.waitForIdle();
			    p = getTabLocation(index);
			}
		}
		click(InputEvent.BUTTON1_MASK, p.x, p.y);
	}

	/**
	 * Selects the tab panel with the name <code>name</code>.
	 * 
	 * @param name Panel name to be selected in tab panel.
	 */
	public void select(String name) {
		if (name != null) {
			// An unknown name gives -1, which select(int) rejects with IndexOutOfBoundsException.
			select(getPanelIndex(name));
		} else {
			throw new IllegalArgumentException("Invalid tab name.");
		}
	}
	
	/**
	 * Method to get the location of the tab. 
	 * When tabPanel is horizontal, use the middle tab height.
	 * When tabPanel is vertical, use the middle tab width.
	 * 
	 * @param index of tab
	 */
	private Point getTabLocation(int index) {
		Point p = new Point();
		
		if (fEventTarget instanceof MWTab) {
			MWTab tabStrip = (MWTab)fEventTarget;
			// Holds tabs 0..index. Each size is the preferred size of a one-item MWTab with the
			// same orientation, style and font.
			Dimension[] tabSizes = new Dimension[index+1];
			int tabStart = 0;
			int offset = 2;
			if (tabStrip.getStyle() == 2) {
				// Example: a 90-pixel-wide tab is clicked 45 pixels in, or 30 pixels in for style
				// 2.
				offset = 3;  // If it's button, the threashold is 1/3 place.
			}
			for (int i=0; i < tabSizes.length; i++) {
	            MWTab dummyTab = new MWTab(tabStrip.getOrientation(), tabStrip.getStyle());
	            dummyTab.setFont(tabStrip.getFont());
                dummyTab.add(tabStrip.getItem(i));
	            tabSizes[i] = dummyTab.getPreferredSize();
			}
			
			// NO_PANEL, or an orientation outside 1 to 4, leaves the point at (0,0).
			if (index != NO_PANEL) {
				switch (tabStrip.getOrientation()) {
					case 1: case 3: // horizontal tabs
						if (index > 0) {
							for (int i=0; i < index; i++) {
								tabStart += tabSizes[i].width;					
							}
						}
						// Example: widths 60, 80 and 100 with index 2 give x = 140 + 50 = 190.
						p.x = tabStart + tabSizes[index].width/offset;
						p.y = tabStrip.getSize().height/2;
						break;
					case 2: case 4: // vertical tabs
						if (index > 0) {
							for (int i=0; i < index; i++) {
								tabStart += tabSizes[i].height;					
							}
						}				
						p.x = tabStrip.getSize().width/2;					
						p.y = tabStart + tabSizes[index].height/offset;  
						break;
				}
			}
			
		} else if (fEventTarget instanceof JTabbedPane) {
			// Bounds are read on the event dispatch thread; the click goes to the tab's centre.
			Rectangle rect = (Rectangle)AutoPilot.invokeAndWait((JTabbedPane)fEventTarget, "getBoundsAt", new Integer(index));
			p.x = rect.x + rect.width / 2;
			p.y = rect.y + rect.height / 2;
		}
		return p;
	}
	
	/**
	 * Lets one API serve both MWTabPanel and JTabbedPane.
	 */
	private static abstract class TabPanelImpl {
		private Component fTabPanel;
		protected TabPanelImpl(Component tabPanel) {
			setObject(tabPanel);
		}
		
		abstract int getPanelCount();
		abstract Component getPanel(int index);
		abstract Component getPanel(String panelName);
		abstract int getPanelIndex(String panelName);
		abstract String getPanelName(int index);
		abstract int getSelectedIndex();
		abstract Component getSelectedPanel();
		
		Component getObject() {
			return fTabPanel;
		}
		
		private void setObject(Component comp) {
			fTabPanel = comp;
		}

		static TabPanelImpl getInstance(Component tabPanel) {
			TabPanelImpl impl = null;
			if (tabPanel instanceof MWTabPanel) {
				impl = new MWTTabPanelImpl((MWTabPanel)tabPanel);
			} else if (tabPanel instanceof JTabbedPane) {
				impl = new SwingTabPanelImpl((JTabbedPane)tabPanel);
			} 
			return impl;
		}
		
        private static class MWTTabPanelImpl extends TabPanelImpl {
			MWTTabPanelImpl(MWTabPanel tab) {
				super(tab);
			}
			
			int getPanelCount() {
				return ((MWTabPanel)getObject()).getPanelCount();
			}
			Component getPanel(int index) {
				return ((MWTabPanel)getObject()).getPanel(index);				
			}
			Component getPanel(String panelName) {
				return ((MWTabPanel)getObject()).getPanel(panelName);				
			}
			int getPanelIndex(String panelName) {
				int index = -1;
				for (int i=0; i < getPanelCount(); i++) {
					// Linear scan; the first tab with an equal name wins.
					if (getPanelName(i).equals(panelName)) {
						index = i;
						break;
					}
				}
				return index;
			}
			String getPanelName(int index) {
				return ((MWTabPanel)getObject()).getPanelName(index);				
			}
			int getSelectedIndex() {
				return ((MWTabPanel)getObject()).getSelectedIndex();				
			}
			Component getSelectedPanel() {
				return ((MWTabPanel)getObject()).getSelectedPanel();
			}
		}
		private static class SwingTabPanelImpl extends TabPanelImpl {
			SwingTabPanelImpl(JTabbedPane tabbedPane) {
				super(tabbedPane);
			}
			
			int getPanelCount() {
				return ((JTabbedPane)getObject()).getTabCount();
			}
			Component getPanel(int index) {
				return ((JTabbedPane)getObject()).getComponentAt(index);				
			}
			/**
			 * An unknown name passes -1 on to getComponentAt.
			 */
			Component getPanel(String panelName) {
				return getPanel(getPanelIndex(panelName));				
			}
			int getPanelIndex(String panelName) {
				return ((JTabbedPane)getObject()).indexOfTab(panelName);
			}
			String getPanelName(int index) {
				return ((JTabbedPane)getObject()).getTitleAt(index);				
			}
			int getSelectedIndex() {
				return ((JTabbedPane)getObject()).getSelectedIndex();				
			}
			Component getSelectedPanel() {
				return ((JTabbedPane)getObject()).getSelectedComponent();
			}
		}
	}
}
