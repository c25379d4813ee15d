/*
 * A JFace dialog for editing a datasource shortcut: the user picks a target from a table of the
 * offered datasources and types an alias. createDialogArea wraps each offered Datasource in a
 * DSNode, preselects the one whose node name matches the shortcut's remote name, and wires table
 * selection and alias edits to updateControls. updateControls rejects the reserved alias,
 * refreshes ds from the selection, and disables OK when another datasource node under the same
 * parent already has the alias. getSelectedDataSource writes the remote name, alias and connect
 * string into the chosen Datasource, so reading ds after OK gives the edited target.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITableNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditDSLinkDialog extends Dialog {

	/**
	 * Shows content, the DSNode list built in createDialogArea, with columns in colsName order:
	 * name, type, connect string.
	 */
	private TableViewer list 		= null;
	private Vector      content 	= new Vector();
	private String[]	colsName	= {Messages.getString("EditDSLinkDialog.Name"), //$NON-NLS-1$
								   Messages.getString("EditDSLinkDialog.Type"), //$NON-NLS-1$
								   Messages.getString("EditDSLinkDialog.ConnectString")}; //$NON-NLS-1$
	private Text        alias   = null;

	/**
	 * Starts as the shortcut being edited; updateControls replaces it with the selected target's
	 * Datasource, and its connect string is copied into each selection.
	 */
	private Datasource ds = null;
	/**
	 * Its parent supplies the siblings for the duplicate-name check, and the node itself is
	 * excluded from that check.
	 */
	private TreeNode node = null;
	/**
	 * Candidate targets; each one becomes one table row.
	 */
	private Datasource[] d = null;

	private static final String DEFAULT_MESSAGE = Messages.getString("EditDSLinkDialog.SelectShortcutTargetDatasource"); //$NON-NLS-1$
	
	private Label label = null;
	/**
	 * Updated on each alias edit, and updateControls compares it against the reserved name.
	 */
	private String aliasName = Messages.getString("EditDSLinkDialog.EmptyString"); //$NON-NLS-1$

	/**
	 * 
	 * @param parentShell	Parent Shell
	 * @param b 			Binding Object of the parent Binding
	 * @param ds  			Datasource shortcut being edited
	 * @param path  		Path
	 * @param node  		Tree node of the shortcut
	 * @param d 			Datasources offered as shortcut targets
	 */
	public EditDSLinkDialog(Shell parentShell, Binding b, Datasource ds, String path, TreeNode node,Datasource[] d) {
		super(parentShell);
		this.ds = ds;
		this.node = node;
		this.d = d;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("EditDSLinkDialog.EditDatasourceShortcut")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {

		Composite main = new Composite(parent, SWT.NONE);

		GridLayout layoutMain = new GridLayout();
		layoutMain.numColumns = 2;
		main.setLayout(layoutMain);

		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Sizes the composite for a 500 by 400 area before its children are added.
		main.setSize(main.computeSize(500, 400));

		// This label doubles as the status line: updateControls replaces its text with the default
		// prompt, the reserved-name message or the duplicate message.
		label = new Label(main, SWT.LEFT);
		label.setText("Select data source from server"); //$NON-NLS-1$ 
		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		label.setLayoutData(grid);

		list = new TableViewer(main, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION, colsName);
		list.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		
		DSNode selected   = null;		
		for (int cnt = 0; cnt < d.length; cnt++) {
			DSNode newNode = new DSNode(d[cnt]);
			content.add(newNode);
			// Matches node name against the shortcut's remote name; if several match, the last one
			// is selected.
			if (newNode.getNodeName().equals(ds.getRemoteName())) {
				selected = newNode;
			}
		}

		list.refresh();
		list.setContentProvider(new ListContentProvider(content));
		list.setInput(getShell());
		list.setLabelProvider(new LocalTableLabelProvider());
		list.setSorter(new ViewerSorter() {
		});
		if (selected != null) {
			list.setSelection(selected);
		} else {
			// With no match, the first datasource in content is selected.
			list.setSelection((DSNode)content.get(0));
		}
		list.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				updateControls();
			}
		});
		// Replaces the layout data set right after the table was created, making the table span
		// both columns.
		grid = new GridData(GridData.FILL_BOTH);
		grid.horizontalSpan = 2;
		list.getControl().setLayoutData(grid);

		Label label = new Label(main, SWT.LEFT);
		label.setText("Alias:"); //$NON-NLS-1$

		alias = new Text(main, SWT.BORDER);
		alias.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The modify listener is added after this call, so aliasName keeps its initial value until
		// the user edits the alias.
		alias.setText(ds.getName());

		// listeners
		alias.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				aliasName = alias.getText();
				updateControls();
			}
		});
		return main;
	}

	private void updateControls() {
		String message = DEFAULT_MESSAGE;
		// Compared ignoring case, so any casing of the reserved name disables OK and skips the
		// remaining checks.
		if (aliasName.equalsIgnoreCase(Messages.getString("EditDSLinkDialog.SYS"))) { //$NON-NLS-1$
			label.setText(Messages.getString("EditDSLinkDialog.SYSIsIllegalNname")); //$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}

		// Refreshing ds from the selection also writes the alias and connect string into the
		// selected Datasource.
		ds = getSelectedDataSource();
		if (ds == null) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
		List l = null;
		boolean found = false;
		try {
			// Siblings are the children of the shortcut's parent node; if they cannot be read, an
			// error dialog is shown and the OK state is left as it is.
			l = node.getParent().getChildren();
		} catch (UIException e) {
			MessageDialog.openError(getShell(), "Error", e.getMessage()); //$NON-NLS-1$
			return;
		}
		// Stops at the first sibling DataSourceNode whose name equals the alias ignoring case;
		// other kinds of children and the edited node itself are skipped.
		for (int cnt = 0; cnt < l.size() && !found; cnt++) {
			if (l.get(cnt) instanceof DataSourceNode && !l.get(cnt).equals(node)) {
				found = alias.getText().equalsIgnoreCase(((DataSourceNode)l.get(cnt)).getNodeName());
			}
		}
		if (found) {
			message = "object with such name already exists"; //$NON-NLS-1$
            label.setText(message);
		} else {
	           label.setText(DEFAULT_MESSAGE);			
		}
		// Example: siblings "Sales" and "hr" with the alias "SALES" set found, show the duplicate
		// message and disable OK.
		getButton(IDialogConstants.OK_ID).setEnabled(!found);
	}

	/**
	 * Reads the selected DSNode, stamps its Datasource with the node name as remote name, the
	 * alias text as name and the current ds connect string, and returns that same object, or null
	 * when nothing is selected.
	 */
	public Datasource getSelectedDataSource() {
		DSNode node = (DSNode) list.getSelection(DSNode.class);
		if (node == null) return null;
		node.getDataSource().setRemoteName(node.getNodeName());
		node.getDataSource().setName(alias.getText());
		node.getDataSource().setConnect(ds.getConnect());
		return node.getDataSource();
	}

	public String getAliasName() {
		return aliasName;
	}

	public Datasource getDs() {
		return ds;
	}

	/**
	 * getAttributeValue supplies the type for id 1 and the connect string for id 2, showing null
	 * as empty text; any other id throws IllegalArgumentException.
	 */
	private class DSNode extends DataSourceNode implements ITableNode {
		public DSNode(Datasource ds) {
			super(ds, null, null);
		}
		public String getAttributeValue(int id) {
			String result = null;
			Datasource ds = (Datasource) getContent();
			switch (id) {
				case 1 :
					result = ds.getType();
					break;
				case 2 :
					result = ds.getConnect();
					break;
				default :
					throw new IllegalArgumentException("No such attribute:" + id); //$NON-NLS-1$
			}
			if (result == null) {
				result = ""; //$NON-NLS-1$
			}
			return result;
		}
	}
	
	private class LocalTableLabelProvider extends TableLabelProvider {
		public Image getColumnImage(Object element, int column) {
			// Only the first column keeps the inherited image; the type and connect columns show
			// text alone.
			if (column == 0) {
				return super.getColumnImage(element, column);
			} else {
				return null;
			}
		}
	}
}
