/*
 * Deletes the adapters selected in the configuration view from the bindings that hold them. Each
 * selected adapter node is traced up to its binding node, and open binding editors with unsaved
 * changes are offered for closing. The adapters are then grouped by binding file and the user
 * confirms the delete. Each binding is then loaded once, loses the chosen adapters and possibly
 * their twins, is written back, and has its tree node and open editors reloaded. Adapter
 * definition objects are deleted only when an adapter owns its definition.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

public class RemoveAdapter	extends BindingAction {
	
	/**
	 * Multiple selection is enabled, so run works on arrays of selected nodes; the NO_EDITOR flag
	 * is passed to BindingAction unchanged.
	 */
	public RemoveAdapter() {
		super(NO_EDITOR);
		setSupportMultipleSelection(true);
	}
	
	public void run(IAction action){
		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {		
			showError(Messages.getString("RemoveAdapter.configurationViewNotFoundError"),null);
			return;
		}
		
		// A null result means no adapter node is selected. Otherwise the array sets the length of
		// the editors and bindingNodes arrays, which are indexed in step with it.
		ITreeNode[] nodes = view.getMultipleSelection(AdapterNode.class);
		
		if(nodes == null){				
			showError(Messages.getString("RemoveAdapter.adapterNodeNotSelectedError"),null);		
			return;
		}
					
		BindingEditor[] editors = new BindingEditor[nodes.length];
		ITreeNode[] bindingNodes = new ITreeNode[nodes.length];
		
		// Maps a binding file path to a Vector of its selected AdapterNodes, so each binding is
		// loaded and written once even when several of its adapters are selected.
		Hashtable hash = new Hashtable();
		
		for(int i =0; i < nodes.length;i++){
			
			AdapterNode node = ((AdapterNode)nodes[i]);
			bindingNodes[i] = node.getParent();
	
			// Climbs ancestors until a BindingNode is found. An adapter with no binding ancestor
			// leaves a null entry and is never grouped, so it is not deleted.
			while (((bindingNodes[i] != null)) && ((!(bindingNodes[i] instanceof BindingNode)))) {
				bindingNodes[i] = bindingNodes[i].getParent();
			}
			
			if(bindingNodes[i] != null){
				editors[i] = (BindingEditor)findOpenEditor(buildBindingEditorInput(),false);
				if (editors[i] != null ){
					if(editors[i].isDirty()){
						// Declining to close a dirty editor ends the whole action; nothing has
						// been changed yet, so no undo is needed.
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
		
		// The delete confirmation comes only after all editor questions; cancelling it leaves the
		// workspace untouched.
		if (!confirmDelete(getNodeNames(nodes))) {
			return;
		}

			Enumeration keys = hash.keys();
			
			while(keys.hasMoreElements()){
				
				String bindingPath = (String)keys.nextElement();
			
				Binding b = null;
				// On a load failure the error is shown and b stays null, so the not-found error
				// below also appears and only this binding is skipped.
				try{
					b = (Binding)WorkspaceManager.getObject(bindingPath);
				}catch(WorkspaceException e){
					showError(e.getMessage(),e);
				}
				
				if(b == null){
					showError(Messages.getString("RemoveAdapter.bindingNotFoundError"),null);
				}else{
		
					Enumeration adapters = ((Vector)hash.get(bindingPath)).elements();
					while(adapters.hasMoreElements()){
						
						AdapterNode node = (AdapterNode)adapters.nextElement();
					
						// The adapter list is read again for each node because earlier iterations
						// may already have removed entries from the same binding.
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter[] list = b.getAdapters().getAdapter();
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter a = null;
				
						for (int cnt = 0; cnt < list.length; cnt++) {
							// Names are matched ignoring case. If no adapter matches, a stays null
							// and the node is skipped without a message.
							if(list[cnt].getName().equalsIgnoreCase(node.getNodeName())){
								a =list[cnt];
								break;
							}
					 	}
				
						if(a != null){
							//close the adapter's editor if it is open
							BindingEditor beditor = (BindingEditor)findOpenEditor(buildBindingEditorInput("adapter",node.getNodeName(),bindingPath), false);
							if(beditor != null){
								// The adapter's own editor is closed without saving, since it
								// would otherwise show an adapter that no longer exists.
								beditor.getSite().getPage().closeEditor(beditor,false);
							}
							
							int idx = -1;
							//first handle the twin adapter if exists
							if(a.getTwinAdapter() != null && !a.getTwinAdapter().equals("")){
							
								for (int cnt = 0; cnt < list.length; cnt++) {
									if(list[cnt].getName().equalsIgnoreCase(a.getTwinAdapter())){
										idx = cnt;
										break;
									}
							 	}
							 	
							 	// If the named twin is missing from the binding, an error is shown
							 	// and continue skips this adapter, which then stays in the
							 	// binding.
							 	if(idx == -1){
							 		showError(Messages.getString("RemoveAdapter.adapteTxt")+a.getTwinAdapter()+Messages.getString("RemoveAdapter.notFoundTxt"),null);
							 		continue;
							 	}		
								
								boolean returnVal = false;
								returnVal = MessageDialog.openConfirm(getShell(),Messages.getString("RemoveAdapter.linkedTxt"),Messages.getString("RemoveAdapter.question")+a.getTwinAdapter()+"?");
								// Declining keeps the twin but clears its twin link, leaving it a
								// standalone adapter.
								if(!returnVal){
									//we should not delete the adapter, just make it "single" adapter
									b.getAdapters().getAdapter(idx).setTwinAdapter(new String(""));
								}else{
									// we need to remove the adapter
							 		String definition = b.getAdapters().getAdapter(idx).getDefinition();
						 			// A blank definition falls back to the twin's name. The
						 			// definition object is deleted only when it equals that name.
						 			// For example, twin "B" with a blank definition resolves to
						 			// "B" and is deleted, while a definition of "C" is kept.
						 			if(definition == null || definition.trim().equals("")){
										definition = b.getAdapters().getAdapter(idx).getName();
									}
							 		if(definition.equalsIgnoreCase(b.getAdapters().getAdapter(idx).getName())){
							 			try{
											WorkspaceManager.deleteObject(AdapterNode.getObjectPath(WorkspaceManager.getMachinePath(node.getBindingPath()),b.getAdapters().getAdapter(idx).getName()));
								 		}catch(WorkspaceException we){
								 			showError(Messages.getString("RemoveAdapter.removeAdapterDefError"),we);
								 		}				
									}
							 		// The twin leaves the in-memory binding here; the change is
							 		// persisted by updateObject after the loop.
							 		b.getAdapters().removeAdapter(idx);
								}
							}
							
							// The list is re-read because removing the twin shifts the indices of
							// the remaining adapters.
							list = b.getAdapters().getAdapter();
							// now delete the requested adapter
							
							for (int cnt = 0; cnt < list.length; cnt++) {
								if(list[cnt].getName().equalsIgnoreCase(a.getName())){
									idx = cnt;
									break;
								}
						 	}
					 	
						 	if(idx == -1){
						 		showError(Messages.getString("RemoveAdapter.adapteTxt")+a.getName()+Messages.getString("RemoveAdapter.notFoundTxt"),null);
						 		continue;
						 	}		
					 	
						 	b.getAdapters().removeAdapter(idx);
							
						 	// Delete the adapter definition 
						 	// Verify if there is associated definition
						 	String definition = a.getDefinition();
						 	if(definition == null || definition.trim().equals("")){
						 		definition = a.getName();
						 	}
						 	//delete the adapter definition only if it is the adapter's own definition
						 	if(definition.equalsIgnoreCase(node.getNodeName())){
								try{
									WorkspaceManager.deleteObject(AdapterNode.getObjectPath(WorkspaceManager.getMachinePath(node.getBindingPath()),node.getNodeName()));
								}catch(WorkspaceException we){
									showError(Messages.getString("RemoveAdapter.removeAdapterDefError"),we);
								}
						 	}
						 }
					} //while
					
					try {						
						// One write per binding after all its adapters are processed. A failure is
						// reported and the remaining bindings are still handled.
						WorkspaceManager.updateObject(bindingPath,b);
					} catch (WorkspaceException we) {
						showError(Messages.getString("RemoveAdapter.removeAdapterError"),we);
					}			
				}//if b != null
				
			} //while(keys)
			
			removeFromCutNodes(nodes);
			
			//refresh the affected binding nodes
			Vector refreshed = new Vector();
			// Each affected binding node is reloaded from the workspace and refreshed in the view,
			// and the refreshed Vector collects the binding nodes already handled.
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
	
}
