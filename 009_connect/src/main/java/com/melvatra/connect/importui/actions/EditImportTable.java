/*
 * Opens the import editor on the import that produced the selected table. selectionChanged stores
 * the tree view and enables the action only when the table has the persistent property
 * "<name>$-->$imported". run reads that property again and uses it as the import file path. It
 * then searches the view roots for the import node at that file's parent folder and opens
 * "com.melvatra.connect.importui.ImportEditor" in manipulator edit mode for the table.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.importui.editor.EditorInput;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

public class EditImportTable extends com.melvatra.connect.common.ui.actions.ImportAction {

	/**
	 * Set only in selectionChanged, so run needs selectionChanged to have seen a TreeViewPart
	 * first.
	 */
	TreeViewPart view = null;
	
	public EditImportTable() {
		setToolTipText(Messages.getString("EditImportTable.EditTable")); //$NON-NLS-1$
	}
	
	public void run(IAction action) {
		TableNode node = (TableNode)view.getSelection(TableNode.class);
		if (node == null) {
			return;
		}
		
		Table table = null;
		
		try {
			// A non-Table object fails the cast, and that failure is reported by the generic
			// catch.
			table = (Table)WorkspaceManager.getObject(node.getPath());
		}
		catch(Exception e) {
			showError(e.getMessage(), e);
			return;
		}
		
		String path = node.getPath();
		String key = table.getName();
		String imported = null;
		try {
			// The key here uses the Table object's name, while selectionChanged uses the node
			// name. Both find the same property only when these names match.
			imported = WorkspaceManager.getPersistentProperty(path, key + "$-->$" + "imported"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		boolean importedTable = (imported != null);		
		
		// For a table that was not imported, run does nothing.
		if(importedTable) {
			IFile file = null;
			try {
				file = WorkspaceManager.getFile(imported);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
		
			ImportNode importNode = null;
			TreeViewPart tree = view;
		
			List roots = tree.getRootNodes();
			// The property value must contain File.separator. Example with "/" as separator:
			// "imports/x/a.imp" gives importPath "imports/x".
			String importPath = imported.substring(0, imported.lastIndexOf(File.separator));
			for (int i = 0; i < roots.size(); ++i) {
				// The first root holding a node at importPath wins, and that node is cast to
				// ImportNode.
				importNode = (ImportNode)((TreeNode)roots.get(i)).getNodeByPath(importPath);
				if (importNode != null){
					break;
				}
			}
	
			if (importNode == null){
				showError(Messages.getString("EditImportTable.OpenWizard"), null); //$NON-NLS-1$
				return;
			}
		
			// The editor input pairs the import file with its tree node and turns on editing of
			// this one table.
			EditorInput editorInput = new EditorInput(file, importNode);
			editorInput.setEditManipulator(true);
			editorInput.setEditManipulatorTable(table.getName());
		
			openEditor(editorInput, "com.melvatra.connect.importui.ImportEditor"); //$NON-NLS-1$
		}
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		IWorkbenchPart part = getContext();
		// Other parts leave both the stored view and the enabled state unchanged.
		if (!(part instanceof TreeViewPart)) {
			return;
		}
		view = (TreeViewPart)part;
		TableNode node = (TableNode)view.getSelection(TableNode.class);
		if (node == null) {
			return;
		}
		
		String path = node.getPath();
		String key = node.getNodeName();
		String imported = null;
		try {
			imported = WorkspaceManager.getPersistentProperty(path, key + "$-->$" + "imported"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		boolean importedTable = (imported != null);		
		
		// Enabled only when the imported property exists.
		action.setEnabled(importedTable);
	}
}
