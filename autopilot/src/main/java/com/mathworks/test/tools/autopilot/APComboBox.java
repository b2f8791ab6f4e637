/*
 * Drives a combo box from either the MWT or the Swing toolkit through one item-selection API. A
 * private ComboBoxImpl subclass, chosen at construction, hides the toolkit differences in reading
 * items, selection and focus; the outer class adds range checks and string matching. Selecting has
 * two stages: a mouse press and release near the right edge opens the popup, then the
 * toolkit-specific code finds the shown popup list and selects the index in it. Mouse and key
 * events go to the embedded text part when exactly one is found.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWCombobox;
import com.mathworks.mwt.MWPopupList;

import java.awt.Component;
import java.awt.event.InputEvent;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The GUI interface for the component MWCombobox/JComboBox.
 */
public class APComboBox extends APComponent implements APItemSelectable {
    
    /**
     * Index value meaning "no item", returned when nothing is selected or no item matches.
     */
    public static final int NO_ITEM = -1;
    
    private ComboBoxImpl fComboBox = null;
    
    APComboBox(MWCombobox item) {
        super(item);
        fComboBox = ComboBoxImpl.getInstance(item);
    }
    
    APComboBox(JComboBox item) {
        super(item);
        fComboBox = ComboBoxImpl.getInstance(item);
    }

    /**
     * Runs from the APComponent constructor before fComboBox is assigned, so it must not use
     * fComboBox. Events go to the single embedded text part (MWT text canvas or Swing text field);
     * if none or several are found, the combo box itself is the target.
     */
    protected Component getEventTarget() {
    	Component comp = (Component) fComp;
        if ( fComp instanceof MWCombobox ) {
        	Component[] cs = AutoPilot.findComponent((MWCombobox)fComp,"com.mathworks.mwt.text.MWTextView$TextCanvas",null);
        	if ( cs != null && cs.length == 1 )
        		comp = cs[0];
        } else if ( fComp instanceof JComboBox ) {
        	Component[] cs = AutoPilot.findComponent((JComboBox)fComp,"javax.swing.JTextField",null);
        	if ( cs != null && cs.length == 1 )
        		comp = cs[0];
        }
        return comp;
    }
    
    public Object getItem(int index) {
        // Out-of-range indexes throw with a message naming the broken bound; for example, index 5
        // with 3 items gives "5 >= 3", and index -2 gives "-2 < 0".
        if ( index < 0 || index >= getItemCount() )
            throw new IndexOutOfBoundsException(index < 0 ? index + " < 0" : index + " >= " + getItemCount());
        return fComboBox.getItemAt(index);
    }
    
    /**
     * Compares string forms, so an item can be found by its label; the first match wins, and a
     * null argument or no match gives NO_ITEM.
     */
    public int getIndex(Object item) {
        if ( item != null ) {
            Object[] items = getItems();
            String text = item.toString();
            for ( int j = 0; j < items.length; j++ ) {
                if ( items[j].toString().equals(text) )
                    return j;
            }
        }
        return NO_ITEM;
    }
    
    public int getSelectedIndex() {
        return fComboBox.getSelectedIndex();
    }
    
    public int[] getSelectedIndices() {
        int[] indices = new int[1];
        indices[0] = getSelectedIndex();
        return indices;
    }
    
    public Object getSelectedItem() {
        int index = getSelectedIndex();
        if ( index != APComboBox.NO_ITEM )
            return getItem(index);
       return null;
    }
    
    public Object[] getSelectedItems() {
        return fComboBox.getSelectedItems();
    }
    
    public Object[] getItems() {
        return fComboBox.getItems();
    }
    
    public int getItemCount() {
        return fComboBox.getItemCount();
    }
    
    /**
     * Opens the popup by clicking before delegating, because both ComboBoxImpl.select versions act
     * on the shown popup list; the Swing version can find the popup only while it is open.
     */
    public void select(int index) {
        if ( index < 0 || index >= getItemCount() )
            throw new IndexOutOfBoundsException(index < 0 ? index + " < 0" : index + " >= " + getItemCount());
        // Popup list is shown by clicking near the right edge of the combo box.
        int w = ((Component)fComp).getSize().width;
        int x = w-7;
        int y = 7;
        fRobot.mouseMove((Component)fComp, x, y);
        fRobot.mousePress((Component)fComp, InputEvent.BUTTON1_MASK);
        fRobot.mouseRelease((Component)fComp, InputEvent.BUTTON1_MASK);
        fComboBox.select(index);
    }
    
    /**
     * Only the first index is used; a null or empty array throws IllegalArgumentException rather
     * than being ignored.
     */
    public void select(int[] indices) {
        if ( indices != null && indices.length > 0 )
            select(indices[0]);
        else 
            throw new IllegalArgumentException("Invalid argument " + indices);
    }
    
