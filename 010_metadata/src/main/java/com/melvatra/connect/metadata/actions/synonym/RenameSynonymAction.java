/*
 * Renames the selected synonym by moving its workspace object to a new path. It refuses when an
 * editor is open on the synonym, builds a NameValidator from the names of all siblings in the
 * synonyms folder, asks for the new name, rechecks the workspace lock, then loads the object, sets
 * its new name and moves it.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

public class RenameSynonymAction extends DataSourceAction {


	public void run(IAction action) {
		SynonymNode node = (SynonymNode) getSelection(SynonymNode.class);
		if (node == null) {
			return;
		}

		String path = node.getPath();

		if (findOpenEditor(path, true) != null) {
			return;
		}
		
		DataSourceNode.SynonymsNode parent = (DataSourceNode.SynonymsNode) node.getParent();

		if (parent == null)
			return;

		// Holds every sibling name, the current one included, for the validator.
		Vector synonyms = new Vector();	
		
		try {
		   List nodes = null;
		   nodes = parent.getChildren();
		   
           for (int cnt = 0; cnt < nodes.size(); cnt++) {
           	   synonyms.add(((SynonymNode)nodes.get(cnt)).getNodeName());
             }
		} catch (UIException e) {
			showError(Messages.getString("EditTargetAction.FailedToPreformTheOperation"), e);
			return;
		}	
		
		NameValidator nameValidator = new NameValidator(synonyms);
		// Names whose first character is a digit are rejected as well.
		nameValidator.setFailOnStartWithDigit(true);

		String name = queryNewName( node.getNodeName(), nameValidator);
		if( name == null){
			return;
		}
		
		// The lock is checked only after the user has chosen a name; a locked object ends the
		// action without a message.
		if (WorkspaceManager.isLocked( path)){
			return;
		}

		Synonym synonym = null;
		try {
			synonym = (Synonym) WorkspaceManager.getObject( path);
		} catch (WorkspaceException e) {
			showError(Messages.getString("EditTargetAction.FailedToPreformTheOperation"), e);
			return;
		}
		// The stored object gets the new name before the move, so the moved content and the new
		// path agree.
		synonym.setName( name);
		
		try {
			WorkspaceManager.moveObject( path, node.getNewPath(name), synonym);
		} catch (WorkspaceException e) {
			showError(Messages.getString("EditTargetAction.FailedToPreformTheOperation"), e);
			return;
		}
	}
}
