/*
 * Shows a dialog for editing the fields of one import table, with a menu bar, a toolbar, a
 * `FieldsTable` tree and an `InformationFolder` stacked in a vertical sash. The constructor builds
 * the menu manager before the shell exists, and `createDialogArea` sets a save point on the
 * manipulator before it builds any widget. Menu actions are stored in `actionHash` under the key
 * "group\name", and toolbar items find their action under that same key when clicked, then refresh
 * the table. A process listener re-enables undo from the manipulator's log after each process.
 * Closing the window, or any button, unregisters the listener and disposes the tab folder; Cancel
 * also calls `manipulator.cancel()`.
 */
package com.melvatra.connect.importui.dialogs;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.IProcessListener;
import com.melvatra.connect.common.ui.components.ProcessEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.tools.IImportCommandUI;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.ImportCommand;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.AbstractCommand;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;
import com.melvatra.connect.importui.commands.manipulation.InformationFolder;
import com.melvatra.connect.importui.commands.manipulation.TableNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class FieldsDialog extends Dialog {
	/**
	 * Null until `createDialogArea`, which is why `refresh` checks it before touching the table.
	 */
	private FieldsTable mainTable = null;
	private String title;
	private IImportManipulator manipulator = null;
	private IImportTable table = null;
	private InformationFolder tabFolder = null;
	private String importPath = null;
	/**
	 * Cascade menus keyed by their full group path, and also by each intermediate segment's own
	 * name.
	 */
	private Hashtable menuHash = new Hashtable();
	/**
	 * Actions keyed by group + '\' + name; a null group gives the key "null\name", because Java
	 * string concatenation turns null into "null".
	 */
	private Hashtable actionHash = new Hashtable();
	private Hashtable toolHash = new Hashtable();
	private MenuManager menuBarManager = null;

	/**
	 * Both are assigned in `addStaticMenuItems`, which the constructor reaches, so they exist
	 * before `setFixedIcon` or the listener use them.
	 */
	private Action fixedAction = null;
	private Action undoAction = null;

	/**
	 * Field initializers run before the constructor body, so these two actions exist when
	 * `addMenuBar` puts them in the Test submenu.
	 */
	private TestTableAction testTableAction = new TestTableAction();
	private TestColumnsAction testColumnsAction = new TestColumnsAction();

	private ToolBar toolbar = null;

	private IProcessListener listener = new IProcessListener() {

		public void done(ProcessEvent e) {
			List logList = manipulator.getLog(table);
			ToolItem undoToolItem = (ToolItem) toolHash.get("\\undo");
			if (undoToolItem == null){return;}
			boolean enable = (logList !=null && logList.size() > 0);
			undoToolItem.setEnabled(enable);
			undoAction.setEnabled(enable);
		}

		public void started(ProcessEvent e) {}
	};

	public FieldsDialog(Shell shell, TableNode table, IImportManipulator manipulator, String importPath){		
		super(shell);
		setShellStyle(shell.getStyle() | SWT.DIALOG_TRIM);	
		this.title = table.getImportTable().getId();
		this.manipulator = manipulator;
		this.table = table.getImportTable();
		this.importPath = importPath;
		this.manipulator.addProcessListener(listener);
		// This runs before the shell exists, so getShell() is null and the menu manager is built
		// here. configureShell later builds its menu bar through createTrimWidgets, and
		// initializeBounds puts the menu bar on the shell.
		addMenuBar();
	}

	/**
	 * For every button the listener is removed and the tab folder disposed before the base class
	 * closes the dialog. An error from `cancel` is only shown and does not stop the close.
	 */
	protected void buttonPressed(int buttonId) {
		manipulator.removeProcessListener(listener);
		tabFolder.dispose();
		if (buttonId == IDialogConstants.CANCEL_ID){
			try {
				manipulator.cancel();
			} catch (ImportEngineException e) {
				ImportUtil.showError(getShell(), e);
			}
		}
		super.buttonPressed(buttonId);
	}

	/**
	 * `createTrimWidgets` turns the menu manager built in the constructor into the shell's menu
	 * bar.
	 */
	protected void configureShell(Shell newShell) {
		newShell.setText(title);
		setShellStyle(SWT.SHELL_TRIM);
		super.configureShell(newShell);
		createTrimWidgets(newShell);
	}

	protected void initializeBounds() {
		super.initializeBounds();
		// The menu bar is put on once the shell has its size: put on before, GTK with no window manager
		// keeps the shell at a size of its own and sizes no control made later (the Test's result
		// rows) until the shell is resized.
		getShell().setMenuBar(menuBarManager.getMenu());
	}

	/**
	 * Fixed 800x500 regardless of content.
	 */
	public Point getInitialSize() {
		return new Point(800, 500);
	}

	protected void createTrimWidgets(Shell shell) {
		if (menuBarManager != null){
			menuBarManager.createMenuBar(shell);
			menuBarManager.updateAll(true);
		}
	}

	public Control createDialogArea(Composite parent) {
		SashForm sash = null;
		try {
			// The save point comes first so that it is set before any widget below can apply a
			// command. If it fails, the error is shown and the dialog is still built.
			manipulator.setSavePoint(table);
		} catch (ImportEngineException e) {
			ImportUtil.showError(getShell(), e);
		}
		// The toolbar is added to `parent` before the sash, so it sits above the sash in the
		// dialog area's layout.
		createToolBar(parent);
		sash = new SashForm(parent, SWT.VERTICAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite upperSashPart = new Composite(sash, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 3;
		gridLayout.marginWidth = 0;
		upperSashPart.setLayout(gridLayout);		
		upperSashPart.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The main table must exist before the tab folder, which receives it, and before
		// `refresh`, which reads it and the "\Fixed" tool item.
		createMainTable(upperSashPart);
		createTabFolder(sash);
		refresh();
		return parent;
	}

	protected void addMenuBar(){
		// Builds the manager at most once, and only while no shell exists.
		if (getShell() != null || menuBarManager != null){return;}
		createMenuManager();
	}

	/**
	 * Only `menuHash` and the manager are cleared. Actions stay in `actionHash`, so a later
	 * `addMenuItem` with the same key finds the old action and does not add it to a menu again.
	 */
	public void clearMenuBar(){
		menuHash.clear();
		menuBarManager.removeAll();
	}

	/**
	 * Creates the action once per key and adds it to the cascade menu; repeated calls only change
	 * enablement. Example: group "Field/Add" with item "Field" builds the menus Field > Add and
	 * the key "Field/Add\Field", which the Add drop-down reads.
	 */
	public void addMenuItem(String group, String item, String icon, boolean enabled, IImportCommandUI command){
		MenuManager fileMenu = null;
		if (group != null){
			fileMenu = getCascadeMenu(group, menuBarManager);
		}
		else{
			fileMenu = menuBarManager;
		}

		Action action = (Action) actionHash.get(group + '\\' + item);
		if (action == null){
			action = new ManipulationImportAction(item, command);
			if (icon != null){
				action.setImageDescriptor(IconProvider.getImageDescriptor(icon));
			}
			fileMenu.add(action);
			actionHash.put(group+ '\\'+item, action);
		}
		action.setEnabled(enabled);
	}	

	/**
	 * Walks the '/'-separated path, reusing or creating one submenu per segment. For
	 * "General/Test": "General" is found or created under `menu`, then "Test" is created under it
	 * and stored as "General/Test". The loop needs '/' after position 0, so a leading slash ends
	 * the split and stays in the last label. When the full path is already known, `menu` is
	 * ignored.
	 */
	private MenuManager getCascadeMenu(String groupName, MenuManager menu){
		MenuManager item = (MenuManager)menuHash.get(groupName);
		MenuManager newMenu = menu;
		String tempName, visibleName;
		if (item == null){
			visibleName = groupName;
			while(visibleName.indexOf('/') > 0){
				tempName = visibleName.substring(0,visibleName.indexOf('/'));
				item = (MenuManager)menuHash.get(tempName);
				if (item == null){
					item = new MenuManager(tempName);
					newMenu.add(item);
					menuHash.put(tempName, item);
				}
				newMenu = item;
				visibleName = visibleName.substring(visibleName.indexOf('/') + 1);
			}
			item = new MenuManager(visibleName);
			newMenu.add(item);
			menuHash.put(groupName, item);
		}
		return item;
	}

	/**
	 * With a non-empty item the key matches `addMenuItem`'s key; with a null or empty item the
	 * group alone is the key. An unknown key is ignored.
	 */
	public void setMenuItemEnablement(String group, String item, boolean enable){
		String index = group;
		if(item != null && item.length() != 0){
			index += '\\' + item; 
		}
		Action action = (Action) actionHash.get(index);
		if (action != null){
			action.setEnabled(enable);
		}
	}

	protected void createMenuManager() {
		menuBarManager = new MenuManager("menu");
		fillMenu(menuBarManager);
	}

	/**
	 * The static General items go in first so that General comes before the command menus.
	 */
	private void fillMenu(MenuManager menu) {
		if (menu != null){
			addStaticMenuItems(menu);
		}
		IImportCommandUI temp;
		List commands = manipulator.getTableCommands();
		// Sorts the returned list in place, case-insensitively by UI name. Pairs that are not both
		// `ImportCommand` compare as equal.
		if (commands != null) Collections.sort(commands, new Comparator(){
			public int compare(Object o1, Object o2) {
				if (o1 instanceof ImportCommand && o2 instanceof ImportCommand){
					ImportCommand c1 = (ImportCommand) o1;
					ImportCommand c2 = (ImportCommand) o2;
					return c1.getUIname().compareToIgnoreCase(c2.getUIname());
				}
				return 0;
			}				
		});
		if (commands != null){
			for (int i = 0; i < commands.size(); i++) {
				temp  = (IImportCommandUI)commands.get(i);			
				if (temp == null){continue;} 
				else{
					// Static names get their own dialog-bound actions; every other command becomes
					// a generic action, disabled until enabled by key.
					if (!handleStaticCommands(temp.getUIname(), temp.getCommandProperties().getGroupName(), temp.getCommandProperties().getIconName())){
						addMenuItem(temp.getCommandProperties().getGroupName(), temp.getUIname(), temp.getCommandProperties().getIconName(), false, temp);
					}
				}
			}
		}
	}

	/**
	 * Returning true means the command is handled here and gets no generic action. "Set fixed
	 * offset" is dropped from the menus entirely.
	 */
	private boolean handleStaticCommands(String name, String group, String icon){
		if (name.equalsIgnoreCase("Set fixed offset")){return true;}
		if (!checkIfStatic(name)){return false;}
		MenuManager fileMenu = null;
		if (group != null){
			fileMenu = getCascadeMenu(group, menuBarManager);
		}
		else{
			fileMenu = menuBarManager;
		}
		Action action = (Action) actionHash.get(group + '\\' + name);

		// A name that already has an action counts as handled and is not added twice.
		if (action != null){return true;}

		//rename field
		if (name.equalsIgnoreCase("rename field")){
			action = new Action(name){
				public void run(){
					mainTable.renameField();
				}
			};
		}
		//Change datatype
		if (name.equalsIgnoreCase("Change datatype")){
			action = new Action(name){
				public void run(){
					mainTable.changeDatatype();
				}
			};
		}
		//set size
		if(name.equalsIgnoreCase("Set size")){
			action = new Action(name){
				public void run(){
					mainTable.setSize();
				}
			};
		}
		//set scale
		if(name.equalsIgnoreCase("Set scale")){
			action = new Action(name){
				public void run(){
					mainTable.setScale();
				}
			};
		}
		//hide field
		if(name.equalsIgnoreCase("Hide field")){
			// Hide and Reveal share the `hideAndShow` toggle; the nullable and primary-key pairs
			// below share their toggles the same way.
			action = new Action(name){
				public void run(){
					mainTable.hideAndShow();
				}
			};
		}
		//reveal field
		if (name.equalsIgnoreCase("Reveal field")){
			action = new Action(name){
				public void run(){
					mainTable.hideAndShow();
				}
			};
		}
		//set nullable
		if (name.equalsIgnoreCase("Set nullable")){
			action = new Action(name){
				public void run(){
					mainTable.setUnsetNullable();
				}
			};
		}
		//set not nullable
		if (name.equalsIgnoreCase("Set not nullable")){
			action = new Action(name){
				public void run(){
					mainTable.setUnsetNullable();
				}
			};
		}
		//set primary key
		if (name.equalsIgnoreCase("Set primary key")){
			action = new Action(name){
				public void run(){
					mainTable.setUnsetPrimaryKey();
				}
			};
		}
		//set not primary key
		if (name.equalsIgnoreCase("Set not primary key")){
			action = new Action(name){
				public void run(){
					mainTable.setUnsetPrimaryKey();
				}
			};
		}
		// `action` is non-null here only because every name accepted by `checkIfStatic` has an
		// `if` block above. Both lists must stay in step.
		if (icon != null){
			action.setImageDescriptor(IconProvider.getImageDescriptor(icon));
		}
		fileMenu.add(action);
		// Static actions start disabled and are later enabled by their "group\name" key.
		action.setEnabled(false);
		actionHash.put(group+ '\\'+name, action);
		return true;
	}

	/**
	 * Case-insensitive match against the ten names that `handleStaticCommands` builds actions for.
	 */
	private boolean checkIfStatic(String name){
		if (name.equalsIgnoreCase("rename field") || name.equalsIgnoreCase("Change datatype") ||
				name.equalsIgnoreCase("Set size") || name.equalsIgnoreCase("Set scale") || 
				name.equalsIgnoreCase("Hide field") || name.equalsIgnoreCase("Reveal field") ||
				name.equalsIgnoreCase("Set nullable") || name.equalsIgnoreCase("Set not nullable") ||
				name.equalsIgnoreCase("Set primary key") || name.equalsIgnoreCase("Set not primary key")){
			return true;
		}
		return false;
	}

	private void addStaticMenuItems(MenuManager MainMenu){
		MenuManager menu = getCascadeMenu("General", MainMenu);

		// Undoes on the manipulator, then refreshes and focuses the table. Its enablement is
		// driven by the process listener.
		undoAction = new Action(){
			public void run() {
				try {
					manipulator.undo(table, true);
					mainTable.refresh();
					mainTable.setFocus();
				} catch (ImportEngineException e) {
					ImportUtil.showError(getShell(), e);
				}
			}
		};
		undoAction.setText(Messages.getString("FieldsDialog.undoTxt"));
		undoAction.setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.undoEdit16"));
		menu.add(undoAction);

		fixedAction = new Action(){
			public void run() {
				try {
					// A null command and null argument are passed, the same call the Fixed toolbar
					// item makes; `refresh` then resets the icon from `table.getFixedOffset()`.
					manipulator.applyCommand(null, table, null, true);
				} catch (ImportEngineException e) {
					ImportUtil.showError(getShell(), e);	
				}
				refresh();
			}
		}; 
		fixedAction.setText(Messages.getString("FieldsDialog.fixedOffsetTitle"));
		menu.add(fixedAction);

		// The two test actions live in "General/Test"; `refresh` and `enableMultiToolBarAndMenu`
		// enable that submenu as a whole.
		menu = getCascadeMenu("General/Test", MainMenu);

		menu.add(testTableAction);
		menu.add(testColumnsAction);
	}

	/**
	 * `enableMultiToolBarAndMenu` addresses items by position, so this order counts. It yields 13
	 * items: Add 0, Delete 1, separator 2, attributes 3, separator 4, Move up 5, Move down 6,
	 * separator 7, undo 8, separator 9, Fixed 10, separator 11, Test 12.
	 */
	public void createToolBar(Composite parent){
		toolbar = new ToolBar(parent, SWT.FLAT);
		addAddToolItem(toolbar);
		addToolItem(toolbar, "Field","Delete field","icons.actions.erase16");
		new ToolItem(toolbar, SWT.SEPARATOR);
		addToolItem(toolbar, "Attribute","Set field attributes","icons.actions.props");
		new ToolItem(toolbar, SWT.SEPARATOR);
		addToolItem(toolbar, "Field","Move up","icons.actions.pushUp16");
		addToolItem(toolbar, "Field","Move down","icons.actions.pushDown16");
		new ToolItem(toolbar, SWT.SEPARATOR);
		addUndo(toolbar);
		new ToolItem(toolbar, SWT.SEPARATOR);
		addFixedUnfixed(toolbar);
		new ToolItem(toolbar, SWT.SEPARATOR);
		addTestToolItem(toolbar);
	}

	private void addTestToolItem(ToolBar toolbar) {
		ToolItem item = new ToolItem(toolbar, SWT.DROP_DOWN);
		item.setImage(IconProvider.getImage("icons.manipulation.test16"));
		// Any selection of the item, arrow or button, opens a fresh popup holding the two test
		// actions.
		item.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Menu menu = new Menu(getDialogArea().getDisplay().getActiveShell());
						fillContextMenu(menu);
						menu.setVisible(true);		
					}

					private void fillContextMenu(Menu menu) {
						addActionToMenu(testTableAction, menu);
						addActionToMenu(testColumnsAction, menu);
					}
				});
	}

	private void addAddToolItem(ToolBar toolbar) {
		ToolItem item = new ToolItem(toolbar, SWT.DROP_DOWN);
		item.setImage(IconProvider.getImage("icons.actions.add16"));
		item.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Menu menu = new Menu(getDialogArea().getDisplay().getActiveShell());
						fillContextMenu(menu);
						menu.setVisible(true);		
					}

					private void fillContextMenu(Menu menu) {
						// Both keys must be registered by commands in group "Field/Add", since
						// `addActionToMenu` reads the action's text.
						Action action = (Action)actionHash.get("Field/Add\\Field");
						addActionToMenu(action, menu);

						action = (Action)actionHash.get("Field/Add\\Child");
						addActionToMenu(action, menu);
					}
				});
	}	

	/**
	 * Copies the action's current text and enablement and keeps the action in the item's data,
	 * where the shared `adapter` finds and runs it.
	 */
	private void addActionToMenu(Action action, Menu menu){
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(action.getText());
		item.setEnabled(action.isEnabled());
		item.setData(action);
		item.addSelectionListener(adapter);		
	}

	private void addFixedUnfixed(ToolBar toolbar){
		ToolItem fixedToolItem = new ToolItem(toolbar, SWT.FLAT);
		// Registered before `setFixedIcon`, which looks the item up by "\Fixed".
		toolHash.put("\\Fixed", fixedToolItem);
		setFixedIcon(table.getFixedOffset());
		fixedToolItem.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e) {
						try {
							manipulator.applyCommand(null, table, null, true);
							mainTable.refresh();
						} catch (ImportEngineException e1) {
							ImportUtil.showError(getShell(), e1);
							// On failure the icon keeps its old state.
							return;
						}	
						setFixedIcon(table.getFixedOffset());
					}
				}
		);
	}

	/**
	 * The icon shows the opposite of the current state: a fixed offset shows the unfixed icon, and
	 * the menu action gets the same image.
	 */
	private void setFixedIcon(boolean fixedOffset){
		ToolItem fixedToolItem =(ToolItem) toolHash.get("\\Fixed");
		if (fixedOffset){
			fixedToolItem.setImage(IconProvider.getImage("icons.manipulation.unfixed16"));
			fixedAction.setImageDescriptor(IconProvider.getImageDescriptor("icons.manipulation.unfixed16"));
		}else{
			fixedToolItem.setImage(IconProvider.getImage("icons.manipulation.fixed16"));
			fixedAction.setImageDescriptor(IconProvider.getImageDescriptor("icons.manipulation.fixed16"));
		}
	}

	private void addUndo(ToolBar toolbar){
		ToolItem undoToolItem = new ToolItem(toolbar, SWT.FLAT);
		undoToolItem.setImage(IconProvider.getImage("icons.actions.undoEdit16"));
		toolHash.put("\\undo", undoToolItem);
		undoToolItem.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e) {
						try {
							manipulator.undo(table, true);
							mainTable.refresh();
						} catch (ImportEngineException e1) {
							ImportUtil.showError(getShell(), e1);
						}	
					}
				}
		);
	}

	/**
	 * The item holds only the key, and the action is looked up at click time. For example,
	 * "Field\Delete field" does nothing until a command registers that key.
	 */
	private void addToolItem(ToolBar toolbar, String groupName, String commandName, String icon){
		ToolItem item = new ToolItem(toolbar, SWT.FLAT);
		item.setImage(IconProvider.getImage(icon));
		item.setData(groupName + '\\' + commandName );
		toolHash.put(groupName + '\\' + commandName, item);
		item.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e) {
						ToolItem _item = (ToolItem)e.getSource();
						Action action = (Action)actionHash.get(_item.getData());
						if (action == null){return;}
						action.run();
						mainTable.refresh();
						super.widgetSelected(e);
					}
				}
		);
	}

	public void createMainTable(Composite parent) {
		// `this` is handed to the table along with the manipulator and the import table.
		mainTable = new FieldsTable(parent,getShell(), manipulator, table, importPath, this);
		mainTable.getTreeViewer().getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	public void createTabFolder(SashForm sash){
		tabFolder = new InformationFolder(sash,SWT.BORDER,mainTable, manipulator,null, importPath);
	}

	/**
	 * Adds a two-column viewer, 120 and 700 pixels wide, to the given folder and titles the tab;
	 * the viewer is not kept or filled here.
	 */
	public void createLogList(CTabFolder tabFolder, CTabItem logTab){
		String[] columns = new String[] { Messages.getString("FieldsDialog.logTableTitleAction"), Messages.getString("FieldsDialog.logTableTitleDescription")};
		Integer[] widths = new Integer[] {new Integer(120),new Integer(700)};
		new TableViewer(tabFolder, SWT.NONE, columns, widths);
		logTab.setText(Messages.getString("FieldsDialog.logTabTxt"));
	}

	public FieldsTable getMainTable() {
		return mainTable;
	}

	/**
	 * Passes a test result on to the information folder.
	 */
	public void handleTest(Object result) {
		tabFolder.performQury(result);
	}

	private class TestTableAction extends Action {
		public TestTableAction(){
			setText(Messages.getString("FieldsDialog.testTableTxt"));
		}
		public void run() {
			// Tests the whole selected table; a null field list stands for all fields.
			if(!(mainTable.getTreeViewer().getSelection() instanceof IStructuredSelection)){return;}
			IImportTable table = mainTable.getSelectedTable();
			if (table == null){return;}
			mainTable.testTable(table, null);
		}
	}

	private class TestColumnsAction extends Action {
		public TestColumnsAction(){
			setText(Messages.getString("FieldsDialog.testSelectedColumnsTxt"));
		}
		public void run() {
			// Tests the selected table, limited to the selected fields.
			List selectedFields = mainTable.getSelectedFields();
			IImportTable table = mainTable.getSelectedTable();
			if (table == null){return;}
			mainTable.testTable(table, selectedFields);
		}
	}

	/**
	 * The generic action for non-static commands: it may open the command's own UI, then applies
	 * the command through the manipulator.
	 */
	private class ManipulationImportAction extends Action
	{
		private IImportCommandUI importCommand = null;

		public ManipulationImportAction(String item, IImportCommandUI command) {
			super(item);
			this.importCommand = command;
		}

		public void run()
		{			

			try
			{
				AbstractCommand ui = ImportUtil.getCommandUI(this.importCommand.getName());
				Object obj = null;
				boolean statusChanged = false;
				// With no UI, or no selection list, the command is applied once below with a null
				// argument.
				if (ui != null && mainTable.getSelectedFields() != null )
				{
					ui.initUI(new Object[]{mainTable.getSelectedFields(),mainTable.getImportPath(),mainTable.getImportTable()});
					ui.activateUI(getShell());

					obj = ui.getObject();
					statusChanged = ui.getStatusChanged();

					// A null result from the UI means the user gave no value, and nothing is
					// applied.
					if (obj == null){return;}

					// Multi-select commands ignore the UI result beyond that check and apply once
					// per selected field with the field's node path; three selected fields make
					// three calls.
					if (importCommand.getCommandProperties().allowMultiSelect()){
						List selectedFields = mainTable.getSelectedFields();
						FieldNode fieldNode;
						for (int i = 0; i < selectedFields.size(); i++) {
							fieldNode = (FieldNode) selectedFields.get(i);
							manipulator.applyCommand(importCommand,mainTable.getSelectedTable(),AbstractCommand.getNodePath(fieldNode), statusChanged);
						}
						mainTable.refresh();
						return;
					}
				}				
				manipulator.applyCommand(importCommand,mainTable.getSelectedTable(),obj, statusChanged);
				mainTable.refresh();
			}
			catch (Exception ex)
			{
				// Any failure, including from a command UI, is shown rather than thrown.
				ImportUtil.showError(getShell(), ex);
			}
		}
	}

	/**
	 * Shared by every popup menu item built by `addActionToMenu`.
	 */
	private SelectionAdapter adapter = new SelectionAdapter()
	{
		public void widgetSelected(SelectionEvent event)
		{
			MenuItem mItem = (MenuItem) event.getSource();
			Action action = (Action) mItem.getData();
			if (action != null){
				action.run();
			}
		}
	};

	public void refresh(){
		setFixedIcon(table.getFixedOffset());
		if (mainTable != null){
			// The table test is enabled when the table has any fields, the column test when any
			// field is selected, and the Test submenu when either is.
			testTableAction.setEnabled(!mainTable.getFieldsList(table.getTable().getFields()).isEmpty());
			testColumnsAction.setEnabled(mainTable.getSelectedFields().size()>0);
			boolean enabled = testTableAction.isEnabled() || testColumnsAction.isEnabled();
			MenuManager menu = (MenuManager)menuHash.get("General/Test");
			if (menu != null){
				menu.getMenu().setEnabled(enabled);
				// The parent manager is updated so the submenu's new enabled state is shown.
				menu.getParent().update(true);
			}
		}
	}

	public void enableMultiToolBarAndMenu(boolean b, List fieldsList ) {
		if (toolbar == null){return;}
		ToolItem[] items = toolbar.getItems();
		// With 13 items, i runs from 1 to 7, covering Delete through the separator before undo.
		// Add (0), undo (8) and Fixed (10) are skipped, and item 12 (Test) is set just below.
		for (int i = 1; i < items.length - 5; i++) {
			items[i].setEnabled(b);
		}
		items[items.length-1].setEnabled(fieldsList != null && !fieldsList.isEmpty());

		MenuManager menu = (MenuManager)menuHash.get("General/Test");
		if (menu != null){
			boolean enabled = fieldsList != null && !fieldsList.isEmpty();
			menu.getMenu().setEnabled(enabled);
			menu.update(true);
		}

		// Undo follows the manipulator's log, as in the process listener.
		ToolItem undoToolItem = (ToolItem) toolHash.get("\\undo");
		if (undoToolItem != null){
			List logList = manipulator.getLog(table);
			undoToolItem.setEnabled(logList !=null && logList.size() > 0);
		}

		Action action = (Action)actionHash.get("Field/Add\\Field");
		if (action != null) {
			// Adding a field is always re-enabled here, whatever `b` is.
			action.setEnabled(true);
		}
	}

	protected void handleShellCloseEvent() {
		// Closing by the window frame is handled as Cancel, so the manipulator is cancelled and
		// the listener removed.
		buttonPressed(IDialogConstants.CANCEL_ID);
		super.handleShellCloseEvent();
	}

	public void setToolBarEnablement(String groupName, String iname, boolean enableCommand) {
		// The key is built as in `addToolItem`; names without a tool item are ignored.
		ToolItem item = (ToolItem) toolHash.get(groupName + '\\' + iname);
		if (item != null){
			item.setEnabled(enableCommand);
		}
	}
}
