/*
 * Edits which tables an existing change data capture entry of the selected data source captures,
 * for entries whose cdc type is not 11. run drives the whole flow: it loads the CDC context, lets
 * the user pick an entry, and reads element paths through findElementsPath and then init for the
 * client-side bindings. It then loads the agent adapter and the optional SA adapter, and reads the
 * current captured tables from the agent interaction spec in handleConfig. After the wizard
 * returns a new table list, updateAdapterDef and updateSAAdapterDef rewrite the adapters,
 * addCapturedTables creates and deletes table objects and their CDC elements, and the context is
 * saved. All steps share per-run instance fields that resetVariables clears at the start of each
 * run.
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
import com.melvatra.connect.configuration.wizards.cdc.ims.AddImsCDCWizard;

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

/**
 * Push-button action whose private methods depend on run having set the paths, adapters and spec
 * node first, because every step passes data through the instance fields below.
 */
public class EditImsCDC extends BindingAction {
	/**
	 * Folder names read from the workspace descriptors. They serve as path segments when table
	 * object paths are built, and init uses DATASOURCES to cut a binding path out of a table path.
	 */
	private static final String DATASOURCES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	/**
	 * Name of the entry picked in the dialog and the base of generated names: for "ORD", Java
	 * string concatenation gives "ORD1", "ORD2", "SA_ORD5" and "SA_ORD6".
	 */
	private String cdcName = null;
	/**
	 * TableNodes returned by the wizard, in wizard order; read by updateAdapterDef,
	 * updateSAAdapterDef and getTypeObject.
	 */
	private List resultList = null; 
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	/**
	 * Paths taken from the entry's elements by findElementsPath; run trims the agent and SA
	 * binding paths to their parent folder.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	/**
	 * Set by init only when two off-server bindings exist, to the one whose path has no "SA_".
	 */
	private String addtionalClientBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	private String scriptFilePath = null;
	/**
	 * Table names read from the agent spec before editing, used as the baseline that the wizard
	 * result is compared against. handleConfig appends to it, so run clears it before that call.
	 */
	private List   capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes picked in the wizard that were not in capturedTables; filled by updateAdapterDef
	 * and consumed by addCapturedTables.
	 */
	private List   addTables = new ArrayList();
	/**
	 * Every table name picked in the wizard; names in capturedTables but missing here are the ones
	 * deleted.
	 */
	private List   cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	private String loggerFileName = null;
	/**
	 * Flags set only by init; they decide which client and SA table paths addCapturedTables
	 * builds, creates and deletes.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Workspace paths from elements of types 3 and 7, each refreshed after the binding is saved.
	 * It is null until resetVariables creates it.
	 */
	private Vector workspaces;

