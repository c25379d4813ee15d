/*
 * Runs a JFace wizard that sets up change data capture for a data source and then builds the
 * workspace objects it needs. The pages collect a capture name and starting point, the captured
 * tables, an optional staging area, a client machine, an audit level and an optional logging
 * script. performFinish then creates bindings, adapters and their definitions, ADD-QUEUE data
 * sources, imported procedures, table definitions and daemon workspaces on the server, staging and
 * client machines, in that order. Each created path is recorded in one CDCEntry that is added to
 * the shared CDCContext. A summary dialog with ODBC and JDBC connection strings closes the run.
 */
package com.melvatra.connect.configuration.wizards.cdc.oracle;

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
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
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
 * The wizard runs in one of two modes. With mode true it shows all six pages and creates every
 * object on finish. With mode false it shows only table selection and the script page, and
 * performFinish returns after writing the script. It also implements LoggingConfigurationCreator,
 * so the script page can ask it for the script text, note and file path.
 */
public class AddOracleCDCWizard extends WizardEx implements LoggingConfigurationCreator{
    /**
     * Returned by getConfigurationNoteText to the script page; it is loaded once from the message
     * bundle when the class is initialised.
     */
    private static final String CONFIGURATION_NOTE = Messages
    .getString("AddOracleCDCWizard.ConfigurationNoteTxt");
    /**
     * Number of columns packed into one supplemental log group by
     * createLoggingConfigurationScript. For example, 70 columns give (70 + 31) / 32 = 3 groups
     * holding 32, 32 and 6 columns.
     */
    private static final int MAX_COLUMNS_PER_GROUP = 32;
    /**
     * Placed after the truncated table name and before the group index, for example SCOTT_EMP_gr0.
     */
    private static final String GROUP_SUFIX = "_gr";
    /**
     * First page. It holds the capture name, the starting point and the before-image option, and
     * its updateControls rewrites all of the object name fields below.
     */
    private Page page = null;
    /**
     * Supplies the captured tables. performFinish copies its selection into tabelsList before
     * anything is created.
     */
    private SelectionPage selectionPage = null;
    /**
     * Holds the staging choices that steer most branches on finish: whether staging is on, the
     * staging machine, the extent sizes and the transaction setting.
     */
    private StagingAreaPage stagingAreaPage = null;
    /**
     * Writes the logging script when asked and reports whether it was saved; it calls back into
     * this wizard for the script text.
     */
    private ScriptFilePage loggingConfigurationScriptPage = null;
    /**
     * Client machine page. It is built when the field is initialised, so it exists before the
     * constructor adds the pages.
     */
    private WorkspacePage pageWorkspace = new WorkspacePage();
    /**
     * Existing names that the NameValidator rejects, so a new capture cannot reuse one.
     */
    private List names = null;
    private NameValidator nameValidator = null;
    /**
     * Seed for every object name until the name page changes them.
     */
    private String defaultName = null;
    /**
     * Daemon of the machine most recently loaded by getWorkspaceObject. deleteWorkspace and
     * createServerObjects change and save this same object.
     */
    private Daemon daemon = null;
    /**
     * Workspace path of the daemon above; it is set together with daemon.
     */
    private String daemonPath = null;
    /**
     * Source data source node. It supplies the binding path that locates the server machine, the
     * owner used in the script, the datatype map key and the data source that is cloned into the
     * agent binding.
     */
    private DataSourceNode dsNode = null;
    /**
     * Shared staging ADD-QUEUE data source. createADDStorageQueueDatasource fills it and adds it
     * to a binding; createTables reads it when building staging table paths.
     */
    private Datasource storageDs = new Datasource();
    /**
     * Starting point written to startTimestamp in the agent interaction spec. The default matches
     * the initially selected current time radio button; an empty string means all journal changes,
     * and the value is then left out.
     */
    private String timeStamp = "current time";
    /**
     * Name of the single interaction in the agent adapter definition. It is also the prefix of the
     * event item in the staging adapter config, as eventStream/<adapter name>.
     */
    private String interactionName = "eventStream";
    /**
     * Schema handler that each config builder replaces with a new handler for its own schema. Its
     * current value is only valid within the method that set it.
     */
    private SpecHandler handler = null;
    /**
     * Agent adapter schema handler set by createDefinition. createTables passes it to
     * CDCUtil.createHeader, so the agent adapter must be defined before any table is created.
     */
    private SpecHandler adapterHandler = null;
    private Datasource newDs = new Datasource();
    /**
     * Context supplied by the caller. It receives the finished CDCEntry only at the end of
     * performFinish.
     */
    private CDCContext datasourceCdcContext = null;  
    /**
     * Collects the path and type code of every created object. performFinish creates it in create
     * mode before any create method runs, because those methods add elements to it directly.
     */
    private CDCEntry datasourceCdcEntry = null; 
    /**
     * Selected TableNode objects. They drive table definitions, interactions, captured-table items
     * and the logging script.
     */
    private List tabelsList = new ArrayList();
    /**
     * Machine that holds the source data source. It is resolved from the data source binding path.
     */
    private Machine serverMachine = null;
    /**
     * Starts as the server machine. It changes when the client page combo or the new machine
     * wizard picks another machine, and performFinish switches it to the staging machine when
     * staging is on and the client equals the server.
     */
    private Machine clientMachine = null;
    private boolean mode = true;
    /**
     * Tables to preselect in mode false; getStartingPage passes them to the selection page.
     */
    private List selectedTables = null;
    /**
     * Set by the before-image check box and written to getBeforeImage in the agent config.
     */
    private boolean enableBeforeImage = false;
    /**
     * Default STATISTICS, the same as the radio button preselected on the auditing page. Any level
     * other than NONE is stored in a workspace monitor.
     */
    private AuditLevel auditLevel = AuditLevel.STATISTICS;
    /**
     * Folder names from the workspace descriptors. They are joined with File.separator to build
     * procedure paths below each data source.
     */
    private final String dataSourcesStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
    private final String procedureStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
    /**
     * Mirrors the client page check box. It decides whether the client gets its own agent queue
     * data source when staging is on.
     */
    private boolean createDS = false;
    /**
     * Agent-side object names. They are derived from the capture name and may get a numeric suffix
     * in performFinish so they do not collide on the client or staging machine.
     */
    private String agentBindingName = null;
    /**
     * Staging-side names start with SA_. For the name CDC they become binding SA_CDC, adapter
     * SA_CDC5, data source SA_CDC6 and workspace SA_CDC.
     */
    private String saBindingName = null;
    private String agentAdapterName = null;
    private String saAdapterName = null;
    private String agentDSName = null;
    private String saDSName = null;
    private String agentWSName = null;
    private String saWSName = null;
    /**
     * Keeps the agent adapter name from before performFinish may suffix agentAdapterName;
     * getServerAdapterName returns it.
     */
    private String serverAgenentAdapterName;
    /**
     * Agent adapter and workspace names on the server, saved in performFinish before any renaming.
     * The queue data sources and the staging config refer to them so they point at the agent on
     * the server.
     */
    String adapterServerName = null;
    String wsServerName = null;
    /**
     * Version strings are compared with String.compareTo, which orders them character by
     * character. For five-digit strings that matches numeric order; for example 45300 compared
     * with 46000 gives a negative result.
     */
    private static final String VERSION_46000 = "46000"; //$NON-NLS-1$
    private static final String NOS_SIZES_VERSION = "45300"; //$NON-NLS-1$
    private static final String MVS_PALTFORM = "MVS"; //$NON-NLS-1$
    /**
     * Version of the server machine, read once in the constructor. It gates defaultApplicationID
     * and the extent-size settings.
     */
    private String version = null;
    /**
     * Constructor for creating a new change capture configuration.
     * 
     */
    public AddOracleCDCWizard(List names, DataSourceNode dsNode, String defaultName, boolean mode, CDCContext datasourceCdcContext, String defaultScriptFilePath) {
        // The constructor seeds all object names from defaultName, resolves the server machine and
        // its version, and builds the pages in the order the chosen mode needs.
        super();
        // The window title tells a new capture apart from editing the captured tables.
        if(mode){
            setWindowTitle(Messages.getString("AddOracleCDCWizard.WindowTitleTxt")); //$NON-NLS-1$
        }else{
            setWindowTitle(Messages.getString("AddOracleCDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
        }
        this.names = names;
        this.dsNode = dsNode;
        this.defaultName =  defaultName;
        this.mode = mode;
        this.datasourceCdcContext = datasourceCdcContext;
        // Example for defaultName CDC: binding CDC, adapter CDC1, data source CDC2 and workspace
        // CDC on the agent side; SA_CDC, SA_CDC5, SA_CDC6 and SA_CDC on the staging side.
        agentBindingName = defaultName;
        saBindingName = "SA_" + defaultName; //$NON-NLS-1$
        agentAdapterName = defaultName + "" +1; //$NON-NLS-1$
        // Kept apart from agentAdapterName, which performFinish may later suffix.
        serverAgenentAdapterName = agentAdapterName;
        saAdapterName = "SA_" + defaultName + "" + 5; //$NON-NLS-1$ //$NON-NLS-2$
        agentDSName = defaultName + "" + 2; //$NON-NLS-1$
        saDSName = "SA_" + defaultName + "" + 6; //$NON-NLS-1$ //$NON-NLS-2$
        agentWSName = defaultName;
        saWSName = "SA_" + defaultName; //$NON-NLS-1$
        String selectedPath = null;
        // Without a data source node there is no server machine or name validator; the client
        // starts as the same machine as the server.
        if(dsNode != null){
            selectedPath = dsNode.getBindingPath();
            try{
                serverMachine = WorkspaceManager.getMachine(selectedPath);
            } catch (WorkspaceException e1) {
                e1.printStackTrace();
                // If the machine lookup fails, the constructor returns before any page is created
                // or added.
                return;
            }
            clientMachine = serverMachine;
            nameValidator = new NameValidator(names);
            nameValidator.setSuccessMessage(Messages.getString("AddOracleCDCWizard.Create_Change_Data_Capture")); //$NON-NLS-1$
            nameValidator.setFailOnEmpty(true);
        }
        try {
            // The version read here decides the ADD-QUEUE defaultApplicationID and the object
            // store extent settings later on.
            version = WorkspaceManager.getMachineVersion(selectedPath);
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
        }
        page = new Page();
        selectionPage = new SelectionPage("Select Tables", dsNode); //$NON-NLS-1$
        // The staging page starts from the server machine and the version; transaction mode is
        // switched on by default.
        stagingAreaPage = new StagingAreaPage(serverMachine, version , true, true);
        stagingAreaPage.setEnableTransaction(true);
        // The script page receives this wizard as its script creator, and the name and selection
        // pages for its own use.
        loggingConfigurationScriptPage = new ScriptFilePage(selectedPath, this, page, selectionPage, defaultScriptFilePath);
        // Page order in create mode: name, tables, staging, client machine, auditing, script. In
        // edit mode the selection page is marked as changed so its table list counts as modified.
        if(mode){
            addPage(page);
            addPage(selectionPage);
            addPage(stagingAreaPage);
            addPage(pageWorkspace);
            addPage(new AuditingPage());
            addPage(loggingConfigurationScriptPage);
        }else{
            // Only table selection and script output are offered when editing an existing capture.
            selectionPage.setSelChanged(true);
            addPage(selectionPage);
            addPage(loggingConfigurationScriptPage);
        }
    }

    /**
     * Fills the shared storageDs as the staging ADD-QUEUE data source and adds it to dsList. Its
     * sourceQueue points at the staging adapter and workspace, on the staging machine when that is
     * remote.
     */
    private void createADDStorageQueueDatasource(Binding newBinding, String parentPath, Datasources dsList, boolean isServer) {
        storageDs.setName(saDSName);
        storageDs.setType("ADD-QUEUE"); //$NON-NLS-1$
        // On MVS staging machines with a version at or above 45300, extent sizes from the staging
        // page go into the object store config through the platform schema.
        int cmp = version.compareTo(NOS_SIZES_VERSION); 
        if(cmp >= 0 &&  stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
            PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
            if(info != null){
                URL schema = info.getSchemaFile();
                if(schema != null){
                    try {
                        handler = new SpecHandler();
                        handler.setSchema(schema);
                    } catch (SpecHandlerException e) {
                        showError(e.getMessage(), e);
                        handler = null;
                    }
                }
            }
            // An existing object store config is marshalled so that its other values are kept;
            // otherwise a blank objectStoreConfig spec is created.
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
                configNode = handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
            }
            // Extent values are stored as decimal strings, for example 100 becomes "100".
            configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
            configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());  //$NON-NLS-1$
            try {
                storageDs.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
            } catch (SpecHandlerException e) {
                showError(e.getMessage(), e);
                storageDs.setConfig(null);
            }
        }
        // The handler is replaced with the ADD-QUEUE schema for the binding's machine before the
        // data source config is built.
        DataSourceInfo dsInfo = CommonPlugin.getDatasourceTypes(parentPath).getByTypeID("ADD-QUEUE"); //$NON-NLS-1$
        if(dsInfo != null){
            URL schemaFile = dsInfo.getSchemaFile();
            if(schemaFile != null){
                try {
                    handler = new SpecHandler();
                    handler.setSchema(schemaFile);
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                    handler = null;
                }
            }
        }

        // Because storageDs is one shared object, a later call for another binding starts from the
        // config written by the earlier call.
        SpecNode configNode = null;
        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config props = storageDs.getConfig();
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
            configNode = handler.createNewSpec("config"); //$NON-NLS-1$
        }
        // Only top-level children are scanned. defaultApplicationID takes the data source name
        // from version 46000 on, and sourceQueue's own children are filled in the inner loop.
        List specNodes = configNode.getChildsSpecNodes();
        for(int cnt = 0; cnt < specNodes.size(); cnt++){
            SpecNode node = (SpecNode)specNodes.get(cnt);
            if(node.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0){ //$NON-NLS-1$
                node.setValue(storageDs.getName());
            }
            if(node.getName().equalsIgnoreCase("sourceQueue")){ //$NON-NLS-1$ 
                List params = node.getChildsSpecNodes();
                for(int i = 0; i < params.size(); i++){
                    SpecNode param = (SpecNode)params.get(i);
                    if(param.getName().equalsIgnoreCase("server")){ //$NON-NLS-1$
                        if((stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && 
                            stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))||
                            (( stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())) )){
                            param.setValue("");
                        }else{ //$NON-NLS-1$
                            param.setValue(stagingAreaPage.getStagingMachine().getIp() + ":" + stagingAreaPage.getStagingMachine().getPort()); //$NON-NLS-1$
                        }
                    }
                    // When the staging machine is the server or the client, the staging workspace
                    // name becomes agentWSName. The field change persists and is later seen by the
                    // summary and the ODBC and JDBC strings.
                    if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) || 
                            stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
                        saWSName = agentWSName;                        
                    }
                    if(param.getName().equalsIgnoreCase("workspace")){ //$NON-NLS-1$
                        param.setValue(saWSName);
                    }
                    if(param.getName().equalsIgnoreCase("adapter")){ //$NON-NLS-1$
                        param.setValue(saAdapterName);
                    }
                }
            }
        }
        // A failed conversion is reported and leaves the data source with no config, but the data
        // source is still added to the list.
        try {
            storageDs.setConfig((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config)handler.unmarshallSpecNode(configNode, Config.class));
        } catch (SpecHandlerException e) {
            showError(e.getMessage(), e);
            storageDs.setConfig(null);
        }
        dsList.addDatasource(storageDs);
    }  
    /**
     * Finishing depends only on the page completion checks of the base wizard.
     */
    public boolean canFinish() {
        return super.canFinish();
    }   
    /**
     * Used only when the staging machine is neither the server nor the client. It creates the SA
     * binding on that machine, adds the staging adapter with object store compression, and adds a
     * staging workspace with one available server.
     */
    private void createStagingAreaObjects() {
        Binding newBinding = null;
        String selectedPath = stagingAreaPage.getStagingMachinePath(); 
        try {
            // The staging machine is reloaded from its path because later config code reads its
            // name, IP, port and platform.
            stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(selectedPath));
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }
        String folderPath = BindingNode.getFolderPath(selectedPath, saBindingName);
        String parentPath = BindingNode.getObjectPath(folderPath);
        // Binding elements on the staging machine are recorded with type code 4; getBindingObject
        // returns null after reporting an error.
        newBinding = getBindingObject(parentPath, saBindingName, 4);
        if(newBinding == null){
            return;
        }
        // Environment and Misc are created on demand, so the compression flag can be set on a
        // binding that has neither.
        Environment env = newBinding.getEnvironment();
        if(env == null){
            env = new Environment();
            env.setName(newBinding.getName());
            newBinding.setEnvironment(env);
        }
        Misc misc = env.getMisc();
        if(misc == null){
            misc = new Misc();
            env.setMisc(misc);
        }
        // The flag is set before createStagingAdapter saves the binding, so it is stored in that
        // same update.
        misc.setCompressObjectStore(true);
        String adapterName = saAdapterName;
        String selectedPath1 = AdapterNode.getObjectPath(selectedPath, adapterName);
        createStagingAdapter(newBinding, adapterName, selectedPath1, parentPath);
        Workspace defaultWS = null;
        // Passing true for staging gives the workspace one available server and staging element
        // type 7.
        defaultWS = getWorkspaceObject(selectedPath, parentPath, saBindingName, false, true);
        if(defaultWS == null){
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        } 
    }

    /**
     * Adds a preloaded CDCStorage adapter whose definition has the same name, builds that
     * definition through createStaginAreaConfig, and saves the binding.
     */
    private void createStagingAdapter(Binding newBinding, String selectedName,
            String selectedPath1, String parentPath) {
        Adapters adapters = newBinding.getAdapters();
        if(adapters == null){
            adapters = new Adapters();
            adapters.setName(newBinding.getName());
            newBinding.setAdapters(adapters);
        }
        Adapter adapter = null;
        adapter = new Adapter();
        adapter.setName(selectedName);
        adapter.setType("CDCStorage"); //$NON-NLS-1$
        adapter.setDefinition(selectedName);
        adapter.setPreloaded(true);
        // The definition is created as its own workspace object before the binding that refers to
        // it is saved.
        this.createStaginAreaConfig(selectedPath1, adapter.getType(), adapter);
        adapters.addAdapter(adapter);
        try {
            WorkspaceManager.updateObject(parentPath, newBinding);
        } catch (WorkspaceException we) {
            showError(we.getMessage(), we);
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e2) {
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return;
            }
            deleteWorkspace(selectedName);             
        }
    }

    /**
     * Builds the agent binding on the server machine in this order: agent adapter and definition,
     * staging adapter when staging is on this machine, queue data sources with imported
     * procedures, a clone of the source data source, then tables and the workspace. It runs first,
     * because createTables needs adapterHandler from createDefinition.
     */
    private void createServerObjects() {
        String selectedPath = dsNode.getBindingPath();
        Binding newBinding = null;
        // The binding folder sits under the machine that owns the source data source.
        String machinePath = WorkspaceManager.getMachinePath(selectedPath);
        String folderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
        String parentPath = BindingNode.getObjectPath(folderPath);
        // Agent binding elements are recorded with type code 0.
        newBinding = getBindingObject(parentPath, agentBindingName, 0);
        if(newBinding == null){
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        } 
        String adapterName = agentAdapterName;
        String selectedPath1 = AdapterNode.getObjectPath(machinePath, adapterName);
        // Creating the agent adapter also creates its definition and sets adapterHandler.
        createAdapter(newBinding, adapterName, selectedPath1, parentPath);
        // Staging on the server machine puts the storage adapter into the agent binding instead of
        // a separate SA binding.
        if(stagingAreaPage.isEnableStagingArea() && serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName())){
            adapterName = saAdapterName;
            selectedPath1 = AdapterNode.getObjectPath(machinePath, adapterName);
            createStagingAdapter(newBinding, adapterName, selectedPath1, parentPath);
            Environment env = newBinding.getEnvironment();
            if(env == null){
                env = new Environment();
                env.setName(newBinding.getName());
                newBinding.setEnvironment(env);
            }
            Misc misc = env.getMisc();
            if(misc == null){
                misc = new Misc();
                env.setMisc(misc);
            }
            misc.setCompressObjectStore(true);
        } 
        Datasources dsList = newBinding.getDatasources();
        if(dsList == null){
            dsList = new Datasources();
            dsList.setName(newBinding.getName());
            newBinding.setDatasources(dsList);
        }
        String selectedProcedurePath = null;
        // The client machine here is still the one chosen on the client page; performFinish
        // changes it only after this method returns.
        if(stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
            createADDStorageQueueDatasource(newBinding, parentPath, dsList, true);
            // Procedures are imported into <binding folder>/<data sources
            // folder>/SA_<name>6/<procedures folder>; both the standard and the client procedure
            // files are imported there.
            selectedProcedurePath = folderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
            String dsName = saDSName;
            createProcedure(selectedProcedurePath, dsName, "procedure.xml"); //$NON-NLS-1$
            createProcedure(selectedProcedurePath, dsName, "clientProcedure.xml"); //$NON-NLS-1$
        }
        // The agent queue data source is always created on the server, with an empty server value
        // because it is local.
        createADDQueueDatasource(newBinding, parentPath, dsList, true);
        selectedProcedurePath = folderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator + procedureStr;
        createProcedure(selectedProcedurePath, agentDSName, "procedure.xml");
        Datasource dsClone = null;
        try {
            // The source data source is deep-copied through a Castor round trip and renamed to the
            // node name, so the agent's datasource config entry refers to a data source inside
            // this binding.
            dsClone =  (Datasource)XMLUtil.convertCastorToCastor(dsNode.getDataSource(), Datasource.class);
        } catch (XMLParsingException e1) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        }
        dsClone.setName(dsNode.getNodeName());
        newBinding.getDatasources().addDatasource(dsClone);
        // Every data source is added before this one save. On failure the binding object is
        // deleted and the method stops before any table or workspace is made.
        try {
            WorkspaceManager.updateObject(parentPath, newBinding);
        } catch (WorkspaceException we) {
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e3) {
                showError(we.getMessage(), we);
                return;
            }
            showError(we.getMessage(), we);
            return;
        }
        // Table files go below the binding folder, so they are created only after the binding has
        // been saved.
        if(stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
            createTables(storageDs, folderPath, true,  true);
        }
        createTables(newDs, folderPath, true, false);
        Workspace defaultWS = null;
        // The agent workspace gets one available server if staging is on, otherwise none.
        defaultWS = getWorkspaceObject(machinePath, parentPath, agentBindingName, true, stagingAreaPage.isEnableStagingArea());
        if(defaultWS == null){
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        } 
        // An existing workspace with the agent name that is bound elsewhere is rebound to this
        // binding, and the daemon loaded by getWorkspaceObject is saved again.
        if(!defaultWS.getBinding().equalsIgnoreCase(agentWSName)){
            defaultWS.setBinding(agentWSName);
            try {
                WorkspaceManager.updateObject(daemonPath, daemon);
            } catch (WorkspaceException e) {
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
            }
        }
    }

    /**
     * Imports one procedure XML resource of this plugin into a data source through the admin
     * import command, then records every procedure file now in that folder with type code 13.
     */
    private void createProcedure(String parentPath, String dsName, String proceudreFile) {
        ImportData importData = new ImportData();
        importData.setImportType(ImportData.IMPORT_PROCEDURES);
        // The binding name is derived from the procedure folder path, so the path must lie below a
        // binding folder.
        importData.setBinding(BindingNode.getBindingName(parentPath));
        importData.setDatasource(dsName);
        URL objectFile = ConfigurationPlugin.getResource(proceudreFile);
        Document jdoc = null;
        Element domElement = null;
        try{
            jdoc = XMLUtil.buildJDomFromURL(objectFile);
        }
        catch(Exception e){
            showError(e.getMessage(), e);
            return;
        }
        try {
            domElement = (Element)XMLUtil.convertJDomToDom(jdoc.getRootElement());
        } catch (XMLParsingException e1) {
            showError(e1.getMessage(), e1);
            return;
        }            
        // The resource root must be a navobj element; any other root is reported and nothing is
        // imported.
        if(!domElement.getNodeName().equals("navobj")){ //$NON-NLS-1$
            showError(Messages.getString("AddOracleCDCWizard.Error1"), null); //$NON-NLS-1$
            return;
        }
        importData.setXml(domElement);
        try {
            WorkspaceManager.execute(parentPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
        } catch (WorkspaceException e1) {
            showError(e1.getMessage(), e1);
            return;
        }
        // A failed listing is reported and only skips recording; the imported procedures stay.
        // Every procedure currently in the folder is recorded, not only the ones just imported.
        List procedures = null;
        try {
            procedures = WorkspaceManager.getMembers(parentPath, ProjectIdx.PROCEDURE_FILE_TYPE);
        } catch (WorkspaceException e2) {
            showError(e2.getMessage(), e2);
            procedures = null;
        }
        if(procedures != null){
            for(int cnt = 0; cnt < procedures.size(); cnt++){
                CDCElement procedureCdcElement = new CDCElement();
                String selectedPath1 = (String)procedures.get(cnt);
                procedureCdcElement.setPath(selectedPath1);
                procedureCdcElement.setType(13);
                datasourceCdcEntry.addCDCElement(procedureCdcElement);
            }
        }
    }

    /**
     * Builds the client-side objects. With staging on and a client that is not the staging
     * machine, it creates an SA binding whose storage queue reads from the staging machine. With
     * the client as the staging machine, it puts the staging adapter and storage queue into the
     * agent binding. With createDS or no staging, it adds an agent queue data source that reads
     * from the server.
     */
    private void createClientObjects() {
        // The machine path is derived from the client machine name. Both binding folders are
        // computed up front because the branches below may use either one.
        String machinePath = WorkspaceManager.getMachinePath( clientMachine.getName());
        String folderPath = BindingNode.getFolderPath(machinePath, agentBindingName);
        String parentPath = BindingNode.getObjectPath(folderPath);
        Binding newBinding = null;
        Datasources dsList = null;
        String stagingFolderPath = BindingNode.getFolderPath(machinePath, saBindingName);
        String stagingParentPath = BindingNode.getObjectPath(stagingFolderPath);
        Binding stagingBinding = null;
        Workspace defaultWS = null;
        Workspace stagingWS = null;
        String selectedProcedurePath = null;
        // The client reads staged changes remotely, so it gets its own SA binding with the storage
        // queue, procedures, tables and a staging workspace.
        if(stagingAreaPage.isEnableStagingArea() && 
                !clientMachine.getName().equalsIgnoreCase( stagingAreaPage.getStagingMachine().getName())){
            stagingBinding = getBindingObject(stagingParentPath, saBindingName, 0);
            if(stagingBinding == null){
                return;
            }
            Datasources stagingDsList = stagingBinding.getDatasources();
            if(stagingDsList == null){
                stagingDsList = new Datasources();
                stagingDsList.setName(stagingBinding.getName());
                stagingBinding.setDatasources(stagingDsList);
            }
            // Inside, the server value becomes the staging machine's ip:port because the staging
            // machine differs from this client.
            createADDStorageQueueDatasource(stagingBinding, stagingParentPath, stagingDsList, false);
            selectedProcedurePath = stagingFolderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
            String dsName = saDSName;
            createProcedure(selectedProcedurePath, dsName, "procedure.xml"); //$NON-NLS-1$
            createProcedure(selectedProcedurePath, dsName, "clientProcedure.xml"); //$NON-NLS-1$
            try {
                WorkspaceManager.updateObject(stagingParentPath, stagingBinding);
            } catch (WorkspaceException we) {
                try {
                    WorkspaceManager.deleteObject(stagingParentPath);
                } catch (WorkspaceException e3) {
                    showError(we.getMessage(), we);
                    return;
                }
                showError(we.getMessage(), we);
                return;
            }
            // Staging table paths use saDSName below the SA binding folder.
            createTables(storageDs, stagingFolderPath, false,  true);
            stagingWS = getWorkspaceObject(machinePath, stagingParentPath, saBindingName, false, true);
            if(stagingWS == null){
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                return;
            } 
        }
        // This branch runs when performFinish has made the staging machine the client or the user
        // picked it. The agent binding then holds the staging adapter and queue, and the workspace
        // takes the agent name.
        if(stagingAreaPage.isEnableStagingArea() && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
            newBinding = getBindingObject(parentPath, agentBindingName, 0);
            if(newBinding == null){
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                return;
            } 
            dsList = newBinding.getDatasources();
            if(dsList == null){
                dsList = new Datasources();
                dsList.setName(newBinding.getName());
                newBinding.setDatasources(dsList);
            }
            String adapterName = saAdapterName;
            String selectedPath1 = AdapterNode.getObjectPath(machinePath, adapterName);
            createStagingAdapter(newBinding, adapterName, selectedPath1, parentPath);
            createADDStorageQueueDatasource(newBinding, parentPath, dsList, false);
            selectedProcedurePath = folderPath + File.separator + dataSourcesStr + File.separator + saDSName + File.separator + procedureStr;
            String dsName = saDSName;
            createProcedure(selectedProcedurePath, dsName, "procedure.xml"); //$NON-NLS-1$
            createProcedure(selectedProcedurePath, dsName, "clientProcedure.xml"); //$NON-NLS-1$
            try {
                WorkspaceManager.updateObject(parentPath, newBinding);
            } catch (WorkspaceException we) {
                try {
                    WorkspaceManager.deleteObject(parentPath);
                } catch (WorkspaceException e3) {
                    showError(we.getMessage(), we);
                    return;
                }
                showError(we.getMessage(), we);
                return;
            }
            createTables(storageDs, folderPath, false,  true);
            // Passing true for staging gives this workspace one available server.
            defaultWS = getWorkspaceObject(machinePath, parentPath, agentWSName, false, true);
            if(defaultWS == null){
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                return;
            } 
        }
        // Also runs with staging on when the user asked for an extra data source. It reuses the
        // binding created above when there is one.
        if((stagingAreaPage.isEnableStagingArea() && createDS) || !stagingAreaPage.isEnableStagingArea()){
            if(newBinding == null){
                newBinding = getBindingObject(parentPath, agentBindingName, 0);
                if(newBinding == null){
                    showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                    return;
                }           
            }
            dsList = newBinding.getDatasources();
            if(dsList == null){
                dsList = new Datasources();
                dsList.setName(newBinding.getName());
                newBinding.setDatasources(dsList);
            }
            // The client copy gets ip:port of the server in its server parameter when the client
            // differs from the server.
            createADDQueueDatasource(newBinding, parentPath, dsList, false);
            selectedProcedurePath = folderPath + File.separator + dataSourcesStr + File.separator + agentDSName + File.separator + procedureStr;
            createProcedure(selectedProcedurePath, agentDSName, "procedure.xml"); //$NON-NLS-1$
            try {
                WorkspaceManager.updateObject(parentPath, newBinding);
            } catch (WorkspaceException we) {
                try {
                    WorkspaceManager.deleteObject(parentPath);
                } catch (WorkspaceException e3) {
                    showError(we.getMessage(), we);
                    return;
                }
                showError(we.getMessage(), we);
                return;
            }
            createTables(newDs, folderPath, false,  false);          
        }
        // With staging on and no extra data source, the workspace made for the staging objects is
        // all the client needs.
        if(stagingAreaPage.isEnableStagingArea() && !createDS){
            return;
        }
        // The plain agent workspace on the client has no available servers and element type 3.
        if(defaultWS == null){
            defaultWS = getWorkspaceObject(machinePath, parentPath, agentWSName, false, false);
            if(defaultWS == null){
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                return;
            } 
        }
    }
    
    /**
     * Fills the shared newDs as the agent ADD-QUEUE data source and adds it to dsList. isServer
     * selects whether its sourceQueue server stays local or names the server machine.
     */
    private void createADDQueueDatasource(Binding newBinding, String parentPath, Datasources dsList, boolean isServer) {
        newDs.setName(agentDSName);
        newDs.setType("ADD-QUEUE"); //$NON-NLS-1$
        DataSourceInfo dsInfo = CommonPlugin.getDatasourceTypes(parentPath).getByTypeID(newDs.getType());
        if(dsInfo != null){
            URL schemaFile = dsInfo.getSchemaFile();
            if(schemaFile != null){
                try {
                    handler = new SpecHandler();
                    handler.setSchema(schemaFile);
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                    handler = null;
                }
            }
        }
        SpecNode configNode = null;
        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config props = newDs.getConfig();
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
            configNode = handler.createNewSpec("config"); //$NON-NLS-1$
        }
        List specNodes = configNode.getChildsSpecNodes();
        for(int cnt = 0; cnt < specNodes.size(); cnt++){
            SpecNode node = (SpecNode)specNodes.get(cnt);
            // Same version rule as the staging queue: from 46000 on, defaultApplicationID takes
            // the data source name.
            if(node.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0){ //$NON-NLS-1$
                node.setValue(newDs.getName());
            }
            if(node.getName().equalsIgnoreCase("sourceQueue")){ //$NON-NLS-1$ 
                List params = node.getChildsSpecNodes();
                for(int i = 0; i < params.size(); i++){
                    SpecNode param = (SpecNode)params.get(i);
                    if(param.getName().equalsIgnoreCase("server")){ //$NON-NLS-1$
                        if(clientMachine != null && ! isServer) {
                            if (!clientMachine.getName().equalsIgnoreCase( serverMachine.getName())){
                                param.setValue(serverMachine.getIp() + ":" + serverMachine.getPort()); //$NON-NLS-1$
                            }else{
                                param.setValue(""); //$NON-NLS-1$                            
                            }
                        }else {
                            param.setValue(""); //$NON-NLS-1$                        
                        }
                    }
                    // The workspace and adapter parameters name the agent on the server, as
                    // captured in performFinish before any suffix is added for the client
                    // machine, because the queue is read there.
                    if(param.getName().equalsIgnoreCase("workspace")){ //$NON-NLS-1$
                        param.setValue(wsServerName);
                    }
                    if(param.getName().equalsIgnoreCase("adapter")){ //$NON-NLS-1$
                        param.setValue(adapterServerName);
                    }
                    
                }
            }
        }
        try {
            newDs.setConfig((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config)
                    handler.unmarshallSpecNode(configNode, Config.class));
        } catch (SpecHandlerException e) {
            showError(e.getMessage(), e);
            newDs.setConfig(null);
        }
        dsList.addDatasource(newDs);
    }  
    
    /**
     * Writes one table definition per selected table under the given data source. Each definition
     * has the header fields from CDCUtil.createHeader, then a group named data holding copies of
     * the source columns with generic types. All files are created in one createObjects call with
     * file type code 37, and each path is recorded with element type 8.
     */
    private void createTables(Datasource newDs, String parentPath, boolean isServer, boolean isStaging) {
        String dsFolderPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
        String tablesFolderPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
        // The arrays are sized to the table list; each index holds the path and content for one
        // table.
        String[] parentPaths = new String[tabelsList.size()];
        int[] types = new int[parentPaths.length];
        for(int cnt = 0; cnt < types.length; cnt++){
            types[cnt] = 37;
        }
        InputStream[] contents = new InputStream[parentPaths.length];
        TableNode tableNode = null;
        for(int cnt = 0; cnt < tabelsList.size(); cnt++){
            tableNode = (TableNode)tabelsList.get(cnt);
            Table table = tableNode.getCDCTable(); 
            // A table with no CDC table returns before the batch call, so no table for this data
            // source is created.
            if(table == null){
                return;
            }
            Table newTable = new Table();
            String tableName = table.getName();
            // Dots are replaced so the owner-qualified name is a valid file name; SCOTT.EMP
            // becomes SCOTT_EMP.
            tableName = tableName.replace('.', '_');
            newTable.setName(tableName);
            Fields newFields = new Fields();
            newTable.setFields(newFields);
            Fields oldFields = table.getFields(); 
            FieldsItem fieldItem = new FieldsItem();
            // The header fields come from the agent adapter schema, so createDefinition must have
            // set adapterHandler first.
            CDCUtil.createHeader(fieldItem, adapterHandler);
            newFields.addFieldsItem(fieldItem);
            fieldItem = new FieldsItem();
            Group g = new Group();
            g.setName("data"); //$NON-NLS-1$
            Fields editGroupFields = new Fields();
            g.setFields(editGroupFields);
            fieldItem.setGroup(g);            
            newFields.addFieldsItem(fieldItem);
            BuildTableFields(editGroupFields, oldFields, isServer);
            try {
                contents[cnt] = XMLUtil.convertCastorToInputStream(newTable);
            } catch (XMLParsingException e1) {
                showError(e1.getMessage(), e1);
                return;
            }
            String selectedPath = null;
            // Staging tables go under saDSName and agent tables under agentDSName, for example
            // <binding folder>/<data sources folder>/CDC2/<tables folder>/SCOTT_EMP plus the table
            // file extension.
            if(isStaging){
                selectedPath = parentPath + 
                    File.separator + 
                    dsFolderPath + 
                    File.separator + 
                    saDSName + 
                    File.separator + 
                    tablesFolderPath + 
                    File.separator + 
                    newTable.getName() + 
                    ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
            }else{
                selectedPath = parentPath + 
                    File.separator + 
                    dsFolderPath + 
                    File.separator + 
                    agentDSName + 
                    File.separator + 
                    tablesFolderPath + 
                    File.separator + 
                    newTable.getName() + 
                    ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
            }
            parentPaths[cnt] = selectedPath;
         }
        try {
            WorkspaceManager.createObjects(parentPaths, types, contents);
            for(int cnt = 0; cnt < parentPaths.length; cnt++){
                CDCElement tableCdcElement = new CDCElement();
                tableCdcElement.setPath(parentPaths[cnt]);
                tableCdcElement.setType(8);
                datasourceCdcEntry.addCDCElement(tableCdcElement);
            }
        } catch (WorkspaceException e) {
            // A failed batch is shown without logging, and no element is recorded for any table in
            // the batch.
            MessageDialog.openError(getShell(), this.getWindowTitle(), e.getMessage());
        }
    }
    /**
     * Copies each item of oldFields in order into editGroupFields. It recurses through
     * fillFieldItem for groups and variant cases, so nested structures keep their shape.
     */
    private void BuildTableFields(Fields editGroupFields, Fields oldFields, boolean isServer) {
        for(int cnt = 0; cnt < oldFields.getFieldsItemCount(); cnt++){
            FieldsItem oldFieldItem = oldFields.getFieldsItem(cnt);
            FieldsItem newFieldItem = new FieldsItem();
            editGroupFields.addFieldsItem(newFieldItem);
            fillFieldItem(newFieldItem, oldFieldItem, isServer);
        }
    }
    /**
     * Converts one item, which may carry a field, a group and a variant, handling each part that
     * is present.
     */
    private void fillFieldItem(FieldsItem newFieldItem, FieldsItem oldFieldItem, boolean isServer) {
        if(oldFieldItem.getField() != null){
            TableField newField = null;
            try {
                // The field is deep-copied through a Castor round trip, so it keeps attributes
                // other than datatype, size and null handling.
                newField = (TableField)XMLUtil.convertCastorToCastor(oldFieldItem.getField(), TableField.class);
            } catch (XMLParsingException e) {
                e.printStackTrace();
            }
            String dt = oldFieldItem.getField().getDatatype();
            int size = oldFieldItem.getField().getSize();
            Type type = null;
            // The datatype is replaced by its generic type when one is defined, and the size is
            // replaced by that generic type's width when it is positive. For example, a type with
            // generic type G of width 8 becomes datatype G, size 8; with width 0 the original size
            // stays.
            type = getTypeObject(dt);
            if(type != null){
                String possibleDt = type.getGenericType();
                if(possibleDt != null){
                    dt = possibleDt;
                    Type genType = getTypeObject(possibleDt);
                    if(genType != null){
                        int typeSize = genType.getWidth();
                        if(typeSize > 0){
                            size = typeSize;
                        }
                    }
                }
            }
            newField.setDatatype(dt);
            newField.setSize(size);
            // A column with a null value loses that value and is marked nullable instead.
            if(oldFieldItem.getField().getNullValue() != null){
                newField.setNullValue(null);
                newField.setNullable(true);
            }
            newFieldItem.setField(newField);
        }
        if(oldFieldItem.getGroup() != null){
            Group g = null;
            try {
                // The copied group's fields are rebuilt recursively, so its nested fields also get
                // generic types.
                g = (Group) XMLUtil.convertCastorToCastor(oldFieldItem.getGroup(), Group.class);
            } catch (XMLParsingException e) {
                e.printStackTrace();
            }
            Fields newGroupFields = new Fields();
            g.setName(oldFieldItem.getGroup().getName());
            Fields oldGroupFields = oldFieldItem.getGroup().getFields();
            BuildTableFields(newGroupFields, oldGroupFields, isServer);
            g.setFields(newGroupFields);
            newFieldItem.setGroup(g);
        }
        // The variant and its cases are rebuilt from names only, and each case's fields are
        // converted recursively.
        if(oldFieldItem.getVariant() != null){
            Variant variant = new Variant();
            variant.setName(oldFieldItem.getVariant().getName());
            Case[] oldCases = oldFieldItem.getVariant().get_case();
            Case[] newCases = new Case[oldCases.length];
            for(int cnt = 0; cnt < oldCases.length; cnt++){
                Case cs = oldCases[cnt];
                Case newCase = new Case();
                newCase.setName(cs.getName());
                Fields oldCaseFields = cs.getFields();
                Fields newCaseFields = new Fields();
                BuildTableFields(newCaseFields, oldCaseFields, isServer);
                newCase.setFields(newCaseFields);
                newCases[cnt] = newCase;
            }
            variant.set_case(newCases);
            newFieldItem.setVariant(variant);
        }
    }
    /**
     * Returns null for a datatype that is not in the map; fillFieldItem then keeps the original
     * type and size. The list must hold at least one table.
     */
    private Type getTypeObject(String dt) {
        //datatypes are looked up through the first captured table
        TableNode tableNode = (TableNode)tabelsList.get(0);
        // The map is keyed by datatype name and chosen by the first table's path and the source
        // data source type.
        Map types = CommonPlugin.getDatatypes(tableNode.getPath(), dsNode.getDataSourceInfo().getTypeID());
        return (Type)types.get(dt);
    }
    /**
     * Creates an empty binding named selectedName at parentPath and records it with the given type
     * code. On failure it reports an error and returns null, which callers treat as a reason to
     * stop.
     */
    private Binding getBindingObject(String parentPath, String selectedName, int type) {
        Binding newBinding = null;
        newBinding = new Binding();
        newBinding.setName(selectedName);
        try {
            WorkspaceManager.createObject(parentPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);
            CDCElement bindingCdcElement = new CDCElement();
            bindingCdcElement.setPath(parentPath);
            bindingCdcElement.setType(type);
            datasourceCdcEntry.addCDCElement(bindingCdcElement);
            return newBinding;
        } catch (WorkspaceException e) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e);  //$NON-NLS-1$
            return null;
        }
    }
    /**
     * Adds an OraCDCA agent adapter whose definition has the same name, creates that definition,
     * and saves the binding; a failed save deletes the binding object and its matching workspace.
     */
    private void createAdapter(Binding newBinding, String selectedName, String selectedPath, String parentPath){
        Adapters adapters = newBinding.getAdapters();
        if(adapters == null){
            adapters = new Adapters();
            adapters.setName(newBinding.getName());
            newBinding.setAdapters(adapters);
        }
        Adapter adapter = null;
        adapter = new Adapter();
        adapter.setName(selectedName);
        adapter.setType("OraCDCA"); //$NON-NLS-1$
        adapter.setDefinition(selectedName);
        // createDefinition sets adapterHandler as a side effect; createTables depends on this.
        this.createDefinition(selectedPath, adapter.getType(), adapter);
        adapters.addAdapter(adapter);
        try {
            WorkspaceManager.updateObject(parentPath, newBinding);
        } catch (WorkspaceException we) {
            showError(we.getMessage(), we);
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e2) {
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return;
            }
            deleteWorkspace(selectedName);             
        }
    }
    
    /**
     * Does nothing until getWorkspaceObject has loaded a daemon. It removes the first workspace
     * whose name matches case-insensitively and saves the daemon even when nothing matched.
     */
    private void deleteWorkspace(String selectedName) {
        if(daemon == null){
            return;
        }
        Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
        int found = -1;
        for(int cnt = 0; cnt < workspaces.length; cnt++){
            if(workspaces[cnt].getName().equalsIgnoreCase(selectedName)){
                found = cnt;
                break;
            }
        }
        if(found != -1){
            daemon.getWorkspaces().removeWorkspace(found);
        }
        try {
            WorkspaceManager.updateObject(daemonPath, daemon);
        } catch (WorkspaceException e2) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e2);  //$NON-NLS-1$
        }
    }
    /**
     * Builds and stores the CDCStorage adapter definition. The definition has one interaction and
     * one schema record per table, and its sourceEventQueue points at the agent adapter and
     * workspace on the server. The adapter's runtime config is built from the same spec and set on
     * the adapter; the definition object is recorded with type code 10.
     */
    public void createStaginAreaConfig(String selectedPath, String type, Adapter adapter){
        // MVS staging machines from version 45300 on get extent sizes in the adapter's object
        // store config, in the same way as the staging queue data source.
        int cmp = version.compareTo(NOS_SIZES_VERSION); 
        if(cmp >= 0 && 
                stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
            PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform());
            if(info != null){
                URL schema = info.getSchemaFile();
                if(schema != null){
                    try {
                        handler = new SpecHandler();
                        handler.setSchema(schema);
                    } catch (SpecHandlerException e) {
                        showError(e.getMessage(), e);
                        handler = null;
                    }
                }
            }
            SpecNode configNode = null;
            ObjectStoreConfig config = adapter.getObjectStoreConfig();
            if(config != null){
                try {
                    if(handler.hasSchema()){
                        configNode = handler.marshallSpecContent(config);
                    }
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                    return;
                }
            }else{
                configNode = handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
            }
            configNode.setChildValue("extentSize", new Integer(stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
            configNode.setChildValue("maxExtents", new Integer(stagingAreaPage.getMaxExtent()).toString());  //$NON-NLS-1$
            try {
                adapter.setObjectStoreConfig((ObjectStoreConfig)handler.unmarshallSpecNode(configNode, ObjectStoreConfig.class));
            } catch (SpecHandlerException e) {
                showError(e.getMessage(), e);
                storageDs.setConfig(null);
            }
        }
        String definitionID = type;
        AdapterInfo ai = null;
        // A lookup that throws or returns null is logged and shown, and the method returns without
        // a definition or config for this adapter.
        try{
            ai = CommonPlugin.getAdapterTypes(selectedPath).getByTypeID(definitionID);
        }
        catch(Exception ex){
            ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
            MessageDialog.openError(getShell(), 
                    Messages.getString("AddOracleCDCWizard.Error"),  //$NON-NLS-1$
                    Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$
            return;
        }
        if(ai == null){
            ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
            MessageDialog.openError(getShell(), 
                    Messages.getString("AddOracleCDCWizard.Error"),  //$NON-NLS-1$
                    Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$
            return;
        }
        if(ai != null){
            URL schemaFile = ai.getSchemaFile();
            if(schemaFile != null){
                try {
                    handler = new SpecHandler();
                    handler.setSchema(schemaFile);
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                    handler = null;
                }
            }
        }
        AdapterDef cdcAdapter = null;
        cdcAdapter = new AdapterDef();
        // The definition name is taken from the last part of the adapter object path.
        cdcAdapter.setName(AdapterNode.getObjectName(selectedPath));
        cdcAdapter.setType(ai.getTypeID());  
        SpecNode configNode = null;
        configNode = handler.createNewSpec("config"); //$NON-NLS-1$
        Schema schema = cdcAdapter.getSchema();
        if(schema == null){
            schema = new Schema();
            cdcAdapter.setSchema(schema);
        }
        // For each table, a dot-free name such as SCOTT_EMP is both the interaction name with that
        // input and a record in the schema.
        for(int cnt = 0; cnt < tabelsList.size(); cnt++){
            String tableName = ((TableNode)tabelsList.get(cnt)).getNodeName();
            tableName = tableName.replace('.', '_');
            Interaction interaction = new Interaction();
            interaction.setName(tableName);
            interaction.setMode(InteractionModes.VALUE_3);
            interaction.setInput(tableName);
            cdcAdapter.addInteraction(interaction);
            AdpRecord dataSource = new AdpRecord();
            dataSource.setName(tableName);
            schema.addRecord(dataSource);
            interaction.setInteractionSpec(null);
        }        
        SpecNode node = configNode.getChildNode("eliminateUncommittedChanges");  //$NON-NLS-1$
        // The staging page's transaction setting becomes eliminateUncommittedChanges.
        if(stagingAreaPage.isEnableTransaction()){
            node.setValue("true"); //$NON-NLS-1$
        }else{
            node.setValue("false"); //$NON-NLS-1$
        }
        node = configNode.getChildNode("sourceEventQueue");  //$NON-NLS-1$
        SpecNode node1 = node.getChildNode("server"); //$NON-NLS-1$
        // A staging area on the server itself reads the queue locally, so server is null;
        // otherwise it is the server's ip:port.
        if(! stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName())){
            node1.setValue(serverMachine.getIp() + ":" + serverMachine.getPort());  //$NON-NLS-1$
        }else{
            node1.setValue(null);
        }
        node1 = node.getChildNode("workspace");  //$NON-NLS-1$
        // These are the names saved in performFinish, so they name the agent on the server even
        // after the client-side names get suffixes.
        node1.setValue(wsServerName);
        node1 = node.getChildNode("adapter");  //$NON-NLS-1$
        node1.setValue(adapterServerName);
        node1 = node.getChildNode("event");  //$NON-NLS-1$
        // Exactly one event item is added. For an adapter named SA_CDC5 its value is
        // eventStream/SA_CDC5.
        node1.getHandler().addArrayItem(node1);
        SpecNode itemNode = node1.getChildNode("event"); //$NON-NLS-1$
        itemNode.setName("item0 "); //$NON-NLS-1$
        itemNode.setValue(interactionName + '/' + adapter.getName());
        node1 = node.getChildNode("userProfile"); //$NON-NLS-1$
        node1.setValue("NAV");
        try {
            // The same spec becomes the adapter's runtime config; a failed conversion leaves it
            // without one.
            adapter.setConfig((Config)handler.unmarshallSpecNode(configNode, Config.class));                
        } catch (SpecHandlerException e) {
            showError(e.getMessage(), e);
            adapter.setConfig(null);
        }
        // The definition is still created when the config conversion failed above.
        try {
            WorkspaceManager.createObject(selectedPath, ProjectIdx.ADAPTERDEF_FILE_TYPE, cdcAdapter);
            CDCElement adapterCdcElement = new CDCElement();
            adapterCdcElement.setPath(selectedPath);
            adapterCdcElement.setType(10);
            datasourceCdcEntry.addCDCElement(adapterCdcElement);
        } catch (WorkspaceException e) {
            ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
            MessageDialog.openError(getShell(), Messages.getString("AddOracleCDCWizard.Error"), e.getMessage()); //$NON-NLS-1$
        } 
    }
    /*
     * Creates the CDC agent adapter definition object.
     */
    public void createDefinition(String parentPath, String type, Adapter adapter){
        String definitionID = type;
        AdapterInfo ai = null;
        try{
            ai = CommonPlugin.getAdapterTypes(parentPath).getByTypeID(definitionID);
        }
        catch(Exception ex){
            ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
            MessageDialog.openError(getShell(), 
                    Messages.getString("AddOracleCDCWizard.Error"),  //$NON-NLS-1$
                    Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$
            return;
        }
        if(ai == null){
            ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
            MessageDialog.openError(getShell(), 
                    Messages.getString("AddOracleCDCWizard.Error"),  //$NON-NLS-1$
                    Messages.getString("AddOracleCDCWizard.No_relevant_adapter_definition_plugin_found"));  //$NON-NLS-1$
            return;
        }
        if(ai != null){
            URL schemaFile = ai.getSchemaFile();
            if(schemaFile != null){
                try {
                    adapterHandler = new SpecHandler();
                    adapterHandler.setSchema(schemaFile);
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                    adapterHandler = null;
                }
            }
        }
        AdapterDef cdcAdapter = null;
        cdcAdapter = new AdapterDef();
        cdcAdapter.setName(AdapterNode.getObjectName(parentPath));
        cdcAdapter.setType(ai.getTypeID());  
        
        Interaction interaction = new Interaction();
        interaction.setName(interactionName);
        interaction.setMode(InteractionModes.VALUE_3);
        cdcAdapter.addInteraction(interaction);
        
        SpecNode interactionNode = null;
        SpecNode configNode = null;
        interactionNode = adapterHandler.createNewSpec("interactionSpec"); //$NON-NLS-1$
        configNode = adapterHandler.createNewSpec("config"); //$NON-NLS-1$

        // A fresh config spec is edited: retryInterval becomes 20, datasource becomes the source
        // node name, and getBeforeImage follows the page check box.
        List specNodes = configNode.getChildsSpecNodes();
        for(int cnt = 0; cnt < specNodes.size(); cnt++){
            SpecNode node = (SpecNode)specNodes.get(cnt);
            if(node.getName().equalsIgnoreCase("retryInterval")){ //$NON-NLS-1$
                node.setValue("20"); //$NON-NLS-1$
            }
            if(node.getName().equalsIgnoreCase("datasource")){ //$NON-NLS-1$
                node.setValue(dsNode.getNodeName());
            }
            if(node.getName().equalsIgnoreCase("getBeforeImage")){ //$NON-NLS-1$
                if(enableBeforeImage){
                    node.setValue("true"); //$NON-NLS-1$
                }else{
                    node.setValue("false"); //$NON-NLS-1$
                }
            }
        }
        try {
            adapter.setConfig((Config)adapterHandler.unmarshallSpecNode(configNode, Config.class));                
        } catch (SpecHandlerException e) {
            showError(e.getMessage(), e);
            adapter.setConfig(null);
        }
        specNodes = interactionNode.getChildsSpecNodes();
        for(int cnt = 0; cnt < specNodes.size(); cnt++){
            SpecNode node = (SpecNode)specNodes.get(cnt);
            // An empty timestamp, chosen by the all-changes button, leaves startTimestamp at its
            // schema default.
            if(node.getName().equalsIgnoreCase("startTimestamp")){ //$NON-NLS-1$
                if(!timeStamp.equals("")){ //$NON-NLS-1$
                    node.setValue(timeStamp);
                }
            }
            if(node.getName().equalsIgnoreCase("capturedTable")){ //$NON-NLS-1$
                // One array item is added per table and renamed item0, item1 and so on. With two
                // tables, item0 names the first table and item1 the second, using node names that
                // still contain their dots.
                for(int i = 0; i < tabelsList.size(); i++){
                    node.getHandler().addArrayItem(node);
                    SpecNode itemNode = node.getChildNode("capturedTable"); //$NON-NLS-1$
                    itemNode.setName("item" + i); //$NON-NLS-1$
                    String tableName = ((TableNode)tabelsList.get(i)).getNodeName();
                    SpecNode nameNode = itemNode.getChildNode("name"); //$NON-NLS-1$
                    nameNode.setValue(tableName);
                }
            }
        }
        Schema schema = cdcAdapter.getSchema();
        if(schema == null){
            schema = new Schema();
            cdcAdapter.setSchema(schema);
        }
        try {
            // A failed conversion leaves the interaction without a spec and is not reported.
            interaction.setInteractionSpec((InteractionSpec)adapterHandler.unmarshallSpecNode(interactionNode, InteractionSpec.class));                    
        } catch (SpecHandlerException e) {
            interaction.setInteractionSpec(null);
        }
        try {
            WorkspaceManager.createObject(parentPath, ProjectIdx.ADAPTERDEF_FILE_TYPE, cdcAdapter);
            CDCElement adapterCdcElement = new CDCElement();
            adapterCdcElement.setPath(parentPath);
            adapterCdcElement.setType(9);
            datasourceCdcEntry.addCDCElement(adapterCdcElement);
        } catch (WorkspaceException e) {
            ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
            MessageDialog.openError(getShell(), 
                    Messages.getString("AddOracleCDCWizard.Error"),  //$NON-NLS-1$
                    e.getMessage());
        }
    }

    /**
     * Finds or creates the daemon workspace named selectedName on a machine, copies its accounts
     * from the workspace of the binding being created, sets the server count and audit level, and
     * saves and reloads the daemon. It leaves daemon and daemonPath set for later callers. If the
     * machine or daemon cannot be loaded, it deletes the binding at parentPath and returns null.
     */
    private Workspace getWorkspaceObject(String machinePath, String parentPath, String selectedName, boolean isAgentWS, boolean isStagingArea) {
        Workspace defaultWS = null;
        Machine machine = null;
        try {
            machine = WorkspaceManager.getMachine(machinePath);
        } catch (WorkspaceException e) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e);  //$NON-NLS-1$
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e2) {
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return defaultWS;
            }
            return defaultWS;
        }
        // These fields are overwritten on each call, so later users see the daemon of the machine
        // handled last.
        daemonPath = machine.getConfigDaemon();
        try {
            daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
        } catch (WorkspaceException e1) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e1);  //$NON-NLS-1$
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e2) {
                return defaultWS;
            }
            return defaultWS;
        }
        CDCElement wsCdcElement = new CDCElement();
        // The element path is <daemon path>/<workspace name>; type 7 marks a staging workspace and
        // type 3 any other.
        String workspaceElementPath = daemonPath + File.separatorChar + selectedName;
        wsCdcElement.setPath(workspaceElementPath);
        if(isStagingArea){
            wsCdcElement.setType(7);
        }else{
            wsCdcElement.setType(3);
        }
        String sourceWSName = null;
        try {
            // A failure here leaves sourceWSName null, so no workspace matches and the accounts
            // stay null.
            sourceWSName = (String)WorkspaceManager.execute(parentPath, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null);
        } catch (WorkspaceException e5) {
            e5.printStackTrace();
        }
        boolean found = false;
        String wsAccount = null;
        String anonClientAccount = null;
        // The accounts of the binding's current workspace are captured, and an existing workspace
        // with the target name is reused and recorded right away.
        if(daemon.getWorkspaces() != null){
            Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
            for(int cnt = 0; cnt < workspaces.length; cnt++){
                if(workspaces[cnt].getName().equalsIgnoreCase(sourceWSName)){
                    wsAccount = workspaces[cnt].getWorkspaceAccount();
                    anonClientAccount = workspaces[cnt].getAnonymousClientAccount();
                }
                if(workspaces[cnt].getName().equalsIgnoreCase(selectedName)){
                    found = true;
                    defaultWS = workspaces[cnt];
                    datasourceCdcEntry.addCDCElement(wsCdcElement);
                }
            }
        }
        // A new workspace is an events server in multi-client mode with at most one active and one
        // available server and no reuse limit. On a live machine the daemon generates the queue
        // workspace from these values and returns it.
        if(!found){
            defaultWS = new Workspace();
            defaultWS.setName(selectedName);
            defaultWS.setBinding(selectedName);
            defaultWS.setServerType(ServerType.EVENTS);
            defaultWS.setServerMode(ServerMode.MULTICLIENT);
            defaultWS.setNAvailableServers(0);
            defaultWS.setMaxNActiveServers(1);
            defaultWS.setMaxNAvailableServers(1);
            defaultWS.setReuseLimit(0);
            try {
                if(WorkspaceManager.getMachine(machinePath).getIsLiveMachine()){
                    defaultWS = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, defaultWS);
                }
            } catch (WorkspaceException e3) {
                showError(e3.getMessage(), e3);
                return null;
            }
            // Accounts are copied only onto a newly made workspace; an existing one keeps its own.
            defaultWS.setWorkspaceAccount(wsAccount);
            defaultWS.setAnonymousClientAccount(anonClientAccount);
        }
        // This assignment overrides the generated value: one available server for staging, none
        // otherwise.
        if (isStagingArea){
            defaultWS.setNAvailableServers(1);
        }else{
            defaultWS.setNAvailableServers(0);
         }
        // A monitor is created only when auditing is on, and an existing monitor keeps its other
        // settings.
        if(auditLevel.getType() != AuditLevel.NONE.getType()){
            if(defaultWS.getMonitor() == null){
                Monitor monitor = new Monitor();
                defaultWS.setMonitor(monitor);
            }
            defaultWS.getMonitor().setAuditLevel(auditLevel);
        }
        // A workspace found in the list is already there, so only a new one is added and recorded.
        if(daemon.getWorkspaces() != null){
            if(!found){
                daemon.getWorkspaces().addWorkspace(defaultWS);
                datasourceCdcEntry.addCDCElement(wsCdcElement);
            }
        }else{
            Workspaces workspaces = new Workspaces();
            workspaces.addWorkspace(defaultWS);
            daemon.setWorkspaces(workspaces);
        }
        // A failed reload after a successful save is only reported; the saved workspace is still
        // returned. A failed save deletes the binding but still returns the workspace object.
        try {
            WorkspaceManager.updateObject(daemonPath, daemon);
            try {
                WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
            } catch (WorkspaceException e3) {
                showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e3); //$NON-NLS-1$
            }
            return defaultWS;
        } catch (WorkspaceException e2) {
            showError(Messages.getString("AddOracleCDCWizard.Failed_To_Preform_Operation"), e2);  //$NON-NLS-1$
            try {
                WorkspaceManager.deleteObject(parentPath);
            } catch (WorkspaceException e3) {
                return defaultWS;
            }
            return defaultWS;
        }
    }
    
    /**
     * Finishes in a fixed order: capture the table list, write the script, then in create mode
     * build the entry, the server objects, any separate staging machine objects and the client
     * objects. It then builds the summary and connection strings, adds the entry to the context
     * and shows the dialog. Creation errors are reported by showError and do not change the
     * result.
     */
    public boolean performFinish(){
        setTabelsList(selectionPage.getSelection());
        //first create logging script configuration file
        String loggingConfiguratonFile = ""; //$NON-NLS-1$
        // An empty path from saving the script returns false, which keeps the wizard open.
        if(loggingConfigurationScriptPage.isSaveScript()){
            loggingConfiguratonFile = loggingConfigurationScriptPage.saveScriptFile();
            if(loggingConfiguratonFile.equalsIgnoreCase("")){ //$NON-NLS-1$
                return false;
            }
        }
        if(!mode){
            return true;
        }
        datasourceCdcEntry = new CDCEntry();
        datasourceCdcEntry.setName(page.getCDCName());
        // The saved script is recorded with type code 12.
        if(!loggingConfiguratonFile.equals("")){ //$NON-NLS-1$
            CDCElement scriptFileElement = new CDCElement();
            scriptFileElement.setPath(loggingConfiguratonFile);
            scriptFileElement.setType(12);
            datasourceCdcEntry.addCDCElement(scriptFileElement);
        }
        //first create capturing agent
        adapterServerName = agentAdapterName;
        wsServerName = agentWSName;  
        createServerObjects();
        String tmpSaBindingName = saBindingName;
        String tmpAgentBindingName = agentBindingName;
        // With staging on, a client that equals the server is moved to the staging machine.
        // Existing bindings on the staging machine then decide whether the names need a suffix.
        if(stagingAreaPage.isEnableStagingArea()){
            if(clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
                clientMachine = stagingAreaPage.getStagingMachine();
            }
            MachineNode cdcMachineNode = new MachineNode(stagingAreaPage.getStagingMachine().getName(), null);
            cdcMachineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
            try {
                List bindings = cdcMachineNode.getChildren();
                int ind = 0;
                List names = new ArrayList();
                for(int counter = 0; counter < bindings.size(); counter ++){
                    names.add(((BindingNode)bindings.get(counter)).getNodeName());
                }
                // When staging is on the server, the agent binding just created there is not
                // counted as a clash.
                if(serverMachine.getName().equalsIgnoreCase(cdcMachineNode.getNodeName())){
                    names.remove(agentBindingName);
                }
                // One counter is shared with the SA loop below. Example: with CDC already on the
                // staging client, CDC1 is tried next; if that is free, the adapter becomes CDC11
                // and the staging adapter SA_CDC15.
                if(stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
                    while(containName(names, tmpAgentBindingName)){ 
                        tmpAgentBindingName = agentBindingName + ++ind;                   
                    }
                    agentBindingName = tmpAgentBindingName;
                    agentWSName = agentBindingName;
                    agentAdapterName = tmpAgentBindingName + 1;
                    saAdapterName = "SA_" + tmpAgentBindingName + 5; //$NON-NLS-1$
                }
                // SA names are suffixed only when staging is on a machine other than the client;
                // otherwise the agent binding on the client holds the staging objects.
                while(containName(names, tmpSaBindingName)){ 
                    tmpSaBindingName = saBindingName + ++ind;                   
                }
                if(! stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
                    saBindingName = tmpSaBindingName;
                    saWSName = saBindingName;
                    saAdapterName = tmpSaBindingName + 5;
                }
            } catch (UIException e) {
                // If the bindings cannot be listed, the names stay as they were.
                e.printStackTrace();
            }
        }
        //then create staging area if needed
        if(stagingAreaPage.isEnableStagingArea() && !serverMachine.getName().equals(stagingAreaPage.getStagingMachine().getName()) && 
                !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
            createStagingAreaObjects();
        }
       
        // Table names are joined with a newline after each, for example "A.T1\nA.T2\n".
        String tables = ""; //$NON-NLS-1$
        for(int cnt = 0; cnt < tabelsList.size(); cnt++){
            String table = ((TableNode)tabelsList.get(cnt)).getNodeName();
            tables = tables + table + "\n"; //$NON-NLS-1$
        }
        String serverInfo = 
            "Server Name: " + serverMachine.getIp() + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
            "Adapter Name: " +  adapterServerName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
            "Data source Name: " + agentDSName + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
            "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
            tables +   
            "Workspace Name: " + wsServerName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$
        String clientInfo = null;
        String stagingInfo = null;
        String auditInfo = null;
        String odbcInfo = null;
        String jdbcInfo = null;
        // The client block runs only for a client other than the server, which includes a client
        // moved to the staging machine above.
        if(clientMachine != null && !clientMachine.getName().equalsIgnoreCase( serverMachine.getName())){
            String tmpName = agentBindingName;
            // Without staging, the agent binding on the client gets a free name. Example: CDC is
            // taken, so it becomes CDC1, with data source CDC12 and workspace CDC1.
            if(!stagingAreaPage.isEnableStagingArea()){
                MachineNode cdcMachineNode = new MachineNode(clientMachine.getName(), null);
                cdcMachineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
                try {
                    List bindings = cdcMachineNode.getChildren();
                    int ind = 0;
                    List names = new ArrayList();
                    for(int counter = 0; counter < bindings.size(); counter ++){
                        names.add(((BindingNode)bindings.get(counter)).getNodeName());
                    }
                    while(containName(names, tmpName)){ 
                        tmpName = agentBindingName + ++ind;                   
                    }
                    agentBindingName = tmpName;
                    agentDSName = tmpName + 2;
                    agentWSName = agentBindingName;
                } catch (UIException e) {
                    e.printStackTrace();
                }
            }
            createClientObjects();
            clientInfo = "Machine Name: " + clientMachine.getIp() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
            // In the four staging cases the data source line always names saDSName. The workspace
            // line shows agentWSName when the client is the staging machine and saWSName
            // otherwise, whatever createDS is.
            if(!stagingAreaPage.isEnableStagingArea()){
                clientInfo = clientInfo +
                    "Data source Name: " + agentDSName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                    "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
                    tables +    
                    "Workspace Name: " + agentWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$            
             }
            
            if(stagingAreaPage.isEnableStagingArea() && createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
                clientInfo = clientInfo +
                    "Data source Name: " + saDSName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                    "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
                    tables +   
                    "Workspace Name: " + saWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$            
            }
            if(stagingAreaPage.isEnableStagingArea() && !createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
                clientInfo = clientInfo +
                    "Data source Name: " + saDSName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                    "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
                    tables +   
                    "Workspace Name: " + agentWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$            
            }
            if(stagingAreaPage.isEnableStagingArea() && createDS && clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
                clientInfo = clientInfo +
                    "Data source Name: " + saDSName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                    "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
                    tables +   
                    "Workspace Name: " + agentWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$            
            }
            if(stagingAreaPage.isEnableStagingArea() && !createDS && !clientMachine.getName().equalsIgnoreCase(stagingAreaPage.getStagingMachine().getName())){
                clientInfo = clientInfo +
                    "Data source Name: " + saDSName + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                    "Selected Tables: " + "\n" +   //$NON-NLS-1$ //$NON-NLS-2$
                    tables +   
                    "Workspace Name: " + saWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$            
            }
        }
        if(stagingAreaPage.isEnableStagingArea()){
            stagingInfo = 
                "Machine Name: " + stagingAreaPage.getStagingMachine().getIp() + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
                "Adapter Name: " + saAdapterName + "\n";   //$NON-NLS-1$ //$NON-NLS-2$
            // A separate workspace line appears only when the staging machine is neither server
            // nor client.
            if(!stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) && 
                !stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName())){
                stagingInfo = stagingInfo + 
                "Workspace Name: " + saWSName + "\n";  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        auditInfo = Messages.getString("AddOracleCDCWizard.The_auditing_level_is") + auditLevel.toString(); //$NON-NLS-1$
        // Branding values, when present, replace the built-in ODBC driver name and JDBC scheme
        // used in both connection strings.
        String odbcDriver = "Melvatra Connect Driver"; //$NON-NLS-1$
        String brandingODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver"); //$NON-NLS-1$
        if(brandingODBC != null){
            odbcDriver = brandingODBC;
        }
        String jdbcDriver = "attconnect"; //$NON-NLS-1$
        String brandingJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver"); //$NON-NLS-1$
        if(brandingJDBC != null){
            jdbcDriver = brandingJDBC;
        }
        // The ODBC and JDBC strings connect to the client machine when it differs from the server,
        // and to the server otherwise, through agentWSName, or through the staging binding's
        // workspace on a client that is not the staging machine. The default data source is the
        // staging data source when a staging area is enabled, otherwise the agent queue data
        // source. Example: "jdbc:<driver>://<ip>:<port>/CDC;DefTdpName=CDC2".
        if(stagingAreaPage.isEnableStagingArea()){
            if(!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
                odbcInfo = "Driver={" + odbcDriver + "}; "
                    + "BindURL=" + jdbcDriver + "://" + clientMachine.getIp()
                    + ":" + clientMachine.getPort() 
                    + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + "; "
                    + "DefTdpName=" + saDSName + "; "
                    + "OneTdpMode=1;\n";
            }else{
                odbcInfo = "Driver={" + odbcDriver + "}; "
                    + "BindURL=" + jdbcDriver + "://" + serverMachine.getIp()
                    + ":" + serverMachine.getPort() 
                    + "/" + agentWSName + "; "
                    + "DefTdpName=" + saDSName + "; "
                    + "OneTdpMode=1;\n";
            }
        }else{
            if(!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
                odbcInfo = "Driver={" + odbcDriver + "}; "
                    + "BindURL=" + jdbcDriver + "://" + clientMachine.getIp()
                    + ":" + clientMachine.getPort() 
                    + "/" + agentWSName + "; "
                    + "DefTdpName=" + agentDSName + "; "
                    + "OneTdpMode=1;\n";
            }else{
                odbcInfo = "Driver={" + odbcDriver + "}; "
                    + "BindURL=" + jdbcDriver + "://" + serverMachine.getIp()
                    + ":" + serverMachine.getPort() 
                    + "/" + agentWSName + "; "
                    + "DefTdpName=" + agentDSName + "; "
                    + "OneTdpMode=1;\n";
            }
        }
        // The JDBC URL follows the same machine, workspace and default data source choice as the
        // ODBC string above.
        if(stagingAreaPage.isEnableStagingArea()){
            if(!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
                jdbcInfo = "jdbc:" + jdbcDriver + "://" + clientMachine.getIp()
                    + ":" + clientMachine.getPort() 
                    + "/" + (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ? agentWSName : saBindingName) + ";"
                    + "DefTdpName=" + saDSName + "\n";
            }else{
                jdbcInfo = "jdbc:" + jdbcDriver + "://" + serverMachine.getIp()
                    + ":" + serverMachine.getPort() 
                    + "/" + agentWSName + ";"
                    + "DefTdpName=" + saDSName + "\n";
            }
        }else{
            if(!clientMachine.getName().equalsIgnoreCase(serverMachine.getName())){
                jdbcInfo = "jdbc:" + jdbcDriver + "://" + clientMachine.getIp()
                    + ":" + clientMachine.getPort() 
                    + "/" + agentWSName + ";"
                    + "DefTdpName=" + agentDSName + "\n";
            }else{
                jdbcInfo = "jdbc:" + jdbcDriver + "://" + serverMachine.getIp()
                    + ":" + serverMachine.getPort() 
                    + "/" + agentWSName + ";"
                    + "DefTdpName=" + agentDSName + "\n";
            }
        }
        // The entry is added only after all creation steps have run. The dialog shows the script
        // path only when a script was saved.
        datasourceCdcContext.addCDCEntry(datasourceCdcEntry);
        summaryDialog dlg = null;
        if(!loggingConfigurationScriptPage.isSaveScript()){
            dlg = new summaryDialog(getShell(), serverInfo, clientInfo, odbcInfo, jdbcInfo, stagingInfo, auditInfo);
        }
        else{
            dlg = new summaryDialog(getShell(), serverInfo, clientInfo, odbcInfo, jdbcInfo, stagingInfo, auditInfo, loggingConfiguratonFile);
        }
        dlg.open();
        return true;
     }
    
    /**
     * Compares case-insensitively, so CDC and cdc count as the same binding name.
     */
    private boolean containName(List names, String name) {
        for(int cnt = 0; cnt < names.size(); cnt++){
            if(name.equalsIgnoreCase((String)names.get(cnt))){
                return true;
            }
        }       
        return false;
    }


    /**
     * After performFinish this may include a suffix chosen for the client or staging machine.
     */
    public String getBindingName() {
        return agentBindingName;
    }
    public String getAdapterName() {
        return agentAdapterName;
    }
    /**
     * Returns the agent adapter name from before any suffix, which is the name used on the server.
     */
    public String getServerAdapterName() {
        return this.serverAgenentAdapterName;
    }
    public String getTimeStamp() {
        return timeStamp;
    }
    /**
     * Empty until performFinish copies the selection page's tables.
     */
    public List getTabelsList(){
        return tabelsList;
    }
    public void setTabelsList(List list) {
        tabelsList = list;
    }
    /**
     * Logs at error level with the cause, then shows a modal dialog with the window title; every
     * failure path above goes through it.
     */
    public void showError(String message, Exception cause) {
        ConfigurationPlugin.log(IStatus.ERROR, message, cause);
        MessageDialog.openError(getShell(), getWindowTitle(), message);
    }
    /**
     * In edit mode the selection page is seeded with the current tables before it is first shown.
     */
    public IWizardPage getStartingPage() {
        if(!mode){
            selectionPage.initSelectedTables(selectedTables);
        }
        return super.getStartingPage();
    }
    public List getSelectedTables() {
        return selectedTables;
    }
    public void setSelectedTables(List list) {
        selectedTables = list;
    }
    public IWizardPage getNextPage(IWizardPage page) {
        return super.getNextPage(page);
    }
    public IWizardPage getPreviousPage(IWizardPage page) {
        return super.getPreviousPage(page);
    }
    /**
     * Reads the name from the first page, which is also the name given to the new CDCEntry.
     */
    public String getCDCName() {
        return page.getCDCName();
    }
    /****************************************************************************
     * Wizard Pages
     ****************************************************************************/
    private class WorkspacePage extends WizardExPage{
        private final String DEFAULT_MESSAGE = Messages.getString("AddOracleCDCWizard.Select_the_SQL_client_machine"); //$NON-NLS-1$
        private Button addMachine = null;
        private Button addDS = null;
        private Combo machineCombo = null;
        /**
         * Keeps the chosen machine name across page activations, so returning to the page restores
         * the choice.
         */
        private String selectedMachine = null;
        public WorkspacePage(){
            super("WorkspacePage",  //$NON-NLS-1$
                    Messages.getString("AddOracleCDCWizard.Configure_SQL_Client"),  //$NON-NLS-1$
                    IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
        }
        
        public void createControl(Composite parent) {
            Composite comp1 = new Composite(parent, SWT.NULL);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            comp1.setLayout(layout);
            setControl(comp1);
            Label label = new Label(comp1, SWT.NULL);
            label.setText(Messages.getString("AddOracleCDCWizard.Machine_from_Configuration_explorer")); //$NON-NLS-1$
            machineCombo = new Combo(comp1, SWT.READ_ONLY);
            // Choosing a machine loads it as the client right away.
            machineCombo.addSelectionListener(new SelectionAdapter(){
                public void widgetSelected(SelectionEvent e){
                    selectedMachine = machineCombo.getText();
                    setClientMachine(selectedMachine); 
                    updateControls();
                }
            });
            machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            addMachine = new Button(comp1, SWT.PUSH);
            addMachine.setText(Messages.getString("AddOracleCDCWizard.New_Machine")); //$NON-NLS-1$
            addMachine.setToolTipText(Messages.getString("AddOracleCDCWizard.New_Machine")); //$NON-NLS-1$
            addMachine.addSelectionListener(new SelectionAdapter(){
                public void widgetSelected(SelectionEvent e){
                    onAddNewMachine();
                }
            });            
            // Only meaningful with a staging area; updateControls and onActivate enable it
            // according to that setting.
            addDS = new Button(comp1, SWT.CHECK);
            addDS.setText(Messages.getString("AddOracleCDCWizard.Create_an_additional_datasource_that_will_work_with_the_CDC_agent")); //$NON-NLS-1$
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            gridData.horizontalSpan = 3;
            addDS.setLayoutData(gridData);
            addDS.setSelection(false);
            addDS.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    createDS = addDS.getSelection();
                }
            });
            this.updateControls();
        }
        /**
         * Rebuilds the machine list on every activation and reselects the remembered name. With no
         * remembered name it defaults to the staging machine when staging is on, otherwise to the
         * server. A missing match falls back to the first item. The combo text is stored in
         * selectedMachine, while clientMachine changes only through the combo listener or the new
         * machine wizard.
         */
        public boolean onActivate() {
            addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
            List machines = null;
            try {
                machines = WorkspaceManager.getProjects();
                machineCombo.removeAll();
                for(int cnt = 0; cnt < machines.size(); cnt++){
                    machineCombo.add((String)machines.get(cnt));
                }
            } catch (WorkspaceException e) {
                showError(e.getMessage());
                return false;
            }
            int selected = machineCombo.getSelectionIndex();
            String[] items = machineCombo.getItems();
            if(selectedMachine != null){
                for(int cnt = 0; cnt < items.length; cnt++){
                    if(items[cnt].equalsIgnoreCase(selectedMachine)){
                        selected = cnt;
                        break;
                    }
                }
            }else{
                // Each pass computes the same index; the result depends only on the machines list
                // and the staging setting.
                for(int cnt = 0; cnt < items.length; cnt++){
                    if(stagingAreaPage.isEnableStagingArea()){
                        selected = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
                    }else{
                        selected = findMachineByName(machines, serverMachine.getName());
                    }
                
                }
                machineCombo.select(selected);
            }
            
            if(selected == -1){
                selected = 0;
            }
            machineCombo.select(selected);
            selectedMachine = machineCombo.getItem(selected);
            return super.onActivate();
        }
        /**
         * Case-insensitive search; a missing name gives 0, the first machine, rather than -1.
         */
        private int findMachineByName(List machines, String name) {
            for(int cnt = 0; cnt < machines.size(); cnt++){
                if(((String)machines.get(cnt)).equalsIgnoreCase(name)){
                    return cnt;
                }
            }
            return 0;
        }
        private void setClientMachine(String name){
            try {
                // Machine paths are the file separator followed by the machine name.
                clientMachine = WorkspaceManager.getMachine(File.separator + name);
            } catch (WorkspaceException e) {
                showError(e.getMessage(), e);
            }
        }
        /**
         * A machine created in the nested wizard becomes the client and is appended to the combo
         * and selected.
         */
        private void onAddNewMachine(){
            AddMachineWizard addMachine = new AddMachineWizard(true);
            WizardDialog dlg = new WizardDialog(getShell(), addMachine);
            if ( dlg.open() == Window.OK ) {
                clientMachine = addMachine.getMachine();
                int cnt = machineCombo.getItemCount();
                machineCombo.add(clientMachine.getName(), cnt);
                machineCombo.select(cnt);  
                machineCombo.select(cnt);  
                selectedMachine = machineCombo.getText();
            }
        }
        
        /**
         * The page always counts as complete, because the server machine stands in as client when
         * nothing else is picked.
         */
        private void updateControls(){
            addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
            String message = DEFAULT_MESSAGE;
            int msgType = IMessageProvider.NONE;
            setMessage(message, msgType);
            setPageComplete(true);
        }
    }
    
    /**
     * Radio buttons set auditLevel, which getWorkspaceObject stores in each workspace's monitor.
     */
    public class AuditingPage extends WizardExPage{
        private Button noneButton = null;
        private Button statisticsButton = null;
        private Button headersButton = null;
        private Button detailedButton = null;
        public AuditingPage(){
            super("auditingPage",  //$NON-NLS-1$
                  "Set Auditing level",  //$NON-NLS-1$
                  IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
            setMessage(Messages.getString("AddOracleCDCWizard.Select_changed_data_capture_auditing_level")); //$NON-NLS-1$
        }
        public void createControl(Composite parent) {
            Composite comp1 = new Composite(parent, SWT.NULL);
            GridLayout layout = new GridLayout(1, false);
            layout.verticalSpacing = 10;
            comp1.setLayout(layout);
            comp1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            
            noneButton = new Button(comp1, SWT.RADIO);
            noneButton.setText(Messages.getString("AddOracleCDCWizard.None")); //$NON-NLS-1$
            
            statisticsButton = new Button(comp1, SWT.RADIO);
            statisticsButton.setText(Messages.getString("AddOracleCDCWizard.Summary")); //$NON-NLS-1$
            statisticsButton.setSelection(true);
            
            Label summaryLabel = new Label(comp1, SWT.WRAP);
            summaryLabel.setText(Messages.getString("AddOracleCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages.")); //$NON-NLS-1$
            
            headersButton = new Button(comp1, SWT.RADIO);
            headersButton.setText(Messages.getString("AddOracleCDCWizard.Headers"));             //$NON-NLS-1$
            
            Label headerLabel = new Label(comp1, SWT.WRAP);
            headerLabel.setText(Messages.getString("AddOracleCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records."));             //$NON-NLS-1$
            
            detailedButton = new Button(comp1, SWT.RADIO);
            detailedButton.setText(Messages.getString("AddOracleCDCWizard.Detailed"));  //$NON-NLS-1$
            Label detailedLabel = new Label(comp1, SWT.WRAP);
            detailedLabel.setText(Messages.getString("AddOracleCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records")); //$NON-NLS-1$
            
            SelectionListener listener = new SelectionAdapter(){

                // The checks read the current selection of all four buttons, so both the deselect
                // and select events of a change leave auditLevel matching the selected button.
                public void widgetSelected(SelectionEvent e) {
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
            setControl(comp1);
        }
        /**
         * Every level is valid, so the page is always complete.
         */
        protected void updateControls(){
            setPageComplete(true);
        }        
    }    

    /**
     * Extends the capture name page with the starting point choice and the before-image option.
     * Its updateControls keeps every object name in step with the capture name.
     */
    public class Page extends CDCNamePage{
        private Button startButton = null;
        private Button currentButton = null;
        private Button setTimeButton = null;
        private Button setTime = null;
        private Button beforeImage = null;
        private Text timpStampLabel = null;
        /**
         * Last date and time chosen in the dialog, shown again when the set-time radio is
         * reselected.
         */
        private String keepValue = ""; //$NON-NLS-1$
        /**
         * selection records the last starting point that was committed. A cancelled date dialog
         * uses it to restore the matching radio button.
         */
        private final int START = 1;    
        private final int CURRENT_TIME = 2;
        private final int SET_TIME = 3;
        private int selection = CURRENT_TIME;
        public Page(){
            super(Messages.getString("AddOracleCDCWizard.FirstPageTitle"), defaultName); //$NON-NLS-1$
        }
        public void createControl(Composite parent) {
            Composite com = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout(1, false);
            com.setLayout(layout);
            com.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            super.createControl(com);
            Composite com2 = new Composite(com, SWT.NONE);
            GridLayout layout1 = new GridLayout(2, false);
            com2.setLayout(layout1);
            com2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(com2, SWT.NULL);
                GridLayout gridLayout3 = new GridLayout();
                gridLayout3.verticalSpacing = 2;
                group.setLayout(gridLayout3);
                GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
                group.setLayoutData(gridData);
                group.setText(Messages.getString("AddOracleCDCWizard.Changed_capture_starting_point")); //$NON-NLS-1$
                    startButton = new Button(group, SWT.RADIO);
                    startButton.setText(Messages.getString("AddOracleCDCWizard.All_changes_recorded_in_the_journal")); //$NON-NLS-1$
                    startButton.addSelectionListener(new SelectionAdapter() {
                        // An empty timestamp leaves startTimestamp unset, so capture begins with
                        // every change in the journal.
                        public void widgetSelected(SelectionEvent e) {
                            timeStamp = ""; //$NON-NLS-1$
                            selection = START;
                        }
                    });
                    currentButton = new Button(group, SWT.RADIO);
                    currentButton.setText(Messages.getString("AddOracleCDCWizard.On_first_access_to_the_CDC_agent_(immediately_when_a_staging_area_is_used,")); //$NON-NLS-1$
                    currentButton.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                            timeStamp = "current time"; //$NON-NLS-1$
                            selection = CURRENT_TIME;
                        }
                    });
                    currentButton.setSelection(true);
                    Label tempLabel = new Label(group, SWT.NULL);
                    tempLabel.setText(Messages.getString("AddOracleCDCWizard.otherwise,_when_a_client_first_requests_changes)")); //$NON-NLS-1$
                    GridData gridForLabel = new GridData();
                    gridForLabel.horizontalIndent = 18;
                    tempLabel.setLayoutData(gridForLabel);
                    setTimeButton = new Button(group, SWT.RADIO);
                    setTimeButton.setText(Messages.getString("AddOracleCDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time")); //$NON-NLS-1$
                    setTimeButton.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                            setTime.setEnabled(setTimeButton.getSelection());
                            // Switching to a specific time restores the kept value. The page stays
                            // incomplete until a time has been chosen.
                            if(setTimeButton.getSelection()){
                                timpStampLabel.setText(keepValue);
                                timpStampLabel.setVisible(true);
                                timeStamp = keepValue;
                                if(timeStamp == ""){ //$NON-NLS-1$
                                    setPageComplete(false);
                                }else{
                                    setPageComplete(true);
                                }
                            }else{
                                timpStampLabel.setVisible(false);
                                setPageComplete(true);
                            }
                        }
                    });
                    Composite composite = new Composite(group, SWT.NONE);
                    GridLayout gridLayout2 = new GridLayout(5, false);
                    composite.setLayout(gridLayout2);
                    GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
                    composite.setLayoutData(gridData2);
                    setTime = new Button(composite, SWT.PUSH);
                    setTime.setText(Messages.getString("AddOracleCDCWizard.Set_Time")); //$NON-NLS-1$
                    GridData gdButton = new GridData();
                    gdButton.horizontalIndent = 15;
                    setTime.setLayoutData(gdButton);
                    setTime.setEnabled(false);
                    setTime.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                            // On cancel the radio for the previous starting point is reselected.
                            // On OK the timestamp becomes "<date> <hour>:<min>" and is kept for
                            // later.
                            DateTimeDialog dlg = new DateTimeDialog(getShell());
                            if(dlg.open() == Dialog.CANCEL){
                                switch(selection){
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
                                    case SET_TIME:
                                        //do nothing
                                        break;                                  
                                    default:
                                        setTime.setEnabled(false);
                                        break;                                  
                                }
                            }else{
                                timpStampLabel.setVisible(true);
                                timeStamp = dlg.getDateString() + 
                                " " + dlg.getHourStr() + ":" + dlg.getMinStr(); //$NON-NLS-1$ //$NON-NLS-2$
                                keepValue = timeStamp;
                                timpStampLabel.setText(timeStamp);
                                selection = SET_TIME;
                                setPageComplete(true);
                            }
                        }
                    });
                    timpStampLabel = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
                    timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                    timpStampLabel.setVisible(setTimeButton.getSelection());
                    
            Label DummyLabel = new Label(composite, SWT.NONE);
            GridData dummyGrid = new GridData(GridData.FILL_HORIZONTAL);
            dummyGrid.horizontalSpan = 3;
            DummyLabel.setLayoutData(dummyGrid);
            Composite com1 = new Composite(com, SWT.NONE);
            com1.setLayout(new GridLayout());
            GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.horizontalSpan = 2;
            com1.setLayoutData(gd);
            beforeImage = new Button(com1, SWT.CHECK);
            beforeImage.setText(Messages.getString("AddOracleCDCWizard.Include_capture_of_before_image_records")); //$NON-NLS-1$
            beforeImage.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    enableBeforeImage = beforeImage.getSelection();
                }
                
            });
            setControl(com);
            updateControls();
        }

        protected void updateControls(){
        	  // Every name is rebuilt from the capture name. For ORD this gives ORD, SA_ORD, ORD1,
        	  // SA_ORD5, ORD2, SA_ORD6, ORD and SA_ORD. The page is complete only for a valid,
        	  // non-empty name.
        	  agentBindingName = page.getCDCName();
        	  saBindingName = "SA_" + page.getCDCName();
        	  agentAdapterName = page.getCDCName()+ 1 ;
        	  serverAgenentAdapterName = agentAdapterName;
        	  saAdapterName = "SA_" + page.getCDCName() + 5;
        	  agentDSName = page.getCDCName() + 2;
        	  saDSName = "SA_" + page.getCDCName() + 6;
        	  agentWSName = page.getCDCName();
        	  saWSName = "SA_" + page.getCDCName();          
			if (!validate(nameEditBox.getText(), true) || page.getCDCName().equals(""))
				setPageComplete(false);
			else
				setPageComplete(true);
	}
        /**
         * Runs the name validator and shows its message with the matching severity. Errors and
         * warnings give false; an OK status gives true, except for empty text when the validator
         * does not fail on empty.
         */
        private boolean validate(String newText, boolean failOnDot) {
            nameValidator.setFailOnDot(failOnDot);
            IStatus status = nameValidator.validate(newText);
            boolean result = false;
            String message = status.getMessage();
            int messageType = IMessageProvider.NONE;
            switch (status.getSeverity()) {
                case IStatus.ERROR :
                    messageType = IMessageProvider.ERROR;
                    break;
                case IStatus.WARNING :
                    messageType = IMessageProvider.WARNING;
                    break;
                default :
                    if(!nameValidator.getFailOnEmpty() && newText.equals("")){ //$NON-NLS-1$
                        result = false;
                        break;
                    }

                    Object[] temp = new Object[2];
                    result = true;
                    messageType = IMessageProvider.NONE;
                    temp[0] = message;
                    temp[1] = new Integer(messageType);
                    message = (String)temp[0];
                    messageType = ((Integer)temp[1]).intValue();
                break;
            }
            setMessage(message, messageType);
            return result;
        }

         
    }

	/**
	 * Builds one script block per table. Each block switches on logging, drops the supplemental
	 * log groups by name and adds them again with up to 32 columns each, marked ALWAYS. Blocks are
	 * separated by blank lines. A table with no fields gets only the LOGGING statement, because
	 * the group count is 0.
	 */
	public String createLoggingConfigurationScript(List captuedTables) {
		String capturedTablesScript = "";
		for(int i = 0; i < captuedTables.size(); i++){
			TableNode tableNode = (TableNode)captuedTables.get(i);
			Table table = tableNode.getCDCTable();
			String tableName = tableNode.getNodeName();
			String owner = this.dsNode.getDataSource().getOwner();
			String fullTableName = null;
			// A name without a dot is qualified with the data source owner; EMP under owner SCOTT
			// becomes SCOTT.EMP.
			if(tableName.lastIndexOf('.') < 0){//only table name is given and not owner.tablename
				fullTableName = owner + "." + tableName;
			}
			else{
				//owner is included in the tableName
				fullTableName = tableName;
			}
			Fields tableFields = table.getFields();
			int numOfFields = tableFields.getFieldsItemCount();
			// This is ceiling division; for example 33 fields give (33 + 31) / 32 = 2 groups.
			int numOfGroups = (numOfFields + MAX_COLUMNS_PER_GROUP - 1)/MAX_COLUMNS_PER_GROUP;
			String tableScript = "ALTER TABLE " + fullTableName + " LOGGING;\n";
			// Replacing dots keeps the length, so up to 26 characters of the name are kept before
			// the suffix and index are added. A 30-character name is cut to 26.
			int tmpLen = (fullTableName.length() > 26) ? 26 : fullTableName.length();
			String groupName =  fullTableName.replace('.', '_').substring(0, tmpLen) + GROUP_SUFIX;
			// The groups are dropped before being added, so groups with these names are replaced
			// by the new column lists.
			for(int j = 0; j < numOfGroups; j++){
				String oneGroupName = groupName + j;
				tableScript += "ALTER TABLE " + fullTableName + " drop supplemental log group " + oneGroupName + ";\n";
			}
			for(int j = 0; j < numOfGroups; j++){
				String oneGroupName = groupName + j;
				// Group j covers columns 32*j up to the smaller of 32*(j+1) and the field count.
				// With 40 fields, group 1 covers columns 32 to 39.
				int startIndex = j * MAX_COLUMNS_PER_GROUP;
				int nextFullIndex = ((j + 1) * MAX_COLUMNS_PER_GROUP);
				int endIndex = (nextFullIndex < numOfFields) ? nextFullIndex : numOfFields;
				tableScript += "ALTER TABLE " + fullTableName + " ADD supplemental log group " + oneGroupName + "(";
				//build all field list
				for(int cnt = startIndex; cnt < endIndex; cnt++){
					// Each top-level item is read as a plain field, and names are comma-separated
					// with no comma after the last one.
					tableScript += tableFields.getFieldsItem(cnt).getField().getName();
					if(cnt < endIndex - 1){
						tableScript += ",";
					}
				}
				tableScript += ") ALWAYS;\n";
			}
			capturedTablesScript = capturedTablesScript + tableScript + "\n\n";
		}
		return capturedTablesScript;
	}
	public String getConfigurationNoteText() {
		return CONFIGURATION_NOTE;
	}

	/**
	 * The path comes from the script page; it is meaningful once that page has a file chosen.
	 */
	public String getConfigurationScriptFilePath() {
		return loggingConfigurationScriptPage.getScriptFilePath();
	}

	/**
	 * Reports the script page's save option, which decides both whether performFinish writes a
	 * file and which summary dialog is shown.
	 */
	public boolean isScriptFileSaved() {
		return loggingConfigurationScriptPage.isSaveScript();
	}

}
