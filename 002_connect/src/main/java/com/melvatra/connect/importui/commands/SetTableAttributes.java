/*
 * Lets the user edit an import table's attributes in a property dialog. initUI keeps element 0 of
 * an Object[] when it is an IImportTable. activateUI opens a dialog that marshals the table object
 * through the table property schema and unmarshals every edit straight back into it. On OK, retVal
 * holds the table object, which getObject returns; otherwise it stays null.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.imports.tools.IImportTable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SetTableAttributes extends AbstractCommand {

	Object retVal = null;
	
	private IImportTable table = null;
	
	public SetTableAttributes() {
		super();
	}

	public void activateUI(Shell shell) {
		// Without a table from initUI, no dialog is shown and retVal stays as it was.
		if (table == null)
			return;

		AttributesDialog dlg = new AttributesDialog(shell);
		if (dlg.open() == Dialog.CANCEL)
			return;
		
		retVal = table.getTable();
	}

	public void initUI(Object obj) {
		// The argument must be an Object[]; anything else throws ClassCastException before the
		// check.
		if (!(((Object[]) obj)[0] instanceof IImportTable)) {
			return;
		}

		table = (IImportTable) ((Object[]) obj)[0];
	}

	public Object getObject() {
		return retVal;
	}
	
	  private class AttributesDialog extends Dialog {
		  
		  private SpecHandler handler = null;
		  private SpecNode specNode = null;
		  private SpecPropertyTable specPropertyTable = null;
		    
		  protected AttributesDialog(Shell parentShell) {
			super(parentShell);
		    handler = new SpecHandler();
			try {
				handler.setSchema(CommonPlugin.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/tableprop.xml"));
			} catch (SpecHandlerException e) {
				e.printStackTrace();
			}
			try {
				// Marshalled in the constructor, before the dialog area exists, so
				// createDialogArea can display it.
				specNode = handler.marshallSpecContent(table.getTable());
			} catch (SpecHandlerException she) {
				she.printStackTrace();
			}
		  }

	    protected void configureShell(Shell newShell) {
	    	newShell.setText(MessagesDatasourceCore
					.getString("SetTableAttributes.attributesTitle")+table.getTable().getName());
	    	super.configureShell(newShell);
	    }
	    
	      protected Control createDialogArea(Composite parent) {
	    	  specPropertyTable = new SpecPropertyTable(parent, SWT.NONE, false);
				specPropertyTable.addModificationListener(new ModificationListener() {

					// Every edit goes directly into the table object, so changes made before
					// Cancel remain in it. A failed unmarshal is only printed.
					public void dataModified(ModificationEvent e) {
						SpecPropertyTable t = (SpecPropertyTable)e.getSource();
						SpecNode node = t.getSpecNode();
						node.getChildsSpecNodes();
						try {
							handler.unmarshallSpecNode(node, table.getTable());
						} catch (SpecHandlerException ex) {
							ex.printStackTrace();
						}
					}
				});
				specPropertyTable.setLayoutData(new
			GridData(GridData.FILL_BOTH));
				specPropertyTable.setSpecNode(specNode);
			return super.createDialogArea(parent);
	      }
	}   
}
