/*
 * Ruler action delegate whose action for the editor's vertical ruler is an
 * XMLSelectMarkerRulerAction.
 */
package com.melvatra.connect.common.ui.editors.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.AbstractRulerActionDelegate;
import org.eclipse.ui.texteditor.ITextEditor;

public class XMLRulerActionDelegate extends AbstractRulerActionDelegate {

	
	public XMLRulerActionDelegate() {
		
		super();
	}

	/**
	 * @see AbstractRulerActionDelegate#createAction(ITextEditor, IVerticalRulerInfo)
	 */
	protected IAction createAction(ITextEditor editor, IVerticalRulerInfo rulerInfo) {
		// The editor and ruler info are not used; a new action is built on each call.
		return new XMLSelectMarkerRulerAction();
	}

	/**
	 * @see IEditorActionDelegate#setActiveEditor(IAction, IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Only passes through to the base class, which tracks the target editor.
		super.setActiveEditor(action, targetEditor);
	}

	/**
	 * @see MouseListener#mouseDoubleClick(MouseEvent)
	 */
	public void mouseDoubleClick(MouseEvent e) {
	}	

}
