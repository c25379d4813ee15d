/*
 * Base for configuration-view actions that work on a binding. Subclasses pass an enablement
 * bitmask. selectionChanged uses it to disable NOT_DEFAULT actions on the binding named NAV, and
 * disables any action on a multiple selection unless multiple selection is supported. Helpers
 * resolve the binding by walking up from the selection to the nearest BindingNode, build and open
 * binding editor inputs for that binding's file, reload a binding, and list user file names for
 * the machine that owns a path. Most helpers show errors through showError and return null, while
 * the lookup helpers throw UIException.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public abstract class BindingAction extends ConfigAction {

	/**
	 * Bit flags stored in enablement; NONE sets no bits, and NOT_DEFAULT is tested with a mask in
	 * selectionChanged.
	 */
	protected static final int NONE = 0;	
	protected static final int NO_EDITOR = 1;
	protected static final int NOT_DEFAULT = 2;
	
	private int enablement = NONE;	
	
	protected BindingAction(int enabled) {
		super();	
		enablement = enabled;
	}
	
	/**
	 * Opens nothing when the input cannot be built, because the error has already been shown. When
	 * the opened editor is a BindingEditor, it gets node and key through updatePages.
	 */
	protected void openBindingEditor(String node, String key) {
	    BindingEditorInput input = buildBindingEditorInput(node,key,null);
	    if (input == null)
	        return;
	    
	    Object editor = null;
	    try{
	        editor = openEditor(input, com.melvatra.connect.configuration.editors.binding.BindingEditor.EDITOR_ID);
	        if (editor != null && editor instanceof com.melvatra.connect.configuration.editors.binding.BindingEditor)
	            ((BindingEditor)editor).updatePages(node, key);
	    }catch (Exception e){
	        showError(e.getMessage(), e);
	    }
	}
	
	/**
	 * Walks from the selected tree node up through its parents to the nearest BindingNode, which
	 * may be the selection itself. Returns null when nothing is selected or no ancestor is a
	 * binding, and throws only when the configuration view is missing.
	 */
	protected BindingNode getBindingNode(boolean throwEx) throws com.melvatra.connect.common.ui.UIException{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
			throw new UIException(Messages.getString("BindingAction.configurationViewNotFoundError")); //$NON-NLS-1$
		
		ITreeNode node = view.getSelection(null);
		while (node != null && !(node instanceof BindingNode)){
			node = node.getParent();
		}
		
		return (BindingNode)node;
	}
	
	/**
	 * This method and getBinding turn a null binding node into a UIException instead of returning
	 * null.
	 */
	protected String getBindingFile(boolean throwEx) throws UIException{
		BindingNode node = getBindingNode(throwEx);
		if (node == null)
			throw new UIException(Messages.getString("BindingAction.bindingNodeNotSelectedError")); //$NON-NLS-1$
		return node.getBindingFile();
	}
	
	protected Binding getBinding(boolean throwEx) throws UIException{
		BindingNode node = getBindingNode(throwEx);
		if (node == null)
			throw new UIException(Messages.getString("BindingAction.bindingNodeNotSelectedError")); //$NON-NLS-1$
		return node.getBinding(true);
	}
	
	/**
	 * If resolving the binding throws, setEnabled is skipped and the action keeps its previous
	 * state, but the selection-size check below still runs. For example, with NOT_DEFAULT the mask
	 * gives 2 & 2 == 2, so a binding named nav in any letter case disables the action.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
        try{
			boolean enable = true;
			if (enable && ((enablement & NOT_DEFAULT) == NOT_DEFAULT)){
				enable = !getBinding(true).getName().equalsIgnoreCase("NAV");		 //$NON-NLS-1$
			}				
			action.setEnabled(enable);
	    } catch (com.melvatra.connect.common.ui.UIException e){}
		
		//one selected item allowed to run the action 
		IStructuredSelection sel = (IStructuredSelection)selection;
		
		// supportsMultipleSelection comes from ConfigAction; two or more selected items disable
		// the action even when the check above enabled it.
		if (sel.size() > 1 && !supportsMultipleSelection)
			action.setEnabled(false);
	}
	
	
	/**
	 * A null bindingPath means the file of the binding found from the current selection. Any
	 * lookup failure is shown to the user and yields null, so callers must check for null.
	 */
	protected BindingEditorInput buildBindingEditorInput(String node, String key, String bindingPath){
		IFile file = null;
		try{
			file = WorkspaceManager.getFile(bindingPath == null ? getBindingFile(true) : bindingPath);
		}catch (com.melvatra.connect.common.ui.UIException uie){
			showError(uie.getMessage(), uie);
			return null;
		}catch (WorkspaceException we){
			showError(we.getMessage(), we);
			return null;
		}
		
		return new BindingEditorInput(file, node, key);
	}	
	
	/**
	 * Input with no node, no key and no explicit path, so it targets the selected binding's file.
	 */
	protected BindingEditorInput buildBindingEditorInput(){
		return buildBindingEditorInput(null, null, null);
	}
	
	/**
	 * Walks up from currentNode to the enclosing BindingNode and reloads its binding. Returns null
	 * when there is no such ancestor, or when the reload fails, after showing that error.
	 */
	protected Binding reloadBinding(TreeNode currentNode){
		//find the binding node
		TreeNode treeNode = currentNode;
		while (treeNode != null && !(treeNode instanceof BindingNode))
            treeNode = (TreeNode)treeNode.getParent();
		
		try {
			if (treeNode == null)
				return null;
			else
				return ((BindingNode)treeNode).reloadBinding();
		} catch (UIException e) {
			showError(e.getMessage(), e);
		}
		
		return null;
	}
	
	/**
	 * Returns the names of the user nodes under the users folder of the machine containing path,
	 * each with the user file extension appended. Returns an empty list when no users node was
	 * found, and null after showing a UI error.
	 */
	public List getUsersName(String path, ConfigurationView view){
		MachineNode.Users usersNode = null;
		String machinePath = WorkspaceManager.getMachinePath(path);
		Xfolder usersFolder = (Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE);
		String user = usersFolder.getName();
		ITreeNode rootchildren = view.getRootNode();
		List test=null;
		try {
			test = rootchildren.getChildren();
		} catch (UIException e2) {
			showError(e2.getMessage(), e2);
			return	null;
		}			
		
		// Each machine under the root is asked for its child named after the users folder
		// descriptor. The loop stops at the first one whose path resolves to the same machine
		// path, compared case-insensitively.
		for(int i=0; i<test.size(); i++){
			try { //find specific machine
				MachineNode sel = (MachineNode)view.getRootNode().getChildren().get(i);
				usersNode=(MachineNode.Users)sel.getChildByName(user);
				if(WorkspaceManager.getMachinePath(usersNode.getNodePath()).equalsIgnoreCase(machinePath))//find the right machine
					break; //getting the users node of the right machine 
			} catch (UIException e1) {
				showError(e1.getMessage(), e1);
				return	null;
			}
		}
		
		if(usersNode == null)
			return new ArrayList();
		
		List children = null;
		try {
			children = usersNode.getChildren();
		} catch (UIException e1) {
			showError(e1.getMessage(), e1);
			return	null;
		}
		List list=new ArrayList();
		for(int i=0; i<children.size(); i++){
			Xfile userFile = (Xfile) WorkspaceManager.getDescriptor(ProjectIdx.USER_FILE_TYPE);
			String name=((UserNode)children.get(i)).getNodeName()+userFile.getExtName();
			list.add(name);
		}
		return list;
	}
	
}
