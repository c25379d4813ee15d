/*
 * Builds, inside a Binding, a shortcut to a data source that lives on a remote machine. The wizard
 * walks the user through choosing or creating that machine, setting its workspace and security,
 * and then picking the target data source. The outer wizard holds the state the pages share: the
 * RemoteMachine being assembled, an optional Authenticator, and a cache of remote data source
 * arrays keyed by each location's interned description. Pages are skipped according to the radio
 * choice on WorkspacePage, by chaining getNextPage calls over the order the constructor adds them.
 * performFinish runs only from the data source page; it saves any authenticator to the user
 * profile, stores the remote machine and appends a REMOTE Datasource to the binding.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.AuthenticatorComposite;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITableNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.WizardEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.common.utilities.Location;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.FileEditorInput;

public class NewDSLinkWizard extends WizardEx {
	private Binding binding = null;
	private String path = null;
	
	private WorkspacePage pageWorkspace = new WorkspacePage();
	private DataSourcePage pageDataSource = new DataSourcePage();
	private MachinePage pageMachine = new MachinePage();
	private RemoteMachineInfoPage pageRemoteMachineInfo = new RemoteMachineInfoPage();
	private LocalMachineInfoPage pageLocalMachineInfo = new LocalMachineInfoPage();
	private SecurityPage pageSecurity = new SecurityPage();
	
	/**
	 * Cache of Datasource[] arrays keyed by Location.getInternedDescription(). The onDeactivate
	 * methods fill it so the same server is queried only once per wizard run. DataSourcePage
	 * compares array identity against this cache to tell whether its list must be rebuilt.
	 */
	private Hashtable datasourceslist = new Hashtable();
	/**
	 * The RemoteMachine being assembled and shared by every page. WorkspacePage.getSelectedMachine
	 * creates or finds it and caches it here. Later pages write alias, port, workspace and
	 * protocols into it. WorkspacePage.updateControls resets it to null on every change of choice,
	 * so the next read rebuilds it from the current selection.
	 */
	private RemoteMachine remote = null;
	/**
	 * Set by SecurityPage.onDeactivate only when a user name was entered, otherwise null.
	 * performFinish writes it to the user profile only when it is non-null.
	 */
	private Authenticator authenticator = null;
	
	/**
	 * The Datasource appended to the binding by performFinish; it stays null until finishing
	 * succeeds.
	 */
	private Datasource result = null;
	
	/**
	 * Wizard creating a shortcut to a data source of a remote machine in the binding
	 * @param filePath
	 * @param b
	 */
	public NewDSLinkWizard(String filePath, Binding b)  {
		super();
		binding = b;
		path = filePath;
		setWindowTitle(Messages.getString("NewDSLinkWizard.newTxt"));
		// The getNextPage overrides skip pages by counting positions in this order. Tree-machine
		// mode goes workspace, remote machine info, security, data source. New-machine mode goes
		// workspace, machine, remote machine info, security, data source. Remote-machine mode goes
		// workspace, local machine info, data source. Reordering these calls changes where each
		// skip lands.
		addPage(pageWorkspace);
		addPage(pageLocalMachineInfo);
		addPage(pageMachine);
		addPage(pageRemoteMachineInfo);
		addPage(pageSecurity);
		addPage(pageDataSource);
	}

	public Datasource getResult() {
		return result;
	}
	
	/**
	* Checks if it is possible to finish the wizard
	* @return	TRUE if the wizard returns valid result
	*/			
	public boolean canFinish() {
		// Finishing is refused on every page except the data source page, even when all pages
		// report complete.
		if (getContainer().getCurrentPage() != pageDataSource) {
			return false;
		}
		return super.canFinish();
	}
	
	/**
	 * Order matters here. The authenticator is persisted first, and a failure there aborts before
	 * the binding is touched. The selected data source and machine are checked next, and only then
	 * is the binding modified, so a validation failure leaves the binding unchanged.
	 */
	public boolean performFinish() {
		//add the new authenticator
		if (authenticator != null) {
			if (!addAuthenticator()) {
				return false;
			}
		}
		// getSelectedDataSource also stamps the alias text as the node's name and the node name as
		// its remote name, so target.getName() below is whatever the alias field holds.
		Datasource target = pageDataSource.getSelectedDataSource();
		if (target == null) {
			showError(Messages.getString("NewDSLinkWizard.datasourceNotSelectedError"));
			return false;
		} 
		RemoteMachine machine = pageWorkspace.getSelectedMachine();		
		if (machine == null){
			//target workspace not defined
			showError(Messages.getString("NewDSLinkWizard.targetWorkspaceLocationNotDefinedError"));
			return false;
		}
		// A binding with no RemoteMachines container gets a new one named after the binding before
		// the machine is stored.
		RemoteMachines machines = binding.getRemoteMachines();
		boolean found = false;
		if (machines == null) { 
			machines = new RemoteMachines();
			machines.setName(binding.getName());
			binding.setRemoteMachines(machines);
		}
		
		// Machine names are compared exactly. A same-named entry is replaced in place, so
		// repeating the wizard for one machine updates its definition instead of adding a
		// duplicate; otherwise the machine is appended.
		for (int i = 0; i < machines.getRemoteMachineCount() && !found; i++) {
			if (machine.getName().equals(machines.getRemoteMachine(i).getName())) {
				machines.setRemoteMachine(i, machine);
				found = true;
			}
		}
		if(!found) {
			machines.addRemoteMachine(machine);
		}
		
		// The shortcut links to the machine by name: Connect holds the machine's name and Type is
		// the literal REMOTE. For example, alias SALES with remote name ORDERS on machine srv1
		// gives name SALES, remote name ORDERS, connect srv1.
		result = new Datasource();
		result.setName(target.getName());
		result.setRemoteName(target.getRemoteName());
		result.setType("REMOTE");
		result.setConnect(machine.getName());
		// The Datasources container is created lazily, as with the remote machines above.
		Datasources dsList = binding.getDatasources();
		if (dsList == null) {
			dsList = new Datasources();
			dsList.setName(binding.getName());
			binding.setDatasources(dsList);
		}
		dsList.addDatasource(result);
		return true;
	}
	
	/**
	 * Returns false only when no user profile path is found or the profile update fails. Once
	 * updateAuthenticator has succeeded, every later problem (no configuration view, no file, no
	 * page or editor) still returns true, because the authenticator is already saved and finishing
	 * may go on.
	 */
	private boolean addAuthenticator() {
		String uPath = findUserProfilePath();
		if(uPath == null)
			return false;
		User user = null;
		try {
			// The profile is rewritten first and then read back as a User, so an open editor can
			// be refreshed with the saved state.
			WorkspaceManager.updateAuthenticator(uPath, authenticator);
			user = (User)WorkspaceManager.getObject(uPath);
		}catch(WorkspaceException e) {
			showError(e.getMessage());
			return false;
		}
		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if(view == null){
			showError(Messages.getString("NewDSLinkWizard.configurationViewNotFoundError"));
			return true;
			}
		IFile file = null;
		try {
			file = WorkspaceManager.getFile(uPath);
		}catch(WorkspaceException e) {
			//warning
			showError(Messages.getString("NewDSLinkWizard.fileNotFoundError") + ' ' + uPath);
			return true;
		}
		IWorkbenchPage page = view.getSite().getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page == null) {
			return true;
		}
		IEditorPart editor = page.findEditor(new FileEditorInput(file));
		if( editor == null)
			return true;
		// A dirty editor is not overwritten; the user is told instead. A clean editor has its
		// content replaced with the reloaded user, which needs the editor found for the profile
		// file to be a UserEditor.
		if (editor.isDirty()) {
			// warn user about dirty editor
			MessageDialog.openInformation(getShell(), getWindowTitle(), 
						user.getName() + ' ' + Messages.getString("NewDSLinkWizard.userEditorDirtyInfo"));
		}else {
			((UserEditor) editor).setContent(user);
		}
		return true;
	}

	private String findUserProfilePath() {
		return WorkspaceManager.findUserProfilePath(path, binding.getName());
	}
	
	/**
	 * Creates the workspace project for the machine, and on failure shows the error and returns
	 * false so the calling page stays put. The configuration view is then collapsed, refreshed and
	 * positioned on the node whose name comes from MachinePage's panel, which is expanded one
	 * level if it is found.
	 */
	private boolean addNewMachine(Machine newMachine) {
		try{
			WorkspaceManager.createProject(getContainer(), newMachine);
		}catch(WorkspaceException we){
			showError(we.getMessage());
			return false;
		}
		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if(view == null){
			showError(Messages.getString("NewDSLinkWizard.configurationViewNotFoundError"));
			return false;
			}
		view.collapse(null, 1);
		view.refresh();
		view.setSelection(view.getRootNode(), pageMachine.getNewMachine().getName());
		MachineNode node = (MachineNode)view.getSelection(MachineNode.class);
		if(node != null)
			view.expand(node, 1);
		return true;
	}
	
