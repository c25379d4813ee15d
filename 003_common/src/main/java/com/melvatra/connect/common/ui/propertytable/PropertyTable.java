/*
 * Builds a single-selection, two-column JFace tree over an in-memory row model and edits values in
 * place. PropertyContentProvider holds the invisible root, and that root's children become the top
 * rows; callers fill the root through getContentProvider and then call refresh.
 * ValueEditingSupport picks an editor from the row's type bits and converts between combo indexes
 * and strings. On an accepted change it sets the row's value, marks the table dirty, repaints the
 * row and tells the listeners, in that order. save applies any open editor before it clears the
 * dirty flag.
 */
package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.ui.events.IModifiable;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import java.util.Arrays;
import java.util.Vector;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A two-column tree of properties and their values. The rows are PropertyBaseObjects under an
 * invisible PropertyParentObject root; values are edited in place in the second column with an
 * editor chosen by the row's type, and every accepted change marks the table dirty and notifies
 * the modification listeners with the table as the event source.
 */
public class PropertyTable extends Composite implements IModifiable
{
	/**
	 * Bits of a row's type word, tested with &, so one type can carry several; READ_ONLY blocks
	 * editing whatever the other bits say.
	 */
	private static final int READ_ONLY = 2;
	private static final int BOOLEAN = 0x20;
	private static final int ENUMERATION = 0x40;
	private static final int DIALOG = 0x80;
	/**
	 * Shown in the combo for BOOLEAN rows; the chosen index maps back to the string stored as the
	 * row's value.
	 */
	private static final String[] BOOLEAN_VALUES = new String[] { "true", "false" }; //$NON-NLS-1$ //$NON-NLS-2$

	private TreeViewer treeViewer = null;
	private PropertyContentProvider contentProvider = new PropertyContentProvider();
	/**
	 * Listeners told by fireModification; being a Vector, its add and remove are synchronized.
	 */
	private Vector modificationListeners = new Vector();
	/**
	 * Checked on every edit attempt in canEdit, so setReadOnlyMode affects the next edit without
	 * rebuilding the viewer.
	 */
	private boolean readOnly = false;
	private boolean dirty = false;

	/**
	 * A root row and the rows under it; the root itself is not shown.
	 */
	public class PropertyContentProvider implements ITreeContentProvider
	{
		/**
		 * Set as the viewer input in the constructor; clear empties it in place, so the viewer
		 * keeps the same input object.
		 */
		private PropertyParentObject invisibleRoot = new PropertyParentObject("root"); //$NON-NLS-1$

		public PropertyParentObject getInvisibleRoot()
		{
			return invisibleRoot;
		}

		/**
		 * Drops the rows and the root's node but does not refresh the viewer, so callers call
		 * refresh to redraw.
		 */
		public void clear()
		{
			invisibleRoot.removeAllChildren();
			invisibleRoot.setNode(null);
		}

		/**
		 * Ignores inputElement and always answers the root's children, which are the top-level
		 * rows.
		 */
		public Object[] getElements(Object inputElement)
		{
			return invisibleRoot.getChildren().toArray();
		}

		public Object[] getChildren(Object parentElement)
		{
			if (parentElement instanceof PropertyParentObject)
				return ((PropertyParentObject) parentElement).getChildren().toArray();
			// Rows that are not PropertyParentObjects are leaves.
			return new Object[0];
		}

		public Object getParent(Object element)
		{
			return ((PropertyBaseObject) element).getParent();
		}

		public boolean hasChildren(Object element)
		{
			return element instanceof PropertyParentObject && ((PropertyParentObject) element).hasChildren();
		}

		public void dispose()
		{
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{
		}
	}

	/**
	 * Delegates with null weights, which gives the two columns equal width.
	 */
	public PropertyTable(Composite parent, int style, boolean readOnly, boolean contextMenu, String[] columnNames)
	{
		this(parent, style, readOnly, contextMenu, columnNames, null);
	}

