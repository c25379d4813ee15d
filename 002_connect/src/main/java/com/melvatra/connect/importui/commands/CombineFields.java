/*
 * Asks for a start field, an end field and a new field name, and returns the selected field's path
 * together with those three choices. initUI stores the field and its path, so it must run before
 * activateUI. activateUI shows an error when there is no field; otherwise it opens
 * CombineFieldsDialog and fills retVal only when the user confirms. The dialog offers the plain
 * fields beside the selected field and keeps OK disabled until all three values are set.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.ImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CombineFields extends AbstractCommand {
  private String      position            = null;
  /**
   * These begin empty, the state in which updateControls keeps OK disabled; the dialog's listeners
   * write into these outer fields.
   */
  private String      startField          = "";
  private String      endField            = "";
  private String      fieldName           = "";
  Object[]            retVal              = null;
  private FieldNode   field               = null;

  public void activateUI(Shell shell) {
    if (field == null) {
      ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
      return;
    } else {
      CombineFieldsDialog dialog = new CombineFieldsDialog(shell);
      if (dialog.open() != Dialog.OK)
        return;
      // The result is the field's path, the first field, the last field and the new name, in that
      // order.
      retVal = new Object[4];
      retVal[0] = position;
      retVal[1] = startField;
      retVal[2] = endField;
      retVal[3] = fieldName;
    }
  }

  public void initUI(Object obj) {
    field = getFieldNodeFromObject(obj);
    position =  getNodePath(field);
  }

  public Object getObject() {
    return retVal;
  }
  
  private class CombineFieldsDialog extends Dialog {
    private Combo    startFieldCmb    = null;
    private Combo    endFieldCmb      = null;
    private Text     fieldNameTxt     = null;

    protected CombineFieldsDialog(Shell parentShell) {
      super(parentShell);
    }

    protected void configureShell(Shell newShell) {
      newShell.setText(MessagesDatasourceCore.getString("CombineFields.shellCaption"));
      super.configureShell(newShell);
    }
    
    protected Control createDialogArea(Composite parent) {
      Composite com1 = new Composite(parent, SWT.NONE);
      com1.setLayout(new GridLayout(1, false));
      GridData data = new GridData(GridData.FILL_BOTH);
      data.widthHint = 250;
      com1.setLayoutData(data);
      
      Group group = new Group(com1, SWT.NONE);
      group.setLayout(new GridLayout(1, false));
      group.setLayoutData(new GridData(GridData.FILL_BOTH));
      group.setText(MessagesDatasourceCore.getString("CombineFields.groupTitle"));
      
      Label label1 = new Label(group, SWT.NONE);
      label1.setText(MessagesDatasourceCore.getString("CombineFields.firstFieldTxt"));
      startFieldCmb = new Combo(group, SWT.READ_ONLY);
      startFieldCmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      startFieldCmb.setItems(getSimpleFields());
      startFieldCmb.setToolTipText(MessagesDatasourceCore.getString("CombineFields.firstFieldToolTip"));
      startFieldCmb.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // Maps the selection index back to a name by calling getSimpleFields again, which relies
          // on it returning the same names in the same order as when the items were set. For
          // example, with fields A, B and C, index 1 gives "B".
          startField = getSimpleFields()[startFieldCmb.getSelectionIndex()];
          updateControls();
        }
      });
      
      Label label2 = new Label(group, SWT.NONE);
      label2.setText(MessagesDatasourceCore.getString("CombineFields.endFieldTxt"));
      endFieldCmb = new Combo(group, SWT.READ_ONLY);
      endFieldCmb.setItems(getSimpleFields());
      endFieldCmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      endFieldCmb.setToolTipText(MessagesDatasourceCore.getString("CombineFields.endFieldToolTip"));
      endFieldCmb.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          endField = getSimpleFields()[endFieldCmb.getSelectionIndex()];
          updateControls();
        }
      });

      Label label = new Label(group, SWT.NONE);
      label.setText(MessagesDatasourceCore.getString("CombineFields.fieldNameTxt"));
      fieldNameTxt = new Text(group, SWT.BORDER);
      fieldNameTxt.setToolTipText(MessagesDatasourceCore.getString("CombineFields.fieldNameToolTip"));
      fieldNameTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      // Every keystroke stores the text and re-evaluates the OK button.
      fieldNameTxt.addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          fieldName = fieldNameTxt.getText();
          updateControls();
        }
      });
      
      return super.createDialogArea(parent);
    }
    
    protected void updateControls() {
      // OK is enabled only when both fields are chosen and the new name is non-empty; the name is
      // not checked further here.
      boolean enabled = !startField.equals("") && !endField.equals("") && !fieldName.equals("");
      Button ok = getButton(OK);
      ok.setEnabled(enabled);
    }

    protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
      Button btn = super.createButton(parent, id, label, defaultButton);
      // Buttons are matched by label text: the one labelled ok, in any letter case, starts
      // disabled, so the dialog cannot be confirmed before updateControls enables it.
      if (label.equalsIgnoreCase("ok"))
        btn.setEnabled(false);
      return btn;
    }
    
    /**
     * Lists the names of the plain fields beside the selected field. Under a field node whose
     * content is a Group, Case or Chapter it uses that container's fields; under any other field
     * node there are none. Otherwise the parent is taken as a table tree node holding an
     * ImportTable, and the table's top-level fields are used.
     */
    private String[] getSimpleFields() {
      Fields fields = null;
      if (field.getParent() instanceof FieldNode) {
          FieldNode tempField = (FieldNode)field.getParent();
          if (tempField.getContent() instanceof com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group) {
            com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group =
                (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group)tempField.getContent();
            fields = group.getFields();
          }else if (tempField.getContent() instanceof Case) {
            Case group = (Case)tempField.getContent();
            fields = group.getFields();
          } else if (tempField.getContent() instanceof Chapter) {
              Chapter group = (Chapter)tempField.getContent();
              fields = group.getFields();
            } else {
            return new String[0]; 
          }
      } else {
          TableTreeNode node = (TableTreeNode)field.getParent();
          ImportTable table = (ImportTable) node.getContent();
          fields = table.getTable().getFields();
      } 
      
      // A container without a field list yields an empty array.
      if (fields == null)
          return new String[0];

      // Only items holding a plain field are kept, and other item kinds are skipped. For items
      // field A, group G, field B, the result is A, B.
      List filterList = new Vector();
      for (int i=0; i<fields.getFieldsItemCount(); i++) {
        if (fields.getFieldsItem(i).getField() != null)
          filterList.add(fields.getFieldsItem(i).getField());
      }

      String[] retVal = new String[filterList.size()];
      for (int i=0; i<retVal.length; i++) {
        retVal[i] = ((TableField)filterList.get(i)).getName();
      }
      return retVal;
    }
  }
}
