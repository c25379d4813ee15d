/*
 * Collects a change-capture setup over five wizard pages: capture name and ordered log dataset
 * paths, table selection, staging area, SQL client machine and audit level. On finish it writes
 * bindings, adapters, adapter definitions, queue data sources, imported procedures, table
 * definitions and daemon workspaces to the workspace. performFinish builds the server-side objects
 * first, then objects on a separate staging machine, then client objects when the client machine
 * differs, and ends with a summary dialog. Created paths are recorded as CDCElements in one
 * CDCEntry that joins the supplied CDCContext. In table-selection mode, finish only stores the
 * chosen tables.
 */
package com.melvatra.connect.configuration.wizards.cdc.adabas;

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
import com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.CapturedTable;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.InteractionSpec;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.PLogDataset;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.PLogDatasets;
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
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.WizardEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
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
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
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
 * Pages are added in a fixed order: log datasets (Page), table selection, staging area, SQL client
 * (WorkspacePage), auditing. The mode flag decides whether the full sequence runs or only the
 * selection page is shown.
 */
public class AddAdabasCDCWizard extends WizardEx
{
	private StagingAreaPage stagingAreaPage = null;
	private Page page = null;
	private SelectionPage selectionPage = null;
	/**
	 * Created in the field initializer, before the constructor body runs. It reads stagingAreaPage
	 * and serverMachine only later, when it is activated or when its controls are updated.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();

	/**
	 * Existing names handed to the NameValidator, so a capture name that clashes with one of them
	 * fails validation on the first page.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	/**
	 * Capture name that every binding, adapter, data source and workspace name is derived from.
	 * The first page's name field rewrites it on each keystroke.
	 */
	private String defaultName = null;
	/**
	 * Last daemon and daemon path loaded by getWorkspaceObject. deleteWorkspace and the workspace
	 * rebinding in createServerObjects act on whichever daemon was loaded most recently, and
	 * deleteWorkspace does nothing while it is still null.
	 */
	private Daemon daemon = null;
	private String daemonPath = null;
	private DataSourceNode dsNode = null;
	/**
	 * Starting point for the capture. The empty string means all recorded changes, the literal
	 * "current time" means the first run, and any other value is a date string from the time
	 * dialog. createDefinition passes it on only when it is not empty.
	 */
	private String timeStamp = "";
	/**
	 * Holds the same list object as Page.plogList, assigned in Page.updateControls.
	 * createDefinition turns its PLogNode entries into PLogDatasets in list order.
	 */
	private List logDatasetName = null;
	/**
	 * Name of the single interaction in the capture adapter definition. It is also the prefix of
	 * the event item written into staging adapter configs, as in "eventStream/SA_CAP5".
	 */
	private String interactionName = "eventStream";
	/**
	 * Spec handler shared by the queue data source and staging config builders. Each of them
	 * replaces it with one loaded from the schema it needs before using it.
	 */
	private SpecHandler handler = null;
	/**
	 * Set only by createDefinition and read by createTables through CDCUtil.createHeader. The
	 * capture adapter definition must therefore be created before any table definitions are built.
	 */
	private SpecHandler adapterHandler = null;
	/**
	 * Single instances reused across calls. On a second call, createADDQueueDatasource or
	 * createADDStorageQueueDatasource finds the config left by the first call, marshals it and
	 * edits it instead of starting from an empty spec.
	 */
	private Datasource newDs = new Datasource();
	private Datasource storageDs = new Datasource();

	private CDCContext datasourceCdcContext = null;
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * TableNode list chosen on the selection page, stored at the start of performFinish. Table
	 * definitions, adapter interactions and captured-table entries are all built from it, and
	 * getTypeObject reads its first entry.
	 */
	private List tabelsList = new ArrayList();
	/**
	 * serverMachine is the machine of the data source's binding. clientMachine starts as the same
	 * object and changes only through the client page or when performFinish swaps in the staging
	 * machine.
	 */
	private Machine serverMachine = null;
	private Machine clientMachine = null;
	/**
	 * True for the full creation wizard. False when the wizard only edits the captured tables: it
	 * then starts on the selection page, blocks navigation and finishes without creating objects.
	 */
	private boolean mode = true;
	/**
	 * Tables to preselect when the wizard opens in table-selection mode; passed to
	 * SelectionPage.initSelectedTables.
	 */
	private List selectedTables = null;

	private boolean enableBeforeImage = false;
	/**
	 * Default matches the summary radio button, which AuditingPage selects initially.
	 * getWorkspaceObject writes this level into each workspace monitor unless it is NONE.
	 */
	private AuditLevel auditLevel = AuditLevel.STATISTICS;

	/**
	 * Folder names looked up once per wizard instance and used to build data source and procedure
	 * paths of the form binding/<dataSourcesStr>/<ds>/<procedureStr>.
	 */
	private final String dataSourcesStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();

	/**
	 * Mirrors the client page checkbox, which is enabled only when the staging area is enabled.
	 * When set, createClientObjects also creates the event queue data source on the client.
	 */
	private boolean createDS = false;

	/**
	 * Names of the agent-side and staging-side ("SA_") objects. The constructor and
	 * Page.updateControls derive them from the capture name, and performFinish may rename them
	 * after checking for clashes on the target machines.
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
	 * Copy of the agent adapter name taken on the first page. performFinish's clash renaming never
	 * touches it, so getServerAdapterName keeps returning the server-side name.
	 */
	private String serverAgenentAdapterName;

	/**
	 * adapterServerName and wsServerName are set in performFinish before createServerObjects. They
	 * are written into the sourceQueue and sourceEventQueue nodes, so client and staging queues
	 * point at the server's adapter and workspace even after the agent names are renamed.
	 */
	String adapterServerName = null;

	String wsServerName = null;
	/**
	 * The version thresholds are compared with String.compareTo, so ordering is character by
	 * character, not numeric.
	 */
	private static final String VERSION_46000 = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";

	/**
	 * Server machine version from WorkspaceManager.getMachineVersion. It gates the object store
	 * sizing and the defaultApplicationID setting.
	 */
	private String version = null;

