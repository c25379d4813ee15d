/*
 * Adds a new interaction to the selected adapter. run first resolves an open, unsaved editor on
 * the same adapter and lets the user back out. It then reloads the definition and either hands off
 * to the adapter plugin's newInteraction action, or prompts for a unique name, creates the
 * interaction, saves, refreshes the view and opens the interaction page. selectionChanged replaces
 * the base rules and only disables the action for the EventLogQueue adapter type.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IAdapterAction;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class AddInteractionAction extends AdapterAction {

	/**
	 * Constructor
	 */
	public AddInteractionAction() {
		super(WRITABLE | NO_EDITOR);
	}
	
	
	public void run(IAction action) {
		
		// Finding an open editor for this adapter lets unsaved changes there be dealt with before
		// the file is rewritten; openedEditorCloseQuestion returning false cancels the action.
		AdapterEditor openedEditor = (AdapterEditor)findOpenEditor(buildAdapterEditorInput(), false);
		if (openedEditor != null && openedEditor.isDirty()) { 
			if (!openedEditorCloseQuestion(openedEditor)) {
				return;
			}
		}
		
		MetadataView view = getMetadataView(true);
		if (view == null) {
			return;
		}	
		
		// Requires an Interactions folder node in the selection; it is later the parent under
		// which the new item is selected.
		AdapterNode.Interactions target = (AdapterNode.Interactions)getSelection(AdapterNode.Interactions.class);
		if (target == null) {
			return;
		}
		
		AdapterNode node = getAdapterNode(true);
		if (node == null) {
			return;
		} 
		
		String path = node.getPath();

		AdapterDef adapter = reloadAdapterDef(true);
		if (adapter == null) {
			return;
		} 		
		
		// check for adapter supports A/C interface
		AdapterInfo info = AdapterUtil.getInfo(path, adapter);
		if (info != null) {
			IAdapterAction adapterAction = info.getActionInfo("newInteraction"); //$NON-NLS-1$
			if (adapterAction != null) {
				if (adapterAction.execute(adapter, new Object[] {path, getShell()})) {
					view.refresh(node);
				}
				
				return;
			}
		}
		
		// Existing names feed NameValidator so the prompt rejects duplicates; a null list counts
		// as no interactions.
		ArrayList names = new ArrayList();
		Interaction[] list = adapter.getInteraction();
		if (list != null) {
			for (int cnt = 0; cnt < list.length; ++cnt) {
				names.add(list[cnt].getName());
			}
		}
		
		String name = queryNewName(node.isEvent() ? Messages.getString("AddInteractionAction.newEventTxt") : //$NON-NLS-1$
												    Messages.getString("AddInteractionAction.newTxt"), //$NON-NLS-1$
								   null, 
								   new NameValidator(names));
		
		if (name == null) {
			return;	// canceled by user
		}
		
		Interaction newInteraction = new Interaction(); 
		
		newInteraction.setName(name);
		// default mode (if instanceof(event) - "async-send", otherwise - Default generic)
		
		if (AdapterNode.isEvent(node.getAdapter())) {
			newInteraction.setMode(InteractionModes.valueOf("async-send"));	//$NON-NLS-1$
		}
		else {
			newInteraction.setMode(InteractionModes.VALUE_0);
		}
		
		adapter.addInteraction(newInteraction);
		
		// On save failure nothing is refreshed, although the in-memory definition already holds
		// the new interaction.
		if (!saveAdapter(path, adapter)) {
			return;
		}

		view.refresh(node);
		view.setSelection(target, name);

		// Reloaded after the save so an open editor picks up the new interaction.
		if (openedEditor != null) {
			openedEditor.reloadContent(false);
		}		
		
		openAdapterEditor("interaction", name); //$NON-NLS-1$
	}
	
	/**
	 * Does not call the base method, so writability plays no part here. The type comparison
	 * ignores case, and a missing node or adapter leaves the state unchanged.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		
		AdapterNode node = getAdapterNode(false);
		if (node == null || node.getAdapter() == null) {
			return;
		} 		
		
		if (node.getAdapter().getType().equalsIgnoreCase("EventLogQueue")) //$NON-NLS-1$
			action.setEnabled(false);
		else
			action.setEnabled(true);
	}	
}
