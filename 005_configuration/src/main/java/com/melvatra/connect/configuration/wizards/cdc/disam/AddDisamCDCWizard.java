/*
 * Builds the workspace objects for change data capture on a DISAM data source and records every
 * created path so the CDC entry can track them. In add mode the pages collect a base name, a
 * capture start time, the tables, staging-area settings, a client machine and an audit level into
 * shared fields; performFinish reads those fields and works through the steps in order. It first
 * creates the server-side binding, journal adapter, queue data sources, procedures, tables and
 * event workspace, then any staging machine objects, then the client machine objects. Each step
 * adds a CDCElement to one CDCEntry, which is finally added to the passed CDCContext, and a
 * summary dialog shows the ODBC and JDBC connect strings. In the other mode only the table
 * selection page is reachable and finishing creates nothing. The helpers share the handler field,
 * and each helper builds a fresh one before use.
 */
package com.melvatra.connect.configuration.wizards.cdc.disam;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.plugin.PlatformInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.WizardEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.wizards.AddMachineWizard;
import com.melvatra.connect.configuration.wizards.cdc.CDCUtil;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;
import com.melvatra.connect.configuration.wizards.cdc.SelectionPage;
import com.melvatra.connect.configuration.wizards.cdc.StagingAreaPage;
import com.melvatra.connect.configuration.wizards.cdc.summaryDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jdom.Document;
import org.w3c.dom.Element;

/**
 * Wizard over five pages. The mode flag set in the constructor decides whether the objects are
 * created or the user only re-picks captured tables; canFinish, getStartingPage, getNextPage,
 * getPreviousPage and performFinish all branch on it.
 */
public class AddDisamCDCWizard extends WizardEx {
	
	private Page page = null;
	private SelectionPage selectionPage = null;
	private StagingAreaPage stagingAreaPage = null;
	/**
	 * Built at field initialization, before the constructor body runs, and added there as the
	 * fourth page after the staging-area page.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();
	/**
	 * Existing names handed to the NameValidator, so the first page can reject a name that is
	 * already taken.
	 */
	private List names = null;
	
	private NameValidator nameValidator = null;
	
	/**
	 * Base name typed on the first page; every binding, adapter, data source and workspace name
	 * below is derived from it.
	 */
	private String defaultName = null;
	/**
	 * Loaded by getWorkspaceObject from the machine's configuration daemon. It stays null until
	 * that method succeeds, and deleteWorkspace returns early while it is null.
	 */
	private Daemon daemon = null;
	private String daemonPath = null;
	
	private DataSourceNode dsNode = null;
	/**
	 * An empty string means capture everything recorded in the log, "current time" is passed on
	 * literally, and otherwise it holds the date and time picked in the dialog. createDefinition
	 * writes it into startTimestamp only when it is not empty.
	 */
	private String timeStamp = "";
	private String realLogName = "";
	
	/**
	 * Name of the single interaction on the journal adapter. It is also the prefix of the event
	 * item the storage adapter listens to, so "eventStream" combined with "SA_CDC5" gives
	 * "eventStream/SA_CDC5".
	 */
	private String interactionName = "eventStream";
 	/**
 	 * Each config helper replaces this shared handler with one built from its own schema, so its
 	 * value after a helper returns belongs to that helper only.
 	 */
 	private SpecHandler handler = null;
 	/**
 	 * Set only by createDefinition. createTables passes it to CDCUtil.createHeader, so the journal
 	 * adapter must be defined before any table is created; createServerObjects keeps that order.
 	 */
 	private SpecHandler adapterHandler = null;
	/**
	 * A single instance that createADDQueueDatasource renames, reconfigures and appends to
	 * whichever list it is given. When server and client objects are both created, the same object
	 * is added to both bindings.
	 */
	private Datasource newDs = new Datasource();;
	/**
	 * Same reuse pattern as newDs, for the staging-area queue data source named saDSName.
	 */
	private Datasource storageDs = new Datasource();;
	/**
	 * CDC context supplied by the caller; performFinish adds the finished entry to it once all
	 * objects exist.
	 */
	private CDCContext datasourceCdcContext = null;
	/**
	 * Created at the start of performFinish. Every creation helper appends to it, so none of them
	 * may run before that assignment.
	 */
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * TableNode list taken from the selection page at the start of performFinish. getTypeObject
	 * reads its first element, so it must not be empty when tables are built.
	 */
	private List tabelsList = new ArrayList();
	/**
	 * Machine that holds the original data source's binding, resolved in the constructor.
	 */
	private Machine serverMachine = null;
	/**
	 * Starts equal to serverMachine. WorkspacePage changes it when the user picks a machine, and
	 * performFinish swaps it for the staging machine when a staging area is enabled and it still
	 * equals the server.
	 */
	private Machine clientMachine = null;
	private boolean mode = true; 
	/**
	 * Tables pre-selected through setSelectedTables; in table-selection mode they are passed to
	 * the selection page before it is shown.
	 */
	private List selectedTables = null;
	private boolean enableBeforeImage = false;
	/**
	 * Matches the Summary radio button, which is selected by default on the auditing page.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;
	/**
	 * Localized folder name for data sources, used to build procedure folder paths under a
	 * binding.
	 */
	private final String dataSourcesStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName(); 
	/**
	 * Mirrors the checkbox on WorkspacePage. When a staging area is used, it decides whether
	 * createClientObjects also builds the agent queue data source and its workspace on the client.
	 */
	private boolean createDS = false;
	/**
	 * Journal file name copied from the original binding's environment. When it is not empty it is
	 * copied into each new agent binding.
	 */
	private String journalFileName = null;
	
	/**
	 * The derived names are recomputed from defaultName in the constructor and in
	 * Page.updateControls. For "CDC" they are binding "CDC" and "SA_CDC", adapter "CDC1" and
	 * "SA_CDC5", data source "CDC2" and "SA_CDC6", and workspace "CDC" and "SA_CDC".
	 */
	private String agentBindingName = null;
	private String saBindingName = null;
	private String agentAdapterName = null;
	private String saAdapterName = null;
	private String agentDSName = null;
	private String saDSName = null;
	private String agentWSName = null;
	private String saWSName = null;
	/**
	 * Holds the agent adapter name as it was before performFinish renames anything;
	 * getServerAdapterName returns it.
	 */
	private String serverAgenentAdapterName = null;
    /**
     * Set in performFinish to the server's agent adapter and workspace names before any creation.
     * The queue and storage configs on other machines use them to point back at the server.
     */
    String adapterServerName = null;
	String wsServerName = null;
	
	/**
	 * Versions are compared as strings with compareTo, so equal-length digit strings order
	 * numerically: "45500".compareTo("45300") is positive because '5' is greater than '3' at the
	 * third character.
	 */
	private static final String VERSION_46000 = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";
	/**
	 * Version of the machine at the data source's binding path. It gates the object-store sizes
	 * and the defaultApplicationID value.
	 */
	private String version = null;
	
