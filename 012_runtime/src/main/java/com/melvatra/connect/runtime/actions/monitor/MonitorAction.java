package com.melvatra.connect.runtime.actions.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.editors.MonitorEditorInput;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

/**
 * Base class of monitor actions.
 */
public class MonitorAction extends RuntimeAction {

	/**
	 * Property key whose value is the index of an existing page to activate when the editor opens.
	 */
	public final static String PAGE_ACTIVE = "active"; // Save this setting in the runtime page  //$NON-NLS-1$
	/**
	 * Property key whose value is the added page's toString().
	 */
	public final static String PAGE_ADD = "add"; // Save this setting in the runtime page	//$NON-NLS-1$

	protected RuntimeView view = null;		// the view	
	protected TreeNode node = null;			// the selected node in the view 
	protected String runtimeFilePath = null; // full path of the runtime page file
	protected int pageType;					// type of page: log/events

 	/**
 	 * Set only by getRuntimeObject; openEditor uses it, so getRuntimeObject must run before
 	 * openEditor.
 	 */
 	private IFile file = null;				// the runtime page file 
	
	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		// get the view
		view = RuntimePlugin.getRuntimeView();
		// Subclasses check view for null after super.run to detect this early exit; the error is
		// already shown.
		if (view == null) {
			showError( Messages.getString("MonitorAction.runtimeViewNotFound"), //$NON-NLS-1$
						null);			
			return;
		}

		// get the selected node in the view 
		node = (TreeNode) view.getSelection(null);

		// get the runtime page file path 
		Xfile f = (Xfile) WorkspaceManager.getDescriptor(ProjectIdx.RUNTIME_FILE_TYPE);
		// The runtime page file sits in the machine node's directory: path, separator, then name
		// and extension.
		runtimeFilePath = getMachineNode(node).getPath() + File.separator + f.getName() + f.getExtName();

		// find pageType: 0 for log, 1 for events
		if (this instanceof MonitorLog) {
			pageType = PageType.LOG_TYPE;
		} else {
			// Every subclass other than MonitorLog is treated as an events page.
			pageType = PageType.EVENTS_TYPE;
		}
	}

	/** 
	 * Finds the monitor log page that match the selected node and page type
	 */
	protected int getLogPageIndexInEditor() throws WorkspaceException {
		Runtime runtime = getRuntimeObject();
		Page page = null;
		// Returns the first page whose type code and node name both match; -1 when none does,
		// including an empty page list.
		for (int i = 0; i < runtime.getPageCount(); i++) {
			page = runtime.getPage(i);
			if (page.getType().getType() == pageType &&
				page.getNodeName().equals(node.getNodeName())) {

				return i;
			}			
		}

		return -1;
	}

	/** 
	 * Returns the Runtime object associated with the current runtime page
	 */
	protected Runtime getRuntimeObject() throws WorkspaceException {

		Runtime runtime = null;

		// Side effect: sets file, and when the file is missing also creates and stores a new
		// runtime object.
		if (WorkspaceManager.resourceExist(runtimeFilePath)) {
			// Get existing runtime object and its file handle
			runtime = (Runtime) WorkspaceManager.getObject(runtimeFilePath);
			file = WorkspaceManager.getFile(runtimeFilePath);
		} else {
			// Create a new runtime object and its file handle
			runtime = new Runtime(); 
			file = WorkspaceManager.createObject(runtimeFilePath, ProjectIdx.RUNTIME_FILE_TYPE, runtime);
		}
		return runtime;
	}

	/**
	 * Set a persistent string property on the runtime page file.
	 */
	protected void setProperty(String key, String value) {
		
		try {
			WorkspaceManager.setPersistentProperty(runtimeFilePath, key, value);
		} catch (WorkspaceException we) {
			// Failures are shown here and not rethrown, so callers carry on.
			showError(Messages.getString("MonitorAction.couldNotCreatePageFailedToFireEvent"),//$NON-NLS-1$
					we);
		}
	}
	
	/**
	 * Add a page to the runtime view
	 */	
	protected void addPage(Page page) throws WorkspaceException {
			
		Runtime runtime = getRuntimeObject();
		runtime.addPage(page);
		// The page list is saved before the property is set and the editor opens; a failed
		// setProperty does not stop openEditor.
		WorkspaceManager.updateObject(runtimeFilePath, runtime);

		// store page parameters in runtime page file
		setProperty(PAGE_ADD, page.toString());
		openEditor();
	}
	
	/**
	 * Open the runtime file in the editor
	 */
	protected void openEditor() {
		MonitorEditorInput input = new MonitorEditorInput(file);		
		openEditor(input, MonitorEditor.EDITOR_ID);
	}
}
