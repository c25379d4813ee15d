/*
 * Runs a wizard that sets up a daemon workspace, either one passed in or a new one that the first
 * page creates and adds to the daemon. The wizard keeps the Workspace being edited in a shared
 * field. At construction it takes a copy for isWorkspaceModified and restores the last scenario
 * and "show again" choice from persistent properties keyed by daemon and workspace name. Pages
 * write their values into the shared workspace as they are left. The mode field drives
 * getNextPage, which routes the selection page to that scenario's connection page, then the shared
 * overloaded-system page, then the scenario's security page, then the summary. performFinish
 * stamps server settings, puts the workspace back into the daemon by name, saves the daemon and
 * persists the choices.
 */
package com.melvatra.connect.configuration.wizards.setupworkspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.components.SummaryComposite;
import com.melvatra.connect.common.ui.wizards.WizardEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.dialogs.SelectDaemonWorkspaceDialog;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * SetupWorkspaceWizard defines a wizard which leading us step by step to define or setting up 
 * a daemon workspace.
 * In the wizard we have conditional pages - i.e. pages that sentence to pages, depend on user
 * previous selections. 
 */
public class SetupWorkspaceWizard extends WizardEx {

	/**
	 * persistent properties
	 */
	public static final String DELIMITER = "$-->$";
	/**
	 * Key suffixes for persistent properties: the full key is daemon name, DELIMITER, workspace
	 * name, DELIMITER, suffix, e.g. daemon "D1" and workspace "W1" give "D1$-->$W1$-->$selection".
	 */
	public static final String SHOW_KEY = "show";
	public static final String SELECTION_KEY = "selection";
	
	/**
	 * Sizes the connection and security page arrays and TITLES, indexed by mode 0..2;
	 * DESIGNED_WORKSPACE (3) has no slot, and getNextPage returns the summary page in that mode
	 * before any array is indexed.
	 */
	private static final int NUM_OF_SCENARIOS = 3;
	/**
	 * controlled pages
	 */
	//new daemon workspace page - first page in wizard
	private NewPage newPage = null;
	
	//selection page - select between scenarios
	private SelectionPage selectionPage = new SelectionPage(); 

	//connection page for each scenario
	private ConnectionPage[] connectionPage = new ConnectionPage[NUM_OF_SCENARIOS];
	
