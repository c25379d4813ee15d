/*
 * Edits which tables an existing change-data-capture entry captures, for a data source selected in
 * the configuration view. run loads the source's CDC context and lets the user pick an entry. It
 * then gets the agent and SA binding, adapter-definition and script paths from the entry's
 * elements (findElementsPath, then init for client bindings), and reads the tables captured now
 * from the agent adapter's spec (handleConfig). When the wizard's table list differs, it rewrites
 * both adapter definitions, creates or deletes table files per binding, refreshes the recorded
 * workspaces and saves the context. All steps share per-run instance fields, which resetVariables
 * clears first.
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
import com.melvatra.connect.configuration.wizards.cdc.oracle.AddOracleCDCWizard;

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

public class EditOracleCDC extends BindingAction {
	
	/**
	 * Folder names read once, when the class loads, from workspace descriptors. Each path built
	 * below puts one between a binding path and a data-source name, and another between a data
	 * source and its table files.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	
	private String cdcName = null;
	/**
	 * TableNodes returned by the wizard, in wizard order. getTypeObject reads its first element,
	 * so it must be non-empty whenever table fields are rebuilt.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;

	/**
	 * agentBindingPath and saBindingPath first hold full element paths; run trims their last
	 * segment to get the binding directory. The two client paths are set only by init.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	private String addtionalClientBindingPath = null;

	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;

	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	private String scriptFilePath = null;
	
	/**
	 * Table names read from the adapter spec before the wizard opens. run compares them with the
	 * wizard result to detect a change, and addCapturedTables uses them to find tables to remove.
	 * resetVariables does not clear this list; run clears it before handleConfig.
	 */
	private List capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * addTables holds result TableNodes that were not captured before, and cdcTablesName holds
	 * every result name. updateAdapterDef fills both, and addCapturedTables reads both, so that
	 * order must hold.
	 */
	private List addTables = new ArrayList();
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	/**
	 * Flags set only by init. They select which client and SA bindings receive table files in
	 * addCapturedTables.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;

	private String serverMachineName = null;
	/**
	 * Paths of type 3 and type 7 elements. Each one gets a refresh after the tables change. It is
	 * recreated per run, so paths from earlier runs do not pile up.
	 */
	private Vector workspaces;
	
	public EditOracleCDC() {
		super(NO_EDITOR);
	}

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(
				Messages.getString("EditAdapter.configurationViewNotoundError"), //$NON-NLS-1$
				null);
			return;
		}

		// Fields keep their values between calls to run, so every per-run field is cleared before
		// anything is read.
		resetVariables();

		node =
			(DataSourceNode) view.getSelection(
				com
					.melvatra
					.connect
					.common
					.ui
					.view
					.objects
					.DataSourceNode
					.class);
		if (node == null)
			return;

		try {
			// The server machine name lets findElementsPath and init split type 0 elements into
			// ones on the server and ones elsewhere. They compare machine paths with
			// File.separator plus this name.
			serverMachineName =
				WorkspaceManager.getMachine(node.getNodePath()).getName();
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

		String[] cdcNames = null;
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		// Only entries whose cdcType is not 11 are offered; the full array is kept for the name
		// lookup below.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() != 11) {
				temp.add(item.getName());
				continue;
			} else {
				continue;
			}

		}
		// With no eligible entry, an information message is shown and nothing changes.
		if (temp.size() < 1) {
			MessageDialog.openInformation(
				getShell(),
				Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), //$NON-NLS-1$
				Messages.getString("DeleteCDC.No_CDC_entries_found")); //$NON-NLS-1$
			return;
		} else {
			cdcNames = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				cdcNames[i] = (String) temp.get(i);
			}
		}

		ManageCdcDialog dialog =
			new ManageCdcDialog(
				getShell(),
				cdcNames,
				Messages.getString("EditOracleCDC.Set_captured_tables"),
				false); //$NON-NLS-1$
		int result = dialog.open();
		if (result != Window.OK)
			return;

		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		// The name is matched exactly; if no entry matches, entry stays null and an error is
		// shown.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}

		if (entry == null) {
			showError(
				Messages
					.getString("EditOracleCDC.Can_not_perform_this_operation"),
				null); //$NON-NLS-1$
		} else {
			CDCElement[] elements = entry.getCDCElement();
			// findElementsPath runs first because the trimming and init below read the paths and
			// workspaces it fills.
			findElementsPath(elements);
			if (agentAdapterDefPath != null && agentBindingPath != null) {
				String adaptersStr =
					((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
				// Drops the last path segment to get the binding directory, e.g. "/h/b/x" with "/"
				// as separator becomes "/h/b".
				agentBindingPath =
					agentBindingPath.substring(
						0,
						agentBindingPath.lastIndexOf(File.separator));
				// With cdcName "ORA" this gives "<binding>/<adapters folder>/ORA1"; handleConfig
				// uses it to look up the adapter plugin.
				agentAdapterNodePath =
					agentBindingPath
						+ File.separator
						+ adaptersStr
						+ File.separator
						+ cdcName
						+ 1;

				// init runs before the SA branch because the branch can fall back to the
				// clientBindingPath that init sets.
				init(elements);

				try {
					// If the agent adapter definition cannot be loaded, the action stops before
					// anything is changed.
					adapter =
						(AdapterDef) WorkspaceManager.getObject(
							agentAdapterDefPath);
				} catch (WorkspaceException we) {
					showError(
						Messages.getString(
							"EditAdapter.adapterNodeNotSelectedError"),
						null); //$NON-NLS-1$
					return;
				}
				if (saAdapterDefPath != null) {
					// Without an SA binding element, the SA adapter belongs to the agent binding
					// if it is on the SA definition's machine. Otherwise it belongs to
					// the client binding found by init, which may be null.
					if (saBindingPath == null) {
						String saMachineName =
							WorkspaceManager.getMachinePath(
								saAdapterDefPath);
						if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)) {
							saBindingPath = agentBindingPath;
						} else {
							saBindingPath = clientBindingPath;
						}
					} else {
						// When an SA binding element exists, its path is trimmed the same way as
						// the agent binding.
						saBindingPath =
							saBindingPath.substring(
								0,
								saBindingPath.lastIndexOf(File.separator));
					}
					// With cdcName "ORA" the SA adapter node is "<binding>/<adapters
					// folder>/SA_ORA5"; updateSAAdapterDef resolves the plugin from it.
					saAdapterNodePath =
						saBindingPath
							+ File.separator
							+ adaptersStr
							+ File.separator
							+ "SA_" //$NON-NLS-1$
							+ cdcName
							+ 5;
					try {
						saAdapter =
							(AdapterDef) WorkspaceManager.getObject(
								saAdapterDefPath);
					} catch (WorkspaceException we) {
						showError(
							Messages.getString(
								"EditAdapter.adapterNodeNotSelectedError"),
							null); //$NON-NLS-1$
						return;
					}
				}

				// Cleared here because resetVariables leaves this list alone; handleConfig then
				// refills it from the spec.
				capturedTables.clear();
				// Sets interaction, handler and specNode. If it fails, specNode stays null, and
				// the canUpdate check below then refuses any change.
				handleConfig();
				// The binding object is loaded here and written back with updateObject only when
				// the captured tables change.
				String bindingObjPath =
					BindingNode.getObjectPath(node.getBindingPath());
				Binding binding = null;
				try {
					binding =
						(Binding) WorkspaceManager.getObject(
							bindingObjPath);
				} catch (WorkspaceException e) {
					showError(e.getMessage(), e);
					return;
				}
				// The wizard starts with the tables captured now preselected. It may also save the
				// configuration script under a new path, which is read back below.
				AddOracleCDCWizard wiz =
					new AddOracleCDCWizard(
						new ArrayList(),
						node,
						cdcName,
						false,
						context,
						scriptFilePath);
				wiz.setSelectedTables(capturedTables);
				int res = new WizardDialogEx(getShell(), wiz).open();
				if (res != Window.OK)
					return;

				// The result names are compared with capturedTables using List.equals, which
				// checks order, so reordering alone also counts as a change.
				resultList = wiz.getTabelsList();
				String newFilePath = wiz.getConfigurationScriptFilePath();

					List resultTablesNames = new ArrayList();
					for (int cnt = 0; cnt < resultList.size(); cnt++) {
						resultTablesNames.add(
							((TableNode) resultList.get(cnt)).getNodeName());
					}
					if (wiz.isScriptFileSaved()
						&& !scriptFilePath.equalsIgnoreCase(newFilePath)) {
						//update CDC configuration script file path if file saved with other name in the wizard
						for (int cnt = 0; cnt < elements.length; cnt++) {
							if (elements[cnt].getPath().equalsIgnoreCase(scriptFilePath)) {
								elements[cnt].setPath(newFilePath);
								scriptFilePath = newFilePath;
							}
						}
					}
					//if there was change in captured tables 
					if (!resultTablesNames.equals(capturedTables)) {
						// An update is allowed only when the spec was parsed and every new table
						// has a CDC table definition, because addCapturedTables builds the files
						// from getCDCTable.
						boolean canUpdate = specNode != null;
						for (int cnt = 0; canUpdate && cnt < resultList.size(); cnt++) {
							TableNode tableNode = (TableNode) resultList.get(cnt);
							if (!capturedTables.contains(tableNode.getNodeName())
								&& tableNode.getCDCTable() == null) {
								canUpdate = false;
							}
						}
						if (!canUpdate) {
							showError(
								Messages.getString(
									"EditOracleCDC.Can_not_perform_this_operation"),
								null); //$NON-NLS-1$
							return;
						}
						// Order matters: updateAdapterDef fills addTables and cdcTablesName before
						// addCapturedTables reads them. The SA definition is rebuilt only when one
						// was loaded.
						updateAdapterDef();
						if (saAdapter != null) {
							updateSAAdapterDef();
						}
						addCapturedTables();
						try {
							WorkspaceManager.updateObject(
								bindingObjPath,
								binding);
						} catch (WorkspaceException e) {
							showError(e.getMessage(), e);
							return;
						}

						// Each workspace is refreshed with its last path segment as the name, e.g.
						// ".../ws/NAV" gives "NAV". A failed refresh shows an error and the loop
						// goes on.
						Enumeration en = workspaces.elements();
						while (en.hasMoreElements()) {
							String wsPath = (String) en.nextElement();
							try {
								WorkspaceManager.execute(
									wsPath,
									WorkspaceManager.RUNTIME_CONNECTION,
									DaemonConnection.EXECUTE_REFRESH,
									wsPath.substring(wsPath.lastIndexOf(File.separatorChar) + 1));
							} catch (WorkspaceException e) {
								showError(
									Messages
										.getString(
											"EditOracleCDC.failedToRefreshServers"),
									e); //$NON-NLS-1$
							}
						}
					}

				try {
					// The context is saved even when the tables did not change, so a changed
					// script path is still stored.
					node.saveCDCContext(context);
				} catch (WorkspaceException e) {
					showError(e.getMessage(), e);
					return;
				}
				
			} else {
				showError(
					Messages.getString(
						"EditOracleCDC.Can_not_perform_this_operation"),
					null); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Maps element types to path fields. A later element of the same type overwrites an earlier
	 * one, except types 3 and 7, which accumulate. A type 0 path is kept only if it is on the
	 * server machine.
	 */
	private void findElementsPath(CDCElement[] elements) {
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
				case 0 :
					String p = ele.getPath();
					if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)) {
						agentBindingPath = ele.getPath();
					}
					break;
				case 3 :
					// workspaces must already exist; resetVariables creates it before this method
					// runs.
					workspaces.addElement(ele.getPath());
					break;
				case 4 :
					saBindingPath = ele.getPath();
					break;
				case 7 :
					workspaces.addElement(ele.getPath());
					break;
				case 9 :
					agentAdapterDefPath = ele.getPath();
					break;
				case 10 :
					saAdapterDefPath = ele.getPath();
					break;
				case 12 :
					scriptFilePath = ele.getPath();
					break;
			}
		}
	}

	/**
	 * Reads the tables captured now. It finds the adapter plugin from agentAdapterNodePath and the
	 * adapter's type, then builds a SpecHandler from the plugin's schema URL. It marshals the
	 * first interaction's spec into specNode and adds each "capturedTable" child's "name" value to
	 * capturedTables. Any failure returns early with specNode null. The handler field it sets is
	 * also used later by addCapturedTables for the table header.
	 */
	private void handleConfig() {
		interaction = adapter.getInteraction(0);

		AdapterInfo info = null;
		try {
			info =
				CommonPlugin.getAdapterTypes(
					agentAdapterNodePath).getByTypeID(
					adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
				ex); //$NON-NLS-1$
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}
		if (info == null) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
				null); //$NON-NLS-1$
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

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

		SpecNode capturedTableNode =
			specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		// Each child of the "capturedTable" node is one array item whose "name" child holds a
		// table name; their order is kept.
		List children = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			String tableName =
				((SpecNode) children.get(i)).getChildValue("name"); //$NON-NLS-1$
			capturedTables.add(tableName);
		}
	}

	/**
	 * Rewrites the spec's capturedTable array to match the wizard result, then writes the spec
	 * back into the interaction and saves the agent adapter definition. Example: result [A, B]
	 * gives items item0 = A and item1 = B. Errors are shown but not thrown, so run goes on to the
	 * SA and table steps.
	 */
	private void updateAdapterDef() {
		addTables.clear();
		cdcTablesName.clear();
		SpecNode capturedTableNode =
			specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		// The child count is taken once, so exactly that many removeArrayItem calls run and the
		// array ends up empty.
		int size = capturedTableNode.getChildsSpecNodes().size();
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable"); //$NON-NLS-1$
		}
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode)resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			// The child fetched right after addArrayItem is treated as the new item, then renamed
			// item<i> and given the table name.
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild =
				capturedTableNode.getChildNode("capturedTable"); //$NON-NLS-1$
			newChild.setName("item" + i); //$NON-NLS-1$
			newChild.getChildNode("name").setValue(tableName); //$NON-NLS-1$
			// Names not in the list read before the wizard go to addTables, and addCapturedTables
			// creates files for them.
			if (!capturedTables.contains(tableName)) {
				addTables.add(resultList.get(i));
			}
		}

		try {
			interaction.setInteractionSpec(
				(InteractionSpec) handler.unmarshallSpecNode(
					specNode,
					InteractionSpec.class));
		} catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			return;
		}
		try {
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				e.getMessage()); //$NON-NLS-1$
		}
	}
	/**
	 * Rebuilds the SA adapter from scratch. It removes every interaction and schema record, then
	 * adds, per result table, an interaction and a record named after the table with dots replaced
	 * by underscores. The interaction uses mode VALUE_3, takes that name as its input, and has no
	 * spec. Example: "SCOTT.EMP" gives "SCOTT_EMP". The local handler hides the field, so the
	 * agent spec handler stays unchanged.
	 */
	private void updateSAAdapterDef() {
		AdapterInfo info = null;
		try {
			info =
				CommonPlugin.getAdapterTypes(
					saAdapterNodePath).getByTypeID(
					saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
				ex); //$NON-NLS-1$
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}
		if (info == null) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),
				null); //$NON-NLS-1$
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				Messages.getString(
					"AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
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

		// Because everything is removed first, tables dropped in the wizard lose their interaction
		// and record without a separate removal step.
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();
		for (int i = 0; i < resultList.size(); i++) {
			
			String captureTable =	((TableNode)resultList.get(i)).getNodeName();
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
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(
				getShell(),
				Messages.getString("AddVsamCDCWizard.Error"),
				e.getMessage()); //$NON-NLS-1$
		}
	}
	/**
	 * Creates table files for new tables and deletes those for removed ones, and records the
	 * changes as entry elements. Each new table gets a Table holding a header item and a "data"
	 * group that copies its fields. It is written to the agent data source always, to the client
	 * or additional client binding when containClientDS is set, and to the SA data source when an
	 * SA adapter exists. New paths are added as type 8 elements; deleted paths are removed from
	 * the entry.
	 */
	private void addCapturedTables() {
		String[] addPath = new String[addTables.size()];
		String[] saAddPath = new String[addTables.size()];
		String[] clientAddPath = new String[addTables.size()];
		// Every created object uses the same type code, 37, at every target.
		int[] type = new int[addTables.size()];

		// One stream per target and table, each serialized from the same Table, so each
		// createObjects call gets its own streams.
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];

		if (!addTables.isEmpty()) {

			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) addTables.get(i);
				addPath[i] = tableNode.getPath();
				type[i] = 37;
				Table table = tableNode.getCDCTable();
				if (table == null)
					return;

				Table newTable = new Table();
				
				String tempName = table.getName();
				// Dots become underscores, as in the SA names and the removal paths, so all three
				// match: "SCOTT.EMP" gives "SCOTT_EMP".
				tempName  =  tempName.replace('.', '_');
				newTable.setName(tempName);
				
				Fields newFields = new Fields();
				newTable.setFields(newFields);
				Fields fields = table.getFields();

				// The header comes from CDCUtil with the handler that handleConfig set; the source
				// fields go into the "data" group after it.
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

				BuildTableFields(groupFields, fields, true);
				try {
					inputStreams[i] =
						XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				try {
					saInputStreams[i] =
						XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				try {
					clientInputStreams[i] =
						XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}
				// Example: agent binding "/h/b", cdcName "ORA", table "SCOTT_EMP" gives
				// "/h/b/<datasources>/ORA2/<tables>/SCOTT_EMP<ext>".
				addPath[i] =
					agentBindingPath
						+ File.separator
						+ DATASOURCES
						+ File.separator
						+ cdcName
						+ 2
						+ File.separator
						+ TABLES
						+ File.separator
						+ newTable.getName()
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				if (containClientDS) {
					if (containTwoDS) {
						clientAddPath[i] =
							addtionalClientBindingPath
								+ File.separator
								+ DATASOURCES
								+ File.separator
								+ cdcName
								+ 2
								+ File.separator
								+ TABLES
								+ File.separator
								+ newTable.getName()
								+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					} else {
						clientAddPath[i] =
							clientBindingPath
								+ File.separator
								+ DATASOURCES
								+ File.separator
								+ cdcName
								+ 2
								+ File.separator
								+ TABLES
								+ File.separator
								+ newTable.getName()
								+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
				// The SA data source sits under clientBindingPath, which init sets to the "SA_"
				// binding when there are two client data sources.
				if (containSADS) {
					saAddPath[i] =
					clientBindingPath
							+ File.separator
						+ DATASOURCES
						+ File.separator
						+ "SA_"
							+ cdcName
						+ 6
						+ File.separator
						+ TABLES
						+ File.separator
							+ newTable.getName()
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
				// When no client binding holds the SA data source and SA shares the agent binding,
				// the SA copy goes under the agent binding.
				if (!containSADS && saBindingPath != null&&
				saBindingPath.equalsIgnoreCase(agentBindingPath)) {
					saAddPath[i] =
						agentBindingPath
							+ File.separator
							+ DATASOURCES
							+ File.separator
							+ "SA_" //$NON-NLS-1$
							+ cdcName
							+ 6
							+ File.separator
							+ TABLES
							+ File.separator
							+ newTable.getName()
							+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
			}
			// Agent files are created first. Their type 8 elements are added only after creation
			// succeeds, and a failure stops before the SA and client copies.
			try {
				WorkspaceManager.createObjects(
					addPath,
					type,
					inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
				return;
			}
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}
			// SA copies are created only when an SA adapter definition was loaded in run.
			if (saAdapter != null) {
				try {
					WorkspaceManager.createObjects(
						saAddPath,
						type,
						saInputStreams);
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
			if (containClientDS) {
				try {
					WorkspaceManager.createObjects(
						clientAddPath,
						type,
						clientInputStreams);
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
		// Removed tables are names captured before but missing from the result, converted with
		// underscores to match the file names.
		List removeTablesList = new ArrayList();
		String[] removePath;
		String[] saRemovePath;
		String[] agentRemovePath;
		for (int i = 0; i < capturedTables.size(); i++) {
			String existingtable = (String) capturedTables.get(i);
			if (!cdcTablesName.contains(existingtable)) {
				removeTablesList.add(existingtable.replace('.', '_'));
			}
		}
		if (!removeTablesList.isEmpty()) {
			removePath = new String[removeTablesList.size()];
			saRemovePath = new String[removeTablesList.size()];
			agentRemovePath = new String[removeTablesList.size()];
			// Built with the same scheme as creation; agentRemovePath receives the client-binding
			// paths.
			for (int i = 0; i < removePath.length; i++) {
				removePath[i] =
					agentBindingPath
						+ File.separator
						+ DATASOURCES
						+ File.separator
						+ cdcName
						+ 2
						+ File.separator
						+ TABLES
						+ File.separator
						+ removeTablesList.get(i)
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				if (containClientDS) {
					if (containTwoDS) {
						agentRemovePath[i] =
							addtionalClientBindingPath
								+ File.separator
								+ DATASOURCES
								+ File.separator
								+ cdcName
								+ 2
								+ File.separator
								+ TABLES
								+ File.separator
								+ removeTablesList.get(i)
								+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					} else {
						agentRemovePath[i] =
							clientBindingPath
								+ File.separator
								+ DATASOURCES
								+ File.separator
								+ cdcName
								+ 2
								+ File.separator
								+ TABLES
								+ File.separator
								+ removeTablesList.get(i)
								+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}

				if (containSADS) {
					saRemovePath[i] =
						clientBindingPath
							+ File.separator
							+ DATASOURCES
							+ File.separator
							+ "SA_"
							+ cdcName
							+ 6
							+ File.separator
							+ TABLES
							+ File.separator
							+ removeTablesList.get(i)
							+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
				if (!containSADS && saBindingPath != null && saBindingPath.equalsIgnoreCase(agentBindingPath)) {
					saRemovePath[i] =
					saBindingPath
							+ File.separator
							+ DATASOURCES
							+ File.separator
							+ "SA_"
							+ cdcName
							+ 6
							+ File.separator
							+ TABLES
							+ File.separator
						+ removeTablesList.get(i)
						+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
			}
			try {
				// Files are deleted before the entry is updated; if a delete fails, the method
				// returns and the entry keeps those elements.
				WorkspaceManager.deleteObjects(removePath);
				if (saAdapter != null) {
					WorkspaceManager.deleteObjects(saRemovePath);
				}
				if (containClientDS) {
					WorkspaceManager.deleteObjects(agentRemovePath);
				}
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			// Any element whose path equals a deleted path, ignoring case, is removed from the
			// entry.
			for (int i = 0; i < removePath.length; i++) {
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(removePath[i])) {
						entry.removeCDCElement(k);
					}
				}
			}
			if (saAdapter != null) {
				for (int i = 0; i < saRemovePath.length; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k]
							.getPath()
							.equalsIgnoreCase(saRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}
			if (containClientDS) {
				for (int i = 0; i < agentRemovePath.length; i++) {
					CDCElement[] elements = entry.getCDCElement();
					for (int k = 0; k < elements.length; k++) {
						if (elements[k]
							.getPath()
							.equalsIgnoreCase(agentRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds one new item to newFields for each item in fields. It calls fillFieldItem, which calls
	 * back here for groups and variant cases, so the copy keeps the same nesting.
	 */
	private void BuildTableFields(
		Fields newFields,
		Fields fields,
		boolean isServer) {
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			final FieldsItem fieldsItem = fields.getFieldsItem(i);
			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}
	}

	/**
	 * Looks a datatype up by name in the type map for the first result table's path and the data
	 * source's type ID. It returns null when the name is not in the map.
	 */
	private Type getTypeObject(final String dataType){
		TableNode tableNode = (TableNode) resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dataType);
	}
	/**
	 * Copies one item. A field is converted to a TableField, and its datatype is replaced by the
	 * type's generic type when there is one. That generic type's width becomes the size when
	 * positive: a type with generic "string" of width 20 gives "string" and size 20, while width 0
	 * keeps the source size. Groups are converted and their children rebuilt; variants are rebuilt
	 * case by case.
	 */
	private void fillFieldItem(
		FieldsItem newFieldsItem,
		FieldsItem fieldsItem,
		boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField;
			try {
				tableField =
					(TableField) XMLUtil.convertCastorToCastor(
						fieldsItem.getField(),
						TableField.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = getTypeObject(datatypeName);
			if (type != null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName != null) {
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if(genericType != null) {
						int width = genericType.getWidth();
						if(width > 0) {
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
			// A source null value is not copied; the field is marked nullable instead.
			if (fieldsItem.getField().getNullValue() != null) {
				tableField.setNullValue(null);
				tableField.setNullable(true);
			}
			newFieldsItem.setField(tableField);
		}
		if (fieldsItem.getGroup() != null) {
			Group group;
			try {
				group =
					(Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(),Group.class);
			} catch (XMLParsingException e) {
				showError( e.getMessage(), e);
				return;
			}
			// The group's children are rebuilt into new Fields rather than kept from the
			// conversion, so nested fields also get generic datatypes.
			Fields newFields = new Fields();
			group.setName(fieldsItem.getGroup().getName());
			final Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if (fieldsItem.getVariant() != null) {
			Variant variant = new Variant();
			variant.setName(fieldsItem.getVariant().getName());
			Case[] caseArr = fieldsItem.getVariant().get_case();
			Case[] newCaseArr = new Case[caseArr.length];
			for (int i = 0; i < caseArr.length; i++) {
				Case _case = caseArr[i];
				Case newCase = new Case();
				newCase.setName(_case.getName());
				final Fields fields = _case.getFields();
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
 * Clears the per-run fields, gives workspaces a new Vector and resets the three data-source flags.
 * capturedTables, addTables and cdcTablesName are cleared elsewhere in the run.
 */
private void resetVariables (){
		adapter=null;
		saAdapter=null;
		agentBindingPath=null;
		saBindingPath=null;
		agentAdapterDefPath=null;
		saAdapterDefPath=null;
		agentAdapterNodePath=null;
		saAdapterNodePath=null;
		cdcName=null;
		resultList=null;
		node=null;
		handler=null;
		interaction=null;
		specNode=null;
		context=null;
		entry=null;
		clientBindingPath = null;
		addtionalClientBindingPath = null;
		scriptFilePath = null;
	
	
		workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
}

/**
 * Counts type 0 elements whose path is not on the server machine. With one such
 * element, clientBindingPath is taken from a table path outside the server. With two, the table
 * paths are split into SA and additional client bindings. Any other count leaves all client paths
 * null.
 */
private void init (CDCElement[] elements){
	int counter=0;
	List tables = new ArrayList();
	for (int i = 0; i < elements.length; i++) {
		CDCElement ele = elements [i];
			int type = ele.getType();		
			// Type 8 paths are table files; the client binding paths below come from them.
			if(type==8) {
				tables.add(ele.getPath());
			}
			if(type==0) {
				String tmp =ele.getPath();
				if(!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName)) {
					counter++;
				}
			}
	}
		
		if(counter==1) {
			for (int i=0;i<tables.size();i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)){
					// The binding is the part before the data sources folder, minus the separator:
					// "/c/b/<datasources>/..." gives "/c/b". If several off-server table paths
					// match, the last one wins.
					clientBindingPath=path.substring(0, path.indexOf(DATASOURCES)-1);
				}
			}
		}
		//two data sources outside the server machine
		if(counter==2) {
			containTwoDS=true;
			for (int i=0;i<tables.size();i++){
				String path = (String)tables.get(i);
				if(!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)){
					String temp = path.substring(0, path.indexOf(DATASOURCES)-1);
					// A prefix containing "SA_" anywhere counts as the SA client binding; any
					// other prefix counts as the additional client binding.
					if (temp.indexOf("SA_") == -1) { //$NON-NLS-1$
						//this will be the additional client datasource
						addtionalClientBindingPath= temp;
						containClientDS=true;
					}
					else {
						//this will be the sa client binding path
						clientBindingPath = temp;
						containSADS=true;
					}
				}
			}
			// Returns because the flags are already set; the check below is for a single client
			// binding.
			return;
		}
	// With one client binding, the flags depend on whether some table path contains its agent data
	// source ("ORA2" for "ORA") or its SA data source ("SA_ORA6").
	if(clientBindingPath!=null) {
		String agentStr = clientBindingPath + File.separator + DATASOURCES + File.separator + cdcName
				+ 2;
		String saStr = clientBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6; //$NON-NLS-1$
		for (int i = 0; i < tables.size(); i++) {
			String path = (String) tables.get(i);
			if (path.indexOf(agentStr) != -1) {
				containClientDS = true;
			}
			if (path.indexOf(saStr) != -1) {
				containSADS = true;
			}
		}
	}
}
}