	public AddAdabasCDCWizard(List names, DataSourceNode dsNode, String cdcName, boolean firstPage, CDCContext cdcContext)
	{
		// Full creation mode and table-only mode share the same pages but get different window
		// titles.
		if (firstPage)
		{
			setWindowTitle(Messages.getString("AddAdabasCDCWizard.New_Adabas_CDC")); //$NON-NLS-1$
		}
		else
		{
			setWindowTitle(Messages.getString("AddAdabasCDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
		}

		this.names = names;
		this.dsNode = dsNode;
		this.defaultName = cdcName;
		mode = firstPage;
		this.datasourceCdcContext = cdcContext;

		// With capture name "CAP" the derived names are: agent binding and workspace "CAP",
		// adapter "CAP1", data source "CAP2"; staging binding and workspace "SA_CAP", adapter
		// "SA_CAP5", data source "SA_CAP6". Appending an int to a String concatenates its digits.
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
		if (dsNode != null)
		{
			path = this.dsNode.getBindingPath();

			try
			{
				// If the machine lookup fails, the constructor returns here, so no pages are added
				// and version stays unset.
				serverMachine = WorkspaceManager.getMachine(path);
			}
			catch (WorkspaceException e1)
			{
				e1.printStackTrace();
				return;
			}
			// The client defaults to the server machine. The later "client equals server" name
			// checks all start from this assignment.
			clientMachine = serverMachine;

			nameValidator = new NameValidator(this.names);
			nameValidator.setSuccessMessage(Messages.getString("AddAdabasCDCWizard.Create_Change_Data_Capture")); //$NON-NLS-1$
			// An empty capture name counts as a validation failure, which keeps the first page
			// incomplete.
			nameValidator.setFailOnEmpty(true);
		}

		try
		{
			version = WorkspaceManager.getMachineVersion(path);
		}
		catch (WorkspaceException e)
		{
			// If this fails, version stays null and the error is only reported.
			showError(e.getMessage(), e);
		}

		// Page order fixes the navigation: log datasets, table selection, staging area, SQL
		// client, auditing.
		page = new Page();
		selectionPage = new SelectionPage(Messages.getString("AddAdabasCDCWizard.Select_Tables"), dsNode); //$NON-NLS-1$
		addPage(page);
		addPage(selectionPage);

		stagingAreaPage = new StagingAreaPage(serverMachine, version, true);
		addPage(stagingAreaPage);

		addPage(pageWorkspace);

		addPage(new AuditingPage());
	}

	
	/**
	 * Fills storageDs as an ADD-QUEUE data source named saDSName and adds it to dsList. When
	 * version sorts above NOS_SIZES_VERSION and the staging machine's platform is MVS_PALTFORM, it
	 * first sets extentSize and maxExtents from the staging page in the object store config. It
	 * then edits the ADD-QUEUE config: defaultApplicationID for newer versions, and server,
	 * workspace and adapter under sourceQueue.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList, boolean serverDS)
	{
		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE"); //$NON-NLS-1$
		// For example, "46000".compareTo("45300") is positive because '6' sorts after '5' at the
		// second character, so sizing is applied; an equal version gives 0 and skips it.
		int cmp = version.compareTo(NOS_SIZES_VERSION);

		if ((cmp > 0) && (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)))
		{
			// The object store schema comes from the staging machine's platform description, not
			// from the data source type.
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
			if (info != null)
			{
				URL url = info.getSchemaFile();
				if (url != null)
				{
					try
					{
						handler = new SpecHandler();
						handler.setSchema(url);
					}
					catch (SpecHandlerException e)
					{
						showError(e.getMessage(), e);
						handler = null;
					}
				}
			}
			SpecNode configNode = null;

			// An existing object store config is marshalled into a spec node and edited; without
			// one, a fresh "objectStoreConfig" spec is created from the schema.
			ObjectStoreConfig props = storageDs.getObjectStoreConfig();
			if (props != null)
			{
				try
				{
					if (handler.hasSchema())
					{
						configNode = handler.marshallSpecContent(props);
					}
				}
				catch (SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					return;
				}
			}
			else
			{
				configNode = handler.createNewSpec("objectStoreConfig");
			}

			// Extent values are stored as decimal strings in the spec.
			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());

			try
			{
				storageDs.setObjectStoreConfig((ObjectStoreConfig) handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				storageDs.setConfig(null);
			}
		}

		// The handler is replaced with the ADD-QUEUE data source schema for the binding path
		// before the main config is built.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE"); //$NON-NLS-1$
		if (info != null)
		{
			URL url = info.getSchemaFile();
			if (url != null)
			{
				try
				{
					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch (SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}

		SpecNode configNode = null;

		// Because storageDs is reused, the second call on a different machine starts from the
		// config written by the first call.
		Config props = storageDs.getConfig();
		if (props != null)
		{
			try
			{
				if (handler.hasSchema())
				{
					configNode = handler.marshallSpecContent(props);
				}
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				return;
			}
		}
		else
		{
			configNode = handler.createNewSpec("config");
		}

		List nodes = configNode.getChildsSpecNodes();

		for (int i = 0; i < nodes.size(); i++)
		{
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			// defaultApplicationID takes the data source name only from VERSION_46000 up; "46000"
			// itself compares as 0 and qualifies.
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && (version.compareTo(VERSION_46000) >= 0))
			{
				childSpecNode.setValue(storageDs.getName());
			}

			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue"))
			{
				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++)
				{
					SpecNode child = (SpecNode) children.get(j);

					if (child.getName().equalsIgnoreCase("server"))
					{

						// The queue server is left empty when the staging machine is the client
						// machine (names compared without case). Otherwise it gets the staging
						// machine's "ip:port", so the queue is reached remotely.
						if ((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())
								&& stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
								|| stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
						{
							child.setValue("");
						}
						else
						{
							child.setValue(stagingAreaPage.getStagingMachine().getIp() + ":" + stagingAreaPage.getStagingMachine().getPort());
						}

					}
					// When staging shares a machine with the server or the client, saWSName is
					// permanently replaced by agentWSName. It runs inside the child loop before
					// the "workspace" check, so that child already sees the new name, and the
					// summary later shows it too.
					if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())
							|| stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
					{
						saWSName = agentWSName;
					}

					if (child.getName().equalsIgnoreCase("workspace"))
					{
						child.setValue(saWSName);
					}
					if (child.getName().equalsIgnoreCase("adapter"))
					{
						child.setValue(saAdapterName);
					}
				}
			}
		}

		try
		{
			// The edited spec node is unmarshalled back into a Config. On failure the data source
			// is still added, but without a config.
			storageDs.setConfig((Config) handler.unmarshallSpecNode(configNode, Config.class));
		}
		catch (SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			storageDs.setConfig(null);
		}

		dsList.addDatasource(storageDs);

	}
	
	
	public boolean canFinish()
	{
		// In table-selection mode, only the selection page must be complete for Finish to be
		// enabled.
		if (!mode)
		{
			return selectionPage.isPageComplete();
		}
		return super.canFinish();
	}


	/**
	 * Used when the staging area sits on a third machine. It creates the SA binding there, turns
	 * on compressObjectStore, adds the storage adapter and creates a storage workspace named after
	 * the SA binding.
	 */
	private void createStagingAreaObjects()
	{
		Binding newBinding = null;

		String machinePath = stagingAreaPage.getStagingMachinePath();

		try
		{
			// Reloads the staging machine from its path, so the later name, platform and address
			// reads use the stored machine object.
			stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(stagingAreaPage.getStagingMachinePath()));
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return;
		}
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// Create the binding first; each new object is written as it is created
		newBinding = getBindingObject(bindingPath, saBindingName, 4);

		// getBindingObject has already shown the error when it returns null.
		if (newBinding == null)
		{
			return;
		}
		Environment newEnv = newBinding.getEnvironment();
		if (newEnv == null)
		{
			newEnv = new Environment();
			newEnv.setName(newBinding.getName());
			newBinding.setEnvironment(newEnv);
		}

		Misc newMisc = newEnv.getMisc();
		if (newMisc == null)
		{
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		// Set before createStagingAdapter, whose binding update then writes this flag along with
		// the new adapter.
		newMisc.setCompressObjectStore(true);

		String adpterName = this.saAdapterName;

		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
		createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		// WORKSPACE
		Workspace ws = null;

		// isServer is false, so the workspace is not generated on the machine a second time.
		// storage is true, which gives it one available server.
		ws = getWorkspaceObject(machinePath, bindingPath, saBindingName, false, true);
		if (ws == null)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

	}

	/**
	 * Adds a preloaded CDCStorage adapter whose definition name equals the adapter name.
	 * createStaginAreaConfig builds that definition and the adapter config, and then the binding
	 * is written.
	 */
	private void createStagingAdapter(Binding newBinding, String name, String adapterPath, String bindingPath)
	{
		Adapters list = newBinding.getAdapters();
		if (list == null)
		{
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

		// ADAPTER DEFINITION
		createStaginAreaConfig(adapterPath, out.getType(), out);
		list.addAdapter(out);
		try
		{
			// This write also persists any binding changes made before the call.
			WorkspaceManager.updateObject(bindingPath, newBinding);
		}
		catch (WorkspaceException we)
		{
			showError(we.getMessage(), we);
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e2)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
				return;
			}
			// Only reached when deleting the binding succeeded. It removes a daemon workspace
			// whose name matches the adapter name, case-insensitively.
			deleteWorkspace(name);
		}

	}

	/**
	 * Builds everything on the server machine in a fixed order: agent binding, capture adapter and
	 * definition, an optional staging adapter and storage queue, the event queue data source and
	 * its procedure, and a converted copy of the original data source in server mode. After one
	 * binding write come the table definitions and finally the workspace.
	 */
	private void createServerObjects()
	{
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;

		// The machine path is taken from the data source's binding path, so the new binding sits
		// beside the original one.
		String machinePath = WorkspaceManager.getMachinePath(bPath);

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// Create the binding first; each new object is written as it is created
		newBinding = getBindingObject(bindingPath, agentBindingName, 0);
		if (newBinding == null)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);

		// createAdapter runs createDefinition, which sets adapterHandler; createTables further
		// down depends on that.
		createAdapter(newBinding, adpterName, adapterPath, bindingPath);

		// The staging adapter goes into the server binding only when the staging machine is the
		// server itself.
		if (stagingAreaPage.isEnableStagingArea() && serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()))
		{

			adpterName = saAdapterName;
			adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);

			createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

