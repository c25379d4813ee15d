/*
 * Ruler action whose run does nothing, so invoking it has no effect.
 */
package com.melvatra.connect.common.ui.editors.actions;

import org.eclipse.jface.action.Action;

public class XMLSelectMarkerRulerAction extends Action {

  public void run() {
    // does nothing
  }
}
