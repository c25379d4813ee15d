/*
 * Host for an editor, supplying its parent Composite and binding name and receiving its
 * dirty-state changes.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.swt.widgets.Composite;

public interface IEditorContainer {
	
	public abstract Composite getComposite();
	
	public void setDirty(boolean isDirty);
	
	public String getBinding();

}
