/*
 * Lets the user pick an existing change-data-capture entry of the selected data source, shows a
 * wizard preselected with the tables it currently captures, and applies the edited table list to
 * the workspace. run drives everything: it loads the CDC context, findElementsPath and init derive
 * binding paths and flags from the entry's elements, and handleConfig reads the current table
 * names from the agent adapter's interaction spec. When the wizard returns a different list,
 * updateAdapterDef rewrites that spec, updateSAAdapterDef rebuilds the SA adapter, and
 * addCapturedTables creates and deletes table files and entry elements. The binding is then saved,
 * the listed workspaces are refreshed and the context is saved. All state lives in instance fields
 * that resetVariables clears at the start of each run, so the helpers depend on being called in
 * this order.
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
import com.melvatra.connect.configuration.wizards.cdc.disam.AddDisamCDCWizard;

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
 * This action introduces a wizard for changing the captured tables of an already defined CDC.
 */
public class EditJournalCDC extends BindingAction {

	/**
	 * Folder names are read once, when the class loads, from the workspace descriptors and are
	 * used as path segments whenever a table path is built.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();

	/**
	 * Name of the chosen CDC entry; every derived name appends to it, e.g. "orders" gives
	 * "orders1" for the agent adapter node, "orders2" for the agent data source and "SA_orders5"
	 * and "SA_orders6" for the SA adapter and SA data source.
	 */
	private String cdcName = null;
	/**
	 * TableNodes returned by the wizard; getTypeObject reads its first element, so it must be set
	 * and non-empty before any field conversion.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	private String addtionalClientBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	/**
	 * Table names found in the spec before the wizard opens; compared with the result to decide
	 * which tables are added and which removed.
	 */
	private List capturedTables = new ArrayList();
	/**
	 * Spec handler of the agent adapter, created in handleConfig and also passed to
	 * CDCUtil.createHeader when new tables are built.
	 */
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes that are in the wizard result but were not captured before; filled by
	 * updateAdapterDef and consumed by addCapturedTables.
	 */
	private List addTables = new ArrayList();
	/**
	 * Every table name in the wizard result; any previously captured name missing from it is
	 * deleted in addCapturedTables.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	/**
	 * Set by init from the entry's element paths; they decide whether client and SA copies of each
	 * table are created and deleted.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Paths of elements of types 3 and 7; after the binding is saved, each one gets a refresh
	 * call.
	 */
	private Vector workspaces;

	public EditJournalCDC() {
		super(NO_EDITOR);
	}

