/*
 * Shows the import manipulator's tables as TableNode rows and lets the user act on them. load must
 * run after construction: it builds the rows, installs the content and label providers, validates,
 * and may open a field dialog. A right click builds a context menu from fixed actions plus the
 * manipulator's panel commands. Building that menu also stores the rename and data-file commands
 * in fields that the cell modifier applies when a name or data location is edited. Menu commands
 * reload the rows and refresh the viewer, while a double click opens a non-blocking FieldsDialog
 * for the selected table.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.tools.IImportCommandUI;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.AbstractCommand;
import com.melvatra.connect.importui.dialogs.FieldsDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * Represents the table of imported tables on the import manipulation page
 *
 */
public class ImportedTablesTable extends TableViewer implements IManipulationTable {

	/**
	 * Four titles, ending with the data location, used when the manipulator reports that data
	 * files apply; otherwise the three titlesShort are used. The width array passed to the viewer
	 * always has four entries.
	 */
	private static final String[] titlesLong = { 
		"!", 
		Messages.getString("ImportedTablesTable.tableName"),	//$NON-NLS-1$ 
		Messages.getString("ImportedTablesTable.source"),	//$NON-NLS-1$
		Messages.getString("ImportedTablesTable.dataLocation") }; //$NON-NLS-1$
	
	private static final String[] titlesShort = { 
		"!", 
		Messages.getString("ImportedTablesTable.tableName"),	//$NON-NLS-1$ 
		Messages.getString("ImportedTablesTable.source") }; //$NON-NLS-1$
			
	private Shell shell = null;
	private List tablesList = null;
	private IImportManipulator manipulator = null;
	private String importPath = null;
	
	private CellEditor[] cellEditors = null;
	
	private static final String NOT_APPLICABLE = "Not applicable";