			Environment newEnv = newBinding.getEnvironment();
			if (newEnv == null)
			{
				newEnv = new Environment();
				newEnv.setName(newBinding.getName());
				newBinding.setEnvironment(newEnv);
			}
			Misc newMisc = newEnv.getMisc();
			if (newMisc == null)
			{
				newMisc = new Misc();
				newEnv.setMisc(newMisc);
			}
			// Unlike createStagingAreaObjects, this flag is set after createStagingAdapter's
			// write, so it reaches storage through the binding update further down.
			newMisc.setCompressObjectStore(true);

		}

		Datasources dsList = newBinding.getDatasources();
		if (dsList == null)
		{
			dsList = new Datasources();
			dsList.setName(newBinding.getName());
			newBinding.setDatasources(dsList);
		}

		// DATASOURCE - DATA
		String procedurePath = null;

		// clientMachine still equals serverMachine here unless the client page picked another
		// machine. performFinish swaps in the staging machine only after this method returns.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
		{
			createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true);

			// For capture "CAP" this gives <binding
			// folder>/<dataSourcesStr>/SA_CAP6/<procedureStr>. The storage data source gets both
			// the server and the client procedure files imported.
			procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
		}

		// DATASOURCE - EVENTS
		createADDQueueDatasource(newBinding, bindingPath, dsList, true);
		// Procedures for the event queue data source go under the agent data source name, for
		// example CAP2.
		procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator + procedureStr;
		createProcedure(procedurePath, agentDSName, "procedure.xml"); //$NON-NLS-1$

		// DATASOURCE
		Datasource copy = null;
		try
		{
			// The original data source is converted through XMLUtil and renamed to the node name,
			// so the server binding holds a data source with the same name as the one being
			// captured.
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode.getDataSource(), Datasource.class);
		}
		catch (XMLParsingException e1)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);

		DataSourceInfo info = dsNode.getDataSourceInfo();
		SpecHandler handler = null;
		if (info != null)
		{
			URL url = info.getSchemaFile();
			if (url != null)
			{
				try
				{
					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch (SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}

		SpecNode configNode = null;
		Config props = copy.getConfig();

		if (props != null)
		{
			try
			{
				if (handler.hasSchema())
				{
					configNode = handler.marshallSpecContent(props);
				}
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				return;
			}
		}
		else
		{
			configNode = handler.createNewSpec("config");
		}

		// serverMode is set to "true" only when the schema has that child; otherwise the converted
		// config is kept as it was.
		SpecNode childSpecNode = configNode.getChildNode("serverMode");
		if (childSpecNode != null)
		{
			childSpecNode.setValue("true");

			try
			{
				copy.setConfig((Config) handler.unmarshallSpecNode(configNode, Config.class));
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				dsNode.getDataSource().setConfig(null);
			}
		}

		try
		{
			// A single write persists the data sources, the adapters and the misc flag. If it
			// fails, the binding is deleted and the error is shown whether or not that delete
			// succeeds.
			WorkspaceManager.updateObject(bindingPath, newBinding);
		}
		catch (WorkspaceException we)
		{
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e3)
			{
				showError(we.getMessage(), we);
				return;
			}
			showError(we.getMessage(), we);
			return;
		}

		// Storage table definitions go under saDSName and event table definitions under
		// agentDSName, each with one header item and a "data" group per table.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
		{
			createTables(storageDs, bindingFolderPath, true, true);
		}
		createTables(newDs, bindingFolderPath, true, false);

		// WORKSPACE
		Workspace ws = null;

		// isServer is true, so on a live machine the workspace is generated through the runtime
		// connection. It is a storage workspace only when the staging area is enabled.
		ws = getWorkspaceObject(machinePath, bindingPath, agentBindingName, true, stagingAreaPage.isEnableStagingArea());
		if (ws == null)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}

		// A new workspace is already bound to its own name. This branch matters when an existing
		// workspace with that name is bound to something else: it is rebound, and the last loaded
		// daemon is written back.
		if (!ws.getBinding().equalsIgnoreCase(agentWSName))
		{
			ws.setBinding(agentWSName);
			try
			{
				WorkspaceManager.updateObject(daemonPath, daemon);
			}
			catch (WorkspaceException e)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Builds objects on the client machine. That machine is either a separate SQL client or the
	 * staging machine that performFinish put in place of the server. Which blocks run depends on
	 * whether staging is enabled, whether the client is the staging machine, and the createDS
	 * checkbox.
	 */
	private void createClientObjects()
	{

		// The machine path is resolved from the client machine's name.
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
		// Staging is on another machine: the client gets an SA binding holding a storage queue
		// whose server points at the staging machine, its procedures and tables, and a storage
		// workspace.
		if (stagingAreaPage.isEnableStagingArea() && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
		{

			// Create the binding first; each new object is written as it is created
			stagingBinding = getBindingObject(stagingBindingPath, saBindingName, 0);
			if (stagingBinding == null)
			{
				return;
			}
			Datasources stagingDsList = stagingBinding.getDatasources();
			if (stagingDsList == null)
			{
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}
			// The client differs from the staging machine, so the sourceQueue server child gets
			// the staging machine's "ip:port".
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false);

			procedurePath = stagingBindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$

			try
			{
				WorkspaceManager.updateObject(stagingBindingPath, stagingBinding);
			}
			catch (WorkspaceException we)
			{
				try
				{
					WorkspaceManager.deleteObject(stagingBindingPath);
				}
				catch (WorkspaceException e3)
				{
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}

			// isServer is false and storage is true, so the table paths go under saDSName in the
			// staging binding folder.
			createTables(storageDs, stagingBindingFolderPath, false, true);

			// WORKSPACE
			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, saBindingName, false, true);
			if (stagingWS == null)
			{
				showError("Failed To Preform Operation", null); //$NON-NLS-1$
				return;
			}

		}

		// The client is the staging machine: the agent binding here gets the staging adapter and
		// the storage queue, and the queue's server child stays empty because the queue is local.
		if (stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
		{
			// Create the binding first; each new object is written as it is created
			clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
			if (clientBinding == null)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}

			dsList = clientBinding.getDatasources();
			if (dsList == null)
			{
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}

			String adpterName = this.saAdapterName;

			String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
			createStagingAdapter(clientBinding, adpterName, adapterPath, bindingPath);

			createADDStorageQueueDatasource(clientBinding, bindingPath, dsList, false);

			procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
			createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$

			try
			{
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			}
			catch (WorkspaceException we)
			{
				try
				{
					WorkspaceManager.deleteObject(bindingPath);
				}
				catch (WorkspaceException e3)
				{
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}

			createTables(storageDs, bindingFolderPath, false, true);

			// WORKSPACE
			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, true);
			if (defaultWS == null)
			{
				showError("Failed To Preform Operation", null); //$NON-NLS-1$
				return;
			}

		}

		// The event queue data source is added without staging, or with staging when the checkbox
		// asks for it. An agent binding created in the block above is reused rather than created
		// twice.
		if ((stagingAreaPage.isEnableStagingArea() && createDS) || !stagingAreaPage.isEnableStagingArea())
		{

			if (clientBinding == null)
			{
				clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
				if (clientBinding == null)
				{
					showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
					return;
				}
			}
			dsList = clientBinding.getDatasources();
			if (dsList == null)
			{
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}

			// performFinish calls this method only when client and server names differ, so the
			// sourceQueue server child gets the server's "ip:port". It also overwrites the empty
			// value left in newDs by the server-side call.
			createADDQueueDatasource(clientBinding, bindingPath, dsList, false);

			procedurePath = bindingFolderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator
					+ procedureStr;
			createProcedure(procedurePath, agentDSName, "procedure.xml"); //$NON-NLS-1$

			try
			{
				WorkspaceManager.updateObject(bindingPath, clientBinding);
			}
			catch (WorkspaceException we)
			{
				try
				{
					WorkspaceManager.deleteObject(bindingPath);
				}
				catch (WorkspaceException e3)
				{
					showError(we.getMessage(), we);
					return;
				}
				showError(we.getMessage(), we);
				return;
			}

			createTables(newDs, bindingFolderPath, false, false);
		}

		// With staging enabled and no client data source requested, no plain workspace is created
		// on the client.
		if ((stagingAreaPage.isEnableStagingArea() && !createDS))
		{
			return;
		}

		// WORKSPACE
		if (defaultWS == null)
		{

			defaultWS = getWorkspaceObject(machinePath, bindingPath, agentWSName, false, false);
			if (defaultWS == null)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
				return;
			}
		}

	}

	/**
	 * Imports procedure definitions from a plugin resource XML into the data source's procedures
	 * folder through the admin connection. It then records every procedure file found under that
	 * path, including any imported there earlier, with element type 13.
	 */
	private void createProcedure(String path, String name, String xmlName)
	{
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is derived from the procedure path itself, so the path must follow the
		// binding/<dataSourcesStr>/<ds>/<procedureStr> layout.
		importData.setBinding(BindingNode.getBindingName(path));
		importData.setDatasource(name);
		URL url = ConfigurationPlugin.getResource(xmlName);
		Document doc = null;
		Element root = null;
		try
		{
			doc = XMLUtil.buildJDomFromURL(url);
			root = (Element) XMLUtil.convertJDomToDom(doc.getRootElement());
		}
		catch (Exception e)
		{
			showError(e.getMessage(), e);
			return;
		}
		// Only documents whose root element is "navobj" are imported; any other root stops with an
		// error and records nothing.
		if (!root.getNodeName().equals("navobj")) //$NON-NLS-1$
		{
			showError("error", null); //$NON-NLS-1$
			return;
		}
		importData.setXml(root);
		List createdProcedures = null;
		try
		{
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
			createdProcedures = WorkspaceManager.getMembers(path, ProjectIdx.PROCEDURE_FILE_TYPE);
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return;
		}
		for (int cnt = 0; cnt < createdProcedures.size(); cnt++)
		{
			CDCElement element = new CDCElement();
			element.setPath((String) createdProcedures.get(cnt));
			element.setType(13);
			datasourceCdcEntry.addCDCElement(element);
		}
	}

	/**
	 * Fills newDs as the ADD-QUEUE event data source named agentDSName and adds it to dsList. Its
	 * sourceQueue points at the server workspace and adapter held in wsServerName and
	 * adapterServerName. The server child is empty for the server-side copy and holds the server's
	 * "ip:port" for a remote client.
	 */
	private void createADDQueueDatasource(Binding newBinding, String bindingPath, Datasources dsList, boolean serverDS)
	{
		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE"); //$NON-NLS-1$
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());
		if (info != null)
		{
			URL url = info.getSchemaFile();
			if (url != null)
			{
				try
				{
					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch (SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}

		SpecNode configNode = null;

		// Because newDs is shared, the client-side call edits the config written by the
		// server-side call; every sourceQueue child is written again, so no stale value survives.
		Config props = newDs.getConfig();
		if (props != null)
		{
			try
			{
				if (handler.hasSchema())
				{
					configNode = handler.marshallSpecContent(props);
				}
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				return;
			}
		}
		else
		{
			configNode = handler.createNewSpec("config");
		}

		List nodes = configNode.getChildsSpecNodes();

		for (int i = 0; i < nodes.size(); i++)
		{
			SpecNode childSpecNode = (SpecNode) nodes.get(i);

			// The same version rule as the storage queue: from VERSION_46000 up,
			// defaultApplicationID carries the data source name.
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && (version.compareTo(VERSION_46000) >= 0))
			{
				childSpecNode.setValue(newDs.getName());
			}

			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue"))
			{
				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++)
				{
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server"))
					{
						// serverDS is true for the server binding. A client on the server machine
						// also gets an empty server value, meaning the queue is reached locally.
						if (serverDS || clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
						{
							child.setValue("");
						}
						else
						{
							child.setValue(serverMachine.getIp() + ":" + serverMachine.getPort());
						}
					}
					if (child.getName().equalsIgnoreCase("workspace"))
					{
						child.setValue(wsServerName);
					}
					if (child.getName().equalsIgnoreCase("adapter"))
					{
						child.setValue(adapterServerName);
					}
				}
			}
		}

		try
		{
			newDs.setConfig((Config) handler.unmarshallSpecNode(configNode, Config.class));
		}
		catch (SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			newDs.setConfig(null);
		}

		dsList.addDatasource(newDs);

	}

	/**
	 * Builds one table definition per selected table and creates them all in one
	 * WorkspaceManager.createObjects call. Each definition holds a header item from
	 * CDCUtil.createHeader followed by a group named "data" with rebuilt copies of the source
	 * fields. The storage flag chooses saDSName or agentDSName for the path, and the bindingPath
	 * argument is the binding folder.
	 */
	private void createTables(Datasource newDs, String bindingPath, boolean isServer, boolean storage)
	{
		String dss = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		String tablesPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();

		String[] pathArr = new String[tabelsList.size()];
		int[] intArr = new int[pathArr.length];
		// Every object in the batch gets the same object type code, 37.
		for (int i = 0; i < intArr.length; i++)
			intArr[i] = 37;
		InputStream[] inputStreams = new InputStream[pathArr.length];

		for (int i = 0; i < tabelsList.size(); i++)
		{
			TableNode tableNode = (TableNode) tabelsList.get(i);
			Table table = tableNode.getCDCTable();
			// A table node without a CDC table stops the whole method before any definition is
			// created.
			if (table == null)
				return;
			Table newTable = new Table();
			String tempName = table.getName();
			// Dots become underscores in the definition and file name, so "SCHEMA.EMP" is stored
			// as "SCHEMA_EMP".
			tempName = tempName.replace('.', '_');
			newTable.setName(tempName);
			Fields newFields = new Fields();
			newTable.setFields(newFields);
			Fields fields = table.getFields();
			FieldsItem headerFieldItem = new FieldsItem();
			// adapterHandler must already hold the capture adapter schema from createDefinition.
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
			try
			{
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			}
			catch (XMLParsingException e1)
			{
				showError(e1.getMessage(), e1);
				return;
			}

			String tablePath = null;
			if (storage)
			{
				tablePath = bindingPath + File.separator + dss + File.separator + saDSName + File.separator + tablesPath + File.separator
						+ newTable.getName() + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();

			}
			else
			{
				tablePath = bindingPath + File.separator + dss + File.separator + agentDSName + File.separator + tablesPath + File.separator
						+ newTable.getName() + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			}

			pathArr[i] = tablePath;
		}

		try
		{
			// CDCElements (type 8) are recorded only after the whole batch succeeds; a failure
			// shows a dialog and records none of them.
			WorkspaceManager.createObjects(pathArr, intArr, inputStreams);

			for (int i = 0; i < pathArr.length; i++)
			{
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				datasourceCdcEntry.addCDCElement(element);
			}

		}
		catch (WorkspaceException e)
		{
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
		}

	}

	/**
	 * Appends one new item per source item in the same order, so positions match the source table.
	 * Nested groups and variant cases recurse back through fillFieldItem.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer)
	{

		for (int i = 0; i < fields.getFieldsItemCount(); i++)
		{
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem, fieldsItem, isServer);

		}

	}

	/**
	 * Copies one field item. A field is converted through XMLUtil, mapped to its generic datatype
	 * if the type table has one, and marked nullable when the source has a null value. Groups and
	 * variant cases are rebuilt recursively with fresh Fields lists.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer)
	{
		// Field
		TableField tableField = null;
		if (fieldsItem.getField() != null)
		{
			try
			{
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			}
			catch (XMLParsingException e)
			{
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();

			// For example, a datatype X whose entry names generic type G with width 8 becomes
			// datatype G, size 8. If G reports width 0, the original size is kept.
			Type type = getTypeObject(datatypeName);

			if (type != null)
			{
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null)
				{
					datatypeName = genericTypeName;

					Type genericType = getTypeObject(genericTypeName);
					if (genericType != null)
					{
						int width = genericType.getWidth();
						if (width > 0)
						{
							size = width;

						}

					}

				}
			}

			tableField.setDatatype(datatypeName);
			tableField.setSize(size);

			// The specific null value is dropped and the field is marked nullable instead.
			if (fieldsItem.getField().getNullValue() != null)
			{
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}
		// Group
		if (fieldsItem.getGroup() != null)
		{
			Group group = null;
			try
			{
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			}
			catch (XMLParsingException e)
			{
				e.printStackTrace();
			}
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}

		// Variant
		if (fieldsItem.getVariant() != null)
		{
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());

			// Each case keeps its name; its fields are rebuilt through BuildTableFields, so nested
			// items get the same datatype mapping.
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i = 0; i < caseArr.length; i++)
			{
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
	 * Looks up the datatype table for the first selected table's path and the data source type ID,
	 * and returns null for names not in the map. It needs a non-empty table list.
	 */
	private Type getTypeObject(String dt)
	{
		TableNode tableNode = (TableNode) tabelsList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
		Type type = (Type) typesMap.get(dt);

		return type;
	}

	/**
	 * Creates an empty Binding file at the path and records it with the given element type code.
	 * Callers fill in adapters and data sources afterwards and write the binding again. It returns
	 * null, after showing an error, when creation fails.
	 */
	private Binding getBindingObject(String bindingPath, String name, int type)
	{
		Binding newBinding = null;

		newBinding = new Binding();
		newBinding.setName(name);

		try
		{
			WorkspaceManager.createObject(bindingPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);

			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(type);
			datasourceCdcEntry.addCDCElement(element);
			return newBinding;
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
		}

		return null;

	}

	/**
	 * Adds an ADABASCDCA adapter whose definition name equals its name. createDefinition builds
	 * that definition and sets adapterHandler, and then the binding is written. On a failed write
	 * the binding is deleted and a matching daemon workspace is removed.
	 */
	private void createAdapter(Binding newBinding, String name, String adapterPath, String bindingPath)
	{
		Adapters list = newBinding.getAdapters();
		if (list == null)
		{
			list = new Adapters();
			list.setName(newBinding.getName());
			newBinding.setAdapters(list);
		}
		Adapter out = null;
		out = new Adapter();
		out.setName(name);
		out.setType("ADABASCDCA"); //$NON-NLS-1$
		out.setDefinition(name);

		// ADAPTER DEFINITION
		createDefinition(adapterPath, out.getType(), out);
		list.addAdapter(out);
		try
		{
			WorkspaceManager.updateObject(bindingPath, newBinding);
		}
		catch (WorkspaceException we)
		{
			showError(we.getMessage(), we);
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e2)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
				return;
			}
			deleteWorkspace(name);
		}

	}

	/**
	 * Removes the first daemon workspace whose name matches case-insensitively, then writes the
	 * daemon back even when nothing matched. It is a no-op until getWorkspaceObject has loaded a
	 * daemon.
	 */
	private void deleteWorkspace(String name)
	{
		if (daemon == null)
		{
			return;
		}
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		int index = -1;
		for (int i = 0; i < arr.length; i++)
		{
			if (arr[i].getName().equalsIgnoreCase(name))
			{
				index = i;
				break;
			}
		}
		if (index != -1)
		{
			daemon.getWorkspaces().removeWorkspace(index);
		}

		try
		{
			WorkspaceManager.updateObject(daemonPath, daemon);
		}
		catch (WorkspaceException e2)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
		}

	}

	/**
	 * Builds the storage adapter's definition and config. On newer MVS_PALTFORM staging machines
	 * it first sets object store extents. The definition gets one interaction and one record per
	 * selected table, and the config sets uncommitted-change elimination, the source event queue
	 * location on the server, and one event item naming the capture interaction and this adapter.
	 * The definition file is then created and recorded with element type 10.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter targetAdapter)
	{
		// Uses the same string comparison and platform test as createADDStorageQueueDatasource,
		// but writes the extents into the adapter's object store config.
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if ((cmp > 0) && (stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)))
		{

			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
			if (info != null)
			{
				URL url = info.getSchemaFile();
				if (url != null)
				{
					try
					{
						handler = new SpecHandler();
						handler.setSchema(url);
					}
					catch (SpecHandlerException e)
					{
						showError(e.getMessage(), e);
						handler = null;
					}
				}
			}

			SpecNode configNode = null;

			ObjectStoreConfig props = targetAdapter.getObjectStoreConfig();
			if (props != null)
			{
				try
				{
					if (handler.hasSchema())
					{
						configNode = handler.marshallSpecContent(props);
					}
				}
				catch (SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					return;
				}
			}
			else
			{
				configNode = handler.createNewSpec("objectStoreConfig");
			}

			configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString());
			configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());

			try
			{
				targetAdapter.setObjectStoreConfig((ObjectStoreConfig) handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
			}
			catch (SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				storageDs.setConfig(null);
			}
		}

		String def = type;
		AdapterInfo info = null;
		try
		{
			// Any lookup exception, or a missing adapter type, is logged, shown, and ends the
			// method without creating a definition.
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}
		catch (Exception ex)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddAdabasCDCWizard.Error"), Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddAdabasCDCWizard.Error"), Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info != null)
		{
			URL url = info.getSchemaFile();
			if (url != null)
			{
				try
				{
					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch (SpecHandlerException e)
				{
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
		// A fresh config spec is always used here, unlike the queue data sources, which edit any
		// existing config.
		configNode = handler.createNewSpec("config");

		Schema schema = adapter.getSchema();
		if (schema == null)
		{
			schema = new Schema();
			adapter.setSchema(schema);
		}

		for (int i = 0; i < tabelsList.size(); i++)
		{
			// Names use underscores in place of dots, matching the table definition names built by
			// createTables.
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
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges");
		// Follows the transaction option on the staging page.
		if (stagingAreaPage.isEnableTransaction())
		{
			nodeCommittedChanges.setValue("true");
		}
		else
		{
			nodeCommittedChanges.setValue("false");
		}

		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue");
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
		// When staging is on another machine, the event queue is reached at the server's
		// "ip:port"; on the server itself the value is cleared.
		if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()))
		{
			serverNode.setValue(serverMachine.getIp() + ":" + serverMachine.getPort());
		}
		else
		{
			serverNode.setValue(null);
		}

		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");
		// These point at the server's workspace and adapter from performFinish, not at the
		// possibly renamed agent names.
		workspaceNode.setValue(wsServerName);

		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
		adapterNode.setValue(adapterServerName);

		SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
		// One array item is added to the event node, then that child is renamed and given
		// "eventStream/<adapter name>", for example "eventStream/SA_CAP5".
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event");
		child.setName("item0 ");
		child.setValue(interactionName+'/'+targetAdapter.getName());

		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile");
		userProfileNode.setValue("NAV");

		try
		{
			targetAdapter.setConfig((Config) handler.unmarshallSpecNode(configNode, Config.class));
		}
		catch (SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			targetAdapter.setConfig(null);
		}

		try
		{
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);

			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);

		}
		catch (WorkspaceException e)
		{
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * Builds the capture adapter definition. It has a single interaction named by interactionName
	 * whose spec holds the start timestamp and the captured table names. The adapter config is
	 * built from the data source name, the before-image flag and the log datasets in page order.
	 * Loading the schema here also sets adapterHandler for createTables. The definition is
	 * recorded with element type 9.
	 */
	public void createDefinition(String path, String type, Adapter targetAdapter)
	{

		String def = type;
		AdapterInfo info = null;
		try
		{
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		}
		catch (Exception ex)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddAdabasCDCWizard.Error"), Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddAdabasCDCWizard.Error"), Messages.getString("AddAdabasCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info != null)
		{
			URL url = info.getSchemaFile();
			if (url != null)
			{
				try
				{
					adapterHandler = new SpecHandler();
					adapterHandler.setSchema(url);
				}
				catch (SpecHandlerException e)
				{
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

		com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.Config adacdcConfig = new com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.Config();

		adacdcConfig.setDatasource(dsNode.getNodeName());
		adacdcConfig.setGetBeforeImage(enableBeforeImage);

		PLogDatasets pLogDatasets = new PLogDatasets();

		// Log dataset order follows the page list, which the up and down buttons rearrange.
		for (int i = 0; i < logDatasetName.size(); i++)
		{
			PLogDataset plog = new PLogDataset();
			plog.setName(((PLogNode) logDatasetName.get(i)).getNodeName());
			pLogDatasets.addPLogDataset(plog);
		}

		adacdcConfig.setPLogDatasets(pLogDatasets);

		try
		{
			// The adapter-specific config is converted through XMLUtil into the generic Config
			// type the Adapter holds.
			targetAdapter.setConfig((Config) XMLUtil.convertCastorToCastor(adacdcConfig, Config.class));
		}
		catch (XMLParsingException e)
		{
			showError(e.getMessage(), e);
			targetAdapter.setConfig(null);
		}

		InteractionSpec interactionSpecData = new InteractionSpec();
		// The start timestamp is omitted only for the empty string; "current time" and picked
		// dates are passed as-is.
		if (!timeStamp.equals(""))
		{
			interactionSpecData.setStartTimestamp(timeStamp);
		}

		for (int j = 0; j < tabelsList.size(); j++)
		{
			CapturedTable capturedTable = new CapturedTable();

			// Captured table names keep their dots here, unlike the underscored names in
			// definitions and records.
			String name = ((TableNode) tabelsList.get(j)).getNodeName();
			capturedTable.setTableName(name);
			interactionSpecData.addCapturedTable(capturedTable);

		}

		Schema schema = adapter.getSchema();
		if (schema == null)
		{
			schema = new Schema();
			adapter.setSchema(schema);
		}

		try
		{
			newInteraction.setInteractionSpec((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec) XMLUtil.convertCastorToCastor(interactionSpecData,
					com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec.class));

		}
		catch (XMLParsingException e)
		{
			// If the spec cannot be converted, the interaction is saved with no spec and no error
			// is shown.
			newInteraction.setInteractionSpec(null);
		}

		try
		{
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			datasourceCdcEntry.addCDCElement(element);
		}
		catch (WorkspaceException e)
		{
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
			return;
		}

	}

	/**
	 * Finds or creates the workspace named name under the machine's config daemon and writes the
	 * daemon back. On success it asks the runtime to reload the daemon configuration. Most
	 * failures delete the binding at bindingPath and return the current workspace (possibly null).
	 * Side effect: daemon and daemonPath hold this machine's daemon afterwards.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name, boolean isServer, boolean storage)
    {
		Workspace ws = null;
		Machine m = null;
		try
		{
			m = WorkspaceManager.getMachine(machinePath);

		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e2)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
				return ws;
			}
			return ws;
		}

		daemonPath = m.getConfigDaemon();

		try
		{
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		}
		catch (WorkspaceException e1)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e2)
			{
				return ws;
			}
			return ws;
		}

		CDCElement wsElement = new CDCElement();
		// The workspace is recorded as <daemonPath><separator><name>, with element type 7 for
		// storage and 3 otherwise.
		String wsPath = daemonPath + File.separatorChar + name;
		wsElement.setPath(wsPath);
		if (storage)
		{
			wsElement.setType(7);
		}
		else
		{
			wsElement.setType(3);
		}
		// Try and find the WS under the daemon
		// If not found, then create it
		boolean found = false;
		if (daemon.getWorkspaces() != null)
		{
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i = 0; i < workspaces.length; i++)
			{
				// Names match case-insensitively, so an existing "cap" workspace is reused for
				// "CAP".
				if (workspaces[i].getName().equalsIgnoreCase(name))
				{
					ws = workspaces[i];
					found = true;
					datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}
		}
		if (!found)
		{

			// Define workspace first
			ws = new Workspace();
			ws.setName(name);
			ws.setBinding(name);
			ws.setServerType(ServerType.EVENTS);
			ws.setServerMode(ServerMode.MULTICLIENT);
			ws.setNAvailableServers(new Integer(0));
			ws.setMaxNActiveServers(new Integer(1));
			ws.setMaxNAvailableServers(new Integer(1));
			ws.setReuseLimit(new Integer(0));

			// If live machine then execute the workspace
			try
			{
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
				{
					ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
				}
			}
			catch (WorkspaceException e3)
			{
				showError(e3.getMessage(), e3);
				return null;
			}

		}

		// Applied to found and new workspaces alike: storage workspaces keep one server available,
		// others none.
		if (storage)
		{
			ws.setNAvailableServers(new Integer(1));
		}
		else
		{
			ws.setNAvailableServers(new Integer(0));
		}
		// Levels are compared by their type codes, so any level except NONE adds a Monitor if
		// needed and sets the level.
		if (auditLevel.getType() != AuditLevel.NONE.getType())
		{
			if (ws.getMonitor() == null)
			{
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);
			}
			ws.getMonitor().setAuditLevel(auditLevel);
		}

		try
		{
			// Server workspaces on a live machine are generated a second time after the server
			// count and audit level have been applied.
			if (isServer)
			{
				if (WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
				{
					ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
				}
			}
		}
		catch (WorkspaceException e4)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e4); //$NON-NLS-1$
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e2)
			{
				return ws;
			}
			return ws;
		}

		// add workspace to daemon and update
		if (daemon.getWorkspaces() != null)
		{
			// A found workspace is already in the daemon, so only new ones are added. When the
			// daemon had no workspace list, a new list is created but this element is not
			// recorded.
			if (!found)
			{
				daemon.getWorkspaces().addWorkspace(ws);
				datasourceCdcEntry.addCDCElement(wsElement);
			}
		}
		else
		{
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(ws);
			daemon.setWorkspaces(workspaces);
		}

		try
		{
			WorkspaceManager.updateObject(daemonPath, daemon);
			try
			{
				// A failed reload is only reported. The daemon file is already written, so the
				// binding is kept.
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			}
			catch (WorkspaceException e3)
			{
				showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e3); //$NON-NLS-1$

			}

		}
		catch (WorkspaceException e2)
		{
			showError(Messages.getString("AddAdabasCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
			try
			{
				WorkspaceManager.deleteObject(bindingPath);
			}
			catch (WorkspaceException e3)
			{
				return ws;
			}
			return ws;
		}

		return ws;
	}

	/**
	 * Stores the table selection in every mode. In full mode it creates server objects, resolves
	 * name clashes on the staging and client machines, builds staging and client objects, then
	 * assembles the summary and connection strings. It shows the summary dialog and always returns
	 * true, even when a helper reported an error and returned early.
	 */
	public boolean performFinish()
	{
		// Store Tables list
		setTabelsList(selectionPage.getSelection());

		if (!mode)
		{
			return true;
		}
		// A new CDCEntry per finish collects every element the helpers record; it joins the
		// context only at the end.
		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(defaultName);

		// The server adapter and workspace names are captured before any renaming, so queue
		// configs and the summary keep pointing at the server objects.
		adapterServerName = agentAdapterName;
		wsServerName = agentWSName;
		createServerObjects();

		String temp = saBindingName;
		String agentemp = agentBindingName;

		if (stagingAreaPage.isEnableStagingArea())
		{
			// A client that is still the server machine is replaced by the staging machine, so the
			// later client steps build on the staging machine.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			{
				clientMachine = stagingAreaPage.getStagingMachine();
			}
			MachineNode machineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(), null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			try
			{
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++)
				{
					names.add(((BindingNode) list.get(i)).getNodeName());
				}
				// When staging is on the server, the agent binding just created there is removed
				// from the clash list so it does not force a rename. The removal is
				// case-sensitive.
				if (serverMachine.getName().equalsIgnoreCase(machineNode.getNodeName()))
				{
					names.remove(this.agentBindingName);

				}

				if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
				{
					// For example, with "CAP" and "CAP1" present, the candidate becomes "CAP1" and
					// then "CAP2". The counter is shared with the SA loop below, which would
					// continue with "SA_CAP3".
					while (containName(names, agentemp))
					{
						agentemp = agentBindingName + ++counter;
					}

					agentBindingName = agentemp;
					agentWSName = agentBindingName;
					// The adapter names follow the renamed binding, for example "CAP2" gives
					// "CAP21" and "SA_CAP25"; agentDSName is not renamed here.
					agentAdapterName = agentemp + 1;
					saAdapterName = "SA_" + agentemp + 5;

				}

				// Test if name exist
				while (containName(names, temp))
				{
					temp = saBindingName + ++counter;
				}
				// The staging names are replaced only when the staging machine is not the client.
				// In that case the client block above did not run, so temp was checked on its own.
				if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
				{
					saBindingName = temp;
					saAdapterName = temp + 5;
					saWSName = saBindingName;
				}

			}
			catch (UIException e)
			{
				e.printStackTrace();
			}

		}

		// Separate staging objects are built only when staging is on a third machine, neither
		// server nor client.
		if (stagingAreaPage.isEnableStagingArea() && !serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())
				&& !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
		{

			createStagingAreaObjects();
		}

		String tablesNameList = "";
		for (int i = 0; i < tabelsList.size(); i++)
		{
			String name = ((TableNode) tabelsList.get(i)).getNodeName();
			tablesNameList = tablesNameList + name + "\n";
		}

		// Display summary
		String serverInfo = "Server Name: " + serverMachine.getIp() + "\n" + "Adapter Name: " + adapterServerName + "\n" + "Data source Name: "
				+ agentDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: " + wsServerName + "\n";

		String clientInfo = null;
		String stagingInfo = null;
		String auditingInfo = null;
		String connectODBCInfo = null;
		String connectJDBCInfo = null;

		// Without staging, the client binding, data source and workspace names are renamed to
		// avoid the client machine's existing bindings, with agentDSName recomputed as the binding
		// name plus "2".
		if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
		{
			String clientTemp = agentBindingName;
			if (!stagingAreaPage.isEnableStagingArea())
			{
				MachineNode machineNode = new MachineNode(clientMachine.getName(), null);
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
				try
				{
					List list = machineNode.getChildren();
					int counter = 0;

					List names = new ArrayList();
					for (int i = 0; i < list.size(); i++)
					{
						names.add(((BindingNode) list.get(i)).getNodeName());

					}
					// Test if name exist
					while (containName(names, clientTemp))
					{
						clientTemp = agentBindingName + ++counter;
					}
					agentBindingName = clientTemp;
					agentDSName = agentBindingName + 2;
					agentWSName = agentBindingName;
				}
				catch (UIException e)
				{
					e.printStackTrace();
				}
			}

			createClientObjects();

			clientInfo = "Machine Name: " + clientMachine.getIp() + "\n";

			// The client summary's data source and workspace lines depend on staging, createDS and
			// whether the client is the staging machine. Staging cases always report saDSName,
			// with saWSName for a remote staging machine and agentWSName when the client is the
			// staging machine.
			if (!stagingAreaPage.isEnableStagingArea())
			{
				clientInfo = clientInfo + "Data source Name: " + agentDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: "
						+ agentWSName + "\n";
			}
			if (stagingAreaPage.isEnableStagingArea() && createDS
					&& !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
			{
				clientInfo = clientInfo + "Data source Name: " + saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: "
						+ saWSName + "\n";
			}

			if (stagingAreaPage.isEnableStagingArea() && !createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
			{
				clientInfo = clientInfo + "Data source Name: " + saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: "
						+ agentWSName + "\n";
			}

			if (stagingAreaPage.isEnableStagingArea() && createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
			{
				clientInfo = clientInfo + "Data source Name: " + saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: "
						+ agentWSName + "\n";
			}
			if (stagingAreaPage.isEnableStagingArea() && !createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName()))
			{
				clientInfo = clientInfo + "Data source Name: " + saDSName + "\n" + "Selected Tables: " + "\n" + tablesNameList + "Workspace Name: "
						+ saWSName + "\n";
			}

		}

		if (stagingAreaPage.isEnableStagingArea())
		{
			// Display summary
			stagingInfo = "Machine Name: " + stagingAreaPage.getStagingMachine().getIp() + "\n" + "Adapter Name: " + saAdapterName + "\n";

			// The staging summary lists a workspace only when staging is on a third machine,
			// because otherwise the agent workspace is used.
			if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())
					&& !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))
			{
				stagingInfo = stagingInfo + "Workspace Name: " + saWSName + "\n";
			}
		}

		auditingInfo = Messages.getString("AddAdabasCDCWizard.The_auditing_level") + auditLevel.toString(); //$NON-NLS-1$
		// Driver and protocol names come from branding info, with built-in defaults when a key is
		// missing.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver"); //$NON-NLS-1$
		if (brandODBC == null)
		{
			brandODBC = "Melvatra Connect Driver"; //$NON-NLS-1$
		}
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver"); //$NON-NLS-1$
		if (brandJDBC == null)
		{
			brandJDBC = "attconnect"; //$NON-NLS-1$
		}
		if (stagingAreaPage.isEnableStagingArea())
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			{

				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort()
						+ "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + "; DefTdpName=" + saDSName + "; OneTdpMode=1;\n";
			}
			else
			{
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + serverMachine.getIp() + ":"
						+ serverMachine.getPort() + "/" + agentWSName + "; DefTdpName=" + saDSName + "; OneTdpMode=1;\n";
			}

		}
		else
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			{
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort()
						+ "/" + agentWSName + "; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n";
			}
			else
			{
				connectODBCInfo = "Driver={" + brandODBC + "}; BindURL=" + brandJDBC + "://" + serverMachine.getIp() + ":"
						+ serverMachine.getPort() + "/" + agentWSName + "; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n";
			}
		}

		if (stagingAreaPage.isEnableStagingArea())
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			{
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + ";"
						+ "DefTdpName=" + saDSName + "\n";
			}
			else
			{
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + saDSName + "\n";
			}
		}
		else
		{
			if (!clientMachine.getName().equalsIgnoreCase(serverMachine.getName()))
			{
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + clientMachine.getIp() + ":" + clientMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + agentDSName + "\n";
			}
			else
			{
				connectJDBCInfo = "jdbc:" + brandJDBC + "://" + serverMachine.getIp() + ":" + serverMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + agentDSName + "\n";
			}
		}

		// The entry is added even when a helper stopped early, so it holds only the elements
		// recorded before that point.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);

		summaryDialog dlg = new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo);

		dlg.open();

		return true;

	}

	/**
	 * Case-insensitive membership test over a list of String names; the candidate must not be
	 * null.
	 */
	private boolean containName(List nameList, String temp)
	{
		for (int i = 0; i < nameList.size(); i++)
		{
			if (temp.equalsIgnoreCase((String) nameList.get(i)))
			{
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns the agent binding name after any clash renaming done in performFinish.
	 */
	public String getBindingName()
	{
		return agentBindingName;
	}

	public String getAdapterName()
	{
		return agentAdapterName;
	}

	/**
	 * Returns the adapter name from the first page, unaffected by renaming.
	 */
	public String getServerAdapterName()
	{
		return serverAgenentAdapterName;
	}

	public String getTimeStamp()
	{
		return timeStamp;
	}

	public List getTabelsList()
	{
		return tabelsList;
	}

	/**
	 * Replaces the list reference; performFinish calls it with the selection page's current
	 * selection.
	 */
	public void setTabelsList(List list)
	{
		tabelsList = list;
	}

	/**
	 * Table row holding one log dataset path string. Column 0 and the unique ID are both the path,
	 * so two nodes with the same path share an ID.
	 */
	private class PLogNode extends TableTreeNode
	{

		protected PLogNode(Object content)
		{
			super(content, null);

		}

		public String getAttributeValue(int column)
		{
			switch (column)
			{

			case 0:
				return (String) getContent();

			default:
				return new String(""); //$NON-NLS-1$

			}
		}

		public String getUniqueID()
		{
			return getAttributeValue(0);
		}
	}

	/**
	 * Picks the SQL client machine from the workspace projects or a newly added machine, and
	 * exposes the createDS checkbox while the staging area is enabled. It is always complete.
	 */
	private class WorkspacePage extends WizardExPage
	{
		private final String DEFAULT_MESSAGE = Messages.getString("AddAdabasCDCWizard.Select_the_SQL_client_machine");

		private Button addMachine = null;

		private Button addDS = null;

		private Combo machineCombo = null;

		private String selectedMachine = null;

		public WorkspacePage() 
        {
			super("WorkspacePage", Messages.getString("AddAdabasCDCWizard.Configure_SQL_Client"), IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
		}

		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);

			// Create UI objects
			Label label1 = new Label(main, SWT.NONE);
			label1.setText(Messages.getString("AddAdabasCDCWizard.Machine_from_Configuration_explorer"));
			machineCombo = new Combo(main, SWT.READ_ONLY);

			machineCombo.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{

					// Choosing a machine loads it right away as clientMachine, using the path
					// <separator><name>.
					selectedMachine = machineCombo.getText();
					setClientMachine(selectedMachine);
					updateControls();
					super.widgetSelected(e);
				}
			});

			GridData gdCombo = new GridData(GridData.FILL_HORIZONTAL);

			machineCombo.setLayoutData(gdCombo);

			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages.getString("AddAdabasCDCWizard.New_Machine"));
			addMachine.setToolTipText(Messages.getString("AddAdabasCDCWizard.New_Machine"));
			addMachine.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					onAddNewMachine();
				}
			});

			addDS = new Button(main, SWT.CHECK);
			addDS.setText(Messages.getString("AddAdabasCDCWizard.addDsTxt"));

			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 3;
			addDS.setLayoutData(grid);
			addDS.setSelection(false);
			addDS.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					createDS = addDS.getSelection();
				}
			});

			updateControls();
		}

		/**
		 * Rebuilds the machine list on each activation, then keeps the earlier choice or
		 * preselects the staging machine (when staging is enabled) or the server. Preselection
		 * only moves the combo and selectedMachine; clientMachine changes only through the
		 * selection listener or the new-machine button.
		 */
		public boolean onActivate()
		{
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			List machines = null;
			try
			{
				machines = WorkspaceManager.getProjects();
				machineCombo.removeAll();
				for (int i = 0; i < machines.size(); i++)
				{
					machineCombo.add((String) machines.get(i));
				}
			}
			catch (WorkspaceException e)
			{
				AddAdabasCDCWizard.this.showError(e.getMessage());
				return false;
			}
			String[] items = null;
			// After removeAll the combo has no selection, so SWT returns -1 here unless a match is
			// found below.
			int index = machineCombo.getSelectionIndex();
			items = machineCombo.getItems();
			if (selectedMachine != null)
			{

				for (int i = 0; i < items.length; i++)
				{
					if (items[i].equalsIgnoreCase(selectedMachine))
					{
						index = i;
						break;
					}
				}
			}
			else
			{
				for (int i = 0; i < items.length; i++)
				{
					if (stagingAreaPage.isEnableStagingArea())
					{
						index = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
					}
					else
					{
						index = findMachineByName(machines, serverMachine.getName());
					}

				}
				machineCombo.select(index);
				
			}
			if (index == -1)
			{
				index = 0;
			}
			machineCombo.select(index);
			selectedMachine = machineCombo.getItem(index);

			return super.onActivate();
		}

		/**
		 * Returns the case-insensitive match position, or 0 when no machine matches.
		 */
		private int findMachineByName(List machines, String name)
		{
			for (int i = 0; i < machines.size(); i++)
			{
				if (((String) machines.get(i)).equalsIgnoreCase(name))
				{
					return i;
				}

			}
			return 0;
		}

		private void setClientMachine(String selectedMachine)
		{
			try
			{
				clientMachine = WorkspaceManager.getMachine(File.separator + selectedMachine);
			}
			catch (WorkspaceException e)
			{
				AddAdabasCDCWizard.this.showError(e.getMessage(), e);
			}

		}

		/**
		 * A machine added through AddMachineWizard becomes the client right away and is appended
		 * and selected in the combo.
		 */
		private void onAddNewMachine()
		{

			AddMachineWizard addMachine = new AddMachineWizard(true);
			WizardDialog dlg = new WizardDialog(getShell(), addMachine);
			int openResult = dlg.open();
			if (openResult == WizardDialog.OK)
			{

				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(), size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();
			}
		}

		/**
		 * The checkbox follows the staging setting each time; the page never blocks Next or
		 * Finish.
		 */
		private void updateControls()
		{
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			String message = DEFAULT_MESSAGE;
			int msgType = IMessageProvider.NONE;

			setMessage(message, msgType);
			setPageComplete(true);

		}
	}

	/**
	 * Logs at error level with the cause, then shows the message in a dialog titled with the
	 * wizard title.
	 */
	public void showError(String message, Exception cause)
	{
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}

	public IWizardPage getStartingPage()
	{
		// Table-selection mode opens directly on the page named "SelectionPage", preloaded with
		// selectedTables.
		if (!mode)
		{
			IWizardPage page = getPage("SelectionPage"); //$NON-NLS-1$
			((SelectionPage) page).initSelectedTables(selectedTables);
			return page;
		}
		return super.getStartingPage();
	}

	public List getSelectedTables()
	{
		return selectedTables;
	}

	public void setSelectedTables(List list)
	{
		selectedTables = list;
	}

	public IWizardPage getNextPage(IWizardPage page)
	{
		// In table-selection mode, the selection page has no neighbours, so Next and Back are
		// unavailable.
		if (page.getName().equalsIgnoreCase("SelectionPage") && !mode)
		{
			return null;

		}
		return super.getNextPage(page);
	}

	public IWizardPage getPreviousPage(IWizardPage page)
	{
		if (page.getName().equalsIgnoreCase("SelectionPage") && !mode)
		{
			return null;

		}
		return super.getPreviousPage(page);
	}

	/**
	 * First page: capture name, ordered log dataset list with add, remove, up and down buttons,
	 * change capture starting point, and the before-image option. It completes only with a valid
	 * name and at least one log dataset.
	 */
	public class Page extends WizardExPage
	{
		private TableViewer viewer = null;
		private Button upBtn = null;
		private Button downBtn = null;
		private Button addBtn = null;
		private Button removeBtn = null;
		/**
		 * Shared with the viewer's content provider and with the wizard's logDatasetName, so edits
		 * here reach createDefinition.
		 */
		private ArrayList plogList = new ArrayList();
		private Text name = null;

		private Button startButton = null;
		private Button currentButton = null;
		private Button setTimeButton = null;
		private Button setTime = null;
		private Button beforeImage = null;
		private Text timpStampLabel = null;

		/**
		 * keepValue remembers the last picked time so that reselecting the specific-time radio
		 * restores it. selection holds the last confirmed starting point for restoring after a
		 * cancelled time dialog.
		 */
		private String keepValue = "";
		final private int START = 1;
		final private int CURRENT_TIME = 2;
		final private int SET_TIME = 3;

		private int selection = START;

		public Page() {
			super("page", Messages.getString("AddAdabasCDCWizard.plogPageTitle"), IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
			setMessage(Messages.getString("AddAdabasCDCWizard.Enter_Protection_Log_Dataset_name")); //$NON-NLS-1$
		}

		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Composite up = new Composite(main, SWT.NONE);
			GridLayout layoutUp = new GridLayout(2, false);
			up.setLayout(layoutUp);
			up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Label nameLabel = new Label(up, SWT.NONE);
			nameLabel.setText(Messages.getString("AddAdabasCDCWizard.Name")); //$NON-NLS-1$

			name = new Text(up, SWT.BORDER);
			name.setText(defaultName);
			GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
			nameGD.horizontalIndent = 70;
			name.setLayoutData(nameGD);
			name.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent event)
				{
					// Each edit updates the capture name, and updateControls then derives every
					// object name from it again.
					defaultName = name.getText();

					updateControls();
				}
			});

			// Create protection log table section
			Composite down = new Composite(main, SWT.NONE);
			GridLayout layoutDown = new GridLayout(2, false);
			down.setLayout(layoutDown);
			down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Label tableLabel = new Label(down, SWT.NONE);
			tableLabel.setText(Messages.getString("AddAdabasCDCWizard.Protection_Log_Dataset_Name")); //$NON-NLS-1$

			addPLogSection(down);

			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NONE);

			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing = 2;
			group.setLayout(buttonsLayout);

			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			groupGrid.horizontalSpan = 2;
			group.setLayoutData(groupGrid);
			group.setText("Changed capture starting point");

			startButton = new Button(group, SWT.RADIO);
			startButton.setText(Messages.getString("AddAdabasCDCWizard.All_changes_recorded_in_the_journal")); //$NON-NLS-1$

			startButton.setSelection(true);
			startButton.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					timeStamp = ""; //$NON-NLS-1$
					selection = START;
					timpStampLabel.setVisible(false);
				}
			});

			currentButton = new Button(group, SWT.RADIO);
			currentButton.setText(Messages.getString("AddAdabasCDCWizard.onFirstText")); //$NON-NLS-1$
			currentButton.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					timeStamp = "current time"; //$NON-NLS-1$
					selection = CURRENT_TIME;
					timpStampLabel.setVisible(false);
				}
			});
			Label timeLabel = new Label(group, SWT.NONE);
			timeLabel.setText(Messages.getString("AddAdabasCDCWizard.otherwizeText"));
			GridData timeLabelData = new GridData();
			timeLabelData.horizontalIndent = 18;
			timeLabel.setLayoutData(timeLabelData);

			setTimeButton = new Button(group, SWT.RADIO);
			setTimeButton.setText(Messages.getString("AddAdabasCDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time"));
			setTimeButton.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					// The Set Time button is usable only while this radio is selected. Selecting
					// it restores keepValue as the timestamp, which is empty until a time has been
					// picked.
					setTime.setEnabled(setTimeButton.getSelection());
					if (setTimeButton.getSelection())
					{
						timpStampLabel.setText(keepValue);
						timpStampLabel.setVisible(true);
						timeStamp = keepValue;
					}
					else
					{
						timpStampLabel.setVisible(false);
					}

				}
			});

			Composite timeCom = new Composite(group, SWT.NONE);
			timeCom.setLayout(new GridLayout(5, false));
			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);

			setTime = new Button(timeCom, SWT.PUSH);
			setTime.setText(Messages.getString("AddAdabasCDCWizard.Set_Time")); //$NON-NLS-1$

			setTime.setEnabled(false);

			GridData gdButton = new GridData();
			gdButton.horizontalIndent = 15;
			setTime.setLayoutData(gdButton);
			setTime.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					DateTimeDialog dialog = new DateTimeDialog(getShell());
					// Cancelling the dialog puts the radios back to the last confirmed starting
					// point; an earlier specific time stays as it was.
					if (dialog.open() == IDialogConstants.CANCEL_ID)
					{
						// Restore the previously selected starting point
						switch (selection)
						{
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

						}

					}
					else
					{
						timpStampLabel.setVisible(true);
						// The timestamp is the dialog's date string, a space, then hour and minute
						// joined by ':'.
						timeStamp = dialog.getDateString() + " " + dialog.getHourStr() + ":" + dialog.getMinStr();
						keepValue = timeStamp;
						timpStampLabel.setText(timeStamp);
						selection = SET_TIME;
					}

				}

			});

			timpStampLabel = new Text(timeCom, SWT.BORDER | SWT.READ_ONLY);
			timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			timpStampLabel.setVisible(setTimeButton.getSelection());
			Label space = new Label(timeCom, SWT.NONE);

			GridData gridSpace = new GridData(GridData.FILL_HORIZONTAL);
			gridSpace.horizontalSpan = 3;
			space.setLayoutData(gridSpace);

			// Before image button
			Composite beforeImageComposite = new Composite(main, SWT.NONE);
			beforeImageComposite.setLayout(new GridLayout());
			GridData beforeImageGridData = new GridData(GridData.FILL_HORIZONTAL);
			beforeImageGridData.horizontalSpan = 2;
			beforeImageComposite.setLayoutData(beforeImageGridData);

			this.beforeImage = new Button(beforeImageComposite, SWT.CHECK);
			this.beforeImage.setText(Messages.getString("AddAdabasCDCWizard.Include_capture_of_before_image_records")); //$NON-NLS-1$
			this.beforeImage.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					enableBeforeImage = beforeImage.getSelection();
				}
			});
			setControl(main);
			// The page starts incomplete; updateControls then decides from the name and the list.
			setPageComplete(false);
			updateControls();
		}

		private void addPLogSection(Composite parentComposite)
		{
			Composite main = new Composite(parentComposite, SWT.NONE);
			GridData data = new GridData(GridData.FILL_BOTH);
			data.horizontalSpan = 4;
			main.setLayoutData(data);
			main.setLayout(new GridLayout(2, false));
			addPlogTable(main);
			addPlogButtons(main);
		}

		private void addPlogButtons(Composite main)
		{
			// Buttons
			Composite buttonComposite = new Composite(main, SWT.NONE);
			buttonComposite.setLayout(new GridLayout(1, false));
			addBtn = new Button(buttonComposite, SWT.NONE);
			addBtn.setText(Messages.getString("AddAdabasCDCWizard.addBtn")); //$NON-NLS-1$
			GridData data = new GridData();
			data.widthHint = 80;
			addBtn.setLayoutData(data);
			addBtn.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{

					// Get the target machine
					Machine m = getTargetMachine();

					// The file browser opens at the target machine's last FTP path, or at an empty
					// path when the machine has no FTP information.
					AddResourceWizard wiz = new AddResourceWizard(m.getFtpConnectionInformation() != null ? m.getFtpConnectionInformation()
							.getLastOpenedPath() : new String(), true, m, FilesBrowserPage.FILE_IMPORT);

					// Open wizard
					int res = new WizardDialog(getShell(), wiz).open();
					if (res != WizardDialog.OK)
					{
						return;
					}
					// The chosen path becomes a new node at the end of the list.
					String value = wiz.getLastPath();

					PLogNode node = new PLogNode(value);

					plogList.add(node);
					updateControls();
				}
			});

			removeBtn = new Button(buttonComposite, SWT.NONE);
			removeBtn.setText(Messages.getString("AddAdabasCDCWizard.removeBtnTxt")); //$NON-NLS-1$
			data = new GridData();
			data.widthHint = 80;
			removeBtn.setLayoutData(data);
			removeBtn.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{

					MessageDialog dlg = new MessageDialog(getShell(), Messages.getString("AddAdabasCDCWizard.removePLogTitle"), null,
							Messages.getString("AddAdabasCDCWizard.RemopveConfirmQuestion"), MessageDialog.QUESTION, new String[] {
							Messages.getString("AddAdabasCDCWizard.yesText"), Messages.getString("AddAdabasCDCWizard.NoText") }, 0);

					// Index 0 is the first button, the "yes" label; anything else leaves the list
					// unchanged.
					if (dlg.open() != 0)
						return;
					PLogNode node = (PLogNode) viewer.getSelection(PLogNode.class);
					plogList.remove(node);
					updateControls();

				}
			});

			upBtn = new Button(buttonComposite, SWT.NONE);
			upBtn.setText(Messages.getString("AddAdabasCDCWizard.upBtnText")); //$NON-NLS-1$
			data = new GridData();
			data.widthHint = 80;
			upBtn.setLayoutData(data);
			upBtn.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{

					PLogNode node = (PLogNode) viewer.getSelection(PLogNode.class);
					if (node == null)
						return;
					int index = plogList.indexOf(node);
					if (index == -1)
						return;
					if (index == 0)
						return;

					// Swap with the previous entry
					PLogNode tempNode = (PLogNode) plogList.get(index - 1);
					plogList.remove(index);
					plogList.remove(index - 1);
					plogList.add(index - 1, node);
					plogList.add(index, tempNode);

					updateControls();
				}
			});

			downBtn = new Button(buttonComposite, SWT.NONE);
			downBtn.setText(Messages.getString("AddAdabasCDCWizard.downBtnText")); //$NON-NLS-1$
			data = new GridData();
			data.widthHint = 80;
			downBtn.setLayoutData(data);
			downBtn.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{

					PLogNode node = (PLogNode) viewer.getSelection(PLogNode.class);
					if (node == null)
						return;
					int index = plogList.indexOf(node);
					if (index == -1)
						return;
					if (index == plogList.size() - 1)
						return;

					// Swap with the next entry
					PLogNode tempNode = (PLogNode) plogList.get(index + 1);
					plogList.remove(index + 1);
					plogList.remove(index);
					plogList.add(index, tempNode);
					plogList.add(index + 1, node);

					updateControls();
				}
			});
		}

		/**
		 * Log datasets are browsed on the machine that owns the captured data source, resolved
		 * from the node path.
		 */
		protected Machine getTargetMachine()
		{
			String machinePath = WorkspaceManager.getMachinePath(dsNode.getNodePath());
			try
			{
				return WorkspaceManager.getMachine(machinePath);
			}
			catch (WorkspaceException e)
			{
				AddAdabasCDCWizard.this.showError(e.getMessage(), e);
				return null;
			}
		}

		private void addPlogTable(Composite main)
		{

			viewer = new TableViewer(main, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL, new String[] { Messages.getString("AddAdabasCDCWizard.tableLabel") }); //$NON-NLS-1$
			GridData data = new GridData(GridData.FILL_BOTH);
			viewer.getControl().setLayoutData(data);
			// The provider holds plogList itself, so each viewer.refresh shows the current list
			// contents.
			viewer.setContentProvider(new TreeContentProvider(plogList)
			{

			});

			viewer.setLabelProvider(new TableLabelProvider());
			viewer.setInput(getShell());
			viewer.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					updateControls();
				}
			});

		}

		/**
		 * Runs on every name edit, list change and viewer selection. It refreshes the viewer,
		 * enables row buttons only when a row is selected, derives all object names again, and
		 * sets page completion. The null check covers selection events that fire before the
		 * buttons exist.
		 */
		protected void updateControls()
		{
			viewer.refresh();

			if (removeBtn != null && upBtn != null && downBtn != null)
			{

				boolean enabled = viewer.getSelection(PLogNode.class) != null && !plogList.isEmpty();
				removeBtn.setEnabled(enabled);
				upBtn.setEnabled(enabled);
				downBtn.setEnabled(enabled);
			}
			// Uses the same derivation as the constructor, so the names always follow the current
			// capture name until performFinish renames them.
			agentBindingName = defaultName;

			saBindingName = "SA_" + defaultName;

			agentAdapterName = defaultName + 1;
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_" + defaultName + 5;

			agentDSName = defaultName + 2;
			saDSName = "SA_" + defaultName + 6;

			agentWSName = defaultName;
			saWSName = "SA_" + defaultName;

			logDatasetName = plogList;

			boolean valid = true;

			// Names containing a dot are rejected, and the validator's message is shown on the
			// page.
			valid = validate(name.getText(), true, true);
			valid = valid && (!plogList.isEmpty());

			if (valid)
			{
				if (valid)
				{
					setPageComplete(true);
				}
				else
				{
					setPageComplete(false);
				}
			}
			else
			{
				setPageComplete(false);
			}
		}

		/**
		 * Maps the validator's severity to the page message type. Only statuses that are neither
		 * warning nor error can be valid, so a warning alone keeps the page incomplete.
		 */
		private boolean validate(String name, boolean failOnDot, boolean show)
		{
			nameValidator.setFailOnDot(failOnDot);

			boolean valid = false;
			IStatus status = nameValidator.validate(name);
			String message = status.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (status.getSeverity())
			{
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;

			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;

			default:
				if (!nameValidator.getFailOnEmpty() && (name.equals("")))//$NON-NLS-1$
				{
					valid = false;
				}
				else
				{
					valid = true;
				}
				break;
			}
			if (show)
			{
				setMessage(message, msgType);
			}

			return valid;
		}
	}

	public String getCDCName()
	{
		return defaultName;
	}

	/**
	 * Last page: four radio buttons choose the audit level written into each workspace monitor. It
	 * is always complete.
	 */
	public class AuditingPage extends WizardExPage
	{
		private Button noneButton = null;
		private Button statisticsButton = null;
		private Button headersButton = null;
		private Button detailedButton = null;

		public AuditingPage() {
			super("auditingPage", "Set Auditing level", IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
			setMessage(Messages.getString("AddAdabasCDCWizard.Select_change_data_capture_auditing_level")); //$NON-NLS-1$
		}

		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			this.noneButton = new Button(main, SWT.RADIO);
			this.noneButton.setText(Messages.getString("AddAdabasCDCWizard.None")); //$NON-NLS-1$
			this.statisticsButton = new Button(main, SWT.RADIO);
			this.statisticsButton.setText(Messages.getString("AddAdabasCDCWizard.Summary")); //$NON-NLS-1$
			this.statisticsButton.setSelection(true);

			Label label = new Label(main, SWT.WRAP);
			label
					.setText(Messages.getString("AddAdabasCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages")); //$NON-NLS-1$

			this.headersButton = new Button(main, SWT.RADIO);
			this.headersButton.setText(Messages.getString("AddAdabasCDCWizard.Headers")); //$NON-NLS-1$
			label = new Label(main, SWT.WRAP);
			label
					.setText(Messages.getString("AddAdabasCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records")); //$NON-NLS-1$

			this.detailedButton = new Button(main, SWT.RADIO);
			this.detailedButton.setText(Messages.getString("AddAdabasCDCWizard.Detailed")); //$NON-NLS-1$
			label = new Label(main, SWT.WRAP);
			label.setText(Messages.getString("AddAdabasCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records")); //$NON-NLS-1$

			SelectionListener listener = new SelectionAdapter()
			{
				// One listener serves all four radios and reads their states in order, so the
				// level always matches whichever radio is selected.
				public void widgetSelected(SelectionEvent event)
				{
					if (noneButton.getSelection())
					{
						auditLevel = AuditLevel.NONE;
					}
					else
					{
						if (statisticsButton.getSelection())
						{
							auditLevel = AuditLevel.STATISTICS;
						}
						else
						{
							if (headersButton.getSelection())
							{
								auditLevel = AuditLevel.HEADER;
							}
							else
							{
								if (detailedButton.getSelection())
								{
									auditLevel = AuditLevel.DETAIL;
								}
							}
						}
					}
				}
			};
			this.noneButton.addSelectionListener(listener);
			this.statisticsButton.addSelectionListener(listener);
			this.headersButton.addSelectionListener(listener);
			this.detailedButton.addSelectionListener(listener);
			updateControls();
			setControl(main);
		}

		protected void updateControls()
		{
			setPageComplete(true);
		}
	}

}
