/*
 * Shows the fields of one import table as an editable tree and routes every change the user makes
 * to the import manipulator. The tree rows are FieldNode objects built from the table's Fields,
 * including nested groups, chapters and variant cases. The manipulator's table commands are split
 * in two. Those matched by name in hookStaticCommandToManipulator are kept in fields and run
 * through cell editing. All others become context-menu items under cascade menus. After each
 * change, refresh rebuilds the node list, redraws the tree, updates Undo and recomputes which menu
 * and toolbar entries are enabled.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.dialogs.TestTableDialog;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.tools.IImportCommandUI;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.AbstractCommand;
import com.melvatra.connect.importui.dialogs.FieldsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class FieldsTable implements IManipulationTable {
	/**
	 * Owning dialog. It is refreshed, told about enablement, and receives the result of testTable.
	 */
	private FieldsDialog dialog = null;
	/**
	 * Top-level nodes only; children hang off their FieldNode. getFieldsList clears and refills
	 * this same Vector, so the instance handed to the content provider and the dialog stays
	 * current.
	 */
	private Vector fieldsList = null;
	private IImportTable table= null;
	private IImportManipulator manipulator= null;
	private String importPath = null;
	private String datasourcePath = null;
	private Datasource datasource = null;
	/**
	 * Maps menu paths to MenuItems: a group name ("Attribute", "Field/Add") for cascade items, or
	 * group + '\\' + UI name for leaf items; setEnabledFields and handleStaticCommands look items
	 * up by these keys.
	 */
	private Hashtable menuHash = new Hashtable();
	private MenuItem fixedOffsetItem = null;
	private MenuItem undoItem = null;
	private Menu menu = null;
	/**
	 * One editor per column 0..8, in column order; null slots cannot be edited.
	 */
	private CellEditor[] cellEditors = null;
	/**
	 * These command fields are filled only by hookStaticCommandToManipulator and stay null if the
	 * manipulator offers no command of that name; CellModifier and the delete key use them.
	 */
	private IImportCommandUI renameCommand = null;
	private IImportCommandUI deleteCommand = null;
	private IImportCommandUI changeDatatype= null;
	private IImportCommandUI setSize= null;
	private IImportCommandUI setScale= null;
	private IImportCommandUI hide= null;
	private IImportCommandUI show= null;
	private IImportCommandUI setNullable= null;
	private IImportCommandUI unsetNullable= null;
	private IImportCommandUI isPk= null;
	private IImportCommandUI isNotPk= null;
	private TreeViewer treeViewer = null;
	
	public FieldsTable(Composite parent , Shell shell, IImportManipulator manipulator, IImportTable table, String importPath, FieldsDialog dialog){
		// Nine columns whose indexes 0..8 are the ones used by editElement calls and by
		// CellModifier.modify.
		treeViewer = TreeBuilder.getInstance().createTreeViewer(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION, new String[]{Messages.getString("FieldsTable.nameTxt"), Messages.getString("FieldsTable.typeTxt"), Messages.getString("FieldsTable.sizeTxt"), Messages.getString("FieldsTable.scaleTxt"), Messages.getString("FieldsTable.dimensionTxt"), Messages.getString("FieldsTable.offsetTxt"), Messages.getString("FieldsTable.nullableTxt"), Messages.getString("FieldsTable.hiddenTxt"), Messages.getString("FieldsTable.primaryKeyTxt")}, new int[]{130,80,45,45,60,45,60,55,45}, true);
		this.table = table;
		this.manipulator = manipulator;
		this.importPath = importPath;
		this.dialog = dialog;
		treeViewer.getTree().setLinesVisible(true);
		// getFieldsList fills fieldsList, so the provider works on the same Vector that refresh
		// later refills.
		TreeContentProvider lcp = new TreeContentProvider(getFieldsList(table.getTable().getFields()), false);
		treeViewer.setContentProvider(lcp);
		treeViewer.setLabelProvider( new TableLabelProvider());
		treeViewer.setInput(shell);		
		// Name, dimension and offset start without an editor. Name becomes editable only when
		// renameField installs a TextCellEditor in slot 0.
		cellEditors = new CellEditor[9];
		cellEditors[0]= null;
		// getDataTypes derives the datasource from importPath and the tree's shell, so importPath
		// and treeViewer must be set before this line.
		cellEditors[1]= new ComboBoxCellEditor(treeViewer.getTree(), getDataTypes(), SWT.DROP_DOWN | SWT.READ_ONLY );
		cellEditors[2]= new TextCellEditor(treeViewer.getTree());
		cellEditors[3]= new TextCellEditor(treeViewer.getTree());
		cellEditors[4]= null;
		cellEditors[5]= null;
		cellEditors[6]= new CheckboxCellEditor(treeViewer.getTree());
		cellEditors[7]= new CheckboxCellEditor(treeViewer.getTree());
		cellEditors[8]= new CheckboxCellEditor(treeViewer.getTree());

		treeViewer.setCellEditors(cellEditors);
		treeViewer.setCellModifier(new CellModifier());		
		treeViewer.getTree().addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent e) {
				if (e == null) {return;}
				Tree t =(Tree)e.getSource();
				if (t == null) {return;}
				// Any mouse press removes the rename editor again, so clicking a name cell does
				// not start an edit unless renameField was used first.
				cellEditors[0]= null;
				// Button 3 is the right mouse button in SWT; the menu is created later in the
				// constructor, before any event can arrive.
				if(e.button == 3) {
					menu.setVisible(true);
				}
			}
		});	
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				List selectedFields = getSelectedFields();
				// An empty selection returns early, so enablement is not recomputed when the
				// selection is cleared.
				if ((selectedFields == null) || (selectedFields.size()==0)){
					return;
				}
				
				
				setEnabledFields();	
				// The tooltip changes only for a single selected node that has one; otherwise the
				// previous tooltip stays.
				if(selectedFields.size()== 1 && (((FieldNode)selectedFields.get(0)).getToolTip()!=null)){
					treeViewer.getTree().setToolTipText(((FieldNode)selectedFields.get(0)).getToolTip());
				}
			}
		}); 
		treeViewer.getTree().addKeyListener(new KeyAdapter() {
			  public void keyReleased(KeyEvent e) {	
				  // Delete deletes each selected node in turn by its node path. It stops at the
				  // first failure, after showing it, and refreshes once at the end so partial
				  // deletions appear.
				  if(e.keyCode==SWT.DEL){
					  FieldNode fieldNode =null;
					  List selectedFields = getSelectedFields();
					  for (int i =0 ; i < selectedFields.size() ; i++){
						  fieldNode = (FieldNode)selectedFields.get(i);
						  try{
							  getManipulator().applyCommand(deleteCommand, table, AbstractCommand.getNodePath(fieldNode), false);
						  }  catch (ImportEngineException ex) {
							ImportUtil.showError(treeViewer.getTree().getShell(), ex);
							break;
						  }
					  }
					  refresh();
				  }
			}
		});	
	
		// The menu must be filled before setEnabledFields, because enablement works through the
		// items stored in menuHash.
		menu= new Menu(treeViewer.getTree().getShell());
		fillContextMenu(menu);
		
		dialog.enableMultiToolBarAndMenu(false, fieldsList);
		setEnabledFields();
	}

	/**
	 * Recomputes enablement for the dialog's menus and toolbars and for the context menu from the
	 * current selection. Cascade items are enabled first by handleStaticCommands; setParentMenu
	 * may then disable a cascade whose entries all ended up disabled.
	 */
	protected void setEnabledFields() {
		dialog.refresh();
		List selectedFields = getSelectedFields();
		handleStaticCommands(selectedFields);
		
		if (fixedOffsetItem != null) {
			fixedOffsetItem.setSelection(table.getFixedOffset());
		}
		
		List commands = getCommands();
		if (commands == null) {
			return;
		}
		
		for (int i = 0; i < commands.size(); i++) {
			IImportCommandUI command = (IImportCommandUI)commands.get(i);
			if ((command.getUIname() == null) || (command.getUIname().equals(""))) {
				continue;
			}
			String groupName = command.getCommandProperties().getGroupName();
			
			// A command starts enabled only with a selection, and stays enabled only if the
			// manipulator accepts it for every selected node's content.
			boolean enableCommand = selectedFields.size()>0;
			
			for(int j = 0; j < selectedFields.size() ; j++){
				enableCommand = enableCommand && this.manipulator.isEnabledCommand(command,((FieldNode)selectedFields.get(j)).getContent());
				if(!enableCommand){
					break;
				}
			}
			// Single-select commands in Field or Attribute groups are disabled for multiple
			// selections, e.g. three selected rows with allowMultiSelect false in group
			// "Attribute" gives false.
			if(!command.getCommandProperties().allowMultiSelect() && selectedFields.size()>1){
				if((groupName!=null)&&(groupName.startsWith("Field") || groupName.startsWith("Attribute"))){
					enableCommand=false;
				}
			}
			
			// With no fields at all, every grouped command is disabled.
			if(((fieldsList ==null) || (fieldsList.isEmpty())) && (groupName!=null)){
				enableCommand =false;
			}
			// The Add Field command is the exception: it is enabled when nothing is selected, so
			// fields can be added to an empty table.
			if(((selectedFields ==null)  || (selectedFields.size()==0)) && 
					((groupName !=null) &&(groupName.equals("Field/Add")) && (command !=null &&	(command.getUIname()!=null)&&(command.getUIname().equals("Field"))))){
				enableCommand =true;
			}
			
			dialog.setMenuItemEnablement(groupName , command.getUIname(),enableCommand);
			dialog.setToolBarEnablement(groupName, command.getUIname(),enableCommand);
		
			// Same key shape as addMenuCommand and the add...Action methods use; a null group
			// gives the key prefix "null", matching how it was stored.
			MenuItem item = (MenuItem)menuHash.get(groupName + '\\' + command.getUIname());
			if (item != null) {
				item.setEnabled(enableCommand);
				setParentMenu(item.getParent());
			}		
		}
	}
	
	/**
	 * Walks up the cascade chain from a submenu. Each cascade item is disabled unless at least one
	 * entry of its submenu is enabled. The walk stops at the top popup, which has no parent item.
	 */
	private void setParentMenu(Menu parent){
		if (parent == null) {
			return;
		}
		MenuItem item = parent.getParentItem();
		if(item == null){
			return;
		}
		item.setEnabled(false);
		for(int j=0; j< parent.getItemCount(); j++){
			if(!parent.getItem(j).getEnabled()){
				continue;
			}
			if(parent.getParentItem() != null) {
				parent.getParentItem().setEnabled(true);
			}
			break;
		}
		setParentMenu(parent.getParentMenu());
	}
	

	
	/**
	 * Cascades and "Selected Columns" need a selection, while "Test" and "Test\\Table" need only a
	 * non-empty field list, so a table can be tested with nothing selected.
	 */
	private void handleStaticCommands(List selectedFields) {
		boolean enabled = selectedFields != null && selectedFields.size() != 0;
		dialog.enableMultiToolBarAndMenu(enabled,fieldsList);
		MenuItem item = (MenuItem)menuHash.get("Field");
		if (item != null) {
			item.setEnabled(enabled);
		}
		item = (MenuItem)menuHash.get("Attribute");
		if (item != null) {
			item.setEnabled(enabled);
		}
		
		item = (MenuItem)menuHash.get("Test");
		if (item != null) {
			item.setEnabled(!fieldsList.isEmpty());
		}
		item = (MenuItem)menuHash.get("Test\\Table");
		if( item !=null){
			item.setEnabled(!fieldsList.isEmpty());
		}
		item = (MenuItem)menuHash.get("Test\\Selected Columns");
		if (item != null) {
			item.setEnabled(enabled);
		}
	}

	/**
	 * Commands claimed by hookStaticCommandToManipulator get no generic menu item; the static
	 * items are appended after all dynamic ones, and only when the manipulator returned a command
	 * list.
	 */
	private void fillContextMenu(Menu menu){
		List commands = getCommands();
		if (commands != null) {
			for (int i = 0; i < commands.size(); i++) {
				IImportCommandUI command = (IImportCommandUI)commands.get(i);
				if (!this.hookStaticCommandToManipulator(command.getName(), command)) {
					if (menu != null) {
						addMenuCommand(menu, command);
					}
				}
			}
		}
		if ((menu != null) && (commands != null)) {
			hookStaticCommands(menu);
		}
	}
	
	/**
	 * Matches command names case-insensitively and stores the ones driven by cell editing. "Set
	 * fixed offset" is claimed but not stored, because its check item applies the change itself.
	 * Returns false for any other name, so the caller adds it to the menu.
	 */
	private boolean hookStaticCommandToManipulator(String name, IImportCommandUI command) {
		if (name.equalsIgnoreCase("Rename field")) {
			renameCommand = command;
			return true;
		} if (name.equalsIgnoreCase("Delete field")) {
			deleteCommand = command;
			return true;
		} if (name.equalsIgnoreCase("Set fixed offset")) {
			return true;
		} if(name.equalsIgnoreCase("Change datatype")) {
			changeDatatype = command;
			return true;
		}if(name.equalsIgnoreCase("Set size")) {
			setSize = command;
			return true;
		}if(name.equalsIgnoreCase("Set scale")) {
			setScale = command;
			return true;
		}if(name.equalsIgnoreCase("Hide field")) {
			hide = command;
			return true;
		}if(name.equalsIgnoreCase("Reveal field")) {
			show = command;
			return true;
		}if(name.equalsIgnoreCase("Set nullable")) {
			setNullable = command;
			return true;
		}if(name.equalsIgnoreCase("Set not nullable")) {
			unsetNullable = command;
			return true;
		}if(name.equalsIgnoreCase("Set primary key")) {
			isPk = command;
			return true;
		}if(name.equalsIgnoreCase("Set not primary key")) {
			isNotPk = command;
			return true;
		}
		return false;
	}

	/**
	 * Call order sets the menu layout: Rename under Field, the attribute actions under Attribute,
	 * then a separator, Undo, Fixed offset and the Test cascade at the top level.
	 */
	protected void hookStaticCommands(Menu menu) {
		addRenameTableAction(menu);
		addChangeDataTypeAction(menu);
		addSetSizeAction(menu);
		addSetScaleAction(menu);
		addNullableAction(menu);
		addUnsetNullableAction(menu);
		addPrimaryKeyAction(menu);
		addUnsetPrimaryKeyAction(menu);
		addHideAction(menu);
		addShowAction(menu);
		addSeperator(menu);
		addUndoAction(menu);
		addFixedOffsetAction(menu);
		addSetTestTableAction(menu);
	}

	private void addUndoAction(final Menu m1) {
		// Attaches to the menu field rather than the parameter; both refer to the same menu when
		// called from the constructor.
		undoItem  = new MenuItem(menu, SWT.NONE);
		undoItem.setText(Messages.getString("FieldsTable.undoTxt"));
		undoItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				try {
					// Undoes the last logged change of this table; refresh also updates Undo's
					// enablement from the remaining log.
					manipulator.undo(table, true);
					refresh();
					setFocus();
				} catch (ImportEngineException e) {
					ImportUtil.showError(treeViewer.getTree().getShell(), e);
				}
			}
		});
	}
	
	private void addFixedOffsetAction(final Menu m1) {
		fixedOffsetItem  = new MenuItem(menu, SWT.CHECK);
		fixedOffsetItem.setText(Messages.getString("FieldsTable.fixxedOffsetTxt"));
		fixedOffsetItem.setSelection(table.getFixedOffset());
		fixedOffsetItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (! (treeViewer.getSelection() instanceof IStructuredSelection) || 
						! (event.getSource() instanceof MenuItem)) {
					return;
				}
				MenuItem item = (MenuItem)event.getSource();
								
				try{
				// Applied with a null command and the status flag set. The check mark is then
				// re-read from the table, so it shows the resulting state even if the call failed.
				manipulator.applyCommand(null, getImportTable(), null, true);
				dialog.refresh();
				}catch(ImportEngineException e){
					ImportUtil.showError(new Shell(), e);
				}
				item.setSelection(table.getFixedOffset());
			}
		});
	}
	
	private void addNullableAction(Menu m1) {
		// Both nullable items share setUnsetNullable. modify picks set or unset from the node's
		// current state, so either item toggles the first selected node.
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setNullableTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setUnsetNullable();
			}
		});
		menuHash.put("Attribute\\Set nullable", item);		
	}

	public void setUnsetNullable() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Starts the checkbox editor on column 6 for the first selected node only; the change
			// arrives in CellModifier.modify.
			treeViewer.editElement(sel.getFirstElement(), 6);
			refresh();
			return;
		}
	}
	
	private void addUnsetNullableAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setNotNullableTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setUnsetNullable();
			}
		});
		menuHash.put("Attribute\\Set not nullable", item);		
	}

	private void addSetSizeAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setSizeTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setSize();
			}
		});
		menuHash.put("Attribute\\Set size", item);		
	}

	public void setSize() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Edits only the first selected node; the typed text is checked and applied in modify,
			// column 2.
			treeViewer.editElement(sel.getFirstElement(), 2);
			return;
		}		
	}

	private void addSetScaleAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setScaleTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setScale();
			}
		});
		menuHash.put("Attribute\\Set scale", item);		
	}

	public void setScale() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Column 3 edit; an empty value is applied as scale 0 in modify.
			treeViewer.editElement(sel.getFirstElement(), 3);
			return;
		}	
	}
	
	private void addShowAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.revealFieldTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				hideAndShow();
			}
		});
		menuHash.put("Attribute\\Reveal field", item);		
	}
	
	private void addHideAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.hideFieldTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				hideAndShow();
			}
		});
		menuHash.put("Attribute\\Hide field", item);		
	}

	public void hideAndShow() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Toggles column 7; modify sends show or hide depending on whether the node is hidden
			// now.
			treeViewer.editElement(sel.getFirstElement(), 7);
			refresh();
			return;
		}	
	}

	private void addPrimaryKeyAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setPrimaryKeyTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setUnsetPrimaryKey();
			}
		});
		menuHash.put("Attribute\\Set primary key", item);		
	}

	public void setUnsetPrimaryKey() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Toggles column 8; modify sends the primary-key or not-primary-key command according
			// to the current flag.
			treeViewer.editElement(sel.getFirstElement(), 8);
			refresh();
			return;
		}	
	}

	private void addUnsetPrimaryKeyAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.setNotPrimaryKeyTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setUnsetPrimaryKey();
			}
		});
		menuHash.put("Attribute\\Set not primary key", item);		
	}

	private void addChangeDataTypeAction(Menu m1) {
		m1 = getCascadeMenu("Attribute", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.changeDatatypeTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				changeDatatype();
			}
		});
		menuHash.put("Attribute\\Change datatype", item);		
	}

	public void changeDatatype() {
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			// Opens the data-type combo; getValue supplies the current type's index and modify
			// turns the chosen index back into a name.
			treeViewer.editElement(sel.getFirstElement(), 1);
			return;
		}	
	}

	private void addRenameTableAction(Menu m1) {
		m1 = getCascadeMenu("Field", m1);
		MenuItem item  = new MenuItem(m1, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.renameTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				renameField();
			}
		});
		menuHash.put("Field\\Rename field", item);		
	}

	public void renameField() {
		// The name editor is installed only here and removed by the next mouse press, so renaming
		// is reachable only through this action.
		cellEditors[0] = new TextCellEditor(treeViewer.getTree());
		if ((treeViewer.getSelection() != null) && 
				(treeViewer.getSelection() instanceof IStructuredSelection)) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			treeViewer.editElement(sel.getFirstElement(), 0);
			return;
		}			
	}
	
	// group names use '/' to separate nested cascade menus
	private Menu getCascadeMenu(String groupName, Menu menu) {
		// Looks up the full group path first, so repeated calls for "Attribute" reuse one cascade.
		// For "Field/Add" the loop creates or reuses a "Field" cascade, then creates "Add" under
		// it and stores it under "Field/Add". A '/' at index 0 is not treated as a separator.
		MenuItem item = (MenuItem)menuHash.get(groupName);
		Menu newMenu = menu;
		String visibleName= groupName;
		if (item == null) {
			while (visibleName.indexOf('/') > 0) {				
				String tempName = visibleName.substring(0, visibleName.indexOf('/'));
				item = (MenuItem)menuHash.get(tempName);
				if (item == null) {
					item  = new MenuItem(newMenu, SWT.CASCADE);
					item.setText(tempName);
					menuHash.put(tempName, item);
					newMenu = new Menu(newMenu);
					item.setMenu(newMenu);
				} else if (item.getMenu() != null) {
					newMenu = item.getMenu();
				}
				visibleName  = visibleName.substring(visibleName.indexOf('/') + 1);
			}
		
			item  = new MenuItem(newMenu, SWT.CASCADE);
			item.setText(visibleName);
			menuHash.put(groupName, item);
			newMenu = new Menu(newMenu);
			item.setMenu(newMenu);
		}
		
		return item.getMenu();
	}

	/**
	 * Commands without a UI name get no item. The command itself is stored as item data, so the
	 * listener works from the clicked item alone.
	 */
	private void addMenuCommand(Menu menu, IImportCommandUI command ) {
		if ((command.getUIname() == null) || (command.getUIname().equals(""))) {
			return;
		}
		String groupName = command.getCommandProperties().getGroupName();
		if ((groupName != null) && (!groupName.equals(""))) {
			menu = getCascadeMenu(groupName, menu);
		}

		MenuItem item  = new MenuItem(menu, SWT.NONE);
		item.setText(command.getUIname());
		
		String iconName = command.getCommandProperties().getIconName();
		if ((iconName != null) && (!iconName.equals(""))) {
			Image img = IconProvider.getImage(iconName);
			if( img!=null){
				item.setImage(img);
			}
		}
		item.setData(command);
		menuHash.put(groupName + '\\' + item.getText(),  item);
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				MenuItem mItem = (MenuItem)event.getSource();
				IImportCommandUI importCommand = (IImportCommandUI)mItem.getData();
				try {
					AbstractCommand ui = ImportUtil.getCommandUI(importCommand.getName());
					Object result = null;
					boolean statusChanged = false;
					// With a command UI, the dialog gets the selected nodes, import path and
					// table; a null result means the user cancelled, so nothing is applied.
					// Without a UI, the command is applied with a null argument and no status
					// change.
					if ( ui != null && getSelectedFields() != null) {
						ui.initUI(new Object[]{getSelectedFields(),getImportPath(), table});
						ui.activateUI(treeViewer.getTree().getShell());
						result = ui.getObject();
						statusChanged = ui.getStatusChanged();
						if (result == null) {
							return;
						}						
					} 
					
					manipulator.applyCommand(importCommand, getSelectedTable(), result, statusChanged);					
					refresh();
					} catch (Exception e) {
					ImportUtil.showError(treeViewer.getTree().getShell(), e);
				}			
			}
		});
	}
	
	private void addSetTestTableAction(Menu m1) {		
		// The Test cascade sits at the top level and is keyed "Test", "Test\\Table" and
		// "Test\\Selected Columns" to match handleStaticCommands.
		MenuItem item = new MenuItem(m1, SWT.CASCADE);
		item.setText(Messages.getString("FieldsTable.testTxt"));
		Menu subMenu = new Menu(m1);
		
		item.setMenu(subMenu);
		menuHash.put("Test", item);
		
		// test the whole table
		item  = new MenuItem(subMenu, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.tableTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (! (treeViewer.getSelection() instanceof IStructuredSelection)) {
					return;
				}
				IImportTable table = getSelectedTable();
				if (table == null) {return;}
				
				// A null column list is passed for the whole-table test.
				testTable(table, null);
				return;
			}
		});
		menuHash.put("Test\\Table", item);
		
		// test only the selected columns
		item  = new MenuItem(subMenu, SWT.NONE);
		item.setText(Messages.getString("FieldsTable.selectedColumnsTxt"));
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {				
				List selectedFields = getSelectedFields();
				IImportTable table = getSelectedTable();
				if (table == null) {return;}

					testTable(table, selectedFields);
					return;
			}
		});
		menuHash.put("Test\\Selected Columns", item);
	}
	
	private void addSeperator(Menu menu) {
		new MenuItem(menu, SWT.SEPARATOR);
	}

	/**
	 * The local TestTableDialog shadows the dialog field, so the result goes to this.dialog, the
	 * owning FieldsDialog. Cancelling the test dialog or a test failure returns without calling
	 * handleTest.
	 */
	public void testTable(IImportTable table, List selectedFields) {
		String dataFile = table.getTable().getFileName();
		if (dataFile == null) {
			dataFile = "";
		}
		
		TestTableDialog dialog = new TestTableDialog(treeViewer.getTree().getShell(), table.getTable(), selectedFields, Messages.getString("FieldsTable.testDialogTitle"));
		if (dialog.open() != Window.OK) {
			return;
		}
		Object elm = null;
		try {
			elm = manipulator.test(table, dialog.getDataFilePath(), dialog.getQuery());
		} catch (ImportEngineException e) {
			ImportUtil.showError(treeViewer.getTree().getShell(), e);
			return;
		}
		this.dialog.handleTest(elm);
	}
	
	/**
	 * Returns the datatype names for the table's datasource, caching the datasource path and
	 * object in fields. With import path "r/B/x/D/y/z/t" the datasource path is "r/B/x/D", its
	 * name "D", and the binding path "r/B". Order follows the map's key set. getValue and modify
	 * each call this again and index into the result, so they rely on the same order each time. If
	 * the datasource is not found, the result is a single empty string.
	 */
	public String[] getDataTypes(){
		if (datasourcePath == null) {
			datasourcePath = getDatasourcePath(getImportPath());		
		}
		
		String dsName = datasourcePath.substring(datasourcePath.lastIndexOf(File.separatorChar) + 1, datasourcePath.length());	
		String bindingPath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		bindingPath = bindingPath.substring(0, bindingPath.lastIndexOf(File.separatorChar));
		if (datasource == null) {
			datasource = getDsFromBinding(treeViewer.getTree().getShell(), bindingPath, dsName);
		}
		if (datasource == null) {
			return	new String[]{""};
		}
		
		Map map = CommonPlugin.getDatatypes(datasourcePath, datasource.getType());
		Set keySet = map.keySet();
		Object[] valuesArr = keySet.toArray();
		String[] retString = new String[valuesArr.length];
		for (int i =0; i < valuesArr.length; i ++) {
			retString[i] = (String)valuesArr[i];
		}	
		return retString;
	}

	/**
	 * Drops the last three path segments; "r/B/x/D/y/z/t" becomes "r/B/x/D".
	 */
	private String getDatasourcePath(String path){
		String datasourcePath = path.substring(0, path.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath.lastIndexOf(File.separatorChar));
		return datasourcePath;
	}
	/**
	 * Loads the binding from the workspace and returns its first datasource whose name matches
	 * exactly. Returns null when none matches, or after showing the error when the workspace
	 * lookup fails.
	 */
	public static Datasource getDsFromBinding(Shell shell, String bindingPath, String dsName){
		try {
			Binding binding = (Binding)WorkspaceManager.getObject(bindingPath);

			for(int i=0; i<binding.getDatasources().getDatasourceCount(); i++) {
				Datasource ds = binding.getDatasources().getDatasource(i);
		        if (dsName.equals(ds.getName())) {
		        	return ds;
		        }
	        }
			return null;
		} catch (WorkspaceException e) {
			ImportUtil.showError(shell,e);
		}
		return null;
	}
	
	public void setFocus(){
		treeViewer.getTree().setFocus();
	}

	public void setSelection(ITreeNode node) {
		treeViewer.setSelection(new StructuredSelection(node));
	}
	
	/**
	 * Rebuilds the top-level node list in place. The parent node exists only so top-level nodes
	 * have a parent; its attribute values and ID are null.
	 */
	public List getFieldsList(Fields fields) {
		if (this.fieldsList == null) {
			this.fieldsList = new Vector();
		} else {
			this.fieldsList.clear();
		}
		
		if (fields == null) {
			return this.fieldsList;
		}
		buildFieldsList(fields, 			
				new TableTreeNode(this.table, null) {
				public String getAttributeValue(int column){return null;}
				public String getUniqueID() {return null;}
			});
		return this.fieldsList;
	}
	
	
	/**
	 * Converts Fields into FieldNodes recursively. Nodes whose parent is not a FieldNode are top
	 * level and go into fieldsList; deeper nodes go into their parent's children. One FieldsItem
	 * may yield several nodes, since field, group, chapter and variant are each checked. Groups
	 * and chapters recurse on their own Fields. A variant gets one child node per case, and each
	 * case's Fields hang under that case node.
	 */
	public void buildFieldsList(Fields fields, TableTreeNode parent){
		if (fields == null) {return;}
		FieldsItem[] fieldsItems = fields.getFieldsItem();
		FieldNode col = null;
		if (fieldsItems.length > 0 ){
			for (int i =0 ; i < fieldsItems.length; i++){
				FieldsItem item = fieldsItems[i];
				TableField field  = item.getField();
				if (field  != null) {
					col = new FieldNode(1,(item.getField()),parent);
					if(!(parent instanceof FieldNode)){
						fieldsList.add(col);
					} else {
						((FieldNode)parent).getChildren().add(col);
					}
				}
			
				Group group =item.getGroup();
				if (group != null){
					col = new FieldNode(1,(item.getGroup()),parent);
					if(!(parent instanceof FieldNode)){
						fieldsList.add(col);
					} else {
						((FieldNode)parent).getChildren().add(col);
					}
					Fields groupFields = group.getFields();
					buildFieldsList(groupFields, col);				
				}

				Chapter chapter =item.getChapter();
				if (chapter != null){
					col = new FieldNode(1,(item.getChapter()),parent);
					if( !(parent instanceof FieldNode)){
						fieldsList.add(col);
					} else {
						((FieldNode)parent).getChildren().add(col);
					}
					Fields chapterFields = chapter.getFields();
					buildFieldsList(chapterFields, col);					
				}	
				
				Variant variant =item.getVariant();
				if (variant != null){
					col = new FieldNode(1,(item.getVariant()),parent);
					if(!(parent instanceof FieldNode)){
						fieldsList.add(col);
					} else {
						((FieldNode)parent).getChildren().add(col);
					}
					Case[] cases = variant.get_case();
					for (int j =0; j < cases.length; j++){
						Case variantCase= cases[j];
						FieldNode colSon = new FieldNode(1,(variantCase),col);
						col.getChildren().add(colSon);
						Fields caseFields = variantCase.getFields();
						buildFieldsList(caseFields, colSon);
					}
				}
			}
		}					
	}
	
	public IImportTable getImportTable(){
		return this.table;
	}
	
	private List getCommands() {
		return manipulator.getTableCommands();
	}
	
	private class CellModifier implements ICellModifier { 
		/**
		 * Any property of a FieldNode may be edited, except Size on a TableField, which needs the
		 * manipulator's size flag. With fixed offset on, the size edit is refused if
		 * checkForFixedOffset returns true; otherwise fixed offset is applied again before
		 * editing.
		 */
		public boolean canModify(Object element, String property) { 
			  if(element instanceof FieldNode){
			   if(property.equals("Size") && (((FieldNode)element).getContent()) instanceof TableField) { 
					   if(manipulator.isSizeEnabled((TableField)(((FieldNode)element).getContent()))){
							if(getImportTable().getFixedOffset()){
								if(AbstractCommand.checkForFixedOffset(getImportTable(), true, treeViewer.getTree().getShell())){
									return false;
								}
								try{
									manipulator.applyCommand(null, getImportTable(), null, true);
									refresh();
								}catch(ImportEngineException ex){
									ImportUtil.showError(treeViewer.getTree().getShell(), ex);
								}
							}
							return true;
						}
						return false;
				}
				return true;
			  } 
			  return false; 
		 } 		 
			  
		public Object getValue(Object element, String property) { 
			if(element instanceof FieldNode){
				if(property.equals("Name")){ 

				  return  ((FieldNode)element).getAttributeValue(0);
				} else if(property.equals("Type")) { 
					// The combo editor works with indexes, so the type name is turned into its
					// position in getDataTypes.
					return findDataTypeIndex(((FieldNode)element).getAttributeValue(1)); 
				 }else if(property.equals("Size")) { 
				  return ((FieldNode)element).getAttributeValue(2); 
				 }else if(property.equals("Scale")) { 
					  return ((FieldNode)element).getAttributeValue(3); 
				 }else if(property.equals("Dimension")) { 
					  return ((FieldNode)element).getAttributeValue(4); 
				 }else if(property.equals(Messages.getString("FieldsTable.49"))) { 
					  return ((FieldNode)element).getAttributeValue(5); 
				 }else if(property.equals("Hidden")) { 
					  return ((FieldNode)element).getIsHidden(); 
				 }else if(property.equals("Nullable")) { 
					  return ((FieldNode)element).getIsNullable(); 
				 }else if(property.equals("Primary Key Column")) { 
					  return ((FieldNode)element).isPrimaryKey(); 
				 }
			}
			return "";
		} 

		/**
		 * Case-insensitive search; an unknown type maps to 0, so the combo shows the first entry.
		 */
		private int findDataTypeIndex(String attributeValue){
			String[] dsTypes = getDataTypes();
			for(int i=0; i<dsTypes.length; i++) {
				if (dsTypes[i].equalsIgnoreCase(attributeValue)) {
					return i;
				}
			}
			return 0;
		}
		
		/**
		 * The element is the TreeItem, so its data holds the FieldNode. Unchanged values return
		 * early and skip the final refresh. Changed values go to the matching static command, and
		 * a missing command does nothing.
		 */
		public void modify(Object element, String property, Object value) { 
		   FieldNode node = null;
		   TreeItem item = (TreeItem) element;
		   Object data = item.getData();
		   if(data instanceof FieldNode) {
			   node = (FieldNode) data;
			 
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 0) {
			    	if(node.getNodeName().equals(value)) {
			    		return;
			    	}
			    	handleCommand(node, value, renameCommand );
			    }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 1) {
				    // The combo gives an index; an index outside the type list, e.g. -1, is
				    // ignored.
				    int idx    = (Integer)value;
				    String[] types = getDataTypes();
				    if 	(idx >= 0 && idx < types.length) {
				    	if(node.getAttributeValue(1).equals(types[idx])) {
				    		return;
				    	}
				    } else {
				    	return;
				    }
				    
				    handleCommand(node, types[idx], changeDatatype);
			    }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 2) {
				    if(node.getAttributeValue(2).equals(value)) {
				    	return;
				    }
				    
				    try {
				    	// A non-numeric size such as "abc" throws NumberFormatException, which is
				    	// shown and nothing is applied.
				    	handleCommand(node, new Integer((String)value), setSize);
				    } catch (NumberFormatException ex) {
				    	ImportUtil.showError(treeViewer.getTree().getShell(), ex);
				    }
			    }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 3) {
				    if(node.getAttributeValue(3).equals(value)) {
				    	return;
				    }
				    
				    // Blank or null scale text is applied as 0, e.g. "  " gives 0.
				    String scaleText = value == null || ((String)value).trim().length() == 0  ? "0" : (String)value;	
				    try {
				    	handleCommand(node, new Integer(scaleText), setScale);
				    } catch (NumberFormatException ex) {
				    	ImportUtil.showError(treeViewer.getTree().getShell(), ex);
				    }
			    }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 6) {
				   if(node.getIsNullable()) {
					   handleCommandOnlyPath(node, unsetNullable);
				   } else {
					   handleCommandOnlyPath(node, setNullable);
				   }
			   }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 7) {
				   if(node.getIsHidden()) {
					   handleCommandOnlyPath(node, show);
				   } else {
					   handleCommandOnlyPath(node, hide);
				   }
			   }
			   
			   if(TreeViewerUtils.getColumn(treeViewer,property) == 8) {
				   if(node.isPrimaryKey()) {
					   handleCommandOnlyPath(node, isNotPk);
				   } else {
					   handleCommandOnlyPath(node, isPk);
				   }
			   }
			   
				
		   } 
		   
		   refresh(); 
		} 
		
		/**
		 * Sends only the node path, for toggle commands that need no value.
		 */
		private void handleCommandOnlyPath(FieldNode node, IImportCommandUI command ) {
			try {
				if (command != null) {
					manipulator.applyCommand(command, getImportTable(), AbstractCommand.getNodePath(node), false);
				}
			} catch (ImportEngineException e) {
				ImportUtil.showError(treeViewer.getTree().getShell(), e);
			}
		}
		
		/**
		 * Sends path, new value, datasource path and datasource type (null if unresolved) as one
		 * array. The path and type come from the cache that getDataTypes fills.
		 */
		private void handleCommand(FieldNode node, Object value, IImportCommandUI command ) {
			try {
				
				if (command != null) {
					manipulator.applyCommand(command, getImportTable(), new Object[]{AbstractCommand.getNodePath(node), value,datasourcePath, datasource == null ? null : datasource.getType()}, false);
				}
			} catch (ImportEngineException e) {
				ImportUtil.showError(treeViewer.getTree().getShell(), e);
			}
		}		
	} 
	
	/**
	 * Order matters: the list is rebuilt before the viewer redraws it, and enablement is computed
	 * last against the new nodes and undo log.
	 */
	public void refresh() {
		getFieldsList(table.getTable().getFields());
		treeViewer.refresh();
		setUndoState();
		setEnabledFields();
	}
	
	public void refresh(Object element) {
		getFieldsList(table.getTable().getFields());
		treeViewer.refresh(element);
		setUndoState();
		setEnabledFields();
	}

	/**
	 * Undo is enabled only while the manipulator holds at least one logged change for this table.
	 */
	private void setUndoState(){
		if (undoItem == null) return;
		List logList = manipulator.getLog(this.table);
		undoItem.setEnabled(logList != null && logList.size() > 0);
	}

	/**
	 * Selects a node by a '/' path whose first segment is skipped. For "T/G/F", prefix "G" matches
	 * a top-level node. The call then recurses with "G/F" into that node's children, where "F" has
	 * no further '/' and is selected. Names match case-insensitively. The loop does not stop after
	 * descending, so later items with the same name are searched too.
	 */
	public void setSelection(String nodeId, List items){
		if(items == null){
			return ;
		}
		String prefix = null;
		String tempPrefix = nodeId.substring(nodeId.indexOf('/')+1);
		if(tempPrefix.indexOf('/')!=-1){
			prefix = tempPrefix.substring(0,tempPrefix.indexOf('/'));
		}else{
			prefix= tempPrefix;
		}
		
		for(int i=0; i< items.size(); i++)
		{
			if(((FieldNode)items.get(i)).getNodeName().equalsIgnoreCase(prefix)){
				if(tempPrefix.lastIndexOf('/')==-1){
					setSelection((FieldNode)items.get(i));
					return ;
				}
				setSelection(nodeId.substring(nodeId.indexOf('/')+1),((FieldNode)items.get(i)).getChildren());

			}
		}	
	}

	public IImportTable getSelectedTable() {
		return table;
	}
	
	public List getItems(){
		return fieldsList;
	}

	/**
	 * Returns null when the selection is not structured, otherwise the selected nodes in selection
	 * order.
	 */
	public List getSelectedFields() {
		if (!(treeViewer.getSelection() instanceof IStructuredSelection)) {
			return null;
		}
		IStructuredSelection sel = (IStructuredSelection)treeViewer.getSelection();
		return sel.toList();
	}
	
	public String getImportPath() {
		return this.importPath;
	}
	
	/**
	 * Starts the path search from the provider's top-level elements, copied into a list.
	 */
	public void setSelection(String nodeId) {
		List items = new ArrayList();
		TreeContentProvider lcp = (TreeContentProvider)treeViewer.getContentProvider();
		Object[] tempItems = lcp.getElements(null);
		for (int i =0; i < tempItems.length; i++) {
			items.add(tempItems[i]);
		}
		setSelection(nodeId, items);
	}
	
	public IImportManipulator getManipulator(){
		return manipulator;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	
	
}
