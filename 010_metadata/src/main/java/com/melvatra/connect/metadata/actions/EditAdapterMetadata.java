/*
 * Opens the selected adapter node's metadata in the metadata view. selectionChanged must run
 * first: it caches the node, computes its object path and sets the menu label, and run uses that
 * path as its guard. run reloads the adapter and checks that its type's plugin applies. It then
 * adds the node under the events or adapters branch, selects it, expands it and focuses the view.
 */
package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import java.text.MessageFormat;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class EditAdapterMetadata extends MetaDataAction 
{
	/**
	 * Set by selectionChanged; adapterPath is reset to null whenever the selection holds no
	 * adapter node.
	 */
	private AdapterNode 	node = null;
	private String			adapterPath = null;
	
	public void run(IAction action) 
	{
		// A null path means the last selection had no adapter node, so there is nothing to open.
		if (adapterPath == null)
			return;

		try 
		{
			// Reloading before the applicability check lets the check and the view use the current
			// adapter type; a failure is reported and stops the action.
			node.reloadAdapter();
		} 
		catch (UIException ex) 
		{ 
			showError(ex.getMessage(), ex); 
			return; 
		}

		if (!CommonPlugin.isAdapterApplicable(adapterPath, node.getAdapter().getType())) 
		{
			showError(
						MessageFormat.format(
							Messages.getString("EditAdapterMetadata.failedMissingAdapter"), 
							node.getAdapter().getType()), 
							null);
			return;
		}
		
		MetadataView mdView = getMetadataView(true);
		if (mdView == null)
			return;
	
		if (node.isEvent())
		{
			mdView.addEvent(node);
			mdView.setSelection(
						mdView.getEventsNode(), 
						MetadataView.getNameAndPath(node.getAdapter().getName(), node.getBindingPath()));
		}
		else
		{
			mdView.addAdapter(node);
			mdView.setSelection(
						mdView.getAdaptersNode(), 
						MetadataView.getNameAndPath(node.getAdapter().getName(), node.getBindingPath()));
		}

		// Reads back the selection just set; expansion is skipped if the view did not select an
		// adapter node.
		AdapterNode a = (AdapterNode)mdView.getSelection (AdapterNode.class);
		if (a != null)
		{
			mdView.expand (a, 2);
		}
			
		mdView.setFocus();
	}

	public void selectionChanged(IAction action, ISelection selection) 
	{
		node = (AdapterNode)getNodeFromSelection(selection, AdapterNode.class);
		if (node == null) { adapterPath = null; return; }
		
		Adapter adapter = node.getAdapter();
		// An empty definition falls back to the adapter name, so a definition of "" and a name "X"
		// build the path from "X".
		String 	def		= adapter.getDefinition();
		if (def == null || def.trim().equals (""))
			def	= adapter.getName();

		adapterPath = AdapterNode.getObjectPath (WorkspaceManager.getMachinePath(node.getBindingPath()), def);
		// The label reads "view" for read-only adapter types and "edit" otherwise.
		if (AdapterUtil.isReadOnly(adapterPath, def))
			action.setText(Messages.getString("EditAdapterMetadata.viewMetadataTxt")); //$NON-NLS-1$
		else
			action.setText(Messages.getString("EditAdapterMetadata.editMetadataTxt")); //$NON-NLS-1$
		
		super.selectionChanged (action, selection);
	}
}
