/*
 * Runs an Eclipse wizard that sets up change data capture for a VSAM data source. Its pages
 * collect a capture name, a log stream and start point, the tables to capture, an optional staging
 * area machine, a client machine and an audit level. In create mode, performFinish builds
 * workspace objects in a fixed order: server-machine objects first (binding, adapters with
 * definitions, ADD-QUEUE data sources, imported procedures, table definitions, workspace), then
 * standalone staging objects, then client objects, then a summary dialog. Each object created is
 * recorded as a CDCElement in one CDCEntry, which is added to the caller's CDCContext at the end.
 * The builder methods share state through fields: derived object names, two reused data source
 * instances, the spec handlers and the daemon last loaded by getWorkspaceObject.
 */
package com.melvatra.connect.configuration.wizards.cdc.vsam;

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

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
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
import org.w3c.dom.Element;

public class AddVsamCDCWizard extends WizardEx {

	private StagingAreaPage stagingAreaPage = null;
	private Page page = null;
	private SelectionPage selectionPage = null;
	private WorkspacePage pageWorkspace = new WorkspacePage();

	/**
	 * Existing names supplied by the caller; the name validator checks the typed capture name
	 * against them.
	 */
	private List names = null;

	private NameValidator nameValidator = null;

	/**
	 * Base name typed on the first page; every agent and staging object name below is derived from
	 * it by adding an "SA_" prefix and/or a trailing digit.
	 */
	private String defaultName = null;

	/**
	 * Daemon object and its path as last loaded by getWorkspaceObject; createServerObjects and
	 * deleteWorkspace save changes through them. Both stay null until a workspace has been
	 * requested.
	 */
	private Daemon daemon = null;

	private String daemonPath = null;

	private DataSourceNode dsNode = null;

	/**
	 * Start point written into the interaction spec: empty for all changes in the log, the literal
	 * "current time", or a date plus hour:minute from the date dialog. createDefinition leaves the
	 * schema default when it is empty.
	 */
	private String timeStamp = "";

	/**
	 * Log stream name typed on the first page; createDefinition writes it into the streamName
	 * field of the agent interaction spec.
	 */
	private String realLogName = "";

	/**
	 * Spec handler shared by the data source and staging adapter builders. Each builder replaces
	 * it when its type supplies a schema URL; otherwise the handler left by the previous builder
	 * stays in place.
	 */
	private SpecHandler handler = null;

	/**
	 * Handler for the agent adapter schema, set by createDefinition. createTables passes it to
	 * CDCUtil.createHeader, so the agent adapter must be defined before any table is built.
	 */
	private SpecHandler adapterHandler = null;

	/**
	 * Single instance filled by createADDQueueDatasource; each call renames it, rebuilds its
	 * config and adds this same instance to the list it is given, so the server and client
	 * bindings receive one object.
	 */
	private Datasource newDs = new Datasource();

	/**
	 * Single instance filled by createADDStorageQueueDatasource, refilled and added to a list on
	 * each call in the same way; createTables reads its name for the storage table folders.
	 */
	private Datasource storageDs = new Datasource();

	private CDCContext datasourceCdcContext = null;

	/**
	 * Collects an element for every binding, adapter definition, procedure, table and workspace
	 * created. It is made in performFinish, so the builder methods must only run after that.
	 */
	private CDCEntry datasourceCdcEntry = null;

	/**
	 * TableNode list from the selection page, set at finish. It drives table, interaction and
	 * captured-table generation, and its first entry supplies the path for datatype lookup.
	 */
	private List tabelsList = new ArrayList();

	/**
	 * Machine of the source data source's binding; read in the constructor and compared by name
	 * against the client and staging machines in most branches.
	 */
	private Machine serverMachine = null;

	/**
	 * Starts as the server machine; the client page or, with staging enabled, performFinish may
	 * replace it. Many branches test whether it is still the server by comparing names.
	 */
	private Machine clientMachine = null;
	
	private boolean mode = true; // true - first wizard false - select tables
	// wizard

	private List selectedTables = null;

	/**
	 * Set from the before-image check box; written as getBeforeImage in the agent adapter config.
	 */
	private boolean enableBeforeImage = false;

	/**
	 * Name of the single interaction in the agent adapter definition; the staging adapter's event
	 * item refers to it as interaction/adapter, e.g. "eventStream/SA_CDC5".
	 */
	private String interactionName = "eventStream";

