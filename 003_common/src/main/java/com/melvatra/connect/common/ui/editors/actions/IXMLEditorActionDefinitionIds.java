/*
 * Command ID that XMLEditor gives its go-to-line action for key bindings.
 */
package com.melvatra.connect.common.ui.editors.actions;

import org.eclipse.ui.texteditor.IWorkbenchActionDefinitionIds;

public interface IXMLEditorActionDefinitionIds extends IWorkbenchActionDefinitionIds {
	String LINE_GOTO = "com.melvatra.ui.edit.xml.goto.line";
}
