/*
 * Lets the user change which tables an existing change-data-capture entry captures, for the data
 * source selected in the configuration view. run loads the CDC context, asks for one entry, and
 * reads that entry's elements to find the binding and adapter-definition paths. It then reads the
 * current captured tables from the agent adapter's interaction spec and opens a table wizard
 * preselected with them. If the list changed, it rewrites the agent adapter spec and the SA
 * adapter, creates or deletes table objects on the agent, client and SA bindings, and refreshes
 * the listed workspaces. All steps share per-run instance fields, so the helpers only work in the
 * order run calls them.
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
import com.melvatra.connect.configuration.wizards.cdc.db2.AddDb2CDCWizard;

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
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Works on one DataSourceNode per run. Every field below is per-run state that run fills step by
 * step, so each helper relies on fields an earlier step set.
 */
public class EditDB2CDC extends BindingAction {

	/**
	 * Folder names taken from the workspace descriptors. They are used as path segments for table
	 * objects, and init searches table paths for DATASOURCES to cut out the binding path in front
	 * of it.
	 */
	private static final String DATASOURCES = ((Xfolder)WorkspaceManager.
			getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder)WorkspaceManager.
			getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();

	private String cdcName = null;
	private List resultList =  null;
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
	 * Names of the tables captured before the edit, read from the spec by handleConfig. They are
	 * compared with the wizard result to find added and removed tables.
	 */
	private List capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes in the wizard result that were not captured before. updateAdapterDef fills this
	 * list and addCapturedTables creates objects for its entries.
	 */
	private List addTables = new ArrayList();
	/**
	 * Names of every table in the wizard result. Captured names missing from this list are the
	 * ones addCapturedTables deletes.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	/**
	 * Set by init. containClientDS means agent-side tables sit on a client binding, containTwoDS
	 * means two type 0 elements are off the server machine, and containSADS means SA tables sit on
	 * clientBindingPath.
	 */
	private boolean containClientDS = false; 
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Paths of the type 3 and type 7 elements, each refreshed after a change. The field has no
	 * initializer, so resetVariables must create it before findElementsPath adds to it.
	 */
	private Vector workspaces;

	public EditDB2CDC() {
		super(NO_EDITOR);
	}

