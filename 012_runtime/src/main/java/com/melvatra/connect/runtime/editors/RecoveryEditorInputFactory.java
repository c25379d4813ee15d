/*
 * Rebuilds a recovery editor input when the workbench restores it. The memento is ignored, so the
 * result always has the default name and flags.
 */
package com.melvatra.connect.runtime.editors;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class RecoveryEditorInputFactory implements IElementFactory {
	
	public RecoveryEditorInputFactory(){
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento) {
		return new RecoveryEditorInput();
	}
}
