/*
 * Base for workbench action delegates that keeps the part handed over by setActivePart or init and
 * builds user dialogs, editor lookups and tree-view updates on it. The context field starts null,
 * and showError, showInfo, getShell, the editor helpers and removeFromCutNodes all dereference it,
 * so one of those two callbacks must run before them. selectionChanged enables or disables the
 * action from the selection size. The other helpers show localized texts from Messages and report
 * failures through showError, returning null or false to the caller.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Base class for object and view action delegates.
 */
public abstract class ActionDelegate extends Action implements IObjectActionDelegate, IViewActionDelegate 
{	
	/**
	 * Set by both setActivePart and init, so whichever ran last wins.
	 */
	private IWorkbenchPart context = null;
	/**
	 * Read only by selectionChanged; left false, any selection of two or more items disables the
	 * action.
	 */
	protected boolean supportsMultipleSelection = false;
	/**
	 * Default constructor.
	 */
	protected ActionDelegate()
	{
		super();
	}

	protected ActionDelegate(String text, ImageDescriptor image)
	{
		super(text, image);
	}

	protected void setSupportMultipleSelection(boolean multi)
	{
		supportsMultipleSelection = multi;
	}
	
	/**
	 * Store the data context.
	 */
	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		context = targetPart;
	}
	
	/**
	 * store the data context.
	 */
	@Override
	public void init(IViewPart part)
	{
		context = part;	
	}

	/**
	 * The item selection has changed. Disable the action if more than one
	 * item is selected and multiple selection is not supported.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection)
	{
		// Selections that are not structured leave the enabled state as it was.
		if ( ! ( selection instanceof IStructuredSelection ) )
			return;
		
		IStructuredSelection sel = (IStructuredSelection)selection;
		
		// Example: two items with supportsMultipleSelection false disables; an empty or single
		// selection always enables.
		if ( sel.size() > 1 && !supportsMultipleSelection) 
		{
			action.setEnabled(false);
		}
		else
			action.setEnabled(true);
	}	

	/**
	 * Displays an error message to the user and logs the error message to the
	 * Eclipse log.
	 * 
	 * @param message
	 *            Description of the problem that occurred.
	 * @param e
	 *            Exception caught.
	 */
	protected void showError(String message, Throwable e)
	{
		// The log entry is written first; e may be null, as findOpenEditor passes. The dialog uses
		// a new Shell rather than getShell, titled with the context part's title.
		CommonPlugin.log(IStatus.ERROR, message, e);
		MessageDialog.openError(new Shell(), context.getTitle(), message);
	}
	
	protected void showInfo(String message)
	{
		MessageDialog.openInformation(getShell(), context.getTitle(), message);
	}
	
	protected boolean confirmDelete(String nodeIdentity)
	{
		return confirmDelete(nodeIdentity, false);
	}

	protected boolean confirmDelete(String nodeIdentity, boolean banish)
	{
		// banish picks the "remove" keys over the "delete" keys. confirmDelete(null) builds
		// areYouSureDeleteMsg + selectedElementMsg + "?", and the result is true only when the
		// user presses OK.
		String title = (banish) ?
				Messages.getString("ActionDelegate.confirmRemoveMsg") :
				Messages.getString("ActionDelegate.confirmDeleteMsg");
		String message = 
			((banish) ?
			    Messages.getString("ActionDelegate.areYouSureRemoveMsg") :
			    Messages.getString("ActionDelegate.areYouSureDeleteMsg")) +
			(nodeIdentity != null ?
					nodeIdentity :
			        Messages.getString("ActionDelegate.selectedElementMsg")) +
			"?";	
		
		return MessageDialog.openConfirm(getShell(), title, message);
	}

	protected String queryNewName(String oldName, IInputValidator iValidator)
	{
		return queryNewName("Rename", oldName, iValidator); //$NON-NLS-1$
	}

	protected String queryNewName(String title, String oldName, IInputValidator iValidator)
	{
		InputDialog dlg = new InputDialog(getShell(), title, Messages.getString("ActionDelegate.enterTheNameMsg"), oldName, iValidator); 
		
		// A null return means the user cancelled; the validator can keep OK disabled until the
		// input passes.
		if ( dlg.open() == Window.CANCEL )
			return null;
		else
			return dlg.getValue();
	}
	
	protected Shell getShell()
	{
		// A site without a shell gets a freshly created Shell instead.
		if ( context.getSite().getShell() == null )
			return new Shell();
		else
			return context.getSite().getShell();
	}
	
	protected IWorkbenchPart getContext() {
		return context;
	}

	protected IEditorPart openEditor(String path, String viewName)
	{
		try {
			// A UIException is shown to the user and turned into a null return, so callers only
			// need a null check.
			return UIUtil.openEditor(context, path, viewName);

		} catch (UIException ue) {
			showError(ue.getMessage(), ue);
		}
		return null;
	}

	protected IEditorPart openEditor(IEditorInput input, String viewName) {
		try {
			return UIUtil.openEditor(context, input, viewName);

		} catch (UIException ue) {
			showError(ue.getMessage(), ue);
		}
		return null;
		
	}

	protected IEditorPart findEditor(IEditorInput input)
	{
		return UIUtil.findEditor(context, input);
	}
	
	/**
	 * Searches for open editor
	 * @param nodePath path to be found
	 * @param showMsg flag to show a message
	 * @return editor part or null if not found
	 */
	public IEditorPart findOpenEditor(String nodePath, boolean showMsg)
	{
		/** search for this resource name in active editors */
		if (nodePath == null)
			return null;
		IFile editingFile = null;
		try {
			// A WorkspaceException shows a file-not-found error with no throwable and returns
			// null. A missing file or no open editor also returns null without a message.
			editingFile = WorkspaceManager.getFile(nodePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("ActionDelegate.fileNotFoundError") + ' ' + nodePath, null); //$NON-NLS-1$
			return null;
		}
		if (editingFile == null)
			return null;
		IWorkbenchPage page = context.getSite().getPage();
		IEditorPart editor = findEditor(new FileEditorInput(editingFile));
		if (editor == null)
			return null;
		
		// The found editor is brought to the front before any message, so the user sees which
		// editor to close.
		page.bringToTop(editor);
			
		if (showMsg) 
		{
			// The editor title fills argument 0 of the localized pattern, the same text
			// showOpenedEditorMsg builds.
			Object[] arguments = {editor.getTitle()};
			MessageFormat mf = new MessageFormat(Messages.getString("ActionDelegate.closeTheEditorAndTryagain")); //$NON-NLS-1$
			showInfo(mf.format(arguments));
		}
		return editor;
	}

	public IEditorPart findOpenEditor(IEditorInput input, boolean showMsg)
	{
		/** search for this resource name in active editors */
		if (input == null)
			return null;
		IWorkbenchPage page = context.getSite().getPage();
		IEditorPart editor = findEditor(input);
		if (editor == null)
			return null;

		// Same flow as the path variant, minus the file lookup, with the message coming from
		// showOpenedEditorMsg.
		page.bringToTop(editor);
			
		if (showMsg) 
		{
			showOpenedEditorMsg(editor);
		}
		return editor;
	}

	/**
	 * shows the opened editor message
	 * @param editor
	 */
	public void showOpenedEditorMsg(IEditorPart editor)
	{
		Object[] arguments = {editor.getTitle()};
		MessageFormat mf = new MessageFormat(Messages.getString("ActionDelegate.closeTheEditorAndTryagain")); //$NON-NLS-1$
		showInfo(mf.format(arguments));
		
	}

	/**
	 * asks whether to save the opened editor
	 * @param editor
	 * @return true if the editor was saved
	 */
	public boolean openedEditorCloseQuestion(IEditorPart editor)
	{
		// Button 0 is Yes and the default. Only that result saves, through doSave with a null
		// progress monitor, and returns true; Cancel or any other close returns false.
		MessageDialog dlg = new MessageDialog(getShell(), Messages.getString("ActionDelegate.confirmSaveTxt"), //$NON-NLS-1$
				null, Messages.getString("ActionDelegate.confirmSaveMsg"), //$NON-NLS-1$
				MessageDialog.QUESTION, new String[] {Messages.getString("ActionDelegate.yesTxt"), Messages.getString("ActionDelegate.cancelTxt")}, //$NON-NLS-1$ //$NON-NLS-2$
				0);
		int res = dlg.open();
		if (res == 0) 
		{
			editor.doSave(null);
			return true;
		}
		return false;
	}

	protected void refreshParents(ITreeNode[] nodes, TreeViewPart view)
	{
		// Vector.contains compares with equals, so each distinct parent is selected and refreshed
		// once in first-seen order: parents A, A, B refresh A then B.
		Vector parents = new Vector();
		for(int i=0; i<nodes.length; i++)
		{
			if (!parents.contains(nodes[i].getParent()))
			{
				view.setSelection(nodes[i].getParent());
				view.refresh(nodes[i].getParent());
				parents.add(nodes[i].getParent());
			}
		}
	}
	
	protected void closeEditors(IEditorPart[] editors)
	{
		for(int i=0; i<editors.length; i++)
		{
			if (editors[i] != null)
			{
				 // Passing false closes without a save prompt, so unsaved changes are dropped;
				 // null entries are skipped.
				 editors[i].getSite().getPage().closeEditor(editors[i], false);
			}
		}
	}
	
	protected String getNodeNames(ITreeNode[] nodes)
	{
		String namesList = new String();
		for(int i=0; i<nodes.length; i++)
		{
			// The separator is added only between names: a, b, c gives "a, b, c", and an empty
			// array gives "".
			namesList = namesList + nodes[i].getNodeName() + (((i+1) != nodes.length)?", ":"");
		}
		return namesList;
	}

	
	protected Object getNodeFromSelection(ISelection selection, Class nodeClass)
	{
		if (selection == null || selection.isEmpty()) { return null; }
		// Only the first element is checked, and its class must equal nodeClass exactly, so
		// subclasses return null; a non-empty selection must be an IStructuredSelection.
		if (((IStructuredSelection)selection).getFirstElement().getClass() != nodeClass) { return null; }
		
		return ((IStructuredSelection)selection).getFirstElement();
		
	}

	protected boolean checkMachines()
	{
		List machineNames = null;
		try {
			machineNames = UIUtil.getMachineNames();
		} catch (UIException e) {
			showError(e.getMessage(), e);
			return false;
		}
		// True only when at least one machine name exists; a lookup failure or an empty list shows
		// a dialog and returns false.
		if (machineNames == null || machineNames.size() == 0)
		{
			showInfo(Messages.getString("ActionDelegate.noMachinesDefined")); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	
	public void removeFromCutNodes(ITreeNode[] removedNodes)
	{
		// The context must be a TreeViewPart here, or the cast fails.
		TreeViewPart view = (TreeViewPart)getContext();
		ITreeNode[] cutNodes = view.getCutNodes();

		if ((removedNodes == null) || (cutNodes == null))
		{
			return;
		}
		
		ArrayList cutNodesList = new ArrayList(cutNodes.length);
		for(int i = 0; i < cutNodes.length; i++)
		{
			cutNodesList.add(cutNodes[i]);
		}
		
		ArrayList removedNodesList = new ArrayList(removedNodes.length);
		for(int i = 0; i < removedNodes.length; i++)
		{
			removedNodesList.add(removedNodes[i]);
		}
		
		// removeAll uses equals and drops every matching occurrence: cut {A, B} minus {B} leaves
		// {A}.
		cutNodesList.removeAll(removedNodesList);
		
		ITreeNode[] updatedCutNodes = new TreeNode[cutNodesList.size()];
		// An empty result is stored as null, not an empty array, matching the null cut list
		// checked above.
		if (updatedCutNodes.length == 0)
		{
			updatedCutNodes = null;
		}
		else
		{
			for(int i = 0; i < cutNodesList.size(); i++)
			{
				updatedCutNodes[i] = (ITreeNode)cutNodesList.get(i);
			}
		}
		
		view.setCutNodes(updatedCutNodes);
	}
}
