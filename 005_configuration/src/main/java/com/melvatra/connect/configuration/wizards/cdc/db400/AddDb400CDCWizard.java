/*
 * Collects the settings for journal-based change data capture across five wizard pages: journal
 * and start point, captured tables, staging area, SQL client machine and audit level. On finish it
 * writes the matching configuration objects through WorkspaceManager. performFinish first builds
 * the server machine's binding, agent adapter and definition, queue datasources, table
 * definitions, imported procedures and daemon workspace. Then, depending on where the staging area
 * and client machine lie, it builds staging or client objects on the other machines. The create
 * methods share state in fields: the derived object names, the reused SpecHandler, the selected
 * tables, the daemon last loaded, and the CDC entry they append created paths to before it joins
 * the supplied CDCContext. With mode false the wizard only edits the table selection and creates
 * nothing.
 */
package com.melvatra.connect.configuration.wizards.cdc.db400;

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
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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
 * Pages appear in the order the constructor adds them; in edit mode getStartingPage, getNextPage
 * and getPreviousPage cut the flow down to the table selection page alone.
 */
public class AddDb400CDCWizard extends WizardEx {
	private Page page = null;
	private SelectionPage selectionPage = null;
	private StagingAreaPage stagingAreaPage = null;
	private WorkspacePage pageWorkspace = new WorkspacePage();
	/**
	 * Existing names handed to the NameValidator, which rejects a new CDC name that clashes with
	 * one of them.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String defaultName = null;
	private Daemon daemon = null;
	private String daemonPath = null;
	private DataSourceNode dsNode = null;
	/**
	 * Start point written to the agent interaction spec: empty means all journal changes and is
	 * then left out of the spec, the literal "current time" comes from the second radio button,
	 * and any other value is the date and time picked in DateTimeDialog.
	 */
	private String timeStamp = "";
	private String fileName = "";
	private String journalLibraryName = "";
	/**
	 * Name of the single interaction in the agent adapter definition; the staging area definition
	 * also refers to it in its event item as "eventStream/<adapter name>".
	 */
	private String interactionName = "eventStream";
	/**
	 * Reassigned by several create methods, each loading the schema it needs (platform, queue
	 * datasource or adapter type) just before marshalling, so no method may rely on the schema
	 * left by an earlier call.
	 */
	private SpecHandler handler = null;
	/**
	 * Set by createDefinition and read later by createTables for the record header, so the agent
	 * definition has to be created before any table definitions.
	 */
	private SpecHandler adapterHandler = null;
	/**
	 * Single agent queue datasource; createADDQueueDatasource reconfigures and adds this same
	 * instance on the server binding and again on the client binding, and createTables receives it
	 * to place tables under agentDSName.
	 */
	private Datasource newDs = new Datasource();
	/**
	 * Single staging area queue datasource, filled by createADDStorageQueueDatasource and passed
	 * to createTables to place tables under saDSName.
	 */
	private Datasource storageDs = new Datasource();
	private CDCContext datasourceCdcContext = null;
	/**
	 * Created in performFinish before any object is built and null before that, so the create
	 * methods that append CDC elements to it must only run from performFinish.
	 */
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * Replaced in performFinish by the selection page's list of TableNode objects; it drives table
	 * definitions, interactions, captured table items and the summary text.
	 */
	private List tabelsList = new ArrayList();
	private Machine serverMachine = null;
	private Machine clientMachine = null;
	private boolean mode = true; // true for create cdc wizard mode false for "edit cdc" command
	private List selectedTables = null;
	private boolean enableBeforeImage = false;
	private AuditLevel auditLevel = AuditLevel.STATISTICS;
	/**
	 * Folder names from the workspace descriptors, used to build datasource and procedure paths
	 * such as <binding folder>/<datasources>/<datasource name>/<procedures>.
	 */
	private final String dataSourcesStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
	/**
	 * Set by the WorkspacePage check box; with a staging area enabled it decides whether the
	 * client binding also gets its own agent queue datasource.
	 */
	private boolean createDS = false;
	/**
	 * Object names all derive from defaultName by string concatenation: for "cap" the constructor
	 * and Page.updateControls give binding and workspace "cap", agent adapter "cap1", agent
	 * datasource "cap2", and staging binding "SA_cap", adapter "SA_cap5", datasource "SA_cap6",
	 * workspace "SA_cap". performFinish may add a counter suffix to some of them.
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
	 * Keeps the agent adapter name as derived from the CDC name, so getServerAdapterName still
	 * returns it after performFinish renames agentAdapterName for a client machine.
	 */
	private String serverAgenentAdapterName = null;
	/**
	 * Set in performFinish before any object is created; the queue datasources and the staging
	 * area definition use these two names to point back to the agent adapter and workspace on the
	 * server.
	 */
	String adapterServerName = null;
	String wsServerName = null;


	/**
	 * Both version constants are compared with the machine version through String.compareTo,
	 * character by character; for five-digit versions "46000".compareTo("45300") is positive, so a
	 * "46000" machine passes both checks.
	 */
	private final static String VERSION_46000 = "46000";
	private final static String NOS_SIZES_VERSION = "45300";
	private final static String MVS_PALTFORM = "MVS";
	/**
	 * Version of the server machine, read in the constructor from the binding path of the selected
	 * node.
	 */
	private String version = null;	

	/**
	 * tempNames feeds the name validator, node is the captured datasource whose binding path
	 * locates the server machine, and cdcContect receives the finished CDC entry.
	 */
	public AddDb400CDCWizard( List tempNames, DataSourceNode node, String defaultName, boolean mode, CDCContext cdcContect ) {
		if ( mode ) {
			setWindowTitle( Messages.getString( "AddDb400CDCWizard.New_DB400_CDC" ) ); //$NON-NLS-1$
		} else {
			setWindowTitle( Messages.getString( "AddDb400CDCWizard.Set_Captured_Tables" ) ); //$NON-NLS-1$
		}
		names = tempNames;
		dsNode = node;
		this.defaultName = defaultName;
		this.mode = mode;
		datasourceCdcContext = cdcContect;
		// Initial object names from the default CDC name; Page.updateControls repeats the same
		// derivation whenever the name text changes.
		agentBindingName = this.defaultName;
		saBindingName = "SA_" + defaultName;
		agentAdapterName = defaultName + 1;
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = "SA_" + defaultName + 5;
		agentDSName = defaultName + 2;
		saDSName = "SA_" + defaultName + 6;
		agentWSName = this.defaultName;
		saWSName = "SA_" + this.defaultName;

		String path = null;
		// Without a node the machines and the name validator stay null.
		if ( ( node != null ) ) {
			path = node.getBindingPath();
			try {
				// The server machine comes from the captured datasource's binding path; the client
				// machine starts as the same machine until the WorkspacePage picks another.
				serverMachine = WorkspaceManager.getMachine( path );
			} catch ( WorkspaceException e1 ) {
				e1.printStackTrace();
				// If the server machine cannot be read, the constructor returns here, before the
				// version is read and before any page is added.
				return;
			}
			clientMachine = serverMachine;
			nameValidator = new NameValidator( names );
			nameValidator.setSuccessMessage( Messages.getString( "AddDb400CDCWizard.Create_Change_Data_Capture" ) ); //$NON-NLS-1$
			// Empty names fail validation, which Page.validate relies on when it treats an OK
			// status as valid.
			nameValidator.setFailOnEmpty( true );
		}

		try {
			// A failure is reported and leaves version null.
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError( e.getMessage(), e );
		}
		// The addPage order below is the page order of the create flow; the staging area page
		// receives the server machine and its version.
		page = new Page();
		selectionPage = new SelectionPage( Messages.getString( "AddDb400CDCWizard.Select_Tables" ), node ); //$NON-NLS-1$
		addPage( page );
		addPage( selectionPage );
		stagingAreaPage = new StagingAreaPage(serverMachine, version,true);
		addPage( stagingAreaPage );
		addPage( pageWorkspace );
		addPage(new AuditingPage());
	}
	
