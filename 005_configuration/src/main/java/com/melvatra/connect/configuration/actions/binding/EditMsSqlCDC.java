/*
 * Lets the user change which tables an existing MS SQL change-data-capture entry captures on the
 * selected data source, and updates every workspace object tied to that entry. run drives the
 * flow: it loads the data source's CDC context and lets the user pick an entry. findElementsPath
 * and init then turn the entry's elements into binding and adapter-definition paths. handleConfig
 * reads the currently captured tables from the agent adapter's interaction spec, and after the
 * wizard returns, updateAdapterDef, updateSAAdapterDef and addCapturedTables rewrite the adapters,
 * create or delete table objects and edit the entry's elements. All of these methods share per-run
 * state in instance fields, which resetVariables clears at the start of each run.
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
import com.melvatra.connect.configuration.wizards.cdc.mssql.AddMsSqlCDCWizard;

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

public class EditMsSqlCDC extends BindingAction{
	/**
	 * Folder names for data sources and tables, read from the workspace descriptors once when the
	 * class loads; they are used to build and to split table object paths.
	 */
	private static final String DATASOURCES =((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
	private static final String TABLES =((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
	
	
	/**
	 * Name of the CDC entry chosen in the dialog; digits appended to it (1, 2, 5, 6) and an "SA_"
	 * prefix form the names of the adapter and data source folders used below.
	 */
	private String cdcName = null;
	/**
	 * TableNode objects returned by the wizard, in wizard order; it is the full new set of
	 * captured tables, not only the added ones.
	 */
	private List resultList = null;
	private DataSourceNode node = null;
	private AdapterDef adapter = null;
	private AdapterDef saAdapter = null;
	/**
	 * First the path of the agent binding element, then, once run trims it, the parent folder of
	 * that element.
	 */
	private String agentBindingPath = null;
	private String saBindingPath = null;
	private String clientBindingPath = null;
	private String addtionalClientBindingPath = null;
	private String agentAdapterDefPath = null;
	private String saAdapterDefPath = null;
	private String agentAdapterNodePath = null;
	private String saAdapterNodePath = null;
	/**
	 * Table names held in the agent adapter's spec before the edit; they are compared with the
	 * wizard result to find added and removed tables.
	 */
	private List capturedTables = new ArrayList();
	private SpecHandler handler = null;
	private Interaction interaction = null;
	private SpecNode specNode = null;
	/**
	 * Filled by updateAdapterDef: addTables holds the TableNodes not captured before, and
	 * cdcTablesName holds the names of all selected tables.
	 */
	private List addTables = new ArrayList();
	private List cdcTablesName = new ArrayList();
	private CDCContext context = null;
	private CDCEntry entry = null;
	/**
	 * Set by init from the elements of the entry; they decide whether client and SA copies of each
	 * table are created and deleted.
	 */
	private boolean containClientDS = false;
	private boolean containTwoDS = false;
	private boolean containSADS = false;
	private String serverMachineName = null;
	/**
	 * Workspace paths from elements of types 3 and 7; each is refreshed after the tables change.
	 */
	private Vector workspaces;
	
	public EditMsSqlCDC() {
		super(NO_EDITOR);
	}

	/**
	 * Steps run in a fixed order: select the entry, resolve paths, read the spec, run the wizard,
	 * then write the adapters, tables, binding and context. Any failure shows an error and stops
	 * the remaining steps.
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null){
			showError(Messages.getString("EditAdapter.configurationViewNotoundError"),null);   //NON-NLS-1
			return;
		}
		// The action instance keeps its fields between runs, so state from an earlier run is
		// cleared before anything else is read.
		resetVariables();
		node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null){
			return;
		}
		String[] cdcNames;
	    String bindingObjPath=null;	    
		try {
			serverMachineName = WorkspaceManager.getMachine(node.getNodePath())
					.getName();
		} catch (WorkspaceException e3) {
			showError(e3.getMessage(), e3);
			return;
		}
		try {
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}
		List temp = new ArrayList();
		//if exist cdc loop over it
		CDCEntry[] cdcs = context.getCDCEntry();
		// Entries whose CDC type is 11 are not offered for editing.
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getCdcType() == 11) {
				continue;
			}
			temp.add(item.getName());
		}
		if (temp.size() < 1) {
			MessageDialog
					.openInformation(getShell(), Messages
							.getString("DeleteCDC.Delete_Changed_Data_Capture"), Messages
							.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		} 
		
			cdcNames = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				cdcNames[i] = (String) temp.get(i);
			}	
		
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames, Messages.getString("EditMsSqlCDC.setCapturedTables"),false); //NON-NLS-1
		int result = dialog.open();
		if (result != Window.OK) {
			return;
		}
		// Only the first selected name is used.
		cdcName = dialog.getSelectedItems()[0];
		
		for (int i = 0; i < cdcs.length; i++) {
			CDCEntry item = cdcs[i];
			if (item.getName().equals(cdcName)) {
				entry = item;
				break;
			}
		}
		if (entry == null) {
			showError(Messages.getString("EditMsSqlCDC.cannotPerformThisOperation"),null);  //NON-NLS-1
			return;
		}
		// get the element that is the adapter node
		CDCElement[] elements = entry.getCDCElement();
		// Needs serverMachineName and a non-null workspaces vector, both set above and in
		// resetVariables.
		findElementsPath(elements);
		if ((agentAdapterDefPath == null) || (agentBindingPath == null)){
			showError(Messages.getString("EditMsSqlCDC.cannotPerformThisOperation"),null);  //NON-NLS-1
			return;
		}
		
		String adaptersStr = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		//get client adapter node
		agentBindingPath = agentBindingPath.substring(0,agentBindingPath.lastIndexOf(File.separator));
		// The number is appended as text, e.g. cdcName "orders" gives an adapter folder entry
		// named "orders1".
		agentAdapterNodePath = agentBindingPath+File.separator+adaptersStr+File.separator+
									cdcName+1;
		// Must run before the SA block below, which falls back to clientBindingPath.
		init(elements); // find the client and SA binding paths
		
		try {
			adapter  = (AdapterDef) WorkspaceManager.getObject(agentAdapterDefPath);
		} catch(WorkspaceException we) {	
			showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"),null);   //NON-NLS-1
			return;
		}
		
		//get sa node
		if(saAdapterDefPath != null){
			// With no SA binding element, the SA side is placed under the agent binding if that is
			// on the SA definition's machine, otherwise under clientBindingPath.
			if(saBindingPath == null){
			 String saMachineName = WorkspaceManager.getMachinePath(saAdapterDefPath);
			 if(WorkspaceManager.getMachinePath(agentBindingPath).equalsIgnoreCase(saMachineName)){
				 saBindingPath = agentBindingPath;
			 }
			else {
				 saBindingPath = clientBindingPath;
			}
			}
			else {
				saBindingPath = saBindingPath.substring(0,saBindingPath.lastIndexOf(File.separator));
			}
			// Same pattern as the agent node path, e.g. cdcName "orders" gives "SA_orders5".
			saAdapterNodePath = saBindingPath+File.separator+adaptersStr+File.separator+"SA_"+   //NON-NLS-1
			cdcName+5;
			try {
				saAdapter  = (AdapterDef) WorkspaceManager.getObject(saAdapterDefPath);
			} catch(WorkspaceException we) {
				showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"),null);   //NON-NLS-1
				return;
			}
		}
		// Makes sure handleConfig starts from an empty list.
		capturedTables.clear();
		// Leaves specNode null if the adapter plugin, its schema or the spec cannot be loaded; the
		// check below then stops the run.
		handleConfig();
		if (specNode == null) {
			showError(Messages.getString("EditMsSqlCDC.cannotPerformThisOperation"),null);  //NON-NLS-1
			return;
		}
		//set the cdc binding path 
		bindingObjPath = BindingNode.getObjectPath(node.getBindingPath());
		Binding binding = null;
		try {
				binding = (Binding)WorkspaceManager.getObject(bindingObjPath);			
			
		} catch (WorkspaceException e1) {
			showError(e1.getMessage(),e1);
			return;
		}	
		
		// The wizard opens with the currently captured tables preselected.
		AddMsSqlCDCWizard wiz = new AddMsSqlCDCWizard(new ArrayList(), node, cdcName, false, context);
		wiz.setSelectedTables(capturedTables);
		int res = new WizardDialogEx(getShell(), wiz).open();
		if (res != Window.OK) {
			return;
		}
		// tables to add to the context are in a list
		resultList = wiz.getTabelsList();
		
		// compare with old entries if changed update else
		// do nothing
		List resultTablesNames = new ArrayList();
		for (int cnt = 0; cnt < resultList.size(); cnt++) {
			resultTablesNames.add(((TableNode) resultList.get(cnt))
					.getNodeName());
		}
		// List.equals compares order as well, so a reordered selection with the same tables also
		// counts as a change.
		if (!resultTablesNames.equals(capturedTables)) {
			for (int cnt = 0; cnt < resultList.size(); cnt++) {
				TableNode tableNode = (TableNode) resultList.get(cnt);
				// A table that is new to this entry must carry a CDC table definition, since
				// addCapturedTables builds the new table objects from it.
				if (!capturedTables.contains(tableNode.getNodeName()) && tableNode.getCDCTable() == null) {
					showError(Messages.getString("EditMsSqlCDC.cannotPerformThisOperation"),null);  //NON-NLS-1
					return;
				}
			}
			// update the adapter definitions and the cdc entry
			updateAdapterDef();
			if(saAdapter != null){
		    updateSAAdapterDef();
			}
			addCapturedTables();
			try {
				// The binding read earlier is written back without changes in this method.
				WorkspaceManager.updateObject(bindingObjPath, binding);
			} catch (WorkspaceException e2) {
				showError(e2.getMessage(),e2);
				return;
			}
			// refresh the config caches of the servers
			Enumeration en = workspaces.elements();
			while (en.hasMoreElements()) {
				String wsPath = (String) en.nextElement();
				try {
					WorkspaceManager
							.execute(
									wsPath,
									WorkspaceManager.RUNTIME_CONNECTION,
									DaemonConnection.EXECUTE_REFRESH,
									wsPath
											.substring(wsPath
													.lastIndexOf(File.separatorChar) + 1));
				} catch (WorkspaceException e4) {
					showError(Messages.getString("EditMsSqlCDC.failedToRefreshServers"),e4);
				}
			}
		}
		// save the new entry
		try {
			// The context is saved whenever the wizard was confirmed, including when the table
			// list did not change.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
			return;
		}
	}
	
	/**
	 * Last matching element wins for each path. A type 0 element is taken as the agent binding
	 * only if its path is on this server's machine.
	 */
	private void findElementsPath(CDCElement[] elements) {
		// Elements of types 3 and 7 both add a workspace path, so one path may be added twice.
		for (int i=0; i<elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			switch (type) {
				case 0:
				{
					String p = ele.getPath();
					// Machine paths are compared, ignoring case, with the separator followed by
					// the machine name, e.g. "\host1" on Windows.
					if(WorkspaceManager.getMachinePath(p).equalsIgnoreCase(File.separator + serverMachineName)){
						agentBindingPath = ele.getPath();
					}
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
	 * Loads the agent adapter's first interaction, parses its spec with the schema from the
	 * adapter type's plugin, and collects the "name" value of each "capturedTable" child into
	 * capturedTables.
	 */
	private void handleConfig() {
		interaction = adapter.getInteraction(0);		
	    AdapterInfo info =  null;
	    try {
			// The adapter plugin is found from the adapter node path and the adapter definition's
			// type ID; if it cannot be found the method logs the problem and returns with specNode
			// still null.
			info = CommonPlugin.getAdapterTypes(agentAdapterNodePath).getByTypeID(adapter.getType());
	    } catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),ex);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
	    if(info == null){
	    	ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),null);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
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
	    // Without a spec or a schema handler, specNode stays null and no captured tables are read.
	    InteractionSpec spec = interaction.getInteractionSpec();	    
	    if (spec != null && handler != null) {
	        try {
	            specNode = handler.marshallSpecContent(spec);
	        } catch (SpecHandlerException e) {
	        	showError(e.getMessage(),e);
	            return;
	        }
	    }
	    if(specNode == null){
	    	return;
	    }
		// Each child of the "capturedTable" node is one captured table, with its name in a "name"
		// child.
		SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //NON-NLS-1
		List children = capturedTableNode.getChildsSpecNodes();
		for (int i = 0; i < children.size(); i++) {
			String tableName = ((SpecNode)children.get(i)).getChildValue("name");  //NON-NLS-1 //NON-NLS-2
			capturedTables.add(tableName);
		}
}
	/**
	 * Rebuilds the "capturedTable" array in the agent spec from resultList, marks tables not
	 * captured before for creation, writes the spec back into the interaction and saves the
	 * adapter definition.
	 */
	private void updateAdapterDef(){
      addTables.clear();
      cdcTablesName.clear();
	  SpecNode capturedTableNode = specNode.getChildNode("capturedTable"); //NON-NLS-1
	  // The size is read once, before removal starts, so the item is removed once for each
	  // existing entry.
	  int size = capturedTableNode.getChildsSpecNodes().size();
	  for (int j = 0; j < size; j++) {
		   capturedTableNode.removeArrayItem("capturedTable"); //NON-NLS-1
		}
	  for (int i = 0; i < resultList.size(); i++) {
			// only tables that were not captured before are added
			String tableName = ((TableNode)resultList.get(i)).getNodeName();
			cdcTablesName.add(tableName);
			// Adds an empty array item, then takes the "capturedTable" child, renames it item0,
			// item1 and so on in wizard order, and sets its table name.
			capturedTableNode.getHandler().addArrayItem(capturedTableNode);
			SpecNode newChild = capturedTableNode.getChildNode("capturedTable");  //NON-NLS-1
			newChild.setName("item"+i);  //NON-NLS-1
			newChild.getChildNode("name").setValue(tableName);
			// addTables is later used to create table objects; names that were captured before
			// keep their existing objects.
			if(!capturedTables.contains(tableName)){
				addTables.add(resultList.get(i));
			}
	  }
	  try {
        // Converts the edited spec tree back into an InteractionSpec with the handler set in
        // handleConfig.
        interaction.setInteractionSpec((InteractionSpec)handler.unmarshallSpecNode(specNode,InteractionSpec.class));
	  } catch (SpecHandlerException e) {
		  // On failure the interaction is left with no spec, and the adapter is not saved.
		  interaction.setInteractionSpec(null);
		  showError(e.getMessage(),e);
		  return;
	  }
	  // A save failure is logged and shown, but run still goes on to the SA adapter and the
	  // tables.
	  try {
			WorkspaceManager.updateObject(agentAdapterDefPath,adapter);		
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),e.getMessage());
		}
}
	/**
	 * Replaces all interactions and schema records of the SA adapter with one interaction and one
	 * record for each selected table, then saves it.
	 */
	private void updateSAAdapterDef(){
		AdapterInfo info = null;
		try {
			info = CommonPlugin.getAdapterTypes(saAdapterNodePath).getByTypeID(saAdapter.getType());
		} catch (Exception ex) {
			ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),ex);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
			return;
		}
	    if(info == null){
	    	ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"),null);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),Messages.getString("AddVsamCDCWizard.No_relevant_adapter_definition_plugin_found"));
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
	    //clean all currently interactions
	    saAdapter.removeAllInteraction();
	    Schema schema = saAdapter.getSchema();
	    
	    if (schema==null) {	    	
	    	schema = new Schema();
	    	saAdapter.setSchema(schema);
	    }
	    schema.removeAllRecord();
	    for (int i = 0; i < resultList.size(); i++) {
	    String captureTable = ((TableNode) resultList.get(i)).getNodeName();
	    // Dots become underscores, e.g. "dbo.orders" gives "dbo_orders"; the same name is used for
	    // the interaction, its input and the record.
	    captureTable = captureTable.replace('.','_');
	    Interaction newInteraction = new Interaction();
	    newInteraction.setName(captureTable);
	    // Every interaction gets mode VALUE_3 and no spec.
	    newInteraction.setMode(InteractionModes.VALUE_3);
		newInteraction.setInput(captureTable);			
		saAdapter.addInteraction(newInteraction);
		
		AdpRecord dataRecord = new AdpRecord();
		dataRecord.setName(captureTable);		
		schema.addRecord(dataRecord);			
		newInteraction.setInteractionSpec(null);
		
		
}
	    try {
			WorkspaceManager.updateObject(saAdapterDefPath,saAdapter);		
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(getShell(),Messages.getString("AddVsamCDCWizard.Error"),e.getMessage());
		}
	}
	/**
	 * Creates table objects for each table in addTables under the agent, SA and client data source
	 * folders, adds type 8 elements for them to the entry, then deletes the objects and elements
	 * of tables dropped from the selection.
	 */
	private void addCapturedTables() {
		String[] addPath = new String[addTables.size()];
		String[] saAddPath = new String[addTables.size()];
		String[] clientAddPath = new String[addTables.size()];
		// Every table object is created with object type 37.
		int[] type = new int[addTables.size()];
		InputStream[] inputStreams = new InputStream[addTables.size()];
		InputStream[] saInputStreams = new InputStream[addTables.size()];
		InputStream[] clientInputStreams = new InputStream[addTables.size()];
		// With nothing to add, creation is skipped and only the removal part below runs.
		if(!addTables.isEmpty()){
			
		for ( int i = 0; i < addPath.length; i++) {
					
            TableNode tableNode = (TableNode)addTables.get(i);
            addPath[i] = tableNode.getPath();
            type[i] = 37; 
            Table table = tableNode.getCDCTable();	
            // If a selected table has no CDC table, the method returns at once, so no tables are
            // created or removed.
            if(table == null){
            	return;
            }
            Table newTable = new Table();
            String tempName = table.getName();
            tempName = tempName.replace('.','_');
            newTable.setName(tempName);
            
            //Table Fields
            Fields newFields = new Fields();
            newTable.setFields(newFields);
			Fields fields = table.getFields();
			
			//Add Fields Header
			FieldsItem headerFieldItem = new FieldsItem();
			// The new table starts with a header item built by CDCUtil with the spec handler,
			// followed by a group named "data" that holds copies of the source fields.
			CDCUtil.createHeader(headerFieldItem,handler);			
			newFields.addFieldsItem(headerFieldItem);
			
			//Add Fields Data
			FieldsItem groupFieldItem = new FieldsItem();
			Group mainGroup = new Group();
			mainGroup.setName("data");  //NON-NLS-1
			Fields groupFields = new Fields();
			mainGroup.setFields(groupFields);
			groupFieldItem.setGroup(mainGroup);
			newFields.addFieldsItem(groupFieldItem);
			BuildTableFields(groupFields,fields,true);

			//create an input stream for each copy of the table
			try {
				// Three separate streams are made from the same table, one for each createObjects
				// call, because each call reads its own stream.
				inputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
					showError(e1.getMessage(),e1);
					return;
			}
			try {
				saInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
					showError(e1.getMessage(),e1);
					return;
			}
			try {
				clientInputStreams[i] = XMLUtil.convertCastorToInputStream(newTable);
			} catch (XMLParsingException e1) {
					showError(e1.getMessage(),e1);
					return;
			}
						
			// Example: agent binding "\m1\b1", cdcName "orders" and table "dbo.t" give "\m1\b1\" +
			// DATASOURCES + "\orders2\" + TABLES + "\dbo_t" followed by the table file extension.
			addPath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator
			+ cdcName + 2 + File.separator + TABLES +
			File.separator + newTable.getName() + 
			((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				// With two client bindings, client tables go under the additional client binding;
				// with one, under clientBindingPath.
				if (containClientDS) {
					if (containTwoDS) {
						clientAddPath[i] = addtionalClientBindingPath + File.separator + DATASOURCES
						+ File.separator + cdcName + 2 + File.separator + TABLES +
						File.separator + newTable.getName() + 
						((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
					else {
					clientAddPath[i] = clientBindingPath + File.separator + DATASOURCES
					+ File.separator + cdcName + 2 + File.separator + TABLES +
					File.separator + newTable.getName() + 
					((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
					}
				}
				// When init found an SA data source on a client binding, SA tables go under
				// clientBindingPath in the "SA_" + cdcName + 6 folder.
				if (containSADS) {
					saAddPath[i] = clientBindingPath + File.separator + DATASOURCES + File.separator
					+ "SA_" + cdcName + 6 + File.separator + TABLES +
					File.separator + newTable.getName() + 
					((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
							
			// With no SA data source on a client binding and the SA binding equal to the agent
			// binding (ignoring case), SA tables go under the agent binding.
			if ((!containSADS)&&
				(saBindingPath != null)&&
					(saBindingPath.equalsIgnoreCase(agentBindingPath))) {
				saAddPath[i] = agentBindingPath + File.separator + DATASOURCES
				+ File.separator + "SA_" + cdcName + 6 + File.separator + TABLES +
				File.separator + newTable.getName() + 
				((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			}
		

        }		
		try {
			// Agent tables are created first; if that fails, no elements are added and nothing
			// else is created or removed.
			WorkspaceManager.createObjects(addPath,type,inputStreams);
		} catch(WorkspaceException e) {
				MessageDialog.openError(getShell(),"",e.getMessage()); //NON-NLS-1
				return;	
		}
		for ( int i = 0; i < addPath.length; i++) {
		CDCElement cdcElement = new CDCElement();
		cdcElement.setPath(addPath[i]);
		cdcElement.setType(8);
		entry.addCDCElement(cdcElement);
		}
		// SA tables are created only when an SA adapter definition was loaded, and each gets a
		// type 8 element like the agent tables.
		if (saAdapter != null) {
			try {
				WorkspaceManager.createObjects(saAddPath,type,saInputStreams);
			} catch(WorkspaceException e) {
					MessageDialog.openError(getShell(),"Error",e.getMessage());
					return;	
			}
			for ( int i = 0; i < saAddPath.length; i++) {
			
		    CDCElement cdcElement = new CDCElement();
		    cdcElement.setPath(saAddPath[i]);
		    cdcElement.setType(8);
		    entry.addCDCElement(cdcElement);
		}
		}
		// Client tables are created only when init found a client data source.
		if (containClientDS) {
			try {
				WorkspaceManager.createObjects(clientAddPath, type,
						clientInputStreams);
			} catch (WorkspaceException e) {
				MessageDialog.openError(getShell(), "", //NON-NLS-1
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
		// A previously captured table that is not in the new selection is removed; dots are
		// replaced by underscores so the name matches the created table object's file name.
		List removeTablesList = new ArrayList();
		for (int i = 0; i < capturedTables.size(); i++) {
			String existingtable = (String) capturedTables.get(i);
			if(!cdcTablesName.contains(existingtable)){
				removeTablesList.add(existingtable.replace('.','_'));
			}
		}
		if(!removeTablesList.isEmpty()){
		String[] removePath = new String[removeTablesList.size()];
		String[] saRemovePath = new String[removeTablesList.size()];
		String[] agentRemovePath = new String[removeTablesList.size()];
		for ( int i = 0; i < removePath.length; i++) {
		    // Removal paths are built the same way as the creation paths above, so they match the
		    // objects created there.
		    removePath[i] = agentBindingPath + File.separator + DATASOURCES + File.separator
					+ cdcName + 2 + File.separator+TABLES+
					File.separator+removeTablesList.get(i)+((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
	    
			if (containClientDS) {
				if (containTwoDS) {
					agentRemovePath[i] = addtionalClientBindingPath + File.separator + DATASOURCES
					+ File.separator + cdcName + 2 + File.separator + TABLES +
					File.separator + removeTablesList.get(i) + 
					((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
				else {
				agentRemovePath[i] = clientBindingPath + File.separator + DATASOURCES
				+ File.separator + cdcName + 2 + File.separator + TABLES +
				File.separator + removeTablesList.get(i) + 
				((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
				}
			}
			if (containSADS) {
				saRemovePath[i] = clientBindingPath + File.separator + DATASOURCES
				+ File.separator + "SA_" + cdcName + 6 + File.separator + TABLES +
				File.separator + removeTablesList.get(i) + 
				((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			}
			if((!containSADS)&&
			  (saBindingPath != null)&&
				(saBindingPath.equalsIgnoreCase(agentBindingPath))) {
				saRemovePath[i] = saBindingPath + File.separator + DATASOURCES + File.separator
				+"SA_"+ cdcName + 6 + File.separator + TABLES +
				File.separator+ removeTablesList.get(i)+((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			}
		}
		// Objects are deleted in the same order as they were created: agent, then SA, then client;
		// the first failure stops both the remaining deletes and the element cleanup.
		try {
			WorkspaceManager.deleteObjects(removePath);
			if(saAdapter != null){
			WorkspaceManager.deleteObjects(saRemovePath);
			}
			if (containClientDS) {
				WorkspaceManager.deleteObjects(agentRemovePath);
			}
		} catch(WorkspaceException e) {	
			showError(e.getMessage(),e);
            return;
        }
		// need to remove the table cdc elements
		for ( int i = 0; i < removePath.length; i++) {
			CDCElement[] elements = entry.getCDCElement();
			for (int k = 0; k<elements.length; k++) {
				if (elements[k].getPath().equalsIgnoreCase(removePath[i])) {
					entry.removeCDCElement(k);
				}
			}
		}
		if (saAdapter != null) {
			for (int i = 0; i < saRemovePath.length; i++) {
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(
							saRemovePath[i])) {
						entry.removeCDCElement(k);
					}
				}
			}
		}
		if (containClientDS) {
			for (int i = 0; i < agentRemovePath.length; i++) {
				CDCElement[] elements = entry.getCDCElement();
				for (int k = 0; k < elements.length; k++) {
					if (elements[k].getPath().equalsIgnoreCase(
							agentRemovePath[i])) {
						entry.removeCDCElement(k);
					}
				}
			}
		}
		}
	}
	/**
	 * Adds a new item to newFields for each item in fields, in order, and fills it by
	 * fillFieldItem, which calls back here for nested groups and variant cases.
	 */
	private void BuildTableFields(Fields newFields ,Fields fields,boolean isServer) {
		
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			FieldsItem fieldsItem =fields.getFieldsItem(i);
			FieldsItem newFieldsItem= new FieldsItem();
			newFields.addFieldsItem(newFieldsItem);
			fillFieldItem(newFieldsItem,fieldsItem,isServer);
		}
		
	}
	/**
	 * Looks the type name up in the data type map for the first table of resultList and the
	 * selected data source's type ID, so resultList must not be empty; it returns null for an
	 * unknown name.
	 */
	private Type getTypeObject(String dt) {
		TableNode tableNode = (TableNode)resultList.get(0);
		Map typesMap = CommonPlugin.getDatatypes(tableNode.getPath(),node.getDataSourceInfo().getTypeID());
		return (Type)typesMap.get(dt);
	}
	
	/**
	 * An item may hold a field, a group and a variant; each part that is present is copied into
	 * the new item on its own.
	 */
	private void fillFieldItem(FieldsItem newFieldsItem ,FieldsItem fieldsItem, boolean isServer) {
		
		if (fieldsItem.getField()!=null) {
			TableField tableField = null;
			//to see all details on that field
			try {
				// The field is converted into a full TableField so that all of its attributes are
				// carried over before datatype, size and scale are set.
				tableField = (TableField)XMLUtil.convertCastorToCastor(fieldsItem.getField(),TableField.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);
				return;
			}
			String datatypeName = fieldsItem.getField().getDatatype();
			int size = fieldsItem.getField().getSize();
			Type type = getTypeObject(datatypeName);
			// If the type has a generic type, that generic name replaces the datatype, and a
			// positive generic width replaces the size; e.g. type X of size 10 with generic type G
			// of width 4 becomes G with size 4.
			if (type != null) {
				String genericTypeName = type.getGenericType();
				if (genericTypeName!= null) {
					datatypeName = genericTypeName;
					Type genericType = getTypeObject(genericTypeName);
					if (genericType!= null) {
						int width = genericType.getWidth();
						if (width>0) {
							size = width;
						}
					}
				}
			}
			tableField.setDatatype(datatypeName);
			tableField.setSize(size);			
			if (fieldsItem.getField().hasScale()) {
				tableField.setScale(fieldsItem.getField().getScale()); // for decimal types
			}
			String noneStr = null;
				// When the source field defines a null value, the copy is marked nullable and its
				// null value is set to null.
				if (fieldsItem.getField().getNullValue() != null) {
				
					tableField.setNullValue(noneStr);
					tableField.setNullable(true);
				}
			
			
			newFieldsItem.setField(tableField);
		}
		
		// The group is copied, renamed to the source group's name, and given fields rebuilt
		// recursively.
		if (fieldsItem.getGroup()!=null) {
			Group group = null;
			try {
				group = (Group)XMLUtil.convertCastorToCastor(fieldsItem.getGroup(),Group.class);
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);
				return;
			}
			Fields newFields = new Fields();
			
			group.setName(fieldsItem.getGroup().getName());
			Fields fields = fieldsItem.getGroup().getFields();
				BuildTableFields(newFields,fields,isServer);
			
			group.setFields(newFields);
			newFieldsItem.setGroup(group);
		}
		// Each case of the variant is rebuilt with its name and recursively copied fields, and the
		// cases keep their source order.
		if (fieldsItem.getVariant()!=null) {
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
				BuildTableFields(newFields,fields,isServer);
				newCase.setFields(newFields);
				newCaseArr[i] = newCase;
			}
			variant.set_case(newCaseArr);
			newFieldsItem.setVariant(variant);
		}
		
	}
	/**
	 * Clears all per-run state; capturedTables is cleared in run and addTables and cdcTablesName
	 * in updateAdapterDef, so they are not cleared here.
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
		 // A new vector each run keeps workspaces from earlier runs from being refreshed again.
		 workspaces = new Vector(3);
		 containClientDS = false;
		 containSADS = false;
		 containTwoDS = false;
		 serverMachineName = null;
		}
	/**
	 * Counts type 0 elements whose paths are not on this server's machine. With one such
	 * element there is a single client binding; with two, SA tables and client tables sit under
	 * different bindings; with any other count clientBindingPath stays null and all contain* flags
	 * stay false.
	 */
	private void init(CDCElement[] elements) {
		int counter = 0;
		List tables = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			CDCElement ele = elements[i];
			int type = ele.getType();
			// Type 8 elements are the table objects of the entry; their paths are used to find the
			// client bindings.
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
		// With one client binding, the part before the data sources folder name, minus the
		// separator, is taken as clientBindingPath; e.g. "\m2\b2\" + DATASOURCES + "\orders2\..."
		// gives "\m2\b2", and the last matching table wins.
		if (counter == 1) {
			for (int i = 0; i < tables.size(); i++) {
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					clientBindingPath = path.substring(0, path.indexOf(
							DATASOURCES) - 1);
				}
			}
		}
		if (counter == 2) {
			containTwoDS = true;
			for (int i = 0; i < tables.size(); i++) {
				String path = (String) tables.get(i);
				if (!WorkspaceManager.getMachinePath(path).equalsIgnoreCase(File.separator + serverMachineName)) {
					String temp = path.substring(0, path.indexOf(DATASOURCES) - 1);
					// A binding path containing "SA_" is taken as the SA side and kept in
					// clientBindingPath; any other path is the client side and kept in
					// addtionalClientBindingPath.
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
			// With two client bindings the flags are already set, so the substring checks below
			// are skipped.
			return;
		}
		// With one client binding, the flags are set if any table path contains the agent folder
		// (cdcName + 2) or the SA folder ("SA_" + cdcName + 6) under that binding.
		if (clientBindingPath != null) {
			String agentStr = clientBindingPath + File.separator + DATASOURCES
					+ File.separator + cdcName + 2;
			String saStr = clientBindingPath + File.separator + DATASOURCES
					+ File.separator + "SA_" + cdcName + 
					6;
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