/**
* Called when Back button is pressed
* @return	TRUE - if have to switch pages
*			FALSE - otherwise
*/			
	public boolean performBack(IWizardPage current, IWizardPage prev) {
		// Leaving the machine page backwards is allowed unconditionally, bypassing the base
		// class's handling; every other page defers to the superclass.
		if (current == pageMachine) {
			return true;
		}
		return super.performBack(current, prev);
	}
	
//*************************************************************************	
//			 HELPERS
//*************************************************************************	
	private class WorkspacePage extends WizardExPage {
		/**
		 * First page: three radio buttons choose between creating a new machine, picking a machine
		 * from the workspace tree, or picking one of the binding's remote machines. The choice
		 * drives page skipping, location lookup and how the shared remote machine is built.
		 */
		private final String DEFAULT_MESSAGE = Messages.getString("NewDSLinkWizard.defaultTxt"); //$NON-NLS-1$
		private Button addMachine = null;
		private Button selectMachine = null;
		private Button selectRemoteMachine = null;
		private Combo machineCombo = null;
		private Combo remoteMachineCombo = null;
		/**
		 * Values returned by getMode. REMOTE_MACHINE is also the fallback when neither of the
		 * other two radios is selected.
		 */
		public static final int NEW_MACHINE = 0;
		public static final int TREE_MACHINE = 1;
		public static final int REMOTE_MACHINE = 2;
		
		public WorkspacePage() {
			super(Messages.getString("NewDSLinkWizard.remoteWorkspaceTxt"), 
				Messages.getString("NewDSLinkWizard.newDatasourceShortcutTxt"), 
				IconProvider.getImageDescriptor("icons.objects.dslink32")); //$NON-NLS-1$
		}
		
		/**
		 * Builds a two-column grid. Each radio's listener revalidates the page, and the two combos
		 * sit beside their radios. Tree mode is preselected, so a fresh page starts incomplete
		 * until a machine is chosen from machineCombo.
		 */
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			setControl(main);

			//add machine button
			addMachine = new Button(main, SWT.RADIO);
			addMachine.setText(Messages.getString("NewDSLinkWizard.addMachineTxt"));
			addMachine.setToolTipText(Messages.getString("NewDSLinkWizard.addMachineToolTip"));
			addMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});
			GridData data = new GridData();
			data.horizontalSpan = 2;
			addMachine.setLayoutData(data);
			
			//select machine button
			selectMachine = new Button(main, SWT.RADIO);
			selectMachine.setText(Messages.getString("NewDSLinkWizard.selectMachineTxt"));
			selectMachine.setToolTipText(Messages.getString("NewDSLinkWizard.selectMachineToolTip"));
			selectMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});
			// Only this radio is preselected; the combo below it is the only one enabled when
			// updateControls first runs.
			selectMachine.setSelection(true);
			
			machineCombo = new Combo(main, SWT.READ_ONLY);
			machineCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
					super.widgetSelected(e);
				}
			});

			data = new GridData(GridData.FILL_HORIZONTAL);
			machineCombo.setLayoutData(data);
			
			selectRemoteMachine = new Button(main, SWT.RADIO);
			selectRemoteMachine.setText(Messages.getString("NewDSLinkWizard.selectRemoteMachineTxt"));
			selectRemoteMachine.setToolTipText(Messages.getString("NewDSLinkWizard.selectRemoteMachineToolTip"));
			selectRemoteMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});

			remoteMachineCombo = new Combo(main, SWT.READ_ONLY);
			remoteMachineCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The tooltip is rebuilt from the chosen entry each time.
					// getRemoteMachineToolTip returns null when no machine matches.
					remoteMachineCombo.setToolTipText(getRemoteMachineToolTip(
										((Combo)e.getSource()).getText()));
					updateControls();
					super.widgetSelected(e);
				}
			});
			
			remoteMachineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			//adds all the machines to the combo. 
			List l = WorkspaceManager.getLiveMachinesNames();		
			// Both combos list their names sorted in natural string order.
			Collections.sort(l);
			for (int i = 0; i < l.size(); i++) {
				machineCombo.add((String) l.get(i));
			}
			
			// A binding with no RemoteMachines leaves the remote combo empty, so remote mode
			// cannot complete the page.
			RemoteMachines machines = binding.getRemoteMachines();
			if (machines != null)
			{
				RemoteMachine[] m = machines.getRemoteMachine(); 
				List mNames = new ArrayList();
				for (int i = 0; i < m.length; i++) {
					mNames.add(m[i].getName());
				}
				Collections.sort(mNames);
				Iterator it = mNames.iterator();
				while (it.hasNext()) {
					remoteMachineCombo.add((String) it.next());
				}
			}
			
			
			// Runs once the widgets exist so the enabled state and page completeness match the
			// default radio.
			updateControls();
		}
		
		/**
		 * Builds the tool tip describing the remote machine with the given description
		 * @param remoteName
		 * @return the tool tip, or null if no such remote machine exists
		 */
		private String getRemoteMachineToolTip(String remoteName) {
			RemoteMachine machine = null;
			// get the remote machine
			RemoteMachines machines = binding.getRemoteMachines();
			if (machines != null) {
				RemoteMachine[] m = machines.getRemoteMachine();
				for (int cnt = 0; cnt < m.length; cnt++) {
					// The combo text is compared with each machine's Location description, not its
					// name; the first match wins.
					if (new Location(m[cnt]).getDescription(false).equals(remoteName)) {
						machine = m[cnt];
						break;
					}
				}
			}
			// With no match there is no tooltip text to build.
			if (machine == null) {
				return null;
			}
			// generate tool tip
			String desc = new String(
				new StringBuffer().append(Messages.getString("NewDSLinkWizard.selectRemoteMachineComboToolTip")).append('\n'). //$NON-NLS-1$
						append(Messages.getString("NewDSLinkWizard.physicalAddressTxt")).append(':'). //$NON-NLS-1$
						append(machine.getAddress() != null ? machine.getAddress() : new String()).append('\n').
						append(Messages.getString("NewDSLinkWizard.aliasTxt")).append(':'). //$NON-NLS-1$
						append(machine.getName() != null ? machine.getName() : new String()).append('\n').
						append(Messages.getString("NewDSLinkWizard.portTxt")).append(':'). //$NON-NLS-1$
						append(machine.hasPort() ? new Integer(machine.getPort()).toString() : new String()).append('\n').
						append(Messages.getString("NewDSLinkWizard.workspaceTxt")).append(':'). //$NON-NLS-1$
						append(machine.getWorkspace() != null ? machine.getWorkspace() : new String()).append('\n').
						append(Messages.getString("NewDSLinkWizard.firewallTxt")).append(':').
						append(machine.getFirewallProtocol() != null ? machine.getFirewallProtocol().toString() : new String()).append('\n').
						append(Messages.getString("NewDSLinkWizard.encryptionTxt")).append(':'). //$NON-NLS-1$
						append(machine.getEncryptionProtocol() != null ? machine.getEncryptionProtocol().toString() : new String()).toString()
				);
			// The tooltip has six lines: the combo hint, then address, alias, port, workspace,
			// firewall and encryption as label:value. Any missing value is left empty after its
			// colon.
			return desc; 
		}
		
		/**
		 * Enables each combo only while its own radio is selected.
		 */
		private void updateControls() {
			String message = DEFAULT_MESSAGE;
			int msgType = IMessageProvider.NONE;
			remoteMachineCombo.setEnabled(selectRemoteMachine.getSelection());
			machineCombo.setEnabled(selectMachine.getSelection());
			// The page is complete when add-machine is chosen, or when the chosen radio's combo
			// has a selection. Tree mode with nothing picked in machineCombo leaves the page
			// incomplete.
			if(!(addMachine.getSelection() || 
				 (selectMachine.getSelection() && machineCombo.getSelectionIndex() != -1) ||
				 (selectRemoteMachine.getSelection() && remoteMachineCombo.getSelectionIndex() != -1))) {
				setPageComplete(false);
			} else {
				setPageComplete(true);
			}
			// Any change of choice drops the cached remote machine, so getSelectedMachine rebuilds
			// it from the new selection.
			remote = null;
			setMessage(message, msgType);
		}
		
		/**
		 * Only tree mode fetches data sources here. New-machine and remote modes return at once
		 * and fetch them when their own pages are left.
		 */
		public boolean onDeactivate() {
			if(addMachine.getSelection()||selectRemoteMachine.getSelection()){
				return true;
				}
				//1. Get the workspace from server, this workspace already exist
			Location l = getSelectedLocation();
			//if the server already in the list, continue
			if (datasourceslist.get(l.getInternedDescription()) != null) {
				// A location already in the cache is not queried again.
				return true;
			}
			try {
				boolean useRemoteMachineDefinition = false;
				if(getMode() == REMOTE_MACHINE) {
					useRemoteMachineDefinition = true;
				}
				// The flag passed to UIUtil is true only in remote mode. On failure the error is
				// shown and false keeps the wizard on this page.
				Datasource[] datasources = UIUtil.getRemoteDataSources(path, l, useRemoteMachineDefinition);
				datasourceslist.put(l.getInternedDescription(), datasources);
				return true;
			}
			catch (UIException e) {
				showError(e.getMessage());
				return false;
			}		
		}
		
		/**
		 * Checks add-machine first, then tree; anything else counts as remote mode.
		 */
		public int getMode() {
			if (addMachine.getSelection()) {
				return NEW_MACHINE;
			} 
			else if (selectMachine.getSelection()){
				return TREE_MACHINE;
			}
			return REMOTE_MACHINE; 
		}
		
		/**
		 * Returns the cached machine when there is one. Otherwise it resolves a machine name by
		 * mode and returns the binding's entry in remote mode. In the other modes it builds a new
		 * RemoteMachine from the selected Location, names it from the location description, and
		 * copies missing settings from a same-named entry in the binding. The result is cached in
		 * the shared remote field.
		 */
		public RemoteMachine getSelectedMachine() {
			if (remote != null) {
				return remote;
			}
			// An incomplete page has no valid choice, so null is returned and the caller reports
			// it.
			if (!isPageComplete()) {
				return null;
			}

			String selectedMachine = null;
			// Get the machine name
			if (selectMachine.getSelection()) {
				// In tree and add-machine modes this name is overwritten below by the name derived
				// from the location.
				selectedMachine = machineCombo.getText();
			} else if (selectRemoteMachine.getSelection()) {
				// remote is cleared before the lookup so a previous match cannot be returned.
				selectedMachine = remoteMachineCombo.getText();
				remote = null;
				// see if the remote machine exists
				RemoteMachines rm = binding.getRemoteMachines();
				for (int i = 0; rm != null && i < rm.getRemoteMachineCount(); i++) {
					// This lookup ignores case, while getSelectedLocation matches remote names
					// exactly.
					if (rm.getRemoteMachine(i).getName().equalsIgnoreCase(selectedMachine)) {
						remote = rm.getRemoteMachine(i);
						break;
					}
				}
				if (remote != null) {
					return remote;
				}
			} else {
				selectedMachine = pageMachine.getNewMachine().getName();
			}
			// get location from the target
			remote = new RemoteMachine();
			// The shared field is reassigned above before the location is checked.
			Location loc = pageWorkspace.getSelectedLocation();
			if (loc == null) {
				// target machine not defined
				showError(Messages.getString("NewDSLinkWizard.targetWorkspaceLocationNotDefinedError"));
				return null;
			}
			// Address, port, workspace and firewall come from the location; port, workspace and
			// firewall are set only when the location has them.
			remote.setAddress(loc.getServerName());
			remote.setName(selectedMachine);
			if (loc.hasPort()) {
				remote.setPort(loc.getPort());
			}
			if (loc.hasWorkspace()) {
				remote.setWorkspace(loc.getWorkspace());
			} 
			if(loc.hasFierwall()) {
				remote.setFirewallProtocol(FirewallProtocol.valueOf(loc.getFirewall()));
			}
			// derive the machine name from the location description
			String name = (loc.getDescription()).replaceAll(":|,", "_"); //$NON-NLS-1$ //$NON-NLS-2$
			// Colons and commas are replaced first, then dots. A description of srv1.lan:4000,DEV
			// becomes srv1_lan_4000_DEV, which replaces the name set above.
			name = name.replaceAll("\\.", "_"); //$NON-NLS-1$ //$NON-NLS-2$
			String test = name;
			remote.setName(test);
			//see if the machine exist
			
			RemoteMachines machines = binding.getRemoteMachines();
			if (machines == null) {
				return remote;
			}
			// If the derived name already exists in the binding, that entry's encryption and
			// firewall override the values taken from the location.
			for (int i = 0; i < machines.getRemoteMachineCount(); i++) {
				if (remote.getName().equals(machines.getRemoteMachine(i).getName())) {
					remote.setEncryptionProtocol(machines.getRemoteMachine(i).getEncryptionProtocol());
					remote.setFirewallProtocol(machines.getRemoteMachine(i).getFirewallProtocol());
					// Workspace and port are inherited from the existing entry only when the
					// location supplied none.
					if (!loc.hasWorkspace()) {
						remote.setWorkspace(machines.getRemoteMachine(i).getWorkspace());
					}
					if (!loc.hasPort()) {
						remote.setPort(machines.getRemoteMachine(i).getPort());
					}
					break;
				}
			}
			return remote;			
		}
		
		/**
		 * Add-machine mode takes the location from MachinePage. Remote mode builds one from the
		 * binding entry whose name equals the combo text exactly, or returns null. Tree mode looks
		 * the machine up in the workspace.
		 */
		public Location getSelectedLocation() {
			if (addMachine.getSelection()) {
				return pageMachine.getMachineLocation();
			}
			// In remote mode a null result means the combo text matched no binding entry.
			if (selectRemoteMachine.getSelection()) {
				RemoteMachines machines = binding.getRemoteMachines();
				if(machines != null) {
					RemoteMachine[] m = machines.getRemoteMachine();
					for (int cnt = 0; cnt < m.length; cnt++) {
						if (m[cnt].getName().equals(remoteMachineCombo.getText())) {
							return new Location(m[cnt]);
						}
					}
				}
				return null;
			}
			// Tree mode: the combo holds a workspace machine name.
			String selectedName = machineCombo.getText();
			try {
				Machine machine = WorkspaceManager.getMachine(selectedName);
				// Tells the remote machine info page which local machine is chosen, then reads its
				// workspace string. That string stays null until the page has been activated.
				pageRemoteMachineInfo.setMachineLocalName(selectedName);
				String workspaceName = pageRemoteMachineInfo.getWorkspaceStr();

				if (machine != null) {
					RemoteMachine tempMachine = new RemoteMachine();
					tempMachine.setName(machine.getName());
					tempMachine.setAddress(machine.getIp()); 
					tempMachine.setPort(machine.getPort());
					tempMachine.setWorkspace(workspaceName); 

					Location location = new Location(tempMachine);
					// The machine's NAT flag decides the location's firewall protocol.
					location.setFirewallProtocol(machine.getIsNat()); 
					return location; 
				} 
				// A name unknown to the workspace still yields a Location built from the name
				// alone.
				return new Location(selectedName);
			} catch (ParseException e) {
				// Lookup failures produce null, which callers treat as "no location".
				return null;
			} catch (WorkspaceException e) {
				return null;
			}           
		}		
		
		/**
		 * Serves from the cache when possible. A fresh fetch is returned but not stored in the
		 * cache, and a failed one shows the error and returns null, which
		 * DataSourcePage.onActivate treats as "stay".
		 */
		public Datasource[] getRemoteDataSources() {
			String l = getSelectedLocation().getInternedDescription();
			Datasource[] d = (Datasource[])datasourceslist.get(l);
			// A cache miss happens for modes whose data sources were not fetched on deactivation.
			if (d == null) {
				try {
					boolean useRemoteMachineDefinition = false;
					if(getMode() == REMOTE_MACHINE) {
						useRemoteMachineDefinition = true;
					}
					// The location is looked up a second time for the fetch; in tree mode this
					// calls setMachineLocalName again.
					d = UIUtil.getRemoteDataSources(path, getSelectedLocation(), useRemoteMachineDefinition);
				}catch (UIException e) {
					showError(e.getMessage());
				}
			}
			return d;
		}
		
		/**
		 * A null argument keeps the current cache.
		 */
		public void setRemoteDataSourcesList(Hashtable newList) {
			if (newList != null) {
				datasourceslist = newList; 
			}
		}
		
		/**
		 * Remote mode moves on to the local machine info page.
		 */
		public IWizardPage getNextPage() {
	    	if(selectRemoteMachine.getSelection()){
				return super.getNextPage();
			}
			// Marks the skipped local machine info page complete so the wizard accepts the jump
			// past it.
			pageLocalMachineInfo.setPageComplete(true);
			if(addMachine.getSelection()){
				return super.getNextPage().getNextPage();
			}			
			// Tree mode also skips the machine page and lands three positions ahead, on the remote
			// machine info page.
			pageMachine.setPageComplete(true);
			return super.getNextPage().getNextPage().getNextPage();
		}
	}
	
