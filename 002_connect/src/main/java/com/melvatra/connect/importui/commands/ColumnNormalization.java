/*
 * Returns the selected field's node path as its result without opening any dialog, or shows an
 * error and leaves the result null when there is no field. initUI must run first to set field and
 * position.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.swt.widgets.Shell;

public class ColumnNormalization extends AbstractCommand {
  private String      position            = null;
  Object              retVal              = null;
  private FieldNode   field               = null;

  public void activateUI(Shell shell) {
    if (field == null) {
      ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
      return;
    } else {
      retVal = position;
    }
  }

  public void initUI(Object obj) {
    field = getFieldNodeFromObject(obj);
    position =  getNodePath(field);
  }

  public Object getObject() {
    return retVal;
  }
}
