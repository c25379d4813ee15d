/*
 * Renames the selected interaction within its adapter definition. run refuses while an editor is
 * open on the adapter, reloads the definition, and locates the interaction by its current node
 * name. It then asks for a new name, applies it, and lets the adapter's plugin react through its
 * renameInteraction action. Last, it saves the adapter and refreshes its tree node.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IAdapterAction;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.InteractionNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;

/**
 * Renames the selected interaction
 *
 */
public class RenameInteractionAction extends AdapterAction {

	static Class interactionNodeClass;
	
	public RenameInteractionAction() {
		
		super(WRITABLE | NO_EDITOR);
	}

	public void run(IAction action)  {
		
		//check if there is an open editor on this adapter
		if(findOpenEditor(buildAdapterEditorInput(), true) != null) {
			return;
		}
		
		InteractionNode interactionNode = (InteractionNode) this.getSelection(interactionNodeClass == null ? (interactionNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.InteractionNode")) : interactionNodeClass);
		if(interactionNode == null) return;
		
		String oldname = interactionNode.getNodeName();
		
		AdapterDef adapterDef = reloadAdapterDef(true);
		if(adapterDef == null) 
			return;
		
		// A node whose name is not found in the reloaded definition ends the action silently.
		int ind = AdapterUtil.findInteraction(adapterDef, oldname);
		if(ind == -1) return;
		
		Interaction interaction = adapterDef.getInteraction(ind);
		
		// Collects every current interaction name, the old one included, for the validator of the
		// new name.
		ArrayList names = new ArrayList();
		Interaction[] interactions = adapterDef.getInteraction();
		if(interactions != null) {
			for(int i=0; i<interactions.length; i++) {
				names.add(interactions[i].getName());
			}
		}
		
		String name = queryNewName(Messages.getString("RenameInteractionAction.renameTxt"), oldname, new NameValidator(names));
		// A null answer ends the action before the definition is touched.
		if(name == null) {
			return;
		}
		
		interaction.setName(name);
		
		AdapterInfo adapterInfo = AdapterUtil.getInfo(interactionNode.getPath(), adapterDef);
			
		if (adapterInfo != null) {
			IAdapterAction actionRenameInteraction = adapterInfo.getActionInfo("renameInteraction");
			if (actionRenameInteraction != null) {
				// Receives the old and new names, e.g. {getA, getB}, after the interaction already
				// carries the new name.
				actionRenameInteraction.execute(adapterDef, new Object[]{oldname, name});				
			}
		}
			
		AdapterNode adapterNode = getAdapterNode(true);
		if(adapterNode == null)
			return;
		
		String adapterPath = adapterNode.getPath();
		
		// The tree is refreshed only after a successful save.
		if(!saveAdapter(adapterPath, adapterDef)) return;
		
		MetadataView metadataView = getMetadataView(true);
		if(metadataView == null)
			return;
		
		metadataView.refresh(adapterNode);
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
