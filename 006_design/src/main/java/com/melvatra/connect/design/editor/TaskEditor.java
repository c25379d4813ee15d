/*
 * Builds one page in addPages, and doSave hands the actual save to the TaskEditorInput. Save As is
 * turned off: doSaveAs does nothing and isSaveAsAllowed returns false.
 */
package com.melvatra.connect.design.editor;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.forms.editors.FormMultiPageEditor;
import com.melvatra.connect.design.plugin.DesignPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.PartInitException;

/**
 * Editor of an integration task: one form page that steps through the task's commands.
 */
public class TaskEditor extends FormMultiPageEditor
{
	protected void addPages()
	{
		try
		{
			// If the page cannot be created, the error is logged and the editor stays open with no
			// page.
			addPage(new TaskEditorPage(this));
		}
		catch (PartInitException e)
		{
			DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
		}
	}

	public void doSave(IProgressMonitor monitor)
	{
		try
		{
			((TaskEditorInput) getEditorInput()).doSave();
		}
		catch (WorkspaceException e)
		{
			// A failed save is logged, and the monitor, when one is given, is cancelled so the
			// caller sees that the save did not complete; a null monitor is allowed.
			DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
			if (monitor != null)
				monitor.setCanceled(true);
		}
	}

	public void doSaveAs()
	{
	}

	public boolean isSaveAsAllowed()
	{
		return false;
	}
}
