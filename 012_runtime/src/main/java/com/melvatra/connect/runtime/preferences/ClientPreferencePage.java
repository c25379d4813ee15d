package com.melvatra.connect.runtime.preferences;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import java.util.HashSet;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Represents the Clients Page of the Runtime Explorer's preferences (Eclipse menu Window -> Preferences)
 *
 */
public class ClientPreferencePage extends PreferencePage {

	/**
	 * Relvent the <code>clientConnect</code> button
	 * @see Button
	 */
	private Button connect = null;

	/**
	 * Relvent the <code>clientDisconnect</code> button
	 * @see Button
	 */
	private Button disconnect = null;
	
	
	/**
	 * Holds "clientConnect", "clientDisconnect", both or neither. init and the listeners keep it
	 * in step with the two flags.
	 */
	private HashSet events = new HashSet();

	/**
	 * Is the <code>clientConnect</code> button selected
	 */
	private boolean isClientConnect = false;
	
	/**
	 * Is the <code>clientDisconnect</code> button selected
	 */
	private boolean isClientDisconnect = false;
	
	/**
	 * C'tor for the class
	 */
	public ClientPreferencePage() {

		
		// Settings are read from the active editor, which must be a MonitorEditor when the page is
		// constructed, or the cast fails.
		init();
	}
	
	/**
	 * Sets the selected options
	 */
	private void init() {
		//Retrieve the page settings
		MonitorEditor editor = (MonitorEditor)RuntimePlugin.getActiveEditor(); 
		com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime runtim = (com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime) editor.getContent();
		Page page = runtim.getPage(editor.getCurrPageIndex());
		
		isClientConnect = page.getClientConnect();
		if(isClientConnect){
			events.add("clientConnect"); //$NON-NLS-1$
		}
		
		isClientDisconnect = page.getClientDisconnect();
		if(isClientDisconnect){
			events.add("clientDisconnect"); //$NON-NLS-1$
		}
	}

	/**
	 * Overridden method from PreferencePage
	 * @see <code>org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)</code>
	 */
	protected Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gl_composite = new GridLayout();
		gl_composite.numColumns = 1;
		composite.setLayout(gl_composite);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		createButtons(composite);
		hookListeners();
		// Order matters: the buttons must exist before listeners are hooked and before
		// setSelection touches them.
		setSelection();
		return composite;
	}

	/**
	 * Creates the two buttons - <code>clientConnect</code> and <code>clientDisconnect</code>
	 * @param composite
	 */
	private void createButtons(Composite composite) {
		connect = new Button(composite, SWT.CHECK);
		// The label text is also the event name: the listeners add connect.getText() to events, so
		// changing this text changes what getSelection reports.
		connect.setText("clientConnect"); //$NON-NLS-1$

		disconnect = new Button(composite, SWT.CHECK);
		// Same rule as above: this label is the event name stored for the disconnect checkbox.
		disconnect.setText("clientDisconnect"); //$NON-NLS-1$
	}

	/**
	 * Invoked when button Restore Default is selected.
	 */
	public void performDefaults() {

		isClientDisconnect = false;
		isClientConnect = false;
		events.clear();
		setSelection();
		super.performDefaults();
	}

	/**
	 * Selects buttons accordingly to <i>isClientConnect</i> and <i>isClientDisconnect</i>
	 */
	private void setSelection() {
		connect.setSelection(isClientConnect);
		disconnect.setSelection(isClientDisconnect);
	}
	
	/**
	 * Returns the selected event names as converted by RuntimePlugin.convert.
	 */
	public String getSelection(){
		
		return(RuntimePlugin.convert(events));
	}

	/**
	 * Hooks a <code>SelectionListener</code> to all buttons.
	 * @see SelectionListener
	 */
	private void hookListeners() {
		// The checkboxes are independent, so each one has its own listener and changes only its
		// own entry and flag. Adding an entry already in the HashSet leaves the set as it was.
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

				if(connect.getSelection()){
					events.add(connect.getText());
					isClientConnect = true;
				}else{
					events.remove(connect.getText());
					isClientConnect = false;
				}
			}
		};
		connect.addSelectionListener(listener);
		
		listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				if(disconnect.getSelection()){
					events.add(disconnect.getText());
					isClientDisconnect = true;
				}else{
					events.remove(disconnect.getText());
					isClientDisconnect = false;
				}
			}
		};
		disconnect.addSelectionListener(listener);
	}
	
	/**
	 * Returns a boolean representing if the <code>clientConnect</code> button is selected.
	 * @return boolean
	 */
	public boolean isClientConnectSelected(){
		
		return(isClientConnect);
	}
	
	/**
	 * Returns a boolean representing if the <code>clientDisconnect</code> button is selected.
	 * @return boolean
	 */
	public boolean isClientDisconnectSelected(){
		
		return(isClientDisconnect);
	}
}
