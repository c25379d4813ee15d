/*
 * Editor action delegate whose setActiveEditor and run are both empty, so attaching it and running
 * it do nothing.
 */
package com.melvatra.connect.importui.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class EditorUpAction extends ImportAction implements IEditorActionDelegate {

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
	}

	public void run(IAction action) {
	}
	
}
