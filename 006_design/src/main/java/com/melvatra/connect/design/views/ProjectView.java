/*
 * createPartControl builds one DesignTreeNode per installed task and hands the list to the tree's
 * content provider. A node's design is the saved DesignNode if its task structure file exists;
 * otherwise it is a fresh one named after the task, typed by its model. tasks and types are shared
 * state: the list drives the tree and the save, and the map keeps each node's installed task name.
 * OpenTaskAction uses that name to pick an editor, and dispose uses it to build the save path.
 * removeTask drops a node from the list only, so a removed task is no longer written on dispose.
 */
package com.melvatra.connect.design.views;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.SolutionsNode;
import com.melvatra.connect.design.plugin.DesignPlugin;
import com.melvatra.connect.design.xml.objects.ModelNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * Design tree of the installed integration tasks: one top level node per task, built from the
 * task's tree model. A task's design is read from and written back to its task structure file
 * in the Solutions project (Solutions/Example/Example.tst for the task Example).
 */
public class ProjectView extends TreeViewPart
{
	/**
	 * getView finds the open view in the plug-in's workbench by this id.
	 */
	public static final String VIEW_ID = ProjectView.class.getName();

	/**
	 * Top-level task nodes in the order of getInstalledTasks; dispose walks this list to save.
	 */
	private List tasks = new ArrayList();

	/** The installed task (type) of each top level node, whatever the node is renamed to. */
	private Map types = new HashMap();

	public static ProjectView getView()
	{
		// Static lookup, so actions can reach the view's selection, viewer and task types.
		return (ProjectView) UIUtil.findView(DesignPlugin.getDefault().getWorkbench(), VIEW_ID);
	}

	public void createPartControl(Composite parent)
	{
		for (Iterator i = DesignPlugin.getDefault().getInstalledTasks().iterator(); i.hasNext();)
		{
			String taskName = (String) i.next();
			try
			{
				// The task's tree model gives both the type for a fresh design and the structure
				// the tree node is built on.
				ModelNode model = DesignPlugin.getDefault().getTaskInfoByName(taskName).getTreeModel();
				DesignNode design = new DesignNode();
				design.setName(taskName);
				design.setType(model.getType());
				// When the file exists, the saved design replaces the fresh one entirely,
				// including the name and type set just above. For the task Example, an existing
				// Example.tst wins.
				if (WorkspaceManager.resourceExist(getPath(taskName)))
					design = (DesignNode) WorkspaceManager.getLocalObject(getPath(taskName));
				// A null parent makes the node top level; OpenTaskAction opens an editor for
				// exactly such nodes.
				DesignTreeNode task = new DesignTreeNode(design, model, null);
				tasks.add(task);
				// Records the installed task name against the node, so renaming the node does not
				// change which editor opens or which file is written.
				types.put(task, taskName);
			}
			catch (UIException | WorkspaceException e)
			{
				// A task whose info or file cannot be read is logged and left out of the tree; the
				// loop goes on with the other tasks.
				DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
			}
		}

		// MULTI allows several nodes to be selected at once.
		TreeViewer viewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		viewer.setContentProvider(new TreeContentProvider(tasks));
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setInput(DesignPlugin.getWorkspace());
		setViewer(viewer);

		// The menu is emptied before every showing, so the listener has to add the additions
		// marker again each time for contributed items to find it.
		getMenuMgr().setRemoveAllWhenShown(true);
		getMenuMgr().addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				mgr.add(new GroupMarker("additions")); //$NON-NLS-1$
			}
		});
		Menu menu = getMenuMgr().createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other plug-ins contribute entries to the "additions"
		// group.
		getSite().registerContextMenu(getMenuMgr(), viewer);
		// Makes the tree's selection visible to the workbench, so actions such as OpenTaskAction
		// can read it.
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * Takes a top level task node out of the tree.
	 */
	public void removeTask(DesignTreeNode task)
	{
		tasks.remove(task);
	}

	/**
	 * The installed task whose editor the top level node opens.
	 */
	public String getTaskType(DesignTreeNode task)
	{
		return (String) types.get(task);
	}

	/**
	 * Writes each task's design to its task structure file.
	 */
	public void dispose()
	{
		for (Iterator i = tasks.iterator(); i.hasNext();)
		{
			DesignTreeNode task = (DesignTreeNode) i.next();
			try
			{
				// The path comes from the installed task type, not the node's current name, so a
				// renamed task still saves to its own file.
				WorkspaceManager.createObject(getPath(getTaskType(task)), ProjectIdx.TASK_STRUCTURE_FILE_TYPE, task.getDesign());
			}
			catch (WorkspaceException e)
			{
				DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
			}
		}
		// Called only after every task has been written, so the nodes are still in place while
		// saving.
		super.dispose();
	}

	private static String getPath(String taskName)
	{
		// Builds the separator-joined path: SOLUTIONS_NAME, the task name, then the task name plus
		// ".tst". For the task Example on a '/' system, this gives /Solutions/Example/Example.tst
		// when SOLUTIONS_NAME is "Solutions".
		return File.separator + SolutionsNode.SOLUTIONS_NAME + File.separator + taskName + File.separator + taskName + ".tst"; //$NON-NLS-1$
	}
}
