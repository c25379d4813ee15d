/*
 * Edits which tables an existing change-data-capture entry of the selected data source captures.
 * run reads the entry's elements to find the agent adapter definition and binding, an optional SA
 * adapter definition and binding, and any bindings on other machines. It then reads the current
 * captured-table list from the agent adapter's interaction spec and lets the user pick a new list
 * in a wizard. When the list changes, it rewrites the agent spec and the SA adapter, creates or
 * deletes table files on each binding that holds a copy, and records the changes as elements of
 * the entry. All working state is kept in instance fields that resetVariables clears at the start
 * of each run, and the helper methods rely on run having filled those fields in order.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.dialogs.ManageCdcDialog;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.cdc.CDCUtil;
import com.melvatra.connect.configuration.wizards.cdc.adabas.AddAdabasCDCWizard;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

public class EditAdabasCDC extends BindingAction {
	/**
	 * Folder names read once from the workspace descriptors when the class loads. They are the
	 * path segments between a binding and its data sources, and between a data source and its
	 * table files.
	 */
	private static final String DATASOURCES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	/**
	 * Name of the CDC entry picked in the dialog and the stem of every derived node name: cdcName
	 * plus 1 for the agent adapter, cdcName plus 2 for the agent data source, SA_ plus cdcName
	 * plus 5 for the SA adapter and SA_ plus cdcName plus 6 for the SA data source.
	 */
	private String cdcName = null;
	
	/**
	 * TableNode objects chosen in the wizard, in wizard order. updateAdapterDef,
	 * updateSAAdapterDef and getTypeObject all read this list.
	 */
	private List resultList = null;
	
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	
	/**
	 * Comes from the type 0 element on the server machine, and run cuts its last path segment off
	 * before using it. saBindingPath comes from the type 4 element, or run fills it in.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	/**
	 * Node paths built in run and handed to CommonPlugin.getAdapterTypes to find each adapter's
	 * type information.
	 */
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	
	/**
	 * Binding on another machine, cut by init from a type 8 table path. When there are two remote
	 * bindings, this one is the binding whose path contains SA_.
	 */
	private String clientBindingPath = null;
	/**
	 * The second remote binding, set by init only when two exist; it is the one whose path has no
	 * SA_.
	 */
	private String addtionalClientBindingPath = null;
	
	/**
	 * Table names in the agent spec before the edit, filled by handleConfig. They are compared
	 * with the wizard result to decide which tables to add and which to drop.
	 */
	private List capturedTables = new ArrayList();
	/**
	 * Built in handleConfig from the adapter type's schema file. It is used to marshal and
	 * unmarshal the agent spec and is passed to CDCUtil.createHeader.
	 */
	private SpecHandler	handler = null;
	private Interaction	interaction = null;	
	private SpecNode specNode = null;
	
	/**
	 * Filled by updateAdapterDef: addTables holds the result TableNodes that were not captured
	 * before, and cdcTablesName holds every result name. addCapturedTables reads both lists.
	 */
	private List addTables = new ArrayList();
	private List cdcTablesName = new ArrayList();
	
	private CDCContext context = null;
	private CDCEntry entry = null;
	
	/**
	 * Set by init. containClientDS means a remote binding holds a copy of the agent data source,
	 * containTwoDS means two type 0 elements are off the server machine, and containSADS means a
	 * remote binding holds the SA data source.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	
	private String serverMachineName = null;
	
	/**
	 * Paths of the type 3 and 7 elements. run sends each one a refresh after the binding update.
	 */
	private Vector	workspaces;	
	
	public EditAdabasCDC()
	{		
		super(NO_EDITOR);
	}

	/**
	 * Drives the edit from start to end. Most failures show an error and return early. The order
	 * of steps matters: init needs cdcName and serverMachineName, handleConfig needs adapter and
	 * agentAdapterNodePath, and the update methods need specNode, resultList and the flags.
	 */
	public void run(IAction action) {
		ConfigurationView view = 
				ConfigurationPlugin.getConfigView();

		if(view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"),//$NON-NLS-1$
				null);
			return;
		}
		
		// Fields keep their values between activations, so they are cleared first. This also
		// creates the workspaces vector that findElementsPath appends to.
		resetVariables();
		
		node = 
			(DataSourceNode)view.getSelection(DataSourceNode.class);

		if(node == null)
			return;
		
		//build the sever machine name
		try {
			// findElementsPath and init tell local paths from remote ones by comparing each
			// machine path against the separator followed by this name.
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);	
			return;
		}
		
		String[] cdcNames = null;
		
		//load the cdc context
		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}
		
		List temp = new ArrayList();
		// Entries of CDC type 11 are left out of the choices. If no entries remain, an information
		// dialog ends the action.
		CDCEntry[] cdcs =  context.getCDCEntry();
		for(int i=0; i<cdcs.length ; i++){
			CDCEntry item = cdcs[i];
			if(item.getCdcType() == 11)
				continue;
			temp.add(item.getName());
		}
		
		if(temp.size() < 1){
			MessageDialog.openInformation(getShell(),Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), //$NON-NLS-1$
					Messages.getString("DeleteCDC.No_CDC_entries_found"));  //$NON-NLS-1$
			return;
		}
		
		cdcNames = new String[temp.size()];
		for(int i=0; i<temp.size() ; i++){
			cdcNames[i] = (String)temp.get(i);
		}
		
		
		// Only the first selected name is used below.
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditAdabasCDC.setCapturedTables"), false);
			
		int result = dialog.open();
		
		if(result != Window.OK)
			return;
		
		cdcName = dialog.getSelectedItems()[0];
		
		//find the cdc entry
		cdcs = context.getCDCEntry();
		// The entry is looked up by exact, case-sensitive name, and the first match wins.
		for(int i=0; i<cdcs.length ; i++)
		{
			CDCEntry item = cdcs[i];
			if(item.getName().equals(cdcName))
			{
				this.entry = item;
				break;
			}
		}
		
		if(entry == null)
		{
			showError(Messages.getString("EditAdabasCDC.cannotPerformThisOperation"),//$NON-NLS-1$
					null);
					return;
		}
		
		//find the binding and adapter paths
		CDCElement[] elements = entry.getCDCElement();
		findElementsPath(elements);
		
		// Both paths must have been found among the elements; every path built later derives from
		// them.
		if(agentAdapterDefPath == null || agentBindingPath == null){
			showError(Messages.getString("EditAdabasCDC.cannotPerformThisOperation"),//$NON-NLS-1$
					null);
					return;
		}
		
		String adaptersStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		
		//build the agent adapter def node path
		agentBindingPath = agentBindingPath.substring(0, agentBindingPath.lastIndexOf(File.separator));
		agentAdapterNodePath = new StringBuffer()
				.append(agentBindingPath).append(File.separator).append(adaptersStr)
				.append(File.separator)
				.append(cdcName)
				.append(1).toString();
		
		//init the containClient and containSA and two DS members variables
		init(elements);
		try {
			adapter = (AdapterDef)WorkspaceManager.getObject(this.agentAdapterDefPath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"),//$NON-NLS-1$
					null);
					return;
		}
		
		//check if there is sa adapter defininion
		if(saAdapterDefPath != null){
			// Without an SA binding element, SA shares the agent binding when its machine path
			// is the agent binding's machine path, and otherwise uses the client binding found by
			// init.
			if(saBindingPath == null){
				String path = WorkspaceManager.getMachinePath(saAdapterDefPath);
				if(WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(path)){
					saBindingPath = agentBindingPath;
				}else{
					saBindingPath = clientBindingPath;
				}
			} else{
				saBindingPath = saBindingPath.substring(0, saBindingPath.lastIndexOf(File.separator));
			}
			// For example, with cdcName ORD, the SA node path ends in the adapters folder followed
			// by SA_ORD5.
			saAdapterNodePath = new StringBuffer()
					.append(saBindingPath)
					.append(File.separator)
					.append(adaptersStr)
					.append(File.separator)
					.append("SA_")
					.append(cdcName)
					.append(5).toString();
			try {
				saAdapter = (AdapterDef)WorkspaceManager.getObject(this.saAdapterDefPath);
			} catch (WorkspaceException e) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"),//$NON-NLS-1$
						null);
						return;
			}
		}
		
		//get the captured tables name
		this.capturedTables.clear();
		handleConfig();
		if(specNode == null)
			return;
		
		// The binding read here is written back with updateObject after the table files are in
		// place.
		String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		
		try {
			binding = (Binding)WorkspaceManager.getObject(bindingObjPath);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);	
			return;
		}
		
		// The wizard starts with the currently captured tables selected.
		AddAdabasCDCWizard wiz = new AddAdabasCDCWizard(new ArrayList(),node,cdcName,false,context);
		wiz.setSelectedTables(this.capturedTables);
		WizardDialogEx dialog1 = new WizardDialogEx(getShell(), wiz);
		int res = dialog1.open();
		if(res != Window.OK){
			return;
		}
		
		this.resultList = wiz.getTabelsList();
		List resultTablesNames = new ArrayList();
		for(int cnt = 0; cnt<resultList.size(); cnt++){
			resultTablesNames.add(((TableNode)resultList.get(cnt)).getNodeName());
		}
		
		// List equality depends on order, so the same tables in a different order count as a
		// change and go through the full update. When the lists are equal, only the CDC context is
		// saved.
		if(resultTablesNames.equals(capturedTables)){
			try {
				node.saveCDCContext(context);
				return;
			} catch (WorkspaceException e) {
				showError(e.getMessage(),e);	
				return;
			}
		}
		
		// Each newly chosen table must carry a CDC table definition, because addCapturedTables
		// builds the new table file from getCDCTable. If one does not, the action stops before
		// anything is written.
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			TableNode tableNode = (TableNode) resultList.get(cnt);
			if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getCDCTable() == null) {
				showError(Messages.getString("EditAdabasCDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
				return;
			}
		}
		//update the cdc adapter def and bindings
		updateAdapterDef();
		
		//update the sa adapter def if one exists
		if(saAdapter != null){
			updateSAAdapterDef();
		}
		
		addCapturedTables();
		try {
			WorkspaceManager.updateObject(bindingObjPath,binding);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);	
			return;
		}
		
		//refresh the servers of the deployed workspaces
		for (Enumeration e = workspaces.elements() ; e.hasMoreElements() ;)
		{
			String wsPath = ((String)e.nextElement());
			try {
				WorkspaceManager.execute(wsPath,
											WorkspaceManager.RUNTIME_CONNECTION,
											DaemonConnection.EXECUTE_REFRESH,
											wsPath.substring(wsPath.lastIndexOf(File.separatorChar) + 1));
			} catch (WorkspaceException e1) {
				showError(Messages.getString("EditAdabasCDC.failedToRefreshServers"),e1); //$NON-NLS-1$
			}
		}
		
		try {
			// Saved last, so the element additions and removals made to entry are stored.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);	
			return;
		}
		
	}
	
	/**
	 * Maps element types to fields. If a type repeats, the last element wins; a type 0 path counts
	 * only if it is on the server machine. Types 3 and 7 are collected as workspaces to
	 * refresh.
	 */
	private void findElementsPath(CDCElement[] elements)
	{
		for(int i=0; i < elements.length ; i++){
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
			case 0:
				String p = ele.getPath();
				// Compares the element's machine path, ignoring case, with the separator followed
				// by the server name. Type 0 elements on other machines are left to init.
				if(WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)){
					this.agentBindingPath = ele.getPath();
				}
				break;
				
			case 3:
				workspaces.addElement(ele.getPath());
				break;
				
			case 4:
				this.saBindingPath = ele.getPath();
				break;
				
			case 7:
				workspaces.addElement(ele.getPath());
				break;
				
			case 9:
				this.agentAdapterDefPath = ele.getPath();
				break;
				
			case 10:
				this.saAdapterDefPath = ele.getPath();
				break;
			
			default:
				break;
			}
		}
	}
	
	/**
	 * Takes the agent adapter's first interaction, builds a SpecHandler from the adapter type's
	 * schema file, marshals the interaction spec into specNode, and collects the tableName of each
	 * capturedTable child into capturedTables. On each failure this method handles, specNode stays
	 * null, so run stops.
	 */
	private void handleConfig(){
		interaction = 
			adapter.getInteraction(0);
		
		AdapterInfo info = null;
		try {
			// The adapter type is found by the agent adapter node path and the adapter's type id;
			// a lookup that throws is treated like one that finds nothing.
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).
			getByTypeID(adapter.getType());
		}
		catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, 
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
			Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;		
		}
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, 
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
			Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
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
		
		InteractionSpec spec = null;
		spec = interaction.getInteractionSpec();
		// If the interaction has no spec, or no handler could be built, specNode stays null.
		if(spec != null && handler != null){
			try {
				specNode = handler.marshallSpecContent(spec);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(),e);	
				return;	
			}
		}

		if(specNode == null)
			return;
		
		// The spec must have a capturedTable node; each of its children holds one tableName value.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		List children = capturedTableNode.getChildsSpecNodes();
		for(int i=0;i<children.size();i++)
		{
			String tableName = ((SpecNode)children.get(i)).getChildValue("tableName");
			this.capturedTables.add(tableName);
		}
		
	}

	/**
	 * Replaces the capturedTable array in the agent spec with the wizard result, notes which
	 * tables are new, and saves the agent adapter definition.
	 */
	private void updateAdapterDef() {
		this.addTables.clear();
		this.cdcTablesName.clear();
		
		String tableName;	
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		// The count is taken before removing, because each removal shrinks the child list; the
		// loop removes one item per existing child.
		int size = capturedTableNode.getChildsSpecNodes().size();
		
		//empty all captured tables
		for(int j = 0; j < size; j++){
			capturedTableNode.removeArrayItem("capturedTable");
		}
		
		for(int i=0; i<resultList.size() ; i++){
			tableName = ((TableNode)resultList.get(i)).getNodeName();
			
			this.cdcTablesName.add(tableName);
			
			// Appends an empty item and fills it in. Items are named by their index in the result,
			// so three tables give item0, item1 and item2.
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");
			newChild.setName("item"+i);
			newChild.getChildNode("tableName").setValue(tableName);
			
			// A table counts as new only when its name was not in the old list, so tables that
			// stay are not created again.
			if(!capturedTables.contains(tableName)){
				this.addTables.add(resultList.get(i));
			}
		}
		
		try {
			// The edited node tree is turned back into an InteractionSpec and set on the
			// interaction before the adapter definition is saved.
			InteractionSpec spec = 
				(InteractionSpec)handler.unmarshallSpecNode(specNode,InteractionSpec.class);
			interaction.setInteractionSpec(spec);
		} catch (SpecHandlerException e) {
			// A spec that fails to unmarshal is shown as an error, and the adapter is not saved.
			showError(e.getMessage(),e);
			return;
		}
		
		try {
			WorkspaceManager.updateObject(agentAdapterDefPath,adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage());  //$NON-NLS-1$
			return;
		}
	}
	
	/**
	 * Rebuilds the SA adapter from the wizard result and saves it. Its adapter type information is
	 * looked up the same way as in handleConfig, and a failed lookup stops the method before any
	 * change is made.
	 */
	private void updateSAAdapterDef() {	
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).
				getByTypeID(saAdapter.getType());
		}
		catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, 
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
			Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;		
		}
		
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, 
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
			Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;		
		}
		SpecHandler handler = null;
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
		
		// The SA adapter is rebuilt rather than merged, so tables dropped in the wizard lose their
		// interaction and record. A missing schema is created.
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();
		if(schema != null)
			schema.removeAllRecord();

		if(schema == null){
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		
		for(int i = 0 ; i< this.resultList.size() ; i++){
			// Dots become underscores. For example, LIB.ORDERS gives an interaction, an input and
			// a record all named LIB_ORDERS.
			String captureTable =((TableNode)resultList.get(i)).getNodeName() ;
			captureTable = captureTable.replace('.' , '_');
			
			//create new interaction according to the table name
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			// The interaction's input names the record of the same name that is added to the
			// schema below.
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);
			
			//set the new interaction to SA adapter
			saAdapter.addInteraction(newInteraction);
			
			//create new data record
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			
			//add data record to the schema
			schema.addRecord(dataRecord);
			newInteraction.setInteractionSpec(null);
			
		}
		
		try {
			WorkspaceManager.updateObject(saAdapterDefPath,this.saAdapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage());  //$NON-NLS-1$
			return;
		}
	}
		
	
	/**
	 * Creates table files for added tables and deletes files for dropped tables. Agent files are
	 * always handled, SA files only when an SA adapter is loaded, and client files only when
	 * containClientDS is set. Each created path is added to the entry as a type 8 element, and
	 * each deleted path's element is removed.
	 */
	private void addCapturedTables(){
		String[] addPath;
		String[] saAddPath;
		String[] clientAddPath;
		
		int[] type;
		InputStream[] inputStreams;
		InputStream[] saInputStreams;
		InputStream[] clientInputStreams;
		
		// The arrays run in parallel and are indexed by addTables. All three creation calls share
		// the type array, in which every slot is 37.
		addPath = new String[this.addTables.size()];
		saAddPath = new String[this.addTables.size()];
		clientAddPath = new String[this.addTables.size()];
		
		type = new int[this.addTables.size()];
		inputStreams = new InputStream[this.addTables.size()];
		saInputStreams = new InputStream[this.addTables.size()];
		clientInputStreams = new InputStream[this.addTables.size()];
			
		if(this.addTables.isEmpty() == false){
			for(int i = 0 ; i < addPath.length ; i++){
				TableNode tableNode = (TableNode)addTables.get(i);			
				addPath[i] = tableNode.getPath();
				type[i] = 37;
				Table table = tableNode.getCDCTable();
				if(table == null)
					return;
				// The new table is named after the CDC table with dots replaced by underscores.
				// Its fields are a header item from CDCUtil followed by a group named data that
				// holds a converted copy of the source fields.
				Table newTable = new Table();
				String tempName = table.getName();
				tempName = tempName.replace('.', '_');
				newTable.setName(tempName);
				Fields newFields = new Fields();
				newTable.setFields(newFields);
				Fields fields = table.getFields();
				FieldsItem headerFieldItem = new FieldsItem();
				CDCUtil.createHeader(headerFieldItem, handler);
				newFields.addFieldsItem(headerFieldItem);
				FieldsItem groupFieldItem = new FieldsItem();
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group mainGroup = new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group();
				mainGroup.setName("data");
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);
				newFields.addFieldsItem(groupFieldItem);
				BuildTableFields(groupFields, fields, true);
				try {
					// Each target set gets its own stream of the same table XML, since an
					// InputStream can be read through only once.
					inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(),e);
					return;
				}
				
				try {
					saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(),e);
					return;
				}
				
				try {
					clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(),e);
					return;
				}
				
				//add agent source binding path
				addPath[i] = new StringBuffer()
						.append(this.agentBindingPath)
						.append(File.separator)
						.append(DATASOURCES)
						.append(File.separator)
						.append(cdcName).append(2)
						.append(File.separator)
						.append(TABLES)
						.append(File.separator)
						.append(newTable.getName())
						.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				// The client copy goes under the remote binding without SA_ when there are two
				// remote bindings, and otherwise under clientBindingPath.
				if(containClientDS){
					if(containTwoDS){
						clientAddPath[i] = new StringBuffer()
								.append(this.addtionalClientBindingPath)
								.append(File.separator)
								.append(DATASOURCES)
								.append(File.separator)
								.append(cdcName).append(2)
								.append(File.separator)
								.append(TABLES)
								.append(File.separator)
								.append(newTable.getName())
								.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					} else{
						clientAddPath[i] = new StringBuffer()
								.append(this.clientBindingPath)
								.append(File.separator)
								.append(DATASOURCES)
								.append(File.separator)
								.append(cdcName).append(2)
								.append(File.separator)
								.append(TABLES)
								.append(File.separator)
								.append(newTable.getName())
								.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					}
				}
				
				// The SA copy goes under clientBindingPath, in the data source SA_ plus cdcName
				// plus 6.
				if(containSADS){
					saAddPath[i] = new StringBuffer()
							.append(this.clientBindingPath)
							.append(File.separator)
							.append(DATASOURCES)
							.append(File.separator)
							.append("SA_")
							.append(cdcName).append(6)
							.append(File.separator)
							.append(TABLES)
							.append(File.separator)
							.append(newTable.getName())
							.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
				
				// When the SA binding is the agent binding and no client binding holds the SA data
				// source, the SA path is built on the agent binding instead.
				if(!this.containSADS && this.saBindingPath != null
					&& this.saBindingPath.equalsIgnoreCase(this.agentBindingPath)){
					saAddPath[i] = new StringBuffer()
							.append(agentBindingPath)
							.append(File.separator)
							.append(DATASOURCES)
							.append(File.separator)
							.append("SA_")
							.append(cdcName).append(6)
							.append(File.separator)
							.append(TABLES)
							.append(File.separator)
							.append(newTable.getName())
							.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					
				}
			}
			
			try {
				// Agent files are created first. If that fails, the method returns before any
				// element is recorded or any SA or client file is created.
				WorkspaceManager.createObjects(addPath,type,inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage());
				return;
			}
			
			// Recording the paths as type 8 elements is what lets init find these tables and their
			// bindings on later runs.
			for(int i=0; i < addPath.length ; i++){
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				this.entry.addCDCElement(cdcElement);
			}
			
			if(this.saAdapter != null){
				try {
					WorkspaceManager.createObjects(saAddPath,type,saInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "Error", e.getMessage());
					return;
				}
				
				for(int i=0; i < saAddPath.length ; i++){
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(saAddPath[i]);
					cdcElement.setType(8);
					this.entry.addCDCElement(cdcElement);
				}
			}
			
			if(containClientDS){
				try {
					WorkspaceManager.createObjects(clientAddPath,type,clientInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "", e.getMessage());
					return;
				}
				
				for(int i=0; i < clientAddPath.length ; i++){
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(clientAddPath[i]);
					cdcElement.setType(8);
					this.entry.addCDCElement(cdcElement);
				}
			}
		}
		
		// A table is dropped when it was captured before but is not in the new result. Its name is
		// changed to the underscore form used in file names.
		List removeTablesList = new ArrayList();
		for(int i=0; i<capturedTables.size() ; i++){
			String existingtable = (String)capturedTables.get(i);
			if(!cdcTablesName.contains(existingtable)){
				removeTablesList .add(existingtable.replace('.', '_'));
			}
		}
		
		if(removeTablesList .isEmpty())
			return;
		
		
		// Parallel arrays using the same path patterns as creation, so a delete targets exactly
		// what an earlier add created.
		String[] removePath = new String[removeTablesList.size()];
		String[] saRemovePath = new String[removeTablesList.size()];
		String[] agentRemovePath = new String[removeTablesList.size()];
		
		for(int i=0 ; i < removePath.length ; i++){
			//build the agent source remove tables path
			removePath[i] = new StringBuffer()
					.append(agentBindingPath)
					.append(File.separator)
					.append(DATASOURCES)
					.append(File.separator)
					.append(cdcName).append(2)
					.append(File.separator)
					.append(TABLES)
					.append(File.separator)
					.append(removeTablesList.get(i))
					.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			
			// Despite its name, agentRemovePath holds the client-side copies, built with the same
			// choice of binding as clientAddPath.
			if(containClientDS){
				if(containTwoDS){
					agentRemovePath[i] = new StringBuffer()
							.append(addtionalClientBindingPath)
							.append(File.separator)
							.append(DATASOURCES)
							.append(File.separator)
							.append(cdcName).append(2)
							.append(File.separator)
							.append(TABLES)
							.append(File.separator)
							.append(removeTablesList.get(i))
							.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				} else{
					agentRemovePath[i] = new StringBuffer()
							.append(clientBindingPath)
							.append(File.separator)
							.append(DATASOURCES)
							.append(File.separator)
							.append(cdcName).append(2)
							.append(File.separator)
							.append(TABLES)
							.append(File.separator)
							.append(removeTablesList.get(i))
							.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
			}
			
			if(containSADS){
				saRemovePath[i] = new StringBuffer()
						.append(clientBindingPath)
						.append(File.separator)
						.append(DATASOURCES)
						.append(File.separator)
						.append("SA_")
						.append(cdcName).append(6)
						.append(File.separator)
						.append(TABLES)
						.append(File.separator)
						.append(removeTablesList.get(i))
						.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
			}
			
			if(!this.containSADS && this.saBindingPath != null
					&& this.saBindingPath.equalsIgnoreCase(this.agentBindingPath)){
				saRemovePath[i] = new StringBuffer()
						.append(saBindingPath)
						.append(File.separator)
						.append(DATASOURCES)
						.append(File.separator)
						.append("SA_")
						.append(cdcName).append(6)
						.append(File.separator)
						.append(TABLES)
						.append(File.separator)
						.append(removeTablesList.get(i))
						.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				
			}
		}
		
		try {
			// Deletes agent, then SA, then client files. A failure skips the later deletes and all
			// of the element cleanup.
			WorkspaceManager.deleteObjects(removePath);
			
			if(this.saAdapter != null){
				WorkspaceManager.deleteObjects(saRemovePath);
			}
			
			if(containClientDS)
				WorkspaceManager.deleteObjects(agentRemovePath);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);	
			return;
		}
		
		// Removes from the entry each element whose path matches a deleted path, ignoring case;
		// the element array is read again for each deleted path.
		for(int i=0 ; i < removePath.length ; i++){
			CDCElement[] elements = this.entry.getCDCElement();
			for(int k=0; k < elements.length ; k++){
				if(elements[k].getPath().equalsIgnoreCase(removePath[i])){
					this.entry.removeCDCElement(k);
				}
			}
		}
		
		if(this.saAdapter != null){
			for(int i=0 ; i < saRemovePath.length ; i++){
				CDCElement[] elements = this.entry.getCDCElement();
				for(int k=0; k < elements.length ; k++){
					if(elements[k].getPath().equalsIgnoreCase(saRemovePath[i])){
						this.entry.removeCDCElement(k);
					}
				}
			}
		}
			
		if(containClientDS){
			for(int i=0 ; i < agentRemovePath.length ; i++){
				CDCElement[] elements = this.entry.getCDCElement();
				for(int k=0; k < elements.length ; k++){
					if(elements[k].getPath().equalsIgnoreCase(agentRemovePath[i])){
						this.entry.removeCDCElement(k);
					}
				}
			}
		}
	}
	
	/**
	 * Appends to newFields one converted copy of each item in fields, going through fillFieldItem.
	 * It recurses through groups and variant cases, and isServer is only passed along.
	 */
	private void BuildTableFields(Fields newFields, Fields fields,
			boolean isServer) {
		for (int i=0; i < fields.getFieldsItemCount() ; i++){
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);	
			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}

	}
	
	/**
	 * Looks up the datatype map for the first result table's path and the data source type id, so
	 * resultList must not be empty. It returns null for a name missing from the map.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode)resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type)typesMap.get(dt);
	}

	
	/**
	 * Copies one field, group or variant item. A field's datatype is replaced by its generic type
	 * where one is defined.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem,
			boolean isServer) {
		
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try{
				tableField = (TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(),TableField.class);
			}catch(XMLParsingException e){
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			
			// For example, if the field's datatype maps to a Type with generic type G, and G has
			// width 8, the copy gets datatype G and size 8. If the width is 0 or less, the
			// original size is kept.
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

			if (fieldsItem.getField().hasScale()) {
				tableField.setScale(fieldsItem.getField().getScale());
			}
			
			// A source field with a null value gives a copy that is nullable and has no null value
			// set.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}
		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try{
				// The group copy keeps the source name, and its fields are replaced by the
				// recursively built ones.
				group = (Group)XMLUtil.convertCastorToCastor(fieldsItem.getGroup(),Group.class);
			}catch(XMLParsingException e){
				e.printStackTrace();
			}
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields,fields, isServer);

			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		// The variant is rebuilt with the same name. Each case keeps its name and gets its fields
		// rebuilt through BuildTableFields.
		if (fieldsItem.getVariant() != null) {
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] cases = fieldsItem.getVariant().get_case();
			Case[] newCases = new Case[cases.length];
			for (int i = 0; i < cases.length; i++) {
				Case c = cases[i];
				Case newCase = new Case();
				newCase.setName(c.getName());
				Fields fields = c.getFields();
				Fields newFields = new Fields();
				BuildTableFields(newFields,fields, isServer);
				newCase.setFields(newFields);
				newCases[i]=newCase;
			}
			variant.set_case(newCases);

			newFieldsItem.setVariant(variant);
		}		

	}
	
	
	//reset the variables after every activation of the action
	private void resetVariables(){
		this.adapter = null;
		this.saAdapter = null;
		
		this.agentBindingPath = null;
		this.saBindingPath = null;
		this.agentAdapterDefPath = null;
		this.saAdapterDefPath = null;
		this.agentAdapterNodePath = null;
		this.saAdapterNodePath = null;
		this.cdcName = null;
		
		this.resultList = null;
		this.node = null;
		
		this.handler = null;
		this.interaction = null;	
		this.specNode = null;
		
		this.context = null;
		this.entry = null;
		
		this.clientBindingPath = null;
		this.addtionalClientBindingPath = null;
		
		// Capacity 3 is only a starting size; the vector grows as findElementsPath adds to it.
		workspaces = new Vector(3);
		
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		
		this.serverMachineName = null;
	}
	
	/**
	 * Classifies remote bindings from the entry's elements by counting type 0 elements that are
	 * off the server machine. With exactly one, clientBindingPath comes from a remote type 8 table
	 * path, and the flags then tell whether that binding holds the agent or the SA data source.
	 * With two, containTwoDS is set and each remote table path is sorted by whether its binding
	 * part contains SA_.
	 */
	private void init(CDCElement[] elements){
		
		// Counts type 0 elements whose path is not on the server machine, i.e.
		// bindings on other machines.
		int counter = 0;
		List tables = new ArrayList();
		for(int i=0 ; i < elements.length ; i++){
			CDCElement ele = elements[i]; 
			int type = ele.getType();
				if(type == 8){
					tables.add(ele.getPath());
				}
				if(type == 0){
					String tmp = ele.getPath();
					if(!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + this.serverMachineName)){
						counter++;
					}
				}
			}
		// If several remote table paths qualify, the last one processed sets clientBindingPath.
		if(counter == 1){
			for(int i=0 ; i<tables.size() ; i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + this.serverMachineName)){
					// Cuts the path just before the first occurrence of the data sources folder
					// name, dropping the separator in front of it. For example, a path of m2, b,
					// the data sources folder, ORD2, the tables folder and X gives the path m2, b.
					this.clientBindingPath = path.substring(0, path.indexOf(DATASOURCES)-1);
				}
			}
		}
		
		if(counter == 2){
			this.containTwoDS = true;
			for(int i=0 ; i<tables.size() ; i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + this.serverMachineName)){
					String temp = path.substring(0, path.indexOf(DATASOURCES)-1);
					if(temp.indexOf("SA_") == -1){
						this.addtionalClientBindingPath = temp;
						this.containClientDS = true;
					}
					else{
						this.clientBindingPath = temp;
						this.containSADS = true;
					}
				}
			}
			// Returns here, so the substring checks below apply only to the single-remote case. A
			// count of 0, or more than 2, leaves clientBindingPath null and every flag false.
			return;
		}
		if(this.clientBindingPath != null){
			String agentStr = new StringBuffer()
					.append(this.clientBindingPath)
					.append(File.separator)
					.append(DATASOURCES)
					.append(File.separator)
					.append(cdcName).append(2).toString();
			
			String saStr = new StringBuffer()
					.append(this.clientBindingPath)
					.append(File.separator)
					.append(DATASOURCES)
					.append(File.separator)
					.append("SA_")
					.append(cdcName).append(6).toString();
			
			for(int i=0 ; i<tables.size() ; i++){
				String path = (String)tables.get(i);
				// Plain substring matching: any remote table path under that binding's agent data
				// source sets containClientDS, and any under its SA data source sets containSADS.
				if(path.indexOf(agentStr) != -1){
					this.containClientDS = true;
				}
				if(path.indexOf(saStr) != -1){
					this.containSADS = true;
				}
			}
		}
	}
}