	/**
	 * Default matches the preselected Summary radio button on the auditing page.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;

	/**
	 * Folder names used to build procedure paths as binding folder / data sources folder / data
	 * source name / procedures folder.
	 */
	private final String dataSourcesStr = ((Xfolder) WorkspaceManager
			.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();

	private final String procedureStr = ((Xfolder) WorkspaceManager
			.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();

	/**
	 * Set from the client page check box; with a staging area it decides whether the client
	 * machine also gets an ADD-QUEUE data source bound to the server agent.
	 */
	private boolean createDS = false;
	
	/**
	 * Object names derived from defaultName; updateControls rebuilds them on every edit, and
	 * performFinish may append counters to keep them unique on a machine.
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
	 * Keeps the agent adapter name as it was before performFinish renames agentAdapterName, so
	 * getServerAdapterName reports the adapter actually created on the server.
	 */
	private String serverAgenentAdapterName;
	
	/**
	 * Set at finish to the server agent's adapter and workspace names; the client data source and
	 * staging adapter configs point their source queue at these two values.
	 */
	String adapterServerName = null;

	String wsServerName = null;
	
	/**
	 * Version thresholds kept as text; version.compareTo against them is a String comparison,
	 * character by character, e.g. "45003".compareTo("46000") is negative.
	 */
	private static final String VERSION_46000 = (new Integer(46000)).toString();
	private static final String NOS_SIZES_VERSION = (new Integer(45003)).toString();
	private static final String MVS_PALTFORM = "MVS";
	/**
	 * Daemon version of the machine found from the data source's binding path, read in the
	 * constructor.
	 */
	private String version = null;
	

	/**
	 * Derives every object name from cdcName, resolves the server machine from the data source's
	 * binding path and adds the five pages. If the machine lookup fails, the constructor returns
	 * before any page is added.
	 */
	public AddVsamCDCWizard(List names, DataSourceNode dsNode, String cdcName,
			boolean mode, CDCContext datasourceCdcContext) {
		if (mode) {
			setWindowTitle(Messages.getString("AddVsamCDCWizard.Add_VSAM_CDC")); //$NON-NLS-1$
		} else {
			setWindowTitle(Messages.getString("AddVsamCDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
		}
		this.names = names;
		this.dsNode = dsNode;
		this.defaultName = cdcName;
		this.mode = mode;
		this.datasourceCdcContext = datasourceCdcContext;

		// Example: cdcName "CDC" gives agent binding and workspace "CDC", adapter "CDC1", data
		// source "CDC2", staging binding and workspace "SA_CDC", staging adapter "SA_CDC5" and
		// staging data source "SA_CDC6"; each int is appended as its decimal text.
		agentBindingName = defaultName;
		saBindingName = "SA_" + defaultName;
		agentAdapterName = defaultName + 1;
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = "SA_" + defaultName + 5;
		agentDSName = defaultName + 2;
		saDSName = "SA_" + defaultName + 6;
		agentWSName = defaultName;
		saWSName = "SA_" + defaultName;

		String path = null;
		if (dsNode != null) {
			path = dsNode.getBindingPath();
			try {
				this.serverMachine = WorkspaceManager
						.getMachine(path);
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				return;
			}
			// The client defaults to the server machine until the client page picks another one.
			this.clientMachine = serverMachine;
			// The validator exists only when dsNode is given; the first page calls it on every
			// edit of either text field.
			nameValidator = new NameValidator(names);
			nameValidator.setSuccessMessage(Messages.getString("AddVsamCDCWizard.Create_Change_Capture")); //$NON-NLS-1$
			nameValidator.setFailOnEmpty(true);
		}
		// A failure is reported but leaves version null; the staging page and the data source and
		// adapter builders read it later.
		try {			
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
		page = new Page();
		selectionPage = new SelectionPage(
				Messages.getString("AddVsamCDCWizard.Select_Tables"), dsNode); //$NON-NLS-1$
		addPage(page);
		addPage(selectionPage);
		stagingAreaPage = new StagingAreaPage(serverMachine, version, false);
		addPage(stagingAreaPage);
		addPage(pageWorkspace);
		addPage(new AuditingPage());
	}

	/**
	 * In table-selection mode finishing needs only a complete selection page; otherwise the
	 * inherited rule applies.
	 */
	public boolean canFinish() {
		if (!mode) {
			return selectionPage.isPageComplete();
		}
		return super.canFinish();
	}

	/**
	 * Builds the staging area on a machine that is neither server nor client: an SA_ binding with
	 * object store compression on, a CDCStorage adapter and a storage workspace. performFinish
	 * calls it only for that placement.
	 */
	private void createStagingAreaObjects() {
		Binding newBinding = null;
		// The staging machine object is refreshed from its path before use; if that fails nothing
		// is created.
		String machinePath = stagingAreaPage.getStagingMachinePath();
		try {
			stagingAreaPage.setStagingMachine(WorkspaceManager
					.getMachine(stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,
				saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// create binding object
		newBinding = getBindingObject(bindingPath, saBindingName, 4);
		if (newBinding == null) {
			return;
		}

		// getting the environment object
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
		// Object store compression is switched on for a binding that holds a CDCStorage adapter;
		// the same steps appear where the staging adapter is placed on the server.
		newMisc.setCompressObjectStore(true);

		// create adapter object
		String adpterName = saAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		// create workspace
		Workspace ws = null;
		// Staging workspace: not a server workspace and storage flag on, so getWorkspaceObject
		// gives it one available server.
		ws = getWorkspaceObject(machinePath, bindingPath, saBindingName, false,
				true);

		if (ws == null) {
			showError("Failed To Preform Operation", null); //$NON-NLS-1$
			return;
		}

	}

	/**
	 * Adds a preloaded CDCStorage adapter to the binding after creating its definition, then saves
	 * the binding. If saving fails, the binding is deleted and a daemon workspace whose name
	 * matches the adapter name is removed.
	 */
	private void createStagingAdapter(Binding newBinding, String name,
			String adapterPath, String bindingPath) {

		Adapters list = newBinding.getAdapters();
		if (list == null) {
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;

		out = new Adapter();
		out.setName(name);
		out.setType("CDCStorage");//$NON-NLS-1$
		out.setDefinition(name);
		out.setPreloaded(true);
		// Fills the adapter's object store and config settings and creates its definition, so it
		// must run before the adapter is added and the binding saved.
		this.createStaginAreaConfig(adapterPath, out.getType(), out);
		list.addAdapter(out);
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError("Failed To Preform Operation", e2);
				return;
			}
			deleteWorkspace(name);
		}

	}

	/**
	 * Builds the agent side on the server machine in one binding: the vsamCicsCDCA adapter, the
	 * staging adapter when staging is on the server, data sources, procedures, the source data
	 * source, tables and the agent workspace. Each failure shows an error and returns; some also
	 * delete the binding, while objects created earlier stay.
	 */
	private void createServerObjects() {
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;

		String machinePath = WorkspaceManager
				.getMachinePath(bPath);
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// create binding object
		newBinding = getBindingObject(bindingPath, agentBindingName, 0);

		if (newBinding == null) {
			showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;

		}
		// create adapter object
		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createAdapter(newBinding, adpterName, adapterPath, bindingPath);
		// The staging adapter is added here only when the staging machine is the server itself;
		// other placements are handled by createStagingAreaObjects or createClientObjects.
		if (stagingAreaPage.isEnableStagingArea() && serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) ) {
		    adpterName = saAdapterName;
		    adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		    createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		    // getting the environment object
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
		// create the datasources
		Datasources dsList = newBinding.getDatasources();
		if (dsList == null) {
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}
		String procedurePath = null;
		// With staging enabled and the client still equal to the server, the storage queue data
		// source and its two procedure imports also go into the agent binding.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
			this.createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true);
			// create procedure
			procedurePath = bindingFolderPath + java.io.File.separator + dataSourcesStr + java.io.File.separator + saDSName + java.io.File.separator + procedureStr;
			String name = saDSName;
			this.createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			this.createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
		}
		// serverDS is true here, so the data source's source queue server field is left empty.
		this.createADDQueueDatasource(newBinding, bindingPath, dsList, true);
		// create procedure
		procedurePath = bindingFolderPath + java.io.File.separator + dataSourcesStr + java.io.File.separator + agentDSName + java.io.File.separator + procedureStr;
		this.createProcedure(procedurePath, agentDSName, "procedure.xml"); //$NON-NLS-1$
		// copy Datasource into the binding
		Datasource copy = null;
		// The source data source is added to the agent binding under the node's name, matching the
		// datasource value createDefinition writes into the agent adapter config.
		try {
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode
					.getDataSource(), Datasource.class);
		} catch (XMLParsingException e1) {
			showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}
		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);

		// The binding is saved once, after all adapters and data sources are attached; on failure
		// it is deleted and nothing further is built.
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);

		} catch (WorkspaceException we) {
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				showError(we.getMessage(), we);
				return;
			}// end workspacemanager
			showError(we.getMessage(), we);
			return;
		} // end catch

		// Tables are created only after the binding save, in the storage data source first when it
		// was added above, with isServer true.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
			createTables(storageDs, bindingFolderPath, true, true);
		}
		createTables(newDs, bindingFolderPath, true, false);
		Workspace ws = null;
		// Agent workspace on the server; its storage flag follows the staging setting, so with
		// staging enabled it keeps one available server.
		ws = getWorkspaceObject(machinePath, bindingPath, agentBindingName,
				true, stagingAreaPage.isEnableStagingArea());
		if (ws == null) {
			showError(
					Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		 // if there is an existing workspace with the same name, point it to the agent workspace binding
		 if (!ws.getBinding().equalsIgnoreCase(agentWSName)) {
		 	ws.setBinding(agentWSName);
		 	try {
		 		WorkspaceManager.updateObject(daemonPath, daemon);
		 	} catch (WorkspaceException e) {
		 		showError(
		 				Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
		 	}
		 }				 
	}
	
	/**
	 * Fills storageDs as the ADD-QUEUE data source saDSName and adds it to dsList. On MVS staging
	 * machines from version 45003 it first sets extentSize and maxExtents from the staging page;
	 * it then sets defaultApplicationID from version 46000 and the sourceQueue server, workspace
	 * and adapter children.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList, boolean serverDS) {
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");
		// set the storage extent sizes on MVS staging machines from version 45003 on
		int cmp = version.compareTo(NOS_SIZES_VERSION);
	    if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)) {
	    	PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
	    	if (info != null) {
	    		URL url = info.getSchemaFile();
				if (url != null) {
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
			if (props != null) {
				try {
					if (handler.hasSchema())
						configNode = handler.marshallSpecContent(props);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					return;
				}
			} else {
				configNode = handler.createNewSpec("objectStoreConfig");
			}
			// Values come from the staging page as ints and are stored as their decimal text.
			configNode.setChildValue("extentSize", (new Integer(stagingAreaPage.getExtent())).toString());
			configNode.setChildValue("maxExtents", (new Integer(stagingAreaPage.getMaxExtent())).toString());
				try {
					storageDs.setObjectStoreConfig((ObjectStoreConfig) handler.unmarshallSpecNode(configNode,
							ObjectStoreConfig.class));
					
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					storageDs.setConfig(null);
				}
	    	
	    }
		// getting the DatasourceConfig object
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE");
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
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
		if (props != null) {
			try {
				if (handler.hasSchema())
					configNode = handler.marshallSpecContent(props);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		} else {
			configNode = handler.createNewSpec("config");
		}
		// Only top-level children and the children of sourceQueue are visited; other nodes keep
		// their schema defaults.
		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i < nodes.size();i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			// defaultApplicationID gets the data source's own name, e.g. "SA_CDC6", only when the
			// version string sorts at or after "46000".
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0) {
				childSpecNode.setValue(storageDs.getName());
			}
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();
				for (int j=0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server")) {
						// the queue is local when the staging machine is the client machine
						if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())
									|| stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
							child.setValue("");
						} else {
							child.setValue(stagingAreaPage.getStagingMachine().getIp() + ":" +  stagingAreaPage.getStagingMachine().getPort());
						}
					} 
					// a staging area on the server or client machine uses the agent workspace
					if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) || stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
						// This changes the field itself, so later readers of saWSName, such as the
						// summary text, see the agent workspace name.
						saWSName = agentWSName;
					}
		 			if (child.getName().equalsIgnoreCase("workspace")) {
		 				child.setValue(saWSName);
		 			}
		 			if (child.getName().equalsIgnoreCase("adapter")) {
		 				child.setValue(saAdapterName);
		 			}
				}
			}
		}
		// If conversion fails the data source has no config but is still added to the list.
		try {
			storageDs.setConfig((Config) handler.unmarshallSpecNode(
							configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			storageDs.setConfig(null);
		}
		dsList.addDatasource(storageDs);
	}
	
	/**
	 * Imports the procedures described in a bundled XML resource into data source name under the
	 * binding named in path, through the admin connection, then records each procedure file listed
	 * under path in the CDC entry. Resource and root errors are shown; an import failure returns
	 * without a message.
	 */
	private void createProcedure(String path, String name,
			String xmlName) {
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is taken from the procedures path itself.
		importData.setBinding(BindingNode.getBindingName(path));
		importData.setDatasource(name);
		URL url = ConfigurationPlugin.getResource(xmlName); 
		org.jdom.Document doc = null;
		Element root = null;
		try {
			doc = XMLUtil.buildJDomFromURL(url);
		} catch (Exception e) {
			showError(e.getMessage(), e);
			return;
		}
		try {
			root = (Element) XMLUtil.convertJDomToDom(doc.getRootElement());
		} catch (XMLParsingException e1) {
			showError(e1.getMessage(), e1);
			return;
		}
		// Only documents whose root element is navobj are imported.
		if (!root.getNodeName().equals("navobj")) {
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
		// Members are listed after the import, and every procedure path returned is recorded.
		try {
			createdProcedures = WorkspaceManager
					.getMembers(path, ProjectIdx.PROCEDURE_FILE_TYPE);
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(), e2);
		}
		if (createdProcedures != null) {
			for (int cnt = 0; cnt < createdProcedures.size(); cnt++) {
				CDCElement element = new CDCElement();
				String procedurePath = (String) createdProcedures.get(cnt);
				element.setPath(procedurePath);
				element.setType(13);
				datasourceCdcEntry.addCDCElement(element);
			}
		}
	}

	/**
	 * Builds the client side on clientMachine in up to three steps: an SA_ binding with a storage
	 * queue when staging is on another machine; the agent binding with the staging adapter and
	 * storage queue when the staging machine is the client; and an ADD-QUEUE data source bound to
	 * the server agent when there is no staging or createDS is set. Finally it makes sure an agent
	 * workspace exists unless staging is on and createDS is off.
	 */
	private void createClientObjects() {
		// The machine path is derived from the client machine's name.
		String machinePath = WorkspaceManager.getMachinePath(clientMachine.getName());
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,
				agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding= null;
		Datasources dsList = null;

		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath,
				saBindingName);
		String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
		Binding stagingBinding = null;
		
		Workspace defaultWS = null;
		Workspace stagingWS = null;
		String procedurePath = null;
		// Staging on another machine: this SA_ data source reads from the staging machine, whose
		// ip:port goes into its source queue server field.
		if (stagingAreaPage.isEnableStagingArea() && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
			stagingBinding = getBindingObject(stagingBindingPath, saBindingName, 0);
			if (stagingBinding == null) return;

		    // create the datasources
		    Datasources stagingDsList = stagingBinding.getDatasources();
		    if (stagingDsList == null) {
		    	stagingDsList = new Datasources();
		    	stagingDsList.setName(stagingBinding.getName());
		    	stagingBinding.setDatasources(stagingDsList);
		    }
		    this.createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false);

			// create procedure
			procedurePath = stagingBindingFolderPath + java.io.File.separator + dataSourcesStr + java.io.File.separator + saDSName + java.io.File.separator + procedureStr;
			String name = saDSName;
			this.createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			this.createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
		    
			try {
				WorkspaceManager.updateObject(stagingBindingPath,stagingBinding);

			} catch (WorkspaceException we) {

				try {
					WorkspaceManager.deleteObject(stagingBindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}// end workspacemanager
				showError(we.getMessage(), we);
				return;
			} // end catch

			// isServer false and storage true: tables go under the SA_ data source folder of this
			// binding.
			createTables(storageDs, stagingBindingFolderPath, false, true);
			// Storage workspace named after the SA_ binding, with one available server.
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, saBindingName, false, true);
			if (stagingWS == null) {
				showError("Failed To Preform Operation", null); //$NON-NLS-1$
				return;
			}
		}
		
		// Staging on the client: the agent-named binding here holds the CDCStorage adapter and the
		// storage queue, whose source queue server is left empty.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {

			// create binding object
			clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
			if (clientBinding == null) {
				showError(Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}

			// create the datasources
			dsList = clientBinding.getDatasources();
			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}

		    String adpterName = saAdapterName;
		    String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		    createStagingAdapter(clientBinding, adpterName, adapterPath, bindingPath);
			
		    this.createADDStorageQueueDatasource(clientBinding, bindingPath, dsList, false);
			// create procedure
			procedurePath = bindingFolderPath + java.io.File.separator + dataSourcesStr + java.io.File.separator + saDSName + java.io.File.separator + procedureStr;
			String name = saDSName;
			this.createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			this.createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
			
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
	
			} catch (WorkspaceException we) {
	
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}// end workspacemanager
				showError(we.getMessage(), we);
				return;
			} // end catch		
			
			createTables(storageDs, bindingFolderPath, false, true); 
			// defaultWS is set here, so the final step below does not request the agent workspace
			// again.
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, true);
			if (defaultWS == null) {
				showError("Failed To Preform Operation", null); //$NON-NLS-1$
				return;
			}
		}
		
		
		// Runs when there is no staging, or when the extra data source was requested;
		// clientBinding is reused if the previous block already created it.
		if ((stagingAreaPage.isEnableStagingArea() && createDS) || !stagingAreaPage.isEnableStagingArea()) {
			if (clientBinding == null) {
				// create binding object
				clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
				if (clientBinding == null) {
					showError(Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
					return;
				}
			}
			// create the datasources
		    dsList = clientBinding.getDatasources();
		    if (dsList == null) {
		    	dsList = new Datasources();
		    	dsList.setName(clientBinding.getName());
		    	clientBinding.setDatasources(dsList);
		    }
		    // serverDS is false and the client differs from the server, so the source queue gets
		    // the server's ip:port, with workspace and adapter from wsServerName and
		    // adapterServerName.
		    this.createADDQueueDatasource(clientBinding, bindingPath, dsList, false);
			// create procedure
			procedurePath = bindingFolderPath + java.io.File.separator + dataSourcesStr + java.io.File.separator + agentDSName + java.io.File.separator + procedureStr;
			this.createProcedure(procedurePath, agentDSName, "procedure.xml"); //$NON-NLS-1$
			
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
	
			} catch (WorkspaceException we) {
	
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}// end workspacemanager
				showError(we.getMessage(), we);
				return;
			} // end catch		
			
			createTables(newDs, bindingFolderPath, false, false); 
		}
		
		// With staging on and no extra data source, the client keeps only the staging objects
		// built above.
		if (stagingAreaPage.isEnableStagingArea() && !createDS) {
			return;
		}
		// Plain agent workspace: not a server workspace and no storage, so zero available servers.
		if (defaultWS == null) {
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, false); 
			if (defaultWS == null) {
				showError(Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}
		}
	}

	/**
	 * Fills newDs as the ADD-QUEUE data source agentDSName and adds it to dsList. Its sourceQueue
	 * server holds the server machine's ip:port only for a client binding on a different machine,
	 * otherwise it is empty; workspace and adapter take wsServerName and adapterServerName, which
	 * performFinish sets before any call.
	 */
	private void createADDQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList, boolean serverDS) {

	    newDs.setName(agentDSName);
	    newDs.setType("ADD-QUEUE");
 
		// getting the DatasourceConfig object
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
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
		if (props != null) {
			try {
				if (handler.hasSchema())
					configNode = handler.marshallSpecContent(props);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		} else {
			configNode = handler.createNewSpec("config");
		}

		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i < nodes.size();i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			// Example: with version "46010" defaultApplicationID becomes "CDC2"; with "45003" the
			// schema default stays.
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0) {
				childSpecNode.setValue(newDs.getName());
			}
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();
				for (int j=0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server")) {
						if (clientMachine != null && !serverDS && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
							child.setValue(serverMachine.getIp() + ":" +  serverMachine.getPort());
						} else {
							child.setValue("");
						}
					}
		    		if (child.getName().equalsIgnoreCase("workspace")) {
		    			child.setValue(wsServerName);
		    		}
		    		if (child.getName().equalsIgnoreCase("adapter")) {
		    			child.setValue(adapterServerName);
		    		}
				}
			}
		}
		try {
			newDs.setConfig((Config) handler.unmarshallSpecNode(
							configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			newDs.setConfig(null);
		}
		dsList.addDatasource(newDs);

	}

	/**
	 * Builds one table definition per selected table and creates them in one batch under the
	 * target data source's tables folder, then records each path in the CDC entry. storage picks
	 * saDSName or agentDSName as that folder. A table node without a table ends the method before
	 * anything is created.
	 */
	private void createTables(Datasource newDs, String bindingPath,
			boolean isServer, boolean storage) {
		String dss = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		// Create a String array of paths where we want
		// to create the objects
		String[] pathArr = new String[tabelsList.size()];
		// Create a corresponding type array of int, to
		// create the array of content types
		int[] intArr = new int[pathArr.length];
		for (int i = 0; i < intArr.length; i++) {
			intArr[i] = 37;
		}
		// Create an array of InputStreams for the calls, to
		// say which type of objects need to be created in
		// each path
		InputStream[] inputStreams = new InputStream[pathArr.length];

		for (int i = 0; i < tabelsList.size(); i++) {
			TableNode tableNode = (TableNode) tabelsList.get(i);
			Table table = tableNode.getTable();
			if (table == null) {
				return;
			}
			Table newTable = new Table();
			String tempName = table.getName();
			// Dots become underscores, e.g. "PAY.EMP" gives "PAY_EMP"; the staging adapter applies
			// the same rule to table node names for its interactions and records.
			tempName = tempName.replace('.', '_');
			newTable.setName(tempName);
			newTable.setOrganization(Organization.SEQUENTIAL);
			Fields newFields = new Fields();

			newTable.setFields(newFields);

			
			Fields fields = table.getFields();
			
			// Each table starts with a header item built from the agent adapter schema, followed
			// by a group named data holding the copied source fields.
			FieldsItem headerFieldItem = new FieldsItem();			
			CDCUtil.createHeader(headerFieldItem, adapterHandler);
			newFields.addFieldsItem(headerFieldItem);
			
			FieldsItem groupFieldItem = new FieldsItem();
			Group mainGroup = new Group();
			mainGroup.setName("data");
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			newFields.addFieldsItem(groupFieldItem);
			BuildTableFields(groupFields, fields, isServer);
			// A sequential table, or one whose DB command content is ESDS, gets a uint4 RBA field
			// appended to the data group unless a top-level RBA field already exists.
			if (!findColumnRBA(fields)) {
				if ((table.getOrganization() != null && table.getOrganization().equals(Organization.SEQUENTIAL)) || (DataObjectsAccessor.getDBCommandContent(table) != null && DataObjectsAccessor.getDBCommandContent(table).equalsIgnoreCase("ESDS"))) {
					FieldsItem fi = new FieldsItem();
					TableField tf = new TableField();
					tf.setName("RBA");
					tf.setDescription("RBA");
					tf.setDatatype("uint4");
					fi.setField(tf);
					groupFields.addFieldsItem(fi);
				} 
			}
			// For an RRDS table a uint4 RRN field is appended unless a top-level field named RRDS
			// exists.
			if (!findColumnRRDS(fields)) {
				if (DataObjectsAccessor.getDBCommandContent(table) != null && DataObjectsAccessor.getDBCommandContent(table).equalsIgnoreCase("RRDS")) {
					FieldsItem fi = new FieldsItem();
					TableField tf = new TableField();
					tf.setName("RRN");
					tf.setDescription("RRN");
					tf.setDatatype("uint4");
					fi.setField(tf);
					groupFields.addFieldsItem(fi);
				}
			}
			try {
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(), e1);
				return;
			}// end catch

			String tablePath = null;
			if (storage) {
				// Example: B / data sources folder / SA_CDC6 / tables folder / PAY_EMP plus the
				// table file extension.
				tablePath = bindingPath + java.io.File.separator
					 + dss + java.io.File.separator + saDSName
					 + java.io.File.separator + tablesPath
					 + java.io.File.separator + newTable.getName()
					 + ((Xfile) WorkspaceManager
						.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			} else {
				tablePath = bindingPath + java.io.File.separator
					 + dss + java.io.File.separator + agentDSName
					 + java.io.File.separator + tablesPath
					 + java.io.File.separator + newTable.getName()
					 + ((Xfile) WorkspaceManager
						.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();			
			}
			pathArr[i] = tablePath;
		}
		// Create the tables and add them to the CDC context
		try {
			// All tables are created in one call; on failure an error dialog is shown and no
			// element is recorded for any of them.
			WorkspaceManager.createObjects(pathArr, intArr,
						inputStreams);
			for (int i = 0; i < pathArr.length; i++) {
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				datasourceCdcEntry.addCDCElement(element);
			} 
		} catch (WorkspaceException e) {
			MessageDialog.openError(getShell(), this.getWindowTitle(), e
					.getMessage());
		}

	}
	
	/**
	 * Case-insensitive search of top-level field items only; fields inside groups or variants are
	 * not checked.
	 */
	private boolean findColumnRRDS(Fields fields) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fi = fields.getFieldsItem(i);
			if (fi.getField() != null) {
				if (fi.getField().getName().equalsIgnoreCase("RRDS")) {
					return true;
				}
			}
		}
		return false;
	}	
	
	/**
	 * Same top-level, case-insensitive search for a field named RBA.
	 */
	private boolean findColumnRBA(Fields fields) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fi = fields.getFieldsItem(i);
			if (fi.getField() != null) {
				if (fi.getField().getName().equalsIgnoreCase("RBA")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Appends one new item per source item, in the same order, and fills it; groups and variant
	 * cases recurse back into this method through fillFieldItem.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer) {

		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}
	}
	
	/**
	 * Copies a field, group or variant into the new item. A field's datatype is replaced by its
	 * generic type, taking the generic width as size when positive, and a field with a null value
	 * becomes nullable with that value cleared. Groups and cases get freshly built field lists.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				tableField = (TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
	          e.printStackTrace();
			}	
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// Example: if the source datatype maps to a generic type of width 4, datatype becomes
			// the generic name and size 4; width 0 keeps the source size, and a name missing from
			// the map keeps both.
			Type type = getTypeObject(datatypeName);
			if (type != null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null) {
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if (genericType != null) {
						int width = genericType.getWidth();
						if (width > 0) {
							size = width;
						}
					}
				}
			}
			tableField.setDatatype(datatypeName);
			// change the name of the datatype to be the generic_type and get
			// the generic_type width as size
			tableField.setSize(size);
			if (fieldsItem.getField().getNullValue() != null ) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		// The converted group is then given the source name and a rebuilt field list.
		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
		           e.printStackTrace();
			}	
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			this.BuildTableFields(newFields,fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		// Variants are built from scratch: only the variant name and each case's name and fields
		// are carried over.
		if (fieldsItem.getVariant() != null) {
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i = 0; i < caseArr.length; i++) {
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				Fields fields = _case.getFields();
				Fields newFields = new Fields();
				this.BuildTableFields(newFields,fields, isServer);
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}

	/**
	 * Looks up a datatype name in the datatype map for the source data source type, using the
	 * first selected table's path, so the list must not be empty. Returns null for names not in
	 * the map.
	 */
	private Type getTypeObject(String dt) {

		TableNode tableNode = (TableNode) tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(),
				dsNode.getDataSourceInfo().getTypeID());
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type) typesMap
				.get(dt);
	}
	
	/**
	 * Creates an empty binding with the given name at bindingPath and records it in the CDC entry
	 * with the given element type. Returns null after showing an error when creation fails.
	 */
	private Binding getBindingObject(String bindingPath, String name, int type) {

		Binding newBinding = null;
		newBinding = new Binding();
		newBinding.setName(name);
		try {
			WorkspaceManager.createObject(bindingPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);
			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(type);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			return null;
		}
		return newBinding;
	}

	/**
	 * Adds the vsamCicsCDCA agent adapter to the binding after creating its definition, then saves
	 * the binding; if saving fails the binding is deleted and a daemon workspace named like the
	 * adapter is removed.
	 */
	private void createAdapter(Binding newBinding, String name,
			String adapterPath, String bindingPath) {

		Adapters list = newBinding.getAdapters();
		if (list == null) {
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;

		out = new Adapter();
		out.setName(name);
		out.setType("vsamCicsCDCA");//$NON-NLS-1$
		out.setDefinition(name);
		createDefinition(adapterPath, out.getType(), out);
		list.addAdapter(out);
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(
						Messages
								.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e2);
				return;
			}
			deleteWorkspace(name);
		}

	}

	/**
	 * Removes only the first case-insensitive match. A loaded daemon is saved even when no
	 * workspace matched.
	 */
	private void deleteWorkspace(String name) {
		// daemon is set only by getWorkspaceObject, so before the first workspace request this
		// returns without doing anything.
		if (daemon == null) {
			return;
		}
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].getName().equalsIgnoreCase(name)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			daemon.getWorkspaces().removeWorkspace(index);
		}
		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
		} catch (WorkspaceException e2) {
			showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e2);
		}

	}

	/**
	 * Fills the CDCStorage adapter and creates its definition at path. For MVS staging machines
	 * from version 45003 it first sets the object store extents on the adapter. The definition
	 * gets one interaction and one record per selected table; the adapter config gets the
	 * transaction option and a sourceEventQueue pointing at the server agent's workspace, adapter
	 * and interaction.
	 */
	public void createStaginAreaConfig(String path, String type,
			Adapter targetAdapter) {
		// set the storage extent sizes on MVS staging machines from version 45003 on
		int cmp = version.compareTo(NOS_SIZES_VERSION);
	    if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)) {
	    	PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
	    	if (info != null) {
	    		URL url = info.getSchemaFile();
				if (url != null) {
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
	    	ObjectStoreConfig props = targetAdapter.getObjectStoreConfig();
			if (props != null) {
				try {
					if (handler.hasSchema())
						configNode = handler.marshallSpecContent(props);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					return;
				}
			} else {
				configNode = handler.createNewSpec("objectStoreConfig");
			}
			configNode.setChildValue("extentSize", (new Integer(stagingAreaPage.getExtent())).toString());
			configNode.setChildValue("maxExtents", (new Integer(stagingAreaPage.getMaxExtent())).toString());
				try {
					targetAdapter.setObjectStoreConfig((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig) handler.unmarshallSpecNode(configNode,
							com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig.class));
					
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					storageDs.setConfig(null);
				}
	    	
	    }
		
		String def = type;
		targetAdapter.setPreloaded(true);
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR,
					"No relevant adapter definition plugin found", ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					"No relevant adapter definition plugin found");//$NON-NLS-1$
			return;
		}
		// A missing adapter type is logged and shown, and no definition is created.
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR,
					"No relevant adapter definition plugin found", null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					"No relevant adapter definition plugin found");//$NON-NLS-1$
			return;
		}
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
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
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());

		SpecNode configNode = null;

		configNode = handler.createNewSpec("config");

		// Create the schema for the target adapter
		Schema schema = adapter.getSchema();

		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}

		// Example: table node "PAY.EMP" gives an interaction and a record both named "PAY_EMP",
		// the interaction taking that record as input.
		for (int i = 0; i < tabelsList.size(); i++) {
			String captureTable = ((TableNode) tabelsList.get(i)).getNodeName();
			captureTable = captureTable.replace('.', '_');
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
		
		// eliminateUncommittedChanges mirrors the staging page's transaction option as "true" or
		// "false".
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");
		if (stagingAreaPage.isEnableTransaction()) {
			nodeCommittedChanges.setValue("true");
		} else {
			nodeCommittedChanges.setValue("false");
		}

		// update SourceEventQueue node
		SpecNode sourceEventQueueNode = configNode
				.getChildNode("sourceEventQueue");
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
		// When the staging machine is the server the server field is cleared; otherwise it holds
		// the server's ip:port.
		if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())) {
			serverNode.setValue(serverMachine.getIp() + ":" + serverMachine.getPort());
		}
		else {
			serverNode.setValue(null);
		}
		
		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");	
		workspaceNode.setValue(wsServerName);
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
		adapterNode.setValue(adapterServerName);
		// addArrayItem adds one entry to the event array; that entry is renamed and set to
		// interaction/adapter, e.g. "eventStream/SA_CDC5".
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event");
		child.setName("item0 ");
		child.setValue(interactionName + '/' + targetAdapter.getName());
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");
		userProfileNode.setValue("NAV");	

		try {
			targetAdapter.setConfig((Config) handler.unmarshallSpecNode(
							configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			targetAdapter.setConfig(null);
		}

		// The definition object is created only after both configs are set on the adapter, and is
		// then recorded in the CDC entry.
		try {
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the agent adapter definition at path with one interaction and fills the adapter's
	 * config with the source data source name and getBeforeImage. The interaction spec gets
	 * streamName, the start timestamp when set, and one capturedTable item per selected table. It
	 * also sets adapterHandler, which createTables uses afterwards.
	 */
	public void createDefinition(String path, String type, Adapter a) {

		String def = type;
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			ConfigurationPlugin
					.log(
							IStatus.ERROR,
							Messages
									.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog
					.openError(
							getShell(),
							Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));//$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if (info == null) {
			ConfigurationPlugin
					.log(
							IStatus.ERROR,
							Messages
									.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog
					.openError(
							getShell(),
							Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));//$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				try {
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
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode(InteractionModes.VALUE_3);
		adapter.addInteraction(newInteraction);

		SpecNode node = null;
		SpecNode configNode = null;
		node = adapterHandler.createNewSpec("interactionSpec");
		configNode = adapterHandler.createNewSpec("config");
		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i < nodes.size();i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("datasource")) {
				childSpecNode.setValue(dsNode.getNodeName());
			}
			if (childSpecNode.getName().equalsIgnoreCase("getBeforeImage")) {
				if (enableBeforeImage) {
					childSpecNode.setValue("true");
				} else {
					childSpecNode.setValue("false");
				}
			}
		}
		try {
			a.setConfig((Config) adapterHandler.unmarshallSpecNode(
							configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			a.setConfig(null);
		}
		// Example: two selected tables give capturedTable items item0 and item1, each named with
		// the table node's name, dots kept.
		List specNodes = node.getChildsSpecNodes();
		for (int i=0; i < specNodes.size();i++) {
			SpecNode childSpecNode = (SpecNode) specNodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("streamName")) {
				childSpecNode.setValue(realLogName);
			}
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp")) {
				// An empty timeStamp, the all-changes choice, leaves the schema default.
				if (!timeStamp.equals("")) {
					childSpecNode.setValue(timeStamp);
				} 
			}
			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {
				for (int j=0; j < tabelsList.size();j++) {
					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable");
					child.setName("item" + j);
					String name =((TableNode) tabelsList.get(j)).getNodeName();
					child.getChildNode("name").setValue(name);
				}
			}
		}
		Schema schema = adapter.getSchema();

		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}
		

		// If the spec cannot be converted the interaction keeps no spec and no error is shown.
		try {
			newInteraction.setInteractionSpec((InteractionSpec) adapterHandler.unmarshallSpecNode(node,
							InteractionSpec.class));
		} catch (SpecHandlerException e) {
			newInteraction.setInteractionSpec(null);
		}

		try {
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages
					.getString("AddVsamCDCWizard.Error"), e.getMessage()); //$NON-NLS-1$
		}
	}
	
    /**
     * Finds or creates the daemon workspace name on the machine, sets its server count and audit
     * level, saves the daemon and asks it to reload. Failures before the save delete the binding
     * at bindingPath and return null or the partly set workspace; a reload failure is only
     * reported.
     */
    private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name, boolean isServer, boolean storage) {
        // create workspace
        Workspace ws = null;
        Machine m = null;

        try {
            m = WorkspaceManager.getMachine(machinePath);
        } catch (WorkspaceException e) {
        	showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
            
            try {
                WorkspaceManager.deleteObject(bindingPath);
            } catch (WorkspaceException e2) {
				showError(
						Messages
								.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return ws;
            }

            return ws;
        }

        // daemonPath and daemon are overwritten on every call, so later saves in
        // createServerObjects and deleteWorkspace target this machine's daemon.
        daemonPath = m.getConfigDaemon();

        try {
            daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
        } catch (WorkspaceException e1) {
        	showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
            try {
                WorkspaceManager.deleteObject(bindingPath);
            } catch (WorkspaceException e2) {
                return ws;
            }
            return ws;
        }
        CDCElement wsElement = new CDCElement();
        // The element path is the daemon path plus the workspace name; storage and plain
        // workspaces get different element types.
        String wsPath = daemonPath + java.io.File.separatorChar + name;    
        wsElement.setPath(wsPath);
        if (storage) {
            wsElement.setType(7);        	
        } else {
        	wsElement.setType(3);
        }
        // Case-insensitive name match: an existing workspace is reused and recorded at once; only
        // a new one is added to the daemon further down.
        boolean found = false;
        if (daemon.getWorkspaces() != null) {        	
        	Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
        	for (int i = 0; i < workspaces.length; i++) {
        		if (workspaces[i].getName().equalsIgnoreCase(name)) {
        			ws = workspaces[i];
        			found = true;
        			datasourceCdcEntry.addCDCElement(wsElement);
        			break;
        		}
        	}
        }
        if (!found) {
	        // creating the workspace
	        ws = new Workspace();
	        ws.setName(name);
	        ws.setBinding(name);
	        ws.setServerType(ServerType.EVENTS);
	        ws.setServerMode(ServerMode.MULTICLIENT);
	        ws.setNAvailableServers(0);
	        ws.setMaxNActiveServers(1);
	        ws.setMaxNAvailableServers(1);
	        ws.setReuseLimit(0);
            try {
                if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())           
                    ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
            } catch (WorkspaceException e) {
            	showError(e.getMessage(), e);
                return null;
            }
        }
        // Storage workspaces keep one server available, others none; this also applies to a reused
        // workspace.
        if (storage) {
        	ws.setNAvailableServers(1);
        } else {
        	ws.setNAvailableServers(0);
        }
        // keep the existing audit level unless an auditing level was selected
        if (auditLevel.getType() != AuditLevel.NONE.getType()) {
            if (ws.getMonitor() == null) {
            	Monitor monitor = new Monitor();
            	ws.setMonitor(monitor);
            }
            ws.getMonitor().setAuditLevel(auditLevel);        	
        } 
        try {
            // Server workspaces on a live machine pass through queue generation again, now with
            // the server count and monitor applied.
            if (isServer) {
                if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())           
                	ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
            }
        } catch (WorkspaceException e) {
        	showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$

            try {
                WorkspaceManager.deleteObject(bindingPath);
            } catch (WorkspaceException e2) {
                return ws;
            }
            return ws;
        }
        // A new workspace is appended when the daemon already has a list; otherwise a new list
        // holding it is created.
        if (daemon.getWorkspaces() != null) {
        	if (!found) {
	            daemon.getWorkspaces().addWorkspace(ws);
	            datasourceCdcEntry.addCDCElement(wsElement);
        	}
        } else {
        	// creating the workspaces
        	Workspaces workspaces = new Workspaces();
            workspaces.addWorkspace(ws);
            daemon.setWorkspaces(workspaces);
        }
        try {
            WorkspaceManager.updateObject(daemonPath, daemon);

            try {
                WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST,
                        daemon.getName());
            } catch (WorkspaceException e) {
            	showError(
						Messages
								.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
            }
        } catch (WorkspaceException e2) {        	
        	showError(
					Messages
							.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$

            try {
                WorkspaceManager.deleteObject(bindingPath);
            } catch (WorkspaceException e3) {
                return ws;
            }// end workspacemanager

            return ws;
        } // end catch
        return ws;
    }

	/**
	 * Outside table-selection mode, builds everything in order: server objects, unique names on
	 * the staging machine, standalone staging objects, client objects, then a summary with ODBC
	 * and JDBC connection strings. The CDC entry joins the context only after every builder has
	 * run. It returns true even when a step reported an error.
	 */
	public boolean performFinish() {
		this.setTabelsList(selectionPage.getSelection());
		
		if (!mode) {
			return true;
		}
		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);
		// These point client and staging configs at the server agent; they are fixed here, before
		// any renaming below.
		adapterServerName = agentAdapterName;
		wsServerName = agentWSName;


		this.createServerObjects();

		// temp and agentemp start from the current binding names and gain counters until no
		// binding on the staging machine uses them.
		String temp = saBindingName;
		String agentemp = agentBindingName;

		if (stagingAreaPage.isEnableStagingArea()) {
			// Staging enabled and client still the server: the staging machine becomes the client,
			// so createClientObjects runs for it below.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				clientMachine = stagingAreaPage.getStagingMachine();
			}
			MachineNode machineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(), null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					names.add(((BindingNode) list.get(i)).getNodeName());
				}
				// on the server machine the agent binding name may be reused
				if (serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName())) {
					names.remove(agentBindingName);
				}
				// the staging area machine is also the client machine - make the agent names unique there
				if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
					// Example: with bindings CDC and CDC1 present, agentemp goes CDC1 then CDC2.
					// The counter is shared, so the SA_ loop below continues from the next number.
					while (containName(names, agentemp)) {
						agentemp = agentBindingName + (++counter);
					}
					agentBindingName = agentemp;
					agentWSName = agentBindingName; 
					agentAdapterName = agentemp + 1;
					saAdapterName = "SA_" + agentemp + 5;					
				}
				// Example: with SA_CDC taken and the counter at 0, temp becomes SA_CDC1, and
				// saAdapterName becomes "SA_CDC15" because 5 is appended to the counted name.
				while (containName(names, temp)) {
					temp = saBindingName + (++counter);
				}
			    if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
			    	saBindingName = temp;
					saAdapterName = temp + 5;
					saWSName = saBindingName;
			    } 
			} catch (UIException e) {
				e.printStackTrace();
			}	
		}
		// creating staging area only if the staging area machine is different from the server machine and it is different from the client machine
		// when the client machine and the staging area machine are the same, the staing area objects will be created in createClientObjects()
		if (stagingAreaPage.isEnableStagingArea() && 
				!serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) &&
				!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
			this.createStagingAreaObjects();
		}
		// Newline-separated selected table names, shared by the server and client summaries.
		String tablesNameList = "";
		for (int i=0; i < tabelsList.size(); i++) {
			String name = ((TableNode)tabelsList.get(i)).getNodeName();
			tablesNameList = tablesNameList + name + "\n";
		}
		String serverInfo = 
			"Server Name: " + serverMachine.getIp() + "\n" + 
			"Adapter Name: " + adapterServerName + "\n" + 
			"Data source Name: " + agentDSName + "\n" + 
			"Selected Tables: " + "\n" +
			tablesNameList + 
			"Workspace Name: " + wsServerName + "\n";

		String clientInfo = null; 
		String stagingInfo = null; 
		String auditingInfo = null; 
		String connectODBCInfo = null; 
		String connectJDBCInfo = null; 

		// The user selected to create a client machine objects
		if (clientMachine != null && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
			String clientTemp = agentBindingName;
			// Without staging, the agent names are made unique against the client machine's
			// bindings; agentDSName follows, e.g. CDC1 gives CDC12.
			if (!stagingAreaPage.isEnableStagingArea()) {
				MachineNode machineNode = new MachineNode(clientMachine.getName(), null);
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
				try {
					List list = machineNode.getChildren();
					int counter = 0;
					List names = new ArrayList();
					for (int i = 0; i < list.size(); i++) {
						names.add(((BindingNode) list.get(i)).getNodeName());
					}
					
					while (containName(names, clientTemp)) {
						clientTemp = agentBindingName + (++counter);
					}
					agentBindingName = clientTemp;
					agentDSName = agentBindingName + 2;
					agentWSName = agentBindingName;
				} catch (UIException e) {
					e.printStackTrace();
				}
			}
			this.createClientObjects();
			
			clientInfo =
				"Machine Name: " + clientMachine.getIp() + "\n";
			
			// The were no staging area objects created, the agent objects should be changed
			if (!stagingAreaPage.isEnableStagingArea()) {
				clientInfo = clientInfo + 
					"Data source Name: " + agentDSName + "\n" + 
					"Selected Tables: " + "\n" +
					tablesNameList + 
					"Workspace Name: " + agentWSName + "\n";
			}
			// The staging area objects were created on a different machine and the use wanted that client objects would e created
			if (stagingAreaPage.isEnableStagingArea() && createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo = clientInfo + 
					"Data source Name: " + saDSName + "\n" + 
					"Selected Tables: " + "\n" +
					tablesNameList + 
					"Workspace Name: " + saWSName + "\n";
			}
			// The staging area objects were created on the same machine and the user selected not to create client objects
			if (stagingAreaPage.isEnableStagingArea() && !createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo = clientInfo + 
					"Data source Name: " + saDSName + "\n" + 
					"Selected Tables: " + "\n" +
					tablesNameList + 
					"Workspace Name: " + agentWSName + "\n";
			}
			// The staging area objects were created on the same machine and the user also selected to create the client objects
			if ( stagingAreaPage.isEnableStagingArea() && createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo = clientInfo + 
					"Data source Name: " + saDSName + "\n" + 
					"Selected Tables: " + "\n" +
					tablesNameList + 
					"Workspace Name: " + agentWSName + "\n";
			}
			// The staging area objects were created but the client objects were not created and the client machine is different from the staging are machine
			if ( stagingAreaPage.isEnableStagingArea() && !createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()) ) {
				clientInfo = clientInfo + 
					"Data source Name: " + saDSName + "\n" + 
					"Selected Tables: " + "\n" +
					tablesNameList + 
					"Workspace Name: " + saWSName + "\n";
			}
		}

		// The staging area summary
		if (stagingAreaPage.isEnableStagingArea()) {
			stagingInfo = "Machine Name: " + stagingAreaPage.getStagingMachine().getIp() + "\n" + 
			"Adapter Name: " + saAdapterName +"\n";
			// Need to bulid the workspace info
			if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
				stagingInfo = stagingInfo + 
				"Workspace Name: " + saWSName + "\n";
			}
		}

		// The auditing level was selected
		auditingInfo = Messages.getString("AddVsamCDCWizard.The_auditing_level_is") + auditLevel.toString(); //$NON-NLS-1$

		// Branding info supplies the driver names; built-in defaults are used when an entry is
		// missing.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver");//$NON-NLS-1$ //$NON-NLS-2$
		if (brandODBC == null) {
			brandODBC = "Melvatra Connect Driver";//$NON-NLS-1$
		}
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver");//$NON-NLS-1$ //$NON-NLS-2$
		if (brandJDBC == null) {
			brandJDBC = "attconnect";//$NON-NLS-1$
		}
		
		// The connection string
		if (stagingAreaPage.isEnableStagingArea()) {
			// The odbc and JDBC tests should be performed against the client if different from the server or the storage queue
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + 
					"; DefTdpName=" + saDSName + "; OneTdpMode=1;\n"; //$NON-NLS-1$
			} else {
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName + 
					"; DefTdpName=" + saDSName + "; OneTdpMode=1;\n"; //$NON-NLS-1$
			}
		} else {
			// Without staging the default TDP is the agent ADD-QUEUE data source, reached through
			// the client when it differs from the server.
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + agentWSName + 
					"; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n"; //$NON-NLS-1$
			} else {
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName + 
					"; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n"; //$NON-NLS-1$
			}		
		}
		// The odbc and JDBC tests should be performed against the client if different from the server
		if (stagingAreaPage.isEnableStagingArea()) {
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) +
				 ";" + "DefTdpName=" + saDSName + "\n"; //$NON-NLS-1$
			} else {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName +
				 ";" + "DefTdpName=" + saDSName + "\n"; //$NON-NLS-1$
			}
		} else {
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + agentWSName +
				 ";" + "DefTdpName=" + agentDSName + "\n"; //$NON-NLS-1$
			} else {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName +
				 ";" + "DefTdpName=" + agentDSName + "\n"; //$NON-NLS-1$
			}			
		}
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);

		new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo).open();
		return true;
	}

	/**
	 * Case-insensitive membership test, so binding names differing only in case count as taken.
	 */
	private boolean containName(List nameList, String temp) {
		for (int i = 0; i < nameList.size(); i++) {
			if(temp.equalsIgnoreCase((String)nameList.get(i))) return true;
		}
		return false;
	}

	/**
	 * Agent binding name, which performFinish may have renamed for the client or staging machine.
	 */
	public String getBindingName() {
		return agentBindingName;
	}

	public String getAdapterName() {
		return agentAdapterName;
	}

	public String getServerAdapterName() {
		return serverAgenentAdapterName; 
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getLogName() {
		return realLogName;
	}

	public List getTabelsList() {
		return tabelsList;
	}

	public void setTabelsList(List list) {
		tabelsList = list;
	}

	/**
	 * First page: capture name, log stream name, capture start point and before-image option.
	 * Editing either text field re-derives all object names and revalidates; the page stays
	 * incomplete until both names pass.
	 */
	public class Page extends WizardExPage {

		private Text name = null;

		private Text logNameText = null;

		private Button startButton = null;

		private Button currentButton = null;

		private Button setTimeButton = null;

		private Button setTime = null;
		
		private Button beforeImage = null;
		
		private Text timpStampLabel = null;
		
		/**
		 * Last time confirmed in the date dialog, restored when the specific-time option is
		 * selected again.
		 */
		private String keepValue = "";
		
		private final int START = 1;
		private final int CURRENT_TIME = 2;
		private final int SET_TIME = 3;
		
		/**
		 * Last confirmed start option, so cancelling the date dialog can restore the matching
		 * radio button.
		 */
		private int selection = START;
		
		

		public Page() {
			super(
					"page", "Configure log stream file", IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ //$NON-NLS-2$
			setMessage(Messages.getString("AddVsamCDCWizard.Enter_log_stream_name")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {

			// create main composite
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
			Composite up = new Composite(main, SWT.NONE);
			GridLayout layoutUp = new GridLayout(2, false);
			up.setLayout(layoutUp);
			up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			//	Binding Name
			Label nameLabel = new Label(up, SWT.NONE);
			nameLabel.setText(Messages.getString("AddVsamCDCWizard.Name")); //$NON-NLS-1$
			name = new Text(up, SWT.BORDER);
			name.setText(defaultName);
			GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
			nameGD.horizontalIndent = 20;
			name.setLayoutData(nameGD);
			// Each keystroke updates defaultName and, through updateControls, every derived object
			// name.
			name.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					defaultName = name.getText();
					updateControls();
				}
			});
			Composite middle = new Composite(main, SWT.NONE);
			GridLayout layoutMiddle = new GridLayout(2, false);
			middle.setLayout(layoutMiddle);
			middle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			// log name
			Label logName = new Label(middle, SWT.NONE);
			logName.setText(Messages.getString("AddVsamCDCWizard.Log_name")); //$NON-NLS-1$
			logNameText = new Text(middle, SWT.BORDER);
			logNameText.setFocus();
			GridData logGD = new GridData(GridData.FILL_HORIZONTAL);
			logNameText.setLayoutData(logGD);		
			logNameText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					realLogName = logNameText.getText();
					updateControls();
				}				
			});	
			
			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NONE);
			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing = 2;
			group.setLayout(buttonsLayout);
			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			groupGrid.horizontalSpan = 2;
			group.setLayoutData(groupGrid);
			group
					.setText(Messages
							.getString("AddVsamCDCWizard.Changes_capture_timeframe")); //$NON-NLS-1$

			// start button
			startButton = new Button(group, SWT.RADIO);
			startButton
					.setText(Messages
							.getString("AddVsamCDCWizard.All_changes_recorded_in_the_log")); //$NON-NLS-1$
			startButton.setSelection(true);
			startButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// All changes in the log: an empty timestamp.
					timeStamp = "" ;
					selection = START;
					timpStampLabel.setVisible(false);
				}
			});

			// current time
			currentButton = new Button(group, SWT.RADIO);
			currentButton
					.setText("On first access to the CDC agent (immediately when a staging area is used,"); //$NON-NLS-1$
			currentButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					timeStamp = "current time";//$NON-NLS-1$
					selection = CURRENT_TIME;
					timpStampLabel.setVisible(false);
				}
			});
			Label l = new Label(group, SWT.NONE);
			l.setText("otherwise, when a client first requests changes)");
			GridData gdl = new GridData();
			gdl.horizontalIndent = 18;
			l.setLayoutData(gdl);

			// set time button
			setTimeButton = new Button(group, SWT.RADIO);
			setTimeButton
					.setText(Messages
							.getString("AddVsamCDCWizard.Changes_recorded_in_the_log_after_specific_date_and_time")); //$NON-NLS-1$
			// Choosing the specific-time option reuses the last confirmed value, empty until the
			// dialog has returned OK; selection changes only when the dialog confirms.
			setTimeButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					setTime.setEnabled(setTimeButton.getSelection());
					if (setTimeButton.getSelection()) {
						timpStampLabel.setText(keepValue);
						timpStampLabel.setVisible(true);
						timeStamp = keepValue;
					} else {
						timpStampLabel.setVisible(false);
					}
				}
			});

			Composite timeCom = new Composite(group, SWT.NONE);
			timeCom.setLayout(new GridLayout(5, false));
			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);
			
			setTime = new Button(timeCom, SWT.PUSH);
			setTime.setText(Messages
					.getString("AddVsamCDCWizard.Set_Time..._22")); //$NON-NLS-1$
			setTime.setEnabled(false);
			GridData gdButton = new GridData();
			gdButton.horizontalIndent = 15;
			setTime.setLayoutData(gdButton);
			setTime.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					DateTimeDialog dialog = new DateTimeDialog(getShell());
					// Cancel undoes the radio switch by reselecting the option held in selection
					// and hiding the time controls; if a time was already set, the current state
					// is kept.
					if (dialog.open() == Window.CANCEL) {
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
					} else {
						timpStampLabel.setVisible(true);
						// Example: the dialog's date string plus " 09:05" from its hour and minute
						// strings; stored as both timeStamp and keepValue.
						timeStamp = dialog.getDateString() + " "
								+ dialog.getHourStr() + ":" + dialog.getMinStr();
						keepValue = timeStamp;
						timpStampLabel.setText(timeStamp);
						selection = SET_TIME;
					}

				}
			});

			timpStampLabel = new Text(timeCom, SWT.READ_ONLY | SWT.BORDER);
			timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			timpStampLabel.setVisible(setTimeButton.getSelection());
			Label space = new Label(timeCom, SWT.NONE);
			GridData gridSpace = new GridData(GridData.FILL_HORIZONTAL);
			gridSpace.horizontalSpan = 3;
			space.setLayoutData(gridSpace);
			
			Composite com1 = new Composite(main, SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			com1.setLayoutData(gd);
			beforeImage = new Button(com1 ,SWT.CHECK);
			beforeImage.setText(Messages.getString("AddVsamCDCWizard.Include_capture_of_before_image_records_23"));
			beforeImage.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					enableBeforeImage = beforeImage.getSelection();
				}
			});
			setControl(main);
			// Starts incomplete; only updateControls, run on text edits, can complete it.
			setPageComplete(false);
		}
		
		/**
		 * True when the last two characters, or failing that the last one, parse as an integer;
		 * e.g. "LOG12" and "LOGA1" pass, "LOG" fails, and any name shorter than two characters
		 * fails.
		 */
		public boolean isContainNumber(String name) {
			int len = name.length();
			if (len <2) return false;
			String num = name.substring(len -2, len);
			String numSingle = name.substring(len-1, len);
			try {
				new Integer(num);
			} catch (Exception e) {
				try {
					new Integer(numSingle);
				} catch (Exception e1) {
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Rebuilds every derived name with the same rules as the constructor, then completes the
		 * page only when the name and log name both validate and the name is not empty.
		 */
		protected void updateControls() {
			agentBindingName = defaultName;
			saBindingName = "SA_" + defaultName;
			agentAdapterName = defaultName + 1;
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_" + defaultName + 5;
			agentDSName = defaultName + 2;
			saDSName = "SA_" + defaultName + 6;
			agentWSName = defaultName;
			saWSName = "SA_" + defaultName;

			if (validate() && validateLogName() && !(defaultName.equals(""))) {
				setPageComplete(true);
			} else {
				setPageComplete(false);
			}
		}
		/**
		 * Maps the validator's severity to a page message type, warning 2 and error 3, and reports
		 * valid only for other severities; the validator's message is shown in every case.
		 */
		private boolean validate() {
			IStatus st = nameValidator.validate(name.getText());
			boolean valid = false;
			String message = st.getMessage();
			int msgType = 0;
			switch (st.getSeverity()) {
				case IStatus.WARNING:
					msgType = 2;
					break;
				case IStatus.ERROR:
					msgType = 3;
					break;
				default:
					if (!nameValidator.getFailOnEmpty()
							&& name.getText().equals("")) {
						valid = false;
					} else {
						Object[] params = { message,
								new Integer(msgType) };
						valid = true;
						message = (String) params[0];
						msgType = ((Integer) params[1]).intValue();
					}
					break;
			}
			setMessage(message, msgType);
			return valid;
		}
		
		/**
		 * Checks the log name with the shared validator, then requires a trailing number. The dot
		 * and leading-digit settings stay on the validator, so later checks of the capture name
		 * run with them too.
		 */
		private boolean validateLogName() {
			boolean valid = false;
			String message = null;
			int msgType = 0;
			
			// validate the log name 
			nameValidator.setFailOnDot(false);
			nameValidator.setFailOnStartWithDigit(true);
			IStatus st = nameValidator.validate(logNameText.getText());
			message = st.getMessage();
			switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = 2;
				break;
			case IStatus.ERROR:
				msgType = 3;
				break;
			default:
				if (!nameValidator.getFailOnEmpty()
						&& name.getText().equals("")) {
					valid = false;
				} else {
					Object[] params = { message,
							new Integer(msgType) };
					valid = true;
					message = (String) params[0];
					msgType = ((Integer) params[1]).intValue();
				}
				break;
			}
			if (!valid) {
				setMessage(message, msgType);
				return valid;
			} else {
				
				// On success the message returns to the default prompt, unless the trailing-number
				// check fails and an error is shown instead.
				message =Messages.getString("AddVsamCDCWizard.Create_Change_Capture");
				msgType = 0;
				
				valid = isContainNumber(logNameText.getText());
				if (!valid) {
					msgType = 3;
					message = Messages.getString("AddVsamCDCWizard.Log_name_should_end_with_a_number_between_1-99");
				}
				setMessage(message, msgType);
				return valid;
			}
		}
		
	}

	/**
	 * Client machine page: picks the machine that receives client objects, can add a new machine,
	 * and offers the extra data source option, enabled only with a staging area. It never blocks,
	 * so the page is always complete.
	 */
	private class WorkspacePage extends WizardExPage {

		private final String DEFAULT_MESSAGE = Messages
				.getString("AddVsamCDCWizard.Select_the_SQL_client_machine"); //$NON-NLS-1$

		private Button addMachine = null;

		private Button addDS = null;

		private Combo machineCombo = null;

		private String selectedMachine = null;

		public WorkspacePage() {
			super(
					"WorkspacePage", Messages.getString("AddVsamCDCWizard.Configure_SQL_Client"), IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		public void createControl(Composite parent) {

			// create main composite
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);

			Label workspaceLabel = new Label(main, SWT.NONE);
			workspaceLabel
					.setText(Messages
							.getString("AddVsamCDCWizard.Machine_from_Configuration_explorer")); //$NON-NLS-1$

			// Workspace machineCombo
			machineCombo = new Combo(main, SWT.READ_ONLY);
			machineCombo.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					selectedMachine = machineCombo.getText();
					setClientMachine(selectedMachine);
					updateControls();

				}
			});

			// Workspace machineCombo
			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			addMachine = new Button(main, SWT.PUSH);
			addMachine
					.setText(Messages.getString("AddVsamCDCWizard.New_Machine")); //$NON-NLS-1$
			addMachine
					.setToolTipText(Messages
							.getString("AddVsamCDCWizard.New_Machine")); //$NON-NLS-1$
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
		 * Returns 0, the first machine, when nothing matches.
		 */
		private int findMachineByName(List machines, String name) {

			for (int i = 0; i < machines.size(); i++) {
				if (((String) machines.get(i)).equalsIgnoreCase(name)) {
					return i;
				}
			}
			return 0;
		}

		/**
		 * Machines are looked up by separator plus name; on failure the error is shown and the
		 * previous client machine is kept.
		 */
		private void setClientMachine(String selectedMachine) {
			try {
				clientMachine = WorkspaceManager
						.getMachine(java.io.File.separator + selectedMachine);
			} catch (WorkspaceException e) {
				AddVsamCDCWizard.this.showError(e.getMessage(), e);
				return;
			}
		}

		/**
		 * A machine added through the nested wizard becomes the client and is appended to and
		 * selected in the combo.
		 */
		private void onAddNewMachine() {
			AddMachineWizard addMachine = new AddMachineWizard(true);
			WizardDialog dlg = new WizardDialog(getShell(), addMachine);

			if (dlg.open() == Window.OK) {
				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(), size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();
			}

		}

		private void updateControls() {
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			String message = DEFAULT_MESSAGE;
			int msgType = 0;
			setMessage(message, msgType);
			setPageComplete(true);
		}

		/**
		 * Reloads the machine list each time the page is shown and selects the previously chosen
		 * machine, or on first show the staging machine when staging is enabled, else the server
		 * machine; the selection is then applied as the client machine.
		 */
		public boolean onActivate() {
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			List machines = null;
			try {
				machines = WorkspaceManager.getProjects();
				machineCombo.removeAll();

				// add the machines names to the combo
				for (int i = 0; i < machines.size(); i++) {
					machineCombo.add((String) machines.get(i));
				}
			} catch (WorkspaceException e) {
				AddVsamCDCWizard.this.showError(e.getMessage());
				return false;
			}
			// After removeAll the combo has no selection, so index starts at -1 and falls back to
			// 0 if the remembered machine is no longer listed.
			int index = machineCombo.getSelectionIndex();
			String[] items = machineCombo.getItems();

			// if selectedMachine != null it means that the client moved back and
			// selected other item or that he changed the page by
			// pressing next and the machine is already saved
			if (selectedMachine != null) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].equalsIgnoreCase(selectedMachine)) {
						index = i;
						break;
					}
				}
			}
			// this is the first time that this page activates
			else {
				for (int i = 0; i < items.length; i++) {
					if (stagingAreaPage.isEnableStagingArea()) {
						index = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
					} else {
						index = findMachineByName(machines, serverMachine.getName());
					}
				}
				machineCombo.select(index);
			}
			// the machineCombo could disable the index becuase at the begining
			// there is no binding machine
			if (index == -1) {
				index = 0;
			}
			machineCombo.select(index);
			selectedMachine = machineCombo.getItem(index);
			setClientMachine(selectedMachine);

			return super.onActivate();
		}
	}

	/**
	 * Four radio buttons map to audit levels, with Summary preselected to match the field default;
	 * getWorkspaceObject applies the level to each workspace monitor unless None is chosen.
	 */
	public class AuditingPage extends WizardExPage {

		private Button noneButton = null;

		private Button statisticsButton = null;

		private Button headersButton = null;

		private Button detailedButton = null;

		public AuditingPage() {
			super(
					"auditingPage", "Set Auditing level", IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ //$NON-NLS-2$
			setMessage(Messages
					.getString("AddVsamCDCWizard.Select_change_data_capture_auditing_level_43")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			noneButton = new Button(main, SWT.RADIO);
			noneButton
					.setText(Messages.getString("AddVsamCDCWizard.None_44")); //$NON-NLS-1$

			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages
					.getString("AddVsamCDCWizard.Summary_45")); //$NON-NLS-1$
			statisticsButton.setSelection(true);

			Label l1 = new Label(main, SWT.WRAP);
			l1
					.setText(Messages
							.getString("AddVsamCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages._46")); //$NON-NLS-1$

			headersButton = new Button(main, SWT.RADIO);
			headersButton
					.setText(Messages.getString("AddVsamCDCWizard.Headers_47")); //$NON-NLS-1$

			Label l2 = new Label(main, SWT.WRAP);
			l2
					.setText(Messages
							.getString("AddVsamCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records._48")); //$NON-NLS-1$

			detailedButton = new Button(main, SWT.RADIO);
			detailedButton
					.setText(Messages.getString("AddVsamCDCWizard.Detailed_49")); //$NON-NLS-1$

			Label l3 = new Label(main, SWT.WRAP);
			l3
					.setText(Messages
							.getString("AddVsamCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records_50")); //$NON-NLS-1$

			// Radio buttons fire both when leaving and entering selection; the first selected
			// button found sets the level.
			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (noneButton.getSelection()) {
						auditLevel = AuditLevel.NONE;
						return;
					}
					if (statisticsButton.getSelection()) {
						auditLevel = AuditLevel.STATISTICS;
						return;
					}
					if (headersButton.getSelection()) {
						auditLevel = AuditLevel.HEADER;
						return;
					}
					if (detailedButton.getSelection()) {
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

		protected void updateControls() {
			setPageComplete(true);
		}
	}

	/**
	 * Tables to preselect when the wizard opens in table-selection mode.
	 */
	public List getSelectedTables() {
		return selectedTables;
	}

	public void setSelectedTables(List list) {
		selectedTables = list;
	}

	/**
	 * In table-selection mode the wizard opens on the selection page, preloaded with
	 * selectedTables; the page is found by a localized name.
	 */
	public IWizardPage getStartingPage() {
		if (!mode) {
			IWizardPage page = getPage(Messages
					.getString("AddVsamCDCWizard.SelectionPage_51")); //$NON-NLS-1$
			((SelectionPage) page).initSelectedTables(selectedTables);
			return page;
		}
		return super.getStartingPage();
	}

	/**
	 * In table-selection mode navigation stops after the selection page, so it is the only page
	 * shown.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if ((page.getName().equalsIgnoreCase(Messages
				.getString("AddVsamCDCWizard.SelectionPage_52")))) { //$NON-NLS-1$
			if (!mode) {
				return null;
			}
		}
		return super.getNextPage(page);
	}

	/**
	 * Likewise there is no page before the selection page in table-selection mode.
	 */
	public IWizardPage getPreviousPage(IWizardPage page) {
		if ((page.getName().equalsIgnoreCase(Messages
				.getString("AddVsamCDCWizard.SelectionPage_53")))) { //$NON-NLS-1$
			if (!mode) {
				return null;
			}
		}
		return super.getPreviousPage(page);
	}
	
	public String getCDCName() {
		return defaultName;
	}
	
	/**
	 * Logs the message with its cause, which may be null, and shows it in an error dialog titled
	 * with the wizard title.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), this.getWindowTitle(), message);
	}
}
