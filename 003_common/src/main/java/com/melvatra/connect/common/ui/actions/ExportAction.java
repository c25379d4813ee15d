/*
 * Exports a single selected tree node as an XML package and opens a wizard with it. run maps the
 * action's id to an ExportData export type and fills in name, binding, datasource and flags from
 * the node or its ancestors, while choosing nodePath as the workspace path the export runs
 * against. It then runs the export over WorkspaceManager's admin connection and copies every
 * element child of the returned DOM element under a new JDOM navobj root tagged with the export
 * version. The serialized string is passed to ExportWizard. An unknown id, or a procedure under a
 * DISAM datasource, ends without exporting, and any exception inside the export block is shown as
 * an info message.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.AdminInteractionXmlator;
import com.melvatra.connect.common.infrastructure.transport.ExportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.ViewNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.ExportWizard;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;
import org.jdom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExportAction
	extends ActionDelegate
{
	/**
	 * Resolved once at class load from workspace descriptors; these folder names are the path
	 * segments that isNativeTable and isCachedTable look for.
	 */
	private static final String NATIVETABLES_PATH_TOKEN = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName();
	private static final String CACHED_TABLES_PATH_TOKEN = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.CACHED_TABLES_FOLDER_TYPE)).getName();

	public ExportAction()
	{
		super();
	}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;
		
		// The selection is read as one node; with none the action does nothing.
		ITreeNode node = view.getSelection(null);
		if(node == null)
			return;

		String nodePath = null;
		String nodeName = null;
		String nodeOwner = null;
		
		ExportData data = new ExportData();
		
		// Each branch casts the node, or its ancestors, to the type its action id implies, so the
		// id must only be bound to matching node types; a mismatch throws ClassCastException here,
		// outside the try block.
		if(action.getId().equals("com.melvatra.connect.common.exportXML.machine")) 
		{
			nodePath = ((PathTreeNode) node).getPath();
			nodeName = node.getNodeName();
			data.setExportType(ExportData.EXPORT_MACHINE);
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.bindings")) 
		{
			// For collection exports the parent's path and name are used instead of the selected
			// node's own.
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_BINDINGS);
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.binding")) 
		{
			// A single binding is named by the selected node itself and exported from its own
			// path.
			nodePath = ((BindingNode) node).getPath();
			nodeName = ((BindingNode) node).getNodeName();
			data.setExportType(ExportData.EXPORT_BINDING);
			data.setName(nodeName);
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.adapters")) 
		{
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_ADAPTERS);
			data.setBinding(nodeName);  //binding name is expected to be in name
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.events")) 
		{
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_EVENTS);
			data.setBinding(nodeName);  //binding name is expected to be in name

		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.adapter")) 
		{

			// Adapters are exported against their binding's path. The view title picks between the
			// adapter definition, named after the underlying adapter, and the adapter inside its
			// binding.
			nodePath = ((AdapterNode) node).getBindingPath();
			nodeName = node.getNodeName();
			if(view.getTitle().equals("Metadata"))
			{
				data.setExportType(ExportData.EXPORT_ADAPTER_DEFINITION);
				data.setName(((AdapterNode)node).getAdapter().getName());
			}
			else
			{
				data.setExportType(ExportData.EXPORT_ADAPTER);
				data.setName(nodeName);
				data.setBinding(((AdapterNode)node).getBindingNameFromPath());  
			}
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.adapterDef")) 
		{
			nodePath = ((PathTreeNode) node).getPath();
			nodeName = node.getNodeName();
			data.setExportType(ExportData.EXPORT_ADAPTER_DEFINITION);
			data.setName(nodeName);
		}		
		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.dataSources")) 
		{
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_DATASOURCES);
			data.setBinding(nodeName);  //binding name is expected to be in name

		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.bindingDataSource")) 
		{
				// Either of these two node types is accepted; for any other type nodePath stays
				// null and only the export type and binding are set.
				if(node instanceof DataSourceNode)
				{
					nodePath = ((DataSourceNode) node).getFolderPath();
					data.setNativeTable(((DataSourceNode) node).isNative());
					// A REMOTE datasource also carries the matching remote machine, which may be
					// null, and its remote name.
					if(((DataSourceNode) node).getDataSource().getType().equals("REMOTE"))
					{
						data.setRemoteDatasource(true);
						data.setRemoteMachine(getRemoteMachine((DataSourceNode) node));
						data.setRemoteName(((DataSourceNode) node).getDataSource().getRemoteName());						
						
					}
					else
						data.setRemoteDatasource(false);
						
					data.setDatasource(((DataSourceNode) node).getDataSource().getName());
				}
				else if(node instanceof DatasourceShortcutNode)
				{
					nodePath = ((DatasourceShortcutNode) node).getFolderPath();
					data.setDatasource(((DatasourceShortcutNode) node).getDataSource().getName());
				}
				
			nodeName = node.getNodeName();
			data.setExportType(ExportData.EXPORT_DATASOURCE);
			// The binding is taken from the name of the node's grandparent, two levels up the
			// tree.
			data.setBinding(node.getParent().getParent().getNodeName());
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.daemons")) 
		{
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_DAEMONS);
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.daemon")) 
		{
			nodePath = ((PathTreeNode) node).getPath();
			nodeName = node.getNodeName();
			data.setExportType(ExportData.EXPORT_DAEMON);
			data.setName(nodeName);
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.users")) 
		{
			nodePath = ((PathTreeNode) (node.getParent())).getPath();
			nodeName = ((PathTreeNode) (node.getParent())).getNodeName();
			data.setExportType(ExportData.EXPORT_USERS);
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.user")) 
		{
			nodePath = ((PathTreeNode) node).getPath();
			nodeName = node.getNodeName();
			data.setExportType(ExportData.EXPORT_USER);
			data.setName(nodeName);
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.datasource")) 
		{
			nodePath = ((DataSourceNode) node).getFolderPath();
			nodeName = node.getNodeName();
			// A single datasource is exported with EXPORT_ALL, together with its native flag,
			// binding and remote details, as in the branch above.
			data.setExportType(ExportData.EXPORT_ALL);
			data.setNativeTable(((DataSourceNode) node).isNative());
			data.setDatasource(((DataSourceNode) node).getDataSource().getName());
			data.setBinding(((DataSourceNode) node).getBindingNameFromPath());
			if(((DataSourceNode) node).getDataSource().getType().equals("REMOTE"))
			{
				data.setRemoteDatasource(true);
				data.setRemoteMachine(getRemoteMachine((DataSourceNode) node));
				data.setRemoteName(((DataSourceNode) node).getDataSource().getRemoteName());						
			}
			else
				data.setRemoteDatasource(false);
		}		
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.tables")) 
		{
			// Object-collection branches read everything from the parent DataSourceNode; for
			// tables, its isLocalCopy flag picks the local tables export.
			nodePath = ((DataSourceNode) (node.getParent())).getFolderPath();
			nodeName = node.getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent();
			data.setExportType(ds.isLocalCopy()? ExportData.EXPORT_LOCAL_TABLES : ExportData.EXPORT_TABLES);
			data.setNativeTable(ds.isNative());
			data.setDatasource(ds.getDataSource().getName());
			data.setBinding(ds.getBindingNameFromPath());
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.table"))
		{
			nodePath = ((TableNode) node).getPath();
			nodeName = node.getNodeName();
			nodeOwner = node.getParent().getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent().getParent();
			// Cached and native status come from the table's own path rather than from the
			// datasource node.
			data.setExportType(isCachedTable(nodePath)? ExportData.EXPORT_LOCAL_TABLE : ExportData.EXPORT_TABLE);	
			data.setDatasource(ds.getDataSource().getName());
			data.setName(nodeName);
			data.setNativeTable(isNativeTable(nodePath));
			data.setBinding(ds.getBindingNameFromPath());			
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.procedures")) 
		{
			nodePath = ((DataSourceNode) (node.getParent())).getFolderPath();
			nodeName = node.getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent();
			data.setExportType(ExportData.EXPORT_PROCEDURES);
			data.setDatasource(ds.getDataSource().getName());
			// setADDDatasource is false for procedures and true only in the stored procedure
			// branches.
			data.setADDDatasource(false);
			data.setBinding(ds.getBindingNameFromPath());

		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.procedure"))
		{
			DataSourceNode datasourceNode = (DataSourceNode)node.getParent().getParent();
			nodePath = ((ProcedureNode) node).getPath();
			nodeName = node.getNodeName();
			nodeOwner = datasourceNode.getNodeName();
			// Example: a non-virtual datasource of type procedure (any case) gives
			// EXPORT_LOCAL_PROCEDURE, a DISAM one returns with nothing exported, and any other
			// type gives EXPORT_PROCEDURE. A virtual datasource always exports as a stored
			// procedure.
			if(datasourceNode.isVirtual())
				data.setExportType(ExportData.EXPORT_STORED_PROCEDURE);
			else 
			{
				if(datasourceNode.getDataSource().getType().equalsIgnoreCase("PROCEDURE"))
					data.setExportType(ExportData.EXPORT_LOCAL_PROCEDURE);
				else if(datasourceNode.getDataSource().getType().equalsIgnoreCase("DISAM")) 
				{
					return;
				}
				else
					data.setExportType(ExportData.EXPORT_PROCEDURE);	
			}
			data.setDatasource(datasourceNode.getDataSource().getName());
			data.setName(nodeName);
			data.setADDDatasource(false);
			data.setBinding(datasourceNode.getBindingNameFromPath());
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.synonyms")) 
		{
			nodePath = ((DataSourceNode) (node.getParent())).getFolderPath();
			nodeName = node.getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent();
			data.setExportType(ExportData.EXPORT_SYNONYMS);
			data.setDatasource(ds.getDataSource().getName());				
			data.setBinding(ds.getBindingNameFromPath());
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.synonym"))
		{
			nodePath = ((SynonymNode) node).getPath();
			nodeName = node.getNodeName();
			nodeOwner = node.getParent().getParent().getNodeName();
			// Single-object branches for tables, synonyms, views and stored procedures take the
			// datasource from the node's grandparent and the binding from that datasource's path.
			DataSourceNode ds = (DataSourceNode)node.getParent().getParent();
			data.setExportType(ExportData.EXPORT_SYNONYM);
			data.setDatasource(ds.getDataSource().getName());				
			data.setName(nodeName);
			data.setBinding(ds.getBindingNameFromPath());			
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.views")) 
		{
			nodePath = ((DataSourceNode) (node.getParent())).getFolderPath();
			nodeName = node.getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent();
			data.setExportType(ExportData.EXPORT_VIEWS);
			data.setDatasource(ds.getDataSource().getName());				
			data.setBinding(ds.getBindingNameFromPath());



		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.view"))
		{
			// Views take their path from getNodePath, unlike the other single objects.
			nodePath = ((ViewNode) node).getNodePath();
			nodeName = node.getNodeName();
			nodeOwner = node.getParent().getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent().getParent();
			data.setExportType(ExportData.EXPORT_VIEW);	
			data.setDatasource(ds.getDataSource().getName());				
			data.setBinding(ds.getBindingNameFromPath());
			data.setName(nodeName);			
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.storedProcedures")) 
		{
			nodePath = ((DataSourceNode) (node.getParent())).getFolderPath();
			nodeName = node.getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent();
			data.setExportType(ExportData.EXPORT_STORED_PROCEDURES);
			data.setDatasource(ds.getDataSource().getName());
			data.setBinding(ds.getBindingNameFromPath());
			data.setADDDatasource(true);
		}
		else if(action.getId().equals("com.melvatra.connect.common.exportXML.storedProcedure"))
		{
			nodePath = ((StoredProcedureNode) node).getPath();
			nodeName = node.getNodeName();
			nodeOwner = node.getParent().getParent().getNodeName();
			DataSourceNode ds = (DataSourceNode)node.getParent().getParent();
			data.setExportType(ExportData.EXPORT_STORED_PROCEDURE);
			data.setDatasource(ds.getDataSource().getName());				
			data.setName(nodeName);
			data.setBinding(ds.getBindingNameFromPath());			
			data.setADDDatasource(true);
		}		
		else
			return;

		try
		{
			// The export runs against nodePath over the admin connection. Its result is cast to a
			// DOM Element, so any other return type ends in the catch below.
			Element elem = (Element) WorkspaceManager.execute(nodePath, 
				WorkspaceManager.ADMIN_CONNECTION, 
				AdminConnection.EXECUTE_EXPORT, data);

			org.jdom.Element navobject = new org.jdom.Element ("navobj");
			// The exportVersion attribute of the returned element becomes the version attribute of
			// the navobj root.
			navobject.setAttribute("version",elem.getAttribute("exportVersion"));

			org.jdom.Element elementToAdd = null;
			NodeList nl = elem.getChildNodes();
			for (int x=0; x < nl.getLength(); x++)
			{
				// Only element children are copied; text, comments and other node types are
				// dropped, and each element is converted from DOM to JDOM before it is added.
				if (nl.item(x).getNodeType() == Node.ELEMENT_NODE)
				{
					elementToAdd = (org.jdom.Element) XMLUtil.convertDomToJDom ((Element) nl.item(x));
					navobject.addContent(elementToAdd);
				}
			}
			// The navobj element becomes the root of a new JDOM document, which is serialized into
			// the string the wizard receives.
			Document jdomPackage = new Document();
			jdomPackage.setRootElement(navobject);
			String rootElem = XMLUtil.convertJDomToString(jdomPackage);

			//Export wizard
			WizardDialogEx wd = new WizardDialogEx(getShell(), new ExportWizard(rootElem));
			wd.open();
		}
		catch (Exception e )
		{
			// Any failure in the export, the conversion or the dialog is shown as a message rather
			// than propagated.
			showInfo(e.getMessage());
		} 
	}

	/**
	 * Finds the binding's remote machine whose name equals the datasource's connect value,
	 * ignoring case. Returns null when the binding has no remote machines list or none matches.
	 */
	private RemoteMachine getRemoteMachine(DataSourceNode dsNode)
	{
		Datasource ds = dsNode.getDataSource();
		Binding bind = dsNode.getBinding();
			
		RemoteMachines rm = bind.getRemoteMachines();
		if(rm == null)
			return null;
		
		RemoteMachine[] machines = rm.getRemoteMachine();
		for(int i=0; i< machines.length; i++)
		{
			if(machines[i].getName().equalsIgnoreCase(ds.getConnect()))
			return machines[i];
		}
			return null;
			
	}
	
	/**
	 * True when the path holds the native tables folder name as a whole segment, with PATH_DELIM
	 * on both sides. A name that only contains the token as a substring is not matched, nor is the
	 * token at the very start or end of the path without a delimiter.
	 */
	private static boolean isNativeTable(String tablePath)
	{
		return tablePath.indexOf(AdminInteractionXmlator.PATH_DELIM + NATIVETABLES_PATH_TOKEN + AdminInteractionXmlator.PATH_DELIM) >= 0;
	}

	private static boolean isCachedTable(String tablePath)
	{
		// Same segment test as isNativeTable, using the cached tables folder name; it selects
		// EXPORT_LOCAL_TABLE over EXPORT_TABLE.
		return tablePath.indexOf(AdminInteractionXmlator.PATH_DELIM + CACHED_TABLES_PATH_TOKEN + AdminInteractionXmlator.PATH_DELIM) >= 0;
	}	

}