	//overloaded system page - for all scenario the same page
	private OverloadedSystemPage overloadedSystemPage = new OverloadedSystemPage(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.defaultTitle")); // $NON-NLS-1$  
	//security page for each scenario
	private SecurityPage[] securityPage = new SecurityPage[NUM_OF_SCENARIOS]; 
	//summary page - for all scenario the same page (content is depend on scenario selected)
	private SummaryPage summaryPage = new SummaryPage(Messages.getString("SetupWorkspaceWizard.SummaryPage.defaultTitle")); // $NON-NLS-1$ 
	
	//titles for pages
	private static final String[] TITLES ={
							Messages.getString("SetupWorkspaceWizard.ConnectionPage.title") , // $NON-NLS-1$ 
						    Messages.getString("SetupWorkspaceWizard.ConnectionPage.title2") ,  // $NON-NLS-1$ 
							Messages.getString("SetupWorkspaceWizard.ConnectionPage.title3")   // $NON-NLS-1$ 
							};

	/**
	 * 4 scenarios for which the wizard will support
	 */
	public final static int POOLED_CONNECTION = 0; 
	public final static int STAND_ALONE_APPLICATIONS = 1;
	public final static int REPORTING_PROGRAMS = 2;
	public final static int DESIGNED_WORKSPACE = 3;
	/**
	 * Indexes connectionPage, securityPage and TITLES in the automatic scenarios; set from the
	 * persisted selection in the constructor and from the radio buttons on the selection page.
	 */
	private int mode = POOLED_CONNECTION;
	/**
	 * Mirrors the "show again" checkbox; it is only written to storage in performFinish.
	 */
	private boolean show = false;
	
	/**
	 * ATTRIBUTES
	 * daemon - the workspace's father
	 * daemonPath - the path used for updating the daemon
	 * machine - the machine of the daemon, for retrieving the platform information
	 * workspace - the workspace that changing by this wizard
	 * clonedWorkspace - the clone of the workspace for choosing the part that have been changed.
	 */
	private Daemon daemon = null;
	/**
	 * The object all pages read and write; NewPage.onDeactivate replaces it with a freshly built
	 * Workspace, and performFinish stores whatever this field holds then.
	 */
	private Workspace workspace = null;
	private String daemonPath = null;
	private Machine machine = null;
	/**
	 * Decides, with a null workspace, whether NewPage is added, and whether the selection page
	 * offers the designed-workspace radio.
	 */
	private boolean isNewWorkspace = false;
	/**
	 * Snapshot for isWorkspaceModified; it stays a default Workspace when the constructor gets no
	 * workspace, because cloneWorkspace is then skipped.
	 */
	private Workspace clonedWorkspace = new Workspace();
	/**
	 * When true, buttons are made through the UIUtil toolkit and each page adapts its parent
	 * composite after building it.
	 */
	private boolean formLookFeel = false;



	/**
	 * Order matters: the clone is taken before any page can change the workspace, and the machine
	 * is fetched before addConnectionPages and addSecurityPages, which need its platform to pick
	 * the page classes.
	 */
	public SetupWorkspaceWizard(Workspace workspace, Daemon daemon,  String daemonPath, boolean isNewWorkspace, boolean formLookFeel) {
		this.formLookFeel = formLookFeel;
		
		// The " - name" suffix is added only when a workspace is given; NewPage later resets the
		// title.
		this.setWindowTitle(Messages.getString("SetupWorkspaceWizard.title") + (workspace != null ? " - " + workspace.getName() : "")) ; // $NON-NLS-1$
		//init workspace and father's path	
		this.isNewWorkspace = isNewWorkspace;
		this.workspace = workspace;
		this.daemonPath = daemonPath;
		this.daemon = daemon;
		if (workspace != null)
			cloneWorkspace();
	
		//try to reed persisted data about the last position of the wizard.
		try{
			String selection = null;
			String StringShow = null;
			if (workspace != null){
				// Uses daemon.getName(), so a non-null workspace requires a non-null daemon; with
				// no workspace both stored values stay null and the defaults remain.
				String prefix = daemon.getName() + DELIMITER + workspace.getName() ;
				selection = WorkspaceManager.getPersistentProperty(daemonPath, prefix + DELIMITER + SELECTION_KEY);
				StringShow = WorkspaceManager.getPersistentProperty(daemonPath, prefix + DELIMITER + SHOW_KEY);			
			}	
			// An empty or absent selection keeps the default POOLED_CONNECTION; a stored "2", for
			// example, selects REPORTING_PROGRAMS.
			if ((selection != null) && !selection.equals("")) {
				int mode = Integer.valueOf(selection).intValue();
				this.setMode(mode);
			}

			// Only the exact text "true" turns show on; an absent value or any other text leaves
			// it off.
			if ((StringShow != null) && StringShow.equals("true")){
				show =true;
			}	
			else
				show =false;
			
		}catch(WorkspaceException e) {
			// The error is shown, construction goes on, and mode and show keep whatever they had
			// reached.
			showError(e.getMessage());
		}

		//getting the machine for retrieving the workspace machine information
		try {
			// The machine supplies the platform that the page factories in addConnectionPages and
			// addSecurityPages are looked up by.
			machine = WorkspaceManager.getMachine(daemonPath);
		}catch(WorkspaceException e) {
			showError(e.getMessage());			
		}
		//set up the pages for the wizard according to the type of the workspace, existing workspace 
		//or new one. 
		//
		//if this is an existing workspace - no need to create a new workspace
		if ((isNewWorkspace) || (workspace == null)){
			newPage = new NewPage();
			addPage(newPage);
		}
		// Registration order is used only by super.getNextPage, which covers the step from NewPage
		// to the selection page; getNextPage routes every other step itself.
		addPage(selectionPage);
		//every scenario has it's own connection & security specific page
		addConnectionPages();
		addPage(overloadedSystemPage); 
		addSecurityPages();				
		addPage(summaryPage);
	}


	
	
	public boolean isFormLookFeel() {
		return formLookFeel;
	}




	/*
	 * clone is made by converting to string and back.
	 */
	private void cloneWorkspace(){
		// Makes the clone by writing the workspace to an XML string with XMLUtil and reading that
		// string into clonedWorkspace, so the two are separate objects.
		String _old = "";
		String _new = "";

		try {
			//copy the string representation
			if (workspace != null) 
				_old = XMLUtil.convertCastorToString(workspace).trim();
			_new=_old;
			//convert from string to workspace
			XMLUtil.convertStringToCastor(_new, clonedWorkspace);
		}catch(XMLParsingException e) {
			showError(e.getMessage());
			//no clone were done. copy manually.
			clonedWorkspace.setAdministrator(workspace.getAdministrator());
			clonedWorkspace.setAnonymousClientAllowed(workspace.getAnonymousClientAllowed());
			clonedWorkspace.setAnonymousServerAllowed(workspace.getAnonymousServerAllowed());
			clonedWorkspace.setBinding(workspace.getBinding());
			clonedWorkspace.setCallTimeout(workspace.getCallTimeout());
			clonedWorkspace.setClientIdleTimeout(workspace.getClientIdleTimeout());
			clonedWorkspace.setConnectTimeout(workspace.getConnectTimeout());
			clonedWorkspace.setKeepWhenDaemonEnds(workspace.getKeepWhenDaemonEnds());
			clonedWorkspace.setListingAllowed(workspace.getListingAllowed());
			clonedWorkspace.setMaxNActiveServers(workspace.getMaxNActiveServers());
			clonedWorkspace.setMaxNAvailableServers(workspace.getMaxNAvailableServers());
			clonedWorkspace.setMaxNClientsPerServer(workspace.getMaxNClientsPerServer());
			clonedWorkspace.setMinNAvailableServers(workspace.getMinNAvailableServers());
			clonedWorkspace.setNAvailableServers(workspace.getNAvailableServers());
			clonedWorkspace.setNSubTasks(workspace.getNSubTasks());
			clonedWorkspace.setReuseLimit(workspace.getReuseLimit());
			clonedWorkspace.setServerMode(workspace.getServerMode());
			clonedWorkspace.setServerPortsRange(workspace.getServerPortsRange());
			clonedWorkspace.setServerPriority(workspace.getServerPriority());
			clonedWorkspace.setServerType(workspace.getServerType());
			clonedWorkspace.setWorkspaceAccount(workspace.getWorkspaceAccount());
			clonedWorkspace.setWorkspaceCpus(workspace.getWorkspaceCpus());
			clonedWorkspace.setWorkspaceDatabase(workspace.getWorkspaceDatabase());
			clonedWorkspace.setWorkspaceUsers(workspace.getWorkspaceUsers());
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	public boolean canFinish() {
		// Finish is offered only while the summary page is showing; there the base class still
		// checks page completeness.
		if (this.getContainer().getCurrentPage() != summaryPage)
			return false;
		else
			return super.canFinish();
	}
	/**
	 * addSecurityPages - adding all existing security pages. 
	 * first time the pages are created dynamic, by the platform of the machine.
	 * we are not creating a static array for all the possible securityPage, because when they are
	 * statics, the inheritance model is not work.
	 */
	private void addSecurityPages(){
		// For each scenario index 0..2, the page is made once by the platform info for the
		// machine's platform, given the scenario title and this wizard, and cast to SecurityPage;
		// it is then registered in scenario order.
		for(int i=0; i < NUM_OF_SCENARIOS; i++){

			if (securityPage[i] == null) {
				Object[] args = new Object[2];
				args[0] = TITLES[i];
				args[1] = this; 
				
				securityPage[i] = (SecurityPage)CommonPlugin.getPlatformTypes()
				.getPlatformInfoByType(machine.getPlatform()).getSetupWorkspaceSecurityPage(args, i);
			}
			addPage(securityPage[i]);
		}
	}
	
	/**
	 * addConnectionPages
	 * adding all existing connection pages. 
	 * first time the pages are created dynamic, by the platform of the machine.
	 * we are not creating a static array for all the possible connectionPage, because when they are
	 * statics, the inheritance model is not work.
	 */
	private void addConnectionPages() {
		// Same lazy creation as addSecurityPages, but through the platform's connection-page
		// factory; the index i tells the factory which scenario the page serves.
		for(int i=0; i < NUM_OF_SCENARIOS; i++){

			if (connectionPage[i] == null) {
				Object[] args = new Object[2];
				args[0] = TITLES[i];
				args[1] = this; 
				
				connectionPage[i] = (ConnectionPage)CommonPlugin.getPlatformTypes()
				.getPlatformInfoByType(machine.getPlatform()).getSetupWorkspaceConnectionPage(args, i);
			}
			addPage(connectionPage[i]);
		}
	}
	
	
	 
	/** getWorkspace
	 * @return Workspace - the class that changed by this wizard.
	 */
	public Workspace getWorkspace(){
		return workspace;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// on designed workspace go straight to the summary page
			if (mode == DESIGNED_WORKSPACE) {
				// In designed mode every Next goes straight to the summary, which shows a fixed
				// text instead of a generated one, so the connection, overloaded-system and
				// security pages are skipped.
				summaryPage.setSummaryText(Messages.getString("SetupWorkspaceWizard.NewPage.newText")); // $NON-NLS-1$
				return summaryPage;
			} else { //atuomatic mode		
				// Leaving the selection page retitles the shared pages for the chosen scenario;
				// e.g. mode 1 uses TITLES[1] and moves to connectionPage[1].
				if (page == selectionPage) {//selection page
					setScenarioPages(TITLES[mode]);	
					return connectionPage[mode];
				}
				else if (page == connectionPage[mode])
					return overloadedSystemPage;
				else if (page == overloadedSystemPage)
					return securityPage[mode];
				else if (page == securityPage[mode]){//before summary page, first calculate the summary string.
					// The summary is rebuilt each time the scenario's security page is left, so
					// going Back and Next again shows fresh text.
					generateSummaryString(); 
					return summaryPage;	
				}else 
					return super.getNextPage(page);
			}
	}
	/**
	 * generateSummaryString
	 * this function generate the summary string. first, add for each page the summary string,
	 * and then add full xml representation of the changed workspace 
	 */
	private void generateSummaryString(){
		try{
			// Builds the summary as a titled header between lineBreak lines, then the connection,
			// overloaded-system and security summaries for the current mode separated by blank
			// lines, then a second header and the full XML of the workspace.
			String summaryString = new String(Messages.getString("SetupWorkspaceWizard.SummaryPage.lineBreak") + //$NON-NLS-1$
											  "\n" + Messages.getString("SetupWorkspaceWizard.SummaryPage.defaultTitle") + "\n" + //$NON-NLS-1$
											  Messages.getString("SetupWorkspaceWizard.SummaryPage.lineBreak") + "\n\n" + //$NON-NLS-1$
											  connectionPage[mode].getSummaryString() + "\n\n" + //$NON-NLS-1$
											  overloadedSystemPage.getSummaryString() + "\n\n" + //$NON-NLS-1$
											  securityPage[mode].getSummaryString() + "\n\n" + //$NON-NLS-1$
											  Messages.getString("SetupWorkspaceWizard.SummaryPage.lineBreak") + "\n" + //$NON-NLS-1$
											  Messages.getString("SetupWorkspaceWizard.SummaryPage.xmlTitle") + "\n" + //$NON-NLS-1$
											  Messages.getString("SetupWorkspaceWizard.SummaryPage.lineBreak") + "\n\n" + //$NON-NLS-1$
											  XMLUtil.convertCastorToString(workspace));
           if (summaryPage != null) //add the string to the SummaryPage presentation. 
        	   summaryPage.setSummaryText(summaryString);
 
		}catch(XMLParsingException e) {
			// A failure to turn the workspace into XML leaves the summary page showing its
			// previous text.
			showError(e.getMessage());
		}	
	}
	
	/**
	 * Compares the workspace field by field with the construction-time clone. Primitive fields use
	 * !=. Object fields count as changed only when the clone's value is non-null and differs, so a
	 * value newly set where the clone had null is not detected. The ports range is instead guarded
	 * by the workspace's value. Administrator is compared with equals directly, so the clone's
	 * administrator must be non-null.
	 */
	public boolean isWorkspaceModified() {
		return !clonedWorkspace.getAdministrator().equals(workspace.getAdministrator()) ||
				clonedWorkspace.getAnonymousClientAllowed()!= workspace.getAnonymousClientAllowed()||
				clonedWorkspace.getAnonymousServerAllowed()!= workspace.getAnonymousServerAllowed()||
				((clonedWorkspace.getBinding() != null)&&(!clonedWorkspace.getBinding().equals(workspace.getBinding()))) ||
				clonedWorkspace.getCallTimeout()!= workspace.getCallTimeout()||
				clonedWorkspace.getClientIdleTimeout()!= workspace.getClientIdleTimeout()||
				clonedWorkspace.getConnectTimeout()!= workspace.getConnectTimeout()||
				clonedWorkspace.getKeepWhenDaemonEnds()!= workspace.getKeepWhenDaemonEnds()||
				clonedWorkspace.getListingAllowed()!= workspace.getListingAllowed()||
				clonedWorkspace.getMaxNActiveServers()!= workspace.getMaxNActiveServers()||
				clonedWorkspace.getMaxNAvailableServers()!= workspace.getMaxNAvailableServers()||
				clonedWorkspace.getMaxNClientsPerServer()!= workspace.getMaxNClientsPerServer()||
				clonedWorkspace.getMinNAvailableServers()!= workspace.getMinNAvailableServers()||
				clonedWorkspace.getNAvailableServers()!= workspace.getNAvailableServers()||
				clonedWorkspace.getNSubTasks()!= workspace.getNSubTasks()||
				clonedWorkspace.getReuseLimit()!= workspace.getReuseLimit()||
				((clonedWorkspace.getServerMode()!= null)&&(!clonedWorkspace.getServerMode().equals(workspace.getServerMode())))||
				 ((workspace.getServerPortsRange() != null) && (!workspace.getServerPortsRange().equals(clonedWorkspace.getServerPortsRange()))) || 
				clonedWorkspace.getServerPriority()!= workspace.getServerPriority()||
				((clonedWorkspace.getServerType()!= null)&&(!clonedWorkspace.getServerType().equals(workspace.getServerType())))||
				((clonedWorkspace.getWorkspaceAccount() != null)&&(!clonedWorkspace.getWorkspaceAccount().equals(workspace.getWorkspaceAccount())))||
				((clonedWorkspace.getWorkspaceCpus() != null)&&(!clonedWorkspace.getWorkspaceCpus().equals(workspace.getWorkspaceCpus())))||
				((clonedWorkspace.getWorkspaceDatabase() != null)&&(!clonedWorkspace.getWorkspaceDatabase().equals(workspace.getWorkspaceDatabase())))||
				((clonedWorkspace.getWorkspaceUsers() != null)&&(!clonedWorkspace.getWorkspaceUsers().equals(workspace.getWorkspaceUsers())));		
	}
	
	/**
	 * setScenarioPages set the titles and the headers for all the pages that are unique to the scenario that selected.
	 * this way the titles makes sense.
	 * @param title - the Scenario's Name
	 */
	private void setScenarioPages(String title) {
		// Only the two shared pages are retitled; each connection and security page got its
		// scenario title when it was created.
		overloadedSystemPage.setTitle(title);
		summaryPage.setTitle(title);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		// Server mode is set to REUSABLE in every scenario, including designed mode.
		workspace.setServerMode(ServerMode.REUSABLE);
		//machine version, unreadable version is taken as 40200
		int version;
		// A version that is unreadable or not a number is taken as 40200, which passes the check
		// below, so the keep-when-daemon-ends rule still applies.
		try {
			version = Integer.valueOf(WorkspaceManager.getMachineVersion(daemonPath)).intValue();
		} catch (NumberFormatException e) {
			version = 40200;
		} catch (WorkspaceException e) {
			version = 40200;
		}
		if (version >= 40200) {
			// Pooled connections end with the daemon and stand-alone and reporting workspaces are
			// kept; designed mode leaves the flag as it was.
			switch (mode) {
			case POOLED_CONNECTION:
				workspace.setKeepWhenDaemonEnds(false);
				break;
			case STAND_ALONE_APPLICATIONS:
			case REPORTING_PROGRAMS:
				workspace.setKeepWhenDaemonEnds(true);
				break;
			default:
				break;
			}
		}
		//replace the daemon's workspace of the same name with the changed one
		for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
			if (workspace.getName().equalsIgnoreCase(daemon.getWorkspaces().getWorkspace(i).getName())) {
				daemon.getWorkspaces().setWorkspace(i, workspace);
				break;
			}
		}
		try {
			// The daemon is saved before the properties, so a save failure skips persisting the
			// choices and returns false, which keeps the wizard open.
			WorkspaceManager.updateObject(daemonPath, daemon);
			//persist the last position of the wizard
			String prefix = daemon.getName() + DELIMITER + workspace.getName();
			// Designed mode is stored as POOLED_CONNECTION, so the next run of the wizard starts
			// on the pooled radio button.
			WorkspaceManager.setPersistentProperty(daemonPath, prefix + DELIMITER + SELECTION_KEY,
					String.valueOf(mode == DESIGNED_WORKSPACE ? POOLED_CONNECTION : mode));
			// Written as "true" or "false" to match the exact-"true" check in the constructor.
			WorkspaceManager.setPersistentProperty(daemonPath, prefix + DELIMITER + SHOW_KEY, show ? "true" : "false");
			return true;
		} catch (WorkspaceException we) {
			showError(we.getMessage());
			return false;
		}
	}
	
	/**
	 * SelectionPage - the page that select the Scenario.
	 * mode is by the selected button.  
	 */
	private class SelectionPage extends WizardExPage {
		
		/** strings */
		private final String DEFAULT_MESSAGE = Messages.getString("SetupWorkspaceWizard.SelectionPage.defaultTxt"); // $NON-NLS-1$
		/** buttons: */
		private Button pooledConnection = null;
		private Button standAloneApplications = null;
		private Button reportingPrograms = null;
		private Button designedWorkspace = null;
		private Button showAgain = null;
		
		public SelectionPage() {
			super("SelectionPage", Messages.getString("SetupWorkspaceWizard.SelectionPage.title"), IconProvider.getImageDescriptor("icons.actions.setupWorkspace48")); // $NON-NLS-1$

		}

		public boolean onDeactivate() {
			return super.onDeactivate();
		}


 
		/**
		 * Builds one radio button per scenario; each selection listener sets the wizard's mode at
		 * once, and each button starts selected when it matches the current mode.
		 */
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			main.setLayout(layout);
			setControl(main);
			
			Label lTmp = new Label(main, SWT.NONE);
			lTmp.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.explTxt")); // $NON-NLS-1$
			
			if (SetupWorkspaceWizard.this.isFormLookFeel()){
				pooledConnection = UIUtil.getToolkit().createButton (main, "", SWT.RADIO);
			} else {
				pooledConnection = new Button(main, SWT.RADIO);
			}
			pooledConnection.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.pooledConnectionP1")); // $NON-NLS-1$
			pooledConnection.setToolTipText(Messages.getString("SetupWorkspaceWizard.SelectionPage.pooledConnectionToolTip")); // $NON-NLS-1$
			pooledConnection.addSelectionListener(new SelectionAdapter() {
				/* (non-Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				public void widgetSelected(SelectionEvent e) { 
					SetupWorkspaceWizard.this.setMode(POOLED_CONNECTION);
				}
			});
			pooledConnection.setSelection((SetupWorkspaceWizard.this.getMode() == POOLED_CONNECTION));
			
			if (SetupWorkspaceWizard.this.isFormLookFeel()){
				standAloneApplications = UIUtil.getToolkit().createButton (main, "", SWT.RADIO);
			} else {
				standAloneApplications = new Button(main, SWT.RADIO);			
			}
			standAloneApplications.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.standAloneApplicationsP1")); // $NON-NLS-1$
			standAloneApplications.setToolTipText(Messages.getString("SetupWorkspaceWizard.SelectionPage.standAloneApplicationsToolTip")); // $NON-NLS-1$
			standAloneApplications.addSelectionListener(new SelectionAdapter() { 
				/* (non-Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				public void widgetSelected(SelectionEvent e) {
					SetupWorkspaceWizard.this.setMode(STAND_ALONE_APPLICATIONS);
				}
			});
			standAloneApplications.setSelection((SetupWorkspaceWizard.this.getMode() == STAND_ALONE_APPLICATIONS));
			
			if (SetupWorkspaceWizard.this.isFormLookFeel()){
				reportingPrograms = UIUtil.getToolkit().createButton (main, "", SWT.RADIO);
			} else {
				reportingPrograms = new Button(main, SWT.RADIO);			
			}
			reportingPrograms.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.reportingProgramsP1")); // $NON-NLS-1$
			reportingPrograms.setToolTipText(Messages.getString("SetupWorkspaceWizard.SelectionPage.reportingProgramsToolTip")); // $NON-NLS-1$
			reportingPrograms.addSelectionListener(new SelectionAdapter() { 
				/* (non-Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				public void widgetSelected(SelectionEvent e) {
					SetupWorkspaceWizard.this.setMode(REPORTING_PROGRAMS);
				}
			});			
			reportingPrograms.setSelection((SetupWorkspaceWizard.this.getMode() == REPORTING_PROGRAMS));

			// The designed-workspace choice appears only for new workspaces, is always a plain SWT
			// button, and starts unselected because it has no setSelection call.
			if (SetupWorkspaceWizard.this.isNewWorkspace) {			
				designedWorkspace = new Button(main, SWT.RADIO);			
				designedWorkspace.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.dedignedWorkspace")); // $NON-NLS-1$
				designedWorkspace.setToolTipText(Messages.getString("SetupWorkspaceWizard.SelectionPage.dedignedWorkspaceToolTip")); // $NON-NLS-1$
				designedWorkspace.addSelectionListener(new SelectionAdapter() { 
					/* (non-Javadoc)
					 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
					 */
					public void widgetSelected(SelectionEvent e) {
						SetupWorkspaceWizard.this.setMode(DESIGNED_WORKSPACE);
					}
				});			
			}
			// An empty label acts as a spacer row before the checkbox.
			new Label(main, SWT.NONE);
			
			if (SetupWorkspaceWizard.this.isFormLookFeel()){
				showAgain = UIUtil.getToolkit().createButton (main, "", SWT.CHECK);
			} else {
				showAgain = new Button(main, SWT.CHECK);
			}
			showAgain.setText(Messages.getString("SetupWorkspaceWizard.SelectionPage.showAgain")); // $NON-NLS-1$
			showAgain.setToolTipText(Messages.getString("SetupWorkspaceWizard.SelectionPage.showAgainToolTip")); // $NON-NLS-1$
			showAgain.addSelectionListener(new SelectionAdapter() { 
				/* (non-Javadoc)
				 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
				 */
				public void widgetSelected(SelectionEvent e) {
					// Writes straight into the wizard's show flag; nothing is stored until
					// performFinish.
					SetupWorkspaceWizard.this.show = showAgain.getSelection();
				}
			});			
			
			showAgain.setSelection(SetupWorkspaceWizard.this.show);
		
			// The page never blocks Next.
			setPageComplete(true);
			setMessage(DEFAULT_MESSAGE, IMessageProvider.NONE);
			
			// Adapting after all children exist lets the toolkit style every control on the page.
			if (SetupWorkspaceWizard.this.formLookFeel){ 
				UIUtil.adaptComposite(parent);
			}
		}
		
	}

