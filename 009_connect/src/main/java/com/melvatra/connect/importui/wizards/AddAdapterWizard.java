/*
 * Lets the user pick adapters from the machines' bindings and adds them to the metadata view. The
 * inherited roots are machine nodes. Below each machine, bindings are told to list adapters. Below
 * each binding, the adapter list is cut down to ones that are not already in the view, whose type
 * is supported for that binding, and that have at least one import manager. Only adapter nodes
 * count as a selection, and on finish the chosen adapters are added to the view.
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

public class AddAdapterWizard extends AddObjectWizard
{
	public AddAdapterWizard()
	{
		super(Messages.getString("AddAdapterWizard.addAdaptersTxt"),
				Messages.getString("AddAdapterWizard.selectAdaptersMsg"),
				IconProvider.getImageDescriptor("icons.actions.select48"));
	}
	
	protected TreeContentProvider getTreeContentProvider()
	{
		return new TreeContentProvider()
		{
			@Override
			protected List tuneContent(ITreeNode _parent, List children)
			{
				// Machine children are not filtered here, only prepared: each binding is switched
				// to list adapters, so its own children come back through the BindingNode branch.
				if (_parent instanceof MachineNode)
				{
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						ITreeNode node = (ITreeNode) children.get(cnt);
						if (node instanceof BindingNode)
							((BindingNode) node)
									.setChildrenFilter(BindingNode.CHILDREN_ADAPTERS);
					}
				} else if (_parent instanceof BindingNode)
				{
					List list = MetadataPlugin.getMetadataView().getAdapters();
					Vector res = new Vector(children.size());
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						// Every child is cast to AdapterNode, which relies on the binding having
						// been set to adapter children one level up.
						AdapterNode a = (AdapterNode) children.get(cnt);
						String path = a.getFolderPath();
						// An adapter whose folder path is already in the view's adapter list is
						// dropped, so the same adapter is not offered twice.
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
		
		// One adapter is added and then selected. Any other count, zero included, goes through the
		// bulk add, and the adapters node is expanded one level.
		if (selection.size() == 1)
		{
			AdapterNode node = 
				view.addAdapter((AdapterNode) selection.get(0));
			if (node != null)
				view.setSelection(node);
		}
		else // adding several adapters...
		{
			view.addAdapters(selection);
			view.expand(view.getAdaptersNode(), 1);
		}

		return true;
	}
}
