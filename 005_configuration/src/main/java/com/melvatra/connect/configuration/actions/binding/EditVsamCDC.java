/*
 * Edits which tables are captured by an existing CDC entry of the data source selected in the
 * configuration view. run loads the CDC context and lets the user pick an entry. It resolves
 * binding and adapter paths from the entry's elements through findElementsPath and init, and reads
 * the current table list from the agent adapter's interaction spec in handleConfig. After the
 * wizard, a changed selection rewrites the agent spec (updateAdapterDef), rebuilds the SA adapter
 * (updateSAAdapterDef), creates and deletes table files (addCapturedTables) and refreshes
 * workspaces before the context is saved. The helpers share state through instance fields and rely
 * on the order in which run calls them.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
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
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;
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
import com.melvatra.connect.configuration.wizards.cdc.vsam.AddVsamCDCWizard;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

/**
 * A push-button action whose per-run state lives in fields. resetVariables clears most of them at
 * the start of each run; capturedTables, addTables and cdcTablesName are cleared by the steps that
 * refill them.
 */
public class EditVsamCDC extends BindingAction {

	/**
	 * Resolved once, when the class loads, from workspace descriptors. These folder names become
	 * path segments in every table file path built below, and init searches table paths for
	 * DATASOURCES to cut out a binding path.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	
	private String cdcName = null;
	/**
	 * The TableNode list returned by the wizard. getTypeObject reads its element 0, so it must be
	 * set and non-empty before any field conversion runs.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	
	/**
	 * Set by findElementsPath from a type-0 element on the server machine. run then cuts it back
	 * to its parent directory before any path is built from it.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	/**
	 * Set only by init, when exactly two type-0 elements lie off the server machine and a table
	 * path under one of them has no "SA_" in its binding prefix.
	 */
	private String addtionalClientBindingPath = null;
	
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	/**
	 * Table names read from the capturedTable children of the interaction spec before the wizard
	 * opens. They serve as the wizard preselection, as the baseline that decides whether anything
	 * changed, and as the source of tables to delete.
	 */
	private List capturedTables = new ArrayList();
		
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes in the wizard result whose names were not in capturedTables. updateAdapterDef
	 * fills this list and addCapturedTables turns each entry into new table files.
	 */
	private List addTables = new ArrayList();
	/**
	 * Every table name in the wizard result. addCapturedTables treats a captured table missing
	 * from this list as removed.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	
	/**
	 * Set by init. Together these flags choose whether client-side and SA copies of the table
	 * files are created and deleted, and under which binding.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	
	/**
	 * Paths of type-3 and type-7 elements, refreshed after a change. resetVariables replaces the
	 * Vector, so findElementsPath must run after it.
	 */
	private Vector workspaces;

