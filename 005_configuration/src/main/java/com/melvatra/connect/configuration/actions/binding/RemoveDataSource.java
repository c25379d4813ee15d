/*
 * Deletes the datasources selected in the configuration view from the bindings that hold them. The
 * selection is rejected if any node disallows moving. Each datasource node is traced to its
 * binding node, dirty binding editors are questioned, and the nodes are grouped by binding file.
 * After confirmation, each binding is loaded once, loses the matching datasources and is written
 * back, and then the tree nodes and open editors are reloaded.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

public class RemoveDataSource	extends BindingAction {
		
	public RemoveDataSource() {
		super(NO_EDITOR);
		setSupportMultipleSelection(true);
	}
	
	public void run(IAction action){
		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		
		if (view == null) {
			showError(Messages.getString("RemoveDataSource.configurationViewNotFoundError"),null);
			return;
		}
		
		ITreeNode[] nodes = view.getMultipleSelection(DataSourceNode.class);
		
		if(nodes == null){				
			showError(Messages.getString("RemoveDataSource.datasourceNodeNotSelected_2"),null);		
			return;
		}
		
		// If any selected node does not support moving, the action ends silently before any
		// prompt.
		if(!isActionEnabled(nodes))
			return;
		
		BindingEditor[] editors = new BindingEditor[nodes.length];
		ITreeNode[] bindingNodes = new ITreeNode[nodes.length];
		
		// Maps a binding file path to a Vector of its selected DataSourceNodes, so each binding is
		// loaded and written once.
		Hashtable hash = new Hashtable();
		
		for(int i =0; i < nodes.length;i++){
			
			DataSourceNode node = ((DataSourceNode)nodes[i]);
			bindingNodes[i] = node.getParent();
	
			// Climbs ancestors until a BindingNode is found. A datasource without a binding
			// ancestor is never grouped and so is not removed.
			while (((bindingNodes[i] != null)) && ((!(bindingNodes[i] instanceof BindingNode)))) {
				bindingNodes[i] = bindingNodes[i].getParent();
			}
			
			if(bindingNodes[i] != null){
				editors[i] = (BindingEditor)findOpenEditor(buildBindingEditorInput(),false);
				if (editors[i] != null ){
					if(editors[i].isDirty()){
						if (!openedEditorCloseQuestion(editors[i])) {
							return;
						}
					}		
				}
				
				//group by binding
				if(hash.get(((BindingNode)bindingNodes[i]).getBindingFile()) == null){
					Vector vec = new Vector();
					vec.add(node);
					hash.put(((BindingNode)bindingNodes[i]).getBindingFile(), vec);
				}else{
					Vector vec = (Vector)hash.get(((BindingNode)bindingNodes[i]).getBindingFile());
					vec.add(node);
				}
			}


				
		}
		
		// Cancelling here leaves the workspace unchanged, because removal happens only after this
		// point.
		if (!confirmDelete(getNodeNames(nodes))) {
			return;
		}
		
		Enumeration keys = hash.keys();
		
		while(keys.hasMoreElements()){
			
			String bindingPath = (String)keys.nextElement();
		
			Binding b = null;
			try{
				// On a load failure the error is shown and b stays null, so the not-found branch
				// skips only this binding.
				b = (Binding)WorkspaceManager.getObject(bindingPath);
			}catch(WorkspaceException e){
				showError(e.getMessage(),e);	
			}
			
			if(b == null){
				showError(Messages.getString("RemoveAdapter.bindingNotFoundError"),null);
			}else{
	
							
				Enumeration datasources = ((Vector)hash.get(bindingPath)).elements();
				while(datasources.hasMoreElements()){
					
					DataSourceNode node = (DataSourceNode)datasources.nextElement();
					// The node's own Datasource supplies the name, which is looked up ignoring
					// case in the freshly loaded binding b.
					Datasource d = (node).getDataSource();
						
					//close the datasource's editor if it is open
					BindingEditor beditor = (BindingEditor)findOpenEditor(buildBindingEditorInput("datasource",node.getNodeName(),bindingPath), false);
					if(beditor != null){
						// The datasource's editor is closed without saving before its entry is
						// removed.
						beditor.getSite().getPage().closeEditor(beditor,false);
					}
																										
					int idx = -1;
					com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource[] list = b.getDatasources().getDatasource();
					for (int cnt = 0; cnt < list.length; cnt++) {
						if(list[cnt].getName().equalsIgnoreCase(d.getName())){
							idx = cnt;
							break;
						}
				 	}
			 	
				 	// A missing datasource returns from run. Later datasources and bindings are
				 	// not processed, this binding is not written, and no refresh happens.
				 	if(idx == -1){
				 		showError(Messages.getString("RemoveDataSource.datasourceTxt")+d.getName()+Messages.getString("RemoveDataSource.notFoundTxt"),null);
				 		return;
				 	}		
			 	
				 	// The datasource is removed only from the loaded copy; updateObject below
				 	// persists the whole binding.
				 	b.getDatasources().removeDatasource(idx);					
				}  // while
			
				try {						
					WorkspaceManager.updateObject(bindingPath,b);
				} catch (WorkspaceException we) {
					showError(Messages.getString("RemoveDataSource.removeDatasourceError"),we);
				}
				
			}
		}
		
		removeFromCutNodes(nodes);
					
		Vector refreshed = new Vector();
		// Each affected binding node is reloaded from the workspace and refreshed in the view, and
		// the refreshed Vector collects the binding nodes already handled.
		for (int i = 0; i < bindingNodes.length; i++) {
			
			if(!refreshed.contains(nodes[i].getParent())){
			
				try{
					((BindingNode)bindingNodes[i]).reloadBinding();
				}catch(UIException e){
					showError(e.getMessage(),e);					
				}
				view.refresh(bindingNodes[i]);
				
				refreshed.add(bindingNodes[i]);
				}
		}
				
		//reload contents of opened binding editors
		for (int i = 0; i < editors.length; i++) {
			if (editors[i] != null) {
				 editors[i].reloadContent(false);
			}
		}
				
	}
	
	
	/**
	 * Returns true only when every node's supportMove is true; an empty array returns true. Each
	 * node is cast to TreeNode.
	 */
	private boolean isActionEnabled(ITreeNode[] nodes){
		for(int i = 0; i< nodes.length; i++){
			if(!((TreeNode)nodes[i]).supportMove())
				return false;
		}
		
		return true;
	}

	
}
