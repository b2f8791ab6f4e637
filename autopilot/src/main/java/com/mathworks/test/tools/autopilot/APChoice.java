/*
 * Adapts an MWChoice to the item-selection API: it reads items and the selection straight from the
 * wrapped choice, and it changes the selection through simulated input. To select, it presses the
 * mouse near the choice's right edge, waits for the popup, and drives that popup as a list. When
 * the popup is an AWT PopupMenu instead, it sets and selects the matching checkbox item. Only one
 * item can be selected, so the plural accessors wrap the single value in a one-element array.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWChoice;
import com.mathworks.mwt.MWPopupList;
import com.mathworks.util.PlatformInfo;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.PopupMenu;
import java.awt.event.InputEvent;

import javax.swing.JPopupMenu;

@SuppressWarnings("deprecation")
public class APChoice extends APComponent implements APItemSelectable {

	APChoice(MWChoice item) {
		super(item);
	}
	
	/**
	 * Out-of-range indexes, including -1, give null instead of an exception.
	 */
	public Object getItem(int index) {
		if ( -1 < index && index < getItemCount() )
			return ((MWChoice)fComp).getItem(index);
		return null;
	}
	
	/**
	 * Returns the first index whose item equals the argument's string form, or -1 when none does.
	 */
	public int getIndex(Object item) {
		String text = item.toString();
		for ( int j = 0; j < getItemCount(); j++ ) {
			if ( getItem(j).equals(text) )
				return j;
		}
		return -1;
	}
	
	public int getSelectedIndex() {
		return ((MWChoice)fComp).getSelectedIndex();
	}
	
	public int[] getSelectedIndices() {
		int[] indices = new int[1];
		indices[0] = getSelectedIndex();
		return indices;
	}
	
	public Object getSelectedItem() {
		return ((MWChoice)fComp).getSelectedItem();
	}
	
	public Object[] getSelectedItems() {
		Object[] items = new Object[1];
		items[0] = getSelectedItem();
		return items;
	}
	
	public Object[] getItems() {
		String[] items = new String[getItemCount()];
		for ( int i = 0; i < items.length; i++ ) {
			items[i] = ((MWChoice)fComp).getItem(i);
		}
		return items;
	}
	
	public int getItemCount() {
		return ((MWChoice)fComp).getItemCount();
	}

	public void select(int index) {
		Object popupList = ((MWChoice)fComp).getPopupForQE(); 
		if ( popupList instanceof MWPopupList || popupList instanceof JPopupMenu ) {
			int x = ((MWChoice)fComp).getSize().width-3;
			fRobot.mouseMove((MWChoice)fComp, x, 3);
			fRobot.mousePress((MWChoice)fComp, InputEvent.BUTTON1_MASK);
			APPopupList apPopupList = (APPopupList) AutoPilot.createAPComponent(popupList);
			// Waits at most 5000 ms for the popup to show; on timeout the method returns without
			// selecting and without reporting an error.
			long start = System.currentTimeMillis();
			while ( !apPopupList.isShowing() ) {
				if ( System.currentTimeMillis() - start >= 5000L )
					return;
				fRobot.waitForIdle();
			}
			apPopupList.select(index, true);
			
			// Linux version 7 needs a second select call.
			if ( PlatformInfo.isLinux() && PlatformInfo.getVersion() == 7 )
        		apPopupList.select(index, false);
			
		} else if ( popupList instanceof PopupMenu ) {
			// AWT popup: select the matching checkbox menu item.
			APMenu apMenu = new APMenu((Menu)popupList);
			// Looks the item up in the AWT menu by its text and acts on the first match only.
			APMenuItem[] menuItems = apMenu.getMenuItem((String)getItem(index));
			if ( !((CheckboxMenuItem)menuItems[0].getObject()).getState() ) {
				((CheckboxMenuItem)menuItems[0].getObject()).setState(true);
			}
			menuItems[0].select();
		}
	}
	
	/**
	 * Only the first index is used; a null or empty array does nothing.
	 */
	public void select(int[] indices) {
		if ( indices != null && indices.length > 0 )
			select(indices[0]);
	}
	
	public void select(Object item) {
		select(getIndex(item));
	}
}
