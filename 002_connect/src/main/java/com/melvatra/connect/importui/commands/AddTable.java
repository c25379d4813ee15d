/*
 * Asks for the name of a new import table, giving the validator the names of the tables already in
 * the list. It returns that same list object together with the entered name, or null after a
 * cancel.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.imports.tools.ImportTable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class AddTable extends AbstractCommand {
  private List      tablesList          = null;
  private Object[]  retVal              = null;

  public void activateUI(Shell shell) {
    List names = new ArrayList(tablesList.size());
    for (int i=0; i<tablesList.size(); i++) {
        names.add(((ImportTable)tablesList.get(i)).getTable().getName());
    }

    InputDialog dlg = new InputDialog(shell,
        MessagesDatasourceCore.getString("AddTable.tableNameTitle"),
        MessagesDatasourceCore.getString("AddTable.tableNameTxt"), new String(""),
        new NameValidator(names));
    if (dlg.open() == Dialog.CANCEL)
      return;
    retVal = new Object[2];
    retVal[0] = tablesList;
    retVal[1] = dlg.getValue();
  }


  public void initUI(Object obj) {
    // The second entry of obj's array is the table list, and every element must be an ImportTable
    // for the name loop in activateUI.
    tablesList = (List) ((Object[])obj)[1];
  }

  public Object getObject() {
    return retVal;
  }
}
