/*
 * Sets up change data capture for one data source through a multi-page Eclipse wizard. The pages
 * collect a CDC name, a journal file and a start point, the captured tables, staging-area options,
 * a client machine, an audit level and an optional logging script. On finish the wizard creates
 * bindings, adapters, adapter definitions, data sources, procedures, tables and daemon workspaces
 * through WorkspaceManager. performFinish fixes the order: server-machine objects first, then
 * unique names on the staging machine, then staging-machine objects, then client-machine objects,
 * then a summary dialog. Each created path is recorded as a CDCElement in one CDCEntry, which
 * joins the supplied CDCContext only at the end. The create methods share wizard fields (machines,
 * derived names, two SpecHandlers, the loaded daemon and two reused Datasource objects), so their
 * call order matters.
 */
package com.melvatra.connect.configuration.wizards.cdc.db2mf;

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
import org.eclipse.core.runtime.Status;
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

public class AddDb2MfCDCWizard extends WizardEx implements LoggingConfigurationCreator
{
	/**
	 * Returned by getConfigurationNoteText, part of the LoggingConfigurationCreator contract
	 * through which the script page reads text from this wizard.
	 */
	private static final String CONFIGURATION_NOTE = Messages.getString("AddDb2MfCDCWizard.ConfigurationNoteTxt");

	/**
	 * Holds the staging-area switch, staging machine, extent values and transaction option that
	 * most create methods read. createStagingAreaObjects replaces its staging machine with the one
	 * stored at its path.
	 */
	private StagingAreaPage stagingAreaPage = null;
	
	/**
	 * Name page whose CDC name feeds Page.updateControls, which re-derives every artifact name. It
	 * is created in both modes, so getCDCName always has a page to read.
	 */
	private Page page = null;
	private SelectionPage selectionPage = null;
	private ScriptFilePage loggingConfigurationScriptPage = null;
	
	/**
	 * Built at field initialisation because its constructor needs no wizard state; it is only
	 * added to the wizard in new-CDC mode.
	 */
	private WorkspacePage pageWorkspace = new WorkspacePage();
	
	/**
	 * Existing CDC names given by the caller; used only to build nameValidator so that a new name
	 * cannot repeat one of them.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String defaultName = null;
	
	/**
	 * Set by getWorkspaceObject to the daemon of the machine it handled last. deleteWorkspace and
	 * createServerObjects write this same object back, so they act on whichever machine was loaded
	 * most recently.
	 */
	private Daemon daemon = null;
	private String daemonPath = null;
	
    private DataSourceNode dsNode = null;
    
    /**
     * A single instance reused by every createADDStorageQueueDatasource call: each call renames
     * it, rebuilds its config and adds it to the given list again.
     */
    private Datasource storageDs = new Datasource(); // staging data source
    /**
     * Empty means no startTimestamp is written into the interaction spec. Otherwise it holds the
     * dialog's date string, a space and hour:minute.
     */
    private String timeStamp = ""; //$NON-NLS-1$
    /**
     * Journal file name typed on the first page; createDefinition writes it as bootStrapDataset.
     */
    private String fileName = ""; //$NON-NLS-1$
    
    /**
     * Name of the only interaction in the log adapter definition. It is also the prefix of the
     * event path in staging adapter configs, for example eventStream/SA_ORDERS5.
     */
    private String interactionName = "eventStream"; //$NON-NLS-1$
    /**
     * Spec handler shared by the data-source and staging-config builders. Each builder replaces it
     * with one loaded from the schema of the type it is building, so its content depends on which
     * builder ran last.
     */
    private SpecHandler handler = null;
    /**
     * Loaded from the log adapter's schema in createDefinition and read later by createTables for
     * the header fields, so createDefinition must run first.
     */
    private SpecHandler adapterHandler = null;
    
    /**
     * Agent ADD-QUEUE data source, reused across calls in the same way as storageDs.
     */
    private Datasource newDs = new Datasource();
    
    /**
     * Context that receives the finished entry. The entry itself is created in performFinish, and
     * every create method appends elements to it, so none of them may run before performFinish has
     * created it.
     */
    private CDCContext datasourceCdcContext = null;
    private CDCEntry datasourceCdcEntry = null;
    
    /**
     * TableNodes to capture. performFinish sets this list from the selection page before any
     * object is built; table definitions, interactions and captured-table items are all driven by
     * it.
     */
    private List tabelsList = new ArrayList();
    
    /**
     * Machine of the source data source's binding. clientMachine starts equal to it; WorkspacePage
     * can change clientMachine, and so can performFinish when a staging area is used.
     */
    private Machine serverMachine = null;
    private Machine clientMachine = null;
    
    /**
     * True for a new CDC (six pages and full object creation); false when only the captured tables
     * of an existing CDC are edited.
     */
    private boolean mode = true;
    /**
     * Tables to preselect in edit mode; getStartingPage hands them to the selection page.
     */
    private List selectedTables = null;
    private boolean enableBeforeImage = false;
    
    /**
     * The default STATISTICS matches the radio button preselected on the auditing page; NONE adds
     * no Monitor to workspaces.
     */
    private AuditLevel auditLevel = AuditLevel.STATISTICS;
    
    /**
     * Folder names taken from project descriptors and used to build paths of the form
     * bindingFolder/datasources/DSname/procedures.
     */
    private final String dataSourcesStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private final String procedureStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName();
	
	/**
	 * Follows the checkbox on the workspace page. With staging enabled, it decides whether the
	 * client machine also gets the agent ADD-QUEUE data source, its tables and a default
	 * workspace.
	 */
	private boolean createDS = false;
	
	/**
	 * Artifact names derived from the CDC name, first by the constructor and again on every edit
	 * of the first page. performFinish may append numeric suffixes so that they are unique on the
	 * staging or client machine.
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
	 * Agent adapter name as last derived from the CDC name. performFinish's suffix renaming leaves
	 * it unchanged, so getServerAdapterName keeps reporting the server-side name.
	 */
	private String serverAgenentAdapterName ;
	/**
	 * Copies of the agent adapter and workspace names, taken in performFinish before any renaming.
	 * Client and staging configurations point back to the server through these two values.
	 */
	String adapterServerName = null;
	String wsServerName = null;
	/**
	 * Version thresholds compared with String.compareTo, so they order correctly only against
	 * other five-digit version strings. 46000 gates defaultApplicationID; 45300 together with an
	 * MVS staging machine gates the object-store extent settings.
	 */
	private static final String  VERSION_46000  = "46000";
	private static final String NOS_SIZES_VERSION = "45300";
	private static final String MVS_PALTFORM = "MVS";
	/**
	 * Version string of the server machine, read in the constructor. It stays null if the lookup
	 * fails, and the version comparisons later in the wizard need it non-null.
	 */
	private String version = null;

    /**
     * Derives every artifact name from cdcName. For ORDERS: binding and workspace ORDERS, adapter
     * ORDERS1, data source ORDERS2, staging binding and workspace SA_ORDERS, staging adapter
     * SA_ORDERS5, staging data source SA_ORDERS6. Then resolves the server machine from the data
     * source's binding path and adds either six pages for a new CDC or only the selection and
     * script pages.
     */
    public AddDb2MfCDCWizard(List list, DataSourceNode dsNode, String cdcName, 
    						 boolean firstPage, CDCContext context,String defaultScriptFilePath)
    {
        if(firstPage)
        {
            setWindowTitle(Messages.getString("AddDb2MfCDCWizard.New_DB2_CDC")); //$NON-NLS-1$
        }
        else
        {
            setWindowTitle(Messages.getString("AddDb2MfCDCWizard.Set_Captured_Tables")); //$NON-NLS-1$
        }

        names = list;
        this.dsNode = dsNode;

        this.defaultName = cdcName;
        this.mode = firstPage;
        this.datasourceCdcContext = context;
        
        this.agentBindingName = defaultName;
        this.saBindingName = new StringBuffer().append("SA_").append(defaultName).toString(); //$NON-NLS-1$
		this.agentAdapterName = new StringBuffer().append(defaultName).append(1).toString();
		this.serverAgenentAdapterName = this.agentAdapterName;
		this.saAdapterName = new StringBuffer().append("SA_").append(defaultName).append(5).toString(); //$NON-NLS-1$
		this.agentDSName = new StringBuffer().append(defaultName).append(2).toString();
		this.saDSName = new StringBuffer().append("SA_").append(defaultName).append(6).toString(); //$NON-NLS-1$
		this.agentWSName = defaultName;
		this.saWSName = new StringBuffer().append("SA_").append(defaultName).toString(); //$NON-NLS-1$
        
        String path = null;
        
        // Without a data source node there is no server machine and no name validator, and the
        // version lookup below receives a null path.
        if(dsNode!=null)
        {
            path = dsNode.getBindingPath();
            
            try
            {
				serverMachine = WorkspaceManager.getMachine(path);
			}
            catch (WorkspaceException e1)
            {
				// A failed machine lookup ends the constructor here, before any page is created or
				// added.
				e1.printStackTrace();
				return;
			}
            // The client starts on the server machine; WorkspacePage and performFinish may replace
            // it later.
            clientMachine = serverMachine;

            nameValidator = new NameValidator(names);
            nameValidator.setSuccessMessage(Messages.getString("AddDb2MfCDCWizard.Create_Change_Data_Capture")); //$NON-NLS-1$
            // With fail-on-empty set, an empty name is reported by the validator instead of being
            // accepted.
            nameValidator.setFailOnEmpty(true);
        }

        try {
			// A failed version lookup is only reported; version stays null.
			version = WorkspaceManager.getMachineVersion(path);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
        page = new Page();
        selectionPage = new SelectionPage("Select Tables", dsNode); //$NON-NLS-1$
        stagingAreaPage = new StagingAreaPage(this.serverMachine,version,true);
        // The script page receives this wizard as its LoggingConfigurationCreator, together with
        // the name and selection pages whose values it reads.
        loggingConfigurationScriptPage = new ScriptFilePage(path,this,this.page,this.selectionPage,defaultScriptFilePath);
        
        
        // The page order here is the navigation order: name, tables, staging, client machine,
        // auditing, script.
        if(mode)
        {
        	addPage(page);
        	addPage(selectionPage);
        	addPage(stagingAreaPage);
        	addPage(pageWorkspace);
        	addPage(new AuditingPage());
        	addPage(loggingConfigurationScriptPage);
        }
        else
        {
            // When adding tables to an existing CDC only the selection and script pages are shown.
        	this.selectionPage.setSelChanged(true);
        	addPage(selectionPage);
        	addPage(loggingConfigurationScriptPage);  
        }
    }

    
	/**
	 * Configures the shared staging data source (type ADD-QUEUE, named saDSName) and appends it to
	 * dsList. Its queue server entry is empty whenever the staging machine's name matches the
	 * client machine's; otherwise it is the staging machine's ip:port. Its workspace and adapter
	 * entries use the staging names. As a side effect it sets saWSName to agentWSName when the
	 * staging machine is the server or the client; later summary and connection strings read that
	 * value.
	 */
	private void createADDStorageQueueDatasource(Binding newBinding, String bindingPath,
			Datasources dsList, boolean serverDS) {
		
		this.storageDs.setName(this.saDSName);
		this.storageDs.setType("ADD-QUEUE");
		
		
		
		// Extent settings apply only when the version is at least 45300 as a string and the
		// staging machine's platform is MVS. For this step the handler is loaded from that
		// platform's schema.
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
			
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform() );
			
			if (info != null ){

	        	URL url = info.getSchemaFile();
	    		
	        	if (url != null)
	        	{
	    			
	        		try
	    			{
	    				this.handler = new SpecHandler();
	    				this.handler.setSchema(url);
	    			}
	    			catch (SpecHandlerException e)
	    			{
	    				showError(e.getMessage(), e);
	    				handler = null;
	    			}
	        		
	        	}
	        }
			
			
			SpecNode configNode = null;
			
			ObjectStoreConfig props = this.storageDs.getObjectStoreConfig();
			
			if(props != null)
			{
				try
				{
					if(this.handler.hasSchema())
					{
						configNode = this.handler.marshallSpecContent(props);
					}
				}
				catch(SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					return;
				}
			}
			else
			{
				configNode = this.handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
			}
			
			// Extent values come from the staging page as ints and are stored as text, because
			// spec nodes hold string values.
			configNode.setChildValue("extentSize", new Integer(this.stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
			configNode.setChildValue("maxExtents", new Integer(this.stagingAreaPage.getMaxExtent()).toString()); //$NON-NLS-1$
			
			try
			{
				// Turns the edited nodes back into an ObjectStoreConfig. The Class object is
				// loaded on first use and cached in the static field.
				this.storageDs.setObjectStoreConfig((ObjectStoreConfig)this.handler.unmarshallSpecNode(configNode, objectStoreConfigClass == null ? objectStoreConfigClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig") : objectStoreConfigClass));
			}
			catch(SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				this.storageDs.setConfig(null);
			}
			
			
		}	
		
		// The handler is replaced with the ADD-QUEUE type's schema, so the config below is built
		// against that schema and not the platform schema.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID("ADD-QUEUE");	//$NON-NLS-1$
		
        if(info != null)
        {
        	URL url = info.getSchemaFile();
    		
        	if (url != null)
        	{
    			
        		try
    			{
    				this.handler = new SpecHandler();
    				this.handler.setSchema(url);
    			}
    			catch (SpecHandlerException e)
    			{
    				showError(e.getMessage(), e);
    				handler = null;
    			}
        		
        	}
        }
   
        SpecNode configNode = null;
		
		// A fresh config spec is created when the data source has none. Because storageDs is
		// reused, a second call finds the config from the first call, marshals it back to nodes
		// and edits it in place.
		Config props = this.storageDs.getConfig();
		
		if(props != null)
		{
			try
			{
				if(this.handler.hasSchema())
				{
					configNode = this.handler.marshallSpecContent(props);
				}
			}
			catch(SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				return;
			}
		}
		else
		{
			configNode = this.handler.createNewSpec("config"); //$NON-NLS-1$
		}
		// setting config parameters
		
		List nodes =configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			
			// For servers at version 46000 or later, the application ID becomes the data source's
			// own name, for example SA_ORDERS6.
			if(childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0 ) {
				childSpecNode.setValue(this.storageDs.getName());
			}
			
			// Only the children of sourceQueue carry the location values; other top-level config
			// nodes keep what the schema or an earlier call gave them.
			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")){
				
				List children = childSpecNode.getChildsSpecNodes();
				for(int j = 0; j < children.size(); j++){
					
					SpecNode child = (SpecNode)children.get(j);
					if (child.getName().equalsIgnoreCase("server")){
						// The combined condition comes down to "staging machine is the client
						// machine"; in that case the server entry is left empty.
						if (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase( serverMachine.getName())
								&& stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) 
							|| (stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()))) {
							child.setValue( "");	 //$NON-NLS-1$
						}else{
							child.setValue(stagingAreaPage.getStagingMachine().getIp() + ":" + stagingAreaPage.getStagingMachine().getPort()); //$NON-NLS-1$
						}
						
					}
					// Checked for every child, before the workspace child is written in the same
					// pass, so a collapsed saWSName is the value that gets written.
					if( stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(serverMachine.getName()) ||
							stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(clientMachine.getName()) ){
						this.saWSName = this.agentWSName;
						
					}
					
					
					if (child.getName().equalsIgnoreCase("workspace")){
						child.setValue(this.saWSName);	
					}
					if (child.getName().equalsIgnoreCase("adapter")){
						child.setValue(this.saAdapterName);	
					}
				}
			}
		}

