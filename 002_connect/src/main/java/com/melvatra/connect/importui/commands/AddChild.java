/*
 * Asks the user for a name for a new child of the field selected in the import tree, and returns
 * the field's node path together with that name. initUI stores the field and its path, so it must
 * run before activateUI. activateUI then consults the table's fixed-offset setting, opens a name
 * dialog and fills retVal. getObject returns retVal, which stays null after an error or a cancel.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class AddChild extends AbstractCommand {
  private String     position            = null;
  private Object[]   retVal              = null;
  private boolean    fixedOffsetChanged  = false;
  private FieldNode  field               = null;

  public void activateUI(Shell shell) {
    if (field == null) {
      ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
      return;
    }
    // The table is the content of the tree root above the field, so that root must be a
    // TableTreeNode holding an IImportTable.
    IImportTable table = (IImportTable) ((TableTreeNode) getRootNode(field)).getContent();
    if (table.getFixedOffset()) {
      if (checkForFixedOffset(field, true, shell)) // break without change
        return;
      else
        fixedOffsetChanged = true;
    }

    InputDialog dlg = new InputDialog(shell,
        MessagesDatasourceCore.getString("AddChild.childNameTitle"),
        MessagesDatasourceCore.getString("AddChild.childNameTxt"), new String(""),
        new NameValidator());
    if (dlg.open() == Dialog.CANCEL)
      return;
    retVal = new Object[2];
    retVal[0] = position;
    retVal[1] = dlg.getValue();
  }

  public boolean getStatusChanged() {
    return fixedOffsetChanged;
  }

  public void initUI(Object obj) {
    field = getFieldNodeFromObject(obj);
    position =  getNodePath(field);
  }

  public Object getObject() {
    return retVal;
  }
}