//*************************************************************************	
//*************************************************************************		
	private class MachinePage extends WizardExPage {
		/**
		 * panel holds the new machine's fields. message replaces an empty, error-free validation
		 * message from the panel.
		 */
		private MachineInfoPanel panel = null;
		private String message = null;
		
		public MachinePage() {
			super(Messages.getString("NewDSLinkWizard.machineTxt"), 
					Messages.getString("NewDSLinkWizard.newMachineTxt"), 
					IconProvider.getImageDescriptor("icons.objects.dslink32")); 
		}
		
		public void createControl(Composite parent) {
			// Defaults to a live machine when the machine at path cannot be read; the exception is
			// only printed.
			boolean isLiveMachine = true;
			try {
				isLiveMachine = WorkspaceManager.getMachine(path).getIsLiveMachine();
			} catch (WorkspaceException we) {
				we.printStackTrace();
			} 
			panel = new MachineInfoPanel(null, parent, MachineInfoPanel.SHOW_CONNECTION, isLiveMachine);
			panel.addValidationListener(new ValidationListener() {
				public void statusChanged(ValidationEvent e) {
					// A validation event with no message and no problem falls back to this page's
					// own message. Each event's validity drives page completeness directly.
					if (e.msgType == IMessageProvider.NONE && e.message == null) {
						e.message = message; 
					}
					MachinePage.this.setMessage(e.message, e.msgType);
					MachinePage.this.setPageComplete(e.isValid);
				}
			});
			setControl(panel);
			setMessage(message);
		}
					
		/**
		 * Every call saves the panel's fields into its machine first, so the returned machine
		 * reflects the latest input.
		 */
		public Machine getNewMachine() {
			panel.save();
			return panel.getMachine();
	    }
	    
	    /**
	     * Builds a Location for the new machine from its IP, port and NAT flag, using the
	     * workspace string that RemoteMachineInfoPage holds for this machine's name.
	     */
	    public Location getMachineLocation() {
			Machine machine = getNewMachine();			
				
			pageRemoteMachineInfo.setMachineLocalName(machine.getName());
			String workspaceName = pageRemoteMachineInfo.getWorkspaceStr();
		
			RemoteMachine tempMachine = new RemoteMachine();
			tempMachine.setName(machine.getName());
			tempMachine.setAddress(machine.getIp()); 
			tempMachine.setPort(machine.getPort());
			tempMachine.setWorkspace(workspaceName); 

			Location location = new Location(tempMachine);
			location.setFirewallProtocol(machine.getIsNat()); 
			return location;   	
	    }
	    
	 	/**
	 	 * The project is created before data sources are fetched. A fetch failure keeps the page,
	 	 * but the project created by addNewMachine stays.
	 	 */
	 	public boolean onDeactivate(){
	 		if(!addNewMachine(getNewMachine())){
				return false;
			}
			// The location is built after the project exists; the cache is checked to avoid
			// refetching.
			Location l = getMachineLocation();
			//if the server already in the list, continue
			if (datasourceslist.get(l.getInternedDescription()) != null) {
				return true;
			}
			try {
				Datasource[] datasources = UIUtil.getRemoteDataSources(path, l, false);
				datasourceslist.put(l.getInternedDescription(), datasources);
				}catch (UIException e){
					showError(e.getMessage());
					//return FALSE and do not change pages
					return false;
				}
			// Drops the cached remote machine if it points at a different address than the new
			// machine, so getSelectedMachine rebuilds it on the next page.
			if(remote != null && !remote.getAddress().equals(getNewMachine().getIp())) {
				remote = null;				
			}
			return true;
		}
		
		public boolean onActivate() {
			// The page is complete only when the panel has a machine with a non-empty name.
			setPageComplete(panel.getMachine() != null && !panel.getMachine().getName().equals(""));
			return super.onActivate();
		}
	}
	
