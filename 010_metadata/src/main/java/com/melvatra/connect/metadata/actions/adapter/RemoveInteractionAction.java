/*
 * Deletes the interactions selected in the metadata tree from the adapter definitions that hold
 * them. In run, a first pass over the selection resolves each node's file, checks that file's open
 * editor for unsaved changes, and groups interaction names by file path in a table; only then is
 * the user asked to confirm. After confirmation, open editors showing a deleted interaction are
 * closed, and each grouped file is loaded, stripped of its named interactions and written back.
 * Finally the tree is refreshed and any editors still open reload their content.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IAdapterAction;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.InteractionNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditorInput;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class RemoveInteractionAction extends AdapterAction {

	static Class interactionNodeClass;
	
	public RemoveInteractionAction() {
		
		super(WRITABLE | NO_EDITOR);
		this.setSupportMultipleSelection(true);
	}

	public void run(IAction action)  {
		
	    MetadataView metadataView = getMetadataView(true);
	    if(metadataView == null)
	    	return;	
		
		// Works on the view's selection of interaction nodes; the node class is resolved by name
		// on first use and cached in the static field.
		ITreeNode[] nodes = metadataView.getMultipleSelection(interactionNodeClass == null ? (interactionNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.InteractionNode")) : interactionNodeClass);
		
		if(nodes == null) return;
		
		// Kept parallel to nodes, so editors[i] is the open editor, if any, for nodes[i]; the
		// closing loop below relies on that pairing.
		AdapterEditor[] editors = new AdapterEditor[nodes.length];
		
		//so we can separate interactions by their files
		//since we may allow for multiple selection
		Hashtable hash = new Hashtable();
		
		for (int i = 0; i < nodes.length; i++) {
			
			InteractionNode interactionNode = (InteractionNode) nodes[i];
			
			IFile interactionFile = null;
			
			try {
				interactionFile = WorkspaceManager.getFile(interactionNode.getRealFilePath());
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			//this defines the possible Editors 
			AdapterEditorInput input = new AdapterEditorInput(interactionFile);
			
			editors[i] = (AdapterEditor) findOpenEditor(input, false);
			if(editors[i] != null && editors[i].isDirty()) {
				// Declining to close a dirty editor abandons the whole deletion before any file is
				// changed.
				if(!openedEditorCloseQuestion(editors[i])) 
					return;
			}
			
			//put into a hash table of file/vector of interaction names in that file
			//later, each file is processed and those interactions are deleted
			if(hash.get(interactionNode.getRealFilePath()) == null) {
				Vector vec = new Vector();
				vec.add(interactionNode.getNodeName());
				hash.put(interactionNode.getRealFilePath(), vec);
			}
			else {
				Vector vec = (Vector) hash.get(interactionNode.getRealFilePath());
				vec.add(interactionNode.getNodeName());
			}
		}
		
		if(!confirmDelete(getNodeNames(nodes)))
			return;
		
		for (int i = 0; i < editors.length; i++) {
			// Only an editor opened on this exact interaction is closed, without saving; other
			// editors stay open and are reloaded at the end.
			if (editors[i] != null && 
					 ((AdapterEditorInput)editors[i].getEditorInput()).getObjectType().equals("interaction") && 
					 ((AdapterEditorInput)editors[i].getEditorInput()).getObjectName().equals(nodes[i].getNodeName())) {
				editors[i].getSite().getPage().closeEditor(editors[i], false);
			}
		}
		
		for (Enumeration z = hash.keys(); z.hasMoreElements();) {
			
			String filePath = (String)z.nextElement();
			
			// A definition that cannot be loaded stops the loop, so files not yet processed keep
			// their interactions.
			AdapterDef adapterDef = null;
			try {
				adapterDef = (AdapterDef) WorkspaceManager.getObject(filePath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			// When the plugin offers no removeInteraction action, interactions are still removed,
			// just without the extra callback.
			AdapterInfo adapterInfo = AdapterUtil.getInfo(filePath, adapterDef);
			IAdapterAction action_removeInteraction = null;
			if(adapterInfo != null)
				action_removeInteraction = adapterInfo.getActionInfo("removeInteraction");
				
			Vector v = (Vector) hash.get(filePath);
			// Each pass removes at most one match and then breaks, because removal shifts later
			// indices; e.g. names [a, b] against interactions [a, x, b] remove a at index 0, then
			// b, now at index 1, in the next pass. A pass with no match ends the loop, leaving
			// names absent from the file in the vector.
			while(v.size() > 0) {
				boolean removed = false;
				for (int itr = 0; itr < adapterDef.getInteractionCount(); itr++) {
					String name = adapterDef.getInteraction(itr).getName();
					if(v.contains(name)) {
						adapterDef.removeInteraction(itr);
						v.remove(name);
						removed = true;
						if(action_removeInteraction != null) {							
							// Runs after the interaction is gone from the definition and receives
							// its removed name.
							action_removeInteraction.execute(adapterDef, new Object[]{name});							
						}
						break;
					}
				}
				if(!removed)
					break;
			}
			
			try {
				// A failed save is reported, but the loop still goes on to the next file.
				WorkspaceManager.updateObject(filePath, adapterDef);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
			}						
		}				
		
		removeFromCutNodes(nodes);
		refreshParents(nodes,metadataView);
		for (int i = 0; i < editors.length; i++) {
			if(editors[i] != null) {
				editors[i].reloadContent(false);
			}
		}		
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
