package com.melvatra.connect.runtime.preferences;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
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
 * Represents the Auditing Page of the Runtime Explorer's preferences (Eclipse menu Window -> Preferences)
 *
 */
public class AuditingPreferencePage extends PreferencePage {

	/**
	 * Relvent the <code>None</code> button
	 * @see Button
	 */
	private Button none = null;
	
	/**
	 * Relvent the <code>Audit Statistics</code> button
	 * @see Button
	 */
	private Button statistic = null;
	
	/**
	 * Relvent the <code>Audit Header</code> button
	 * @see Button
	 */
	private Button header = null;
	
	/**
	 * Relvent the <code>Audit Detailed</code> button
	 * @see Button
	 */
	private Button detailed = null;
	
	/**
	 * Copied from the current editor page in init and updated by the radio listener; this is what
	 * getAuditLevel returns.
	 */
	private AuditLevel auditLevel = null;

	/**
	 * Event names for the chosen level. It holds at most one of EVENTSTATISTICS, EVENTHEADER and
	 * EVENTDETAIL, and is empty for NONE.
	 */
	private HashSet events = new HashSet();

	/**
	 * When Restore Default is clicked, select AuditLevel.STATISTICS
	 */
	private final AuditLevel AUDITING_PREFERENCE_DEFAULT = AuditLevel.STATISTICS;

	/**
	 * C'tor for the class
	 */
	public AuditingPreferencePage() {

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
		
		auditLevel = page.getAuditLevel();
		// Maps the level to its event name; NONE, or no level at all, leaves the set empty.
		if(auditLevel == AuditLevel.STATISTICS){
				events.add("EVENTSTATISTICS"); //$NON-NLS-1$
		}
		if(auditLevel == AuditLevel.HEADER){
			events.add("EVENTHEADER"); //$NON-NLS-1$
		}
		if(auditLevel == AuditLevel.DETAIL){
			events.add("EVENTDETAIL"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Overriden method from PreferencePage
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
		setSelection(auditLevel);
		return composite;
	}

	/**
	 * Creates the Audit Level buttons.
	 * @param composite
	 */
	private void createButtons(Composite composite) {
		none = new Button(composite, SWT.RADIO);
		none.setText(Messages.getString("AuditingPreferencePage.none"));  //$NON-NLS-1$
		
		statistic = new Button(composite, SWT.RADIO);
		statistic.setText(Messages.getString("AuditingPreferencePage.statistic")); //$NON-NLS-1$

		header = new Button(composite, SWT.RADIO);
		header.setText(Messages.getString("AuditingPreferencePage.header"));  //$NON-NLS-1$

		detailed = new Button(composite, SWT.RADIO);
		detailed.setText(Messages.getString("AuditingPreferencePage.detailed"));  //$NON-NLS-1$
	}

	/**
	 * Invoked when button Restore Default is selected.
	 */
	public void performDefaults() {

		auditLevel = AUDITING_PREFERENCE_DEFAULT;
		events.clear();
		events.add("EVENTSTATISTICS"); //$NON-NLS-1$
		setSelection(auditLevel);
		super.performDefaults();
	}

	/**
	 * Selects a button accordingly to the <i>auditLevel</i>.
	 * @param auditLevel
	 */
	private void setSelection(AuditLevel auditLevel) {
		// For a known level exactly one radio ends up selected; for null, none is.
		none.setSelection(auditLevel == AuditLevel.NONE);
		statistic.setSelection(auditLevel == AuditLevel.STATISTICS);
		header.setSelection(auditLevel == AuditLevel.HEADER);
		detailed.setSelection(auditLevel == AuditLevel.DETAIL);
		
		
	}

	/**
	 * Hooks a <code>SelectionListener</code> to all buttons.
	 * @see SelectionListener
	 */
	private void hookListeners() {
		SelectionListener listener = new SelectionAdapter() {
			// One listener serves all four radios. SWT fires widgetSelected both for the radio
			// losing selection and for the one gaining it, so the handler reads the current button
			// states instead of the event source.
			public void widgetSelected(SelectionEvent event) {

				if(none.getSelection()) {
					auditLevel = AuditLevel.NONE;
					if(events.contains("EVENTHEADER")){ //$NON-NLS-1$
						events.remove("EVENTHEADER"); //$NON-NLS-1$
					}
					
					if(events.contains("EVENTSTATISTICS")){ //$NON-NLS-1$
						events.remove("EVENTSTATISTICS"); //$NON-NLS-1$
					}
					
					if(events.contains("EVENTDETAIL")){  //$NON-NLS-1$
						events.remove("EVENTDETAIL"); //$NON-NLS-1$
					}
				}
				// Each branch adds its own event and removes the other two, so the set never holds
				// more than one event.
				if(statistic.getSelection()) {
					auditLevel = AuditLevel.STATISTICS;
					events.add("EVENTSTATISTICS"); //$NON-NLS-1$
					if(events.contains("EVENTHEADER")){ //$NON-NLS-1$
						events.remove("EVENTHEADER"); //$NON-NLS-1$
					}
					
					
					if(events.contains("EVENTDETAIL")){ //$NON-NLS-1$
						events.remove("EVENTDETAIL"); //$NON-NLS-1$
					}
				}
				if(header.getSelection()) {
					auditLevel = AuditLevel.HEADER;
					events.add("EVENTHEADER"); //$NON-NLS-1$
					if(events.contains("EVENTSTATISTICS")){ //$NON-NLS-1$
						events.remove("EVENTSTATISTICS"); //$NON-NLS-1$
					}
				
					
					if(events.contains("EVENTDETAIL")){ //$NON-NLS-1$
						events.remove("EVENTDETAIL"); //$NON-NLS-1$
					}
				}
				if(detailed.getSelection()) {
					auditLevel = AuditLevel.DETAIL;
					events.add("EVENTDETAIL"); //$NON-NLS-1$
					if(events.contains("EVENTSTATISTICS")){ //$NON-NLS-1$
						events.remove("EVENTSTATISTICS"); //$NON-NLS-1$
					}
				
					
					if(events.contains("EVENTHEADER")){ //$NON-NLS-1$
						events.remove("EVENTHEADER"); //$NON-NLS-1$
					}
				}
			}
		};
		none.addSelectionListener(listener);
		header.addSelectionListener(listener);
		statistic.addSelectionListener(listener);
		detailed.addSelectionListener(listener);
	}
	
	/**
	 * Returns a string of selected events
	 * @return String
	 */
	public String getSelection(){
		
		// When NONE is selected, the set passed here is empty.
		return RuntimePlugin.convert(events);
	}
	
	/**
	 * Returns an enum value of the selected AuditLevel 
	 * @return AuditLevel
	 */
	public AuditLevel getAuditLevel() {
		
		return(auditLevel);
	}
}
