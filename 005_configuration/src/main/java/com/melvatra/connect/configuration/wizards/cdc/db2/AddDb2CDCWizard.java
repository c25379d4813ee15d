/*
 * Builds a wizard that sets up change data capture for one source data source. It creates an agent
 * binding and its adapter definition, queue data sources, table definitions, imported procedures
 * and daemon workspaces, and can add a staging area and a separate SQL client machine. The
 * constructor derives default object names from the capture name and adds five pages, and the
 * pages write their choices into shared fields. performFinish creates one CDCEntry, then calls
 * createServerObjects, the optional staging-area step and createClientObjects, and each step
 * records the objects it makes as CDCElements on that entry. The helpers reuse the handler and
 * adapterHandler fields and the storageDs and newDs objects, so the order of calls matters. In
 * edit mode (firstPage false) only a table selection is collected and nothing is created.
 */
package com.melvatra.connect.configuration.wizards.cdc.db2;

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
import com.melvatra.connect.configuration.wizards.cdc.StagingAreaPage;
import com.melvatra.connect.configuration.wizards.cdc.summaryDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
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

public class AddDb2CDCWizard extends WizardEx {

	/**
	 * First page: it holds the capture name and the before-image checkbox, and it recomputes every
	 * derived object name whenever the name changes.
	 */
	private Page page = null;

	/**
	 * Table selection page. In edit mode it is the only page shown, and performFinish always reads
	 * the selected tables from it.
	 */
	private SelectionPage selectionPage = null;

	/**
	 * Staging-area options: whether staging is enabled, the staging machine and its path, extent
	 * sizes and the transaction setting. Most create methods branch on these values.
	 */
	private StagingAreaPage stagingAreaPage = null;

	/**
	 * Page for choosing the SQL client machine. It sets clientMachine and createDS.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();

	/**
	 * Existing names passed in by the caller. They are given only to the NameValidator that checks
	 * the capture name on the first page.
	 */
	private List names = null;

	private NameValidator nameValidator = null;

	/**
	 * Capture name typed by the user. It is the base from which every agent and staging-area
	 * object name is derived.
	 */
	private String defaultName = null;

	/**
	 * Daemon configuration object and its workspace path. Both are loaded by getWorkspaceObject
	 * and stay null until it first runs, so deleteWorkspace does nothing before then.
	 */
	private Daemon daemon = null;

	private String daemonPath = null;

	private DataSourceNode dsNode = null;

	/**
	 * The single storage-queue data source. createADDStorageQueueDatasource fills it in and adds
	 * it, and createTables then reads it again to build the staging-area table definitions.
	 */
	private Datasource storageDs = new Datasource();

	/**
	 * Start timestamp for the adapter's interaction spec. It is written to startTimestamp only
	 * when it is not empty.
	 */
	private String timeStamp = ""; //$NON-NLS-1$

	/**
	 * Value written to the bootStrapDataset entry of the adapter's interaction spec.
	 */
	private String fileName = "";//$NON-NLS-1$

	/**
	 * Name of the single interaction on the agent adapter definition. It also prefixes the staging
	 * adapter's event entry, for example "eventStream/SA_CDC5".
	 */
	private String interactionName = "eventStream"; //$NON-NLS-1$

	/**
	 * Spec handler that each queue and staging helper replaces with one for its own schema before
	 * it marshals or builds config specs. Each helper's result therefore depends on the schema it
	 * loaded last.
	 */
	private SpecHandler handler = null;

	/**
	 * Spec handler for the agent adapter type's schema, set by createDefinition. createTables
	 * passes it to CDCUtil.createHeader, so an agent adapter must be created before any table is
	 * written.
	 */
	private SpecHandler adapterHandler = null;

	/**
	 * The single agent ADD-QUEUE data source. createADDQueueDatasource fills in its name and
	 * config each time it is called, and createTables reads it for the agent table paths.
	 */
	private Datasource newDs = new Datasource();

	/**
	 * Context supplied by the caller. performFinish adds the finished CDCEntry to it just before
	 * the summary dialog opens.
	 */
	private CDCContext datasourceCdcContext = null;

	/**
	 * Entry that collects a CDCElement (a path plus a numeric type) for every object created. It
	 * is created at the start of performFinish and must exist before any create helper runs.
	 */
	private CDCEntry datasourceCdcEntry = null;

	/**
	 * Selected TableNodes, set from the selection page in performFinish. It drives the table
	 * files, adapter interactions, captured-table spec items and the summary text.
	 */
	private List tabelsList = new ArrayList();

	/**
	 * Machine that holds the source data source. It is resolved from the node's binding path in
	 * the constructor.
	 */
	private Machine serverMachine = null;

	/**
	 * Machine for the SQL client. It starts as serverMachine, the workspace page can change it,
	 * and performFinish switches it to the staging machine when it still equals the server while
	 * staging is enabled.
	 */
	private Machine clientMachine = null;

	/**
	 * True when creating a new capture, false when only editing the captured tables. When false,
	 * performFinish, canFinish and page navigation all take their short paths.
	 */
	private boolean mode = true;

	private List selectedTables = null;

	/**
	 * When true, createDefinition writes "true" into the getBeforeImage config entry of the agent
	 * adapter.
	 */
	private boolean enableBeforeImage = false;

	/**
	 * Audit level chosen on the auditing page. Unless it is NONE, getWorkspaceObject copies it
	 * into each workspace's Monitor.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;

	/**
	 * Folder names for data sources and procedures, taken from the workspace descriptors. They are
	 * used to build paths such as binding/dataSources/SA_CDC6/procedures.
	 */
	private final String dataSourcesStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();

	private final String procedureStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();

	/**
	 * Set by the checkbox on the workspace page. With staging enabled, it makes
	 * createClientObjects also build an agent ADD-QUEUE data source and its default workspace on
	 * the client.
	 */
	private boolean createDS = false;

	/**
	 * Names of the agent and staging-area objects. For the name "CDC" they start as binding "CDC"
	 * and "SA_CDC", adapter "CDC1" and "SA_CDC5", data source "CDC2" and "SA_CDC6", and workspace
	 * "CDC" and "SA_CDC". performFinish may add numeric suffixes to avoid names already used on
	 * another machine.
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
	 * Keeps the agent adapter name as first derived, so that getServerAdapterName is unaffected
	 * when performFinish later renames agentAdapterName for the client side.
	 */
	private String serverAgenentAdapterName;

	/**
	 * Server-side adapter and workspace names, captured in performFinish before any renaming.
	 * Client queue data sources and staging adapters write them into their sourceQueue or
	 * sourceEventQueue entries, so those entries always point back at the server's agent.
	 */
	String adapterServerName = null;

	String wsServerName = null;

	/**
	 * Version thresholds compared as strings with compareTo against the machine version. At or
	 * above VERSION_46000 the queue config's defaultApplicationID gets the data source name; at or
	 * above NOS_SIZES_VERSION extent sizes are written for machines whose platform matches
	 * MVS_PALTFORM.
	 */
	private static final String VERSION_46000 = String.valueOf(46000);

	private static final String NOS_SIZES_VERSION =  new Integer(45003).toString();

	private static final String MVS_PALTFORM = "MVS";//$NON-NLS-1$
	
   /**
    * Version of the server machine, read in the constructor. It is used in every version
    * comparison above.
    */
   private String version = null;