	public AddDisamCDCWizard(List names, DataSourceNode dsNode, String name
			,boolean mode, CDCContext context) {
		// The title reflects the mode: creating a CDC, or only setting the captured tables.
		if (mode){
			setWindowTitle(Messages.getString("AddDisamCDCWizard.Add_DISAM_CDC")); //$NON-NLS-1$
		}else{
			setWindowTitle(Messages.getString("AddDisamCDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
		}
		this.names = names;
		this.dsNode = dsNode;
		this.defaultName = name;
		this.mode = mode;
		datasourceCdcContext = context;
		
		// Same derivation as Page.updateControls, so the names are valid even if the first page is
		// never edited.
		agentBindingName = defaultName;
		saBindingName = "SA_"+defaultName; //$NON-NLS-1$
		agentAdapterName = defaultName + "1"; //$NON-NLS-1$
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = "SA_"+defaultName + "5"; //$NON-NLS-1$
		agentDSName = defaultName + "2"; //$NON-NLS-1$
		saDSName = "SA_"+defaultName + "6"; //$NON-NLS-1$
		agentWSName = defaultName;
		saWSName = "SA_"+defaultName; //$NON-NLS-1$
		
		String path = null;
		// All server-side setup below depends on the data source node; without it serverMachine,
		// clientMachine, the journal name and the name validator stay unset.
		if (dsNode != null){
			//set the journal Name when create the DISAM CDC
			path= dsNode.getBindingPath();
			try {
				// Finding the server machine is required. On failure the constructor returns here,
				// before any page is added.
				serverMachine = WorkspaceManager.getMachine(path);
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				return;
			}
	    	
			// Looks up the plug-in info for the original data source's type, so its config can be
			// edited through its schema.
			DataSourceInfo info = CommonPlugin.getDatasourceTypes(path).getByTypeID(dsNode.getDataSource().getType());
			SpecHandler handler = null;
	    	if (info != null){
	        	URL url = info.getSchemaFile();
	        	if (url != null){
	        		try {
	        	    	handler = new SpecHandler();
	        	      	handler.setSchema(url);
	                } catch (SpecHandlerException e) {
	                	showError(e.getMessage(),e);
	                	handler = null;
	                }
	        	}
	    	}
	       	SpecNode configNode=null;
	     	// An existing config is turned into a spec tree; with no config, an empty "config"
	     	// spec is created instead, so the trigger child can be read either way.
	     	Config props = dsNode.getDataSource().getConfig();
			if ( props != null ) { 
		        try {
					if (handler.hasSchema()){
						configNode = handler.marshallSpecContent(props);
					}
		      	} catch (SpecHandlerException e) {
		      		showError(e.getMessage(),e);
		            return;
		        }
	        } else {
	        	configNode = handler.createNewSpec("config"); 
	        }
	       	SpecNode childSpecNode = configNode.getChildNode("trigger"); 
	       	if (childSpecNode!=null){
		       	// Only an empty trigger is replaced with JOURNAL; a trigger the user already set
		       	// is left as it is.
		       	if (childSpecNode.getValue().equalsIgnoreCase("")){ 
			       	childSpecNode.setValue("JOURNAL"); 
			       	//set the trigger to JOURNAL...
			        try {
						// Writes the edited tree back as the data source's Config. If that fails
						// the config is cleared and the binding is still saved below.
						dsNode.getDataSource().setConfig( (Config) handler.unmarshallSpecNode( configNode,Config.class) );
			       	} catch (SpecHandlerException e) {
			       		showError(e.getMessage(),e);
						dsNode.getDataSource().setConfig( null ); 
			       	} 
			       	// Rebuilds the original binding's object path from the machine name and
			       	// binding name, then persists the binding with the changed data source. Errors
			       	// from that save are ignored.
			       	String machinePath = WorkspaceManager.getMachinePath(serverMachine.getName());
					String bindingFolderPath = BindingNode.getFolderPath(machinePath, dsNode.getBinding().getName());
					String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
			       	try{
			       		WorkspaceManager.updateObject(bindingPath,dsNode.getBinding());
			       	}catch (Exception e) {
					}
			
		    	}
	       	}
	       	
	       	// Reads the journal file name through the binding's environment and misc sections;
	       	// either section may be missing, leaving journalFileName null.
	       	Binding originBinding = dsNode.getBinding();
	       	Environment oriEnv = originBinding.getEnvironment();
			if(oriEnv != null){
				Misc oriMisc = oriEnv.getMisc();
				if(oriMisc != null){
					journalFileName = oriMisc.getJournalFileName();
				}
			}
			
			clientMachine = serverMachine;
			// An empty name fails validation, and a valid name shows the "create change capture"
			// message.
			nameValidator = new NameValidator(names);
			nameValidator.setSuccessMessage(Messages.getString("AddDisamCDCWizard.Create_Change_Capture")); //$NON-NLS-1$
			nameValidator.setFailOnEmpty(true);
		}
		
		
		try {
			// When dsNode is null, path is null here too. A lookup failure shows an error and
			// leaves version null.
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			
		}
		
		
		// Page order is name and timeframe, table selection, staging area, client machine, then
		// auditing. The staging page gets the server machine and version so it can decide on sizes
		// for its platform.
		page = new Page();
		selectionPage = new SelectionPage(Messages.getString("AddDisamCDCWizard.Select_Tables"),dsNode); //$NON-NLS-1$
		addPage(page);
		addPage(selectionPage);
		stagingAreaPage = new StagingAreaPage(serverMachine,version,false);
		addPage(stagingAreaPage);
		addPage(pageWorkspace);
		addPage(new AuditingPage());
		
	}
		
	/**
	 * In table-selection mode finishing depends only on the selection page, because the other
	 * pages are never shown.
	 */
	public boolean canFinish() {
		if (!mode)
			return selectionPage.isPageComplete();
		else
			return super.canFinish();
	}
	
	/**
	 * Used when the staging area is on a third machine, neither server nor client. It creates an
	 * SA binding there with object-store compression, a storage adapter and a storage workspace.
	 */
	private void createStagingAreaObjects(){
		
		Binding newBinding = null;
		String machinePath =stagingAreaPage.getStagingMachinePath();
		try {
			// Resolves the staging machine from its path and stores it back on the page. The later
			// staging-config code reads its platform, IP and port from there.
			stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(),e1);
			return;
		}
		
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// Type code 4 marks this binding in the CDC entry. A null result means the creation
		// already showed an error.
		newBinding = getBindingObject(bindingPath ,  saBindingName , 4);
		if( newBinding==null)
			return;
		
		Environment newEnv = newBinding.getEnvironment();
		if (newEnv == null) {
			newEnv = new Environment();
			newEnv.setName(newBinding.getName());
			newBinding.setEnvironment(newEnv);
		}
		Misc newMisc = newEnv.getMisc();
		if (newMisc == null) {
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		// Object-store compression is set on the environment before the adapter step saves the
		// binding, so the save includes it.
		newMisc.setCompressObjectStore(true);
		
		String adpterName = saAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName); 
		createStagingAdapter(newBinding,adpterName ,  adapterPath, bindingPath);
		
		Workspace ws = null;
		// Not a server workspace (isServer false) but a storage one, so it starts with one
		// available server.
		ws =getWorkspaceObject(machinePath, bindingPath, saBindingName, false ,true);
		if (ws==null){
			showError("Failed To Preform Operation",null); //$NON-NLS-1$
			return;
		}

		
				
	}
	/**
	 * Appends a preloaded adapter of type CDCStorage, named and defined by the given name, and has
	 * createStaginAreaConfig build its config and definition file. Then it saves the binding. If
	 * the save fails it deletes the binding and removes the daemon workspace matching the adapter
	 * name.
	 */
	private void createStagingAdapter(Binding newBinding, String name , String adapterPath, String bindingPath){
		
		Adapters list = newBinding.getAdapters();
		if (list == null) {
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;
		out = new Adapter();
		out.setName(name); 
		out.setType("CDCStorage"); //$NON-NLS-1$
		out.setDefinition(name);
		out.setPreloaded(true);
		
		//add Configuration File to the Adapter
		createStaginAreaConfig(adapterPath,out.getType(),out);
		list.addAdapter(out);
		
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(),we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError("Failed To Preform Operation",e2);  //$NON-NLS-1$
				return;
			}
			deleteWorkspace(name);
        } 

		
	}
	/**
	 * Server-side creation, run first in performFinish. The steps are: create the agent binding,
	 * add the journal adapter, add the storage adapter if staging is local, add the queue data
	 * sources and procedures, add a copy of the original data source, save, create the tables,
	 * then create the event workspace. Each step must come after the binding file exists.
	 */
	private void createServerObjects(){
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;
		// The machine path comes from the original data source's binding path, so every server
		// object sits on the same machine as the source data.
		String machinePath = WorkspaceManager.getMachinePath(bPath);
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// Type code 0 marks the agent binding in the CDC entry.
		newBinding = getBindingObject(bindingPath ,  agentBindingName , 0);
		if( newBinding==null){
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
			return;
		}
		// The journal file name is copied only when non-empty. The environment is attached to the
		// binding after Misc is filled.
		if (journalFileName != null && !journalFileName.equalsIgnoreCase("")){ //$NON-NLS-1$
			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null) {
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
			}
			Misc newMisc = newEnv.getMisc();
			if (newMisc == null) {
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			newMisc.setJournalFileName(journalFileName);
			newBinding.setEnvironment(newEnv);
		}
		
		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName); 
		// The journal adapter is created before any table, because createDefinition sets
		// adapterHandler, which createTables needs for the record header.
		createAdapter(newBinding, adpterName , adapterPath , bindingPath );
		
		
		// When the staging machine is the server machine, the storage adapter also lives in the
		// agent binding, with object-store compression turned on.
		if (stagingAreaPage.isEnableStagingArea() && serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())){
			adpterName = saAdapterName;
			adapterPath = AdapterNode.getObjectPath(machinePath, adpterName); 
			createStagingAdapter(newBinding,adpterName ,  adapterPath, bindingPath);
			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null) {
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
				newBinding.setEnvironment(newEnv);
			}
			Misc newMisc = newEnv.getMisc();
			if (newMisc == null) {
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			newMisc.setCompressObjectStore(true);

		}

		
		Datasources dsList = newBinding.getDatasources();
		if (dsList == null) {
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}
		String procedurePath = null;
		// When the client is also the server and staging is enabled, the storage queue data source
		// is added here. Both procedure sets are imported into its procedures folder.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
			createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true);// server data source
			procedurePath = bindingFolderPath+File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name ,"procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name ,"clientProcedure.xml"); //$NON-NLS-1$
		}
		
		// The agent queue data source is always added. Its server entry stays empty because
		// serverDS is true.
		createADDQueueDatasource(newBinding, bindingPath, dsList, true);
		procedurePath = bindingFolderPath+File.separator+dataSourcesStr+File.separator+agentDSName+File.separator+procedureStr;
		createProcedure(procedurePath, agentDSName ,"procedure.xml"); //$NON-NLS-1$
		
		Datasource copy = null;
		try {
			// Makes a deep copy of the original data source by converting it through Castor, so
			// the new binding gets its own object.
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode.getDataSource() , Datasource.class);
		} catch (XMLParsingException e1) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
			return;
		}
		// The copy is named after the data source node, matching the "datasource" value that
		// createDefinition writes into the journal adapter config.
		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);
		
		// Saves every change made so far to the binding. On failure the binding file is deleted
		// and the method stops before creating tables or workspaces.
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				showError(we.getMessage(),we);
				return;
			}
			showError(we.getMessage(),we);
			return;
        }
		
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
			 
			// Storage tables go under saDSName and agent tables under agentDSName. isServer is
			// true for both.
			createTables(storageDs, bindingFolderPath,true, true); // create tables in Staging Area Data Source
		}
		
		createTables(newDs , bindingFolderPath,true, false); // create tables in Agent Data Source
		
		Workspace ws = null;
		// The storage flag equals whether staging is enabled, so with a staging area the server
		// workspace starts with one available server, otherwise none.
		ws = getWorkspaceObject(machinePath, bindingPath , agentBindingName ,true , stagingAreaPage.isEnableStagingArea()? true : false);
		if (ws==null){
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
			return;
		}
		
		// A workspace with this name that already existed may point at another binding. It is
		// redirected to the agent binding, and the daemon that getWorkspaceObject loaded is saved.
		if (!ws.getBinding().equalsIgnoreCase(agentWSName)) {
			ws.setBinding(agentWSName);
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}
		
	}
	
	/**
	 * Configures the shared storageDs as an ADD-QUEUE source named saDSName and appends it to
	 * dsList. On an MVS staging machine at version 45300 or later it also fills objectStoreConfig
	 * from the staging page's extent settings.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath,
			Datasources dsList, boolean serverDS) {
		
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE"); //$NON-NLS-1$
		
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		// The object-store sizes are used only when both conditions hold. For example, version
		// "45200" skips them even on MVS.
		if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
						//get objectStoreConfig Scheme
						PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
						if (info != null){
				        	URL url = info.getSchemaFile();
				        	if (url != null){
				        		try {
				        	    	handler = new SpecHandler();
				        	      	handler.setSchema(url);
				                } catch (SpecHandlerException e) {
				                	showError(e.getMessage(),e);
				                	handler = null;
				                }
				        	}
				    	}
						SpecNode configNode=null;
				     	// Marshals any existing objectStoreConfig, or else creates an empty spec,
				     	// so extentSize and maxExtents can be set as strings.
				     	ObjectStoreConfig props = storageDs.getObjectStoreConfig();
						if ( props != null ) { 
					        try {
								if (handler.hasSchema()){
									configNode = handler.marshallSpecContent(props);
								}
					      	} catch (SpecHandlerException e) {
					      		showError(e.getMessage(),e);
					            return;
					        }
				        } else {
				        	configNode = handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
				        }
				       	configNode.setChildValue("extentSize",new Integer(stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
				       	configNode.setChildValue("maxExtents",new Integer(stagingAreaPage.getMaxExtent()).toString());; //$NON-NLS-1$
				       	try {
				       		storageDs.setObjectStoreConfig( (ObjectStoreConfig) handler.unmarshallSpecNode( configNode,ObjectStoreConfig.class) );
					     } catch (SpecHandlerException e) {
					       	showError(e.getMessage(),e);
							storageDs.setConfig( null ); 
					     } 
					   	
			
		}
		
		
		// The queue config schema is found by the ADD-QUEUE type ID at this binding's path.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE"); //$NON-NLS-1$
    	if (info != null){
        	URL url = info.getSchemaFile();
        	if (url != null){
        		try {
        	    	handler = new SpecHandler();
        	      	handler.setSchema(url);
                } catch (SpecHandlerException e) {
                	showError(e.getMessage(),e);
                	handler = null;
                }
        	}
    	}
		SpecNode configNode=null;
     	Config props = storageDs.getConfig();
		if ( props != null ) { 
	        try {
				if (handler.hasSchema()){
					configNode = handler.marshallSpecContent(props);
				}
	      	} catch (SpecHandlerException e) {
	      		showError(e.getMessage(),e);
	            return;
	        }
        } else {
        	configNode = handler.createNewSpec("config"); //$NON-NLS-1$
        }
		List nodes = configNode.getChildsSpecNodes();

		for (int i =0 ;i <nodes.size() ; i++){
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID")){  //$NON-NLS-1$
				// At version 46000 or later, defaultApplicationID is set to the data source's own
				// name; older versions keep the schema default.
				if (version.compareTo(VERSION_46000) >= 0){
					childSpecNode.setValue(storageDs.getName()); 
				}
			}
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")){  //$NON-NLS-1$
				List children = childSpecNode.getChildsSpecNodes();
				for (int j =0 ;j <children.size() ; j++){
					SpecNode child = (SpecNode)children.get(j);
					
					if (child.getName().equalsIgnoreCase("server")){ //$NON-NLS-1$
						// The condition reduces to the staging machine being the client machine.
						// The value is then empty; otherwise it is the staging machine as
						// "ip:port".
						if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) &&
						   stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())    ||
						   stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
						{
							child.setValue(""); //$NON-NLS-1$
						}
						else
							child.setValue(new StringBuffer().append(stagingAreaPage.getStagingMachine().getIp()).append(":").append(stagingAreaPage.getStagingMachine().getPort()).toString()); //$NON-NLS-1$
					}
						
					// When the staging area shares a machine with the server or the client, the
					// staging workspace name becomes the agent workspace name. This changes the
					// field, which performFinish later reads for the summary and connect strings.
					if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) ||
							   stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
									saWSName = agentWSName;
					if (child.getName().equalsIgnoreCase("workspace")) //$NON-NLS-1$ 
						child.setValue(saWSName);

					if (child.getName().equalsIgnoreCase("adapter")) //$NON-NLS-1$
						child.setValue(saAdapterName);
				}
			}	
		}
		
		try {
			// Turns the edited tree back into a Config. If that fails the config is cleared but
			// the data source is still added.
			storageDs.setConfig( (Config) handler.unmarshallSpecNode( configNode,Config.class) );
     	} catch (SpecHandlerException e) {
     		showError(e.getMessage(),e);
			storageDs.setConfig( null ); 
     	} 

		
		
		
		dsList.addDatasource(storageDs);
		
	}

	/**
	 * Imports procedures into a data source by sending a bundled XML resource through the admin
	 * connection. The XML root must be "navobj", and any import failure returns without a message.
	 * Afterwards it records, with type code 13, every procedure file found in the folder, not only
	 * the ones just imported.
	 */
	private void createProcedure(String path , String name , String xmlName ) {
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is taken from the procedures folder path.
		importData.setBinding(BindingNode.getBindingName(path));
		
		importData.setDatasource(name);
		// xmlName is a resource bundled with the configuration plug-in, either "procedure.xml" or
		// "clientProcedure.xml".
		URL url = ConfigurationPlugin.getResource(xmlName); 
		Document doc = null;
		Element root;
		try {
			doc = XMLUtil.buildJDomFromURL(url);
			root = null;
		} catch (Exception e) {
			showError(e.getMessage(),e);
			return;	
		}
        try {
			root = (Element) XMLUtil.convertJDomToDom(doc.getRootElement());
		} catch (XMLParsingException e1) {
			showError(e1.getMessage(),e1);
			return;
		}
        // Any other root element is rejected before anything is sent.
        if (!root.getNodeName().equals("navobj"))
        {   //$NON-NLS-1$
        	showError("error", null); //$NON-NLS-1$ 
        	return;
        }
        importData.setXml(root);
        List createdProcedures = null;
        try {
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
		} catch (WorkspaceException e1) {
			return;
		}    
		try {
		     // A listing failure shows an error, and then nothing is recorded.
		     createdProcedures= WorkspaceManager.getMembers(path, ProjectIdx.PROCEDURE_FILE_TYPE);
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(),e2); 
		}
		if (createdProcedures != null) {
			for (int cnt = 0; cnt < createdProcedures.size(); cnt++){
				CDCElement element = new CDCElement();
				String procedurePath = (String)createdProcedures.get(cnt);
				element.setPath(procedurePath);
				element.setType(13);
				datasourceCdcEntry.addCDCElement(element);
			}
		}		
	}

	
	/**
	 * Client-side creation, called only when the client machine differs from the server. Up to
	 * three branches run: storage objects when staging is on a third machine, storage objects in
	 * the agent binding when staging is on the client, and the agent queue data source when there
	 * is no staging area or the checkbox asked for one. A default workspace is ensured at the end.
	 */
	private void createClientObjects(){
		String machinePath = WorkspaceManager.getMachinePath(clientMachine.getName());
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding = null;
		Datasources dsList = null;
		// The SA binding path is built under the client machine's path, so in the first branch the
		// SA binding is created on the client.
		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
		
		Binding stagingBinding = null;
		Workspace defaultWS = null;
		Workspace stagingWS = null;
		String procedurePath = null;
		// Staging on a third machine. createADDStorageQueueDatasource then writes the staging
		// machine's "ip:port" as its server, because staging differs from client.
		if (stagingAreaPage.isEnableStagingArea() && !clientMachine.getName().equalsIgnoreCase(
																			stagingAreaPage.getStagingMachine().getName() 
																		   ) &&
			!serverMachine.getName().equalsIgnoreCase( stagingAreaPage.getStagingMachine().getName())
		   ){
			
			stagingBinding = getBindingObject(stagingBindingPath ,  saBindingName , 0);
			if( stagingBinding==null)
				return;
			
			Datasources stagingDsList = stagingBinding.getDatasources();
			if (stagingDsList == null) {
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}
			
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false); // client Data source
			procedurePath = stagingBindingFolderPath+File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name ,"procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name ,"clientProcedure.xml"); //$NON-NLS-1$
			
			try {
				WorkspaceManager.updateObject(stagingBindingPath, stagingBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(stagingBindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(),we);
					return;
				}
				showError(we.getMessage(),we);
				return;
	        }
			
			// Tables are created after the binding save, under the SA data source folder, with
			// isServer false.
			createTables(storageDs , stagingBindingFolderPath, false, true);  // in staging Area client machine
			
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath , saBindingName, false ,true);
			if (stagingWS==null){
				showError("Failed To Preform Operation",null); //$NON-NLS-1$
				return;
			}
		}
		
		// Staging on the client machine while the server is elsewhere. Here the agent-named
		// binding on the client holds the journal name, the storage adapter and the storage queue
		// data source.
		if (stagingAreaPage.isEnableStagingArea() &&
			clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())  &&
			!serverMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
			
			clientBinding = getBindingObject(bindingPath ,  agentBindingName , 0);
			if( clientBinding==null){
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
				return;
			}
			if (journalFileName != null && !journalFileName.equalsIgnoreCase("")){ //$NON-NLS-1$
				Environment newEnv = clientBinding.getEnvironment();
				if (newEnv == null) {
					newEnv = new Environment();
					newEnv.setName(clientBinding.getName());
				}
				Misc newMisc = newEnv.getMisc();
				if (newMisc == null) {
					newMisc = new Misc();
					newEnv.setMisc(newMisc);
				}
				newMisc.setJournalFileName(journalFileName);
				clientBinding.setEnvironment(newEnv);
			}
			
			dsList = clientBinding.getDatasources();
			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			
			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName); 
			// The workspace name the storage adapter points back to comes from wsServerName, the
			// server's workspace.
			createStagingAdapter(clientBinding,adpterName ,  adapterPath, bindingPath);
			
			
			
			createADDStorageQueueDatasource(clientBinding, bindingPath, dsList, false); // client Data source
			procedurePath = bindingFolderPath+File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name ,"procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name ,"clientProcedure.xml"); //$NON-NLS-1$
			
			
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(),we);
					return;
				}
				showError(we.getMessage(),we);
				return;
	        }
			
			createTables(storageDs , bindingFolderPath, false, true);
			
			// The client workspace is a storage workspace that is not a server, so it starts with
			// one available server.
			defaultWS = getWorkspaceObject(machinePath, bindingPath , agentWSName, false ,true);
    		if (defaultWS==null){
    			showError("Failed To Preform Operation",null); //$NON-NLS-1$
    			return;
    		}
		
		}
		
		// Java precedence makes this (staging and createDS) or no staging. The clientBinding made
		// in the previous branch is reused when it exists.
		if (stagingAreaPage.isEnableStagingArea() && createDS || !stagingAreaPage.isEnableStagingArea()){
			
			if (clientBinding == null){
				clientBinding = getBindingObject(bindingPath ,  agentBindingName , 0);
				if( clientBinding==null){
					showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
					return;
				}
			}
		
			dsList = clientBinding.getDatasources();
			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			
			// serverDS is false, so the queue's server entry gets the server machine's "ip:port"
			// whenever the client is a different machine.
			createADDQueueDatasource(clientBinding, bindingPath, dsList, false); // client Data source
			procedurePath = bindingFolderPath+File.separator+dataSourcesStr+File.separator+agentDSName+File.separator+procedureStr;
			createProcedure(procedurePath, agentDSName ,"procedure.xml"); //$NON-NLS-1$
			
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(),we);
					return;
				}
				showError(we.getMessage(),we);
				return;
	        }
			
			createTables(newDs , bindingFolderPath, false, false);  	// client Agent Data Source
		}
		// With a staging area and no extra data source, the client needs no plain agent workspace.
		if(stagingAreaPage.isEnableStagingArea() && !createDS)
			return;
		
		// A workspace from the staging-on-client branch is kept; otherwise a non-storage,
		// non-server workspace named after the agent is found or created.
		if (defaultWS == null){
			defaultWS = getWorkspaceObject(machinePath, bindingPath , agentWSName, false, false);
			if (defaultWS==null){
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
				return;
			}
		}
		
	}
	/**
	 * Configures the shared newDs as an ADD-QUEUE source named agentDSName and appends it to
	 * dsList. The server value is set only for a client-side source on a machine other than the
	 * server.
	 */
	private void createADDQueueDatasource(Binding newBinding,
			String bindingPath, Datasources dsList, boolean serverDS) {
		
		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE"); //$NON-NLS-1$
		
		
		
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
    	if (info != null){
        	URL url = info.getSchemaFile();
        	if (url != null){
        		try {
        	    	handler = new SpecHandler();
        	      	handler.setSchema(url);
                } catch (SpecHandlerException e) {
                	showError(e.getMessage(),e);
                	handler = null;
                }
        	}
    	}
		SpecNode configNode=null;
     	Config props = newDs.getConfig();
		if ( props != null ) { 
	        try {
				// With a config already present, the tree comes from marshalling it. On first use
				// newDs has no config, so a new "config" spec is created.
				if (handler.hasSchema()){
					configNode = handler.marshallSpecContent(props);
				}
	      	} catch (SpecHandlerException e) {
	      		showError(e.getMessage(),e);
	            return;
	        }
        } else {
        	configNode = handler.createNewSpec("config"); //$NON-NLS-1$
        }
		List nodes = configNode.getChildsSpecNodes();

		for (int i =0 ;i <nodes.size() ; i++){
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID")){  //$NON-NLS-1$
				if (version.compareTo(VERSION_46000) >= 0){
					childSpecNode.setValue(newDs.getName()); //$NON-NLS-1$
				}
			}
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")){  //$NON-NLS-1$
				List children = childSpecNode.getChildsSpecNodes();
				for (int j =0 ;j <children.size() ; j++){
					SpecNode child = (SpecNode)children.get(j);
					if (child.getName().equalsIgnoreCase("server")){ //$NON-NLS-1$ 
						// For example, a client-side call on a machine other than the server gives
						// "ip:port" of the server, while a server-side call gives an empty value,
						// meaning a local queue.
						if (clientMachine != null && !serverDS  && !clientMachine.getName().equalsIgnoreCase( serverMachine.getName() ))
						{
							child.setValue(new StringBuffer().append(serverMachine.getIp()).append(":").append(serverMachine.getPort()).toString()   ); //$NON-NLS-1$
						}
						else
						{
							child.setValue(""); //$NON-NLS-1$
						}
					}
					// The workspace and adapter come from the server names captured in
					// performFinish, so every queue points at the server's journal adapter.
					if (child.getName().equalsIgnoreCase("workspace")) //$NON-NLS-1$
						child.setValue(wsServerName);
					if (child.getName().equalsIgnoreCase("adapter")) //$NON-NLS-1$
						child.setValue(adapterServerName);
				}
			}	
		}
		
		try {
			newDs.setConfig( (Config) handler.unmarshallSpecNode( configNode,Config.class) );
     	} catch (SpecHandlerException e) {
     		showError(e.getMessage(),e);
			newDs.setConfig( null ); 
     	} 

		dsList.addDatasource(newDs);
	}
	
	/**
	 * Writes one table definition per selected table, each holding a CDC header item and a "data"
	 * group with the source fields converted. All files are created in one createObjects call,
	 * each with code 37, and each path is then recorded with type code 8. The folder is the SA
	 * data source when storage is true, else the agent data source.
	 */
	private void createTables(Datasource newDs, String bindingPath, boolean isServer, boolean storage){
		String dss = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName(); 
		String[] pathArr = new String[tabelsList.size()];	
		int [] intArr = new int[pathArr.length];
		// Each entry of the parallel arrays pathArr, intArr and inputStreams describes one file
		// for createObjects; every file gets code 37.
		for (int i =0 ;i< intArr.length ; i++){
			intArr[i] = 37;
		}
		
		InputStream[] inputStreams = new InputStream[pathArr.length];  
		for (int i = 0;i <tabelsList.size();i++){
			TableNode tableNode = (TableNode)tabelsList.get(i);
		
			Table table = tableNode.getTable();
			// A table node without a Table stops the whole method, so no file is created for any
			// table.
			if ( table == null )
				return;
			
			Table newTable = new Table();
			String tempName = table.getName();
			// Dots are not kept in names, so "SCHEMA.ORDERS" becomes the file and table name
			// "SCHEMA_ORDERS".
			tempName=tempName.replace('.','_');
			newTable.setName(tempName);
			
			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();
			
			FieldsItem headerFieldItem = new FieldsItem();
			
			// The header item is filled from the journal adapter's schema handler, which
			// createDefinition must have set.
			CDCUtil.createHeader(headerFieldItem, adapterHandler);
			
			newFields.addFieldsItem(headerFieldItem); 
			
			FieldsItem groupFieldItem = new FieldsItem();
			Group mainGroup = new Group();
			mainGroup.setName("data"); //$NON-NLS-1$
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			
			newFields.addFieldsItem(groupFieldItem); 
			
			BuildTableFields(groupFields,fields, isServer );
			// An RBA field of type uint4 is added only when the source has no top-level RBA field
			// and is either sequential or has the DB command "ESDS".
			if (!findColumnRBA(fields) ) {  
				if ( (table.getOrganization()!= null &&table.getOrganization().equals(Organization.SEQUENTIAL) )||
					 ( (DataObjectsAccessor.getDBCommandContent(table)!=null && DataObjectsAccessor.getDBCommandContent(table).equalsIgnoreCase("ESDS")) ) //$NON-NLS-1$
				   ){
					FieldsItem fi = new FieldsItem();
					TableField tf = new TableField();
					tf.setName("RBA"); //$NON-NLS-1$
					tf.setDescription("RBA"); //$NON-NLS-1$
					tf.setDatatype("uint4"); //$NON-NLS-1$
					fi.setField(tf);
					groupFields.addFieldsItem(fi);
				}
			}
			
			
			try {
				// The table is turned into an XML stream here. The later createObjects call reads
				// it from the stream.
				inputStreams[i] =XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(),e1);
				return;
			}
			String tablePath = null;
			// The path has the form bindingFolder/dataSources/dsName/tables/tableName plus the
			// table file extension.
			if (storage)
				tablePath = bindingPath+File.separator+dss+File.separator+saDSName + File.separator + tablesPath + File.separator +newTable.getName()+((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName(); 
			else
				tablePath = bindingPath+File.separator+dss+File.separator+agentDSName + File.separator + tablesPath + File.separator +newTable.getName()+((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName(); 
			
			pathArr[i]=tablePath;
		}	
		
		try {
			// The elements are recorded only after every file was created; a failure shows the
			// message and records none.
			WorkspaceManager.createObjects(pathArr,intArr,inputStreams);
			for (int i = 0 ; i <pathArr.length; i++){
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				datasourceCdcEntry.addCDCElement(element);
			}	
		} catch (WorkspaceException e) {
			MessageDialog.openError(getShell(),super.getWindowTitle(),e.getMessage()); 
			return;
		}
		
	}
	
	/**
	 * Checks only the top-level fields, ignoring case, so an RBA field nested in a group or
	 * variant is not found.
	 */
	private boolean findColumnRBA(Fields fields) {
		for (int i = 0; i <fields.getFieldsItemCount() ;i++){
			FieldsItem fi = fields.getFieldsItem(i);
			if (fi.getField() != null){
				if (fi.getField().getName().equalsIgnoreCase("RBA")) //$NON-NLS-1$
					return true;
			}
		}
		return false;
	}

	/**
	 * Copies fields one by one in source order, appending each new item before filling it. Groups
	 * and variant cases recurse through fillFieldItem.
	 */
	private void BuildTableFields(Fields newFields, Fields fields , boolean isServer) {
		
		for (int i = 0; i < fields.getFieldsItemCount();i++){
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem); 
			fillFieldItem(newFieldsItem,fieldsItem , isServer);
		}
	}
	
	/**
	 * A field is copied through Castor and gets its datatype mapped to the type's generic type, if
	 * it has one. A group is copied with its fields rebuilt recursively. A variant is rebuilt case
	 * by case.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem , FieldsItem fieldsItem , boolean isServer){
		
		if (fieldsItem.getField()!= null){
			TableField tableField = null;
			try {
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField() , TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			// For example, a source type whose generic type is "int4" with width 4 ends up as
			// datatype "int4" and size 4. A generic width of 0 or less keeps the original size.
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = getTypeObject(datatypeName);
			if (type != null){
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null){
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if (genericType != null){
						int width = genericType.getWidth();
						if (width >0)
							size = width;
					}
				}
			}
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
			// A field that had a null value loses that value and is marked nullable instead.
			if (fieldsItem.getField().getNullValue() != null){
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}	
			newFieldsItem.setField(tableField);
		}
		if (fieldsItem.getGroup()!= null){
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup() , Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			
			Fields newFields = new Fields();
			// The group copy gets a new Fields object filled through BuildTableFields, so its
			// nested fields get the same type mapping.
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields,fields,isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if (fieldsItem.getVariant()!=null){
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] caseArr = fieldsItem.getVariant().get_case();
			// The new case array has the same length and order as the source, and each case keeps
			// its name.
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i = 0;i< caseArr.length ; i++){
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				Fields fields = _case.getFields();
				Fields newFields = new Fields();
				BuildTableFields(newFields,fields,isServer);
				
				newCase.setFields(newFields);
				newCaseArr[i]=newCase;
				
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}	
	}

	/**
	 * Looks up a datatype name in the data type map for the first selected table's path and the
	 * original data source's type ID. A name not in the map gives null, and fillFieldItem then
	 * keeps the source type.
	 */
	private Type getTypeObject(String dt){
		TableNode tableNode = (TableNode)tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
        return (Type) typesMap.get(dt);
	}
	
	/**
	 * Creates an empty named binding file. On success it records the path with the given type
	 * code; on failure it shows an error and returns null, which callers check.
	 */
	private Binding getBindingObject(String bindingPath ,  String name , int type){
		
		Binding newBinding = null;
		newBinding = new Binding();
	
		newBinding.setName(name);
		try {
			WorkspaceManager.createObject(bindingPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);
			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(type);
			datasourceCdcEntry.addCDCElement(element);
			return newBinding;
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e);  //$NON-NLS-1$
			return null;
		}
	}
	
	/**
	 * Appends a JournalCDCA adapter named after and defined by the given name. createDefinition
	 * writes its definition file and config; then the binding is saved, with the same rollback as
	 * createStagingAdapter.
	 */
	private void createAdapter(Binding newBinding, String name , String adapterPath, String bindingPath){
		
		Adapters list = newBinding.getAdapters();
		if (list == null) {
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;
		out = new Adapter();
		out.setName(name); 
		out.setType("JournalCDCA"); //$NON-NLS-1$
		out.setDefinition(name);

		createDefinition(adapterPath,out.getType(),out);	
		list.addAdapter(out);
		
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(),we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e2);  //$NON-NLS-1$
				return;
			}
			deleteWorkspace(name);
        } 

	}
	/**
	 * Removes the first daemon workspace whose name matches, ignoring case, then saves the daemon,
	 * even if nothing matched.
	 */
	private void deleteWorkspace(String name){
		
		if (daemon == null)
			return;
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		for ( int i = 0; i < arr.length ; i++){
			if (arr[i].getName().equalsIgnoreCase(name)){
				index=i;
				break;
			}
		}
		if ( index != -1) 
			daemon.getWorkspaces().removeWorkspace(index);
		
		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e2); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * Builds the storage adapter's config and definition. On an MVS staging machine at version
	 * 45300 or later it first sets the object-store sizes. Then it defines one interaction and one
	 * record per captured table. Next it fills sourceEventQueue so the adapter reads the server's
	 * event stream, and finally it writes the definition file with type code 10.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter adapterItem){
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
				PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
				if (info != null){
		        	URL url = info.getSchemaFile();
		        	if (url != null){
		        		try {
		        	    	handler = new SpecHandler();
		        	      	handler.setSchema(url);
		                } catch (SpecHandlerException e) {
		                	showError(e.getMessage(),e);
		                	handler = null;
		                }
		        	}
		    	}
				SpecNode configNode=null;
		     	ObjectStoreConfig props = adapterItem.getObjectStoreConfig();
				if ( props != null ) { 
			        try {
						if (handler.hasSchema()){
							configNode = handler.marshallSpecContent(props);
						}
			      	} catch (SpecHandlerException e) {
			      		showError(e.getMessage(),e);
			            return;
			        }
		        } else {
		        	configNode = handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
		        }
		       	configNode.setChildValue("extentSize",new Integer(stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
		       	configNode.setChildValue("maxExtents",new Integer(stagingAreaPage.getMaxExtent()).toString());; //$NON-NLS-1$
		       	try {
		       		adapterItem.setObjectStoreConfig( (ObjectStoreConfig) handler.unmarshallSpecNode( configNode,ObjectStoreConfig.class) );
			     } catch (SpecHandlerException e) {
			       	showError(e.getMessage(),e);
					storageDs.setConfig( null ); 
			     } 
		}

		String def = type;
		
		// The adapter is preloaded whatever happens later in the method.
		adapterItem.setPreloaded(true);
		AdapterInfo info = null;
		try {
			// When no adapter type plug-in matches the type, the error is logged and shown, and
			// the method stops before any definition is written.
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {

			ConfigurationPlugin.log(IStatus.ERROR,	"No relevant adapter definition plugin found", ex);  //$NON-NLS-1$

			MessageDialog.openError(getShell(), Messages.getString("AddDisamCDCWizard.Error"), "No relevant adapter definition plugin found");  //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if (info == null) {

			ConfigurationPlugin.log(IStatus.ERROR,	"No relevant adapter definition plugin found", null);  //$NON-NLS-1$

			MessageDialog.openError(getShell(), Messages.getString("AddDisamCDCWizard.Error"), "No relevant adapter definition plugin found");  //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
	
	
		if ( info != null ) { 
	    	URL url = info.getSchemaFile();
	    	if (url != null){
	    		try {
	    	    	handler = new SpecHandler();
	    	      	handler.setSchema(url);
	            } catch (SpecHandlerException e) {
	            	showError(e.getMessage(),e);
	            	handler = null;
	            }
	    	}
		}
	
		
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		
		// The definition is named after the last element of the adapter path.
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
			
		SpecNode configNode=null;
		configNode = handler.createNewSpec("config"); //$NON-NLS-1$

		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}
		
		// Each captured table becomes an interaction whose input is a record of the same name.
		// Dots become underscores, as in the table files that createTables writes.
		for (int i = 0; i <tabelsList.size(); i++){
			
			
			
			String captureTable = ((TableNode)tabelsList.get(i)).getNodeName();
			captureTable=captureTable.replace('.','_');
			
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3); 
			newInteraction.setInput(captureTable);
			adapter.addInteraction(newInteraction);
			
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			schema.addRecord(dataRecord);
			newInteraction.setInteractionSpec(null);
								
		}
		
		// Set from the staging page's transaction option as the strings "true" or "false".
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");  
		if(stagingAreaPage.isEnableTransaction())
			nodeCommittedChanges.setValue("true"); //$NON-NLS-1$
		else
			nodeCommittedChanges.setValue("false"); //$NON-NLS-1$
		
		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue"); 
		
		
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");  //$NON-NLS-1$
		// When the staging machine is the server, the server value is null, so the event queue is
		// local. Otherwise it is the server's "ip:port".
		if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())){
			serverNode.setValue(new StringBuffer().append(serverMachine.getIp()).append(":").append(serverMachine.getPort()).toString()  ); //$NON-NLS-1$
		}
		else
			serverNode.setValue(null);
		
			
		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");  //$NON-NLS-1$
		workspaceNode.setValue(wsServerName);
		
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");  //$NON-NLS-1$
		adapterNode.setValue(adapterServerName);
		
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");  //$NON-NLS-1$
		// Appends an array item under "event", named "event", and then renames it. Its value joins
		// the interaction name and this adapter's name, for example "eventStream/SA_CDC5".
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event"); //$NON-NLS-1$
		child.setName("item0 "); //$NON-NLS-1$
		child.setValue(new StringBuffer().append(interactionName).append('/').append(adapterItem.getName()).toString());
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");  //$NON-NLS-1$
		userProfileNode.setValue("NAV");  //$NON-NLS-1$
		
		try {
			adapterItem.setConfig( (Config) handler.unmarshallSpecNode( configNode,Config.class) );
     	} catch (SpecHandlerException e) {
     		showError(e.getMessage(),e);
     		adapterItem.setConfig( null ); 
     	} 
		
		
		try {
			// The element is recorded only if the definition file was written; a failure is logged
			// and shown.
			WorkspaceManager.createObject(path ,ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage());  //$NON-NLS-1$
		} 
		
		
	}
	
	/**
	 * Builds the journal adapter definition: one interaction, the config values datasource and
	 * getBeforeImage, and an interaction spec with the start time and an array of captured tables.
	 * It also sets adapterHandler, which createTables later needs, and records the file with type
	 * code 9.
	 */
	public void createDefinition(String path , String type , Adapter adapterItem)
	{
		String def = type;
		AdapterInfo info = null;
		try {
			// This is the same plug-in lookup as in createStaginAreaConfig; a missing type stops
			// before adapterHandler is set.
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {

			ConfigurationPlugin.log(IStatus.ERROR,	Messages.getString("AddDisamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex);  //$NON-NLS-1$

			MessageDialog.openError(getShell(), Messages.getString("AddDisamCDCWizard.Error"), Messages.getString("AddDisamCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if (info == null) {

			ConfigurationPlugin.log(IStatus.ERROR,	Messages.getString("AddDisamCDCWizard.No_relevant_adapter_definition_plugin_found"), null);  //$NON-NLS-1$

			MessageDialog.openError(getShell(), Messages.getString("AddDisamCDCWizard.Error"), Messages.getString("AddDisamCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
	
	
		if ( info != null ) { 
	    	URL url = info.getSchemaFile();
	    	if (url != null){
	    		try {
	    	    	adapterHandler = new SpecHandler();
	    	      	adapterHandler.setSchema(url);
	            } catch (SpecHandlerException e) {
	            	showError(e.getMessage(),e);
	            	adapterHandler = null;
	            }
	    	}
		}
	
		
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
			
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode(InteractionModes.VALUE_3); 
		adapter.addInteraction(newInteraction);
		
		SpecNode node = null;
		SpecNode configNode=null;
		// Two trees come from the same schema: "interactionSpec" for the interaction and "config"
		// for the adapter.
		node = adapterHandler.createNewSpec("interactionSpec"); //$NON-NLS-1$   	
		configNode = adapterHandler.createNewSpec("config"); //$NON-NLS-1$
		
		List nodes = configNode.getChildsSpecNodes();

		for (int i =0 ;i <nodes.size() ; i++){
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("datasource")) //$NON-NLS-1$	
				childSpecNode.setValue(dsNode.getNodeName()); 
			if (childSpecNode.getName().equalsIgnoreCase("getBeforeImage")){ //$NON-NLS-1$
				if (enableBeforeImage)
					childSpecNode.setValue("true"); //$NON-NLS-1$
				else
					childSpecNode.setValue("false"); //$NON-NLS-1$
			}
		}
		
		try {
			adapterItem.setConfig( (Config) adapterHandler.unmarshallSpecNode( configNode,Config.class) );
     	} catch (SpecHandlerException e) {
     		showError(e.getMessage(),e);
     		adapterItem.setConfig( null ); 
     	} 
		

		List specNodes = node.getChildsSpecNodes();
		for (int i =0 ;i <specNodes.size() ; i++){
			SpecNode childSpecNode = (SpecNode)specNodes.get(i);
			// The start timestamp is written only when an option other than all changes was
			// chosen.
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp") && !timeStamp.equals("")){ //$NON-NLS-1$ //$NON-NLS-2$
				childSpecNode.setValue(timeStamp);
			}
			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")){ //$NON-NLS-1$
				for (int j = 0; j <tabelsList.size(); j++){
					
					// Each pass adds one array item, renames it "item0", "item1" and so on, and
					// sets its name child to the table node name. Here the dots are kept.
					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable"); //$NON-NLS-1$
					child.setName("item"+j); //$NON-NLS-1$
					String name = ((TableNode)tabelsList.get(j)).getNodeName();
					child.getChildNode("name").setValue(name);					 //$NON-NLS-1$
				}
				
			}
		}
		
		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}
		
		
		try {
			// If the spec cannot be converted, the interaction is left without a spec and no
			// message is shown.
			newInteraction.setInteractionSpec( (InteractionSpec) adapterHandler.unmarshallSpecNode( node,InteractionSpec.class) );
		} catch (SpecHandlerException e) {
			newInteraction.setInteractionSpec(null);
     	} 
		
		try {
			WorkspaceManager.createObject(path ,ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddDisamCDCWizard.Error"), e.getMessage());  //$NON-NLS-1$
		} 
	}

	/**
	 * Finds or creates the named workspace in the configuration daemon of the machine at
	 * machinePath, applies the storage and audit settings, saves the daemon and asks it to reload.
	 * The workspace path is recorded with type code 7 for storage, otherwise 3. On failures it
	 * shows an error and deletes the binding at bindingPath.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath,
										 String name , boolean isServer , boolean storage){
		
		Workspace ws = null;
		Machine m = null;
		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e1) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e1);  //$NON-NLS-1$
			
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e2);  //$NON-NLS-1$
				return ws;
			}
			return ws;
		}
		// The daemon path and object are kept in fields, which createServerObjects and
		// deleteWorkspace reuse after this call.
		daemonPath = m.getConfigDaemon();
		try {
			daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e1);  //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}
		CDCElement wsElement = new CDCElement();
		// A workspace is addressed by its daemon path plus its name.
		String wsPath = daemonPath + File.separatorChar + name;
		wsElement.setPath(wsPath);
		if (storage)
			wsElement.setType(7);
		else
			wsElement.setType(3);
			
		boolean found = false;
		if (daemon.getWorkspaces() != null){
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i =0 ; i <workspaces.length ; i++){
				// Names are matched ignoring case. An existing workspace is reused unchanged apart
				// from the settings applied below.
				if (workspaces[i].getName().equalsIgnoreCase(name)){
					ws = workspaces[i];
					found = true;
					datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}
		}
		if (!found){
			ws = new Workspace();		

			ws.setName(name);	
			ws.setBinding(name);	

			// A new workspace is an events server in multi-client mode, with at most one active
			// and one available server and a reuse limit of 0.
			ws.setServerType(ServerType.EVENTS);
			ws.setServerMode(ServerMode.MULTICLIENT);
			ws.setNAvailableServers(0);	
			ws.setMaxNActiveServers(1);
			ws.setMaxNAvailableServers(1);
			ws.setReuseLimit(0);	

			try {
				// On a live machine the daemon generates the queue workspace, and its result
				// replaces the local object.
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
					ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE ,ws);
			} catch (WorkspaceException e3) {
				showError(e3.getMessage(),e3);
				return null;
			} 	
		}
		
		// Storage workspaces keep one server available; others start none.
		if (storage){
			ws.setNAvailableServers(1);	
			
		}else
			ws.setNAvailableServers(0);
		
		// Audit settings are added only for a level other than NONE, creating the Monitor section
		// when missing; with NONE an existing monitor is left as it is.
		if (!(auditLevel.getType() == AuditLevel.NONE.getType())){
			if (ws.getMonitor() == null){
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);
			}
			ws.getMonitor().setAuditLevel(auditLevel);

		}
		try {
			// Server workspaces on live machines are sent through generation again with the final
			// settings.
			if (isServer  && WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
				ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION,
					DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE ,ws);
		} catch (WorkspaceException e4) {
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e4);  //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		} 	
		
		if (daemon.getWorkspaces() != null){
			if (!found){
				daemon.getWorkspaces().addWorkspace(ws);
				datasourceCdcEntry.addCDCElement(wsElement);
			}
		}
		else{
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);
		}
		// A failed reload request is only reported; the saved workspace is still returned.
		try{
			WorkspaceManager.updateObject(daemonPath, daemon);
			try {
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			} catch (WorkspaceException e3) {
				showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e3); //$NON-NLS-1$
			}
			return ws;
		}
		catch (WorkspaceException e2){
			showError(Messages.getString("AddDisamCDCWizard.Failed_To_Preform_Operation"),e2); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
	
			} catch (WorkspaceException e3) {
				return ws;
			}
			return ws;
		}
		
	}
	
	/**
	 * Page where the user picks the client machine, or adds one, and asks for an extra agent data
	 * source. Every change goes straight into the wizard's clientMachine and createDS fields.
	 */
	private class WorkspacePage extends WizardExPage {

		private final String DEFAULT_MESSAGE = Messages.getString("AddDisamCDCWizard.Select_the_SQL_client_machine");  //$NON-NLS-1$
		private Button addMachine = null;
		private Button addDS = null;
		private Combo machineCombo = null;
		private String selectedMachine = null;

		public WorkspacePage() {
			super("WorkspacePage", Messages.getString("AddDisamCDCWizard.Configure_SQL_Client"), IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NORMAL);
			GridLayout layout = new GridLayout();
			// Three columns hold the label, combo and New Machine button. The checkbox wraps onto
			// the next row.
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);
			
			Label label = new Label(main, SWT.NORMAL);
			label.setText(Messages.getString("AddDisamCDCWizard.Machine_from_Configuration_explorer"));  //$NON-NLS-1$
		
			machineCombo = new Combo(main, SWT.READ_ONLY);
			machineCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The selection is applied at once, so clientMachine changes before finish.
					selectedMachine = machineCombo.getText();
					setClientMachine(selectedMachine);
					updateControls();
				}
			});
			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			
			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages.getString("AddDisamCDCWizard.New_Machine")); //$NON-NLS-1$
			addMachine.setToolTipText(Messages.getString("AddDisamCDCWizard.New_Machine")); //$NON-NLS-1$
			addMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onAddNewMachine();
				}
			});
			
			addDS = new Button(main,SWT.CHECK);
			addDS.setText("Create an additional datasource that will work with the CDC agent");
			addDS.setSelection(false);
			addDS.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Only the checkbox state is stored; updateControls enables it only when a
					// staging area is turned on.
					createDS = addDS.getSelection();
				}
			});
			
			updateControls();
		}
		/**
		 * Returns the index of the first name that matches, ignoring case. With no match it
		 * returns 0, so the first machine is chosen.
		 */
		private int findMachineByName(List machines,String name) {
			for (int i = 0; i < machines.size(); i++) { 
				String temp = (String) machines.get(i);
				if (temp.equalsIgnoreCase(name)){
					return i;
				}
			}
			return 0;  
		}
		
		private void setClientMachine(String selectedMachine) {
			
			try {
				// The machine path is the separator followed by the name. On failure clientMachine
				// keeps its previous value.
				clientMachine = WorkspaceManager.getMachine(File.separator + selectedMachine);
			} catch (WorkspaceException e) {

			AddDisamCDCWizard.this.showError(e.getMessage(),e);
			}
		}
		
		private void onAddNewMachine() {
			// A machine added through the nested wizard becomes the client and is appended and
			// selected in the combo.
			AddMachineWizard addMachine = new AddMachineWizard(true);
			WizardDialog dialog = new WizardDialog(getShell(), addMachine);
			if (dialog.open() == Window.OK) {
				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(),size);
				machineCombo.select(size); 
				selectedMachine = machineCombo.getText();
			}
		}

		private void updateControls() {
		
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			setMessage(DEFAULT_MESSAGE, IMessageProvider.NONE);
			// This page is always complete; every combination of its controls is accepted.
			setPageComplete(true);
		}
		
		/**
		 * Refills the combo with the current projects each time the page is shown. It keeps the
		 * user's earlier choice if that machine is still listed, and otherwise defaults to the
		 * staging machine when staging is on, else to the server machine.
		 */
		public boolean onActivate() {
		
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			
			List machines = null;
			try {
				machines= WorkspaceManager.getProjects();
				machineCombo.removeAll();
				for (int i =0;i<machines.size(); i++){
					machineCombo.add((String)machines.get(i));
				}	
			} catch (WorkspaceException e) {
				AddDisamCDCWizard.this.showError(e.getMessage());
				return false;
			}
				
			// Right after removeAll this is -1. If the remembered machine is no longer listed it
			// stays -1, and the check below falls back to the first entry.
			int index = machineCombo.getSelectionIndex();
			String[] items = machineCombo.getItems();
			if (selectedMachine != null){
				for (int i =0 ; i < items.length ; i++){
					if (items[i].equalsIgnoreCase(selectedMachine)){
						index = i;
						break;						
					}
				}
			}
			else {
				for (int i =0 ; i < items.length ; i++){
					if (stagingAreaPage.isEnableStagingArea()){
					    index = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
					}
				    
				    else{
				    	index = findMachineByName(machines, serverMachine.getName());
				    }
					
				}
				machineCombo.select(index);
			}
			if (index == -1)
				index=0;
			machineCombo.select(index);
			selectedMachine = machineCombo.getItem(index);
			return super.onActivate();
		}

	}
	
	/**
	 * First page. It holds the CDC name, which drives all derived names, the capture start option
	 * and the before-image option.
	 */
	public class Page extends WizardExPage {
		
		private Text name = null;
		private Button startButton = null;
		private Button currentButton = null;
		private Button setTimeButton = null;
		
		private Button setTime = null;
		private Button beforeImage = null;
		private Text timpStampLabel = null;
		private String keepValue = "";  //$NON-NLS-1$
		
		/**
		 * Remembers the last confirmed start option, so a cancelled date dialog can restore the
		 * matching radio button.
		 */
		private final int START = 1;
		private final int CURRENT_TIME = 2;
		private final int SET_TIME = 3;
		private int selection = START;

		public Page() {
			super("page", "Configure file", IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ 
			setMessage(Messages.getString("AddDisamCDCWizard.Create_Change_Capture")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NORMAL);
			GridLayout layout = new GridLayout(1, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
			Composite up = new Composite(main, SWT.NORMAL);
			GridLayout layoutUp = new GridLayout(2, false);
			up.setLayout(layoutUp);
			up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			Label label = new Label(up, SWT.NORMAL);
			label.setText(Messages.getString("AddDisamCDCWizard.Name"));  //$NON-NLS-1$
			
			name = new Text(up, SWT.BORDER);
			name.setText(defaultName);
			GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
			name.setLayoutData(nameGD);
			name.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Each keystroke updates the base name, and updateControls re-derives the
					// object names and re-checks validity.
					defaultName  = name.getText();
					updateControls();
				}
			});
			
			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NORMAL);
			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing=2;
			group.setLayout(buttonsLayout);
			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupGrid);
			group.setText(Messages.getString("AddDisamCDCWizard.Changes_capture_timeframe")); //$NON-NLS-1$
			
			startButton = new Button (group , SWT.RADIO);
			startButton.setText(Messages.getString("AddDisamCDCWizard.All_changes_recorded_in_the_log")); //$NON-NLS-1$
			startButton.setSelection(true);
			startButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					timeStamp="";
					selection = START;
					timpStampLabel.setVisible(false);
					
				}
			});
			
			currentButton = new Button (group , SWT.RADIO);
			currentButton.setText("On first access to the CDC agent (immediately when a staging area is used,");
			currentButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					timeStamp="current time";
					selection = CURRENT_TIME;
					timpStampLabel.setVisible(false);
				}
			});
			
			Label l = new Label(group,SWT.NONE);
			l.setText("otherwise, when a client first requests changes)");
			GridData gdl = new GridData();
			gdl.horizontalIndent = 18;
			l.setLayoutData(gdl);
			
			setTimeButton = new Button(group , SWT.RADIO); //$NON-NLS-1$
			setTimeButton.setText(Messages.getString("AddDisamCDCWizard.Changes_recorded_in_the_log_after_specific_date_and_time")); //$NON-NLS-1$
			
			// Selecting the set-time option shows the last date picked, which is empty before any,
			// and uses it as the timestamp.
			setTimeButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					setTime.setEnabled(setTimeButton.getSelection());
					if (setTimeButton.getSelection()){
						timpStampLabel.setText(keepValue);		
						timpStampLabel.setVisible(true);
						timeStamp=keepValue;	
					}else{
						timpStampLabel.setVisible(false);
					}
				}
			});
		
			
			Composite timeCom = new Composite(group, SWT.NONE);
			timeCom.setLayout(new GridLayout(5, false));
			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);
			
			setTime = new Button(timeCom , SWT.PUSH);
			setTime.setText(Messages.getString("AddDisamCDCWizard.Set_Time..._22"));  //$NON-NLS-1$
			setTime.setEnabled(false);
			GridData gdButton = new GridData();
			gdButton.horizontalIndent =15;
			setTime.setLayoutData(gdButton);
			setTime.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					DateTimeDialog dialog = new DateTimeDialog(getShell());
					if (dialog.open() != Window.CANCEL){
						timpStampLabel.setVisible(true);
						// The timestamp is the date string, a space, then hour ":" minute, as the
						// dialog formats them, and it is kept for reselecting later.
						timeStamp = dialog.getDateString()+" "+dialog.getHourStr()+":"+dialog.getMinStr(); 
						keepValue=timeStamp;
						timpStampLabel.setText(timeStamp);
						selection=SET_TIME;
					}
					else{
						// dialog cancelled: restore the previously selected option
						switch (selection) {
							case START:
								setTime.setEnabled(false);
								timpStampLabel.setVisible(false);
								setTimeButton.setSelection(false);
								startButton.setSelection(true);
								break;
							case CURRENT_TIME:
								setTime.setEnabled(false);
								timpStampLabel.setVisible(false);
								setTimeButton.setSelection(false);
								currentButton.setSelection(true);
								break;
							
							case SET_TIME:
								break;
							default:
								setTime.setEnabled(false);
								break;
				
							}
					}
			
				}
			});
			
			timpStampLabel = new Text(timeCom, SWT.READ_ONLY | SWT.BORDER);
			timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			timpStampLabel.setVisible(setTimeButton.getSelection());
			
			Label space = new Label(timeCom, SWT.NONE);
			GridData gridSpace = new GridData(GridData.FILL_HORIZONTAL);
			gridSpace.horizontalSpan=3;
			space.setLayoutData(gridSpace);
			
			
			Composite com1 = new Composite(main, SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan=2;
			com1.setLayoutData(gd);
			beforeImage = new Button(com1 , SWT.CHECK);
			beforeImage.setText(Messages.getString("AddDisamCDCWizard.Include_capture_of_before_image_records_23")); //$NON-NLS-1$
			beforeImage.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					enableBeforeImage=beforeImage.getSelection();
				}
			});
		
			
			setControl(main);
		}
		/**
		 * Returns true when the name's last two characters, or failing that its last character,
		 * parse as an integer. "CDC12" and "CDCa1" give true, while "AB" and any name shorter than
		 * two characters give false.
		 */
		public boolean isContainNumber(String name){
			int len = name.length();
			if (len < 2)
				return false;
			String num = name.substring(len-2, len);
			String numSingle = name.substring(len-1, len);
			try{
				new Integer(num);
			}catch (Exception e){
				try{
					new Integer(numSingle);
				}
				catch (Exception e2) {
					return false;
				}	
			}
			return true;
		}
		
		protected void updateControls() {

			agentBindingName = defaultName;
			saBindingName = "SA_"+defaultName; //$NON-NLS-1$
			agentAdapterName = defaultName + "1"; //$NON-NLS-1$
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_"+defaultName + "5"; //$NON-NLS-1$
			agentDSName = defaultName + "2"; //$NON-NLS-1$
			saDSName = "SA_"+defaultName + "6"; //$NON-NLS-1$
			agentWSName = defaultName;
			saWSName = "SA_"+defaultName; //$NON-NLS-1$
			
			
			// The page is complete only when the validator accepts the name and it is not empty.
			if (validate() && !defaultName.equals("")) //$NON-NLS-1$ 
				setPageComplete(true);
			else
				setPageComplete(false);	

		}
		
		/**
		 * Maps the validator status to the page message. Severity 4 is IStatus.ERROR and 2 is
		 * IStatus.WARNING, and both make the name invalid; any other severity is valid unless the
		 * validator allows empty names and the text is empty.
		 */
		private boolean validate() {
			
			IStatus st = nameValidator.validate(name.getText());
			
			boolean valid = false;
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (st.getSeverity()) {
			case 4:
				msgType = IMessageProvider.ERROR;
				break;
			case 2:
				msgType = IMessageProvider.WARNING;
				break;
			default:
				if (!nameValidator.getFailOnEmpty() && name.getText().equals("")){  //$NON-NLS-1$
					valid = false;
				}
				else{
					Object[] params = { message, new Integer(msgType) };
					valid = true;
					message = (String) params[0];
					msgType = ((Integer) params[1]).intValue();
				}
				break;
			}
			
			setMessage(message, msgType);
			return valid;

		}

	}
	
	/**
	 * Last page. Its four radio buttons set auditLevel, which getWorkspaceObject writes into each
	 * workspace's monitor.
	 */
	public class AuditingPage extends WizardExPage {

		private Button noneButton = null;
		private Button	statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;
		
		public AuditingPage() {
			super("auditingPage", "Set Auditing level", IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ 
			setMessage(Messages.getString("AddDisamCDCWizard.Select_change_data_capture_auditing_level_43")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NORMAL);
			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			noneButton = new Button(main, SWT.RADIO);
			noneButton.setText(Messages.getString("AddDisamCDCWizard.None_44")); //$NON-NLS-1$
			
			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages.getString("AddDisamCDCWizard.Summary_45")); //$NON-NLS-1$
			statisticsButton.setSelection(true);
			
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDisamCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages._46")); //$NON-NLS-1$
			
			headersButton = new Button(main, SWT.RADIO);
			headersButton.setText(Messages.getString("AddDisamCDCWizard.Headers_47")); //$NON-NLS-1$
			
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDisamCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records._48")); //$NON-NLS-1$
		
			detailedButton = new Button(main, SWT.RADIO);
			detailedButton.setText(Messages.getString("AddDisamCDCWizard.Detailed_49")); //$NON-NLS-1$
			
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDisamCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records_50")); //$NON-NLS-1$
			
			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (noneButton.getSelection())
						auditLevel = AuditLevel.NONE;
					else if (statisticsButton.getSelection())
							auditLevel = AuditLevel.STATISTICS;
					else if (headersButton.getSelection())
							auditLevel = AuditLevel.HEADER;	
					else if (detailedButton.getSelection())
							auditLevel = AuditLevel.DETAIL;
					
				}
			};
			
			noneButton.addSelectionListener(listener);
			statisticsButton.addSelectionListener(listener);
			headersButton.addSelectionListener(listener);
			detailedButton.addSelectionListener(listener);

			// The page is marked complete before it is shown, so finishing never waits on it.
			updateControls();

			setControl(main);
			
			
		}

		protected void updateControls() {
			setPageComplete(true);
		}

	}
	
	
	/**
	 * Takes the selected tables, and in table-selection mode stops there. In add mode it creates
	 * the server objects first, resolves name clashes on the staging and client machines, and then
	 * creates the staging and client objects. Finally it builds the summary and connect strings
	 * and adds the entry to the context. It returns true even when steps failed; those failures
	 * only appear as error dialogs.
	 */
	public boolean performFinish() {
		setTabelsList(selectionPage.getSelection());
		if (!mode){
			
			
			return true;
		}
		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);
		 // Captured before any renaming below, so every queue and storage config points at the
		 // server's original adapter and workspace.
		 adapterServerName = agentAdapterName;
		 wsServerName = agentWSName;
		
		createServerObjects();
		String temp = saBindingName;
		String agentemp = agentBindingName;
		if (stagingAreaPage.isEnableStagingArea()){
			// When staging is enabled and the client is still the server, the client becomes the
			// staging machine, and the client steps then target it.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
				clientMachine = stagingAreaPage.getStagingMachine();
			}
			
			MachineNode machineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(),null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList(); 
				for (int i =0; i < list.size() ; i++){
					names.add(((BindingNode)list.get(i)).getNodeName());
				}	
				// If the staging machine is the server, the agent binding just created is dropped
				// from the clash list, so its own name does not count as taken.
				if (serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName()))
					names.remove(agentBindingName);
				if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
					// Adds a counter until no binding on the staging machine has the name. If
					// "CDC" and "CDC1" exist, the name becomes "CDC2", and the adapter names are
					// rebuilt from it.
					while(containName(names , agentemp))
						agentemp = agentBindingName+(++counter);
					agentBindingName = agentemp;
					agentWSName = agentBindingName;
					agentAdapterName = agentemp + "1"; //$NON-NLS-1$
					saAdapterName = "SA_"+agentemp + "5"; //$NON-NLS-1$
				}
				// The same counter keeps increasing for the SA name, so after "CDC2" the next
				// candidate is "SA_CDC3". The new name is used only when staging is not on the
				// client machine.
				while(containName(names , temp)){
					temp = saBindingName+(++counter);
				}
				
				if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
					saBindingName=temp;
					saAdapterName = temp + "5"; //$NON-NLS-1$
					saWSName=saBindingName;
				}	

			} catch (UIException e) {
				e.printStackTrace();
			}
		}
		
		// A staging machine that is neither server nor client gets its own binding and workspace.
		if (stagingAreaPage.isEnableStagingArea() &&
			!serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) &&
			 !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
			createStagingAreaObjects();
		}

		String tablesNameList = "";  //$NON-NLS-1$
		// One table node name per line, reused in every data source section of the summary.
		for (int i = 0; i < tabelsList.size(); i++){
			
			String name = ((TableNode)tabelsList.get(i)).getNodeName();
			tablesNameList=new StringBuffer().append(tablesNameList).append(name).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String serverInfo = new StringBuffer().append("Server Name: ").append(serverMachine.getIp()).append("\n").append("Adapter Name: ").append(adapterServerName).append("\n").append //$NON-NLS-1$ //$NON-NLS-2$
		("Data source Name: ").append(agentDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(wsServerName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
						
		String clientInfo = null;
		String stagingInfo = null;
		String auditingInfo = null;
		String connectODBCInfo = null;
		String connectJDBCInfo = null;
		// Client objects are created only on a machine other than the server. Without a staging
		// area the agent binding name is first made unique on the client, and the data source and
		// workspace names are rebuilt from it.
		if (clientMachine != null && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
		{
			String clientTemp = agentBindingName;
			if (!stagingAreaPage.isEnableStagingArea()){
				MachineNode machineNode = new MachineNode(clientMachine.getName(),null);
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
				try {
					List list = machineNode.getChildren();
					int counter = 0;
					List names = new ArrayList(); 
					for (int i =0; i < list.size() ; i++){
						names.add(((BindingNode)list.get(i)).getNodeName());
					}
					while(containName(names , clientTemp))
						clientTemp = agentBindingName+(++counter);
					agentBindingName = clientTemp;
					agentDSName = agentBindingName + "2"; //$NON-NLS-1$
					agentWSName = agentBindingName;
				} catch (UIException e) {
					e.printStackTrace();
				}
			}
			createClientObjects();
			clientInfo = new StringBuffer().append("Machine Name: ").append(clientMachine.getIp()).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			// The client's summary section depends on the staging case; each block below adds the
			// data source and workspace names that createClientObjects used for that case.
			if (!stagingAreaPage.isEnableStagingArea())
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(agentDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			if (stagingAreaPage.isEnableStagingArea() && createDS &&
				!clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (stagingAreaPage.isEnableStagingArea() && !createDS &&
				clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (stagingAreaPage.isEnableStagingArea() && createDS &&
				clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			if (stagingAreaPage.isEnableStagingArea() && !createDS &&
				!clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		 	}

		}
		if (stagingAreaPage.isEnableStagingArea()){
			stagingInfo = new StringBuffer().append("Machine Name: ").append(stagingAreaPage.getStagingMachine().getIp()).append("\n").append("Adapter Name: ").append(saAdapterName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			// A workspace line appears only when the staging area has a machine of its own.
			if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) &&
			    !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
				stagingInfo = new StringBuffer().append(stagingInfo).append("Workspace Name: ").append(saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		auditingInfo = new StringBuffer().append(Messages.getString("AddDisamCDCWizard.The_auditing_level_is")).append(auditLevel.toString()).toString();   //$NON-NLS-1$
		
		// The driver names come from branding info, with built-in fallbacks when a key is missing.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver"); //$NON-NLS-1$
		if(brandODBC==null)
			brandODBC="Melvatra Connect Driver"; //$NON-NLS-1$
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver"); //$NON-NLS-1$
		if(brandJDBC==null)
			brandJDBC="attconnect"; //$NON-NLS-1$
		
		if (stagingAreaPage.isEnableStagingArea())
		{
			// With staging, a client on another machine connects to itself. It uses the agent
			// workspace when staging shares a machine with client or server, else the SA
			// workspace, and the default data source is always saDSName.
			if(!clientMachine.getName().equalsIgnoreCase( serverMachine.getName()))
				connectODBCInfo =	"Driver={"+ brandODBC + "}; BindURL=" +brandJDBC+ "://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) || stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) ? agentWSName : saWSName)+"; DefTdpName="+  saDSName   +"; OneTdpMode=1;\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			else
				connectODBCInfo =	"Driver={"+ brandODBC + "}; BindURL=" +brandJDBC+ "://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName+"; DefTdpName="+  saDSName   +"; OneTdpMode=1;\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}else{
			if(!clientMachine.getName().equalsIgnoreCase( serverMachine.getName()))
				connectODBCInfo =	"Driver={"+ brandODBC + "}; BindURL=" +brandJDBC+ "://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+agentWSName+"; DefTdpName="+  agentDSName   +"; OneTdpMode=1;\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			else
				connectODBCInfo =	"Driver={"+ brandODBC + "}; BindURL=" +brandJDBC+ "://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName+"; DefTdpName="+  agentDSName   +"; OneTdpMode=1;\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
		
		
		// The JDBC URL follows the same machine, workspace and data source choices as the ODBC
		// string above.
		if (stagingAreaPage.isEnableStagingArea())
		{
			if(!clientMachine.getName().equalsIgnoreCase( serverMachine.getName()))
				connectJDBCInfo =	"jdbc:"+ brandJDBC+ "://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) || stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) ? agentWSName : saWSName)+";"+ "DefTdpName="+  saDSName   +"\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			else
				connectJDBCInfo =	"jdbc:"+ brandJDBC+ "://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName+";"+ "DefTdpName="+  saDSName   +"\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}else{
			if(!clientMachine.getName().equalsIgnoreCase( serverMachine.getName()))
				connectJDBCInfo =	"jdbc:"+ brandJDBC+ "://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+agentWSName+";"+ "DefTdpName="+  agentDSName   +"\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			else
				connectJDBCInfo =	"jdbc:"+ brandJDBC+ "://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName+";"+ "DefTdpName="+  agentDSName   +"\n";  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}

		
		// The entry is added only after all creation steps, so it holds every element they
		// recorded.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);
		
		summaryDialog sd = new summaryDialog(getShell(),serverInfo,clientInfo,connectODBCInfo,connectJDBCInfo, stagingInfo,auditingInfo);
		sd.open();
		return true;
	}
	
	/**
	 * Name check that ignores case, used by the clash loops in performFinish.
	 */
	private boolean containName(List nameList , String temp){
		for (int i =0 ; i<nameList.size();i++){
			if(temp.equalsIgnoreCase((String)nameList.get(i)))
				return true;
		}
		return false;
	}
	
	public String getBindingName(){
		return agentBindingName;
	}
	
	public String getAdapterName(){
		return agentAdapterName;
	}
	
	/**
	 * Returns the agent adapter name derived from the page's base name, before performFinish can
	 * rename it for the staging machine.
	 */
	public String getServerAdapterName(){
		return serverAgenentAdapterName;
	}
	
    public String getTimeStamp(){
    	return timeStamp;
    }
    public String getLogName(){
    	return realLogName;
    }
    
    public List getTabelsList(){
    	return tabelsList;
    }
    
    public void setTabelsList(List list){
    	tabelsList = list;
    }
    
	/**
	 * Logs the error with its cause to the plug-in log and shows the message under the wizard's
	 * title.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR,
				message, cause);

		MessageDialog.openError(getShell(), super.getWindowTitle(), message);
	}
	/**
	 * In table-selection mode the wizard opens on the selection page, found by its localized name,
	 * with the given tables already selected.
	 */
	public IWizardPage getStartingPage() {
		if (!mode){
			IWizardPage page = getPage(Messages.getString("AddDisamCDCWizard.SelectionPage_51")); 	//$NON-NLS-1$
			((SelectionPage)page).initSelectedTables(selectedTables);
			return page;
		}else
			return super.getStartingPage();
	}
	
	public List getSelectedTables(){
		return selectedTables;
	}
	
	public void setSelectedTables(List list){
		selectedTables = list;
	}
	
	/**
	 * In table-selection mode the selection page is both the first and the last page, so it has no
	 * next page.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase(Messages.getString("AddDisamCDCWizard.SelectionPage_52")) && !mode) //$NON-NLS-1$
			return null ;
		else
			return super.getNextPage(page);
	}

	/**
	 * For the same reason the selection page has no previous page in that mode.
	 */
	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase(Messages.getString("AddDisamCDCWizard.SelectionPage_53")) && !mode) //$NON-NLS-1$
			return null ;
		else
			return super.getPreviousPage(page);
	}
	
	/**
	 * Returns the current base name, which the first page updates on every edit.
	 */
	public String getCDCName(){
		return defaultName;
	}
	
}
