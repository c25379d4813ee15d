/*
 * Edits which tables an existing change-data-capture entry of the selected data source captures;
 * entries of CDC type 11 are left out. run loads the CDC context and lets the user pick an entry.
 * It sorts the entry's elements into binding, adapter definition, workspace and script paths, then
 * reads the currently captured tables from the agent adapter's interaction spec. It opens the
 * wizard with those tables preselected. When the selection changes, the agent spec and the SA
 * adapter are rewritten, table definitions are created or deleted under each binding, the entry's
 * elements are updated and each workspace is refreshed. The helpers share instance fields and rely
 * on the call order used by run.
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
import com.melvatra.connect.configuration.wizards.cdc.db2mf.AddDb2MfCDCWizard;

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
 * Binding action built with NO_EDITOR whose fields carry one run's state between the helper
 * methods; resetVariables clears most of them at the start of each run.
 */
public class EditDB2MfCDC extends BindingAction {
	/**
	 * Folder names read from the workspace descriptors. Table paths built and parsed here have the
	 * form binding, DATASOURCES folder, data source folder, TABLES folder, then the table name
	 * plus the table file extension, joined with File.separator.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	private String cdcName = null;
	/**
	 * TableNodes returned by the wizard; null until the wizard finishes. getTypeObject reads its
	 * first element.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	/**
	 * Path of the type 0 element on the server machine; run trims it to its parent folder before
	 * any path is built from it.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	/**
	 * Set by init only when two bindings off the server machine exist; holds the table-path prefix
	 * that does not contain SA_.
	 */
	private String addtionalClientBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	/**
	 * Table names from the adapter spec before editing, in spec order. They are compared with the
	 * wizard result by List.equals, so a pure reordering also counts as a change.
	 */
	private List capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes chosen in the wizard that were not captured before; filled by updateAdapterDef
	 * and read by addCapturedTables.
	 */
	private List addTables = new ArrayList();
	/**
	 * Every table name of the wizard result, also filled by updateAdapterDef; a previously
	 * captured name missing here is deleted by addCapturedTables.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	private String scriptFilePath = null;
	/**
	 * Flags set by init describing which data source folders exist under bindings on other
	 * machines; they decide which client and SA paths addCapturedTables builds.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Paths of type 3 and type 7 elements, each refreshed after a table change. resetVariables
	 * recreates the Vector, so findElementsPath must not run before it.
	 */
	private Vector workspaces;

