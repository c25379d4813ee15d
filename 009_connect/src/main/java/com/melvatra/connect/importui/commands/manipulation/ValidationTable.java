/*
 * Shows the validation outcomes of an import manipulator as a two-column table next to a main
 * manipulation table, and links the two. fillValidationList rebuilds the shared validationList
 * from the manipulator. When the main table is an ImportedTablesTable it uses outcomes for the
 * whole import; otherwise it uses outcomes for the FieldsTable's import table. It also pushes each
 * outcome's severity onto matching rows of the main table. Selecting a row sets the table tooltip,
 * and a double-click or the right-click menu item moves the main table to the outcome's table or
 * field.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.importui.dialogs.FieldsDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class ValidationTable extends TableViewer{

	final String[] cols = new String[] {"", ""};	
	private IManipulationTable mainTable=null;//The table for which the validation table is shown
	/**
	 * This one list instance is handed to the content provider in handleVisualAttr and is only
	 * cleared and refilled in place, never replaced.
	 */
	private List validationList = new Vector();
	private IImportManipulator manipulator = null;
	
	public ValidationTable(Composite parent, IManipulationTable mainTable, Shell parentShell,IImportManipulator manipulator) {
		// Two headerless columns, 10 and 350 pixels wide.
		super(parent, SWT.FULL_SELECTION, new String[]{"",""}, new Integer[]{new Integer(10),new Integer(350)});
		
		this.mainTable=mainTable;
		this.manipulator = manipulator;
		
		// Filling before handleVisualAttr means the list already holds nodes when setInput first
		// reaches the viewer.
		fillValidationList();//validationList is constructed from the manipulator's validation outcome
		
		handleVisualAttr(parent, parentShell);
	}
	
	public void refresh(){
		// The refill must come before super.refresh so the viewer reads the new nodes; it also
		// resets and reapplies row status on the main table.
		fillValidationList();
		super.refresh();
		
	}

	private void handleVisualAttr(Composite parent, Shell parentShell) {
		getTable().setHeaderVisible(false);
		getTable().setLinesVisible(true);
		ListContentProvider lcp = new ListContentProvider(this.validationList);
		setContentProvider(lcp);
		setLabelProvider(new TableLabelProvider());
		setInput(parentShell);
		
		hookListeners();

	}
	
	/**
	 * Builds a fresh one-item popup menu on each right-click; its item acts on the current
	 * selection exactly as a double-click would.
	 */
	private void showMenu() {
		Menu menu = new Menu(this.getTable());

		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(Messages.getString("ValidationTable.goToAction")); //$NON-NLS-1$
		item.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (e.getSource() instanceof MenuItem) {
					IStructuredSelection sel = (IStructuredSelection) getSelection();
					
					// With an empty selection the first element is null and nothing happens.
					if (sel.getFirstElement() != null)
						onMouseDoubleClick((ValidationNode)sel.getFirstElement());
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		menu.setVisible(true);
	}

	private void hookListeners(){
		
		this.addSelectionChangedListener(new ISelectionChangedListener(){

			public void selectionChanged(SelectionChangedEvent event) {
				// A null result leaves the previous tooltip in place.
				ValidationNode validationNode = (ValidationNode)getSelection(ValidationNode.class);
				if (null == validationNode) {
					return;
				}
				getTable().setToolTipText(validationNode.getToolTip());
			}
			
		});
		
		getTable().addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent event) {
				if (event.getSource() instanceof Table) {
					Table t = (Table)event.getSource();
					// A double-click that leaves no row selected does nothing.
					if (t.getSelectionCount() == 0)
						return;
					TableItem item = t.getSelection()[0];
					Object obj = item.getData();

					if (obj instanceof ValidationNode)
						onMouseDoubleClick((ValidationNode)obj);

				}

				
				
			}

			public void mouseUp(MouseEvent event) {

			}

			public void mouseDown(MouseEvent event) {
				Table t = (Table)event.getSource();

				// SWT reports the right mouse button as 3; the menu opens wherever the click lands
				// and works on the existing selection.
				if (event.button == 3) {//mouse right button
					t.getItem(new Point(event.x, event.y));
					
					showMenu();
					
				}
				
			}
			
		});
	}

	/**
	 * Level 0 selects a table by id. Level 1 in the imported-tables view selects the owning table
	 * by id, opens a FieldsDialog on it and selects the field by path. Level 1 in a fields view
	 * selects the path directly. Other levels only move focus. Focus goes to the main table in
	 * every case.
	 */
	protected void onMouseDoubleClick(ValidationNode validationNode) {
		
		if (validationNode.getLevel()==0)//tables level doubleClick
			this.mainTable.setSelection(validationNode.getId());
		else
			if (validationNode.getLevel()==1) {//fields level doubleClick
				
				if (mainTable instanceof ImportedTablesTable) {
					this.mainTable.setSelection(validationNode.getId());
					TableNode tableNode = new TableNode(this.mainTable.getSelectedTable());
					
					FieldsDialog dlg = new FieldsDialog(new Shell(), tableNode, this.getManipulator(), this.mainTable.getImportPath());
					
					// Non-blocking, so open returns at once and the field selection can then be
					// applied to the dialog's table.
					dlg.setBlockOnOpen(false);
					dlg.open();
					
					dlg.getMainTable().setSelection(validationNode.getPath()); 
					
				} else
					this.mainTable.setSelection(validationNode.getPath());
				
			}

			this.mainTable.setFocus();
	}

	/**
	 * Both the list and the main table's row statuses are cleared first, so outcomes that have
	 * disappeared since the last fill leave no stale severity behind.
	 */
	private void fillValidationList(){
		validationList.clear();
		clearObjectStatus();
		
		IValidationOutcome temp[]=null;
		
		// Any main table that is not an ImportedTablesTable is cast to FieldsTable, so another
		// kind would throw ClassCastException.
		if(mainTable instanceof ImportedTablesTable)
			temp=manipulator.getValidationOutcome();
		else
			temp=manipulator.getValidationOutcome(((FieldsTable)mainTable).getImportTable());
		
		// A null array counts as no outcomes and leaves the list empty.
		if(temp!=null){
			
			for (int i = 0; i < temp.length; i++) {
				validationList.add(new ValidationNode(temp[i]));
				
				updateObjectsList(temp[i]);
			}
		}
		
		
	}

	/**
	 * Only has an effect in the imported-tables view; a null item list returns at once.
	 */
	private void clearObjectStatus() {

		List itemsList=mainTable.getItems();
			
		if(itemsList==null)
			return;
		
		for (int i = 0; i < itemsList.size(); i++) {
				if(mainTable instanceof ImportedTablesTable) {
					((TableNode)itemsList.get(i)).clearStatus();
					mainTable.refresh(itemsList.get(i));
				}
				
		}
	}

	private void updateObjectsList(IValidationOutcome outcome) {
	
		if(mainTable instanceof ImportedTablesTable){
			updateTable(outcome);
		} else
			updateField(outcome);
			
	}

	private void updateField(IValidationOutcome outcome) {

	}

	/**
	 * Only the first matching row is updated. If two outcomes name the same table, the later call
	 * overwrites the earlier severity.
	 */
	private void updateTable(IValidationOutcome outcome) {
		List itemsList=mainTable.getItems();
		for (int i = 0; i < itemsList.size(); i++) {
			
			TableNode currentNode=(TableNode)itemsList.get(i);
			
			if(currentNode.equals(outcome.getTable())){
				currentNode.setStatus(outcome.getSeverity());
				mainTable.refresh(currentNode);
				break;
			}
			
		}

	}
	
	private IImportManipulator getManipulator() {
		
		return manipulator;
	}

	
}
