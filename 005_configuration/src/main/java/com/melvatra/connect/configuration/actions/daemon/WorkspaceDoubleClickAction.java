/*
 * Handles a double-click on a workspace node by handing it to another action. It reads a
 * per-workspace show flag stored as a persistent property of the parent daemon, then runs
 * SetupWorkspace when the flag is true and EditWorkspace otherwise. Before running, the chosen
 * action gets the same context this one has.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class WorkspaceDoubleClickAction extends ConfigAction {

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditDaemon.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		WorkspaceNode w = (WorkspaceNode) view
				.getSelection(WorkspaceNode.class);
		if (w == null) {
			showError(Messages.getString("EditWorkspace.userNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		DaemonNode daemonNode = (DaemonNode) w.getParent();
		try {
			// For daemon D1 and workspace W1 the property read is D1$-->$W1$-->$show.
			String key = daemonNode.getNodeName() + "$-->$" + w.getNodeName();
			String readedShow = WorkspaceManager.getPersistentProperty(
					daemonNode.getPath(), key + "$-->$" + "show");

			ConfigAction actionToRun = null;
			// A missing property or any value other than exactly true selects EditWorkspace.
			if (readedShow != null && readedShow.equals("true"))
				actionToRun = new SetupWorkspace();
			else
				actionToRun = new EditWorkspace();

			// The new action was created here rather than by the workbench, so it receives this
			// action's context before run; only one of the two delegate interfaces is applied.
			if (actionToRun instanceof IViewActionDelegate) {
				((IViewActionDelegate) actionToRun).init((IViewPart) getContext());
			} else if (actionToRun instanceof IObjectActionDelegate) {
				((IObjectActionDelegate) actionToRun).setActivePart(action, getContext());
			}

			actionToRun.run(action);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
	}
}
