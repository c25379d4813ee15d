/*
 * Builds a numeric spin box from a single-line Text and two arrow Buttons inside one Composite.
 * The Text's verify listener rejects input that is not an integer, while the arrow buttons and the
 * Up and Down arrow keys step the value by one through setSelection. setSelection clamps to the
 * minimum and maximum fields before writing the text. computeSize sizes the text to fit the
 * maximum's digits, and resize lays the buttons out in a 16-pixel column to its right. Selection
 * listeners fire only when the value is stepped, while modify listeners are attached to the inner
 * Text.
 */
package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

public class Spinner extends Composite {

	/**
	 * Width of the arrow-button column; computeSize adds it and resize subtracts it.
	 */
	private final static int BUTTON_WIDTH = 16;
	private Text text;
	private Button up, down;
	private int minimum, maximum;
	
	public Spinner(Composite parent, int style) {
		super(parent, style);
		text = new Text(this, style | SWT.SINGLE | SWT.BORDER);
		up = new Button(this, style| SWT.ARROW | SWT.UP);
		down = new Button(this, style| SWT.ARROW | SWT.DOWN);
		text.addListener(SWT.Verify, new Listener () {
			public void handleEvent (Event e) {
				verify (e);
			} 
		});
		text.addListener(SWT.Traverse, new Listener () {
			public void handleEvent(Event e) {
				trav (e);
			}
		});
		up.addListener (SWT.Selection, new Listener () {
			public void handleEvent (Event e) {
				up ();	
			}
		});
		down.addListener(SWT.Selection, new Listener () {
			public void handleEvent(Event e) {
				down ();
			}
		});
		addListener(SWT.Resize, new Listener () {
			public void handleEvent (Event e) {
				resize ();
			}
		});
		addListener(SWT.FocusIn, new Listener () {
			public void handleEvent(Event e) {
				focusIn ();	
			}
		});
		// The spinner was just created, so it is the last child and the control at size-2 is the
		// one created before it; a Label there supplies the accessible name.
		Control [] children = parent.getChildren ();
		int size = children.length;
		if (size > 1) {
			Control c = children [size-2];
			if (c instanceof Label) {
				String s = ((Label) c).getText();
				// A leading '&' is a mnemonic marker, so it is dropped from the spoken name.
				String name = s.startsWith("&") ? s.substring(1) : s;
				text.getAccessible ().addAccessibleListener (new AccessibleAdapter () {
					public void getName (AccessibleEvent e) {
						e.result = name;
					}
				});
			}
		}
		text.setFont (getFont ());
		minimum = 0;
		maximum = Integer.MAX_VALUE;
		// Runs after minimum and maximum are set so the initial value is clamped, giving "0".
		setSelection (minimum);
	}
	public void verify (Event e) {
		// Each inserted piece must parse as an int by itself, and so must the whole text it
		// produces, so a lone "-" or a letter is rejected. Deletions have empty text and always pass.
		if (!e.text.equals ("")) {
			try {
				Integer.parseInt (e.text);
				String current = text.getText ();
				Integer.parseInt (current.substring (0, e.start) + e.text + current.substring (e.end));
			} catch (NumberFormatException ex) {
				e.doit = false;
			}
		}
	}
	public void trav (Event e) {
		switch (e.detail) {
			case SWT.TRAVERSE_ARROW_PREVIOUS :
				// Up and Down in a single-line Text arrive as traversals; setting TRAVERSE_NONE
				// with doit true keeps focus here while the value steps.
				if (e.keyCode == SWT.ARROW_UP) {
					e.doit = true;
					e.detail = SWT.TRAVERSE_NONE;
					up ();
				}
				break;
			case SWT.TRAVERSE_ARROW_NEXT :
				if (e.keyCode == SWT.ARROW_DOWN) {
					e.doit = true;
					e.detail = SWT.TRAVERSE_NONE;
					down ();
				}
				break;
		}
	}
	public void up () {
		// An empty text counts as 0, and the result is clamped, so with maximum 10 and text "10"
		// the value stays 10 and listeners still fire.
		setSelection (getSelection () + 1);
    	notifyListeners (SWT.Selection, new Event ());
	}
	public void down () {
		setSelection (getSelection () - 1);
    	notifyListeners (SWT.Selection, new Event ());
	}
	public void focusIn () {
		text.setFocus ();
	}
	public void setFont (Font font) {
		super.setFont (font);
		text.setFont (font);
	}	
	/**
	 * Example: with minimum 0 and maximum 10, setSelection(15) writes "10". The verify listener
	 * accepts any valid integer, and the text is selected so typing replaces it.
	 */
	public void setSelection (int selection) {
		if (selection < minimum) {
			selection = minimum;
		} else if (selection > maximum) {
			selection = maximum;
		}
		text.setText(String.valueOf(selection));
		text.selectAll ();
		text.setFocus ();
	}
	public int getSelection () {
		// Empty text reads as 0 without clamping; any other text has already passed verify, so it
		// parses.
		if(!text.getText().equals(""))
			return Integer.parseInt(text.getText());
		else return 0;
	}
	public void setMaximum (int maximum) {
		checkWidget ();
		this.maximum = maximum;
		// Re-laying out is needed because the preferred width depends on the maximum's digit
		// count.
		resize ();
	}
	public int getMaximum () {
		return maximum;		
	}
	public void setMinimum (int minimum) {
		// The current value is not re-clamped; the new bound applies at the next setSelection, up
		// or down.
		this.minimum=minimum;
	}
	public int getMinimum () {
		return minimum;
	}
	public void resize () {
		// Lays out against the preferred size rather than the client area. Example: preferred (60,
		// 21) gives a 44x21 text, up at (44,0) and down at (44,11), each 16x10.
		Point pt = computeSize (SWT.DEFAULT, SWT.DEFAULT);
		int textWidth = pt.x - BUTTON_WIDTH;
		int buttonHeight = pt.y / 2;
		text.setBounds (0, 0, textWidth, pt.y);
		up.setBounds (textWidth, 0, BUTTON_WIDTH, buttonHeight);
		down.setBounds (textWidth, pt.y - buttonHeight, BUTTON_WIDTH, buttonHeight);
	}
	public Point computeSize (int wHint, int hHint, boolean changed) {
		GC gc = new GC (text);
		// Measures the maximum's string so the text fits its widest value, for example "100" when
		// the maximum is 100.
		Point textExtent = gc.textExtent (String.valueOf (maximum));
		gc.dispose ();
		Point pt = text.computeSize (textExtent.x, textExtent.y);
		int width = pt.x + BUTTON_WIDTH;
		int height = pt.y;
		// Explicit hints replace the measured width and height.
		if (wHint != SWT.DEFAULT) {
			width = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			height = hHint;
		}
		return new Point (width, height);
	}
	public void addSelectionListener (SelectionListener listener) {
		if (listener == null) throw new SWTError (SWT.ERROR_NULL_ARGUMENT);
		// Selection events are raised by up and down through notifyListeners, not by typing.
		addListener (SWT.Selection, new TypedListener (listener));
	}
	public void addModifyListener(ModifyListener modify)
    {
    	if (modify == null) throw new SWTError (SWT.ERROR_NULL_ARGUMENT);
    	// Forwarded to the inner Text, so the listener fires on typed changes and on every
    	// setSelection.
    	text.addModifyListener(modify);
    }
    public void removeModifyListener(ModifyListener modify)
    {
    	if (modify == null) throw new SWTError (SWT.ERROR_NULL_ARGUMENT);
   		text.removeModifyListener(modify);
    }
	public void setEnabled (boolean enabled) {
		text.setEnabled(enabled);
		up.setEnabled(enabled);
		down.setEnabled(enabled);
		super.setEnabled(enabled);
	}	
	public void setToolTipText(String string)
    {
    	text.setToolTipText(string);
    	up.setToolTipText(string);
    	down.setToolTipText(string);
    	super.setToolTipText(string);
    }
}
