/*
 * Dialog for a table node's fields, titled with the node's name and sized 800 by 500. A menu
 * manager is created in the constructor, before the shell exists, and configureShell turns it into
 * the shell's menu bar. The dialog area stacks a toolbar of icon-only items above a vertical sash.
 * The sash's upper pane goes to createMainTable and its lower pane to createTabFolder.
 */
package com.melvatra.connect.importui.dialogs;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;
import com.melvatra.connect.importui.commands.manipulation.TableNode;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;

public class TableFieldsDialog extends Dialog {

	private FieldsTable mainTable=null;

	private String title;
	
	private MenuManager menuBarManager = null;

	public TableFieldsDialog(Shell shell,Object table) {
		super(shell);

		// For any other argument the title stays null, and configureShell then shows an empty
		// title.
		if (table instanceof TableNode)
			this.title = ((TableNode)table).getNodeName();
		
		// JFace creates the shell later, so getShell is still null here, which is what addMenuBar
		// requires.
		addMenuBar();
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
	
	    newShell.setText(title == null ? "" : title); 
	    
	    // set new shell style
	    setShellStyle(getShellStyle() | SWT.MIN|SWT.MAX|SWT.TITLE|SWT.RESIZE);

		// Runs once the shell exists, so the menu bar can be attached to it.
		createTrimWidgets(newShell);
	}
	
	public Point getInitialSize() {
		return new Point(800, 500);
	}
	
	protected void createTrimWidgets(Shell shell) {
		// create the menu bar
		if (menuBarManager != null) {
			// updateAll(true) forces every contribution to update before the menu bar widgets are
			// built.
			menuBarManager.updateAll(true);
			shell.setMenuBar(menuBarManager.createMenuBar(shell));
		}
	}
	

	public Control createDialogArea(Composite parent) {

		SashForm sash = null;

		createToolBar(parent);
		
		// The sash fills the dialog area; its first child becomes the top pane and whatever
		// createTabFolder adds becomes the bottom pane.
		sash = new SashForm(parent, SWT.VERTICAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// create the upper part
		Composite upperSashPart = new Composite(sash, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 3;
		// No horizontal margin and 3 pixels top and bottom.
		gridLayout.marginWidth = 0;		
		upperSashPart.setLayout(gridLayout);
	    upperSashPart.setLayoutData (new GridData(GridData.FILL_BOTH));
		
		createMainTable(upperSashPart);

		createTabFolder(sash);
		
		
		// Returns the parent composite rather than the sash.
		return parent;
	}
	
	/**
	 * Creates the manager only once, and only before the shell exists.
	 */
	protected void addMenuBar() {
		if (this.getShell() == null && this.menuBarManager == null)
			menuBarManager = createMenuManager();
	}

	protected MenuManager createMenuManager() {
		MenuManager result = new MenuManager("menu"); //$NON-NLS-1$

		return result;
	}
	
	public void createToolBar(Composite parent){

		// Items get images only, with no text, tooltips or listeners.
		ToolBar toolbar = new ToolBar(parent, SWT.FLAT);
		ToolItem undoTI = new ToolItem(toolbar, SWT.NONE);
		undoTI.setImage(IconProvider.getImage("icons.actions.undoEdit16"));//$NON-NLS-1$

		ToolItem searchTI = new ToolItem(toolbar, SWT.FLAT);
		searchTI.setImage(IconProvider.getImage("icons.objects.search16")); //$NON-NLS-1$

		ToolItem addTI = new ToolItem(toolbar, SWT.FLAT);
		addTI.setImage(IconProvider.getImage("icons.actions.add16"));

		ToolItem eraseTI = new ToolItem(toolbar, SWT.FLAT);
		eraseTI.setImage(IconProvider.getImage("icons.actions.erase16"));

		ToolItem collapseTI = new ToolItem(toolbar, SWT.FLAT);
		collapseTI.setImage(IconProvider.getImage("icons.actions.collapseAll16")); //$NON-NLS-1$

		ToolItem expandTI = new ToolItem(toolbar, SWT.FLAT);
		expandTI.setImage(IconProvider.getImage("icons.actions.expandAll16")); //$NON-NLS-1$

		ToolItem pushUpTI = new ToolItem(toolbar, SWT.FLAT);
		pushUpTI.setImage(IconProvider.getImage("icons.actions.pushUp16")); //$NON-NLS-1$
		
		ToolItem pushDownTI = new ToolItem(toolbar, SWT.FLAT);
		pushDownTI.setImage(IconProvider.getImage("icons.actions.pushDown16")); //$NON-NLS-1$
	}
	
	public void createMainTable(Composite parent){

		// Colors the tree items at indices 1 and 4 red. The tree must have at least five top-level
		// items, or getItem throws IllegalArgumentException.
		TreeItem indexesTI = mainTable.getTreeViewer().getTree().getItem(1);
		indexesTI.setForeground(new Color(indexesTI.getDisplay(),255,0,0));
		
		TreeItem lobsTI = mainTable.getTreeViewer().getTree().getItem(4);
		lobsTI.setForeground(new Color(indexesTI.getDisplay(),255,0,0));
		
	}
	
	public void createTabFolder(SashForm sash){
	
	}
	
	
	/**
	 * Builds a two-column Action/Description viewer, 120 and 700 pixels wide, inside the folder
	 * and labels the tab "Log".
	 */
	public void createLogList(CTabFolder tf, CTabItem logTI){
		final String[] cols = new String[] {"Action", "Description"};	
		Integer[] colSizes = new Integer[] {new Integer(120), new Integer(700)};
		
		new TableViewer(tf,SWT.NONE,cols,colSizes);
		logTI.setText("Log");
		
		
	}

	public FieldsTable getMainTable() {
		return mainTable;
	}


}