	public EditImsCDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	/**
	 * Each failure shows a message and returns, and anything already written stays written; the
	 * CDC context is saved only at the very end.
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null); //$NON-NLS-1$
			return;
		}

		// Must come before findElementsPath, which appends to the workspaces vector created in
		// resetVariables.
		resetVariables();

		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null) {
			return;
		}
        
        try {
            // findElementsPath and init treat a path as server-side when its machine path equals
            // the separator plus this name, ignoring case.
            this.serverMachineName = WorkspaceManager.getMachine(this.node.getNodePath()).getName();					
        } catch (WorkspaceException ex) {
            showError(ex.getMessage(), ex);						
            return;
        }
		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}

		// Entries with cdc type 11 are left out of the choice; if none remain, an information
		// dialog ends the action.
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() != 11) {
				temp.add(item.getName());
			}
		}

		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(),
					Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), //$NON-NLS-1$
					Messages.getString("DeleteCDC.No_CDC_entries_found")); //$NON-NLS-1$
			return;
		}

		String[] cdcNames = null;
		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}

		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditImsCDC.setCapturedTables"), false); //$NON-NLS-1$
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}

		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		// Takes the first entry whose name matches exactly; entry stays null if none does.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}

		if (entry == null) {
			showError(Messages.getString("EditImsCDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;
		}

		CDCElement[] elements = entry.getCDCElement();
		
		this.findElementsPath(elements);

		// Both paths come only from findElementsPath, and a type 0 element on a machine other than
		// the server never sets agentBindingPath.
		if ((agentAdapterDefPath == null) || (agentBindingPath == null)) {
            showError(Messages.getString("EditImsCDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
            return;			
		}
		String adaptersStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Drops the final segment so the path names the parent folder. For example "/M1/B1/x"
		// becomes "/M1/B1", which is the base of every agent table path built later.
		agentBindingPath = agentBindingPath.substring(0,agentBindingPath.lastIndexOf(File.separator));
		// For cdcName "ORD" this gives "<binding>/<adapters>/ORD1"; handleConfig uses it only to
		// look up adapter types.
		agentAdapterNodePath = agentBindingPath + File.separator
			+ adaptersStr + File.separator
			+ cdcName + 
			1;

		// init needs cdcName and serverMachineName, both set above, to build the prefixes it
		// matches against.
		init(elements);
		try {
			adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		} catch (WorkspaceException adapterEx) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		// Without an SA binding element, the SA adapter is assumed to sit on the agent binding
		// when that path is on the SA machine. Otherwise clientBindingPath is used, which
		// init may have left null.
		if (saAdapterDefPath != null) {
			if (saBindingPath == null) {
				String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
				if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)) {
					saBindingPath = agentBindingPath;
				} else {
					saBindingPath = clientBindingPath;
				}
			} else {
				// An explicit SA binding element is trimmed to its parent folder in the same way
				// as the agent path.
				saBindingPath = saBindingPath.substring(0,saBindingPath.lastIndexOf(File.separator)); 
			}
				
			
			// For "ORD" this gives "<saBinding>/<adapters>/SA_ORD5"; updateSAAdapterDef uses it
			// for the adapter type lookup.
			saAdapterNodePath = saBindingPath
			+ File.separator
			+ adaptersStr
			+ File.separator
			+ "SA_" + cdcName + 5;
			try {
				saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			} catch (WorkspaceException saAdapterEx) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
				return;
			}
		} 
	
		capturedTables.clear();
		
		this.handleConfig();
		// handleConfig has already shown any error. When the adapter type has no schema URL, the
		// action ends here without a message.
		if (specNode == null) {
			return;
		}
		
		String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		try {
			binding = (Binding) WorkspaceManager.getObject(bindingObjPath);
		} catch (WorkspaceException bindingEx) {
			showError(bindingEx.getMessage(), bindingEx);
			return;
		}

		// The wizard starts with the current tables selected and the stream name read by
		// handleConfig as the logger file name.
		AddImsCDCWizard wiz = new AddImsCDCWizard(new ArrayList(), node, cdcName, false, context,scriptFilePath);
		wiz.setSelectedTables(capturedTables);
		wiz.setLoggerFileName(loggerFileName);	
		int res = new WizardDialogEx(getShell(), wiz).open();
		if (res != Window.OK) {
			return;
		}

		resultList = wiz.getTabelsList();
		String newFilePath = wiz.getConfigurationScriptFilePath();
		List resultTablesNames = new ArrayList();
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			resultTablesNames.add(((TableNode) resultList.get(cnt)).getNodeName());
		}

		// Elements whose path matches the old script path, ignoring case, are repointed only when
		// the wizard saved the script to a different path. The change reaches storage through
		// saveCDCContext below.
		if ((wiz.isScriptFileSaved() == true) && (!scriptFilePath.equalsIgnoreCase(newFilePath))) {
			// update the CDC context with the new IMS script path
			for (int cnt = 0; cnt < elements.length; cnt++) {
				if (elements[cnt].getPath().equalsIgnoreCase(scriptFilePath)) {
					elements[cnt].setPath(newFilePath);
					scriptFilePath = newFilePath; // the script path has just
													// changed
				}
			}
		}

		// if the user changed list of tables selected to capture
		if (!resultTablesNames.equals(capturedTables)) {
			// Any newly picked table that has no Table definition stops the action before anything
			// is written.
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getTable() == null) {
					showError(Messages.getString("EditImsCDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
					return;
				}
			}
			// Order matters: updateAdapterDef fills addTables and cdcTablesName, which
			// addCapturedTables reads. Save failures inside the update methods are only reported,
			// and run continues.
			updateAdapterDef();
			if (saAdapter != null) {
				updateSAAdapterDef();
			}
			addCapturedTables();
			try {
				WorkspaceManager.updateObject(bindingObjPath, binding);
			} catch (WorkspaceException updateEx) {
				showError(updateEx.getMessage(), updateEx);
				return;
			}
			//refresh the workspaces recorded for this CDC entry
			Enumeration en = workspaces.elements();
			while (en.hasMoreElements()) {
				String wsPath = (String)en.nextElement();
				try {
					WorkspaceManager.execute(
							wsPath,
							WorkspaceManager.RUNTIME_CONNECTION,
							DaemonConnection.EXECUTE_REFRESH, 
							wsPath.substring(wsPath.lastIndexOf(File.separatorChar)+1));
				} catch (WorkspaceException refreshEx) {
					showError(Messages.getString("EditImsCDC.failedToRefreshServers"), refreshEx);
				}				
			}
		}
		try {
			// Runs even when the table list is unchanged, so a changed script path is still
			// stored.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}
	}

	/**
	 * Copies element paths into fields by type code. A later element of the same type overwrites
	 * an earlier one, except types 3 and 7, which both append to workspaces. Other types are
	 * ignored.
	 */
	private void findElementsPath(CDCElement[] elements) {
		for (int i=0 ; i<elements.length ; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
			
			case 0 :
				String p = ele.getPath();
				// A type 0 path counts only when it is on the server machine; off-server ones are
				// counted by init instead.
				if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + this.serverMachineName)) {
					agentBindingPath = ele.getPath();
				}
			break;
			