    /**
	 * OverLoadedSystemPage
	 * 
	 * in this page there are two attributes in the workspace that can be changed
	 *  * connect Timeout initial time in sec - New Connection Time field"
	 *  * Call timeout time in sec - Response Time field.
	 */
	private class OverloadedSystemPage extends WizardExPage {
		
		/** page message - default message */
		private final String DEFAULT_MESSAGE = Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.defaultTxt"); // $NON-NLS-1$
		
		/**
		 * Hold the connect and call timeouts in seconds; they are null until createControl runs.
		 */
		private Spinner newConnectionTime = null;
		private Spinner responseTime = null;
		 
		public OverloadedSystemPage(String title) {
			super("OverloadedSystemPage", title, IconProvider.getImageDescriptor("icons.actions.setupWorkspace48")); // $NON-NLS-1$
		}


		/**
		 * Reloads both spinners from the workspace each time the page is shown, since NewPage may
		 * have replaced the workspace object; the null checks cover activation before the controls
		 * exist.
		 */
		public boolean onActivate() {
			if ((workspace != null) && (newConnectionTime != null)&& (responseTime != null)){
				newConnectionTime.setSelection(workspace.getConnectTimeout());
				responseTime.setSelection(workspace.getCallTimeout());		
				return super.onActivate();
			}
			return super.onActivate();
		}


