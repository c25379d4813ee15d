/*
 * Creates a new binding under a machine's bindings folder by filling in NewObjectWizard hooks.
 * buildExistingObjectsList fills the inherited objectNames list with the existing binding names
 * plus the reserved ACADMIN, all upper-cased. createObject builds a Binding and writes it into the
 * workspace. If that write fails, it removes any folder already created at the binding's path and
 * then reports a UIException.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewBindingWizard extends NewObjectWizard {

	public NewBindingWizard(MachineNode.Bindings container) throws UIException {
		super(container, Messages.getString("NewBindingWizard.newBindingTxt"), //$NON-NLS-1$
			"icons.objects.binding48");	 //$NON-NLS-1$
	}

	/**
	 * The container must be a MachineNode.Bindings whose children are BindingNode objects, or the
	 * casts throw. When the child list is null, objectNames is left as it was and ACADMIN is not
	 * added.
	 */
	protected void buildExistingObjectsList(Object container) throws UIException {
		List children = ((MachineNode.Bindings)container).getChildren();
		if (children != null) {
			objectNames = new ArrayList(children.size());
			for (Iterator i = children.iterator(); i.hasNext();) {
				// Names are stored upper-cased, so a binding named "MyBind" is held as "MYBIND".
				objectNames.add(((BindingNode)i.next()).getNodeName().toUpperCase());
			}
			//ACADMIN is a reserved binding name
			objectNames.add("ACADMIN".toUpperCase()); //$NON-NLS-1$
		}
	}
	
	protected Object createObject(Object container, String name) throws UIException {
		Binding b = new Binding();
		b.setName(name);
		// The folder path comes from the parent machine node's path and the new name. The object
		// file path inside that folder is derived from it on the next call.
		String path = BindingNode.getFolderPath(((MachineNode)((MachineNode.Bindings)container).getParent()).getPath(), name);
		try {
			WorkspaceManager.createObject(BindingNode.getObjectPath(path), ProjectIdx.BINDING_FILE_TYPE, b);
		} catch (WorkspaceException we) {
            // If creation failed after the folder was made, the folder is deleted. Errors from
            // that deletion are swallowed, so the original creation failure is the one reported.
            if ( WorkspaceManager.resourceExist(path)) {
                try {
                    WorkspaceManager.deleteObject(path);
                } catch (WorkspaceException e) {
                }
            }
			// The message is the localized prefix followed by the cause's message, and the cause
			// is chained.
			throw new UIException(Messages.getString("NewBindingWizard.createBindingError") + we.getMessage(), we); //$NON-NLS-1$
		}	
		return b;
	}

}