	public void run(IAction action) {

		ConfigurationView view = ConfigurationPlugin.getConfigView();

		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null); //$NON-NLS-1$
			return;
		}

		// The action object is reused, so values from an earlier run are cleared before anything
		// is read. This also creates the workspaces vector that findElementsPath needs.
		resetVariables();
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);

		if (node == null)
			return;

		try {
			// The server machine name is how findElementsPath and init tell elements on the server
			// machine apart from elements on client machines.
			serverMachineName = WorkspaceManager.getMachine(
					node.getNodePath()).getName();
		}
		catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}


		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		String cdcNames[] = null;
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		// Entries whose CDC type is 11 are not offered for editing.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() != 11)
				temp.add(item.getName());
		}

		// With no eligible entries, an information dialog is shown and nothing else happens.
		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(), Messages
					.getString("DeleteCDC.Delete_Changed_Data_Capture"),
					Messages.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		}

		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}

		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames
				,Messages.getString("EditDB2CDC.setCapturedTables"), false);
		int result = dialog.open();

		if (result != WizardDialog.OK)
			return;


		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];

		// The entry is matched by exact name. It stays null if no entry matches, which is handled
		// below.
		cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}

		if (entry == null) {
			showError(Messages.getString("EditDB2CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;
		}

		CDCElement elements[] = entry.getCDCElement();


		// Needs serverMachineName already set, because agent binding elements are picked by
		// whether their path is on that machine.
		findElementsPath(elements);

		// Both the agent adapter definition and a type 0 element on the server machine are needed,
		// because every later path is built from them.
		if (agentAdapterDefPath == null || agentBindingPath == null) {
			showError(Messages.getString("EditDB2CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;			
		}

		String adaptersStr = ((Xfolder) WorkspaceManager.
				getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();

			// Drops the last path segment, so with separator "/" an element path "/m1/b1/x"
			// becomes the binding path "/m1/b1".
			agentBindingPath = agentBindingPath.substring(0, agentBindingPath.
					lastIndexOf(File.separator));

			// Adapter node path is the binding, then the adapters folder, then cdcName followed by
			// 1; for cdcName "ORD" it ends in "ORD1". handleConfig uses it only to look up adapter
			// types.
			agentAdapterNodePath = new StringBuffer().append(agentBindingPath).
			append(File.separator).append(adaptersStr).append(File.separator).
			append(cdcName).append(1).toString();

			// init needs cdcName and serverMachineName already set. It must run before the SA
			// fallback below, which reads clientBindingPath.
			init(elements);

			try {
				adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
			} catch (WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
				return;
			}

			if (saAdapterDefPath != null) {
				// With no SA binding element, the SA adapter is assumed to sit in the agent
				// binding when the agent path is on the SA machine, otherwise in the
				// client binding (which may still be null).
				if (saBindingPath == null) {
					String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
					if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName))
						saBindingPath = agentBindingPath;
					else
						saBindingPath = clientBindingPath;
				}

				else 
					saBindingPath = saBindingPath.substring(0, saBindingPath.
							lastIndexOf(File.separator));


				// Built like the agent node path, with "SA_" in front and 5 after the name; for
				// "ORD" that is "SA_ORD5". updateSAAdapterDef uses it for the type lookup.
				saAdapterNodePath = new StringBuffer().append(saBindingPath).
				append(File.separator).append(adaptersStr).append(File.separator).
				append("SA_").append(cdcName).append(5).toString();

				try {
					saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
				} catch (WorkspaceException we) {
					showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
					return;
				}	
			}

			// handleConfig appends to this list, so it must start empty.
			capturedTables.clear();

			// handleConfig leaves specNode null on every failure and when the adapter has no spec.
			// Either way the wizard is not opened.
			handleConfig();
			if (specNode == null)
				return;

			String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());

			Binding binding = null;
			try {
				binding = (Binding)WorkspaceManager.getObject(bindingObjPath);
			} catch (WorkspaceException e1) {
				showError(e1.getMessage(),e1);
				return;
			}

			// The wizard starts with the previously captured tables selected, so the user edits
			// the current list rather than building a new one.
			AddDb2CDCWizard wiz = new AddDb2CDCWizard(new ArrayList(), 
					node, cdcName, false, context);
			wiz.setSelectedTables(capturedTables);
			WizardDialogEx wd = new WizardDialogEx(getShell(), wiz);

			int res = wd.open();

			if (res != WizardDialog.OK)
				return;

			// TableNodes in the order the wizard returns them. That order becomes the order of the
			// spec items.
			resultList =  wiz.getTabelsList();

			List resultTablesNames = new ArrayList();

			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				resultTablesNames.add(((TableNode)resultList.get(cnt)).getNodeName());
			}
			
			// List.equals compares in order, so the same tables in a different order still count
			// as a change and are rewritten. With no change, only the context is saved.
			if (!resultTablesNames.equals(capturedTables)) {
			
			// Each newly added table must carry a CDC table definition, because addCapturedTables
			// builds the new objects from it. The check runs before anything is written.
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getCDCTable() == null) {
					showError(Messages.getString("EditDB2CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
					return;
				}
			}
			// updateAdapterDef fills addTables and cdcTablesName, so it must run before
			// addCapturedTables, which reads both lists.
			updateAdapterDef();
						
			if (saAdapter != null)
				updateSAAdapterDef();
			
			addCapturedTables();

			try {
				WorkspaceManager.updateObject(bindingObjPath, binding);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			// Each workspace is refreshed, passing its last path segment as the argument, for
			// example "ws1" for "/m1/ws1". A failure is shown and the loop goes on to the rest.
			Enumeration en  = workspaces.elements();
			
			// refresh the environment of every machine taking part in the CDC
			while (en.hasMoreElements()) {
				String wsPath = (String)en.nextElement();
				try {
					WorkspaceManager.execute(
							wsPath, 
							WorkspaceManager.RUNTIME_CONNECTION, 
							DaemonConnection.EXECUTE_REFRESH, 
							wsPath.substring(wsPath.lastIndexOf(File.separatorChar)+1));

				}
				catch (WorkspaceException e) {
					showError(Messages.getString("EditDB2CDC.failedtoRefreshServers"), e); //$NON-NLS-1$
				}
			}
			
			}
			
			// Runs whenever the wizard closed with OK. It persists the CDC elements that
			// addCapturedTables added to or removed from the entry in memory.
			try {
				node.saveCDCContext(context);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
	}
	
	/**
	 * Sorts elements by type into the path fields. A type 0 element becomes the agent binding only
	 * when its machine path, ignoring case, equals the separator plus serverMachineName. A later
	 * match of any type overwrites an earlier one, and types not listed are ignored.
	 */
	private void findElementsPath(CDCElement[] elements) {
		
		int type = 0;
		String p;
		for (int i = 0; i < elements.length; i++) {
		CDCElement ele = elements[i];
		type = ele.getType();
		switch (type) {
		case 0 :
			p = ele.getPath();
			if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)) 
				agentBindingPath = ele.getPath();
			break;
		case 9:
			agentAdapterDefPath = ele.getPath();
			break;
		case 4:
			saBindingPath = ele.getPath();
			break;
		case 10:
			saAdapterDefPath = ele.getPath();
			break;
		case 3:
		case 7:
			workspaces.addElement(ele.getPath());
		}
		}
	
	}
	
	/**
	 * Builds specNode from the agent adapter's first interaction and copies the captured table
	 * names into capturedTables. The adapter type is looked up from agentAdapterNodePath; if the
	 * lookup throws or finds nothing, an error is logged and shown and specNode stays null. A
	 * schema URL that is missing or rejected leaves handler null, so no spec node is built either.
	 */
	private void handleConfig() {

		interaction = adapter.getInteraction(0);

		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).
			getByTypeID(adapter.getType());
		}
		catch(Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found"), ex);  //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB2CDC.Error"),  //$NON-NLS-1$
					Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found"), null);  //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB2CDC.Error"),  //$NON-NLS-1$
					Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info != null) {
			URL url = info.getSchemaFile();

			if (url != null) {
				try {

					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch(SpecHandlerException ex) {
					showError(ex.getMessage(), ex);
					handler = null;
				}
			}
		}

		// The handler field set here is also used by addCapturedTables to build table headers.
		InteractionSpec spec = interaction.getInteractionSpec();

		if (spec != null && handler != null) {
			try {
				specNode = handler.marshallSpecContent(spec);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		}

		// Without a spec there is nothing captured yet, and run stops before the dialog opens.
		if (specNode == null) return; //cdc spec node was not created yet
		
		// Each child of the capturedTable node holds one table name under "name", and the names
		// are read in child order.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");

		List children = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode)children.get(i)).getChildValue("name");
			capturedTables.add(tableName);
		}
	}

	/**
	 * Rewrites the capturedTable array in the spec so it matches resultList, then stores the spec
	 * back into the interaction and saves the agent adapter. A failed save is logged and shown,
	 * but run still goes on to the SA adapter and the table objects.
	 */
	private void updateAdapterDef() {

		addTables.clear();
		cdcTablesName.clear();
		
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");

		// The count is taken once before removing items, because each removal shrinks the child
		// list.
		int size = capturedTableNode.getChildsSpecNodes().size();

		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable");
		}


		// Items are renamed by position; for a result [A.T1, B.T2] the spec gets item0 named A.T1
		// and item1 named B.T2. Tables not in capturedTables are also added to addTables here.
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode)resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			// The child returned by getChildNode right after addArrayItem is treated as the item
			// just added and filled in.
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");
			newChild.setName(new StringBuffer().append("item").append(i).toString());
			newChild.getChildNode("name").setValue(tableName);
			if (!capturedTables.contains(tableName))
				addTables.add(resultList.get(i));
		}

		try {
			interaction.setInteractionSpec((InteractionSpec)handler.unmarshallSpecNode(specNode, InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// If the spec cannot be converted back, the error is shown and the adapter is not saved.
			showError(e.getMessage(), e);
			return;
		}

		try {
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		}
		catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(getShell(), Messages.
					getString("EditDB2CDC.Error"), e.getMessage()); //$NON-NLS-1$
		}

	}

	/**
	 * Rebuilds the SA adapter from scratch with one interaction and one schema record per result
	 * table, then saves it. The type lookup matches handleConfig but uses saAdapterNodePath, and
	 * on failure the SA adapter is left unchanged.
	 */
	private void updateSAAdapterDef() {

		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).
			getByTypeID(saAdapter.getType());
		}
		catch(Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found"), ex);  //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB2CDC.Error"),  //$NON-NLS-1$
					Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found"), null);  //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB2CDC.Error"),  //$NON-NLS-1$
					Messages.getString("EditDB2CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		SpecHandler handler = null;

		if (info != null) {
			URL url = info.getSchemaFile();

			if (url != null) {
				try {

					handler = new SpecHandler();
					handler.setSchema(url);
				}
				catch(SpecHandlerException ex) {
					showError(ex.getMessage(), ex);
					handler = null;
				}
			}
		}

		// All existing interactions and records are removed first, so tables dropped in the wizard
		// disappear from the SA adapter.
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();
		
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();

		for (int i = 0; i < resultList.size(); i++) {

			String captureTable = ((TableNode)resultList.get(i)).getNodeName();
			// Dots become underscores, so "ORD.ITEMS" gives an interaction, input and record all
			// named "ORD_ITEMS".
			captureTable = captureTable.replace('.', '_');

			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3);
			newInteraction.setInput(captureTable);

			saAdapter.addInteraction(newInteraction);

			AdpRecord dataRecord = new AdpRecord();
			dataRecord.setName(captureTable);

			schema.addRecord(dataRecord);

			newInteraction.setInteractionSpec(null);
		}


		try {
			WorkspaceManager.updateObject(saAdapterDefPath, saAdapter);
		} catch (WorkspaceException e) {

			ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(getShell(), Messages.
					getString("EditDB2CDC.Error"), e.getMessage()); //$NON-NLS-1$
		}

	}

	/**
	 * Creates table objects for added tables and deletes objects for removed ones, then records
	 * the changes as CDC elements in the entry. For cdcName "ORD" and table "S.T", the agent
	 * object goes to binding/DATASOURCES/ORD2/TABLES/S_T plus the table extension. SA copies go
	 * under SA_ORD6 instead.
	 */
	private void addCapturedTables () {
		
		String [] addPath = new String[addTables.size()];
		String [] saAddPath = new String[addTables.size()];
		String [] clientAddPath = new String[addTables.size()];
		int [] type = new int[addTables.size()];
		InputStream [] inputStreams = new InputStream[addTables.size()];
		InputStream [] saInputStreams = new InputStream[addTables.size()];
		InputStream [] clientInputStreams = new InputStream[addTables.size()];

		if (!addTables.isEmpty()) {
			
			for (int i = 0; i < addPath.length; i++) {

				TableNode tableNode = (TableNode)addTables.get(i);
				addPath[i] = tableNode.getPath();
				// Every created object gets type code 37.
				type[i] = 37;

				Table table = tableNode.getCDCTable();

				// run already rejected added tables without a CDC table, so this is not expected.
				// If it is reached, no object is created for any table.
				if (table == null)
					return;

				Table newTable = new Table();

				String tempName = table.getName();
				tempName = tempName.replace('.', '_');
				newTable.setName(tempName);
				Fields newFields = new Fields();
				newTable.setFields(newFields);

				Fields fields = table.getFields();

				// Each new table holds two items: a header built by CDCUtil, then a group named
				// "data" containing copies of the source table's fields.
				FieldsItem headerFieldItem = new FieldsItem();
				CDCUtil.createHeader(headerFieldItem, handler);
				newFields.addFieldsItem(headerFieldItem);
				FieldsItem groupFieldItem = new FieldsItem();
				
				Group mainGroup = new Group();
				mainGroup.setName("data");
				
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);
				newFields.addFieldsItem(groupFieldItem);

				BuildTableFields(groupFields, fields, true);

				try {
					// The same table is serialized three times because each stream is read by its
					// own createObjects call.
					inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				
				
				try {
					saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				
				try {
					clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				
				addPath[i] = new StringBuffer().append(agentBindingPath).
				append(File.separator).append(DATASOURCES).append(File.separator).
				append(cdcName).append(2).append(File.separator).
				append(TABLES).append(File.separator).append(newTable.getName()).
				append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				// Client tables go under the additional client binding when init found two data
				// sources, otherwise under clientBindingPath.
				if (containClientDS) {
					if (containTwoDS)
						clientAddPath[i] = new StringBuffer().append(addtionalClientBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append(cdcName).append(2).append(File.separator).
						append(TABLES).append(File.separator).append(newTable.getName()).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					else
						clientAddPath[i] = new StringBuffer().append(clientBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append(cdcName).append(2).append(File.separator).
						append(TABLES).append(File.separator).append(newTable.getName()).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}

				if (containSADS)
					saAddPath[i] = new StringBuffer().append(clientBindingPath).
					append(File.separator).append(DATASOURCES).append(File.separator).
					append("SA_").append(cdcName).
					append(6).append(File.separator).
					append(TABLES).append(File.separator).append(newTable.getName()).
					append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				// With no SA data source on a client binding, SA tables go under the agent binding,
				// but only when the SA binding equals it, ignoring case.
				if (!containSADS && saBindingPath != null) {
					if (saBindingPath.equalsIgnoreCase(agentBindingPath))
						saAddPath[i] = new StringBuffer().append(agentBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append("SA_").append(cdcName).
						append(6).append(File.separator).
						append(TABLES).append(File.separator).append(newTable.getName()).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				}

			}

			try {
				// All agent tables are created in one call. On failure the method stops before
				// recording elements or creating the SA and client copies.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			}
			catch (WorkspaceException e ) {
				MessageDialog.openError(getShell(), "Error", //$NON-NLS-1$
						e.getMessage());
				return;
			}

			// Each created path is recorded as a type 8 element, the type that init reads as a
			// table path on the next run.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);

				entry.addCDCElement(cdcElement);
			}

			// SA copies are created whenever an SA adapter was loaded.
			if (saAdapter != null) { 

				try {
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams);
				}
				catch (WorkspaceException e ) {
					MessageDialog.openError(getShell(), "Error", //$NON-NLS-1$
							e.getMessage());
					return;
				}

				for (int i = 0; i < saAddPath.length; i++) {
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(saAddPath[i]);
					cdcElement.setType(8);

					entry.addCDCElement(cdcElement);
				}
			}
			
			if (containClientDS) {
				
				try {
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams);
				}
				catch (WorkspaceException e ) {
					MessageDialog.openError(getShell(), "Error", //$NON-NLS-1$
							e.getMessage());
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
		
		
		// Removed tables are captured names missing from the result. Dots become underscores so
		// the names match the object names made at creation.
		List removeTablesList = new ArrayList();
		for (int i = 0; i < capturedTables.size(); i++) {
			String existingtable = (String)capturedTables.get(i);
			if (!cdcTablesName.contains(existingtable))
				removeTablesList.add(existingtable.replace('.', '_'));	
		}
		
		if (!removeTablesList.isEmpty()) {
			
			String[] removePath = new String[removeTablesList.size()];
			String [] saRemovePath = new String[removeTablesList.size()];
			String [] agentRemovePath = new String[removeTablesList.size()];
			
			for (int i = 0; i < removePath.length; i++) {
				removePath[i] = new StringBuffer().append(agentBindingPath).
				append(File.separator).append(DATASOURCES).append(File.separator).
				append(cdcName).append(2).append(File.separator).
				append(TABLES).append(File.separator).append(removeTablesList.get(i)).
				append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				if (containClientDS) {
					if (containTwoDS)
						agentRemovePath[i] = new StringBuffer().append(addtionalClientBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append(cdcName).append(2).append(File.separator).
						append(TABLES).append(File.separator).append(removeTablesList.get(i)).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					else
						agentRemovePath[i] = new StringBuffer().append(clientBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append(cdcName).append(2).append(File.separator).
						append(TABLES).append(File.separator).append(removeTablesList.get(i)).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}

				if (containSADS)
					saRemovePath[i] = new StringBuffer().append(clientBindingPath).
					append(File.separator).append(DATASOURCES).append(File.separator).
					append("SA_").append(cdcName).
					append(6).append(File.separator).
					append(TABLES).append(File.separator).append(removeTablesList.get(i)).
					append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();

				if (!containSADS && saBindingPath != null) {
					if (saBindingPath.equalsIgnoreCase(agentBindingPath))
						saRemovePath[i] = new StringBuffer().append(saBindingPath).
						append(File.separator).append(DATASOURCES).append(File.separator).
						append("SA_").append(cdcName).
						append(6).append(File.separator).
						append(TABLES).append(File.separator).append(removeTablesList.get(i)).
						append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
			}
			
			// Deletes agent objects, then SA, then client. A failure stops before any element is
			// removed from the entry.
			try {
				WorkspaceManager.deleteObjects(removePath);
				if (saAdapter != null)
					WorkspaceManager.deleteObjects(saRemovePath);
				if (containClientDS)
					WorkspaceManager.deleteObjects(agentRemovePath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(),e);
				return;
			}
			
			// For each removed path, the entry's elements are read again and those whose path
			// matches, ignoring case, are removed.
			for (int i = 0; i < removePath.length; i++) {
			CDCElement []elements = entry.getCDCElement();
			for (int k = 0; k < elements.length; k++) {
				if (elements[k].getPath().equalsIgnoreCase(removePath[i]))
						entry.removeCDCElement(k);
				}
			}
			
			if (saAdapter != null) {
				for (int i = 0; i < saRemovePath.length; i++) {
				CDCElement []elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(saRemovePath[i]))
							entry.removeCDCElement(k);
					}
				}
			}
				
			if (containClientDS) {
				for (int i = 0; i < agentRemovePath.length; i++) {
					CDCElement []elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k].getPath().equalsIgnoreCase(agentRemovePath[i]))
								entry.removeCDCElement(k);
						}
					}
			}
			
		}
		
	}

	/**
	 * Copies each field item into newFields through fillFieldItem, which recurses back here for
	 * groups and variant cases. isServer is only passed along.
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
	 * Looks up a datatype in the map for the first result table's path and the data source's type
	 * ID, returning null for unknown names. It is only reached while copying added tables, so
	 * resultList holds at least one table.
	 */
	private Type getTypeObject(String dt) {

		TableNode tableNode = (TableNode)resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type)typesMap.get(dt);
	}

	/**
	 * An item may carry a field, a group and a variant, and each one present is copied on its own.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {

		if (fieldsItem.getField() != null) {
			TableField tableField = null;

			try {
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();

			// When the datatype has a generic type, the generic name replaces it. A positive width
			// of the generic type also replaces the size: a type with generic "Y" of width 8 gives
			// datatype Y and size 8, while width 0 keeps the original size.
			Type type = getTypeObject(datatypeName);
			if (type != null) {

				String genericTypeName = type.getGenericType();
				if (genericTypeName != null) {
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if (genericType != null) {
						int width = genericType.getWidth();
						if (width > 0)
							size = width;
					}
				}
			}

			tableField.setDatatype(datatypeName);
			tableField.setSize(size);

			if (fieldsItem.getField().hasScale())
				tableField.setScale(fieldsItem.getField().getScale());

			// A field with a null-value marker gets the marker cleared and is made nullable.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}

			newFieldsItem.setField(tableField);
		}

		if (fieldsItem.getGroup() != null) {

			Group group = null;

			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}

			// The group copy keeps the source name, and its fields are rebuilt through
			// BuildTableFields so nested fields get the same datatype mapping.
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());

			Fields fields = fieldsItem.getGroup().getFields();

			BuildTableFields(newFields, fields, isServer);

			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}

		// A variant is rebuilt case by case, each case keeping its name and getting freshly built
		// fields.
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

	/**
	 * capturedTables, addTables and cdcTablesName are not cleared here; run and updateAdapterDef
	 * clear them before filling. workspaces gets a new vector each run.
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
		resultList =  null;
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
 * Works out where client-side and SA tables live from the type 0 and type 8 elements. When the
 * count of type 0 elements off the server machine is neither 1 nor 2, clientBindingPath stays null
 * and no flag is set.
 */
private void init(CDCElement[] elements) {

		int counter = 0;
		List tables = new ArrayList();
		int type = 0;
		for (int i = 0; i < elements.length; i++) {
		CDCElement ele = elements[i];
		type = ele.getType();
		if (type == 8)
				tables.add(ele.getPath());
		if (type == 0) {
			String tmp = ele.getPath();
			if (!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName))
				counter++;
			}
		}

	// With one off-server data source, clientBindingPath is the part of an off-server table path
	// before the DATASOURCES folder. "/m2/b2/<datasources>/ORD2/..." gives "/m2/b2", and the last
	// matching path wins.
	if (counter == 1) {

		for (int i = 0; i < tables.size(); i++) {
			String path = (String)tables.get(i);
			if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					clientBindingPath = path.substring(0, path.indexOf(DATASOURCES)-1);
			}
		}
	}

	// With two, a binding prefix containing "SA_" is taken as clientBindingPath with SA tables,
	// and any other prefix becomes the additional client binding for agent-side tables. The method
	// returns early, so the substring checks below are skipped.
	if (counter == 2) {

		containTwoDS = true;
		for (int i = 0; i < tables.size(); i++) {
			String path = (String)tables.get(i);
			if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
				String temp = path.substring(0, path.indexOf(DATASOURCES)-1);
				if (temp.indexOf("SA_") == -1) {
					addtionalClientBindingPath = temp;
					containClientDS = true;
				}
					else {
					clientBindingPath = temp;
					containSADS = true;
					}
				}
		}
		return;
	}
	else if (clientBindingPath != null) {

		// The flags are set by substring match. A table path containing
		// clientBinding/DATASOURCES/cdcName2 marks client tables, and one containing
		// .../SA_cdcName6 marks SA tables.
		String agentStr = new StringBuffer().append(clientBindingPath).append(File.separator).
		append(DATASOURCES).append(File.separator).append(cdcName).append(2).
		toString();

		String saStr = new StringBuffer().append(clientBindingPath).append(File.separator).
		append(DATASOURCES).append(File.separator).append("SA_").append(cdcName).
		append(6).toString();

		for (int i = 0; i < tables.size(); i++) {
			String path = (String)tables.get(i);

			if (path.indexOf(agentStr) != -1) 
				containClientDS = true;

			if (path.indexOf(saStr) != -1) 
				containSADS = true;				
		}
	}

	}
}
