/*
 * Opens the machine editor for the machine node selected in the configuration view, after the same
 * view and selection checks, each of which shows an error and stops.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.machine.MachineEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class EditMachine extends ConfigAction {
	
	public void run(IAction action) {
	    
	    //local variables 
		ConfigurationView configView;
		MachineNode node;
        String editorID;
		
		// find configuration view
		configView = ConfigurationPlugin.getConfigView();		
		if(configView == null) {
			showError(Messages.getString("EditMachine.configurationViewNotFoundError"), null);
			return;
		}
		
		// get machine node
		node = (MachineNode)configView.getSelection(MachineNode.class);
		if(node == null) {
			showError(Messages.getString("EditMachine.machineNodeNotSelectedError"), null);
			return;
		}
		// decide which editor to open
		editorID = MachineEditor.EDITOR_ID;
		// A live machine opens the base editor ID; any other machine gets ".design" appended, so a
		// design machine opens EDITOR_ID followed by ".design".
		if(!node.getIsLiveMachine()) {
		    editorID += ".design";
		}
		// The editor is opened by the object path derived from the node name, not by the node's
		// own path.
		openEditor(MachineNode.getObjectPath(node.getNodeName()), editorID);
	}


}
