/*
 * Builds a change data capture setup for a data source through a JFace wizard. Its pages collect
 * the capture name, the before-image choice, the captured tables, the client machine and the audit
 * level. performFinish then writes bindings, adapters, adapter definitions, queue data sources,
 * procedures, tables and daemon workspaces through WorkspaceManager, and records each created path
 * in one CDCEntry that is added to the caller's CDCContext. Server objects are built first, then
 * staging objects, then client objects. Fields such as handler, adapterHandler, newDs, storageDs,
 * daemon and daemonPath carry state from one step to the next, so the call order matters.
 */
package com.melvatra.connect.configuration.wizards.cdc.mssql;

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
import com.melvatra.connect.configuration.wizards.cdc.SelectionPage;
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
 * Pages are added in the order Page, SelectionPage, WorkspacePage, AuditingPage; when mode is
 * false only the selection page is reachable and finishing just stores the selected tables.
 */
public class AddMsSqlCDCWizard extends WizardEx{
	private Page page = null;
	private SelectionPage selectionPage = null;
	/**
	 * Created at field initialisation, so the page exists before the constructor adds it as the
	 * third page.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();
	/**
	 * Names passed to the NameValidator that checks the capture name typed on the first page.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String defaultName = null;
	private Daemon daemon = null;
	private String daemonPath = null;
	private DataSourceNode dsNode = null;
	/**
	 * Stays empty unless assigned; while it is empty, createDefinition leaves the startTimestamp
	 * spec field at its default.
	 */
	private String timeStamp = "";
	private String realLogName = "";
	/**
	 * Name of the single interaction in the agent adapter definition; the staging adapter's event
	 * item refers to it as "eventStream/<adapter name>".
	 */
	private String interactionName = "eventStream";
	/**
	 * Shared SpecHandler that each config builder replaces with the schema it needs, so whichever
	 * builder ran last decides the schema that later unmarshalling uses.
	 */
	private SpecHandler handler = null;
	/**
	 * Set by createDefinition and read again by createTables for the table header, so an agent
	 * adapter definition has to be built before any tables are created.
	 */
	private SpecHandler adapterHandler = null;
	/**
	 * One Datasource instance for the agent queue; createADDQueueDatasource renames, configures
	 * and adds this same object each time, and createTables reads it.
	 */
	private Datasource newDs = new Datasource();
	/**
	 * One Datasource instance for the staging queue, filled in by createADDStorageQueueDatasource
	 * and shared by every binding it is added to.
	 */
	private Datasource storageDs = new Datasource();
	private CDCContext datasourceCdcContext = null;
	/**
	 * Created fresh in performFinish; every helper that creates an object appends a CDCElement
	 * here, so none of them may run before performFinish sets it.
	 */
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * TableNodes selected on the selection page, copied in at the start of performFinish; table,
	 * interaction and record counts all follow its size.
	 */
	private List tabelsList = new ArrayList();
	/**
	 * The constructor sets the server, client and staging machines to the machine of the source
	 * binding; only the client machine is changed later, by WorkspacePage.
	 */
	private Machine serverMachine = null;
	private Machine clientMachine = null;
	private Machine stagingMachine = null;
	/**
	 * True when the full setup is created; false when the wizard only edits the captured tables.
	 */
	private boolean mode = true;
	private List selectedTables = null;
	private boolean enableBeforeImage = false;
	private final String staging = "SA_";
	/**
	 * Starts true; with it on, a CDCStorage adapter, a storage queue data source and a storage
	 * workspace are created alongside the agent objects.
	 */
	private boolean enableStagingArea = true;
	/**
	 * Copied into the staging adapter config as eliminateUncommittedChanges ("true" or "false").
	 */
	private boolean enableTransaction = false;
	private String stagingMachinePath = "";
	/**
	 * Extent sizes written into objectStoreConfig only on MVS machines whose version is at least
	 * NOS_SIZES_VERSION; they are written as decimal strings, so 0 becomes "0".
	 */
	private int extent = 0;
	private int maxExtent = 0;
	/**
	 * Matches the radio button that AuditingPage preselects; any level other than NONE is copied
	 * into each workspace monitor.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;
	/**
	 * Folder names from the project descriptors, used to build paths of the form binding/<data
	 * sources>/<ds>/<procedures>.
	 */
	private final String dataSourcesStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
	/**
	 * Set by the WorkspacePage checkbox; with staging on, it adds an agent queue data source on
	 * the client machine.
	 */
	private boolean createDS = false;
	
	/**
	 * Journal file name taken from the source binding's environment and copied into the agent
	 * bindings created on the server and client.
	 */
	private String journalFileName = null;
	private String agentBindingName = null;
	private String saBindingName = null;
	private String agentAdapterName = null;
	private String saAdapterName = null;
	private String agentDSName = null;
	private String saDSName = null;
	private String agentWSName = null;
	private String saWSName = null;
	/**
	 * Keeps the agent adapter name derived from the capture name; unlike agentAdapterName it is
	 * not changed when performFinish adds suffixes to avoid clashes.
	 */
	private String serverAgenentAdapterName;
	/**
	 * Set in performFinish before any object is created, and written into the sourceQueue and
	 * sourceEventQueue fields, so client and staging configs point at the server's agent adapter
	 * and workspace even after other names are given suffixes.
	 */
	String adapterServerName = null;;
	String wsServerName = null;
	/**
	 * Version strings are compared with String.compareTo, character by character, so "46100"
	 * passes the VERSION_46000 test and "45200" fails the NOS_SIZES_VERSION test.
	 */
	private static final String VERSION_46000 = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";
	/**
	 * Read from the source machine in the constructor; both are used by the version and platform
	 * tests in the config builders.
	 */
	private String version = null;
	private String platform = null;
	
	public AddMsSqlCDCWizard(List list, DataSourceNode dsNode,String cdcName, boolean firstPage,CDCContext context) {

		// The first-page flag picks both the title and the mode.
		if (firstPage){
			this.setWindowTitle(Messages.getString("AddMsSqlCDCWizard.Add_MSSQL_CDC")); 
		}
		else{
			this.setWindowTitle(Messages.getString("AddMsSqlCDCWizard.Set_Captured_Tables"));
		}
		
		this.names = list;
		this.dsNode = dsNode;
		this.defaultName = cdcName;
		this.mode = firstPage;
		this.datasourceCdcContext = context;
		
		// derive the names of all created objects from the CDC name
		this.agentBindingName = this.defaultName;
		// For capture name "orders" this gives binding "orders", staging binding "SA_orders",
		// agent adapter "orders1", staging adapter "SA_orders5", agent data source "orders2",
		// staging data source "SA_orders6", and workspaces "orders" and "SA_orders".
		this.saBindingName = "SA_"+defaultName;
		this.agentAdapterName = defaultName + 1;
		this.serverAgenentAdapterName = agentAdapterName;
		this.saAdapterName = "SA_"+defaultName+5;
		this.agentDSName = defaultName +2;
		this.saDSName = "SA_"+defaultName+6;
		this.agentWSName = defaultName;
		this.saWSName = "SA_"+defaultName;
		String path = null;
		// Machine lookup, trigger handling, journal copy and name validator setup happen only when
		// a source node is given.
		if (dsNode != null){
			path = dsNode.getBindingPath();
			try {
				serverMachine = WorkspaceManager.getMachine(path);
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				// Returns before any page is added, so the wizard opens with no pages when the
				// machine cannot be read.
				return;
			}
			
			// Loads the schema of the source data source type so its config can be edited as a
			// SpecNode tree.
			DataSourceInfo info = CommonPlugin.getDatasourceTypes(path).getByTypeID(dsNode.getDataSource().getType());
			SpecHandler handler = null;
			if(info != null){
				URL url = info.getSchemaFile();
				if(url != null){		//specific spec!
					try {
						handler = new SpecHandler();
						handler.setSchema(url);
					} catch (SpecHandlerException e) {
						showError(e.getMessage(), e);
						handler = null;
					}
				}
			}

			// An existing config is converted to spec nodes when the schema is present; a missing
			// config starts from an empty "config" spec.
			SpecNode configNode = null;
			Config props = dsNode.getDataSource().getConfig();
			if(props != null){
				try {
					if(handler.hasSchema()){
						configNode = handler.marshallSpecContent(props);
					}
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					return;
				}
			}else{
				configNode = handler.createNewSpec("config"); 
			}
			// an empty trigger is set to JOURNAL and the source binding is saved
			SpecNode childSpecNode = configNode.getChildNode("trigger");
			// The converted config is written back into the source data source and the source
			// binding is saved on the server machine; a failed save is ignored.
			if(childSpecNode != null && childSpecNode.getValue().equalsIgnoreCase("")){
			   childSpecNode.setValue("JOURNAL");
			   try {
				 dsNode.getDataSource().setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
			   } catch (SpecHandlerException e) {
				 showError(e.getMessage(), e);
				 dsNode.getDataSource().setConfig(null);
			   }
			   String machinePath = WorkspaceManager.getMachinePath(serverMachine.getName());
			   String bindingFolderPath = BindingNode.getFolderPath(machinePath, dsNode.getBinding().getName());
			   String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
			   try {
				   WorkspaceManager.updateObject(bindingPath, dsNode.getBinding());
			   } catch (Exception e) {/*IGNOR*/}
			}

			// Reads the journal file name from the original binding, if its environment and misc
			// sections exist.
			Binding originBinding = dsNode.getBinding();
			Environment oriEnv = originBinding.getEnvironment();
			if(oriEnv != null){
				Misc oriMisc = oriEnv.getMisc();
				if(oriMisc != null){
					journalFileName = oriMisc.getJournalFileName();
				}
			}
			stagingMachine = serverMachine;
			clientMachine = serverMachine;
			
			// fail-on-empty makes an empty capture name invalid as well as a duplicate one.
			nameValidator = new NameValidator(names);
			nameValidator.setSuccessMessage(Messages.getString("AddMsSqlCDCWizard.Create_Change_Capture")); 
			nameValidator.setFailOnEmpty(true);
			// Path of the staging machine, later used by createStagingAreaObjects to reload that
			// machine.
			stagingMachinePath = WorkspaceManager.getMachinePath(stagingMachine.getName());
		}
		
		// Version and platform decide whether object store extent sizes and defaultApplicationID
		// are written later.
		try {
			version = WorkspaceManager.getMachineVersion(path);
			Machine machine = WorkspaceManager.getMachine(path);
			platform = machine.getPlatform();
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
		}
		
		page = new Page();
		selectionPage = new SelectionPage(Messages.getString("AddMsSqlCDCWizard.Select_Tables"), dsNode); 
		addPage(page);
		addPage(selectionPage);
		addPage(pageWorkspace);
		addPage(new AuditingPage());
	}

