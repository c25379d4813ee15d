package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.IProcessListener;
import com.melvatra.connect.common.ui.components.ProcessEvent;
import com.melvatra.connect.common.ui.querytool.AbstractResultPage;
import com.melvatra.connect.common.ui.querytool.IQueryResultContainer;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.CommandPanelAdaptor;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.w3c.dom.Node;

/**
 * Editor folder that holds elements that show information release properties. 
 * Used to show/get information about the states.
 * Contains logs and validation tables.
 */
public class InformationFolder extends CTabFolder implements IQueryResultContainer {
    /** parent editor */
    private CommandPanelAdaptor manipulationPanel = null;
    /** high level manipulation implementation */
    private IImportManipulator manipulator = null;
    /** listener for process events, updates the active elements */
    private IProcessListener listener = new IProcessListener() {
        // Runs after each manipulator process. The panel counts as complete unless some validation
        // outcome has error severity, and a null outcome array counts as complete. The panel turns
        // dirty as soon as the log holds at least one step.
        public void done(ProcessEvent e) {
            if (manipulationPanel != null) {
                boolean complete = true;
                IValidationOutcome[] outcome = manipulator.getValidationOutcome();
                if (outcome != null) {
                    for (int i = 0; i < outcome.length; i++) {
                        // One error is enough to stop the scan. Changed and info outcomes never
                        // block completion.
                        if (outcome[i].getSeverity() == ValidationNode.STATUS_ERROR) {
                            complete = false;
                            break;
                        }
                    }
                }
                manipulationPanel.setPanelComplete(complete);
                List logList = manipulator.getLog();
                manipulationPanel.setDirty(logList != null && logList.size() > 0);
            }
            // dispose() sets both viewers to null, so only viewers that still exist are refreshed.
            if (validationViewer != null)
                validationViewer.refresh();
            if (logViewer != null)
                logViewer.refresh();
        }
        
        public void started(ProcessEvent e) {
        }
    }; 
    /** table holding validation elements */
    private ValidationTable validationViewer = null;
    /** table holding log elements */
    private LogTable logViewer = null;

    /** result tab item */
    private ResultTabItem resultTab = null;
    
    /**
     * Constructor.
     * 
     * @param parent    parent composite
     * @param style     ui style   
     * @param mainTable table holding import tables to be viewed/edited
     * @param manipulator    high level manipulator
     * @param manipulationPanel     parent editor
     * @param importPath	import file name
     */
    public InformationFolder(Composite parent, int style, IManipulationTable mainTable, IImportManipulator manipulator, 
    		CommandPanelAdaptor manipulationPanel, String importPath) {
        // The manipulator and panel fields must be set before createControls(), because the table
        // builders read the manipulator field. The listener is hooked only after the viewers
        // exist, so that done() has tables to refresh.
        super(parent, style);
        this.manipulator = manipulator;
        this.manipulationPanel = manipulationPanel;
        createControls(mainTable);
        hookListeners();
        // Index 0 is the validation tab.
        setSelection(0);
    }

    /**
     * Hook required listeners.
     */
    private void hookListeners() {
        manipulator.addProcessListener(listener);
    }
    
    /**
     * Create all of the required controls 
     * 
     * @param mainTable    the table control containing the import tables
     */
    private void createControls(IManipulationTable mainTable) {
        // Creation order fixes the tab indices. Validation is 0, log is 1, and every result tab
        // starts at 2. performQury(), openChapterPage(), closePage() and openPage() all rely on
        // these indices.
        CTabItem validationTab = new CTabItem(this, SWT.FLAT); 			// (Editor)		: validation table tab
        CTabItem LogTab = new CTabItem(this, SWT.FLAT);         		// (Editor)		: log table tab
        
        createToolbar();
        
        createValidationTable(this, validationTab, mainTable, manipulator);
        createLogTable(this, LogTab);
    }

