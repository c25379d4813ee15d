/*
 * Edits which tables a chosen change-data-capture entry of the selected data source captures, and
 * keeps the related workspace objects in step. run() walks the entry's elements to find the agent
 * and SA binding and adapter paths, reads the currently captured table names from the agent
 * adapter's interaction spec, and lets the user pick a new set in a wizard. When the set differs,
 * it rewrites the agent adapter spec, rebuilds the SA adapter's interactions and records, creates
 * or deletes table objects under the server, client and SA bindings, records them in the entry and
 * refreshes the listed workspaces. After a confirmed wizard it then saves the context. The methods
 * share state through instance fields that resetVariables() clears and run() fills in a fixed
 * order: findElementsPath and init before handleConfig, and updateAdapterDef before
 * addCapturedTables.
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
import com.melvatra.connect.configuration.wizards.cdc.db400.AddDb400CDCWizard;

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
import org.eclipse.jface.window.Window;

/**
 * Each run starts from resetVariables() and works from the DataSourceNode selected in the
 * configuration view.
 */
public class EditDB400CDC extends BindingAction {

	/**
	 * Folder names are read once from the workspace descriptors when the class loads. They are
	 * used as path segments when table paths are built, and init() splits a table path at the data
	 * sources folder name.
	 */
	private static final String DATASOURCES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	
	/**
	 * Name of the CDC entry picked in the dialog. Digits are appended to it to form adapter and
	 * data source names; for example "ORD" gives "ORD1", "ORD2", "SA_ORD5" and "SA_ORD6".
	 */
	private String cdcName = null;
	/**
	 * TableNodes returned by the wizard, in wizard order. getTypeObject reads its first element,
	 * so it must be non-empty whenever table fields are converted.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	// agent binding path
	private String agentBindingPath = null;
	/**
	 * Taken from the SA binding element and trimmed to its parent folder in run(). When that
	 * element is absent, it is replaced by the agent binding path on a single platform, or by
	 * clientBindingPath otherwise.
	 */
	private String saBindingPath = null;
	//multi platform flow
	private String clientBindingPath = null;
	/**
	 * Binding of the non-SA client data source; set only when init() counts two Agent elements off
	 * the server machine.
	 */
	private String addtionalClientBindingPath = null;	  
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath =null;
	/**
	 * Built in run() from the trimmed agent binding; it is used only to look up adapter types in
	 * handleConfig.
	 */
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	/**
	 * Table names read from the agent spec before the edit. They are compared with the wizard
	 * result to decide which tables to create and which to remove.
	 */
	private List capturedTables = new ArrayList();
	/**
	 * Built from the agent adapter's schema in handleConfig. updateAdapterDef reuses it to rebuild
	 * the spec, and addCapturedTables uses it to create each table's header.
	 */
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * TableNodes chosen in the wizard that were not captured before; filled by updateAdapterDef.
	 */
	private List addTables = new ArrayList();
	/**
	 * Names of all tables chosen in the wizard, filled by updateAdapterDef. A previously captured
	 * name missing from this list is removed.
	 */
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;	
	/**
	 * These three flags are set only by init() and decide which client and SA paths
	 * addCapturedTables builds, creates and deletes.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	/**
	 * Agent element paths are compared, ignoring case, with File.separator followed by this name
	 * to tell server elements from those on other machines.
	 */
	private String serverMachineName = null;
	/**
	 * Paths of type 3 and 7 elements. Each one is refreshed after the table set changes.
	 */
	private Vector workspaces;
	
