/*
 * Saves a monitor editor input to a memento and restores it. On save, the runtime file's OS path
 * and the optional name are stored. If the editor is open, its server pages are then stripped, a
 * machine log page is added when only server pages were open, and the runtime is written back to
 * its file. On restore, the stored path is resolved to a workspace file, and the new input is
 * flagged as coming up and as one whose runtime file may be deleted.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * MonitorEditor input factory.  Responsible for saving/restoring the MonitorEditor 
 */
public class MonitorEditorInputFactory implements IElementFactory {
	
    private static final String KEY_FILE = "file";
	private static final String KEY_NAME = "name";
	

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento) {
		// The name key may be absent, since `saveState` writes it only when non-null; a missing
		// name gives an input with a null object name.
		String file = memento.getString(KEY_FILE);
		String name = memento.getString(KEY_NAME);
		IFile f = null;
		try {
			f = WorkspaceManager.getFile(file);
		} catch (WorkspaceException we) {
			RuntimePlugin.log(IStatus.ERROR, 
			          Messages.getString("MonitorEditorInputFactory.getFileError") + file + "'", we); //$NON-NLS-1$
			// An unresolvable path is logged and yields null instead of an input.
			return null;
		}
		MonitorEditorInput input = new MonitorEditorInput(f, name);
		input.setDeleteRuntimeFile(true);
		input.setComingUp(true);
		return input;
	}
	
	public void saveState(MonitorEditorInput input, IMemento memento) {
		String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
		String name = input.getObjectName();
		memento.putString(KEY_FILE, file);
		if (name != null)
			memento.putString(KEY_NAME, name);
		// Set before the open-editor lookup, so it applies even when no editor is found.
		input.setDeleteRuntimeFile(false);
		MonitorEditor editor = (MonitorEditor)RuntimePlugin.findEditor(input);
		if (editor == null)
			return;		
		
		// Runs after the memento is written, so the saved path and name do not depend on which
		// pages are removed.
		boolean serversOnly = removeAllServerPages(editor);
		if (serversOnly) {// only server pages were open - add a machine log page 
			addMachineLogPage(editor);
		}
		try {
			Runtime runtime = (Runtime)editor.getContent();
			WorkspaceManager.updateObject(editor.getRuntimeFilePath(), runtime);
		} catch (WorkspaceException e) {
			RuntimePlugin.showError(Messages.getString("MonitorEditorInputFactory.updateRuntimeInfFailed"), Messages.getString("MonitorEditorInputFactory.updateRuntimeInfFailed"), e);//$NON-NLS-2$//$NON-NLS-1$
		}
	}
	
	private boolean removeAllServerPages(MonitorEditor editor) {
		Runtime runtime = (Runtime)editor.getContent();
		boolean serversOnly = true;
		int pageCnt = runtime.getPageCount();
		// The index advances only when a page is kept, because a removal shifts later pages down.
		// This relies on `editor.removePage` also dropping the page from the runtime's list. For
		// example, [SERVER, MACHINE, SERVER] removes index 0, keeps MACHINE, then removes the last
		// page, and returns false.
		for (int i=0; i<runtime.getPageCount();) {
			Page page = runtime.getPage(i);
			if (page.getNodeType() == NodeType.SERVER) {
				editor.removePage(i);
			}
			else {
				++i;
				serversOnly = false;
			}
		}
		// An empty runtime returns false, so no machine log page is added when there were no pages
		// at all.
		return (serversOnly && pageCnt>0);
	}
	
	
	/**
	 * Appends a log page for the machine node, named after the editor title, with DEBUG logging
	 * and STATISTICS auditing.
	 */
	public static void addMachineLogPage(MonitorEditor editor) {
		Page page = new Page();
		Runtime runtime = (Runtime)editor.getContent();
		page.setLogLevel(LogLevel.DEBUG);
		page.setAuditLevel(AuditLevel.STATISTICS);
		page.setNodeName(editor.getTitle());
		page.setNodeType(NodeType.MACHINE);
		page.setType(PageType.LOG);
		runtime.addPage(page);
	}
}