	/*
	 * When only the captured tables are edited, finishing depends on the
	 * selection page alone.
	 */
	public boolean canFinish(){
		if (!mode)
			return selectionPage.isPageComplete();
		else
			return super.canFinish();
	}

	/**
	 * Used only when staging sits on a machine that is neither server nor client: it creates the
	 * staging binding on that machine, turns on object store compression, adds the CDCStorage
	 * adapter and registers a storage workspace in that machine's daemon.
	 */
	private void createStagingAreaObjects(){
		
		Binding newBinding = null;
		
		String machinePath = stagingMachinePath;
		
        try {
        	// Reloads the staging machine from its saved path so later IP and port reads use
        	// current data.
        	stagingMachine = WorkspaceManager.getMachine(stagingMachinePath);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}
		
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		
		// Type code 4 marks this binding in the CDC entry.
		newBinding = getBindingObject(bindingPath,saBindingName,4);
		if (newBinding==null)
			return;
		
		Environment newEnv = newBinding.getEnvironment();
		if (newEnv == null){
			newEnv = new Environment();
			newEnv.setName(newBinding.getName());
			newBinding.setEnvironment(newEnv);
		}
		
		Misc newMisc = newEnv.getMisc();
		if (newMisc == null){
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		// The environment and misc sections are created when missing so the compression flag
		// always has a place to go.
		newMisc.setCompressObjectStore(true);
		
		String adpterName = saAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath,adpterName);
		
		createStagingAdapter(newBinding,adpterName,adapterPath,bindingPath);
		
		//save a refernce to the binding in the cdc context
		Workspace ws = null;
		// storage=true gives the workspace one available server and records it with type code 7.
		ws = getWorkspaceObject(machinePath, bindingPath,saBindingName,false,true);
		
		if(ws == null){
			showError("Failed To Preform Operation",null);
			return;
		}
		
	}
	
 	/**
 	 * Builds a preloaded CDCStorage adapter whose definition has the same name; the definition
 	 * file and the adapter config are written by createStaginAreaConfig before the adapter is
 	 * added to the binding, and then the binding is saved.
 	 */
 	private void createStagingAdapter(Binding newBinding,String name,String adapterPath,String bindingPath){

 		//create adapters
 		Adapters list = newBinding.getAdapters();
 		if(list == null){
 			list = new Adapters();
 			list.setName(newBinding.getName());
 			newBinding.setAdapters(list);
 		}

 		Adapter out = null;
 		out = new Adapter();
 		out.setName(name);
 		out.setType("CDCStorage");
 		out.setDefinition(name);
 		out.setPreloaded(true);

 		//set adapter's definition
 		createStaginAreaConfig(adapterPath,out.getType(), out);
 		
 		list.addAdapter(out);

 		//create binding with adapter
 		try {
 			WorkspaceManager.updateObject(bindingPath,newBinding);
 		} catch (WorkspaceException we) {
 			showError(we.getMessage(),we);
 			// When saving fails, the binding is deleted and a workspace named after the adapter is
 			// removed from the current daemon.
 			try {
 				WorkspaceManager.deleteObject(bindingPath);
 			} catch (WorkspaceException e2) {
 				showError("Failed To Preform Operation",e2);
 				return;
 			}

 			this.deleteWorkspace(name);

 		}
	}

	/**
	 * Builds the agent binding on the server machine and fills it in this order: journal file,
	 * agent adapter, optional staging adapter, data sources with their procedures, a converted
	 * copy of the source data source, save, tables, then the workspace.
	 */
	private void createServerObjects(){
		Binding newBinding = null;
		
		//create a binding object
		String bPath = dsNode.getBindingPath();
		// The machine path is taken from the source binding path, so all server objects sit on the
		// source machine.
		String machinePath = WorkspaceManager.getMachinePath(bPath);
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// Type code 0 marks the agent binding in the CDC entry.
		newBinding = getBindingObject(bindingPath,agentBindingName,0);
		if (newBinding==null){
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
			return;
		}
		
		// Journal settings are copied only when the source binding had a non-empty journal file
		// name.
		if(journalFileName != null && !journalFileName.equalsIgnoreCase("")){
			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null){
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
			}
			
			Misc newMisc = newEnv.getMisc();
			if (newMisc == null){
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			//set journal folder is configured
			newMisc.setJournalFileName(journalFileName);
			newBinding.setEnvironment(newEnv);
		}

		//create the agent adapter in the server binding
		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath,adpterName);
		
		createAdapter(newBinding,adpterName,adapterPath,bindingPath);
		
		//add the staging adapter when the staging area is on the server machine
		if (enableStagingArea && (serverMachine.getName().equals(stagingMachine.getName()))){
			//create adapters
			adpterName = saAdapterName;
			adapterPath = AdapterNode.getObjectPath(machinePath,adpterName);
			createStagingAdapter(newBinding,adpterName,adapterPath,bindingPath);
			//compress the object store
			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null){
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
				newBinding.setEnvironment(newEnv);
			}
			Misc newMisc = newEnv.getMisc();
			if (newMisc == null){
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			newMisc.setCompressObjectStore(true);
		}
		
		//create datasources on the server binding (both agent queuing and SA queuing)
		Datasources dsList = newBinding.getDatasources();
		if(dsList == null){
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}
		
		String procedurePath = null;
		// The storage queue data source is built here only when client and server are one machine;
		// otherwise createClientObjects builds it on the client.
		if (enableStagingArea)
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
				createADDStorageQueueDatasource(newBinding,bindingPath,dsList,true);

