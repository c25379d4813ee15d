/*
 * Builds a form section of five labelled text fields for CICS connection settings and keeps them
 * in step with the config map of a DataElement. Each field's modify listener refreshes the shared
 * config reference, re-runs validation of all five fields and, once an element is set, writes its
 * own text under its own key. setObject must come first: until then the listeners only validate,
 * and loadSavedInformation either fills the fields from stored values or seeds missing keys from
 * the field defaults.
 */
package com.melvatra.datasource.vsamcics.model.objects.dataelement;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.guide.objects.IImplementationModel;
import com.melvatra.solution.guide.ui.AbstractGuideComposite;
import com.melvatra.solution.model.objects.dataelement.DataElement;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class DefineDataElementForVSAMCICSPage extends AbstractGuideComposite {

	/**
	 * validateUserInput treats an empty message from this validator as a pass for a field; the
	 * same instance checks all five fields.
	 */
	private NameValidator m_nameVlidator = new NameValidator("[\\w-]*", null, null);
	/**
	 * Keys under which each field's text is stored in the element's config map;
	 * loadSavedInformation reads back the same keys.
	 */
	private final String TARGET_SYSTEM_APP_ID = "targetSystemApplid";
	private final String TRANSACTION_ID = "exciTransid";
	private final String VTAM_NET_NAME = "vtamNetname";
	private final String PROGRAM_NAME = "cicsProgname";
	private final String TRACE_QUEUE = "cicsTraceQueue";

	private DataElement dataElement = null;
	private Text targertSystem;
	private Text transId;
	private Text netName;
	private Text programName;
	private Text traceQueue;
	/**
	 * Shared reference to the element's config, refreshed by initConfig before each write; it
	 * keeps its last value, possibly null, while no element is set.
	 */
	private Map config;
	/**
	 * Set only by validateUserInput and read by validate(); it is false from construction until
	 * some field edit passes every check.
	 */
	private boolean m_isValid = false;

	public DefineDataElementForVSAMCICSPage(Composite parent) {
		super(parent);
		buildPage();
	}

	private void buildPage() {

		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));

		FormToolkit toolkit = UIUtil.getToolkit();
		Section section = toolkit.createSection(this, Section.DESCRIPTION);
		section.setLayout(new GridLayout());
		section.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		section.setText(Messages.DefineDataElementForVSAMCICSPage_connectionInformation);

		toolkit.createCompositeSeparator(section);

		Composite client = toolkit.createComposite(section, SWT.WRAP);
		client.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout glayout = new GridLayout(2, false);
		client.setLayout(glayout);
		section.setClient(client);

		toolkit.createLabel(client, Messages.DefineDataElementForVSAMCICSPage_cicsApplicationId);

		/*****            name of CICS application/process     *****/
		targertSystem = toolkit.createText(client, "CICS", SWT.BORDER);
		// The default text is set before the listener below is added, so defaults such as CICS do
		// not trigger validation or a config write.
		targertSystem.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		targertSystem.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				initConfig();
				validateUserInput();
				// This event is fired after the one from validateUserInput and only when all fields
				// passed it, so an empty target system is still reported as incomplete.
				if (dataElement != null) {
					// m_isValid is true here only when validateUserInput just passed all five
					// fields; an empty target system then turns that pass into an incomplete
					// event. If validation failed, neither branch fires and the field-specific
					// message stands.
					if (m_isValid && !targertSystem.getText().equals("")) {
						fireValidationEvent(this, "", 0, true);
					} else if (m_isValid) {
						fireValidationEvent(this, "", 0, false);
					}
					// Written even when validation failed, so once an element is set the config
					// holds whatever the field shows.
					config.put(TARGET_SYSTEM_APP_ID, targertSystem.getText());
					dataElement.setConfig(config);
				}
			}
		});

		toolkit.createLabel(client, Messages.DefineDataElementForVSAMCICSPage_transactionId);

		/*****            name of CICS transaction          *****/
		transId = toolkit.createText(client, "EXCI", SWT.BORDER);
		transId.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		transId.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				initConfig();
				validateUserInput();
				if (dataElement != null) {
					config.put(TRANSACTION_ID, transId.getText());
					dataElement.setConfig(config);
				}
			}
		});

		toolkit.createLabel(client, Messages.DefineDataElementForVSAMCICSPage_vtamNetName);

		/*****          name of remote CICS machine         *****/

		netName = toolkit.createText(client, "ATYCLIEN", SWT.BORDER);
		netName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		netName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				initConfig();
				validateUserInput();
				if (dataElement != null) {
					config.put(VTAM_NET_NAME, netName.getText());
					dataElement.setConfig(config);
				}
			}
		});


		toolkit.createLabel(client, Messages.DefineDataElementForVSAMCICSPage_programName);

		/*****            program name          *****/
		programName = toolkit.createText(client, "UPDTRNS", SWT.BORDER);
		programName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		programName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				initConfig();
				validateUserInput();
				if (dataElement != null) {
					config.put(PROGRAM_NAME, programName.getText());
					dataElement.setConfig(config);
				}
			}
		});


		toolkit.createLabel(client, Messages.DefineDataElementForVSAMCICSPage_traceQueue);

		/*****            TS TraceQueue          *****/
		traceQueue = toolkit.createText(client, "", SWT.BORDER);
		traceQueue.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		traceQueue.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				initConfig();
				validateUserInput();
				if (dataElement != null) {
					config.put(TRACE_QUEUE, traceQueue.getText());
					dataElement.setConfig(config);
				}
			}
		});
	}

	/**
	 * Checks the fields in screen order and stops at the first one whose validator message is
	 * non-empty, sending that field's prompt; exactly one event is fired per call. E.g. a passing
	 * target system and transaction but a rejected VTAM name yields the insertVtamNetMachine
	 * prompt and m_isValid false.
	 */
	private void validateUserInput(){
		//disable the forward button if the name is wrong
		m_isValid = false;
		String msg = m_nameVlidator.validate(targertSystem.getText()).getMessage();
		if (msg.equals("")) {
			msg = m_nameVlidator.validate(transId.getText()).getMessage();
			if (msg.equals("")){
				msg = m_nameVlidator.validate(netName.getText()).getMessage();
				if (msg.equals("")){
					msg = m_nameVlidator.validate(programName.getText()).getMessage();
					if (msg.equals("")){
						msg = m_nameVlidator.validate(traceQueue.getText()).getMessage();
						if (msg.equals("")){
							m_isValid = true;
							fireValidationEvent(this, "", 0, true);
						} else {
							fireValidationEvent(this, Messages.DefineDataElementForVSAMCICSPage_insertTracequeue, 0, false);
						}
					} else {
						fireValidationEvent(this, Messages.DefineDataElementForVSAMCICSPage_insertProgramName, 0, false);
					}
				} else {
					fireValidationEvent(this, Messages.DefineDataElementForVSAMCICSPage_insertVtamNetMachine, 0, false);
				}
			} else {
				fireValidationEvent(this, Messages.DefineDataElementForVSAMCICSPage_transactionNameId, 0, false);
			}
		} else {
			fireValidationEvent(this, Messages.DefineDataElementForVSAMCICSPage_insertTargetSystemName, 0, false);
		}
	}

	@Override
	public void setObject(Object workingObject) {
		// The cast throws ClassCastException for any object that is not a DataElement.
		dataElement = (DataElement) workingObject;
		// This event comes before loading, so the page is reported valid before any stored value
		// is checked; validate() still returns m_isValid, which this call does not set.
		this.fireValidationEvent(this, "", 0, true);
		loadSavedInformation();
	}

	@Override
	public boolean validate() {
		return m_isValid;
	}

	@Override
	public Object getWorkingObject() {
		return dataElement;
	}

	@Override
	public Object[] getControlArguments() {
		return null;
	}

	@Override
	public void setImplementationModel(IImplementationModel model) {
	}

	/**
	 * Does nothing without an element, so config may stay null; otherwise a new empty HashMap is
	 * attached when the element has none, so config is non-null for the listeners' puts.
	 */
	private void initConfig() {
		if (dataElement != null) {
			config = dataElement.getConfig();
			if (config == null) {
				config = new HashMap();
				dataElement.setConfig(config);
			}
		}
	}

	/**
	 * Runs only when the element already has a config map. A stored value is copied into its
	 * field, where setText can fire that field's modify listener and re-validate; a missing key is
	 * seeded from the field's current text. E.g. a config holding only exciTransid=ABCD gets
	 * targetSystemApplid=CICS written and the transaction field set to ABCD. The trace queue is
	 * only read back, never seeded, and non-String values make the casts throw.
	 */
	public void loadSavedInformation(){
		if (dataElement != null && dataElement.getConfig() != null) {
			/*****            Target system Name           *****/
			if (dataElement.getConfig().get(TARGET_SYSTEM_APP_ID) != null) {
				targertSystem.setText((String) dataElement.getConfig().get(TARGET_SYSTEM_APP_ID));
			} else {
				initConfig();
				config.put(TARGET_SYSTEM_APP_ID, targertSystem.getText());
				dataElement.setConfig(config);
			}

			/*****           Transaction Name         *****/
			if (dataElement.getConfig().get(TRANSACTION_ID) != null) {
				transId.setText((String) dataElement.getConfig().get(TRANSACTION_ID));
			} else {
				initConfig();
				config.put(TRANSACTION_ID, transId.getText());
				dataElement.setConfig(config);
			}

			/*****                VTAM Net Name              *****/
			if (dataElement.getConfig().get(VTAM_NET_NAME) != null) {
				netName.setText((String) dataElement.getConfig().get(VTAM_NET_NAME));
			} else {
				initConfig();
				config.put(VTAM_NET_NAME, netName.getText());
				dataElement.setConfig(config);
			}

			/*****               Program Name             *****/
			if (dataElement.getConfig().get(PROGRAM_NAME) != null) {
				programName.setText((String) dataElement.getConfig().get(PROGRAM_NAME));
			} else {
				initConfig();
				config.put(PROGRAM_NAME, programName.getText());
				dataElement.setConfig(config);
			}

			/*****            Trace Queue Name            *****/
			if (dataElement.getConfig().get(TRACE_QUEUE) != null) {
				traceQueue.setText((String) dataElement.getConfig().get(TRACE_QUEUE));
			}
		}
	}
}
