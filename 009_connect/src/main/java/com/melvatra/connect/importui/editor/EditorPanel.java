package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.WizardPanel;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard panel for the editor. It passes the main page along as the user moves forward.
 */
public class EditorPanel extends WizardPanel {
    
	
    /**
     * Creates the panel
     */
    public EditorPanel(Composite parent, IWizardEx owner) throws UIException {
        super(parent, owner);
    }
    
    /**
     * Returns the info style.
     */
    public int getInfoStyle() {
        return INFO_TOP;
    }
    
    /**
     * Returns the top info.
     */
    public String getInfoTitle() {
        return Messages.getString( "EditorPanel.importStepsMsg" ); //$NON-NLS-1$
    }
    
    /**
     * Go to next page.
     */
    protected void onNext() {
        // we need to preserve the main page
        IWizardPage curr = getCurrentPage();
        IWizardPage next = getWizard().getNextPage(curr);
        // Copies the main page reference before super.onNext, which may build the next page's
        // controls. Only the starting page gets it from MainPage.
        if ((curr instanceof EditorPage) &&
            (next instanceof EditorPage)) {
            ((EditorPage)next).setMainPage(((EditorPage)curr).getMainPage());
        }
        
        super.onNext();
    }
}