    /**
     * An unmatched item yields NO_ITEM, which select(int) rejects with IndexOutOfBoundsException.
     */
    public void select(Object item) {
        select(getIndex(item));
    }
    /**
     * Replaces the event-target focus check, so that an editable Swing combo counts as focused
     * when its editor has focus.
     */
    public boolean hasFocus() {
        return fComboBox.hasFocus();
    }
    
    /**
     * Toolkit strategy holding the wrapped combo. getInstance gives null for any other component
     * type, but the two outer constructors pass only the two supported types.
     */
    private static abstract class ComboBoxImpl {
        
        private Component fComboBox;
        
        static ComboBoxImpl getInstance(Component combo) {
            ComboBoxImpl impl = null;
            if ( combo instanceof MWCombobox )
                impl = new MWTComboBoxImpl((MWCombobox)combo);
            else if ( combo instanceof JComboBox ) {
                impl = new SwingComboBoxImpl((JComboBox)combo);
            }
            return impl;
        }
        
        protected ComboBoxImpl(Component combo) {
            setObject(combo);
        }
        
        Component getObject() {
            return fComboBox;
        }
        
        private void setObject(Component combo) {
            fComboBox = combo;
        }
        
        abstract int getItemCount();
        
        abstract Object getItemAt(int index);
        
        abstract Object[] getItems();

        abstract int getSelectedIndex();
        
        abstract Object[] getSelectedItems();
        
        abstract void select(int index);
        
        abstract boolean hasFocus();
        
        private static class MWTComboBoxImpl extends ComboBoxImpl {
            
            MWTComboBoxImpl(MWCombobox comboBox) {
                super(comboBox);
            }
            
            /**
             * The item count comes from the popup list, while the items themselves come from the
             * combo.
             */
            int getItemCount() {
                return ((MWPopupList)((MWCombobox)getObject()).getPopupForQE()).getItemCount();
            }
            
            /**
             * Out-of-range indexes give null, so a selected index of -1 makes getSelectedItems
             * return a one-element array holding null.
             */
            Object getItemAt(int index) {
                String item = null;
                String[] items = (String[])getItems();
                if ( -1 < index && index < items.length )
                    item = items[index];
                return item;
            }
            
            Object[] getItems() {
                return ((MWCombobox)getObject()).getItems();
            }
            
            int getSelectedIndex() {
                return ((MWCombobox)getObject()).getSelectedIndex();
            }
            
            Object[] getSelectedItems() {
                Object[] items = new Object[1];
                items[0] = getItemAt( ((MWCombobox)getObject()).getSelectedIndex() );
                return items;
            }
            
            void select(int index) {
                APPopupList popupList = 
                    (APPopupList)AutoPilot.createAPComponent( ((MWCombobox)getObject()).getPopupForQE() );
                popupList.select(index);
            }

			public boolean hasFocus() {
				return getObject().isFocusOwner();
			}
        }
        
        private static class SwingComboBoxImpl extends ComboBoxImpl {
            
            SwingComboBoxImpl(JComboBox comboBox) {
                super(comboBox);
            }
            
            int getItemCount() {
                return ((JComboBox)getObject()).getItemCount();
            }
            
            Object getItemAt(int index) {
                return ((JComboBox)getObject()).getItemAt(index);
            }
            
            Object[] getItems() {
                Object[] items = new Object[getItemCount()];
                for ( int i = 0; i < items.length; i++ )
                    items[i] = ((JComboBox)getObject()).getItemAt(i);
                return items;
            }
            
            int getSelectedIndex() {
                return ((JComboBox)getObject()).getSelectedIndex();
            }
            
            /**
             * JComboBox.getSelectedObjects returns an empty array when nothing is selected, unlike
             * the MWT version's one-element array.
             */
            Object[] getSelectedItems() {
                return ((JComboBox)getObject()).getSelectedObjects();
            }
            
            /**
             * Finds the open popup through the current Swing menu selection, which polls for up to
             * 5 s, then selects in the ComboPopup's JList. If no popup appears, it only logs a
             * warning.
             */
            void select(int index) {
                APPopupList popupMenu = 
                    AutoPilot.createAPComponent(getObject()).getPopupMenu();
                if ( popupMenu != null ) {
                    APList popupList = 
                        (APList)AutoPilot.createAPComponent(((ComboPopup)popupMenu.getObject()).getList());
                    popupList.select(index);
                }  else {
                    AutoPilot.warn ("Failed to get popup list of this ComboBox");
                }
            }

			/**
			 * For an editable combo box, the editor component rather than the combo holds focus,
			 * so the editor is what gets checked.
			 */
			public boolean hasFocus() {
				JComboBox cb = (JComboBox)getObject();
				if ( cb.isEditable() )
					return cb.getEditor().getEditorComponent().isFocusOwner();
				else
					return cb.isFocusOwner();
			}
        }
    }
}