//*************************************************************************	
//*************************************************************************				
	private class RemoteMachineInfoPage extends WizardExPage {
		/**
		 * The physical address is shown read-only. Alias, port and workspace are edited here and
		 * copied into the shared remote machine when the page is left.
		 */
		private Text physical = null;
		private Text alias = null;
		private Text port = null;
		private Combo workspace = null;
		private java.util.List workspaces = null;
		private Label info = null;
		/**
		 * Last workspace chosen or shown; it also feeds getSelectedLocation and
		 * MachinePage.getMachineLocation.
		 */
		private String workspaceStr = null;
		private String machineLocalName = null;
		
		public RemoteMachineInfoPage() {
			super(Messages.getString("NewDSLinkWizard.machineInfoTxt"), 
					Messages.getString("NewDSLinkWizard.addMachineInfoTxt"), 
					IconProvider.getImageDescriptor("icons.objects.dslink32")); 
		}
		
		/**
		 * Set by the workspace page or machine page before they ask for workspaceStr.
		 */
		public void setMachineLocalName(String machineLocalName) {
			this.machineLocalName = machineLocalName;
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			setControl(main);
			
			//machine physical address
			new Label(main, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.physicalAddressTxt")); //$NON-NLS-1$
			physical = new Text(main, SWT.BORDER);
			physical.setToolTipText(Messages.getString("NewDSLinkWizard.physicalAddressToolTip")); //$NON-NLS-1$
			physical.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The address comes from the selected location and cannot be edited here.
			physical.setEnabled(false);
			
			//machine alias	
			new Label(main, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.aliasTxt")); //$NON-NLS-1$
			alias = new Text(main, SWT.BORDER);
			alias.setToolTipText(Messages.getString("NewDSLinkWizard.aliasToolTip")); //$NON-NLS-1$
			alias.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			new Label(main, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.portTxt")); //$NON-NLS-1$
			port = new Text(main, SWT.BORDER);
			port.setToolTipText(Messages.getString("NewDSLinkWizard.portToolTip")); //$NON-NLS-1$
			port.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
			new Label(main, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.workspaceTxt")); //$NON-NLS-1$
			workspace = new Combo(main, SWT.READ_ONLY);
			workspace.setToolTipText(Messages.getString("NewDSLinkWizard.workspaceToolTip")); //$NON-NLS-1$
			workspace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			workspace.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Writes the choice straight into the shared remote machine, which must
					// already be set when a selection happens.
					remote.setWorkspace(workspace.getText());
					workspaceStr = workspace.getText();
					String tmp = alias.getText();
					// The alias keeps only its part before the first comma.
					int idx = tmp.indexOf(',');
					if (idx != -1) {
						tmp =  tmp.substring(0, idx);  
					}
					// Every workspace except NAVIGATOR (any case) is appended after a comma. With
					// alias srv1,DEV, choosing TEST gives srv1,TEST and choosing navigator gives
					// srv1.
					if (!workspaceStr.equalsIgnoreCase("NAVIGATOR")) {
						tmp = tmp + ',' + workspaceStr;
					}
					alias.setText(tmp);
				}
			});
			
			info = new Label(main, SWT.NULL);
			info.setText(Messages.getString("NewDSLinkWizard.infoTxt")); //$NON-NLS-1$
			
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 2;
			info.setLayoutData(grid);
			info.setVisible(false);							
		}									
		
		public boolean onActivate() {
			// getSelectedMachine returns the shared remote field itself, so the changes made
			// through this local variable also land in the field.
			RemoteMachine remote = pageWorkspace.getSelectedMachine();
				
			if (remote != null) {	
				physical.setText(remote.getAddress() != null ? remote.getAddress() : "");
				alias.setText(remote.getName() != null ? remote.getName() : "");
				port.setText(remote.hasPort() ? new Integer(remote.getPort()).toString() : "");
				// Outside remote mode the workspace list is fetched live from the server and a
				// matching authenticator is used when one exists.
				if(pageWorkspace.getMode() != WorkspacePage.REMOTE_MACHINE) {										
					MachineInfo machineInfo = new MachineInfo();
					machineInfo.setIP(physical.getText());
					machineInfo.setName(machineLocalName);
					machineInfo.setPort(port.getText());
					if (remote.getFirewallProtocol() != null) {
						machineInfo.setFirewall(remote.getFirewallProtocol().toString());
					}
	
					// get a valid authenticator
					Authenticator auth = WorkspaceManager.getAuthenticator(machineInfo.getAuthenticationStr(), machineInfo.getName());
					// Credentials are copied only when the authenticator has a non-empty resource.
					if (auth.getResource() != null && auth.getResource().length() > 0) {
						machineInfo.setUsername(auth.getUsername());
						machineInfo.setPassword(auth.getPassword());
					}
					
					try {
						// A fetch failure shows the error and keeps the wizard from entering this
						// page.
						workspaces = UIUtil.getRemoteWorkspaces(path, machineInfo);
					} catch (UIException e) {
						showError(e.getMessage());
						return false;
					}
					String[] arr = new String[workspaces.size()];
					for (int i = 0; i < arr.length; i++) {
						arr[i] = ((WorkspaceInfo)workspaces.get(i)).getWorkspaceName(); 
					}
					workspace.setItems(arr);
					int index = -1;
					// The previously chosen workspace is preferred; without one, NAVIGATOR is
					// looked for. Matching ignores case.
					String val = workspaceStr == null? "NAVIGATOR" : workspaceStr;
					for (int i = 0; i < arr.length; i++) {
						String w = arr[i];
						if (w.equalsIgnoreCase(val)) {
							index = i;
							break;
						}
					}
					// With no match the first workspace is selected, and the shared machine takes
					// the same name as the combo.
					if (index != -1) {
						workspace.select(index);
						remote.setWorkspace(arr[index]);
					} else {
						workspace.select(0);
						remote.setWorkspace(arr[0]);
					}
				} else {
					// Remote mode shows only the machine's stored workspace, or NAVIGATOR when it
					// has none.
					String ws = remote.getWorkspace();
					if (ws == null || ws.equals("")) {
						ws = "NAVIGATOR";
					}
					workspace.add(ws);
					workspace.select(0);
				}
				workspaceStr = workspace.getText();
			}
			// In remote mode alias, port and workspace are locked and the info label explains why;
			// otherwise port and workspace are unlocked and the alias field is enabled.
			if (pageWorkspace.getMode() == WorkspacePage.REMOTE_MACHINE) { 
				alias.setEditable(false);
				port.setEditable(false);
				workspace.setEnabled(false);
				info.setVisible(true);
			} else {
				port.setEditable(true);
				workspace.setEnabled(true);
				alias.setEnabled(true);
				info.setVisible(false);
			}
			// An alias that equals an existing remote machine name exactly raises a warning. Any
			// other change shows the informational message.
			alias.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					RemoteMachines machines = binding.getRemoteMachines();
					if(machines == null) {
						return;
					}
					for(int i=0; i<machines.getRemoteMachineCount(); i++) {
						if(((Text)e.getSource()).getText().equals(machines.getRemoteMachine(i).getName())) {
							setMessage(Messages.getString("NewDSLinkWizard.addMachineInfoWarning"),IMessageProvider.WARNING);//$NON-NLS-1$
							return;
						}
					}
					warnUserMessage();
				}
			});
			// Port edits only show the informational message.
			ModifyListener modify = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					warnUserMessage();
				}							
			};
			port.addModifyListener(modify);
			// Clears the message; the listeners are added after the fields are filled, so the
			// initial text does not trigger them.
			setMessage("",IMessageProvider.NONE);
			
			return super.onActivate();
		}
		protected void warnUserMessage() {
			setMessage(Messages.getString("NewDSLinkWizard.addMachineInfoInfo"),IMessageProvider.INFORMATION);//$NON-NLS-1$
		}
		
		/**
		 * Copies the page's fields into the shared remote machine. An empty alias or port leaves
		 * the machine's value unchanged.
		 */
		public boolean	onDeactivate() {
			if (alias.getText() != null && !alias.getText().equals("")) {
				remote.setName(alias.getText());
			}
			if (port.getText() != null && !port.getText().equals("")) {
				try {
					// A non-numeric port shows the parse error and keeps the page.
					remote.setPort(new Integer(port.getText()));
				} catch (NumberFormatException e) {
					showError(e.getMessage());
					return false;
				}
			}
			// The workspace is copied even when empty.
			remote.setWorkspace(workspace.getText());
			return super.onDeactivate();
		}
	    public String getWorkspaceStr() {
			return workspaceStr;
		}
	}
	
