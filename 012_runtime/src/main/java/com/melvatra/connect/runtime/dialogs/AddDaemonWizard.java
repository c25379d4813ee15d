/*
 * Wizard for adding a daemon, built on NewMachineWizard with a fixed title, description, icon key,
 * a true flag and an empty string. init does nothing, so all of the wizard's work goes through the
 * superclass and getView. getView opens the runtime perspective and then looks up the runtime
 * view. If either step fails, it logs a warning, shows the same warning text and returns null, so
 * callers must handle a null view.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.wizards.NewMachineWizard;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.perspective.RuntimePerspective;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class AddDaemonWizard extends NewMachineWizard implements INewWizard  {
	
	/**
	 * Shared failure text, used as the log prefix and as the whole message shown to the user.
	 */
	private final String ERROR_MSG = Messages.getString("AddDaemonWizard.failureMsg");
	
	public AddDaemonWizard() {
		super(Messages.getString("AddDaemonWizard.addDaemon"), //$NON-NLS-1$
				Messages.getString("AddDaemonWizard.addNewDaemon"), //$NON-NLS-1$
				"icons.objects.daemon48", //$NON-NLS-1$
				true,
				""); //$NON-NLS-1$
	}
	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}
	
	@Override
	public TreeViewPart getView() {
		try {
			// If opening the perspective fails, the view lookup below is never attempted.
			UIUtil.openPerspective(RuntimePerspective.PERSPECTIVE_ID);
		} catch (UIException ue) {
			RuntimePlugin.log(IStatus.WARNING, 
					ERROR_MSG + Messages.getString("AddDaemonWizard.reasonOpenPerspectiveFailed"), //$NON-NLS-1$
					ue);
			MessageDialog.openWarning(getShell(), getWindowTitle(),
					ERROR_MSG);	
			return null;
		}
		
		RuntimeView view = RuntimePlugin.getRuntimeView(); 
		// A missing view has no exception behind it, so the log entry is written with a null
		// cause.
		if (view == null) {
			RuntimePlugin.log(IStatus.WARNING, 
					ERROR_MSG + Messages.getString("AddDaemonWizard.reasonViewNotFound"), //$NON-NLS-1$
					null);
			MessageDialog.openWarning(getShell(), getWindowTitle(),
					ERROR_MSG);	
			
			return null;
		}
				
		return view;
	}
}
