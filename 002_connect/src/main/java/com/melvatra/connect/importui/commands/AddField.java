/*
 * Asks for the name of a new field and returns the selected field's path together with that name.
 * The names already used by the table's top-level items go to the validator. initUI reads the
 * field path and the table from the argument array, so it must run before activateUI. For a
 * fixed-offset table, a true result from checkForFixedOffset ends the command with no result;
 * otherwise fixedOffsetChanged is set and later reported by getStatusChanged.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class AddField extends AbstractCommand {
  private String      position            = null;
  private Object[]    retVal              = null;
  private boolean     fixedOffsetChanged  = false;
  private IImportTable table              = null;

  public void activateUI(Shell shell) {
    if (table.getFixedOffset()) {
      if (checkForFixedOffset(table, true, shell)) // break without change
        return;
      else
        fixedOffsetChanged = true;
    }
    
    // Collects one name per top-level item, taken from the first of chapter, field, group or
    // variant that is set. An item with none of these adds nothing, and names stays null when the
    // table has no field list.
    List names = null;
    if (table.getTable().getFields() != null) {
      names = new ArrayList(table.getTable().getFields().getFieldsItemCount());
      for (int i=0; i<table.getTable().getFields().getFieldsItemCount(); i++) {
        FieldsItem item = table.getTable().getFields().getFieldsItem(i);
        if (item.getChapter() != null)
          names.add(item.getChapter().getName());
        else if (item.getField() != null)
          names.add(item.getField().getName());
        else if (item.getGroup() != null)
          names.add(item.getGroup().getName());
        else if (item.getVariant() != null)
          names.add(item.getVariant().getName());
      }
    }

    InputDialog dlg = new InputDialog(shell,
        MessagesDatasourceCore.getString("AddField.fieldNameTitle"),
        MessagesDatasourceCore.getString("AddField.fieldNameTxt"), new String(""),
        new NameValidator(names));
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
    FieldNode field = getFieldNodeFromObject(obj);
    position =  getNodePath(field);
    // initUI expects obj to be an Object[] whose third entry is the table.
    table = (IImportTable) ((Object[])obj)[2];
  }

  public Object getObject() {
    return retVal;
  }
}