	/**
	 * run the action.
	 */
	public void run(IAction action) {
		// get the configuration view
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		// Without the configuration view there is no selection to work on, so an error is shown
		// and nothing changes.
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null);
			return;
		}

		// The action object is reused across runs, so paths, flags and the workspace vector from
		// an earlier run are cleared first.
		resetVariables();

		// The action only works on a data source selection; any other selection ends it silently.
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null) {
			return;
		}

		// get the server machine name from the node.
		String[] cdcNames = null;
		try {
			// The machine name is compared later with the machine part of element paths to tell
			// the agent's own bindings from those on other machines.
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();

		} catch (WorkspaceException e3) {
			showError(e3.getMessage(), e3);
			return;
		}

		// hold the context
		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		// Entries whose CDC type is 11 are left out of the choice; if none remain, an information
		// dialog is shown and the action ends.
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() != 11) {
				temp.add(item.getName());
			}
		}
		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(), Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"),
					Messages.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		}
		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}
		// Only the first selected item is used as the CDC to edit.
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditJournalCDC.setCapturedTable"), false);
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}
		cdcName = dialog.getSelectedItems()[0];

		// The first entry whose name matches exactly is taken; if none matches, the error below
		// ends the action.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}

		if (entry == null) {
			showError(Messages.getString("EditJournalCDC.cannotPerformThisOperation"), null);
			return;
		}

		// findElementsPath must run first, because the check below and init both depend on the
		// paths and machine name it uses.
		CDCElement[] elements = entry.getCDCElement();
		findElementsPath(elements);

		if (agentAdapterDefPath == null || agentBindingPath == null) {
			showError(Messages.getString("EditJournalCDC.cannotPerformThisOperation"), null);
			return;
		}

		String adaptersStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();

		// The stored element path points below the binding, so its last segment is dropped, e.g.
		// "a/b/c" becomes "a/b", before the adapter node path is built on top of it.
		agentBindingPath = agentBindingPath.substring(0, agentBindingPath.lastIndexOf(File.separator));
		agentAdapterNodePath = new StringBuffer().append(agentBindingPath).append(File.separator).append(adaptersStr).append(File.separator).append(cdcName).append(1).toString();

		// init needs serverMachineName and cdcName already set, because it compares machine paths
		// and builds data source names from them.
		init(elements);

		try {
			adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		} catch (WorkspaceException we) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
			return;
		}

		// Without an SA binding element, the SA binding is the agent binding when that is on
		// the SA machine, and the client binding otherwise.
		if (saAdapterDefPath != null) {
			if (saBindingPath == null) {
				String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
				if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)) {
					saBindingPath = agentBindingPath;

				} else {
					saBindingPath = clientBindingPath;
				}
			} else {
				// As with the agent path, the last segment is dropped to reach the binding
				// directory.
				saBindingPath = saBindingPath.substring(0, saBindingPath.lastIndexOf(File.separator));
			}
			// The SA adapter node sits under the chosen SA binding as "SA_" plus the CDC name plus
			// 5, e.g. "SA_orders5".
			saAdapterNodePath = new StringBuffer().append(saBindingPath).append(File.separator).append(adaptersStr).append(File.separator).append("SA_")
					.append(cdcName).append(5).toString();

			try {
				saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			} catch (WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
				return;
			}
		}

		// Cleared so that handleConfig refills the list only from the spec it reads now.
		capturedTables.clear();
		handleConfig();
		// handleConfig leaves specNode null on every failure, after already showing or logging the
		// error, so the run simply stops here.
		if (specNode == null) {
			return;
		}

		// The binding object is read before any change and written back after the tables are
		// changed.
		String bindingObjPath = BindingNode.getObjectPath(this.node.getBindingPath());
		// get the binding object
		Binding binding = null;
		try {
			binding = (Binding) WorkspaceManager.getObject(bindingObjPath);
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(), e1);
			return;
		}

		// The wizard gets an empty list, the node, the CDC name, false and the context, and is
		// preselected with the tables read from the spec.
		AddDisamCDCWizard wiz = new AddDisamCDCWizard(new ArrayList(), node, cdcName, false, context);
		wiz.setSelectedTables(capturedTables);
		WizardDialogEx dlg = new WizardDialogEx(getShell(), wiz);
		int res = dlg.open();

		if (res != Window.OK) {
			return;
		}

		resultList = wiz.getTabelsList();

		List resultTablesNames = new ArrayList();
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			resultTablesNames.add(((TableNode) resultList.get(cnt)).getNodeName());
		}

		// List equality depends on order, so [A, B] against [B, A] counts as a change and the
		// whole update runs again; when the lists are equal nothing is written except the context.
		if (!resultTablesNames.equals(capturedTables)) {
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				// A newly chosen table without a Table object cannot be turned into a table file,
				// so the action stops before any adapter or file is written.
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getTable() == null) {
					showError(Messages.getString("EditJournalCDC.cannotPerformThisOperation"), null);
					return;
				}
			}
			// updateAdapterDef must run before addCapturedTables because it fills addTables and
			// cdcTablesName, which addCapturedTables reads.
			updateAdapterDef();
			if (saAdapter != null) {
				updateSAAdapterDef();
			}

			addCapturedTables();

			// Save to binding.xml
			try {
				WorkspaceManager.updateObject(bindingObjPath, binding);
			} catch (WorkspaceException e2) {
				showError(e2.getMessage(), e2);
				return;
			}

			// Refresh
			Enumeration en = workspaces.elements();
			while (en.hasMoreElements()) {
				String wsPath = (String) en.nextElement();
				try {
					WorkspaceManager.execute(wsPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_REFRESH, wsPath.substring(wsPath.lastIndexOf(File.separatorChar) + 1));
				} catch (WorkspaceException e4) {
					showError(Messages.getString("EditJournalCDC.failedToRefreshServers"), e4);
				}
			}
		}
		try {
			// The helpers report their own errors and return normally, so the context, including
			// any elements they added or removed, is saved here in every case that reaches this
			// point.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
	}

	/**
	 * Keeps one path per element type; a later element of the same type overwrites an earlier one,
	 * except types 3 and 7, which are all collected.
	 */
	private void findElementsPath(CDCElement[] elements) {
		CDCElement ele;
		String p;
		for (int i = 0; i < elements.length; i++) {
			ele = elements[i];
			int type = ele.getType();
			switch (type) {
			case 0:
				p = ele.getPath();
				// Only a type 0 element on the server machine becomes the agent binding; the
				// comparison ignores case and prefixes the separator, e.g. machine "srv" is
				// compared as "/srv" where the separator is "/".
				if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)) {
					agentBindingPath = ele.getPath();
				}
				break;
			case 3:
				workspaces.addElement(ele.getPath());
				break;
			case 4:
				saBindingPath = ele.getPath();
				break;
			case 7:
				workspaces.addElement(ele.getPath());
				break;
			case 9:
				agentAdapterDefPath = ele.getPath();
				break;
			case 10:
				saAdapterDefPath = ele.getPath();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads the captured tables from the spec of the adapter's first interaction.
	 */
	private void handleConfig() {
		// Only the adapter's first interaction is read, and the adapter must already be loaded by
		// run.
		interaction = adapter.getInteraction(0);

		// open Schema File of adapter
		AdapterInfo info = null;

		try {
			// Adapter type information is looked up from the agent adapter node path and the
			// adapter's own type id; any exception is logged and shown and leaves specNode null.
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).getByTypeID(adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// handler stays null when the type has no schema file or setSchema fails; then no spec
		// node is built and run stops.
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				// create handler for xml file of the interaction
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		// A missing interaction spec also leaves specNode null.
		InteractionSpec spec = interaction.getInteractionSpec();
		if (spec != null && handler != null) {
			try {
				specNode = handler.marshallSpecContent(spec);
			} catch (SpecHandlerException e1) {
				showError(e1.getMessage(), e1);
				return;
			}
		}
		if (specNode == null) {
			return;
		}

		// Names are collected from the "name" value of each child of the capturedTable node, in
		// spec order.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		List children = capturedTableNode.getChildsSpecNodes();

		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode) children.get(i)).getChildValue("name"); //$NON-NLS-1$
			capturedTables.add(tableName);
		}
	}

	/**
	 * Update the adapter definition
	 */
	private void updateAdapterDef() {
		// clear data members
		addTables.clear();
		// Both lists are rebuilt on each call so they describe only the current wizard result.
		cdcTablesName.clear();

		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$

		// One array item is removed per existing child, which empties the captured table array
		// before it is refilled.
		int size = capturedTableNode.getChildsSpecNodes().size();
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable"); //$NON-NLS-1$
		}

		// One array item is appended per result table, named item0, item1 and so on, e.g. result
		// [A.B, C] yields item0 with name A.B and item1 with name C.
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode) resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable"); //$NON-NLS-1$
			newChild.setName("item" + i); //$NON-NLS-1$
			newChild.getChildNode("name").setValue(tableName); //$NON-NLS-1$	

			// Only tables not captured before go into addTables, so already existing table files
			// are not created again.
			if (!capturedTables.contains(tableName)) {
				addTables.add(resultList.get(i));
			}
		}

		// Set interaction spec
		try {
			// The spec is rebuilt from the edited node tree and set on the interaction the adapter
			// holds, so the update below writes the new table list.
			InteractionSpec interactionSpec = (InteractionSpec) handler.unmarshallSpecNode(specNode, InteractionSpec.class);
			interaction.setInteractionSpec(interactionSpec);
		} catch (SpecHandlerException e) {
			// If the spec cannot be rebuilt, the error is shown and the adapter is not saved.
			showError(e.getMessage(), e);
			return;
		}

		try {
			// A failed update is logged and shown but not passed on, so run continues with the SA
			// adapter and the table files.
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter); // exception will be thrown if update failed.
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Update SA adapter definition
	 */
	private void updateSAAdapterDef() {
		// Looks up the SA adapter's type the same way as handleConfig; on failure the SA adapter
		// is left unchanged.
		AdapterInfo info = null;

		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).getByTypeID(saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		SpecHandler handler = null;

		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				// create handler for xml file of the interaction
				try {
					handler = new SpecHandler();
					handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					handler = null;
				}
			}
		}
		// The SA adapter is rebuilt from nothing: every interaction and every schema record is
		// removed before one of each is added per result table.
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();

		// An SA adapter without a schema gets a new one so records can be added.
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();

		// Dots become underscores in the shared interaction, input and record name, e.g. "A.B"
		// becomes "A_B", matching the table file names built in addCapturedTables.
		for (int i = 0; i < resultList.size(); i++) {
			// Create interaction for each table
			String captureTable = ((TableNode) resultList.get(i)).getNodeName();
			captureTable = captureTable.replace('.', '_');
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);
			saAdapter.addInteraction(newInteraction);

			// Create record entry in schema
			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);
			schema.addRecord(dataRecord);

			newInteraction.setInteractionSpec(null);
		}

		try {
			WorkspaceManager.updateObject(saAdapterDefPath, saAdapter); // exception will be thrown if update failed.
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Add the captured tables
	 */
	private void addCapturedTables() {
		// The arrays are parallel and indexed by position in addTables; all entries of the type
		// array hold the same object type.
		String[] addPath = new String[addTables.size()];
		String[] saAddPath = new String[addTables.size()];
		String[] clientAddPath = new String[addTables.size()];

		int[] type = new int[addTables.size()];
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];

		if (!addTables.isEmpty()) {
			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) addTables.get(i);
				addPath[i] = tableNode.getPath();
				type[i] = 37; // table object type

				Table table = tableNode.getTable();
				if (table == null) {
					// Returning here leaves the method before any table is created and also skips
					// the removal of dropped tables.
					return;
				}
				// Each new table is named with dots replaced by underscores and holds a header
				// item built by CDCUtil, followed by a "data" group that holds copies of the
				// source fields.
				Table newTable = new Table();
				String tempName = table.getName();
				tempName = tempName.replace('.', '_');
				newTable.setName(tempName);
				Fields newFields = new Fields();
				newTable.setFields(newFields);

				Fields fields = table.getFields();

				// add header
				FieldsItem headerFieldItem = new FieldsItem();
				CDCUtil.createHeader(headerFieldItem, handler);
				newFields.addFieldsItem(headerFieldItem);

				FieldsItem groupFieldItem = new FieldsItem();
				Group mainGroup = new Group();
				mainGroup.setName("data"); //$NON-NLS-1$
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);

				newFields.addFieldsItem(groupFieldItem);

				// add fields
				BuildTableFields(groupFields, fields, true);

				// The same table is serialized three times so that each createObjects call below
				// receives its own set of streams.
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

				// Agent table path: agent binding, data sources folder, CDC name plus 2, tables
				// folder, then table name and table file extension, e.g.
				// ".../orders2/<tables>/A_B" plus the extension.
				addPath[i] = new StringBuffer().append(agentBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
						.append(2).append(File.separator).append(TABLES).append(File.separator).append(newTable.getName())
						.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				// With two client data sources the client copy goes under the additional client
				// binding; otherwise it goes under clientBindingPath.
				if (containClientDS) {
					if (containTwoDS) {
						clientAddPath[i] = new StringBuffer().append(addtionalClientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
								.append(2).append(File.separator).append(TABLES).append(File.separator).append(newTable.getName())
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					} else {
						clientAddPath[i] = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
								.append(2).append(File.separator).append(TABLES).append(File.separator).append(newTable.getName())
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					}
				}

				// The SA copy goes under the client binding in the "SA_" data source with suffix
				// 6; the next check places it under the agent binding when the SA binding is the
				// agent binding.
				if (containSADS) {
					saAddPath[i] = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append("SA_")
							.append(cdcName).append(6).append(File.separator).append(TABLES).append(File.separator).append(newTable.getName())
							.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}

				// If there is no SA datasource under the client binding and the SA binding equals
				// the agent binding (ignoring case), SA tables go under the agent binding.
				if (!containSADS && saBindingPath != null && saBindingPath.equalsIgnoreCase(agentBindingPath)) {
					saAddPath[i] = new StringBuffer().append(agentBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append("SA_")
							.append(cdcName).append(6).append(File.separator).append(TABLES).append(File.separator).append(newTable.getName())
							.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				}
			}

			try {
				// Agent tables are created first; if that fails, no SA or client tables are
				// created and no tables are removed.
				WorkspaceManager.createObjects(addPath, type, inputStreams); // bulk create all tables
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
				return;
			}

			CDCElement cdcElement;

			// After each successful bulk create, one element of type 8 per created path is added
			// to the entry, so later runs find these tables.
			for (int i = 0; i < addPath.length; i++) {
				cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}

			// SA tables are created whenever an SA adapter was loaded.
			if (saAdapter != null) {
				try {
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams); // bulk create all tables
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
					return;
				}

				for (int i = 0; i < saAddPath.length; i++) {
					cdcElement = new CDCElement();
					cdcElement.setPath(saAddPath[i]);
					cdcElement.setType(8);
					entry.addCDCElement(cdcElement);
				}

			}

			// Client tables are created only when init found a client data source.
			if (containClientDS) {
				try {
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams); // bulk create all tables
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
					return;
				}

				for (int i = 0; i < clientAddPath.length; i++) {
					cdcElement = new CDCElement();
					cdcElement.setPath(clientAddPath[i]);
					cdcElement.setType(8);
					entry.addCDCElement(cdcElement);
				}
			}
		}

		// we are going to delete tables which were deleted by the user from the capturedTables list
		List removeTablesList = new ArrayList();
		String existingtable;
		// Tables captured before but missing from the new result are removed; their names get the
		// same dot-to-underscore change used for file names.
		for (int i = 0; i < capturedTables.size(); i++) {
			existingtable = (String) capturedTables.get(i);
			if (!cdcTablesName.contains(existingtable)) {
				removeTablesList.add(existingtable.replace('.', '_'));
			}
		}

		if (!removeTablesList.isEmpty()) {
			String[] removePath = new String[removeTablesList.size()];
			String[] saRemovePath = new String[removeTablesList.size()];
			String[] agentRemovePath = new String[removeTablesList.size()];

			// Removal paths are built exactly like the creation paths, so the files created by an
			// earlier edit are the ones that get deleted.
			for (int i = 0; i < removePath.length; i++) {
				removePath[i] = new StringBuffer().append(agentBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
						.append(2).append(File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
						.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				if (containClientDS) {
					if (containTwoDS) {
						agentRemovePath[i] = new StringBuffer().append(addtionalClientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
								.append(2).append(File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					} else {
						agentRemovePath[i] = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
								.append(2).append(File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					}
				}

				if (containSADS) {
					saRemovePath[i] = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append("SA_")
							.append(cdcName).append(6).append(File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
							.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}

				if (!containSADS && saBindingPath != null && saBindingPath.equalsIgnoreCase(agentBindingPath)) {
					saRemovePath[i] = new StringBuffer().append(saBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append("SA_")
							.append(cdcName).append(6).append(File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
							.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
			}

			try {
				// Deletion runs agent, then SA, then client; an exception stops it before any
				// entry element is removed.
				WorkspaceManager.deleteObjects(removePath);
				if (saAdapter != null) {
					WorkspaceManager.deleteObjects(saRemovePath);
				}
				if (containClientDS) {
					WorkspaceManager.deleteObjects(agentRemovePath);
				}
			} catch (WorkspaceException e1) {
				showError(e1.getMessage(), e1);
				return;
			}

			// remove the cdc element from the cdc xml
			for (int i = 0; i < removePath.length; i++) {
				CDCElement ele;
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					ele = elements[k];
					if (ele.getPath().equalsIgnoreCase(removePath[i])) {
						entry.removeCDCElement(k);
					}
				}
			}

			if (saAdapter != null) {
				for (int i = 0; i < saRemovePath.length; i++) {
					CDCElement ele;
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						ele = elements[k];
						if (ele.getPath().equalsIgnoreCase(saRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}

			if (containClientDS) {
				for (int i = 0; i < agentRemovePath.length; i++) {
					CDCElement ele;
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						ele = elements[k];
						if (ele.getPath().equalsIgnoreCase(agentRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}
		}
	}

	/**
	 * capturedTables, addTables and cdcTablesName are not reset here; run clears capturedTables
	 * and updateAdapterDef clears the other two.
	 */
	private void resetVariables() {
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
		this.workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
	}

	/**
	 * Counts type 0 elements that are not on the server machine and collects the paths of type 8
	 * elements; the count decides how client and SA bindings are found.
	 */
	private void init(CDCElement[] elements) {
		int counter = 0;
		String path;
		CDCElement ele;
		List tables = new ArrayList();

		for (int i = 0; i < elements.length; i++) {
			ele = elements[i];
			int type = ele.getType();

			// Type 8 paths are the table files recorded for this entry, which are created in
			// addCapturedTables.
			if (type == 8) {
				tables.add(ele.getPath());
			}

			if (type == 0) {
				String tmp = ele.getPath();
				if (!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName)) {
					counter = counter + 1;
				}
			}
		}

		// With one foreign binding, the client binding is the part of a foreign table path before
		// the data sources segment, e.g. "/cli/bnd/" followed by that folder gives "/cli/bnd"; the
		// last such path wins.
		if (counter == 1) {
			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					clientBindingPath = path.substring(0, path.indexOf(DATASOURCES) - 1);
				}
			}
		}

		// With two foreign bindings, each foreign table path's binding is sorted into an SA
		// binding or an additional client binding, and both flags are set here, so the checks
		// below are skipped.
		if (counter == 2) {
			containTwoDS = true;

			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					String temp = path.substring(0, path.indexOf(DATASOURCES) - 1);
					// A binding path containing "SA_" is taken as the SA binding; any other is
					// taken as the additional client binding.
					if (temp.indexOf("SA_") == -1) {
						addtionalClientBindingPath = temp;
						containClientDS = true;
					} else {
						clientBindingPath = temp;
						containSADS = true;
					}
				}
			}
			return;
		}

		// With zero foreign bindings clientBindingPath stays null and both flags stay false;
		// otherwise the flags show whether tables exist in the client's agent data source or its
		// SA data source.
		if (clientBindingPath != null) {
			String agentStr = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append(cdcName)
					.append(2).toString();
			String saStr = new StringBuffer().append(clientBindingPath).append(File.separator).append(DATASOURCES).append(File.separator).append("SA_").append(cdcName)
					.append(6).toString();

			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);
				if (path.indexOf(agentStr) != -1) {
					containClientDS = true;
				}
				if (path.indexOf(saStr) != -1) {
					containSADS = true;
				}
			}
		}
	}

	/**
	 * Copies the given fields into newFields, replacing each field's datatype with its generic type where one is defined.
	 * 
	 * @param newFields
	 *            the fields to fill
	 * @param fields
	 *            the source fields
	 * @param isServer
	 *            passed on to nested fields
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer) {
		// One new item is added per source item in the same order, before it is filled, so a
		// failed conversion leaves an empty item in place; fillFieldItem calls back here for
		// groups and variant cases.
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);

			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}
	}

	private Type getTypeObject(String dt) {
		// in order to get the information of datatypes,
		// we need physical path of the datasource
		// which can be taken from one of the already created tables.
		TableNode tableNode = (TableNode) resultList.get(0);
		// The type map is fetched on every call, using the first result table's path and the data
		// source's type id; a name missing from the map gives null.
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}

	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {

			TableField tableField = null;
			try {
				// The field is copied by converting it to a TableField, and a conversion error
				// shows a message and leaves the new item empty.
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}

			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// A field whose type has a generic type takes that type's name, and its size becomes
			// the generic type's width when that width is positive, e.g. type X size 10 with
			// generic G width 4 gives G size 4, while width 0 keeps size 10.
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
			// A field that had a null value gets its null value cleared and is marked nullable in
			// the copy.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}

		// A group is copied and its name kept, then its fields are rebuilt recursively so that
		// nested fields get the same type changes.
		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}

			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());

			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);

			newFieldsItem.setGroup(group);
		}

		// A variant is rebuilt case by case, with each case's fields converted recursively; the
		// case order is kept by index.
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
				BuildTableFields(newFields, fields, isServer);
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
	}

}