//*************************************************************************	
//*************************************************************************	
	private class LocalMachineInfoPage extends WizardExPage {
		/**
		 * Used in remote mode: it names the local machine that is created to point at the
		 * binding's remote machine.
		 */
		private Text localAlias = null;
		private Machine newMachine = null;
		private NameValidator validator = null;
		
		public LocalMachineInfoPage() {
			super(Messages.getString("NewDSLinkWizard.localMachineInfoTxt"), 
					Messages.getString("NewDSLinkWizard.addLocalMachineInfoTxt"), 
					IconProvider.getImageDescriptor("icons.objects.dslink32")); 
			validator = new NameValidator();
		}
		
		public Machine getNewMachine() {
			return newMachine;
	    }
	    
	    /**
	     * Builds the new machine's Location like MachinePage does, but takes the workspace from
	     * the shared remote machine.
	     */
	    public Location getMachineLocation() {
			Machine machine = getNewMachine();			
				
			// Needs the shared remote machine to be set.
			String workspaceName = remote.getWorkspace();
		
			RemoteMachine tempMachine = new RemoteMachine();
			tempMachine.setName(machine.getName());
			tempMachine.setAddress(machine.getIp()); 
			tempMachine.setPort(machine.getPort());
			tempMachine.setWorkspace(workspaceName); 
	
			Location location = new Location(tempMachine);
			location.setFirewallProtocol(machine.getIsNat()); 
			return location;    	
	    }
		
		/**
		 * Maps the validator's status to page messages: ERROR and WARNING mark the alias invalid.
		 * Any other severity is valid when failOnEmpty is set or the text is non-empty.
		 */
		private boolean validate() {
			boolean valid = false;
			String message = null;
			int msgType = IMessageProvider.NONE;
			IStatus st = validator.validate(localAlias.getText());
			message = st.getMessage();
			switch(st.getSeverity()) {
				case IStatus.ERROR:
					msgType = IMessageProvider.ERROR;
					break;
				case IStatus.WARNING:
					msgType = IMessageProvider.WARNING;
					break;
				default:					
					// Once the modify listener has set failOnEmpty, any OK status counts as valid
					// here.
					valid = (validator.getFailOnEmpty() || !localAlias.getText().equals(""));
					break;
			}
			setMessage(message, msgType);
			return valid;
		}
		
		private void updateControls() {
			setPageComplete(validate());
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			setControl(main);
			//local machine alias	
			new Label(main, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.localAliasTxt")); //$NON-NLS-1$
			localAlias = new Text(main, SWT.BORDER);
			localAlias.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The field stays disabled until onActivate fills it.
			localAlias.setEnabled(false);
			localAlias.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Set on every edit, before validation runs.
					validator.setFailOnEmpty(true);
					updateControls();
				}
			});
		}

		public boolean onActivate() {
			RemoteMachine remote = pageWorkspace.getSelectedMachine();
			if(remote != null) {
				// In remote mode this prefills the alias with the binding entry's name.
				localAlias.setText(remote.getName() != null ? remote.getName() : "");
			}
			localAlias.setEnabled(true);
			return super.onActivate();
		}
		
	    public boolean onDeactivate() {
			// The machine is created once and reused, so going back and forth edits the same
			// object.
			if (newMachine == null) {
				newMachine = new Machine();
			}
			String machineName = localAlias.getText();
			newMachine.setName(machineName);
			newMachine.setIsLiveMachine(true);
			newMachine.setIp(remote.getAddress());
			newMachine.setPort(remote.getPort());
			// The machine counts as NAT when the remote machine has any firewall protocol.
			newMachine.setIsNat(remote.getFirewallProtocol() != null);  
			
			// A failed project creation keeps the page.
			if(!addNewMachine(newMachine)){
				return false;
				}
			
			// Data sources for the new local machine are fetched unless already cached; a failure
			// keeps the page.
			Location l = getMachineLocation();
			//if the server already in the list, continue
			if (datasourceslist.get(l.getInternedDescription()) != null) {
				return true;
			}
			try {
				Datasource[] datasources = UIUtil.getRemoteDataSources(path, l, false);
				datasourceslist.put(l.getInternedDescription(), datasources);
				}catch (UIException e){
					showError(e.getMessage());
					//return FALSE and do not change pages
					return false;
				}
			// Drops the cached remote machine when its address differs from the new machine's IP.
			if(remote != null && !remote.getAddress().equals(getNewMachine().getIp())) {
				remote = null;
			}			
			return true;
		}
			
		/**
		 * Only when this page is current does it skip four positions ahead to the data source
		 * page. When the wizard asks about another page, the normal next page is returned.
		 */
		public IWizardPage getNextPage() {
			// The skipped pages are marked complete so the jump and finishing are accepted.
			if(isCurrentPage()) {
				//mark the target machine page as complete so we will accept the page we are going to skip to
				pageRemoteMachineInfo.setPageComplete(true);
				//we are skipping security page as well, still want to finish
				pageSecurity.setPageComplete(true);			
				return super.getNextPage().getNextPage().getNextPage().getNextPage();
			}
			return super.getNextPage();
		}
	}
