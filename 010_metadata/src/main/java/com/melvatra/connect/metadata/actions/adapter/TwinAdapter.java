/*
 * Selects, in the metadata view, the twin definition named by the selected adapter node's adapter.
 * If the twin is not shown yet, it adds it to the view first. selectionChanged caches the node,
 * its binding and its adapter in fields, and run and both helpers read those fields, so run
 * depends on an earlier selectionChanged. An event node's twin is looked up under the adapters
 * branch, and an adapter node's twin under the events branch. If nothing can be selected after
 * adding, an information dialog is shown.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;

public class TwinAdapter extends AdapterAction
{
	private AdapterNode node = null;
	private Binding binding = null;
	private Adapter adapter = null;
	
	public TwinAdapter()
	{
		super(NO_EDITOR);
	}

	public void run(IAction action)
	{
		MetadataView view = getMetadataView(true);
		if (view == null)
			return;
		// The first attempt only selects. The definition is added and selection retried only when
		// no adapter node is selected afterwards.
		selectTwinNode(view, adapter.getTwinAdapter());
		if (view.getSelection(AdapterNode.class) == null)
		{
			addDefintion(view, adapter.getTwinAdapter());
			selectTwinNode(view, adapter.getTwinAdapter());
			if (view.getSelection(AdapterNode.class) == null)
			{
				MessageDialog.openInformation(getShell(), 
					super.getContext().getTitle(), 
					Messages.getString("TwinAdapter.noTwinAdapter"));
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
		try
		{
			// Any exception in this block is swallowed. A null node returns before the base update
			// runs.
			node = (AdapterNode)getNodeFromSelection(selection, AdapterNode.class);
			if (node == null)
				return;
			binding = node.getBinding();
			adapter = node.getAdapter();
			// The label names the twin's kind, so a non-event node gets the event text.
			if (!node.isEvent())
				action.setText(Messages.getString("TwinAdapter.eventTxt"));
			else
				action.setText(Messages.getString("TwinAdapter.adapterTxt"));
			// With no twin name or no binding, the action is disabled and the base
			// selectionChanged is skipped.
			if (adapter.getTwinAdapter() == null ||
				adapter.getTwinAdapter().length() == 0 ||
				binding == null)
			{
				action.setEnabled(false);
				return;
			}
		}
		catch (Exception e)
		{
		}		
		super.selectionChanged(action, selection);
	}
	
	private void selectTwinNode(MetadataView view, String twinDefName)
	{	
		// The bare twin name is combined with the current node's binding path before it is used as
		// a selection key.
		twinDefName = MetadataView.getNameAndPath(twinDefName, node.getBindingPath());
		if(node.isEvent())
			view.setSelection(view.getAdaptersNode(), twinDefName);
		else
			view.setSelection(view.getEventsNode(), twinDefName);
	}
	

	/**
	 * Takes the first binding adapter whose name equals the twin name exactly. If none matches, it
	 * returns without changing the view.
	 */
	private void addDefintion(MetadataView view, String twinDefName)
	{				
		Adapter twinAdapter = null;
		
		for (int i = 0; i < binding.getAdapters().getAdapterCount(); i++)
			if (binding.getAdapters().getAdapter(i).getName().equals(twinDefName))
			{
				twinAdapter = binding.getAdapters().getAdapter(i);
				break;
			}
		if (twinAdapter == null)
			return;
		if (node.isEvent())
			view.addAdapter(
				new AdapterNode(
					twinAdapter, 
					node.getBindingPath(), 
					view.getAdaptersNode()));
		else
			view.addEvent(
				new AdapterNode(
					twinAdapter, 
					node.getBindingPath(), 
					view.getEventsNode()));			
	}
}
