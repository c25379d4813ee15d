/*
 * Creates a synonym under the selected synonyms folder. It collects the uppercased names of all
 * objects in the data source's folders other than tables and hands them, with the binding path, to
 * the wizard. After OK it builds a Synonym from the chosen name and target, creates it under the
 * data source's folder path and selects it in the metadata view. Cancel or any failure before
 * creation leaves the workspace unchanged.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.NewSynonymWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

public class NewSynonymAction extends DataSourceAction {

	public NewSynonymAction() {
		super();
	}

	public void run(IAction action) {
		DataSourceNode.SynonymsNode synonymsNodes = (DataSourceNode.SynonymsNode) getSelection(DataSourceNode.SynonymsNode.class);
		if (synonymsNodes == null) {
			return;
		}

		// The selection must be a synonyms folder and a data source node must also be found;
		// either being null ends the action silently.
		DataSourceNode ds = getDataSourceNode(true);
		if (ds == null) {
			return;
		}
		
		List temp = null;
		List nodes = null;

		try {
			nodes = ds.getChildren();
		} catch (UIException e1) {
			showError(e1.getMessage(),e1);
		   return;	
		}

		// Collect every child folder except the tables folder
		temp = new ArrayList(nodes.size());
		for (int cnt = 0; cnt < nodes.size(); cnt++) {
			if ((!(nodes.get(cnt) instanceof DataSourceNode.TablesNode))) {
				temp.add(nodes.get(cnt));
			}
		}

		// Names are uppercased with the default locale, so "Orders" and "ORDERS" give the same
		// entry; duplicates across folders are kept.
		List existing = new ArrayList();

		for (int i = 0; i < temp.size(); i++) {
			List children = null;
			try {
				children=((ITreeNode)temp.get(i)).getChildren();
			} catch (UIException e) {
				showError(e.getMessage(),e);
			   return;	
			}
			for(int j=0;j < children.size();j++) {
			    existing.add(((ITreeNode)children.get(j)).getNodeName().toUpperCase());
			}
		}
		
		NewSynonymWizard wiz = new NewSynonymWizard(ds.getBindingPath(),existing);

		WizardDialog dlg = new WizardDialog(getShell(), wiz);
		// WizardDialog blocks until closed, so res is its return code; anything but OK, such as
		// cancel, creates nothing.
		int res = dlg.open();
		
		if (res != Window.OK) {
			return;
	    }
		
		String name = wiz.getSynonymName();
		String path = SynonymNode.getObjectPath(ds.getFolderPath(),name);

		String target  = wiz.getTarget();
		Synonym s = new Synonym();
		s.setName(name);
		s.setTarget(target);
		
		try {
			WorkspaceManager.createObject(path, ProjectIdx.SYNONYM_FILE_TYPE, s);
		} catch (WorkspaceException e) {
			// The failure text reuses the edit-target action's message key.
			showError(Messages.getString("EditTargetAction.FailedToPreformTheOperation"), e);
			return;
		}	
		
		MetadataView view = getMetadataView(true);
		
		// The synonym already exists at this point; a missing view only skips selecting it.
		if (view == null) {
			return;
		}
		
		view.setSelection(synonymsNodes,name);
	   }

}