	public AddDb2CDCWizard(List list, DataSourceNode dsNode, String cdcName, boolean firstPage, CDCContext context) {

		// The title depends on whether this is a new capture or an edit of the captured tables.
		if(firstPage){
			setWindowTitle(Messages.getString("AddDb2CDCWizard.New_DB2_CDC")); //$NON-NLS-1$
		}else{//edit/ add tables
			setWindowTitle(Messages.getString("AddDb2CDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
		}
		
		names = list;
		this.dsNode = dsNode;
		defaultName = cdcName;
		mode = firstPage;
		datasourceCdcContext = context;
		agentBindingName = defaultName;
		

		// The names derived here are the same as those in Page.updateControls. For "CDC" these
		// concatenations give "SA_CDC", "CDC1", "SA_CDC5", "CDC2" and "SA_CDC6", because each + is
		// applied left to right onto a String.
		saBindingName = "SA_"//$NON-NLS-1$
				+ defaultName;
		agentAdapterName = defaultName + 1;
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = "SA_" + defaultName + 5;//$NON-NLS-1$
		agentDSName = defaultName + 2;
		saDSName = "SA_" + defaultName + 6;//$NON-NLS-1$
		agentWSName = defaultName;
		saWSName = "SA_" + defaultName;//$NON-NLS-1$
		String path = null;
		if (dsNode != null) {
			
			// The server machine is found from the source node's binding path. If that lookup
			// fails the constructor returns early, so no pages are added.
			path = dsNode.getBindingPath();

			try {
				serverMachine = WorkspaceManager.getMachine(path);
            
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				return;
			}
			// The client defaults to the server machine until the workspace page or performFinish
			// changes it.
			clientMachine = serverMachine;
			// The validator is created only when a node is given. Page.validate relies on it, with
			// empty names treated as failures.
			nameValidator = new NameValidator(names);
			nameValidator.setSuccessMessage(Messages.getString("AddDb2CDCWizard.Create_Change_Data_Capture")); //$NON-NLS-1$
			nameValidator.setFailOnEmpty(true);
		}
		try{
			// Reads the version that every later version comparison uses. A failure is reported,
			// but building the pages continues.
			version = WorkspaceManager.getMachineVersion(path);
		}catch(WorkspaceException e){
			showError(e.getMessage(), e);
		}
		
		page = new Page();
		selectionPage = new SelectionPage("Select Tables", dsNode);//$NON-NLS-1$
		
		addPage(page);
		addPage(selectionPage);
		// Pages are added in this order: name, table selection, staging area, client machine,
		// auditing. The staging page gets the server machine and version so it can offer defaults.
		stagingAreaPage = new StagingAreaPage(serverMachine, version,true);
		addPage(stagingAreaPage);
		addPage(pageWorkspace);
		addPage(new AuditingPage());

	}

	/**
	 * Fills in the storage-queue data source (saDSName, type ADD-QUEUE) and adds it to dsList. On
	 * machines at or above NOS_SIZES_VERSION whose staging platform matches MVS_PALTFORM, it first
	 * writes the page's extent and max-extent sizes into an objectStoreConfig using the platform
	 * schema. It then builds the ADD-QUEUE config from the data source type's schema and points
	 * its sourceQueue at the staging machine.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList,
			boolean serverDS) {

		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");//$NON-NLS-1$

		// String comparison of the version numbers: "45003".compareTo("45003") is 0, so a machine
		// of exactly that version counts as at or above it.
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if(cmp>=0){
			// Extent sizes are written only when the staging machine's platform string equals
			// MVS_PALTFORM exactly.
			if(stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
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
			            // An existing objectStoreConfig is marshalled into a spec so that its
			            // current values are kept; otherwise an empty objectStoreConfig spec is
			            // created from the schema.
			            if (handler.hasSchema()) {
			               configNode = handler.marshallSpecContent(props);
			            }
			         } catch (SpecHandlerException e) {
			            showError(e.getMessage(), e);
			            return;
	
			         }
	
			      	}else {
					configNode = handler.createNewSpec("objectStoreConfig");//$NON-NLS-1$
				}
			      // The page's integer extent values are written as decimal strings, so an extent
			      // of 10 becomes "10".
			      configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());//$NON-NLS-1$
			      configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());//$NON-NLS-1$
			      try {
			         storageDs.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			      } catch (SpecHandlerException e) {
			         showError(e.getMessage(), e);
			         storageDs.setConfig(null);
			      }
			}
		}

		    // The handler is reloaded with the ADD-QUEUE data source schema for this binding path,
		    // replacing any platform schema loaded above.
		    DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE"); //$NON-NLS-1$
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
		            if (handler.hasSchema()) {
		               configNode = handler.marshallSpecContent(props);
		            }
		         } catch (SpecHandlerException e) {
		            showError(e.getMessage(), e);
		            return;

		         }

		      	}else {
				configNode = handler.createNewSpec("config");//$NON-NLS-1$
			}
		      // Walks the top-level config entries by case-insensitive name and changes only
		      // defaultApplicationID and the children of sourceQueue.
		      List nodes = configNode.getChildsSpecNodes();
		      for (int i = 0; i < nodes.size(); i++) {
		         SpecNode childSpecNode = (SpecNode)nodes.get(i);
		         if(childSpecNode.getName().equalsIgnoreCase("defaultApplicationID")){//$NON-NLS-1$
		        	 if(this.version.compareTo(VERSION_46000)>=0){
		        		 childSpecNode.setValue(storageDs.getName());		        		
		        	 }
			    }
				if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {//$NON-NLS-1$
					List children = childSpecNode.getChildsSpecNodes();
					for (int j = 0; j < children.size(); j++) {
		            	SpecNode child = (SpecNode) children.get(j);
						if (child.getName().equalsIgnoreCase("server")) {//$NON-NLS-1$
							// The first clause of the condition implies the last one, so the
							// server entry is blank whenever the staging machine has the client's
							// name. Otherwise it becomes "ip:port" of the staging machine, for
							// example "hostA:2551".
							if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())
								&&stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())
								||stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
								child.setValue("");
							}else{//update the value
								child.setValue(new StringBuffer().append(stagingAreaPage.getStagingMachine().getIp())
										.append(":").//$NON-NLS-1$
									append(stagingAreaPage.getStagingMachine().getPort()).toString());
							}
		            	}
						// When the staging machine is the server or the client, the storage queue
						// reuses the agent workspace. This overwrites saWSName for everything
						// after this point, including the summary text.
						if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())
								|| stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
							saWSName = agentWSName;
						}
		            	if (child.getName().equalsIgnoreCase("workspace")) {//$NON-NLS-1$
		            		child.setValue(saWSName);
		            	}

		            	if (child.getName().equalsIgnoreCase("adapter")) {//$NON-NLS-1$
		            		child.setValue(saAdapterName);
		            	}
		            }
		         }
		      }

		      // The edited spec is unmarshalled back into the config. On failure the config is
		      // cleared, but the data source is still added below.
		      try {
		         storageDs.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
		      } catch (SpecHandlerException e) {
		         showError(e.getMessage(), e);
		         storageDs.setConfig(null);
		      }

		dsList.addDatasource(storageDs);		
	}	

	/**
	 * In edit mode only the selection page is shown, so finishing depends on it alone.
	 */
	public boolean canFinish() {

		if (mode == false) {
			return selectionPage.isPageComplete();
		}
		return super.canFinish();
	}

	/**
	 * Creates the staging-area binding, storage adapter and workspace on a staging machine that is
	 * neither the server nor the client. The staging machine object is reloaded from its path
	 * first, so its address, port and platform are current for the later config code.
	 */
	private void createStagingAreaObjects() {

		Binding newBinding = null;
		String machinePath = stagingAreaPage.getStagingMachinePath();

		try {
			stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// The binding is recorded with CDCElement type 4. If creating it fails, the error has
		// already been shown and nothing more is built.
		newBinding = getBindingObject(bindingPath, saBindingName, 4);

		if (newBinding == null) {
			return;
		}

		Environment newEnv = newBinding.getEnvironment();

		if (newEnv == null) {
			newEnv = new Environment();
			newEnv.setName(newBinding.getName());
			newBinding.setEnvironment(newEnv);
		}

		// Object-store compression is switched on before createStagingAdapter, because that call
		// saves the binding to the workspace.
		Misc newMisc = newEnv.getMisc();

		if (newMisc == null) {
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		newMisc.setCompressObjectStore(true);

		String adpterName = saAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		Workspace ws = null;
		// The staging workspace is named after the staging binding, is not a server workspace, and
		// is marked as storage, so it gets one available server.
		ws = getWorkspaceObject(machinePath, bindingPath, saBindingName, false,true);

		if (ws == null) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

	}

	/**
	 * Adds a CDCStorage adapter (preloaded, definition named like the adapter), builds its
	 * definition with createStaginAreaConfig, and saves the binding. If the save fails, the
	 * binding is deleted and any daemon workspace with the adapter's name is removed.
	 */
	private void createStagingAdapter(Binding newBinding, String name, String adapterPath, String bindingPath) {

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

		// The definition file must be built before the adapter is added and the binding saved, so
		// that a failed definition still leaves the adapter entry in place.
		createStaginAreaConfig(adapterPath, out.getType(), out);

		list.addAdapter(out);
		
		//update the binding object
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
				return;
			}
			deleteWorkspace(name);
		}

	}

	/**
	 * Builds everything on the server machine inside the agent binding: the agent adapter; the
	 * storage adapter and storage queue when staging is on and shares a machine; the agent
	 * ADD-QUEUE data source with its procedures; and a copy of the source data source. After
	 * saving the binding it writes the table definitions and the daemon workspace. It runs before
	 * createStagingAreaObjects and createClientObjects, and it sets adapterHandler, which their
	 * createTables calls need.
	 */
	private void createServerObjects() {

		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;

		String machinePath = WorkspaceManager.getMachinePath(bPath);
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// The agent binding is recorded with CDCElement type 0.
		newBinding = getBindingObject(bindingPath, agentBindingName, 0);
		if (newBinding == null) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		// add adapter
		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		// createAdapter saves the binding and sets adapterHandler, which createTables below needs
		// for the record headers.
		createAdapter(newBinding, adpterName, adapterPath, bindingPath);

        // create staging area object with the name like storage queue on the server sub binding. 
		if (stagingAreaPage.isEnableStagingArea()&& serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())) {// Create storage area adapter
			
			adpterName = saAdapterName;
			adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
			createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);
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

		// add data sources
		
		Datasources dsList = newBinding.getDatasources();
		
		if (dsList == null) {
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}
		String procedurePath = null;
		// The storage queue data source is placed on the server only when the client is also the
		// server; the server binding then gets the storage queue and its two procedure imports.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {

			createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true);
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr)
					.append(File.separator).append(saDSName).append(File.separator).append(procedureStr).toString();

