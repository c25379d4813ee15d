/*
 * Extends the JFace table viewer with keyboard editing, selection and check-state helpers, and a
 * read-only look. The convenience constructors build the Table, let TableUtil lay out the columns,
 * and register the column names as column properties. F2 starts editing the selected element. Tab
 * and Shift+Tab inside an active cell editor move to the next or previous column that the cell
 * modifier allows. Selection calls go through TableUtil. Check-state helpers work only on tables
 * created with SWT.CHECK.
 */
package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Customized table viewer with handy utilities regarding selection,
 * colors and such
 *
 */
public class TableViewer extends org.eclipse.jface.viewers.TableViewer {
	
	/**
	 * Only recorded and reflected in the foreground color; it does not block editing by itself.
	 */
	private boolean readOnlyMode = false;
	/**
	 * Both colors are created on first use in setReadOnlyMode and then reused on later toggles.
	 */
	private Color readOnlyColor = null;
	private Color editableColor = null;

	/**
	 * Wraps an existing table; the other constructors all end up here.
	 */
	public TableViewer(Table table) {
		super(table);
		hookControl(table);
		new TableEditor(table);
	}

	public TableViewer(Composite parent, int style, String [] cols) {
		this(parent,style,cols,null);
	}
	
	public TableViewer(Composite parent, int style, String [] cols, Integer [] widths) {
		this(parent, style, cols, widths, null);
	}
	
	public TableViewer(Composite parent, int style, String [] cols, Integer [] widths, Integer [] styles) {
		this(parent, style, cols, widths, styles, true);
	}
	
	/**
	 * The column names become the column properties, which getColumn searches to map a property
	 * back to its index.
	 */
	public TableViewer(Composite parent, int style, String [] cols, Integer [] widths, Integer [] styles, boolean expand) {
		this(new Table(parent, style));
		TableUtil.initTable(getTable(), cols, widths, styles, expand);
		setColumnProperties(cols);
	}

