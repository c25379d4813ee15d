package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Defines a composite with a label, one radio button with "Yes" and
 * another with "No". Provides a convenient methods for
 * querying the user selection 
 */
public class YesNoComposite extends Composite {
	
	/**
	 * The label to display prior to the radio buttons 
	 */
	private Label label = null;
	/**
	 * The radio button with the "Yes" message
	 */
	private Button yes = null;
	/**
	 * The radio button with the "No" message
	 */
	private Button no = null;
	/**
	 * A text to display for the label
	 */
	private String labelTxt = null;
	/**
	 * The current selection
	 */
	private boolean selection = false;
	/**
	 * Creates a new instance of YesNoComposite
	 * 
	 * @param parent The parent composite
	 * @param style The style of the widget
	 */
	public YesNoComposite( Composite parent, int style ) {
		super( parent, style );
        
		setLayout( new GridLayout( 4, false ) );
		
	    label = new Label( this, SWT.NONE );
	    if( labelTxt != null ){
	    	label.setText( labelTxt );
	    }
	    
	    yes = new Button( this, SWT.RADIO );
	    yes.setText( "Yes" );
	    yes.addSelectionListener( new SelectionAdapter( ){
	    	public void widgetSelected( SelectionEvent e ){
	    		selection = yes.getSelection( );
	    	}
	    } );
	    
	    no = new Button( this, SWT.RADIO );
	    no.setText( "No" );
	    no.addSelectionListener( new SelectionAdapter( ){
	    	public void widgetSelected( SelectionEvent e ){
	    		selection = !no.getSelection( );
	    	}
	    } );
	    
	    // Pushes the initial false value to the buttons so "No" starts checked.
	    setSelection( selection );
	}
	
    /**
     * Creates a new instance of YesNoComposite
     * 
     * @param parent The parent composite
     * @param style The style of the widget
     * @param label The label text to be displayed to the left of the selection buttons
     */
    public YesNoComposite( Composite parent, int style, String label ) {
    	this( parent, style );
    	setText( label );
	}
    
	/**
	 * Adds a new selection listener also to be used by the radio buttons
	 * 
	 * @param listener The listener to add
	 */
	public void addSelectionListener( SelectionListener listener ){
		// The listener goes on both buttons, so it is notified for each button whose state
		// changes. The internal listeners were added first, so selection is already updated for
		// that button when it runs.
		yes.addSelectionListener( listener );
		no.addSelectionListener( listener );
	}

	/**
	 * Removes a selection listener already used by the radio buttons
	 * 
	 * @param listener The listener to remove
	 */
	public void removeSelectionListener( SelectionListener listener ){
		yes.removeSelectionListener( listener );
		no.removeSelectionListener( listener );
	}
	
	/**
	 * Sets the label text to display on the left side of the controls
	 * 
	 * @param text The label text to be displayed
	 */
	public void setText( String text ){
		labelTxt = text;
		// Only the text is stored when the label does not exist yet.
		if( label != null ){
			label.setText( text );
		}
	}
	
	/**
	 * Gets the current selection
	 * 
	 * @return <code>true</code> if the "Yes" option is selected; <code>false</code>
	 * if the "No" option is selected 
	 */
	public boolean getSelection( ){
		return selection;
	}
	
	/**
	 * Sets the current selection
	 * 
	 * @param sel <code>true</code> to set the option of "Yes", 
	 * 	<code>false</code> to set the option of "No"
	 */
	public void setSelection( boolean sel ){
		selection = sel;
		// Before the buttons exist, only the field is stored.
		if( yes == null ){
			return;
		}
		// Both buttons are set explicitly because setting one radio button programmatically does
		// not clear its sibling. Selection listeners are not notified of this change.
		if( sel ){
			yes.setSelection( true );
			no.setSelection( false );
		} else {
			no.setSelection( true );
			yes.setSelection( false );
		}
	}
}
