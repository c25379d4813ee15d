/*
 * The editor page that hosts the step wizard inside an EditorPanel. Building it links itself to
 * the wizard's starting page. Updates and the dirty state are delegated to the wizard.
 */
package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The main editor page.
 */
public class MainPage extends BasicEditorPage {
    
	private EditorWizard wizard = null;
    private EditorPanel editor = null;
    
    private boolean formLookFeel = false;
    
    /**
     * Creates the page.
     */
    public MainPage(EditorWizard wiz, boolean formLookFeel) {
        // The wizard's pages must already exist, since the starting page is fetched and cast to
        // EditorPage right away.
        this.wizard = wiz;
        this.formLookFeel = formLookFeel;

        // set the starting page = main page
        ((EditorPage)wizard.getStartingPage()).setMainPage(this);
    }
    
    /**
     * Creates the page controls.
     */
    public void createPartControl(Composite parent) {
    	parent.setLayout(new GridLayout());
    	
        // editor
		try {
			this.editor = new EditorPanel(parent, this.wizard);
        }
        catch (UIException ie) {
            showError(ie.getMessage(), ie);
        }
    	this.editor.setLayoutData(new GridData(GridData.FILL_BOTH));

    	if (formLookFeel)
    	{
    		UIUtil.adaptComposite(parent);
    	}
    	
        setFocus();
    }
    
    /**
     * Update the node.
     */
    public void updateObject() {
        // This stores the current panel's data in the model but does not save the file.
        wizard.performUpdate();
    }

    /**
     * Sets the focus.
     */
    public void setFocus() {
        editor.setFocus();
    }

    public boolean isDirty() {
        // The dirty state comes from the individual step pages' panels.
        return wizard.isDirty();
    }
    
}
