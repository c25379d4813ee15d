package com.melvatra.connect.design.views;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.design.plugin.DesignPlugin;
import com.melvatra.connect.design.xml.objects.ModelNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * Design tree of the installed integration tasks: one top level node per task, built from the
 * task's tree model.
 */
public class ProjectView extends TreeViewPart
{
	public static final String VIEW_ID = ProjectView.class.getName();

	private List tasks = new ArrayList();

	public static ProjectView getView()
	{
		return (ProjectView) UIUtil.findView(DesignPlugin.getDefault().getWorkbench(), VIEW_ID);
	}

	public void createPartControl(Composite parent)
	{
		for (Iterator i = DesignPlugin.getDefault().getInstalledTasks().iterator(); i.hasNext();)
		{
			String taskName = (String) i.next();
			try
			{
				ModelNode model = DesignPlugin.getDefault().getTaskInfoByName(taskName).getTreeModel();
				DesignNode design = new DesignNode();
				design.setName(taskName);
				design.setType(model.getType());
				tasks.add(new DesignTreeNode(design, model, null));
			}
			catch (UIException e)
			{
				DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
			}
		}

		TreeViewer viewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		viewer.setContentProvider(new TreeContentProvider(tasks));
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setInput(DesignPlugin.getWorkspace());
		setViewer(viewer);

		getMenuMgr().setRemoveAllWhenShown(true);
		getMenuMgr().addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				mgr.add(new GroupMarker("additions")); //$NON-NLS-1$
			}
		});
		Menu menu = getMenuMgr().createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(getMenuMgr(), viewer);
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * Takes a top level task node out of the tree.
	 */
	public void removeTask(DesignTreeNode task)
	{
		tasks.remove(task);
	}
}