	protected void hookControl(Control control) {
		super.hookControl(control);
		// Acts on key release. Editing opens in column 1 only when the first selected element is a
		// TreeNode, IAdaptable or TableField; any other selection ignores F2.
		control.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.keyCode == SWT.F2) {
					IStructuredSelection sel = (IStructuredSelection) getSelection();
					Object firstElement = sel.getFirstElement();
					if (firstElement instanceof TreeNode
							|| firstElement instanceof IAdaptable
							|| firstElement instanceof TableField)
						editElement(firstElement, 1);
				}
			}		
		});
	}

	/**
	 * The editors array must not be null. Null entries and editors without a control get no
	 * traverse listener.
	 */
	public void setCellEditors(final CellEditor[] editors) {
		super.setCellEditors(editors);
		for (int i=0; i<editors.length; i++) {
			if (editors[i] != null && editors[i].getControl() != null)
				editors[i].getControl().addTraverseListener(new TraverseListener() {
					public void keyTraversed(TraverseEvent e) {
						// Finds which column's editor is active. If none is active, the traversal
						// is cancelled.
						int selectionColumn = -1;
						for (int j=0; j<getCellEditors().length; j++) {
							if (getCellEditors()[j] != null && getCellEditors()[j].isActivated() ) {
								selectionColumn = j;
								break;
							}
						}
						if (selectionColumn == -1) {
							e.doit = false;
							return;
						}
						Object selectedElem = ((IStructuredSelection)getSelection()).getFirstElement();
						switch (e.detail) {
							// Scans rightward from the active column. For example, with editors
							// for 4 columns and column 1 active, columns 2 and then 3 are tried,
							// and the first modifiable one gets the editor.
							case SWT.TRAVERSE_TAB_NEXT:
								// move to the next modifiable column
								for (int i = selectionColumn; i < getCellEditors().length-1; i++) {
									String columnName;
									// getColumn throws IllegalArgumentException when the editors
									// array is longer than the table's column list, so the scan
									// stops at the last real column.
									try{
										columnName = getTable().getColumn(i+1).getText();
									} catch (IllegalArgumentException exp) {
										break;
									}
									// The column's header text is what gets passed to the cell
									// modifier as the property name.
									if (getCellModifier().canModify(selectedElem, columnName)) {
										// The current editor is closed before editElement opens
										// the next one. e.doit is set to false so SWT does not
										// also move focus.
										if (getCellEditors()[selectionColumn] != null)
											getCellEditors()[selectionColumn].deactivate();
										editElement(selectedElem, i+1);
										e.doit = false;
										return;
									}
								}
								break;
							// Mirrors the forward case, scanning leftward down to column 0.
							case SWT.TRAVERSE_TAB_PREVIOUS:
								// move to the previous modifiable column
								for (int i = selectionColumn; i > 0; i--) {
									String columnName = getTable().getColumn(i-1).getText();
									if (getCellModifier().canModify(selectedElem, columnName)) {
										if (getCellEditors()[selectionColumn] != null)
											getCellEditors()[selectionColumn].deactivate();
										editElement(selectedElem, i-1);
										e.doit = false;
										return;
									}
								}
								break;
							// Return and arrow-key traversals are cancelled, so those keys do not
							// move focus out of the cell editor.
							case SWT.TRAVERSE_RETURN:
							case SWT.TRAVERSE_ARROW_PREVIOUS:
							case SWT.TRAVERSE_ARROW_NEXT:
								e.doit = false;
								return;
						}
						// Every other traversal, including a tab that found no modifiable column,
						// proceeds with the default behavior after the handling above.
						e.doit = true;						
					}
				});
		}
	}
	
	
	/**
	 * Returns the column index related to specific property.
	 * If not found, returns -1
	 * @param property
	 * @return column index or -1 if not found
	 */
	public int getColumn(Object property) {
		// A null property gives -1 and null entries are skipped. With duplicate properties, the
		// lowest matching index wins.
		if (property == null) return -1;
		Object [] props = getColumnProperties();
		for (int cnt=0; cnt<props.length; cnt++) {
			if (props[cnt] == null)
				continue;
			if (props[cnt].equals(property)) return cnt;
		}
		return -1;
	}
	
	public ITreeNode getSelection(Class nodeClass) {
		// Returns the first selected node of the given class, or null when TableUtil returns null.
		return TableUtil.getSelection(this, nodeClass) != null ? 
		TableUtil.getSelection(this, nodeClass)[0] : null;
	}

	public ITreeNode[] getMultipleSelection(Class nodeClass) {
		return TableUtil.getSelection(this, nodeClass);
	}

	public void setSelection(ITreeNode node) {
		TableUtil.setSelection(this, node);
	}

	public void setSelection(ITreeNode parent, String child) {
		TableUtil.setSelection(this, parent, child);
	}
	
	public ITreeNode[] getCheckedNodes() {
		// A table without SWT.CHECK returns null, not an empty array. Otherwise only checked items
		// whose data is an ITreeNode are collected, in table order.
		if ((getTable().getStyle() & SWT.CHECK) != SWT.CHECK)
			return null;
		Vector nodes = new Vector();
		TableItem [] items = getTable().getItems();
		for (int cnt=0; cnt<items.length; cnt++) {
			if (items[cnt].getChecked()) {
				Object d = items[cnt].getData();
				if (d instanceof ITreeNode)
				    nodes.add(d);
			}
		}
		return (ITreeNode[])nodes.toArray(new ITreeNode[nodes.size()]);
	}
	
	public void setCheckedNodes(List nodes) {
		// Each item is checked exactly when its data is in the list, so items not listed get
		// unchecked. The list must not be null.
		if ((getTable().getStyle() & SWT.CHECK) != SWT.CHECK)
			return;
		TableItem [] items = getTable().getItems();
		for (int cnt=0; cnt<items.length; cnt++) {
			items[cnt].setChecked(nodes.contains(items[cnt].getData()));
		}
	}
	/**
	 * Returns if the table is in read only mode.
	 * @return
	 */
	public boolean isReadOnlyMode() {
		return readOnlyMode;
	}
	/**
	 * Sets  read only mode.
	 * @param readOnlyMode
	 */
	public void setReadOnlyMode(boolean readOnlyMode) {
		// Read-only shows the table text in dark gray; editable shows it in black.
		this.readOnlyMode = readOnlyMode;
		if (readOnlyMode) {
			if (readOnlyColor == null)
				readOnlyColor = new Color(getTable().getDisplay(), UIConst.COLOR_DARKGRAY);
			getTable().setForeground(readOnlyColor);
		} else {
			if (editableColor == null)
				editableColor = new Color(getTable().getDisplay(), UIConst.COLOR_BLACK);
			getTable().setForeground(editableColor);
		}
	}
}
