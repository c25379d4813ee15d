package com.melvatra.connect.configuration.wizards.cdc.ims;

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
import com.melvatra.connect.configuration.wizards.cdc.CDCNamePage;
import com.melvatra.connect.configuration.wizards.cdc.CDCUtil;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;
import com.melvatra.connect.configuration.wizards.cdc.LoggingConfigurationCreator;
import com.melvatra.connect.configuration.wizards.cdc.ScriptFilePage;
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

public class AddImsCDCWizard 
extends WizardEx 
implements LoggingConfigurationCreator{

	/**
	 * Initial text of the Page's logger field; the fileName field starts with the same value, so
	 * both agree until the user edits the field.
	 */
	private final static String DEFAULT_LOGGER_NAME = "MELVATRA.IMS.DCAPDATA";
	/**
	 * Loaded once from the message bundle and returned by getConfigurationNoteText for the script
	 * page.
	 */
	private final static String CONFIGURATION_NOTE = Messages.getString("AddImsCDCWizard.ConfigurationNoteTxt");
	private Page page = null;
	private SelectionPage selectionPage = null;
	private StagingAreaPage stagingAreaPage = null;
	private ScriptFilePage loggingConfigurationScriptPage = null;
	/**
	 * Created at field initialisation, before the constructor body runs, so it exists before
	 * addPage is called in full mode.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();
	/**
	 * Names passed to the NameValidator that checks the CDC name and logger name on the first
	 * page.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String defaultName = null;
	/**
	 * Daemon object and its workspace path, both set by getWorkspaceObject for the machine it
	 * handled last; createServerObjects and deleteWorkspace write this same daemon back to
	 * daemonPath, so they depend on which getWorkspaceObject call ran before them.
	 */
	private Daemon daemon = null;
	private String daemonPath = null;
	/**
	 * Node of the data source being captured; its binding path locates the server machine, and its
	 * node name and type feed the adapter config and the copied data source.
	 */
	private DataSourceNode dsNode = null;
	/**
	 * One Datasource instance that createADDStorageQueueDatasource renames, configures and adds to
	 * each binding it is called for, so every binding that gets a storage queue data source holds
	 * this same object.
	 */
	private Datasource storageDs = new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource();
	/**
	 * Start point of capture: "" for all journal changes, "current time", or a chosen "<date>
	 * <hour>:<min>" string; createDefinition writes startTimestamp only when this is not empty.
	 */
	private String timeStamp = "";
	/**
	 * Logger name written to the streamName entry of the agent interaction spec and to the
	 * LOGSTREAM script line; the Page's logger text field updates it on every edit.
	 */
	private String fileName = "MELVATRA.IMS.DCAPDATA";
	/**
	 * Name of the single interaction in the agent adapter definition; the staging adapter's event
	 * item is built as this name, a slash, and the staging adapter name.
	 */
	private String interactionName = "eventStream";
	/**
	 * Reloaded with a new schema by each data source and staging config builder; adapterHandler is
	 * set only by createDefinition and is later used by createTables for the table headers, so the
	 * agent adapter must be defined before any table is created.
	 */
	private SpecHandler handler = null;
	private SpecHandler adapterHandler = null;
	/**
	 * Agent queue data source, filled by createADDQueueDatasource and reused for both the server
	 * and the client binding.
	 */
	private Datasource newDs = new Datasource();
	private CDCContext datasourceCdcContext = null;
	/**
	 * Entry that collects the path and type of every created object; it is created in
	 * performFinish, so the create methods must not run before that.
	 */
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * TableNode list that performFinish takes from the selection page; adapter definitions, tables
	 * and the summary all iterate it, and getTypeObject reads its first element.
	 */
	private List tabelsList = new ArrayList();
	private Machine serverMachine = null;
	/**
	 * The client machine starts equal to the server machine. WorkspacePage replaces it when the
	 * user picks a machine, and performFinish replaces it with the staging machine when the two
	 * are still equal and staging is enabled.
	 */
	private Machine clientMachine = null;
	/**
	 * True for the full wizard, which creates objects; false when only captured tables and the
	 * script are edited, in which case performFinish stops after saving the script.
	 */
	private boolean mode	=true;
	private List selectedTables = null;
	private boolean enableBeforeImage = false;
	/**
	 * The default matches the Summary radio button, which AuditingPage preselects.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;
	/**
	 * Folder names from the workspace descriptors, used to build "<binding folder>/<data
	 * sources>/<data source>/<procedures>" paths.
	 */
	private final String dataSourcesStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
	/**
	 * Set by the WorkspacePage check box; when staging is enabled it decides whether the client
	 * also gets the agent queue data source.
	 */
	private boolean createDS = false;
	private String agentBindingName = null;
	private String saBindingName = null;
	private String agentAdapterName = null;
	private String saAdapterName = null;
	private String agentDSName = null;
	private String saDSName = null;
	private String agentWSName = null;
	private String saWSName = null;
	/**
	 * Agent adapter name as last set by the constructor or Page.updateControls; performFinish's
	 * renaming does not touch it.
	 */
	private String serverAgenentAdapterName;
	/**
	 * Server-side adapter and workspace names, captured in performFinish before any renaming so
	 * that the client and staging configs keep pointing at the server objects.
	 */
	String adapterServerName = null;
	String wsServerName = null;
	private static final String VERSION_46000 = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";
	/**
	 * Machine version string; compared with VERSION_46000 and NOS_SIZES_VERSION using
	 * String.compareTo, so it must be set before any config is built.
	 */
	private String version = null;
	
	/**
	 * A firstPage value of true shows all six pages; false shows only table selection and the
	 * script page, for editing an existing capture.
	 */
	public AddImsCDCWizard(List list, DataSourceNode dsNode, String cdcName, boolean firstPage, CDCContext context,String defaultScriptFilePath) {
		if(firstPage)
			setWindowTitle(Messages.getString("AddImsCDCWizard.WindowTitleTxt"));
		else
			setWindowTitle(Messages.getString("AddImsCDCWizard.Set_Captured_Tables"));
		names = list;
		this.dsNode = dsNode;
		defaultName = cdcName;
		mode = firstPage;
		datasourceCdcContext = context;
		// Example of the derived names with CDC name "ORD": agent binding and workspace "ORD",
		// agent adapter "ORD1", agent data source "ORD2", staging binding and workspace "SA_ORD",
		// staging adapter "SA_ORD5", staging data source "SA_ORD6".
		agentBindingName = defaultName;
		saBindingName = new StringBuffer().append("SA_").append(defaultName).toString();
		agentAdapterName = new StringBuffer().append(defaultName).append(1).toString();
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = new StringBuffer().append("SA_").append(defaultName).append(5).toString();
		agentDSName = new StringBuffer().append(defaultName).append(2).toString();
		saDSName = new StringBuffer().append("SA_").append(defaultName).append(6).toString();
		agentWSName = defaultName;
		saWSName = new StringBuffer().append("SA_").append(defaultName).toString();
		String path = null;
		// Without a data source node, the machines and the name validator stay null and a null
		// path is passed on to the version lookup and the script page.
		if(dsNode != null){
			path = dsNode.getBindingPath();
			
			try {
				serverMachine = WorkspaceManager.getMachine(path);
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				// If the server machine cannot be read, construction ends here and no pages are
				// added.
				return;
			}
			// The client defaults to the server machine until another machine is picked on
			// WorkspacePage.
			this.clientMachine = this.serverMachine;
			
			nameValidator = new NameValidator(names);
			nameValidator.setSuccessMessage(Messages.getString("AddImsCDCWizard.Create_Change_Data_Capture"));
			nameValidator.setFailOnEmpty(true);
		}
		// A failed version lookup is only reported, so version can stay null for the later string
		// comparisons.
		try {
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
		page = new Page();
		selectionPage = new SelectionPage("Select Tables", dsNode);
		stagingAreaPage = new StagingAreaPage(serverMachine, version,true);
		loggingConfigurationScriptPage = new ScriptFilePage(path, this, page,selectionPage,defaultScriptFilePath);
		// Full-mode page order: name and logger, tables, staging area, client machine, auditing,
		// script.
		if(mode){
			addPage(page);
			addPage(selectionPage);
			addPage(stagingAreaPage);
			addPage(pageWorkspace);
			addPage(new AuditingPage());
			addPage(loggingConfigurationScriptPage);	
		}else{
			// Marks the selection as changed so the table page treats the preselected tables as a
			// new choice.
			selectionPage.setSelChanged(true);
			addPage(selectionPage);
			addPage(loggingConfigurationScriptPage);
		}
	}
	
	/**
	 * Fills storageDs as an ADD-QUEUE data source named saDSName, adds object store sizes when the
	 * version and platform allow them, and points its sourceQueue at the staging workspace and
	 * adapter before adding it to dsList.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding,String bindingPath, Datasources dsList,boolean serverDS){
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");
		//object store sizes apply only from this version on an MVS staging machine
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		// The version is compared as a string; for example "46000" against "45300" differs first
		// at '6' versus '5', so cmp is positive and the sizes apply.
		if(cmp >= 0 )
			if (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
			// The platform schema is loaded into the shared handler; the data source schema loaded
			// further down replaces it again.
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
			if (info != null){
				URL url = info.getSchemaFile();
				if (url != null){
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
			// An existing object store config is turned into a spec tree so its values are kept;
			// otherwise an empty objectStoreConfig spec is created from the schema.
			ObjectStoreConfig props = storageDs.getObjectStoreConfig();
			if (props != null){
				try{
					if(handler.hasSchema())
					    configNode = handler.marshallSpecContent(props);
				}catch(SpecHandlerException e){
					showError(e.getMessage(), e);	
					return;
				}
			}
			else
				configNode = handler.createNewSpec("objectStoreConfig");
			
			// Extent sizes come from the staging page as ints and are stored as decimal strings,
			// for example 10 becomes "10".
			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());
			try {
				storageDs.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			} catch(SpecHandlerException e){
				showError(e.getMessage(), e);
				storageDs.setConfig(null);
			}
		}	
		
			// The ADD-QUEUE data source schema for the binding's machine now replaces whatever
			// schema the handler held, so the config below is built against it.
			DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE");
			if (info != null){
				URL url = info.getSchemaFile();
				if (url != null){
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
			// A config already on storageDs from an earlier call is marshalled, so its values
			// carry over; otherwise a fresh "config" spec is built from the schema.
			Config props = storageDs.getConfig(); 
			if (props != null){
				try{
					if(handler.hasSchema())
						configNode = handler.marshallSpecContent(props);
				}catch(SpecHandlerException e){
					showError(e.getMessage(), e);	
					return;
				}
			}
			else
				configNode = handler.createNewSpec("config");
			List nodes = configNode.getChildsSpecNodes();
			for(int i=0;i < nodes.size();i++){
				SpecNode childSpecNode = (SpecNode)nodes.get(i);
				// defaultApplicationID gets the data source name only from version "46000" on;
				// with "45300", "45300".compareTo("46000") is negative and the entry keeps its
				// schema value.
				if(childSpecNode.getName().equalsIgnoreCase("defaultApplicationID"))
					if(version.compareTo(VERSION_46000) >= 0)
						childSpecNode.setValue(storageDs.getName());	
				
				if(childSpecNode.getName().equalsIgnoreCase("sourceQueue")){	
					List children = childSpecNode.getChildsSpecNodes();
					for(int j=0;j < children.size();j++){
						SpecNode child = (SpecNode)children.get(j);
						if(child.getName().equalsIgnoreCase("server")){
							//add staging machine
							if((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())) && 
							    (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) ||
							    (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))){
									child.setValue("");
							}
							else
								child.setValue(new StringBuffer().append(stagingAreaPage.getStagingMachine().getIp()).append(":").append(stagingAreaPage.getStagingMachine().getPort()).toString());
						}
						//add binding and adapter							
						if((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())) || 
						   (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())))		       	
							saWSName = agentWSName;
						
						// Just above, saWSName is replaced by agentWSName whenever the staging
						// machine is the server or the client machine; the field keeps that value
						// for the summary and connection strings built later.
						if(child.getName().equalsIgnoreCase("workspace"))
							child.setValue(saWSName);
						
						if(child.getName().equalsIgnoreCase("adapter"))
							child.setValue(saAdapterName);
					}
				}
			}
					
		    try {
			    // A config that cannot be unmarshalled is reported and dropped, but the data
			    // source is still added to the list.
			    storageDs.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
			 } catch(SpecHandlerException e){
			    showError(e.getMessage(), e);
			    storageDs.setConfig(null);
			}
	        dsList.addDatasource(storageDs);
	} 
	
	public boolean canFinish(){
		return super.canFinish();
	}
	
	/**
	 * Used when the staging machine is neither the server nor the client; it creates the staging
	 * binding, its adapter and a workspace on that machine.
	 */
	private void createStagingAreaObjects() {
		Binding newBinding = null;	
		String machinePath = stagingAreaPage.getStagingMachinePath();
		try {
			// Reloads the staging machine from its path so that the platform, ip and port read by
			// the config builders are current.
			stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(machinePath));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		// The binding lives under the machine path in a folder named after saBindingName; the
		// object path is derived from that folder.
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// An empty binding is created at once and recorded with element type 4; on failure nothing
		// further is created.
		newBinding = getBindingObject(bindingPath, saBindingName,4);
		if(newBinding==null) return;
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
		// The compress flag is set before createStagingAdapter, whose binding update writes the
		// binding together with this Misc setting.
		newMisc.setCompressObjectStore(true);
		String adpterName = saAdapterName;
        String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
       //	Create Staging Adapters
        createStagingAdapter(newBinding,adpterName,adapterPath,bindingPath);
        Workspace ws = null;
        	//Create workspace
        ws =  getWorkspaceObject(machinePath, bindingPath, saBindingName,false,true);
		// storage is true, so the workspace is given one available server; a null result means a
		// machine or daemon read failed.
		if(ws == null){
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
			return;
		}
	}
	
	/**
	 * Adds a preloaded CDCStorage adapter whose definition shares its name, writes its definition
	 * through createStaginAreaConfig, and then saves the binding.
	 */
	private void createStagingAdapter(Binding newBinding,String name,String adapterPath,String bindingPath){
		Adapters list = newBinding.getAdapters();
		
		if (list == null){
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
		
		
		// The definition must be written before the adapter is added and the binding saved, since
		// the adapter's config is filled in by this call.
		createStaginAreaConfig(adapterPath, out.getType(),out);
		list.addAdapter(out);
		// If the binding cannot be saved, it is deleted and a daemon workspace with the adapter's
		// name is removed as well.
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e2);
				return;			
			}
			deleteWorkspace(name);
		}	
	}
	
	/**
	 * Runs first in performFinish and creates everything on the machine that holds the captured
	 * data source, using the agent names current before any renaming.
	 */
	private void createServerObjects() {
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;
		// The machine path is taken from the data source's binding path, so server objects always
		// go to the captured data source's machine.
		String machinePath = WorkspaceManager.getMachinePath(bPath);
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// Element type 0 is recorded for the agent binding; if creation fails, nothing else is
		// created on the server.
		newBinding = getBindingObject(bindingPath, agentBindingName,0);
		if(newBinding==null){
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
			return;
		}
		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createAdapter(newBinding,adpterName,adapterPath,bindingPath);
		
		// When the staging machine is the server machine, the staging adapter and compressed
		// object store are added to the agent binding here instead of a separate staging binding.
		if (stagingAreaPage.isEnableStagingArea() && this.serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())){
			adpterName = saAdapterName;
	        adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
	        //	Create ADAPTER for Server Side
	        createStagingAdapter(newBinding,adpterName,adapterPath,bindingPath);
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
		
		// The data source list is created on demand, named after the binding.
		Datasources dsList = newBinding.getDatasources();
		if(dsList == null){
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}
		
		//create procedure
		String procedurePath = null;
		
		// This compares the client machine with the server machine; at this point the client is
		// still the WorkspacePage choice, because performFinish reassigns it only after this
		// method returns.
		if(stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())){	
			createADDStorageQueueDatasource(newBinding, bindingPath, dsList,true);	
			
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).
			 append(File.separator).append(saDSName).append(File.separator).append(procedureStr).toString();
			String name = saDSName;	
			createProcedure(procedurePath, name,"procedure.xml");
			
			//copy procedure to storage datasource
			createProcedure(procedurePath, name,"clientProcedure.xml");
		}	
		// The agent queue data source is always created; serverDS is true, so its server entry
		// stays empty.
		createADDQueueDatasource(newBinding,bindingPath, dsList,true);	
		procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).
		 append(File.separator).append(agentDSName).append(File.separator).append(procedureStr).toString();
		createProcedure(procedurePath, agentDSName,"procedure.xml");
		
		// A deep copy of the captured data source, made through XML conversion and renamed to the
		// node name, is added so the binding holds the data source that createDefinition's
		// "datasource" entry names.
		Datasource copy = null;
		try {
			copy = (Datasource)XMLUtil.convertCastorToCastor(dsNode.getDataSource(), Datasource.class);
		} catch (XMLParsingException e1) {
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);	
			return;
		}
		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);	
		// The binding is saved once, after all data sources are added; on failure it is deleted
		// and the method stops.
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		}
		catch (WorkspaceException we) {
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				showError(we.getMessage(), we);
				return;			
			}
			showError(we.getMessage(), we);
			return;
		}
		
		// Tables are created only after the binding is saved, and they rely on adapterHandler,
		// which createAdapter set through createDefinition.
		if(stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
			createTables(storageDs,bindingFolderPath,true,true);
		createTables(newDs,bindingFolderPath,true,false);

		Workspace ws = null;
			//Create workspace
		ws =  getWorkspaceObject(machinePath, bindingPath, agentBindingName,true,stagingAreaPage.isEnableStagingArea());
		if(ws==null){
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
			return;
		}
		
		// A workspace found under the agent name but bound to another binding is rebound to
		// agentWSName, and the daemon that getWorkspaceObject just loaded is written back.
		if(!ws.getBinding().equalsIgnoreCase(agentWSName)) {
			ws.setBinding(agentWSName);
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Imports the procedures held in a bundled XML resource into the given procedures folder
	 * through the admin connection, then records every procedure file found in that folder with
	 * element type 13.
	 */
	private void createProcedure(String proceduresPath,String name,String xmlName) {
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is derived from the procedures path, so the path must have the binding
		// folder layout built by the callers.
		importData.setBinding(BindingNode.getBindingName(proceduresPath));
		importData.setDatasource(name);
		URL url = ConfigurationPlugin.getResource(xmlName);
		Document doc = null;
		Element root;
		try {
			doc = XMLUtil.buildJDomFromURL(url);
			root = null;
		} catch (Exception e) {
			showError(e.getMessage(), e);
			return;		
		}
		try {		
			root = (Element)XMLUtil.convertJDomToDom(doc.getRootElement());
		} catch (XMLParsingException e1) {
			showError(e1.getMessage(), e1);	
			return;
		}

		// Only a resource whose root element is "navobj" is imported; any other root stops with a
		// generic error.
		if (!root.getNodeName().equals("navobj")){
			showError("error", null);
			return;
		}
		importData.setXml(root);
		List createdProcedures;
		try {
			WorkspaceManager.execute(proceduresPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
			createdProcedures = null;
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(), e1);
			return;
		}
		try {
			// The folder listing includes procedures imported by an earlier call for the same
			// folder, so each call records everything present.
			createdProcedures = WorkspaceManager.getMembers(proceduresPath, ProjectIdx.PROCEDURE_FILE_TYPE);
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(), e2);
		}
		if (createdProcedures != null){
			for (int cnt=0; cnt < createdProcedures.size(); cnt++){
				CDCElement element = new CDCElement();
				String procedurePath = (String)createdProcedures.get(cnt); 
				element.setPath(procedurePath);
				element.setType(13);
				datasourceCdcEntry.addCDCElement(element);
			}
		}
	}
	
	/**
	 * Runs only when the client machine differs from the server machine, and creates the
	 * client-side bindings according to the staging choice and the extra-data-source check box.
	 */
	private void createClientObjects(){
		// Every client-side path, including the staging binding here, is built under the client
		// machine.
		String machinePath = WorkspaceManager.getMachinePath(clientMachine.getName());
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding = null;
		Datasources dsList = null;
		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
		Binding stagingBinding = null;
		Workspace defaultWS = null,stagingWS = null;
		String procedurePath = null;
		
		// With a staging area on a different machine, the client gets an SA_ binding that holds
		// only the storage queue data source; its server entry carries the staging machine's
		// "ip:port".
		if(stagingAreaPage.isEnableStagingArea() && !this.clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
			stagingBinding = getBindingObject(stagingBindingPath, saBindingName,0);
			if(stagingBinding==null)
				return;
			Datasources stagingDsList = stagingBinding.getDatasources();
			if(stagingDsList == null){
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}
			// serverDS is false here; the storage builder decides the server entry from the
			// staging and client machine names.
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList,false);
			
			procedurePath = new StringBuffer().append(stagingBindingFolderPath).append(File.separator).append(dataSourcesStr).
			 append(File.separator).append(saDSName).append(File.separator).append(procedureStr).toString();
			String name = saDSName;	
			createProcedure(procedurePath, name,"procedure.xml");
			//copy procedure to storage datasource
			createProcedure(procedurePath, name,"clientProcedure.xml");
			try {
				WorkspaceManager.updateObject(stagingBindingPath, stagingBinding);
			}
			catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(stagingBindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;			
				}
				showError(we.getMessage(), we);
				return;
			}
			
			createTables(storageDs,stagingBindingFolderPath,false,true);
			
			// The staging workspace is created with storage true, so it gets one available server.
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, saBindingName, false,true);
			if(stagingWS==null){
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
				return;	
			}
		}
		// When the client is the staging machine, the agent binding on the client gets the staging
		// adapter and storage data source, and the workspace named agentWSName gets one available
		// server.
		if(stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
			clientBinding = getBindingObject(bindingPath, agentBindingName,0);
			if(clientBinding==null){
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
				return;
			}
			dsList = clientBinding.getDatasources();
			if(dsList == null){
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
			//	Create Staging Adapter
			createStagingAdapter(clientBinding, adpterName,adapterPath,bindingPath);
			createADDStorageQueueDatasource(clientBinding,bindingPath,dsList,false);
					
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).
			 append(File.separator).append(saDSName).append(File.separator).append(procedureStr).toString();
			String name = saDSName;	
			createProcedure(procedurePath, name,"procedure.xml");
			//copy procedure to storage datasource
			createProcedure(procedurePath, name,"clientProcedure.xml");
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			}
			catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;			
				}
				showError(we.getMessage(), we);
				return;
			}
			
			createTables(storageDs,bindingFolderPath,false,true);
			
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false,true);
			if(defaultWS==null){
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
				return;	
			}
		}
		// This reads as (staging and createDS) or no staging; in either case the client gets the
		// agent queue data source, whose server entry points at the server machine.
		if(stagingAreaPage.isEnableStagingArea() && createDS || !stagingAreaPage.isEnableStagingArea()){
			if(clientBinding == null){
				clientBinding = getBindingObject(bindingPath, agentBindingName,0);
				if(clientBinding == null){
					showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
					return;
				}
			}
			dsList = clientBinding.getDatasources();
			if(dsList == null){
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}		
			// serverDS is false and the client differs from the server, so
			// createADDQueueDatasource writes the server machine's "ip:port" into the server
			// entry.
			createADDQueueDatasource(clientBinding,bindingPath,dsList,false);	
			
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).
			append(File.separator).append(agentDSName).append(File.separator).append(procedureStr).toString();		
			createProcedure(procedurePath, agentDSName,"procedure.xml");
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			}
			catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;			
				}
				showError(we.getMessage(), we);
				return;
			}
			// The agent tables are created only after the client binding is saved, so their folder
			// exists.
			createTables(newDs,bindingFolderPath,false,false);
			
		}
		// With staging and no extra data source, the client needs no further workspace beyond
		// those created above.
		if(stagingAreaPage.isEnableStagingArea() && !createDS)
			return;
		// The default workspace is created only if the staging branch did not already make it;
		// storage is false, so it gets no available servers.
		if(defaultWS == null){
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false,false);
			if(defaultWS == null){
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), null);
				return;	
			}
		}	
	}
	
	/**
	 * Fills newDs as the ADD-QUEUE data source named agentDSName, whose sourceQueue points at the
	 * server workspace and adapter, and then adds it to dsList.
	 */
	private void createADDQueueDatasource(Binding newBinding,String bindingPath, Datasources dsList,boolean serverDS){
		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE");
		// The schema comes from the data source types of the binding's machine and replaces the
		// shared handler.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
		if (info != null){
			URL url = info.getSchemaFile();
			if (url != null){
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
		if (props != null){
			try{
				if(handler.hasSchema())
					configNode = handler.marshallSpecContent(props);
			}catch(SpecHandlerException e){
				showError(e.getMessage(), e);	
				return;
			}
		}
		else
			configNode = handler.createNewSpec("config");
		List nodes = configNode.getChildsSpecNodes();
		for(int i=0;i < nodes.size();i++){
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			// defaultApplicationID is set to agentDSName only when the version is "46000" or later
			// as a string.
			if(childSpecNode.getName().equalsIgnoreCase("defaultApplicationID"))
				if(version.compareTo(VERSION_46000) >= 0)
					childSpecNode.setValue(newDs.getName());		
			if(childSpecNode.getName().equalsIgnoreCase("sourceQueue")){	
				List children = childSpecNode.getChildsSpecNodes();
				for(int j=0;j < children.size();j++){
					SpecNode child = (SpecNode)children.get(j);
					//the server address is set only for a client datasource on a machine other than the server
					if(child.getName().equalsIgnoreCase("server")){
						if(clientMachine!=null && (!serverDS && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName())))
							child.setValue(new StringBuffer().append(serverMachine.getIp()).append(":").append(serverMachine.getPort()).toString());
						else
							child.setValue("");
					}
					// The workspace and adapter values come from the fields captured in
					// performFinish, so this method must run after they are set.
					if(child.getName().equalsIgnoreCase("workspace"))
						child.setValue(wsServerName);
					if(child.getName().equalsIgnoreCase("adapter"))	
						child.setValue(adapterServerName);
				}
			}
		}	
	    try {
	    	newDs.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
	    } catch(SpecHandlerException e){
		    showError(e.getMessage(), e);
		    newDs.setConfig(null);
		}
        // newDs is added even if its config was dropped above.
        dsList.addDatasource(newDs);	
	} 
	
	/**
	 * Builds one table per selected table, written in a single batch under the storage or agent
	 * data source folder; the bindingPath argument is the binding folder path.
	 */
	private void createTables(Datasource newDs,String bindingPath,boolean isServer,boolean storage) {
		
		// Folder names for data sources and tables come from the workspace descriptors.
		String dss = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		// Object type 37 is passed for every table in the batch create call.
		String[] pathArr = new String[this.tabelsList.size()];
		int[] intArr = new int[pathArr.length];
		for (int i=0; i < intArr.length; i++)
			intArr[i] = 37;
		InputStream[] inputStreams = new InputStream[pathArr.length]; 
		for(int i=0 ;i<tabelsList.size();i++){
			TableNode tableNode = (TableNode)tabelsList.get(i);
			Table table = tableNode.getTable();
			// If a table node has no Table, the method returns before anything is created, so no
			// table of this batch is written.
			if(table ==null)
				return;
			
			Table newTable = new Table();
			String tempName = table.getName();
			// Dots are replaced so that "DB.ORDERS" becomes the table "DB_ORDERS", the same name
			// used for the staging interactions and records.
			tempName = tempName.replace('.','_');
			newTable.setName(tempName);
			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();
			//creating header	
			FieldsItem headerFieldItem = new FieldsItem();
			Group headerGroup = new Group();
			headerGroup.setName("header");
			// The header item is filled by CDCUtil from adapterHandler, which is null until
			// createDefinition has loaded a schema.
			CDCUtil.createHeader(headerFieldItem,adapterHandler);
			newFields.addFieldsItem(headerFieldItem);
			//creating Data	
			FieldsItem groupFieldItem = new FieldsItem();
			// The captured columns go into a group named "data", placed after the header item.
			Group mainGroup = new Group();
			mainGroup.setName("data");
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			newFields.addFieldsItem(groupFieldItem);
			
			// The source columns are copied recursively, with datatypes mapped to their generic
			// types.
			BuildTableFields(groupFields, fields, isServer);
			try {
				// Each table is serialised to a stream for the batch create call; one failure
				// stops the whole batch.
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(),e1);
				return;
			}

			String tablePath = null;
			// Path example: "<binding folder>/<data sources>/SA_ORD6/<tables>/DB_ORDERS" followed
			// by the table file extension when storage is true, or agentDSName instead of SA_ORD6
			// otherwise.
			if(storage)
				tablePath = new StringBuffer().append(bindingPath).append(File.separator).append(dss).append
			(File.separator).append(saDSName).append(File.separator).append(tablesPath).append
			(File.separator).append(newTable.getName()).append(((Xfile)WorkspaceManager.getDescriptor
			(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			else
				tablePath = new StringBuffer().append(bindingPath).append(File.separator).append(dss).append
			   (File.separator).append(agentDSName).append(File.separator).append(tablesPath).append
			   (File.separator).append(newTable.getName()).append(((Xfile)WorkspaceManager.getDescriptor
					(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			pathArr[i] = tablePath;
	   }

		try {
			// The entry gets element type 8 per table only after the whole batch is created, so a
			// failed batch records none of them.
			WorkspaceManager.createObjects(pathArr, intArr, inputStreams);
		  for(int i=0;i < pathArr.length;i++){
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				datasourceCdcEntry.addCDCElement(element);
			}
		} catch (WorkspaceException e) {
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
			return;	
		}
	}
	
	/**
	 * Copies each item of fields into newFields in order and fills it through fillFieldItem, which
	 * calls back here for nested groups and variant cases.
	 */
	private void BuildTableFields(Fields newFields, Fields fields,boolean isServer) {
		for (int i=0; i < fields.getFieldsItemCount(); i++){
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem, fieldsItem,isServer);
		}
	}
	
	/**
	 * An item may hold a field, a group and a variant, and each part present is copied; the field
	 * is copied through XML conversion before its type is changed.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem,boolean isServer) {
		if (fieldsItem.getField() != null){
			TableField tableField = null;
			try {
				tableField = (TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
				// If the datatype has a generic type, the generic name replaces it; for example, a
				// type whose generic type has width 8 gives size 8, while width 0 keeps the
				// original size.
				Type type = getTypeObject(datatypeName);
				if(type != null){
					String genericTypeName = type.getGenericType();
					if(genericTypeName != null){
						datatypeName = genericTypeName;
						Type genericType = getTypeObject(genericTypeName);
						if(genericType != null){
							int width = genericType.getWidth();
							if(width > 0){
								size = width; 
							}
						}
					}
				}
			
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
			// A field that had a null value is marked nullable, and its null value is cleared in
			// the copy.
			if (fieldsItem.getField().getNullValue() != null){
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		// Groups are copied with their name, and their fields are rebuilt recursively, so the
		// mapping applies at every depth.
		if (fieldsItem.getGroup() != null){
			Group group = null;
			try {
				group = (Group)XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields,isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		// A variant is rebuilt case by case with the same names, and each case's fields are
		// converted recursively.
		if (fieldsItem.getVariant() != null){
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i=0; i < caseArr.length; i++){
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				Fields fields = _case.getFields();
				
				Fields newFields = new Fields();
				
				BuildTableFields(newFields, fields,isServer);
				newCase.setFields(newFields);
				
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}
	
	/**
	 * Looks the datatype up in the type map for the first selected table's path and the captured
	 * data source's type ID; callers reach it only while iterating a non-empty table list.
	 */
	private Type getTypeObject(String dt){
		TableNode tableNode = (TableNode)tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}
	
	/**
	 * Creates an empty binding with the given name at bindingPath and records it with the given
	 * element type; returns null after showing an error if creation fails.
	 */
	private Binding getBindingObject(String bindingPath,String name,int type){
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
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e);
		}
		return null;
	}
	
	/**
	 * Adds an ImsCDCA adapter whose definition shares its name, writes the definition through
	 * createDefinition, and saves the binding, with the same rollback as createStagingAdapter.
	 */
	private void createAdapter(Binding newBinding,String name,String adapterPath,String bindingPath){
		Adapters list = newBinding.getAdapters();
		
		if (list == null){
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;
		out = new Adapter();
		out.setName(name);
		out.setType("ImsCDCA");
		out.setDefinition(name);
		
		//Create adapter definition
		createDefinition(adapterPath,out.getType(),out);
		// The adapter is added after its definition is written, so its config is already set when
		// the binding is saved.
		list.addAdapter(out);
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e2);
				return;			
			}
			deleteWorkspace(name);
		}	
	}
	
	/**
	 * Removes the first daemon workspace whose name matches ignoring case and writes the daemon
	 * back even when none matched; it does nothing before getWorkspaceObject has loaded a daemon.
	 */
	private void deleteWorkspace(String name){
		if(daemon == null)
			return;
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		for(int i=0;i < arr.length;i++){
			if(arr[i].getName().equalsIgnoreCase(name)){
				index = i;
				break;
			}
		}
		if(index != -1)
			daemon.getWorkspaces().removeWorkspace(index);
		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e2);					
		}
	}
	
	/**
	 * Writes the definition of a CDCStorage adapter: one interaction and record per captured
	 * table, and a config that reads events from the server adapter, plus object store sizes on
	 * the adapter when the version and platform allow them.
	 */
	public void createStaginAreaConfig(String path, String type,Adapter adapterObject) {
			
		//object store sizes apply only from this version on an MVS staging machine
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		// The same version and MVS gate as the storage data source: the sizes are written only
		// when the version string is not below "45300" and the staging platform is "MVS".
		if(cmp >= 0 )
			if (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
			if (info != null){
				URL url = info.getSchemaFile();
				if (url != null){
					try {
						handler = new SpecHandler();
						handler.setSchema(url);
					} catch (SpecHandlerException e) {
						showError(e.getMessage(), e);
						handler = null;
					}
				}
			}
			// Here the existing object store config of the adapter itself is marshalled or a new
			// one is created, and the result is stored back on the adapter.
			SpecNode configNode = null;
			ObjectStoreConfig props = adapterObject.getObjectStoreConfig();
			if (props != null){
				try{
					if(handler.hasSchema())
					    configNode = handler.marshallSpecContent(props);
				}catch(SpecHandlerException e){
					showError(e.getMessage(), e);	
					return;
				}
			}
			else
				configNode = handler.createNewSpec("objectStoreConfig");
			
			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());
			try {
				adapterObject.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			} catch(SpecHandlerException e){
				showError(e.getMessage(), e);
				storageDs.setConfig(null);
			}
		}	
	
		
		// The adapter type schema then replaces the handler; a lookup exception or a missing type
		// both log, show an error and write no definition.
		String def = type;		
		AdapterInfo info = null;
		try	{
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}
		catch (Exception ex){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"), ex);		
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info == null){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"), null);			
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info != null){
			URL url = info.getSchemaFile();
			if (url != null){
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		// The definition is named after the last part of the adapter path.
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		
		SpecNode configNode = null;		
		configNode = handler.createNewSpec("config");
		
		Schema schema = adapter.getSchema();
		if(schema == null){
			schema = new Schema();
			adapter.setSchema(schema);
		}
		// For node "DB.ORDERS", an interaction and a record both named "DB_ORDERS" are added, with
		// the record as the interaction's input; interaction specs stay null.
		for(int i=0;i < tabelsList.size();i++){
			
			String captureTable = ((TableNode)tabelsList.get(i)).getNodeName();
			captureTable = captureTable.replace('.','_');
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
			
		// eliminateUncommittedChanges follows the transaction option of the staging page, as the
		// string "true" or "false".
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");
		if(stagingAreaPage.isEnableTransaction())
			nodeCommittedChanges.setValue("true");
		else
			nodeCommittedChanges.setValue("false");
		
		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue");
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
		if(!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()))	
			serverNode.setValue(new StringBuffer().append(this.serverMachine.getIp()).append(":").append
					(this.serverMachine.getPort()).toString());
		else
			serverNode.setValue(null);
		
		// Workspace and adapter point at the server-side names captured in performFinish, for
		// example "ORD" and "ORD1".
		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");
		workspaceNode.setValue(this.wsServerName);
		
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
		adapterNode.setValue(this.adapterServerName);
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
		
			//add an item to the event array
			eventNode.getHandler().addArrayItem(eventNode);
			// The array item just added is renamed and set to, for example, "eventStream/SA_ORD5"
			// for adapter SA_ORD5.
			SpecNode child = eventNode.getChildNode("event");							
			child.setName("item0 ");
			child.setValue(new StringBuffer().append(interactionName).append('/').append(adapterObject.getName()).toString());
		
		// The user profile is fixed to "NAV".
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");
		userProfileNode.setValue("NAV");
			    		
		try {
		    adapterObject.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
		} catch(SpecHandlerException e){
		    showError(e.getMessage(), e);
		    adapterObject.setConfig(null);
		}	
		
		// The definition file is recorded with element type 10 only if creation succeeds; a
		// failure is logged and shown.
		try	{
			WorkspaceManager.createObject(path,ProjectIdx.ADAPTERDEF_FILE_TYPE,adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);
		}
		catch (WorkspaceException e)	{
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);		
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), e.getMessage());
		}
	}
	
	/**
	 * Writes the agent adapter definition with one "eventStream" interaction, fills the adapter's
	 * config and the interaction spec from the wizard choices, and loads adapterHandler, which
	 * createTables reuses later.
	 */
	public void createDefinition(String path, String type,Adapter a) {
		String def = type;		
		AdapterInfo info = null;
		try	{
			// A lookup exception and a missing adapter type are handled alike: an error is logged
			// and shown, and no definition is written.
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}
		catch (Exception ex){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"), ex);		
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info == null){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"), null);			
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), Messages.getString("AddImsCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info != null){
			URL url = info.getSchemaFile();
			if (url != null){
				try {
					adapterHandler = new SpecHandler();
					adapterHandler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					adapterHandler = null;
				}
			}
		}
		// The definition is named after the last part of the adapter path, for example "ORD1".
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode(InteractionModes.VALUE_3);
		adapter.addInteraction(newInteraction);
		
		SpecNode node = null;
		SpecNode configNode = null;
		node = adapterHandler.createNewSpec("interactionSpec");
		configNode = adapterHandler.createNewSpec("config");
		List nodes = configNode.getChildsSpecNodes();
		for(int i=0;i < nodes.size();i++){
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			// datasource names the captured data source node, which createServerObjects adds as a
			// copy under that node name.
			if(childSpecNode.getName().equalsIgnoreCase("datasource"))
				childSpecNode.setValue(dsNode.getNodeName());
			
			// envImsBatch is "true" only for data source type "IMSDB-DLI"; any other type gives
			// "false".
			if(childSpecNode.getName().equalsIgnoreCase("envImsBatch"))
				if(dsNode.getDataSource().getType().equals("IMSDB-DLI"))
					childSpecNode.setValue("true");
				else
					childSpecNode.setValue("false");
			
			// getBeforeImage follows the before-image check box on the first page.
			if(childSpecNode.getName().equalsIgnoreCase("getBeforeImage"))
			    if(enableBeforeImage)
			    	childSpecNode.setValue("true");
			    else
			    	childSpecNode.setValue("false");
		}
		
		// The config goes on the Adapter in the binding; the interaction spec below goes on the
		// definition.
		try {
		    a.setConfig((Config)adapterHandler.unmarshallSpecNode(configNode, Config.class));
		} catch(SpecHandlerException e){
		    showError(e.getMessage(), e);
		    a.setConfig(null);
		}	
		List specNodes = node.getChildsSpecNodes();
		
		for(int i=0;i < specNodes.size();i++){
			SpecNode childSpecNode = (SpecNode)specNodes.get(i);
			// streamName takes the logger name, and startTimestamp is set only when a start point
			// other than all changes was chosen.
			if(childSpecNode.getName().equalsIgnoreCase("streamName"))
				childSpecNode.setValue(fileName);	
			if(childSpecNode.getName().equalsIgnoreCase("startTimestamp") && !timeStamp.equals(""))
				childSpecNode.setValue(timeStamp);
			
			if(childSpecNode.getName().equalsIgnoreCase("capturedTable")){
				for (int j=0;j<tabelsList.size();j++){
					//add an item to the captured table array
				    	childSpecNode.getHandler().addArrayItem(childSpecNode);
					    // Each captured table adds an array item renamed item0, item1 and so on,
					    // whose name entry is the node name with its dots, for example
					    // "DB.ORDERS".
					    SpecNode child = childSpecNode.getChildNode("capturedTable");							
					    child.setName(new StringBuffer().append("item").append(j).toString());
					    String name = ((TableNode)tabelsList.get(j)).getNodeName();
					    SpecNode mi = child.getChildNode("name");
				        mi.setValue(name);	
				    					    
					}
			}	
			
		}
		
		Schema schema = adapter.getSchema();
		if(schema == null){
			schema = new Schema();
			adapter.setSchema(schema);
		}
		
		try {
			newInteraction.setInteractionSpec((InteractionSpec)adapterHandler.unmarshallSpecNode(node, InteractionSpec.class));	
		}catch(SpecHandlerException e){
		    // An interaction spec that cannot be unmarshalled is left null without a message.
		    newInteraction.setInteractionSpec(null);
		}
						
		// The agent definition is recorded with element type 9 once created.
		try	{
			WorkspaceManager.createObject(path,ProjectIdx.ADAPTERDEF_FILE_TYPE,adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			datasourceCdcEntry.addCDCElement(element);
		}
		catch (WorkspaceException e)	{
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);		
			MessageDialog.openError(getShell(), Messages.getString("AddImsCDCWizard.Error"), e.getMessage());
		}
	}

	/**
	 * Loads the machine and its configuration daemon into the shared fields, reuses a workspace of
	 * the same name or builds an events workspace, applies server counts and the audit level,
	 * saves the daemon and asks it to reload.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name,boolean isServer,boolean storage) {
		Workspace ws = null;
		Machine m = null;
		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e);		
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e2);
			}			
			// When the machine or the daemon cannot be read, the binding at bindingPath is deleted
			// and null is returned, which callers treat as failure.
			return ws;
		}
		// These daemon fields stay set after return and are used by createServerObjects and
		// deleteWorkspace.
		daemonPath = m.getConfigDaemon();
		try {
			daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e1);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {}			
			return ws;
		}
		//add ws to daemon's configDaemon file
		CDCElement wsElement = new CDCElement();
		// The element path is the daemon path plus a separator and the workspace name; it gets
		// type 7 for storage workspaces and 3 otherwise.
		String wsPath = new StringBuffer().append(daemonPath).append(File.separatorChar).append(name).toString();
		wsElement.setPath(wsPath);
		if(storage)
			wsElement.setType(7);
		else
		    wsElement.setType(3);
		
		boolean found = false;
		if(daemon.getWorkspaces() != null){	
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i=0; i < workspaces.length; i++){
				// The lookup ignores case, so an existing "ord" workspace is reused for the name
				// "ORD".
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
			// A new workspace is bound to the binding of the same name, for example workspace
			// "SA_ORD" to binding "SA_ORD".
			ws.setBinding(name);
			ws.setServerType(ServerType.EVENTS);
			ws.setServerMode(ServerMode.MULTICLIENT);
			ws.setNAvailableServers(0);
			ws.setMaxNActiveServers(1);
			ws.setMaxNAvailableServers(1);
			ws.setReuseLimit(0);
			try {
				// On a live machine, the new workspace is replaced by the one returned from the
				// daemon generate-queue request.
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
					ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return null;
			}
		}
		// Storage workspaces get one available server and others none; this overrides any value on
		// a reused workspace.
		if(storage)		
			ws.setNAvailableServers(1);
		else
			ws.setNAvailableServers(0);
		
		// Audit level NONE leaves the monitor unchanged; any other level creates a monitor if
		// needed and sets the level on it.
		if(auditLevel.getType() != AuditLevel.NONE.getType()){
			if(ws.getMonitor() == null){
				Monitor monitor = new Monitor(); 
				ws.setMonitor(monitor);
			}
			ws.getMonitor().setAuditLevel(auditLevel);
		}

		try {
			// For server workspaces on a live machine the generate-queue request runs again, now
			// with the counts and audit level applied.
			if(isServer && WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
					ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
		} catch (WorkspaceException e) {		
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {}
				// After this failure the binding is deleted but the workspace is still returned,
				// so callers carry on.
				return ws;
		}

		if(daemon.getWorkspaces() != null){
			if(!found){
				daemon.getWorkspaces().addWorkspace(ws);
				datasourceCdcEntry.addCDCElement(wsElement);
			}
		}else{
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);
		}
		// The daemon is saved first, and only then is a reload requested; a failed reload is
		// reported but the workspace is still returned.
		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
			try {
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e);
			}
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddImsCDCWizard.Failed_To_Preform_Operation"), e2);		
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {}
			return ws;
		}
		return ws;
	}
	
	
	/**
	 * The table list is read before the early return, so the script page and later steps both see
	 * the current selection.
	 */
	public boolean performFinish() {
		setTabelsList(selectionPage.getSelection());
		String serverConfigInfo = "";
		// When the script is to be saved, an empty path from saving aborts the finish and keeps
		// the wizard open.
		if(loggingConfigurationScriptPage.isSaveScript()){
			serverConfigInfo = loggingConfigurationScriptPage.saveScriptFile();
			if(serverConfigInfo.equalsIgnoreCase(""))
				return false;
		}
		if(!mode)
			return true;
		
		// A new entry is created on each finish, so objects recorded by an aborted finish never
		// reach the context.
		this.datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(page.getCDCName());
		
		// The saved script path is recorded with element type 12.
		if(!serverConfigInfo.equals("")){
			CDCElement element = new CDCElement();
			element.setPath(serverConfigInfo);
			element.setType(12);
			datasourceCdcEntry.addCDCElement(element);
		}
		
		// The server-side names are captured before renaming, so the client and staging configs
		// keep pointing at the server adapter and workspace.
		adapterServerName = this.agentAdapterName;
		wsServerName = this.agentWSName;
		// The server objects use the names from the first page; the renaming below affects only
		// the staging and client objects.
		createServerObjects();
		String temp = this.saBindingName;
		String agentemp = this.agentBindingName;
		if(stagingAreaPage.isEnableStagingArea()){
			// If no separate client was chosen, the staging machine becomes the client, so the
			// client step later creates objects there when it differs from the server.
			if(this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
				this.clientMachine = this.stagingAreaPage.getStagingMachine();
			
			//check if bindings names are already exists
			MachineNode machineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(), null);
			// Lists the bindings already on the staging machine so the new names do not clash with
			// them.
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for(int i=0;i < list.size();i++){
					names.add(((BindingNode)list.get(i)).getNodeName());
				}
				// when the staging machine is the server machine, the agent binding name may be reused
				if(serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName()))
					names.remove(agentBindingName);
				
				// Example: if the staging machine is the client and already has "ORD" and "ORD1",
				// the loop tries "ORD1" and then "ORD2", giving binding and workspace "ORD2",
				// adapter "ORD21" and staging adapter "SA_ORD25"; agentDSName keeps its earlier
				// value.
				if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
				    while(containName(names, agentemp))
					    agentemp = agentBindingName + ++counter;
					agentBindingName = agentemp;
					agentWSName = agentBindingName;
					agentAdapterName = new StringBuffer().append(agentemp).append(1).toString();
					saAdapterName = new StringBuffer().append("SA_").append(agentemp).append(5).toString();
				}
				
				// The same counter continues, so after the example above a taken "SA_ORD" becomes
				// "SA_ORD3".
				while(containName(names, temp))
					temp = saBindingName + ++counter;
				
				// Only a staging machine other than the client takes the new staging names; temp
				// already has the prefix, so "SA_ORD3" gives adapter "SA_ORD35".
				if(!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
					saBindingName = temp;
				    saAdapterName = new StringBuffer().append(temp).append(5).toString();
				    saWSName = saBindingName;
				}
			} catch (UIException e) {
				// If the binding list cannot be read, the error is printed and the names stay as
				// they were.
				e.printStackTrace();
			}	
		}
			
		// Separate staging objects are created only when the staging machine is neither the server
		// nor the client.
		if(stagingAreaPage.isEnableStagingArea() && !serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) && !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
			createStagingAreaObjects();	
		String tablesNameList = "";
		for(int i=0;i < tabelsList.size();i++){
			String name = ((TableNode)tabelsList.get(i)).getNodeName();
			tablesNameList = new StringBuffer().append(tablesNameList).append(name).append("\n").toString();
		}
		// The summary uses the captured server names and the server's ip, with one line per
		// selected table.
		String serverInfo = new StringBuffer().append("Server Name: ").append(serverMachine.getIp()).append("\n").
		append("Adapter Name: ").append(this.adapterServerName).append("\n").append("Data source Name: ").append(agentDSName).
		append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(this.wsServerName).append("\n").toString();

		
		String clientInfo = null;
		String stagingInfo = null;
		String auditingInfo = null;
		String connectODBCInfo = null;
		String connectJDBCInfo = null;
	
		// After the reassignment above, this also runs when the staging machine stands in for the
		// client.
		if(clientMachine != null && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
			createClientObjects();
	
			clientInfo = new  StringBuffer().append("Machine Name: ").append(clientMachine.getIp()).append("\n").toString();
			// At most one of the staging cases below matches, since they cover the four
			// combinations of createDS and whether the client is the staging machine.
			if(!stagingAreaPage.isEnableStagingArea())
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(agentDSName).
       		             append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString();
			if(stagingAreaPage.isEnableStagingArea() && createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).
			          append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(saWSName).append("\n").toString();
			if(stagingAreaPage.isEnableStagingArea() && !createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).
			          append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString();
			if(stagingAreaPage.isEnableStagingArea() && createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).
			          append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(agentWSName).append("\n").toString();
			if(stagingAreaPage.isEnableStagingArea() && !createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
				clientInfo = new StringBuffer().append(clientInfo).append("Data source Name: ").append(saDSName).
			          append("\n").append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").append(saWSName).append("\n").toString();
		}
		// The staging block always shows the machine and the staging adapter; the workspace line
		// appears only when staging is on its own machine.
		if(stagingAreaPage.isEnableStagingArea()){
			stagingInfo = new StringBuffer().append("Machine Name: ").append(stagingAreaPage.getStagingMachine().getIp()).append("\n")
		   .append("Adapter Name: ").append(this.saAdapterName).append("\n").toString();
		
		    if(!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
		    	stagingInfo = new StringBuffer().append(stagingInfo).append("Workspace Name: ").append(this.saWSName).append("\n").toString();
		}
		
		// The audit level goes into the summary through its toString value.
		auditingInfo = new StringBuffer().append(Messages.getString("AddImsCDCWizard.The_auditing_level_is")).append(auditLevel.toString()).toString();
		
		
		// Driver names come from the branding info, falling back to built-in defaults when an
		// entry is missing.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver");
		if (brandODBC == null){
			brandODBC = "Melvatra Connect Driver";
		}
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver");
		if (brandJDBC == null){
			brandJDBC = "attconnect";
		}
		
		// Example with staging on the client: "Driver={<odbc>}; BindURL=<jdbc>://<client
		// ip>:<port>/ORD; DefTdpName=SA_ORD6; OneTdpMode=1;"; without staging, DefTdpName is
		// agentDSName, and the server's address is used when client and server are the same
		// machine.
		if(stagingAreaPage.isEnableStagingArea())
		    if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
		    	connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://").append
		    	                          (this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).append("/").append((this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName)).
		    	                          append("; DefTdpName=").append(this.saDSName).append("; OneTdpMode=1;\n").toString();
		    else
		    	connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://").append
    	                          (this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).
    	                          append("; DefTdpName=").append(this.saDSName).append("; OneTdpMode=1;\n").toString();
		else
			if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
		    	connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://").append
		    	                          (this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).append("/").append(this.agentWSName).
		    	                          append("; DefTdpName=").append(this.agentDSName).append("; OneTdpMode=1;\n").toString();
		    else
		    	connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://").append
    	                          (this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).
    	                          append("; DefTdpName=").append(this.agentDSName).append("; OneTdpMode=1;\n").toString();
			
		// Follows the same cases as the ODBC string, in the form
		// "jdbc:<jdbc>://<ip>:<port>/<workspace or binding>;DefTdpName=<data source>".
		if(stagingAreaPage.isEnableStagingArea())
			if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
				connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).
			                                               append("/").append((this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName)).append(";").append("DefTdpName=").append(this.saDSName).append("\n").toString();
			else
				connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).
                append("/").append(this.agentWSName).append(";").append("DefTdpName=").append(this.saDSName).append("\n").toString();
		else
			if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName()))
				connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).
			                                               append("/").append(this.agentWSName).append(";").append("DefTdpName=").append(this.agentDSName).append("\n").toString();
			else
				connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).
                append("/").append(this.agentWSName).append(";").append("DefTdpName=").append(this.agentDSName).append("\n").toString();
		
		
		// The entry joins the context only after all create steps have run, so the earlier error
		// returns inside them do not prevent this.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);
		summaryDialog summary =null;
		// The script path is passed to the summary only when the script was saved.
		if(loggingConfigurationScriptPage.isSaveScript())
			summary = new summaryDialog(getShell(), serverInfo,
		 		clientInfo,connectODBCInfo,connectJDBCInfo,stagingInfo,auditingInfo,serverConfigInfo);
		else
			summary = new summaryDialog(getShell(), serverInfo,
					clientInfo,connectODBCInfo,connectJDBCInfo,stagingInfo,auditingInfo);
		summary.open();
		return true;
	}
	
	/**
	 * Matches ignoring case, so "ord" counts as "ORD" when the unique names are picked.
	 */
	private boolean containName(List nameList, String temp) {
		for(int i=0;i < nameList.size();i++){
			if(temp.equalsIgnoreCase((String)nameList.get(i)))
				return true;
		}
		return false;
	}

	public String getBindingName() {
		return this.agentBindingName;
	}

	public String getAdapterName() {
		return this.agentAdapterName;
	}
	
	/**
	 * Returns the agent adapter name from the first page, unaffected by the renaming in
	 * performFinish.
	 */
	public String getServerAdapterName(){
		return this.serverAgenentAdapterName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
	
	public List getTabelsList(){
		return tabelsList;
	}
	
	public void setTabelsList(List list){
		this.tabelsList = list;
	}

	/**
	 * Logs the message with its cause and shows it in a dialog titled with the wizard title.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), this.getWindowTitle(), message);
	}
	
	/**
	 * In table-editing mode, the selection page is preset with the tables given through
	 * setSelectedTables before the first page is shown.
	 */
	public IWizardPage getStartingPage(){
		if(!mode){
			selectionPage.initSelectedTables(selectedTables);
		}
		return super.getStartingPage();
	}
	
	public List getSelectedTables() {
		return selectedTables;
	}
	
	public void setSelectedTables(List list) {
		this.selectedTables = list;
	}

	public IWizardPage getNextPage(IWizardPage page){
		return super.getNextPage(page);
	}
	
	public IWizardPage getPreviousPage(IWizardPage page){
		return super.getPreviousPage(page);
	}
	
	/**
	 * Lets the user choose or add the client machine and, with staging enabled, request an extra
	 * agent data source on the client.
	 */
	private class WorkspacePage extends WizardExPage {
		private final String DEFAULT_MESSAGE = Messages.getString("AddImsCDCWizard.Select_the_SQL_client_machine");
		private Button addMachine = null;
		private Button addDS = null;
		private Combo machineCombo = null;
		private String selectedMachine = null;

		public WorkspacePage() {
			super("WorkspacePage", Messages.getString("AddImsCDCWizard.Configure_SQL_Client"), IconProvider.getImageDescriptor("icons.objects.changecapture48"));
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			this.setControl(main);

			new Label(main, SWT.NONE).setText(Messages.getString("AddImsCDCWizard.Machine_from_Configuration_explorer"));
			machineCombo = new Combo(main, SWT.READ_ONLY);
			machineCombo.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e){		
						// Each user selection reloads clientMachine from the chosen project name.
						selectedMachine = machineCombo.getText();
						setClientMachine(selectedMachine);
						updateControls();
					}
			});
			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages.getString("AddImsCDCWizard.New_Machine"));
			addMachine.setToolTipText(Messages.getString("AddImsCDCWizard.New_Machine"));
			addMachine.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e){
						onAddNewMachine();	
					}
			});
			// The check box starts cleared, matching the false default of createDS.
			addDS = new Button(main, SWT.CHECK);
			addDS.setText(Messages.getString("AddImsCDCWizard.Create_an_additional_datasource_that_will_work_with_the_CDC_agent"));
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 3;
			addDS.setLayoutData(grid);
			addDS.setSelection(false);
			addDS.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e){
						createDS = addDS.getSelection();
					}
			});
		
		updateControls();
	}
	
	/**
	 * Reloads the machine list each time the page is shown and preselects the previous choice, or
	 * else the staging machine when staging is on, or otherwise the server machine.
	 */
	public boolean onActivate() {
		// The extra data source option is available only with a staging area.
		addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
		List machines = null;
		try {
			machines = WorkspaceManager.getProjects();
			machineCombo.removeAll();
			for (int i=0; i < machines.size(); i++)
				machineCombo.add((String)machines.get(i));
		}
		catch (WorkspaceException e) {
			AddImsCDCWizard.this.showError(e.getMessage());
			return false;
		}
		
		// After removeAll there is no selection, so index starts at -1 and becomes 0 below if the
		// earlier choice is no longer listed.
		int index = machineCombo.getSelectionIndex();
		String[] items = machineCombo.getItems();
		if(this.selectedMachine != null){
			for (int i=0; i < items.length; i++){
				if (items[i].equalsIgnoreCase(this.selectedMachine)){
					index = i;
					break;
				}
			}
		}else{
			for (int i=0; i < items.length; i++){
				if(stagingAreaPage.isEnableStagingArea()){
					index  = findMachineByName(machines,stagingAreaPage.getStagingMachine().getName());
				}else{
					index  = findMachineByName(machines,serverMachine.getName());
				}
			}
			machineCombo.select(index);
		}
		if(index == -1)
			index = 0;
		// Programmatic select does not fire the SWT selection listener, so clientMachine changes
		// only when the user picks a machine or adds a new one.
		machineCombo.select(index);
		selectedMachine = machineCombo.getItem(index);
		return super.onActivate();
	}
	
	/**
	 * Returns 0 when no name matches, so an unknown machine falls back to the first entry.
	 */
	private int findMachineByName(List machines,String name){
		for(int i=0;i < machines.size();i++){
			if(((String)machines.get(i)).equalsIgnoreCase(name))
				return i;
		}
		return 0;
	}
	
	private void setClientMachine(String selectedMachine){
		try {
			// The machine path is the project name with a leading separator.
			clientMachine = WorkspaceManager.getMachine(new StringBuffer().append(File.separator).append(selectedMachine).toString());
		} catch (WorkspaceException e) {
			AddImsCDCWizard.this.showError(e.getMessage(), e);
		}
	}
	
	private void onAddNewMachine() {
			
			
			AddMachineWizard addMachine = new AddMachineWizard(true);
			WizardDialog wdlg = new WizardDialog(getShell(), addMachine);

			// When the new machine wizard is confirmed, its machine becomes the client and is
			// appended and selected in the combo.
			if (wdlg.open() == WizardDialog.OK){
				
				clientMachine = addMachine.getMachine(); 
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(), size);
				machineCombo.select(size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();
			}
		}
	
	private void updateControls() {
		addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
		String message = DEFAULT_MESSAGE;
		int msgType = IMessageProvider.NONE;
		this.setMessage(message, msgType);
		// The page is always complete, since a machine is always selected once the page has been
		// shown.
		this.setPageComplete(true);  
	}
}
	
	/**
	 * The first page: the CDC name from CDCNamePage, the logger name, the capture start point and
	 * the before-image option.
	 */
	public class Page
	extends CDCNamePage {
		private Text fileNameText = null;
		private Button startButton = null;
		private Button currentButton = null;
		private Button setTimeButton = null;
		private Button setTime = null;
		private Button beforeImage = null;
		private Button changeFileName = null;
		private Text timpStampLabel = null;
		/**
		 * The last date and time picked in the dialog, restored when the specific-time radio is
		 * chosen again.
		 */
		private String keepValue = "";
		private final int START = 1;
		private final int CURRENT_TIME = 2;
		private final int SET_TIME = 3;
		/**
		 * The start option last confirmed, used to restore the radio buttons when the date dialog
		 * is cancelled.
		 */
		private int selection = START;
		
		public Page() {
			super(Messages.getString("AddImsCDCWizard.FirstPageTitle"), defaultName);
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					
			super.createControl(main);
			
			Composite middle = new Composite(main,SWT.NONE);
			GridLayout layoutMiddle = new GridLayout(2, false);
			middle.setLayout(layoutMiddle);
			middle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			org.eclipse.swt.widgets.Group loggerGroup = new org.eclipse.swt.widgets.Group(middle,SWT.NONE);
			GridLayout checkBoxLayout = new GridLayout(2,false);
			checkBoxLayout.verticalSpacing = 2;
			loggerGroup.setLayout(checkBoxLayout);
			GridData loggerGroupGrid = new GridData(GridData.FILL_HORIZONTAL);
			loggerGroup.setLayoutData(loggerGroupGrid);
			loggerGroup.setText(Messages.getString("AddImsCDCWizard.Melvatra_logger_name"));
			changeFileName = new Button(loggerGroup,SWT.CHECK);
			changeFileName.setText(Messages.getString("AddImsCDCWizard.Change_logger_name"));
			changeFileName.addSelectionListener(
					new SelectionAdapter(){
						
						public void widgetSelected(SelectionEvent e){
							// The logger field is editable only while the change box is ticked;
							// its text is selected so typing replaces it.
							fileNameText.setEnabled(changeFileName.getSelection());
							if(fileNameText.isEnabled()){
								fileNameText.selectAll();
							}
						}
					});
	
			fileNameText = new Text(loggerGroup, SWT.BORDER);
			fileNameText.setText(DEFAULT_LOGGER_NAME);
			fileNameText.setEnabled(false);
			GridData logGD = new GridData(GridData.FILL_HORIZONTAL);
			fileNameText.setLayoutData(logGD);
			fileNameText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Each edit updates the logger name and revalidates the page.
					fileName = fileNameText.getText();
					updateControls();
				}
			});
				
			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main,SWT.NONE);
			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing = 2;
			group.setLayout(buttonsLayout);
			
			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupGrid);
			group.setText("Changed capture starting point");
					
			startButton = new Button(group, SWT.RADIO);
			startButton.setText(Messages.getString("AddImsCDCWizard.All_changes_recorded_in_the_journal"));
			startButton.setSelection(true);		
			startButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// An empty timestamp means startTimestamp is left out of the interaction
						// spec.
						timeStamp = "";
						selection = START;
					}
				});		
			currentButton = new Button(group, SWT.RADIO);
			currentButton.setText(Messages.getString("AddImsCDCWizard.On_first_access_to_the_CDC_agent_(immediately_when_a_staging_area_is_used,"));
			currentButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						timeStamp = "current time";
						selection = CURRENT_TIME;
						
					}
				});	
			
			Label l = new Label(group,SWT.NULL);
			l.setText(Messages.getString("AddImsCDCWizard.otherwise,_when_a_client_first_requests_changes)"));
			GridData gdl = new GridData();
			gdl.horizontalIndent = 18;
			l.setLayoutData(gdl);
			
			setTimeButton = new Button(group, SWT.RADIO);
			setTimeButton.setText(Messages.getString("AddImsCDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time"));
			setTimeButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						// Choosing a specific time enables the Set Time button and restores the
						// last chosen value; the page stays incomplete until a time has been
						// chosen.
						setTime.setEnabled(setTimeButton.getSelection());
						if(setTimeButton.getSelection()){			
							timpStampLabel.setText(keepValue);
							timpStampLabel.setVisible(true);
							timeStamp = keepValue;
							if(timeStamp == "")
								setPageComplete(false);
							else
								setPageComplete(true);
						}
						else{
							timpStampLabel.setVisible(false);
							setPageComplete(true);
						}
					}
				});
			
			Composite timeCom = new Composite(group,SWT.NONE);
			timeCom.setLayout(new GridLayout(5,false));
			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);
			
			setTime = new Button(timeCom,SWT.PUSH);
			setTime.setText(Messages.getString("AddImsCDCWizard.Set_Time"));
			
			GridData gdButton = new GridData();
			gdButton.horizontalIndent = 15;
			setTime.setLayoutData(gdButton);
			setTime.setEnabled(false);
			setTime.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e){
				DateTimeDialog dialog = new DateTimeDialog(getShell());
					if(dialog.open()==Window.CANCEL){
						//if Canceled set time button to false
						switch(selection){
							// A cancelled dialog returns the radio buttons to the last confirmed
							// start or current-time choice; with a time already set, nothing
							// changes.
							case START: {
								setTime.setEnabled(false);
								timpStampLabel.setVisible(false);
								setTimeButton.setSelection(false);
								startButton.setSelection(true);
								setPageComplete(true);
								break;
							}
							case CURRENT_TIME: {
								setTime.setEnabled(false);
								timpStampLabel.setVisible(false);
								setTimeButton.setSelection(false);
								currentButton.setSelection(true);
								setPageComplete(true);
								break;
							}
							case SET_TIME: {
								break;
							}
							default: setTime.setEnabled(false);
						}
					}
					else{
						timpStampLabel.setVisible(true);
						// The timestamp is the dialog's date string, a space, then hour and minute
						// joined by a colon.
						timeStamp = dialog.getDateString() + " " + dialog.getHourStr() + ":" + dialog.getMinStr();
						keepValue = timeStamp;
						timpStampLabel.setText(timeStamp);	
						selection = SET_TIME;
						setPageComplete(true);
					}
				}		
			});
					
			timpStampLabel = new Text(timeCom, SWT.BORDER | SWT.READ_ONLY);
			timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			timpStampLabel.setVisible(setTimeButton.getSelection());
					
			Label space = new Label(timeCom,SWT.NONE);
			GridData gridSpace = new GridData(GridData.FILL_HORIZONTAL);
			gridSpace.horizontalSpan = 3;
			space.setLayoutData(gridSpace);
			
			Composite com1 = new Composite(main,SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd =  new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			com1.setLayoutData(gd);
			beforeImage = new Button(com1,SWT.CHECK);
			beforeImage.setText(Messages.getString("AddImsCDCWizard.Include_capture_of_before_image_records"));
			beforeImage.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e){
					// The flag is read by createDefinition to set getBeforeImage.
					enableBeforeImage = beforeImage.getSelection();
				}
			});
			
			this.setControl(main);
			updateControls();
		}

		/**
		 * Recomputes every derived object name from the current CDC name on each change, then
		 * validates the CDC name, then the logger name, and requires a non-empty CDC name.
		 */
		protected void updateControls() {
		    agentBindingName = page.getCDCName();
		    saBindingName = new StringBuffer().append("SA_").append(page.getCDCName()).toString();
		    agentAdapterName = new StringBuffer().append(page.getCDCName()).append(1).toString();
		    serverAgenentAdapterName = agentAdapterName;
		    saAdapterName = new StringBuffer().append("SA_").append(page.getCDCName()).append(5).toString();
		    agentDSName = new StringBuffer().append(page.getCDCName()).append(2).toString();
		    saDSName = new StringBuffer().append("SA_").append(page.getCDCName()).append(6).toString();
		    agentWSName = page.getCDCName();
		    saWSName = new StringBuffer().append("SA_").append(page.getCDCName()).toString();
		  
		    // The CDC name is checked with dots rejected, and the logger name with dots allowed,
		    // e.g. MELVATRA.IMS.DCAPDATA. With short-circuit evaluation, the message shown comes
		    // from the first failing check.
		    if(validate(nameEditBox.getText(), true) && validate(fileNameText.getText(), false) && !page.getCDCName().equals(""))
				setPageComplete(true);
			else
				setPageComplete(false);
		}

		/**
		 * Sets whether the validator rejects dots, runs it, and shows its message with an error or
		 * warning type; only a status of another severity returns true, except for an empty string
		 * when empty names are allowed.
		 */
		private boolean validate(String s, boolean bDot) {
			nameValidator.setFailOnDot(bDot);
			IStatus st = nameValidator.validate(s);
			boolean bRet = false;
			int messageType = IMessageProvider.NONE;
			String message = st.getMessage();

			switch (st.getSeverity()) {
				case IStatus.ERROR:	
					messageType = IMessageProvider.ERROR;
					break;
				case IStatus.WARNING:
					messageType = IMessageProvider.WARNING;
					break;
				default:
					if (!nameValidator.getFailOnEmpty() && s.equals("")) {
						bRet = false;
						break;
					}
					Object[] params = {message, new Integer(messageType)};					
					
					
					bRet = true;
					message = (String)params[0];
					messageType = ((Integer)params[1]).intValue();
			}
			setMessage(message, messageType);
			return bRet;
		}		
	}
	
	
	/**
	 * Maps the four radio buttons to the audit level that getWorkspaceObject applies to each
	 * workspace monitor.
	 */
	public class AuditingPage extends WizardExPage{

		private Button noneButton = null;
		private Button statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;
		
		
		public AuditingPage(){
			super("auditingPage", "Set Auditing level", IconProvider.getImageDescriptor("icons.objects.changecapture48"));
			setMessage(Messages.getString("AddImsCDCWizard.Select_changed_data_capture_auditing_level"));
		}
		
		public void createControl(Composite parent) {

			Composite main = new Composite(parent,SWT.NONE);
			GridLayout layout = new GridLayout(1,false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			GridData mainGD = new GridData(GridData.FILL_HORIZONTAL);
			main.setLayoutData(mainGD);
		
			noneButton = new Button(main,SWT.RADIO);
			noneButton.setText(Messages.getString("AddImsCDCWizard.None"));
			
			statisticsButton = new Button(main,SWT.RADIO);
			statisticsButton.setText(Messages.getString("AddImsCDCWizard.Summary"));
			statisticsButton.setSelection(true);
			Label statisticsLabel = new Label(main,SWT.WRAP);
			statisticsLabel.setText(Messages.getString("AddImsCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages."));	
			
			headersButton = new Button(main,SWT.RADIO);
			headersButton.setText(Messages.getString("AddImsCDCWizard.Headers"));
			Label headersLabel = new Label(main,SWT.WRAP);
			headersLabel.setText(Messages.getString("AddImsCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records."));
			
			detailedButton = new Button(main,SWT.RADIO);
			detailedButton.setText(Messages.getString("AddImsCDCWizard.Detailed"));
			Label datailedLabel = new Label(main,SWT.WRAP);
			datailedLabel.setText(Messages.getString("AddImsCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records"));
			
			
			// SWT radio buttons fire for the button losing selection as well, so the listener
			// reads which button is now selected rather than using the event source.
			SelectionListener listener = new SelectionAdapter(){
				public void widgetSelected(SelectionEvent event){
					
					
					if(noneButton.getSelection()){
						auditLevel = AuditLevel.NONE;
						return;
					}
					if(statisticsButton.getSelection()){
						auditLevel = AuditLevel.STATISTICS;
						return;
					}
					
					if(headersButton.getSelection()){
						auditLevel = AuditLevel.HEADER;
						return;
					}
					
					if(detailedButton.getSelection()){
						auditLevel = AuditLevel.DETAIL;
						return;
					}
				}
			};
			
			noneButton.addSelectionListener(listener);
			statisticsButton.addSelectionListener(listener);
			headersButton.addSelectionListener(listener);
			detailedButton.addSelectionListener(listener);
			
			updateControls();
			
			setControl(main);
		
		
		}
		
		/**
		 * Any audit level is valid, so the page is always complete.
		 */
		protected void updateControls() {
			
			setPageComplete(true);
		}
			
		
	}
	/**
	 * Used by the script page; returns the name currently typed on the first page.
	 */
	public String getCDCName() {
		return page.getCDCName();
	}	
	
	public String getLoggerFileName() {
		return fileName;
	}

	/**
	 * Changes the logger name used by the script and adapter definition without updating the first
	 * page's text field.
	 */
	public void setLoggerFileName(String loggerFileName) {
		this.fileName = loggerFileName;
	}

	public String getConfigurationNoteText()
	{
		return CONFIGURATION_NOTE;
	}
	
	/**
	 * The script path comes from the script page, which also decides whether the script is saved.
	 */
	public String getConfigurationScriptFilePath()
	{
		return loggingConfigurationScriptPage.getScriptFilePath();
	}
	
	/**
	 * The script is a single line, e.g. LOGSTREAM=MELVATRA.IMS.DCAPDATA followed by a newline.
	 */
	public String createLoggingConfigurationScript(List selectedTables)
	{
		String capturedTablesScript = "";
		// Uses the logger name as it stands when called, so edits on the first page show up in the
		// next generated script.
		capturedTablesScript += "LOGSTREAM="+ fileName + "\n";
		
		return capturedTablesScript;
	}
	
	public boolean isScriptFileSaved()
	{
		return loggingConfigurationScriptPage.isSaveScript();
	}
}
