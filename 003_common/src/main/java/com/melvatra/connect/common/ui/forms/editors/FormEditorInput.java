/*
 * Wraps a plain name as input for a form editor. The input has no backing resource, image or
 * adapters, and it is identified by the name alone.
 */
package com.melvatra.connect.common.ui.forms.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of a form editor that is not backed by a file; it is known by its name only and is not
 * restored after a restart.
 */
public class FormEditorInput implements IEditorInput
{
	private String name = null;

	public FormEditorInput(String name)
	{
		this.name = name;
	}

	public boolean exists()
	{
		// Returning false keeps the workbench from listing this input among recently opened
		// editors.
		return false;
	}

	public ImageDescriptor getImageDescriptor()
	{
		return null;
	}

	public String getName()
	{
		return name;
	}

	public IPersistableElement getPersistable()
	{
		return null;
	}

	public String getToolTipText()
	{
		return name;
	}

	/**
	 * Returning null for every type means no adapter lookup ever finds anything through this
	 * input.
	 */
	public <T> T getAdapter(Class<T> adapter)
	{
		return null;
	}
}
