/*
 * Deletes the adapters and events selected in the metadata tree. The run method first looks up an
 * open editor for each selected node, then asks for confirmation, closes those editors, and
 * finally removes each node through the metadata view. The editors array is filled index by index
 * in step with the nodes array, so both must keep the same order.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class RemoveAdapterAction extends AdapterAction {
	
	/**
	 * The node class is resolved by name on the first run and kept here for later runs.
	 */
	static Class adapterNodeClass;
	public RemoveAdapterAction() {
		
		super(NO_EDITOR);
		this.setSupportMultipleSelection(true);
		
	}
				

	public void run(IAction action)  {	
			
		ITreeNode[] nodes = getMultipleSelection(adapterNodeClass == null ? (adapterNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.AdapterNode")) : adapterNodeClass);
		
		AdapterEditor[] editors = new AdapterEditor[nodes.length];
		
		// Declining to close any dirty editor stops the whole deletion, so no node is removed.
		if(!checkOpenedEditors(nodes,editors))
			return;
		
		if(!confirmDelete(getNodeNames(nodes)))
			return;		
		
		closeEditors(editors);
		
		MetadataView metadataView = getMetadataView(true);
		if(metadataView == null)
			return;
				
		for (int i = 0; i < nodes.length; i++) {
			
			// Events and adapters sit under different parent nodes, so after each removal the
			// matching parent is refreshed.
			if(((AdapterNode)nodes[i]).isEvent()){
				metadataView.removeEvent((AdapterNode)nodes[i]);
				metadataView.refresh(metadataView.getEventsNode());
			}
			else{
			metadataView.removeAdapter((AdapterNode)nodes[i]);
			metadataView.refresh(metadataView.getAdaptersNode());				
			}
		}		
	}
	
	private boolean checkOpenedEditors(ITreeNode[] nodes,AdapterEditor[] editors) {
		
		// Fills editors[i] for nodes[i] and returns false on the first dirty editor the user will
		// not close, leaving later entries unset.
		for (int i = 0; i < nodes.length; i++) {
			
			AdapterNode node = (AdapterNode) nodes[i];
			editors[i] = (AdapterEditor) findOpenEditor(buildAdapterEditorInput(node), false);
			if(editors[i] != null && editors[i].isDirty()) {
				if(!openedEditorCloseQuestion(editors[i])) 
					return false;
			}
		}
		return true;
	}

	public void selectionChanged(IAction action, ISelection selection)  {
	}

	// resolves a class by name, reporting a missing class as NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