		public boolean onDeactivate() {
			// Writes the spinner values back into the shared workspace; this needs the controls
			// and the workspace to exist.
			workspace.setConnectTimeout(newConnectionTime.getSelection());
			workspace.setCallTimeout(responseTime.getSelection());
			return super.onDeactivate();
		}

		/**
		 * getSummaryString - returns a string for the summary xml_string
		 * @return String - the string that is generated for the summary page 
		 */
		public String getSummaryString(){
			// Reads the spinners rather than the workspace, e.g. a connect timeout of 30 gives the
			// connect-timeout label, a space and "30" on its own line.
			String retString = new String(Messages.getString("SetupWorkspaceWizard.SummaryPage.genralInfo") + "\n" + //$NON-NLS-1$
										  Messages.getString("SetupWorkspaceWizard.SummaryPage.singlelineBreak") + "\n" + //$NON-NLS-1$
										  Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.connectTimeoutTxt")+ ' ' + newConnectionTime.getSelection() + "\n" + //$NON-NLS-1$
										  Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.callTimeoutTxt") + ' ' + responseTime.getSelection() + "\n"); //$NON-NLS-1$
			return retString;
		}
			
		
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			// Three columns per row: caption, spinner, and a seconds label.
			main.setLayout(new GridLayout(3, false));
			setControl(main);
		
			new Label(main, SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.newConnectionTime")); // $NON-NLS-1$
			newConnectionTime = new Spinner(main, SWT.NONE);
			newConnectionTime.setToolTipText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.newConnectionTimeToolTip")); // $NON-NLS-1$		
			new Label(main, SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.secondsTxt")); // $NON-NLS-1$
			
			new Label(main, SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.responseTime")); // $NON-NLS-1$
			responseTime = new Spinner(main, SWT.NONE);
			responseTime.setToolTipText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.responseTimeToolTip")); // $NON-NLS-1$		
			new Label(main, SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.OverloadedSystemPage.secondsTxt")); // $NON-NLS-1$
			
			setPageComplete(true);
			setMessage(DEFAULT_MESSAGE, IMessageProvider.NONE);
			
			if(SetupWorkspaceWizard.this.formLookFeel){ 
				UIUtil.adaptComposite(parent);
			}
		}
	}
	
	/**
	 * SummaryPage
	 * 
	 * the formatted string will be shown here.
	 */ 
	private class SummaryPage extends WizardExPage {
		/** page message - default message */
		private final String DEFAULT_MESSAGE = Messages.getString("SetupWorkspaceWizard.SummaryPage.defaultTxt"); // $NON-NLS-1$
 		
		private  SummaryComposite summary = null;
		/**
		 * Caches text set before the control exists; createControl applies it once the
		 * SummaryComposite is built.
		 */
		private String summaryString = null;
		public SummaryPage(String title) {
			super("SummaryPage", title, IconProvider.getImageDescriptor("icons.actions.setupWorkspace48")); // $NON-NLS-1$

		}
		
		/**
		 * The summary is the last page, so Next is never enabled here.
		 */
		public boolean canFlipToNextPage() {
			return false;
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			main.setLayout(new GridLayout(1, false));
			summary = new SummaryComposite(main, SWT.WRAP | SWT.READ_ONLY, SetupWorkspaceWizard.this.formLookFeel);
			summary.setEditable(false);
			summary.setLayoutData(new GridData(GridData.FILL_BOTH));
			if (summaryString != null) {
				summary.setText(summaryString);
			}
			setPageComplete(true);	
			setControl(main);
			setMessage(DEFAULT_MESSAGE, IMessageProvider.NONE);
			
			if(SetupWorkspaceWizard.this.formLookFeel){ 
				UIUtil.adaptComposite(parent);
			}
		}

		/**
		 * Always keeps the text, and also pushes it to the widget when the widget already exists.
		 */
		public void setSummaryText(String summaryText){
			summaryString = summaryText;
			if (summary != null){
				summary.setText(summaryString);
			}
		}
		
	}	
	
	/**
	 * First page for a new workspace: takes a name and description, and either starts from default
	 * values or copies the properties of a named workspace in another daemon file.
	 */
	private class NewPage extends WizardExPage {
		
		private Button newButton = null;
		private Button copyButton = null;
		private Text workspaceName = null;
		private Label onLabel = null; 
		private Text daemonLocation = null; 
		private Button browseButton = null; 
		private Text description = null;
		private Label onLabel2 = null;
		private Text daemonName = null;
		private Text objName = null;
		/**
		 * Set by doAdditionalValidate when the copy source is found, and read by onDeactivate when
		 * copying.
		 */
		private Workspace sourceWorkspace = null;
		
		public NewPage() {
			super("NewPage", Messages.getString("SetupWorkspaceWizard.NewPage.newDaemonWorkspaceTxt"), IconProvider.getImageDescriptor("icons.actions.setupWorkspace48")); // $NON-NLS-1$

			// Must run before the validator is made so that it receives the existing names; when
			// the daemon has no workspace list objectNames stays null, and that null is what the
			// validator gets.
			buildExistingObjectsList();
			validator = new NameValidator(objectNames);
			// The validator shows this message when the name passes.
			validator.setSuccessMessage(Messages.getString("SetupWorkspaceWizard.NewPage.createsTxt") + " new workspace"); //$NON-NLS-1$ $NON-NLS-2$
			
			SetupWorkspaceWizard.this.setWindowTitle(Messages.getString("SetupWorkspaceWizard.NewPage.newDaemonWorkspaceTxt")); // $NON-NLS-1$
		}
		
		protected void buildExistingObjectsList() {

			if ((daemon.getWorkspaces() == null) || (daemon.getWorkspaces().getWorkspace() == null))
				return;
			
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			objectNames = new ArrayList();
			for (int i = 0; i < workspaces.length; i++) {
				// Names are stored upper-cased; the other name matches in this class use
				// equalsIgnoreCase.
				objectNames.add(workspaces[i].getName().toUpperCase());
			}
		}		

		/**
		 * Field initializers run before the constructor body, so this null does not undo the list
		 * built in the constructor.
		 */
		private ArrayList objectNames = null;
		private NameValidator validator = null;
		/*
		 * create the top-level controller
		 */
		public void createControl(Composite parent) {
			// First add the common controls
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			
			setControl(main);
	
			// Add controls for entering the text
			Label label = new Label(main, SWT.LEFT);
			label.setText(Messages.getString("SetupWorkspaceWizard.NewPage.nameTxt")); // $NON-NLS-1$
			label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

			objName = new Text(main, SWT.SINGLE | SWT.BORDER);
			objName.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Empty-name errors are switched on only at the first edit: before that,
					// validate marks an empty name invalid without any message; after it, the
					// validator reports the empty name.
					validator.setFailOnEmpty(true);
					updateControls();
				}
			});
			objName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				
			createAdditionalControls(main);
			if(SetupWorkspaceWizard.this.formLookFeel){ 
				UIUtil.adaptComposite(parent);
			}
			// Sets the initial completeness, which is false while the name is empty.
			updateControls();
		}
		
		protected void updateControls() {
			setPageComplete(validate());
		}
		
		public boolean onActivate() {
			//remove the old workspace from the daemon object.
			//the daemon itself is updated only at finish.
			if (workspace != null){
				// Removes the workspace with the same name, ignoring case, from the daemon in
				// memory, so that going Back and then Next, which adds a new object again in
				// onDeactivate, leaves one entry; the daemon is saved only in performFinish.
				for(int i=0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
					if(workspace.getName().equalsIgnoreCase(daemon.getWorkspaces().getWorkspace(i).getName())) {
						daemon.getWorkspaces().removeWorkspace(i);
						break;
					}
				}
			}
			return super.onActivate();
		}


		public boolean onDeactivate() {
			// Builds a fresh Workspace each time the page is left, so all later pages edit this
			// new object; in copy mode the values come from sourceWorkspace, covering more fields
			// than the clone does, such as the debug flags, protocol and startup script.
			workspace = new Workspace();
			workspace.setName(objName.getText());
			workspace.setDescription(description.getText());
			if (copyButton.getSelection()) { // copy properties from another workspace
				workspace.setAdministrator(sourceWorkspace.getAdministrator());
				workspace.setAnonymousClientAccount(sourceWorkspace.getAnonymousClientAccount());
				workspace.setAnonymousClientAllowed(sourceWorkspace.getAnonymousClientAllowed());
				workspace.setAnonymousServerAllowed(sourceWorkspace.getAnonymousServerAllowed());
				workspace.setBinding(sourceWorkspace.getBinding());
				workspace.setCallTimeout(sourceWorkspace.getCallTimeout());
				workspace.setClientIdleTimeout(sourceWorkspace.getClientIdleTimeout());
				workspace.setConnectTimeout(sourceWorkspace.getConnectTimeout());
				workspace.setDebugAllNoSockets(sourceWorkspace.getDebugAllNoSockets());
				workspace.setDebugAllNoTimeout(sourceWorkspace.getDebugAllNoTimeout());
				workspace.setDebugCallTrace(sourceWorkspace.getDebugCallTrace());
				workspace.setDebugLogRpc(sourceWorkspace.getDebugLogRpc());
				workspace.setDebugNoTimeout(sourceWorkspace.getDebugNoTimeout());
				workspace.setDebugRpcTrace(sourceWorkspace.getDebugRpcTrace());
				workspace.setDebugSocketsTrace(sourceWorkspace.getDebugSocketsTrace());
				workspace.setDebugSysTrace(sourceWorkspace.getDebugSysTrace());
				workspace.setDebugTimingTrace(sourceWorkspace.getDebugTimingTrace());
				workspace.setDisable(sourceWorkspace.getDisable());
				workspace.setListingAllowed(sourceWorkspace.getListingAllowed());
				workspace.setMaxNActiveServers(sourceWorkspace.getMaxNActiveServers());
				workspace.setMaxNAvailableServers(sourceWorkspace.getMaxNAvailableServers());
				workspace.setMaxNClientsPerServer(sourceWorkspace.getMaxNClientsPerServer());
				workspace.setMinNAvailableServers(sourceWorkspace.getMinNAvailableServers());
				workspace.setMonitor(sourceWorkspace.getMonitor());
				workspace.setNAvailableServers(sourceWorkspace.getNAvailableServers());
				workspace.setNSubTasks(sourceWorkspace.getNSubTasks());
				workspace.setProtocol(sourceWorkspace.getProtocol());
				workspace.setReuseLimit(sourceWorkspace.getReuseLimit());
				workspace.setServerLogFile(sourceWorkspace.getServerLogFile());
				workspace.setServerMode(sourceWorkspace.getServerMode());
				workspace.setServerPortsRange(sourceWorkspace.getServerPortsRange());
				workspace.setServerPriority(sourceWorkspace.getServerPriority());
				workspace.setServerType(sourceWorkspace.getServerType());
				workspace.setStartupScript(sourceWorkspace.getStartupScript());
				workspace.setWorkspaceAccount(sourceWorkspace.getWorkspaceAccount());
				workspace.setWorkspaceCpus(sourceWorkspace.getWorkspaceCpus());
				workspace.setWorkspaceDatabase(sourceWorkspace.getWorkspaceDatabase());
				workspace.setWorkspaceUsers(sourceWorkspace.getWorkspaceUsers());
			}
			// Creates the Workspaces container when the daemon has none yet.
			if(daemon.getWorkspaces() != null)
				daemon.getWorkspaces().addWorkspace(workspace);
			else{
				Workspaces newWorkspaces = new Workspaces();
				newWorkspaces.addWorkspace(workspace);
				daemon.setWorkspaces(newWorkspaces);
			}
			SetupWorkspaceWizard.this.setWindowTitle(Messages.getString("SetupWorkspaceWizard.NewPage.newDaemonWorkspaceTxt") + " - " +workspace.getName()); // $NON-NLS-1$
			return true;
		}


		/**
		 * params is in/out, with [0] the message and [1] an Integer message type; this returns
		 * false with both filled in to block the page. It returns true at once when "new" is
		 * selected. In copy mode it checks, in order, both names with a fresh validator that knows
		 * no existing names, a non-empty location and leading or trailing blanks. It then loads
		 * the source daemon file and finds the workspace in it.
		 */
		protected boolean doAdditionalValidate(Object[] params) {
			//only when workspace properties will be copied from another workspace
			//there is more to validate.
			if (copyButton.getSelection()) {
				NameValidator validator = new NameValidator();
				validator.setFailOnEmpty(true);
				IStatus st = validator.validate(workspaceName.getText());
				params[0] = st.getMessage();
				switch (st.getSeverity()) {
				case IStatus.WARNING:
					params[1] = new Integer(IMessageProvider.WARNING);
					return false;
				case IStatus.ERROR:
					params[1] = new Integer(IMessageProvider.ERROR);
					return false;
				default:
					if (!validator.getFailOnEmpty() && workspaceName.getText().equals("")) //$NON-NLS-1$
						return false;
					st = validator.validate(daemonName.getText());
					params[0] = st.getMessage();
					switch (st.getSeverity()) {
					case IStatus.WARNING:
						params[1] = new Integer(IMessageProvider.WARNING);
						return false;
					case IStatus.ERROR:
						params[1] = new Integer(IMessageProvider.ERROR);
						return false;
					default:
						if (!validator.getFailOnEmpty() && daemonName.getText().equals("")) //$NON-NLS-1$
							return false;
						if (daemonLocation.getText().equals("")) { //$NON-NLS-1$
							params[0] = Messages.getString("SetupWorkspaceWizard.NewPage.emptyLocationMsg"); // $NON-NLS-1$
							params[1] = new Integer(IMessageProvider.WARNING);
							return false;
						}
						if ((daemonLocation.getText().startsWith(" ")) || (workspaceName.getText().endsWith(" "))){	//$NON-NLS-1$ $NON-NLS-2$
							params[0] = Messages.getString("SetupWorkspaceWizard.NewPage.blankLocationMsg"); // $NON-NLS-1$
							params[1] = new Integer(IMessageProvider.ERROR);
							return false;
						}
						
						if (copyButton.getSelection()) {
							// The path is the location, the platform separator, the daemon name
							// and the daemon file type's extension, e.g. location "defs" and
							// daemon "D1" give "defs", separator, "D1" and the extension.
							String path = daemonLocation.getText() + File.separatorChar + daemonName.getText() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
							Daemon sourceDaemon = null;
							if (!WorkspaceManager.resourceExist(path)) {
								params[0] = Messages.getString("SetupWorkspaceWizard.NewPage.sourceDeamonNotFoundMsg"); // $NON-NLS-1$
								params[1] = new Integer(IMessageProvider.ERROR);
								return false;
							}
							int i = 0;
							//open the source workspace and check is the source workspace is exist.
							//if the source workspace is exist, the new workspace will have some attributes of the source one.
							try{
								// Any failure to load the file is reported as one generic open
								// error; this load runs on every change to the three copy fields.
								sourceDaemon = (Daemon)WorkspaceManager.getObject(path);								
							} catch (Exception e) {
								params[0] = Messages.getString("SetupWorkspaceWizard.NewPage.openSourceDeamonMsg"); // $NON-NLS-1$
								params[1] = new Integer(IMessageProvider.ERROR);
								return false;
							}
							sourceWorkspace = null;
							// The null check on the list ends the search at once when the source
							// daemon has no workspaces; the name match here is case-sensitive.
							for (; sourceDaemon.getWorkspaces() != null && i < sourceDaemon.getWorkspaces().getWorkspaceCount(); i++) {
								if (workspaceName.getText().equals(sourceDaemon.getWorkspaces().getWorkspace(i).getName())) {
									sourceWorkspace = sourceDaemon.getWorkspaces().getWorkspace(i);
									break;
								}
							}
							if (sourceWorkspace == null){
								params[0] = Messages.getString("SetupWorkspaceWizard.NewPage.sourceWorkspaceNotFoundMsg"); // $NON-NLS-1$
								params[1] = new Integer(IMessageProvider.ERROR);
								return false;
							}
						}
						break;
					}
					break;
				}
			}
			return true;
		}
		
		/**
		 * Maps the validator's severity onto page message types. A warning or error blocks the
		 * page. Otherwise an empty name with failOnEmpty off blocks it silently. Any other result
		 * goes to doAdditionalValidate, whose message and type replace the validator's. The
		 * resulting message is always shown, even the success text.
		 */
		private boolean validate() {
			boolean valid = false;
			IStatus st = validator.validate(objName.getText());
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break ;
			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break ;
			default:
				if (!validator.getFailOnEmpty() && objName.getText().equals("")) { //$NON-NLS-1$
					valid = false;
					break ;
				}
				Object[] params = {message, new Integer(msgType)};
				valid = doAdditionalValidate(params);
				message = (String)params[0];
				msgType = ((Integer)params[1]).intValue();
				break;
			}
			setMessage(message, msgType);
			return valid;
		}

