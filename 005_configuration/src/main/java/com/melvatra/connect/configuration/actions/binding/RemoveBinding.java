/*
 * Deletes the bindings selected in the configuration view together with their adapter definition
 * objects. All binding files are resolved first and dirty open editors are questioned. After
 * confirmation, those editors are closed and each binding's datasources and adapters are cleared,
 * with the adapter definitions deleted. Finally all binding objects are removed in one call and
 * the parent nodes are refreshed.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class RemoveBinding	extends BindingAction {
		
	public RemoveBinding() {
		// NOT_DEFAULT is passed to BindingAction alongside NO_EDITOR, and multiple selection lets
		// one run remove several bindings.
		super(NO_EDITOR | NOT_DEFAULT);
		setSupportMultipleSelection(true);	
	}
	
	
	public void run(IAction action){
		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {		
			showError(Messages.getString("RemoveBinding.configurationViewNotFoundError"),null);
			return;
		}
		
		ITreeNode[] nodes = view.getMultipleSelection(BindingNode.class);
		
		if(nodes == null){				
			showError(Messages.getString("RemoveDaemon.daemonNodeNotSelectedError"),null);		
			return;
		}		
		
		BindingEditor[] editors = new BindingEditor[nodes.length];
		String[] pathsToBeRemoved = new String[nodes.length];
				
		for(int i =0; i < nodes.length;i++){
			
			BindingNode	bindingNode = ((BindingNode)nodes[i]);
			
			IFile file = null;
			try{
				// If any binding file cannot be resolved, the action ends before any editor is
				// closed or anything is deleted.
				file = WorkspaceManager.getFile(bindingNode.getBindingFile());
			}catch(WorkspaceException e){
				showError(Messages.getString("RemoveWorkspace.fileNotFoundError"),null);
				return;
			}
			
			editors[i] = (BindingEditor)findOpenEditor(new BindingEditorInput(file),false);
			if (editors[i] != null ){
				if(editors[i].isDirty()){
					if (!openedEditorCloseQuestion(editors[i])) {
						return;
					}
				}		
			}

			// Paths are collected during the first pass so that all bindings are deleted together
			// in one later call.
			pathsToBeRemoved[i] = bindingNode.getPath();
					
		}
		
		if (!confirmDelete(getNodeNames(nodes))) {
			return;
		}
			
		// Editors are closed only after confirmation, so cancelling leaves them open.
		closeEditors(editors);
		
		for(int i = 0; i< nodes.length; i++){
			
			BindingNode node = ((BindingNode)nodes[i]);
			
			// remove all the datasources and adapters of this binding, with the adapter definitions
			if((node.getBinding() != null) && (node.getBinding().getDatasources()!= null)){
				node.getBinding().getDatasources().removeAllDatasource();	
				if((node.getBinding().getAdapters()!= null) && (node.getBinding().getAdapters().getAdapter()!= null)){
					com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter[] list = node.getBinding().getAdapters().getAdapter();
					
					for (int cnt = 0; cnt < list.length; cnt++) {
						// Every adapter's definition is deleted, using the adapter name when the
						// definition is blank. A failed delete is reported and the loop continues
						// with the next adapter.
						String definition = node.getBinding().getAdapters().getAdapter(cnt).getDefinition();
						if(definition == null || definition.trim().equals("")){
								definition = node.getBinding().getAdapters().getAdapter(cnt).getName();
						}
						try{
							WorkspaceManager.deleteObject(AdapterNode.getObjectPath(WorkspaceManager.getMachinePath(node.getPath()),definition));
						}catch(WorkspaceException we){
							showError(Messages.getString("RemoveAdapter.removeAdapterDefError"),we);
						}
					}
					node.getBinding().getAdapters().removeAllAdapter();
					
				}
			}	
		
		}
		
		try {						
			// A failure here reports the error and returns before the tree is refreshed.
			WorkspaceManager.deleteObjects(pathsToBeRemoved);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),null);
			return;
		}
		
		refreshParents(nodes,view);
		
	}

}