	/**
	 * Null column names give "Property" and "Value"; null weights split the width evenly. With
	 * contextMenu set, the rows get a context menu filled by fillContextMenu.
	 */
	public PropertyTable(Composite parent, int style, boolean readOnly, boolean contextMenu, String[] columnNames, int[] columnWeights)
	{
		super(parent, style);
		this.readOnly = readOnly;
		// A given names or weights array needs at least two entries, because only indexes 0 and 1
		// are read.
		if (columnNames == null)
			columnNames = new String[] { Messages.getString("PropertyTable.property"), Messages.getString("PropertyTable.value") }; //$NON-NLS-1$ //$NON-NLS-2$
		if (columnWeights == null)
			columnWeights = new int[] { 50, 50 };

		// TreeColumnLayout shares the width by the ColumnWeightData of each column: 50 and 50 give
		// each half, while 30 and 70 give the value column the larger share.
		TreeColumnLayout layout = new TreeColumnLayout();
		setLayout(layout);
		treeViewer = new TreeViewer(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);

		TreeViewerColumn propertyColumn = new TreeViewerColumn(treeViewer, SWT.LEFT);
		propertyColumn.getColumn().setText(columnNames[0]);
		layout.setColumnData(propertyColumn.getColumn(), new ColumnWeightData(columnWeights[0]));
		propertyColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element)
			{
				return ((PropertyBaseObject) element).getProperty();
			}
		});

		TreeViewerColumn valueColumn = new TreeViewerColumn(treeViewer, SWT.LEFT);
		valueColumn.getColumn().setText(columnNames[1]);
		layout.setColumnData(valueColumn.getColumn(), new ColumnWeightData(columnWeights[1]));
		valueColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element)
			{
				// Parent rows group other rows and show no value.
				if (element instanceof PropertyParentObject)
					return ""; //$NON-NLS-1$
				String value = ((PropertyBaseObject) element).getValue();
				return value == null ? "" : value; //$NON-NLS-1$
			}
		});
		// Only the value column can be edited; the property names stay fixed.
		valueColumn.setEditingSupport(new ValueEditingSupport());

		treeViewer.setContentProvider(contentProvider);
		treeViewer.setSorter(getSorter());
		// The root is the input, but the content provider answers from its own root field, not
		// from this argument.
		treeViewer.setInput(contentProvider.getInvisibleRoot());

		if (contextMenu) {
			MenuManager menuManager = new MenuManager();
			// The menu is emptied before each showing, so fillContextMenu rebuilds it for the
			// current selection every time.
			menuManager.setRemoveAllWhenShown(true);
			menuManager.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager)
				{
					fillContextMenu(manager);
				}
			});
			treeViewer.getTree().setMenu(menuManager.createContextMenu(treeViewer.getTree()));
		}
	}

	/**
	 * Rows are sorted by property name unless a subclass returns another sorter or null.
	 */
	protected ViewerSorter getSorter()
	{
		return new ViewerSorter();
	}

	/**
	 * Hook for subclasses; with this empty body the context menu shows nothing.
	 */
	protected void fillContextMenu(IMenuManager mgr)
	{
	}

	private class ValueEditingSupport extends EditingSupport
	{
		ValueEditingSupport()
		{
			super(treeViewer);
		}

		protected boolean canEdit(Object element)
		{
			// Example: a row typed BOOLEAN | READ_ONLY (0x22) is not editable, and no row is
			// editable while the table is read-only.
			return !readOnly && !(element instanceof PropertyParentObject)
					&& (((PropertyBaseObject) element).getType() & READ_ONLY) == 0;
		}

		protected CellEditor getCellEditor(Object element)
		{
			PropertyBaseObject base = (PropertyBaseObject) element;
			int type = base.getType();
			// The checks run ENUMERATION, then BOOLEAN, then DIALOG, and getItems uses the same
			// order, so the editor and the index conversion always agree; a type of 0x60 gets the
			// enumeration combo.
			if ((type & ENUMERATION) != 0)
				return new ComboBoxCellEditor(treeViewer.getTree(), (String[]) base.getNodeInfo(), SWT.READ_ONLY);
			if ((type & BOOLEAN) != 0)
				return new ComboBoxCellEditor(treeViewer.getTree(), BOOLEAN_VALUES, SWT.READ_ONLY);
			if ((type & DIALOG) != 0) {
				// For DIALOG rows the node info holds the dialog; without one the row gets no cell
				// editor.
				PropertyDialog dialog = (PropertyDialog) base.getNodeInfo();
				if (dialog == null)
					return null;
				// The dialog starts from the row's current value each time the editor is created.
				dialog.setValue(base.getValue());
				return new PropertyDialogCellEditor(treeViewer.getTree(), dialog);
			}
			// Rows with none of these bits get free text.
			return new TextCellEditor(treeViewer.getTree());
		}

		protected Object getValue(Object element)
		{
			PropertyBaseObject base = (PropertyBaseObject) element;
			String[] items = getItems(base);
			// Combo editors work with indexes: the value "false" in BOOLEAN_VALUES gives 1, and a
			// value missing from the list, such as null, shows the first item.
			if (items != null)
				return Integer.valueOf(Math.max(0, Arrays.asList(items).indexOf(base.getValue())));
			return base.getValue() == null ? "" : base.getValue(); //$NON-NLS-1$
		}

		protected void setValue(Object element, Object value)
		{
			PropertyBaseObject base = (PropertyBaseObject) element;
			String[] items = getItems(base);
			if (items != null) {
				int index = ((Integer) value).intValue();
				// A negative index means no item is chosen, so nothing changes.
				if (index < 0)
					return;
				value = items[index];
			}
			// Unchanged, null and rejected values stop here, without marking the table dirty or
			// notifying anyone.
			if (value == null || value.equals(base.getValue()) || !base.isValid(value))
				return;
			base.setValue((String) value);
			// The flag is set before the listeners run, so they see isDirty as true; update then
			// repaints only this row's labels.
			setDirty(true);
			treeViewer.update(base, null);
			fireModification();
		}

		private String[] getItems(PropertyBaseObject base)
		{
			if ((base.getType() & ENUMERATION) != 0)
				return (String[]) base.getNodeInfo();
			if ((base.getType() & BOOLEAN) != 0)
				return BOOLEAN_VALUES;
			return null;
		}
	}

	private void fireModification()
	{
		ModificationEvent event = new ModificationEvent(this);
		// Copying the listeners first lets a listener add or remove listeners during the loop
		// without changing this dispatch.
		Object[] listeners = modificationListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((ModificationListener) listeners[i]).dataModified(event);
	}

	public void addModificationListener(ModificationListener listener)
	{
		modificationListeners.add(listener);
	}

	public void removeModificationListener(ModificationListener listener)
	{
		modificationListeners.remove(listener);
	}

	public PropertyContentProvider getContentProvider()
	{
		return contentProvider;
	}

	public TreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	/**
	 * The selected row, or null when nothing is selected.
	 */
	public PropertyBaseObject getSelection()
	{
		// Under single selection the first element is the only one, and getFirstElement gives null
		// on an empty selection.
		return (PropertyBaseObject) ((IStructuredSelection) treeViewer.getSelection()).getFirstElement();
	}

	public void setSelection(PropertyBaseObject object)
	{
		// Passing true reveals the row, scrolling the tree to it.
		treeViewer.setSelection(new StructuredSelection(object), true);
	}

	public void refresh()
	{
		treeViewer.refresh();
	}

	public void clear()
	{
		contentProvider.clear();
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public void setReadOnlyMode(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	/**
	 * Applies a value still being edited, then marks the table clean.
	 */
	public void save()
	{
		// Applying the open editor goes through setValue and may set dirty, so the flag is cleared
		// only afterwards to leave the table clean.
		if (treeViewer.isCellEditorActive())
			treeViewer.applyEditorValue();
		dirty = false;
	}

	public boolean setFocus()
	{
		return treeViewer.getTree().setFocus();
	}
}
