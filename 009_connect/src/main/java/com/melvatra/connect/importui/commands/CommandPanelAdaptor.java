/*
 * Base for command panels hosted in an IPanelContainer. init stores the container and then calls
 * buildContent. The protected helpers for the import path, state, filter descriptions, model,
 * shell and completion all forward to that container, so they work only after init has run. A
 * build failure is shown to the user and sets performeNext to false. Dirty changes are passed on
 * to a MainPage, and only once one has been set.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.imports.engine.IFilterDescription;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.ICommandPanel;
import com.melvatra.connect.importui.IPanelContainer;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.editor.MainPage;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Document;
import org.jdom.Element;

public abstract class CommandPanelAdaptor implements ICommandPanel {

    private IPanelContainer parent = null;
    /**
     * Starts true; only a failing buildContent in init clears it.
     */
    private boolean performeNext = true;
    /**
     * Last dirty state passed to the main page; setDirty compares against it.
     */
    private boolean dirty = false;
    private MainPage mainPage = null;

    protected CommandPanelAdaptor() {
        super();
    }
    public void init(IPanelContainer parent, Element metadata, boolean formLookFeel, boolean directOpenning, List tablesList) {
        // The container is stored before buildContent because subclasses reach it through the
        // forwarding helpers while building.
        this.parent = parent;
        try {
            buildContent (parent.getComposite(), metadata, formLookFeel, directOpenning, tablesList);
        } catch (ImportException e) {
        	showError(e.getMessage(), e);
            performeNext = false;
        }
        // Form styling runs after buildContent, once the panel's widgets exist, and also after a
        // failed build.
        if (formLookFeel) UIUtil.adaptComposite(parent.getComposite());
    }
    
    public boolean performeNext() {
        return performeNext;
    }

    public void load(Element elt) throws ImportException{
    }
    
    public void save(Element elt) throws ImportException{
    }
        
    public void setPanelComplete (boolean complete) {
        parent.setPanelComplete(complete);
    }
    
    /**
     * The five-argument variant drops directOpenning and tablesList and falls back to the
     * three-argument one, so a subclass overrides whichever it needs.
     */
    protected void buildContent(Composite panel, Element metadata, boolean formLookFeel, boolean directOpenning, List tablesList) throws ImportException{
        buildContent (panel, metadata, formLookFeel);
    }
    
    protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException{
        // The default only prints to standard output and builds no widgets.
        System.out.println ("Class view was not initialized - build content not implemnted...");
    }
    
    protected final String getImportPath() {
        return parent.getImportPath();
    }
    
    protected final Document getImportState () {
        return parent.getImportState();
    }    
    
    protected final IFilterDescription[] getFilterDescription() {
        return parent.getFilterDescription();
    }
    
     protected Shell getShell() {
        return parent.getComposite().getShell();
    }
    
    protected void showError(String message, Throwable cause){
    	ImportPlugin.log(IStatus.ERROR, message, cause);
    	// The error is logged before the dialog opens, and a new Shell serves as parent when the
    	// container gives none.
    	MessageDialog.openError(getShell() == null ? new Shell() : getShell(), Messages.getString("CommandPanelAdaptor.errTitle"), message);
    }
    
    public void setMainPage(MainPage mainPage){
    	this.mainPage = mainPage;
    }
    
    public void setDirty(boolean state){
    	// Without a main page the call is ignored completely, so the dirty field is not updated
    	// either.
    	if (mainPage == null)
    		return;
    	// The main page is told only when the state actually changes, so repeated setDirty(true)
    	// calls reach it once.
    	boolean inform = dirty != state;
    	dirty = state;
    	if (inform)
    		mainPage.setDirty(state);
    }
    
    public boolean isDirty(){
    	return dirty;
    }
    
    public IImportModel getModel(){
    	return parent.getModel();
    }
    
    

}
