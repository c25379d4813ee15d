/*
 * Editor page for a daemon's control settings: recovery, XML size limits, default language,
 * timeouts and monitoring limits, edited through a checkbox, spinners and a combo. The constructor
 * makes sure the daemon has Control and VersionsPorts objects, createPartControl builds three
 * groups, fills them from the model with updateDisplay, then attaches listeners that mark the page
 * dirty on any edit. doSave copies every widget back into the shared Daemon's Control and clears
 * the dirty flag, while updatePage refills the widgets from the model without leaving the page
 * dirty. doSave, updateDisplay and setFocus use the widgets, so createPartControl must run first.
 */
package com.melvatra.connect.configuration.editors.daemon.controltab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Control;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionsPorts;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.utilities.LanguageUtil;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class ControlTab extends BasicEditorPage {

	/**
	 * The model object is shared with the caller; the constructor and doSave change it in place.
	 */
	private Daemon daemon = null;
	private Button recoverButton = null;
	private Spinner maxXMLRequestSize = null;
	private Spinner maxXMLInMemory = null;
	private Combo defaultLanguage = null;
	private Spinner callTimeout = null;
	private Spinner connectTimeout = null;
	private Spinner clientIdleTimeout = null;
	private Spinner monMaxBlocks = null;
	private Spinner monMaxEventsPerBlock = null;
	/**
	 * Null until listeners are first attached; updateDisplay uses that to tell the initial fill
	 * from later refreshes.
	 */
	private ModifyListener modify = null;
	/**
	 * Kept in a field so the same instance can be detached from the checkbox during a refresh.
	 */
	private SelectionListener selectionListener = null;

	/**
	 * control tab constructor
	 * <p>Sets the enterprise daemon to manage in this tab
	 * @param daemon ac DaemonBean object managed by this page
	 */
	public ControlTab(Daemon daemon){
		this.daemon = daemon;
		// Filling in missing sub-objects here lets the rest of the page call getControl() without
		// null checks.
		if (daemon.getControl() == null){
			daemon.setControl(new Control());
		}
		if (daemon.getVersionsPorts() == null){
			daemon.setVersionsPorts(new VersionsPorts());
		}
	}

	/**
	 * @see BasicEditorPage#doSave(IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		daemon.getControl().setBackupDaemon(recoverButton.getSelection());
		daemon.getControl().setComMaxXmlInMemory(maxXMLInMemory.getSelection());
		daemon.getControl().setComMaxXmlSize(maxXMLRequestSize.getSelection());
		daemon.getControl().setMonitorMaxBlocks(monMaxBlocks.getSelection());
		daemon.getControl().setMonitorMaxEventsPerBlock(monMaxEventsPerBlock.getSelection());
		daemon.getControl().setCallTimeout(callTimeout.getSelection());
		daemon.getControl().setConnectTimeout(connectTimeout.getSelection());
		daemon.getControl().setClientIdleTimeout(clientIdleTimeout.getSelection());
		// The combo accepts typed text, so its text may not be one of the listed display names.
		switch(defaultLanguage.getSelectionIndex()){
		// Index -1 means the text was typed rather than picked, so it is stored unchanged as the
		// language value.
		case -1:
			daemon.getControl().setLanguage(defaultLanguage.getText());
			break;
		// A picked entry is a display name and is converted back to its language key before
		// storing.
		default:
			daemon.getControl().setLanguage(com.melvatra.connect.common.utilities.LanguageUtil.getInstance().getLanguageKeyByDisplayName(defaultLanguage.getText()));
			break;
		}
		// Cleared only after every field has been written back to the model.
		setDirty(false);
		
	}

	/**
	 * @see WorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		// create the form
		parent.setLayout(new GridLayout());
		//
		// create control parameters group
		//
		GridLayout generalLayout = new GridLayout();
		// Four columns hold two label and field pairs per row.
		generalLayout.numColumns = 4;
		generalLayout.horizontalSpacing = 10;
		Group generalGroup = new Group(parent,SWT.NONE);
		generalGroup.setText(Messages.getString("ControlTab.generalTxt")); //$NON-NLS-1$
		generalGroup.setLayout(generalLayout);
		generalGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create check for recovery from failures
		recoverButton = new Button(generalGroup, SWT.CHECK);
		recoverButton.setText(Messages.getString("ControlTab.automaticallyRecoverFromFailuresTxt")); //$NON-NLS-1$
		recoverButton.setToolTipText(Messages.getString("ControlTab.automaticallyRecoverFromFailuresToolTip")); //$NON-NLS-1$
		GridData recoverGridData = new GridData();
		// Spanning all four columns puts the checkbox alone on its row.
		recoverGridData.horizontalSpan = 4;
		recoverButton.setLayoutData(recoverGridData);

		// create text and text field for max xml in memory
		Label maxXmlInMemoryLabel = new Label(generalGroup,SWT.NONE);
		maxXmlInMemoryLabel.setText(Messages.getString("ControlTab.maximumXMLInMemoryTxt")); //$NON-NLS-1$
		maxXmlInMemoryLabel.setToolTipText(Messages.getString("ControlTab.maximumXMLInMemoryToolTip")); //$NON-NLS-1$
		maxXMLInMemory = new Spinner(generalGroup, SWT.NONE);
		maxXMLInMemory.setToolTipText(Messages.getString("ControlTab.maximumXMLInMemoryToolTip")); //$NON-NLS-1$

		// create text and text field for max xml size
		Label maxXmlRequestSizeLabel = new Label(generalGroup,SWT.NONE);
		maxXmlRequestSizeLabel.setText(Messages.getString("ControlTab.maximumXMLRequestSizeTxt")); //$NON-NLS-1$
		maxXmlRequestSizeLabel.setToolTipText(Messages.getString("ControlTab.maximumXMLRequestSizeToolTip")); //$NON-NLS-1$
		maxXMLRequestSize = new Spinner(generalGroup, SWT.NONE);
		maxXMLRequestSize.setToolTipText(Messages.getString("ControlTab.maximumXMLRequestSizeToolTip")); //$NON-NLS-1$

		// create selection field for default language
		Label defaultLanguageLabel = new Label(generalGroup, SWT.NONE);
		defaultLanguageLabel.setText(Messages.getString("ControlTab.defaultLanguageTxt")); //$NON-NLS-1$
		defaultLanguageLabel.setToolTipText(Messages.getString("ControlTab.defaultLanguageToolTip")); //$NON-NLS-1$
		defaultLanguage = new Combo(generalGroup, SWT.NONE);
		defaultLanguage.setItems(com.melvatra.connect.common.utilities.LanguageUtil.getInstance().getLanguagesDisplayNames());
		defaultLanguage.setToolTipText(Messages.getString("ControlTab.defaultLanguageToolTip")); //$NON-NLS-1$
		GridData gData = new GridData();
		// The label takes one column and the combo the other three, so the language row fills the
		// four-column grid.
		gData.horizontalSpan = 3;
		defaultLanguage.setLayoutData(gData);

		//
		// create timeouts group
		//
		GridLayout timeoutLayout = new GridLayout();
		timeoutLayout.horizontalSpacing = 10;
		// Six columns keep all three timeout label and spinner pairs on a single row.
		timeoutLayout.numColumns = 6;
		Group timeoutGroup = new Group(parent,SWT.NONE);
		timeoutGroup.setText(Messages.getString("ControlTab.timeoutParametersTxt")); //$NON-NLS-1$
		timeoutGroup.setLayout(timeoutLayout);
		timeoutGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// add labels & fields
		Label callTimeoutLabel = new Label(timeoutGroup,SWT.NONE);
		callTimeoutLabel.setText(Messages.getString("ControlTab.callTimeoutTxt")); //$NON-NLS-1$
		callTimeoutLabel.setToolTipText(Messages.getString("ControlTab.callTimeoutToolTip")); //$NON-NLS-1$
		callTimeout = new Spinner(timeoutGroup,SWT.NONE);
		callTimeout.setToolTipText(Messages.getString("ControlTab.callTimeoutToolTip")); //$NON-NLS-1$
		Label connectTimeoutLabel = new Label(timeoutGroup,SWT.NONE);
		connectTimeoutLabel.setText(Messages.getString("ControlTab.connectTimeoutTxt")); //$NON-NLS-1$
		connectTimeoutLabel.setToolTipText(Messages.getString("ControlTab.connectTimeoutToolTip")); //$NON-NLS-1$
		connectTimeout = new Spinner(timeoutGroup,SWT.NONE);
		connectTimeout.setToolTipText(Messages.getString("ControlTab.connectTimeoutToolTip")); //$NON-NLS-1$
		Label clientIdleTimeoutLabel = new Label(timeoutGroup,SWT.NONE);
		clientIdleTimeoutLabel.setText(Messages.getString("ControlTab.clientIdleTimeoutTxt")); //$NON-NLS-1$
		clientIdleTimeoutLabel.setToolTipText(Messages.getString("ControlTab.clientIdleTimeoutToolTip")); //$NON-NLS-1$
		clientIdleTimeout = new Spinner(timeoutGroup,SWT.NONE);
		clientIdleTimeout.setToolTipText(Messages.getString("ControlTab.clientIdleTimeoutToolTip")); //$NON-NLS-1$
		
		//
		// create monitoring  group
		//
		GridLayout monitoringLayout = new GridLayout();
		monitoringLayout.numColumns = 4;
		monitoringLayout.horizontalSpacing = 10;
		Group monitoringGroup = new Group(parent,SWT.NONE);
		monitoringGroup.setLayout(monitoringLayout);
		monitoringGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		monitoringGroup.setText(Messages.getString("ControlTab.monitoringTxt")); //$NON-NLS-1$
		monitoringGroup.setToolTipText(Messages.getString("ControlTab.monitoringToolTip")); //$NON-NLS-1$

		Label lab;
		lab = new Label(monitoringGroup,SWT.NONE);
		lab.setText(Messages.getString("ControlTab.monitorMaximumBlocksTxt")); //$NON-NLS-1$
		monMaxBlocks = new Spinner(monitoringGroup, SWT.NONE);
		monMaxBlocks.setLayoutData(new GridData());

		lab = new Label(monitoringGroup,SWT.NONE);
		lab.setText(Messages.getString("ControlTab.monitorMaximumEventsPerBlockTxt")); //$NON-NLS-1$
		monMaxEventsPerBlock = new Spinner(monitoringGroup, SWT.NONE);
		monMaxEventsPerBlock.setLayoutData(new GridData());
		//
		// initialize display
		//
		updateDisplay();
		hookListeners();
		recoverButton.setFocus();
	}

	private void hookListeners(){

		hookModifyListeners();
		// The timeout spinners also mark the page dirty on selection events, in addition to the
		// modify listener they get below.
		SelectionListener listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				setDirty(true);
			}
		};
		callTimeout.addSelectionListener(listener);
		connectTimeout.addSelectionListener(listener);
		clientIdleTimeout.addSelectionListener(listener);
	}

	private void hookModifyListeners(){
		// A new listener instance is made on every call, so removeModifyListeners must run before
		// a second call or two listeners would stay attached.
		modify = new ModifyListener(){
			public void modifyText(ModifyEvent event){
				setDirty(true);
			}
		};
		maxXMLRequestSize.addModifyListener(modify);
		maxXMLInMemory.addModifyListener(modify);
		monMaxBlocks.addModifyListener(modify);
		monMaxEventsPerBlock.addModifyListener(modify);
		defaultLanguage.addModifyListener(modify);
		callTimeout.addModifyListener(modify);
		connectTimeout.addModifyListener (modify);
		clientIdleTimeout.addModifyListener(modify);
		
		// Recreated together with the modify listener, matching removeModifyListeners, which
		// detaches both.
		selectionListener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				setDirty(true);
			}
		};
		recoverButton.addSelectionListener(selectionListener);		
	}
	
	/**
	 * On the first call from createPartControl no listeners are attached yet; on later calls from
	 * updatePage they are taken off and put back around the fill.
	 */
	private void updateDisplay(){
		if (daemon != null){
			// detach listeners so that filling the fields does not mark the page dirty
			if (modify != null){
				removeModifyListeners();
			}
			boolean backup;
			// Each widget is written only when its value differs from the model.
			if ((backup = daemon.getControl().getBackupDaemon()) != recoverButton.getSelection()){
				recoverButton.setSelection(backup);
			}
			int value;
			if ((value = daemon.getControl().getComMaxXmlSize()) != maxXMLRequestSize.getSelection()){
				maxXMLRequestSize.setSelection(value);
			}
			if ((value = daemon.getControl().getComMaxXmlInMemory()) != maxXMLInMemory.getSelection()){
				maxXMLInMemory.setSelection(value);
			}
			if ((value = daemon.getControl().getMonitorMaxBlocks()) != monMaxBlocks.getSelection()){
				monMaxBlocks.setSelection(value);
			}
			if ((value = daemon.getControl().getMonitorMaxEventsPerBlock()) != monMaxEventsPerBlock.getSelection()){
				monMaxEventsPerBlock.setSelection(value);
			}
			// With no language in the model the combo keeps whatever it already shows.
			if (daemon.getControl().getLanguage() != null){
				setLanguage();
			}
			if ((value = daemon.getControl().getCallTimeout()) != callTimeout.getSelection()){
				callTimeout.setSelection(value);
			}
			if ((value = daemon.getControl().getConnectTimeout()) != connectTimeout.getSelection()){
				connectTimeout.setSelection(value);
			}
			if ((value = daemon.getControl().getClientIdleTimeout()) != clientIdleTimeout.getSelection()){
				clientIdleTimeout.setSelection(value);
			}
			// Reattaches both the modify and the checkbox listeners, because removeModifyListeners
			// detached both.
			if (modify != null){
				hookModifyListeners();
			}
		}
		else
			MessageDialog.openError(getSite().getShell(),
					Messages.getString("ControlTab.fillValuesError"), //$NON-NLS-1$
					Messages.getString("ControlTab.fillValuesErrorMsg")); //$NON-NLS-1$
		// Also runs when no daemon is set, so the page is never left dirty after a refresh.
		setDirty(false);
	}
	
	private void removeModifyListeners(){
		maxXMLRequestSize.removeModifyListener(modify);
		maxXMLInMemory.removeModifyListener(modify);
		monMaxBlocks.removeModifyListener(modify);
		monMaxEventsPerBlock.removeModifyListener(modify);
		defaultLanguage.removeModifyListener(modify);
		callTimeout.removeModifyListener(modify);
		connectTimeout.removeModifyListener (modify);
		clientIdleTimeout.removeModifyListener(modify);
		recoverButton.removeSelectionListener(selectionListener);
		
	}
	
	/**
	 * Mirrors doSave: a known language key is shown by selecting its display name, and an unknown
	 * key is put in as raw text, so saving it again with no selection stores the same key
	 * unchanged.
	 */
	private void setLanguage(){
		if(daemon.getControl().getLanguage() == null){
			return;
		}
		if(com.melvatra.connect.common.utilities.LanguageUtil.getInstance().getLanguageDisplayNameByKey(daemon.getControl().getLanguage()) != null)
			defaultLanguage.select(defaultLanguage.indexOf(com.melvatra.connect.common.utilities.LanguageUtil.getInstance().getLanguageDisplayNameByKey(daemon.getControl().getLanguage())));
		else
			defaultLanguage.setText(daemon.getControl().getLanguage());
	}

	/**
	 * Lets outside code set the dirty state that setDirty keeps protected.
	 */
	public void setIsDirty(boolean newIsDirty){
		setDirty(newIsDirty);
	}

	/**
	 * Reloads the widgets from the shared daemon without marking the page dirty; the widgets must
	 * already exist.
	 */
	public void updatePage() {
		updateDisplay();
		
	}
	
	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		recoverButton.setFocus();
	}
	
}