			case 9 :
				agentAdapterDefPath = ele.getPath();
			break;
			
			case 4 :			
				saBindingPath = ele.getPath();
			break;
			
			case 10 : 
				saAdapterDefPath = ele.getPath();
			break;
			
			case 12 :
				scriptFilePath = ele.getPath();
			break;

            case 3 :
                workspaces.addElement(ele.getPath());
            break;

			case 7 :
				workspaces.addElement(ele.getPath());
			break;
			}
		}
	}

	/**
	 * Takes the agent adapter's first interaction, turns its spec into a SpecNode tree with a
	 * handler built from the adapter type's schema, and collects the current captured table names
	 * and the stream name. Each early return leaves specNode null, which run treats as the signal
	 * to stop.
	 */
	private void handleConfig() {
		interaction = adapter.getInteraction(0);
		AdapterInfo info = null;
		try {
			// Adapter types are looked up for the agent adapter node path and matched by the
			// adapter's type ID; any exception is logged and shown to the user.
			info =CommonPlugin.getAdapterTypes(agentAdapterNodePath).getByTypeID(adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found") , //$NON-NLS-1$
					ex);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
					null);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();
			// Without a schema URL no handler is built, so specNode stays null.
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

		if (specNode == null) {
			return;
		}
		// Each array child's "name" value is appended in spec order.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		List children = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode) children.get(i)).getChildValue("name"); //$NON-NLS-1$
			capturedTables.add(tableName);
		}

		SpecNode streamNameNode = specNode.getChildNode("streamName"); //$NON-NLS-1$
		// The stream name becomes the logger file name passed to the wizard.
		loggerFileName = streamNameNode.getValue();
	}
	
	/**
	 * Rewrites the agent spec's capturedTable array to match the wizard list, records which tables
	 * are new, then writes the spec back into the interaction and saves the agent adapter
	 * definition.
	 */
	private void updateAdapterDef() {
		addTables.clear();
		cdcTablesName.clear();
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		
		// removeArrayItem is called once for each existing child, which empties the array before
		// it is rebuilt.
		int size = capturedTableNode.getChildsSpecNodes().size();
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable"); //$NON-NLS-1$
		}

		// Adds one array item per wizard table, in wizard order, named item0, item1 and so on.
		// Tables not in the old list go into addTables.
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode) resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);

			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable"); //$NON-NLS-1$
			newChild.setName("item" + i); //$NON-NLS-1$
			newChild.getChildNode("name").setValue(tableName); //$NON-NLS-1$
			
			if (!capturedTables.contains(tableName)) {
				addTables.add(resultList.get(i));
			}
		}

	  	
		try {
			// Uses the handler built in handleConfig to turn the edited tree back into an
			// InteractionSpec object.
			interaction.setInteractionSpec((InteractionSpec) handler.unmarshallSpecNode(specNode, InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// If the spec cannot be rebuilt, the error is shown and the adapter is not saved.
			showError(e.getMessage(), e);
			return;
		} 

		try {
			// A save failure is logged and shown, but run still goes on to the SA adapter and the
			// table objects.
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					e.getMessage(),
					e);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					e.getMessage());
		}
	}
	
	/**
	 * Rebuilds the SA adapter definition from nothing. Every interaction and schema record is
	 * dropped, then one interaction and one record are added per wizard table, and the result is
	 * saved. A failed type lookup returns before anything is changed.
	 */
	private void updateSAAdapterDef(){
		AdapterInfo info = null;
		try {
			info =CommonPlugin.getAdapterTypes(saAdapterNodePath).getByTypeID(saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found") , //$NON-NLS-1$
					ex);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
					null);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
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
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		
		// Earlier SA interactions and records are not kept, so tables removed in the wizard
		// disappear from the SA adapter here.
		this.saAdapter.removeAllInteraction();
		// update the schema section
		com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema schema = saAdapter.getSchema();
		
		// An adapter that has no schema section gets a new one before its records are cleared.
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();
		for (int i = 0; i < resultList.size(); i++) {
			String captureTable = ((TableNode) resultList.get(i)).getNodeName();
			// Dots become underscores, so "DB.ORDERS" gives "DB_ORDERS" as the interaction name,
			// its input and the record name.
			captureTable = captureTable.replace('.','_');
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			// Each interaction gets mode VALUE_3 and no interaction spec.
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);
			this.saAdapter.addInteraction(newInteraction);
			// add a record to the schema section
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			schema.addRecord(dataRecord);
			newInteraction.setInteractionSpec(null);
		}

		try {
			WorkspaceManager.updateObject(saAdapterDefPath, saAdapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(
					IStatus.ERROR,
					e.getMessage(),
					e);
			MessageDialog.openError(
					getShell(),
					Messages.getString("AddVsamCDCWizard.Error"), //$NON-NLS-1$
					e.getMessage());
		}
		
	}

	/**
	 * Creates table objects for the tables added in this edit and deletes those removed, on the
	 * agent binding and, depending on the flags from init, on the SA and client bindings. Each
	 * created or deleted path is also added to or removed from the entry's elements.
	 */
	private void addCapturedTables() {
		String[] addPath = new String[addTables.size()];
		String[] saAddPath = new String[addTables.size()];
		String[] clientAddPath = new String[addTables.size()];
		int[] type = new int[addTables.size()];
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];

		// When nothing was added, creation is skipped and only the removal part below runs.
		if (!addTables.isEmpty()) {
			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) addTables.get(i);
				addPath[i] = tableNode.getPath();
				// Every created table object uses type code 37.
				type[i] = 37;
				Table table = tableNode.getTable();
				// run has already checked that new tables have a Table, so this return is not
				// reached from run.
				if (table == null) {
					return;
				}
	
				// create a new table node
				Table newTable = new Table();
				String tempName = table.getName();
				tempName = tempName.replace('.','_');
				newTable.setName(tempName);
	
				Fields newFields = new Fields();
				newTable.setFields(newFields);
	
				Fields fields = table.getFields();
	
				FieldsItem headerFieldItem = new FieldsItem();
				// The header is built with the agent spec handler from handleConfig.
				CDCUtil.createHeader(headerFieldItem,this.handler);
				newFields.addFieldsItem(headerFieldItem);
	
				FieldsItem groupFieldItem = new FieldsItem();
				Group mainGroup = new Group();
				mainGroup.setName("data"); //$NON-NLS-1$
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);
				newFields.addFieldsItem(groupFieldItem);
	
				BuildTableFields(groupFields, fields, true);
	
				// The same table is serialized three times so that each createObjects call below
				// gets its own stream.
				try {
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
				
				// For "ORD" and table "DB.ORDERS" this gives
				// "<agentBinding>/<DATASOURCES>/ORD2/<TABLES>/DB_ORDERS" plus the table file
				// extension.
				addPath[i] = agentBindingPath
				+ File.separator + DATASOURCES
				+ File.separator
				+ cdcName + 2 + File.separator + TABLES
				+ File.separator + newTable.getName()
				+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
	
				// With two off-server bindings, client tables go to the non-SA one; otherwise they
				// go to clientBindingPath under the same "ORD2" data source name.
				if (this.containClientDS) {
					if (this.containTwoDS) {
						clientAddPath[i] = this.addtionalClientBindingPath
						+ File.separator + DATASOURCES
						+ File.separator
						+ cdcName + 2  + File.separator + TABLES
						+ File.separator + newTable.getName()
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();						
					} else {
						clientAddPath[i] = this.clientBindingPath
						+ File.separator + DATASOURCES
						+ File.separator
						+ cdcName + 2  + File.separator + TABLES
						+ File.separator + newTable.getName()
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
	
				if (this.containSADS) {
					// SA tables go to clientBindingPath under "SA_" plus cdcName plus 6.
					saAddPath[i] = this.clientBindingPath
					+ File.separator + DATASOURCES
					+ File.separator + "SA_" 
					+ cdcName + 6  + File.separator + TABLES
					+ File.separator + newTable.getName()
					+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
	
				// When no client binding holds the SA data source and the SA binding equals the
				// agent binding, ignoring case, SA tables go under the agent binding as "SA_ORD6".
				if ((!this.containSADS) && (this.saBindingPath != null) && (this.saBindingPath.equalsIgnoreCase(this.agentBindingPath))) {
					saAddPath[i] = this.agentBindingPath
					+ File.separator + DATASOURCES
					+ File.separator + "SA_" 
					+ cdcName + 6  + File.separator + TABLES
					+ File.separator + newTable.getName()
					+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
	
			}
	
			try {
				// Agent objects are created first. A failure returns before the SA and client
				// objects are created and before any removal.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
				return;
			}
			// Each created path is recorded as a type 8 element of the entry, and run saves the
			// entry with the context.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}
	
			// SA objects are created only when an SA adapter was loaded.
			if (this.saAdapter != null) {
				try {
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
					return;
				}
				for (int i = 0; i < saAddPath.length; i++) {
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(saAddPath[i]);
					cdcElement.setType(8);
					entry.addCDCElement(cdcElement);
				}
			} 
			
	
			// Client objects are created only when init found a client data source.
			if (this.containClientDS) {
				try {
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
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
		
		// Old names missing from the wizard names are removed. Dots become underscores so the
		// names match the file names built during creation.
		List removeTablesList = new ArrayList();
		for (int i = 0; i<capturedTables.size();i++) {
			String existingtable = (String)capturedTables.get(i);
			if (!cdcTablesName.contains(existingtable)) {
				removeTablesList.add(existingtable.replace('.','_'));
			}
		}
		
		if (!removeTablesList.isEmpty()) {
			String[] removePath = new String[removeTablesList.size()];
			String[] saRemovePath = new String[removeTablesList.size()];
			String[] agentRemovePath = new String[removeTablesList.size()];
			for (int i = 0; i<removePath.length;i++) {
				// Removal paths follow the same patterns as the creation paths above.
				removePath[i] =agentBindingPath
				+ File.separator + DATASOURCES
				+ File.separator
				+ cdcName + 2  + File.separator + TABLES
				+ File.separator + removeTablesList.get(i)
				+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
	
				if (this.containClientDS) {
					if (this.containTwoDS) {
						// agentRemovePath holds the client-binding paths, matching clientAddPath
						// during creation.
						agentRemovePath[i] = this.addtionalClientBindingPath
						+ File.separator + DATASOURCES
						+ File.separator
						+ cdcName + 2  + File.separator + TABLES
						+ File.separator + removeTablesList.get(i)
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();						
					} else {
						agentRemovePath[i] = this.clientBindingPath
						+ File.separator + DATASOURCES
						+ File.separator
						+ cdcName + 2  + File.separator + TABLES
						+ File.separator + removeTablesList.get(i)
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
	
				if (this.containSADS) {
					saRemovePath[i] = this.clientBindingPath
					+ File.separator + DATASOURCES
					+ File.separator + "SA_" 
					+ cdcName + 6  + File.separator + TABLES
					+ File.separator + removeTablesList.get(i)
					+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
	
				if ((!this.containSADS) && (this.saBindingPath != null) && (this.saBindingPath.equalsIgnoreCase(this.agentBindingPath))) {
					saRemovePath[i] =  this.saBindingPath
					+ File.separator + DATASOURCES
					+ File.separator + "SA_" 
					+ cdcName + 6  + File.separator + TABLES
					+ File.separator + removeTablesList.get(i)
					+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}				
			}
	
			try {
				// Deletes the agent, SA and client sets in that order. The first failure stops the
				// rest, including all element cleanup.
				WorkspaceManager.deleteObjects(removePath);
				if ( saAdapter != null) {
					WorkspaceManager.deleteObjects(saRemovePath);
				}   
				if ( this.containClientDS) {
					WorkspaceManager.deleteObjects(agentRemovePath);
				}
			
			} catch (WorkspaceException e1) {
				showError(e1.getMessage(), e1);
				return;
			}
	
			// For each deleted path, the entry's element array is read again, and any element
			// whose path matches ignoring case is removed by index.
			for (int i = 0; i<removePath.length ; i++) {
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(removePath[i])) {
						entry.removeCDCElement(k);
					}
				}
			}
	
			if ( saAdapter != null) {
				for (int i = 0; i<saRemovePath.length ; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k].getPath().equalsIgnoreCase(saRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}
			
			if (this.containClientDS) {
				for (int i = 0; i<agentRemovePath.length ; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k].getPath().equalsIgnoreCase(agentRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}
			
			
		}

		
	}

	/**
	 * Appends one new item per source item, in order, and fills it through fillFieldItem. That
	 * method calls back here for groups and variant cases, so nested structures are copied to any
	 * depth.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer) {

		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem( newFieldsItem, fieldsItem, isServer);
		}

	}
	
	/**
	 * Looks up a data type by name in the map for the first wizard table's path and the data
	 * source type ID. It is reached only while adding tables, so resultList is not empty here.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) resultList.get(0);
		Map typesMap= CommonPlugin.getDatatypes(
				tableNode.getPath(),
				node.getDataSourceInfo().getTypeID());
		return (Type)typesMap.get(dt);
	}

	/**
	 * Copies one field item. A field, a group and a variant are each handled on their own if
	 * present. If a conversion fails, the error is shown and the new item, already appended by
	 * BuildTableFields, stays partly filled.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem,  boolean isServer ) {

		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);
				return;
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = this.getTypeObject(datatypeName);
			// A type with a generic type swaps in the generic name, and its size too when the
			// generic width is positive. For example, type X size 10 with generic G of width 4
			// gives G size 4; if G has width 0, the size stays 10.
			if (type != null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null) {
					datatypeName = genericTypeName;
					Type genericType = this.getTypeObject(genericTypeName);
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
			
			// A source null value is not carried over; instead the copy is marked nullable.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}
		// The group copy keeps its name, but its fields are rebuilt recursively so nested fields
		// also get the data type mapping.
		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);
				return;
			}
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			this.BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}

		// A variant is rebuilt case by case, each case's fields copied recursively, and never
		// converted as a whole.
		if (fieldsItem.getVariant() != null) {
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] _case = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[_case.length];
			for (int i = 0; i < _case.length; i++) {
				Case case1 = _case[i];
				Case newCase = new Case();
				newCase.setName(case1.getName());
				Fields fields = case1.getFields();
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
	 * The action object is reused across runs, so per-run state is cleared here. capturedTables,
	 * addTables, cdcTablesName and loggerFileName are not cleared here.
	 */
	private void resetVariables() {	
		adapter = null;
		saAdapter = null;
		agentBindingPath = null;
		saBindingPath = null;
		agentAdapterDefPath = null;
		saAdapterDefPath = null;;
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
		scriptFilePath = null;
		// A fresh vector for each run, so workspace paths from an earlier run are not refreshed
		// again.
		this.workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
	}
	
	// derives the client side binding paths from the table paths that are not on the server machine
	private void init(CDCElement[] elements) {
		// Counts type 0 elements whose path is not on the server machine; the count chooses how
		// client bindings are read.
		int counter = 0;
		List tables = new ArrayList();
		
		for (int i = 0; i<elements.length;i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			
			// Type 8 paths are collected; off-server ones supply the client binding folders.
			if (type == 8) {
				tables.add(ele.getPath());
			}
			
			if (type == 0) {
				String tmp = ele.getPath();
				if (!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + this.serverMachineName)) {
					counter++;
				}
			}
		}
		
		// With one off-server binding, clientBindingPath is the table path before DATASOURCES
		// minus the separator. For example "/M2/B2/<DATASOURCES>/ORD2/..." gives "/M2/B2". The
		// last matching table sets it.
		if (counter == 1) {
			for (int i = 0; i<tables.size(); i++) {
				String path = (String)tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + this.serverMachineName)) {
					this.clientBindingPath = path.substring(0,path.indexOf(DATASOURCES)-1);
				}
			}			
		}
		
		
		// With two off-server bindings, each off-server table's binding prefix is sorted by
		// whether it contains "SA_".
		if (counter == 2) {
			this.containTwoDS = true;
			for (int i = 0; i<tables.size(); i++) {
				String path = (String)tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + this.serverMachineName)) {
					String temp = path.substring(0,path.indexOf(DATASOURCES)-1);
					if (temp.indexOf("SA_")==-1) {
						this.addtionalClientBindingPath = temp;
						this.containClientDS = true;
					} else {
						this.clientBindingPath = temp;
						this.containSADS = true;
					}
				}
			}	
		} else {
			// Reached for any count other than 2. Only the single-binding case sets
			// clientBindingPath, so other counts flag nothing.
			if (this.clientBindingPath != null) {
				// For "ORD" the prefixes are "<client>/<DATASOURCES>/ORD2" and
				// "<client>/<DATASOURCES>/SA_ORD6"; a table path containing either one sets the
				// matching flag.
				String agentStr = this.clientBindingPath + File.separator + DATASOURCES
				+ File.separator
				+ cdcName + 2;
	
				String saStr =   this.clientBindingPath + File.separator + DATASOURCES
				+ File.separator + "SA_"
				+ cdcName + 6;
				
				for (int i = 0; i<tables.size(); i++) {
					String path = (String)tables.get(i);
					if (path.indexOf(agentStr)!= -1) {
						this.containClientDS = true;
					} 
					if (path.indexOf(saStr)!= -1 ) {
						this.containSADS = true;
					}
				}
			}
		}

		
	}
}
