/*
 * Runs the import model step by step as a JFace wizard. The constructor rewinds the model to its
 * first step and adds one EditorPage per chosen step. Navigation keeps the model's position in
 * step with the current page: each move first saves the current panel into the model's step data,
 * then calls next or back on the model, then loads the target page's panel from the new step data.
 * save writes the model state back to the workspace file and notifies the editor.
 */
package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.events.InternalEvent;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.IStepDescription;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.importui.ICommandPanel;
import com.melvatra.connect.importui.ImportEditor;
import com.melvatra.connect.importui.ImportException;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * Controls the edit steps.
 */
public class EditorWizard extends Wizard implements IWizardEx {
	
	private ImportEditor editor = null;
	private IFile file = null;
    private IImportModel model = null;
    private boolean solutionImport = false;
    private boolean isManipulatorEditor = false;
    
    /**
     * Creates the wizard.
     */
    public EditorWizard(ImportEditor editor, IFile file, IImportModel model, boolean isManipulatorEditor, String manipulatorEditorTable, boolean solutionImport, List tablesList) {
    	this.editor = editor;
    	this.file = file;
    	this.model = model;
    	// The editor table is set on the model before any step is visited or any page is built.
    	this.model.setEditorTable(manipulatorEditorTable);
    	
    	this.solutionImport = solutionImport;
    	this.isManipulatorEditor = isManipulatorEditor;
    	
    	// switch to the first page
        while(!model.isFirst()) {
        	try {
        		// The loop breaks on failure, since otherwise isFirst would never become true and
        		// the loop would spin forever.
        		model.back();
        	}
        	catch (ImportEngineException e) {
        		showError(Messages.getString("EditorWizard.operationFailedMsg") + e.getMessage(), e);
        		break;
        	}
        }
        
        
    	// add all pages
        if (isManipulatorEditor)
        {
        	// Steps before the first ImportManipulation step get no page; the model is advanced
        	// past each one instead. For example, with steps [A, B, Manip, C] the model steps
        	// forward twice and pages are built for Manip and C.
        	IStepDescription[] desc = model.getStepDescriptions();
        	boolean manipulatorSetFound = false;
        	
            for(int cnt = 0; cnt < desc.length; cnt++) {
            	
            	// cnt on first manipulation?
            	if (desc[cnt].getCommandProcessorId().equals("com.melvatra.connect.imports.commands.processors.importmanipulation.ImportManipulation"))
            	{
            		manipulatorSetFound = true;
            	}
            	
            	if( manipulatorSetFound ) {
            		// Manipulator-mode pages are only built with tables and in manipulator mode
            		// when this is a solution import.
            		if (solutionImport)
            		{
            			addPage(new EditorPage(file.getFullPath().toOSString(), model, desc[cnt], solutionImport, true, tablesList)); 
            		}
            		else
            		{
            			addPage(new EditorPage(file.getFullPath().toOSString(), model, desc[cnt], solutionImport, false, null));
            		}
            	} 
            	else {
                	try {
                		model.next();
                	}
                	catch (ImportEngineException e) {
                		showError(Messages.getString("EditorWizard.operationFailedMsg") + e.getMessage(), e); //$NON-NLS-1$
                	}            		
            	}
            }        	
        }
        else
        {	
        	if (solutionImport)
        	{
        		IStepDescription[] desc = model.getStepDescriptions();
        		
	            for(int cnt = 0; cnt < desc.length; cnt++) {
	            	// Solution imports leave out ImportMetadata steps; every other step gets a
	            	// page.
	            	if (!desc[cnt].getCommandProcessorId().equals("com.melvatra.connect.imports.commands.processors.importmetadata.ImportMetadata"))
	            	{
	            		addPage(new EditorPage(file.getFullPath().toOSString(), model, desc[cnt], solutionImport, false, null));	
	            	}	                
	            }
        	}
        	else
        	{
        		IStepDescription[] desc = model.getStepDescriptions();
                for(int cnt = 0; cnt < desc.length; cnt++) {
                    addPage(new EditorPage(file.getFullPath().toOSString(), model, desc[cnt], solutionImport, false, null));                
                }        		
        	}
        }
    }
    
    /**
     * Returns the current page.
     */
    private EditorPage getCurrentPage() {
        IWizardContainer container = getContainer();
        // Every page this wizard adds is an EditorPage, so the cast holds. The result is null
        // until a container is attached.
        return (container != null ? (EditorPage)container.getCurrentPage() : null);
    }
    
    /**
     * Returns the import model.
     */
    public IImportModel getModel() {
    	return this.model;
    }

    /**
     * Saves the file.
     */
    public boolean save() {
        try {
        	// save model to object file
            model.save();
        	WorkspaceManager.updateObject(file, model.getImportState());
            editor.fireEditorEvent(InternalEvent.DONE_EVENT);
            return true;
        }
        catch (WorkspaceException we) {
            showError(we.getMessage(), we);
            return false;
        }
    }
    
    /**
     * Starts the wizard.
     */
    public boolean performStart(IWizardPage start) {
        // Starting only loads the first page from the model, without saving anything first.
        return updateState((EditorPage)start, false);
    }
    
