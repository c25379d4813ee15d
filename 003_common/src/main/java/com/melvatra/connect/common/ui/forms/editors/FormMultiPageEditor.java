package com.melvatra.connect.common.ui.forms.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Multi-page forms editor.<br>
 * Implementors should provide <code>createPages()</code>.
 */
public abstract class FormMultiPageEditor extends FormEditor {

	/**
	 * FormEditor calls this to build its toolkit. Taking FormColors from CommonPlugin for the
	 * given display lets every editor reuse one color set.
	 */
	protected FormToolkit createToolkit(Display display) {
		// create a toolkit that shares colors between editors.
		return new FormToolkit(CommonPlugin.getInstance().getFormColors(display));
	}
	
}
