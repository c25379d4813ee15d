/*
 * Adds nothing to the standard text editor action contributor it extends.
 */
package com.melvatra.connect.common.ui.editors;

import org.eclipse.ui.editors.text.TextEditorActionContributor;

public class WorkspaceTextEditorContributor extends TextEditorActionContributor {

}