	/**
     * Creates the toolbar.
     */
    private void createToolbar() {
		ToolBar toolbar = new ToolBar(this, SWT.FLAT|SWT.RIGHT);
		// Passing null moves the toolbar above all of its sibling controls in the drawing order.
		toolbar.moveAbove(null);
		ToolItem printItem = new ToolItem(toolbar, SWT.PUSH);
		printItem.setImage(IconProvider.getImage("icons.objects.adapter16"));
		toolbar.setVisible(true);
		printItem.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				System.out.println("fermeture "+e.item);
			}
		});
		ToolItem printItem2 = new ToolItem(toolbar, SWT.PUSH);
		printItem2.setImage(IconProvider.getImage("icons.objects.adapter16"));
		toolbar.setVisible(true);
		printItem2.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				System.out.println("fermeture "+e.item);
			}
		});
    }

    /**
     * Cleans before disposal.
     */
    public void dispose() {
        // The listener is detached before disposal, so the manipulator no longer calls done() on
        // this folder once its widgets are gone.
        manipulator.removeProcessListener(listener);
        validationViewer = null;
        logViewer = null;
        super.dispose();
    }

    /**
     * Create the validation table, using the given tab folder and the given tab.
     * NOTE: the text of the tab is being set.
     *  
     * @param tabFolder     tab folder where the tab should be populated
     * @param validationTab     tab to be populated with the validation table 
     * @param mainTable     the main table control used to create the table selection
     * @param manipulator   high level manipulator
     */
    private void createValidationTable(CTabFolder tabFolder, CTabItem validationTab, IManipulationTable mainTable, IImportManipulator manipulator) {
        validationViewer = new ValidationTable(tabFolder, mainTable, getShell(), manipulator);
        validationTab.setText(Messages.getString("InformationFolder.validationTabTitle"));
        validationTab.setControl(validationViewer.getTable());
    }
    

    /**
     * Create the log table, using the given tab folder and the given tab.
     * NOTE: the text of the tab is being set.
     *  
     * @param tabFolder     tab folder where the tab should be populated
     * @param logTab     tab to be populated with the log table 
     */
    public void createLogTable(CTabFolder tabFolder, CTabItem logTab) {
        logViewer = new LogTable(tabFolder, getShell(), manipulator);
        logTab.setText(Messages.getString("InformationFolder.logTabTitle"));
        logTab.setControl(logViewer.getTable());
	}
    
    /**
	 * Shows the result of the given query in a new result tab.
     * 
     * @param query array holding the prepare status at index 0 and the query result at index 1
     */
    public void performQury(Object query) {
    	// remove all old result tabs
    	if (resultTab != null) {
    		// Every tab from index 2 on is removed, including chapter tabs, which leaves only
    		// validation and log. Index 2 is disposed on each pass because the remaining items
    		// shift down.
    		while (this.getItemCount() > 2)
    			this.getItem(2).dispose();
    	}

    	// get actual result object
    	Object tempObj = ((Object[])query)[1];

    	// no result to return
    	if (tempObj == null) {
    		// The query must be an Object[] with at least two entries. A null result at index 1
    		// still opens a tab, showing the no-data text instead of rows.
    		this.addResultPage(false, null, null);
    		// addResultPage(false, ...) always assigns resultTab, so it is set here.
    		resultTab.setReultText(Messages.getString("InformationFolder.noDataError"));
    		this.setSelection(2);	//set the result to be the selected tab.  
    		return;
    	}

    	// Index 0 holds the PrepareStatus and may be null, in which case the page gets no
    	// metadata.
    	this.addResultPage(true, tempObj, ((Object[])query)[0]);
    	this.setSelection(2);	//set the result to be the selected tab.  
	}
    
    /**
     * Add a query result tab for new query execution.
     * 
     * @param success query success status
     * @param queryResult query result
     * @param prepareObj prepare status calculated for the given query
     */
    private void addResultPage(boolean success, Object queryResult, Object prepareObj) {
        if (!success) {
        	// On failure the page gets no metadata, flags 0 and an empty id.
        	resultTab = new ResultTabItem(this, SWT.FLAT, success, null, queryResult, 0, this, "", null, getShell());
	    	return;
		}
	    if (queryResult == null)
	    	return;
        
	    PrepareStatus queryMetadata = null;
	    queryMetadata = (PrepareStatus) prepareObj;
	    try {
	    	// Only the first metadata element is passed to the page. Construction errors are shown
	    	// to the user rather than thrown, and resultTab then keeps its previous value.
	    	resultTab = new ResultTabItem(this, SWT.FLAT, success, queryMetadata!=null ? queryMetadata.getMetadata()[0].getElement() : null, 
	    					queryResult, AbstractResultPage.FORWARD, this, com.melvatra.connect.common.ui.querytool.Messages.getString("QueryToolEditor.queryResultTxt"), null, getShell());
	    } catch (Exception e) {
	        ImportUtil.showError(getShell(), e);
	    }
	}
	
	
    /**
     * {@inheritDoc}
     * 
	 * @see com.melvatra.connect.common.ui.querytool.IQueryResultContainer#openChapterPage(com.melvatra.connect.common.ui.querytool.AbstractResultPage, org.w3c.dom.Node, com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement, java.lang.String)
	 */
	public void openChapterPage(AbstractResultPage page, Node node, PrepareElement newMetadata, String newId){
		//Check if chapter was already open
		//So we will show it and will not open it again
		for (int i = 3; i < getItemCount(); i++) {
			// The scan starts at 3 because 0 and 1 are validation and log and 2 is the main
			// result. A chapter whose id is already open is only reselected, never duplicated.
			AbstractResultPage currPage = ((ResultTabItem)getItem(i)).getMainPage();
			if (currPage.getUniqueId().equals(newId)) {
				setSelection(i);
				return;
			}
		}
		
		// A new chapter tab is appended at the end and registered as a child of the page that
		// opened it.
		ResultTabItem resPage = new ResultTabItem(this, SWT.FLAT, true, newMetadata, node, 
				AbstractResultPage.FORWARD | AbstractResultPage.BACKWARD | AbstractResultPage.CLOSE, this, newId, page, getShell());
		resPage.setText(newId);
        page.addChildPage(resPage.getMainPage());
        setSelection(getItemCount() - 1);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.melvatra.connect.common.ui.querytool.IQueryResultContainer#closePage(com.melvatra.connect.common.ui.querytool.AbstractResultPage)
	 */
	public void closePage(AbstractResultPage page) {
		//Updating child pages
		AbstractResultPage currPage = null;
		// Children are detached from the closing page but not closed, so their tabs stay open.
		for (int i = 0; i < page.getChildrenPages().size(); i++) {
			currPage = (AbstractResultPage)page.getChildrenPages().get(i);
			currPage.setParentPage(null);
		}
		
		//Updating parent page
		if (page.getParentPage() != null)
			page.getParentPage().removeChild(page);

		// Only chapter tabs, from index 3 on, can be closed here. The previous tab is selected
		// before disposal, so the selection always lands on a tab that still exists.
		for (int i = 3; i < getItemCount(); i++) {
			currPage = ((ResultTabItem)getItem(i)).getMainPage();
			if (currPage.getUniqueId().equals(page.getUniqueId())) {
				setSelection(i-1);
				getItem(i).dispose();
				break;
			}
		}
	}
	
	/**
	 * Opens the tab page that is associated with the given abstract page.
	 * 
	 * @param page tab page to be opened
	 */
    private void openPage(AbstractResultPage page){
        AbstractResultPage currPage = null;
		//Open page
		for (int i = 2; i < getItemCount(); i++) {
			currPage = ((ResultTabItem)getItem(i)).getMainPage();
			if (currPage.getUniqueId().equals(page.getUniqueId())) {
				setSelection(i);
				break;
			}
		}
		return;
	}

	/**
	 * Opens the parent page of the given abstract page.
	 * 
	 * @param page page to find and open its parent page
	 */
	public void openParentPage(AbstractResultPage page) {
		if (page.getParentPage() != null)
			openPage(page.getParentPage());
	}
}
