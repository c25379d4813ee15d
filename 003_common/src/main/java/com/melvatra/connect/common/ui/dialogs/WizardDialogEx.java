/*
 * Wizard dialog that lets an IWizardEx veto Back and Next moves, and that registers itself with
 * WorkspaceManager while it is open. The constructor makes the shell resizable with minimize,
 * maximize and close controls, turns on the wizard's progress monitor and registers the dialog.
 * close() unregisters it before the base class closes the window.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.IWizardEx;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class WizardDialogEx extends WizardDialog
{
    
    public WizardDialogEx(Shell shell, IWizardEx wizard) 
    {
        super(shell, wizard);
        
        setShellStyle(getShellStyle() | SWT.MAX | SWT.MIN | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
        wizard.setNeedsProgressMonitor(true);
        WorkspaceManager.registerContainer(this);
    }
    
    //pressed "Back" button, perform this->
    protected void backPressed()
    {
        IWizardEx w = (IWizardEx) getWizard();
        IWizardPage curr = getCurrentPage();
        IWizardPage prev = curr.getPreviousPage();
        if (prev == null) //shouldent occur, handled on parent
        {
            return;
        }
        
        // performBack receives the current and previous pages; returning false keeps the current
        // page shown and skips the base move.
        if (!w.performBack(curr, prev)) //stay on your position
            return;
        
        super.backPressed();
    }
    
    //pressed "Next" button, perform this->
    protected void nextPressed()
    {
        IWizardEx w = (IWizardEx) getWizard();
        IWizardPage curr = getCurrentPage();
        IWizardPage next = curr.getNextPage();
        if (next == null) //shouldent occur, handled on parent
        {
            return;
        }
        
        // The same contract applies for Next: the wizard sees both pages and can refuse the move.
        if (!w.performNext(curr, next))
            return;
        
        super.nextPressed();
        
    }
    
    public boolean close()
    {
        WorkspaceManager.unregisterContainer();
        return super.close();
    }
}
