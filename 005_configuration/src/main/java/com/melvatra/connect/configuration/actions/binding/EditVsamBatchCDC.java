/*
 * Edits an existing VSAM batch change-data-capture entry of the data source selected in the
 * configuration view. The user picks an entry, and the entry's elements supply the paths of the
 * agent binding, the adapter definitions, the workspaces and the script file. The agent adapter's
 * config supplies the before-image flag, and its first interaction spec supplies the
 * captured-table names and the stream name; these prefill the wizard. When the wizard returns a
 * different table list, the code rewrites the agent adapter spec, rebuilds the SA adapter, creates
 * table files for added tables, deletes files of dropped tables and refreshes the workspaces.
 * Every step passes its results to the next through instance fields, so the private methods must
 * run in the order that run() calls them.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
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
import com.melvatra.connect.common.ui.UIException;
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
import com.melvatra.connect.configuration.wizards.cdc.vsambatch.AddVsamBatchCDCWizard;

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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * A push-button action. Each run starts by resetting the per-edit fields, so one instance can
 * serve repeated edits.
 */
public class EditVsamBatchCDC extends BindingAction {

	/**
	 * Folder names read from the workspace descriptors once, when the class loads. They are used
	 * as path segments when table file paths are built.
	 */
	private static final String DATASOURCES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	
	private String cdcName = null;
	/**
	 * Holds the TableNode list returned by the wizard. getTypeObject reads its first element, so
	 * it must be non-empty when field types are resolved.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	private String scriptFilePath = null;
	/**
	 * Table names read from the interaction spec before editing. run() clears this list before
	 * handleConfig refills it, because resetVariables does not touch it.
	 */
	private List capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * Result TableNodes whose names were not captured before. updateAdapterDef fills it and
	 * addCapturedTables consumes it.
	 */
	private List addTables = new ArrayList();
	/**
	 * Names of every table in the wizard result, in result order. addCapturedTables uses it to
	 * find old tables that were dropped.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	private String loggerFileName = null;
	private boolean enableBeforeImage = false;
	/**
	 * Set only by init when two off-server type-0 elements exist and an off-server table path
	 * lacks "SA_".
	 */
	private String addtionalClientBindingPath = null;
	/**
	 * These three flags are set only by init and choose which extra bindings receive table files.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Paths from type-3 and type-7 elements. Each one is refreshed after the binding is updated. A
	 * new Vector is created on every reset.
	 */
	private Vector workspaces;

