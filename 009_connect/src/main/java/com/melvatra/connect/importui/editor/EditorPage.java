/*
 * A single wizard page for one import step. It holds the shared import model, the step description
 * and the command panel that createControl looks up by the step's panel id. The panel calls back
 * through IPanelContainer for the file path, the import state and the filter descriptions.
 * mainPage must be set before createControl runs, because that is when it is handed to the panel.
 */
package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.imports.engine.IFilterDescription;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.IStepDescription;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.ICommandPanel;
import com.melvatra.connect.importui.IPanelContainer;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.ImportUtil;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.jdom.Document;

/**
 * The editor page is the node editor main page.
 */
public class EditorPage extends WizardPage implements IPanelContainer {

    private String              path = null;
    private IImportModel        model = null;
    private IStepDescription    desc = null;
    private ICommandPanel       panel = null;
    
    private MainPage            mainPage = null;
    
    private boolean formLookFeel = false;
    
    private boolean manipulatorMode = false;
    
    private List tablesList = null;
    
    /**
     * Creates the page.
     * @param path
     * @param model
     * @param desc
     * @param i_formLookFeel
     * @param i_manipulatorMode
     * @param tables 
     */
    public EditorPage(String path, IImportModel model, IStepDescription desc, boolean i_formLookFeel, boolean i_manipulatorMode, List tables) {
        // The page name is the step ID, so getStepID and the wizard's page name always match.
        super(desc.getID());
        this.path = path;
        this.model = model;
        this.desc = desc;
    	this.formLookFeel = i_formLookFeel;
    	this.manipulatorMode = i_manipulatorMode;
    	
    	this.tablesList = tables;
        
        // In manipulator mode the step name is replaced by a generic "customize metadata"
        // description.
        if (!i_manipulatorMode)
        {
        	setDescription(desc.getName());
        }
        else
        {
        	setDescription(Messages.getString("EditorPage.customizeMetadata")); //$NON-NLS-1$
        }
       
        // on start no complete
        setPageComplete(false);
    }
    
    /**
     * Returns the current panel.
     */
    public ICommandPanel getPanel() {
        return this.panel;
    }
    
	/**
	 * Returns the step id.
	 */
	public String getStepID() {
		return this.desc.getID();
	}
    
    /**
     * Returns the composite.
     */
    public Composite getComposite() {
        // This is null until createControl has called setControl.
        return (Composite)getControl();
    }

    /**
     * Set panel complete.
     */
    public void setPanelComplete(boolean complete) {
        setPageComplete(complete);
    }
    
    /**
     * Returns the import file path.
     */
    public String getImportPath() {
        return this.path;
    }
    
    /**
     * Returns the import state.
     */
    public Document getImportState() {
    	// Every page shares the same model, so this gives the state at the model's current step,
    	// which is not necessarily this page's step.
    	return model.getImportState();
    }
       
    /**
     * Returns the filter description.
     */
    public IFilterDescription[] getFilterDescription() {
    	return this.model.getFilterDescriptions();
    }  
    
    /**
     * Creates the page.
     */
    public void createControl(Composite parent) {        
        // create container
        Composite content = new Composite(parent, SWT.NONE);
        content.setLayout(new GridLayout());
        content.setLayoutData(new GridData(GridData.FILL_BOTH));
        content.setBackground(parent.getBackground());
        setControl(content);
 
        // get panel
        try {
            // If the lookup throws, panel stays null. isDirty then reports false, and the wizard's
            // updateState refuses to move off this page.
            this.panel = ImportUtil.getCommandPanel(desc.getCommandPanelId());
            
        	this.panel.init( this, desc.getMetadata(), formLookFeel, manipulatorMode, this.tablesList);
    		// The main page is passed on here, so it has to be set beforehand, either by
    		// MainPage's constructor or by EditorPanel.onNext copying it from the previous page.
    		this.panel.setMainPage(mainPage);
    		content.layout();
        }
        catch (ImportException ie) {
            showError( ie.getMessage(), ie );    
        }
    	// The form styling is applied even when panel creation failed, so the empty container
    	// still matches the editor.
    	if (formLookFeel)
    	{
    		UIUtil.adaptComposite(content);
    	}
    }
    
    /**
     * Shows an error.
     */
    public void showError(String message, Throwable e) {
        // 4 = error level
        ImportPlugin.log(IStatus.ERROR, message, e);
        // The dialog title is the step name, and the message is also logged at error level.
        MessageDialog.openError(getShell(), desc.getName(), message);
    }

    /**
     * @param mainPage The mainPage to set.
     */
    public void setMainPage(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    /**
     * @return Returns the mainPage.
     */
    public MainPage getMainPage() {
        return mainPage;
    }
    
    public boolean isDirty(){
    	// A page whose control was never created, or whose panel lookup failed, counts as
    	// unmodified.
    	if( this.panel == null ) {
    		return false;
    	}
    	else {
    		return this.panel.isDirty();
    	}
    }

	public IImportModel getModel() {
		return model;
	}
}