    /**
     * Steps forward.
     */
    public boolean performNext(IWizardPage current, IWizardPage next) {
        // get current data
        if(updateState((EditorPage)current, true) == false) {
            return false;
        }
        
        // next the model
        try {
            model.next();
        }
        catch(WarningException we) {
            // ask if we can continue
            String message = Messages.getString("EditorWizard.warningTxt") + System.getProperty("line.separator") + we.getMessage() + System.getProperty("line.separator") + Messages.getString("EditorWizard.continueQuestion");         //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                
            MessageDialog dlg = new MessageDialog(getShell(), getCurrentPage().getDescription(), null, 
                    message, MessageDialog.WARNING, 
                    new String[] {Messages.getString("EditorWizard.continueTxt"), Messages.getString("EditorWizard.returnTxt")}, 0);             //$NON-NLS-1$ //$NON-NLS-2$
            
            // Only the second button ("return") undoes the step and keeps the current page. Any
            // other result goes on to load the next page.
            if(dlg.open() == 1) {
                try {
                    model.back();
                    return false;
                }
                catch (ImportEngineException iee) {
                    showError(Messages.getString("EditorWizard.operationFailedMsg") + we.getMessage(), we); //$NON-NLS-1$
                    // If undoing fails, the error is shown and navigation is still allowed to
                    // proceed.
                    return true;
                }
            }
        }
        catch(ImportEngineException ie) {
            showError(Messages.getString("EditorWizard.operationFailedMsg") + ie.getMessage(), ie); //$NON-NLS-1$
            return false;
        }

        // set to next page data
        return updateState((EditorPage)next, false);
    }
    
    /**
     * Steps backwards.
     */
    public boolean performBack(IWizardPage current, IWizardPage prev) {
        // get current data
        if(updateState((EditorPage)current, true) == false) {
            return false;
        }

        // back the model
        try {
            // This mirrors performNext: save, move the model back, then load the previous page.
            model.back();
        }
        catch(ImportEngineException ie) {
            showError(Messages.getString("EditorWizard.operationFailedMsg") + ie.getMessage(), ie); //$NON-NLS-1$
            return false;
        }
        
        // set to prev page data
        return updateState((EditorPage)prev, false);
    }
    
    /**
     * Updates the model state.
     */
    public boolean performUpdate() {
        // This pushes the current panel into the model's step data without writing the file.
        return updateState(getCurrentPage(), true);
    }
    
	
    /**
     * Saves the model state.
     */
    public boolean performSave() {
        // The && means the file is saved only if the panel data was stored successfully.
        return performUpdate() && save();
    }
    
    /**
     * Finishes the model.
     */
    public boolean performFinish() {
        // get finish data
        if(updateState(getCurrentPage(), true) == false) {
            return false;
        }
        
    	// advance the model
    	    try {
    	    	// The model is advanced past the last shown step before finish is called.
    	    	model.next();
    	    }
    	    catch(ImportEngineException ie) {
    	        showError(Messages.getString("EditorWizard.operationFailedMsg") + ie.getMessage(), ie); //$NON-NLS-1$
    	        return false;
    	    }

        // finish the model
        model.finish();
        if(save() == false) {
            return false;
        }
        
        // inform editor
        editor.fireEditorEvent(InternalEvent.DONE_EVENT);
    	// The editor is closed only after a successful save.
    	editor.forceClose();
        
        return true;
    }
    
    /**
     * Updates the data with the wizard panel.
     */
	private boolean updateState(EditorPage page, boolean save) {
        // get the content from the panel
        ICommandPanel p = page.getPanel();
        
    	// The panel must exist and agree to leave (performeNext). If save is true the panel writes
    	// into the model's current step data; otherwise it reads from it. Any failure yields
    	// false.
    	if((p != null) && p.performeNext()) {
    	    try {
    	        if(save) {
        	       	p.save(getModel().getStepData());
    	        }
    	        else {
    	            p.load(getModel().getStepData());
    	        }
                return true;
    	    }
    	    catch(ImportException ie) {
                showError(Messages.getString("EditorWizard.failedMsg") + (save?Messages.getString("EditorWizard.saveTxt"):Messages.getString("EditorWizard.loadTxt")) + Messages.getString("EditorWizard.dataTxt") + ie.getMessage(), ie);     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    	    }
    	}
        
        return false;
    }
	
    /**
     * Show an error message.
     */
	public void showError(String message, Throwable e) {
	    // With no current page (no container yet) the message is dropped and not logged.
	    EditorPage currPage = getCurrentPage();
	    
	    if(currPage != null) {
	        currPage.showError(message, e);
	    }
	}
	
    public boolean isDirty(){
    	// The wizard is dirty if any page's panel reports changes.
    	int cnt = getPageCount();
    	IWizardPage[] pages = getPages();
    	for( int i = 0; i < cnt; i++ ) {
    		EditorPage page = (EditorPage) pages[i];
    		if( page.isDirty() ) {  			
    			return true;
    		}
    	}
    	return false;
    }
}