	/**
	 * Constructor
	 * @param _parent     - Parent contol
	 * @param _shell      - Parent shell
	 * @param _manipulator - manipulator to work with
	 * @param _importPath
	 */
	public ImportedTablesTable(Composite _parent, Shell _shell, IImportManipulator _manipulator, String _importPath) 
	{
		super(_parent, SWT.BORDER | SWT.FULL_SELECTION,
			_manipulator.isDatafileApplicable() ? titlesLong : titlesShort, 
			new Integer[] { 
				new Integer(20), 
				new Integer(150), 
				new Integer(150), 
				new Integer(300) });

		this.manipulator = _manipulator;
		this.importPath = _importPath;
		
		// With no manipulator, an error is shown and the constructor returns before any listeners,
		// editors or cell modifier are installed.
		if (_manipulator == null) {
			ImportUtil.showError(_shell, Messages.getString("ImportedTablesTable.noManipulatorError")); //$NON-NLS-1$
			return;
		}
		shell = _shell;
		
		getTable().setToolTipText(Messages.getString("ImportedTablesTable.tableToolTip")); //$NON-NLS-1$
		getTable().setLinesVisible(true);
		
		hookListeners();

		// Slot 0 has no editor. Slot 1 stays empty until the Rename menu item fills it. Slot 2
		// holds a text editor, but canModify refuses the source column. Slot 3 edits the data
		// location through a file dialog.
		cellEditors = new CellEditor[4];
		cellEditors[0] = null;
		cellEditors[1] = null;
		cellEditors[2] = new TextCellEditor(getTable());
		cellEditors[3] = new DialogCellEditor(getTable()) {
			protected Object openDialogBox(Control cellEditorWindow) {
				//Fill the commands (rename, data file) before showing the dialog
				fillContextMenu(null, true);
				// The wizard starts at the machine's last opened FTP path, or at "" when the
				// machine has no FTP connection information.
				Machine m = getMachine();
				AddResourceWizard wiz = new AddResourceWizard(
						m.getFtpConnectionInformation() != null ? 
								m.getFtpConnectionInformation().getLastOpenedPath() : "", 
								true, m, FilesBrowserPage.FILE_IMPORT);
				WizardDialog dialog = new WizardDialog(new Shell(), wiz);
				int res = dialog.open();
				// Cancelling returns null so the current value is kept.
				if (res != Window.OK) {
					return null;
				}
				String value = wiz.getLastPath();
				// Picking the not-applicable marker stores an empty path instead of the marker
				// text.
				if (NOT_APPLICABLE.equals(value)) {
					value = "";
				}
				return value;
			}
		};
		cellEditors[3].activate();

		
		setCellEditors(cellEditors);
		
		// Column properties are matched against the same message strings that serve as the column
		// titles.
		setCellModifier(new ICellModifier() {

			public boolean canModify(Object element,
					String property) {
				// Only TableNode rows can be edited. The name column can always be edited and the
				// source column never. The data location can be edited unless the table's file
				// name is the not-applicable marker.
				if (!(element instanceof TableNode))
					return false;
				
				if (property.equals(Messages.getString("ImportedTablesTable.tableName"))) { //$NON-NLS-1$
					return true;
				}
				if (property.equals(Messages.getString("ImportedTablesTable.source"))) {
					return false;
				}
				if (property.equals(Messages.getString("ImportedTablesTable.dataLocation"))) {
					TableNode tableNode = (TableNode) element;
					//If was set to Not applicable it isn't changable
					if (NOT_APPLICABLE.equals(tableNode.getTable().getFileName())) {
						return false;
					}
					return true;
				}
				return false;
			}

			public Object getValue(Object element, String property) {
				if (!(element instanceof TableNode))
					return null;
				TableNode node = (TableNode) element;
				if (property.equals(Messages.getString("ImportedTablesTable.tableName"))) {
					// Properties map to node attributes 1, 2 and 3 in title order.
					return node.getAttributeValue(1);
				}
				if (property.equals(Messages.getString("ImportedTablesTable.source"))) {
					return node.getAttributeValue(2);
				}
				if (property.equals(Messages.getString("ImportedTablesTable.dataLocation"))) {
					return node.getAttributeValue(3);
				}
				return null;
			}

			public void modify(Object element, String property, Object value) {
				// JFace passes the table item here, not the node. A null value, such as a
				// cancelled file dialog, changes nothing.
				if (!(element instanceof TableItem) || value == null)
					return;
				TableItem item = (TableItem) element;
				if (!(item.getData() instanceof TableNode))
					return;
				TableNode node = (TableNode) item.getData();
				
				if (property.equals(Messages.getString("ImportedTablesTable.tableName"))) {
					// An unchanged name returns at once, with no command and no validation.
					if (node.getTable().getName().equals(value)) {
						return; //no change
					}
					try {
						// renameCommand is set only after fillContextMenu has found a command
						// named "Rename table". Until then a rename edit applies nothing, though
						// validation still runs.
						if (renameCommand != null) {
							getManipulator().applyCommand(renameCommand,
									node.getImportTable(), value, false);
						}
					} catch (ImportEngineException e) {
						ImportUtil.showError(getTable().getShell(), e);
					}
				}
				if (property.equals(Messages.getString("ImportedTablesTable.source"))) {
					node.setAttributeValue(2, value);
				}
				if (property.equals(Messages.getString("ImportedTablesTable.dataLocation"))) {
					// A table with no file name counts as changed, so any value goes on to the
					// data-file command.
					if (node.getTable().getFileName() != null && node.getTable().getFileName().equals(value)) {
						return; //no change
					}
					try {
						if (setDataFileCommand != null) {
							getManipulator().applyCommand(setDataFileCommand,
									node.getImportTable(), value, false);
						}
					} catch (ImportEngineException e) {
						ImportUtil.showError(getTable().getShell(), e);
					}
				}
				// Revalidates after every change that passed the early returns, including one
				// whose command threw.
				getManipulator().validate();
			}
		});
	}
	
	protected Machine getMachine() {
		// The machine is resolved from the import path; a WorkspaceException yields null.
		String machinePath = WorkspaceManager.getMachinePath(importPath);
		Machine m;
		try {
			m = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			return null;
		}
		return m;		
	}
	