			String name = saDSName;
			createProcedure(procedurePath, name,"procedure.xml");//$NON-NLS-1$
			createProcedure(procedurePath, name,"clientProcedure.xml");//$NON-NLS-1$

		}

		// The agent queue is created with serverDS true, so its sourceQueue server entry stays
		// blank, which makes it local to this machine.
		createADDQueueDatasource(newBinding, bindingPath, dsList, true);

		procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).append(File.separator).
							append(agentDSName).append(File.separator).append(procedureStr).toString();

		createProcedure(procedurePath, agentDSName,"procedure.xml");//$NON-NLS-1$

		Datasource copy = null;
		try {
			// The source data source is deep-copied through a Castor-to-Castor conversion and
			// renamed to the node's name, so the agent binding carries its own entry for the
			// captured source.
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode.getDataSource(), Datasource.class);
		} catch (XMLParsingException e1) {
			showError(Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
			return;
		}
		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);

		// The binding is saved once with all data sources. If saving fails, the binding is deleted
		// and no tables or workspace are created.
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				showError(we.getMessage(), we);
				return;
			}
			showError(we.getMessage(), we);
			return;
		}

		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
			// Table files are written only after the binding save, since their paths sit under the
			// binding's data-source folders.
			createTables(storageDs, bindingFolderPath, true,true);
		}
		createTables(newDs, bindingFolderPath, true,false);

		Workspace ws = null;
		// The agent workspace is a server workspace, so on a live machine it is generated at
		// runtime. Its storage flag follows the staging setting, which sets one or zero available
		// servers.
		ws = getWorkspaceObject(machinePath, bindingPath, agentBindingName, true,stagingAreaPage.isEnableStagingArea());

		if (ws == null) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}
		// An existing workspace with the agent name may be bound to another binding; it is rebound
		// to agentWSName and the daemon is saved again.
		if (ws.getBinding().equalsIgnoreCase(agentWSName) == false) {
			ws.setBinding(agentWSName);
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Imports procedures into a data source from a bundled XML resource. The document is loaded
	 * with JDOM and converted to DOM, its root must be named navobj, and it is sent as an
	 * IMPORT_PROCEDURES request over the admin connection to the procedures path. Every procedure
	 * file then found under that path is recorded with CDCElement type 13, including any from
	 * earlier imports into the same folder.
	 */
	private void createProcedure(String proceduresPath, String name,String xmlName){
		
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is taken from the procedures path, and the data source name is passed
		// in separately.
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

		// convert to a node
		try {
			root = (Element) XMLUtil.convertJDomToDom(doc.getRootElement());
		} catch (XMLParsingException e1) {
			showError(e1.getMessage(), e1);
			return;
		}

		// A resource whose root element is not navobj is rejected before any import is sent.
		if (!root.getNodeName().equals("navobj")) //$NON-NLS-1$
        {
            showError("error", null); //$NON-NLS-1$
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
				     	// Procedures are listed after the import. If listing fails the error is
				     	// shown and nothing is recorded, but the import stays in place.
				     	try {
		            		createdProcedures = WorkspaceManager.getMembers(proceduresPath, ProjectIdx.PROCEDURE_FILE_TYPE);
		            		
		            	} catch (WorkspaceException e2) {
		            		showError(e2.getMessage(), e2);

		            	}
		            	if (createdProcedures != null ) {
		                  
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
	 * Builds the client-side objects on clientMachine, choosing among three cases. With staging on
	 * a different machine, an SA binding holds a storage queue pointing at the staging machine.
	 * With staging on this machine, the agent binding gets the storage adapter and queue. With
	 * staging off, or with createDS set, the agent binding gets an ADD-QUEUE data source pointing
	 * back at the server. performFinish calls it only when the client differs from the server.
	 */
	private void createClientObjects() {

		// The machine path is resolved from the client machine's name, and the agent and staging
		// binding paths are both computed up front because the branches below choose between them.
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
		//create staging area resources on client machine when client machine is different from staging aria machine
		if (stagingAreaPage.isEnableStagingArea() && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {

			// The staging binding on the client is recorded with CDCElement type 0, like the agent
			// binding.
			stagingBinding = getBindingObject(stagingBindingPath, saBindingName, 0);
			if (stagingBinding == null) {
				return;
			}
			
			Datasources stagingDsList = stagingBinding.getDatasources();
			if (stagingDsList == null) {
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}
			//create storage queue data source for agent
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false);
			procedurePath = new StringBuffer().append(stagingBindingFolderPath).append(File.separator).
			append(dataSourcesStr).append(File.separator).
			append(saDSName).append(File.separator).append(procedureStr).toString();
				
			String name = saDSName;
			createProcedure(procedurePath, name,"procedure.xml");//$NON-NLS-1$
			createProcedure(procedurePath, name,"clientProcedure.xml");//$NON-NLS-1$
			//update the binding
			try {
				WorkspaceManager.updateObject(stagingBindingPath, stagingBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(stagingBindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}
			
			// Storage-side tables go under the SA binding's saDSName folder, followed by a
			// non-server storage workspace named after the SA binding.
			createTables(storageDs, stagingBindingFolderPath, false,true);
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, saBindingName, false,true);
			if (stagingWS == null) {
				showError("Failed To Preform Operation", null);//$NON-NLS-1$
				return;
			}
		}
		// clien machine is the same as the staging area machine.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
			
			// With staging on the client machine, the agent binding on the client also hosts the
			// storage adapter and queue.
			clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
			if(clientBinding == null){
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
				return;
			}

			dsList = clientBinding.getDatasources();

			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			// add storage area adapter
			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
			createStagingAdapter(clientBinding, adpterName, adapterPath, bindingPath);

			createADDStorageQueueDatasource(clientBinding, bindingPath, dsList, false);
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).append(File.separator).
			append(saDSName).append(File.separator).append(procedureStr).toString();
		
			String name = saDSName;
			createProcedure(procedurePath,name,"procedure.xml");//$NON-NLS-1$
			createProcedure(procedurePath, name,"clientProcedure.xml");//$NON-NLS-1$
            //update the binding
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}
			createTables(storageDs, bindingFolderPath, false,true);
			//create the staging area workspace . 
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false,true);
			if (defaultWS == null) {
				showError("Failed To Preform Operation",null);//$NON-NLS-1$
				return;
			}
		}

		// Runs when staging is off, or when the user asked for the additional data source. It
		// reuses the agent binding from the previous branch when that one already ran.
		if (!stagingAreaPage.isEnableStagingArea() ||(stagingAreaPage.isEnableStagingArea()&&createDS)){//create agent_client (agent_name+2)
			
			if(clientBinding == null){
				clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
				if(clientBinding == null){
					showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"),null); //$NON-NLS-1$
					return;
				}
			}

			dsList = clientBinding.getDatasources();

			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			
			// serverDS false with a client different from the server makes this queue's server
			// entry the server machine's "ip:port", so the client reads the server's event queue
			// remotely.
			createADDQueueDatasource(clientBinding, bindingPath, dsList, false);
			procedurePath = new StringBuffer().append(bindingFolderPath).append(File.separator).append(dataSourcesStr).append(File.separator).
							append(agentDSName).append(File.separator).append(procedureStr).toString();
			createProcedure(procedurePath, agentDSName,"procedure.xml");//$NON-NLS-1$
			//update the binding
			try {
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			} catch (WorkspaceException we) {
				try {
					WorkspaceManager.deleteObject(bindingPath);
				} catch (WorkspaceException e3) {
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}
			createTables(newDs, bindingFolderPath, false,false);			
		}

		// With staging on and no additional data source, the client needs no plain agent
		// workspace.
		if(stagingAreaPage.isEnableStagingArea()&&!createDS)return ;

		if (defaultWS == null) {
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false,false);
			if (defaultWS == null) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}
		}
	}

	/**
	 * Fills in newDs as the agent ADD-QUEUE data source (agentDSName) and adds it to dsList. The
	 * config comes from the ADD-QUEUE schema for this binding path, starting from newDs's existing
	 * config if it has one. Its sourceQueue names the server's workspace and adapter, plus the
	 * server's address when this is a client-side queue on a different machine.
	 */
	private void createADDQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList, boolean serverDS) {

		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE");//$NON-NLS-1$

		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				try {
					handler = new SpecHandler();
					handler.setSchema(url);

				}
				catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}

		SpecNode configNode = null;
		Config props = newDs.getConfig();
		// newDs is the same object on every call, so a second call starts from the config written
		// by the first and overwrites the entries below.
		if (props != null) {
			try {
				if (handler.hasSchema()) {
					configNode = handler.marshallSpecContent(props);
				}
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;

			}

		} else {
			configNode = handler.createNewSpec("config");//$NON-NLS-1$
		}
		
		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			if(childSpecNode.getName().equalsIgnoreCase("defaultApplicationID")){//$NON-NLS-1$
				if(this.version.compareTo(VERSION_46000)>=0){
					childSpecNode.setValue(newDs.getName());
					
				}
    	    }
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {//$NON-NLS-1$

				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					// The server entry is "ip:port" only for a client-side call on a machine other
					// than the server; otherwise it is blank.
					if (child.getName().equalsIgnoreCase("server")) {//$NON-NLS-1$
						if (clientMachine != null && serverDS == false
								&& clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) == false) {
									child.setValue(new StringBuffer().append(serverMachine.getIp()).append(":").//$NON-NLS-1$
									append(serverMachine.getPort()).toString());
								} else {
									child.setValue("");//$NON-NLS-1$
								}
					}

					if (child.getName().equalsIgnoreCase("workspace")) {//$NON-NLS-1$
						child.setValue(wsServerName);
					}
					if (child.getName().equalsIgnoreCase("adapter")) {//$NON-NLS-1$
						child.setValue(adapterServerName);
					}
				}
			}
		}

		try {
			newDs.setConfig((Config) handler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			newDs.setConfig(null);
		}

		dsList.addDatasource(newDs);
		

	}

	/**
	 * Writes one table definition per selected table into the agent or storage data source folder
	 * under the given binding folder, then creates them all in one batch with file type 37 and
	 * records each path as CDCElement type 8. Each table holds a header item from
	 * CDCUtil.createHeader, built with adapterHandler, and a group named data holding a copy of
	 * the captured table's fields. If any selected table has no CDC table, the method returns
	 * before anything is created.
	 */
	private void createTables(Datasource newDs, String bindingPath, boolean isServer,boolean storage) {

		String dss = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();

		String[] pathArr = new String[tabelsList.size()];
		int[] intArr = new int[pathArr.length];

		// Every table file in the batch uses the same object type code.
		for (int i = 0; i < intArr.length; i++) {
			intArr[i] = 37;
		}

		InputStream[] inputStreams = new InputStream[pathArr.length];
		for (int i = 0; i < tabelsList.size(); i++) {
			TableNode tableNode = (TableNode) tabelsList.get(i);
			Table table = tableNode.getCDCTable();
			if (table == null) {
				return;
			}

			Table newTable = new Table();

			String tempName = table.getName();
			// Dots in the table name become underscores, so "SCHEMA.ORDERS" is written as
			// "SCHEMA_ORDERS" plus the table file extension.
			tempName = tempName.replace('.', '_');
			newTable.setName(tempName);

			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();
			FieldsItem headerFieldItem = new FieldsItem();
			// The header item comes first and the data group second; the field order follows this
			// insertion order.
			CDCUtil.createHeader(headerFieldItem, adapterHandler);

			newFields.addFieldsItem(headerFieldItem);

			FieldsItem groupFieldItem = new FieldsItem();
			Group mainGroup = new Group();
			mainGroup.setName("data");//$NON-NLS-1$
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			newFields.addFieldsItem(groupFieldItem);
			BuildTableFields(groupFields, fields, isServer);

			// Each table is serialized to its own stream slot by index. A serialization failure
			// stops the method before any file is created.
			try {
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(), e1);
				return;
			}

			String tablePath = null;
			// storage selects the data source folder: agentDSName for agent tables and saDSName
			// for staging tables, for example binding/dataSources/CDC2/tables/SCHEMA_ORDERS plus
			// the extension.
			if(storage == false){//agent object
				tablePath = new StringBuffer().append(bindingPath).
				append(File.separator).
				append(dss).
				append(File.separator).
				append(agentDSName).
				append(File.separator).
				append(tablesPath).
				append(File.separator).
				append(newTable.getName()).
				append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			}else{

				tablePath = new StringBuffer().append(bindingPath).
				append(File.separator).
				append(dss).
				append(File.separator).
				append(saDSName).
				append(File.separator).
				append(tablesPath).
				append(File.separator).
				append(newTable.getName()).
				append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			}

			pathArr[i] = tablePath;

		}

		try {
			// Elements are recorded only when the whole batch succeeds. On failure, an error
			// dialog is shown and nothing is recorded.
			WorkspaceManager.createObjects(pathArr, intArr, inputStreams);

			for (int i = 0; i < pathArr.length; i++) {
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
	 * Copies each fields item of the source into a new item in newFields, keeping the order.
	 * fillFieldItem recurses back here for groups and variant cases, so nested structures are
	 * copied to any depth.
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
	 * Copies one fields item, handling a field, a group and a variant separately, so an item
	 * holding more than one of them gets each copied. Fields are converted to generic data types,
	 * and nested fields are rebuilt through BuildTableFields.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {

		if (fieldsItem.getField() != null) {

			TableField tableField = null;
			try {
				// The field is deep-copied through a Castor conversion, and its data type and size
				// are then replaced.
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();

			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// If the data type has a generic type, the generic name is used instead. Its width
			// replaces the size only when positive; for example, a source type whose generic type
			// has width 4 is written with the generic name and size 4, whatever its original size.
			Type type = getTypeObject(datatypeName);
			if (type != null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null) {
					datatypeName = genericTypeName;
					type = getTypeObject(genericTypeName);
					if (type != null) {
						int width = type.getWidth();
						if (width > 0) {
							size = width;
						}
					}
				}
			}

			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
			// A source field with a null value is written with the null value cleared and marked
			// nullable.
			if(fieldsItem.getField().getNullValue()!= null){
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}

		if (fieldsItem.getGroup() != null) {
			Group group = null;

			try {
				// The group is deep-copied, then its name is set again and its fields replaced by
				// a recursive rebuild.
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}

			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);

			group.setFields(newFields);
			newFieldsItem.setGroup(group);

		}

		if (fieldsItem.getVariant() != null) {
			// A variant is rebuilt rather than copied: only its name and each case's name and
			// rebuilt fields are kept, in the original case order.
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
				BuildTableFields(newFields, fields, isServer);
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);

		}

	}

	/**
	 * Looks up a data type by name in the type map for the first selected table's path and the
	 * source data source's type ID. It therefore needs at least one selected table, which holds
	 * whenever it is reached from the createTables loop. It returns null for unknown names.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}

	/**
	 * Creates an empty binding file named name at bindingPath and records it with the given
	 * CDCElement type. Returns the new binding, or null after showing an error when the object
	 * can't be created.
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

			return newBinding;
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Adds the agent adapter (type Db2CDCA, definition named like the adapter) to the binding,
	 * builds its definition with createDefinition, and saves the binding. If the save fails, the
	 * binding is deleted and a daemon workspace with the adapter's name is removed.
	 */
	private void createAdapter(Binding newBinding, String name, String adapterPath, String bindingPath) {

		Adapters list = newBinding.getAdapters();
		if (list == null) {
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;
		out = new Adapter();
		out.setName(name);
		out.setType("Db2CDCA");//$NON-NLS-1$
		out.setDefinition(name);

		createDefinition(adapterPath, out.getType(), out);

		list.addAdapter(out);

		//update the binding object
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
				return;
			}
			deleteWorkspace(name);
		}

	}

	/**
	 * Removes the first daemon workspace whose name matches, ignoring case, and saves the daemon.
	 * The daemon is saved even when nothing matched. Does nothing if no daemon has been loaded
	 * yet.
	 */
	private void deleteWorkspace(String name) {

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
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
		}

	}

	/**
	 * Builds the adapter definition for a CDCStorage adapter at path and sets target's config. One
	 * interaction and one record are added per selected table. The config reads the server's event
	 * queue (server address, agent workspace and adapter names, one event item), sets the
	 * transaction setting, and sets userProfile. The definition is recorded as CDCElement type 10.
	 * For versions at or above NOS_SIZES_VERSION on a staging machine matching MVS_PALTFORM,
	 * target's objectStoreConfig first gets the extent sizes.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter target) {

		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if(cmp>=0){//SET (EXTENT SIZE AND MAX EXTENTS)
			if(stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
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
			      ObjectStoreConfig props = target.getObjectStoreConfig();
			      if (props != null) {
			         try {
			            if (handler.hasSchema()) {
			               configNode = handler.marshallSpecContent(props);
			            }
			         } catch (SpecHandlerException e) {
			            showError(e.getMessage(), e);
			            return;

			         }
			      } else {
			         configNode = handler.createNewSpec("objectStoreConfig");//$NON-NLS-1$
			      }
			      configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());//$NON-NLS-1$
			      configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());//$NON-NLS-1$
			      try {
			         target.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			      } catch (SpecHandlerException e) {
			         showError(e.getMessage(), e);
			         storageDs.setConfig(null);
			      }
			}
			  
			
		}
		//Create the storage queue
		String def = type;
		AdapterInfo info = null;

		try {
			// A lookup that throws and a missing adapter type are handled alike: the error is
			// logged, a dialog is shown, and no definition is created.
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR,	Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2CDCWizard.Error"),	Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2CDCWizard.Error"), Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				}catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		// Create and new AdaperDef object
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		// The definition takes its name from the last part of the adapter path.
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		// empty config spec
		SpecNode configNode = null;
		// An empty config spec is built from the adapter type's schema, so the child nodes used
		// below must exist in that schema.
		configNode = handler.createNewSpec("config");//$NON-NLS-1$

		Schema schema = adapter.getSchema();
		//schema that holds a record per captured table
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}

		//run on the capture table and add interaction and record.
		for (int i = 0; i < tabelsList.size(); i++) {

			// Interaction and record names use the table node name with dots replaced by
			// underscores, matching the table file names written by createTables.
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


		//config
		//set get Eliminate UncommittedChanges
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");
		if(this.stagingAreaPage.isEnableTransaction()){
			nodeCommittedChanges.setValue("true");
		}else{
			nodeCommittedChanges.setValue("false");
		}
		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue");//$NON-NLS-1$
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");//$NON-NLS-1$
		// The event queue points at the server's "ip:port" only when the staging machine is a
		// different machine; otherwise the server value is null, meaning local.
		if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())==false){
			serverNode.setValue(new StringBuffer().append(serverMachine.getIp()).append(":").//$NON-NLS-1$
					append(serverMachine.getPort()).toString());
		}else{
			serverNode.setValue(null);
		}

		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");//$NON-NLS-1$
		workspaceNode.setValue(wsServerName);

		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");//$NON-NLS-1$
		adapterNode.setValue(adapterServerName);

		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");//$NON-NLS-1$

		// One item is appended to the event array, renamed to "item0 " (with a trailing space),
		// and given "interactionName/adapter name", for example "eventStream/SA_CDC5".
		eventNode.getHandler().addArrayItem(eventNode);

		SpecNode child = eventNode.getChildNode("event");//$NON-NLS-1$

		child.setName("item0 ");
		child.setValue(new StringBuffer().append(interactionName).append('/')
				.append(target.getName()).toString());

		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");//$NON-NLS-1$
		userProfileNode.setValue("NAV");

		 try {
	         target.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));
	      } catch (SpecHandlerException e) {
	         showError(e.getMessage(), e);
	         target.setConfig(null);
	      }

		// The definition file is written after target's config is set. If writing fails, the error
		// is logged and shown, and no element is recorded.
		try {
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);

			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);

		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage());//$NON-NLS-1$
		}
	}

	/**
	 * Builds the agent adapter definition at path and sets target's config. The definition has one
	 * interaction named interactionName, whose spec lists every selected table. The config names
	 * the source data source and sets the before-image choice. adapterHandler is set from the
	 * adapter type's schema here, and later table creation relies on it. The definition is
	 * recorded as CDCElement type 9.
	 */
	public void createDefinition(String path, String type, Adapter target) {

		String def = type;
		AdapterInfo info = null;

		try {
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR,	Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2CDCWizard.Error"),	Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2CDCWizard.Error"), Messages.getString("AddDb2CDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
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

		// Create and new AdaperDef object
		AdapterDef adapter = null;
		adapter = new AdapterDef();
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());
		// Add empty interaction spec
		Interaction newInteraction = new Interaction();
		newInteraction.setName(interactionName);
		newInteraction.setMode(InteractionModes.VALUE_3);
		adapter.addInteraction(newInteraction);
		SpecNode node = null;
		SpecNode configNode = null;
		// The interaction spec and config are both created as empty specs from the adapter schema
		// and filled by matching child names case-insensitively.
		node = adapterHandler.createNewSpec("interactionSpec");//$NON-NLS-1$
		
		// config

		configNode = adapterHandler.createNewSpec("config");//$NON-NLS-1$

		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("datasource")) {//$NON-NLS-1$
				// The captured source is referenced by the data source node's name.
				childSpecNode.setValue(dsNode.getNodeName());

			}
			if (childSpecNode.getName().equalsIgnoreCase("getBeforeImage")) {//$NON-NLS-1$
				if (enableBeforeImage) {
					childSpecNode.setValue("true");//$NON-NLS-1$
				} else {
					childSpecNode.setValue("false");//$NON-NLS-1$
				}

			}

		}

		try {
			target.setConfig((Config) adapterHandler.unmarshallSpecNode(configNode, Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			target.setConfig(null);
		}

		// interaction spec

		List specNodes = node.getChildsSpecNodes();
		// update the values from the wizard
		for (int i = 0; i < specNodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) specNodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("bootStrapDataset")) {//$NON-NLS-1$
				childSpecNode.setValue(fileName);
			}
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp")&& timeStamp.equals("") == false) {//$NON-NLS-1$
				childSpecNode.setValue(timeStamp);
			}

			// The captured-table array gets one item per selected table, named item0, item1 and so
			// on. Each item's name child holds the table node name with its dots kept.
			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {//$NON-NLS-1$

				for (int j = 0; j < tabelsList.size(); j++) {

					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable");//$NON-NLS-1$
					child.setName(new StringBuffer().append("item").append(j).toString());//$NON-NLS-1$
					String name = ((TableNode) tabelsList.get(j)).getNodeName();
					child.getChildNode("name").setValue(name);//$NON-NLS-1$

				}
			}

		}

		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}

		// update intraction Spec

		try {
			// If the interaction spec can't be unmarshalled, the interaction is kept without a
			// spec and no error is shown.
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
			MessageDialog.openError(getShell(), "Error", e.getMessage());//$NON-NLS-1$
		}
	}

	/**
	 * Finds or creates the daemon workspace called name on the machine, sets its available servers
	 * (1 when storage, 0 otherwise) and audit level, and saves the daemon before asking it to
	 * reload. It records the workspace as CDCElement type 7 when storage and type 3 otherwise, and
	 * it also sets the daemon and daemonPath fields. It returns null when the machine or daemon
	 * can't be loaded, or when runtime generation of a new workspace fails. After a daemon update
	 * or server-side generation failure, the binding is deleted but the workspace is still
	 * returned.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name, boolean isServer, boolean storage) {

		Workspace ws = null;
		Machine m = null;

		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
			}
			return ws;
		}

		// The daemon is the machine's configuration daemon. Its path plus the workspace name forms
		// the element path, for example daemonPath/CDC.
		daemonPath = m.getConfigDaemon();

		try {
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}

		// workspace element for the CDC entry
		CDCElement wsElement = new CDCElement();
		String wsPath = new StringBuffer().append(daemonPath).append(File.separatorChar).append(name).toString();
		wsElement.setPath(wsPath);
		if(storage){
			wsElement.setType(7);
		}else{
			wsElement.setType(3);
		}
		boolean found = false;
		if (daemon.getWorkspaces() != null) {
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i = 0; i < workspaces.length; i++) {

				// Workspace names are matched ignoring case, and an existing match is reused
				// unchanged apart from the settings applied below.
				if (workspaces[i].getName().equalsIgnoreCase(name)) {
					ws = workspaces[i];
					found = true;
					datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}

		}

		if (found == false) {//create new ws.
			// A new workspace is an events, multi-client workspace bound to a binding of the same
			// name, with at most one active and one available server and reuse limit 0.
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
				// On a live machine, a new workspace is generated through the runtime connection,
				// and the returned object replaces the local one.
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine()) {

					ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE,ws);
				}
			} catch (WorkspaceException e3) {
				showError(e3.getMessage(), e3);
				return null;
			}
		}

		// The available-server count set here overrides the value set for new workspaces above.
		if(storage){
			ws.setNAvailableServers(1);//staging area enabled
		}else{
			ws.setNAvailableServers(0);
		}
		
		// A Monitor is created only when auditing is wanted; with NONE, an existing monitor keeps
		// its current audit level.
		if (auditLevel.getType() != AuditLevel.NONE.getType()) {
			if (ws.getMonitor() == null) {
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);
			}
			ws.getMonitor().setAuditLevel(auditLevel);
		}

		//Create workspace on the live machine
		try {
			// Server workspaces on a live machine are generated again through the runtime
			// connection, so a new server workspace goes through generation twice.
			if (isServer && WorkspaceManager.getMachine(machinePath).getIsLiveMachine()) {
				ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE,ws);
			}
		} catch (WorkspaceException e4) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e4); //$NON-NLS-1$
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}

		if (daemon.getWorkspaces() != null) {
			if (found == false) {
				daemon.getWorkspaces().addWorkspace(ws);
				datasourceCdcEntry.addCDCElement(wsElement);
			}

		} else {
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);

		}

		try {
			WorkspaceManager.updateObject(daemonPath, daemon);

			try {
				// A failed configuration reload is reported, but the saved workspace is still
				// returned.
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			} catch (WorkspaceException e3) {
				showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e3); //$NON-NLS-1$
			}

			return ws;

		} catch (WorkspaceException e2) {
			showError(Messages.getString("AddDb2CDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$

			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e3) {
				return ws;
			}
			return ws;

		}
	}

	/**
	 * Creates all capture objects and shows a summary. It sets the selected tables, returns at
	 * once in edit mode, then starts a new CDCEntry and captures the server-side adapter and
	 * workspace names before any renaming. The server objects come first. With staging enabled,
	 * binding names are then made unique on the staging machine, and staging objects are created
	 * when the staging machine is neither server nor client. Client objects come next when the
	 * client is a separate machine, and finally ODBC and JDBC connection strings are built and the
	 * entry is added to the context.
	 */
	public boolean performFinish() {

		setTabelsList(selectionPage.getSelection());

		if (mode == false) { // edit mode
			return true;
		}

		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);

		// These capture the original agent names; later renaming changes only the client and
		// staging names, so remote queues and the summary keep pointing at the server's agent.
		adapterServerName = agentAdapterName;
		wsServerName = agentWSName;

		createServerObjects();
		String temp = saBindingName;
		String agentemp = agentBindingName;
		if (stagingAreaPage.isEnableStagingArea()) {// pick binding names not yet used on the staging machine
			
			// When client and server are one machine, the staging machine takes the client's place
			// from here on, so staging resources are created in createClientObjects.
			if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
				clientMachine = stagingAreaPage.getStagingMachine();
			}
			// Collects the names of the bindings that already exist on the staging machine.
			MachineNode machineNode = new MachineNode(
					(stagingAreaPage.getStagingMachine().getName()), null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					names.add(((BindingNode) list.get(i)).getNodeName());
				}

				// On the server machine the agent binding was just created, so its exact name is
				// removed from the list; List.remove matches it case-sensitively.
				if(serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName())){
					names.remove(agentBindingName);//the server mechine can contain the default agent
				}
				
				// With the staging machine as client, the agent binding name is bumped until
				// unused. For example, with "CDC" and "CDC1" taken, counter goes 1 then 2, giving
				// binding "CDC2", adapter "CDC21" and storage adapter "SA_CDC25".
				if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
				// check for agent binding name
					while (containName(names, agentemp)) {
						agentemp = agentBindingName + (++counter);
					}
	
					agentBindingName = agentemp;
					agentWSName = agentBindingName;
					agentAdapterName = agentemp + 1;
					saAdapterName = "SA_" + agentemp
							+ 5;
				}
				
				// The staging binding name continues from the same counter. If "SA_CDC" is taken
				// and counter is already 2, the next try is "SA_CDC3".
				while (containName(names, temp)) {// check for staging area binding name
					temp = saBindingName + (++counter);
				}
				
				// The new staging name is applied only when the staging machine is not the client,
				// and the storage adapter then becomes temp plus 5, for example "SA_CDC35",
				// without adding another prefix.
				if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())==false){				
					saBindingName = temp;// binding name
					saWSName = saBindingName;			
					saAdapterName = temp + 5;
				}
				
			} catch (UIException e) {
				e.printStackTrace();
			}
		}
		
		// A separate staging machine (neither server nor client) gets its own binding, adapter and
		// workspace.
		if (stagingAreaPage.isEnableStagingArea()&&
				serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) == false 
				&& stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())==false){
			createStagingAreaObjects();
		}
		
		String tablesNameList = "";//$NON-NLS-1$
		// Table names are listed one per line for the summary sections.
		for (int i = 0; i < tabelsList.size(); i++) {

			String name = ((TableNode) tabelsList.get(i)).getNodeName();
			tablesNameList = new StringBuffer().append(tablesNameList).append(name).append("\n").toString();//$NON-NLS-1$
		}

		String serverInfo = new StringBuffer().append("Server Name: ").append(serverMachine.getIp()).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
				append("Adapter Name: ").append(adapterServerName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
				append("Data source Name: ").append(agentDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
				append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
				append(wsServerName).append("\n").//$NON-NLS-1$
				toString();

		String clientInfo = null;
		String stagingInfo = null;
		String auditingInfo = null;
		String connectODBCInfo = null;
		String connectJDBCInfo = null;

		// Client objects are created only for a client machine other than the server.
		if (clientMachine != null && clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) == false) {

			String clientTemp = agentBindingName;
			// Without staging, the client's agent binding name is made unique on the client. The
			// data source and workspace names follow it; for example "CDC1" gives data source
			// "CDC12" and workspace "CDC1".
			if(stagingAreaPage.isEnableStagingArea()==false){//agent binding
				MachineNode machineNode = new MachineNode((clientMachine.getName()), null);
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

			createClientObjects();

			clientInfo = new StringBuffer().append("Machine Name: ").append(clientMachine.getIp()).append("\n").toString();//$NON-NLS-1$ //$NON-NLS-2$
			
			if(stagingAreaPage.isEnableStagingArea() == false){//the client will contain the default agent 
				clientInfo = new StringBuffer().append(clientInfo).
				append("Data source Name: ").append(agentDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
				append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
				append(agentWSName).append("\n").toString();//$NON-NLS-1$
			}
			// The four staging cases differ only in the workspace shown: the staging workspace
			// when the staging machine is not the client, and the agent workspace when it is.
			if(stagingAreaPage.isEnableStagingArea()&&createDS&&
					clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())==false){
				clientInfo = new StringBuffer().append(clientInfo).
					append("Data source Name: ").append(saDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
					append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
					append(saWSName).append("\n").toString();//$NON-NLS-1$
			}
			
			if(stagingAreaPage.isEnableStagingArea()&&createDS==false&&
					clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				
				clientInfo = new StringBuffer().append(clientInfo).
					append("Data source Name: ").append(saDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
					append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
					append(agentWSName).append("\n").toString();//$NON-NLS-1$
			}
			
			if(stagingAreaPage.isEnableStagingArea()&&createDS&&
					clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
				
				clientInfo = new StringBuffer().append(clientInfo).
					append("Data source Name: ").append(saDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
					append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
					append(agentWSName).append("\n").toString();//$NON-NLS-1$
			}
			
			if(stagingAreaPage.isEnableStagingArea()&&createDS==false&&
					clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())==false){
				
				clientInfo = new StringBuffer().append(clientInfo).
					append("Data source Name: ").append(saDSName).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
					append("Selected Tables: ").append("\n").append(tablesNameList).append("Workspace Name: ").//$NON-NLS-1$ //$NON-NLS-2$
					append(saWSName).append("\n").toString();//$NON-NLS-1$
			}
		}

		if (stagingAreaPage.isEnableStagingArea()) {
			
			stagingInfo = new StringBuffer().append("Machine Name: ").append(stagingAreaPage.getStagingMachine().getIp()).append("\n").//$NON-NLS-1$ //$NON-NLS-2$
			      append("Adapter Name: ").append(saAdapterName).append("\n").toString();//$NON-NLS-2$
			
				// The staging workspace is listed only when the staging machine is separate from
				// both server and client.
				if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) == false
					&&stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) == false	)
					stagingInfo = new StringBuffer().append(stagingInfo).append("Workspace Name: ").append(saWSName).append("\n").toString();//$NON-NLS-2$
				
		}
		auditingInfo =  new StringBuffer().append(Messages.getString("AddDb2CDCWizard.The_auditing_level_is___42")) //$NON-NLS-1$
						.append(auditLevel.toString()).toString();

		// Branding values fill the driver names, and built-in defaults are used when branding
		// doesn't define them.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver");//$NON-NLS-1$
		if (brandODBC == null) {
			brandODBC = "Melvatra Connect Driver"; //$NON-NLS-1$
		}
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver");//$NON-NLS-1$
		if (brandJDBC == null) {
			brandJDBC = "attconnect"; //$NON-NLS-1$
		}
		
		if(stagingAreaPage.isEnableStagingArea()){
			if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName())==false){
				connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).//$NON-NLS-1$
				append("}; BindURL=").append(brandJDBC).append("://").append(clientMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(clientMachine.getPort()).append("/").append((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName)). //$NON-NLS-1$ //$NON-NLS-2$
				append("; DefTdpName=").append(saDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}else{
				connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).//$NON-NLS-1$
				append("}; BindURL=").append(brandJDBC).append("://").append(serverMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(serverMachine.getPort()).append("/").append(agentWSName). //$NON-NLS-1$ //$NON-NLS-2$
				append("; DefTdpName=").append(saDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}else{
			if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) ==false){
				connectODBCInfo =  new StringBuffer().append("Driver={").append(brandODBC).//$NON-NLS-1$
				append("}; BindURL=").append(brandJDBC).append("://").append(clientMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(clientMachine.getPort()).append("/").append(agentWSName). //$NON-NLS-1$ //$NON-NLS-2$
				append("; DefTdpName=").append(agentDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}else{
				connectODBCInfo =  new StringBuffer().append("Driver={").append(brandODBC).//$NON-NLS-1$
				append("}; BindURL=").append(brandJDBC).append("://").append(serverMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(serverMachine.getPort()).append("/").append(agentWSName). //$NON-NLS-1$ //$NON-NLS-2$
				append("; DefTdpName=").append(agentDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$			
			}
		}
		
		if(stagingAreaPage.isEnableStagingArea()){
			if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName())==false){
				connectJDBCInfo = new StringBuffer().
				append("jdbc:").//$NON-NLS-1$ 
				append(brandJDBC).append("://").append(clientMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(clientMachine.getPort()).append("/").
				append((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName)).append(";").
				append("DefTdpName=").append(saDSName).append("\n").toString();//$NON-NLS-2$

			}else{
				connectJDBCInfo =  new StringBuffer().
				append("jdbc:").//$NON-NLS-1$ 
				append(brandJDBC).append("://").append(serverMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(serverMachine.getPort()).append("/").
				append(agentWSName).append(";").
				append("DefTdpName=").append(saDSName).append("\n").toString();//$NON-NLS-2$			
			}
		}else{
			
			if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) == false){
				connectJDBCInfo =  new StringBuffer().
				append("jdbc:").//$NON-NLS-1$ 
				append(brandJDBC).append("://").append(clientMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(clientMachine.getPort()).append("/").
				append(agentWSName).append(";").
				append("DefTdpName=").append(agentDSName).append("\n").toString();//$NON-NLS-2$		
			}else{
				connectJDBCInfo =  new StringBuffer().
				append("jdbc:").//$NON-NLS-1$ 
				append(brandJDBC).append("://").append(serverMachine.getIp()).//$NON-NLS-1$ //$NON-NLS-2$
				append(":").append(serverMachine.getPort()).append("/").
				append(agentWSName).append(";").
				append("DefTdpName=").append(agentDSName).append("\n").toString();//$NON-NLS-2$						
			}
		}
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);
		new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo).open();

		return true;
	}

	/**
	 * Case-insensitive membership test, used to pick binding names not yet taken on a machine.
	 */
	private boolean containName(List nameList, String temp) {

		for (int i = 0; i < nameList.size(); i++) {
			if (temp.equalsIgnoreCase((String) nameList.get(i))) {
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
		tabelsList = list;
	}

	/**
	 * Page of radio buttons for the audit level. Statistics is preselected to match the field's
	 * default, and each selection writes auditLevel straight away.
	 */
	public class AuditingPage extends WizardExPage {

		private Button noneButton = null;
		private Button statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;

		public AuditingPage() {

			super("auditingPage", "Set Auditing level", //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
			setMessage(Messages.getString("AddDb2CDCWizard.Select_change_data_capture_auditing_level"));//$NON-NLS-1$

		}

		public void createControl(Composite parent) {

			Composite main = new Composite(parent, SWT.NONE);

			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			noneButton = new Button(main, SWT.RADIO);
			noneButton.setText(Messages.getString("AddDb2CDCWizard.None"));//$NON-NLS-1$

			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages.getString("AddDb2CDCWizard.Summary"));//$NON-NLS-1$
			statisticsButton.setSelection(true);
			Label statistics = new Label(main, SWT.WRAP);
			statistics.setText(Messages.getString("AddDb2CDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages.")); //$NON-NLS-1$

			headersButton = new Button(main, SWT.RADIO);
			headersButton.setText(Messages.getString("AddDb2CDCWizard.Headers"));//$NON-NLS-1$
			Label headers = new Label(main, SWT.WRAP);
			headers.setText(Messages.getString("AddDb2CDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records.")); //$NON-NLS-1$

			detailedButton = new Button(main, SWT.RADIO);
			detailedButton.setText(Messages.getString("AddDb2CDCWizard.Detailed"));//$NON-NLS-1$

			Label detailed = new Label(main, SWT.WRAP);
			detailed.setText(Messages.getString("AddDb2CDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records")); //$NON-NLS-1$

			// One listener serves all four buttons; it checks them in order and stores the first
			// one selected.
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

		/**
		 * Any audit level is acceptable, so the page is always complete.
		 */
		protected void updateControls() {

			setPageComplete(true);

		}
	}

	/**
	 * Page for choosing the SQL client machine from the workspace's machines, adding a new
	 * machine, and opting into the additional agent data source when staging is enabled.
	 */
	private class WorkspacePage extends WizardExPage {

		private final String DEFAULT_MESSAGE = Messages.getString("AddDb2CDCWizard.Select_the_SQL_client_machine"); //$NON-NLS-1$

		private Button addMachine = null;

		private Button addDS = null;

		private Combo machineCombo = null;

		private String selectedMachine = null;

		public WorkspacePage() {

			super("WorkspacePage", Messages.getString("AddDb2CDCWizard.Configure_SQL_Client"), IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		}

		public void createControl(Composite parent) {

			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);

			Label label = new Label(main, SWT.NONE);

			label.setText(Messages.getString("AddDb2CDCWizard.Machine_from_Configuration_explorer"));//$NON-NLS-1$

			machineCombo = new Combo(main, SWT.READ_ONLY);

			// Choosing a machine in the combo reloads clientMachine from its path right away.
			machineCombo.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {

					selectedMachine = machineCombo.getText();

					setClientMachine(selectedMachine);

					updateControls();

				}
			});

			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages.getString("AddDb2CDCWizard.New_Machine"));//$NON-NLS-1$
			addMachine.setToolTipText(Messages.getString("AddDb2CDCWizard.New_Machine"));//$NON-NLS-1$

			addMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onAddNewMachine();
				}
			});

			// The additional data source option sets createDS, which createClientObjects and the
			// summary read only when staging is enabled.
			addDS = new Button(main, SWT.CHECK);
			addDS.setText("Create an additional datasource that will work with the CDC agent");
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 3;
			addDS.setLayoutData(grid);

			addDS.setSelection(false);

			addDS.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					createDS = addDS.getSelection();
				}
			});

			updateControls();

		}

		/**
		 * Refreshes the machine list each time the page is shown and keeps the last choice if one
		 * exists. Otherwise it preselects the staging machine when staging is enabled, or else the
		 * server machine. The preselection changes only the combo; clientMachine stays as it was
		 * until the user makes a choice.
		 */
		public boolean onActivate() {

			// The checkbox is enabled only with staging, since createDS is ignored otherwise.
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			List machines = null;
			try {
				machines = WorkspaceManager.getProjects();
				machineCombo.removeAll();
				for (int i = 0; i < machines.size(); i++) {
					machineCombo.add((String) machines.get(i));
				}
			} catch (WorkspaceException e) {
				AddDb2CDCWizard.this.showError(e.getMessage());
				return false;
			}

			int index = machineCombo.getSelectionIndex();
			String[] items = machineCombo.getItems();
			if (selectedMachine != null) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].equalsIgnoreCase(selectedMachine)) {
						index = i;
						break;
					}
				}

			}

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
			if (index == -1) {
				index = 0;
			}
			machineCombo.select(index);
			selectedMachine = machineCombo.getItem(index);
			return super.onActivate();
		}

		/**
		 * Returns the index of the first machine name matching ignoring case, or 0 when none
		 * matches, so the first machine becomes the fallback.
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
		 * Machine paths are the separator followed by the machine name. A failed lookup leaves
		 * clientMachine unchanged.
		 */
		private void setClientMachine(String selectedMachine) {

			try {
				clientMachine = WorkspaceManager.getMachine((new StringBuffer().append(File.separator).append(selectedMachine).toString()));
			} catch (WorkspaceException e) {
				AddDb2CDCWizard.this.showError(e.getMessage(), e);
				return;

			}

		}

		/**
		 * After a new machine is added, it becomes the client, is appended to the combo and is
		 * selected, so it is kept when the page is shown again.
		 */
		private void onAddNewMachine() {

			AddMachineWizard addMachine = new AddMachineWizard(true);

			final WizardDialog dialog = new WizardDialog(getShell(), addMachine);
			if (dialog.open() == WizardDialog.OK) {
				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(), size);
				machineCombo.select(size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();
			}

		}

		/**
		 * No client choice is mandatory, so the page is always complete; only the checkbox's
		 * enabled state follows the staging setting.
		 */
		private void updateControls() {

			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());

			String message = DEFAULT_MESSAGE;
			int msgType = NONE;

			setMessage(message, msgType);

			setPageComplete(true);

		}
	}

		/**
		 * First page, with the capture name field and the before-image checkbox. Edits to the name
		 * update defaultName and every derived name at once.
		 */
		public class Page extends WizardExPage {		
			
		private Text name = null;
		private Button beforeImage = null;
		public Page() {
			super("page", "New Changed Data Capture", IconProvider.getImageDescriptor("icons.objects.changecapture48"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			setMessage(Messages.getString("AddDb2CDCWizard.Create_Changed_Data_Captured"));//$NON-NLS-1$
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1,false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			Composite up = new Composite(main, SWT.NONE);
			GridLayout layoutUp = new GridLayout(2,false);
			up.setLayout(layoutUp);
			up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			Label nameLabel = new Label(up, SWT.NONE);
			
			nameLabel.setText(Messages.getString("AddDb2CDCWizard.Name"));//$NON-NLS-1$
			
			name = new Text(up, SWT.BORDER);
			name.setText(defaultName);
			GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
			// The indent lines the name field up with the rest of the page.
			nameGD.horizontalIndent = 90;
			
			name.setLayoutData(nameGD);
			name.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent event) {
					
					defaultName = name.getText();
					updateControls();
				}						
			});
			Composite com1 = new Composite(main, SWT.NONE);
			com1.setLayout(new GridLayout());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			com1.setLayoutData(gd);
			
			beforeImage = new Button(com1,SWT.CHECK);
			beforeImage.setText(Messages.getString("AddDb2CDCWizard.Include_capture_of_before_image_records"));//$NON-NLS-1$
			beforeImage.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
				
					enableBeforeImage = beforeImage.getSelection();	
				}			
			}); 
			
			setControl(main);
			updateControls();
		}
		
		/**
		 * Recomputes all agent and staging names from defaultName using the same suffixes as the
		 * constructor, then validates. The page is incomplete when the validator rejects the name
		 * or the name is empty.
		 */
		protected void updateControls() {
			
			agentBindingName =defaultName;
			saBindingName = "SA_"//$NON-NLS-1$
			+ defaultName;
			agentAdapterName = defaultName + 1;
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_" + defaultName + 5;//$NON-NLS-1$
			agentDSName = defaultName + 2;
			saDSName = "SA_" + defaultName + 6;//$NON-NLS-1$
			agentWSName = defaultName;
			saWSName = "SA_" + defaultName;//$NON-NLS-1$
			
			
			boolean valid = true;
			valid = validate(name.getText(), true);
			if (valid == false||defaultName.equals("")) {
				setPageComplete(false);
				return;
			}

			setPageComplete(true);
		}
		/**
		 * Runs the NameValidator with dots set to fail, and shows its message as a warning or
		 * error. Returns true only when the severity is neither warning nor error and the name is
		 * accepted; because failOnEmpty was set in the constructor, an empty name goes through the
		 * validator rather than the local empty check.
		 */
		private boolean validate(String name, boolean failOnDot) {
			nameValidator.setFailOnDot(failOnDot);

			IStatus st = nameValidator.validate(name);
			int msgType = NONE;
			boolean valid = false;
			String message = st.getMessage();

			switch (st.getSeverity()) {
				case IStatus.WARNING:
					msgType = WARNING;
					break;
				case IStatus.ERROR:
					msgType = ERROR;
					break;
				default:
					if ((nameValidator.getFailOnEmpty() == false) && name.equals("")) { //$NON-NLS-1$
						valid = false;
					} else {
						Object[] params = { message, Integer.valueOf(msgType) };
						message = (String) params[0];
						msgType = ((Integer) params[1]).intValue();
						valid = true;
					}
					break;
			}
			setMessage(message, msgType);

			return valid;
		}
	}
	
	/**
	 * Every error is both logged to the plugin log and shown in a dialog titled with the wizard's
	 * window title.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}
	/**
	 * In edit mode the wizard opens on the selection page, filled with the previously selected
	 * tables.
	 */
	public IWizardPage getStartingPage() {
		if (mode == false) {
			IWizardPage page = getPage(Messages.getString("AddDb2CDCWizard.SelectionPage_88"));//$NON-NLS-1$
			((SelectionPage) page).initSelectedTables(selectedTables);
			return page;
		}
		return super.getStartingPage();
	}

	public List getSelectedTables() {
		return selectedTables;
	}

	public void setSelectedTables(List list) {
		selectedTables = list;
	}
	/**
	 * In edit mode the selection page has no next or previous page, so the wizard acts as a single
	 * page.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase("SelectionPage") && mode == false) { //$NON-NLS-1$
			return null;
		}

		return super.getNextPage(page);
	}
	public IWizardPage getPreviousPage(IWizardPage page) {
		if (page.getName().equalsIgnoreCase("SelectionPage") && mode == false) { //$NON-NLS-1$
			return null;
		}
		return super.getPreviousPage(page);
	}
	public String getCDCName() {
		return defaultName;
	}
}
