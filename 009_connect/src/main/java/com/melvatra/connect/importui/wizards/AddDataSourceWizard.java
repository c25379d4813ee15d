/*
 * Lets the user pick data sources from the machines' bindings and adds them to the metadata view.
 * Under the inherited machine roots, each binding is set to list data sources. Each binding's
 * children are then cut down to data source nodes that are not already in the view, whose type is
 * supported for that binding, and that have at least one import manager. Only data source nodes
 * count as a selection, and on finish they are added through the view's refresh-local calls.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;
import java.util.Vector;

/**
 * Control wizard for Import Data Source menu action
 * 
 */
public class AddDataSourceWizard extends AddObjectWizard
{	
	public AddDataSourceWizard()
	{
		super(Messages.getString("AddDataSourceWizard.addDataSourcesTxt"),
				Messages.getString("AddDataSourceWizard.selectDataSourcesMsg"),
				IconProvider.getImageDescriptor("icons.actions.select48"));
	}
	
	protected TreeContentProvider getTreeContentProvider()
	{
		return new TreeContentProvider()
		{
			@Override
			protected List tuneContent(ITreeNode _parent, List children)
			{
				// Bindings under a machine are switched to list data sources, so their children
				// reach the BindingNode branch below.
				if (_parent instanceof MachineNode)
				{
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						ITreeNode node = (ITreeNode) children.get(cnt);
						if (node instanceof BindingNode)
							((BindingNode) node)
									.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES);
					}
				} else if (_parent instanceof BindingNode)
				{
					List list = MetadataPlugin.getMetadataView().getDataSources();
					Vector res = new Vector(children.size());
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						// Children of any other node type are skipped rather than cast, so a
						// binding that yields other nodes does not break the filter.
						if (!(children.get(cnt) instanceof DataSourceNode))
							continue;
						
						DataSourceNode ds = (DataSourceNode) children.get(cnt);
						String path = ds.getFolderPath();
						
						// A data source whose folder path already appears in the view's data
						// source list is left out, so it cannot be added twice.
						if (!list.contains(path))
						{
							String type = ds.getDataSource().getType();
							boolean supported = true;
							if (!DSTypes.isSupported(ds.getBindingPath(), type))
							{
								supported = false;
							}
							 if (supported)
							 {
								 IImportManagerInfo[] info = 
									 ImportUtil.getImportManagers(ds.getDataSource());
								 if (info != null && info.length > 0)
								 {
									 // Only data sources that pass every check get their children
									 // filter set to 0; rejected nodes are not touched.
									 ds.setChildrenFilter(0);
									 res.add(ds);
								 }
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
		return node instanceof DataSourceNode ;
	}
	
	protected boolean onFinish(List selection)
	{
		MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null)
		{
			showError(Messages.getString("AddDataSourceWizard.importViewNotFoundErrorMsg"));
			return false;
		}
		
		// A single data source is added and then selected. Any other count, including zero, uses
		// the bulk add, and the data sources node is expanded one level.
		if (selection.size() == 1)
		{
			DataSourceNode node = 
				view.addDataSourceAndRefreshLocal((DataSourceNode) selection.get(0));
			if (node != null)
				view.setSelection(node);
		}
		else // adding several sources...
		{
			view.addDataSourcesAndRefreshLocal(selection);
			view.expand(view.getDataSourcesNode(), 1);
		}
		
		return true;
	}
}