	/**
	 * Registers the action as a push button.
	 */
	public EditVsamCDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	/**
	 * Most failures show an error and return. Workspace objects already written before the failure
	 * stay as they are, and the context is saved only when the flow reaches its last step.
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null);
			return;
		}

		// Must run first: fields still hold the previous run's values, and workspaces has to be a
		// fresh Vector before findElementsPath adds to it.
		resetVariables();
				
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null) return;

		try {
			// findElementsPath and init compare element paths against this machine name to tell
			// server-side elements from client-side ones, so it must be set before both.
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();
		}catch (WorkspaceException e3) {
			showError(e3.getMessage(), e3);
			return;
		} 
				
		try {
			context = node.loadCDCContext();		
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		String[] cdcNames = null;
		
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			// Entries with CDC type 11 are left out of the choice list.
			if (item.getCdcType() != 11) {
				temp.add(item.getName());
			}
		}				
		
		// When no eligible entry exists, only an information dialog is shown and nothing is
		// changed.
		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(),
					Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"),
					Messages.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		}
		
		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}
		
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames,
				Messages.getString("EditVsamCDC.setCapturedTables"), false);
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}
		
		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		cdcs = context.getCDCEntry();
		// The entry is found again by name. If two entries share a name, the first one in the
		// context is edited.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}				
		if(entry == null){
			showError(Messages.getString("EditVsamCDC.cannotPerformThisOperation"), null);
			return;		
		}
		
		CDCElement[] elements = entry.getCDCElement();
		findElementsPath(elements);
		
		// Both the agent adapter definition and the agent binding must have been found among the
		// elements, because every later path is built from them.
		if(agentAdapterDefPath == null || agentBindingPath == null ){
			showError(Messages.getString("EditVsamCDC.cannotPerformThisOperation"), null);
			return;
		}
		
		String adaptersStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Drops the last path segment, so the element path becomes its parent directory; for
		// example "/m/b/x" with separator "/" becomes "/m/b".
		agentBindingPath = agentBindingPath.substring(0, agentBindingPath.lastIndexOf(File.separator));
		if(clientBindingPath != null){
			clientBindingPath = clientBindingPath.substring(0, clientBindingPath.lastIndexOf(File.separator));	
		}
		// String concatenation appends the digit, so cdcName "ORD" yields ".../ORD1". This path is
		// used only to look up adapter types in handleConfig.
		agentAdapterNodePath = agentBindingPath + File.separator +
				adaptersStr + File.separator +
				cdcName + 1;
		
		// Runs after cdcName and serverMachineName are set, because init builds match strings from
		// both.
		init(elements);
		
		try {
			adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		} catch (WorkspaceException we) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
			return;
		}
		
		// SA handling applies only when a type-10 element supplied an SA adapter definition path.
		if(saAdapterDefPath != null){
			if(saBindingPath == null){			
				// With no SA binding element, the SA binding is inferred: if the agent binding
				// path is on the SA machine, both share a binding; otherwise the client
				// binding is used.
				String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
				if(WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)){
					saBindingPath = agentBindingPath;
				}else{
					saBindingPath = clientBindingPath;
				}
			}else{
				saBindingPath = saBindingPath.substring(0, saBindingPath.lastIndexOf(File.separator));
			}			
			// Concatenation gives, for cdcName "ORD", the last segment "SA_ORD5".
			// updateSAAdapterDef uses this path for its adapter type lookup.
			saAdapterNodePath = saBindingPath + File.separator +
					adaptersStr + File.separator +
					"SA_" + cdcName + 5;
			
			try {
				saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			} catch (WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
				return;
			}
		}
				
		// Cleared here because handleConfig appends to it.
		capturedTables.clear();
		handleConfig();
		// A null spec node means handleConfig failed, or that no schema or interaction spec was
		// available. In that last case the action ends without any message.
		if (specNode == null) {
			return;
		}
		
		// The binding is read before the wizard opens and written back unchanged once the table
		// files have changed.
		String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		try {
			binding = (Binding) WorkspaceManager.getObject(bindingObjPath);
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(), e1);
			return;			
		}
					
		AddVsamCDCWizard wiz = new AddVsamCDCWizard(new ArrayList(), node, cdcName, false, context);
		// Preselects the tables that are currently captured, so the wizard opens on the existing
		// state.
		wiz.setSelectedTables(capturedTables);
		int res = new WizardDialogEx(getShell(), wiz).open();
		if (res != Window.OK) {
			return;
		}
		
		resultList = wiz.getTabelsList();	
		List resultTablesNames = new ArrayList();
		// Result names are gathered in wizard order.
		for (int cnt = 0; cnt < resultList.size(); cnt++){
			resultTablesNames.add(((TableNode)resultList.get(cnt)).getNodeName() );
		}
		
		// List.equals also compares order, so the same tables in a different order count as a
		// change and trigger the full rewrite below.
		if(!resultTablesNames.equals(capturedTables)){
			
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				// A newly added table needs a loaded Table definition, because addCapturedTables
				// copies its fields; tables that were already captured are exempt.
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getTable() == null) {
					showError(Messages.getString("EditVsamCDC.cannotPerformThisOperation"), null);
					return;
				}
			}
			// Must run before addCapturedTables, since it fills addTables and cdcTablesName, which
			// that method reads.
			updateAdapterDef();
			
			if(saAdapter != null){
				updateSAAdapterDef();
			}
			
			addCapturedTables();
			
			try {
				WorkspaceManager.updateObject(bindingObjPath, binding);
			}catch (WorkspaceException e2) {
				showError(e2.getMessage(), e2);
				return;
			}			
						
			// The refresh target is the text after the last separator, e.g. "/m/ws1" gives "ws1".
			// A refresh failure is reported and the loop continues with the next workspace.
			Enumeration en = workspaces.elements();
			while (en.hasMoreElements()) {
				String wsPath = (String) en.nextElement();
				try {
					WorkspaceManager.execute(wsPath, 
							WorkspaceManager.RUNTIME_CONNECTION,
							DaemonConnection.EXECUTE_REFRESH, wsPath
									.substring(wsPath
											.lastIndexOf(File.separatorChar) + 1));
				} catch (WorkspaceException e4) {
					showError(Messages.getString("EditVsamCDC.failedtoRefreshServers"), e4);
				}
			}			
		}
		
		// Runs even when the selection is unchanged. When it changed, this also persists the
		// elements that addCapturedTables added to or removed from the entry.
		try {
			node.saveCDCContext(context);		
		}catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}		
	}

	/**
	 * Sorts element paths into fields by element type. For types 4, 9 and 10, a later element of
	 * the same type overwrites an earlier one.
	 */
	private void findElementsPath(CDCElement[] elements){
		
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
		      switch (type) {
				case 0:				
					String p = ele.getPath();
					// Of the type-0 paths, only one on the server machine is kept as
					// the agent binding; if several match, the last wins. Types 3 and 7 are both
					// collected as workspaces to refresh, and other types are ignored.
					if(WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)){
						agentBindingPath = ele.getPath();							
					}	
					break;
				case 4:		
					saBindingPath = ele.getPath();					
					break;
				case 9:
					agentAdapterDefPath = ele.getPath();
					break;
				case 10:
					saAdapterDefPath = ele.getPath();
					break;
				case 3:
					workspaces.addElement(ele.getPath());
					break;
				case 7:
					workspaces.addElement(ele.getPath());
					break;
			}
		}	
	}
	
	/**
	 * Builds a SpecHandler from the adapter type's schema URL and marshals the first interaction's
	 * spec into specNode. It then collects each capturedTable child's "name" value. handler and
	 * interaction are kept in fields for updateAdapterDef and for the header built in
	 * addCapturedTables.
	 */
	private void handleConfig(){
		// Only the interaction at index 0 is considered.
		interaction = adapter.getInteraction(0);

		AdapterInfo info = null;
		try {
			// Any exception from the lookup is handled the same way as a missing adapter type: it
			// is logged, shown and ends the method.
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath)
					.getByTypeID(adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(Status.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(Status.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();
			// Without a schema URL, handler stays null. specNode then stays null and run stops.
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

		InteractionSpec spec = interaction.getInteractionSpec();
		if (spec != null && handler != null) {
			try {
				specNode = handler.marshallSpecContent(spec);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		}

		if (specNode == null)
			return;

		// Each child of this node is one array item whose "name" child holds a table name.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		
		List children  = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			SpecNode node = (SpecNode) children.get(i);
			String tableName = node.getChildValue("name");
			capturedTables.add(tableName);
		}
	}
	
	/**
	 * Rewrites the capturedTable array to match the wizard result. It first removes as many items
	 * as there are children, then adds one item per result table. The spec is written back to the
	 * interaction and the adapter is saved to agentAdapterDefPath.
	 */
	private void updateAdapterDef(){
	
		addTables.clear();
		cdcTablesName.clear();
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");	
		int size = capturedTableNode.getChildsSpecNodes().size();
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable");
		}
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode) resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);	
			// The child still named "capturedTable" is renamed item<i>, so the third table becomes
			// "item2".
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");		
			newChild.setName("item" + i);
			newChild.getChildNode("name").setValue(tableName);
			// Tables not captured before are queued for file creation.
			if(!capturedTables.contains(tableName)){
				addTables.add(resultList.get(i));
			}
		}
		
		try {
			interaction.setInteractionSpec((InteractionSpec) handler
					.unmarshallSpecNode(specNode,
							InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// If the spec cannot be rebuilt, the error is shown and the adapter is not saved.
			showError(e.getMessage(), e);
			return;
		}
		
		// A save failure is logged and shown, but run goes on with the SA adapter and the table
		// files.
		try {
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(Status.ERROR, e.getMessage(), e);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					e.getMessage());
		}
	}
	
	/**
	 * Rebuilds the SA adapter from scratch: every interaction and schema record is dropped, then
	 * one interaction and one record are added per result table, named after the table with dots
	 * turned into underscores.
	 */
	private void updateSAAdapterDef(){
		
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath)
					.getByTypeID(saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(Status.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		
		if (info == null) {
			ConfigurationPlugin.log(Status.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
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
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		
		// clean existing data
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema(); 
		// An adapter with no schema gets a new one, so records can always be added.
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}	
		schema.removeAllRecord();		
		
		for (int i = 0; i < resultList.size(); i++) {
			String captureTable = ((TableNode) resultList.get(i)).getNodeName();	
			// For example, "LIB.ORDERS" becomes "LIB_ORDERS", matching the table file names that
			// addCapturedTables creates.
			captureTable = captureTable.replace('.', '_');
			
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);
			saAdapter.addInteraction(newInteraction);	
			
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			schema.addRecord(dataRecord);					
			
			// The new interaction carries no spec.
			newInteraction.setInteractionSpec(null);
		}
		
		// As with the agent adapter, a save failure is logged and shown but does not stop run.
		try {
			WorkspaceManager.updateObject(saAdapterDefPath, saAdapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(Status.ERROR, e.getMessage(), e);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"),
					e.getMessage());
		}		
	}
	
	/**
	 * Creates table files for addTables under the agent binding and, depending on init's flags,
	 * under client and SA bindings, recording each path as a type-8 element. It then deletes the
	 * files of tables no longer selected and drops their elements. Type-8 elements are what init
	 * reads on the next run to locate client bindings.
	 */
	private void addCapturedTables(){
		
		String[] addPath = new String [addTables.size()];
		String[] saAddPath = new String [addTables.size()];
		String[] clientAddPath = new String [addTables.size()];
		int[] type = new int [addTables.size()]; 
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];
		
		if(!addTables.isEmpty()){
		
			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) addTables.get(i);
				addPath[i] = tableNode.getPath();
				// Every created object gets object type 37.
				type[i] = 37;

				Table table = tableNode.getTable();
				if (table == null)
					return;
				
				// The new table is named with dots turned into underscores. Its field list starts
				// with a header item built by CDCUtil, followed by a "data" group holding copies
				// of the source fields.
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
										
				// Only the source table's top-level plain fields are searched; fields nested in
				// groups or variants are not seen.
				boolean res = findColumnRBA(fields);
				boolean resRRDS = findColumnRRDS(fields);
				
				FieldsItem groupFieldItem = new FieldsItem();		
				Group mainGroup = new Group();
				mainGroup.setName("data");
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);			
				newFields.addFieldsItem(groupFieldItem);
							
				BuildTableFields(groupFields, fields, true);				
								
				// A uint4 RBA field is appended to the data group when no top-level RBA field
				// exists and the table either has SEQUENTIAL organization or its DB command
				// content is "ESDS", ignoring case.
				if(!res && ((table.getOrganization() != null && table.getOrganization().equals(Organization.SEQUENTIAL)) || (DataObjectsAccessor.getDBCommandContent(table) != null && DataObjectsAccessor.getDBCommandContent(table).equalsIgnoreCase("ESDS"))) ){
					FieldsItem fi = new FieldsItem();
					TableField tf = new TableField();
					tf.setName("RBA");
					tf.setDescription("RBA");
					tf.setDatatype("uint4");
					fi.setField(tf);
					groupFields.addFieldsItem(fi);
				}
				
				// A uint4 RRN field is appended when no top-level field is named RRDS and the DB
				// command content is "RRDS", ignoring case.
				if(!resRRDS && DataObjectsAccessor.getDBCommandContent(table) != null && DataObjectsAccessor.getDBCommandContent(table).equalsIgnoreCase("RRDS")){
					FieldsItem fi = new FieldsItem();
					TableField tf = new TableField();
					tf.setName("RRN");
					tf.setDescription("RRN");
					tf.setDatatype("uint4");
					fi.setField(tf);
					groupFields.addFieldsItem(fi);
				}
				
				try {
					// One stream is built per target because each of the three createObjects calls
					// below takes its own array.
					inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return;
				}

				try {
					saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return;
				}
				
				try {
					clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return;
				}
							
				// With separator "/", agentBindingPath "/m/b", DATASOURCES "ds", TABLES "tb",
				// cdcName "ORD", table "LIB_T" and extension ".x", this gives
				// "/m/b/ds/ORD2/tb/LIB_T.x".
				addPath[i] = agentBindingPath + File.separator +
					DATASOURCES + File.separator +
					cdcName + 2 + File.separator + 
					TABLES + File.separator +
					newTable.getName() +
					((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
										
				// The client copy goes under the additional client binding when init found two
				// client-side bindings, and otherwise under clientBindingPath.
				if(containClientDS){
					if(containTwoDS){
						clientAddPath[i] = addtionalClientBindingPath + File.separator +
							DATASOURCES + File.separator +
							cdcName + 2 + File.separator + 
							TABLES + File.separator +
							newTable.getName() +
							((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();		
					}else{
						clientAddPath[i] = clientBindingPath + File.separator +
							DATASOURCES + File.separator +
							cdcName + 2 + File.separator + 
							TABLES + File.separator +
							newTable.getName() +
							((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();		
					}
				}
				
				// The SA copy lives under clientBindingPath in a data source named "SA_" + cdcName
				// + "6", e.g. "SA_ORD6".
				if(containSADS){
					saAddPath[i] = clientBindingPath + File.separator +
						DATASOURCES + File.separator +
						"SA_" + cdcName + 6 + File.separator +
						TABLES + File.separator +
						newTable.getName() +
						((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
				
				// With no SA data source on a client binding and an SA binding equal to the agent
				// binding, the SA tables go under the agent binding.
				if(!containSADS && saBindingPath != null && saBindingPath.equalsIgnoreCase(agentBindingPath)){				
					saAddPath[i] = agentBindingPath + File.separator +
						DATASOURCES + File.separator +
						"SA_" + cdcName + 6 + File.separator +
						TABLES + File.separator +
						newTable.getName() +
						((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
			}
			
			try {
				// Agent files are created first. A failure here stops before any SA or client file
				// is created and before any element is recorded.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage());
				return;
			}
			// Each created path is recorded on the entry as a type-8 element.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}	
			
			// SA copies are created and recorded only when an SA adapter was loaded.
			if(saAdapter != null){
				try {
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "Error", e.getMessage());
					return;
				}
				for (int i = 0; i < saAddPath.length; i++) {
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(saAddPath[i]);
					cdcElement.setType(8);
					entry.addCDCElement(cdcElement);				
				}
			}
			
			if(containClientDS){
				try {
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "", e.getMessage());
					return;
				}
				for (int i = 0; i < clientAddPath.length; i++) {
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(clientAddPath[i]);
					cdcElement.setType(8);
					entry.addCDCElement(cdcElement);
				}			
			}
		}
					
	    // Previously captured names missing from the result are marked for removal. Dots become
	    // underscores so the names match the file names built at creation.
	    List removeTablesList = new ArrayList();
	    for(int i = 0; i < capturedTables.size(); i++){
		   String existingtable = (String) capturedTables.get(i);
		   if(!cdcTablesName.contains(existingtable)){
			   removeTablesList.add(existingtable.replace('.', '_'));
		   }		   
	    }
	    
	    if(!removeTablesList.isEmpty()){
	    	String[] removePath = new String [removeTablesList.size()];
			String[] saRemovePath = new String [removeTablesList.size()];
			String[] agentRemovePath = new String [removeTablesList.size()];
			for(int i = 0; i < removePath.length; i++){
				// Uses the same path shape as creation, so it points at the file that creation
				// would have made for the table.
				removePath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 
				2 + File.separator + TABLES + 
				File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				
				if(containClientDS){
					if(containTwoDS){					
						agentRemovePath[i] = addtionalClientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 
						2 + File.separator + TABLES + 
						File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}else{
						agentRemovePath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 
						2 + File.separator + TABLES + 
						File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
				
				if(containSADS){
					saRemovePath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + "SA_" +
					cdcName + 6 + File.separator + TABLES + 
					File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}		
				
				if(!containSADS && saBindingPath != null && saBindingPath.equalsIgnoreCase(agentBindingPath)){
					saRemovePath[i] = saBindingPath + File.separator + DATASOURCES + File.separator + "SA_" +
					cdcName + 6 + File.separator + TABLES + 
					File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
			}
			try {
				// Deletes agent, SA and client files in that order. An exception skips the
				// remaining deletes and leaves every entry element in place.
				WorkspaceManager.deleteObjects(removePath);
				if(saAdapter != null){
					WorkspaceManager.deleteObjects(saRemovePath);
				}
				
				if(containClientDS){
					WorkspaceManager.deleteObjects(agentRemovePath);				
				}		
				
			} catch (WorkspaceException e1) {
				showError(e1.getMessage(), e1);
				return;
			}
						
			for(int i = 0; i < removePath.length; i++){
				// The element array is fetched again for each removed path, because removing an
				// element changes the entry.
				CDCElement[] elements = entry.getCDCElement();				
				for(int k =0; k < elements.length; k++){
					if(elements[k].getPath().equalsIgnoreCase(removePath[i])){
						entry.removeCDCElement(k);
					}
				}
			}
			
			if(saAdapter != null){
				for(int i = 0; i < saRemovePath.length; i++){
					CDCElement[] elements = entry.getCDCElement();				
					for(int k =0; k < elements.length; k++){
						if(elements[k].getPath().equalsIgnoreCase(saRemovePath[i])){
							entry.removeCDCElement(k);
						}
					}
				}
				
			}
			
			if(containClientDS){
				for(int i = 0; i < agentRemovePath.length; i++){
					CDCElement[] elements = entry.getCDCElement();				
					for(int k =0; k < elements.length; k++){
						if(elements[k].getPath().equalsIgnoreCase(agentRemovePath[i])){
							entry.removeCDCElement(k);
						}
					}
				}
			}
		}	    
	}
	
	/**
	 * Returns true when any top-level plain field is named "RRDS", ignoring case; groups and
	 * variants are not searched. An empty list gives false.
	 */
	private boolean findColumnRRDS(Fields fields) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fi = fields.getFieldsItem(i);
			if (fi.getField() != null) {
				if(fi.getField().getName().equalsIgnoreCase("RRDS")){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same search as findColumnRRDS, for a field named "RBA".
	 */
	private boolean findColumnRBA(Fields fields) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fi = fields.getFieldsItem(i);
			if (fi.getField() != null) {
				if(fi.getField().getName().equalsIgnoreCase("RBA")){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Appends one new item per source item and fills it through fillFieldItem. fillFieldItem calls
	 * back here for group members and variant cases, so nested structures are copied to any depth.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer)  {	
			for (int i = 0; i < fields.getFieldsItemCount(); i++) {
				FieldsItem fieldsItem = fields.getFieldsItem(i);
				FieldsItem newFieldsItem = new FieldsItem();
				newFields.addFieldsItem(newFieldsItem);
				fillFieldItem(newFieldsItem, fieldsItem, isServer);
			}
			return;		
	}
	
	/**
	 * Looks the datatype name up in the datatype map of the data source type, keyed through the
	 * first result table's path. It returns null for a name the map lacks. Callers reach it only
	 * via addCapturedTables, where a non-empty addTables means resultList is non-empty.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node
		.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}
	
	/**
	 * Copies each part of the item independently, since one item may carry a field, a group and a
	 * variant. A field's datatype is replaced by its generic type when one exists. The size
	 * becomes the generic type's width when that width is positive: a datatype whose generic type
	 * has width 4 gets size 4, while width 0 keeps the source size.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem,
			FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem
						.getField(), TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			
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
			
			
			// Scale is copied only when the source field has one set.
			if (fieldsItem.getField().hasScale()) {
				tableField.setScale(fieldsItem.getField().getScale());
			}			
			// A source field with a null value becomes nullable in the copy, and the copy's null
			// value is cleared.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		if(fieldsItem.getGroup() != null){
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem
						.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			Fields newFields = new Fields();
			// The group keeps its source name, but its fields are rebuilt through BuildTableFields
			// instead of taken from the converted copy.
			group.setName(fieldsItem.getGroup().getName());	
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields,fields, isServer);	
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if(fieldsItem.getVariant() != null){
			// Variants are rebuilt rather than converted: each case keeps its name and gets its
			// fields copied recursively.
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
				BuildTableFields(newFields,fields, isServer);	
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}
	
	/**
	 * Returns the per-run fields to their starting values. workspaces gets a new Vector so paths
	 * from an earlier run are not refreshed again.
	 */
	private void resetVariables(){
		adapter = null;
		saAdapter = null;		
		agentBindingPath = null;
		saBindingPath = null;  	
		agentAdapterDefPath = null;
		saAdapterDefPath = null;
		agentAdapterNodePath = null;
		saAdapterNodePath = null;
		cdcName = null;
		resultList = null;
		node = null;
		handler = null;
		interaction = null;
		specNode = null;
		context = null;
		entry = null;
		clientBindingPath = null;
		addtionalClientBindingPath = null;
		workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
	}
	
	/**
	 * Counts type-0 elements that are not on the server machine and collects type-8 table paths.
	 * One such binding means clientBindingPath is taken from a non-server table path; two mean the
	 * client and SA bindings are told apart by "SA_". With zero or more than two, no client
	 * binding path is set and all three flags stay false.
	 */
	private void init(CDCElement[] elements){
		
		int counter = 0;
		List tables = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();			      
			if(type == 8){
				tables.add(ele.getPath());
			}
			if(type == 0){
				String tmp = ele.getPath();
				if(!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName)){
					++counter;
				}
			}
		}
		
		if(counter == 1){
			for(int i = 0; i < tables.size(); i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)){
					// Keeps the text before the separator that precedes the DATASOURCES folder;
					// with DATASOURCES "ds", "/c/b/ds/ORD2/tb/T.x" gives "/c/b". When several
					// tables qualify, the last one wins.
					clientBindingPath = path.substring(0, path.indexOf(DATASOURCES) - 1);					
				}	
			}	
		}
		
		if(counter == 2){		
			containTwoDS = true;
			for(int i = 0; i < tables.size(); i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)){
					String temp = path.substring(0, path.indexOf(DATASOURCES) - 1);
					// A binding prefix containing "SA_" anywhere is taken as the SA side.
					if(temp.indexOf("SA_") == -1){
						addtionalClientBindingPath = temp;
						containClientDS = true;
					}else{
						clientBindingPath = temp;
						containSADS = true;
					}
				}	
			}	
				
			// With two client-side bindings, the flags are already set, so the search below is
			// skipped.
			return;
		}
			
		// detect which client-side data sources already hold captured tables
		if(clientBindingPath != null){	
			// For cdcName "ORD" this looks for ".../ds/ORD2" and ".../ds/SA_ORD6" inside the table
			// paths; a match sets the matching flag.
			String agentStr = clientBindingPath + File.separator + DATASOURCES + File.separator + 
			cdcName + 2;
			String saStr = clientBindingPath + File.separator + DATASOURCES + 
			File.separator + "SA_" +
			cdcName + 6;
			
			for(int i = 0; i < tables.size(); i++){
				String path = (String)tables.get(i);
				if(path.indexOf(agentStr) != -1){
					containClientDS = true;	
				}
				if(path.indexOf(saStr) != -1){
					containSADS = true;
				}
			}	
		}				
	}
}
