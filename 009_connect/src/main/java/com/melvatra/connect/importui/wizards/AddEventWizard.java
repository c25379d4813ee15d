/*
 * Lets the user pick event adapters from the machines' bindings and adds them to the metadata view
 * as events. Under the inherited machine roots, each binding is set to list events. Its children
 * are then kept only if they are not already in the view's event list, their adapter type is
 * supported for the binding, and at least one import manager exists for them. Only adapter nodes
 * are accepted as a selection, and on finish they go through the view's event add calls.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.plugin.AdapterTypes;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;
import java.util.Vector;

public class AddEventWizard extends AddObjectWizard
{
	public AddEventWizard()
	{
		super(Messages.getString("AddEventWizard.addEventsTxt"),
				Messages.getString("AddEventWizard.selectEventsMsg"),
				IconProvider.getImageDescriptor("icons.actions.select48"));
	}
	
	protected TreeContentProvider getTreeContentProvider()
	{
		return new TreeContentProvider()
		{
			@Override
			protected List tuneContent(ITreeNode _parent, List children)
			{
				// Bindings under a machine are switched to event children, which the BindingNode
				// branch then filters.
				if (_parent instanceof MachineNode)
				{
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						ITreeNode node = (ITreeNode) children.get(cnt);
						if (node instanceof BindingNode)
							((BindingNode) node)
									.setChildrenFilter(BindingNode.CHILDREN_EVENTS);
					}
				} else if (_parent instanceof BindingNode)
				{
					List list = MetadataPlugin.getMetadataView().getEvents();
					Vector res = new Vector(children.size());
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						// The cast to AdapterNode relies on the binding having been set to event
						// children one level up.
						AdapterNode a = (AdapterNode) children.get(cnt);
						String path = a.getFolderPath();
						// The check is against the view's event list, not its adapter list, so an
						// adapter already added as an adapter can still be offered here.
						if (!list.contains(path))
						{
							String type = a.getAdapter().getType();
							boolean supported = true;
							if (!AdapterTypes.isSupported(a.getBindingPath(), type))
							{
								supported = false;
							}
							 if (supported)
							 {
								 IImportManagerInfo[] info = 
									 ImportUtil.getImportManagers(a.getAdapter());
								 if (info != null && info.length > 0)
									 res.add(a);
							}
						}
					}
					return res;
				}

				return children;
			}
		};
	}
	
	protected boolean isNodeAccepted(ITreeNode node)
	{
		return node instanceof AdapterNode;
	}

	protected boolean onFinish(List selection)
	{
		MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null)
		{
			showError(Messages.getString("AddAdapterWizard.importViewNotFoundErrorMsg"));
			return false;
		}
		
		// One event is added and selected. Any other count, zero included, goes through the bulk
		// add, after which the adapters node is expanded one level.
		if (selection.size() == 1)
		{
			AdapterNode node = 
				view.addEvent((AdapterNode) selection.get(0));
			if (node != null)
				view.setSelection(node);
		}
		else // adding several events...
		{
			view.addEvents(selection);
			view.expand(view.getAdaptersNode(), 1);
		}

		return true;
	}
}