	/**
	 * Constructor
	 */
	public EditDB400CDC() {
		super(NO_EDITOR);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		 
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null);
			return;
		}
		
		// Must come before findElementsPath, which appends to the fresh workspaces Vector created
		// here.
		resetVariables();

		node = (DataSourceNode)
				view.getSelection(DataSourceNode.class);
		if (node == null) {
			return;
		}

		// The machine name has to be known before findElementsPath and init compare element paths
		// against it.
		try {
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath()).getName();
		} catch (WorkspaceException e3) {
			showError(e3.getMessage(), e3);
			return;
		}

		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}		
		
		// Only entries whose type is not 11 are offered. If none remain, an information dialog is
		// shown and nothing changes.
		List temp = new ArrayList();
		CDCEntry[] cdcs = context.getCDCEntry();
		CDCEntry item = null;
		for (int i = 0; i < cdcs.length; i++) {
			item = cdcs[i];
			if (item.getCdcType() != 11){
				temp.add(item.getName());			
			}
		}

		if (temp.size() < 1) {
			MessageDialog.openInformation(getShell(), Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), //$NON-NLS-1$
					Messages.getString("DeleteCDC.No_CDC_entries_found")); //$NON-NLS-1$
			return;
		}

		String[] cdcNames = null;
		cdcNames = new String[temp.size()];

		for (int i = 0; i < temp.size(); i++) {
			cdcNames[i] = (String) temp.get(i);
		}

		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditDB400CDC.setCapturedTables"), false); //$NON-NLS-1$

		int result = dialog.open();
		if (result != Dialog.OK) {
			return;
		}

		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];

		// Second pass over the entries, matching the name exactly and with case. If nothing
		// matches, entry keeps the null set by resetVariables.
		cdcs = context.getCDCEntry();
		for (int i = 0; i < cdcs.length; i++) {
			item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}
		
		if (entry == null) {
			showError(Messages.getString("EditDB400CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;
		}
		
		CDCElement[] elements = entry.getCDCElement();
		findElementsPath(elements);
		
		// Both agent paths are required. agentBindingPath is set only for an Agent element on the
		// server machine.
		if (agentAdapterDefPath == null || agentBindingPath == null) {
			showError(Messages.getString("EditDB400CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;
		}
		
		String adaptersStr = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Drops the last segment so the path names the binding folder; for example a/b/c becomes
		// a/b. The adapter node path then adds the adapters folder and cdcName followed by "1".
		agentBindingPath = agentBindingPath.substring(0,agentBindingPath.lastIndexOf(File.separator));
		agentAdapterNodePath = agentBindingPath + File.separator + adaptersStr + File.separator + cdcName + 1;
		
		// Runs after findElementsPath and after serverMachineName is set. It fills the client
		// paths and flags that the SA branch below and addCapturedTables rely on.
		init(elements);
					
		try {
			adapter = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		} catch (WorkspaceException we) {
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		// this is SA directory
		if (saAdapterDefPath != null) {
			// With no SA binding element, the SA binding is inferred. If the SA adapter is on the
			// agent binding's machine, the agent binding is used; otherwise clientBindingPath from
			// init() is used, which stays null when init() found no off-server agent.
			if (saBindingPath == null) {
				String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
				//single platform flow
				if (WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)) {
					saBindingPath = agentBindingPath;
				} else {
					//multi platform flow
					saBindingPath = clientBindingPath;
				}
			}else{
				saBindingPath = saBindingPath.substring(0,saBindingPath.lastIndexOf(File.separator));
			}
			
			// The SA adapter node path ends in "SA_" plus cdcName plus "5", and is used only by
			// updateSAAdapterDef for the type lookup.
			saAdapterNodePath = saBindingPath + File.separator + adaptersStr + File.separator + "SA_" + cdcName + 5;
			try {
				saAdapter = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			} catch (WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
				return;
			}			
		}
		
		// Cleared so that handleConfig fills it only with the names currently in the spec.
		capturedTables.clear();
		
		// On any failure, handleConfig shows or logs its own error and leaves specNode null, so
		// the check below stops the run before the wizard.
		handleConfig();		
		
		if (specNode == null) {
			showError(Messages.getString("EditDB400CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
			return;
		}
			
		// The binding is loaded before the wizard and written back after the table objects are
		// created.
		String bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		try {
			binding = (Binding)WorkspaceManager.getObject(bindingObjPath);
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(), e1);			
			return ;
		}
		
		// The wizard opens with the currently captured names preselected.
		AddDb400CDCWizard wiz = new AddDb400CDCWizard(new ArrayList(), node, cdcName, false, context);
		wiz.setSelectedTables(capturedTables);
			
		int res = new WizardDialogEx(getShell(), wiz).open();
		if (res != Window.OK) {
			return ;
		}
			
		resultList = wiz.getTabelsList();
		List resultTablesNames = new ArrayList();
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			resultTablesNames.add(((TableNode)resultList.get(cnt)).getNodeName());
		}
			
		// List.equals compares both content and order, so a reordered selection with the same
		// tables, such as [A,B] against [A,B] reversed, also takes the update path.
		if (!resultTablesNames.equals(capturedTables)) {
			// Each newly chosen table needs a CDC table definition, because addCapturedTables
			// builds the new table from it. If one lacks it, nothing is changed and the run stops.
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getCDCTable() == null) {
					showError(Messages.getString("EditDB400CDC.cannotPerformThisOperation"), null); //$NON-NLS-1$
					return;
				}
			}
			// Order matters: updateAdapterDef fills addTables and cdcTablesName, which
			// addCapturedTables reads.
			updateAdapterDef();
			
			if(saAdapter != null ){
				updateSAAdapterDef();
			}
			
			addCapturedTables();
			
			try {
				WorkspaceManager.updateObject(bindingObjPath, binding);
			} catch (WorkspaceException e2) {
				showError(e2.getMessage(), e2);
				return ;
			}
		
			// Each workspace is refreshed with the last segment of its path as the argument. A
			// failure is shown and the loop continues with the next workspace.
			Enumeration workspaceEnum = workspaces.elements();
			String wsPath = null;
			
	        while (workspaceEnum.hasMoreElements()) {
	        	wsPath = (String) workspaceEnum.nextElement();
	        	try {
					WorkspaceManager.execute(wsPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_REFRESH, wsPath.substring(wsPath.lastIndexOf(File.separatorChar)+1));
				} catch (WorkspaceException e4) {
					showError(Messages.getString("EditDB400CDC.failedToRefreshSErvers"), e4);
	       		}
			}				
		}
		
		// save the CDC context of this cdcEntry
        try {
            // Errors inside updateAdapterDef, updateSAAdapterDef and addCapturedTables end only
            // those methods, so the context is still saved after them. It is also saved when the
            // selection is unchanged.
            node.saveCDCContext(context);
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }	
	}
	/**
	 * Stores each element's path in a field chosen by its type. A later element of the same type
	 * overwrites an earlier one, except for types 3 and 7, which all accumulate in workspaces.
	 */
	private void findElementsPath(CDCElement [] elements){
		CDCElement ele = null;
		int type = 0;
		String p;
		for (int i = 0; i < elements.length; i++) {
			ele = elements[i];
			type = ele.getType();
			switch (type) {
			/*Agent*/
			case 0:
				// The Agent element's full path is stored here; run() later trims it to the
				// binding folder.
				p = ele.getPath();
				// Only the Agent element whose path is on the server machine is taken.
				// serverMachineName must be set before this runs.
				if(WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)){
					agentBindingPath = ele.getPath();
				}
				break;
			// Types 3 and 7 are both treated as workspaces to refresh.
			case 3:
			case 7:
				workspaces.addElement(ele.getPath());
				break;
			case 9:
				agentAdapterDefPath = ele.getPath();
				break;
			/*SA*/
			case 4:
				saBindingPath = ele.getPath();
				break;
			case 10:
				saAdapterDefPath = ele.getPath();
				break;
			default:
				break;
			}
		}		
	}
	
	private void handleConfig() {
		
		// Only the first interaction is read; its spec holds the captured table list that
		// updateAdapterDef later rewrites.
		interaction = adapter.getInteraction(0);	
		AdapterInfo info = null;
		
		try {
			// Any exception or a null result from the adapter type lookup is logged and shown, and
			// the method returns with specNode still null.
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).getByTypeID(adapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		if(info == null ){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		if (info != null) {
			// If there is no schema URL or setSchema fails, handler stays null and the spec is not
			// parsed, so specNode remains null.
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
		
		if (specNode == null) {
			return;
		}
		// capturedTable
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");
		List children = capturedTableNode.getChildsSpecNodes();
		String tableName = null;
		
		for (int i = 0; i < children.size(); i++) {
			tableName = ((SpecNode)children.get(i)).getChildValue("tableName");
			capturedTables.add(tableName);
		}
	}	
	
	private void updateAdapterDef() {
		//clear added tables array before handling
		addTables.clear();
		// Both lists are rebuilt on each call, so stale names from an earlier run are dropped.
		cdcTablesName.clear();
		String tableName = null;
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable");

		//remove all child
		int size = capturedTableNode.getChildsSpecNodes().size();
		// The size is read once before the loop because every removeArrayItem call shrinks the
		// child list; the loop removes as many items as existed at the start.
		for (int j = 0; j < size; j++) {
			capturedTableNode.removeArrayItem("capturedTable");
		}

		// One array item is rebuilt per chosen table, in wizard order, named item0, item1 and so
		// on. A name not found in capturedTables marks the table as one to create.
		for (int i = 0; i < resultList.size(); i++) {
			tableName = ((TableNode)resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");
			newChild.setName("item" + i);
			SpecNode newTableNameChild = newChild.getChildNode("tableName");
			newTableNameChild.setValue(tableName);
			
			if(!capturedTables.contains(tableName))
			{
				addTables.add(resultList.get(i));
			}
		}
		
		InteractionSpec spec = null;
		try {
		 // The edited node tree is turned back into an InteractionSpec using the same schema
		 // handler that parsed it.
		 spec = (InteractionSpec) handler.unmarshallSpecNode(specNode, InteractionSpec.class);
		} catch (SpecHandlerException e) {
			// the spec is kept when it cannot be rebuilt
			showError(e.getMessage(), e);
			return;
		}
		
		// The interaction came from adapter in handleConfig, so persisting adapter writes the new
		// spec.
		interaction.setInteractionSpec(spec);
		
		try {
			// A failed write is logged and shown, but the run goes on to the SA adapter and the
			// table objects.
			WorkspaceManager.updateObject(agentAdapterDefPath, adapter);
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), e.getMessage()); //$NON-NLS-1$
		}
	}

	private void updateSAAdapterDef() {
		
        AdapterInfo info = null;
        
        try {
			// If the lookup fails or returns null, the method returns before the SA adapter is
			// changed.
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).getByTypeID(saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found"), ex); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		if(info == null ){
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found"), null); //$NON-NLS-1$
			MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), Messages.getString("EditDB400CDC.No_relevant_adapter_definition_plugin_found")); //$NON-NLS-1$ //$NON-NLS-2$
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
        
        // Existing interactions and records are discarded. Afterwards the SA adapter holds exactly
        // one interaction and one record per chosen table.
        saAdapter.removeAllInteraction();
        
        Schema schema = saAdapter.getSchema();
        
        if (schema == null) {
            schema = new Schema();
            saAdapter.setSchema(schema);
        } else {
            schema.removeAllRecord();
        }
        
        String captureTable = null;
        for (int i = 0; i < resultList.size(); i++) {
            captureTable = ((TableNode)resultList.get(i)).getNodeName();
            // Dots become underscores; for example "LIB.ORDERS" becomes "LIB_ORDERS". The same
            // name is used for the interaction, its input and the record, so they match.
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
            // A failed write is logged and shown; run() still goes on to create and remove table
            // objects.
            WorkspaceManager.updateObject(saAdapterDefPath, saAdapter);
        } catch (WorkspaceException e) {
        	ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e); //$NON-NLS-1$
            MessageDialog.openError(getShell(), Messages.getString("EditDB400CDC.Error"), e.getMessage()); //$NON-NLS-1$
        }

       
    }
	
	private void addCapturedTables() {
		
		// Parallel arrays indexed like addTables. Every object uses type 37, and the three path
		// arrays share the one type array.
		String[] addPath = new String[addTables.size()];
		String[] saAddPath = new String[addTables.size()];
		String[] clientAddPath = new String[addTables.size()];
		int[] type = new int[addTables.size()];
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];
		
		// Creation is skipped when no table was added; the removal step below still runs.
		if(!addTables.isEmpty()){
			for (int i = 0; i < addPath.length; i++) {
				TableNode tableNode = (TableNode)addTables.get(i);
				addPath[i] = tableNode.getPath();
				type[i] = 37;
				
				Table table = tableNode.getCDCTable();
				// A table without a CDC definition ends the whole method: no objects are created
				// and nothing is removed. run() checks for this case before calling.
				if (table == null) {
					return;
				}
				
				// create new table
				Table newTable = new Table();

				String tempName = table.getName();
				tempName = tempName.replace('.', '_');
				newTable.setName(tempName);
				
				Fields newFields = new Fields();
				newTable.setFields(newFields);
				
				Fields fields = table.getFields();
				
				// keep the first - header
				FieldsItem headerFieldItem = new FieldsItem();
				CDCUtil.createHeader(headerFieldItem,handler);
				newFields.addFieldsItem(headerFieldItem);
				
				// data group
				FieldsItem groupFieldItem = new FieldsItem();
				Group mainGroup = new Group();
				mainGroup.setName("data");
				Fields groupFields = new Fields();
				mainGroup.setFields(groupFields);
				groupFieldItem.setGroup(mainGroup);
				newFields.addFieldsItem(groupFieldItem);
				
				BuildTableFields(groupFields, fields, true);
				
				try {
					// Three separate streams are made from the same table, one for each
					// createObjects call, so each batch reads its own stream.
					inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return ;
				}
				
				try {
					saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return ;
				}
				
				try {
					clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
				} catch (XMLParsingException e1) {
					showError(e1.getMessage(), e1);
					return ;
				}
				
				//Server
				addPath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + newTable.getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName(); 
				
				//Client
				if(containClientDS) {
					// With two client data sources, the non-SA one lives under the additional
					// client binding; otherwise it lives under clientBindingPath.
					if(containTwoDS) {
						clientAddPath[i] = addtionalClientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + newTable.getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();			
					}
					else{		
						clientAddPath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + newTable.getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}			
				
				//SA 
				// multi platform flow
				if(containSADS){
					// In this case the SA data source sits under clientBindingPath, with the name
					// "SA_" plus cdcName plus "6".
					saAddPath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6 + File.separator + TABLES + File.separator + newTable.getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();				
				}
				// single platform flow
				if(!containSADS && saBindingPath != null){					
					// The SA table path is built under the agent binding only when the SA binding
					// is that same folder.
					if (saBindingPath.equalsIgnoreCase(agentBindingPath)) {
						saAddPath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6 + File.separator + TABLES + File.separator + newTable.getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
			}
			
			try {
				// Server objects are created first. A failure stops the method before any element
				// is recorded, before the SA and client objects are created, and before the
				// removal step.
				WorkspaceManager.createObjects(addPath, type, inputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", e.getMessage());
				return ;
			}
			
			// Each created path is recorded as a type 8 element, the type that init() later reads
			// as a table path.
			for (int i = 0; i < addPath.length; i++) {
				CDCElement cdcElement = new CDCElement();
				cdcElement.setPath(addPath[i]);
				cdcElement.setType(8);
				entry.addCDCElement(cdcElement);
			}
			
			if (saAdapter != null) {
				try {
					// The SA batch is created only when an SA adapter was loaded; its paths are
					// then added to the entry in the same way.
					WorkspaceManager.createObjects(saAddPath, type, saInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "Error", e.getMessage());
					return ;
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
					// The client batch is created only when init() found a client data source.
					WorkspaceManager.createObjects(clientAddPath, type, clientInputStreams);
				} catch (WorkspaceException e) {
					MessageDialog.openError(getShell(), "", e.getMessage());
					return ;
				}
				
				for (int i = 0; i < clientAddPath.length; i++) {
					CDCElement cdcElement = new CDCElement();
					cdcElement.setPath(clientAddPath[i]);
					cdcElement.setType(8);					
					entry.addCDCElement(cdcElement);
				}	
			}			
		}

		// Names captured before but no longer chosen are removed. Their dots are replaced so they
		// match the names used when the table files were created.
		List removeTablesList = new ArrayList();
		String tempTable = null;
		for (int i = 0; i < capturedTables.size(); i++){
			tempTable = (String)capturedTables.get(i);
			if(!cdcTablesName.contains(tempTable)) 
				removeTablesList.add(tempTable.replace('.', '_'));
		}
		
		if(!removeTablesList.isEmpty())
		{
			String[] removePath = new String[removeTablesList.size()];
			String[] saRemovePath = new String[removeTablesList.size()];
			String[] agentRemovePath = new String[removeTablesList.size()];
			
			// Each removal path follows the same rules as creation, so it points to the file that
			// creation would have made.
			for (int i = 0; i < removePath.length; i++) {
				// server
				removePath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName(); 
						
				//client		
				if (containClientDS) {
					if (containTwoDS) {
						agentRemovePath[i] = addtionalClientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();	
					} else {
						agentRemovePath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2 + File.separator + TABLES + File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}				

				// SA 
				// multi platform flow
				if(containSADS){
					saRemovePath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6 + File.separator + TABLES + File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();					
				}

				// single platform flow
				if(!containSADS && saBindingPath != null){
					if(saBindingPath.equalsIgnoreCase(agentBindingPath)){
						saRemovePath[i] = saBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6 + File.separator + TABLES + File.separator + removeTablesList.get(i) + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName(); 
					}
				}
			}
			
			//delete all elements from their storage
			try {
				// Deletion runs for server, then SA, then client objects. The first failure skips
				// the rest and leaves the entry's elements unchanged.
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
			
			//delete elements from CDCEntry
			for (int i = 0; i < removePath.length; i++) {
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(removePath[i])) {
						entry.removeCDCElement(k);
					}
				}  
			}
			
			if(saAdapter != null){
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
	 * Appends one new item per source item, in order, and fills it. Through fillFieldItem this
	 * recurses into groups and variant cases at any depth.
	 */
	private void BuildTableFields(Fields newFields, Fields fields, boolean isServer) {

		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem = fields.getFieldsItem(i);

			FieldsItem newFieldsItem = new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);

			fillFieldItem(newFieldsItem, fieldsItem, isServer);
		}
	}
	
	private Type getTypeObject(String dt) {
		// The datatype map comes from the first chosen table's path and the data source's type id.
		// A name not in the map gives null, which leaves the field's own type and size.
		TableNode tableNode = (TableNode)resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(), node.getDataSourceInfo().getTypeID());
		return (Type) typesMap.get(dt); 
	}
	
	/**
	 * Field, group and variant are each checked on their own, so the new item gets a copy of
	 * whichever of them the source item has.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem, FieldsItem fieldsItem, boolean isServer) {
	
		TableField tableField = null;
		
		if (fieldsItem.getField() != null) {
			
			try {
				// The field is deep-copied through XML, so the edits below do not touch the source
				// table.
				tableField = (TableField) XMLUtil.convertCastorToCastor(fieldsItem.getField(), TableField.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			
	        String datatypeName = fieldsItem.getField().getDatatype();        
	        int size = fieldsItem.getField().getSize();
	        // Maps the type to its generic type, whose width replaces the size when positive. For
	        // example, type X of size 10 with generic G of width 8 becomes G of size 8; if G's
	        // width is 0, the size stays 10.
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
	        
	        // When the source field has a null value, the copy drops that value and is marked
	        // nullable instead.
	        if (fieldsItem.getField().getNullValue() != null) {
		        tableField.setNullValue(null);
		        tableField.setNullable(true);
		    }
			
			newFieldsItem.setField(tableField);
		}

		if (fieldsItem.getGroup() != null) {
			
			Group group = null;
			try {
				// The group is copied, then its fields are replaced by a rebuilt set so that
				// nested fields also get type mapping.
				group = (Group) XMLUtil.convertCastorToCastor(fieldsItem.getGroup(), Group.class);
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
			
			Fields newFields = new Fields();			
			group.setName(fieldsItem.getGroup().getName());
			
			Fields fields = fieldsItem.getGroup().getFields();
			
			BuildTableFields(newFields, fields, isServer);
			
			group.setFields(newFields);				
			
			
			newFieldsItem.setGroup(group);
		}

		if(fieldsItem.getVariant() != null) {
			
			// The new variant gets only the source's name and its cases, each rebuilt recursively.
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
	 *  reset all members
	 */
	private void resetVariables(){
		// capturedTables, addTables and cdcTablesName are not reset here. run() clears
		// capturedTables, and updateAdapterDef clears the other two before they are used.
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
		// A new Vector on each run keeps workspace paths from an earlier run from being refreshed
		// again.
		workspaces = new Vector(3);		
		containClientDS = false;
		containSADS = false;
		containTwoDS =  false;
		serverMachineName = null;
	}
	
	/**
	 * The function initializes the following values:
	 * clientBindingPath, addtionalClientBindingPath, containClientDS,
	 * containSADS and containTwoDS
	 * @param elements
	 */
	private void init(CDCElement[] elements){
		CDCElement ele = null;
		int type;
		// Counts Agent elements whose machine path is not the server machine.
		int counter = 0;
		List tables = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			ele = elements[i];
			type = ele.getType();
			// Type 8 elements are the table paths that addCapturedTables records; the binding
			// folders are derived from them below.
			if(type == 8){
				tables.add(ele.getPath());
			}
			
			if (type == 0)	{
				String tmp = ele.getPath();
				if(!WorkspaceManager.getMachinePath(tmp).equalsIgnoreCase(File.separator + serverMachineName)){
				counter++;   //multi platform flow
				}
			}			
		}
		
		// counter counts Agent elements whose path is not on the server machine. One such element
		// means one other platform, and its binding is the part of a type 8 path before the
		// separator that precedes DATASOURCES. For example, a/b/<ds>/x gives a/b.
		if (counter == 1) {
			String path = null;
			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);

				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					// indexOf finds the first occurrence of the folder name, and when several
					// off-server paths exist the last one wins.
					clientBindingPath = path.substring(0, path.indexOf(DATASOURCES)- 1);
				}
			}
		} 
		
		// With two off-server agents, a prefix containing "SA_" becomes the SA client binding and
		// any other prefix becomes the additional client binding; for example, m/SA_x sets
		// clientBindingPath and containSADS.
		if(counter == 2){
			containTwoDS = true;
			String path = null;
			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);
				
				//client
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)){
					String temp = path.substring(0, path.indexOf(DATASOURCES)- 1);
					if(temp.indexOf("SA_") == -1){
						addtionalClientBindingPath = temp;
						containClientDS = true;
					}else{
						clientBindingPath = temp;
						containSADS = true;
					}
				}
			}
		}else if (clientBindingPath != null) {
			// With one off-server agent, a flag is set when any table path contains the matching
			// data source folder; for example, binding c gives c/<datasources>/ORD2 and
			// c/<datasources>/SA_ORD6. With no off-server agent, clientBindingPath stays null and
			// all flags stay false.
			String agentStr = clientBindingPath + File.separator + DATASOURCES + File.separator + cdcName + 2;
			String saStr = clientBindingPath + File.separator + DATASOURCES + File.separator + "SA_" + cdcName + 6;
			String path = null;
			
			for (int i = 0; i < tables.size(); i++) {
				path = (String) tables.get(i);
				
				//client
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
