/*
 * Base wrapper that drives an AWT/Swing object in GUI tests. It holds the wrapped object, the
 * component that receives synthesized events, and the shared APRobot. Subclasses may redirect
 * input by overriding getEventTarget, which the constructor calls once, so the target stays fixed
 * for the wrapper's life. Clicks, typing and drags move the robot to a point in event-target
 * coordinates and press or release there, and most of them do nothing when there is no event
 * target. The class also searches child components by property criteria, reads and writes bean
 * properties reflectively, and finds the open Swing popup menu.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.beans.BeanUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class APComponent implements APClickable, APTypeable {
    protected Object fComp;
    /**
     * Null when the wrapped object is not a Component; the mouse and key methods then skip their
     * work.
     */
    protected Component fEventTarget;
    protected APRobot fRobot;

    protected APComponent(Object comp) {
        fComp = comp;
        fEventTarget = getEventTarget();
        fRobot = APRobot.getInstance();
    }

    /**
     * The default target is the wrapped object itself when it is a Component; subclasses narrow it
     * to an inner part.
     */
    protected Component getEventTarget() {
    	return fComp instanceof Component ? (Component)fComp : null;
    }

    /**
     * Search root for findobj; when the wrapped object is not a container, every search returns an
     * empty array.
     */
    protected Container getRootObject() {
        return fComp instanceof Container ? (Container) fComp : null;
    }

    public Object getObject() {
        return fComp;
    }

    public APComponent[] findobj() {
        Object[] criteria = { "type", "java.awt.Component" };
        return findobj(criteria, null);
    }

    public APComponent[] findobj(java.awt.Component[] roots) {
        Object[] criteria = { "type", "java.awt.Component" };
        return findobj(criteria, roots);
    }

    public APComponent[] findobj(Object[] criteria) {
        return findobj(criteria, null);
    }

    public APComponent[] findobj(Object[] criteria, boolean deep) {
        return findobj(criteria, null, deep);
    }

    public APComponent[] findobj(Object[] criteria, java.awt.Component[] roots) {
        return findobj(criteria, roots, false);
    }

    /**
     * Criteria are name/value pairs. A "type" name, in any case, sets the class to match, with the
     * last one winning; the other pairs are passed on in order. For example,
     * {"type","javax.swing.JButton","Text","OK"} searches for JButton with {"Text","OK"}. An
     * odd-length array fails on the missing value, and a non-String name fails the cast.
     */
    public APComponent[] findobj(Object[] criteria, java.awt.Component[] roots, boolean deep) {
        APComponent[] matches = null;

        Container rootContainer = null;
        String tag = null;
        String type = "java.awt.Component";
        int startIndex = 0;
        Vector insertCriteria = new Vector();

        for ( int i = 0; i < criteria.length; i+=2 ) {
            tag = (String)criteria[i];
            if ( tag.equalsIgnoreCase("type") ) {
                type = (String)criteria[i+1];
                continue;
            }
            // Each pair is inserted at the current end, so the original order is kept.
            insertCriteria.insertElementAt(tag, startIndex);
            insertCriteria.insertElementAt(criteria[i+1], startIndex+1);
            startIndex+=2;
        }

        Object[] newCriteria = new Object[insertCriteria.size()];
        rootContainer = getRootObject();
        insertCriteria.copyInto(newCriteria);

        if ( rootContainer != null ) {
            java.awt.Component[] comps = AutoPilot.findComponent(rootContainer, type,
                                                        newCriteria, roots, deep);
            matches = new APComponent[comps.length];
            for ( int i = 0; i < matches.length; i++ ) {
                // Each match is wrapped through the AutoPilot factory, so callers get the wrapper
                // subclass suited to its type.
                matches[i] = AutoPilot.createAPComponent(comps[i]);
            }
        } else {
            matches = new APComponent[0];
        }
        return matches;
    }

    /**
     * Reads through the bean read method while holding the wrapped object's monitor. Introspection
     * failures become IllegalArgumentException; any other failure is printed to stderr and yields
     * null.
     */
    public Object get(String property) {
        synchronized ( fComp ) {
            try {
                return BeanUtils.property(fComp.getClass(), property).getReadMethod().invoke(fComp);
            } catch ( IntrospectionException ie ) {
                throw new IllegalArgumentException(ie.getMessage());
            } catch (Exception e) {
            	e.printStackTrace(System.err);
            }
            return null;
        }
    }

    /**
     * The write is asynchronous: it is queued on the event-dispatch thread and this method returns
     * before it happens, so a get right after may still see the old value. Exceptions thrown
     * inside run arise on that thread, not here; the outer catch sees only failures to queue.
     */
    public void set(final String property, final Object value) {
        try {
        	final Runnable r = new Runnable() {
                public void run() {
                	try {
            			Method m = BeanUtils.property(fComp.getClass(), property).getWriteMethod();
            			if ( fComp instanceof Component ) {
            				final Component c = (Component)fComp;
                            // Component writes run under the AWT tree lock, the same lock
                            // getMidPoint0 takes while reading bounds.
                            synchronized (c.getTreeLock()) {
                    			m.invoke(fComp, value);
                            }
                        }
            			else {
                			m.invoke(fComp, value);
            			}
                	}
            		catch ( IntrospectionException ie ) {
            			throw new IllegalArgumentException(ie.getMessage());
            		} catch (IllegalAccessException iae) {
            			throw new IllegalArgumentException(iae.getMessage());
            		} catch (InvocationTargetException ite) {
            			throw new IllegalArgumentException(ite.getMessage());
            		}
                }
            };
        	SwingUtilities.invokeLater(r);
        } catch ( Exception e ) {
        	e.printStackTrace(System.err);
        }
    }
    
    public boolean isShowing() {
    	return fEventTarget != null && fEventTarget.isShowing();
    }
    
    public boolean hasFocus() {
    	return fEventTarget != null && fEventTarget.isFocusOwner();
    }
    
    /**
     * Waits for the robot to go idle so the focus change has settled before the next step.
     */
    public void requestFocus() {
    	if ( fEventTarget != null ) {
	        fEventTarget.requestFocus();
	        fRobot.waitForIdle();
    	}
    }

    /**
     * Polls every 200 ms for at most 5000 ms for a popup to open, for example after a right click.
     * If none appears, it logs a warning and returns null.
     */
    public APPopupList getPopupMenu() {
        JPopupMenu popup = findPopupMenu();
        if ( popup == null ) {
            AutoPilot.info("Looking for the popupmenu.");
            long start = System.currentTimeMillis();
            do {
                if ( System.currentTimeMillis() - start >= 5000L ) {
                    AutoPilot.warn("The popupmenu was not found after polling.");
                    return null;
                }
                fRobot.delay(200);
                popup = findPopupMenu();
            } while ( popup == null );
        }
        return (APPopupList) AutoPilot.createAPComponent(popup);
    }

    /**
     * Walks the current Swing menu selection path and returns its first JPopupMenu, or null when
     * no menu is open.
     */
    private JPopupMenu findPopupMenu() {
        MenuElement[] elements = MenuSelectionManager.defaultManager().getSelectedPath();
        if ( elements.length == 0 ) {
            return null;
        }
        Component elementComponent = null;
        for ( int i = 0; i < elements.length; i++ ) {
            elementComponent = elements[i].getComponent();
            if ( elementComponent instanceof JPopupMenu )
                return (JPopupMenu)elementComponent;
        }
        return null;
    }

    /**
     * Two wrappers are equal only when they wrap the same object instance.
     */
    public boolean equals(Object o) {
    	return o instanceof APComponent && fComp == ((APComponent)o).getObject();
    }
    
    public void click(int modifiers) {
        if ( fEventTarget != null ) {
            Point p = getMidPoint();
            click(modifiers, p.x, p.y);
        }
    }

    /**
     * A disabled target is polled every 200 ms for up to 5000 ms; after that the click is still
     * sent, with only a warning logged.
     */
    public void click(int modifiers, int currentPositionX, int currentPositionY) {
        if ( fEventTarget != null ) {
            if ( !fEventTarget.isEnabled() ) {
                AutoPilot.warn("Waiting for the component " + fComp.getClass().getName() + " to be enabled.");
                long start = System.currentTimeMillis();
                do {
                    if ( System.currentTimeMillis() - start >= 5000L ) {
                        AutoPilot.warn("The component " + fComp.getClass().getName() + " is not enabled after polling.");
                        break;
                    }
                    fRobot.delay(200);
                } while ( !fEventTarget.isEnabled() );
            }
            fRobot.mouseMove(fEventTarget, currentPositionX, currentPositionY);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
        }
    }

    public void click() {
        click(InputEvent.BUTTON1_MASK);
    }

    public void clickx2(int modifiers) {
        if ( fEventTarget != null ) {
            Point p = getMidPoint();
            clickx2(modifiers, p.x, p.y);
        }
    }

    public void clickx2(int modifiers, int currentPositionX, int currentPositionY) {
        if ( fEventTarget != null ){
            fRobot.setMaxClickCount(2);
            fRobot.mouseMove(fEventTarget, currentPositionX, currentPositionY);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
        }
    }

    public void clickx2() {
        clickx2(InputEvent.BUTTON1_MASK);
    }

    public void clickx3(int modifiers) {
        if ( fEventTarget != null ){
            Point p = getMidPoint();
            clickx3(modifiers, p.x, p.y);
        }
    }

    public void clickx3(int modifiers, int currentPositionX, int currentPositionY) {
        if ( fEventTarget != null ){
            fRobot.setMaxClickCount(3);
            fRobot.mouseMove(fEventTarget, currentPositionX, currentPositionY);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
            fRobot.mousePress(fEventTarget, modifiers);
            fRobot.mouseRelease(fEventTarget, modifiers);
        }
    }

    public void clickx3() {
        clickx3(InputEvent.BUTTON1_MASK);
    }

    /**
     * Computed through AutoPilot.invokeAndWait, which receives the name getMidPoint0 as a string,
     * so that method must keep its name.
     */
    private Point getMidPoint() {
    	return (Point)AutoPilot.invokeAndWait(this, "getMidPoint0");
    }
    
    /**
     * Swing components use the centre of their visible rectangle, so a partly scrolled-out
     * component is clicked where it can be seen. For example, a visible rect at x=0, y=100, 200
     * wide and 50 high gives (100, 125). Other components use half their size, and a missing
     * target gives (0, 0).
     */
    private Point getMidPoint0() {
    	Point midPoint = new Point(0,0);
    	if ( fEventTarget != null ) {
	    	synchronized ( fEventTarget.getTreeLock() ) {
		        if ( fEventTarget instanceof JComponent ) {
		            JComponent c = (JComponent)fEventTarget;
		            Rectangle bounds = c.getVisibleRect();
		            midPoint.x = bounds.x + bounds.width/2;
		            midPoint.y = bounds.y + bounds.height/2;
		        } else {
		            Dimension size = fEventTarget.getSize();
		            midPoint.x = size.width/2;
		            midPoint.y = size.height/2;
		        }
	    	}
    	}
        return midPoint;
    }

    /**
     * Sends only a key press carrying the modifier mask with VK_UNDEFINED, so the modifier stays
     * down until clearModKey is called with the same mask.
     */
    public void setModKey(int modKey) {
        if ( fEventTarget != null )
            fRobot.keyPress(fEventTarget, KeyEvent.VK_UNDEFINED, modKey);
    }

    public void clearModKey(int modKey) {
        if ( fEventTarget != null )
            fRobot.keyRelease(fEventTarget, KeyEvent.VK_UNDEFINED, modKey);
    }

    public void type(int key) {
    	type(key, 0x00);
    }
    
    public void type(int key, int modifiers) {
        if ( fEventTarget != null ) {
            fRobot.keyPress(fEventTarget, key, modifiers);
            fRobot.keyRelease(fEventTarget, key, modifiers);
        }
    }
    
    /**
     * Both the key code and the modifiers the character needs come from CharBindingMap.
     */
    public void type(char character) {
    	type(character, CharBindingMap.getInstance().getCharModifiers(character));
    }
    
    public void type(char character, int modifiers) {
    	int key = CharBindingMap.getInstance().getCharKeyCode(character);
    	type(key, modifiers);
    }

    public void type(String string) {
    	for ( int i = 0; i < string.length(); i++ )
    		type(string.charAt(i));
    }
    
    /**
     * Every character is sent with the same given modifiers, replacing the ones CharBindingMap
     * would supply.
     */
    public void type(String string, int modifiers) {
    	for ( int i = 0; i < string.length(); i++ )
    		type(string.charAt(i), modifiers);
    }

    public void typeln(String string) {
    	type(string);
    	type(KeyEvent.VK_ENTER);
    }	
    
    /**
     * Enter is also sent with the given modifiers.
     */
    public void typeln(String string, int modifiers) {
    	type(string, modifiers);
    	type(KeyEvent.VK_ENTER, modifiers);
    }

    public void drag(int deltaX, int deltaY) {
    	drag(getMidPoint(), deltaX, deltaY);
    }

    public void drag(Point point0, int deltaX, int deltaY) {
    	drag(point0.x, point0.y, deltaX, deltaY);
    }

    /**
     * Presses button 1 at the start and pauses 250 ms. It then steps 5 pixels along x (or along y
     * for a purely vertical drag), scaling y to stay on the line, and pauses 25 ms per step. It
     * finishes at the exact end point before releasing. For example, delta (12, -6) gives incrX 5
     * and incrY -6*5/12 = -2; it steps to (5,-2) and (10,-4), stops because only 2 remains in x,
     * then moves to (12,-6).
     */
    public void drag(int startX, int startY, int deltaX, int deltaY) {
        if ( fEventTarget != null ) {
	    	fRobot.mouseMove(fEventTarget, startX, startY);
	        fRobot.mousePress(fEventTarget, InputEvent.BUTTON1_MASK);
	        fRobot.delay(250);
	        
	        int step = 5;
	        int endX = startX + deltaX;
	        int endY = startY + deltaY;
	        int posX = startX;
	        int posY = startY;
	        int incrX = step;
	        int incrY = step;
	        if ( deltaX == 0 ) {
	        	incrX = 0;
	            incrY = (deltaY < 0) ? -incrY : incrY;
	        }
	        else {
	        	incrX = deltaX/Math.abs(deltaX)*incrX;
	            incrY = deltaY*incrX/deltaX;
	        }
	        
	        // Smooth dragging.
	        while ( Math.abs(endX-posX) > Math.abs(incrX)-1 && Math.abs(endY-posY) > Math.abs(incrY)-1 ) {
	        	// The loop ends once either axis is within one step of its end; the move after the
	        	// loop covers whatever distance is left.
	        	posX += incrX;
	        	posY += incrY;
	        	fRobot.mouseMove(fEventTarget, posX, posY);
	        	fRobot.delay(25);
	        }
	
	        fRobot.mouseMove(fEventTarget, endX, endY);
	        fRobot.delay(25);
	        fRobot.mouseRelease(fEventTarget, InputEvent.BUTTON1_MASK);
        }
    }

    public void drag(APComponent comp, Point point0) {
    	drag(getMidPoint(), comp, point0);
    }

    public void drag(APComponent comp, int deltaX, int deltaY) {
    	Point p0 = getMidPoint();
        drag(p0.x, p0.y, comp, deltaX, deltaY);
    }

    public void drag(Point point0, APComponent comp, Point point1) {
    	drag(point0.x, point0.y, comp, point1.x, point1.y);
    }

    /**
     * Converts the target, given as an offset inside comp, into a delta from this component's
     * start point, using both components' Location properties. For example, comp at (200, 50),
     * this at (100, 40), start (10, 10) and offset (5, 5) give delta (95, 5). That ends at (105,
     * 15) here, which is (5, 5) inside comp.
     */
    public void drag(int startX, int startY, APComponent comp, int deltaX, int deltaY) {
        Point compLocation, ownLocation;
        compLocation = (Point)comp.get("Location");
        ownLocation = (Point)get("Location");
        drag(startX,startY,
        	 compLocation.x + deltaX - (ownLocation.x + startX),
       		 compLocation.y + deltaY - (ownLocation.y + startY));
    }

    /**
     * Moves to the midpoint first so the wheel event goes to this component.
     */
    public void rotateMouseWheel(int newPosition) {
    	Point p = getMidPoint();
        fRobot.mouseMove(fEventTarget, p.x, p.y);
        fRobot.mouseWheel(fEventTarget, newPosition);
    }
}