//*************************************************************************	
//*************************************************************************
	private class SecurityPage extends WizardExPage {
		/**
		 * auth collects the optional user name and password; encryption and firewall list every
		 * value of their protocol types.
		 */
		private AuthenticatorComposite auth = null;
		private Combo encryption = null;
		private Combo firewall = null;
		
		public SecurityPage() {
			super(Messages.getString("NewDSLinkWizard.securityTxt"), 
					Messages.getString("NewDSLinkWizard.addSecurityTxt"), 
					IconProvider.getImageDescriptor("icons.objects.dslink32")); 
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);		
			setControl(main);
			//authenticator group
			Group group = new Group(main, SWT.NULL);
			group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			layout = new GridLayout();
			group.setLayout(layout);
			group.setText(Messages.getString("NewDSLinkWizard.authInfoTxt"));
	
			// The label added after it says the user name may be left empty.
			auth = new AuthenticatorComposite(group, SWT.NULL, AuthenticatorComposite.CONFIRM, false);
			new Label(group, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.userNameMissingTxt"));		
			
			//Network settings group
			group = new Group(main, SWT.NULL);
			group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			layout = new GridLayout();
			layout.numColumns = 2;
			group.setLayout(layout);
			group.setText(Messages.getString("NewDSLinkWizard.networkSettingsTxt"));
			
			Label l = new Label(group, SWT.NULL);
			l.setText(Messages.getString("NewDSLinkWizard.encryptionTxt")); //$NON-NLS-1$
			GridData labelData = new GridData();
			labelData.widthHint = 135;
			l.setLayoutData(labelData);
			
			encryption = new Combo(group, SWT.READ_ONLY);
			encryption.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The combos are filled from each protocol type's enumeration, so their texts can be
			// passed back to valueOf in onDeactivate.
			Enumeration en = EncryptionProtocol.enumerate();
			encryption.removeAll();
			while (en.hasMoreElements()) {
				encryption.add(en.nextElement().toString());
			}
			
			new Label(group, SWT.NULL).setText(Messages.getString("NewDSLinkWizard.firewallTxt"));
			firewall = new Combo(group, SWT.READ_ONLY);
			firewall.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			en = FirewallProtocol.enumerate();
			firewall.removeAll();
			while (en.hasMoreElements()) {				
				firewall.add(en.nextElement().toString());
			}
			updateControls();
	    }
	    
	    private void updateControls() {
	    	// The page is complete with valid credentials, or with no user name at all.
	    	boolean complete = false;
		    		complete = (auth.isValid() ||	
	    				(auth.getUserName() == null || auth.getUserName().equals("")));
					setPageComplete(complete);
	    }
	    
	    public boolean onActivate() {
			// Preselects protocols only when the machine has them; the combos otherwise keep their
			// previous text.
			RemoteMachine remote = pageWorkspace.getSelectedMachine();
			if (remote != null) {
				if (remote.getEncryptionProtocol() != null) {
					encryption.setText(remote.getEncryptionProtocol().toString());
				}	
				if (remote.getFirewallProtocol() != null) {
					firewall.setText(remote.getFirewallProtocol().toString());
				}
			}
			// Without a user profile path the page is not entered.
			String uPath = findUserProfilePath();
			if (uPath == null) {
				return false;
			}
			try {
				// Loads any saved remote-machine authenticator stored under this machine's name to
				// prefill the credentials; this needs a non-null selected machine.
				Authenticator retAuth = WorkspaceManager.getAuthenticator(uPath, remote.getName(), AuthenticatorType.REMOTEMACHINE_TYPE); 	
	
				if (retAuth != null) {
					auth.setUserName(retAuth.getUsername());
					auth.setPassword(retAuth.getPassword());
				}
			} catch (WorkspaceException e) {
				showError(e.getMessage());
				return false;
			}
			updateControls();
			// Each validation event overrides validity when the user name is empty, so leaving out
			// credentials is allowed.
			auth.addValidationListener(new ValidationListener() {
				public void statusChanged(ValidationEvent e) {
					if (e.msgType == IMessageProvider.NONE && e.message == null) {
						e.message = ""; 
					}
					// an empty user name means no authentication, which is always valid
					if (auth.getUserName() == null || auth.getUserName().equals("")) {
						e.message = "";
						e.msgType = IMessageProvider.NONE;
						e.isValid = true;
					}
					setMessage(e.message, e.msgType);
					setPageComplete(e.isValid);
				}
			});
			return super.onActivate();
		}
	    
	 	public boolean onDeactivate() {
			// Empty combos leave the machine's protocols unchanged.
			if (encryption.getText() != null && !encryption.getText().equals("")) {
				remote.setEncryptionProtocol(EncryptionProtocol.valueOf(encryption.getText()));
			}
			if (firewall.getText() != null && !firewall.getText().equals("")) {
				remote.setFirewallProtocol(FirewallProtocol.valueOf(firewall.getText()));
			}
			// The authenticator is bound to the machine's current name, which may be the alias set
			// on the previous page.
			if (auth.getUserName() != null && !auth.getUserName().equals("")) {
				authenticator = new Authenticator();
				authenticator.setAuthenticatorType(AuthenticatorType.REMOTEMACHINE);
				authenticator.setPassword(auth.getPassword());
				authenticator.setResource(remote.getName());
				authenticator.setUsername(auth.getUserName());
			}else {
				// Cleared so performFinish skips writing the profile.
				authenticator = null;
			}
		return super.onDeactivate();
		}
	}
	
	