	public EditDB2MfCDC() {
		super(NO_EDITOR);
	}

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null);
			return;
		}
		// The action instance can be run again, so state left from a previous run is cleared
		// first; without this, workspaces would keep old paths and refresh them again.
		resetVariables();
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null)
			return;
		try {
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		// Collects the names offered in the dialog, skipping entries of CDC type 11.
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() == 11)
				continue;
			temp.add(item.getName());
		}
		String[] cdcNames = null;
		// With no selectable entry the user is told so and no dialog opens.
		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(), Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"),
					Messages.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		}
		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames,
				Messages.getString("EditDB2MfCDC.setCapturedTables"), false);
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}
		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		cdcs = context.getCDCEntry();
		// Exact, case-sensitive name match; the first matching entry wins and entry stays null if
		// none matches.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;

				break;
			}
		}
		if (entry == null) {
			showError(Messages.getString("EditDB2MfCDC.cannotPerformThisOperation"), null);
			return;
		}
		CDCElement[] elements = entry.getCDCElement();
		// Fills the path fields from the elements; a later element of the same type overwrites an
		// earlier one.
		findElementsPath(elements);
		// Both the agent adapter definition and an agent binding on the server machine are
		// required; otherwise control falls to the error at the end of run.
		if ((agentAdapterDefPath != null) && (agentBindingPath != null)) {
			String adaptersStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
			// Drops the last path segment, e.g. A/B/C becomes A/B, so the path names the binding
			// folder.
			agentBindingPath = agentBindingPath.substring(0, agentBindingPath.lastIndexOf(File.separator));
			// For cdcName ORD and binding folder /M1/B this gives /M1/B, the adapters folder, then
			// ORD1; StringBuffer.append(int) adds the digit as text.
			agentAdapterNodePath = new StringBuffer().append(agentBindingPath).append(File.separator)
					.append(adaptersStr).append(File.separator).append(cdcName).append(1).toString();
			// init must run before the SA branch because it sets clientBindingPath, which that
			// branch may fall back to.
			init(elements);
			try {
				this.adapter = ((AdapterDef) WorkspaceManager.getObject(this.agentAdapterDefPath));
			} catch (WorkspaceException e) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
				return;
			}
			if (this.saAdapterDefPath != null) {
				if (saBindingPath == null) {
					String saMachineName = WorkspaceManager.getMachinePath(this.saAdapterDefPath);
					// Without an SA binding element, the SA side is placed under the agent binding
					// when the agent path is on the SA machine, otherwise under the client
					// binding found by init.
					if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName))
						this.saBindingPath = this.agentBindingPath;
					else
						this.saBindingPath = this.clientBindingPath;
				} else
					this.saBindingPath = this.saBindingPath.substring(0, this.saBindingPath
							.lastIndexOf(File.separator));
				// For cdcName ORD this ends in the adapters folder followed by SA_ORD5.
				this.saAdapterNodePath = new StringBuffer().append(this.saBindingPath).append(File.separator)
						.append(adaptersStr).append(File.separator).append("SA_").append(cdcName)
						.append(5).toString();
				try {
					this.saAdapter = ((AdapterDef) WorkspaceManager.getObject(this.saAdapterDefPath));
				} catch (WorkspaceException e) {
					showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);
					return;
				}
			}
			// Cleared because handleConfig appends to this list.
			this.capturedTables.clear();
			handleConfig();
			// A null specNode means handleConfig failed or found no spec; any message was already
			// shown there.
			if (this.specNode == null)
				return;
			// The binding is loaded before the wizard and written back unchanged after a table
			// change.
			String bindingObjPath = BindingNode.getObjectPath(this.node.getBindingPath());
			Binding binding = null;
			try {
				binding = (Binding) WorkspaceManager.getObject(bindingObjPath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			AddDb2MfCDCWizard wiz = new AddDb2MfCDCWizard(new ArrayList(), this.node, this.cdcName, false,
					this.context, this.scriptFilePath);
			// The wizard is given an empty list and receives the current tables through
			// setSelectedTables.
			wiz.setSelectedTables(this.capturedTables);
			int res = new WizardDialogEx(getShell(), wiz).open();
			if (res != Window.OK) {
				return;
			}
			this.resultList = wiz.getTabelsList();
			String newFilePath = wiz.getConfigurationScriptFilePath();
			List resultTablesNames = new ArrayList();
			for (int cnt = 0; cnt < this.resultList.size(); cnt++) {
				resultTablesNames.add(((TableNode) this.resultList.get(cnt)).getNodeName());
			}
			// When the wizard saved the script to a different path, the element holding the old
			// path (case-insensitive) is repointed so the saved context refers to the new script.
			if ((wiz.isScriptFileSaved()) && (!this.scriptFilePath.equalsIgnoreCase(newFilePath))) {
				for (int cnt = 0; cnt < elements.length; cnt++) {
					if (elements[cnt].getPath().equalsIgnoreCase(this.scriptFilePath)) {
						elements[cnt].setPath(newFilePath);
						this.scriptFilePath = newFilePath;
					}
				}
			}
			// Example: captured [A, B] and result [B, A] are unequal, so the spec is rewritten
			// even though no table is added or removed.
			if (!resultTablesNames.equals(this.capturedTables)) {
				for (int cnt = 0; cnt < resultList.size(); cnt++) {
					TableNode tableNode = (TableNode) resultList.get(cnt);
					// A newly chosen table needs a CDC table definition; without one the run stops
					// before anything is written.
					if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getCDCTable() == null) {
						showError(Messages.getString("EditDB2MfCDC.cannotPerformThisOperation"), null);
						return;
					}
				}
				// Order matters: updateAdapterDef fills addTables and cdcTablesName, which
				// addCapturedTables reads to decide what to create and delete.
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
				// A failed refresh is reported but the loop goes on with the remaining workspaces.
				Enumeration en = workspaces.elements();
				while (en.hasMoreElements()) {
					String wsPath = (String) en.nextElement();
					try {
						// The last path segment is passed as the name, e.g. X/Y/WS gives WS.
						WorkspaceManager.execute(wsPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_REFRESH, wsPath
								.substring(wsPath.lastIndexOf(File.separatorChar) + 1));
					} catch (WorkspaceException e) {
						showError(Messages.getString("EditDB2MfCDC.failedToRefreshServers"), e);
					}
				}
			}
			// The context is saved whenever the wizard returns OK, including when only the script
			// path changed.
			try {
				node.saveCDCContext(context);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			return;
		}
		showError(Messages.getString("EditDB2MfCDC.cannotPerformThisOperation"), null);
	}

	/**
	 * Maps each element type to the field that stores its path; types not listed are ignored here,
	 * and type 8 table elements are read by init.
	 */
	private void findElementsPath(CDCElement[] elements) {
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
			case 0:
				String p = ele.getPath();
				// Only a binding whose machine path equals the server machine name prefixed with
				// File.separator becomes the agent binding; others are counted by init.
				if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName))
					agentBindingPath = ele.getPath();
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
			case 12:
				scriptFilePath = ele.getPath();
			}
		}
	}

	/**
	 * Reads the agent adapter's first interaction spec into specNode through a schema-driven
	 * SpecHandler, then lists the captured table names; on any failure specNode stays null, which
	 * stops run.
	 */
	private void handleConfig() {
		interaction = adapter.getInteraction(0);
		AdapterInfo info = null;
		try {
			// Any exception from the plugin lookup is handled the same way as a missing adapter
			// type.
			info = CommonPlugin.getAdapterTypes(this.agentAdapterNodePath).getByTypeID(this.adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
					ex);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
					null);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info != null) {
			URL url = info.getSchemaFile();
			// Without a schema URL the handler stays null, so specNode stays null and the method
			// returns with no message.
			if (url != null)
				try {
					this.handler = new SpecHandler();
					this.handler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
					this.handler = null;
				}
		}
		InteractionSpec spec = null;
		spec = interaction.getInteractionSpec();
		if (spec != null && handler != null)
			try {
				specNode = handler.marshallSpecContent(spec);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		if (specNode == null)
			return;
		// Each array item under capturedTable contributes its name child value, in item order.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		List children = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode) children.get(i)).getChildValue("name");
			this.capturedTables.add(tableName);
		}
	}

	/**
	 * Rebuilds the capturedTable array in the spec from the wizard result and stores the agent
	 * adapter definition.
	 */
	private void updateAdapterDef() {
		this.addTables.clear();
		this.cdcTablesName.clear();
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		// The count is taken before the loop because each removal shrinks the list; removing that
		// many times empties it.
		int size = capturedTableNode.getChildsSpecNodes().size();
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable");
		}
		for (int i = 0; i < this.resultList.size(); i++) {
			String tableName = ((TableNode) this.resultList.get(i)).getNodeName();
			this.cdcTablesName.add(tableName);
			// Appends an item and fills it as item0, item1 and so on, in wizard order.
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");
			newChild.setName(new StringBuffer().append("item").append(i).toString());
			newChild.getChildNode("name").setValue(tableName);
			// Tables not captured before become addTables, for which addCapturedTables creates
			// definitions.
			if (!this.capturedTables.contains(tableName)) {
				this.addTables.add(this.resultList.get(i));
			}
		}
		try {
			// The edited node tree is converted back into an InteractionSpec object and set on the
			// interaction before the adapter is stored.
			interaction.setInteractionSpec((InteractionSpec) handler.unmarshallSpecNode(specNode, InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// If the rebuilt spec cannot be converted back, the error is shown and the adapter is
			// not stored.
			showError(e.getMessage(), e);
			return;
		}
		try {
			WorkspaceManager.updateObject(this.agentAdapterDefPath, this.adapter);
		} catch (WorkspaceException e) {
			// A store failure is logged and shown, but run continues with the SA adapter and table
			// files.
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage());
		}
	}

	/**
	 * Replaces every interaction and record of the SA adapter with one interaction and one record
	 * per table in the wizard result, then stores it.
	 */
	private void updateSAAdapterDef() {
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(this.saAdapterNodePath).getByTypeID(this.saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
					ex);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"),
					Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
		if (info == null) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
					null);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"),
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
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();
		for (int i = 0; i < resultList.size(); i++) {
			String captureTable = ((TableNode) resultList.get(i)).getNodeName();
			// Dots become underscores, e.g. SCHEMA.T becomes SCHEMA_T, matching the table file
			// names created in addCapturedTables.
			captureTable = captureTable.replace('.', '_');
			Interaction newInteraction = new Interaction();
			newInteraction.setName(captureTable);
			newInteraction.setMode(InteractionModes.VALUE_3);
			// The interaction's input names the record of the same name that is added to the
			// schema just below.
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
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("AddVsamCDCWizard.Error"), e.getMessage());
		}
	}

	/**
	 * Creates table definitions for newly chosen tables under the agent, SA and client bindings,
	 * deletes those for dropped tables, and keeps the entry's type 8 elements in step with both.
	 */
	private void addCapturedTables() {
		// Parallel arrays indexed by position in addTables.
		String[] addPath = new String[this.addTables.size()];
		String[] saAddPath = new String[this.addTables.size()];
		String[] clientAddPath = new String[this.addTables.size()];
		int[] type = new int[this.addTables.size()];
		InputStream[] inputStreams = new InputStream[this.addTables.size()];
		InputStream[] saInputStreams = new InputStream[this.addTables.size()];
		InputStream[] clientInputStreams = new InputStream[this.addTables.size()];
		if (!this.addTables.isEmpty()) {
			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) this.addTables.get(i);
				addPath[i] = tableNode.getPath();
				// Every object created here is of type 37.
				type[i] = 37;
				Table table = tableNode.getCDCTable();
				// A missing CDC table stops the method before anything is created.
				if (table == null)
					return;
				Table newTable = new Table();
				String tempName = table.getName();
				tempName = tempName.replace('.', '_');
				newTable.setName(tempName);

				Fields newFields = new Fields();
				newTable.setFields(newFields);
				Fields fields = table.getFields();

				FieldsItem headerFieldItem = new FieldsItem();
				// Each new table holds a header item first, then a group named data with copies of
				// the source fields.
				CDCUtil.createHeader(headerFieldItem, this.handler);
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
					// Three separate streams are produced because each createObjects call reads
					// its own streams.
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
				// Example: agent binding /M1/B, cdcName ORD, table SCHEMA_T gives /M1/B,
				// DATASOURCES, ORD2, TABLES, then SCHEMA_T plus the table extension.
				addPath[i] = new StringBuffer().append(agentBindingPath).append(File.separator).append(DATASOURCES)
						.append(File.separator).append(cdcName).append(2).append(File.separator).append(
								TABLES).append(File.separator).append(newTable.getName()).append(
								((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				// With two client bindings the client copy goes under the non-SA one; otherwise it
				// goes under clientBindingPath.
				if (this.containClientDS) {
					if (this.containTwoDS) {
						clientAddPath[i] = new StringBuffer()
								.append(this.addtionalClientBindingPath)
								.append(File.separator)
								.append(DATASOURCES)
								.append(File.separator)
								.append(cdcName)
								.append(2)
								.append(File.separator)
								.append(TABLES)
								.append(File.separator)
								.append(newTable.getName())
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName())
								.toString();
					} else
						clientAddPath[i] = new StringBuffer()
								.append(this.clientBindingPath)
								.append(File.separator)
								.append(DATASOURCES)
								.append(File.separator)
								.append(cdcName)
								.append(2)
								.append(File.separator)
								.append(TABLES)
								.append(File.separator)
								.append(newTable.getName())
								.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName())
								.toString();
				}
				if (this.containSADS) {
					saAddPath[i] = new StringBuffer().append(this.clientBindingPath).append(File.separator)
							.append(DATASOURCES).append(File.separator).append("SA_").append(cdcName).append(
									6).append(File.separator).append(TABLES)
							.append(File.separator).append(newTable.getName()).append(
									((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
				// With no SA data source on a client binding and the SA binding equal to the agent
				// binding, the SA data source sits under the agent binding.
				if ((!this.containSADS) && (this.saBindingPath != null)
						&& (this.saBindingPath.equalsIgnoreCase(this.agentBindingPath))) {
					saAddPath[i] = new StringBuffer().append(this.agentBindingPath).append(File.separator).append(
							DATASOURCES).append(File.separator).append("SA_").append(cdcName).append(
							6).append(File.separator).append(TABLES).append(File.separator).append(
							newTable.getName()).append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName())
							.toString();
				}
			}
			try {
				// Agent tables are created first; a failure returns before any element is added or
				// another binding is touched.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage());
				return;
			}
			// Each created table is recorded as a type 8 element, which init reads as a table path
			// on a later run.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}
			// SA tables are created only when an SA adapter was loaded.
			if (this.saAdapter != null) {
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
			if (this.containClientDS) {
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
		// Tables captured before but absent from the new result are removed; names get underscores
		// to match the file names.
		List removeTablesList = new ArrayList();
		for (int i = 0; i < this.capturedTables.size(); i++) {
			String existingtable = (String) this.capturedTables.get(i);
			if (!this.cdcTablesName.contains(existingtable)) {
				removeTablesList.add(existingtable.replace('.', '_'));
			}
		}
		if (!removeTablesList.isEmpty()) {
			String[] removePath = new String[removeTablesList.size()];
			String[] saRemovePath = new String[removeTablesList.size()];
			String[] agentRemovePath = new String[removeTablesList.size()];
			// Removal paths mirror the creation paths for the agent, client and SA data sources.
			for (int i = 0; i < removePath.length; i++) {
				removePath[i] = new StringBuffer().append(this.agentBindingPath).append(File.separator).append(
						DATASOURCES).append(File.separator).append(cdcName).append(2).append(
						File.separator).append(TABLES).append(File.separator).append(removeTablesList.get(i))
						.append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				if (this.containClientDS) {
					if (this.containTwoDS) {
						agentRemovePath[i] = new StringBuffer().append(this.addtionalClientBindingPath).append(
								File.separator).append(DATASOURCES).append(File.separator).append(cdcName).append(
								2).append(File.separator).append(TABLES).append(File.separator)
								.append(removeTablesList.get(i)).append(
										((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
					} else
						agentRemovePath[i] = new StringBuffer().append(this.clientBindingPath).append(File.separator)
								.append(DATASOURCES).append(File.separator).append(cdcName).append(2)
								.append(File.separator).append(TABLES).append(File.separator)
								.append(removeTablesList.get(i)).append(
										((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
				if (this.containSADS) {
					saRemovePath[i] = new StringBuffer().append(this.clientBindingPath).append(File.separator).append(
							DATASOURCES).append(File.separator).append("SA_").append(cdcName).append(
							6).append(File.separator).append(TABLES).append(File.separator).append(
							removeTablesList.get(i)).append(
							((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
				if ((!this.containSADS) && (this.saBindingPath != null)
						&& (this.saBindingPath.equalsIgnoreCase(this.agentBindingPath))) {
					saRemovePath[i] = new StringBuffer().append(this.saBindingPath).append(File.separator).append(
							DATASOURCES).append(File.separator).append("SA_").append(cdcName).append(
							6).append(File.separator).append(TABLES).append(File.separator).append(
							removeTablesList.get(i)).append(
							((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
				}
			}
			// All deletions share one try, so a failure skips the remaining deletions and the
			// element cleanup.
			try {
				WorkspaceManager.deleteObjects(removePath);
				if (this.saAdapter != null)
					WorkspaceManager.deleteObjects(saRemovePath);
				if (this.containClientDS)
					WorkspaceManager.deleteObjects(agentRemovePath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			for (int i = 0; i < removePath.length; i++) {
				// The element array is re-read for each path because removals change the entry.
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(removePath[i]))
						entry.removeCDCElement(k);
				}
			}
			if (this.saAdapter != null) {
				for (int i = 0; i < saRemovePath.length; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k].getPath().equalsIgnoreCase(saRemovePath[i]))
							entry.removeCDCElement(k);
					}
				}
			}
			if (this.containClientDS) {
				for (int i = 0; i < agentRemovePath.length; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k].getPath().equalsIgnoreCase(agentRemovePath[i]))
							entry.removeCDCElement(k);
					}
				}
			}
		}
	}

	/**
	 * Appends a new item for each source item and fills it through fillFieldItem, which calls back
	 * here for groups and variant cases, so nested structures are copied to any depth.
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
	 * Looks up a datatype by name in the map for the first wizard table's path and the data
	 * source's type ID; returns null if the name is absent, and resultList must be non-empty.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}

	/**
	 * Copies one field, group or variant item into the new table structure, replacing datatypes
	 * with their generic types.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				// The field is copied into a TableField so the source table is not modified.
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(),
						TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			// Example: datatype X, size 10, X has generic Y of width 4, giving datatype Y, size 4;
			// with width 0 the size stays 10.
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
			// Scale is copied only when the source has one set.
			if (fieldsItem.getField().hasScale())
				tableField.setScale(fieldsItem.getField().getScale());
			// A source null value is dropped and the field marked nullable instead.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		if (fieldsItem.getGroup() != null) {
			Group group = null;
			try {
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(),
						Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			Fields newFields = new Fields();
			// The copied group keeps its name but gets freshly built fields, so nested fields also
			// pass through the datatype mapping.
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if (fieldsItem.getVariant() != null) {
			// Variants are rebuilt from scratch, keeping each case name and rebuilding its fields.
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
	 * Clears per-run fields; capturedTables, addTables and cdcTablesName are cleared elsewhere, in
	 * run and updateAdapterDef.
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
		this.addtionalClientBindingPath = null;
		scriptFilePath = null;
		workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
	}

	/**
	 * Finds the bindings on other machines from the entry's table paths and sets
	 * clientBindingPath, addtionalClientBindingPath and the three contain flags.
	 */
	private void init(CDCElement[] elements) {
		int counter = 0;
		List tables = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			if (type == 8)
				tables.add(ele.getPath());
			// Counts type 0 bindings whose machine differs from the server machine.
			if (type == 0) {
				String tmp = ele.getPath();
				if (!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName))
					counter++;
			}
		}
		// With one such binding, its prefix comes from an off-server table path; if several match,
		// the last one wins.
		if (counter == 1) {
			for (int i = 0; i < tables.size(); i++) {
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					// The prefix ends just before DATASOURCES; the minus one drops the separator
					// in front of it.
					this.clientBindingPath = path.substring(0, path.indexOf(DATASOURCES) - 1);
				}
			}
		}
		// With two such bindings, a prefix containing SA_ marks the SA side and any other prefix
		// marks the client side.
		if (counter == 2) {
			this.containTwoDS = true;
			for (int i = 0; i < tables.size(); i++) {
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					String temp = path.substring(0, path.indexOf(DATASOURCES) - 1);
					if (temp.indexOf("SA_") != -1) {
						this.clientBindingPath = temp;
						this.containSADS = true;
					} else {
						this.addtionalClientBindingPath = temp;
						this.containClientDS = true;
					}
				}
			}
			return;
		}
		// With zero or more than two off-server bindings, clientBindingPath stays null and the
		// flags stay false.
		if (this.clientBindingPath == null)
			return;
		// Paths of the client data source and SA data source expected under the client binding; a
		// table path containing either sets its flag.
		String agentStr = new StringBuffer().append(this.clientBindingPath).append(File.separator).append(
				DATASOURCES).append(File.separator).append(cdcName).append(2).toString();
		String saStr = new StringBuffer().append(this.clientBindingPath).append(File.separator).append(
				DATASOURCES).append(File.separator).append("SA_").append(cdcName).append(6)
				.toString();
		for (int i = 0; i < tables.size(); i++) {
			String path = (String) tables.get(i);
			if (path.indexOf(agentStr) != -1) {
				this.containClientDS = true;
			}
			if (path.indexOf(saStr) != -1) {
				this.containSADS = true;
			}
		}
	}
}