		/**
		 * createAdditionalControls - here will draw the two radio button: new or copy
		 * @param main
		 */
		protected void createAdditionalControls(Composite main) {
			// Adds the description row and a group with the new/copy radios and a six-column row:
			// workspace name, "in" label, daemon name, "on" label, location and browse button, all
			// disabled until copy is chosen.
			Label label = new Label(main, SWT.LEFT);
			label.setText(Messages.getString("SetupWorkspaceWizard.NewPage.descriptionTxt")); // $NON-NLS-1$
			label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

			description = new Text(main, SWT.SINGLE | SWT.BORDER);
			description.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Group group = new Group(main, SWT.NULL);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalSpan = 2;
			GridLayout layout = new GridLayout();
			group.setText(Messages.getString("SetupWorkspaceWizard.NewPage.workspaceDataTxt")); // $NON-NLS-1$
			group.setLayout(layout);
			group.setLayoutData(gridData);
			
			if (SetupWorkspaceWizard.this.formLookFeel){
				newButton = UIUtil.getToolkit().createButton (group, "", SWT.RADIO);
			} else {
				newButton = new Button(group, SWT.RADIO);
			}
			newButton.setText(Messages.getString("SetupWorkspaceWizard.NewPage.createEmptyWorkspaceDefaultValuesTxt")); // $NON-NLS-1$
			newButton.setSelection(true);

			if (SetupWorkspaceWizard.this.formLookFeel){
				copyButton = UIUtil.getToolkit().createButton (group, "", SWT.RADIO);
			} else {
				copyButton = new Button(group, SWT.RADIO);
			}
			copyButton.setText(Messages.getString("SetupWorkspaceWizard.NewPage.copyPropertiesFromAnotherWorkspaceTxt")); // $NON-NLS-1$
			copyButton.setSelection(false);
				
			Composite com1 = new Composite(group, SWT.NULL);
			layout = new GridLayout();
			layout.numColumns = 6;
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalIndent = 10;
			com1.setLayout(layout);
			com1.setLayoutData(gridData);
			
			workspaceName = new Text(com1, SWT.BORDER);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 60;
			workspaceName.setLayoutData(gridData);
			workspaceName.setEnabled(false);

			onLabel = new Label(com1, SWT.NONE);
			onLabel.setText(Messages.getString("SetupWorkspaceWizard.NewPage.inTxt")); // $NON-NLS-1$
			onLabel.setEnabled(false);

			daemonName = new Text(com1, SWT.BORDER);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 60;
			daemonName.setLayoutData(gridData);
			daemonName.setEnabled(false);
			
			onLabel2 = new Label(com1, SWT.NONE);
			onLabel2.setText(Messages.getString("SetupWorkspaceWizard.NewPage.onTxt")); // $NON-NLS-1$
			onLabel2.setEnabled(false);

			daemonLocation = new Text(com1, SWT.BORDER);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 60;
			daemonLocation.setLayoutData(gridData);
			daemonLocation.setEnabled(false);

			if (SetupWorkspaceWizard.this.formLookFeel){
				browseButton = UIUtil.getToolkit().createButton (com1, "", SWT.RADIO);
			} else {
				browseButton = new Button(com1, SWT.NONE);			
			}
			browseButton.setText("..."); // $NON-NLS-1$
			browseButton.setEnabled(false);
			
			// Child 1 of main is objName, since the name label is child 0, so the name field gets
			// the focus.
			main.getChildren()[1].setFocus();
			
			// Hooked last because the listeners refer to every control created above.
			hookListeners();
		}
		