//*************************************************************************	
//*************************************************************************	
	private class DataSourcePage extends WizardExPage {
		/**
		 * content backs the table through the content provider. dslist remembers which cached
		 * array is shown.
		 */
		private static final String DEFAULT_MESSAGE = "Select shortcut target data source";
		private TableViewer list = null;
		private Button aliasBtn = null; 
		private Text alias = null;
		private Vector content = new Vector();		
		private Datasource[] dslist = null;
		
		public DataSourcePage() {
			super(Messages.getString("NewDSLinkWizard.targetDatasourceTxt"), 
					Messages.getString("NewDSLinkWizard.newDatasourceShortcutTxt"), IconProvider.getImageDescriptor("icons.objects.dslink32")); 
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);		
			setControl(main);
			
			Label label = new Label(main, SWT.LEFT);
			label.setText(Messages.getString("NewDSLinkWizard.selectDatasourceFromServerTxt"));
			GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			grid.horizontalSpan = 2;
			label.setLayoutData(grid);
			
			list = new TableViewer(
				main, 
				SWT.SINGLE|SWT.BORDER|SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION, 
				new String[]{
					Messages.getString("NewDSLinkWizard.nameTxt"), 
					Messages.getString("NewDSLinkWizard.typeTxt"), 
					Messages.getString("NewDSLinkWizard.connectStringTxt")}			
			); //$NON-NLS-1$
		
			list.setContentProvider(new ListContentProvider(content));
			list.setInput(getShell());
			list.setLabelProvider(new LocalTableLabelProvider());
			// An empty ViewerSorter sorts the rows by their label text.
			list.setSorter(new ViewerSorter() {});
			// Choosing a row copies its data source name into the alias field and revalidates; the
			// field stays editable only while the checkbox is on.
			list.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent e) {
					DSNode node = (DSNode)list.getSelection(DSNode.class);
					if (node != null) {
						alias.setText(node.getDataSource() != null ? node.getDataSource().getName() : "");
					}
					updateControls();
				}
			});
			
			grid = new GridData(GridData.FILL_BOTH);
			grid.horizontalSpan = 2;
			list.getControl().setLayoutData(grid);
			
			aliasBtn = new Button(main, SWT.CHECK);
			aliasBtn.setText(Messages.getString("NewDSLinkWizard.aliasTxt"));
			aliasBtn.setToolTipText(Messages.getString("NewDSLinkWizard.aliasToolTip"));
			// The checkbox only toggles editing; the alias text is used even while the field is
			// disabled.
			aliasBtn.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					alias.setEnabled(aliasBtn.getSelection());	
				}
			});
			
			alias = new Text(main, SWT.BORDER);
			alias.setToolTipText(Messages.getString("NewDSLinkWizard.aliasToolTip"));
			alias.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			alias.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateControls();
				}
			});
			alias.setEnabled(false);
		}
		
		/**
		 * A null array from the workspace page means fetching failed, so the page is not entered.
		 */
		public boolean onActivate() {
			Datasource[] d = pageWorkspace.getRemoteDataSources();
			if(d == null) {
				return false;
			}
			// The same cached array as last time means the list is already current, and the user's
			// row selection is kept.
			if (d == dslist) {
				return true;
			}
			// The rows are rebuilt from the fresh array before the list is refreshed.
			content.removeAllElements();
			for(int cnt=0; cnt < d.length; cnt++)
				content.add(new DSNode(d[cnt]));
			
			list.refresh();
			dslist = d;
			updateControls();
			return true;
		}
		
		private void updateControls() {
			String message = DEFAULT_MESSAGE;
			int msgType = IMessageProvider.NONE;
			Datasource ds = getSelectedDataSource();
			if (ds == null) {
				setPageComplete(false);
			}
			else {
				// Creates an empty Datasources container on the binding if it has none, so the
				// clash check below has a list to scan.
				if(binding.getDatasources() == null) {
					binding.setDatasources(new Datasources());
				}
				Datasource[] l = binding.getDatasources().getDatasource();
				boolean found = false;
				// The alias SYS (any case) is treated as taken. Other aliases are compared,
				// ignoring case, with the binding's data source names, so alias sales clashes with
				// an existing SALES.
				if(alias.getText().equalsIgnoreCase("SYS")) {
					found = true;
				}else {
					for (int cnt = 0; cnt < l.length && !found; cnt++) {
						found = alias.getText().equalsIgnoreCase(l[cnt].getName());
					}
				}
				if (found) {
					message = Messages.getString("NewDSLinkWizard.objectAlreadyExistsMsg");
					msgType = IMessageProvider.WARNING;
				}
				// A clash shows a warning and keeps the page incomplete; no selection also leaves
				// it incomplete.
				setPageComplete(!found);
			}
			setMessage(message, msgType);
		}
		
		public Datasource getSelectedDataSource() {
			DSNode node = (DSNode)list.getSelection(DSNode.class);
			if(node == null) {
				return null;
			}
			// Calling this changes the node's data source: the remote name is set from the node
			// name and the name from the alias text.
			node.getDataSource().setRemoteName(node.getNodeName());
			node.getDataSource().setName(alias.getText());
			return node.getDataSource();
		}
		
		private class LocalTableLabelProvider extends TableLabelProvider {
			public Image getColumnImage(Object element, int column) {
				// Only the first column shows an image.
				if(column == 0) {
					return super.getColumnImage(element, column);
				}
				return null;
			}
		}
		/**
		 * Table row for one data source. The table asks it for column values by id.
		 */
		private class DSNode extends DataSourceNode implements ITableNode {
            public DSNode(Datasource ds) {
                super(ds, null, null);
            }
            public String getAttributeValue(int id) {
                /*
				 * the receiving attributIds and values must correspond to
				 * the column names of the table viewer    		
                 */
                String result = null;
                Datasource ds = getDataSource();
                // Id 1 gives the type and id 2 the connect string, matching the second and third
                // column headers; any other id throws IllegalArgumentException.
                switch(id){
                    case 1: result = ds.getType(); break;
                    case 2: result = ds.getConnect(); break;
                    default:
                        throw new IllegalArgumentException(Messages.getString("NewDSLinkWizard.noAttributeTxt") + id);
                }
                // Missing values are shown as empty cells.
                if(result == null){
                        result = "";
                }
                return result;
            }
        }
	}
}
