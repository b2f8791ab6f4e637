/*
 * Reads a syntax text pane's line count, line text without its end-of-line, and content type by
 * casting the wrapped component back to STPBaseInterface.
 */
package com.mathworks.test.tools.autopilot;

import com.mathworks.widgets.text.STPBaseInterface;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class APSyntaxTextPane extends APTextComponent {
	public APSyntaxTextPane(STPBaseInterface comp) {
		// comp must also be a JTextComponent, or this cast throws ClassCastException.
		super((JTextComponent)comp);
	}
	
	public int getNumLines(){
		return ((STPBaseInterface)fComp).getNumLines();
	}
	
	
	public String getLineText(int lineNum){
		// Stays null and is returned as null if BadLocationException is thrown.
		String result = null;
		try {
			result = ((STPBaseInterface)fComp).getLineTextNoEOL(lineNum);
		} catch (BadLocationException e) {
			e.printStackTrace(System.err);
		}
		
		return result;
	}
	
	public String getContentType(){
		return ((STPBaseInterface)fComp).getContentType();
	}
}