	private void hookListeners()
	{
		getControl().addMouseListener(new MouseAdapter(){
			public void mouseDoubleClick(MouseEvent event)
			{
				onDoubleClick();
			}
			
			public void mouseDown(MouseEvent e) 
			{
				if (e == null) return;
			    Table t = (Table)e.getSource();
			    if (t == null) return;
			    
			    // Clears the name editor on every click, so the name column can be edited only
			    // right after Rename is chosen.
			    cellEditors[1] = null;
			    
			    Menu menu = null;
			    
			    // Button 3 is the right mouse button.
			    if (e.button == 3) 
			    {   
			    	// Display popup menus
						TableItem item = t.getItem(new Point(e.x,e.y));
						// Since && binds tighter than ||, the full menu with fixed actions is
						// built when an item with a display is under the pointer or any table is
						// selected. Otherwise the menu holds only the manipulator commands.
						if (item != null
								&& item.getDisplay() != null || getSelectedTable() != null)
						{
								menu = new Menu(getTable().getDisplay().getActiveShell());
								fillContextMenu(menu, false);
						}
						else
						{
							menu = new Menu(getTable().getDisplay().getActiveShell());
							fillContextMenu(menu, true);
						}

						menu.addMenuListener(new MenuListener() {

							public void menuHidden(MenuEvent e) {
				
							}

							// When a table is selected as the menu appears, a new full menu is
							// built and shown, and the original is hidden. Command enablement is
							// then computed from the selection at that moment.
							public void menuShown(MenuEvent e) {
								if (getSelectedTable() != null) {
									Menu menu = new Menu(getTable().getDisplay().getActiveShell());
									fillContextMenu(menu, false);
									getTable().setMenu(menu);
									((Menu)e.getSource()).setVisible(false);
									menu.setVisible(true);
								}
							}
						});
						getTable().setMenu(menu);
			    }
			}
		});
	}

	/**
	 * Fills context menu for table manipulation commands
	 * @param menu
	 * @param table  - if set, the static table commands are not added to the menu
	 */
	private void  fillContextMenu(Menu menu, boolean table)
	{
		// Ensures exactly one separator goes before the first manipulator command that is shown.
		boolean seperator = false;
		
		// Fixed actions are added only for a real menu when table is false.
		if (menu != null && !table)
		{
			hookStaticCommands(menu);
		}
		
		List commands = getCommands();
		
		// With no commands, the stored rename and data-file commands keep their earlier values.
		if (commands == null) return;
		
		for (int i=0; i<commands.size(); i++)
		{
			IImportCommandUI temp = (IImportCommandUI)commands.get(i); 
			
			// Names are compared ignoring case. Rename and data-file commands are stored rather
			// than listed, because the fixed actions and cell editors reach them. "Set fixed
			// offset" is left out entirely.
			if (temp.getName().equalsIgnoreCase("Rename table")) {
				renameCommand = temp;
				continue;
			}
			if (temp.getName().equalsIgnoreCase("Assign data file")) {
				setDataFileCommand = temp;
				continue;
			}
			if (temp.getName().equalsIgnoreCase("Set fixed offset")) {
				continue;
			}
			
			// With a null menu the loop only stores the two commands.
			if (menu != null) {
				if (!seperator)
				{
					addSeperator(menu);
					seperator = true;
				}
				addMenuCommand(menu, temp);
			}						
		}		
	}
	
	public void load() 
	{		
		// load the table nodes into the table
		loadTables();
		// When the manipulator gives no tables, the error is logged and an empty list is shown
		// instead.
		if (tablesList == null)
		{
			CommonPlugin.log(IStatus.ERROR, Messages.getString("ImportedTables.noTablesDetected"), null);
			tablesList = new Vector();
		}

		ListContentProvider lcp = new ListContentProvider(tablesList);
		setContentProvider(lcp);
		setLabelProvider(new ManipulationTableLabelProvider());
		// The shell is only the viewer input; the rows come from the list given to the content
		// provider.
		setInput(shell);
		
		getManipulator().validate();
		// When the manipulator names an editor table, its field dialog opens right after loading.
		if (manipulator.getEditorTable() != null) {
			openTableDialog(manipulator.getEditorTable());
		}
	}

	/**
	 * Hooks the static table commands, beside the commands specific to the import manipulator
	 * @param menu	  - the menu to hook the commands to
	 */
	protected void hookStaticCommands(Menu menu) 
	{
		// add open table action
		addOpenTableAction(menu);
		
		// Menu order: open fields, separator, rename, then set data location only when data files
		// apply.
		addSeperator(menu);
		
		addRenameTableAction(menu);

		if (manipulator.isDatafileApplicable()) {
			addSetDataFileTableAction(menu);
		}
	}

