/*
 * Builds a change-data-capture setup for VSAM batch tables from wizard input. Its pages (Page,
 * SelectionPage, StagingAreaPage, WorkspacePage, AuditingPage, ScriptFilePage) write their choices
 * into fields of the wizard. performFinish then uses those fields to create bindings, adapters,
 * ADD-QUEUE data sources, tables, procedures and daemon workspaces on the server machine, on an
 * optional staging machine and on a chosen client machine. Each created object path is recorded as
 * a CDCElement in one CDCEntry, which is then added to the supplied CDCContext, and a summary with
 * ODBC and JDBC connect strings is shown. The create methods share several mutable fields
 * (handler, adapterHandler, daemon, the name fields), so their order matters: createDefinition
 * must set adapterHandler before createTables reads it, and datasourceCdcEntry must exist before
 * any create method runs.
 */
package com.melvatra.connect.configuration.wizards.cdc.vsambatch;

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

/**
 * Wizard that also acts as the LoggingConfigurationCreator for its ScriptFilePage, which calls
 * back into createLoggingConfigurationScript and the logger and before-image getters to produce
 * the logging configuration script.
 */
public class AddVsamBatchCDCWizard extends WizardEx implements
		LoggingConfigurationCreator {
	/**
	 * Starting value for loggerFileName and for the logger text box on the first page. Every edit
	 * of that box replaces loggerFileName.
	 */
	private static final String DEFAULT_LOGGER_NAME = "MELVATRA.CDC.VSAMBTCH";
	private static final String CONFIGURATION_NOTE = Messages
			.getString("AddVsamBatchCDCWizard.ConfigurationNoteTxt");
	private StagingAreaPage stagingAreaPage = null;
	private Page page = null;
	private SelectionPage selectionPage = null;
	private ScriptFilePage loggingConfigurationScriptPage = null;
	private WorkspacePage pageWorkspace = new WorkspacePage();
	/**
	 * Existing names handed in by the caller; the NameValidator checks the typed CDC name against
	 * this list.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String defaultName = null;
	private Daemon daemon = null;
	private String daemonPath = null;
	private DataSourceNode dsNode = null;
	/**
	 * Single staging-queue data source object shared by every createADDStorageQueueDatasource
	 * call. It is added to each Datasources list passed in, so a later call starts from the config
	 * the previous call left on it.
	 */
	private Datasource storageDs = new Datasource();
	private String timeStamp = "";
	private String loggerFileName = DEFAULT_LOGGER_NAME;
	private String interactionName = "eventStream";
	/**
	 * Spec handler reassigned by each config-building method to the schema it needs. Its value
	 * after a method returns is whatever schema that method loaded last.
	 */
	private SpecHandler handler = null;
	/**
	 * Handler for the VSAMBCDCA adapter schema, set only in createDefinition and read by
	 * createTables through CDCUtil.createHeader. createAdapter must therefore run before any
	 * createTables call.
	 */
	private SpecHandler adapterHandler = null;
	private Datasource newDs = new Datasource();
	/**
	 * Context that receives datasourceCdcEntry at the end of performFinish.
	 */
	private CDCContext datasourceCdcContext = null;
	/**
	 * Entry created in performFinish. Every create method appends CDCElements to it, so it must be
	 * set before createServerObjects runs.
	 */
	private CDCEntry datasourceCdcEntry = null;
	/**
	 * Tables selected for capture, replaced in performFinish with the SelectionPage selection.
	 * Table definitions, adapter interactions and the logging script are each built per item of
	 * this list.
	 */
	private List tabelsList = new ArrayList();
	private Machine serverMachine = null, clientMachine = null;
	/**
	 * Selects the page set in the constructor and whether performFinish creates objects at all.
	 */
	private boolean mode = true; // true when creating a new CDC, false when
									// only setting the captured tables
	private List selectedTables = null;
	private boolean enableBeforeImage = false;
	private AuditLevel auditLevel = AuditLevel.STATISTICS;
	/**
	 * Workspace folder names for data sources and procedures, used to build procedure paths of the
	 * form bindingFolder/dataSources/dsName/procedures.
	 */
	private final String dataSourcesStr = ((Xfolder) WorkspaceManager
			.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder) WorkspaceManager
			.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
	private boolean createDS = false;
	/**
	 * Object names derived from the CDC name. For a CDC named ORD they are binding ORD, adapter
	 * ORD1, data source ORD2 and workspace ORD on the agent side, and SA_ORD, SA_ORD5, SA_ORD6 and
	 * SA_ORD on the staging side. Page.updateControls recomputes them, and performFinish may
	 * rename them to avoid clashes.
	 */
	private String agentBindingName = null, saBindingName = null,
			agentAdapterName = null, saAdapterName = null, agentDSName = null,
			saDSName = null, agentWSName = null, saWSName = null;
	/**
	 * Agent adapter name as set by the constructor or Page.updateControls. performFinish does not
	 * rename it, so getServerAdapterName keeps reporting the server-side name.
	 */
	private String serverAgenentAdapterName;
	/**
	 * Source adapter and workspace names written into queue and staging configs. performFinish
	 * sets them to the agent names before any object is created.
	 */
	String adapterServerName = null, wsServerName = null;
	/**
	 * Version thresholds are compared to the machine version with String.compareTo, which is
	 * lexicographic. "45300".compareTo("45300") is 0, so the threshold version itself passes the
	 * >= 0 test.
	 */
	private static final String VERSION_46000 = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";
	private String version = null;

	/**
	 * list is the set of names the CDC name must not clash with, and firstPage selects full
	 * creation versus only changing captured tables. The server machine is looked up from dsNode's
	 * binding path; if that lookup throws, the constructor returns before any page is added.
	 */
	public AddVsamBatchCDCWizard(List list, DataSourceNode dsNode,
			String cdcName, boolean firstPage, CDCContext context,
			String defaultScriptFilePath) {

		// The window title differs for full creation and for the table-only flow; mode is copied
		// from the same flag a few lines below.
		if (firstPage) {
			setWindowTitle(Messages.getString("AddVsamBatchCDCWizard.WindowTitleTxt"));
		} else {
			setWindowTitle(Messages.getString("AddVsamBatchCDCWizard.Set_Captured_Tables"));
		}

		names = list;
		this.dsNode = dsNode;
		defaultName = cdcName;
		mode = firstPage;
		datasourceCdcContext = context;
		// Initial derived names; Page.updateControls overwrites them from the typed CDC name once
		// its controls exist.
		agentBindingName = defaultName;
		saBindingName = "SA_" + defaultName;
		agentAdapterName = defaultName + "1";
		serverAgenentAdapterName = agentAdapterName;
		saAdapterName = "SA_" + defaultName + "5";

		agentDSName = defaultName + "2";
		saDSName = "SA_" + defaultName + "6";
		agentWSName = defaultName;
		saWSName = "SA_" + defaultName;

		String path = null;
		// Without a dsNode there is no server machine and no name validator, and path stays null
		// for the version lookup and the script page.
		if (dsNode != null) {
			path = dsNode.getBindingPath();

			try {
				serverMachine = WorkspaceManager.getMachine(path);
			} catch (WorkspaceException e1) {
				e1.printStackTrace();
				return;
			}
			// The client starts as the server machine. Only WorkspacePage selection events or a
			// newly added machine change it before performFinish.
			clientMachine = serverMachine;

			// Validator over the existing names, with empty input treated as a failure.
			// Page.validate switches its dot rule per call.
			nameValidator = new NameValidator(names);
			nameValidator
					.setSuccessMessage(Messages.getString("AddVsamBatchCDCWizard.Create_Change_Data_Capture"));
			nameValidator.setFailOnEmpty(true);
		}

		try {
			// The version read here drives the object-store and defaultApplicationID checks and is
			// passed to the staging page.
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}

		page = new Page();
		selectionPage = new SelectionPage("Select Tables", dsNode);
		stagingAreaPage = new StagingAreaPage(serverMachine, version, true);
		loggingConfigurationScriptPage = new ScriptFilePage(path, this, page,
				selectionPage, defaultScriptFilePath);

		// The full flow asks for the name and start point, tables, staging area, client machine,
		// auditing and script. The table-only flow marks the selection as changed and shows just
		// tables and script.
		if (mode) {
			addPage(page);
			addPage(selectionPage);
			addPage(stagingAreaPage);
			addPage(pageWorkspace);
			addPage(new AuditingPage());
			addPage(loggingConfigurationScriptPage);

		} else {
			selectionPage.setSelChanged(true);
			addPage(selectionPage);
			addPage(loggingConfigurationScriptPage);
		}
	}

	/**
	 * Fills the shared storageDs as an ADD-QUEUE data source named saDSName and adds it to dsList.
	 * For a version at or above NOS_SIZES_VERSION with a staging machine on the MVS_PALTFORM
	 * platform, it first sets extentSize and maxExtents from the staging page on the object-store
	 * config. It then fills the queue config from the ADD-QUEUE schema of bindingPath.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding,
			String bindingPath, Datasources dsList, boolean serverDS) {

		storageDs.setName(saDSName);
		storageDs.setType("ADD-QUEUE");
		// Lexicographic string comparison of versions, as with every other version check in this
		// class.
		int cmp = version.compareTo(NOS_SIZES_VERSION);

		if (cmp >= 0) {
			// Only a staging machine whose platform string equals MVS_PALTFORM exactly gets
			// object-store extent sizes.
			if (stagingAreaPage.getStagingMachine().getPlatform().equals(
					MVS_PALTFORM)) {
				PlatformInfo info = CommonPlugin.getPlatformTypes()
						.getPlatformInfoByType(
								stagingAreaPage.getStagingMachine()
										.getPlatform());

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
				ObjectStoreConfig props = storageDs
						.getObjectStoreConfig();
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
					configNode = handler.createNewSpec("objectStoreConfig");
				}

				// Extent numbers are written as decimal strings. For example, getExtent()
				// returning 100 stores "100".
				configNode.setChildValue("extentSize",
						new Integer(stagingAreaPage.getExtent()).toString());

				configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());

				try {
					storageDs.setObjectStoreConfig((ObjectStoreConfig) handler
							.unmarshallSpecNode(configNode,
									ObjectStoreConfig.class));
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					storageDs.setConfig(null);
				}
			}
		}


		// The handler is switched to the ADD-QUEUE data source schema, as resolved for the binding
		// path, before the queue config is built.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath)
				.getByTypeID("ADD-QUEUE");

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
		// Because storageDs is a field, a second call in the same finish reads the config stored
		// by the first call rather than starting blank.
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
		} else {
			configNode = handler.createNewSpec("config");
		}

		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			// defaultApplicationID is filled with the data source name only when the version is at
			// or above VERSION_46000.
			if (childSpecNode.getName().equalsIgnoreCase(
					"defaultApplicationID")
					&& (version.compareTo(VERSION_46000) >= 0)) {
				childSpecNode.setValue(storageDs.getName());
			}

			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server")) {
						if ((stagingAreaPage.getStagingMachine().getName()
								.equalsIgnoreCase(serverMachine.getName()))
								&& stagingAreaPage.getStagingMachine()
										.getName().equalsIgnoreCase(
												clientMachine.getName())
								|| (stagingAreaPage.getStagingMachine()
										.getName().equalsIgnoreCase(
												clientMachine.getName()))) {
							child.setValue("");
						} else {
							child.setValue(stagingAreaPage.getStagingMachine()
									.getIp()
									+ ":"
									+ stagingAreaPage.getStagingMachine()
											.getPort());
						}
					}

					// The staging workspace name is replaced with the agent workspace name when
					// the staging machine is the server or the client. This change persists in
					// saWSName and shows up later in the summary texts.
					if ((stagingAreaPage.getStagingMachine().getName()
							.equalsIgnoreCase(serverMachine.getName()))
							|| (stagingAreaPage.getStagingMachine().getName()
									.equalsIgnoreCase(clientMachine.getName()))) {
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

		try {
			// If unmarshalling fails, the data source is still added but with a null config.
			storageDs
					.setConfig((Config) handler.unmarshallSpecNode(configNode,
							Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			storageDs.setConfig(null);
		}

		dsList.addDatasource(storageDs);
	}

	/**
	 * Delegates to the base wizard; completion is governed by each page's setPageComplete.
	 */
	public boolean canFinish() {
		return super.canFinish();
	}

	/**
	 * Builds the staging-side binding, storage adapter and workspace on a staging machine separate
	 * from both server and client. The staging machine is re-read from its path first so later
	 * platform, name and address checks use current data.
	 */
	private void createStagingAreaObjects() {
		Binding newBinding = null;
		String machinePath = stagingAreaPage.getStagingMachinePath();
		try {
			stagingAreaPage
					.setStagingMachine(WorkspaceManager
							.getMachine(stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);

			return;
		}
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,
				saBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		// Records the new staging binding with type code 4. A null result means creation failed
		// and was already reported.
		newBinding = getBindingObject(bindingPath, saBindingName, 4);
		if (newBinding == null)
			return;

		Environment newEnv = newBinding.getEnvironment();
		// Environment and Misc are created on demand so compressObjectStore can be set on the
		// staging binding.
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
		String adpterName = saAdapterName;
		String adapterPath = AdapterNode
				.getObjectPath(machinePath, adpterName);
		createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);

		Workspace ws = null;
		// The staging workspace is created as storage (one available server) and without the
		// isServer regeneration step.
		ws = getWorkspaceObject(machinePath, bindingPath, saBindingName,
				false, true);
		if (ws == null) {
			showError(Messages
					.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					null);
			return;
		}
	}

	/**
	 * Adds a preloaded CDCStorage adapter named name to the binding and creates its definition
	 * through createStaginAreaConfig before the binding is saved. If saving fails, the binding
	 * file is deleted and the daemon workspace with the adapter's name is removed.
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
		out.setType("CDCStorage");
		out.setDefinition(name);
		out.setPreloaded(true);

		// The definition and config are built onto out before it is added to the list, so the
		// saved binding already carries them.
		createStaginAreaConfig(adapterPath, out.getType(), out);

		list.addAdapter(out);
		try {
			WorkspaceManager.updateObject(bindingPath, newBinding);
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);

			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						e2);
				return;
			}
			deleteWorkspace(name);
			return;
		}

	}

	/**
	 * Creates the agent binding on the server machine, that is, the machine holding dsNode's
	 * binding. It holds the VSAMBCDCA adapter, the agent ADD-QUEUE data source with its procedures
	 * and tables, and a copy of the captured data source. When the staging area shares the
	 * machine, it also holds the storage adapter and staging data source. It then ensures the
	 * agent workspace exists on that machine's daemon.
	 */
	private void createServerObjects() {
		String bPath = dsNode.getBindingPath();
		Binding newBinding = null;

		String machinePath = WorkspaceManager.getMachinePath(bPath);

		String bindingFolderPath = BindingNode.getFolderPath(machinePath,
				agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);

		// The agent binding is recorded with type code 0, which is also used for client and
		// client-side staging bindings.
		newBinding = getBindingObject(bindingPath, agentBindingName, 0);
		if (newBinding == null) {
			showError(Messages
					.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					null);
			return;
		}

		String adpterName = agentAdapterName;
		String adapterPath = AdapterNode
				.getObjectPath(machinePath, adpterName);

		// createAdapter runs createDefinition, which sets adapterHandler. The createTables calls
		// later in this method depend on it.
		createAdapter(newBinding, adpterName, adapterPath, bindingPath);
		// if agent and staging area are in same machine
		if (stagingAreaPage.isEnableStagingArea()
				&& serverMachine.getName().equals(
						stagingAreaPage.getStagingMachine().getName())) {
			adpterName = saAdapterName;

			adapterPath = AdapterNode
					.getObjectPath(machinePath, adpterName);

			createStagingAdapter(newBinding, adpterName, adapterPath,
					bindingPath);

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
		// The staging data source goes into the agent binding only when the client machine is the
		// server machine.
		if (stagingAreaPage.isEnableStagingArea()
				&& clientMachine.getName().equalsIgnoreCase(
						serverMachine.getName())) {
			createADDStorageQueueDatasource(newBinding, bindingPath, dsList,
					true);
			// For example, with saDSName SA_ORD6 the path is
			// bindingFolder/dataSources/SA_ORD6/procedures, using the workspace folder names read
			// into the fields.
			procedurePath = bindingFolderPath + File.separator
					+ dataSourcesStr + File.separator + saDSName
					+ File.separator + procedureStr;

			String name = saDSName;
			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");

		}

		// serverDS is true, so the agent queue config gets an empty server value.
		createADDQueueDatasource(newBinding, bindingPath, dsList, true);
		procedurePath = bindingFolderPath + File.separator + dataSourcesStr
				+ File.separator + agentDSName + File.separator + procedureStr;
		createProcedure(procedurePath, agentDSName, "procedure.xml");

		Datasource copy = null;
		// The captured data source is deep-copied through a Castor round trip, so renaming and
		// adding it to the new binding leaves dsNode's own object unchanged.
		try {
			copy = (Datasource) XMLUtil.convertCastorToCastor(dsNode
					.getDataSource(), Datasource.class);
		} catch (XMLParsingException e1) {
			showError(Messages
					.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					null);

			return;
		}
		copy.setName(dsNode.getNodeName());
		newBinding.getDatasources().addDatasource(copy);
		// If the binding cannot be saved, its file is deleted and no tables or workspace are
		// created for it.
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

		// staging area tables
		if (stagingAreaPage.isEnableStagingArea()
				&& clientMachine.getName().equalsIgnoreCase(
						serverMachine.getName())) {
			// Staging tables live under saDSName and agent tables under agentDSName. Both sets are
			// built from the same selected tables.
			createTables(storageDs, bindingFolderPath, true, true);
		}

		// agent tables
		createTables(newDs, bindingFolderPath, true, false);

		Workspace ws = null;
		// The workspace is created with isServer true. It is marked as storage only when a staging
		// area is enabled at all, even if that area is on another machine.
		ws = getWorkspaceObject(machinePath, bindingPath, agentBindingName,
				true, stagingAreaPage.isEnableStagingArea());
		if (ws == null) {
			showError(Messages
					.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					null);
			return;
		}

		// An existing workspace found under the agent name is repointed at the agent binding, and
		// the daemon loaded by getWorkspaceObject is saved.
		if (!ws.getBinding().equalsIgnoreCase(agentWSName)) {
			ws.setBinding(agentWSName);
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}

	}

	/**
	 * Imports procedures from a plugin XML resource into the data source at proceduresPath through
	 * the admin connection. It then lists the procedure files under that path and records each one
	 * with type code 13. Any failure along the way is shown and ends the import.
	 */
	private void createProcedure(String proceduresPath, String name,
			String xmlName) {

		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		importData.setBinding(BindingNode.getBindingName(proceduresPath));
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

		// The resource's root element must be navobj; any other root stops the import with a
		// generic error.
		if (!root.getNodeName().equals("navobj")) {
			showError("error",null);
			return;
		}

		importData.setXml(root);
		List createdProcedures = null;
		try {

			WorkspaceManager.execute(proceduresPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);

		} catch (WorkspaceException e1) {
			showError(e1.getMessage(),e1);
			return;
		}

		try {
			// If listing the procedures fails, the error is shown and nothing is recorded, but the
			// import itself has already run.
			createdProcedures = WorkspaceManager.getMembers(proceduresPath,
					ProjectIdx.PROCEDURE_FILE_TYPE);
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(),e2);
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
	 * Builds objects on the client machine, which performFinish may have set to the staging
	 * machine. If the staging area is on a third machine, a staging binding with its storage data
	 * source, procedures, tables and workspace is built. If the staging area is on the client, the
	 * agent-named binding gets the storage adapter and data source. Without staging, or when the
	 * extra data source checkbox is set, an ADD-QUEUE data source that reads from the server is
	 * added.
	 */
	private void createClientObjects() {
		String machinePath = WorkspaceManager.getMachinePath(clientMachine
				.getName());
		String bindingFolderPath = BindingNode.getFolderPath(machinePath,
				agentBindingName);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		Binding clientBinding = null;
		Datasources dsList = null;

		String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath,
				saBindingName);
		String stagingBindingPath = BindingNode
				.getObjectPath(stagingBindingFolderPath);

		Binding stagingBinding = null;
		Workspace defaultWS = null;
		Workspace stagingWS = null;
		String procedurePath = null;

		// The staging area is enabled on a machine other than the client, so a local SA binding is
		// created whose storage data source points at the staging machine.
		if (stagingAreaPage.isEnableStagingArea()
				&& !clientMachine.getName().equalsIgnoreCase(
						stagingAreaPage.getStagingMachine().getName())) {
			stagingBinding = getBindingObject(stagingBindingPath,
					saBindingName, 0);
			if (stagingBinding == null) {
				return;
			}

			Datasources stagingDsList = stagingBinding.getDatasources();
			if (stagingDsList == null) {
				stagingDsList = new Datasources();
				stagingDsList.setName(stagingBinding.getName());
				stagingBinding.setDatasources(stagingDsList);
			}
			createADDStorageQueueDatasource(stagingBinding, stagingBindingPath,
					stagingDsList, false);
			procedurePath = stagingBindingFolderPath + File.separator
					+ dataSourcesStr + File.separator + saDSName
					+ File.separator + procedureStr;
			String name = saDSName;

			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");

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
			// Client-side staging tables are created under saDSName with isServer false.
			createTables(storageDs, stagingBindingFolderPath, false, true);
			// create WS

			stagingWS = getWorkspaceObject(machinePath, stagingBindingPath,
					saBindingName, false, true);
			if (stagingWS == null) {
				showError(
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						null);
				return;
			}

		}

		// The staging area is on the client machine itself, so the storage adapter and data source
		// go into the agent-named binding there.
		if (stagingAreaPage.isEnableStagingArea()
				&& clientMachine.getName().equalsIgnoreCase(
						stagingAreaPage.getStagingMachine().getName())) {
			clientBinding = getBindingObject(bindingPath, agentBindingName, 0);
			if (clientBinding == null) {
				showError(
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						null);
				return;
			}
			dsList = clientBinding.getDatasources();
			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}

			String adpterName = saAdapterName;
			String adapterPath = AdapterNode.getObjectPath(machinePath,
					adpterName);

			createStagingAdapter(clientBinding, adpterName, adapterPath,
					bindingPath);

			createADDStorageQueueDatasource(clientBinding, bindingPath,
					dsList, false);

			procedurePath = bindingFolderPath + File.separator + dataSourcesStr
					+ File.separator + saDSName + File.separator + procedureStr;


			String name = saDSName;

			createProcedure(procedurePath, name, "procedure.xml");
			createProcedure(procedurePath, name, "clientProcedure.xml");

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
			createTables(storageDs, bindingFolderPath, false, true);

			// create WS
			defaultWS = getWorkspaceObject(machinePath, bindingPath,
					agentWSName, false, true);
			if (defaultWS == null) {
				showError(Messages
						.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						null);
				return;
			}

		}

		// A plain agent queue data source is added when there is no staging area, or when the user
		// asked for an additional data source next to the staging one.
		if ((stagingAreaPage.isEnableStagingArea() && createDS)
				|| !stagingAreaPage.isEnableStagingArea()) {
			// clientBinding may already exist from the staging-on-client branch. In that case the
			// queue data source is added to the same binding instead of creating a second one.
			if (clientBinding == null) {
				clientBinding = getBindingObject(bindingPath, agentBindingName,
						0);
				if (clientBinding == null) {
					showError(Messages
							.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
							null);
					return;
				}

			}
			dsList = clientBinding.getDatasources();
			if (dsList == null) {
				dsList = new Datasources();
				dsList.setName(clientBinding.getName());
				clientBinding.setDatasources(dsList);
			}
			// serverDS is false, so the queue server is the server machine's IP:port when the
			// client is a different machine.
			createADDQueueDatasource(clientBinding, bindingPath, dsList, false);
			procedurePath = bindingFolderPath + File.separator + dataSourcesStr
					+ File.separator + agentDSName
					+ File.separator + procedureStr;
			createProcedure(procedurePath, agentDSName, "procedure.xml");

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

			createTables(newDs, bindingFolderPath, false, false);

		}

		// With staging enabled and no extra data source, the client workspace was already created
		// in the staging branches above, so the method stops here.
		if (stagingAreaPage.isEnableStagingArea() && !createDS) {
			return;
		}

		// defaultWS is still null when no staging branch created it, so a non-storage workspace
		// named agentWSName is created here.
		if (defaultWS == null) {
			defaultWS = getWorkspaceObject(machinePath, bindingPath,
					agentWSName, false, false);
			if (defaultWS == null) {
				showError(Messages
						.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						null);
				return;
			}

		}
	}

	/**
	 * Fills the shared newDs as the agent ADD-QUEUE data source named agentDSName and adds it to
	 * dsList. Its sourceQueue points at the server adapter and workspace named by
	 * adapterServerName and wsServerName.
	 */
	private void createADDQueueDatasource(Binding newBinding,
			String bindingPath, Datasources dsList, boolean serverDS) {
		newDs.setName(agentDSName);
		newDs.setType("ADD-QUEUE");
		DataSourceInfo info = CommonPlugin
				.getDatasourceTypes(bindingPath).getByTypeID(newDs.getType());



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
		// newDs is a field, so a client-side call after the server-side one marshals the config
		// left by the server call and overwrites its values.
		Config props = newDs.getConfig();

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
			configNode = handler.createNewSpec("config");
		}

		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);


			// As with the staging queue, defaultApplicationID is set only at or above
			// VERSION_46000.
			if (childSpecNode.getName().equalsIgnoreCase(
					"defaultApplicationID")
					&& (version.compareTo(VERSION_46000) >= 0)) {
				childSpecNode.setValue(newDs.getName());
			}

			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {

				List children = childSpecNode.getChildsSpecNodes();
				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server")) {

						if ((clientMachine != null) && serverDS) {
							child.setValue("");
						}

						else if ((clientMachine != null)
								&& !clientMachine.getName().equalsIgnoreCase(
										serverMachine.getName())) {
							child.setValue(serverMachine.getIp() + ":"
									+ serverMachine.getPort());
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
			newDs
					.setConfig((Config) handler.unmarshallSpecNode(configNode,
							Config.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			newDs.setConfig(null);
		}

		dsList.addDatasource(newDs);
	}

	/**
	 * Creates one table definition per selected table under the storage data source (saDSName) or
	 * the agent data source (agentDSName) of the binding folder. All definitions are created in
	 * one createObjects call, then each path is recorded with type code 8. Each definition is a
	 * header item built by CDCUtil from adapterHandler, followed by a group named data that holds
	 * a converted copy of the source fields.
	 */
	private void createTables(Datasource newDs, String bindingPath,
			boolean isServer, boolean storage) {
		// create the tables

		String dss = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE))
				.getName();
		String tablesPath = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		String[] pathArr = new String[tabelsList.size()];
		int[] intArr = new int[pathArr.length];
		// Every table is created with the same object type code, 37, passed element by element
		// alongside its path and stream.
		for (int i = 0; i < intArr.length; i++)
			intArr[i] = 37;

		InputStream[] inputStreams = new InputStream[pathArr.length];

		for (int i = 0; i < tabelsList.size(); i++) {
			TableNode tableNode = (TableNode) tabelsList.get(i);

			Table table = tableNode.getTable();
			// A table without a loaded definition ends the method before createObjects, so none of
			// the tables in this call are created or recorded.
			if (table == null) {
				return;
			}

			Table newTable = new Table();
			String tempName = table.getName();
			// Dots are not kept in table names. For example, ORDERS.MAIN becomes ORDERS_MAIN,
			// matching the interaction and record names used in createStaginAreaConfig.
			tempName = tempName.replace('.', '_');
			newTable.setName(tempName);
			Fields newFields = new Fields();
			newTable.setFields(newFields);

			Fields fields = table.getFields();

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
				// The new table is serialised to a stream now; the streams are consumed later by
				// createObjects in the same order as pathArr.
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
				showError(e1.getMessage(),e1);
				return;
			}

			String tablePath = null;
			if (storage) {
				tablePath = bindingPath + File.separator
						+ dss + File.separator + saDSName
						+ File.separator + tablesPath + File.separator
						+ newTable.getName()
						+ ((Xfile) WorkspaceManager
								.getDescriptor(ProjectIdx.TABLE_FILE_TYPE))
								.getExtName();
			} else {
				tablePath = bindingPath + File.separator
						+ dss + File.separator + agentDSName
						+ File.separator + tablesPath + File.separator
						+ newTable.getName()
						+ ((Xfile) WorkspaceManager
								.getDescriptor(ProjectIdx.TABLE_FILE_TYPE))
								.getExtName();
			}
			pathArr[i] = tablePath;

		}
		try {
			WorkspaceManager.createObjects(pathArr, intArr, inputStreams);
			for (int i = 0; i < pathArr.length; i++) {
				CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				datasourceCdcEntry.addCDCElement(element);
			}
		} catch (WorkspaceException e) {
			// On failure no table paths are recorded in the CDC entry.
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
			return;
		}

		return;

	}

	/**
	 * Copies each item of fields into newFields, keeping their order. fillFieldItem and this
	 * method recurse into groups and variant cases, so nested structures are rebuilt to any depth.
	 */
	private void BuildTableFields(Fields newFields, Fields fields,
			boolean isServer) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}
	}

	/**
	 * Fills newFieldsItem from a source item that may carry a field, a group or a variant. A field
	 * is copied with its datatype replaced by its generic type, and its size by that type's width
	 * when the width is positive. A group is copied with its fields rebuilt recursively. A variant
	 * is rebuilt case by case.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem,
			FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				tableField = (TableField) XMLUtil.convertCastorToCastor(
						fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {

				e.printStackTrace();
			}

			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();

			// Example: a field of datatype D with size 10, whose type maps to generic type G of
			// width 4, becomes datatype G with size 4. If G has width 0, the size stays 10.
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
			tableField.setSize(size);

			// A field that had a null value loses that value but is marked nullable.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}

		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem
						.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}

			Fields newFields = new Fields();
			// The name is copied from the source group, and the copied field list is replaced by
			// the rebuilt one.
			group.setName(fieldsItem.getGroup().getName());

			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);

		}

		if (fieldsItem.getVariant() != null) {
			Variant variant = new Variant();

			variant.setName(fieldsItem.getVariant().getName());

			// Each case keeps its name, and its fields are rebuilt through BuildTableFields.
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
	 * Looks up a datatype in the type map for the first selected table's path and the captured
	 * data source's type ID. The same map therefore serves every table. A missing name returns
	 * null, which leaves the field's datatype unchanged.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) tabelsList.get(0);

		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode
				.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}

	/**
	 * Creates a new binding object at bindingPath and records it in the CDC entry with the given
	 * type code. It returns null after showing an error when creation fails, so callers must check
	 * for null.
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
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e);
			return null;
		}

		return newBinding;
	}

	/**
	 * Adds a VSAMBCDCA adapter to the binding, builds its definition through createDefinition, and
	 * saves the binding. On a save failure it deletes the binding file and removes the workspace
	 * named after the adapter.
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
		out.setType("VSAMBCDCA");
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
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						e2);
				return;
			}
			deleteWorkspace(name);
			return;
		}

	}

	/**
	 * Removes the first daemon workspace whose name matches case-insensitively, then saves the
	 * daemon whether or not one was found. It does nothing while daemon is null, which is the case
	 * until getWorkspaceObject has loaded it.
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

		if (index != -1)
			daemon.getWorkspaces().removeWorkspace(index);

		try {
			WorkspaceManager.updateObject(daemonPath, daemon);
		} catch (WorkspaceException e2) {
			showError(
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e2);
		}

	}

	/**
	 * Builds the definition and config of a CDCStorage adapter a. For the MVS_PALTFORM platform at
	 * or above NOS_SIZES_VERSION, it first sets object-store extent sizes on a. It then creates an
	 * adapter definition with one interaction and one record per captured table and configures the
	 * source event queue to read from the server adapter and workspace. Finally it writes the
	 * definition at path and records it with type code 10.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter a) {

		int cmp = version.compareTo(NOS_SIZES_VERSION);

		if (cmp >= 0) {
			if (stagingAreaPage.getStagingMachine().getPlatform().equals(
					MVS_PALTFORM)) {

				PlatformInfo info = CommonPlugin.getPlatformTypes()
						.getPlatformInfoByType(
								stagingAreaPage.getStagingMachine()
										.getPlatform());
				if (info != null) {
					URL url = info.getSchemaFile();
					if (url != null) {
						try {
							handler = new SpecHandler();
							handler.setSchema(url);
						} catch (SpecHandlerException e) {
							showError(e.getMessage(),e);
							handler = null;

						}

					}
				}

				SpecNode configNode = null;
				ObjectStoreConfig props = a
						.getObjectStoreConfig();
				if (props != null) {
					try {
						if (handler.hasSchema()) {
							configNode = handler.marshallSpecContent(props);
						}

					} catch (SpecHandlerException e) {
						showError(e.getMessage(),e);
						return;
					}
				} else {
					configNode = handler.createNewSpec("objectStoreConfig");
				}

				configNode.setChildValue("extentSize",
						new Integer(stagingAreaPage.getExtent()).toString());

				configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());

				try {
					a.setObjectStoreConfig((ObjectStoreConfig) handler
							.unmarshallSpecNode(configNode,
									ObjectStoreConfig.class));
				} catch (SpecHandlerException e) {
					showError(e.getMessage(),e);
					storageDs.setConfig(null);
				}
			}
		}

		// An adapter type that cannot be resolved stops the method with a dialog, before any
		// definition is written.
		String def = type;
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			MessageDialog.openError(getShell(),
					"Error creating staging area",
					"Error occurred when looking for adapter plugin: " + def
							+ ".\n" + ex.getMessage());
			return;
		}
		if (info == null) {
			MessageDialog.openError(getShell(),
					"Error creating staging area", "Aadapter plugin: "
							+ def + " not found");
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {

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
		adapter.setName(AdapterNode.getObjectName(path));
		adapter.setType(info.getTypeID());

		// need to add the spec from the definition
		SpecNode configNode = null;

		configNode = handler.createNewSpec("config");

		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}
		// Each captured table becomes an interaction and a record with its dotted name
		// underscored. For example, ORDERS.MAIN yields interaction and record ORDERS_MAIN.
		for (int i = 0; i < tabelsList.size(); i++) {
			String captureTable = ((TableNode) tabelsList.get(i))
					.getNodeName();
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

		// The eliminateUncommittedChanges value follows the staging page's transaction option as
		// the text "true" or "false".
		SpecNode nodeCommittedChanges = configNode
				.getChildNode("eliminateUncommittedChanges");

		if (stagingAreaPage.isEnableTransaction()) {
			nodeCommittedChanges.setValue("true");
		} else {
			nodeCommittedChanges.setValue("false");
		}

		
		
		SpecNode sourceEventQueueNode = configNode
		.getChildNode("sourceEventQueue");

			SpecNode serverNode = sourceEventQueueNode.getChildNode("server");
			// The staging adapter reads the server's queue remotely at IP:port only when the
			// staging machine is not the server machine; otherwise the server value is null.
			if(!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()))
			{
				serverNode.setValue(serverMachine.getIp()+":"+serverMachine.getPort());
			}
			else
			{
				serverNode.setValue(null);
			}

			SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace");
			workspaceNode.setValue(wsServerName);
			SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter");
			adapterNode.setValue(adapterServerName);

			// One array item is appended to the event list and then renamed. Its value joins
			// interactionName and the adapter name, for example eventStream/SA_ORD5.
			SpecNode eventNode = sourceEventQueueNode.getChildNode("event");
			eventNode.getHandler().addArrayItem(eventNode);

			SpecNode child = eventNode.getChildNode("event");

			child.setName("item0 ");
			child.setValue(interactionName + '/' + a.getName());


		
		
		
		// The userProfile value is the fixed string set on the next line.
		SpecNode userProfileNode = sourceEventQueueNode
				.getChildNode("userProfile");

		userProfileNode.setValue("NAV");

		try {
			a.setConfig((Config) (handler.unmarshallSpecNode(configNode,
					Config.class)));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(),e);
			a.setConfig(null);
		}

		try {

			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
			CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			datasourceCdcEntry.addCDCElement(element);
		} catch (WorkspaceException e) {

			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages
					.getString("AddVsamBatchCDCWizard.Error"), e.getMessage());
			return;
		}

		return;
	}

	/**
	 * Builds the VSAMBCDCA adapter definition: a single interaction named interactionName whose
	 * spec carries the stream name, the optional start timestamp and one capturedTable item per
	 * selected table. It also builds the adapter config naming the captured data source and the
	 * before-image flag. The definition is written at path and recorded with type code 9, and
	 * adapterHandler is left set for createTables.
	 */
	public void createDefinition(String path, String type, Adapter a) {

		String def = type;
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
		} catch (Exception ex) {
			MessageDialog.openError(getShell(),
					"Error creating CDC agent",
					"Error occurred when looking for adapter plugin: " + def
							+ ".\n" + ex.getMessage());
			return;
		}
		// When the type is missing, the known type IDs are logged for diagnosis before the error
		// dialog.
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, "path=" + path,
					new Exception(CommonPlugin.getAdapterTypes(path)
							.getTypeIDs().toString()));

			MessageDialog.openError(getShell(),
					"Error creating CDC agent", "Adapter plugin: "
							+ def + " not found");
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {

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

		// need to add the spec from the definition
		SpecNode node = null;
		SpecNode configNode = null;
		node = adapterHandler.createNewSpec("interactionSpec");
		configNode = adapterHandler.createNewSpec("config");

		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);
			// The config names the data source by dsNode's node name and stores the before-image
			// choice as the text "true" or "false".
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
			a.setConfig((Config) (adapterHandler.unmarshallSpecNode(configNode,
					Config.class)));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(),e);
			a.setConfig(null);
		}

		List specNodes = node.getChildsSpecNodes();
		for (int i = 0; i < specNodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) specNodes.get(i);
			if (childSpecNode.getName().equalsIgnoreCase("streamName")) {
				childSpecNode.setValue(loggerFileName);
			}

			// timeStamp is empty for the start-of-journal option, so startTimestamp is left at its
			// schema default. The other options store either "current time" or a date and time
			// string taken from Page.
			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp")
					&& !timeStamp.equals("")) {
				childSpecNode.setValue(timeStamp);
			}

			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {
				// For each table an array item is added and renamed item0, item1 and so on, with
				// the table's node name as its name. With two tables this yields item0 and item1.
				for (int j = 0; j < tabelsList.size(); j++) {
					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode
							.getChildNode("capturedTable");
					child.setName("item" + j);
					String name = ((TableNode) tabelsList.get(j)).getNodeName();
					SpecNode child1 = child.getChildNode("name");
					child1.setValue(name);
				}

			}
		}

		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}

		try {
			// If the interaction spec cannot be unmarshalled, the interaction is saved without
			// one; no error is shown.
			newInteraction.setInteractionSpec((InteractionSpec) adapterHandler
					.unmarshallSpecNode(node, InteractionSpec.class));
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
					.getString("AddVsamBatchCDCWizard.Error"), e.getMessage());
			return;
		}

		return;
	}

	/**
	 * Loads the machine's config daemon into the daemon and daemonPath fields, which
	 * deleteWorkspace and createServerObjects reuse. It finds or creates the workspace name,
	 * applies server count and auditing, saves the daemon and asks the runtime to reload it. On
	 * failures that happen after the binding exists, the binding file is deleted. The method
	 * returns null if the machine or daemon cannot be loaded or if queue workspace generation for
	 * a new workspace fails.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath,
			String name, boolean isServer, boolean storage) {

		Workspace ws = null;

		Machine m = null;
		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e);

			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				showError(
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						e2);
				return ws;
			}
			return ws;
		}

		daemonPath = m.getConfigDaemon();

		try {
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			showError(
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e1);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}

		CDCElement wsElement = new CDCElement();
		// The workspace element path is the daemon path plus the workspace name; storage
		// workspaces use type code 7 and others type code 3.
		String wsPath = daemonPath + File.separatorChar + name;
		wsElement.setPath(wsPath);
		// check if on server or staging area
		if (storage) {
			wsElement.setType(7);
		} else {
			wsElement.setType(3);
		}

		boolean found = false;

		if (daemon.getWorkspaces() != null) {
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
			for (int i = 0; i < workspaces.length; i++) {
				// Names match case-insensitively. An existing workspace is reused and recorded
				// right away.
				if (workspaces[i].getName().equalsIgnoreCase(name)) {
					ws = workspaces[i];
					found = true;
					datasourceCdcEntry.addCDCElement(wsElement);
					break;
				}
			}
		}

		if (!found) {

			// A new workspace is an events, multi-client workspace, bound to a binding of the same
			// name, limited to one server, with reuse limit 0.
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
				// On a live machine the runtime generates the queue workspace from this template,
				// and the returned object replaces it.
				if ((WorkspaceManager.getMachine(machinePath))
						.getIsLiveMachine())
					ws = (Workspace) WorkspaceManager.execute(machinePath,
							WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
			} catch (WorkspaceException e3) {
				showError(e3.getMessage(),e3);
				return null;
			}

		}

		// if in server or staging
		if (storage) {
			ws.setNAvailableServers(1);
		} else {
			ws.setNAvailableServers(0);
		}

		// Any level other than NONE is written into the workspace monitor, creating the monitor if
		// absent. With NONE, an existing monitor is left unchanged.
		if (auditLevel.getType() != AuditLevel.NONE.getType()) {
			if (ws.getMonitor() == null) {
				Monitor monitor = new Monitor();
				ws.setMonitor(monitor);
			}

			ws.getMonitor().setAuditLevel(auditLevel);
		}

		try {
			// Server workspaces on a live machine are regenerated after the count and audit
			// changes.
			if (isServer
					&& (WorkspaceManager.getMachine(machinePath))
							.getIsLiveMachine())
				ws = (Workspace) WorkspaceManager.execute(machinePath,
						WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
		} catch (WorkspaceException e4) {
			showError(
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e4);
			try {
				WorkspaceManager.deleteObject(bindingPath);
			} catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}

		// A new workspace is appended to the daemon list and recorded. When the daemon has no list
		// yet, one is created holding just this workspace.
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
		try {
			// The saved daemon is reloaded at runtime. A reload failure is reported, but the
			// workspace is still returned.
			WorkspaceManager.updateObject(daemonPath, daemon);
			try {
				WorkspaceManager
						.execute(
								daemonPath,
								WorkspaceManager.RUNTIME_CONNECTION,
								DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			} catch (WorkspaceException e3) {
				showError(
						Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
						e3);

			}

		} catch (WorkspaceException e2) {
			showError(
					Messages.getString("AddVsamBatchCDCWizard.Failed_To_Preform_Operation"),
					e2);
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
	 * Runs the whole creation. It saves the script if requested, then in table-only mode stops
	 * there. Otherwise it creates the CDC entry, creates server objects, renames objects to avoid
	 * clashes on the staging or client machine, creates staging and client objects, builds summary
	 * texts and connect strings, adds the entry to the context and shows the summary.
	 */
	public boolean performFinish() {
		setTabelsList(selectionPage.getSelection());

		String serverConfigInfo = "";
		if (loggingConfigurationScriptPage.isSaveScript()) {
			serverConfigInfo = loggingConfigurationScriptPage.saveScriptFile();
			// An empty result from saving the script keeps the wizard open without creating
			// anything.
			if (serverConfigInfo.equalsIgnoreCase("")) {
				return false;
			}
		}

		// The table-only flow creates no objects and registers no entry; only the optional script
		// is saved.
		if (!mode)
			return true;

		datasourceCdcEntry = new CDCEntry();
		datasourceCdcEntry.setName(page.getCDCName());

		// A saved script path is recorded with type code 12.
		if (!serverConfigInfo.equals("")) {
			CDCElement element = new CDCElement();
			element.setPath(serverConfigInfo);
			element.setType(12);
			datasourceCdcEntry.addCDCElement(element);

		}

		// Set before any create call, because queue and staging configs read these names.
		adapterServerName = agentAdapterName;
		wsServerName = agentWSName;

		// The original SA and agent binding names are the starting points for the clash-free name
		// search below.
		String temp = saBindingName;
		String agentemp = agentBindingName;

		createServerObjects();

		if (stagingAreaPage.isEnableStagingArea()) {
			// When staging is enabled and no separate client was chosen, the staging machine
			// becomes the client, so createClientObjects builds there.
			if (clientMachine.getName().equalsIgnoreCase(serverMachine.getName())) {
				clientMachine = stagingAreaPage.getStagingMachine();
			}

			MachineNode machineNode = new MachineNode(stagingAreaPage
					.getStagingMachine().getName(), null);
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);

			try {
				List list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					names.add(((BindingNode) list.get(i)).getNodeName());
				}

				// On the server machine the agent binding created just before is not a clash for
				// the name search.
				if (serverMachine.getName().equalsIgnoreCase(
						machineNode.getNodeName())) {

					names.remove(agentBindingName);
				}


				if (stagingAreaPage.getStagingMachine().getName()
						.equalsIgnoreCase(clientMachine.getName())) {
					// find good client name

					while (containName(names, agentemp)) {
						agentemp = agentBindingName + ++counter;
					}

					agentBindingName = agentemp;
					agentWSName = agentBindingName;

					agentAdapterName = agentemp + 1;

					saAdapterName = "SA_" + agentemp + 5;

				}

				// find good staging area name

				while (containName(names, temp)) {
					temp = saBindingName + String.valueOf(++counter);
				}

				// Staging names are only changed when the staging machine is not the client,
				// because in the other case the staging objects live in the agent binding.
				if (!stagingAreaPage.getStagingMachine().getName()
						.equalsIgnoreCase(clientMachine.getName())) {
					saBindingName = temp;
					saAdapterName = temp + 5;
					saWSName = saBindingName;
				}
			} catch (UIException e) {
				e.printStackTrace();
			}
		}

		// Separate staging objects are built only when the staging machine differs from both
		// server and client.
		if (stagingAreaPage.isEnableStagingArea()
				&& !serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())
				&& !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) {
			createStagingAreaObjects();
		}
		
		String tablesNameList = "";
		for (int i = 0; i < tabelsList.size(); i++) {
			TableNode node = (TableNode) tabelsList.get(i);
			String name = node.getNodeName();
			tablesNameList += name + "\n";
		}

		// Server summary lines: IP, adapter, data source, each selected table on its own line, and
		// workspace.
		String serverInfo = "Server Name: " + serverMachine.getIp() + "\n"
				+ "Adapter Name: " + adapterServerName + "\n"
				+ "Data source Name: " + agentDSName + "\n" + "Selected Tables: "
				+ "\n" + tablesNameList + "Workspace Name: " + wsServerName
				+ "\n";

		String clientInfo = null, stagingInfo = null, auditingInfo = null, connectODBCInfo = null, connectJDBCInfo = null;

		// Client objects and client summary exist only when the client is a machine other than the
		// server.
		if ((clientMachine != null)
				&& !clientMachine.getName().equalsIgnoreCase(
						serverMachine.getName())) {

			String clientTemp = agentBindingName;

			// Without a staging area, the agent binding name is made unique on the client machine.
			// For example, ORD with ORD present becomes ORD1, giving data source ORD12 and
			// workspace ORD1.
			if (!stagingAreaPage.isEnableStagingArea()) {

				MachineNode machineNode = new MachineNode(clientMachine
						.getName(), null);
				machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);

				try {
					List list = machineNode.getChildren();
					int counter = 0;
					List names = new ArrayList();
					for (int i = 0; i < list.size(); i++) {
						names.add(((BindingNode) list.get(i)).getNodeName());
					}
					while (containName(names, clientTemp)) {
						clientTemp = agentBindingName + ++counter;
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

			if (!stagingAreaPage.isEnableStagingArea()) {
				clientInfo += "Data source Name: " + agentDSName + "\n"
						+ "Selected Tables: " + "\n" + tablesNameList
						+ "Workspace Name: " + agentWSName + "\n";
			}

			// These four checks cover every combination of createDS and whether the client is the
			// staging machine; each adds one data source section to the client summary.
			if (stagingAreaPage.isEnableStagingArea() && createDS
					&& !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo += "Data source Name: " + saDSName + "\n"
				+ "Selected Tables: " + "\n" + tablesNameList
				+ "Workspace Name: " + saWSName + "\n";
			}
			if (stagingAreaPage.isEnableStagingArea() && !createDS
					&& clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo += "Data source Name: " + saDSName + "\n"
				+ "Selected Tables: " + "\n" + tablesNameList
				+ "Workspace Name: " + agentWSName + "\n";
			}
			if (stagingAreaPage.isEnableStagingArea() && createDS
					&& clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo += "Data source Name: " + saDSName + "\n"
				+ "Selected Tables: " + "\n" + tablesNameList
				+ "Workspace Name: " + agentWSName + "\n";
			}
			if (stagingAreaPage.isEnableStagingArea() && !createDS
					&& !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())) {
				clientInfo += "Data source Name: " + saDSName + "\n"
				+ "Selected Tables: " + "\n" + tablesNameList
				+ "Workspace Name: " + saWSName + "\n";
			}
		}
		if (stagingAreaPage.isEnableStagingArea()) {
			stagingInfo = "Machine Name: "
					+ stagingAreaPage.getStagingMachine().getIp() + "\n"
					+ "Adapter Name: " + saAdapterName + "\n";
			// The staging workspace line is shown only when the staging machine differs from both
			// server and client.
			if (!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(
					serverMachine.getName())
					&& !stagingAreaPage.getStagingMachine().getName()
							.equalsIgnoreCase(clientMachine.getName())) {
				stagingInfo += "Workspace Name: " + saWSName + "\n";

			}
		}

		auditingInfo = Messages
				.getString("AddVsamBatchCDCWizard.The_auditing_level_is")
				+ auditLevel.toString();

		// Branding values fall back to fixed driver names when the branding info has none.
		String brandODBC = CommonPlugin.getBrandingInfo().getInfo(
				"odbcDriver");
		if (brandODBC == null)
			brandODBC = "Melvatra Connect Driver";
		String brandJDBC = CommonPlugin.getBrandingInfo().getInfo(
				"jdbcDriver");
		if (brandJDBC == null)
			brandJDBC = "attconnect";

		if (stagingAreaPage.isEnableStagingArea()) {
			if (!clientMachine.getName().equalsIgnoreCase(
					serverMachine.getName())) {
				connectODBCInfo = "Driver={"
					+ brandODBC
					+ "}; BindURL="
					+ brandJDBC
					+ "://"
					+ clientMachine.getIp() + ":"
					+ clientMachine.getPort() + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName)
					+ "; DefTdpName=" + saDSName + "; OneTdpMode=1;\n";
			} else {
				connectODBCInfo = "Driver={"
					+ brandODBC
					+ "}; BindURL="
					+ brandJDBC
					+ "://"
					+ serverMachine.getIp() + ":"
					+ serverMachine.getPort() + "/" + agentWSName
					+ "; DefTdpName=" + saDSName + "; OneTdpMode=1;\n";

			}
		} else {
			if (!clientMachine.getName().equalsIgnoreCase(
					serverMachine.getName())) {
				connectODBCInfo = "Driver={"
					+ brandODBC
					+ "}; BindURL="
					+ brandJDBC
					+ "://"
					+ clientMachine.getIp() + ":"
					+ clientMachine.getPort() + "/" + agentWSName
					+ "; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n";
			} else {
				connectODBCInfo = "Driver={"
					+ brandODBC
					+ "}; BindURL="
					+ brandJDBC
					+ "://"
					+ serverMachine.getIp() + ":"
					+ serverMachine.getPort() + "/" + agentWSName
					+ "; DefTdpName=" + agentDSName + "; OneTdpMode=1;\n";

			}
		}

		if (stagingAreaPage.isEnableStagingArea()) {
			if (!clientMachine.getName().equalsIgnoreCase(
					serverMachine.getName())) {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://"
						+ clientMachine.getIp() + ":"
						+ clientMachine.getPort() + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + ";"
						+ "DefTdpName=" + saDSName + "\n";
			} else {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://"
						+ serverMachine.getIp() + ":"
						+ serverMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + saDSName + "\n";
			}
		} else {
			if (!clientMachine.getName().equalsIgnoreCase(
					serverMachine.getName())) {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://"
						+ clientMachine.getIp() + ":"
						+ clientMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + agentDSName + "\n";
			} else {
				connectJDBCInfo = "jdbc:" + brandJDBC + "://"
						+ serverMachine.getIp() + ":"
						+ serverMachine.getPort() + "/" + agentWSName + ";"
						+ "DefTdpName=" + agentDSName + "\n";
			}
		}

		// The entry, with every recorded element, is added to the context only after all creation
		// steps have run.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry);

		summaryDialog summary = null;
		// The summary includes the saved script path only when a script was saved.
		if (loggingConfigurationScriptPage.isSaveScript()) {
			summary = new summaryDialog(getShell(), serverInfo, clientInfo,
					connectODBCInfo, connectJDBCInfo, stagingInfo,
					auditingInfo, serverConfigInfo);
		} else {
			summary = new summaryDialog(getShell(), serverInfo, clientInfo,
					connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo);
		}
		summary.open();

		return true;
	}

	/**
	 * Case-insensitive membership test; it returns false for an empty list.
	 */
	private boolean containName(List names2, String temp) {
		for (int i = 0; i < names2.size(); i++) {
			if (temp.equalsIgnoreCase((String) names2.get(i))) {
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

	/**
	 * The agent adapter name as last set by Page.updateControls or the constructor, unaffected by
	 * renaming in performFinish.
	 */
	public String getServerAdapterName() {
		return serverAgenentAdapterName;
	}

	/**
	 * Empty for the start-of-journal option, "current time" for first access, or the chosen date
	 * and time.
	 */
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
	 * Logs the error with its cause to the plugin log and shows the message in a dialog titled
	 * with the wizard title.
	 */
	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}

	/**
	 * In the table-only flow, the tables given through setSelectedTables are preselected before
	 * the first page is shown.
	 */
	public IWizardPage getStartingPage() {
		if (!mode)
			selectionPage.initSelectedTables(selectedTables);
		return super.getStartingPage();
	}

	public List getSelectedTables() {
		return selectedTables;
	}

	public void setSelectedTables(List list) {
		this.selectedTables = list;
	}

	public IWizardPage getNextPage(IWizardPage page) {
		return super.getNextPage(page);
	}

	public IWizardPage getPreviousPage(IWizardPage page) {
		return super.getPreviousPage(page);
	}

	public String getCDCName() {
		return page.getCDCName();
	}

	/**
	 * Builds the logging configuration script text. It writes one DSNAME line per selected table
	 * with its file name in upper case, or a comment line naming the table when the file name is
	 * null or empty. It then adds the log stream and the before-image setting. For example, one
	 * table with file vsam.orders gives DSNAME=VSAM.ORDERS, then LOGSTREAM=<logger name> and
	 * BEFORE_IMAGE=OFF.
	 */
	public String createLoggingConfigurationScript(List selectedTables) {
		String capturedTablesScript = "";

		for (int i = 0; i < selectedTables.size(); i++) {
			TableNode node = (TableNode) selectedTables.get(i);
			String name = node.getNodeName();
			String fileName = node.getTable().getFileName();
			if (fileName != null && !fileName.equals(""))
				capturedTablesScript += "DSNAME=" + fileName.toUpperCase()
						+ "\n";
			else {
				capturedTablesScript += "/* DSNAME=  - Data file name missing for table: "
						+ name.toUpperCase() + "\n";
			}
		}

		capturedTablesScript += "LOGSTREAM=" + loggerFileName + "\n";
		capturedTablesScript += "BEFORE_IMAGE=";
		if (enableBeforeImage)
			capturedTablesScript += "ON\n";
		else
			capturedTablesScript += "OFF\n";

		return capturedTablesScript;

	}

	public String getConfigurationNoteText() {
		return CONFIGURATION_NOTE;
	}

	public String getConfigurationScriptFilePath() {
		return loggingConfigurationScriptPage.getScriptFilePath();
	}

	public String getLoggerFileName() {
		return loggerFileName;
	}

	public void setLoggerFileName(String loggerFileName) {
		this.loggerFileName = loggerFileName;
	}

	public boolean isEnableBeforeImage() {
		return enableBeforeImage;
	}

	public void setEnableBeforeImage(boolean enableBeforeImage) {
		this.enableBeforeImage = enableBeforeImage;
	}

	/**
	 * Reports the script page's save option, the same flag performFinish uses to decide on saving
	 * and on the summary variant.
	 */
	public boolean isScriptFileSaved() {
		return loggingConfigurationScriptPage.isSaveScript();

	}

	/**
	 * Page for choosing the client machine, either from the workspace projects or by creating a
	 * new machine. It also lets the user ask for an additional agent data source, which is only
	 * possible when a staging area is enabled.
	 */
	private class WorkspacePage extends WizardExPage {

		private final String DEFAULT_MESSAGE = Messages
				.getString("AddVsamBatchCDCWizard.Select_the_SQL_client_machine");
		private Button addMachine = null;
		private Button addDS = null;
		private Combo machineCombo = null;
		private String selectedMachine = null;

		public WorkspacePage() {
			super("WorkspacePage", Messages
					.getString("AddVsamBatchCDCWizard.Configure_SQL_Client"),
					IconProvider
							.getImageDescriptor("icons.objects.changecapture48"));

		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			main.setLayout(layout);
			setControl(main);

			new Label(main, SWT.NONE)
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Machine_from_Configuration_explorer"));
			machineCombo = new Combo(main, SWT.READ_ONLY);
			machineCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					selectedMachine = machineCombo.getText();
					setClientMachine(selectedMachine);
					updateControls();
				}
			});
			machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			addMachine = new Button(main, SWT.PUSH);
			addMachine.setText(Messages
					.getString("AddVsamBatchCDCWizard.New_Machine"));
			addMachine.setToolTipText(Messages
					.getString("AddVsamBatchCDCWizard.New_Machine"));
			addMachine.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onAddNewMachine();
				}
			});

			addDS = new Button(main, SWT.CHECK);
			addDS
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Create_an_additional_datasource_that_will_work_with_the_CDC_agent"));
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 3;
			addDS.setLayoutData(grid);
			addDS.setSelection(false);
			addDS.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The checkbox state goes straight into createDS, which createClientObjects
					// and the summary read.
					createDS = addDS.getSelection();
				}
			});

			updateControls();
		}

		/**
		 * Refills the machine list each time the page is shown. It reselects the previously chosen
		 * machine, or otherwise the staging machine when staging is enabled or the server machine.
		 * A failure to list projects keeps the page from activating.
		 */
		public boolean onActivate() {
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			List machines = null;
			try {
				machines = WorkspaceManager.getProjects();

				machineCombo.removeAll();
				for (int i = 0; i < machines.size(); i++) {
					machineCombo.add((String) machines.get(i));
				}
			} catch (WorkspaceException e) {
				AddVsamBatchCDCWizard.this.showError(e.getMessage());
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
			} else {

				// Each pass computes the same index from the machine name. findMachineByName
				// returns 0 when the name is absent, so the first machine is selected.
				for (int i = 0; i < items.length; i++) {
					if (stagingAreaPage.isEnableStagingArea())
						index = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
					else
						index = findMachineByName(machines, serverMachine.getName());
				}
				machineCombo.select(index);
			}

			// A chosen machine that is no longer listed leaves index at -1, so the first entry is
			// used.
			if (index == -1)
				index = 0;

			machineCombo.select(index);
			// Preselecting here sets only selectedMachine. clientMachine changes only on a user
			// selection event or when a new machine is added.
			selectedMachine = machineCombo.getItem(index);

			return super.onActivate();
		}

		private int findMachineByName(List machines, String name) {
			for (int i = 0; i < machines.size(); i++) {
				if (((String) machines.get(i)).equalsIgnoreCase(name)) {
					return i;
				}
			}

			return 0;
		}

		private void setClientMachine(String selectedMachine) {
			try {
				// Machines are addressed by a path made of the file separator and the machine
				// name.
				clientMachine = WorkspaceManager.getMachine(File.separator
						+ selectedMachine);
			} catch (WorkspaceException e) {
				AddVsamBatchCDCWizard.this.showError(e.getMessage(), e);
				return;
			}

		}

		private void onAddNewMachine() {
			// A machine created through the nested wizard becomes the client and is appended and
			// selected at the end of the list.
			AddMachineWizard addMachine = new AddMachineWizard(true);
			if (new WizardDialog(getShell(), addMachine).open() == Window.OK) {
				clientMachine = addMachine.getMachine();
				int size = machineCombo.getItemCount();
				machineCombo.add(clientMachine.getName(), size);
				machineCombo.select(size);
				machineCombo.select(size);
				selectedMachine = machineCombo.getText();

			}

		}

		/**
		 * The page is always complete; it only resets its message and the checkbox's enabled
		 * state.
		 */
		private void updateControls() {
			addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
			String message = DEFAULT_MESSAGE;
			int msgType = IMessageProvider.NONE;
			setMessage(message, msgType);
			setPageComplete(true);
		}
	}

	/**
	 * Page of radio buttons that set auditLevel. Statistics is selected by default, matching the
	 * field's initial value.
	 */
	public class AuditingPage extends WizardExPage {

		private Button noneButton = null, statisticsButton = null,
				headersButton = null, detailedButton = null;

		public AuditingPage() {
			super("auditingPage", "Set Auditing level", IconProvider
					.getImageDescriptor("icons.objects.changecapture48"));
			setMessage(Messages
					.getString("AddVsamBatchCDCWizard.Select_changed_data_capture_auditing_level"));
		}

		public void createControl(Composite parent) {
			// initialize controls

			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// none button
			noneButton = new Button(main, SWT.RADIO);

			noneButton.setText(Messages
					.getString("AddVsamBatchCDCWizard.None"));

			// statistics button
			statisticsButton = new Button(main, SWT.RADIO);
			statisticsButton.setText(Messages
					.getString("AddVsamBatchCDCWizard.Summary"));

			Label l = new Label(main, SWT.WRAP);
			l
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages."));

			statisticsButton.setSelection(true);

			// headers button
			headersButton = new Button(main, SWT.RADIO);

			headersButton.setText(Messages
					.getString("AddVsamBatchCDCWizard.Headers"));

			Label hl = new Label(main, SWT.WRAP);
			hl
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records."));

			// detailed button
			detailedButton = new Button(main, SWT.RADIO);

			detailedButton.setText(Messages
					.getString("AddVsamBatchCDCWizard.Detailed"));

			Label dl = new Label(main, SWT.WRAP);
			dl
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records"));

			// One listener serves all four radios and maps the selected button to a level;
			// getWorkspaceObject later writes any level other than NONE into the workspace
			// monitor.
			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if (noneButton.getSelection()) {
						auditLevel = AuditLevel.NONE;
					} else {
						if (statisticsButton.getSelection()) {
							auditLevel = AuditLevel.STATISTICS;
						} else {
							if (headersButton.getSelection()) {
								auditLevel = AuditLevel.HEADER;
							} else {
								if (detailedButton.getSelection()) {
									auditLevel = AuditLevel.DETAIL;
								}
							}
						}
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
	 * First page: the CDC name from CDCNamePage, the logger stream name, the capture starting
	 * point and the before-image option. Every edit of the name or logger text recomputes all
	 * derived object names and page completeness.
	 */
	public class Page extends CDCNamePage {

		private Text fileNameText = null;

		private Button startButton = null, currentButton = null,
				setTimeButton = null, setTime = null, beforeImage = null;

		private Text timpStampLabel = null;

		/**
		 * Last date and time picked in the dialog, restored when the specific-time option is
		 * chosen again.
		 */
		private String keepValue = "";

		/**
		 * Starting-point codes. selection remembers the last confirmed choice so that cancelling
		 * the time dialog can fall back to it.
		 */
		private final int START = 1;
		private final int CURRENT_TIME = 2;
		private final int SET_TIME = 3;
		private int selection = START;

		public Page() {
			super(
					Messages
							.getString("AddVsamBatchCDCWizard.FirstPageTitle"),
					defaultName);

		}

		public void createControl(Composite parent) {

			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// give name for the cdc
			super.createControl(main);

			Composite middle = new Composite(main, SWT.NONE);
			GridLayout layoutMiddle = new GridLayout(2, false);
			middle.setLayout(layoutMiddle);
			middle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// logger name group
			org.eclipse.swt.widgets.Group loggerGroup = new org.eclipse.swt.widgets.Group(middle, SWT.NONE);
			GridLayout checkBoxLayout = new GridLayout(2, false);
			checkBoxLayout.verticalSpacing = 2;
			loggerGroup.setLayout(checkBoxLayout);
			GridData loggerGroupGrid = new GridData(GridData.FILL_HORIZONTAL);
			loggerGroup.setLayoutData(loggerGroupGrid);
			loggerGroup.setText(Messages
					.getString("AddVsamBatchCDCWizard.Melvatra_logger_name"));

			// logger text
			fileNameText = new Text(loggerGroup, SWT.BORDER);
			fileNameText.setText(DEFAULT_LOGGER_NAME);
			GridData logGD = new GridData(GridData.FILL_HORIZONTAL);
			fileNameText.setLayoutData(logGD);
			fileNameText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					// Each edit stores the logger name and revalidates, so the agent stream name
					// and the script always use the current text.
					loggerFileName = fileNameText.getText();
					updateControls();
				}
			});

			// capture from group
			org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NONE);
			GridLayout buttonsLayout = new GridLayout();
			buttonsLayout.verticalSpacing = 2;
			group.setLayout(buttonsLayout);
			GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupGrid);
			group.setText(Messages
					.getString("AddVsamBatchCDCWizard.Changed_capture_starting_point"));

			startButton = new Button(group, SWT.RADIO);
			startButton.setText(Messages
					.getString("AddVsamBatchCDCWizard.All_changes_recorded_in_the_journal"));

			startButton.setSelection(true);

			startButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					// An empty timeStamp leaves startTimestamp unset in the adapter spec.
					timeStamp = "";
					selection = START;
				}
			});

			currentButton = new Button(group, SWT.RADIO);
			currentButton
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.On_first_access_to_the_CDC_agent_(immediately_when_a_staging_area_is_used,"));

			currentButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// This literal string is passed as the startTimestamp value.
					timeStamp = "current time";
					selection = CURRENT_TIME;
				}
			});

			Label l = new Label(group, SWT.NONE);

			l
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.otherwise,_when_a_client_first_requests_changes)"));
			GridData gdl = new GridData();
			gdl.horizontalIndent = 18;
			l.setLayoutData(gdl);

			setTimeButton = new Button(group, SWT.RADIO);
			setTimeButton
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time"));

			setTimeButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Choosing the specific-time option restores the last picked value. The page
					// stays incomplete until a time exists.
					setTime.setEnabled(setTimeButton.getSelection());
					if (setTimeButton.getSelection()) {
						timpStampLabel.setText(keepValue);
						timpStampLabel.setVisible(true);
						timeStamp = keepValue;
						if (timeStamp == "") {
							setPageComplete(false);
						} else {
							setPageComplete(true);
						}

					} else {
						timpStampLabel.setVisible(false);
						setPageComplete(true);
					}
				}
			});

			Composite timeCom = new Composite(group, SWT.NONE);
			timeCom.setLayout(new GridLayout(5, false));

			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
			timeCom.setLayoutData(timeGrid);

			setTime = new Button(timeCom, SWT.PUSH);
			setTime
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Set_Time"));
			GridData gdButton = new GridData();
			gdButton.horizontalIndent = 15;
			setTime.setLayoutData(gdButton);

			setTime.setEnabled(false);
			setTime.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					DateTimeDialog dialog = new DateTimeDialog(getShell());
					// cancelled: fall back to the previously selected starting point
					if (dialog.open() == Window.CANCEL) {
						switch (selection) {
						case START:
							setTime.setEnabled(false);
							timpStampLabel.setVisible(false);
							setTimeButton.setSelection(false);
							startButton.setSelection(true);
							setPageComplete(true);
							break;
						case CURRENT_TIME:
							setTime.setEnabled(false);
							timpStampLabel.setVisible(false);
							setTimeButton.setSelection(false);
							currentButton.setSelection(true);
							setPageComplete(true);
							break;
						case SET_TIME: {
						}
							break;
						default:
							setTime.setEnabled(false);
							break;
						}
					} else {
						timpStampLabel.setVisible(true);
						// The timestamp is the dialog's date string, a space and hour:minute, for
						// example <date> 09:30. It is kept in keepValue so it can be restored
						// later.
						timeStamp = dialog.getDateString() + " "
								+ dialog.getHourStr() + ":" + dialog.getMinStr();
						keepValue = timeStamp;
						timpStampLabel.setText(timeStamp);

						selection = SET_TIME;
						setPageComplete(true);
					}

				}

			});

			timpStampLabel = new Text(timeCom, SWT.READ_ONLY | SWT.BORDER);
			timpStampLabel.setLayoutData(new GridData(
					GridData.FILL_HORIZONTAL));
			// The time field is hidden until the specific-time option is selected.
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

			beforeImage = new Button(com1, SWT.CHECK);

			beforeImage
					.setText(Messages
							.getString("AddVsamBatchCDCWizard.Include_capture_of_before_image_records"));

			beforeImage.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					enableBeforeImage = beforeImage.getSelection();
				}
			});

			setControl(main);

			updateControls();
		}

		/**
		 * Recomputes every derived name from the CDC name. For example, ORD gives ORD, SA_ORD,
		 * ORD1, SA_ORD5, ORD2, SA_ORD6 and workspaces ORD and SA_ORD. The page is complete only if
		 * the name passes validation with dots rejected, CDCName is not empty, and the logger name
		 * passes with dots allowed.
		 */
		protected void updateControls() {

			agentBindingName = page.getCDCName();
			saBindingName = "SA_" + page.getCDCName();
			agentAdapterName = page.getCDCName() + 1;
			serverAgenentAdapterName = agentAdapterName;
			saAdapterName = "SA_" + page.getCDCName() + 5;
			agentDSName = page.getCDCName() + 2;
			saDSName = "SA_" + page.getCDCName() + 6;
			agentWSName = page.getCDCName();
			saWSName = "SA_" + page.getCDCName();


			// The message from the last validate call evaluated is the one left on the page.
			if (validate(nameEditBox.getText(), true) && !CDCName.equals("")
					&& validate(fileNameText.getText(),false))
				setPageComplete(true);
			else
				setPageComplete(false);

		}

		/**
		 * Runs the shared validator with the given dot rule and shows its message with a matching
		 * warning or error type. Only a non-warning, non-error status counts as valid, and an
		 * empty name is rejected when the validator does not fail on empty.
		 */
		private boolean validate(String name,boolean failOnDot) {
			nameValidator.setFailOnDot(failOnDot);
			IStatus st = nameValidator.validate(name);
			boolean valid = false;

			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			default:
				if (!nameValidator.getFailOnEmpty() && name.equals("")) {
					valid = false;
					break;
				}
				Object[] params = { message, new Integer(msgType) };
				valid = true;
				message = (String) params[0];
				msgType = ((Integer) params[1]).intValue();
				break;
			}
			setMessage(message, msgType);

			return valid;

		}

	}

}
