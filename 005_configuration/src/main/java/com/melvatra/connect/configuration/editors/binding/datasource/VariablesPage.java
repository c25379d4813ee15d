/*
 * A binding-editor page that shows a data source's configuration as an editable property tree and
 * writes edits back to the data source. updatePage turns the Datasource's Config into a SpecNode
 * through the editor's data-source handler and hands that node to the table. updateObject turns
 * the edited node back into a Config and stores it on the Datasource. Table edits and the
 * restore-default button mark the page dirty, and selection changes decide whether the button is
 * enabled. createPartControl must run first, because every other method uses the table and button
 * it creates.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.PropertyBaseObject;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class VariablesPage extends DataSourcePage {
	
	// table part of the page
	private SpecPropertyTable table = null;
	
	// restore the default for variable
	private Button defButton = null;
	
	/**
	 * Data-source type info recorded by onActivate, compared on the next activation to tell
	 * whether the data source's type has changed.
	 */
	private DataSourceInfo info = null;
	
	private BindingEditor bindingEditor = null;

	public VariablesPage(Binding b, Datasource ds, BindingEditor editor) {
		super(b,ds);
		this.bindingEditor = editor;
	}
	
	/**
	 * Builds a group holding the property table and a right-aligned restore button, and wires
	 * table edits to the dirty flag and table selection to updateControls.
	 */
	public void createPartControl(Composite parent) {
		GridLayout lt = new GridLayout();
		lt.marginHeight = 10;
		lt.marginWidth = 10;
		
		parent.setLayout(lt);
		
		Group control = new Group(parent, SWT.LEFT);
		control.setText(Messages.getString("VariablesPage.driverPropertiesTxt")); //$NON-NLS-1$
		control.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		GridLayout clt = new GridLayout();
		clt.marginHeight = 10;
		clt.marginWidth = 10;
		
		control.setLayout(clt);
		
		table = new SpecPropertyTable(control, SWT.NULL);
		table.addModificationListener(
			new ModificationListener() {
				public void dataModified(ModificationEvent e) {
					setDirty(true);
				}				
			}
		);

		table.getTreeViewer().addSelectionChangedListener(
				
			new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					updateControls();
				}
			}			
		);		
		
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		defButton = new Button(control, SWT.PUSH);
		defButton.setText(Messages.getString("VariablesPage.restoreDefaultTxt")); //$NON-NLS-1$
		defButton.addSelectionListener(

			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent se) {
					onDefault();
				}
			}
		);
		
		defButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		defButton.setToolTipText(Messages.getString("VariablesPage.restoreDefaultToolTip")); //$NON-NLS-1$
		
		// With nothing selected yet, updateControls disables the button; the page is then reset to
		// clean so that building the controls never counts as an edit.
		updateControls();
		setDirty(false);
		table.setFocus();
	}

	/**
	 * Copies the selected node's default into its value; with no selection or no default it
	 * returns without touching the table or the dirty flag.
	 */
	private void onDefault() {
		// get the current selection
		PropertyBaseObject pbo = table.getSelection();
		
		if(pbo == null)
			return;
		
		SpecNode node = pbo.getNode();
		String value = node.getDefaultValue();
		
		if(value == null)
			return;
		
		node.setValue(value);
		
		// refresh the table
		table.refresh();
		setDirty(true);		
	}

	/**
	 * Has three outcomes: Config present and the handler has a schema gives a marshalled node;
	 * Config present without a schema leaves the node null, so the table is disabled; no Config
	 * gives a fresh spec named "config". On a marshalling error the table keeps its previous node.
	 */
	public void updatePage() {

		if(bindingEditor.getDsHandler() == null) return;
		Datasource ds = getDataSource();
		
		SpecNode node = null;
		Config props = ds.getConfig();
		if(props != null)
			try {
				if (bindingEditor.getDsHandler().hasSchema()) {
					node = bindingEditor.getDsHandler().
					marshallSpecContent(props);
				}
			} catch (SpecHandlerException ex) {
				showError(ex.getMessage(), ex);
				return;
			}
		else {
			node = bindingEditor.getDsHandler().createNewSpec("config");
		}

		table.setSpecNode(node);
		table.setEnabled(node != null);
	}

	/**
	 * Writes the edited tree back only when the handler has a schema and the root has children, so
	 * an empty tree leaves the Datasource's existing Config in place; a conversion error stops
	 * before the table is saved.
	 */
	public void updateObject() {
		if(bindingEditor.getDsHandler() == null) return;
		
		Datasource ds = getDataSource();
		SpecNode node = table.getSpecNode();
		
		if (node != null) {
			if (bindingEditor.getDsHandler().hasSchema()) {
				if (!node.getChildsSpecNodes().isEmpty()) {
					try {
						ds.setConfig((Config)bindingEditor.getDsHandler().unmarshallSpecNode(
							node, 
							Config.class));
					} catch (SpecHandlerException ex) {
						showError(ex.getMessage(), ex);
						return;
					}
				}
			}
		}
		
		// The dirty state is captured before table.save() and restored after it, so saving the
		// table leaves the page's dirty flag as it was.
		boolean state = isDirty();
		table.save();
		setDirty(state);
	}

	/**
	 * The restore button is enabled only when a node is selected and that node has a non-null
	 * default.
	 */
	public void updateControls() {
		
		boolean enable = false;
		PropertyBaseObject pbo = table.getSelection();
		
		if(pbo != null)
			enable = pbo.getNode().getDefaultValue() != null;
		
		defButton.setEnabled(enable);
	}

	public void onActivate() {
		
		Datasource ds = getDataSource();		
		DataSourceInfo i = types.getByTypeID(ds.getType());
		// Takes the first branch unless the type info is unchanged and either it or the handler is
		// non-null; for example, an unchanged null info with no handler still takes the first
		// branch. Both branches activate the superclass; only the first also focuses the table and
		// records the new info.
		if(!(info == i && (info != null || bindingEditor.getDsHandler() != null))){
			table.setFocus();
			info = i;
			super.onActivate();
		} else {
			super.onActivate();
		}		
	}

	/**
	 * The table is redrawn before it takes focus.
	 */
	public void setFocus() {
		table.redraw();
		table.setFocus();
	}
	
	public SpecPropertyTable getTable() {
		return table;
	}

}
