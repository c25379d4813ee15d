/*
 * Specialises the common new-machine wizard for this configuration plug-in, choosing title and
 * description texts for either a live or a design machine. getView switches to the design
 * perspective and returns the configuration view. If the perspective cannot be opened, it shows a
 * warning and returns null.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.wizards.NewMachineWizard;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class AddMachineWizard extends NewMachineWizard implements INewWizard{
	
	public AddMachineWizard(boolean isLiveMachine) {
		super(isLiveMachine ? Messages.getString("AddMachineWizard.addMachineTxt") : Messages.getString("AddMachineWizard.createDesignMachineTxt"),   //$NON-NLS-1$
			isLiveMachine ? Messages.getString("AddMachineWizard.defineNewMachineTxt") : Messages.getString("AddMachineWizard.defineNewDesignMachineTxt"), //$NON-NLS-1$
			isLiveMachine);
	}	
	
	/**
	 * The no-argument form, which the workbench uses for new wizards, always builds the
	 * live-machine variant.
	 */
	public AddMachineWizard() {
		super(Messages.getString("AddMachineWizard.addMachineTxt"),   //$NON-NLS-1$
				Messages.getString("AddMachineWizard.defineNewMachineTxt"), //$NON-NLS-1$
				true);
	}
	
	/**
	 * Nothing is taken from the workbench or the selection.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}	
	
	public TreeViewPart getView() {
		try {
			UIUtil.openPerspective("com.melvatra.connect.design.perspective.DesignPerspective");
		} catch (UIException ue) {
			MessageDialog.openWarning(getShell(), getWindowTitle(), ue.getMessage());
			return null;
		}
		
		return ConfigurationPlugin.getConfigView();
	}

}