		/**
		 * HOOKLISTENERS - this function listen for changes in wizard's button's.
		 * according to the changes behavior will change.
		 */
		private void hookListeners(){
			// SWT sends selection events to the radio being turned off as well as the one turned
			// on, so only the selected one triggers radioSelectionChanged, which then runs once
			// per change.
			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					Object ob = event.getSource();
					Button b = null;
					if (ob instanceof Button) {
						b = (Button)ob;
						if (b.getSelection())
							radioSelectionChanged();
						return ;						
					}
				}
			};
			newButton.addSelectionListener(listener);
			copyButton.addSelectionListener(listener);
			
			listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					browseButtonPressed();
				}
			};
			browseButton.addSelectionListener(listener);
			
			ModifyListener modify = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateControls();
				}
			};
			// Editing any copy-source field revalidates, which reloads the source daemon file.
			workspaceName.addModifyListener(modify);
			daemonName.addModifyListener(modify);
			daemonLocation.addModifyListener(modify);
		}

		/** on browse button press, a new dialog will open -with explorer navigation method
		 * for picking up the "source workspace" properties of connection. 
		 *  
		 */
		private void browseButtonPressed() {
			// On OK the three fields are filled, and each setText fires the modify listener, so
			// validation runs once per field.
			SelectDaemonWorkspaceDialog dialog = new SelectDaemonWorkspaceDialog(getShell());	
			if (dialog.open() == Window.OK) {
				workspaceName.setText(dialog.getWorkspaceName());
				daemonLocation.setText(dialog.getDaemonLocation());
				daemonName.setText(dialog.getDaemonName());
			}
		}
		/**according to the selection of the radio button, the fields in the group contorl will be accessable*/
		private void radioSelectionChanged() {
			// Enables the copy-source controls only in copy mode, then revalidates because the
			// mode decides whether the extra copy checks run.
			if (newButton.getSelection()) {
					workspaceName.setEnabled(false);
					onLabel.setEnabled(false);
					onLabel2.setEnabled(false);
					daemonName.setEnabled(false);
					daemonLocation.setEnabled(false);
					browseButton.setEnabled(false);
			} else {
					workspaceName.setEnabled(true);
					onLabel.setEnabled(true);
					onLabel2.setEnabled(true);
					daemonName.setEnabled(true);
					daemonLocation.setEnabled(true);
					browseButton.setEnabled(true);
			} 
			updateControls();
		}	
	}
	/**
	 * setMode - for setting the mode of the wizard
	 * @param mode the mode of the wizard: POOLED_CONNECTION, STAND_ALONE_APPLICATIONS, REPORTING_PROGRAMS
	 * or DESIGNED_WORKSPACE.
	 */
	public void setMode(int mode){
		// No range check is made; the values come from the selection radios and from the persisted
		// selection, and 0..2 index the scenario page arrays.
		this.mode = mode;
	}
	/**
	 * getMode
	 * @return int - The mode of the wizard
	 */
	public int getMode(){
		return this.mode;
	}
}