	/**
	 * Fills the shared storageDs as the staging area queue datasource named saDSName and adds it
	 * to dsList; its config points the source queue at the staging machine, or at nothing when
	 * local, and at the staging workspace and adapter.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath,
			Datasources dsList, boolean serverDS) {
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		// Only at or above NOS_SIZES_VERSION and on a staging machine whose platform is MVS are
		// extent settings written into the object store config, using the platform schema.
		if (cmp>=0 && (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM))) {				
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType( stagingAreaPage.getStagingMachine().getPlatform() );
			if ( info != null ) {
				URL url = info.getSchemaFile();
				if ( url != null ) {
					try {
						handler = new SpecHandler();
						handler.setSchema( url );
					} catch ( SpecHandlerException e ) {
						showError( e.getMessage(), e );
						handler = null;
					}
				}
			}
			
			SpecNode configNode = null;
			ObjectStoreConfig props = storageDs.getObjectStoreConfig();
			// An existing object store config is marshalled into a spec tree; otherwise a new
			// "objectStoreConfig" spec is started from the schema.
			if ( props != null ) {
				try {
					if ( handler.hasSchema() ) {
						configNode = handler.marshallSpecContent( props );
					}
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					return;
				}
			} else {
				configNode = handler.createNewSpec( "objectStoreConfig" ); //$NON-NLS-1$
			}
			
			// Extent values from the staging page are stored as decimal strings, e.g. an extent of
			// 100 becomes "100".
			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());
			
			try {
				storageDs.setObjectStoreConfig((ObjectStoreConfig) handler.unmarshallSpecNode( configNode, ObjectStoreConfig.class ));
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				storageDs.setConfig( null );
			}
		}
		
		// The handler is then switched to the ADD-QUEUE datasource schema for this binding path
		// before the datasource config is built.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes( bindingPath ).getByTypeID( "ADD-QUEUE" );
		if ( info != null ) {
			URL url = info.getSchemaFile();
			if ( url != null ) {
				try {
					handler = new SpecHandler();
					handler.setSchema( url );
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					handler = null;
				}
			}
		}
		
		SpecNode configNode = null;
		Config props = storageDs.getConfig();
		if ( props != null ) {
			try {
				if ( handler.hasSchema() ) {
					configNode = handler.marshallSpecContent( props );
				}
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				return;
			}
		} else {
			configNode = handler.createNewSpec( "config" ); //$NON-NLS-1$
		}
		
		// Only top-level config nodes and the direct children of sourceQueue are inspected; every
		// other node keeps its schema default.
		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i<nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			
			// From version 46000 on, defaultApplicationID is set to the datasource name, e.g.
			// "SA_cap6".
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && 
					version.compareTo(VERSION_46000)>=0)
				childSpecNode.setValue(storageDs.getName());
				
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();
				for (int j=0; j<children.size(); j++) {
					SpecNode child = (SpecNode)children.get(j);
					
					if (child.getName().equalsIgnoreCase("server")) {
						if ( ((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.serverMachine.getName()))&&(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()))) ||
							 (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()))
					       )
							child.setValue("");
						else 
							child.setValue(stagingAreaPage.getStagingMachine().getIp()+":"+stagingAreaPage.getStagingMachine().getPort());
					}
					
					// When the staging machine is the server or the client, saWSName is
					// overwritten with agentWSName; the change stays in the field and later shows
					// in the summary and connection strings.
					if ((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.serverMachine.getName()))||(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName())))
					    this.saWSName = this.agentWSName;
					if (child.getName().equalsIgnoreCase("workspace"))
						child.setValue(saWSName);
					if (child.getName().equalsIgnoreCase("adapter"))
						child.setValue(saAdapterName);
				}
			}
		}
				
		// If the spec cannot be turned back into a Config, the datasource is still added, without
		// a config.
		try {
			storageDs.setConfig( (Config) handler.unmarshallSpecNode( configNode, Config.class ) );
		} catch ( SpecHandlerException e ) {
			showError( e.getMessage(), e );
			storageDs.setConfig( null );
		}
		dsList.addDatasource(storageDs);
	}
	
	/**
	 * In edit mode only the table selection matters, so finishing depends on the selection page
	 * alone.
	 */
	public boolean canFinish() {
		if ( !mode ) {
			return selectionPage.isPageComplete();
		} else {
			return super.canFinish();
		}
	}
	/*
	 * Method for creating the staging area objects if the staging area is triggered on a machine different from the server machine
	 */
	private void createStagingAreaObjects() {
		// Builds a staging area binding, a staging adapter with its definition, and a storage
		// workspace on a staging machine that is neither the server nor the client.
		Binding newBinding = null;
		String machinePath = stagingAreaPage.getStagingMachinePath();
		try {
			// The staging machine is re-read from its path and stored back in the page, so the
			// platform, ip and port used afterwards are current.
			stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// Creation is recorded in the CDC entry with event type 4; on failure the error has
		// already been shown, so this only stops.
		newBinding = getBindingObject(bindingPath, saBindingName, 4);
		if (newBinding == null)
			return;

		// Environment and Misc are set before createStagingAdapter, whose updateObject saves the
		// binding together with the compressed object store flag.
		Environment newEnv = newBinding.getEnvironment();
		if (newEnv == null) {
			newEnv = new Environment();
			newEnv.setName(newBinding.getName());
			newBinding.setEnvironment(newEnv);
		}
		Misc newMisc  = newEnv.getMisc();
		if (newMisc == null) {
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		newMisc.setCompressObjectStore(true);

		String adpterName = saAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		Workspace ws = null;
		// isServer false keeps the workspace from being regenerated a second time; storage true
		// gives it one available server and the storage element type.
		ws = getWorkspaceObject(machinePath, bindingPath, saBindingName, false, true);

		if (ws == null) {
			showError(Messages
					.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}	
	}	

	/**
	 * Adds a preloaded storage adapter to the binding, creates its definition through
	 * createStaginAreaConfig, then saves the binding.
	 */
	private void createStagingAdapter(Binding newBinding, String name, String adapterPath, String bindingPath) {
		Adapters list = newBinding.getAdapters();
		if ( list == null ) {
			list = new Adapters();
			list.setName( newBinding.getName() );
			newBinding.setAdapters( list );
		}
		Adapter out = null;		
		out = new Adapter();
		out.setName(name);
		out.setType("CDCStorage");
		out.setDefinition(name);
		out.setPreloaded(true);
		// The definition is created before the adapter is added, and sets the adapter's config and
		// object store config, which the save below then includes.
		createStaginAreaConfig(adapterPath, out.getType(), out);
		list.addAdapter(out);
		// If saving fails, the binding file is deleted and a daemon workspace whose name equals
		// the adapter name is removed; if the delete itself fails, only the error is shown.
		try {
			WorkspaceManager.updateObject( bindingPath, newBinding );
		} catch ( WorkspaceException we ) {
			showError( we.getMessage(), we );
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e2 ) {
				showError(
						  Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), //$NON-NLS-1$
						  e2 );
				return;
			}
			deleteWorkspace(name);
		}
	}
	
	/*
	 * Method for creating the objects for server machine
	 */
	private void createServerObjects() {
		// Builds the agent binding on the server machine: agent adapter, the staging adapter and
		// queue when they belong here, the agent queue datasource, a copy of the captured
		// datasource, tables and the agent workspace.
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;		

		String machinePath = WorkspaceManager.getMachinePath( bPath );

		String bindingFolderPath = BindingNode.getFolderPath( machinePath, agentBindingName );
		String bindingPath = BindingNode.getObjectPath( bindingFolderPath );

		// Event type 0 is recorded for the binding; a null return stops the server setup.
		newBinding = getBindingObject(bindingPath, agentBindingName, 0);
		if (newBinding == null) {
			showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath( machinePath, adpterName );
		// createAdapter runs createDefinition, which sets the adapterHandler that createTables
		// needs later.
		createAdapter(newBinding, adpterName, adapterPath, bindingPath);	
		
		// When the staging area is on the server itself, the staging adapter joins the agent
		// binding; the compressed object store flag set after it is saved by the later
		// updateObject call on this binding.
		if (stagingAreaPage.isEnableStagingArea() && serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())) {
			adpterName = saAdapterName;
			adapterPath = AdapterNode.getObjectPath( machinePath, adpterName );
			createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);	
			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null) {
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
				newBinding.setEnvironment(newEnv);
			}
			Misc newMisc  = newEnv.getMisc();
			if (newMisc == null) {
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			newMisc.setCompressObjectStore(true);
		}
		
		Datasources dsList = newBinding.getDatasources();
		if ( dsList == null ) {
			dsList = new Datasources();
			dsList.setName( newBinding.getName() );
			newBinding.setDatasources( dsList );
		}
		String procedurePath = null;
		// When the client is the server, the staging queue datasource goes on the server binding
		// too, with both procedure files imported under its procedures folder, e.g. <binding
		// folder>/<datasources>/SA_cap6/<procedures>.
		if (stagingAreaPage.isEnableStagingArea() && (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())))
		{
			createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true) ;
			procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");
		}

		// serverDS true leaves the source queue server blank, since the queue is local to this
		// binding.
		createADDQueueDatasource(newBinding, bindingPath, dsList, true) ;
		
		procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator + procedureStr;
		
		createProcedure(procedurePath, agentDSName, "procedure.xml");	
		
		// The captured datasource is copied through an XML round trip, so the copy can be given
		// serverMode without changing the node's own datasource object.
		Datasource copy = null;
		try {		
			copy = (Datasource) XMLUtil.convertCastorToCastor( dsNode.getDataSource(), Datasource.class );			
		} catch ( XMLParsingException e1 ) {
			showError( Messages.getString( "AddVsamCDCWizard.Failed_To_Preform_Operation" ), null ); //$NON-NLS-1$
			return;
		}		
		
		copy.setName( dsNode.getNodeName() );
		newBinding.getDatasources().addDatasource(copy);
		DataSourceInfo info = dsNode.getDataSourceInfo();
		SpecHandler handler = null;
		if ( info != null ) {
			URL url = info.getSchemaFile();
			if ( url != null ) {
				try {
					handler = new SpecHandler();
					handler.setSchema( url );
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					handler = null;
				}
			}
		}
		
		SpecNode configNode = null;
		Config props = copy.getConfig();
		if ( props != null ) {
			try {
				if ( handler.hasSchema() ) {
					configNode = handler.marshallSpecContent( props );
				}
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				return;
			}
		} else {
			configNode = handler.createNewSpec( "config" ); //$NON-NLS-1$
		}
		
		
		// serverMode is set only when the datasource schema has that child; otherwise the copy
		// keeps its config unchanged.
		SpecNode childSpecNode = configNode.getChildNode("serverMode");		
		if (childSpecNode!=null) {
			childSpecNode.setValue("true");		
			try {
				copy.setConfig( (Config) handler.unmarshallSpecNode( configNode, Config.class ) );
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				dsNode.getDataSource().setConfig( null );
			}
		}
				
		// Everything added above is saved in a single update; if it fails, the binding is deleted
		// and no tables or workspace are created.
		try {
			WorkspaceManager.updateObject( bindingPath, newBinding );
		} catch ( WorkspaceException we ) {
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e3 ) {
				showError( we.getMessage(), we );
				return;
			}
			showError( we.getMessage(), we );
			return;
		}
		// Tables are created only after the binding is saved: staging tables first, under
		// saDSName, then agent tables under agentDSName.
		if (stagingAreaPage.isEnableStagingArea()&&(clientMachine.getName().equalsIgnoreCase(serverMachine.getName())))
		{
			createTables(storageDs, bindingFolderPath, true, true);
		}
		createTables(newDs, bindingFolderPath, true, false);
		Workspace ws = null;		
		// isServer true lets getWorkspaceObject regenerate the workspace on a live machine;
		// storage follows the staging area switch and then sets one available server.
		ws = getWorkspaceObject(machinePath, bindingPath, agentBindingName, true, stagingAreaPage.isEnableStagingArea() );

		if ( ws == null ) {
			showError( Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), //$NON-NLS-1$
					   null );
			return;
		}
		
		// An existing workspace found by name may be bound elsewhere; it is rebound to the agent
		// workspace name and the daemon saved again.
		if ( !ws.getBinding().equalsIgnoreCase( agentWSName ) ) {
			ws.setBinding( agentWSName );
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}		
	}
	
	/*
	 * Creates the client machine objects: the staging area binding when the staging area
	 * is on another machine, the staging area objects when the client is the staging area
	 * machine, and the agent datasource when no staging area is used or an additional
	 * datasource was requested.
	 */
	private void createClientObjects() {
		// The machine path is derived from the client machine's name, and both the agent and
		// staging binding paths are built under it, so each branch below works on the client
		// machine.
		String machinePath = WorkspaceManager.getMachinePath(clientMachine.getName());
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding = null;
		Datasources dsList = null;
		
		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
		Binding stagingBinding = null;
		
		Workspace defaultWS = null;
		Workspace stagingWS = null;
		
		String procedurePath = null;
		
		
		// First case: staging enabled and the client is not the staging machine, so a binding
		// named saBindingName is built on the client with the storage queue datasource,
		// procedures, tables and a storage workspace.
		if (stagingAreaPage.isEnableStagingArea() && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
		{
			stagingBinding = getBindingObject(stagingBindingPath, saBindingName, 0);
			if (stagingBinding == null)
				return;
			
			Datasources stagingDsList = stagingBinding.getDatasources();
			if ( stagingDsList == null ) {
				stagingDsList = new Datasources();
				stagingDsList.setName( stagingBinding.getName() );
				stagingBinding.setDatasources( stagingDsList );
			}
			
			
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false) ;
			procedurePath = stagingBindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");
			
		try {
			// The staging binding is saved before its tables are created; on failure it is deleted
			// and the whole client setup stops.
			WorkspaceManager.updateObject( stagingBindingPath, stagingBinding );
		} catch ( WorkspaceException we ) {
			try {
				WorkspaceManager.deleteObject( stagingBindingPath );
			} catch ( WorkspaceException e3 ) {
				showError( we.getMessage(), we );
				return;
			}
			showError( we.getMessage(), we );
			return;
		}
		createTables(storageDs, stagingBindingFolderPath, false, true);
		stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, saBindingName, false, true);
		if ( stagingWS == null ) {
			showError( "Failed To Preform Operation", null ); //$NON-NLS-1$
			return;
		}
	}
		
		// Second case: the client is the staging machine, so the agent binding on it holds the
		// staging adapter and storage queue datasource, and the workspace takes the agent
		// workspace name.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
		{
			clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
			if (clientBinding == null) {
				showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}	

			dsList = clientBinding.getDatasources();
			if ( dsList == null ) {
				dsList = new Datasources();
				dsList.setName( clientBinding.getName() );
				clientBinding.setDatasources( dsList );
			}
			
			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath( machinePath, adpterName );
			createStagingAdapter(clientBinding, adpterName, adapterPath, bindingPath);
		
			createADDStorageQueueDatasource(clientBinding, bindingPath, dsList,false);
			procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");
			
		try {
			WorkspaceManager.updateObject( bindingPath, clientBinding );
		} catch ( WorkspaceException we ) {
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e3 ) {
				showError( we.getMessage(), we );
				return;
			}
			showError( we.getMessage(), we );
			return;
		}
		createTables(storageDs, bindingFolderPath, false, true);
		defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, true);
		if ( defaultWS == null ) {
			showError( "Failed To Preform Operation", null ); //$NON-NLS-1$
			return;
		}	
	}
		

		// Third case: no staging area, or a staging area with the extra datasource requested; the
		// agent queue datasource is added to the client binding, reusing the binding from the
		// second case when it exists.
		if (  (stagingAreaPage.isEnableStagingArea() && createDS) ||
			     ((!stagingAreaPage.isEnableStagingArea()))			
		   )		  
		{
			if (clientBinding==null)
			{
				clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
				if (clientBinding == null) {
					showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
					return;
				}
			}	
			dsList = clientBinding.getDatasources();
			if ( dsList == null ) {
				dsList = new Datasources();
				dsList.setName( clientBinding.getName() );
				clientBinding.setDatasources( dsList );
			}
			// serverDS false makes the source queue point at the server's ip:port unless the
			// client and server share a name.
			createADDQueueDatasource(clientBinding, bindingPath, dsList, false);				
		
		procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator + procedureStr;
		createProcedure(procedurePath, agentDSName, "procedure.xml");
		
		
		try {
			WorkspaceManager.updateObject( bindingPath, clientBinding );
		} catch ( WorkspaceException we ) {
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e3 ) {
				showError( we.getMessage(), we );
				return;
			}
			showError( we.getMessage(), we );
			return;
		}
				
		createTables(newDs, bindingFolderPath, false, false);	
		}
		// With a staging area and no extra datasource, the workspace handled above is all the
		// client gets.
		if (stagingAreaPage.isEnableStagingArea()&&(!createDS))
			return;		
		
		// The agent workspace is created only if the second case did not already create it;
		// isServer and storage are both false here.
		if ( (defaultWS == null) ) {
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, false);
			if ( defaultWS == null ) {
				showError( Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), null );
				return;
			}			
		}
	}

	/**
	 * Configures the shared newDs as the agent queue datasource named agentDSName and adds it to
	 * dsList; its source queue refers to the server's agent adapter and workspace.
	 */
	private void createADDQueueDatasource(Binding newBinding, String bindingPath,Datasources dsList, boolean serverDS) {
		newDs.setName( agentDSName );
		newDs.setType( "ADD-QUEUE" );
		
		// The queue datasource schema for this binding path is loaded into the shared handler
		// before the config is built.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes( bindingPath ).getByTypeID( newDs.getType() );
		if ( info != null ) {
			URL url = info.getSchemaFile();
			if ( url != null ) {
				try {
					handler = new SpecHandler();
					handler.setSchema( url );
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					handler = null;
				}
			}
		}		
		
		SpecNode configNode = null;
		Config props = newDs.getConfig();
		if ( props != null ) {
			try {
				if ( handler.hasSchema() ) {
					configNode = handler.marshallSpecContent( props );
				}
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				return;
			}
		} else {
			configNode = handler.createNewSpec( "config" ); //$NON-NLS-1$
		}			
		
		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i<nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			
			// From version 46000 on, the datasource name becomes the default application ID, e.g.
			// "cap2".
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && 
					version.compareTo(VERSION_46000)>=0)
				childSpecNode.setValue(newDs.getName());
				
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();
				for (int j=0; j<children.size(); j++) {
					SpecNode child = (SpecNode)children.get(j);
					
					if (child.getName().equalsIgnoreCase("server"))
						if ( serverDS || clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) )
							child.setValue("");
						else
							child.setValue(serverMachine.getIp()+":"+serverMachine.getPort());
					// workspace and adapter take wsServerName and adapterServerName, which
					// performFinish sets from the server-side names.
					if (child.getName().equalsIgnoreCase("workspace"))
							child.setValue(wsServerName);
					if (child.getName().equalsIgnoreCase("adapter"))
						child.setValue(adapterServerName);
				}
			}
		}		
		try {
			newDs.setConfig( (Config) handler.unmarshallSpecNode( configNode, Config.class ) );
		} catch ( SpecHandlerException e ) {
			showError( e.getMessage(), e );
			newDs.setConfig( null );
		}
		dsList.addDatasource(newDs);
	}

	/**
	 * Builds one table definition per selected table under the chosen datasource folder, creates
	 * them all in one call, and records each path as a CDC element of type 8.
	 */
	private void createTables(Datasource newDs, String bindingPath, boolean isServer, boolean storage) {
		String dss = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		String[] pathArr = new String[tabelsList.size()];
		int[] intArr = new int[pathArr.length];
		for ( int i = 0; i < intArr.length; i++ ) {
			// Each entry of the type array passed to createObjects is the fixed code 37, one per
			// table path.
			intArr[i] = 37;
		}
		InputStream[] inputStreams = new InputStream[pathArr.length];
		for (int i=0; i<tabelsList.size(); i++) {
			TableNode tableNode = (TableNode) tabelsList.get(i);
			Table table = tableNode.getCDCTable();
			// A table node without a CDC table ends the method before anything is created.
			if ( table == null ) {
				return;
			}			
			Table newTable = new Table();
			String tempName = table.getName();
			// Dots in the source table name become underscores, e.g. "LIB.ORDERS" becomes
			// "LIB_ORDERS".
			tempName = tempName.replace('.', '_');		
			newTable.setName(tempName);
			
			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();		
			
			// Each record starts with a header item built from the agent adapter schema, followed
			// by a group named "data" holding the copied fields.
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
		
			try {
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {        	
				showError(e1.getMessage(), e1);
				return;
			}
			String tablePath = null;
			
		// storage selects the staging datasource folder, e.g.
		// <bindingPath>/<datasources>/SA_cap6/<tables>/LIB_ORDERS plus the table file extension;
		// otherwise the same path under cap2.
		if (storage)
			tablePath = bindingPath + File.separator + dss + File.separator + saDSName +
								File.separator + tablesPath + File.separator + newTable.getName() +
								((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
		else					 
			tablePath = bindingPath + File.separator + dss + File.separator + agentDSName +
			   				File.separator + tablesPath + File.separator + newTable.getName() +
			   				((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			
			pathArr[i] = tablePath;
		}

		try {
			// If creation fails, no elements are recorded and only an error dialog appears.
			WorkspaceManager.createObjects( pathArr, intArr, inputStreams );
			for ( int i = 0; i < pathArr.length; i++ ) {
				CDCElement element = new CDCElement();
				element.setPath( pathArr[i] );
				element.setType( 8 );
				datasourceCdcEntry.addCDCElement(element);
			}			
		} catch ( WorkspaceException e ) {
			MessageDialog.openError( getShell(), getWindowTitle(), e.getMessage() );
		}
	}	
	
	/**
	 * Copies the items of fields into newFields in order, adding each new item before filling it,
	 * so nested groups and variant cases keep their structure.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer) {
		for (int i=0; i<fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem  = fields.getFieldsItem(i);
			
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			
			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}		
	}
	
	/**
	 * An item can carry a field, a group and a variant; each part that is present is copied
	 * independently into the new item.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem,FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField()!= null) {
			TableField tableField = null;
			try {
				// The field is deep-copied through an XML round trip; its datatype and size are
				// then replaced.
				tableField = (TableField) XMLUtil.convertCastorToCastor( fieldsItem.getField(), TableField.class );
			} catch ( XMLParsingException e ) {			
				e.printStackTrace();		
			}
			
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// A datatype with a generic type is replaced by it, and a positive generic width
			// replaces the size: a type whose generic "G" has width 4 gives datatype G, size 4,
			// while width 0 keeps the original size.
			Type type = getTypeObject(datatypeName);
			if (type!=null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName!=null) {
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if (genericType!=null) {
						int width = genericType.getWidth();
						if (width>0)
							size = width;
					}
				}
			}
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
							
			// A source field with a null value is made nullable, with no null value of its own.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			
			newFieldsItem.setField(tableField);
		}
		if (fieldsItem.getGroup()!= null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor( fieldsItem.getGroup(), Group.class );
			} catch ( XMLParsingException e ) {			
				e.printStackTrace();		
			}
						
			// The copied group gets freshly rebuilt child fields, so the same datatype mapping
			// applies at every depth.
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			
			BuildTableFields(newFields, fields, isServer);
			
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if (fieldsItem.getVariant()!=null) {
			// Variants are rebuilt rather than copied: each case keeps its name and gets its
			// fields rebuilt recursively.
			Variant variant = new Variant();	
			variant.setName(fieldsItem.getVariant().getName());
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i=0; i<caseArr.length; i++) {
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				Fields fields = _case.getFields();
				Fields newFields = new Fields();
				BuildTableFields(newFields, fields, isServer);
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;				
			}
				variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}
	
	/**
	 * Looks up datatype definitions by name for the first selected table's path and the captured
	 * datasource's type ID; unknown names give null. At least one table must be selected.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) tabelsList.get(0);
		Map typesMap  = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}
	
	/**
	 * Method for creating Binding objects for the server and client
	 * @param bindingPath
	 * @param name
	 * @param eventType
	 * @return the new binding, or null if it could not be created
	 */
	private Binding getBindingObject(String bindingPath, String name, int eventType) {
		Binding newBinding = null;
		newBinding = new Binding();
		newBinding.setName( name );
		try {
			// The binding file is created at once, and only after that succeeds is its path
			// recorded with the given event type.
			WorkspaceManager.createObject( bindingPath,
					   					   ProjectIdx.BINDING_FILE_TYPE, newBinding );
			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(eventType);
			datasourceCdcEntry.addCDCElement(element);
		} catch ( WorkspaceException e ) {
			showError(
					  Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), //$NON-NLS-1$
					  e );
			return null;
		}
		return newBinding;
	}
	
		/**
		 * Adds the agent adapter to the binding, creates its definition and saves the binding,
		 * rolling back on failure as createStagingAdapter does.
		 */
		private void createAdapter(Binding newBinding, String name, String adapterPath, String bindingPath) {
			Adapters list = newBinding.getAdapters();
			if ( list == null ) {
				list = new Adapters();
				list.setName( newBinding.getName() );
				newBinding.setAdapters( list );
			}
			Adapter out = null;		
			out = new Adapter();
			out.setName(name);
			out.setType("DB4CDCA");
			out.setDefinition(name);
			// createDefinition sets the adapter config and adapterHandler before the adapter is
			// added and saved.
			createDefinition(adapterPath, out.getType(), out);			
			list.addAdapter(out);
			
			try {
				WorkspaceManager.updateObject( bindingPath, newBinding );
			} catch ( WorkspaceException we ) {
				showError( we.getMessage(), we );
				try {
					WorkspaceManager.deleteObject( bindingPath );
				} catch ( WorkspaceException e2 ) {
					showError(
							  Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), //$NON-NLS-1$
							  e2 );
					return;
				}
				deleteWorkspace(name);
			}
		}

	/**
	 * Delete workspace from workspace objects list
	 * @param name
	 */
	private void deleteWorkspace(String name) {
		// daemon is only loaded by getWorkspaceObject; before that, this does nothing.
		if ( daemon == null ) {
			return;
		}
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		// Only the first workspace matching the name, ignoring case, is removed.
		for ( int i = 0; i < arr.length; i++ ) {
			if ( arr[i].getName().equalsIgnoreCase( name ) ) {
				index = i;
				break;
			}
		}
		if ( index != -1 ) {
			daemon.getWorkspaces().removeWorkspace( index );
		}
		// The daemon is saved whether or not a workspace was removed.
		try {
			WorkspaceManager.updateObject( daemonPath, daemon );
		} catch ( WorkspaceException e2 ) {
			showError(
					  Messages.getString( "AddDb400CDCWizard.Failed_To_Preform_Operation" ), //$NON-NLS-1$
					  e2 );
		}
	}
	
	/**
	 * Create the staging area adapter definition
	 * @param path
	 * @param type
	 * @param target
	 */
	public void createStaginAreaConfig(String path, String type, Adapter target) {		
		// Same version and platform test as in createADDStorageQueueDatasource, here writing
		// extents into the staging adapter's object store config.
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if (cmp>=0 && (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM))) {			
			
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType( stagingAreaPage.getStagingMachine().getPlatform() );
			if ( info != null ) {
				URL url = info.getSchemaFile();
				if ( url != null ) {
					try {
						handler = new SpecHandler();
						handler.setSchema( url );
					} catch ( SpecHandlerException e ) {
						showError( e.getMessage(), e );
						handler = null;
					}
				}
			}
			
			SpecNode configNode = null;
			ObjectStoreConfig props = target.getObjectStoreConfig();
			if ( props != null ) {
				try {
					if ( handler.hasSchema() ) {
						configNode = handler.marshallSpecContent( props );
					}
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					return;
				}
			} else {
				configNode = handler.createNewSpec( "objectStoreConfig" ); //$NON-NLS-1$
			}
			
			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());
			
			try {
				target.setObjectStoreConfig((ObjectStoreConfig) handler.unmarshallSpecNode( configNode, ObjectStoreConfig.class ));
			} catch ( SpecHandlerException e ) {
				showError( e.getMessage(), e );
				storageDs.setConfig( null );
			}
		}
		
		String def = type;
		AdapterInfo info = null;
		try {
			// Any exception from the adapter type lookup, like a missing type, is logged and shown
			// and ends the method without a definition.
			info = CommonPlugin.getAdapterTypes( path ).getByTypeID( def );
		} catch (Exception ex) {
			ConfigurationPlugin.log( IStatus.ERROR, Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ), ex ); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString( "AddDb400CDCWizard.Error" ), Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if ( info == null ) {
			ConfigurationPlugin.log( IStatus.ERROR, Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ), null ); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString( "AddDb400CDCWizard.Error" ), Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// The shared handler is switched to the adapter type schema, which the config below is
		// built from.
		if ( info != null ) {
			URL url = info.getSchemaFile();
			if ( url != null ) {
				try {
					handler = new SpecHandler();
					handler.setSchema( url );
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					handler = null;
				}
			}
		}
		
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		// The definition is named after the last part of the adapter path.
		adapter.setName( AdapterNode.getObjectName( path ) );
		adapter.setType( info.getTypeID() );
		
		SpecNode configNode = null;
		configNode = handler.createNewSpec( "config" ); //$NON-NLS-1$		
						
		Schema schema = adapter.getSchema();
		if ( schema == null ) {
			schema = new Schema();
			adapter.setSchema( schema );
		}	
				
		// One interaction and one schema record per selected table, both named after the table
		// with dots replaced; "LIB.ORDERS" gives interaction and record "LIB_ORDERS", and each
		// interaction takes that record as its input.
		for (int i=0;i<tabelsList.size(); i++) {
			String captureTable = ((TableNode) tabelsList.get(i)).getNodeName();
			captureTable = captureTable.replace('.','_');
			Interaction newInteraction = new Interaction();
			newInteraction.setName( captureTable );
			newInteraction.setMode( InteractionModes.VALUE_3 );
			newInteraction.setInput( captureTable );
			adapter.addInteraction( newInteraction );
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName( captureTable );
			schema.addRecord( dataRecord );
			newInteraction.setInteractionSpec( null );			
		}
		
		SpecNode nodeCommittedChanges  = configNode.getChildNode("eliminateUncommittedChanges");
		
		// The transaction setting of the staging page decides whether uncommitted changes are
		// eliminated.
		if (stagingAreaPage.isEnableTransaction()) {
			nodeCommittedChanges.setValue("true");
		}
		else {
			nodeCommittedChanges.setValue("false");
		}
		
		SpecNode sourceEventQueueNode=configNode.getChildNode("sourceEventQueue");
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
		// The source event queue server is the server's ip:port unless the staging machine is the
		// server, in which case it is cleared.
		if ((!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())))
			serverNode.setValue(serverMachine.getIp()+":"+serverMachine.getPort());
		else
			serverNode.setValue(null);
		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");
		// Workspace and adapter point at the agent on the server through the names set in
		// performFinish.
		workspaceNode.setValue(wsServerName);
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
		adapterNode.setValue(adapterServerName);
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
		// One array item is added to event and renamed, and its value joins the agent interaction
		// name and this adapter's name, e.g. "eventStream/SA_cap5".
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event");
		child.setName("item0 ");
		child.setValue(interactionName+'/'+target.getName());
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");
		userProfileNode.setValue("NAV");
		
		try {
			// The config goes onto the binding's adapter entry, not onto the definition.
			target.setConfig( (Config) handler.unmarshallSpecNode( configNode, Config.class ) );
		} catch ( SpecHandlerException e ) {
			showError( e.getMessage(), e );
			target.setConfig( null );
		}
		
		// The definition file is created at the adapter path and recorded as type 10; failure is
		// logged and shown.
		try {
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE,adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log( IStatus.ERROR, e.getMessage(), e );
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
		}
	}	

	/**
	 * Create adapter CDC definition
	 * @param path
	 * @param type
	 * @param target
	 */
	public void createDefinition( String path, String type, Adapter target ) {
		// Creates the agent adapter definition with one interaction whose spec names the journal,
		// library, start timestamp and every selected table, and sets the adapter's config.
		String def = type;
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes( path ).getByTypeID( def );
		} catch (Exception ex) {
			ConfigurationPlugin.log( IStatus.ERROR, Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ), ex ); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString( "AddDb400CDCWizard.Error" ), Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		if ( info == null ) {
			ConfigurationPlugin.log( IStatus.ERROR, Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ), null ); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString( "AddDb400CDCWizard.Error" ), Messages.getString( "AddDb400CDCWizard.No_relevant_adapter_definition_plugin_found" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// adapterHandler is kept in a field because createTables builds record headers from it
		// afterwards.
		if ( info != null ) {
			URL url = info.getSchemaFile();
			if ( url != null ) {
				try {
					adapterHandler = new SpecHandler();
					adapterHandler.setSchema( url );
				} catch ( SpecHandlerException e ) {
					showError( e.getMessage(), e );
					adapterHandler = null;
				}
			}
		}
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		adapter.setName( AdapterNode.getObjectName( path ) );
		adapter.setType( info.getTypeID() );
		
		// Unlike the staging definition, the agent definition has a single interaction covering
		// all tables.
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode( InteractionModes.VALUE_3 );		
		adapter.addInteraction( newInteraction );
		
		SpecNode node = null;
		SpecNode configNode = null;
		node = adapterHandler.createNewSpec( "interactionSpec" ); //$NON-NLS-1$
		configNode = adapterHandler.createNewSpec( "config" ); //$NON-NLS-1$
		
		// The config names the captured datasource and carries the before-image choice from the
		// journal page.
		List nodes = configNode.getChildsSpecNodes();
		for (int i=0; i<nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("datasource")) {
				childSpecNode.setValue(dsNode.getNodeName());			
			}
			if (childSpecNode.getName().equalsIgnoreCase("getBeforeImage")) {
				if (enableBeforeImage)
					childSpecNode.setValue("true");
				else
					childSpecNode.setValue("false");
			}
		}
		
		
		try {
			target.setConfig( (Config) adapterHandler.unmarshallSpecNode( configNode, Config.class ) );
		} catch ( SpecHandlerException e ) {
			showError( e.getMessage(), e );
			target.setConfig( null );
		}
		
		List specNodes = node.getChildsSpecNodes();
		for (int i=0; i<specNodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) specNodes.get(i); 
			if (childSpecNode.getName().equalsIgnoreCase("journal")) {
				childSpecNode.setValue(fileName);
			}
			if (childSpecNode.getName().equalsIgnoreCase("journalLibrary")) {
				childSpecNode.setValue(journalLibraryName);
			}
			
			// An empty timeStamp, meaning all journal changes, leaves startTimestamp at its schema
			// default.
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp") && !timeStamp.equals("")) {
				childSpecNode.setValue(timeStamp);
			}
			
			// One array item per selected table is added and renamed item0, item1 and so on, so
			// two tables give item0 and item1, each with tableName set to the node name with its
			// dots kept.
			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {
				for (int j=0; j<tabelsList.size(); j++) {
					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable");
					child.setName("item"+j);
					String name = ((TableNode) tabelsList.get(j)).getNodeName();					
					child.getChildNode("tableName").setValue(name);
				}
			}			
		}
		
		Schema schema = adapter.getSchema();
		if ( schema == null ) {
			schema = new Schema();
			adapter.setSchema( schema );
		}
		
		// If the spec cannot be built, the interaction is kept without a spec and no error is
		// shown.
		try {
			newInteraction.setInteractionSpec( (InteractionSpec) adapterHandler.unmarshallSpecNode( node, InteractionSpec.class ) );
		} catch ( SpecHandlerException e ) {
			newInteraction.setInteractionSpec( null );
		}
		
		// The definition is recorded as a CDC element of type 9; failure is logged and shown.
		try {
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE,adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log( IStatus.ERROR, e.getMessage(), e );
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
		}
	}
	/**
	 * method for creating the Workspace object
	 * @param machinePath
	 * @param bindingPath
	 * @param name
	 * @param isServer
	 * @param storage
	 * @return the workspace, or null if it could not be created on a live machine
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name, boolean isServer, boolean storage) {
		// Finds a workspace by name in the machine's daemon or creates it, sets its available
		// servers and monitor, saves the daemon and asks it to reload; daemon and daemonPath are
		// left in fields for later use.
		Workspace ws = null;
		Machine m = null;
		try {
			// A machine or daemon that cannot be read makes the method delete the binding file and
			// return null.
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e2 ) {
				showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e2); //$NON-NLS-1$
			}
			return ws;
		}
		daemonPath = m.getConfigDaemon();
		try {
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e2 ) {
			}
			return ws;
		}
		CDCElement wsElement = new CDCElement();
		// The element path is the daemon path plus the workspace name; type 7 marks storage
		// workspaces and type 3 the others.
		String wsPath = daemonPath + File.separatorChar + name;
		wsElement.setPath(wsPath) ;
		if (storage)
			wsElement.setType(7);
		else
			wsElement.setType(3);
		boolean found = false;
		// An existing workspace with the same name, ignoring case, is reused and recorded at once;
		// it is not added to the daemon again.
		if (daemon.getWorkspaces() != null) {
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();			
			for (int i = 0; i<workspaces.length; i++) {
				if (workspaces[i].getName().equalsIgnoreCase(name)) {
					ws = workspaces[i];
					found = true;
					datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}
		}
		// A new workspace is bound to a binding of its own name and starts with at most one active
		// and one available server; on a live machine it is replaced by the object returned from
		// the generate-queue-workspace request.
		if ( !found ) {
			ws = new Workspace();
			ws.setName( name );
			ws.setBinding( name );
			ws.setServerType( ServerType.EVENTS );
			ws.setServerMode( ServerMode.MULTICLIENT );
			ws.setNAvailableServers( 0 );
			ws.setMaxNActiveServers( 1 );
			ws.setMaxNAvailableServers( 1 );
			ws.setReuseLimit( 0 );
			try {
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
					ws = (Workspace) WorkspaceManager.execute(machinePath,
							WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
			} catch (WorkspaceException e3) {
				showError(e3.getMessage(), e3);
				return null;
			}
		}
		
		// Storage workspaces get one available server and others none, overriding the values above
		// or those of a found workspace.
		if (storage)
			ws.setNAvailableServers(1);
		else
			ws.setNAvailableServers(0);
		
		// If audit level isn't NONE, define a monitor
		if (auditLevel.getType() != AuditLevel.NONE.getType()) {
			// Any audit level except NONE attaches a monitor, created if absent, carrying that
			// level; with NONE an existing monitor is left as is.
			if (ws.getMonitor() == null) {
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);				
			}					
			ws.getMonitor().setAuditLevel(auditLevel);							
		}				
		try {
			// For server workspaces on a live machine the request is sent again with the final
			// settings; failure deletes the binding but still returns the workspace.
			if (isServer &&(WorkspaceManager.getMachine(machinePath).getIsLiveMachine()) )
				ws = (Workspace) WorkspaceManager.execute(machinePath,
						WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
		} catch (WorkspaceException e4) {
			showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e4); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e2 ) {
			}
			return ws;
		}
		// New workspaces are appended to the daemon and recorded; a daemon without a workspace
		// list gets a new list holding this one.
		if (daemon.getWorkspaces() != null) {
			if (!found) {
				daemon.getWorkspaces().addWorkspace(ws);
				datasourceCdcEntry.addCDCElement(wsElement);
			}
		} else {
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);				
		}
		// The daemon is saved first and then asked to reload its configuration; a failed reload is
		// only reported.
		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
			try {
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			} catch (WorkspaceException e3) {
				showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e3); //$NON-NLS-1$
			}
			
		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddDb400CDCWizard.Failed_To_Preform_Operation"),e2); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject( bindingPath );
			} catch ( WorkspaceException e3 ) {
			}
			return ws;
		}
		return ws;
	}
	
	/**
	 * Stores the selection, then in create mode builds server, staging and client objects, records
	 * them in a new CDC entry and shows a summary; it returns true on every path.
	 */
	public boolean performFinish() {
		// Runs in both modes, so edit mode hands back the new selection through getTabelsList.
		setTabelsList(selectionPage.getSelection());
		
		if ( !mode ) {
			return true;
		}
		
		// Must exist before any create method runs, since each of them adds elements to it.
		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);
		
		/* Creating server machine objects*/
		adapterServerName = agentAdapterName;
		// These names are taken before any renaming below, so client and staging objects keep
		// pointing at the server's agent.
		wsServerName = agentWSName;
		createServerObjects();		
		String temp = saBindingName;
		String agentemp = agentBindingName;

		/*Prepare objects names for creating the staging area objects in case if Machine used and client machine will have same name*/
		if (stagingAreaPage.isEnableStagingArea()) {
			// With a staging area and a client equal to the server, the staging machine takes the
			// client's role, so the client branches below build on the staging machine.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				clientMachine = stagingAreaPage.getStagingMachine();
			MachineNode machineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(), null); 
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				// Binding names already on the staging machine; the agent binding just created is
				// dropped from the list when the staging machine is the server.
				List list = machineNode.getChildren();
				int counter = 0;
				java.util.List names = new ArrayList();
				for (int i=0; i<list.size(); i++)
					names.add(((BindingNode)list.get(i)).getNodeName());
				if (serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName()))
					names.remove(agentBindingName);
				// When the client is the staging machine, the agent names get a numeric suffix
				// until unique; with "cap" and "cap1" taken, counter goes to 1 and then 2, giving
				// binding and workspace "cap2" and adapters "cap21" and "SA_cap25".
				if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName())) {				
					while (containName(names, agentemp)) {
						counter++;
						agentemp = this.agentBindingName+counter;				
					}
					
					this.agentBindingName = agentemp;
					this.agentWSName = this.agentBindingName; 
					agentAdapterName = agentemp+1;
					saAdapterName = "SA_"+agentemp + 5;
				}
				
				// counter is not reset, so the staging binding search continues from it; with
				// counter at 2 and "SA_cap" taken, the first candidate is "SA_cap3".
				while(containName(names, temp)) {
					counter++;
					temp = saBindingName+counter;
				}					
				
				// These names are applied only for a separate staging machine; the staging objects
				// themselves are then built only when that machine is neither the server nor the
				// client.
				if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName())) {
					saBindingName = temp;
					saAdapterName = temp+5;
					saWSName = saBindingName;
				}			
				
			} catch (UIException e) {
				e.printStackTrace();
			}
		}
		
		/*Create staging area objects*/
		if (stagingAreaPage.isEnableStagingArea() && (!serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())) && !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
				createStagingAreaObjects();

		// Newline-separated list of selected table names for the summary texts.
		String tablesNameList = "";
		for (int i=0; i<tabelsList.size(); i++) {
			String name = ((TableNode) tabelsList.get(i)).getNodeName();
			tablesNameList = tablesNameList + name +"\n";
		}

		String serverInfo, clientInfo, stagingInfo, auditingInfo, connectJDBCInfo,connectODBCInfo;
		clientInfo = stagingInfo = auditingInfo = connectJDBCInfo = connectODBCInfo = null;
		serverInfo =	"Server Name: "+serverMachine.getIp()+"\n"+"Adapter Name: "+ adapterServerName +"\n"+	"Data source Name: "+ agentDSName +"\n"+ "Selected Tables: "+"\n"+tablesNameList + 
				"Workspace Name: "+wsServerName+"\n"; 
		// Client objects are needed only when the client is a different machine from the server.
		if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
		{
			String clientTemp = agentBindingName;
			// Without a staging area, the agent binding on the client gets a unique suffix and the
			// datasource and workspace names follow it, e.g. "cap1" gives datasource "cap12" and
			// workspace "cap1".
			if (!stagingAreaPage.isEnableStagingArea()) {
				MachineNode machineNode = new MachineNode(clientMachine.getName(), null); 
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
				try {
					List list = machineNode.getChildren();
					int counter = 0;
					java.util.List names = new ArrayList();
					for (int i=0; i<list.size(); i++)
						names.add(((BindingNode) list.get(i)).getNodeName());
					
					while(containName(names, clientTemp)) {
						counter++;
						clientTemp = agentBindingName+counter;
					}							
										
					agentBindingName = clientTemp;
					agentDSName = agentBindingName+2;
					agentWSName = agentBindingName;	
				} catch (UIException e) {
					e.printStackTrace();
				}														
			}
			
			/* Creating client machine objects*/
			createClientObjects();
			clientInfo = "Machine Name: "+ clientMachine.getIp()+"\n";
			// Which datasource and workspace names are listed depends on the staging area, the
			// extra datasource choice and whether the client is the staging machine.
			if (!stagingAreaPage.isEnableStagingArea())
				clientInfo = clientInfo + "Data source Name: "+ agentDSName +"\n"+ "Selected Tables: "+"\n"+ tablesNameList + "Workspace Name: "+agentWSName+"\n";
			if ((stagingAreaPage.isEnableStagingArea() && (createDS)&&!clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))) {
				clientInfo = clientInfo + "Data source Name: "+ saDSName +"\n"+ "Selected Tables: "+"\n"+ tablesNameList + "Workspace Name: "+saWSName+"\n";
			}
			if ((stagingAreaPage.isEnableStagingArea() && (!createDS)&&clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))) {
				clientInfo = clientInfo + "Data source Name: "+ saDSName +"\n"+ "Selected Tables: "+"\n"+ tablesNameList + "Workspace Name: "+ agentWSName+"\n";
			}
			if ((stagingAreaPage.isEnableStagingArea() && (createDS)&&clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))) {
				clientInfo = clientInfo + "Data source Name: "+ saDSName +"\n"+ "Selected Tables: "+"\n"+ tablesNameList + "Workspace Name: "+ agentWSName+"\n";
			}
			if ((stagingAreaPage.isEnableStagingArea() && (!createDS) && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))) {
				clientInfo = clientInfo + "Data source Name: "+ saDSName +"\n"+ "Selected Tables: "+"\n"+ tablesNameList + "Workspace Name: "+ saWSName+"\n";
			}
		}

		if (stagingAreaPage.isEnableStagingArea())	{
			stagingInfo = "Machine Name: "+ stagingAreaPage.getStagingMachine().getIp()+"\n"+
						  "Adapter Name: "+ saAdapterName +"\n";
			// A staging workspace line is added only when the staging machine is a separate third
			// machine.
			if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
						  stagingInfo +="Workspace Name: "+saWSName+"\n";
		}
		
		auditingInfo = Messages.getString("AddDb400CDCWizard.The_auditing_level")+this.auditLevel.toString(); //$NON-NLS-1$
		
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver");  //$NON-NLS-1$
		// Branding values fall back to built-in names when they are not configured.
		if (brandODBC==null)
		    brandODBC = "Melvatra Connect Driver";
		
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver");  //$NON-NLS-1$
		if (brandJDBC==null)
			brandJDBC = "attconnect";
		
		if (stagingAreaPage.isEnableStagingArea())
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+clientMachine.getIp()+":"+clientMachine.getPort()+"/" +(this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName) +"; DefTdpName="+saDSName+"; OneTdpMode=1;\n";
			else
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+serverMachine.getIp()+":"+serverMachine.getPort()+"/" +this.agentWSName +"; DefTdpName="+saDSName+"; OneTdpMode=1;\n";					
		}
		else
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+clientMachine.getIp()+":"+clientMachine.getPort()+"/" +this.agentWSName +"; DefTdpName="+agentDSName+"; OneTdpMode=1;\n";
			else
				connectODBCInfo = "Driver={"+brandODBC+"}; BindURL="+brandJDBC+"://"+serverMachine.getIp()+":"+serverMachine.getPort()+"/" +this.agentWSName +"; DefTdpName="+agentDSName+"; OneTdpMode=1;\n";					
		}
		
		if (stagingAreaPage.isEnableStagingArea())
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectJDBCInfo =  "jdbc:"+brandJDBC+"://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+(this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName) + ";"+"DefTdpName="+this.saDSName+"\n";
			else
				connectJDBCInfo =  "jdbc:"+brandJDBC+"://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+this.agentWSName + ";"+"DefTdpName="+this.saDSName+"\n";					
		}
		else
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
				connectJDBCInfo =  "jdbc:"+brandJDBC+"://"+ clientMachine.getIp()+":"+clientMachine.getPort()+"/"+this.agentWSName + ";"+"DefTdpName="+this.agentDSName+"\n";
			else
				connectJDBCInfo =  "jdbc:"+brandJDBC+"://"+ serverMachine.getIp()+":"+serverMachine.getPort()+"/"+this.agentWSName + ";"+"DefTdpName="+this.agentDSName+"\n";
		}
		
		// The entry is added to the context before the summary dialog opens, whatever errors were
		// shown during creation.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);		
		summaryDialog summary = new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo);
		summary.open();
		return true;
	}	
	/**
	 * Case-insensitive membership test used by the unique-name searches.
	 */
	private boolean containName( List nameList, String candidate ) {
		for ( int i = 0; i < nameList.size(); i++ ) {
			if ( candidate.equalsIgnoreCase( (String) nameList.get( i ) ) ) {
				return true;
			}
		}
		return false;
	}	
	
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
	
	public List getTabelsList() {
		return tabelsList;
	}
	public void setTabelsList(List list) {
		this.tabelsList = list;
	}	
	
	/**
	 * Logs at error level and shows the message in a dialog titled with the wizard title; cause
	 * may be null.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log( IStatus.ERROR,	message,	cause );
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}
	
	/**
	 * In edit mode the journal page is marked complete and the selection page, preloaded with
	 * selectedTables, becomes the first page, so setSelectedTables has to be called before the
	 * wizard opens.
	 */
	public IWizardPage getStartingPage() {
		if ( !mode ) {
			this.page.setPageComplete( true );
			IWizardPage page = getPage("SelectionPage");
			((SelectionPage)page).initSelectedTables(selectedTables);
			return page;
		}
		return super.getStartingPage();
	}
	
	public List getSelectedTables() {
		return this.selectedTables;
	}
	
	public void setSelectedTables( List list ) {
		this.selectedTables = list;
	}	
	
	/**
	 * In edit mode the selection page has no following page, so the flow ends there.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase("SelectionPage") && !mode)
			return null;
		return super.getNextPage(page);
	}
	
	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase("SelectionPage") && !mode)
			return null;
		return super.getPreviousPage(page);
	}
	
	/**
	 * Imports procedures from a bundled XML resource into the datasource at path over the admin
	 * connection, then records each procedure found under path as a CDC element of type 13.
	 */
	private void createProcedure(String path, String name, String xmlName) {
		ImportData importData = new ImportData(); 
		importData.setImportType( ImportData.IMPORT_PROCEDURES );
		// The binding name is taken from the path itself.
		importData.setBinding( BindingNode.getBindingName( path ) );
		importData.setDatasource( name );
		URL url = ConfigurationPlugin.getResource( xmlName );
		Document doc = null;
		try {
			doc = XMLUtil.buildJDomFromURL( url );
		} catch ( Exception e ) {
			showError( e.getMessage(), e );
			return;
		}
		
		Element root = null;
		try {
			root = (Element) XMLUtil.convertJDomToDom( doc.getRootElement() );
		} catch ( XMLParsingException e1 ) {
			showError( e1.getMessage(), e1 );
			return;
		}
		// Only a document whose root element is "navobj" is imported; anything else is reported
		// and skipped.
		if ( !root.getNodeName().equals( "navobj" ) ) {
			showError( "error", null ); //$NON-NLS-1$
			return;
		}
		importData.setXml( root );
		
		List createdProcedures = null;
		try {
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(),e1);
			return;
		}
		try {
			// A failed listing is reported, and then no elements are recorded.
			createdProcedures = WorkspaceManager.getMembers( path, ProjectIdx.PROCEDURE_FILE_TYPE );				
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(),e2);
		}
		
		if (createdProcedures != null) {
			int cnt;
			for (cnt = 0; cnt < createdProcedures.size(); cnt++) {
				CDCElement element = new CDCElement();
				String procedurePath = (String) createdProcedures.get(cnt);
				element.setPath(procedurePath);
				element.setType(13);
				datasourceCdcEntry.addCDCElement(element);	
			}			
		}		
	}
	
	/**
	 * Returns the current CDC name, which the journal page's name field updates.
	 */
	public String getCDCName() {
		return this.defaultName;
	}
	/**
	 * This class represents the journal page of the wizard.
	 * The class will initiate a text fields to be filled by the user and secondary fields to set log date.
	 */
	public class Page extends WizardExPage {

		private  Text name = null;
		private  Text fileNameText = null;
		private  Text libraryNameText = null;
		private Button startButton = null;
		private Button currentButton = null;
		private Button setTimeButton = null;
		private Button setTime = null;
		private Button beforeImage = null;
		private Text timpStampLabel = null;
		/**
		 * Last date and time picked, restored when the specific-time radio button is chosen again.
		 */
		private String keepValue = "";
		/**
		 * Remembers the confirmed radio choice so that a cancelled date dialog can restore it.
		 */
		private final int START = 1;
		private final int CURRENT_TIME = 2;
		private final int SET_TIME= 3;
		private int selection = START;

		public Page() {
			super("page", "Configure journal file",  //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor( "icons.objects.changecapture48" ) ); //$NON-NLS-1$
			setMessage( Messages.getString( "AddDb400CDCWizard.Enter_journal_file_name" ) ); //$NON-NLS-1$
		}

		/**
		 * Builds the name, journal file and library fields, the start point radio group with its
		 * time picker, and the before-image check box; the page stays incomplete until
		 * updateControls accepts the name and library.
		 */
		public void createControl( Composite parent ) {
			Composite main = new Composite( parent, SWT.NONE );
			GridLayout layout = new GridLayout( 1, false );
			main.setLayout( layout );
			GridData gd = new GridData( GridData.FILL_HORIZONTAL );
			main.setLayoutData( gd );
			
			//upper composite
			Composite up = new Composite(main, SWT.NONE);
			GridLayout layoutUp = new GridLayout( 2, false );			
			up.setLayout( layoutUp );
			GridData gdUp = new GridData( GridData.FILL_HORIZONTAL );
			up.setLayoutData( gdUp );

			Label label = new Label( up, SWT.NONE );
			label.setText( Messages.getString( "AddDb400CDCWizard.Name" ) ); //$NON-NLS-1$

			name = new Text( up, SWT.BORDER );
			name.setText( defaultName );
			GridData nameGD = new GridData( GridData.FILL_HORIZONTAL );
			nameGD.horizontalIndent = 70;
			name.setLayoutData( nameGD );
			// Each edit of the name re-derives the object names in updateControls.
			name.addModifyListener( new ModifyListener() {
				public void modifyText( ModifyEvent event ) {
					defaultName = name.getText();
					updateControls();
				}
			} );
			

			//middle composite
			Composite middle = new Composite(main, SWT.NONE);
			GridLayout layoutMiddle = new GridLayout( 2, false );			
			middle.setLayout( layoutMiddle );
			GridData gdMiddle = new GridData( GridData.FILL_HORIZONTAL );
			middle.setLayoutData( gdMiddle );

			Label label1 = new Label( middle, SWT.NONE );
			label1.setText( Messages.getString( "AddDb400CDCWizard.Journal_File_Name" ) ); //$NON-NLS-1$

			fileNameText = new Text( middle, SWT.BORDER );
			fileNameText.setFocus();
			GridData logGD = new GridData( GridData.FILL_HORIZONTAL );
			logGD.horizontalIndent = 16;
			fileNameText.setLayoutData( logGD );
			fileNameText.addModifyListener( new ModifyListener() { 
				public void modifyText( ModifyEvent event ) {
					fileName = fileNameText.getText();
					updateControls();
				}
			});
			
			//down composite
			Composite down = new Composite(main, SWT.NONE);
			GridLayout layoutDown = new GridLayout( 2, false );			
			down.setLayout( layoutDown );
			GridData gdDown = new GridData( GridData.FILL_HORIZONTAL );
			down.setLayoutData( gdDown );

			Label label2 = new Label( down, SWT.NONE );
			label2.setText( Messages.getString( "AddDb400CDCWizard.Journal_Library_Name" ) ); //$NON-NLS-1$

			libraryNameText = new Text( down, SWT.BORDER );
			GridData gd1 = new GridData( GridData.FILL_HORIZONTAL );
			libraryNameText.setLayoutData( gd1 );
			
			libraryNameText.addModifyListener( new ModifyListener() {
				public void modifyText( ModifyEvent event ) {
					journalLibraryName = libraryNameText.getText();
					updateControls();
				}
			});						
			
			// On focus the library name is validated, so its message shows while the user edits
			// it.
			libraryNameText.addFocusListener(new FocusListener() {
				
				public void focusGained(FocusEvent e) {
					validate(libraryNameText.getText(), false, true);					
				}
				
				public void focusLost(FocusEvent e) {
										
				}
			});
			
			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NONE);
			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing=2;
			group.setLayout(buttonsLayout);
			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			groupGrid.horizontalSpan = 2;			
			group.setLayoutData(groupGrid);
			group.setText("Changed capture starting point");
			
			startButton = new Button(group, SWT.RADIO);
			startButton.setText(Messages.getString("AddDb400CDCWizard.All_changes_recorded_in_the_journal")); //$NON-NLS-1$
			startButton.setSelection(true);
			// All changes recorded in the journal: an empty timeStamp leaves the start timestamp
			// out of the spec.
			startButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					timeStamp = "";	
					selection = START;
					timpStampLabel.setVisible(false);					
				}});				
			
			currentButton = new Button(group, SWT.RADIO);
			currentButton.setText("On first access to the CDC agent (immediately when a staging area is used,");
			// The literal "current time" becomes the start timestamp.
			currentButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					timeStamp = "current time";
					selection = CURRENT_TIME;
					timpStampLabel.setVisible(false);					
				}});	
			
			Label l = new Label(group, SWT.NONE);
			l.setText("otherwise, when a client first requests changes)");
			GridData gdl = new GridData();
			gdl.horizontalIndent=18;
			l.setLayoutData(gdl);
						
			setTimeButton = new Button(group, SWT.RADIO);
			setTimeButton.setText(Messages.getString("AddDb400CDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time")); //$NON-NLS-1$
			// The set-time button is enabled only while this radio is selected; reselecting shows
			// and reuses the last picked time.
			setTimeButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					setTime.setEnabled(setTimeButton.getSelection());
					if (setTimeButton.getSelection()) {
						timpStampLabel.setText(keepValue);
						timpStampLabel.setVisible(true);
						timeStamp = keepValue;	
					}
					else
						timpStampLabel.setVisible(false);
				}});	
			
			//time composite
			Composite timeCom = new Composite(group, SWT.NONE);
			timeCom.setLayout(new GridLayout(5, false));
			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);
			
			setTime = new Button(timeCom, SWT.PUSH);
			setTime.setText(Messages.getString("AddDb400CDCWizard.Set_Time")); //$NON-NLS-1$
			setTime.setEnabled(false);
			GridData gdButton = new GridData();
			gdButton.horizontalIndent=15;
			setTime.setLayoutData(gdButton);
			setTime.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					DateTimeDialog dialog = new DateTimeDialog(getShell());
				// On cancel, the radio buttons return to the last confirmed choice; with SET_TIME
				// the earlier time stays in place.
				if(	dialog.open() == Window.CANCEL) {
					switch(selection) {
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
				}else {
					timpStampLabel.setVisible(true);
					// Joined as date, a space, hour, ":" and minute, e.g. date string D with hour
					// "14" and minute "30" gives "D 14:30"; the value is also kept for a later
					// reselection.
					timeStamp = dialog.getDateString()+" "+dialog.getHourStr()+":"+dialog.getMinStr();		
					keepValue = timeStamp;
					timpStampLabel.setText(timeStamp);
					selection = SET_TIME;
				}
					}});
			
			timpStampLabel = new Text( timeCom, SWT.BORDER | SWT.READ_ONLY);
			timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Hidden at start because the set-time radio is not selected.
			timpStampLabel.setVisible(setTimeButton.getSelection());
			
			Label space = new Label( timeCom, SWT.NONE);
			GridData gridSpace = new GridData( GridData.FILL_HORIZONTAL );
			gridSpace.horizontalSpan = 3;
			space.setLayoutData(gridSpace);
			
			
			
			Composite com1 = new Composite(main, SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd11 = new GridData(GridData.FILL_HORIZONTAL);
			gd11.horizontalSpan = 2;			
			com1.setLayoutData(gd11);
			
			beforeImage = new Button(com1, SWT.CHECK);
			beforeImage.setText(Messages.getString("AddDb400CDCWizard.Include_capture_of_before_image_records")); //$NON-NLS-1$
			beforeImage.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					enableBeforeImage = beforeImage.getSelection();
				}});
			
			setControl( main );
			// Completion is decided by updateControls once the fields are edited.
			setPageComplete( false );

		}

		/**
		 * Re-derives the object names from the current name, then completes the page only when the
		 * name (dots rejected) and the library name (dots allowed) both validate; the journal file
		 * name only produces a message.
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

			boolean valid = validate(name.getText(), true, true);
			
			if ( valid ) {
				validate(fileNameText.getText(), false,true);
				 
				// The library message is shown only while that field has focus, so it does not
				// replace other messages.
				if (libraryNameText.isFocusControl())
					valid = validate(libraryNameText.getText(), false, true);
				else	
					valid = validate(libraryNameText.getText(), false, false);					

				if ( valid ){
					setPageComplete(true);
				}
				else{
					setPageComplete(false);
				}
					
			}else{
				setPageComplete(false);
			}

		}

		/**
		 * Maps the validator status to a page message; warnings and errors count as invalid, and
		 * an OK status counts as valid unless empty names are allowed and name is empty.
		 */
		private boolean validate( String name, boolean failOnDot, boolean show ) {
			nameValidator.setFailOnDot( failOnDot );
			IStatus st = nameValidator.validate( name );
			boolean valid = false;
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch ( st.getSeverity() ) {
				case IStatus.WARNING:
					msgType = IMessageProvider.WARNING;
					break;
				case IStatus.ERROR:
					msgType = IMessageProvider.ERROR;
					break;
				default:				
					// With failOnEmpty true, as the wizard constructor sets it, this branch never
					// treats a name as invalid.
					if ( nameValidator.getFailOnEmpty() == false 
						 && name.equals("") )                                          //$NON-NLS-1$
					{ 
						valid = false; // for our purposes as is empty                   
					} else {
						valid = true; // no error and not empty
					}
					break;
			}
			if ( show ) {
				setMessage( message, msgType );
			}
			return valid;
		}
	}
	
	/**
	 * Lets the user pick the machine for the SQL client, add a new machine, and ask for an extra
	 * agent datasource when a staging area is used.
	 */
	private class WorkspacePage extends WizardExPage {
		private final String DEFAULT_MESSAGE = Messages.getString( "AddDb400CDCWizard.Select_the_SQL_client_machine" ); //$NON-NLS-1$
		private Button addMachine = null;
		private Button addDS = null;
		private Combo machineCombo = null;
		private String selectedMachine = null;

		public WorkspacePage() {
			super("WorkspacePage", Messages.getString( "AddDb400CDCWizard.Configure_SQL_Client" ),  //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor( "icons.objects.changecapture48" ) ); //$NON-NLS-1$
		}

		public void createControl( Composite parent ) {
			Composite main = new Composite( parent, SWT.NONE );
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout( layout );
			setControl( main );

			Label machineLabel = new Label( main, SWT.NONE );
			machineLabel.setText( Messages.getString( "AddDb400CDCWizard.Machine_from_Configuration_explorer" ) ); //$NON-NLS-1$

			machineCombo = new Combo( main, SWT.READ_ONLY );
			// Choosing a machine sets clientMachine right away.
			machineCombo.addSelectionListener( new SelectionAdapter() {
				public void widgetSelected( SelectionEvent e ) {
					selectedMachine = machineCombo.getText();
					setClientMachine( selectedMachine );
					updateControls();
					super.widgetSelected( e );
				}
			});
			machineCombo.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

			addMachine = new Button( main, SWT.PUSH );
			addMachine.setText( Messages.getString( "AddDb400CDCWizard.New_Machine" ) );  //$NON-NLS-1$
			addMachine.setToolTipText( Messages.getString( "AddDb400CDCWizard.New_Machine" ) ); //$NON-NLS-1$
			addMachine.addSelectionListener( new SelectionAdapter() {
				public void widgetSelected( SelectionEvent e ) {
					onAddNewMachine();
				}
			});
			
			// Enabled only when a staging area is used.
			addDS = new Button( main, SWT.CHECK );
			addDS.setText("Create an additional datasource that will work with the CDC agent");
			GridData grid = new GridData( GridData.FILL_HORIZONTAL );
			grid.horizontalSpan = 3;
			addDS.setLayoutData(grid);
			addDS.setSelection( false );
			addDS.addSelectionListener(new SelectionAdapter(){ 
				public void widgetSelected(SelectionEvent e) {
					createDS = addDS.getSelection();
				}});
			updateControls();
		}

		/**
		 * Fills the combo with workspace projects and preselects the previous choice, else the
		 * staging machine when a staging area is used, else the server; preselecting changes
		 * selectedMachine but not clientMachine.
		 */
		public boolean onActivate() {
			this.addDS.setEnabled( stagingAreaPage.isEnableStagingArea() );
			List machines = null;
			try {
				machines = WorkspaceManager.getProjects();
				machineCombo.removeAll();
				for ( int i = 0; i < machines.size(); i++ ) {
					machineCombo.add( (String) machines.get( i ) );
				}
			} catch ( WorkspaceException e ) {
				AddDb400CDCWizard.this.showError( e.getMessage() );
				return false;
			}
			int index = machineCombo.getSelectionIndex();
			
			String[] items = machineCombo.getItems();
			if ( this.selectedMachine != null ) {
				for ( int i = 0; i < items.length; i++ ) {
					if ( items[i].equalsIgnoreCase( this.selectedMachine ) ) {
						index = i;
						break;
					}
				}
			}
			else {			
				for ( int i = 0; i < items.length; i++ ) {					
					if ( stagingAreaPage.isEnableStagingArea() ) {
						index = findMachineByName( machines, stagingAreaPage.getStagingMachine().getName() );					
					} else {
							index = findMachineByName( machines, serverMachine.getName() );

					}
				}
				machineCombo.select(index);
			}
			// A remembered machine no longer in the list leaves index at -1, so the first entry is
			// selected instead.
			if ( index == -1 ) {
				index = 0;
			}
			machineCombo.select( index );
			
			selectedMachine = machineCombo.getItem( index );
			return super.onActivate();
		}
		
		/**
		 * Returns 0 instead of -1 when no name matches, so the first machine is preselected.
		 */
		private int findMachineByName( List machines, String name ) {
			for ( int i = 0; i < machines.size(); i++ ) {
				if ( ( (String) machines.get( i ) ).equalsIgnoreCase( name ) ) {
					return i;
				}
			}
			return 0;
		}
		
		private void setClientMachine( String selectedMachine ) {
			try {
				// Machine paths are the file separator followed by the machine name.
				clientMachine = WorkspaceManager.getMachine( File.separator + selectedMachine );
			} catch ( WorkspaceException e ) {
				AddDb400CDCWizard.this.showError( e.getMessage(), e );
				return;
			}
		}

		/**
		 * A machine created through AddMachineWizard becomes the client and is appended to and
		 * selected in the combo.
		 */
		private void onAddNewMachine() {
			AddMachineWizard addMachine = new AddMachineWizard(true);
			WizardDialog dlg = new WizardDialog(getShell(), addMachine);
			if ( dlg.open() == Window.OK ) {
				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add( clientMachine.getName(), size );
				machineCombo.select( size );
				selectedMachine = machineCombo.getText();
			}
		}
		
		/**
		 * The page is complete at once, since the client machine defaults to the server machine.
		 */
		private void updateControls() {
			this.addDS.setEnabled( stagingAreaPage.isEnableStagingArea() );
			String message = DEFAULT_MESSAGE;
			int msgType = IMessageProvider.NONE;
			setMessage( message, msgType );
			setPageComplete( true );
		}
	}
	
	/**
	 * This class represents the auditing page of the wizard.
	 * The user selects the change data capture auditing level.
	 */
	public class AuditingPage extends WizardExPage {
		
		private Button noneButton  = null;
		private Button statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;

		public AuditingPage() {
			super("auditingPage", "Set Auditing level",   //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor( "icons.objects.changecapture48" ) ); //$NON-NLS-1$
			setMessage(Messages.getString("AddDb400CDCWizard.Select_change_data_capture_auditing_level")); //$NON-NLS-1$ 
		}

		public void createControl( Composite parent ) {
			Composite main = new Composite( parent, SWT.NONE );
			GridLayout layout = new GridLayout( 1, false );
			layout.verticalSpacing = 10;
			main.setLayout( layout );
			GridData gd = new GridData( GridData.FILL_HORIZONTAL );
			main.setLayoutData( gd );

			noneButton = new Button(main, SWT.RADIO);
			noneButton.setText(Messages.getString("AddDb400CDCWizard.None")); //$NON-NLS-1$

			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages.getString("AddDb400CDCWizard.Summary")); //$NON-NLS-1$
			statisticsButton.setSelection(true);
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDb400CDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages")); //$NON-NLS-1$
			
			headersButton = new Button(main, SWT.RADIO);
			headersButton.setText(Messages.getString("AddDb400CDCWizard.Headers")); //$NON-NLS-1$
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDb400CDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records")); //$NON-NLS-1$
			
			detailedButton = new Button(main, SWT.RADIO);
			detailedButton.setText(Messages.getString("AddDb400CDCWizard.Detailed")); //$NON-NLS-1$
			new Label(main, SWT.WRAP).setText(Messages.getString("AddDb400CDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records")); //$NON-NLS-1$
			
			// One listener for all four radio buttons sets auditLevel from whichever is selected;
			// STATISTICS is preselected, matching the field's initial value.
			SelectionListener listener = new SelectionAdapter(){
				public void widgetSelected(SelectionEvent event) {
					if (AuditingPage.this.noneButton.getSelection()){
						auditLevel = AuditLevel.NONE;
						return;
					}
					if (AuditingPage.this.statisticsButton.getSelection()){
						auditLevel = AuditLevel.STATISTICS;
						return;
					}
					if (AuditingPage.this.headersButton.getSelection()){
						auditLevel = AuditLevel.HEADER;
						return;
					}
					if (AuditingPage.this.detailedButton.getSelection()){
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
		 * The auditing page has no required input.
		 */
		protected void updateControls() {				
				this.setPageComplete(true);	
		}
	}	
}