	/**
	 * Add the open table action to the menu
	 * @param menu
	 */
	private void addOpenTableAction(Menu menu) 
	{
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(Messages.getString("ImportedTablesTable.fieldsManipulation")); //$NON-NLS-1$
		item.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event)
			{
				onDoubleClick();
			}
		});
	}

	/**
	 * Adds an empty seperator to the menu
	 * @param menu
	 */
	private void addSeperator(Menu menu) {
		new MenuItem(menu, SWT.SEPARATOR);		
	}

	/**
	 * Add the rename table menu item
	 * @param menu
	 */
	private void addRenameTableAction(Menu menu) 
	{
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(Messages.getString("ImportedTablesTable.Rename")); 
		item.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event)
			{
				if (!(getSelection() instanceof IStructuredSelection))
					return;
				// Puts a text editor in slot 1 and then starts editing column 1 of the first
				// selected row; the next mouse down clears the slot again.
				cellEditors[1] = new TextCellEditor(getTable());
				IStructuredSelection sel = (IStructuredSelection) getSelection();
				editElement(sel.getFirstElement(), 1);
			}
		});
	}

	/**
	 * Add the set data file menu item
	 * @param menu
	 */
	private void addSetDataFileTableAction(Menu menu) 
	{
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(Messages.getString("ImportedTablesTable.setDataLocation")); //$NON-NLS-1$
		item.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event)
			{
				if (!(getSelection() instanceof IStructuredSelection))
					return;
				IStructuredSelection sel = (IStructuredSelection) getSelection();
				// Column 3 uses the dialog editor from the constructor.
				editElement(sel.getFirstElement(), 3);
			}
		});
	}

	/**
	 * Returns the command list that this manipulation implementor applies to.
	 * @return
	 */
	private List getCommands() 
	{
		return manipulator.getPanelCommands();
	}
	
	/**
	 * Adds a new command item to the context menu
	 * @param menu                 - menu to add the item to
	 * @param command              - command that the item represents
	 */
	private void addMenuCommand(Menu menu, IImportCommandUI command) 
	{
		// Commands without a UI name get no menu item.
		if (command.getUIname() == null)
			return;
		
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(command.getUIname());						
		// The manipulator decides enablement from the selected table's underlying table, or from
		// null when no table is selected.
		item.setEnabled(manipulator.isEnabledCommand(command, getSelectedTable() != null ? getSelectedTable().getTable() : null));
		item.setData(command);
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) 
			{
				MenuItem mItem = (MenuItem)event.getSource();
				IImportCommandUI importCommand = (IImportCommandUI)mItem.getData();
				
				try {
					
					
					// If a UI exists for the command name, it gets the selected table and all
					// tables and opens on this shell. It returns a result and a status-changed
					// flag, and a null result counts as cancelled, so nothing is applied. Without
					// a UI, the command runs with a null result and false.
					AbstractCommand ui = ImportUtil.getCommandUI(importCommand.getName());					
					Object result = null;
					boolean statusChanged = false;
					if (ui != null)
					{
						ui.initUI(new Object[]{ getSelectedTable(), manipulator.getTables()});
						ui.activateUI(getControl().getShell());
						result = ui.getObject();
						statusChanged = ui.getStatusChanged();
						if (result == null)
							return;
					}
					manipulator.applyCommand(importCommand, 
							getSelectedTable(), result, statusChanged);
					// Rebuilds the rows from the manipulator before refreshing, so added, removed
					// or renamed tables show up.
					loadTables();
					refresh();
				}
				catch (Exception e)
				{		
					// Any failure, from the command UI or from applying, is shown as an error
					// dialog.
					ImportUtil.showError(getControl().getShell(), e);
				}				
			}
		});
	}

	/**
	 * Open the table dialog window
	 */
	public void openTableDialog(IStructuredSelection selection) {
		Object element = selection.getFirstElement();
        // A selection whose first element is not a TableNode, including an empty one, opens
        // nothing.
        if (element instanceof TableNode) {
		    openTableDialog((TableNode)element);
        }
	}	
	
	/**
	 * Opens the table dialog according to the table name.
	 * 
	 * @param tableName
	 */
	public void openTableDialog(String tableName) {
		
		// Every row whose name matches ignoring case opens its own dialog; with no match, nothing
		// opens.
		for (int i=0; i<tablesList.size(); i++) {
			TableNode tableNode = (TableNode)tablesList.get(i);
			if (tableName.equalsIgnoreCase(tableNode.getTable().getName())) {
				openTableDialog(tableNode);
            }
		}
	}
	
	public void openTableDialog(TableNode obj) {
		FieldsDialog dlg = new FieldsDialog(new Shell(), obj, manipulator, importPath);
		// Non-blocking, so the caller returns while the dialog stays open.
		dlg.setBlockOnOpen(false);
		dlg.open();
	}	
	
	/**
	 * called when the user double clicks on the table
	 */
	private void onDoubleClick()
	{
		// Assumes the viewer's selection is structured.
		IStructuredSelection selection = (IStructuredSelection)getSelection();
		
        openTableDialog(selection);
	}

	/**
	 * Gives the table the focus
	 */
	public void setFocus() 
	{
		getTable().setFocus();
	}
	
	 public void setSelection(ITreeNode node)
	 {
	  	super.setSelection(new StructuredSelection(node));
	 }
	
	
	public IImportManipulator getManipulator() 
	{
		return manipulator;
	}
	
	/**
	 * Loads all the tables into a list of nodes
	 */
	private void loadTables() 
	{
		// get the table list from the manipulator
		List tables = manipulator.getTables();
		// A null table list from the manipulator leaves tablesList as it was, which may be null.
		if (tables == null) return;
		if (tablesList == null)
		{
			tablesList = new Vector();
		}
		else
		{
			// The existing list is cleared in place, so a list returned earlier by getItems
			// receives the reloaded rows.
			tablesList.clear();
		}
		
		for (int i=0; i<tables.size(); i++)
		{
			if (!(tables.get(i) instanceof IImportTable))
			{
				// An element that is not an IImportTable shows an error and stops, keeping the
				// rows built before it.
				ImportUtil.showError(getControl().getShell(), Messages.getString("ImportedTablesTable.unrecognizedDataError")); //$NON-NLS-1$
				return;
			}
			TableNode tableNode = new TableNode((IImportTable)tables.get(i));
						
			tablesList.add(tableNode);
		}
	}
	
	/**
	 * Gets the tables items list
	 * @return
	 */
	public List getItems()
	{
		// Loads on first use, but can still return null if the manipulator has no tables.
		if (tablesList == null)
			loadTables();
		return tablesList;
	}
	
	public void setSelection(String nodeId)
	{
		// find the table which has nodeId as its id
		ListContentProvider lcp = (ListContentProvider)getContentProvider();
    	Object[] items = lcp.getElements(null);
    	String tableSource = null;
    	String tableName = null;
    	// An id with a slash is split at the first one: "SRC/CUST" gives source "SRC" and name
    	// "CUST". Without a slash, the whole id is the name and any source matches.
    	if (nodeId.indexOf('/') == -1)
    		tableName = nodeId;
    	else {
    		tableSource = nodeId.substring(0, nodeId.indexOf('/'));
    		tableName = nodeId.substring(nodeId.indexOf('/') + 1);
    	}
    	
    	for (int i=0; i<items.length; i++)
    	{
    		String targetTableName = ((TableNode)items[i]).getId();
    		// Removes the source part of the row id. For an id with no slash, indexOf gives -1,
    		// plus 1 is 0, so the whole id is kept.
    		targetTableName = targetTableName.substring(targetTableName.indexOf('/') + 1); //remove the source part
    		// The first row matching the name, and the source when one is given (both ignoring
    		// case), is selected.
    		if (targetTableName.equalsIgnoreCase(tableName) &&
    				(tableSource == null || 
    				((TableNode)items[i]).getImportTable().getSource().equalsIgnoreCase(tableSource))) {                      
    				setSelection((TableNode)items[i]);
    				return;
    		}
    	}
    }
	
	/**
	 * Returns the selected table
	 * @return
	 */
	public IImportTable getSelectedTable()
	{
		// Returns null for a missing, empty or non-structured selection; otherwise the first
		// element is assumed to be a TableNode.
		if ((getSelection()) == null || !(getSelection() instanceof IStructuredSelection) || getSelection().isEmpty())
		{
			return null;
		}
		IStructuredSelection sel = (IStructuredSelection)getSelection();
		
		return ((TableNode)sel.getFirstElement()).getImportTable();
	}
	
	/**
	 * Set by fillContextMenu and used by the cell modifier; each stays null until a command with
	 * the matching name has been seen.
	 */
	private IImportCommandUI renameCommand = null;
	private IImportCommandUI setDataFileCommand = null;
	
	
	private class ManipulationTableLabelProvider extends TableLabelProvider implements IColorProvider { 
		
		/**
		 * Rows are coloured with the node's own row colour; other elements and every background
		 * use the defaults.
		 */
		public Color getForeground(Object element) {
			if (!(element instanceof TableNode))
				return null;
			return ((TableNode)element).getRowColor();
		}
		
		public Color getBackground(Object element) {
			return null; 
		}
		
	}

	public String getImportPath() {
		return importPath;
	}
	
}
