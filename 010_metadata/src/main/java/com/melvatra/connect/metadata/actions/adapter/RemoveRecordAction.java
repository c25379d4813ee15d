/*
 * Deletes the selected records from the schemas of the adapter definitions that contain them. Like
 * interaction removal, run groups record names by file path while checking each node's open editor
 * for unsaved changes, asks for confirmation, and closes editors opened on a deleted record. It
 * then loads, edits and saves each file before refreshing the tree and reloading the open editors.
 * Unlike interaction removal, no plugin callback runs for a removed record.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.RecordNode;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditorInput;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class RemoveRecordAction extends AdapterAction {

	static Class recordNodeClass;
		
	public RemoveRecordAction() {
		
		super(WRITABLE_SCHEMA | WRITABLE | NO_EDITOR);
		this.setSupportMultipleSelection(true);
	}

	public void run(IAction action)  {
		
		MetadataView metadataView = getMetadataView(true);
	    if(metadataView == null)
	    	return;	
		
		ITreeNode[] nodes = metadataView.getMultipleSelection(recordNodeClass == null ? (recordNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.RecordNode")) : recordNodeClass);
		
		if(nodes == null) return;
		
		// Parallel to nodes: editors[i] belongs to nodes[i], which the loop that closes editors
		// depends on.
		AdapterEditor[] editors = new AdapterEditor[nodes.length];
		
		//so we can separate records by their files
		//since we may allow for multiple selection
		Hashtable hash = new Hashtable();
		
		for (int i = 0; i < nodes.length; i++) {
			
			RecordNode recordNode = (RecordNode) nodes[i];
			
			IFile recordFile = null;
			
			try {
				recordFile = WorkspaceManager.getFile(recordNode.getRealFilePath());
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			//this defines the possible Editors 
			AdapterEditorInput input = new AdapterEditorInput(recordFile);
			
			editors[i] = (AdapterEditor) findOpenEditor(input, false);
			if(editors[i] != null && editors[i].isDirty()) {
				// Declining here leaves every file untouched, since nothing has been grouped or
				// deleted yet.
				if(!openedEditorCloseQuestion(editors[i])) 
					return;
			}
			
			//put into a hash table of file/vector of record names in that file
			//later, each file is processed and those records are deleted
			if(hash.get(recordNode.getRealFilePath()) == null) {
				Vector vec = new Vector();
				vec.add(recordNode.getNodeName());
				hash.put(recordNode.getRealFilePath(), vec);
			}
			else {
				Vector vec = (Vector) hash.get(recordNode.getRealFilePath());
				vec.add(recordNode.getNodeName());
			}
		}
		
		if(!confirmDelete(getNodeNames(nodes)))
			return;
		
		for (int i = 0; i < editors.length; i++) {
			// An editor is closed without saving only when it shows this exact record; other
			// editors survive and reload at the end.
			if (editors[i] != null && 
					 ((AdapterEditorInput)editors[i].getEditorInput()).getObjectType().equals("record") && 
					 ((AdapterEditorInput)editors[i].getEditorInput()).getObjectName().equals(nodes[i].getNodeName())) {
				editors[i].getSite().getPage().closeEditor(editors[i], false);
			}
		}
		
		for (Enumeration z = hash.keys(); z.hasMoreElements();) {
			
			String filePath = (String)z.nextElement();
			
			// A definition that cannot be loaded stops the loop, so files not yet processed keep
			// their records.
			AdapterDef adapterDef = null;
			try {
				adapterDef = (AdapterDef) WorkspaceManager.getObject(filePath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			Vector v = (Vector) hash.get(filePath);
			// Removes one match per pass and restarts, because removeRecord shifts the indices
			// after it; e.g. [R1, R2] against records [R1, X, R2] takes R1 at index 0, then R2 at
			// index 1. A pass that matches nothing ends the loop and leaves unmatched names
			// behind.
			while(v.size() > 0) {
				boolean removed = false;
				for (int itr = 0; itr < adapterDef.getSchema().getRecordCount(); itr++) {
					String name = adapterDef.getSchema().getRecord(itr).getName();
					if(v.contains(name)) {
						adapterDef.getSchema().removeRecord(itr);
						v.remove(name);
						removed = true;
						break;
					}
				}
				if(!removed)
					break;
			}
			
			try {
				// A save error is shown, and the remaining files are still processed.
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