				//activate the 'createProcedure' method to create select CDC procedure
				procedurePath = bindingFolderPath + File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
				String name = saDSName;
				// The staging data source gets both procedure resources, while the agent data
				// source below gets only procedure.xml.
				createProcedure(procedurePath,name,"procedure.xml");
				createProcedure(procedurePath,name,"clientProcedure.xml");
			}
		
		createADDQueueDatasource(newBinding,bindingPath,dsList,true);
		procedurePath = bindingFolderPath + File.separator+dataSourcesStr+File.separator+agentDSName+File.separator+procedureStr;
		createProcedure(procedurePath,agentDSName,"procedure.xml");
		
		//create the originalDS(with the real data)
		Datasource copy = null;
		try {
			// XMLUtil turns the source data source into a new Datasource object, which is renamed
			// to the node name and added to the agent binding.
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode.getDataSource(),Datasource.class);
		} catch (XMLParsingException e1) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
			return;
		}
		
		copy.setName(dsNode.getNodeName());

		newBinding.getDatasources().addDatasource(copy);
		
		try {
			// The binding is saved with all its data sources before tables are created under their
			// folders; if saving fails the binding is deleted and nothing else is built.
			WorkspaceManager.updateObject(bindingPath,newBinding);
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
		
		// Storage tables are created here only in the same case in which the storage data source
		// was added above.
		if (enableStagingArea)	{
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				createTables(storageDs,bindingFolderPath,true,true);
		}
		
		createTables(newDs,bindingFolderPath,true,false);//create the agent tables
		
		//save a refernce to the binding in the cdc context
		Workspace ws = null;
		// isServer=true regenerates the workspace through the runtime connection when the server
		// machine is live.
		ws = getWorkspaceObject(machinePath,bindingPath ,agentBindingName,true,enableStagingArea);
		
		if(ws == null){
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
			return;
		}
		
		// A workspace that already existed under the agent name but pointed at another binding is
		// rebound, and the daemon loaded by getWorkspaceObject is saved again.
		if (!ws.getBinding().equalsIgnoreCase(agentWSName)) {
			ws.setBinding(agentWSName); //rebind the workspace of the agent
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}
		
	}
	
 	/**
 	 * Configures storageDs as an ADD-QUEUE data source named saDSName: optional MVS object store
 	 * sizes, then a config whose sourceQueue points at the staging adapter and workspace. The
 	 * serverDS argument is not read.
 	 */
 	private void createADDStorageQueueDatasource(Binding newBinding,String bindingPath,Datasources dsList,boolean serverDS){
		
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");
		
		//object store sizes are set on MVS machines of a recent enough version
		int cmp = version.compareTo(NOS_SIZES_VERSION); 
		if (cmp>=0 && platform.equals(MVS_PALTFORM)){
			
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(platform);
				if(info != null){
					URL url = info.getSchemaFile();
					if(url != null){		//specific spec!
						try {
							handler = new SpecHandler();
							handler.setSchema(url);
						} catch (SpecHandlerException e) {
							showError(e.getMessage(), e);
							handler = null;
						}
					}
				}
				SpecNode configNode = null;
				ObjectStoreConfig props = storageDs.getObjectStoreConfig();
				if(props != null){
					try {
						if(handler.hasSchema()){
							configNode = handler.marshallSpecContent(props);
						}
					} catch (SpecHandlerException e) {
						showError(e.getMessage(), e);
						return;
					}
				}else{
					configNode = handler.createNewSpec("objectStoreConfig"); 
				}
				// The extent values replace any existing extentSize and maxExtents in the object
				// store spec.
				configNode.setChildValue("extentSize", new Integer(extent).toString());
				configNode.setChildValue("maxExtents", new Integer(maxExtent).toString());
				
				try {
					storageDs.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					storageDs.setConfig(null);
				}
				
			}
		// The ADD-QUEUE schema replaces the handler when it is found; otherwise the handler left
		// by an earlier builder is used.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE");
		if(info != null){
			URL url = info.getSchemaFile();
			if(url != null){		//specific spec!
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		
		SpecNode configNode = null;
		Config props = storageDs.getConfig();
		if(props != null){
			try {
				if(handler.hasSchema()){
					configNode = handler.marshallSpecContent(props);
				}
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		}else{
			configNode = handler.createNewSpec("config"); 
		}
		
		//set the spec 
		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			// defaultApplicationID becomes the data source name only on versions from 46000 on;
			// older versions keep the default.
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000)>=0){
				childSpecNode.setValue(storageDs.getName());
			}
				
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {		//set the source queue
				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode)children.get(j);
					if (child.getName().equalsIgnoreCase("server")){
						// Both branches of the test require staging to equal client, so the server
						// field is empty when staging is the client machine, and otherwise holds
						// the staging machine's IP and port joined by a colon.
						if ((stagingMachine.getName().equalsIgnoreCase(serverMachine.getName()) && stagingMachine.getName().equalsIgnoreCase(clientMachine.getName()))
								||
								(stagingMachine.getName().equalsIgnoreCase(clientMachine.getName()))){
							child.setValue(""); //clear the serever field in a case that it's not in use. 
						}else
							child.setValue(stagingMachine.getIp()+":"+stagingMachine.getPort());
					}
					// Runs for every child before the workspace child is written, so when staging
					// shares a machine with the server or client the field saWSName itself becomes
					// the agent workspace name, and the summary shows that name too.
					if ((stagingMachine.getName().equalsIgnoreCase(serverMachine.getName()))
						|| 	(stagingMachine.getName().equalsIgnoreCase(clientMachine.getName())))
						saWSName = agentWSName; /* set the staging workspace name to the agent workspace */
					if (child.getName().equalsIgnoreCase("workspace"))
						child.setValue(saWSName);
					if (child.getName().equalsIgnoreCase("adapter"))
						child.setValue(saAdapterName); //set it to the SA Adapter
				}
			}
		}
		try {
			storageDs.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			storageDs.setConfig(null);
		}
				
		// The same storageDs instance is added to whichever list is passed in.
		dsList.addDatasource(storageDs);
	}
	
	/**
	 * Imports the procedures described by the plugin resource xmlName into data source name,
	 * through the admin connection at path, then records every procedure file found at path with
	 * type code 13.
	 */
	private void createProcedure(String path, String name, String xmlName){
		
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is taken from the procedure path itself.
		importData.setBinding(BindingNode.getBindingName(path));
		importData.setDatasource(name);
		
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
		// The resource root must be a navobj element; any other root stops the import with an
		// error.
		if(!root.getNodeName().equals("navobj")){
			showError("error",null);
			return;
		}
		importData.setXml(root);	
		List procedures;
		try {
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
			procedures = null;
		} catch (WorkspaceException e) {
			return;  //if procedures failed to set just exit...
		}
		
		try{
			// Lists the procedures after the import, so the CDC entry holds every procedure file
			// present in that folder, not only the imported ones.
			procedures = WorkspaceManager.getMembers(path, ProjectIdx.PROCEDURE_FILE_TYPE);
		}catch(WorkspaceException e){
			showError(e.getMessage(),e);
		}
		
		if(procedures != null){
			for(int cnt = 0; cnt < procedures.size(); cnt++){
				CDCElement element = new CDCElement();
				String procedurePath = (String)procedures.get(cnt);
				element.setPath(procedurePath);
				element.setType(13);
				this.datasourceCdcEntry.addCDCElement(element);
			}
		}
	}

	/**
	 * Builds objects on the client machine. With staging on another machine it adds a staging
	 * binding on the client; with staging on the client it adds an agent binding holding the
	 * staging adapter; with staging off, or with the extra data source chosen, it adds the agent
	 * queue data source.
	 */
	private void createClientObjects(){
		String machinePath = WorkspaceManager.getMachinePath(clientMachine.getName());
		// create objects on the client machine
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding = null;
		Datasources dsList = null;
		
		Workspace defaultWS = null;
		Workspace stagingWS = null;
		// The staging binding path is built under the client machine, not the staging machine; its
		// queue points at the staging machine through the server field.
		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath,saBindingName);
		String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
		Binding stagingBinding = null;
		String procedurePath = null;

		if(enableStagingArea && !clientMachine.getName().equalsIgnoreCase(stagingMachine.getName())){
			//create saBinding AddQueue DS and procedure xml in it
			stagingBinding = getBindingObject(stagingBindingPath,saBindingName,0);
			if(stagingBinding==null)
				return;
			
			Datasources stagingDsList = stagingBinding.getDatasources();
			if(stagingDsList == null){
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}

			// serverDS=false; the storage queue's server field holds the staging machine's IP and
			// port because client and staging differ here.
			this.createADDStorageQueueDatasource(stagingBinding,stagingBindingPath,stagingDsList,false);
			
			//activate the 'createProcedure' method to create select CDC procedure
			procedurePath = stagingBindingFolderPath + File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
			String name = saDSName;
			createProcedure(procedurePath,name,"procedure.xml");
			createProcedure(procedurePath,name,"clientProcedure.xml");

			try {
				WorkspaceManager.updateObject(stagingBindingPath,stagingBinding);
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

			// isServer=false; the storage tables go under this binding's SA data source folder.
			createTables(storageDs,stagingBindingFolderPath,false,true);

			//save a refernce to the binding in the cdc context
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath,saBindingName,false,true);
			
			if(stagingWS == null){
				showError("Failed To Preform Operation",null);
				return;
			}
		}
		
		// Staging on the client: the agent-named binding holds the journal setting, the staging
		// adapter and the storage data source, and its workspace uses the agent workspace name.
		if(enableStagingArea && clientMachine.getName().equalsIgnoreCase(stagingMachine.getName())){
			clientBinding = getBindingObject(bindingPath,agentBindingName,0);
			if(clientBinding==null){
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
				return;
			}
			if(journalFileName != null && !journalFileName.equalsIgnoreCase("")){
				Environment newEnv = clientBinding.getEnvironment();
				if (newEnv == null){
					newEnv = new Environment();
					newEnv.setName(clientBinding.getName());
				}
				
				Misc newMisc = newEnv.getMisc();
				if (newMisc == null){
					newMisc = new Misc();
					newEnv.setMisc(newMisc);
				}
				//set journal folder is configured
				newMisc.setJournalFileName(journalFileName);
				clientBinding.setEnvironment(newEnv);
			}

			dsList = clientBinding.getDatasources();
			if(dsList == null){
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}

			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath(machinePath,adpterName);

			// Procedures are created for saDSName whether or not the check below passes.
			createStagingAdapter(clientBinding,adpterName,adapterPath,bindingPath);
			
			if (enableStagingArea)
				createADDStorageQueueDatasource(clientBinding,bindingPath,dsList,false);
			
				//activate the 'createProcedure' method to create select CDC procedure
				procedurePath = bindingFolderPath + File.separator+dataSourcesStr+File.separator+saDSName+File.separator+procedureStr;
				String name = saDSName;
				createProcedure(procedurePath,name,"procedure.xml");
				createProcedure(procedurePath,name,"clientProcedure.xml");

			try {
				WorkspaceManager.updateObject(bindingPath,clientBinding);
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

				if (clientMachine.getName().equalsIgnoreCase(stagingMachine.getName()))
					createTables(storageDs,bindingFolderPath,false,true);
			
				// storage=true here, so the default workspace is registered with one available
				// server and type code 7.
				defaultWS = getWorkspaceObject(machinePath,bindingPath, agentWSName,false,true);
				
				if(defaultWS == null){
					showError("Failed To Preform Operation",null);
					return;
				}

		}
		
		// The agent queue data source goes on the client when staging is off or the extra data
		// source box was ticked; it reuses the binding made above if there is one.
		if ((enableStagingArea && createDS) || !enableStagingArea){
			if (clientBinding==null){
				clientBinding = getBindingObject(bindingPath,agentBindingName,0);
				if(clientBinding==null){
					showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
					return;
				}	
			}
			
			dsList = clientBinding.getDatasources();
			if(dsList == null){
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			
			//create the datasource
			this.createADDQueueDatasource(clientBinding,bindingPath,dsList,false);
			procedurePath = bindingFolderPath + File.separator+dataSourcesStr+File.separator+agentDSName+File.separator+procedureStr;
			createProcedure(procedurePath,agentDSName,"procedure.xml");
			
			try {
				WorkspaceManager.updateObject(bindingPath,clientBinding);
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
			
			//create the datasource tables
			createTables(newDs,bindingFolderPath,false,false);
		}
		
		// With staging on and no extra data source, the client workspace has already been handled,
		// so nothing remains.
		if(enableStagingArea && !createDS){
			return;
		}

		if(defaultWS==null){
			// Falls back to a non-storage workspace with zero available servers and type code 3.
			defaultWS = getWorkspaceObject(machinePath, bindingPath,agentWSName,false,false);
			
			if(defaultWS == null){
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),null); 
				return;
			}
		}
	}	
	
	/**
	 * Configures newDs as an ADD-QUEUE data source named agentDSName, whose sourceQueue names the
	 * server's agent workspace and adapter and, for a client on another machine, the server's IP
	 * and port.
	 */
	private void createADDQueueDatasource(Binding newBinding,String bindingPath,Datasources dsList,boolean serverDS){
		
		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE");
		
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
		if(info != null){
			URL url = info.getSchemaFile();
			if(url != null){		//specific spec!
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		
		SpecNode configNode = null;
		Config props = newDs.getConfig();
		if(props != null){
			try {
				if(handler.hasSchema()){
					configNode = handler.marshallSpecContent(props);
				}
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		}else{
			// With no existing config a fresh "config" spec is built from the current handler's
			// schema.
			configNode = handler.createNewSpec("config"); 
		}
		
		//set the spec 
		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000)>=0){
				childSpecNode.setValue(newDs.getName());
			}
			
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {		//set the source queue
				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode)children.get(j);
					if (child.getName().equalsIgnoreCase("server")){
						// The server field is filled only for a client-side data source on a
						// machine other than the server; an empty value keeps the queue local.
						if ((clientMachine!=null) && (!serverDS) &&
							(!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))) {
							child.setValue(serverMachine.getIp()+":"+serverMachine.getPort());
						} else{
							child.setValue("");  //perform distributed mode
						}
					}
						
					// Workspace and adapter come from the names captured in performFinish before
					// any renaming.
					if (child.getName().equalsIgnoreCase("workspace"))
						child.setValue(wsServerName);
					
					if (child.getName().equalsIgnoreCase("adapter"))
						child.setValue(adapterServerName);
				}
			}
		}
		try {
			newDs.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			newDs.setConfig(null);
		}
				
		dsList.addDatasource(newDs);
	}
	
	/**
	 * Builds one table per selected table and creates them all in a single createObjects call
	 * under the storage or agent data source folder, then records each path with type code 8.
	 * isServer is passed through but not read.
	 */
	private void createTables(Datasource newDs, String bindingPath,boolean isServer,boolean storage){
		String dss = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		String[] pathArr = new String[tabelsList.size()];
		int[] intArr = new int[pathArr.length];
		for(int i = 0; i < intArr.length; i++)
			intArr[i] = 37;
		InputStream[] inputStreams = new InputStream[pathArr.length];
		
		for(int i = 0; i < tabelsList.size(); i++){		
			TableNode tableNode = (TableNode)tabelsList.get(i);
			
			Table table = tableNode.getCDCTable();
			// A table node without a CDC table ends the method before anything is created, so no
			// tables are created for any node.
			if(table == null)
				return;
			
			Table newTable = new Table();
			
			String tempName = table.getName();
			// Dots become underscores, so "dbo.orders" is stored as "dbo_orders".
			tempName = tempName.replace('.', '_');
			newTable.setName(tempName);
			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();
			FieldsItem headerFieldItem = new FieldsItem();
			Group headerGroup = new Group();
			headerGroup.setName("header");
			// The header item is filled from the agent adapter's schema, which needs
			// adapterHandler set by createDefinition.
			CDCUtil.createHeader(headerFieldItem, adapterHandler);
			newFields.addFieldsItem(headerFieldItem);
			FieldsItem groupFieldItem = new FieldsItem();
			Group mainGroup = new Group();
			mainGroup.setName("data");
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			newFields.addFieldsItem(groupFieldItem);
			
			// The source fields are copied into the "data" group, which follows the header item.
			this.BuildTableFields(groupFields,fields,isServer);
			
			try {
				inputStreams[i] =  XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(),e1);
				return;
			}
			
			String tablePath = null;
			if (storage)
				tablePath = bindingPath + File.separator + dss + File.separator + saDSName + File.separator + tablesPath + 
					File.separator + newTable.getName()+ ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			else
				tablePath = bindingPath + File.separator + dss + File.separator + agentDSName + File.separator + tablesPath + 
								File.separator + newTable.getName()+ ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				// For "orders" the agent path is <binding folder>/<data
				// sources>/orders2/<tables>/dbo_orders plus the table file extension.
				pathArr[i] = tablePath;
		}

		try {
			WorkspaceManager.createObjects(pathArr, intArr, inputStreams);

			for(int i = 0; i < pathArr.length; i++){
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);			
				this.datasourceCdcEntry.addCDCElement(element);
			}

		} catch (WorkspaceException e) {
			// When creation fails the error is shown and no table elements are recorded.
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
		}
	}

	/**
	 * Copies each fields item into a new item, recursing through groups and variant cases by way
	 * of fillFieldItem.
	 */
	private void BuildTableFields(Fields newFields,Fields fields,boolean isServer) {
		
		for(int i = 0; i < fields.getFieldsItemCount(); i++){
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			this.fillFieldItem(newFieldsItem,fieldsItem,isServer);
		}
		
	}
	
	/**
	 * Fills newFieldsItem from fieldsItem, handling a field, a group and a variant independently,
	 * since one item may carry more than one of them.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem,boolean isServer) {
		//fill the table filds 
		if(fieldsItem.getField() != null){
			TableField tableField = null;
			try {
				tableField =(TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(),TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// A datatype with a generic type is stored as that generic type, and a positive
			// generic width replaces the size; a datatype whose generic width is 8 ends up with
			// size 8 whatever the source size was.
			Type type = getTypeObject(datatypeName);
			if(type != null){
				String genericTypeName = type.getGenericType();
				if(genericTypeName != null){
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if(genericType != null){
						int width = genericType.getWidth();
						if(width > 0)
							size = width;
					}
				}
			}
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
			// A field that declared a null value is stored without it and marked nullable instead.
			if(fieldsItem.getField().getNullValue() != null){
					tableField.setNullValue(null);
					tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		
		//if a group exsist
		if(fieldsItem.getGroup() != null){
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(),Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			// Group members are rebuilt through the same conversion, at any depth.
			BuildTableFields(newFields,fields,isServer);	//invoke recursively
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		
		//if a variant exists
		if(fieldsItem.getVariant() != null){
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			// Each variant case keeps its name and gets its fields rebuilt recursively.
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for(int i = 0; i < caseArr.length; i++){
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				Fields fields = _case.getFields();
				Fields newFields = new Fields();
				BuildTableFields(newFields,fields,isServer);	//invoke recursively
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}
	
	/**
	 * Looks up the datatype map for the first selected table's path and the source data source
	 * type; returns null when dt is not a key. The list must not be empty.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode)tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(),dsNode.getDataSourceInfo().getTypeID());
		return (Type)typesMap.get(dt);
	}

	/**
	 * Creates an empty binding named bindingName at bindingPath and records it with the given type
	 * code; on failure it shows an error and returns null so callers stop.
	 */
	private Binding getBindingObject(String bindingPath,String bindingName,int type) {
		Binding newBinding = null;
		newBinding = new Binding();
		newBinding.setName(bindingName);
		
		try {
			WorkspaceManager.createObject(bindingPath,ProjectIdx.BINDING_FILE_TYPE,newBinding);
			
			//save a refrence to the binding object
			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(type);
			this.datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e); 
			return null;
		}
		return newBinding;
	}
	
	/**
	 * Builds the sqlCDCA agent adapter, writes its definition with createDefinition before adding
	 * it, then saves the binding; on a failed save the binding and a workspace named after the
	 * adapter are removed.
	 */
	private void createAdapter(Binding newBinding,String name,String adapterPath,String bindingPath) {
		
		//create adapters
		Adapters list = newBinding.getAdapters();
		if(list == null){
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}

		Adapter out = null;
		out = new Adapter();
		out.setName(name);
		out.setType("sqlCDCA");
		out.setDefinition(name);
		
		createDefinition(adapterPath,out.getType(),out);
		
		list.addAdapter(out);
		
		//create binding with adapter
		try {
			WorkspaceManager.updateObject(bindingPath,newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(),we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e2);
				return;
			}
			this.deleteWorkspace(name);
		}
	}
	
	private void deleteWorkspace(String name) {
		
		// Only the first workspace whose name matches without regard to case is removed. The
		// daemon is saved even when nothing matched. daemon and daemonPath come from the last
		// getWorkspaceObject call; before any such call there is nothing to remove.
		if (daemon == null)
			return;
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		for (int i = 0; i < arr.length; i++) {
			if(arr[i].getName().equalsIgnoreCase(name)){
				index = i;
				break;
			}
		}
		if(index != -1)
			daemon.getWorkspaces().removeWorkspace(index);
		
		try {
			WorkspaceManager.updateObject(daemonPath,daemon);
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e2);
		}
	}
	
	/**
	 * Writes the CDCStorage adapter definition at path and sets target's config: one interaction
	 * and one record per table, a sourceEventQueue pointing back at the server's agent adapter and
	 * workspace, and MVS object store sizes on recent versions. The definition is recorded with
	 * type code 10.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter target){
		
		//object store sizes are set on MVS machines of a recent enough version
		int cmp = version.compareTo(NOS_SIZES_VERSION); 
		if (cmp>=0 && platform.equals(MVS_PALTFORM)){
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(platform);
				if(info != null){
					URL url = info.getSchemaFile();
					if(url != null){		//specific spec!
						try {
							handler = new SpecHandler();
							handler.setSchema(url);
						} catch (SpecHandlerException e) {
							showError(e.getMessage(), e);
							handler = null;
						}
					}
				}
				
				SpecNode configNode = null;
				// The object store sizes are set on the target adapter itself, not on a data
				// source.
				ObjectStoreConfig props = target.getObjectStoreConfig();  //config SA adapter SA machine
				if(props != null){
					try {
						if(handler.hasSchema()){
							configNode = handler.marshallSpecContent(props);
						}
					} catch (SpecHandlerException e) {
						showError(e.getMessage(), e);
						return;
					}
				}else{
					configNode = handler.createNewSpec("objectStoreConfig"); 
				}
				
				configNode.setChildValue("extentSize", new Integer(extent).toString());
				configNode.setChildValue("maxExtents", new Integer(maxExtent).toString());
				try {
					target.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					storageDs.setConfig(null);
				}
		}
		String def = type;
		target.setPreloaded(true);
		AdapterInfo info = null;
		try{
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}catch(Exception ex){
			ConfigurationPlugin.log(IStatus.ERROR, "No relevant adapter definition plugin found", ex);
			MessageDialog.openError(getShell(), Messages.getString("AddMsSqlCDCWizard.Error"),"No relevant adapter definition plugin found"); //$NON-NLS-2$ 
			return;
		}
		if(info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, "No relevant adapter definition plugin found", null);
			MessageDialog.openError(getShell(), Messages.getString("AddMsSqlCDCWizard.Error"),"No relevant adapter definition plugin found"); //$NON-NLS-2$ 
			return;
		}
		// info cannot be null here because of the return above.
		if(info != null){
			URL url = info.getSchemaFile();
			if(url != null){		//specific spec!
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		// The definition name is the object name taken from the adapter path.
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		SpecNode configNode = null;
		// The config always starts from an empty spec; any config already on target is replaced.
		configNode = handler.createNewSpec("config");
		
		Schema schema = adapter.getSchema();  //set schema for config file
		if (schema == null) {
		 	schema = new Schema();
	 		adapter.setSchema(schema);
 		}
		
		//create interactions
		for (int i = 0; i < tabelsList.size(); i++) {
			// Interaction, input and record names all use the table name with dots replaced,
			// matching the table names made by createTables.
			String captureTable = ((TableNode)tabelsList.get(i)).getNodeName();
			captureTable = captureTable.replace('.', '_');
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);
			adapter.addInteraction(newInteraction);
			//create a record(Table)
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			schema.addRecord(dataRecord);
			newInteraction.setInteractionSpec(null);
		}
		
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");
		if (enableTransaction)
			nodeCommittedChanges.setValue("true");	//real transaction
		else
			nodeCommittedChanges.setValue("false");
		
		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue");
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
		// The staging side reaches the server's queue by IP and port only when it runs on a
		// different machine; on the same machine the server value is cleared.
		if (!stagingMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			serverNode.setValue(serverMachine.getIp()+":"+serverMachine.getPort());
		
		/*
		 * clear the server field in a case that it's not in use.
		 */
		
		else{
			serverNode.setValue(null);
		}

		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");
		workspaceNode.setValue(wsServerName);
		
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
		adapterNode.setValue(adapterServerName);
		
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
		// Adds one event array item and names it "item0 " with value "eventStream/<target name>",
		// for example "eventStream/SA_orders5".
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event");
		child.setName("item0 ");
		child.setValue(interactionName + '/' + target.getName());
		
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");
		userProfileNode.setValue("NAV");
			
		try {
			// A failed unmarshal leaves target without a config after the error is shown.
			target.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			target.setConfig(null);
		}
			
		try{
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			this.datasourceCdcEntry.addCDCElement(element);
		}catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(),"Error", e.getMessage()); //$NON-NLS-2$
			return;
		}
	}
	
	/**
	 * Writes the sqlCDCA adapter definition at path and sets adapter a's config: one "eventStream"
	 * interaction whose spec lists every captured table, plus a config naming the source data
	 * source and the before-image choice. The definition is recorded with type code 9.
	 */
	public void createDefinition(String path, String type,Adapter a){
		
		String def = type;
		AdapterInfo info = null;
		try{
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}catch(Exception ex){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddMsSqlCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); 
			MessageDialog.openError(getShell(), Messages.getString("AddMsSqlCDCWizard.Error"),Messages.getString("AddMsSqlCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-2$ 
			return;
		}
		if(info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddMsSqlCDCWizard.No_relevant_adapter_definition_plugin_found"), null); 
			MessageDialog.openError(getShell(), Messages.getString("AddMsSqlCDCWizard.Error"),Messages.getString("AddMsSqlCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-2$ 
			return;
		}
		if(info != null){
			URL url = info.getSchemaFile();
			if(url != null){		//specific spec!
				try {
					// adapterHandler is kept in the field because createTables reuses it for table
					// headers.
					adapterHandler = new SpecHandler();
					adapterHandler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					adapterHandler = null;
				}
			}
		}
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		
		//create interactions
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode(InteractionModes.VALUE_3);
		adapter.addInteraction(newInteraction);
		
		SpecNode node = null;
		SpecNode configNode = null;
		node = adapterHandler.createNewSpec("interactionSpec");
		configNode = adapterHandler.createNewSpec("config");
		//set the data source and the getBeforeImage field according to the user selection
		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			// The captured data source is named by the source node name, which also names the
			// converted copy added to the server binding.
			if (childSpecNode.getName().equalsIgnoreCase("datasource"))
				childSpecNode.setValue(dsNode.getNodeName());
			if (childSpecNode.getName().equalsIgnoreCase("getBeforeImage"))
				if (enableBeforeImage)
					childSpecNode.setValue("true");
				else
					childSpecNode.setValue("false");
		
		}
		try {
			a.setConfig((Config)adapterHandler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			a.setConfig(null);
		}
		
		List specNodes = node.getChildsSpecNodes();
		for (int i = 0; i < specNodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)specNodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp") && !timeStamp.equals(""))
				childSpecNode.setValue(timeStamp);
			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {		//set items on the table
				for (int j = 0; j < tabelsList.size(); j++) {
					// Each pass adds one array item, takes the child named capturedTable and
					// renames it item<j>, so two tables give item0 and item1, each holding its
					// table node name.
					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable");
					child.setName("item" + j);
					String name = ((TableNode)tabelsList.get(j)).getNodeName();
					SpecNode nameNode = child.getChildNode("name");
					nameNode.setValue(name);
				}
			}
		}
		
		Schema schema = adapter.getSchema();
		if (schema == null) {
			 	schema = new Schema();
			 	adapter.setSchema(schema);
		}
		
		try {
			newInteraction.setInteractionSpec((InteractionSpec)adapterHandler.unmarshallSpecNode(node, InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// When the interaction spec cannot be unmarshalled the interaction is kept with no
			// spec and no error is shown.
			newInteraction.setInteractionSpec(null);
		}
		
		try{
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			this.datasourceCdcEntry.addCDCElement(element);
		}catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddMsSqlCDCWizard.Error"),e.getMessage());
		}
	}

	/**
	 * Finds or creates the workspace name in the daemon of the machine at machinePath, applies
	 * server count and audit settings, saves the daemon and asks it to reload. It sets the daemon
	 * and daemonPath fields used later by deleteWorkspace and createServerObjects; when a failure
	 * deletes the binding it returns the workspace as built so far, which may be null.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name,boolean isServer, boolean storage) {
		//save the workspace object in the daemon
		Workspace ws = null;
		CDCElement wsElement = null;
		
		Machine m = null;
		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e); 
			//destroy the binding
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e2);
				return ws;
			}
			return ws;
		}
		
		this.daemonPath = m.getConfigDaemon();
		try {
			daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e1);
			//destroy the binding
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}
		
		//get a refernse to the workspace
		wsElement = new CDCElement();
		// For a daemon at "<daemon path>" and name "orders", the recorded path is "<daemon
		// path>/orders" with the platform separator.
		String wsPath = daemonPath+File.separatorChar+name;
		wsElement.setPath(wsPath);
		if (storage)
			wsElement.setType(7);
		else
			wsElement.setType(3);

		boolean found = false;
		if(daemon.getWorkspaces() != null){

			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i = 0; i < workspaces.length; i++) {			
				if(workspaces[i].getName().equalsIgnoreCase(name)){
					ws = workspaces[i];
					found = true;
					// An existing workspace is recorded at once; a new one is recorded only when
					// it is added to the daemon below.
					this.datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}
		}
		
		// A new workspace is bound to a binding of the same name, serves events for many clients
		// with at most one server, and is generated through the runtime connection when the
		// machine is live.
		if(!found){
			ws = new Workspace();
			ws.setName(name);
			ws.setBinding(name);
			ws.setServerType(ServerType.EVENTS);
			ws.setServerMode(ServerMode.MULTICLIENT);
			ws.setNAvailableServers(0);		
			ws.setMaxNActiveServers(1);
			ws.setMaxNAvailableServers(1);
			ws.setReuseLimit(0);
			
			try{
				Machine ma = WorkspaceManager.getMachine(machinePath);
				if (ma.getIsLiveMachine())
					ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
			}catch(WorkspaceException e){
				showError(e.getMessage(),e);
				return null;
			}
		}
		// Applied after any generation, so storage workspaces end with one available server and
		// others with none.
		if (storage)		//set the amount of servers to 1
			ws.setNAvailableServers(1);
		else
			ws.setNAvailableServers(0);
		
		// Any level other than NONE creates the monitor if needed and stores the level.
		if(this.auditLevel.getType() != AuditLevel.NONE.getType()){//set monitor with audit settings
			if(ws.getMonitor()==null){
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);
			}
			ws.getMonitor().setAuditLevel(auditLevel); //set monitor
		}

		
		try {
			// Server workspaces on live machines, whether new or existing, are regenerated with
			// the settings above.
			if (isServer && ((WorkspaceManager.getMachine(machinePath)).getIsLiveMachine()))
				ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e);
			//destroy the binding
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}
		
		if(daemon.getWorkspaces() != null){
			if (!found){
				daemon.getWorkspaces().addWorkspace(ws);
				this.datasourceCdcEntry.addCDCElement(wsElement);
			}
		}else{
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);
		}
		
		try {
			WorkspaceManager.updateObject(daemonPath,daemon);
			try{
				// A failed reload is only reported; the daemon file stays saved.
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			}catch(WorkspaceException e){
				showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e);
			}
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddMsSqlCDCWizard.Failed_To_Preform_Operation"),e2);
			//destroy the binding
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				return ws;
			}
			return ws;
		}
		return ws;
	}
	
	/**
	 * Stores the table selection first so both modes keep it; in edit mode nothing else is
	 * created.
	 */
	public boolean performFinish(){
		//server and client objects
		this.setTabelsList(selectionPage.getSelection());
		
		if (!mode)
			return true;
		
		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);
		
		// The server's agent names are captured before renaming so every queue config points at
		// the objects made by createServerObjects.
		adapterServerName = agentAdapterName;
		wsServerName = agentWSName;
		createServerObjects();
		
		String temp = saBindingName;
		String agentemp = agentBindingName;
		
		if (enableStagingArea){
			// When the client is the server machine, the client becomes the staging machine so the
			// client-side checks below follow the staging machine.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
				clientMachine = stagingMachine;
			}
			/* postfix the names so they don't clash with bindings already on the staging machine */
			MachineNode machineNode = new MachineNode(stagingMachine.getName(), null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					names.add(((BindingNode)list.get(i)).getNodeName());
				}
				// The agent binding just created on the server is dropped from the clash list so
				// it does not count as a clash when staging is the server.
				if (serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName()))
					names.remove(agentBindingName);		//remove the agent binding name from the list if the staging machine is the server machine 
				if (stagingMachine.getName().equalsIgnoreCase(clientMachine.getName())){
					// With bindings "orders" and "orders1" present, agentemp becomes "orders2";
					// the counter is shared, so a clashing "SA_orders" then becomes "SA_orders3".
					while (containName(names,agentemp)){
						agentemp = agentBindingName + (++counter);
					}
					agentBindingName = agentemp;
					agentWSName = agentBindingName;
					// Adapter names are derived again from the new binding name: "orders2" gives
					// "orders21" and "SA_orders25".
					agentAdapterName = agentemp + 1;
					saAdapterName = "SA_"+agentemp+5;
				}
				while (containName(names,temp)){
					temp = saBindingName + (++counter);
				}
				if (stagingMachine.getName().equalsIgnoreCase(clientMachine.getName())){
					saBindingName = temp;
					// Overrides the staging adapter name with the staging binding name plus 5, for
					// example "SA_orders5" or "SA_orders35".
					saAdapterName = temp + 5;
					saWSName = saBindingName;
				}
			} catch (UIException e) {
				e.printStackTrace();
			}
		}
		
		// Separate staging objects are needed only when staging is on neither the server nor the
		// client machine.
		if (enableStagingArea && !serverMachine.getName().equals(stagingMachine.getName())&& !stagingMachine.getName().equalsIgnoreCase(clientMachine.getName())){
				createStagingAreaObjects();
		}
		
		/*
		 * build the summary shown at the end of the wizard
		 */
		
		String tablesNameList = "";
		for (int i = 0; i < tabelsList.size(); i++) {
			String name = ((TableNode)tabelsList.get(i)).getNodeName();
			tablesNameList = tablesNameList+name+"\n";
		}
		
		// Server details use the names captured before renaming, so they match the objects on the
		// server machine.
		String serverInfo = "Server Name: " + serverMachine.getIp() + "\n" + "Adapter Name: " +adapterServerName + "\n" + "Data source Name: "
		+ agentDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + wsServerName
		+ "\n";
		
		String clientInfo = null;
		String stagingInfo = null;
		String auditingInfo = null;
		String connectODBCInfo = null;
		String connectJDBCInfo = null;
		
		// Client objects and client details exist only when the client differs from the server.
		if (clientMachine!=null && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
			String clientTemp = agentBindingName;
			// Without staging, the agent binding, data source and workspace on the client get a
			// numeric suffix when the name is taken: an existing "orders" gives binding "orders1"
			// and data source "orders12".
			if (!enableStagingArea){
				
				MachineNode machineNode = new MachineNode(clientMachine.getName(), null);
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
				try {
					List list = machineNode.getChildren();
					int counter = 0;
					List names = new ArrayList();
					for (int i = 0; i < list.size(); i++) {
						names.add(((BindingNode)list.get(i)).getNodeName());
					}
					while (containName(names,clientTemp)){
						clientTemp = agentBindingName + (++counter);
					}
					agentBindingName = clientTemp;
					agentDSName = agentBindingName + 2;
					agentWSName = agentBindingName;
				} catch (UIException e) {
					e.printStackTrace();
				}
			}
			createClientObjects();
			
			clientInfo = "Machine Name: " + clientMachine.getIp() + "\n";
			if (!enableStagingArea)	
				clientInfo = clientInfo + "Data source Name: "
				+ agentDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + agentWSName 
				+ "\n";
			
			// The four cases below combine the extra data source choice with whether staging is on
			// the client, and pick the workspace name shown with the staging data source.
			if (enableStagingArea && createDS && !(clientMachine.getName().equalsIgnoreCase(stagingMachine.getName()))){
				clientInfo = clientInfo + "Data source Name: "
				+ saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + saWSName 
				+ "\n";
			}

			if (enableStagingArea && !createDS && clientMachine.getName().equalsIgnoreCase(stagingMachine.getName())){	
				clientInfo = clientInfo + "Data source Name: "
				+ saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + agentWSName 
				+ "\n";
			}
			
			if (enableStagingArea && createDS && clientMachine.getName().equalsIgnoreCase(stagingMachine.getName())){
				clientInfo = clientInfo + "Data source Name: "
				+ saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + agentWSName 
				+ "\n";
			}
			
			//print information on the client staging area (if needed)
			if (enableStagingArea && !createDS && !(clientMachine.getName().equalsIgnoreCase(stagingMachine.getName()))){
				clientInfo = clientInfo + "Data source Name: "
				+ saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + saWSName 
				+ "\n";
			}
		}

		
		if(enableStagingArea)
			stagingInfo = "Machine Name: " + stagingMachine.getIp() + "\n" +  "Adapter Name: " +this.saAdapterName + "\n";
		
		// The staging workspace is listed only when staging is on a machine of its own.
		if (enableStagingArea && !stagingMachine.getName().equalsIgnoreCase(serverMachine.getName()) &&!stagingMachine.getName().equalsIgnoreCase(clientMachine.getName())){
			stagingInfo = stagingInfo + "Workspace Name: " + this.saWSName 
					+ "\n";
		}
		
		/*Adding the auditing page*/
		auditingInfo = Messages.getString("AddMsSqlCDCWizard.The_auditing_level_is") + auditLevel.toString();
		//Adding the connect string info page
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver");
		if (brandODBC==null)
			brandODBC = "Melvatra Connect Driver";
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver");
		if (brandJDBC==null)
			brandJDBC = "attconnect" ;
		// The ODBC string has the shape Driver={<odbc>}; BindURL=<jdbc>://<ip>:<port>/<workspace>;
		// DefTdpName=<data source>; OneTdpMode=1; with the staging data source when staging is on
		// and the agent data source otherwise.
		if (enableStagingArea){
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+clientMachine.getIp()+":"+clientMachine.getPort()+"/"+(stagingMachine.getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) +"; DefTdpName="+saDSName+"; OneTdpMode=1;\n";
			else
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName +"; DefTdpName="+saDSName+"; OneTdpMode=1;\n";
		}
		else{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+clientMachine.getIp()+":"+clientMachine.getPort()+"/"+agentWSName +"; DefTdpName="+agentDSName+"; OneTdpMode=1;\n";
			else
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+serverMachine.getIp()+":"+serverMachine.getPort()+"/"+agentWSName +"; DefTdpName="+agentDSName+"; OneTdpMode=1;\n";
		}
		// The JDBC URL uses the same machine, workspace and data source choices as the ODBC string
		// above.
		if (enableStagingArea)
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectJDBCInfo = "jdbc:"+brandJDBC+"://"+ clientMachine.getIp()+":"+clientMachine.getPort() +"/" +(stagingMachine.getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + ";"+"DefTdpName="+saDSName+"\n";
			else
				connectJDBCInfo = "jdbc:"+brandJDBC+"://"+ serverMachine.getIp()+":"+serverMachine.getPort() +"/" +agentWSName + ";"+"DefTdpName="+saDSName+"\n";
		else
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectJDBCInfo = "jdbc:"+brandJDBC+"://"+ clientMachine.getIp()+":"+clientMachine.getPort() +"/" +agentWSName + ";"+"DefTdpName="+agentDSName+"\n";
			else
				connectJDBCInfo = "jdbc:"+brandJDBC+"://"+ serverMachine.getIp()+":"+serverMachine.getPort() +"/" +agentWSName + ";"+"DefTdpName="+agentDSName+"\n";
	
		// The entry joins the context only after all objects are created, including any whose
		// creation failed part way.
		datasourceCdcContext.addCDCEntry(this.datasourceCdcEntry);

		new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo,stagingInfo, auditingInfo).open();
		
		// Returns true after the summary dialog whether or not every step succeeded.
		return true;
	}
	
	/**
	 * Case-insensitive membership test, so "ORDERS" counts as a clash with "orders".
	 */
	private boolean containName(List nameList,String temp) {
		for (int i = 0; i < nameList.size(); i++) {
			if (temp.equalsIgnoreCase(((String)nameList.get(i)))){
				return true;
			}
		}
		return false;
	}
	
	public String getBindingName(){
		return agentBindingName;
	}
	
	public String getAdapterName(){
		return agentAdapterName;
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
	
	/**
	 * Returns the agent adapter name derived from the capture name, before any suffix is added.
	 */
	public String getServerAdapterName() {
		return serverAgenentAdapterName;
	}
	
	public void setTabelsList(List list){
		tabelsList = list;
	}
	
	/**
	 * Logs at error level and shows a dialog titled with the wizard window title.
	 */
	public void showError(String message,Exception cause){
		ConfigurationPlugin.log(IStatus.ERROR, message,cause);
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardEx#getStartingPage()
	 */
	public IWizardPage getStartingPage() {
			// In edit mode the selection page, found by its localized name, is filled with
			// selectedTables before it is shown, so setSelectedTables must be called before the
			// wizard opens.
			if (!mode){
				IWizardPage page = getPage(Messages.getString("AddMsSqlCDCWizard.SelectionPage_51")); //$NON-NLS-2$
				((SelectionPage)page).initSelectedTables(selectedTables);//init table before page will be run
				return page;
			}
		return super.getStartingPage();
	}
	
	public List getSelectedTables(){
		return selectedTables;
	}
	
	public void setSelectedTables(List list){
		selectedTables = list;
	}
	
	public IWizardPage getNextPage(IWizardPage page) {
		// In edit mode the selection page is both the last and the first page, so no other page
		// can be reached.
		if (page.getName().equalsIgnoreCase(Messages.getString("AddMsSqlCDCWizard.SelectionPage_52"))&& !mode) //$NON-NLS-1$
			return null;
		return super.getNextPage(page);
	}
	
	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase(Messages.getString("AddMsSqlCDCWizard.SelectionPage_53")) && !mode) //$NON-NLS-1$
			return null;
		return super.getPreviousPage(page);
	}
	
	public String getCDCName() {
		return defaultName;
	}

	//workspace page
	private class WorkspacePage extends WizardExPage{
		private final String DEFAULT_MESSAGE = Messages.getString("AddMsSqlCDCWizard.Select_the_SQL_client_machine");
		private Button addMachine = null;
		private Button addDS = null;
		private Combo machineCombo = null;
		private String selectedMachine = null;
		
		public WorkspacePage() {
			super("WorkspacePage", Messages.getString("AddMsSqlCDCWizard.Configure_SQL_Client"), 
					IconProvider.getImageDescriptor("icons.objects.changecapture48"));
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);			
			// set the layout of the main window 
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);
		
			Label header = new Label(main, SWT.NONE);
			header.setText(Messages.getString("AddMsSqlCDCWizard.Machine_from_Configuration_explorer")); 			
			
			machineCombo = new Combo(main,SWT.READ_ONLY);
			machineCombo.addSelectionListener(new SelectionAdapter(){			
			public void widgetSelected(SelectionEvent e) {
					// Choosing a machine immediately reloads clientMachine from the workspace.
					selectedMachine = machineCombo.getText();
					setClientMachine(selectedMachine);
					updateControls();
				}
			});
			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages.getString("AddMsSqlCDCWizard.New_Machine"));   //$NON-NLS-1$
			addMachine.setToolTipText(Messages.getString("AddMsSqlCDCWizard.New_Machine")); //$NON-NLS-1$
			addMachine.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					onAddNewMachine();
				}
			});
			
			addDS = new Button(main, SWT.CHECK);
			addDS.setText("Create an additional datasource that will work with the CDC agent");
			addDS.setSelection(false);
			addDS.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					createDS = addDS.getSelection();
				}
			});
			updateControls();
		}	
		
		/**
		 * Case-insensitive index of name in machines, or 0 when it is absent.
		 */
		private int findMachineByName(List machines, String name) {
			for (int i = 0; i < machines.size(); i++) {
				if(((String)machines.get(i)).equalsIgnoreCase(name))
					return i;
			}
			return 0;
		}
		
		private void setClientMachine(String selectedMachine) {
			try {
				// Machines are addressed by the separator followed by their name, for example
				// "/host1" on a Unix system.
				clientMachine = WorkspaceManager.getMachine(File.separator + selectedMachine);
			} catch (WorkspaceException e) {
				AddMsSqlCDCWizard.this.showError(e.getMessage(), e);
				return;
			}
		}
		
		private void onAddNewMachine() {
			//open the machine wizard
			AddMachineWizard addMachine = new AddMachineWizard(true);
			if(new WizardDialog(getShell(),addMachine).open() == Window.OK){
				// The new machine becomes the client directly and is appended and selected in the
				// combo.
				clientMachine = addMachine.getMachine();
				//add the new machine
				int size = machineCombo.getItemCount();				
				machineCombo.add(clientMachine.getName(),size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();
			}
		}
		
		private void updateControls() {
			// The extra data source box only applies when staging is on.
			addDS.setEnabled(enableStagingArea);
			String message = DEFAULT_MESSAGE;			

			int msgType = IMessageProvider.NONE;
			setMessage(message, msgType);			

			this.setPageComplete(true);
		}
		
		/**
		 * Refills the combo from the project list on every activation, keeping the earlier choice
		 * when there is one and otherwise defaulting to the staging machine, or to the server
		 * machine when staging is off.
		 */
		public boolean onActivate() {
			addDS.setEnabled(enableStagingArea);
			
			//machine combo
			int index = 0;
			List machines = null;
			try {
				machines = WorkspaceManager.getProjects();
				machineCombo.removeAll();
				for (int i = 0; i < machines.size(); i++) {
				machineCombo.add((String)machines.get(i));
				}
			} catch (WorkspaceException e) {
				AddMsSqlCDCWizard.this.showError(e.getMessage());
				return false;
			}
			
			index = machineCombo.getSelectionIndex();
			String[] items = machineCombo.getItems();
			if(selectedMachine != null){ //find out on what machine to put on the selection
				//user select machine
				for (int i = 0; i < items.length; i++) {
					if(items[i].equalsIgnoreCase(selectedMachine)){
						index = i;
						break;
					}
				}
			}else{	//auto set the initial machine
				for (int i = 0; i < items.length; i++) {
					if (enableStagingArea){
						index = findMachineByName(machines, stagingMachine.getName());
					} else{
						index = findMachineByName(machines,serverMachine.getName());
					}
				}
				machineCombo.select(index);
			}
			// getSelectionIndex returns -1 after removeAll when nothing is selected, so the first
			// item is used.
			if (index == -1){
				index = 0;
			}
			machineCombo.select(index);
			//set the template machine as the default one
			selectedMachine = machineCombo.getItem(index);
			return super.onActivate();
		}
	}

	/**
	 * First page: the capture name, from which every object name is rebuilt on each edit, and the
	 * before-image checkbox.
	 */
	public class Page extends WizardExPage{
		private Text name = null;
		private Button beforeImage = null;

		public Page() {
			super("page", "Configure file", 
					IconProvider.getImageDescriptor("icons.objects.changecapture48"));
			this.setMessage(Messages.getString("AddMsSqlCDCWizard.Create_Change_Capture")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			
			// outer box
			GridLayout layout = new GridLayout(1,false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Composite up = new Composite(main, SWT.NONE); 
			GridLayout layoutUp = new GridLayout(2,false);
			up.setLayout(layoutUp);
			up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			Label l = new Label(up,SWT.NONE);
			l.setText(Messages.getString("AddMsSqlCDCWizard.Name")); 
			
			name = new Text(up, SWT.BORDER);
			name.setText(defaultName);
			GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
			name.setLayoutData(nameGD);
			name.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent event) {
					// Each keystroke updates the capture name and rebuilds all derived names.
					defaultName = name.getText();
					updateControls();
				}
			});
			
			Composite com1 = new Composite(main, SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			com1.setLayoutData(gd);
			
			beforeImage = new Button(com1, SWT.CHECK);
			beforeImage.setText(Messages.getString("AddMsSqlCDCWizard.Include_capture_of_before_image_records_23")); 
			beforeImage.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					enableBeforeImage = beforeImage.getSelection();
				}
			});
			setControl(main);
			this.updateControls();
		}
				
		
		/**
		 * True when the last two characters, or failing that the last one, parse as an integer:
		 * "cdc12" and "a1" give true, "cdc" gives false, and names shorter than two characters
		 * give false.
		 */
		public boolean isContainNumber(String name){
			int len = name.length();
			if(len < 2)
				return false;
			String num = name.substring(len - 2, len);
			String numSingle = name.substring(len - 1, len);
			try{
				new Integer(num);
			}catch(Exception e){
				try{
					new Integer(numSingle);
				}catch(Exception e1){
					return false;
				}
			}
			return true;
		}
		
		protected void updateControls() {
			// rebuild the object names from the current CDC name
			agentBindingName = defaultName;
			saBindingName = "SA_"+defaultName;
			agentAdapterName = defaultName + 1;
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_"+defaultName+5;
			agentDSName = defaultName +2;
			saDSName = "SA_"+defaultName+6;
			agentWSName = defaultName;
			saWSName = "SA_"+defaultName;
			// The page is complete only when the validator accepts the name and the name is not
			// empty.
			if (this.validate()&&!defaultName.equals("")) //$NON-NLS-1$
				this.setPageComplete(true);
			else
				this.setPageComplete(false);
		}

		/**
		 * Turns the validator status into the page message: WARNING and ERROR make the name
		 * invalid, and every other severity makes it valid unless fail-on-empty is off and the
		 * text is empty.
		 */
		private boolean validate(){
			IStatus st = nameValidator.validate(name.getText());
			String message = null;
			int msgType = IMessageProvider.NONE;
			boolean valid = false;

			message = st.getMessage();

			switch(st.getSeverity()){
			case IStatus.WARNING : msgType = IMessageProvider.WARNING; break;
			case IStatus.ERROR : msgType = IMessageProvider.ERROR; break;
			case IStatus.OK : default : valid = true;												

			if(!nameValidator.getFailOnEmpty() && (name.getText().equals("")==true)) //$NON-NLS-1$
				valid = false;
			else {
				Object[] params = {message,new Integer(msgType)};
				valid = true;
			}												
			}
			this.setMessage(message,msgType);
			return valid;
		}
	}

	/**
	 * Four radio buttons set auditLevel; statistics is preselected to match the field default, and
	 * the page is always complete.
	 */
	public class AuditingPage extends WizardExPage{
		private Button noneButton = null;
		private Button statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;

		public AuditingPage() {
			super("auditingPage", "Set Auditing level", IconProvider.getImageDescriptor("icons.objects.changecapture48"));
			setMessage(Messages.getString("AddMsSqlCDCWizard.Select_change_data_capture_auditing_level_43")); 
		}

		//This method creates the new page Window
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);

			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			noneButton = new Button(main, SWT.RADIO);
			noneButton.setText(Messages.getString("AddMsSqlCDCWizard.None_44")); 

			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages.getString("AddMsSqlCDCWizard.Summary_45")); 
			statisticsButton.setSelection(true);
			Label label2 = new Label(main, SWT.WRAP);
			label2.setText(Messages.getString("AddMsSqlCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages._46")); //$NON-NLS-1$

			headersButton = new Button(main, SWT.RADIO);
			headersButton.setText(Messages.getString("AddMsSqlCDCWizard.Headers_47")); 
			Label label3 = new Label(main, SWT.WRAP);
			label3.setText(Messages.getString("AddMsSqlCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records._48")); 

			detailedButton = new Button(main, SWT.RADIO);
			detailedButton.setText(Messages.getString("AddMsSqlCDCWizard.Detailed_49")); 
			Label label4 = new Label(main, SWT.WRAP);
			label4.setText(Messages.getString("AddMsSqlCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records_50")); //$NON-NLS-1$

			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// One listener serves all four buttons and checks them in order, so the first
					// selected button decides the level.
					if(noneButton.getSelection())
						auditLevel = AuditLevel.NONE;
					else if(statisticsButton.getSelection())
						auditLevel = AuditLevel.STATISTICS;
					else if(headersButton.getSelection())
						auditLevel = AuditLevel.HEADER;
					else if(detailedButton.getSelection())
						auditLevel = AuditLevel.DETAIL;
				}
			};

			noneButton.addSelectionListener(listener);
			statisticsButton.addSelectionListener(listener);
			headersButton.addSelectionListener(listener);
			detailedButton.addSelectionListener(listener);

			updateControls();

			setControl(main);
		}

		protected void updateControls() {
			setPageComplete(true);
		}
	}
}