		try
		{
			// Converts the nodes back into a Config. If that fails the data source is still added,
			// with a null config.
			this.storageDs.setConfig((Config)this.handler.unmarshallSpecNode(configNode, configClass == null ? configClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config"): configClass)); //$NON-NLS-1$
		}
		catch(SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			this.storageDs.setConfig(null);
		}
		
		dsList.addDatasource(this.storageDs);
	}
	
	/**
	 * Configures the shared agent data source (ADD-QUEUE, agentDSName), whose queue reads from the
	 * server-side agent. The workspace and adapter entries are wsServerName and adapterServerName,
	 * so performFinish must set those first. The server entry is the server machine's ip:port only
	 * for a client-side call (serverDS false) on a client whose name differs from the server's; in
	 * every other case it is empty.
	 */
	private void createADDQueueDatasource(Binding newBinding, String bindingPath,
			Datasources dsList, boolean serverDS) {
		
		this.newDs.setName(this.agentDSName);
		this.newDs.setType("ADD-QUEUE");

		// The schema is chosen by the data source's own type, which was set to ADD-QUEUE just
		// above.
		DataSourceInfo info = CommonPlugin.getDatasourceTypes(bindingPath).getByTypeID(this.newDs.getType());

		if (info != null) {
			URL url = info.getSchemaFile();

			if (url != null) {
				try {
					this.handler = new SpecHandler();
					this.handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}

		// A fresh spec is built on the first call. Later calls edit the config already stored on
		// the reused newDs.
		SpecNode configNode = null;

		Config props = this.newDs.getConfig();

		if (props != null) {
			try {
				if (this.handler.hasSchema()) {
					configNode = this.handler.marshallSpecContent(props);
				}
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		} else {
			configNode = this.handler.createNewSpec("config"); //$NON-NLS-1$
		}
		// 	setting config parameters
		List nodes = configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) nodes.get(i);

			// Same version gate as in the staging builder; the value here is the agent data source
			// name, for example ORDERS2.
			if (childSpecNode.getName().equalsIgnoreCase("defaultApplicationID") && version.compareTo(VERSION_46000) >= 0 ) {
				childSpecNode.setValue(this.newDs.getName());
			}

			if (childSpecNode.getName().equalsIgnoreCase("sourceQueue")) {
				List children = childSpecNode.getChildsSpecNodes();

				for (int j = 0; j < children.size(); j++) {
					SpecNode child = (SpecNode) children.get(j);
					if (child.getName().equalsIgnoreCase("server")) {
						// clientMachine is checked for null before its name is read, because the
						// client may not have been set when this runs.
						if (clientMachine != null && !serverDS && !clientMachine.getName().equalsIgnoreCase(serverMachine.getName()) ) {
							child.setValue(serverMachine.getIp() + ":" + serverMachine.getPort()); //$NON-NLS-1$	
						}else{
							child.setValue("");	
						}
					}

					// These use the names copied before renaming, so a client-side data source
					// still points at the server's agent workspace and adapter.
					if (child.getName().equalsIgnoreCase("workspace")) {
						child.setValue(this.wsServerName);
					}
					if (child.getName().equalsIgnoreCase("adapter")) {
						child.setValue(this.adapterServerName);
					}
				}
			}
		}

		try {
			this.newDs.setConfig((Config) this.handler.unmarshallSpecNode(configNode, configClass == null ? configClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config") : configClass)); //$NON-NLS-1$
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			this.newDs.setConfig(null);
		}
		
		dsList.addDatasource(this.newDs);
	}
	
	public boolean canFinish()
	{
		return super.canFinish();
	}
    
	/**
	 * Builds the staging side on a machine that differs from both server and client. It creates
	 * binding saBindingName there (element type 4), turns on object-store compression, adds the
	 * CDCStorage adapter with its definition, and creates or updates the staging workspace. Each
	 * failure is reported and ends the method.
	 */
	private void createStagingAreaObjects() {
		Binding newBinding = null;
		String machinePath = this.stagingAreaPage.getStagingMachinePath();
        try {
			// Replaces the page's machine with the machine stored at the page's path, so the name
			// and platform checks in the builders read that stored machine.
			this.stagingAreaPage.setStagingMachine(WorkspaceManager.getMachine(this.stagingAreaPage.getStagingMachinePath()));
		} catch (WorkspaceException e2) {
			showError(e2.getMessage(), e2);
			return;
		}
		
        String bindingFolderPath = BindingNode.getFolderPath(machinePath, this.saBindingName);
        String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
        
        // create binding
        newBinding = this.getBindingObject(bindingPath, this.saBindingName, 4);
        
        
        if(newBinding == null)
        {
            return;
        }    
        
        // Environment and Misc are created when missing so that the compression flag has somewhere
        // to go.
        Environment newEnv = newBinding.getEnvironment();
    	if(newEnv == null)
    	{
    		newEnv = new Environment();
    		newEnv.setName(newBinding.getName());
    		newBinding.setEnvironment(newEnv);
    	}
        
    	Misc newMisc = newEnv.getMisc();
		if(newMisc == null)
		{
			newMisc = new Misc();
			newEnv.setMisc(newMisc);
		}
		
		// Set only on the in-memory binding; createStagingAdapter saves the whole binding
		// afterwards, and that save stores this flag too.
		newMisc.setCompressObjectStore(true);	
        
  
        // create adapter
        String adpterName = this.saAdapterName;
        // The adapter definition lives at the machine-level adapter path, separate from the
        // binding that lists the adapter.
        String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
        this.createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);
        
 
        
        Workspace ws = null;
        // Staging workspace: the storage flag gives it one available server and element type 7;
        // isServer false skips the second daemon generation request.
        ws = getWorkspaceObject(machinePath, bindingPath, this.saBindingName, false,true);
        if(ws == null)
        {
	        showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        }
	}

	/**
	 * Adds a preloaded CDCStorage adapter named name to the binding, writes its definition through
	 * createStaginAreaConfig, then saves the whole binding. If the save fails, the binding is
	 * deleted and deleteWorkspace removes a daemon workspace whose name equals the adapter name.
	 */
	private void createStagingAdapter(Binding newBinding, String name,
			String adapterPath, String bindingPath) {
		// The adapter list is created on demand and named after the binding, as the other list
		// holders in this wizard are.
		Adapters list = newBinding.getAdapters();
        if(list == null)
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
		// create definition
		createStaginAreaConfig(adapterPath, out.getType(), out);
		 
		list.addAdapter(out);
        
        // The binding is saved here with everything added to it so far, including environment
        // settings made by the caller.
        try
        {
            WorkspaceManager.updateObject(bindingPath, newBinding);
        }
        catch(WorkspaceException we)
        {
            showError(we.getMessage(), we);
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e2)
            {
                showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return;
            }  
            deleteWorkspace(name);
        }
        
	}

	/**
	 * Creates the server binding agentBindingName holding the log-reading adapter, the agent
	 * ADD-QUEUE data source and a copy of the source data source, then saves the binding, writes
	 * the table definitions and sets up the agent workspace. With staging on the server machine it
	 * also adds the CDCStorage adapter. With staging enabled while the client is still the server,
	 * it also adds the staging data source and its procedures.
	 */
	private void createServerObjects() {
		String bPath = this.dsNode.getBindingPath();
		
		Binding newBinding = null;
        
        // The server machine is found from the source data source's binding path; the new binding
        // is placed on that same machine.
        String machinePath = WorkspaceManager.getMachinePath(bPath);
        String bindingFolderPath = BindingNode.getFolderPath(machinePath, this.agentBindingName);
        String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
        
        // create binding
        newBinding = this.getBindingObject(bindingPath, this.agentBindingName, 0);
        
        if(newBinding == null)
        {
			showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        }    
        
        // create adapter
        String adpterName = this.agentAdapterName;
        String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
        // createAdapter runs createDefinition, which loads adapterHandler; createTables below
        // depends on it.
        this.createAdapter(newBinding, adpterName, adapterPath, bindingPath);
        
        
        // The staging adapter goes on the server binding only when the staging machine is the
        // server. This name test is case-sensitive, unlike most others in the wizard.
        if (this.stagingAreaPage.isEnableStagingArea() && this.serverMachine.getName().equals(this.stagingAreaPage.getStagingMachine().getName())) {
            adpterName = this.saAdapterName;
            adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
            this.createStagingAdapter(newBinding, adpterName, adapterPath, bindingPath);
        	
            Environment newEnv = newBinding.getEnvironment();
        	if(newEnv == null)
        	{
        		newEnv = new Environment();
        		newEnv.setName(newBinding.getName());
        		newBinding.setEnvironment(newEnv);
        	}
            
        	Misc newMisc = newEnv.getMisc();
    		if(newMisc == null)
    		{
    			newMisc = new Misc();
    			newEnv.setMisc(newMisc);
    		}
    		newMisc.setCompressObjectStore(true);
        }
        
        // A new binding gets its data-source list here; every data-source builder below appends to
        // this same list.
        Datasources dsList = newBinding.getDatasources();
        if(dsList == null)
        {
            dsList=new Datasources();
            dsList.setName(newBinding.getName());
            newBinding.setDatasources(dsList);
        }
        
        String procedurePath = null;		
		
        // At this point clientMachine is still the one picked on the workspace page; performFinish
        // moves it only after this method returns.
        if (this.stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
            createADDStorageQueueDatasource(newBinding, bindingPath, dsList, true);
            // The procedures folder lies under the data source's folder in the binding, for
            // example bindingFolder/datasources/SA_ORDERS6/procedures. Both the server and the
            // client procedure resources are imported into it.
            procedurePath = new StringBuffer().append(bindingFolderPath)
            	.append(File.separator)
            	.append(this.dataSourcesStr).append(File.separator)
            	.append(this.saDSName)
            	.append(File.separator)
            	.append(this.procedureStr).toString();
            String name = this.saDSName;
            createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
            createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
        }
        
        
        // serverDS true leaves the queue's server entry empty.
        createADDQueueDatasource(newBinding, bindingPath, dsList, true);
        procedurePath = new StringBuffer().append(bindingFolderPath)
    	.append(File.separator)
    	.append(this.dataSourcesStr).append(File.separator)
    	.append(this.agentDSName)
    	.append(File.separator)
    	.append(this.procedureStr).toString();

        createProcedure(procedurePath, this.agentDSName, "procedure.xml"); //$NON-NLS-1$
        
        Datasource copy = null;
        try
        {
            // Converted with XMLUtil into a new Datasource object, then named after the node and
            // added to the binding next to the queue data sources.
            copy = (Datasource)XMLUtil.convertCastorToCastor(this.dsNode.getDataSource(), datasourceClass == null ? datasourceClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource") : datasourceClass); //$NON-NLS-1$
        }
        catch (XMLParsingException e1)
        {
        	this.showError(Messages.getString("AddVsamCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        }
        
        copy.setName(this.dsNode.getNodeName());
        newBinding.getDatasources().addDatasource(copy);
        
        // A single save for all data sources. On failure the binding is deleted and the method
        // stops before any tables or workspace are made.
        try
        {
            WorkspaceManager.updateObject(bindingPath, newBinding);
        }
        catch(WorkspaceException we)
        {
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e3)
            {
                showError(we.getMessage(), we);
                return;
            }
            showError(we.getMessage(), we);
            return;
        }
        
        // create tables
        if (this.stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
        	// Staging tables go under the staging data source folder and agent tables under the
        	// agent folder; the last argument selects which.
        	createTables(this.storageDs, bindingFolderPath, true,true);
        }
        createTables(newDs, bindingFolderPath, true,false);

        Workspace ws = null;
        // Agent workspace on the server. isServer true lets a live daemon regenerate it; storage
        // follows the staging switch, which gives one available server when staging is on.
        ws = getWorkspaceObject(machinePath, bindingPath, this.agentBindingName, true,this.stagingAreaPage.isEnableStagingArea());
        if(ws == null)
        {
	        showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
            return;
        }
		
		// When the returned workspace's binding differs from agentWSName, it is repointed and the
		// daemon loaded by getWorkspaceObject is saved again.
		if(!ws.getBinding().equalsIgnoreCase(this.agentWSName)) {
			ws.setBinding(this.agentWSName);
			try {
				WorkspaceManager.updateObject(daemonPath, daemon);
			} catch (WorkspaceException e) {
				showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			}
		}
		
	}
	
	/**
	 * Imports the procedures described by a bundled XML resource into proceduresPath for data
	 * source name. It then records every procedure file present in that folder as a CDC element of
	 * type 13. A load, conversion or import failure is reported and nothing is recorded.
	 */
	private void createProcedure(String proceduresPath, String name, String xmlName) {
		ImportData importData = new ImportData();
		importData.setImportType(ImportData.IMPORT_PROCEDURES);
		// The binding name is recovered from the procedures path, so the path must be one built
		// from a binding folder.
		importData.setBinding(BindingNode.getBindingName(proceduresPath));
		importData.setDatasource(name);
		Document doc = null;
		Element root, w3cRoot;
		
		
		// The resource is looked up in the configuration plugin by its bare file name, for example
		// procedure.xml.
		URL url = com.melvatra.connect.configuration.plugin.ConfigurationPlugin.getResource(xmlName);
        
        try 
        {
            doc = XMLUtil.buildJDomFromURL(url);
        } 
        catch (Exception e) 
        {
            showError(e.getMessage(), e);
            return;
        }
        
        // set down to root node.
        root = null;

        try 
        {
            w3cRoot = (Element) XMLUtil.convertJDomToDom(doc.getRootElement());
        } 
        catch (XMLParsingException e) 
        {
            showError(e.getMessage(), e);
            return;
        }
        
        // Only a navobj root element is accepted as import content; any other root is reported and
        // the import is skipped.
        if (w3cRoot.getNodeName().equals("navobj") )//$NON-NLS-1$
        {
        	root = w3cRoot;
        }	
        else 
        {
        	showError("error", null); //$NON-NLS-1$
        	return;
        }	
        
        importData.setXml(root);
        List createdProcedures = null;

		try					
        {
            // The import runs over the admin connection at the procedures path, which holds the
            // data source and binding set in importData.
            WorkspaceManager.execute(proceduresPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);
        }
        catch(WorkspaceException e1)
        {
            showError(e1.getMessage(), e1);
            return;
        }
        
		try {
			// Lists all procedure files in the folder, not only those this import produced.
			createdProcedures = WorkspaceManager.getMembers(proceduresPath, ProjectIdx.PROCEDURE_FILE_TYPE);
		}
		catch (WorkspaceException e2) {
			// After a listing failure the list stays null, so nothing is recorded below.
			showError(e2.getMessage(), e2);
		}

		if (createdProcedures != null){
			for (int cnt = 0; cnt < createdProcedures.size(); ++cnt)
        	{
				CDCElement element = new CDCElement();
				String procedurePath = (String)createdProcedures.get(cnt);
				element.setPath(procedurePath);
				element.setType(13);
				this.datasourceCdcEntry.addCDCElement(element);
        	}	
		}

	}

	/**
	 * Builds the client-machine side in three blocks, chosen by the staging switch, the staging
	 * machine and createDS. With staging on another machine, staging binding saBindingName is
	 * created on the client with the staging data source, procedures, tables and a storage
	 * workspace. With staging on the client itself, the agent binding gets the CDCStorage adapter,
	 * the staging data source, procedures, tables and a storage workspace. With no staging, or
	 * with createDS, the agent binding also gets the agent data source, its procedure and tables.
	 */
	private void createClientObjects() {
		
		// Every binding and workspace in this method is placed under the client machine's path.
		String machinePath = WorkspaceManager.getMachinePath(this.clientMachine.getName());
        String bindingFolderPath = BindingNode.getFolderPath(machinePath, this.agentBindingName);
        String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
        
        Binding clientBinding = null;
        Datasources dsList = null;
        
        String stagingBindingFolderPath = BindingNode.getFolderPath(machinePath, this.saBindingName);
        String stagingBindingPath = BindingNode.getObjectPath(stagingBindingFolderPath);
        Binding stagingBinding = null;
        
        Workspace defaultWS = null;
        Workspace stagingWS = null;
        
        String procedurePath = null;
        
        
        //staging machine != clientMachine
        if (this.stagingAreaPage.isEnableStagingArea() && !this.clientMachine.getName().equalsIgnoreCase((this.stagingAreaPage.getStagingMachine().getName()))){
        	stagingBinding = this.getBindingObject(stagingBindingPath, this.saBindingName, 0);
            
            if(stagingBinding == null)
            {
                return;
            }    
            
            Datasources stagingDsList = stagingBinding.getDatasources();
            if(stagingDsList == null)
            {
            	stagingDsList=new Datasources();
            	stagingDsList.setName(stagingBinding.getName());
            	stagingBinding.setDatasources(stagingDsList);
            }
            // creating staging datasource
            this.createADDStorageQueueDatasource(stagingBinding, stagingBindingPath, stagingDsList, false);
            procedurePath = new StringBuffer().append(stagingBindingFolderPath)
            	.append(File.separator)
            	.append(this.dataSourcesStr).append(File.separator)
            	.append(this.saDSName)
            	.append(File.separator)
            	.append(this.procedureStr).toString();
            String name = this.saDSName;
            createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
            createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
            
            // On a failed save the staging binding is deleted and the whole method stops, so the
            // agent blocks below do not run.
            try
            {
                WorkspaceManager.updateObject(stagingBindingPath, stagingBinding);
            }
            catch(WorkspaceException we)
            {
                try
                {
                    WorkspaceManager.deleteObject(stagingBindingPath);
                }
                catch(WorkspaceException e3)
                {
                    showError(we.getMessage(), we);
                    return;
                }
                showError(we.getMessage(), we);
                return;
            }
            
            // isServer false; storage true writes under the staging data source folder.
            createTables(this.storageDs, stagingBindingFolderPath, false,true);	
            
            stagingWS = getWorkspaceObject(machinePath, stagingBindingPath, this.saBindingName, false, true);
            if(stagingWS == null)
            {
                showError("Failed To Preform Operation", null); //$NON-NLS-1$
                return;
            }
        }
    	       
        // Second block: the staging machine is the client, so the staging pieces go into the agent
        // binding itself.
        if (this.stagingAreaPage.isEnableStagingArea() && this.clientMachine.getName().equalsIgnoreCase((this.stagingAreaPage.getStagingMachine().getName()))){
        	clientBinding = this.getBindingObject(bindingPath, this.agentBindingName, 0);
        	if(clientBinding == null)
            {
				showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
                return;
            } 
        	
        	dsList = clientBinding.getDatasources();
            if(dsList == null)
            {
            	dsList=new Datasources();
            	dsList.setName(clientBinding.getName());
            	clientBinding.setDatasources(dsList);
            }
            
            String adpterName = this.saAdapterName;
            String adapterPath = AdapterNode.getObjectPath(machinePath, adpterName);
            // The staging adapter's definition and the binding save happen inside
            // createStagingAdapter; the save below stores the data source added afterwards.
            this.createStagingAdapter(clientBinding, adpterName, adapterPath, bindingPath);
            
            createADDStorageQueueDatasource(clientBinding, bindingPath, dsList, false);
            
            procedurePath = new StringBuffer().append(bindingFolderPath)
	        	.append(File.separator)
	        	.append(this.dataSourcesStr).append(File.separator)
	        	.append(this.saDSName)
	        	.append(File.separator)
	        	.append(this.procedureStr).toString();
	        
	        String name = this.saDSName;
	        createProcedure(procedurePath, name, "procedure.xml"); //$NON-NLS-1$
            createProcedure(procedurePath, name, "clientProcedure.xml"); //$NON-NLS-1$
 
            try
            {
                WorkspaceManager.updateObject(bindingPath, clientBinding);
            }
            catch(WorkspaceException we)
            {
                try
                {
                    WorkspaceManager.deleteObject(bindingPath);
                }
                catch(WorkspaceException e3)
                {
                    showError(we.getMessage(), we);
                    return;
                }
                showError(we.getMessage(), we);
                return;
            }
            
            createTables(this.storageDs, bindingFolderPath, false,true);       
            
            // Default workspace built as storage, giving one available server and element type 7.
            defaultWS = getWorkspaceObject(machinePath, bindingPath, this.agentWSName, false, true);
            if(defaultWS == null)
            {
                showError("Failed To Preform Operation", null); //$NON-NLS-1$
                return;
            }
        }
       	
        // Third block: reuses the binding from the second block when one exists, otherwise creates
        // the agent binding now.
        if ((this.stagingAreaPage.isEnableStagingArea() && createDS) || !this.stagingAreaPage.isEnableStagingArea()){
        	if(clientBinding == null){
        		clientBinding = this.getBindingObject(bindingPath, this.agentBindingName, 0);
        		
        		if(clientBinding == null)
        		{
        			showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
        			return;
        		} 
        	}

        	dsList = clientBinding.getDatasources();
        	if(dsList == null)
        	{
        		dsList=new Datasources();
        		dsList.setName(clientBinding.getName());
        		clientBinding.setDatasources(dsList);
        	}

        	//create the agent Datasource
        	createADDQueueDatasource(clientBinding, bindingPath, dsList, false);
        	procedurePath = new StringBuffer().append(bindingFolderPath)
	    	.append(File.separator)
	    	.append(this.dataSourcesStr).append(File.separator)
			.append(this.agentDSName)
	    	.append(File.separator)
	    	.append(this.procedureStr).toString();

	        createProcedure(procedurePath, this.agentDSName, "procedure.xml"); //$NON-NLS-1$

        	try
        	{
        		WorkspaceManager.updateObject(bindingPath, clientBinding);
        	}
        	catch(WorkspaceException we)
        	{
        		try
        		{
        			WorkspaceManager.deleteObject(bindingPath);
        		}
        		catch(WorkspaceException e3)
        		{
        			showError(we.getMessage(), we);
        			return;
        		}
        		showError(we.getMessage(), we);
        		return;
        	}
        	// Agent tables are written under the agent data source folder of the client binding.
        	createTables(this.newDs, bindingFolderPath, false,false);  
        }
        
        // With staging and no extra data source, the workspaces made in the first two blocks are
        // all that is needed.
        if (this.stagingAreaPage.isEnableStagingArea() && !createDS){
        	return;
        }
        
        // A workspace that the second block already created is not built again. Otherwise a
        // non-storage workspace is made with zero available servers and no daemon regeneration.
        if (defaultWS == null){
        	defaultWS = getWorkspaceObject(machinePath, bindingPath, this.agentWSName, false, false);
    		if(defaultWS == null)
    		{
    				showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
    				return;
    		}
        }	
	}
	
    /**
     * Writes one table definition per selected table in a single createObjects batch, then records
     * each path as element type 8. Each definition starts with a header item filled by CDCUtil
     * from adapterHandler, followed by a group named data that holds the source table's fields.
     * Dots in the table name become underscores, so HR.EMP becomes HR_EMP. The storage flag picks
     * the folder: saDSName when true, agentDSName otherwise.
     */
    private void createTables( Datasource newDs, String bindingPath, boolean isServer , boolean storage)
    {
        String dss = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
        String tablesPath = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
            
        String []pathArr = new String[this.tabelsList.size()];
        int []intArr = new int[pathArr.length];
        for(int i=0;i<intArr.length;i++)
            intArr[i] = 37;
        InputStream[] inputStreams = new InputStream[pathArr.length];
            
        for(int i=0;i<this.tabelsList.size();i++)
        {
            TableNode tableNode = (TableNode)(this.tabelsList.get(i));
            Table table = tableNode.getCDCTable();
            
            // A table without CDC metadata ends the method before the batch call, so none of the
            // tables is created.
            if(table == null)
                return;
            
            Table newTable = new Table();
            
            String tempName = table.getName();
            tempName = tempName.replace('.','_');
            
            newTable.setName(tempName);
            
            Fields newFields = new Fields();
            newTable.setFields(newFields);
            Fields fields = table.getFields();
            
            //headers fields
            FieldsItem headerFieldItem = new FieldsItem();
            // Needs adapterHandler, which createDefinition loaded earlier.
            CDCUtil.createHeader(headerFieldItem, this.adapterHandler);
            
            newFields.addFieldsItem(headerFieldItem);

            FieldsItem groupFieldItem = new FieldsItem();
            
            Group mainGroup =  new Group();
            mainGroup.setName("data");
            Fields groupFields = new Fields();
            mainGroup.setFields(groupFields);
            groupFieldItem.setGroup(mainGroup);
            newFields.addFieldsItem(groupFieldItem);
            
            
            // Source fields are copied into the data group, not beside the header item.
            BuildTableFields(groupFields, fields , isServer);
            
            try
            {
                // Each table is serialised to a stream in the same slot as its path, so the path,
                // type and stream arrays stay aligned.
                inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
            }
            catch (XMLParsingException e1)
            {
                showError(e1.getMessage(), e1);
                return;
            }
            String tablePath = null;
            // For example, storage true with SA_ORDERS6 gives
            // bindingFolder/datasources/SA_ORDERS6/tables/HR_EMP followed by the table file
            // extension.
            if(storage)
            	tablePath = new StringBuffer().append(bindingPath)
                .append(File.separator)
                .append(dss).append(File.separator)
                .append(this.saDSName)
                .append(File.separator)
                .append(tablesPath)
                .append(File.separator)
                .append(newTable.getName())
                .append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
            else
            	tablePath = new StringBuffer().append(bindingPath)
                .append(File.separator)
                .append(dss).append(File.separator)
                .append(this.agentDSName)
                .append(File.separator)
                .append(tablesPath)
                .append(File.separator)
                .append(newTable.getName())
                .append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
            
            pathArr[i] =tablePath;
        }
        try
        {
            // On failure an error dialog is shown and none of the paths are recorded.
            WorkspaceManager.createObjects(pathArr, intArr, inputStreams);
            for(int i=0;i<pathArr.length;i++){
            	CDCElement element = new CDCElement();
				element.setPath(pathArr[i]);
				element.setType(8);
				this.datasourceCdcEntry.addCDCElement(element);
            }
        }
        catch (WorkspaceException e)
        {
            MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
        }
    }

    
    /**
     * Appends one new item to newFields for each source item, in order, and fills it through
     * fillFieldItem, which calls back here for groups and variant cases.
     */
    private void BuildTableFields(Fields newFields, Fields fields, boolean isServer)
    {
        for(int i=0;i<fields.getFieldsItemCount();i++)
        {
            FieldsItem fieldsItem = fields.getFieldsItem(i);
            
            FieldsItem newFieldsItem = new FieldsItem();
            newFields.addFieldsItem(newFieldsItem);
            this.fillFieldItem(newFieldsItem, fieldsItem, isServer);
        }
    }
    
    /**
     * Copies one field item; the field, group and variant parts are each checked on their own. A
     * field's datatype is replaced by its type's generic type when one exists, and its size by the
     * generic type's width when that width is positive: a type whose generic type has width 8
     * yields that generic type with size 8, whatever the original size. A field with a null value
     * becomes nullable with no null value. A group keeps its name and gets rebuilt fields; a
     * variant is rebuilt case by case.
     */
    private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer)
    {
        if(fieldsItem.getField() != null)
        {
            //set the field datatype
            TableField tableField = null;
			try
			{
				tableField = (TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(), tableFieldClass == null ? tableFieldClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField") : tableFieldClass);  //$NON-NLS-1$
			}
			catch (XMLParsingException e)
			{
				e.printStackTrace();
			}

			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = this.getTypeObject(datatypeName);
			// A datatype missing from the type map keeps its own name and size.
			if(type!=null){
				String genericTypeName = type.getGenericType();
				if(genericTypeName != null) {
					datatypeName = genericTypeName;
					//The width of the generic type may be different from this of the original type. 
					Type genericType = this.getTypeObject(genericTypeName);
					if (genericType != null){
						int width = genericType.getWidth();
						if (width > 0 )
							size = width;	
					}
				}
					
				
			}
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);
			
			if(fieldsItem.getField().getNullValue() != null)
			{
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			
			newFieldsItem.setField(tableField);
        }
        if(fieldsItem.getGroup() != null)
        {
            Group group = null;
			try
			{
				group = (Group)XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), groupClass == null ? groupClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group") : groupClass);  //$NON-NLS-1$
			}
			catch (XMLParsingException e)
			{
				e.printStackTrace();
			}

            Fields newFields = new Fields();
            
            // The converted group's fields are replaced by the rebuilt list so that nested fields
            // get the same datatype mapping.
            group.setName(fieldsItem.getGroup().getName());
            Fields fields = fieldsItem.getGroup().getFields();
            this.BuildTableFields(newFields, fields, isServer);
            group.setFields(newFields);
            newFieldsItem.setGroup(group);
        }
        if(fieldsItem.getVariant() != null)
        {
            Variant variant = new Variant();
            variant.setName(fieldsItem.getVariant().getName());
            
            // Cases are rebuilt in their original order, so each case keeps its index in the new
            // array.
            Case [] caseArr = fieldsItem.getVariant().get_case();
            Case []newCaseArr = new Case[caseArr.length];
            for(int i=0;i<caseArr.length;i++)
            {
                Case _case = caseArr[i];
                
                Case newCase = new Case();
                newCase.setName(_case.getName());
                
                Fields fields = _case.getFields();
                Fields newFields = new Fields();
                this.BuildTableFields(newFields, fields, isServer);
                
                newCase.setFields(newFields);
                newCaseArr[i] = newCase;
            }
            
            variant.set_case(newCaseArr);
            newFieldsItem.setVariant(variant);
        }
    }
	
    
    /**
     * Looks up a datatype in the type map for the first selected table's path and the source data
     * source's type. It needs a non-empty table list, which holds whenever it is reached from
     * createTables. It returns null for names the map lacks.
     */
    private Type getTypeObject(String dt){
    	TableNode tableNode = (TableNode)(this.tabelsList.get(0));
        Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), this.dsNode.getDataSourceInfo().getTypeID());
        return (Type)typesMap.get(dt);
   }
    
	/**
	 * Creates and stores an empty binding named name at bindingPath and records it as a CDC
	 * element with the given type code. Callers receive the in-memory object to fill and save; on
	 * failure the error is reported and null is returned.
	 */
	private Binding getBindingObject(String bindingPath, String name, int type) {
		Binding newBinding = null;
        
		newBinding = new Binding();
        newBinding.setName(name);
	    
	    try
	    {
	            WorkspaceManager.createObject(bindingPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);
	            CDCElement element = new CDCElement();
				element.setPath(bindingPath);
				element.setType(type);
				this.datasourceCdcEntry.addCDCElement(element);
	    }
	    catch(WorkspaceException e)
	    {
	        showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
	        return null;
	    }
	    
	    return newBinding;
	}

	/**
	 * Adds the log-reading adapter (type Db2LogCDCA) named name, whose definition shares its name,
	 * writes that definition through createDefinition, and saves the binding. On a failed save it
	 * deletes the binding and removes the agent workspace through deleteWorkspace.
	 */
	private void createAdapter(Binding newBinding, String name, String adapterPath, String bindingPath) {
		
	    Adapters list = newBinding.getAdapters();
        if(list == null)
        {
            list = new Adapters();

            list.setName(newBinding.getName());
            newBinding.setAdapters(list);
        }
        
        Adapter out = null;			
             	
		out = new Adapter();
		out.setName(name);
		out.setType("Db2LogCDCA"); //$NON-NLS-1$
		out.setDefinition(name);
		
		// create definition
		createDefinition(adapterPath, out.getType(), out);
		 
		list.addAdapter(out);
        
        try
        {
            WorkspaceManager.updateObject(bindingPath, newBinding);
        }
        catch(WorkspaceException we)
        {
            showError(we.getMessage(), we);
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e2)
            {
                showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return;
            }  
            this.deleteWorkspace(this.agentWSName);
        }
        
	}

	/**
	 * Removes the first workspace whose name matches ignoring case, then saves the daemon even
	 * when nothing matched. It uses daemon and daemonPath from an earlier getWorkspaceObject
	 * call, and does nothing when no such call has loaded them yet.
	 */
	private void deleteWorkspace(String name) {
		if (this.daemon == null || this.daemon.getWorkspaces() == null) {
			return;
		}
		Workspace[] arr = daemon.getWorkspaces().getWorkspace();
		 int index = -1;
        for(int i = 0;i<arr.length;i++ )
        {
        	if (arr[i].getName().equalsIgnoreCase(name))
            {
                index = i;
                break;
            }
			
        }
        if (index != -1 ) {
        	this.daemon.getWorkspaces().removeWorkspace(index);
        }
		
        try
        {
            WorkspaceManager.updateObject(this.daemonPath, this.daemon);
        }
        catch(WorkspaceException e2)
        {
            showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
        }
	}

	/**
	 * Writes a staging adapter's definition at path and sets its config on target. With version
	 * 45300 or later and an MVS staging machine, target's object-store extents are set first. The
	 * definition gets one interaction and one schema record per table, named after the table with
	 * underscores in place of dots. The config reads changes from the server agent: the
	 * transaction option, the server's ip:port unless staging is on the server, the copied server
	 * names, and a single event eventStream/ plus target's name. The definition is recorded as
	 * element type 10.
	 */
	public void createStaginAreaConfig(String path, String type, Adapter target){
		int cmp = version.compareTo(NOS_SIZES_VERSION);
		if (cmp >= 0 && stagingAreaPage.getStagingMachine().getPlatform().equals(MVS_PALTFORM)){
		
			PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(stagingAreaPage.getStagingMachine().getPlatform() );
			
			if (info != null ){

	        	URL url = info.getSchemaFile();
	    		
	        	if (url != null)
	        	{
	    			
	        		try
	    			{
	    				this.handler = new SpecHandler();
	    				this.handler.setSchema(url);
	    			}
	    			catch (SpecHandlerException e)
	    			{
	    				showError(e.getMessage(), e);
	    				handler = null;
	    			}
	        		
	        	}
	        }
			
			
			SpecNode configNode = null;
			
			ObjectStoreConfig props = target.getObjectStoreConfig();
			
			if(props != null)
			{
				try
				{
					if(this.handler.hasSchema())
					{
						configNode = this.handler.marshallSpecContent(props);
					}
				}
				catch(SpecHandlerException e)
				{
					showError(e.getMessage(), e);
					return;
				}
			}
			else
			{
				configNode = this.handler.createNewSpec("objectStoreConfig"); //$NON-NLS-1$
			}	
			configNode.setChildValue("extentSize", new Integer(this.stagingAreaPage.getExtent()).toString()); //$NON-NLS-1$
			configNode.setChildValue("maxExtents", new Integer(this.stagingAreaPage.getMaxExtent()).toString()); //$NON-NLS-1$
			
			try
			{
				target.setObjectStoreConfig((ObjectStoreConfig)this.handler.unmarshallSpecNode(configNode, objectStoreConfigClass == null ? objectStoreConfigClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig") : objectStoreConfigClass));
			}
			catch(SpecHandlerException e)
			{
				showError(e.getMessage(), e);
				this.storageDs.setConfig(null);
			}
		}	

        String def = type;
        
        AdapterInfo info = null;
        
        try
        {
        	// A thrown exception and a missing type are handled alike: log, show an error, and
        	// stop before any definition is written.
        	info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
        }
        catch(Exception ex)
        {
        	ConfigurationPlugin.log(Status.ERROR, Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2MfCDCWizard.Error"), Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
        if(info == null)
        {
			ConfigurationPlugin.log(Status.ERROR, Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2MfCDCWizard.Error"), Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
        	return;
        }
        
        if(info != null)
        {
        	URL url = info.getSchemaFile();
    		
        	if (url != null)
        	{
    			
        		try
    			{
    				this.handler = new SpecHandler();
    				this.handler.setSchema(url);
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
		// The config always starts from a fresh spec here, unlike the data-source builders, which
		// edit an existing config.
		configNode = this.handler.createNewSpec("config"); //$NON-NLS-1$

		Schema schema = adapter.getSchema();
		if(schema == null)
		{
			schema = new Schema();
			adapter.setSchema(schema);
		}

		// create interaction based on every table
		for(int i=0;i<this.tabelsList.size();i++) {
			// Interaction and record names use the node name with dots turned into underscores,
			// the same form createTables uses for table names.
			String captureTable = ((TableNode) (this.tabelsList.get(i))).getNodeName();
			captureTable = captureTable.replace('.','_');
		
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
	        // The interaction's input names the schema record of the same name that is added next.
	        newInteraction.setMode(InteractionModes.VALUE_3);
	        newInteraction.setInput(captureTable);
			adapter.addInteraction(newInteraction);
	        AdpRecord dataRecord = new AdpRecord();
	        dataRecord.setName(captureTable);
	        schema.addRecord(dataRecord);
	        
	        newInteraction.setInteractionSpec(null);
	        
		}//end for
		// set the eliminateUncommittedChanges value
		SpecNode nodeCommittedChanges = configNode.getChildNode("eliminateUncommittedChanges"); //$NON-NLS-1$
		// Written as the string true or false from the staging page's transaction option.
		if (stagingAreaPage.isEnableTransaction())
			nodeCommittedChanges.setValue("true"); //$NON-NLS-1$
		else
			nodeCommittedChanges.setValue("false"); //$NON-NLS-1$
		// set the sourceEventQueue
		SpecNode sourceEventQueueNode = configNode.getChildNode("sourceEventQueue"); //$NON-NLS-1$
		
		//set the server host
		SpecNode serverNode = sourceEventQueueNode.getChildNode("server"); //$NON-NLS-1$
		// The server is left null when the staging machine is the server machine.
		if (!this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.serverMachine.getName()))
			serverNode.setValue(this.serverMachine.getIp() + ":" + this.serverMachine.getPort()); //$NON-NLS-1$
		else
			serverNode.setValue(null);
		
		//set the workspace name
		SpecNode workspaceNode = sourceEventQueueNode.getChildNode("workspace"); //$NON-NLS-1$
		// These use the names copied in performFinish, so the staging adapter reads from the
		// server's agent even after the client-side names change.
		workspaceNode.setValue(this.wsServerName);
		//set the adapter name
		SpecNode adapterNode = sourceEventQueueNode.getChildNode("adapter"); //$NON-NLS-1$
		adapterNode.setValue(this.adapterServerName);
		//set the event stream name with appending the adapter name
		SpecNode eventNode = sourceEventQueueNode.getChildNode("event"); //$NON-NLS-1$
		// addArrayItem appends a child named event; that child is then renamed and given, for
		// example, eventStream/SA_ORDERS5.
		eventNode.getHandler().addArrayItem(eventNode);
		SpecNode child = eventNode.getChildNode("event"); //$NON-NLS-1$
		child.setName("item0 "); //$NON-NLS-1$
		child.setValue(this.interactionName + '/' + target.getName());
		//set the user profile field
		SpecNode userProfileNode = sourceEventQueueNode.getChildNode("userProfile"); //$NON-NLS-1$
		userProfileNode.setValue("NAV"); //$NON-NLS-1$
		
		
		try
		{
			// The config goes onto the adapter entry in the binding; the definition object created
			// below carries only interactions and schema.
			target.setConfig((Config)this.handler.unmarshallSpecNode(configNode, configClass == null ? configClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config") : configClass)); //$NON-NLS-1$
		}
		catch(SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			target.setConfig(null);
		}
		
		
		try
		{
			// If the definition cannot be stored, the error is shown and nothing is recorded, but
			// target keeps the config set above.
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
            CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(10);
			this.datasourceCdcEntry.addCDCElement(element);
		}
		catch(WorkspaceException e)
		{
			ConfigurationPlugin.log(Status.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
			return;
		}		
	}
	
	
	/**
	 * Writes the log-reading adapter's definition at path and sets the adapter's config on target.
	 * adapterHandler is reloaded from the adapter type's schema and stays set for createTables.
	 * The config names the source data source and the before-image option. The single interaction,
	 * eventStream, gets a spec with the journal file, the start timestamp if one was set, and one
	 * capturedTable item per selected table. The definition is recorded as element type 9.
	 */
	public void createDefinition(String path, String type, Adapter target){
	// Create <adapter>
        String def = type;
        
        AdapterInfo info = null;
        
        try
        {
        	info = CommonPlugin.getAdapterTypes(path).getByTypeID(def);
        }
        catch(Exception ex)
        {
        	ConfigurationPlugin.log(Status.ERROR, Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2MfCDCWizard.Error"), Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
        if(info == null)
        {
			ConfigurationPlugin.log(Status.ERROR, Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddDb2MfCDCWizard.Error"), Messages.getString("AddDb2MfCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
        	return;
        }
        
        if(info != null)
        {
        	URL url = info.getSchemaFile();
    		
        	if (url != null)
        	{
    			
        		try
    			{
    				this.adapterHandler = new SpecHandler();
    				this.adapterHandler.setSchema(url);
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
		
		

		// Unlike the staging definition, this one has a single interaction for all tables rather
		// than one per table.
		Interaction newInteraction = new Interaction();
		newInteraction.setName(this.interactionName);
        newInteraction.setMode(InteractionModes.VALUE_3);
        adapter.addInteraction(newInteraction);
        
        SpecNode node = null;
        SpecNode configNode = null;
        // Both specs start fresh from the adapter schema.
        node = this.adapterHandler.createNewSpec("interactionSpec"); //$NON-NLS-1$
        configNode = this.adapterHandler.createNewSpec("config"); //$NON-NLS-1$
        
        //setting config parameters
		List nodes =configNode.getChildsSpecNodes();
		for (int i = 0; i < nodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode)nodes.get(i);
			// The source data source is named by its node name, the same name the copied data
			// source gets in createServerObjects.
			if(childSpecNode.getName().equalsIgnoreCase("datasource")) {
				childSpecNode.setValue(this.dsNode.getNodeName());
			}
			// Written as the string true or false from the first page's checkbox.
			if(childSpecNode.getName().equalsIgnoreCase("getBeforeImage")) {
				if(enableBeforeImage) {
					childSpecNode.setValue("true");	 //$NON-NLS-1$
				}
				else {
					childSpecNode.setValue("false");	 //$NON-NLS-1$
				}
			}
		}

		try
		{
			target.setConfig((Config)this.adapterHandler.unmarshallSpecNode(configNode, configClass == null ? configClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config") : configClass)); //$NON-NLS-1$
		}
		catch(SpecHandlerException e)
		{
			showError(e.getMessage(), e);
			target.setConfig(null);
		}
        
        
		List specNodes = node.getChildsSpecNodes();

		for (int i = 0; i < specNodes.size(); i++) {
			SpecNode childSpecNode = (SpecNode) specNodes.get(i);

			if (childSpecNode.getName().equalsIgnoreCase("bootStrapDataset")) { //$NON-NLS-1$
				// The journal file name is copied as typed, empty when nothing was entered.
				childSpecNode.setValue(this.fileName);
			}

			if (childSpecNode.getName().equalsIgnoreCase("startTimestamp")) { //$NON-NLS-1$
				// An empty timestamp leaves the node as created; both non-timestamp start options
				// produce an empty value.
				if (!this.timeStamp.equals("")) //$NON-NLS-1$
				{
					childSpecNode.setValue(this.timeStamp);
				}
			}

			if (childSpecNode.getName().equalsIgnoreCase("capturedTable")) {
				
				// One array item per table, named item0, item1 and so on. The table name keeps its
				// dots here (HR.EMP), unlike the underscore form used for table files and staging
				// interactions.
				for (int j = 0; j < this.tabelsList.size(); j++) {

					childSpecNode.getHandler().addArrayItem(childSpecNode);
					SpecNode child = childSpecNode.getChildNode("capturedTable"); //$NON-NLS-1$
					child.setName(new StringBuffer().append("item").append(j).toString()); //$NON-NLS-1$
					String name = ((TableNode)(this.tabelsList.get(j))).getNodeName();

					child.getChildNode("name").setValue(name); //$NON-NLS-1$
				}
			}

		}
		
		// create the schema
		Schema schema = adapter.getSchema(); 
		if(schema == null)
		{
			schema = new Schema();
			adapter.setSchema(schema);
		}
		// create the interactionSpec object
    	try
		{
			newInteraction.setInteractionSpec((InteractionSpec)this.adapterHandler.unmarshallSpecNode(node, interactionSpecClass == null ? interactionSpecClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec") : interactionSpecClass));	 //$NON-NLS-1$
		}
		catch(SpecHandlerException e)
		{
			// A failed conversion leaves the interaction without a spec and shows no error.
			newInteraction.setInteractionSpec(null);
		}
		
		
		try
		{
			// The definition is stored at the machine-level adapter path given by the caller.
			WorkspaceManager.createObject(path, ProjectIdx.ADAPTERDEF_FILE_TYPE, adapter);
            CDCElement element = new CDCElement();
			element.setPath(path);
			element.setType(9);
			this.datasourceCdcEntry.addCDCElement(element);
		}
		catch(WorkspaceException e)
		{
			ConfigurationPlugin.log(Status.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
			return;
		}
	
	}
    
	/**
	 * Finds or creates the daemon workspace named name on the machine at machinePath, saves the
	 * daemon and asks it to reload. It loads that machine's daemon into the daemon and daemonPath
	 * fields, which deleteWorkspace and createServerObjects reuse afterwards. A new workspace is
	 * an events, multi-client workspace bound to a binding of the same name. Returns null when the
	 * machine or daemon cannot be read or the first generation fails; later failures delete the
	 * binding and return the workspace built so far, which callers that only test for null treat
	 * as success.
	 */
	private Workspace getWorkspaceObject(String machinePath, String bindingPath, String name, boolean isServer, boolean storage) {
        Workspace ws = null;

        Machine m = null;
        try
        {
            m = WorkspaceManager.getMachine(machinePath);
        }
        catch(WorkspaceException e)
        {
            showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e2)
            {
                showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
                return ws;
            }
            return ws;
        }
        
        // The daemon object is located through the machine's configuration daemon path.
        this.daemonPath = m.getConfigDaemon();
        
        try
        {
            this.daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
        }
        catch(WorkspaceException e1)
        {
            showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e2)
            {
                return ws;
            }   
            return ws;     
        }

        CDCElement wsElement = new CDCElement();
        // The element path is the daemon path, a separator and the workspace name.
        String wsPath = new StringBuffer().append(daemonPath).append(File.separatorChar).append(name).toString();
        wsElement.setPath(wsPath);
        
        // create workspace
        boolean found = false;
        if(storage)
        	wsElement.setType(7);
    	else
    		wsElement.setType(3);
        
        if(daemon.getWorkspaces() != null)
        {
            
            Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();
            for(int i = 0;i<workspaces.length;i++)
            {
                // Names match ignoring case. An existing workspace is recorded at once and edited
                // in place.
                if(workspaces[i].getName().equalsIgnoreCase(name))
                {
                    ws = workspaces[i];
                    found = true;
                    this.datasourceCdcEntry.addCDCElement(wsElement);
                    break;
                }
            }
            
        }
        if(!found)
        {
            ws = new Workspace();
            ws.setName(name);
            ws.setBinding(name);
            
            ws.setServerType(ServerType.EVENTS);
            ws.setServerMode(ServerMode.MULTICLIENT);
            // New workspaces start with no available servers, at most one active and one available
            // server, and reuse limit 0; availability is adjusted below.
            ws.setNAvailableServers(0);
            ws.setMaxNActiveServers(1);
            ws.setMaxNAvailableServers(1);
            ws.setReuseLimit(0);
            
            try
            {
                // Only a live machine is asked to generate the workspace; on other machines the
                // object built locally is kept.
                if(WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
                {
                    ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
                }
            }
            catch (WorkspaceException e3)
            {
                showError(e3.getMessage(), e3);
                return null;
            }
        }
        // Storage workspaces get one available server and all others zero, including workspaces
        // that already existed.
        if(storage) {
        	ws.setNAvailableServers(1);
        }
        //non-staging workspaces keep 0 available servers
        else {
            ws.setNAvailableServers(0);
        }

        // Any level other than NONE adds a Monitor when needed; choosing NONE leaves an existing
        // monitor's level as it was.
        if(this.auditLevel.getType() != AuditLevel.NONE.getType())
        {
        	if(ws.getMonitor() == null) {
        		Monitor monitor = new Monitor();
        		ws.setMonitor(monitor);
        	}
            ws.getMonitor().setAuditLevel(this.auditLevel);
        }

        try
        {
            // Server-side workspaces on a live machine go to the daemon a second time, after the
            // availability and audit changes.
            if(isServer && WorkspaceManager.getMachine(machinePath).getIsLiveMachine())
            {
                ws = (Workspace)WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws);
            }
        }
        catch(WorkspaceException e4)
        {
            showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e4); //$NON-NLS-1$
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e2)
            {
                return ws;
            }   
            return ws;     
        }
        
        
        if(this.daemon.getWorkspaces() != null)
        {
        	
            if(!found){
                // Only new workspaces are appended; a found one is already in the daemon's list
                // and was changed in place.
                this.daemon.getWorkspaces().addWorkspace(ws);
                this.datasourceCdcEntry.addCDCElement(wsElement);
            }
        }
        else
        {
            // A daemon without a workspace list gets a new list holding just this workspace.
            Workspaces workspaces = new Workspaces();
            workspaces.addWorkspace(ws);
            this.daemon.setWorkspaces(workspaces);
        }
           
        try
        {
            WorkspaceManager.updateObject(daemonPath, this.daemon);
            
            try
            {
                // A failed reload is only reported; the saved daemon stays as stored.
                WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, this.daemon.getName());
            }
            catch(WorkspaceException e3)
            {
                showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e3); //$NON-NLS-1$
            }
        }
        catch(WorkspaceException e2)
        {
            showError(Messages.getString("AddDb2MfCDCWizard.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
            try
            {
                WorkspaceManager.deleteObject(bindingPath);
            }
            catch(WorkspaceException e3)
            {
                return ws;
            }   
            return ws;     
        }
        
        return ws;
    }

    /**
     * Runs on Finish. It saves the logging script when asked, returning false if no path came
     * back, and stops there in edit mode. Otherwise it creates the CDC entry and the server
     * objects. With staging it makes names unique among the staging machine's bindings and builds
     * the staging objects when staging is on a third machine. For a client other than the server
     * it makes names unique there and builds the client objects. Finally it builds the summary and
     * connection texts, registers the entry and shows the summary. Failures inside the create
     * methods are reported there and do not stop the finish.
     */
    public boolean performFinish()
    {
    	// The table list must be set before any builder runs, because table definitions,
    	// interactions and captured-table items all read it.
    	this.setTabelsList(this.selectionPage.getSelection());
    	String serverConfigInfo = "";
        if(this.loggingConfigurationScriptPage.isSaveScript()) {
        	serverConfigInfo = this.loggingConfigurationScriptPage.saveScriptFile();
        	// An empty path from saveScriptFile keeps the wizard open.
        	if(serverConfigInfo.equalsIgnoreCase("")) {
        		return false;
        	}
        }
    	
        if(!this.mode) {
            return true;
        }
        datasourceCdcEntry = new CDCEntry();
        this.datasourceCdcEntry.setName(defaultName);
        
        if(!serverConfigInfo.equals("")) {
        	CDCElement element = new CDCElement();
			element.setPath(serverConfigInfo);
			// The saved script path is recorded as element type 12.
			element.setType(12);
			this.datasourceCdcEntry.addCDCElement(element);
        }
        
        // Taken before any renaming below, so client and staging configurations name the
        // server-side adapter and workspace that createServerObjects creates.
        this.adapterServerName = this.agentAdapterName;
        this.wsServerName = this.agentWSName;
        createServerObjects();
        
		String temp = this.saBindingName;
		String agentemp = this.agentBindingName;
		if (stagingAreaPage.isEnableStagingArea()) {
			// A client still on the server is moved to the staging machine, so the client objects
			// are built there.
			if (this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
				this.clientMachine = this.stagingAreaPage.getStagingMachine();
			}
			// find resources that can be used for the staging area
			MachineNode machineNode = new MachineNode(this.stagingAreaPage
					.getStagingMachine().getName(), null);
			// Lists only the bindings on the staging machine; a failed listing leaves every name
			// unchanged.
			machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
			List list;
			try {
				list = machineNode.getChildren();
				int counter = 0;
				List names = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					names.add(((BindingNode) list.get(i)).getNodeName());
				}

				if (this.serverMachine.getName().equalsIgnoreCase(
						machineNode.getNodeName())) {
					// When the staging machine is the server, the agent binding just created there
					// does not count as a clash. remove matches exactly, unlike containName.
					names.remove(this.agentBindingName);
				}

				if (this.stagingAreaPage.getStagingMachine().getName()
						.equalsIgnoreCase(this.clientMachine.getName())) {
					// Suffix search for the agent names when the client is the staging machine.
					// With ORDERS and ORDERS1 taken, it tries ORDERS1 and then ORDERS2, giving
					// binding and workspace ORDERS2, adapter ORDERS21 and staging adapter
					// SA_ORDERS25; agentDSName is left as it was.
					while (containName(names, agentemp)) {
						agentemp = (new StringBuffer()).append(this.agentBindingName).append(
								++counter).toString();
					}
					this.agentBindingName = agentemp;
					this.agentWSName = this.agentBindingName;
					this.agentAdapterName = (new StringBuffer()).append(agentemp).append(
							1).toString();
					this.saAdapterName = (new StringBuffer()).append("SA_").append(agentemp)
							.append(5).toString(); //$NON-NLS-1$
				}

				// assign the staging area artifacts
				while (containName(names, temp)) {
					temp = (new StringBuffer()).append(this.saBindingName).append(++counter).toString();
				}

				// The staging names change only when the staging machine is not the client;
				// SA_ORDERS3 gives adapter SA_ORDERS35 and workspace SA_ORDERS3, and saDSName
				// keeps its value.
				if (!this.stagingAreaPage.getStagingMachine().getName()
						.equalsIgnoreCase(this.clientMachine.getName())) {
					this.saBindingName = temp;
					this.saAdapterName = (new StringBuffer()).append(temp).append(5).toString();
					this.saWSName = this.saBindingName;
				}

			} catch (UIException e) {
				e.printStackTrace();
			}
		}	
        // Separate staging objects are built only when the staging machine differs from the server
        // (a case-sensitive test) and from the client.
        if(this.stagingAreaPage.isEnableStagingArea() && !this.serverMachine.getName().equals(this.stagingAreaPage.getStagingMachine().getName()) && !this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName())) {
        	createStagingAreaObjects();
        }
		String tablesNameList = "";
		
		for(int i=0;i<this.tabelsList.size();i++) {
			String name = ((TableNode)(this.tabelsList.get(i))).getNodeName();
			tablesNameList = new StringBuffer().append(tablesNameList).append(name).append("\n").toString(); //$NON-NLS-1$
		}
		
        // The server summary uses the names copied before renaming, matching what
        // createServerObjects built.
        String serverInfo = new StringBuffer().append("Server Name: ").append(this.serverMachine.getIp()).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
        .append("Adapter Name: ").append(this.adapterServerName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
        .append("Data source Name: ").append(this.agentDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
        .append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$
        .append("Workspace Name: ").append(this.wsServerName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        
        String clientInfo = null;
        String stagingInfo = null;
        String auditingInfo = null;
        String connectODBCInfo = null;
        String connectJDBCInfo = null;
        
        
        
        // Client objects are built only for a client that differs from the server. After the
        // staging step above, this includes a client moved to the staging machine.
        if(this.clientMachine != null && !this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
        	String clientTemp = this.agentBindingName;
        	// Without staging, the agent names are made unique among the client's bindings: with
        	// ORDERS taken, binding and workspace become ORDERS1 and the data source ORDERS12.
        	if(!this.stagingAreaPage.isEnableStagingArea()) {
        		// find resources that can be used for the client machine
        		MachineNode machineNode = new MachineNode(this.clientMachine.getName(), null);
        		machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
        		List list;
        		try {
        			list = machineNode.getChildren();
        			int counter=0;
        			List names = new ArrayList();
        			for(int i=0; i<list.size();i++) {
        				names.add(((BindingNode)list.get(i)).getNodeName());
        			}

        			while(containName(names, clientTemp)) {
        				clientTemp = (new StringBuffer()).append(this.agentBindingName).append(++counter).toString();
        			}
        			this.agentBindingName = clientTemp;
        			this.agentDSName = (new StringBuffer()).append(this.agentBindingName).append(2).toString();
        			this.agentWSName = this.agentBindingName;

        		} catch (UIException e) {
        			e.printStackTrace();
        		}	
        	}
            
            // Runs after all renaming, so the client objects use the final names while their queue
            // settings still point at the server names.
            createClientObjects();
            
            clientInfo = new StringBuffer().append("Machine Name: ").append(this.clientMachine.getIp()).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            
            if(!stagingAreaPage.isEnableStagingArea()) {
            		clientInfo  = new StringBuffer().append(clientInfo).append("Data source Name: ").append(this.agentDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
    				.append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$
    				.append("Workspace Name: ").append(this.agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Four staging cases, split by createDS and by whether the client is the staging
            // machine. Each lists the staging data source; the workspace is saWSName for a
            // separate staging machine, otherwise agentWSName.
            if (this.stagingAreaPage.isEnableStagingArea() && createDS && !this.clientMachine.getName().equalsIgnoreCase(this.stagingAreaPage.getStagingMachine().getName())){
            	clientInfo  = new StringBuffer().append(clientInfo).append("Data source Name: ").append(this.saDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$ //$NON-NLS-2$
				.append("Workspace Name: ").append(this.saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (this.stagingAreaPage.isEnableStagingArea() && !createDS && this.clientMachine.getName().equalsIgnoreCase(this.stagingAreaPage.getStagingMachine().getName())){
            	clientInfo  = new StringBuffer().append(clientInfo).append("Data source Name: ").append(this.saDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$ //$NON-NLS-2$
				.append("Workspace Name: ").append(this.agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (this.stagingAreaPage.isEnableStagingArea() && createDS && this.clientMachine.getName().equalsIgnoreCase(this.stagingAreaPage.getStagingMachine().getName())){
            	clientInfo  = new StringBuffer().append(clientInfo).append("Data source Name: ").append(this.saDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$ //$NON-NLS-2$
				.append("Workspace Name: ").append(this.agentWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (this.stagingAreaPage.isEnableStagingArea() && !createDS && !this.clientMachine.getName().equalsIgnoreCase(this.stagingAreaPage.getStagingMachine().getName())){
            	clientInfo  = new StringBuffer().append(clientInfo).append("Data source Name: ").append(this.saDSName).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("Selected Tables: ").append("\n").append(tablesNameList) //$NON-NLS-1$ //$NON-NLS-2$
				.append("Workspace Name: ").append(this.saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        // The staging summary lists a workspace only when staging sits on a third machine.
        if (this.stagingAreaPage.isEnableStagingArea()) {
        	stagingInfo = new StringBuffer().append("Machine Name: ").append(this.stagingAreaPage.getStagingMachine().getIp()).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
        	.append("Adapter Name: ").append(this.saAdapterName).append("\n").toString();	 //$NON-NLS-1$ //$NON-NLS-2$
        	
        	if(!this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.serverMachine.getName()) 
        			&& !this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName())) {
        		stagingInfo = new StringBuffer().append(stagingInfo).append("Workspace Name: ").append(this.saWSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        	}	
		}
        
        // The audit level as it was when Finish was pressed.
        auditingInfo = new StringBuffer().append(Messages.getString("AddDb2MfCDCWizard.The_auditing_level_is___42")).append(this.auditLevel.toString()).toString(); //$NON-NLS-1$
        
        // Driver names come from branding info, with fixed fallbacks when a key is missing.
        String brandODBC = CommonPlugin.getBrandingInfo().getInfo("odbcDriver"); //$NON-NLS-1$
        
        if(brandODBC == null) {
        	brandODBC = "Melvatra Connect Driver"; //$NON-NLS-1$
        }
        
        String brandJDBC = CommonPlugin.getBrandingInfo().getInfo("jdbcDriver"); //$NON-NLS-1$
        
        if(brandJDBC == null) {
        	brandJDBC = "attconnect"; //$NON-NLS-1$
        }
        
       	// Connection strings target the client when it differs from the server, otherwise the
       	// server. With staging they name the staging data source, and the path is the agent
       	// workspace when the staging machine is the client, otherwise the staging binding name;
       	// without staging they name the agent workspace and data source.
       	if(this.stagingAreaPage.isEnableStagingArea()) {
       		if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
       			connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://")  //$NON-NLS-1$ //$NON-NLS-2$
       			.append(this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).append("/").append((this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName)).append("; DefTdpName=") //$NON-NLS-1$ //$NON-NLS-2$
       			.append(this.saDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$
       		}
       		else {
       			connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://") //$NON-NLS-1$ //$NON-NLS-2$
       			.append(this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).append("; DefTdpName=") //$NON-NLS-1$ //$NON-NLS-2$
       			.append(this.saDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$
       		}
		}
        
		else {
			if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
		   		connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://")  //$NON-NLS-1$ //$NON-NLS-2$
		   		.append(this.clientMachine.getIp()).append(":").append(this.clientMachine.getPort()).append("/").append(this.agentWSName).append("; DefTdpName=") //$NON-NLS-1$ //$NON-NLS-2$
		   		.append(this.agentDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$
		   	}
		   	else {
		   		connectODBCInfo = new StringBuffer().append("Driver={").append(brandODBC).append("}; BindURL=").append(brandJDBC).append("://") //$NON-NLS-1$ //$NON-NLS-2$
		   		.append(this.serverMachine.getIp()).append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).append("; DefTdpName=") //$NON-NLS-1$ //$NON-NLS-2$
		   		.append(this.agentDSName).append("; OneTdpMode=1;\n").toString(); //$NON-NLS-1$
		   	}	
		}    
        
        if(this.stagingAreaPage.isEnableStagingArea()) {
       		if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
       			connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.clientMachine.getIp()) //$NON-NLS-1$ //$NON-NLS-2$
       					.append(":").append(this.clientMachine.getPort()).append("/").append((this.stagingAreaPage.getStagingMachine().getName().equalsIgnoreCase(this.clientMachine.getName()) ? this.agentWSName : this.saBindingName)).append(";") //$NON-NLS-1$ //$NON-NLS-2$
       					.append("DefTdpName=").append(this.saDSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
       		}
       		else {
       			connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.serverMachine.getIp()) //$NON-NLS-1$ //$NON-NLS-2$
       					.append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).append(";") //$NON-NLS-1$ //$NON-NLS-2$
       					.append("DefTdpName=").append(this.saDSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
       		}
		}
		else{
			if(!this.clientMachine.getName().equalsIgnoreCase(this.serverMachine.getName())) {
   			connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.clientMachine.getIp()) //$NON-NLS-1$ //$NON-NLS-2$
   					.append(":").append(this.clientMachine.getPort()).append("/").append(this.agentWSName).append(";") //$NON-NLS-1$ //$NON-NLS-2$
   					.append("DefTdpName=").append(this.agentDSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
   			}
   			else {
   			connectJDBCInfo = new StringBuffer().append("jdbc:").append(brandJDBC).append("://").append(this.serverMachine.getIp()) //$NON-NLS-1$ //$NON-NLS-2$
   					.append(":").append(this.serverMachine.getPort()).append("/").append(this.agentWSName).append(";") //$NON-NLS-1$ //$NON-NLS-2$
   					.append("DefTdpName=").append(this.agentDSName).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
   			}
		}
        
        // The entry is registered even when some create steps failed.
        this.datasourceCdcContext.addCDCEntry(this.datasourceCdcEntry);
        
      	summaryDialog summary = null;

       	if(this.loggingConfigurationScriptPage.isSaveScript()) {    
       		summary = new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo, serverConfigInfo);
       	}
       	else {
       		summary = new summaryDialog(getShell(), serverInfo, clientInfo, connectODBCInfo, connectJDBCInfo, stagingInfo, auditingInfo);
       	}
        
        // Opened after registration, so closing the summary cannot undo anything.
        summary.open();


	return true;
	}
	
	/**
	 * Case-insensitive test for whether names2 holds temp; unlike List.remove above, ORDERS and
	 * orders count as the same name.
	 */
	private boolean containName(List names2, String temp) {
		for(int i =0;i<names2.size();i++) {
			if(temp.equalsIgnoreCase((String)names2.get(i))){
				return true;
			}
		}
		return false;
	}
	
	public String getBindingName()
	{
	    return this.agentBindingName;
	}
	
    public String getAdapterName()
    {
        return this.agentAdapterName;
    }

    public String getServerAdapterName()
    {
        return this.serverAgenentAdapterName;
    }
    
    public String getTimeStamp()
    {
        return this.timeStamp;
    }
    
    public List getTabelsList()
    {
        return this.tabelsList;
    }
    
    /**
     * performFinish calls this with the selection page's tables before it builds anything.
     */
    public void setTabelsList(List list)
    {
    	this.tabelsList = list;
    }
    
	/**
	 * Logs at error level with the cause and shows a dialog titled with the wizard's window title.
	 */
	public void showError(String message, Exception cause)
	{
		ConfigurationPlugin.log(Status.ERROR, message, cause);
		MessageDialog.openError(getShell(), getWindowTitle(), message);

	}
	
	/**
	 * In edit mode the tables given through setSelectedTables are preselected before the first
	 * page shows, so setSelectedTables must be called before the wizard opens.
	 */
	public IWizardPage getStartingPage() {
		
		if(!this.mode) {
			this.selectionPage.initSelectedTables(this.selectedTables);
		}
		return super.getStartingPage();
	}
	
    public List getSelectedTables()
    {
        return this.selectedTables;
    }

    public void setSelectedTables(List list)
    {
    	this.selectedTables = list;
    }
    
    public IWizardPage getNextPage(IWizardPage page)
    {
        IWizardPage nextPage = super.getNextPage(page);

        return nextPage;
    }
    
    public IWizardPage getPreviousPage(IWizardPage page)
    {
        IWizardPage previousPage = super.getPreviousPage(page);

        return previousPage;
    }
    
    /**
     * Reads the name page, which exists in both modes.
     */
    public String getCDCName()
    {
    	return this.page.getCDCName();
    }
    
    /**
     * Lets the user pick the SQL client machine from the workspace's projects or create a new one,
     * and opt into an extra agent data source when staging is used. Picking or adding a machine
     * replaces the wizard's clientMachine; the checkbox drives createDS.
     */
    private class WorkspacePage extends WizardExPage
    {
        private final String DEFAULT_MESSAGE = Messages.getString("AddDb2MfCDCWizard.Select_the_SQL_client_machine");   //$NON-NLS-1$

        private Button addMachine = null;
        private Button addDS = null;
        private Combo machineCombo = null;
        private String selectedMachine = null;

        public WorkspacePage()
        {
        	
            super("WorkspacePage", Messages.getString("AddDb2MfCDCWizard.Configure_SQL_Client"), 
            		IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
        }

        public void createControl(Composite parent)
        {
            Composite main = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            main.setLayout(layout);

            setControl(main);

            new Label(main, SWT.NONE).setText(Messages.getString("AddDb2MfCDCWizard.Machine_from_Configuration_explorer")); //$NON-NLS-1$

            this.machineCombo = new Combo(main, SWT.READ_ONLY);
            this.machineCombo.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    // Machine paths are built from this combo text in setClientMachine.
                    selectedMachine = machineCombo.getText();

                    setClientMachine(selectedMachine);
                    
                    updateControls();
                }
            });
            this.machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

            this.addMachine = new Button(main, SWT.PUSH);
            this.addMachine.setText(Messages.getString("AddDb2MfCDCWizard.New_Machine")); //$NON-NLS-1$
            this.addMachine.setToolTipText(Messages.getString("AddDb2MfCDCWizard.New_Machine")); //$NON-NLS-1$
            this.addMachine.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    onAddNewMachine();
                }
            });
            
            this.addDS = new Button(main,SWT.CHECK);
            this.addDS.setText("Create an additional datasource that will work with the CDC agent"); //$NON-NLS-1$
            
            GridData grid = new GridData(GridData.FILL_HORIZONTAL);
            grid.horizontalSpan = 3;
            this.addDS.setLayoutData( grid);
            // Starts unchecked, matching createDS's initial false.
            this.addDS.setSelection(false);
            
            this.addDS.addSelectionListener(new SelectionAdapter()
            		{
            			public void widgetSelected(SelectionEvent e)
            			{
            				// The value is stored as soon as the box changes; performFinish and
            				// createClientObjects read it.
            				createDS = addDS.getSelection();
            			}
            		});
            
            
            updateControls();
        }

        /**
         * Refills the combo on each activation and keeps the earlier choice when it is still
         * listed. Otherwise it preselects the staging machine when staging is on, else the server
         * machine, falling back to the first entry. This default only changes the combo and
         * selectedMachine; clientMachine changes only when the user picks or adds a machine.
         */
        public boolean onActivate() 
        {
        	// The extra data source option is enabled only when a staging area is on.
        	this.addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
            List machines = null;
            try
            {
                // Project names serve as machine names.
                machines = WorkspaceManager.getProjects();
                this.machineCombo.removeAll();

                for (int i = 0; i < machines.size(); ++i) 
                {
                	this.machineCombo.add((String)machines.get(i));
                }
            }
            catch (WorkspaceException e)
            {
                AddDb2MfCDCWizard.this.showError(e.getMessage());
                return false;
            }
            
            int index = this.machineCombo.getSelectionIndex();
            String []items = this.machineCombo.getItems();
            
            if(this.selectedMachine != null)
            {
                for(int i =0;i<items.length;i++)
                {
                    if(items[i].equalsIgnoreCase(this.selectedMachine))
                    {
                        index = i;
                        break;
                    }
                }
            }
            else
            {
            	for (int i = 0; i < items.length; ++i) {
            		if (stagingAreaPage.isEnableStagingArea()){
            			index = findMachineByName(machines, stagingAreaPage.getStagingMachine().getName());
            		}else{
            			index = findMachineByName(machines, serverMachine.getName());
            		}
				}
            	this.machineCombo.select(index);
            	
            }
            
            // -1 occurs when the earlier choice is no longer listed and nothing was selected; the
            // first item is used then.
            if(index == -1)
            {
                index = 0;
            }
            this.machineCombo.select(index);
            this.selectedMachine = this.machineCombo.getItem(index);
            
            return super.onActivate();
        }

        /**
         * Returns the index of the case-insensitive match, or 0 when none is found, so the first
         * project becomes the default.
         */
        private int findMachineByName(List machines, String name) {
    		for (int i = 0; i < machines.size(); ++i) 
            {
    			if( ((String)machines.get(i)).equalsIgnoreCase(name) ){
    				return i;
    			}
            }
    		return 0;
		}

		/**
		 * The machine path is the file separator followed by the machine name.
		 */
		private void setClientMachine(String selectedMachine)
        {
            try
            {
            	clientMachine = WorkspaceManager.getMachine(File.separator + selectedMachine);
            }
            catch (WorkspaceException e)
            {
                AddDb2MfCDCWizard.this.showError(e.getMessage(), e);
                return;
            }
        }

        private void onAddNewMachine()
        {
            AddMachineWizard addMachine = new AddMachineWizard(true);

            WizardDialog dialog = new WizardDialog(getShell(), addMachine);

            if (dialog.open() == WizardDialog.OK)
            {
            	// The new machine becomes the client immediately, before it is appended to the
            	// combo and selected.
            	clientMachine= addMachine.getMachine();

                int size = this.machineCombo.getItemCount();
                this.machineCombo.add(clientMachine.getName(), size);
                this.machineCombo.select(size);
                this.machineCombo.select(size);
                this.selectedMachine = this.machineCombo.getText();
            }
        }

        /**
         * The page is always complete; only the checkbox's enabled state follows the staging
         * switch.
         */
        private void updateControls()
        {
        	this.addDS.setEnabled(stagingAreaPage.isEnableStagingArea());
            String message = DEFAULT_MESSAGE;
            int msgType = IMessageProvider.NONE;

            this.setMessage(message, msgType);
            setPageComplete(true);
        }
    }
	
	
	/**
	 * Maps four radio buttons onto the wizard's auditLevel. Summary is preselected, matching the
	 * field's STATISTICS default, and the page is always complete.
	 */
	public class AuditingPage extends WizardExPage {
    	
        private Button noneButton = null;
        private Button statisticsButton = null;
        private Button headersButton = null;
        private Button detailedButton = null;
    	

		public AuditingPage() {
			super("auditingPage", "Set Auditing level", //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
			
			this.setMessage(Messages.getString("AddDb2MfCDCWizard.Select_change_data_capture_auditing_level")); //$NON-NLS-1$
		}
		
		public void createControl(Composite parent) {
			
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout(1, false);
			layout.verticalSpacing = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			//none button
			this.noneButton = new Button(main, SWT.RADIO);
			this.noneButton.setText(Messages.getString("AddDb2MfCDCWizard.None")); //$NON-NLS-1$
			
			//statistics button
			this.statisticsButton = new Button(main, SWT.RADIO);
			this.statisticsButton.setText(Messages.getString("AddDb2MfCDCWizard.Summary")); //$NON-NLS-1$
			this.statisticsButton.setSelection(true);
			
			Label statisticsLabel = new Label(main, SWT.WRAP);
			statisticsLabel.setText(Messages.getString("AddDb2MfCDCWizard.Audit_includes_total_number_of_records_delivered,_as_well_as_system_and_error_messages.")); //$NON-NLS-1$
			
			//headers button
			this.headersButton = new Button(main, SWT.RADIO);
			this.headersButton.setText(Messages.getString("AddDb2MfCDCWizard.Headers")); //$NON-NLS-1$
			
			Label headersLabel = new Label(main, SWT.WRAP);
			headersLabel.setText(Messages.getString("AddDb2MfCDCWizard.Audit_includes_the_above_information_plus_record_headers_for_each_of_the_captured_records.")); //$NON-NLS-1$
			
			//detailed button
			this.detailedButton = new Button(main, SWT.RADIO);
			this.detailedButton.setText(Messages.getString("AddDb2MfCDCWizard.Detailed")); //$NON-NLS-1$
			
			Label DetailedLabel = new Label(main, SWT.WRAP);
			DetailedLabel.setText(Messages.getString("AddDb2MfCDCWizard.Audit_includes_the_above_information_plus_the_content_of_the_records")); //$NON-NLS-1$
			
			// One listener serves all four buttons. It checks them in order and stores the level
			// of the first selected one, so an event from a button losing selection stores the new
			// level as well.
			SelectionListener listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					
					if(noneButton.getSelection()) {
						auditLevel = AuditLevel.NONE;
						return;
					}
					
					if(statisticsButton.getSelection()) {
						auditLevel = AuditLevel.STATISTICS;
						return;
					}
					
					if(headersButton.getSelection()) {
						auditLevel = AuditLevel.HEADER;
						return;
					}
					
					if(detailedButton.getSelection()) {
						auditLevel = AuditLevel.DETAIL;
						return;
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

		protected void updateControls() {
			this.setPageComplete(true);
		}
    }

	
    /**
     * First page: the CDC name from CDCNamePage plus the journal file name, the capture start
     * point and the before-image option. Each edit of the journal file name re-derives every
     * artifact name and revalidates. The page starts incomplete.
     */
    public class Page extends CDCNamePage
    {
    	private Text fileNameText = null;

        private Button startButton = null;
        private Button currentButton = null;
        private Button setTimeButton = null;
    	private Button setTime = null;
        private Button beforeImage = null;

    	private Text timpStampLabel = null;
        /**
         * Last timestamp chosen in the dialog; choosing the specific-time option again restores
         * it.
         */
        private String keepValue = ""; //$NON-NLS-1$
        
        /**
         * Records which start option was active, so that cancelling the date dialog can restore
         * it.
         */
        private final int START = 1;
        private final int CURRENT_TIME = 2;
        private final int SET_TIME = 3;
            
        private int selection = START;
        
        public Page()
        {
            super(Messages.getString("AddDb2MfCDCWizard.Enter_journal_file_name"), AddDb2MfCDCWizard.this.defaultName); //$NON-NLS-1$
        }

        public void createControl(Composite parent)
        {
            Composite main = new Composite(parent, SWT.NONE);

            GridLayout layout = new GridLayout(1, false);
            main.setLayout(layout);
            main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            
            // The inherited name controls are laid out first, above the journal file field.
            super.createControl(main);
            
            Composite middle = new Composite(main,SWT.NONE);
            GridLayout layoutMiddle = new GridLayout(2,false);
    		middle.setLayout(layoutMiddle);
    		GridData gdMiddle1  = new GridData(GridData.FILL_HORIZONTAL);
    		middle.setLayoutData(gdMiddle1);
    		
    		new Label(middle, SWT.NONE).setText(Messages.getString("AddDb2MfCDCWizard.Journal_File_Name")); //$NON-NLS-1$
            
            this.fileNameText = new Text(middle,SWT.BORDER);
            this.fileNameText.setFocus();
            GridData logGD = new GridData(GridData.FILL_HORIZONTAL);
            this.fileNameText.setLayoutData(logGD);
            
            this.fileNameText.addModifyListener(new ModifyListener()
            {

                public void modifyText(ModifyEvent event)
                {
                    fileName = fileNameText.getText();
                    updateControls();
                }
                
            });
            
            // start address
            org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(main, SWT.NONE);
            
            GridLayout buttonsLayout = new GridLayout();
            buttonsLayout.verticalSpacing = 2;
            
            group.setLayout(buttonsLayout);
            GridData groupGrid = new GridData(GridData.FILL_HORIZONTAL);
            group.setLayoutData(groupGrid);
            group.setText("Changed capture starting point");
            
            this.startButton = new Button(group,SWT.RADIO);
            // The all-changes option is shown but disabled; the first-access option is the
            // default.
            this.startButton.setEnabled(false);
            this.startButton.setText(Messages.getString("AddDb2MfCDCWizard.All_changes_recorded_in_the_journal")); //$NON-NLS-1$
        	this.startButton.addSelectionListener(new SelectionAdapter()
    				{
    			public void widgetSelected(SelectionEvent e)
                {
    			    // Both non-timestamp options clear timeStamp, so no startTimestamp is written.
    			    timeStamp= ""; //$NON-NLS-1$
    			    selection = START;
    			    timpStampLabel.setVisible(false);
                }
    				});
            

                    this.currentButton = new Button(group,SWT.RADIO);
                    this.currentButton.setSelection(true);
        		    this.currentButton.setText("On first access to the CDC agent (immediately when a staging area is used,"); //$NON-NLS-1$
        		    
            		this.currentButton.addSelectionListener(new SelectionAdapter()
            		{
            			public void widgetSelected(SelectionEvent e)
                        {
            			    timeStamp= ""; //$NON-NLS-1$ 
            			    selection = CURRENT_TIME;
            			    timpStampLabel.setVisible(false);
                        }
            		});
            		
            		Label l = new Label(group,SWT.NONE);
            		l.setText("otherwise, when a client first requests changes)"); //$NON-NLS-1$
            		GridData gdl = new GridData();
                    gdl.horizontalIndent = 18;
                    l.setLayoutData(gdl);
                    
                    this.setTimeButton = new Button(group,SWT.RADIO);
                    this.setTimeButton.setText(Messages.getString("AddDb2MfCDCWizard.Changes_recorded_in_the_journal_after_specific_date_and_time")); //$NON-NLS-1$
        			this.setTimeButton.addSelectionListener(new SelectionAdapter()
        			{
        				public void widgetSelected(SelectionEvent e)
                        {
        					// Choosing the option restores the last chosen time; before any choice
        					// this is empty, so no timestamp is written yet.
        					setTime.setEnabled(setTimeButton.getSelection());
                            
                            if(setTimeButton.getSelection()) {
                            	timpStampLabel.setText(keepValue);
                            	timpStampLabel.setVisible(true);
                            	timeStamp = keepValue;
            			    }
                            else {
                            	timpStampLabel.setVisible(false);
                            }
                        }
        			});
        			
        			Composite timeCom = new Composite(group,SWT.NONE);
        			timeCom.setLayout(new GridLayout(5,false));
        			GridData timeGrid = new GridData(GridData.FILL_HORIZONTAL);
        			timeCom.setLayoutData(timeGrid);
        			this.setTime = new Button(timeCom,SWT.PUSH);
        			this.setTime.setText(Messages.getString("AddDb2MfCDCWizard.Set_Time")); //$NON-NLS-1$
        			GridData gdButton = new GridData();
                    gdButton.horizontalIndent = 15;
                    this.setTime.setLayoutData(gdButton);
        			this.setTime.setEnabled(false);

        			this.setTime.addSelectionListener(new SelectionAdapter()
        			{
        				public void widgetSelected(SelectionEvent e)
                        {
        					DateTimeDialog dialog = new DateTimeDialog(getShell());
                            // 1 means the dialog was cancelled
                            if(dialog.open() == Window.CANCEL)
                            {
                            	// On cancel the radios go back to the option that was active
                            	// before, unless a time had already been set.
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
                            	}
                               
                            }
                            else
                            {
                            	timpStampLabel.setVisible(true);
                            	// Stored as the dialog's date string, a space, then hour:minute.
                            	// keepValue keeps a copy for later reselection.
                            	timeStamp = new StringBuffer().append(dialog.getDateString())
                                .append(" ") //$NON-NLS-1$
                                .append(dialog.getHourStr())
                                .append(":") //$NON-NLS-1$
                                .append(dialog.getMinStr()).toString();
                            	keepValue = timeStamp;
                            	timpStampLabel.setText(timeStamp);
                            	selection = SET_TIME;
                            }
                        }
        			});
        			
        			this.timpStampLabel = new Text(timeCom,SWT.BORDER | SWT.READ_ONLY );
        			this.timpStampLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        			// The field is hidden until a time is chosen or the specific-time option is
        			// selected.
        			this.timpStampLabel.setVisible(this.setTimeButton.getSelection());
        			
        			
        			// create space
        			Label space = new Label(timeCom,SWT.NONE);
        			GridData gridSpace = new GridData(GridData.FILL_HORIZONTAL);
        			gridSpace.horizontalSpan = 3;
        			space.setLayoutData(gridSpace);
        			
        			Composite com1 = new Composite(main,SWT.NONE);
                    com1.setLayout(new GridLayout());
                    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        			gd.horizontalSpan = 2;
        			com1.setLayoutData(gd);
                    
        			this.beforeImage = new Button(com1,SWT.CHECK);
        			this.beforeImage.setText(Messages.getString("AddDb2MfCDCWizard.Include_capture_of_before_image_records")); //$NON-NLS-1$
        			this.beforeImage.addSelectionListener(new SelectionAdapter()
                    {
                        public void widgetSelected(SelectionEvent e)
                        {
                        	// createDefinition reads the flag later as the getBeforeImage value.
                        	enableBeforeImage = beforeImage.getSelection();
                        }
                    
                });
                		
            setControl(main);
            setPageComplete(false);
            }

        /**
         * Re-derives all nine names from the current CDC name using the same patterns as the
         * constructor. The page is complete only when the CDC name (dots rejected) and the journal
         * file name (dots allowed) both pass the validator and the CDC name is not empty.
         */
        protected void updateControls()
        {
        	agentBindingName = AddDb2MfCDCWizard.this.page.getCDCName();
        	saBindingName = new StringBuffer().append("SA_").append(AddDb2MfCDCWizard.this.page.getCDCName()).toString(); //$NON-NLS-1$
        	agentAdapterName = new StringBuffer().append(AddDb2MfCDCWizard.this.page.getCDCName()).append(1).toString();
    		serverAgenentAdapterName = agentAdapterName;
    		saAdapterName = new StringBuffer().append("SA_").append(AddDb2MfCDCWizard.this.page.getCDCName()).append(5).toString(); //$NON-NLS-1$
    		agentDSName = new StringBuffer().append(AddDb2MfCDCWizard.this.page.getCDCName()).append(2).toString();
    		saDSName = new StringBuffer().append("SA_").append(AddDb2MfCDCWizard.this.page.getCDCName()).append(6).toString(); //$NON-NLS-1$
    		agentWSName = AddDb2MfCDCWizard.this.page.getCDCName();
    		saWSName = new StringBuffer().append("SA_").append(AddDb2MfCDCWizard.this.page.getCDCName()).toString(); //$NON-NLS-1$
        	boolean ok = true;
        	// && stops at the first failure, so the message left on the page comes from the last
        	// check that ran.
        	if (this.validate(this.nameEditBox.getText(), true) 
        			&& this.validate(this.fileNameText.getText(), false)	
        			&& !AddDb2MfCDCWizard.this.page.getCDCName().equals("") ) ok = true; else ok = false; //$NON-NLS-1$
        	
        	setPageComplete(ok);
        }
        
        /**
         * Runs the shared validator with the given dot rule and shows its message at a matching
         * severity. Warnings and errors count as invalid; anything else is valid, unless the
         * validator allows empty names and the text is empty.
         */
        private boolean validate(String name, boolean failOnDot)
        {
        	AddDb2MfCDCWizard.this.nameValidator.setFailOnDot(failOnDot);
            IStatus st = AddDb2MfCDCWizard.this.nameValidator.validate(name);
            boolean valid = false;
            String message = st.getMessage();

            int msgType = IMessageProvider.NONE;
            
            switch(st.getSeverity())
            {
                case IStatus.WARNING:
                    msgType = IMessageProvider.WARNING;
                    break;
                    
                case IStatus.ERROR:
                    msgType = IMessageProvider.ERROR;
                    break;
                    
                case IStatus.INFO:
                default:
                    // This branch rejects empty text only when fail-on-empty is off; with it on,
                    // the validator itself reports the empty name.
                    if(!AddDb2MfCDCWizard.this.nameValidator.getFailOnEmpty() && name.equals("")) //$NON-NLS-1$
                    {
                        valid = false;
                        break;
                    }
                    
                    Object[] params = {message, new Integer(msgType)};
                    
                    valid = true;
                    message = (String)params[0];
                    msgType = ((Integer)params[1]).intValue();
            }

            setMessage(message, msgType);
            return valid;
        }
    }
    public String getConfigurationNoteText() {
    	return CONFIGURATION_NOTE;
    }

    public String getConfigurationScriptFilePath() {
		return this.loggingConfigurationScriptPage.getScriptFilePath();
	}
	
	/**
	 * Builds one ALTER TABLE ... DATA CAPTURE CHANGES statement per table, each ending in a
	 * newline. A name without a dot is prefixed with the source data source's owner, so owner
	 * SALES and table ORDERS give SALES.ORDERS, while HR.EMP stays as it is. An empty list gives
	 * an empty string.
	 */
	public String createLoggingConfigurationScript(List selectedTables) {
		String capturedTablesScript = ""; //$NON-NLS-1$
		
		for(int i=0; i < selectedTables.size(); i++) {
			TableNode node = (TableNode)selectedTables.get(i);
			node.getCDCTable();
			String name = node.getNodeName();

			String owner = dsNode.getDataSource().getOwner();
			String tableDesignator = null;
			if(name.lastIndexOf('.') < 0) {
				tableDesignator = new StringBuffer().append(owner).append(".").append(name).toString(); //$NON-NLS-1$
			}
			else {
				tableDesignator = name;
			}
			
			capturedTablesScript = new StringBuffer().append(capturedTablesScript).append("ALTER TABLE ").append(tableDesignator).append(" DATA CAPTURE CHANGES;\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return capturedTablesScript;
	}

	public boolean isScriptFileSaved() {
		return this.loggingConfigurationScriptPage.isSaveScript();
	}
	
    /**
     * Class objects cached on first use by the conversion and unmarshalling calls above.
     */
    static Class objectStoreConfigClass;
    static Class configClass;
    static Class datasourceClass;
    static Class tableFieldClass;
    static Class groupClass;
    static Class interactionSpecClass;    
    /**
     * Loads a class by name. A missing class surfaces as NoClassDefFoundError, with the original
     * exception as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
