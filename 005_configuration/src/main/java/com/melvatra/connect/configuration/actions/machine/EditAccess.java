/*
 * Opens the access editor for the machine selected in the configuration view. It looks up the view
 * through the plugin, takes the single selected machine node and builds the editor input from that
 * node's path. A missing view, an empty selection or a workspace failure each ends the action with
 * an error dialog instead of an editor.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.access.AccessEditor;
import com.melvatra.connect.configuration.editors.access.AccessEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class EditAccess extends ConfigAction {
	
	public void run(IAction action) {
		
		// local variables
		ConfigurationView configView;
		MachineNode node;
		
		// find configuration view
		configView = ConfigurationPlugin.getConfigView();		
		if(configView == null) {
			showError(Messages.getString("EditAccess.configurationViewNotFoundError"), null);
			return;
		}
		
		node = (MachineNode)configView.getSelection(MachineNode.class);
		if(node == null) {
			showError(Messages.getString("EditAccess.machineNodeNotSelectedError"), null);
			return;
		}
		
		// open editor
		try{
			// A workspace failure while opening reports the exception's own message rather than a
			// bundle string.
			openEditor(new AccessEditorInput(node.getPath()), AccessEditor.EDITOR_ID);
		} catch (WorkspaceException wsex) {
			showError(wsex.getMessage(), wsex);
			return;
		}
	}

}