	public EditVsamBatchCDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	/**
	 * Runs the whole edit. It picks an entry, resolves paths, reads the current settings, runs the
	 * wizard and applies any change. Any failure before the wizard closes shows an error and
	 * returns without saving.
	 */
	public void run(IAction action) {

		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null); //$NON-NLS-1$
			return;
		}

		// Must run before findElementsPath, because that method appends to the workspaces vector
		// created here.
		resetVariables();

		// Without a selected data source the action does nothing and shows no message.
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null) {
			return;
		}

		String[] cdcNames = null;
		try {
			// Off-server checks compare machine paths against File.separator followed by this
			// name.
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();
		}
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		try {
			context = node.loadCDCContext();
		}
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		// Entries whose cdcType is 11 are not offered for editing.
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() != 11) {
				temp.add(item.getName());
			}
		}

		// An empty list, including one where every entry has cdcType 11, ends the action with an
		// information box.
		if (temp.size() < 1) {
			MessageDialog.openInformation(
				getShell(),
				Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), //$NON-NLS-1$
				Messages.getString("DeleteCDC.No_CDC_entries_found")); //$NON-NLS-1$
			return;
		}

		cdcNames = new String[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}

		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditVsamBatchCDC.Set_captured_tables"), false); //$NON-NLS-1$
		int result = dialog.open();

		if (result != Dialog.OK)
			return;

		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		// The lookup uses case-sensitive equals and keeps the first entry with that name.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}

		if (entry == null) {
			showError(Messages.getString("EditVsamBatchCDC.Can_not_perform_this_operation"), null); //$NON-NLS-1$
			return;
		}

		CDCElement[] elements = entry.getCDCElement();
		findElementsPath(elements);

		// Both the agent adapter definition path and an on-server type-0 path are required before
		// anything else runs.
		if (agentAdapterDefPath == null || agentBindingPath == null) {
			showError(Messages.getString("EditVsamBatchCDC.Can_not_perform_this_operation"), null); //$NON-NLS-1$
			return;
		}

		String adaptersStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Drops the last path segment to get the binding folder, so "a/b/c" becomes "a/b".
		agentBindingPath = agentBindingPath.substring(0, agentBindingPath.lastIndexOf(File.separator));
		// Appending the int 1 to the string gives, for cdcName "ORD", the segment "ORD1" under the
		// adapters folder.
		agentAdapterNodePath =
			agentBindingPath
				+ File.separator
				+ adaptersStr
				+ File.separator
				+ cdcName
				+ 1;

		try {
			// handleProperties reads the binding at the trimmed agent binding path. Any of its
			// three exception types ends the run.
			handleProperties();
		}
		catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			return;
		}
		catch (SpecHandlerException e) {
			showError(e.getMessage(), e);
			return;
		}
		catch (UIException e) {
			showError(e.getMessage(), e);
			return;
		}

		// Runs after serverMachineName and cdcName are set, because it uses both to classify table
		// paths and set the client flags.
		init(elements);

		try {
			adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		}
		catch (WorkspaceException we) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		// When no type-4 element gave an SA binding, it is inferred: the agent binding if its path
		// is on the SA machine, otherwise the client binding found by init, which may
		// still be null.
		if (saAdapterDefPath != null) {

			if (saBindingPath == null) {
				String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
				if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)) { //same machine
					saBindingPath = agentBindingPath;
				}
				else {
					saBindingPath = clientBindingPath;
				}
			}
			else {
				// An explicit SA binding path is trimmed to its folder in the same way as the
				// agent path.
				saBindingPath = saBindingPath.substring(0, saBindingPath.lastIndexOf(File.separator));
			}

			// For cdcName "ORD" this gives the segment "SA_ORD5" under the adapters folder.
			saAdapterNodePath =
				saBindingPath
					+ File.separator
					+ adaptersStr
					+ File.separator
					+ "SA_" //$NON-NLS-1$
					+ cdcName
					+ 5;
			try {
				// saAdapter stays null when no type-10 element exists, and every later SA step
				// checks for that.
				saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			}
			catch (WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
				return;
			}
		}

		// Cleared here because resetVariables leaves it alone and handleConfig appends to it.
		capturedTables.clear();

		handleConfig();
		// A null spec node means handleConfig already reported a problem or found no spec, so
		// nothing is shown or saved.
		if (specNode == null)
			return;

		// The selected data source's binding is loaded now and written back after table changes
		// are applied.
		String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		try {
			binding = (Binding) WorkspaceManager.getObject(bindingObjPath);
		}
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		AddVsamBatchCDCWizard wiz =
			new AddVsamBatchCDCWizard(new ArrayList(), node, cdcName, false, context, scriptFilePath);
		// Prefills the wizard with the current captured names, the stream name and the
		// before-image flag.
		wiz.setSelectedTables(capturedTables);
		wiz.setLoggerFileName(loggerFileName);
		wiz.setEnableBeforeImage(enableBeforeImage);

		int res = new WizardDialogEx(getShell(), wiz).open();
		if (res != Dialog.OK)
			return;

		resultList = wiz.getTabelsList();
		String newFilePath = wiz.getConfigurationScriptFilePath();

		List resultTablesNames = new ArrayList();
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			resultTablesNames.add(((TableNode) resultList.get(cnt)).getNodeName());
		}

		// When the script was saved under a new path, elements whose path matches the old one,
		// ignoring case, are redirected to it. After the first match scriptFilePath holds the new
		// path, so later elements are compared with the new path.
		if (wiz.isScriptFileSaved()) {
			if (!scriptFilePath.equalsIgnoreCase(newFilePath)) {
				for (int cnt = 0; cnt < elements.length; cnt++) {
					if (elements[cnt].getPath().equalsIgnoreCase(scriptFilePath)) {
						elements[cnt].setPath(newFilePath);
						scriptFilePath = newFilePath;
					}
				}
			}
		}

		// The comparison depends on order. Old [A,B] against result [B,A] counts as a change and
		// rewrites everything.
		if (!resultTablesNames.equals(capturedTables)) {
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				// A table that is new to the capture but has no Table object stops the run before
				// any definition or file is written.
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getTable() == null) {
					showError(Messages.getString("EditVsamBatchCDC.Can_not_perform_this_operation"), null); //$NON-NLS-1$
					return;
				}
			}
			// Must come before addCapturedTables, because it fills addTables and cdcTablesName.
			updateAdapterDef();
			if (saAdapter != null) {
				updateSAAdapterDef();
			}

			addCapturedTables();

			try {
				//update binding file
				WorkspaceManager.updateObject(bindingObjPath, binding);
			}
			catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}

			//refresh the affected workspaces
			Enumeration en = workspaces.elements();
			while (en.hasMoreElements()) {
				String wsPath = (String) en.nextElement();
				try {
					WorkspaceManager.execute(
						wsPath,
						WorkspaceManager.RUNTIME_CONNECTION,
						DaemonConnection.EXECUTE_REFRESH,
						wsPath.substring(wsPath.lastIndexOf(File.separatorChar) + 1));
				}
				catch (WorkspaceException e) {
					showError(Messages.getString("EditVsamBatchCDC.failedtoRefreshServers"), e); //$NON-NLS-1$
				}
			}
		}
		try {
			// Saved whether or not the table list changed, so a redirected script path is kept
			// even when the tables are the same.
			node.saveCDCContext(context);
		}
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}

	}

	/**
	 * Maps element types onto fields. A later element of the same type overwrites an earlier one,
	 * except types 3 and 7, which accumulate into workspaces. A type-0 path is taken only when it
	 * is on the server machine.
	 */
	private void findElementsPath(CDCElement[] elements) {
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
				case 0 : {
					String p = ele.getPath();
					// With "/" as the separator and server "SRV", only paths whose machine path is
					// "/SRV", ignoring case, count as the agent binding.
					if (WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)) { //on server side 
						agentBindingPath = ele.getPath();
					}
					break;
				}
				case 3 : {
					workspaces.addElement(ele.getPath());
					break;
				}
				case 4 : {
					saBindingPath = ele.getPath();
					break;
				}
				case 7 : {
					workspaces.addElement(ele.getPath());
					break;
				}
				case 9 : {
					agentAdapterDefPath = ele.getPath();
					break;
				}
				case 10 : {
					saAdapterDefPath = ele.getPath();
					break;
				}
				// The script path is passed to the wizard, and run() compares it with the path the
				// wizard saved to.
				case 12 : {
					scriptFilePath = ele.getPath();
					break;
				}
				default :
					break;
			}
		}
	}

	/**
	 * Loads the agent binding and finds the adapter named cdcName followed by 1. It marshals that
	 * adapter's config through the schema of its adapter type and reads the before-image flag from
	 * the result. A missing adapter or adapter type is raised as a UIException, which run() shows
	 * before it stops.
	 */
	private void handleProperties() throws WorkspaceException, SpecHandlerException, UIException {

		Binding bnd = null;

		bnd = (Binding) WorkspaceManager.getObject(agentBindingPath);

		Adapters adapters = bnd.getAdapters();

		// The match ignores case, so "ORD1" also matches an adapter named "ord1".
		String adapterName = cdcName + 1;
		Adapter adapterObj = null;
		for (int i = 0; i < adapters.getAdapterCount(); i++) {
			Adapter tmpAdapter = adapters.getAdapter(i);
			if (adapterName.equalsIgnoreCase(tmpAdapter.getName())) {
				adapterObj = tmpAdapter;
				break;
			}
		}
		if (adapterObj == null) {
			throw new UIException(Messages.getString("EditVsamBatchCDC.adapterNotFound")); //$NON-NLS-1$
		}

		AdapterInfo info = null;
		info = CommonPlugin.getAdapterTypes(agentBindingPath).getByTypeID(adapterObj.getType());
		if (info == null) {
			throw new UIException(Messages.getString(
				"EditVsamBatchCDC.adapterInformationNotFound")); //$NON-NLS-1$
		}

		SpecHandler specHandler = null;
		URL url = info.getSchemaFile();
		if (url != null) {
			specHandler = new SpecHandler();
			specHandler.setSchema(url);
		}

		// This local shadows the field, so the config spec never replaces the interaction spec
		// that handleConfig stores.
		SpecNode specNode = null;
		Config config = adapterObj.getConfig();
		if (config != null) {
			specNode = specHandler.marshallSpecContent(config);
		}

		// The flag is true only for "true" in any case, so "TRUE" gives true and "yes" gives
		// false.
		enableBeforeImage = specNode.getChildValue("getBeforeImage").equalsIgnoreCase("true"); //$NON-NLS-2$ //$NON-NLS-1$

	}

	/**
	 * Reads interaction 0 of the agent adapter definition and marshals its spec with a handler
	 * built from the adapter type's schema. It then collects the captured table names and the
	 * stream name. The handler and spec node are kept in fields, because updateAdapterDef and
	 * addCapturedTables use them later.
	 */
	private void handleConfig() {

		interaction = adapter.getInteraction(0);

		/* get handler */
		AdapterInfo info = null;
		try {
			// The adapter types are looked up at the agent adapter node path. Any exception is
			// logged and shown, and the method returns with specNode still null, which stops
			// run().
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).getByTypeID(adapter.getType());
		}
		catch (Exception ex) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
				ex);
			MessageDialog.openError(
				getShell(),
				Messages.getString("EditVsamBatchCDC.Error"), //$NON-NLS-1$
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		if (info == null) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
				null);
			MessageDialog.openError(
				getShell(),
				Messages.getString("EditVsamBatchCDC.Error"), //$NON-NLS-1$
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		// A schema that fails to load leaves handler null. The spec then stays unmarshalled and
		// specNode stays null.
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

		// Every child of the capturedTable node is one table item whose "name" child holds the
		// table name.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$
		List children = capturedTableNode.getChildsSpecNodes();

		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode) children.get(i)).getChildValue("name"); //$NON-NLS-1$
			capturedTables.add(tableName);
		}

		// The stream name becomes the logger file name shown in the wizard.
		SpecNode streamNameNode = specNode.getChildNode("streamName"); //$NON-NLS-1$
		loggerFileName = streamNameNode.getValue();
	}

	/**
	 * Replaces the capturedTable array in the stored spec node with one item per result table. It
	 * converts the node back into the interaction and saves the agent adapter definition. While
	 * doing so it records the result names and the result tables that were not captured before.
	 */
	private void updateAdapterDef() 
	{	
		addTables.clear();
		cdcTablesName.clear();
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //$NON-NLS-1$

		// The count is taken before removal, because each removeArrayItem call shortens the child
		// list.
		int size = capturedTableNode.getChildsSpecNodes().size();
		//remove all existing tables
		for(int j = 0; j < size; j++)
		{
			capturedTableNode.removeArrayItem("capturedTable");//$NON-NLS-1$	
		}
		
		//add the selected tables and remember the new ones
		for (int i = 0; i < resultList.size(); i++) {
			String tableName = ((TableNode)resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			
			// Adds an empty item, fetches it by the array name and sets its table name. Naming
			// items item0, item1, and so on gives each one a distinct name.
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable"); //$NON-NLS-1$
			newChild.setName("item" + i);//$NON-NLS-1$
			newChild.getChildNode("name").setValue(tableName); //$NON-NLS-1$
			
			// Old [A,B] with result [B,C] gives cdcTablesName [B,C] and puts only C's node in
			// addTables.
			if (!capturedTables.contains(tableName))
				addTables.add(resultList.get(i));
		}
		try {
			interaction.setInteractionSpec(
				(InteractionSpec) handler.unmarshallSpecNode(specNode, InteractionSpec.class));
		} catch (SpecHandlerException e) {
			// On conversion failure the error is shown and the definition is not written.
			showError(e.getMessage(), e);
			return;
		}

		try {
			// A save failure is logged and shown, but run() still goes on to the SA definition and
			// the table files.
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(
				getShell(),
				Messages.getString(
					"EditVsamBatchCDC.Error"), //$NON-NLS-1$
				e.getMessage());
		}
	}

	/**
	 * Rebuilds the SA adapter definition from the wizard result. It drops all interactions and
	 * schema records, then adds one interaction and one record per table and saves the definition
	 * at its stored path.
	 */
	private void updateSAAdapterDef() {
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).getByTypeID(saAdapter.getType());
		}
		catch (Exception ex) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
				ex);
			MessageDialog.openError(
				getShell(),
				Messages.getString("EditVsamBatchCDC.Error"), //$NON-NLS-1$
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
			return;
		}

		// A missing adapter type is logged and shown, and the SA definition is left unchanged.
		if (info == null) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found"), //$NON-NLS-1$
				null);
			MessageDialog.openError(
				getShell(),
				Messages.getString("EditVsamBatchCDC.Error"), //$NON-NLS-1$
				Messages.getString(
					"EditVsamBatchCDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$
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

		// Every existing interaction and record is removed, so the definition ends up holding only
		// the current tables.
		saAdapter.removeAllInteraction();
		Schema schema = saAdapter.getSchema();
		if(schema == null)
		{
			schema = new Schema();
			saAdapter.setSchema(schema);
		}
		schema.removeAllRecord();

		for (int i = 0; i < resultList.size(); i++) {
			String captureTable = ((TableNode) resultList.get(i)).getNodeName(); 
			// Dots become underscores, so "dbo.orders" becomes the interaction, input and record
			// name "dbo_orders".
			captureTable = captureTable.replace('.','_');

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
			// A failed save is logged and shown. The table files are still handled afterwards.
			WorkspaceManager.updateObject(saAdapterDefPath, saAdapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(
				getShell(),
				Messages.getString(
					"EditVsamBatchCDC.Error"), //$NON-NLS-1$
				e.getMessage());
		}
	}

	/**
	 * Creates table files for newly added tables in the agent binding, and in the SA and client
	 * bindings that init detected. It records each created path as a type-8 element. It then
	 * deletes the files of dropped tables from the same places and removes their elements from the
	 * entry.
	 */
	private void addCapturedTables() {

		// All arrays share the size of addTables. When nothing was added the creation block is
		// skipped, but the removal of dropped tables still runs.
		String addPath[] = new String[addTables.size()];
		String saAddPath[] = new String[addTables.size()];
		String clientAddPath[] = new String[addTables.size()];

		int type[] = new int[addTables.size()];

		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];

		if (!addTables.isEmpty()) {

			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode) addTables.get(i);
				addPath[i] = tableNode.getPath();

				// Every created object is given type 37.
				type[i] = 37;

				Table table = tableNode.getTable();
				// return if cannot work on this table
				if (table == null)
					return;

				Table newTable = new Table();
				String tempName = table.getName();
				tempName = tempName.replace('.','_');
				newTable.setName(tempName);
				Fields newFields = new Fields();
				newTable.setFields(newFields);
				
				Fields fields = table.getFields();

				//add header group
				FieldsItem headerFieldItem = new FieldsItem();
				// The header item is built with the handler from handleConfig. It comes first,
				// followed by a "data" group that holds copies of the source fields.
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
					// Three separate streams are made from the same table, one for each
					// createObjects call.
					inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				}
				catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}

				try {
					saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				}
				catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}

				try {
					clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				}
				catch (XMLParsingException e) {
					showError(e.getMessage(), e);
					return;
				}

				// For agent binding "B", cdcName "ORD" and table "dbo_orders", the path is B, the
				// data sources folder, "ORD2", the tables folder, then "dbo_orders" plus the table
				// file extension.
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

				// With two off-server bindings the client copy goes to the additional client
				// binding. Otherwise it goes to the client binding.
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
					}
					else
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

				// The SA copy goes under the client binding in a data source named "SA_" + cdcName
				// + 6, for example "SA_ORD6".
				if (containSADS) {

					saAddPath[i] =
						clientBindingPath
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

				// The SA data source lives in the agent binding when no client binding holds it
				// and the SA binding is the agent's. If neither SA condition holds, the entry
				// stays null.
				if (!containSADS
					&& saBindingPath != null
					&& saBindingPath.equalsIgnoreCase(agentBindingPath)) {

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

			try {
				// If the agent files fail, the SA and client files are not created and no removal
				// takes place.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			}
			catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage()); //$NON-NLS-1$
				return;
			}
			// Each created path is added to the entry as a type-8 element, the same type that init
			// reads as table paths.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}

			// SA files are created only when an SA adapter definition was loaded.
			if (saAdapter != null) {
				try {
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams);
				}
				catch (WorkspaceException e) {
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
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams);
				}
				catch (WorkspaceException e) {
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

		// Old names missing from the result. They come from the spec and are used in file names
		// with '.' replaced by '_', as when the files were created.
		List removeTablesList = new ArrayList();

		// Old [A,B] with cdcTablesName [B,C] marks only "A" for removal.
		for (int i = 0; i < capturedTables.size(); i++) {
			String existingtable = (String) capturedTables.get(i);
			if (!cdcTablesName.contains(existingtable)) {
				removeTablesList.add(existingtable.replace('.', '_'));
			}
		}

		if (!removeTablesList.isEmpty()) {
			String removePath[] = new String[removeTablesList.size()];
			String saRemovePath[] = new String[removeTablesList.size()];
			String agentRemovePath[] = new String[removeTablesList.size()];

			// removePath holds agent-binding paths. agentRemovePath holds client-binding paths
			// built the same way as clientAddPath.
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
					}
					else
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

				if (containSADS) {
					saRemovePath[i] =
						clientBindingPath
							+ File.separator
							+ DATASOURCES
							+ File.separator
							+ "SA_" //$NON-NLS-1$
							+ cdcName
							+ 6
							+ File.separator
							+ TABLES
							+ File.separator
							+ removeTablesList.get(i)
							+ ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}

				if (!containSADS
					&& saBindingPath != null
					&& saBindingPath.equalsIgnoreCase(agentBindingPath)) {

					saRemovePath[i] =
						saBindingPath
							+ File.separator
							+ DATASOURCES
							+ File.separator
							+ "SA_" //$NON-NLS-1$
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
				// A failure in any of the deletions stops the method before any element is removed
				// from the entry.
				WorkspaceManager.deleteObjects(removePath);
				if (saAdapter != null) {
					WorkspaceManager.deleteObjects(saRemovePath);
				}
				if (containClientDS) {
					WorkspaceManager.deleteObjects(agentRemovePath);
				}

			}
			catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}

			// The element array is fetched again for each removed path, so removals made for
			// earlier paths are reflected. Matching ignores case.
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
						if (elements[k].getPath().equalsIgnoreCase(saRemovePath[i])) {
							entry.removeCDCElement(k);
						}
					}
				}
			}

			if (containClientDS) {
				for (int i = 0; i < agentRemovePath.length; i++) {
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
	 * Copies each item of the source fields into a new item, adding it to the target before
	 * filling it. Groups and variant cases recurse back into this method through fillFieldItem.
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
	 * Looks up the type by name in the data type map for the first result table's path and the
	 * data source's type ID. It returns null when the name is absent.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode) resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt);
	}

	/**
	 * Copies one field item. A field becomes a converted TableField whose datatype is replaced by
	 * its generic type when one exists. Its size is replaced by the generic type's width when that
	 * width is positive. Groups and variant cases are copied with their fields rebuilt
	 * recursively.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {
		if (fieldsItem.getField() != null) {
			TableField tableField = null;
			try {
				// A conversion failure is shown and returns, leaving the already-added target item
				// without a field, group or variant.
				tableField =
					(TableField) XMLUtil.convertCastorToCastor(
						fieldsItem.getField(),
						TableField.class);
			}
			catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = getTypeObject(datatypeName);

			// A field of type "X" with size 10, where X's generic type is "G" with width 4,
			// becomes type "G" with size 4. If G's width is 0, the size stays 10.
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
			// The scale is copied only when the source field has one set.
			if (fieldsItem.getField().hasScale()) {
				tableField.setScale(fieldsItem.getField().getScale());
			}
			// A source field with a null value gets a copy whose null value is cleared and which
			// is marked nullable.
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
			}
			catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
			Fields newFields = new Fields();
			// The group is converted as a whole, and then its name is set and its fields are
			// replaced with recursively rebuilt copies.
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
			BuildTableFields(newFields, fields, isServer);
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		if (fieldsItem.getVariant() != null) {
			// The variant is built fresh, keeping only its name and each case's name and rebuilt
			// fields.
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
	 * Clears the per-edit state. capturedTables, addTables, cdcTablesName, loggerFileName and
	 * enableBeforeImage are not reset here; they are cleared or reassigned later in the run.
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
		scriptFilePath = null;
		workspaces = new Vector(3);
		containClientDS = false;
		containSADS = false;
		containTwoDS = false;
		serverMachineName = null;
	}

	/**
	 * Counts type-0 elements whose path is not on the server machine. With one, the client
	 * binding comes from the off-server table paths. With two, each off-server binding is
	 * classified by whether it contains "SA_", and the method returns before the flag checks
	 * below.
	 */
	private void init(CDCElement[] elements) {

		int counter = 0;
		List tables = new ArrayList();

		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			// Type-8 elements are the table file paths that addCapturedTables records.
			if (type == 8) {
				tables.add(ele.getPath());
			}

			if (type == 0) {
				String tmp = ele.getPath();
				if (!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName)) {
					counter++;
				}
			}

		}

		if (counter == 1) {
			for (int i = 0; i < tables.size(); i++) { //any of the agent tables
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					// The client binding is the table path cut just before the separator that
					// precedes the data sources folder name. If several off-server tables exist,
					// the last one wins.
					clientBindingPath = path.substring(0, path.indexOf(DATASOURCES) - 1);
				}
			}
		}

		if (counter == 2) { //client DS and sa DS ?
			this.containTwoDS = true;
			for (int i = 0; i < tables.size(); i++) { //any of the agent tables
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					// Both bindings are found from table paths, so a binding with no recorded
					// table files stays null.
					String temp = path.substring(0, path.indexOf(DATASOURCES) - 1);
					if (temp.indexOf("SA_") == -1) {//addtional client binding contains client DS //$NON-NLS-1$
						addtionalClientBindingPath = temp;
						this.containClientDS = true;
					}
					else {//client binding contain SA DS
						clientBindingPath = temp;
						this.containSADS = true;
					}
				}
			}
			return;
		}

		// Reached with a counter of 0 or 1. With 0, clientBindingPath is null and all flags stay
		// false.
		if (clientBindingPath != null) {

			String agentStr =
				clientBindingPath
					+ File.separator
					+ DATASOURCES
					+ File.separator
					+ cdcName
					+ 2;
			String saStr =
				clientBindingPath
					+ File.separator
					+ DATASOURCES
					+ File.separator
					+ "SA_" //$NON-NLS-1$
					+ cdcName
					+ 6;

			// A substring match on the client binding's "ORD2" or "SA_ORD6" data source path sets
			// the matching flag. One table in each is enough to set both flags.
			for (int i = 0; i < tables.size(); i++) { //any of the agent tables
				String path = (String) tables.get(i);
				if (path.indexOf(agentStr) != -1) { //client machine contains cdc data source
					this.containClientDS = true;
				}
				if (path.indexOf(saStr) != -1) {
					this.containSADS = true;
				}
			}
		}
	}

}
